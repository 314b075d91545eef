/*
 * Wraps a nested data holder carrying one list of BloodSugarItem entries. Nothing here assigns
 * either level, so getData or getList can return null.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.BloodSugarItem;

import java.util.List;

public class BloodSugarCalendarResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<BloodSugarItem> list;

        public List<BloodSugarItem> getList() {
            return list;
        }
    }
}
