package com.ixnofen.glubuddy.utils;

/**
 * 尿蛋白等级符号
 */
public class DesignationUtils {
    /** The urine protein grades, from negative up (as the older local data codes 1 to 6 write them). */
    public static final String[] DESIGNATION = {"－", "±", "+", "++", "+++", "++++"};
}
