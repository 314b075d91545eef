package com.prilavo.kiwi_common.entity;

/**
 * One entry of the share sheet: icon, label, the tag handed back on click, and the sheet line
 * (0 first, 1 second).
 */
public class ShareSheetItem {
    private int icon;
    private String title;
    private int tag;
    private int line;

    public ShareSheetItem(int icon, String title, int tag, int line) {
        this.icon = icon;
        this.title = title;
        this.tag = tag;
        this.line = line;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public int getLine() {
        return line;
    }
}
