/*
 * Runs ReplaceCodeAction with a MaskFileFilter that accepts any name, then checks the file text
 * afterwards. replace_in sets the filter, rules and path before calling do_replacements. replace
 * first writes a temporary file and then returns its new contents.
 */
package com.nordabex.texttools;

import static org.junit.Assert.assertEquals;

import com.nordabex.util.MaskFileFilter;
import com.nordabex.util.NordabexReplacement;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReplaceCodeActionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the rules on a file or folder as ReplaceGui2 does with "All files". */
    private void replace_in(File file_or_folder, NordabexReplacement... rules)
    {
        ReplaceCodeAction action = new ReplaceCodeAction();
        action.setFilter(new MaskFileFilter());
        action.setReplacements(rules);
        action.setFiles(new String[] {file_or_folder.getPath()});
        action.do_replacements();
    }

    private String replace(String contents, NordabexReplacement... rules) throws Exception
    {
        File file = tmp.newFile();
        Files.write(file.toPath(), contents.getBytes());
        replace_in(file, rules);
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void rules_apply_in_order_to_the_files_in_a_folder() throws Exception
    {
        File dir = tmp.newFolder();
        File first = new File(dir, "a.txt");
        File second = new File(dir, "sub/b.txt");
        second.getParentFile().mkdir();
        Files.write(first.toPath(), "cat".getBytes());
        Files.write(second.toPath(), "CAT\ndog".getBytes());
        // The rules apply in list order to each file. cat becomes dog, then every dog, old or new,
        // becomes bird. With both flags false, CAT matches too, so case is ignored.
        replace_in(dir, new NordabexReplacement("cat", false, false, "dog"),
            new NordabexReplacement("dog", false, false, "bird"));
        assertEquals("bird\n", new String(Files.readAllBytes(first.toPath())));
        assertEquals("bird\nbird\n", new String(Files.readAllBytes(second.toPath())));
    }

    @Test
    public void plain_text_rule_writes_the_new_text_unchanged() throws Exception
    {
        // Neither the dot in 1.0 nor the group syntax in the new text acts as a pattern, so 110
        // stays and "2.(0)*" is written as typed.
        assertEquals("version 2.(0)* and 110\n",
            replace("version 1.0 and 110", new NordabexReplacement("1.0", false, false, "2.(0)*")));
    }

    @Test
    public void regular_expression_rule_with_case() throws Exception
    {
        // With both flags true, c[a-z]t replaces cat and cut but leaves Cat alone.
        assertEquals("Cat dog dog\n",
            replace("Cat cat cut", new NordabexReplacement("c[a-z]t", true, true, "dog")));
    }
}
