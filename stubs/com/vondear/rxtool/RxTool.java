// Stand-in for RxTool's RxTool: keeps the application context for the other RxTool classes.
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new NullPointerException("call RxTool.init() first");
        }
        return sContext;
    }
}
