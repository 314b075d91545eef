/*
 * A BaseResponse whose data is one QuestionItem, returned by getData as stored.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.QuestionItem;

public class QuestionItemResponse extends BaseResponse {
    private QuestionItem data;

    public QuestionItem getData() {
        return data;
    }
}
