package com.ixnofen.glubuddy.utils;

/**
 * 数字校验工具类: ixnofen.com.utils.MyMathUtils, plus the check the reading screen uses.
 */
public class MyMathUtils extends ixnofen.com.utils.MyMathUtils {

    /**
     * A decimal number or plain digits.
     */
    public static boolean isNumericOrDigital(String str) {
        return isNumeric(str) || isPureDigital(str);
    }
}
