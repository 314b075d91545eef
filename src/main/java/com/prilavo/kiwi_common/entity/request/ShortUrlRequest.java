/*
 * Holds a single id, stored unchanged by its setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class ShortUrlRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
