/*
 * Location row holder. Of its fields, only sid can change after construction, through setSid.
 */
package com.ixnofen.glubuddy.po;

public class LocationItem2 {
	/**
	 * Type values 1 to 3 (ready, failed, sent). The class stores type as given and never checks it
	 * against these.
	 */
	public static final int TYPE_READY = 1;
	public static final int TYPE_FAILED = 2;
	public static final int TYPE_SENT = 3;
	
	private int _id;
	private String sid;
	private double latitude;
	private double longitude;
	private String note;
	private int type;
	private long date;

	public LocationItem2(int _id, String sid, double latitude, double longitude, String note, int type, long date) {
		super();
		this._id = _id;
		this.sid = sid;
		this.latitude = latitude;
		this.longitude = longitude;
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
	 * The only mutator, so sid can be filled in or replaced on an item that was already built.
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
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
