package com.nordabex.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/**
 * Keeps the program's trial and unlock state in two files in the working directory. The
 * constructor calls load. When the key file holds the fresh-install code, load makes a random code
 * and key, writes them back and starts a thirty-day trial. Otherwise it checks the stored password
 * and counts the trial days from the second file. try_pass checks a typed password and saves it
 * only when it fits. A missing or unreadable key file ends the process with status 100.
 */
public class RegApp {
	private String _master_key;
	private int _code;
	private int _days_left;
	private boolean _unlock;
	private boolean _in_trial;
	
	public RegApp(){
		load();
	}
	
	public boolean isUnlock() {
		return _unlock;
	}

	public boolean isIn_trial() {
		return _in_trial;
	}

	/**
	 * The flag is set even when the check fails, so a wrong password locks an unlocked instance
	 * again.
	 */
	public void try_pass(String password){
		_unlock = unlock(password);
		if(_unlock)
			write_keys(password);
	}
	
	/**
	 * Each key byte is lowered by 31 here and raised by 31 in load, and the fields are written in
	 * the order load reads them.
	 */
	private void write_keys(String password) {
		byte[] soft_key_arr = _master_key.getBytes();
		for(int char_idx=0;char_idx<soft_key_arr.length;char_idx++){
			soft_key_arr[char_idx] = (byte) (soft_key_arr[char_idx] - (byte)31);
		}
		try {
//		store shifted master key, code and password
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("IOholder.dat"));
			out.writeUTF(new String(soft_key_arr));
			out.writeInt(_code);
			out.writeUTF(password);
			out.close();
		} catch (FileNotFoundException error) {
			error.printStackTrace();
		} catch (IOException error) {
			error.printStackTrace();
		}
	}

	private boolean unlock(String password) {
		boolean bad = false;
		byte[] chars = _master_key.getBytes();
		byte[] pass_chars = password.getBytes();
		for(int char_idx=0;char_idx<chars.length && !bad;char_idx++){
			if(pass_chars.length>char_idx){//password must be at least as long as the key
				//each key byte plus the matching password byte must sum to 169
				if(chars[char_idx]+pass_chars[char_idx]!=169){
					bad = true;
				}
			}else
				bad = true;
		}
		return !bad;
	}

	private void load() {
	try {
		String temp_key;
		ObjectInputStream in = new ObjectInputStream(new FileInputStream("IOholder.dat"));
		temp_key = in.readUTF();
		byte[] soft_key_arr = temp_key.getBytes();
		for(int char_idx=0;char_idx<soft_key_arr.length;char_idx++){
			soft_key_arr[char_idx] = (byte) (soft_key_arr[char_idx] + (byte)31);
			}
		_master_key = new String(soft_key_arr);
		_code = in.readInt(); //40404040 marks a fresh install
		if(_code==40404040){
			in.close();
			// The new code lies in 1 to 344, and the new key holds 5 to 9 bytes, each from 48 to
			// 121.
			_code = (int)(Math.random()*344) + 1;
			soft_key_arr = new byte[(int)(Math.random()*100%5) + 5];
			for(int char_idx=0;char_idx<soft_key_arr.length;char_idx++){
				soft_key_arr[char_idx] = (byte)((byte)(Math.random()*74)+48);
			}
			_master_key = new String(soft_key_arr);
			write_keys("lo");
			//save trial date
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("DataClassReg.dat"));
			out.writeLong((long)(Math.random()));
			out.writeLong((long)(Math.random()));
			// The install time is stored divided by _code and get_days_left multiplies it back, so
			// both files must hold the same code.
			out.writeDouble((double)Calendar.getInstance().getTimeInMillis()/_code);
			out.writeUTF("XX5090-Kim");
			out.writeLong((long)(Math.random()));
			out.writeLong((long)(Math.random()));
			out.writeLong((long)(Math.random()));
			out.writeLong((long)(Math.random()));
			out.close();
			_unlock = false;
			_in_trial = true;
			_days_left = 30;
		}else{
			_unlock = unlock(in.readUTF());
			_days_left = get_days_left();
			_in_trial = _days_left>0;
			in.close();
		}
		} catch (FileNotFoundException e) {
		System.exit(100);
	} catch (IOException e) {
		System.exit(100);
	}
	}

	protected int get_days_left() {
		double time = 0;
		String file_contents = "";
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream("DataClassReg.dat"));
			long month = (long) (in.readLong()/_code);
			month = (long) (in.readLong()/_code);
			time = in.readDouble()*_code;
			file_contents = in.readUTF();
			long day = (long) (in.readLong()/_code);
			day = (long) (in.readLong()/_code);
			day = (long) (in.readLong()/_code);
			long year = (long) (in.readLong()/_code);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		long today = Calendar.getInstance().getTimeInMillis();
		// Counts whole days of 86,400,000 ms. A stored time ten and a half days back gives 10 used
		// and 20 left, and past the trial the result is negative. If the date file can't be read,
		// time stays 0 and the count runs from the epoch.
		int days_used = (int)((today-time)/86400000);
		return 30 - days_used;
	}

	public String getMaster_key() {
		return _master_key;
	}

	public int getDays_left() {
		return _days_left;
	}
	
}
