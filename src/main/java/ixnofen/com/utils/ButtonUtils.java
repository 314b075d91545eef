package ixnofen.com.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {
    private static final long INTERVAL = 1000;
    private static long lastClickTime;
    private static int lastViewId = -1;

    /**
     * True when the same view was clicked less than a second ago: the second click is to be ignored.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
