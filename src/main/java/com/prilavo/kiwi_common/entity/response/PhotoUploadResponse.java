/*
 * A BaseResponse whose data is one PhotoRecord, returned by getData as stored.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.PhotoRecord;

public class PhotoUploadResponse extends BaseResponse {
    private PhotoRecord data;

    public PhotoRecord getData() {
        return data;
    }
}
