// Stand-in for HelloDaemon's DaemonEnv (com.xdandroid.hellodaemon): starts a service from the context of a running work service.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public final class DaemonEnv {

    /** Set when a work service is created; until then there is nothing to start services from. */
    static volatile Context app;

    private DaemonEnv() {
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        Context context = app;
        if (context == null) return;
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (RuntimeException e) {
            // Android refuses a start from the background in some states; nothing starts then.
        }
    }
}
