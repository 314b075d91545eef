// Stand-in for the WeChat Pay order client, a billing service: no order is ever placed, so nothing is ever paid.
package com.prilavo.kiwi_core.wechat.common;

import android.os.Handler;
import android.os.Looper;

import com.prilavo.kiwi_common.entity.OrederSendInfo;

public class NetWorkFactory {

    public interface Listerner {

        /** The unified order's XML reply. */
        void Success(String result);

        void Faiulre(String message);
    }

    /** Answers on the main thread, always through Faiulre: payment is not available here. */
    public static void UnfiedOrder(OrederSendInfo info, final Listerner listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.Faiulre("WeChat Pay is not available"));
    }
}
