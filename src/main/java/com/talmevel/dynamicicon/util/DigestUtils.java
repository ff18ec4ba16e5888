package com.talmevel.dynamicicon.util;

/**
 * Digest helper of MD5Utils: md5(String) as 32 hex digits.
 */
public class DigestUtils {

    public static String md5(String data) {
        return MD5.md5(data);
    }
}
