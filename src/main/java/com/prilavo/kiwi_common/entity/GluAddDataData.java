/*
 * Wraps a single id string, which getId reads back.
 */
package com.prilavo.kiwi_common.entity;

public class GluAddDataData {
    private String id;

    public String getId() {
        return id;
    }
}
