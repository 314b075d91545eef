/*
 * Carries a list of AlarmNotification items with the code and message passed to BaseResponse;
 * toString prints only the list, not the code or message.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.prilavo.kiwi_common.entity.BaseResponse;

import java.util.List;

public class AlarmListResponse extends BaseResponse {
    /**
     * This field has no access modifier, so classes in this package can read and assign it
     * directly, bypassing the accessors.
     */
    List<AlarmNotification> data;

    public AlarmListResponse() {
    }

    public AlarmListResponse(int code, String msg, List<AlarmNotification> data) {
        super(code, msg);
        this.data = data;
    }

    public List<AlarmNotification> getData() {
        return data;
    }

    public void setData(List<AlarmNotification> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AlarmListResponse{" + "data=" + data + '}';
    }
}
