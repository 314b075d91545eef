/*
 * Names one alarm by id, owner userId and type. The setters store the values unchecked, and
 * nothing reads them back here.
 */
package com.prilavo.kiwi_common.entity.request;

public class AlarmItemRequest {
    private String id;
    private String userId;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
