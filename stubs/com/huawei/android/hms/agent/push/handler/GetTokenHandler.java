// Stand-in for Huawei HMS agent's GetTokenHandler (com.huawei.android.hms.agent.push.handler): how a token request ended, 0 for success.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    void onResult(int rst);
}
