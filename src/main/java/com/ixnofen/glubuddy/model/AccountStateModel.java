/*
 * Passes account state through to ShareDBAdapter: a data-need-update time plus the old account id,
 * user id and email address. Each getter and setter forwards the Context and value unchanged and
 * returns whatever the adapter returns, and clear forwards to clearAccountState. Nothing is held
 * here, so call order matters only through what ShareDBAdapter stores.
 */
package com.ixnofen.glubuddy.model;

import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.ShareDBAdapter;

public class AccountStateModel {
    public static long getDataNeedUpdateTime(Context context){
        return ShareDBAdapter.getDataNeedUpdateTime(context);
    }

    public static boolean setDataNeedUpdateTime(Context context, long modifyTime){
        return ShareDBAdapter.setDataNeedUpdateTime(context, modifyTime);
    }

    public static String getOldAccountId(Context context) {
        return ShareDBAdapter.getOldAccountId(context);
    }

    public static boolean setOldAccountId(Context context, String account_id) {
        return ShareDBAdapter.setOldAccountId(context, account_id);
    }

    public static String getOldUserId(Context context) {
        return ShareDBAdapter.getOldUserId(context);
    }

    public static boolean setOldUserId(Context context, String user_id) {
        return ShareDBAdapter.setOldUserId(context, user_id);
    }
    public static String getOldEmailAddress(Context context){
        return ShareDBAdapter.getOldEmailAddress(context);
    }
	public static boolean setOldEmailAddress(Context context, String email_address) {
		return ShareDBAdapter.setOldEmailAddress(context, email_address);
	}
    public static boolean clear(Context context){
        return ShareDBAdapter.clearAccountState(context);
    }
}
