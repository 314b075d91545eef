/*
 * Adds one AlarmNotification as data to BaseResponse. No method here assigns data, so getData
 * returns null unless the field is filled reflectively.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.prilavo.kiwi_common.entity.BaseResponse;

public class AlarmDetailResponse extends BaseResponse {
    private AlarmNotification data;

    public AlarmNotification getData() {
        return data;
    }
}
