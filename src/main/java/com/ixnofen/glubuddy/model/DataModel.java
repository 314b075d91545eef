/*
 * Reads and writes DataItem4 records through MainDBAdapter. Insert, update, delete and both clear
 * methods are forwarded as they are, while each query method builds an SQL selection string, plus
 * an optional date order, and hands it to MainDBAdapter.getData4. Apart from get, queryBySid and
 * queryNeedUpdate, the queries keep only rows whose modify_type is 1 or 2, and some also match
 * leibie and subclass. Date-based queries bound date either by caller-supplied times or by a
 * cutoff counted back from DateUtils.getLongNow(). In each period family the method ending in R
 * sorts by date ascending and its partner descending.
 */
package com.ixnofen.glubuddy.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.ixnofen.glubuddy.db.adapter.MainDBAdapter;
import com.ixnofen.glubuddy.po.DataItem4;
import com.ixnofen.glubuddy.utils.DateUtils;

import java.util.List;

public class DataModel {
	/**
	 * Log tag under which the between-date queries print their selection.
	 */
	private static final String TAG = "glubuddy-DataModel";

	public static int clear(Context context){
		return MainDBAdapter.clearData4(context);
	}
    public static void clearData4Sid(Context context){
        MainDBAdapter.clearData4Sid(context);
    }
	/**
	 * Insert and update take ContentValues keyed by column name, and getContentValues at the end
	 * of this class builds such a set with every column these queries use.
	 */
	public static long insert(Context context, ContentValues values){
		return MainDBAdapter.insertData4(context, values);
	}
	public static int update(Context context, int id, ContentValues values){
		return MainDBAdapter.updateData4(context, id, values);
	}
	public static int delete(Context context, int id){
		return MainDBAdapter.deleteData4(context, id);
	}
	
	/**
	 * Returns null both when no row has this _id and when more than one does, because only a
	 * single-row result is accepted; for example, id 7 gives the selection _id=7.
	 */
	public static DataItem4 get(Context context, int id) {
    	String selection = "_id" + "=" + id;
    	//查询_id=id的数据
    	List<DataItem4>items = MainDBAdapter.getData4(context, selection, null, null);
    	// A null list from getData4 is also treated as not found.
    	if(items != null && items.size() == 1){
    		return items.get(0);
    	}
    	return null;
	}

	/**
	 * Every matching row is returned, sorted by date ascending, with null for getData4's last
	 * argument.
	 */
	public static List<DataItem4> query(Context context) {
    	//查询modify_type为1或2的数据
		String selection = "modify_type"
							+ "=" + 1
							+ " OR "
							+ "modify_type"
							+ "=" + 2;
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Uses the same filter as query but sorts newest first, and passes count as text in getData4's
	 * last argument; for example, count 10 is sent as "10".
	 */
	public static List<DataItem4> queryR(Context context,int count){
		String selection = "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2;
		return MainDBAdapter.getData4(context,selection, "date" + " DESC",String.valueOf(count));
	}
	/**
	 * String.valueOf turns a null sid into the text null, so it matches rows whose sid is the
	 * string 'null' rather than SQL NULL. A sid such as ab'c is quoted as 'ab''c'.
	 */
	public static List<DataItem4>queryBySid(Context context, String sid){
		// sid按SQL字符串转义后拼接
		String selection = "sid"
				+ "=" + DatabaseUtils.sqlEscapeString(String.valueOf(sid));
		return MainDBAdapter.getData4(context, selection, null, null);
	}

    /**
     * Compares two columns rather than a literal, keeping rows whose update_time is smaller than
     * their own modify_time, with no sort order given.
     */
    public static List<DataItem4> queryNeedUpdate(Context context){
        String selection = "update_time"
                + "<" + "modify_time";
        return MainDBAdapter.getData4(context, selection, null, null);
    }

    /**
     * endTime comes before startTime, and both bounds are strict, so rows dated exactly at either
     * end are left out. For example, endTime 2000 and startTime 1000 give date>1000 AND date<2000
     * AND (modify_type=1 OR modify_type=2).
     */
    public static List<DataItem4> queryBetweenDate(Context context, long endTime,long startTime){
		String selection = "date>" + startTime + " AND date<" + endTime;
		// The parentheses matter because SQL AND binds tighter than OR; without them,
		// modify_type=2 rows would match regardless of date.
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		// Logs the full selection at info level, which shows the exact bounds used.
		Log.i(TAG,"getBetweenDate selection: " + selection);
		return MainDBAdapter.getData4(context, selection, null, null);
    }

	/**
	 * Adds leibie=service to the between-date filter, with the same strict bounds, argument order
	 * and lack of sort order.
	 */
	public static List<DataItem4> queryBetweenDate_Class(Context context,long endTime,long startTime,int service){
		String selection = "date>" + startTime + " AND date<" + endTime;

		// The inner parentheses keep the OR together, so leibie applies to both modify_type
		// values.
		selection = selection + " AND ("
				+ "(modify_type=" + 1
				+ " OR "
				+ "modify_type=" + 2 + ")"
				+ " AND "
				+ "leibie=" + service
				+ ")";
		Log.i(TAG, "getBetweenDate selection: " + selection);
		return MainDBAdapter.getData4(context, selection, null, null);
	}
	/**
	 * Adds a subclass match to queryBetweenDate_Class; for example, klass 3 and subclass 5 append
	 * AND leibie=3 AND subclass=5 inside the outer parentheses.
	 */
	public static List<DataItem4> queryBetweenDate_Class_Subclass(Context context,long endTime,long startTime,int klass,int subclass){
		String selection = "date>" + startTime + " AND date<" + endTime;

		selection = selection + " AND ("
				+ "(modify_type=" + 1
				+ " OR "
				+ "modify_type=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		Log.i(TAG, "getBetweenDate selection: " + selection);
		return MainDBAdapter.getData4(context, selection, null, null);
	}

	/**
	 * The window is the last day: 86400000 = 24*60*60*1000, one day in milliseconds, subtracted
	 * from DateUtils.getLongNow(). The lower bound is strict and there is no upper bound, so rows
	 * dated after now are included too.
	 */
	public static List<DataItem4> queryOneDayR(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 86400000L);
		// The OR is wrapped in parentheses so the date bound applies to both modify_type values.
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * 604800000 = 7*86400000, so this covers the last 7 days.
	 */
	public static List<DataItem4> queryOneWeek(Context context){
		// Like every period query here, the cutoff is recomputed from the current time on each
		// call.
		String selection = "date>" + (DateUtils.getLongNow() - 604800000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}

	/**
	 * Uses the same 7-day window as queryOneWeek.
	 */
	public static List<DataItem4> queryOneWeekR(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 604800000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * 2592000000 = 30*86400000, so this covers the last 30 days.
	 */
	public static List<DataItem4> queryOneMonth(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 2592000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}

	/**
	 * Uses the same 30-day window as queryOneMonth.
	 */
	public static List<DataItem4> queryOneMonthR(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 2592000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * 7776000000 = 90*86400000, so this covers the last 90 days.
	 */
	public static List<DataItem4> queryThreeMonth(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 7776000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the same 90-day window as queryThreeMonth.
	 */
	public static List<DataItem4>queryThreeMonthR(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 7776000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * 15552000000 = 180*86400000, so this covers the last 180 days.
	 */
	public static List<DataItem4> querySixMonth(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 15552000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the same 180-day window as querySixMonth.
	 */
	public static List<DataItem4>querySixMonthR(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 15552000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * 31104000000 = 360*86400000, twelve 30-day windows, so this covers the last 360 days.
	 */
	public static List<DataItem4> queryOneYear(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 31104000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}

	/**
	 * Uses the same 360-day window as queryOneYear.
	 */
	public static List<DataItem4> queryOneYearR(Context context){
		String selection = "date>" + (DateUtils.getLongNow() - 31104000000L);
		selection = selection + " AND ("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Applies the one-day window of queryOneDayR, narrowed to rows whose leibie equals klass.
	 */
	public static List<DataItem4> queryOneDay_ClassR(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 86400000L);
		// Builds date>cutoff AND ((modify_type=1 OR modify_type=2) AND leibie=klass); for example,
		// klass 2 ends the string with AND leibie=2).
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Uses the 7-day window, narrowed to leibie=klass.
	 */
	public static List<DataItem4> queryOneWeek_Class(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 604800000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}

	/**
	 * Uses the 7-day window with leibie=klass.
	 */
	public static List<DataItem4> queryOneWeek_ClassR(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 604800000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Uses the 30-day window, narrowed to leibie=klass.
	 */
	public static List<DataItem4> queryOneMonth_Class(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 2592000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}

	/**
	 * Uses the 30-day window with leibie=klass.
	 */
	public static List<DataItem4> queryOneMonth_ClassR(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 2592000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Uses the 90-day window, narrowed to leibie=klass.
	 */
	public static List<DataItem4> queryThreeMonth_Class(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 7776000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}

	/**
	 * Uses the 90-day window with leibie=klass.
	 */
	public static List<DataItem4> queryThreeMonth_ClassR(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 7776000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Uses the 180-day window, narrowed to leibie=klass.
	 */
	public static List<DataItem4> querySixMonth_Class(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 15552000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the 180-day window with leibie=klass.
	 */
	public static List<DataItem4> querySixMonth_ClassR(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 15552000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Uses the 360-day window, narrowed to leibie=klass.
	 */
	public static List<DataItem4> queryOneYear_Class(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 31104000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the 360-day window with leibie=klass.
	 */
	public static List<DataItem4> queryOneYear_ClassR(Context context,int klass){
		String selection = "date>" + (DateUtils.getLongNow() - 31104000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}
	/**
	 * Applies the one-day window, requiring both leibie=klass and subclass=subclass inside the
	 * outer parentheses, so both conditions hold for either modify_type value.
	 */
	public static List<DataItem4> queryOneDay_Class_SubclassR(Context context, int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 86400000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}
	/**
	 * Uses the 7-day window with leibie and subclass both matched.
	 */
	public static List<DataItem4> queryOneWeek_Class_Subclass(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 604800000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the 7-day window with leibie and subclass matched.
	 */
	public static List<DataItem4> queryOneWeek_Class_SubclassR(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 604800000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}
	/**
	 * Uses the 30-day window with leibie and subclass both matched.
	 */
	public static List<DataItem4> queryOneMonth_Class_Subclass(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 2592000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the 30-day window with leibie and subclass matched.
	 */
	public static List<DataItem4> queryOneMonth_Class_SubclassR(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 2592000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}
	/**
	 * Uses the 90-day window with leibie and subclass both matched.
	 */
	public static List<DataItem4> queryThreeMonth_Class_Subclass(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 7776000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the 90-day window with leibie and subclass matched.
	 */
	public static List<DataItem4> queryThreeMonth_Class_SubclassR(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 7776000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}
	/**
	 * Uses the 180-day window with leibie and subclass both matched.
	 */
	public static List<DataItem4> querySixMonth_Class_Subclass(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 15552000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the 180-day window with leibie and subclass matched.
	 */
	public static List<DataItem4> querySixMonth_Class_SubclassR(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 15552000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}
	/**
	 * Uses the 360-day window with leibie and subclass both matched.
	 */
	public static List<DataItem4> queryOneYear_Class_Subclass(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 31104000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " DESC", null);
	}
	/**
	 * Uses the 360-day window with leibie and subclass matched.
	 */
	public static List<DataItem4> queryOneYear_Class_SubclassR(Context context,int klass, int subclass){
		String selection = "date>" + (DateUtils.getLongNow() - 31104000000L);
		selection = selection + " AND ("
				+ "("
				+ "modify_type"
				+ "=" + 1
				+ " OR "
				+ "modify_type"
				+ "=" + 2 + ")"
				+ " AND "
				+ "leibie=" + klass
				+ " AND "
				+ "subclass=" + subclass
				+ ")";
		return MainDBAdapter.getData4(context, selection, "date" + " ASC", null);
	}

	/**
	 * Puts each argument under its column name, storing klass under leibie and value as a double;
	 * nothing is validated or range-checked.
	 */
	public static ContentValues getContentValues(String sid,
			int weatherId,
			int locationId,
			int userId,
			int klass,
			int subclass,
			double value,
			String note,
			int timeTag,
			int type,
			long date,
			long updateTime,
			long modifyTime,
			int modifyType){
		ContentValues values = new ContentValues();
		//sid和note为null时不写入
		if(sid != null)
		values.put("sid", sid);
		// Primitive arguments are always written, so a zero is stored as zero rather than left
		// out.
		values.put("weather_id", weatherId);
		values.put("location_id", locationId);
		values.put("user_id", userId);
		values.put("leibie", klass);
		values.put("subclass", subclass);
		values.put("value", value);
		if(note != null)
			values.put("note", note);
		values.put("time_tag", timeTag);
		values.put("type", type);
		values.put("date", date);
		values.put("update_time", updateTime);
		values.put("modify_time", modifyTime);
		values.put("modify_type", modifyType);
		return values;
	}
}
