package com.ixnofen.glubuddy.data;

/**
 * 本地存储: the one in ixnofen.com.kiwicommon.businessutils (userId and mobilePhone in the file "kiwi"),
 * under the name its callers here import.
 */
public class MySharedPreferences extends ixnofen.com.kiwicommon.businessutils.MySharedPreferences {
}
