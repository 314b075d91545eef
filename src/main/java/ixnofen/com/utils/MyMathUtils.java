package ixnofen.com.utils;

import java.util.regex.Pattern;

/**
 * 数字校验工具类
 */
public class MyMathUtils {
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * A decimal number such as 12, -3 or 65.5.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * Digits only, such as a year.
     */
    public static boolean isPureDigital(String str) {
        return str != null && DIGITS.matcher(str).matches();
    }
}
