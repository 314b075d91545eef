package com.prilavo.kiwi_common.entity;

/**
 * One entry of the share sheet: icon, label, the tag handed back on click, and the sheet line
 * (0 first, 1 second).
 */
public class ShareSheetItem {
    private int imageRes;
    private String title;
    private int tag;
    private int style;

    public ShareSheetItem(int imageRes, String title, int tag, int style) {
        this.imageRes = imageRes;
        this.title = title;
        this.tag = tag;
        this.style = style;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public int getStyle() {
        return style;
    }
}
