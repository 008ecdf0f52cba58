package com.nordabex.util;

import com.nordabex.texttools.ErrorListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Reads text files line by line and passes each line through parse_line, which subclasses
 * override; the base version returns the line unchanged. The one-argument begin_parse only feeds
 * lines to parse_line. The two-argument form writes each non-null result to an output file, and
 * when input and output have the same name it writes a temporary file and copies it back with
 * copy_file. File errors go to the ErrorListener when one is set and are printed otherwise.
 */
public class FileParser {
	
	/**
	 * Platform line separator, added after every written line and used by DefaultsLoader to join
	 * lines.
	 */
	public static String NEW_LINE = System.getProperty("line.separator");
	private ErrorListener _err_listener;
	
	/**
	 * Hook for subclasses: returning null leaves the line out of the two-argument begin_parse
	 * output, and an IOException thrown here ends the parse and is reported like a file error.
	 */
	protected String parse_line(String line) throws IOException{
		return line;
	}
	
	protected void begin_parse(String in_file){
		try (BufferedReader in = new BufferedReader(new FileReader(in_file))) {
			String line = in.readLine();
			while(line!=null){
				parse_line(line);
				line=in.readLine();
			}
		} catch (FileNotFoundException e) {
			if(_err_listener==null)
				e.printStackTrace();
			else
				_err_listener.on_file_error(in_file, e.getMessage());
		} catch (IOException e) {
			if(_err_listener==null)
				e.printStackTrace();
			else
				_err_listener.on_file_error(in_file, e.getMessage());
		}
	}
	
	protected void begin_parse(String in_file, String out_file){
		try {
			boolean copy_is_needed = false;
			// Names are compared ignoring case, so "A.txt" and "a.txt" count as one file, and
			// output then goes to "a.txttmp.oic".
			if(in_file.equalsIgnoreCase(out_file)){
				copy_is_needed = true;
				out_file = out_file + "tmp.oic";
			}
			try (BufferedReader in = new BufferedReader(new FileReader(in_file));
					BufferedWriter out = new BufferedWriter(new FileWriter(out_file))) {
				String line = in.readLine();
				while(line!=null){
					String line_to_write = parse_line(line);
					if(line_to_write!=null){
						out.write(line_to_write + NEW_LINE);
					}
					line=in.readLine();
				}
			} catch (IOException e) {
				// The input is left as it was, so its unfinished temporary file goes.
				if(copy_is_needed)
					new File(out_file).delete();
				throw e;
			}
			File file;
			if(copy_is_needed){
				file = new File(in_file);
				file.delete();
				// The temporary file goes only once it is copied back: after a failed copy it
				// holds the only copy of the text.
				if(copy_file(out_file, in_file)){
					file = new File(out_file);
					file.delete();
				}
			}
		} catch (FileNotFoundException e) {
			if(_err_listener==null)
				e.printStackTrace();
			else
				_err_listener.on_file_error(in_file, e.getMessage());
		} catch (IOException e) {
			if(_err_listener==null)
				e.printStackTrace();
			else
				_err_listener.on_file_error(in_file, e.getMessage());
		}
	}
	
	/**
	 * Ends every copied line with NEW_LINE, so the copy always ends in a separator. Returns false
	 * after any error, and reports that error under the destination name.
	 */
	protected boolean copy_file(String in_file, String out_file){
		try (BufferedReader in = new BufferedReader(new FileReader(in_file));
				BufferedWriter out = new BufferedWriter(new FileWriter(out_file))) {
			
			String line = in.readLine();
			while(line!=null){
				out.write(line + NEW_LINE);
				line=in.readLine();
			}
			return true;
		} catch (FileNotFoundException e) {
			if(_err_listener==null)
				e.printStackTrace();
			else
				_err_listener.on_file_error(out_file, e.getMessage());
		} catch (IOException e) {
			if(_err_listener==null)
				e.printStackTrace();
			else
				_err_listener.on_file_error(out_file, e.getMessage());
		}
		return false;
	}
	
	public ErrorListener getErr_listener() {
		return _err_listener;
	}

	public void setErr_listener(ErrorListener err_listener) {
		this._err_listener = err_listener;
	}
}
