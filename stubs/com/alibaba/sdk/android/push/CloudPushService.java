// Stand-in for Alibaba cloud push's CloudPushService (com.alibaba.sdk.android.push): the device's id.
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    String getDeviceId();
}
