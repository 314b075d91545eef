// Stand-in for Tencent XG push's service (com.tencent.android.tpush.service): no push connection to keep, so it does nothing.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushServiceV4 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
