/*
 * Runs a repeating wake-up loop inside HelloDaemon's AbsWorkService: startWork subscribes an
 * RxJava interval that re-enables and starts the push service every 3 seconds. The static
 * sDisposable and sShouldStopService are shared across the process, so isWorkRunning and
 * shouldStopService answer from them, and the static stopService can end the loop from outside.
 * When the service is killed, onServiceKilled asks DaemonEnv to start the push service and this
 * service again.
 */
package com.prilavo.kiwi_common.service;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV4;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.xdandroid.hellodaemon.DaemonEnv;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * application keep-alive方案, 基于HelloDaemon的AbsWorkService进行保活
 */
public class AliveJobService extends AbsWorkService {

    public static boolean sShouldStopService;
    public static Disposable sDisposable;

    public AliveJobService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        }
        Logger.d(getClass().getSimpleName() + "---->onCreate,启动服务");
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // The interval emits 0, 1, 2 and so on, the first after 3 seconds, so count n arrives
        // about 3(n+1) seconds after startWork.
        sDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .doOnDispose(() -> cancelJobAlarmSub())
                .subscribe((Long count) -> {
                    //每3秒进行一次唤醒
                    XGPushManager.enableService(this, true);
                    XGPushManager.startPushService(getApplication());
                    if (count > 0 && count % 18 == 0) {
                        // This fires on every 18th tick after the first: count 18 gives saveCount
                        // 0 and count 36 gives 1. The value is only logged.
                        final long saveCount = count / 18 - 1;
                        Logger.d("saveCount = " + saveCount);
                    }
                });
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        Logger.d("onServiceKilled");
        DaemonEnv.startServiceMayBind(XGPushServiceV4.class);
        DaemonEnv.startServiceMayBind(AliveJobService.class);
    }

    /**
     * 外部停止service
     */
    public static void stopService() {
        // The flag is set before disposing, so shouldStopService already returns true. Dispose
        // also triggers the doOnDispose call to cancelJobAlarmSub, and the direct call below still
        // runs when sDisposable is null.
        sShouldStopService = true;
        if (sDisposable != null) sDisposable.dispose();
        cancelJobAlarmSub();
    }

}
