// Stand-in for Tencent XG push's XGPushClickedResult (com.tencent.android.tpush): no notification is shown here, so none is clicked.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
