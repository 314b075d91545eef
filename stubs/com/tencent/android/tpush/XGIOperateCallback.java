// Stand-in for Tencent XG push's XGIOperateCallback (com.tencent.android.tpush): how a push call ended.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
