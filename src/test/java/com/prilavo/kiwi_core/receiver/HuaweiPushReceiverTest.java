package com.prilavo.kiwi_core.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.support.api.push.PushReceiver;
import com.prilavo.kiwi_common.entity.PushMessage;
import com.prilavo.kiwi_core.util.ChannelPushUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Huawei push message, as the push service broadcasts it, reaches the registered callback, where ChannelPushUtil reads it. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPushReceiverTest {

    @Test
    public void aPushBroadcastReachesTheCallbackAsAPushMessage() {
        Application app = RuntimeEnvironment.getApplication();
        List<PushMessage> received = new ArrayList<>();
        HuaweiPushReceiver.registerPushCallback(intent -> received.add(ChannelPushUtil.receivePushMessage(intent)));
        String json = "{\"appType\":\"bg\",\"messageType\":\"reportDetail\",\"messageTitle\":\"Report\",\"contentId\":\"r7\"}";
        app.sendBroadcast(new Intent(PushReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(PushReceiver.EXTRA_MESSAGE, json.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("reportDetail", received.get(0).getMessageType());
        assertEquals("r7", received.get(0).getContentId());
        HuaweiPushReceiver.registerPushCallback(null);
    }
}
