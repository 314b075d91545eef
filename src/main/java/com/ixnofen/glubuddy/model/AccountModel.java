/*
 * Forwards reading, writing and clearing of the stored AccountItem to ShareDBAdapter and returns
 * its results unchanged.
 */
package com.ixnofen.glubuddy.model;

import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.ShareDBAdapter;
import com.ixnofen.glubuddy.po.AccountItem;

public class AccountModel {
	public static AccountItem get(Context context){
		return ShareDBAdapter.getAccount(context);
	}
	public static boolean insert(Context context,AccountItem item){
		return ShareDBAdapter.setAccount(context, item);
	}
	public static boolean clear(Context context){
		return ShareDBAdapter.clearAccount(context);
	}
}
