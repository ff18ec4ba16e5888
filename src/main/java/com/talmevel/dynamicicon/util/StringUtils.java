package com.talmevel.dynamicicon.util;

/**
 * String checks.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
