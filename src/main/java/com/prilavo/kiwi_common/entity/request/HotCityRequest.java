/*
 * Holds one int limit, which stays 0 when never set.
 */
package com.prilavo.kiwi_common.entity.request;

public class HotCityRequest {
    private int limit;

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
