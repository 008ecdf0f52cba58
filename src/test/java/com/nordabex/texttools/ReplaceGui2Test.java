/*
 * Drives ReplaceGui2 through its private widgets, reached by reflection from their field names.
 * Typing into the find and replace fields and clicking a button adds, changes or removes a rule.
 * Each change must appear both in the MatchTableModel and in the JTable. The second test runs the
 * replacements on a missing file while a Swing timer closes dialogs, then checks that the path is
 * still listed.
 */
package com.nordabex.texttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordabex.util.MatchTableModel;
import com.nordabex.util.NordabexReplacement;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

public class ReplaceGui2Test
{
    private ReplaceGui2 _gui = new ReplaceGui2();

    private Object widget(String name) throws Exception
    {
        Field field = ReplaceGui2.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(_gui);
    }

    private void enter_rule(String find, String replace, String button) throws Exception
    {
        ((JTextField) widget("_in_word")).setText(find);
        ((JTextField) widget("_out_word")).setText(replace);
        ((AbstractButton) widget(button)).doClick();
    }

    @Test
    public void add_change_and_remove_show_in_the_rules_and_the_table() throws Exception
    {
        MatchTableModel data = (MatchTableModel) widget("_data");
        JTable table = (JTable) widget("_replacements_table");
        enter_rule("a", "b", "_add_censored");
        ((AbstractButton) widget("_is_regex")).setSelected(true);
        enter_rule("c+", "d", "_add_censored");
        NordabexReplacement[] rules = data.get_data_as_array();
        assertEquals(2, rules.length);
        assertEquals("a", rules[0].getContents());
        assertEquals("d", rules[1].getNew_contents());
        assertTrue(rules[1].isRegular_expression());

        // Change and remove both act on the row selected in the table.
        table.setRowSelectionInterval(0, 0);
        enter_rule("e", "f", "_change_censored");
        assertEquals("e", data.get_data_as_array()[0].getContents());
        assertEquals("e", table.getValueAt(0, 0));

        // After the change, row 0 holds e and f, so removing row 1 leaves just that rule.
        table.setRowSelectionInterval(1, 1);
        ((AbstractButton) widget("_remove_censored")).doClick();
        rules = data.get_data_as_array();
        assertEquals(1, rules.length);
        assertEquals("f", rules[0].getNew_contents());
        assertEquals(1, table.getRowCount());
    }

    @Test
    public void a_file_that_fails_stays_in_the_list_for_a_retry() throws Exception
    {
        JTextArea files = (JTextArea) widget("_files_to_chg_view");
        String missing = new File("missing.txt").getAbsolutePath() + "\n";
        files.setText(missing);
        // Closes the error and report dialogs, which wait for the user.
        Timer closer = new Timer(100, event -> {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog)
                    window.dispose();
        });
        // The timer repeats every 100 ms on the event dispatch thread and disposes every open
        // JDialog, so dialogs raised by the click get closed.
        closer.start();
        ((AbstractButton) widget("_do_replacements")).doClick();
        closer.stop();
        // The failing path, newline included, is all that remains in the list.
        assertEquals(missing, files.getText());
    }
}
