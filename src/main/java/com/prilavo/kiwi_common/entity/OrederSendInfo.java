/*
 * Bundles the nine order parameters as strings, all set once by the constructor. The class has no
 * getters, so the values can only be read by reflection, for instance by a serializer.
 */
package com.prilavo.kiwi_common.entity;

/**
 * The parameters of a WeChat unified order, in the order the order call gives them.
 */
public class OrederSendInfo {
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String body;
    private String out_trade_no;
    /**
     * A string, not a number, so the caller formats the amount; the constructor does no check on
     * it.
     */
    private String total_fee;
    private String spbill_create_ip;
    private String notify_url;
    private String trade_type;

    /**
     * Arguments are taken in field order. Because every argument is a string, two swapped
     * arguments still compile.
     */
    public OrederSendInfo(String appid, String mch_id, String nonce_str, String body, String out_trade_no,
                          String total_fee, String spbill_create_ip, String notify_url, String trade_type) {
        this.appid = appid;
        this.mch_id = mch_id;
        this.nonce_str = nonce_str;
        this.body = body;
        this.out_trade_no = out_trade_no;
        this.total_fee = total_fee;
        this.spbill_create_ip = spbill_create_ip;
        this.notify_url = notify_url;
        this.trade_type = trade_type;
    }
}
