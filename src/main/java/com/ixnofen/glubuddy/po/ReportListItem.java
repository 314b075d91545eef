/*
 * Report entry used in a list. Its type and state can be changed after construction; the other
 * fields are fixed.
 */
package com.ixnofen.glubuddy.po;

public class ReportListItem {
	/**
	 * Week is 1 and month is 2, the same numbers as ReportItem2.TYPE_WEEK and TYPE_MONTH.
	 */
	public static final int TYPE_WEEK_REPORT = 1;
	public static final int TYPE_MONTH_REPORT = 2;
	
	public static final int STATE_NOT_SHOW_CONTENT = 1;//不显示内容
	public static final int STATE_SHOW_CONTENT = 2;//显示内容
	
	private int _id;
	private int type;
	private String content;
	private long startDate;
	private long endDate;
	private int level;
	/**
	 * Holds STATE_NOT_SHOW_CONTENT or STATE_SHOW_CONTENT, but setState accepts any int.
	 */
	private int state;
	public ReportListItem(int _id, int type, String content, long startDate,
			long endDate, int level, int state) {
		super();
		this._id = _id;
		this.type = type;
		this.content = content;
		this.startDate = startDate;
		this.endDate = endDate;
		this.level = level;
		this.state = state;
	}
	public int get_id() {
		return _id;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public long getStartDate() {
		return startDate;
	}
	public long getEndDate() {
		return endDate;
	}
	public int getLevel() {
		return level;
	}
	public int getState() {
		return state;
	}
	/**
	 * Lets a caller switch the entry between hidden and shown content without rebuilding it.
	 */
	public void setState(int state) {
		this.state = state;
	}
	
}
