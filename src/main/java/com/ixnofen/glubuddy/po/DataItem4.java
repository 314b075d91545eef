/*
 * Immutable data-entry record with the same fields as DataItem3. It adds an update time, a modify
 * time and a modify type. Every field is set once in the constructor and read through getters.
 */
package com.ixnofen.glubuddy.po;

public class DataItem4 {
	public static final int TIME_TAG_MORNING = 1;
	public static final int TIME_TAG_AFTERNOON = 2;
	public static final int TIME_TAG_EVENING = 3;
	public static final int TIME_TAG_NIGHT = 4;
	
	/**
	 * TYPE_NONE is 0. The MODIFY_TYPE_* values 1, 2 and 3 are for add, modify and delete.
	 */
	public static final int TYPE_NONE = 0;
	public static final int MODIFY_TYPE_ADD = 1;
	public static final int MODIFY_TYPE_MODIFY = 2;
	public static final int MODIFY_TYPE_DELETE = 3;
	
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
	 * updateTime and modifyTime are longs set only by the constructor; the class applies no unit
	 * or range check.
	 */
	private long updateTime;
	private long modifyTime;
	private int modifyType;
	
	/**
	 * The fifteen arguments are copied in order with no validation. A caller must pass them in
	 * exactly this order, because several neighbouring ones share the type int or long.
	 */
	public DataItem4(int _id, String sid, int weatherId, int locationId,
			int userId, int leibie, int subclass, double value, String note,
			int timeTag, int type, long date, long updateTime,
			long modifyTime, int modifyType) {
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
		this.updateTime = updateTime;
		this.modifyTime = modifyTime;
		this.modifyType = modifyType;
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

	public int getSubclass() {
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

	public long getUpdateTime() {
		return updateTime;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public int getModifyType() {
		return modifyType;
	}
	
}
