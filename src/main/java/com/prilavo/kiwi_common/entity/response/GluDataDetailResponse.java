/*
 * Adds one GluDataDetail as data to BaseResponse, read only through getData.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.GluDataDetail;

public class GluDataDetailResponse extends BaseResponse {
    private GluDataDetail data;

    public GluDataDetail getData() {
        return data;
    }
}
