/*
 * Holds a single packageName, stored unchanged by its setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class SeriesDetailPackageRequest {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
