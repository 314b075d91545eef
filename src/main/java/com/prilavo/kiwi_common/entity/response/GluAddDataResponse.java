/*
 * Adds a GluAddDataData object as data to BaseResponse, exposed only through getData.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.GluAddDataData;

public class GluAddDataResponse extends BaseResponse {
    private GluAddDataData data;

    public GluAddDataData getData() {
        return data;
    }
}
