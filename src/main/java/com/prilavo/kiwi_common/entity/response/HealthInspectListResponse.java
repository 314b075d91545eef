/*
 * Wraps a nested data holder with one list of HealthInspect entries. With no setters, getData and
 * getList return null until the private fields are filled reflectively.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.HealthInspect;

import java.util.List;

public class HealthInspectListResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<HealthInspect> list;

        public List<HealthInspect> getList() {
            return list;
        }
    }
}
