/*
 * One code-and-value pair from a drug's properties; both strings can only be read.
 */
package com.prilavo.kiwi_common.entity;

public class MedicationProperty {
    private String itemCode;
    private String itemValue;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemValue() {
        return itemValue;
    }
}
