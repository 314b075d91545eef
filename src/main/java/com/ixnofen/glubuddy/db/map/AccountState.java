/*
 * Names the account_state preferences file and its four keys for ShareDBAdapter; renaming one
 * loses what is stored under it.
 */
package com.ixnofen.glubuddy.db.map;

/**
 * 存在SharePreference代替
 */
public class AccountState {
	public static final String TABLE_NAME = "account_state";
	
	public static final String KEY_DATA_NEED_UPDATE_TIME = "data_need_update_time";
	public static final String KEY_OLD_ACCOUNT_ID = "old_account_id";
	public static final String KEY_OLD_USER_ID = "old_user_id";
	public static final String KEY_OLD_EMAIL_ADDRESS = "old_email_address";
	
}
