/*
 * Carries one BPReport as data, alongside the code and message handed to BaseResponse's
 * constructor; the no-argument form leaves data null until setData is called.
 */
package com.prilavo.kiwi_common.entity;

/**
 * 获取报告状态接口的响应
 */
public class ReportStatusResponse extends BaseResponse {
    private BPReport   data;

    public ReportStatusResponse() {
    }

    public ReportStatusResponse(int code, String msg, BPReport data) {
        super(code, msg);
        this.data = data;
    }

    public BPReport getData() {
        return data;
    }

    public void setData(BPReport data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ReportStatusResponse{" + "data=" + data + '}';
    }
}
