// Stand-in for Alibaba cloud push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk): no push server; the device id is made once per run.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {

    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");

    private static final CloudPushService SERVICE = () -> DEVICE_ID;

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
