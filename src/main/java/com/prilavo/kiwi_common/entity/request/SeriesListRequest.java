/*
 * Holds an int removePrefix, which stays 0 when never set.
 */
package com.prilavo.kiwi_common.entity.request;

public class SeriesListRequest {
    private int removePrefix;

    public void setRemovePrefix(int removePrefix) {
        this.removePrefix = removePrefix;
    }
}
