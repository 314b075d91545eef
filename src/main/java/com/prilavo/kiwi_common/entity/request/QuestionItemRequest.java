/*
 * Names one question by srhId and quesId with its values string, the same three fields
 * AddQuestionAnswerRequest carries next to its userId.
 */
package com.prilavo.kiwi_common.entity.request;

public class QuestionItemRequest {
    private String srhId;
    private String quesId;
    private String values;

    public void setSrhId(String srhId) {
        this.srhId = srhId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
