package com.prilavo.kiwi_common.entity;

import java.util.List;

public class QuestionItem {
    private String id;
    private String title;
    private String quesType;
    private int quesNo;
    private int orderNum;
    private int totalQues;
    private String inputType;
    private List<QuestionOption> optionList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuesType() {
        return quesType;
    }

    public int getQuesNo() {
        return quesNo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public String getInputType() {
        return inputType;
    }

    public List<QuestionOption> getOptionList() {
        return optionList;
    }
}
