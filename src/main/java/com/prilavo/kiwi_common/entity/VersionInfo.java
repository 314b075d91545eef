package com.prilavo.kiwi_common.entity;

public class VersionInfo {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
