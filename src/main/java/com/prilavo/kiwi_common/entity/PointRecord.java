package com.prilavo.kiwi_common.entity;

/** One change of the user's points: what it was for, how many points, when. */
public class PointRecord {
    private String title;
    private int coin;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public String getCreateTime() {
        return createTime;
    }
}
