/*
 * A BaseResponse whose nested data holds a list of NotificationMessage and an int total; getList
 * returns the stored list itself, so changing it changes the response.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.NotificationMessage;

import java.util.List;

public class MessageListResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<NotificationMessage> list;
        private int total;

        public List<NotificationMessage> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
