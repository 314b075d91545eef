/*
 * Immutable list row. Every field, including id and value, is held as a String.
 */
package com.ixnofen.glubuddy.po;

public class DataListItem {
	private String id;
	private String leibie;
	private String subclass;
	private String value;
	private String note;
	private String date;
	
	/**
	 * Copies the six strings as given. A null argument stays null and is returned unchanged by its
	 * getter.
	 */
	public DataListItem(String id, String leibie, String subclass,
			String value, String note, String date) {
		super();
		this.id = id;
		this.leibie = leibie;
		this.subclass = subclass;
		this.value = value;
		this.note = note;
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public String getLeibie() {
		return leibie;
	}

	public String getSubclass() {
		return subclass;
	}

	public String getValue() {
		return value;
	}

	public String getNote() {
		return note;
	}

	public String getDate() {
		return date;
	}
}
