/*
 * Keeps a started service busy by looping a silent raw clip. onCreate builds the looping player,
 * and on Android 8.0 and later it first enters the foreground with a low-importance channel
 * notification. onStartCommand re-enables the push service and starts playback on a new thread.
 * onDestroy stops and releases the player, then starts the service again, so a destroyed instance
 * is replaced by a fresh one.
 */
package com.prilavo.kiwi_common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.prilavo.kiwi_common.R;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGPushManager;

/**
 * application保活方案: 后台服务中循环播放无声音乐
 */
public class PlayMusicService extends Service {

    private static final String TAG = "PlayMusicService";
    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // 兼容Android 8.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("music_service", "music_service", NotificationManager.IMPORTANCE_LOW);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Returning here skips creating the player, so mMediaPlayer stays null and
            // startPlayMusic's null check means later start commands play nothing.
            if (notificationManager == null) {
                return;
            }
            notificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, "music_service")
                    .setAutoCancel(true)
                    .setSmallIcon(android.R.drawable.ic_media_play)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOngoing(true).
                            setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            // This is notification id 1; startForeground rejects an id of 0.
            startForeground(1, notification);
        }


        Logger.d(getClass().getSimpleName() + "---->onCreate,启动服务");
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent); //需要循环播放的音乐
        mMediaPlayer.setLooping(true);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XGPushManager.enableService(this, true);
        XGPushManager.startPushService(getApplication());
        //在子线程中播放
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPlayMusic();
            }
        }).start();

        return START_STICKY;// 如果Service被终止, 当有空闲资源, 系统会尝试重启Service.
    }

    private void startPlayMusic() {
        // The player is null when onCreate returned early or after onDestroy released it.
        if (mMediaPlayer != null) {
            Logger.d(TAG + "---->启动后台播放音乐");
            mMediaPlayer.start();
        }
    }

    private void stopPlayMusic() {
        if (mMediaPlayer != null) {
            Logger.d(TAG + "---->关闭后台播放音乐");
            mMediaPlayer.stop();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and releases the player; the restarted instance creates its own.
        stopPlayMusic();
        if (mMediaPlayer != null) {
            // A released player cannot be reused, and setting the field to null makes the start
            // and stop helpers skip it afterwards.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        Logger.d(TAG + "---->停止服务");

        Intent intent = new Intent(getApplicationContext(), PlayMusicService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, a background start needs startForegroundService, and the new
            // instance's onCreate meets the foreground requirement by calling startForeground.
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

}
