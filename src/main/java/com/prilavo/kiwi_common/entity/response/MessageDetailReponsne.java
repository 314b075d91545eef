/*
 * A BaseResponse carrying one NotificationMessage as data, returned by getData exactly as stored.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.NotificationMessage;

public class MessageDetailReponsne extends BaseResponse {
    private NotificationMessage data;

    public NotificationMessage getData() {
        return data;
    }
}
