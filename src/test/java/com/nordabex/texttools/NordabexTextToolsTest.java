/*
 * Runs the replace command through start_texttools on a temporary tree, then checks the file
 * contents and that the frame is no longer displayable. The arguments are the command,
 * comma-separated extensions, the text to find, the new text and the root folder.
 */
package com.nordabex.texttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NordabexTextToolsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String contents) throws Exception
    {
        File file = new File(tmp.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), contents.getBytes());
        return file;
    }

    private String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void replace_command_changes_the_filtered_files_then_disposes_the_frame() throws Exception
    {
        File text = write("a.txt", "Hello");
        File code = write("sub/b.java", "say HELLO");
        File notes = write("c.md", "hello");
        NordabexTextToolsGUI app = new NordabexTextToolsGUI();
        // Matching ignores case, since HELLO in sub/b.java is replaced, and the walk enters
        // subfolders. c.md is untouched because md is not listed, and each changed file ends in a
        // newline.
        app.start_texttools(new String[] {"replace", "txt,java", "hello", "bye", tmp.getRoot().getPath()});
        assertEquals("bye\n", read(text));
        assertEquals("say bye\n", read(code));
        assertEquals("hello", read(notes));
        assertFalse(app.isDisplayable());

        // An empty extension list lets every file through, so c.md changes now, while a.txt no
        // longer holds hello and stays as it was.
        new NordabexTextToolsGUI().start_texttools(new String[] {"replace", "", "hello", "hi", tmp.getRoot().getPath()});
        assertEquals("hi\n", read(notes));
        assertEquals("bye\n", read(text));
    }

    @Test
    public void replace_command_with_arguments_missing_ends_without_a_crash()
    {
        NordabexTextToolsGUI app = new NordabexTextToolsGUI();
        // With only the command given, the call still returns and the frame ends up disposed.
        app.start_texttools(new String[] {"replace"});
        assertFalse(app.isDisplayable());
    }
}
