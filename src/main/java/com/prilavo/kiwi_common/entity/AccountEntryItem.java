/*
 * Holds one account-screen row: a display title, an int icon value and an entry type from the
 * nested enum. All three are set once by the constructor, because the class has no setters.
 */
package com.prilavo.kiwi_common.entity;

/**
 * One row of the account screen's entry lists.
 */
public class AccountEntryItem {

    /**
     * Each constant names one kind of row, so code can switch on getType() to tell rows apart
     * instead of comparing titles.
     */
    public enum ACCOUNT_ENTRY_TYPE {
        UNIT, ALARM, FAVORITE, HEALTH_ARCHIVE, HEALTH_INSPECT, MEDICATION_RECORD, LABORATORY_SHEET,
        PHYSICIAN_VISIT_RECORD, FEEDBACK_HELP, VERSION_UPDATE, CONTACT_US, APP_RATE, APP_SERIES,
        APP_SHARE, LANGUAGE_SWITCH
    }

    private String title;
    private int icon;
    private ACCOUNT_ENTRY_TYPE type;

    public AccountEntryItem(String title, int icon, ACCOUNT_ENTRY_TYPE type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public ACCOUNT_ENTRY_TYPE getType() {
        return type;
    }
}
