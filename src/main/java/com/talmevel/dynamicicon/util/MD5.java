/*
 * Hashes text with MessageDigest and formats the 16-byte result as hex.
 */
package com.talmevel.dynamicicon.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as 32 lower-case hex digits.
 */
public class MD5 {

    public static String md5(String string) {
        try {
            // The text is encoded as UTF-8 first, so the same string gives the same digest
            // whatever the device's default charset.
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x always prints two digits.
                // For example, byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new RuntimeException(e);
        }
    }
}
