package ixnofen.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * The year of the date, e.g. "2024".
     */
    public static String getCurrentYears(Date date) {
        return new SimpleDateFormat("yyyy", Locale.US).format(date);
    }
}
