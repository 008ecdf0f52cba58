package com.nordabex.texttools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders, so they can be walked, and files whose extension is one of the given ones,
 * ignoring case. The extensions are used as given, without the dot and not trimmed.
 */
public class CustomFileFilter extends FileFilter
{
    private String _description;
    private String[] _extensions;

    public CustomFileFilter(String description, String[] extensions)
    {
        _description = description;
        _extensions = extensions;
    }

    public boolean accept(File file)
    {
        if (file.isDirectory())
            return true;
        String filename = file.getName();
        int dot_idx = filename.lastIndexOf('.');
        if (dot_idx < 0)
            return false;
        String extension = filename.substring(dot_idx + 1);
        for (int ext_idx = 0; ext_idx < _extensions.length; ext_idx++)
        {
            if (extension.equalsIgnoreCase(_extensions[ext_idx]))
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return _description;
    }
}
