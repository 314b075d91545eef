/*
 * Reads and writes string values in app-private SharedPreferences files. The general methods take
 * the file name from the caller. The userId, versionName and mobilePhone accessors all use one
 * fixed file name, so those values sit beside anything else saved under that name. Every write
 * goes through an Editor and commit(), which stores the file synchronously and blocks the calling
 * thread until it finishes.
 */
package ixnofen.com.kiwicommon.businessutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import ixnofen.com.utils.ObjectUtils;

/**
 * 本地存储
 */
public class MySharedPreferences {
    /**
     * 批量保存键值对
     */
    public static void saveData(Context context, String XML_NAME, Map<String, String> map) {
        // The editor is opened before the check. When ObjectUtils.isNotEmpty rejects the map,
        // nothing is put or committed and the file is left unchanged.
        SharedPreferences.Editor editor = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE).edit();

        if (ObjectUtils.isNotEmpty(map)) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                // All entries are staged in one editor and stored by a single commit, so the batch
                // is written together; an existing key is overwritten.
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.commit();
        }
    }

    public static void saveSingleData(Context context, String xmlName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void cleanSharedPreferences(Context context, String xmlName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE).edit();
        // clear() removes every key in the named file once commit runs; other preference files are
        // not touched.
        editor.clear();
        editor.commit();
    }


    /**
     * 通过KEY值获取本地数据
     */
    public static String getDataByKey(Context context, String xmlName, String key) {
        SharedPreferences sp = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        // Returns null when the key is absent, whereas the fixed-file getters below return an
        // empty string.
        String value = sp.getString(key, null);
        return value;
    }


    //获取保存的userid
    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("kiwi", Context.MODE_PRIVATE);
        // A missing userId yields "" rather than null.
        String userId = sharedPreferences.getString("userId", "");
        return userId;
    }

    //保存userId
    public static void saveUserId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("kiwi", Context.MODE_PRIVATE).edit();
        // Overwrites the userId in the fixed file; getUserId reads it back from the same file and
        // key.
        editor.putString("userId", value);
        editor.commit();
    }

    /**
     * 获取XML名"kiwi"中versionName值
     */
    public static String getVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kiwi", Context.MODE_PRIVATE);
        // A missing versionName yields "".
        String versionName = sp.getString("versionName", "");
        return versionName;
    }

    /**
     * 保存versionName到XML名为"kiwi"
     */
    public static void saveVersionName(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("kiwi", Context.MODE_PRIVATE).edit();
        editor.putString("versionName", value);
        editor.commit();
    }


    /**
     * 保存mobilePhone手机号信息到KiwiXML
     */
    public static void saveMobilePhone(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("kiwi", Context.MODE_PRIVATE).edit();
        // Stored under the key "mobilePhone" in the same fixed file that getMobilePhone reads.
        editor.putString("mobilePhone", value);
        editor.commit();
    }

    /**
     * 获得mobilePhone手机号信息
     */
    public static String getMobilePhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kiwi", Context.MODE_PRIVATE);
        String mobilePhone = sp.getString("mobilePhone", "");
        return mobilePhone;
    }


}
