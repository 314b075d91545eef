// Stand-in for OkGo's DBCookieStore (com.lzy.okgo.cookie.store): cookies kept in an SQLite table across runs.
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collection;

import okhttp3.Cookie;

public class DBCookieStore extends MemoryCookieStore {

    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context, "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cookie (host TEXT PRIMARY KEY, cookies TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        try (Cursor cursor = helper.getReadableDatabase().query("cookie", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                restore(cursor.getString(0), Arrays.asList(cursor.getString(1).split("\n")));
            }
        }
    }

    @Override
    protected void persist(String host, Collection<Cookie> hostCookies) {
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : hostCookies) {
            lines.append(cookie).append('\n');
        }
        ContentValues values = new ContentValues();
        values.put("host", host);
        values.put("cookies", lines.toString());
        helper.getWritableDatabase().insertWithOnConflict("cookie", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
