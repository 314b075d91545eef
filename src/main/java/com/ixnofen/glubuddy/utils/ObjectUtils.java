package com.ixnofen.glubuddy.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 对象判空工具类：ixnofen.com.utils.ObjectUtils, plus the array helper this app uses.
 */
public class ObjectUtils extends ixnofen.com.utils.ObjectUtils {

    /**
     * A new modifiable list holding the array's items in order; empty for null.
     */
    public static List<String> arraysToList(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(array));
    }
}
