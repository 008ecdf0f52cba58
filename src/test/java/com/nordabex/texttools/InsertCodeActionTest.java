/*
 * Drives InsertCodeAction through its setters and execute, then checks the file text, the
 * insertion count and the names passed to the error listener. insert sets every option before
 * calling execute. insert_in_file writes a temporary file, runs the action with a MaskFileFilter
 * that accepts any name, and reads the file back. Each written line ends in a newline, even when
 * the input had none.
 */
package com.nordabex.texttools;

import static org.junit.Assert.assertEquals;

import com.nordabex.util.MaskFileFilter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InsertCodeActionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private List<String> _errors = new ArrayList<String>();
    private InsertCodeAction _action;

    /** Sets the action up and runs it as InsertCodeGui2 does on Insert Text!. */
    private void insert(String[] files, FileFilter filter, String code, String find, boolean after,
        boolean regex, boolean case_sensitive)
    {
        _action = new InsertCodeAction();
        // The listener keeps only the file name, so each failing file or folder adds one entry.
        _action.setErr_listener((filename, description) -> _errors.add(filename));
        _action.setFilter(filter);
        // The action takes an ignore-case flag, the opposite of the case-sensitive argument.
        _action.setIgnore_case(!case_sensitive);
        _action.setAfter_is_reg_exp(regex);
        _action.setInsert_after(after);
        _action.setFiles_to_chg(files);
        _action.setCode_to_insert(code);
        _action.setString_after(find);
        _action.execute();
    }

    private String insert_in_file(String contents, String find, boolean after, boolean regex,
        boolean case_sensitive) throws Exception
    {
        File file = tmp.newFile();
        Files.write(file.toPath(), contents.getBytes());
        insert(new String[] {file.getPath()}, new MaskFileFilter(), "X", find, after, regex,
            case_sensitive);
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void inserts_before_or_after_every_match() throws Exception
    {
        // X is inserted before each of the two matches on the first line, the line without a match
        // is copied unchanged, and the count is 2.
        assertEquals("<a>X<body> X<body>\nno\n",
            insert_in_file("<a><body> <body>\nno\n", "<body>", false, false, false));
        assertEquals(2, _action.getInsertions_count());
        assertEquals("<body>X\n", insert_in_file("<body>\n", "<body>", true, false, false));
        assertEquals(1, _action.getInsertions_count());
    }

    @Test
    public void plain_text_matches_literally_and_regular_expressions_as_patterns() throws Exception
    {
        // As plain text, the dot matches only a literal dot, so a.b gains X and axb does not.
        assertEquals("aX.b axb\n", insert_in_file("a.b axb", ".", false, false, false));
        // v[0-9]+ matches v1 and v22 whole, so X follows each of them; vx has no digit and gets
        // none.
        assertEquals("v1X v22X vx\n", insert_in_file("v1 v22 vx", "v[0-9]+", true, true, false));
    }

    @Test
    public void case_is_ignored_unless_case_sensitive() throws Exception
    {
        assertEquals("XBody XBODY\n", insert_in_file("Body BODY", "body", false, false, false));
        assertEquals("Body XBODY\n", insert_in_file("Body BODY", "BODY", false, false, true));
    }

    @Test
    public void folders_are_walked_with_the_filter_and_missing_files_reported() throws Exception
    {
        File dir = tmp.newFolder();
        File html = new File(dir, "sub/page.html");
        html.getParentFile().mkdir();
        Files.write(html.toPath(), "<body>".getBytes());
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), "<body>".getBytes());
        String missing = new File(dir, "missing.html").getPath();

        // The walk enters sub, the filter skips notes.txt, and the missing path is reported once
        // by its absolute path while page.html is still changed.
        insert(new String[] {dir.getPath(), missing}, new CustomFileFilter("Web", new String[] {"html"}),
            "X", "<body>", false, false, false);
        assertEquals("X<body>\n", new String(Files.readAllBytes(html.toPath())));
        assertEquals("<body>", new String(Files.readAllBytes(text.toPath())));
        assertEquals(1, _action.getInsertions_count());
        assertEquals(1, _errors.size());
        assertEquals(new File(missing).getAbsolutePath(), _errors.get(0));
    }

    @Test
    public void a_folder_that_cannot_be_listed_is_reported_and_the_run_goes_on() throws Exception
    {
        // listFiles returning null stands for a folder whose contents cannot be read.
        File unlistable = new File(tmp.newFolder().getPath())
        {
            public File[] listFiles()
            {
                return null;
            }
        };
        File page = tmp.newFile();
        Files.write(page.toPath(), "<body>".getBytes());
        // Sets the action up with no files, then hands it the folder as a File.
        insert(new String[0], new MaskFileFilter(), "X", "<body>", false, false, false);
        // Setting new files and calling execute again reuses every setting made by insert.
        _action.setFiles_to_chg(new File[] {unlistable, page});
        _action.execute();
        assertEquals("X<body>\n", new String(Files.readAllBytes(page.toPath())));
        assertEquals(1, _errors.size());
        assertEquals(unlistable.getAbsolutePath(), _errors.get(0));
    }
}
