/*
 * Writes the two default files into the working folder, builds InsertCodeGui2, and reads its
 * private text components by reflection. It checks that each shows its file's text with the final
 * newline dropped and the inner newline kept.
 */
package com.nordabex.texttools;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/** DefaultsLoader reads the working folder, which surefire sets to target/test-run. */
public class InsertCodeGui2Test
{
    private String text_of(InsertCodeGui2 gui, String name) throws Exception
    {
        Field field = InsertCodeGui2.class.getDeclaredField(name);
        field.setAccessible(true);
        // Casting to JTextComponent lets the same helper read either a text field or a text area.
        return ((JTextComponent) field.get(gui)).getText();
    }

    @Test
    public void opens_with_the_default_texts() throws Exception
    {
        Files.write(Paths.get("default_code.inf"), "<!-- one -->\n<!-- two -->\n".getBytes());
        Files.write(Paths.get("default_mark.inf"), "<head>\n".getBytes());
        InsertCodeGui2 gui = new InsertCodeGui2();
        assertEquals("<!-- one -->\n<!-- two -->", text_of(gui, "_code_to_insert"));
        assertEquals("<head>", text_of(gui, "_string_after"));
    }
}
