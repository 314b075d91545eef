/*
 * Holds the file path of one attached photo, which getFileMainPath reads back.
 */
package com.prilavo.kiwi_common.entity;

public class PhotoRecord {
    private String fileMainPath;

    public String getFileMainPath() {
        return fileMainPath;
    }
}
