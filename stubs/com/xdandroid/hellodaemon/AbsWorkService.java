// Stand-in for HelloDaemon's AbsWorkService (com.xdandroid.hellodaemon): a service that starts its work unless told to stop; no keep-alive job or alarm.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public abstract class AbsWorkService extends Service {

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    @Nullable
    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    /** Cancels the keep-alive job or alarm; this stand-in schedules none. */
    public static void cancelJobAlarmSub() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaemonEnv.app = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStartCommand(intent, 0, 0);
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    /**
     * Unlike HelloDaemon, whose onDestroy also starts this service and its watchdog again, this
     * stub only reports the kill with a null intent, and nothing restarts.
     */
    @Override
    public void onDestroy() {
        onServiceKilled(null);
        super.onDestroy();
    }
}
