/*
 * Pairs a question id with an answer string. The constructor fixes the id, and setValues replaces
 * the answer.
 */
package com.prilavo.kiwi_common.entity;

public class QuestionAnswer {
    private String quesId;
    private String values;

    public QuestionAnswer(String quesId, String values) {
        this.quesId = quesId;
        this.values = values;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
