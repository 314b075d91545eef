/*
 * Immutable report row holding a type, content, start and end dates with their text tags, and a
 * level.
 */
package com.ixnofen.glubuddy.po;

public class ReportItem2 {
	/**
	 * TYPE_WEEK (1) is the value ReportModel filters on in queryWeek and getWeekByEndDateTag.
	 */
	public static final int TYPE_WEEK = 1;
	public static final int TYPE_MONTH = 2;
	
	private int _id;
	private int type;
	private String content;
	private long startDate;
	private long endDate;
	private String startDateTag;
	private String endDateTag;
	private int level;
	
	/**
	 * Copies the arguments as given. startDate and endDate are stored as longs, and the tags are
	 * stored as separate strings.
	 */
	public ReportItem2(int _id, int type, String content, long startDate,
			long endDate, String startDateTag, String endDateTag, int level) {
		super();
		this._id = _id;
		this.type = type;
		this.content = content;
		this.startDate = startDate;
		this.endDate = endDate;
		this.startDateTag = startDateTag;
		this.endDateTag = endDateTag;
		this.level = level;
	}

	public int get_id() {
		return _id;
	}

	public int getType() {
		return type;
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

	public String getStartDateTag() {
		return startDateTag;
	}

	public String getEndDateTag() {
		return endDateTag;
	}

	public int getLevel() {
		return level;
	}
}
