// Stand-in for Huawei HMS agent's ConnectHandler (com.huawei.android.hms.agent.common.handler): how connecting ended, 0 for success.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
