// Stand-in for the Tencent X5 QbSdk (com.tencent.smtt.sdk): only the init callback the application implements.
package com.tencent.smtt.sdk;

public class QbSdk {

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }
}
