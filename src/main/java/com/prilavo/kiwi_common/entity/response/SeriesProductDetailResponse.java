/*
 * A BaseResponse whose data is one SeriesProductDetail, returned by getData as stored.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.SeriesProductDetail;

public class SeriesProductDetailResponse extends BaseResponse {
    private SeriesProductDetail data;

    public SeriesProductDetail getData() {
        return data;
    }
}
