package com.ixnofen.glubuddy.businessutils;

/**
 * Toast工具类: the one in ixnofen.com.kiwicommon.businessutils, under the name its callers here import.
 */
public class ToastUtil extends ixnofen.com.kiwicommon.businessutils.ToastUtil {
}
