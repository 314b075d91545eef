package com.prilavo.kiwi_common.entity;

/**
 * The prepay id from the WeChat unified order reply.
 */
public class PrepayIdInfo {
    private String prepay_id;

    public String getPrepay_id() {
        return prepay_id;
    }
}
