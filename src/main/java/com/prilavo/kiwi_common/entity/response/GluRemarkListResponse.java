/*
 * Wraps a nested data holder whose labels list holds BPDataRemark entries. getData and getLabels
 * return null until their private fields are filled reflectively.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BPDataRemark;
import com.prilavo.kiwi_common.entity.BaseResponse;

import java.util.List;

public class GluRemarkListResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<BPDataRemark> labels;

        public List<BPDataRemark> getLabels() {
            return labels;
        }
    }
}
