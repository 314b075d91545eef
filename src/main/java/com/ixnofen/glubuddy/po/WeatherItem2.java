/*
 * Weather row holder linked to a location row by locationId. Only sid can be changed after
 * construction, through setSid.
 */
package com.ixnofen.glubuddy.po;

public class WeatherItem2 {
	/**
	 * Type values 1 to 3 (ready, failed, sent), the same numbers as in LocationItem2.
	 */
	public static final int TYPE_READY = 1;
	public static final int TYPE_FAILED = 2;
	public static final int TYPE_SENT = 3;
	
	private int _id;
	private String sid;
	private int locationId;
	private double temperature;
	/**
	 * code is stored as an int exactly as passed; the class gives it no meaning.
	 */
	private int code;
	private String note;
	private int type;
	private long date;
	
	/**
	 * The arguments are copied in order with no checks.
	 */
	public WeatherItem2(int _id, String sid, int locationId, double temperature,
			int code, String note, int type, long date) {
		super();
		this._id = _id;
		this.sid = sid;
		this.locationId = locationId;
		this.temperature = temperature;
		this.code = code;
		this.note = note;
		this.type = type;
		this.date = date;
	}

	public int get_id() {
		return _id;
	}

	public String getSid() {
		return sid;
	}
	/**
	 * The only setter, so sid is the one field that can be set after the item exists.
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getLocationId() {
		return locationId;
	}

	public double getTemperature() {
		return temperature;
	}

	public int getCode() {
		return code;
	}

	public String getNote() {
		return note;
	}

	public int getType() {
		return type;
	}

	public long getDate() {
		return date;
	}
	
}
