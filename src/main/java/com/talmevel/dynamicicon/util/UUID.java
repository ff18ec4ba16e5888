package com.talmevel.dynamicicon.util;

/**
 * A fresh random id: the MD5 of a random UUID.
 */
public class UUID {

    public static String getMD5OfUUID() {
        return MD5.md5(java.util.UUID.randomUUID().toString());
    }
}
