/*
 * Carries single-question fields srhId, quesId and values alongside a list of QuestionAnswer
 * entries for one userId. Each setter stores its argument unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

import com.prilavo.kiwi_common.entity.QuestionAnswer;

import java.util.List;

public class AddQuestionAnswerRequest {
    private String userId;
    private String srhId;
    private String quesId;
    private String values;
    private List<QuestionAnswer> answers;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSrhId(String srhId) {
        this.srhId = srhId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setValues(String values) {
        this.values = values;
    }

    /**
     * Stores the caller's list reference itself, not a copy.
     */
    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
    }
}
