/*
 * Returns a plain list of keyword strings as data, with no nested holder.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;

import java.util.List;

public class KnowledgeSearchKeywordResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
