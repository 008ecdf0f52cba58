/*
 * Checks both file filters against a real temporary folder and against plain names that do not
 * exist on disk. CustomFileFilter compares the text after the last dot with its listed extensions,
 * ignoring case. MaskFileFilter matches a regular expression against the whole name.
 */
package com.nordabex.texttools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordabex.util.MaskFileFilter;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFiltersTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void custom_filter_accepts_folders_and_listed_extensions_ignoring_case() throws Exception
    {
        // The extension " txt" keeps its leading space, so e.txt is rejected, while folder.txt
        // passes only because it is a folder.
        CustomFileFilter filter = new CustomFileFilter("Web", new String[] {"html", "HTM", " txt"});
        assertTrue(filter.accept(tmp.newFolder("folder.txt")));
        assertTrue(filter.accept(new File("a.html")));
        assertTrue(filter.accept(new File("b.HTML")));
        assertTrue(filter.accept(new File("c.v2.htm")));
        // Only the text after the last dot counts, so "bak" decides here, and a name with no dot,
        // such as html, is rejected.
        assertFalse(filter.accept(new File("d.html.bak")));
        assertFalse(filter.accept(new File("html")));
        assertFalse(filter.accept(new File("e.txt")));
    }

    @Test
    public void mask_filter_accepts_folders_and_names_matching_the_whole_mask() throws Exception
    {
        assertTrue(new MaskFileFilter().accept(new File("any.thing")));
        assertTrue(new MaskFileFilter("empty", "").accept(new File("x")));
        MaskFileFilter filter = new MaskFileFilter("text", ".*\\.txt");
        assertTrue(filter.accept(tmp.newFolder("folder")));
        assertTrue(filter.accept(new File("a.txt")));
        // The mask must cover the whole name, so the trailing .bak makes the match fail.
        assertFalse(filter.accept(new File("a.txt.bak")));
    }
}
