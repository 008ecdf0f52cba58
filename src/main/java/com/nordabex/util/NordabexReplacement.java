package com.nordabex.util;

/**
 * Adds to a search term the text that is put in its place; the no-argument constructor leaves that
 * text and the term null and both flags false.
 */
public class NordabexReplacement extends NordabexMatch {
	
	private String _new_contents;
	
	public NordabexReplacement(){
		
	}
	
	public NordabexReplacement(String contents, boolean regular_expression, boolean case_sensitive,
			String new_contents){
		super(contents, regular_expression, case_sensitive);
		_new_contents = new_contents;
	}

	public String getNew_contents() {
		return _new_contents;
	}

	public void setNew_contents(String new_contents) {
		this._new_contents = new_contents;
	}

}
