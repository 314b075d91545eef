/*
 * Checks the two keep-alive services the app starts at launch. AliveJobService turns XG's push
 * service back on every 3 seconds on the RxJava computation scheduler and restarts itself and the
 * push service when destroyed. PlayMusicService runs in the foreground with a looping MediaPlayer
 * and restarts itself when destroyed. The computation scheduler is replaced with a TestScheduler
 * so the 3 seconds can be advanced by hand, and tearDown resets RxJavaPlugins so the replacement
 * does not carry into other tests. The push service is switched off before each service starts, so
 * the status read afterwards reflects what that service did.
 */
package com.prilavo.kiwi_common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV4;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import glubuddy.Robo;

/** On a phone without a vendor push channel the app starts both keep-alive services, which keep XG's push service on and come back when killed. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theAppStartsBothServicesAndEachKeepsThePushServiceOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's start-up has already queued both service starts. Each
        // getNextStartedService pops one, in the order they were started.
        Intent alive = shadowOf(app).getNextStartedService();
        Intent music = shadowOf(app).getNextStartedService();
        assertEquals(AliveJobService.class.getName(), alive.getComponent().getClassName());
        assertEquals(PlayMusicService.class.getName(), music.getComponent().getClassName());

        // the alive service wakes the push service every 3 seconds until it is stopped
        TestScheduler clock = new TestScheduler();
        // The handler has to be installed before the service is created, so that its timer uses
        // this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        XGPushManager.enableService(app, false);
        ServiceController<AliveJobService> daemon = Robolectric.buildService(AliveJobService.class, alive).create().startCommand(0, 1);
        // Advancing 3 seconds fires exactly one tick of the timer.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertEquals(1, XGPushManager.getServiceStatus(app));
        // killed, it starts the push service and itself again
        daemon.destroy();
        // When destroyed, the service starts the push service first and then itself. The order of
        // these two pops depends on that.
        assertEquals(XGPushServiceV4.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AliveJobService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AliveJobService.stopService();
        // The static stopService disposes the subscription kept in the static sDisposable.
        assertTrue(AliveJobService.sDisposable.isDisposed());

        // the music service plays its silent loop in the foreground and comes back when destroyed
        XGPushManager.enableService(app, false);
        // Every media source gets a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<PlayMusicService> controller = Robolectric.buildService(PlayMusicService.class, music).create().startCommand(0, 1);
        assertEquals(1, shadowOf(controller.get()).getLastForegroundNotificationId());
        // The player is a private field, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");
        Robo.waitFor(player::isPlaying);
        assertTrue(player.isLooping());
        assertEquals(1, XGPushManager.getServiceStatus(app));
        controller.destroy();
        assertEquals(PlayMusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
