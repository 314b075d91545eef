package com.prilavo.kiwi_common.entity.request;

/** A photo sent as Base64 text; the server answers with the path it keeps it under. */
public class PhotoUploadRequest {
    private String userId;
    private String fileName;
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
