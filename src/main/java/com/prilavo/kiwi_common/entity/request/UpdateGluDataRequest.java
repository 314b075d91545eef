/*
 * Carries the new values for one existing Glu record named by id. It has the same userId,
 * category, value, recordDate, label and note fields as GluAddDataRequest, each stored unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

public class UpdateGluDataRequest {
    private String id;
    private String userId;
    private int category;
    /**
     * As a float, value holds the nearest binary fraction, so 5.6 is kept as about 5.5999999.
     */
    private float value;
    private String recordDate;
    private String label;
    private String note;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
