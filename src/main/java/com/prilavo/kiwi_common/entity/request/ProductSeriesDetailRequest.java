/*
 * Holds a single seriesId, stored unchanged by its setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class ProductSeriesDetailRequest {
    private String seriesId;

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
