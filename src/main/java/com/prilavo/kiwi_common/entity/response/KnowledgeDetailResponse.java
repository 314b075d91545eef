/*
 * Adds one KnowledgeDetailData as data to BaseResponse, read only through getData.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.KnowledgeDetailData;

public class KnowledgeDetailResponse extends BaseResponse {
    private KnowledgeDetailData data;

    public KnowledgeDetailData getData() {
        return data;
    }
}
