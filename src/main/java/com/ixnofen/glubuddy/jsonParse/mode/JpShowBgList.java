/*
 * Holds one measurement record as plain string fields, each with a getter and a setter. Nothing is
 * parsed or checked, so value stays text and recordDate keeps whatever format it was given.
 */
package com.ixnofen.glubuddy.jsonParse.mode;

/**
 * 一条测量记录 (bg/get, bg/list); showType and showSubType are the names shown for type and subtype.
 */
public class JpShowBgList {
    private String id;
    private String type;
    private String subtype;
    /**
     * Kept as text, so a caller must parse it before any numeric comparison.
     */
    private String value;
    private String symbol;
    private String recordDate;
    private String note;
    /**
     * Set on its own; nothing in this class keeps it in step with type, and the same holds for
     * showSubType with subtype.
     */
    private String showType;
    private String showSubType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getShowSubType() {
        return showSubType;
    }

    public void setShowSubType(String showSubType) {
        this.showSubType = showSubType;
    }
}
