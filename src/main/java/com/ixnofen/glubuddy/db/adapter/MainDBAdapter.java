/*
 * Wraps one SQLite database behind static, synchronized methods that insert, update, delete, clear
 * and read rows of the user2, data4, location2, weather2, reminder and report2 tables. Each data
 * method first calls open if the shared helper is null, then asks it for a writable database, so
 * callers never have to open anything themselves. close only drops the helper, and the next call
 * reopens it. Readers turn each cursor row into a UserItem2, DataItem4, LocationItem2,
 * WeatherItem2 or ReportItem2 and close the cursor before returning. The nested DatabaseHelper
 * creates the tables and, on an upgrade from version 7 or 8, copies old data3 rows into data4.
 */
package com.ixnofen.glubuddy.db.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnofen.glubuddy.po.DataItem4;
import com.ixnofen.glubuddy.po.LocationItem2;
import com.ixnofen.glubuddy.po.ReportItem2;
import com.ixnofen.glubuddy.po.UserItem2;
import com.ixnofen.glubuddy.po.WeatherItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static and synchronized on this class, so calls from different threads run one
 * after another and never interleave their database work.
 */
public class MainDBAdapter {
    /**
     * Shared helper used by every method. It is null before the first open and after close, which
     * is why each data method checks it before use.
     */
    private static DatabaseHelper dbHelper;
    /**
     * Schema version handed to SQLiteOpenHelper. Raising it makes onUpgrade run on devices whose
     * file stores a lower number, with that number as oldVersion.
     */
    private static final int DB_VERSION = 9;
    /**
     * File name that SQLiteOpenHelper resolves inside the app's database directory.
     */
    private static final String DB_NAME = "main.db";

    /**
     * Private, so no instance is built from outside. It only makes sure the shared helper exists,
     * since all state lives in static fields.
     */
    private MainDBAdapter(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        return;
    }

    /**
     * Building the helper does not open the file. SQLiteOpenHelper creates or opens it, running
     * onCreate or onUpgrade, on the first getWritableDatabase call. Calling open while a helper is
     * already held does nothing.
     */
    public synchronized static void open(Context context) {
        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getInstance(context);

        }
        return;
    }

    /**
     * Closes any open database and clears the field. DatabaseHelper keeps its own singleton, so
     * the next open gets the same helper back, and its next getWritableDatabase opens the file
     * again.
     */
    public synchronized static void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = null;
        return;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, because SQLiteDatabase.insert
     * reports failure by return value rather than by exception. The five other insert methods
     * behave the same way on their own tables.
     */
    public synchronized static long insertUser2(Context context, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Naming _id as the null-column hack lets an empty ContentValues still insert a row.
        // SQLite gets _id set to NULL, and because _id is INTEGER PRIMARY KEY it is given the next
        // row id, for example 6 when the highest existing _id is 5.
        return sqLiteDatabase.insert("user2", "_id", initialValue);
    }

    public synchronized static long insertData4(Context context, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.insert("data4", "_id", initialValue);
    }

    public synchronized static long insertLocation2(Context context, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.insert("location2", "_id", initialValue);
    }

    public synchronized static long insertWeather2(Context context, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.insert("weather2", "_id", initialValue);
    }

    public synchronized static long insertReminder(Context context, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.insert("reminder", "_id", initialValue);
    }

    public synchronized static long insertReport2(Context context, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.insert("report2", "_id", initialValue);
    }

    /**
     * The id is concatenated straight into the where clause, so _id 42 gives "_id=42". The result
     * is the number of rows changed, which is 0 when no row has that id. The other update methods
     * follow the same pattern.
     */
    public synchronized static int updateUser2(Context context, int _id, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.update("user2", initialValue, "_id=" + _id, null);
    }

    public synchronized static int updateData4(Context context, int _id, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.update("data4", initialValue, "_id=" + _id, null);
    }

    public synchronized static int updateLocation2(Context context, int _id, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.update("location2", initialValue, "_id=" + _id, null);
    }

    public synchronized static int updateWeather2(Context context, int _id, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.update("weather2", initialValue, "_id=" + _id, null);
    }

    public synchronized static int updateReminder(Context context, int _id, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.update("reminder", initialValue, "_id=" + _id, null);
    }

    public synchronized static int updateReport2(Context context, int _id, ContentValues initialValue) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.update("report2", initialValue, "_id=" + _id, null);
    }

    /**
     * Removes at most one row, because _id is the primary key of user2. It returns 1 when that row
     * existed and 0 otherwise.
     */
    public synchronized static int deleteUser2(Context context, int _id) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.delete("user2", "_id=" + _id, null);
    }

    public synchronized static int deleteData4(Context context, int _id) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.delete("data4", "_id=" + _id, null);
    }

    public synchronized static int deleteLocation2(Context context, int _id) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.delete("location2", "_id=" + _id, null);
    }

    public synchronized static int deleteWeather2(Context context, int _id) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.delete("weather2", "_id=" + _id, null);
    }

    public synchronized static int deleteReminder(Context context, int _id) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.delete("reminder", "_id=" + _id, null);
    }

    public synchronized static int deleteReport2(Context context, int _id) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.delete("report2", "_id=" + _id, null);
    }

    /**
     * Passes no where clause, so every row of user2 is removed while the table and its schema stay
     * in place. The returned int is whatever SQLiteDatabase.delete reports for an unconditioned
     * delete.
     */
    public synchronized static int clearUser2(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int result = sqLiteDatabase.delete("user2", null, null);
        return result;
    }

    public synchronized static int clearData4(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int result = sqLiteDatabase.delete("data4", null, null);
        return result;
    }

    public synchronized static int clearLocation2(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int result = sqLiteDatabase.delete("location2", null, null);
        return result;
    }

    public synchronized static int clearWeather2(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int result = sqLiteDatabase.delete("weather2", null, null);
        return result;
    }

    public synchronized static int clearReminder(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int result = sqLiteDatabase.delete("reminder", null, null);
        return result;
    }

    public synchronized static int clearReport2(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int result = sqLiteDatabase.delete("report2", null, null);
        return result;
    }

    /**
     * selection is a raw WHERE body with no bound arguments, orderBy an ORDER BY body, and limit a
     * LIMIT body such as "10". Null for any of them means no filter, no ordering or no limit. The
     * list is never null: when nothing matches, moveToFirst fails and an empty list comes back.
     */
    public synchronized static List<UserItem2> getUser2(Context context, String selection,
                                                        String orderBy, String limit) {
        if (dbHelper == null) {
            open(context);
        }
        // A writable handle also serves reads. Getting it here means a first call may create or
        // upgrade the file before the query runs.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        List<UserItem2> results = new ArrayList<>();
        // Null columns select every column, which the getColumnIndex lookups below rely on.
        Cursor cursor = sqLiteDatabase.query("user2", null, selection, null, null, null, orderBy,
                limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Column positions are looked up by name for each row, so the mapping does not
                    // depend on the order of columns in the table.
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String sid = cursor.getString(cursor.getColumnIndex("sid"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    int age = cursor.getInt(cursor.getColumnIndex("age"));
                    double weight = cursor.getDouble(cursor.getColumnIndex("weight"));
                    int gender = cursor.getInt(cursor.getColumnIndex("gender"));
                    UserItem2 tmp = new UserItem2(_id, sid, name, age, weight, gender);
                    results.add(tmp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Same parameter and empty-result rules as getUser2. Each row becomes one DataItem4 built from
     * fifteen columns in the constructor's order. A column added to data4 is ignored here until it
     * is read and passed on.
     */
    public synchronized static List<DataItem4> getData4(Context context, String selection,
                                                        String orderBy, String limit) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        List<DataItem4> results = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query("data4", null, selection, null, null, null, orderBy,
                limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String sid = cursor.getString(cursor.getColumnIndex("sid"));
                    int weather_id = cursor.getInt(cursor.getColumnIndex("weather_id"));
                    int location_id = cursor.getInt(cursor.getColumnIndex("location_id"));
                    int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    int leibie = cursor.getInt(cursor.getColumnIndex("leibie"));
                    int subclass = cursor.getInt(cursor.getColumnIndex("subclass"));
                    double value = cursor.getDouble(cursor.getColumnIndex("value"));
                    String note = cursor.getString(cursor.getColumnIndex("note"));
                    int time_tag = cursor.getInt(cursor.getColumnIndex("time_tag"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    // date, update_time and modify_time are read with getLong, so values beyond
                    // the int range come back whole.
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    long update_time = cursor.getLong(cursor.getColumnIndex("update_time"));
                    long modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    int modify_type = cursor.getInt(cursor.getColumnIndex("modify_type"));
                    DataItem4 tmp = new DataItem4(_id, sid, weather_id, location_id, user_id,
                            leibie, subclass, value, note, time_tag, type, date, update_time,
                            modify_time, modify_type);
                    results.add(tmp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return results;
    }

    // Re-inserts every data4 row without its sid, with user_id and update_time reset to -1.
    public synchronized static void clearData4Sid(Context context) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // The whole rewrite runs in one transaction. If insertOrThrow or any later step throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the changes back, leaving
        // data4 as it was before the call.
        sqLiteDatabase.beginTransaction();
        try {
            // No selection, so every data4 row is rewritten on each call.
            Cursor cursor = sqLiteDatabase.query("data4", null, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                        int weather_id = cursor.getInt(cursor.getColumnIndex("weather_id"));
                        int location_id = cursor.getInt(cursor.getColumnIndex("location_id"));
                        int leibie = cursor.getInt(cursor.getColumnIndex("leibie"));
                        int subclass = cursor.getInt(cursor.getColumnIndex("subclass"));
                        double value = cursor.getDouble(cursor.getColumnIndex("value"));
                        String note = cursor.getString(cursor.getColumnIndex("note"));
                        int time_tag = cursor.getInt(cursor.getColumnIndex("time_tag"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        long date = cursor.getLong(cursor.getColumnIndex("date"));
                        long modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                        int modify_type = cursor.getInt(cursor.getColumnIndex("modify_type"));
                        // Neither _id nor sid is put, so the copy gets a fresh _id from SQLite and
                        // whatever the data4 schema gives an absent sid. user_id and update_time
                        // are forced to -1, while weather_id, location_id, the values, dates and
                        // modify fields keep their old values.
                        ContentValues values = new ContentValues();
                        values.put("weather_id", weather_id);
                        values.put("location_id", location_id);
                        values.put("user_id", -1);
                        values.put("leibie", leibie);
                        values.put("subclass", subclass);
                        values.put("value", value);
                        // A null note is left out rather than put, so the column falls back to its
                        // schema value.
                        if (note != null) {
                            values.put("note", note);
                        }
                        values.put("time_tag", time_tag);
                        values.put("type", type);
                        values.put("date", date);
                        values.put("update_time", -1L);
                        values.put("modify_time", modify_time);
                        values.put("modify_type", modify_type);
                        // The copy is inserted before the old row is deleted by its _id. For a row
                        // with _id 3, the copy gets a new id and then the row with _id 3 is
                        // removed. insertOrThrow throws on failure, which aborts the transaction
                        // before the delete runs.
                        sqLiteDatabase.insertOrThrow("data4", "_id", values);
                        sqLiteDatabase.delete("data4", "_id=" + _id, null);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Reached only when every row was copied and deleted without an exception.
            sqLiteDatabase.setTransactionSuccessful();
        }
        finally {
            sqLiteDatabase.endTransaction();
        }
        return;
    }

    /**
     * Same parameter and empty-result rules as getUser2. Each location2 row becomes a
     * LocationItem2 carrying its latitude, longitude, note, type and date.
     */
    public synchronized static List<LocationItem2> getLocation2(Context context, String selection,
                                                                String orderBy, String limit) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        List<LocationItem2> results = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query("location2", null, selection, null, null, null,
                orderBy, limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String sid = cursor.getString(cursor.getColumnIndex("sid"));
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    String note = cursor.getString(cursor.getColumnIndex("note"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    LocationItem2 tmp = new LocationItem2(_id, sid, latitude, longitude, note, type,
                            date);
                    results.add(tmp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Same parameter and empty-result rules as getUser2. Each weather2 row becomes a WeatherItem2
     * carrying its location_id, temperature, code, note, type and date.
     */
    public synchronized static List<WeatherItem2> getWeather2(Context context, String selection,
                                                              String orderBy, String limit) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        List<WeatherItem2> results = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query("weather2", null, selection, null, null, null, orderBy,
                limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String sid = cursor.getString(cursor.getColumnIndex("sid"));
                    int location_id = cursor.getInt(cursor.getColumnIndex("location_id"));
                    double temperature = cursor.getDouble(cursor.getColumnIndex("temperature"));
                    int code = cursor.getInt(cursor.getColumnIndex("code"));
                    String note = cursor.getString(cursor.getColumnIndex("note"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    WeatherItem2 tmp = new WeatherItem2(_id, sid, location_id, temperature, code,
                            note, type, date);
                    results.add(tmp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return results;
    }

    /**
     * report2 has no sid column, so unlike the other readers the ReportItem2 is built without one.
     * start_date and end_date are read as long, while start_date_tag and end_date_tag are text.
     */
    public synchronized static List<ReportItem2> getReport2(Context context, String selection,
                                                            String orderBy, String limit) {
        if (dbHelper == null) {
            open(context);
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        List<ReportItem2> results = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query("report2", null, selection, null, null, null, orderBy,
                limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    long start_date = cursor.getLong(cursor.getColumnIndex("start_date"));
                    long end_date = cursor.getLong(cursor.getColumnIndex("end_date"));
                    String start_date_tag = cursor.getString(cursor.getColumnIndex("start_date_tag"));
                    String end_date_tag = cursor.getString(cursor.getColumnIndex("end_date_tag"));
                    int level = cursor.getInt(cursor.getColumnIndex("level"));
                    ReportItem2 tmp = new ReportItem2(_id, type, content, start_date, end_date,
                            start_date_tag, end_date_tag, level);
                    results.add(tmp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Process-wide singleton for main.db. getInstance is synchronized on this class, so threads
     * racing on first use still share one helper and therefore one open database.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static DatabaseHelper instance;

        /**
         * Builds the helper from the first context passed and returns that same helper on every
         * later call, whatever context those calls pass.
         */
        public synchronized static DatabaseHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DatabaseHelper(context);
            }
            return instance;
        }

        private DatabaseHelper(Context context) {
            // Passes no cursor factory, so the default is used. DB_VERSION is the number
            // SQLiteOpenHelper compares with the version stored in the file to choose between
            // onCreate and onUpgrade.
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Called by SQLiteOpenHelper when the file is new, and by onUpgrade below. The five tables
         * written out here all use IF NOT EXISTS, so running this on an existing database adds
         * only the missing ones and leaves existing rows untouched.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS user2 (" + "_id INTEGER PRIMARY KEY, " +
                    "sid TEXT, " + "name TEXT, " + "age INTEGER, " + "weight DOUBLE, " +
                    "gender INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS location2 (" + "_id INTEGER PRIMARY KEY, "
                    + "sid TEXT, " + "latitude DOUBLE, " + "longitude DOUBLE, " + "note TEXT, " +
                    "type INTEGER, " + "date LONG);");
            database.execSQL("CREATE TABLE IF NOT EXISTS weather2 (" + "_id INTEGER PRIMARY KEY, " +
                    "sid TEXT, " + "location_id INTEGER, " + "temperature DOUBLE, " +
                    "code INTEGER, " + "note TEXT, " + "type INTEGER, " + "date LONG);");
            // A reminder holds an hour and minute, one repeat flag per weekday and an active flag,
            // all stored as INTEGER.
            database.execSQL("CREATE TABLE IF NOT EXISTS reminder (" + "_id INTEGER PRIMARY KEY, "
                    + "name TEXT, " + "hour_of_day INTEGER, " + "minute INTEGER, " +
                    "monday_repeat INTEGER, " + "tuesday_repeat INTEGER, " +
                    "wednesday_repeat INTEGER, " + "thursday_repeat INTEGER, " +
                    "friday_repeat INTEGER, " + "saturday_repeat INTEGER, " +
                    "sunday_repeat INTEGER, " + "active INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS report2 (" + "_id INTEGER PRIMARY KEY, " +
                    "type INTEGER, " + "content TEXT, " + "start_date LONG, " + "end_date LONG, " +
                    "start_date_tag TEXT, " + "end_date_tag TEXT, " + "level INTEGER);");
            // The data4 definition comes from Data4.TABLE_CREATE. Its columns must match those
            // read in getData4 and written by clearData4Sid and the upgrade copy below.
            database.execSQL(com.ixnofen.glubuddy.db.map.Data4.TABLE_CREATE);
            return;
        }

        /**
         * Runs onCreate first so that data4 exists before any copy touches it. Only an old version
         * of 7 or 8 triggers the copy; from version 6, for example, the tables are created and
         * nothing is moved. data3 is not dropped in any case. SQLiteOpenHelper runs this inside a
         * transaction, so an exception keeps the old version and the upgrade is retried on the
         * next open.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            onCreate(database);
            switch (oldVersion) {
                case 7:
                case 8:
                    updateDataWithVersion7Or8To9(database);
                    break;
                default:
                    break;
            }
            return;
        }

        // Copies the rows of the old data3 table into data4.
        private void updateDataWithVersion7Or8To9(SQLiteDatabase database) {
            // Requires a data3 table. The query throws if it is missing, which aborts the whole
            // upgrade.
            Cursor cursor = database.query("data3", null, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String sid = cursor.getString(cursor.getColumnIndex("sid"));
                        int weather_id = cursor.getInt(cursor.getColumnIndex("weather_id"));
                        int location_id = cursor.getInt(cursor.getColumnIndex("location_id"));
                        int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                        int leibie = cursor.getInt(cursor.getColumnIndex("leibie"));
                        int subclass = cursor.getInt(cursor.getColumnIndex("subclass"));
                        double value = cursor.getDouble(cursor.getColumnIndex("value"));
                        String note = cursor.getString(cursor.getColumnIndex("note"));
                        int time_tag = cursor.getInt(cursor.getColumnIndex("time_tag"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        long date = cursor.getLong(cursor.getColumnIndex("date"));
                        // _id is not copied, so each row gets a new id in data4, and a null sid or
                        // note is left out. Every copied row gets the fixed values -1 for
                        // update_time, 0 for modify_time and 1 for modify_type.
                        ContentValues values = new ContentValues();
                        if (sid != null) {
                            values.put("sid", sid);
                        }
                        values.put("weather_id", weather_id);
                        values.put("location_id", location_id);
                        values.put("user_id", user_id);
                        values.put("leibie", leibie);
                        values.put("subclass", subclass);
                        values.put("value", value);
                        if (note != null) {
                            values.put("note", note);
                        }
                        values.put("time_tag", time_tag);
                        values.put("type", type);
                        values.put("date", date);
                        values.put("update_time", -1);
                        values.put("modify_time", 0);
                        values.put("modify_type", 1);
                        // insert returns -1 for a rejected row instead of throwing, so that row is
                        // skipped and the loop continues with the next one.
                        database.insert("data4", "_id", values);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return;
        }
    }
}
