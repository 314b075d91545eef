/*
 * Holds five float bands, low through high. It has the same shape as GluIndexMealAfter but is a
 * separate type; nothing here checks how the five values relate.
 */
package com.prilavo.kiwi_common.entity;

public class GluIndexMealBefore {
    private float low;
    private float lowNormal;
    private float normal;
    private float highNormal;
    private float high;

    public float getLow() {
        return low;
    }

    public float getLowNormal() {
        return lowNormal;
    }

    public float getNormal() {
        return normal;
    }

    public float getHighNormal() {
        return highNormal;
    }

    public float getHigh() {
        return high;
    }
}
