/*
 * Adds one AssaySheetRecord as data to BaseResponse. Nothing here assigns it, so getData is null
 * unless the field is filled reflectively.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.AssaySheetRecord;
import com.prilavo.kiwi_common.entity.BaseResponse;

public class AssaySheetDetailResponse extends BaseResponse {
    private AssaySheetRecord data;

    public AssaySheetRecord getData() {
        return data;
    }
}
