/*
 * Immutable record of one data entry. It holds weather, location and user ids, a leibie and
 * subclass, a numeric value, a note, a time-of-day tag, a type and a date. The constructor sets
 * every field and there are no setters.
 */
package com.ixnofen.glubuddy.po;

public class DataItem3 {
	/**
	 * Time tags run from 1 (morning) to 4 (night) in order.
	 */
	public static final int TIME_TAG_MORNING = 1;
	public static final int TIME_TAG_AFTERNOON = 2;
	public static final int TIME_TAG_EVENING = 3;
	public static final int TIME_TAG_NIGHT = 4;
	
	/**
	 * A separate group of constants from 1 to 3. The class itself never reads these or the time
	 * tags; it only stores the ints it is given.
	 */
	public static final int TYPE_REDAY = 1;
	public static final int TYPE_FAILED = 2;
	public static final int TYPE_SENT = 3;
	
	private int _id;
	private String sid;
	private int weatherId;
	private int locationId;
	private int userId;
	private int leibie;
	private int subclass;
	private double value;
	private String note;
	private int timeTag;
	private int type;
	private long date;
	
	/**
	 * Stores each argument in order without checks, so a null sid or note stays null.
	 */
	public DataItem3(int _id, String sid, int weatherId, int locationId,
			int userId, int leibie, int subclass, double value, String note,
			int timeTag, int type, long date) {
		super();
		this._id = _id;
		this.sid = sid;
		this.weatherId = weatherId;
		this.locationId = locationId;
		this.userId = userId;
		this.leibie = leibie;
		this.subclass = subclass;
		this.value = value;
		this.note = note;
		this.timeTag = timeTag;
		this.type = type;
		this.date = date;
	}

	public int get_id() {
		return _id;
	}

	public String getSid() {
		return sid;
	}

	public int getWeatherId() {
		return weatherId;
	}

	public int getLocationId() {
		return locationId;
	}

	public int getUserId() {
		return userId;
	}

	public int getLeibie() {
		return leibie;
	}

	/**
	 * This getter is spelled getSubClass, while DataItem4 uses getSubclass for the same field.
	 */
	public int getSubClass() {
		return subclass;
	}

	public double getValue() {
		return value;
	}

	public String getNote() {
		return note;
	}

	public int getTimeTag() {
		return timeTag;
	}

	public int getType() {
		return type;
	}

	public long getDate() {
		return date;
	}
	
}
