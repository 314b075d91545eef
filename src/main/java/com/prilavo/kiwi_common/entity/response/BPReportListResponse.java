/*
 * Returns the BPReport list directly as data, with no nested holder, unlike the paged responses.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BPReport;
import com.prilavo.kiwi_common.entity.BaseResponse;

import java.util.List;

public class BPReportListResponse extends BaseResponse {
    private List<BPReport> data;

    public List<BPReport> getData() {
        return data;
    }
}
