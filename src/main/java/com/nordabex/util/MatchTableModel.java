/*
 * Holds the rule list behind a Swing table. The add, set and remove methods each change the list
 * and then fire the matching row event, so a JTable redraws only that row. getValueAt maps the
 * four columns onto a rule's fields, and get_data_as_array returns a new array of the rules in row
 * order.
 */
package com.nordabex.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The search and replace rules, one row a rule, in the order they are applied.
 */
public class MatchTableModel extends AbstractTableModel {
	
	private static final String[] COLUMN_NAMES = {"Find", "Replace", "regular expression",
			"case sensitive"};
	private List<NordabexReplacement> _data = new ArrayList<NordabexReplacement>();
	
	public void add(NordabexReplacement replacement){
		_data.add(replacement);
		fireTableRowsInserted(_data.size() - 1, _data.size() - 1);
	}
	
	public void set(int row, NordabexReplacement replacement){
		_data.set(row, replacement);
		fireTableRowsUpdated(row, row);
	}
	
	public void remove(int row){
		_data.remove(row);
		fireTableRowsDeleted(row, row);
	}
	
	public NordabexReplacement[] get_data_as_array(){
		return _data.toArray(new NordabexReplacement[_data.size()]);
	}

	public int getRowCount() {
		return _data.size();
	}

	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	public Object getValueAt(int row, int column) {
		NordabexReplacement replacement = _data.get(row);
		switch(column){
			case 0: return replacement.getContents();
			case 1: return replacement.getNew_contents();
			case 2: return replacement.isRegular_expression();
			// Any column index above 2 lands here, so with four columns only column 3 reads the
			// case flag.
			default: return replacement.isCase_sensitive();
		}
	}

}
