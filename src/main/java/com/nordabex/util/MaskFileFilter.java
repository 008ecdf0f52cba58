package com.nordabex.util;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter that always shows directories. It shows a file when its whole name matches a
 * regular expression, and an empty expression accepts every file.
 */
public class MaskFileFilter extends FileFilter {
	
	private String _mask_regex;
	private String _description;
	
	public MaskFileFilter(){
		_mask_regex = ".+";
		_description = "All files";
	}
	
	public MaskFileFilter(String description, String mask_regex){
		_description = description;
		_mask_regex = mask_regex;
	}

	@Override
	public boolean accept(File file) {
		boolean accept = false;
		if(file.isDirectory())
			accept = true;
		else{
			if(_mask_regex.length()>0){
				String filename = file.getName();
				// The whole name must match, so ".*\.txt" accepts "a.txt" but the pattern "txt"
				// does not.
				accept = Pattern.matches(_mask_regex, filename);
			}else{
				accept = true;
			}
		}
		return accept;
	}

	@Override
	public String getDescription() {
		// Only the two-argument constructor can leave the description null; a description built
		// here is kept for later calls.
		if(_description!=null)
			return _description;
		if(_mask_regex.length()==0)
			_description = "All files";
		else{
			_description = "Files matching " + _mask_regex;
		}
		return _description;
	}

	public String getMask_regex() {
		return _mask_regex;
	}

	public void setMask_regex(String mask_regex) {
		this._mask_regex = mask_regex;
	}

}
