/*
 * Shows toasts through one shared Toast field, while a flag suppresses further shows for WaitTime
 * milliseconds after each toast that is shown. MakeTextAndShow always replaces mToast. Show then
 * either displays it and starts a background thread that resets the flag after the wait, or only
 * logs. Cancel acts on whichever toast was created last.
 */
package ixnofen.com.kiwicommon.businessutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toast工具类
 * <p/>
 * 多次点击show方法，Toast只显示执行第一次，其它点击后操作无效，这样保证了用户看的toast就是他当前操作所涉及的。
 */
public class ToastUtil {
    public static final String TAG = "TAG";
    private static Toast mToast;
    private static Boolean mToastbool = true;//建立一个全局标示

    private static int WaitTime = 1500;//屏蔽等待设置，单位毫秒

    /**
     * duration indexes this array, so only 0 (short) and 1 (long) are accepted; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    static int[] ShowTime = {Toast.LENGTH_SHORT, Toast.LENGTH_LONG};

    public static void MakeTextAndShow(Context context, String text, int duration) {
        // The field is replaced even when Show will suppress this toast, so a later Cancel targets
        // the unshown one.
        mToast = Toast.makeText(context, text, ShowTime[duration]);

        Show();
    }


    private static void Show() {
        if (mToastbool) {
            mToast.show();
            mToastbool = false;
            // For example, a toast shown at 0 ms blocks a call at 800 ms, which is only logged,
            // while a call at 1600 ms shows again.
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(WaitTime);
                        mToastbool = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            Log.i(TAG, "Toast正在等待再次加载显示");
        }
    }


    /**
     * 关闭吐司显示
     */
    public static void Cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
