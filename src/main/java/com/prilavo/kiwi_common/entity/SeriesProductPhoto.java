/*
 * Holds the file path of one product photo, which getFileMainPath reads back.
 */
package com.prilavo.kiwi_common.entity;

public class SeriesProductPhoto {
    private String fileMainPath;

    public String getFileMainPath() {
        return fileMainPath;
    }
}
