/*
 * Wraps a nested data holder whose recordDays list holds strings. getData stays null until the
 * private field is filled reflectively.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;

import java.util.List;

public class BPRecordDaysResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<String> recordDays;

        public List<String> getRecordDays() {
            return recordDays;
        }
    }
}
