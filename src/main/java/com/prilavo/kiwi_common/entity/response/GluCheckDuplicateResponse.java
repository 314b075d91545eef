/*
 * Wraps a nested data holder with one boolean, hasRecord, which reads false unless the field is
 * filled.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;

public class GluCheckDuplicateResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private boolean hasRecord;

        public boolean isHasRecord() {
            return hasRecord;
        }
    }
}
