package com.nordabex.texttools;

import com.nordabex.util.FileParser;
import com.nordabex.util.NordabexReplacement;

import gnu.regexp.RE;
import gnu.regexp.REException;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

/**
 * Changes all the apparitions of a string or match of a regular expression with another one.
 */
public class ReplaceCodeAction extends FileParser
{
  private NordabexReplacement[] _replacements;
  private String[] _files;
  private FileFilter _filter;
  
  /**
   * Replacements are applied in array order, each to the output of the one before. For example,
   * "a"->"b" followed by "b"->"c" turns "a" into "c".
   */
  protected String parse_line(String line) throws IOException
  {
    for (int match_idx = 0; match_idx < _replacements.length; match_idx++)
    {
      String match = _replacements[match_idx].getContents();
      String new_text = _replacements[match_idx].getNew_contents();
      try
      {
        if(!_replacements[match_idx].isRegular_expression())
        {
            // For plain text, the search text gets a backslash before each regex character; the new
            // text is written as it is.
            RE reg = new RE("(\\{|\\}|\\[|\\]|\\(|\\)|\\^|\\$|\\.|\\||\\*|\\+|\\?|\\\\)");
            match = reg.substituteAll(match, "\\$1");
        }
          
        RE reg;
        if (!_replacements[match_idx].isCase_sensitive())
            reg = new RE(match, RE.REG_ICASE);
        else
            reg = new RE(match);

        // A pattern that fails to compile fails the whole file, and begin_parse reports it.
        line = reg.substituteAll(line, new_text);
      }
      catch (REException e) { throw new IOException(e.getMessage()); }
    }
    return line;
  }  
  
  public void do_replacements()
  {
    File[] files = new File[_files.length];
    for (int file_idx = 0; file_idx < files.length; file_idx++)
    {
        files[file_idx] = new File(_files[file_idx]);
        
    }
    do_replacements(files);
  }

  public void do_replacements(File[] files)
  {
    for (int file_idx=0; file_idx < files.length; file_idx++)
    {
      File[] children = files[file_idx].isDirectory() ? files[file_idx].listFiles() : null;
      if (children != null)
      {
        // Directories are walked recursively; only files are checked against _filter. One that
        // cannot be listed goes on like a file: the filters pass folders, and begin_parse reports it.
        do_replacements(children);
      }
      else
      {
        if(_filter.accept(files[file_idx]))
        {
          begin_parse(files[file_idx].getAbsolutePath(), files[file_idx].getAbsolutePath());
        }
      }
    }
  }

  /**
   * @param replacements the replacements to set
   */
  public void setReplacements(NordabexReplacement[] replacements)
  {
    this._replacements = replacements;
  }
  /**
   * @param files the files to set
   */
  public void setFiles(String[] files)
  {
    this._files = files;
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
  
}
