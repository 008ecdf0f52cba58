/*
 * Opens each help page in HelpGUI and reads its private jEditorPane1 by reflection. It polls up to
 * 100 times at 50 ms each, about five seconds, until the expected text appears, and then closes
 * the window.
 */
package com.nordabex.texttools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JEditorPane;

import org.junit.Test;

public class HelpGUITest
{
    private void assert_shows(String page, String text) throws Exception
    {
        // Relative names resolve against HelpGUI's package, and the page name is the failure
        // message when the resource is missing.
        assertNotNull(page, HelpGUI.class.getResource(page));
        HelpGUI help = new HelpGUI(page);
        Field field = HelpGUI.class.getDeclaredField("jEditorPane1");
        field.setAccessible(true);
        JEditorPane pane = (JEditorPane) field.get(help);
        // The page loads in the background.
        for (int wait = 0; wait < 100 && !pane.getText().contains(text); wait++)
            Thread.sleep(50);
        assertTrue(pane.getText(), pane.getText().contains(text));
        help.dispose();
    }

    @Test
    public void both_help_pages_load() throws Exception
    {
        assert_shows("help/NordabexTextToolsHelp.html", "Replace Text!");
        assert_shows("help/about.html", "www.vendor.example");
    }
}
