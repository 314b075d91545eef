/*
 * A BaseResponse whose data is one VersionInfo, returned by getData as stored.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.VersionInfo;

public class VersionUpdateResponse extends BaseResponse {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
