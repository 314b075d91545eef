/*
 * Describes one selectable label with a code, a display value and a type. Its int checked value
 * can be changed in place with setChecked, so a list of labels can hold selection state.
 */
package com.prilavo.kiwi_common.entity;

public class BPDataRemark {
    private String code;
    private String value;
    private String type;
    private int checked;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
