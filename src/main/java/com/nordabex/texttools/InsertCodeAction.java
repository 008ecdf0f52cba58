package com.nordabex.texttools;

import com.nordabex.util.FileParser;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

/**
 * Inserts _code_to_insert before or after every match of _string_after in each line of the chosen
 * files, walking into directories.
 */
public class InsertCodeAction extends FileParser
{
    private String _code_to_insert;
    private String _string_after;
    private FileFilter _filter;
    /**
     * Matching ignores case unless setIgnore_case(false) is called.
     */
    private boolean _ignore_case = true;
    private boolean _insert_after;
    private boolean _after_is_reg_exp;
    private File[] _files_to_chg;
    private int _insertions_count;
    
    protected String parse_line(String line) throws IOException
    {
        REMatch[] matches;
        String match = _string_after;
  
        try
        {
            if (!_after_is_reg_exp)
            {
                // Puts a backslash before each of { } [ ] ( ) ^ $ . | * + ? \ so plain text
                // matches literally; for example "a.b" becomes "a\.b".
                RE reg = new RE("(\\{|\\}|\\[|\\]|\\(|\\)|\\^|\\$|\\.|\\||\\*|\\+|\\?|\\\\)");
                match = reg.substituteAll(match, "\\$1");
            }
            RE reg;
            //case insensitive by default
            if (_ignore_case)
                reg = new RE(match, RE.REG_ICASE);
            else
                reg = new RE(match);
            
            // All matches are found in the line as it was before any insertion.
            matches = reg.getAllMatches(line);
            // match indices refer to the original line, so shift them by the text inserted so far
            int offset = 0;
            for (int match_idx = 0; match_idx < matches.length; match_idx++)
            {
                int left_idx;
                // Example: line "a.b.c", text ".", inserting "X" before. The matches start at 1
                // and 3. The first insertion gives "aX.b.c"; the second goes in at 3+1 and gives
                // "aX.bX.c".
                if (_insert_after)
                    left_idx = matches[match_idx].getEndIndex() + offset;
                else
                    left_idx = matches[match_idx].getStartIndex() + offset;
                String first_part = line.substring(0, left_idx);
                String second_part = line.substring(left_idx, line.length());
                line = first_part + _code_to_insert + second_part;
                offset += String.valueOf(_code_to_insert).length();
                _insertions_count++;
            }
        } catch (REException e) { throw new IOException(e.getMessage()); }
        
        // If the pattern does not compile, the file fails and begin_parse reports it.
        return line;
    }

    public void execute()
    {
        // The count is reset here, so getInsertions_count reports only the last run.
        _insertions_count = 0;
        on_insert_code(_files_to_chg);
    }
    
    
      protected void on_insert_code(File[] files)
      {
          //Process files sequentially
          for (int file_idx=0; file_idx < files.length; file_idx++)
          {
              File[] children = files[file_idx].isDirectory() ? files[file_idx].listFiles() : null;
              if (children != null)
              {
                  // Directories are walked recursively without the filter. One that cannot be
                  // listed goes to chg_file: the filters pass folders, and begin_parse reports it.
                  on_insert_code(children);
              }
              else
              {
                  chg_file(files[file_idx]);
              }
          }
      }
      
      protected void chg_file(File file)
        {
            if(_filter.accept(file))
            {
                begin_parse(file.getAbsolutePath(), file.getAbsolutePath());
            }
        }
      
    /**
     * @return the code_to_insert
     */
    public String getCode_to_insert()
    {
        return _code_to_insert;
    }

    /**
     * @param code_to_insert the code_to_insert to set
     */
    public void setCode_to_insert(String code_to_insert)
    {
        this._code_to_insert = code_to_insert;
    }

    /**
     * @return the insert_after
     */
    public boolean isInsert_after()
    {
        return _insert_after;
    }

    /**
     * @param insert_after the insert_after to set
     */
    public void setInsert_after(boolean insert_after)
    {
        this._insert_after = insert_after;
    }

    /**
     * @return the files_to_chg
     */
    public File[] getFiles_to_chg()
    {
        return _files_to_chg;
    }

    /**
     * @param files_to_chg the files_to_chg to set
     */
    public void setFiles_to_chg(File[] files_to_chg)
    {
        this._files_to_chg = files_to_chg;
    }
    
    public void setFiles_to_chg(String[] files_to_chg)
    {
        // Each string becomes a File as given, without checking that it exists; an empty string
        // gives a File with an empty path.
        this._files_to_chg = new File[files_to_chg.length];
        for (int filename_idx = 0; filename_idx < files_to_chg.length; filename_idx++)
            this._files_to_chg[filename_idx] = new File(files_to_chg[filename_idx]);
    }

    /**
     * @return the ignore_case
     */
    public boolean isIgnore_case()
    {
        return _ignore_case;
    }

    /**
     * @param ignore_case the ignore_case to set
     */
    public void setIgnore_case(boolean ignore_case)
    {
        this._ignore_case = ignore_case;
    }

    /**
     * @return the string_after
     */
    public String getString_after()
    {
        return _string_after;
    }

    /**
     * @param string_after the string_after to set
     */
    public void setString_after(String string_after)
    {
        this._string_after = string_after;
    }

    /**
     * @return the insertions_count
     */
    public int getInsertions_count()
    {
        return _insertions_count;
    }

    /**
     * @return the filter
     */
    public FileFilter getFilter()
    {
        return _filter;
    }

    /**
     * @param filter the filter to set
     */
    public void setFilter(FileFilter filter)
    {
        this._filter = filter;
    }

    /**
     * @return the after_is_reg_exp
     */
    public boolean isAfter_is_reg_exp()
    {
        return _after_is_reg_exp;
    }

    /**
     * @param after_is_reg_exp the after_is_reg_exp to set
     */
    public void setAfter_is_reg_exp(boolean after_is_reg_exp)
    {
        this._after_is_reg_exp = after_is_reg_exp;
    }
    
}
