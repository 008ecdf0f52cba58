package com.nordabex.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Lazily loads two default text values, each from its own file in the working directory, and
 * caches them in one shared instance. get_instance creates that instance on its first call. Each
 * getter reads its file only once, through get_file_contents, which joins the file's lines with
 * FileParser.NEW_LINE.
 */
public class DefaultsLoader {
	
	private String _default_code;
	private String _default_mark;
	
	private static DefaultsLoader _main_instance;
	
	public static DefaultsLoader get_instance(){
		if(_main_instance == null)
			_main_instance = new DefaultsLoader();
		return _main_instance;
	}
	
	public String getDefault_code() {
		// A read that fails yields an empty or partial string, which is not null, so it is cached
		// and never read again.
		if(_default_code == null)
			_default_code = get_file_contents("default_code.inf");
		return _default_code;
	}

	public String getDefault_mark() {
		if(_default_mark == null)
			_default_mark = get_file_contents("default_mark.inf");
		return _default_mark;
	}
	
	protected String get_file_contents(String filename){
		String file_contents = "";
		
		BufferedReader in;
		try {
			in = new BufferedReader(new FileReader(filename));
			String line = in.readLine();
			while(line != null){
				file_contents += line + FileParser.NEW_LINE;
				line = in.readLine();
			}
			// Removes the separator added after the last line, so the lines "a" and "b" give
			// "a"+separator+"b"; for an empty file the count is negative and nothing is cut.
			int characters_to_keep = file_contents.length() - FileParser.NEW_LINE.length();
			if(characters_to_keep>=0)
				file_contents = file_contents.substring(0, characters_to_keep);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file_contents;
	}

}
