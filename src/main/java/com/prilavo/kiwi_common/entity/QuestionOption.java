package com.prilavo.kiwi_common.entity;

public class QuestionOption {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
