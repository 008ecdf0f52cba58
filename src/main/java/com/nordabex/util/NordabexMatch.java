package com.nordabex.util;

/**
 * Holds one search term with two flags: whether the term is a regular expression and whether case
 * matters. The no-argument constructor leaves the text null and both flags false, to be filled in
 * through the setters.
 */
public class NordabexMatch {
	
	private String _contents;
	private boolean _regular_expression;
	private boolean _case_sensitive;
	
	public NordabexMatch(){
		
	}
	
	public NordabexMatch(String contents, boolean regular_expression, boolean case_sensitive){
		_contents = contents;
		_regular_expression = regular_expression;
		_case_sensitive = case_sensitive;
	}

	public String getContents() {
		return _contents;
	}

	public void setContents(String contents) {
		this._contents = contents;
	}

	public boolean isRegular_expression() {
		return _regular_expression;
	}

	public void setRegular_expression(boolean regular_expression) {
		this._regular_expression = regular_expression;
	}

	public boolean isCase_sensitive() {
		return _case_sensitive;
	}

	public void setCase_sensitive(boolean case_sensitive) {
		this._case_sensitive = case_sensitive;
	}

}
