/*
 * A BaseResponse whose nested data wraps only a list of QuestionItem, with no total count beside
 * it.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.QuestionItem;

import java.util.List;

public class QuestionListResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<QuestionItem> list;

        public List<QuestionItem> getList() {
            return list;
        }
    }
}
