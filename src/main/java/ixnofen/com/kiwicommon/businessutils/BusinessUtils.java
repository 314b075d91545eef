/*
 * Picks a greeting string resource for the device's current hour and creates the app's working
 * folders on storage. getCalendarDesc reads the clock through the ICU Calendar, so it needs API
 * level 24. It branches on whether the user chose 24-hour display. createCommonDirs hands each
 * folder to PhoneUtils.makeFloder.
 */
package ixnofen.com.kiwicommon.businessutils;

import android.content.Context;
import android.icu.util.Calendar;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.format.DateFormat;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.utils.PhoneUtils;

public class BusinessUtils {
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String getCalendarDesc(Context context){
        // The 24-hour setting only picks the branch; both branches read HOUR_OF_DAY, which runs 0
        // to 23 whatever the display format is.
        Boolean is24H = DateFormat.is24HourFormat(context);
        String temp = null;
        if(is24H){
            Calendar calendar = android.icu.util.Calendar.getInstance();
            int time = calendar.get(Calendar.HOUR_OF_DAY);
            System.out.print("time="+time);
            // Hours 0–5 and 18–23 both map to good_evening. For example, hour 10 matches only 9 <
            // time < 11 and yields good_morning, while hour 11 yields good_noon.
            if(time >=0 && time<=5){
                temp = context.getString(R.string.good_evening);
            }
            if(time > 5 && time<=9){
                temp = context.getString(R.string.good_morning_eraly);
            }
            if(time > 9 && time <11){
                temp = context.getString(R.string.good_morning);
            }
            if(time >= 11 && time <14){
                temp = context.getString(R.string.good_noon);
            }
            if(time >= 14 && time<=17){
                temp = context.getString(R.string.good_afternoon);
            }
            if(time > 17 && time<=23){
                temp = context.getString(R.string.good_evening);
            }
        }else {
            Calendar calendar = android.icu.util.Calendar.getInstance();
            int time = calendar.get(Calendar.HOUR_OF_DAY);
            System.out.print("time="+time);
            // AM hours 0–11 are matched by the first group and PM hours 12–23 by the second. Here
            // hour 11 falls under 9 < time <= 11 and gives good_morning, unlike the 24-hour
            // branch, where it gives good_noon.
            if(calendar.get(Calendar.AM_PM) == Calendar.AM){
                if(time >=0 && time<=5){
                    temp = context.getString(R.string.good_evening);
                }
                if(time > 5 && time<=9){
                    temp = context.getString(R.string.good_morning_eraly);
                }
                if(time > 9 && time<=11){
                    temp = context.getString(R.string.good_morning);
                }
            }else {

                if(time >= 11 && time <14){
                    temp = context.getString(R.string.good_noon);
                }
                if(time >= 14 && time<=17){
                    temp = context.getString(R.string.good_afternoon);
                }
                if(time > 17 && time<=23){
                    temp = context.getString(R.string.good_evening);
                }
            }
        }

        // Every hour from 0 to 23 falls in exactly one range of whichever branch runs, so temp is
        // always replaced before it is returned.
        return temp;
    }

    /**
     * The root folder is created before its subfolders for downloaded APKs, PDF reports and CSV
     * files, so the parent comes first in the call order.
     */
    public static void createCommonDirs(){
        //Kiwi根目录
        PhoneUtils.makeFloder("kiwi");
        //Kiwi App下载路径
        PhoneUtils.makeFloder("kiwi/apkdownload");
        //体检报告路径
        PhoneUtils.makeFloder("kiwi/pdfreport");
        PhoneUtils.makeFloder("kiwi/csv");
    }
}
