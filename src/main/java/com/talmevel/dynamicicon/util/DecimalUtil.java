package com.talmevel.dynamicicon.util;

import java.math.BigDecimal;

/**
 * Exact sums and products of decimal strings, e.g. mul("2.5", "2") is "5" and add("5", "3") is "8".
 */
public class DecimalUtil {

    public static String add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).stripTrailingZeros().toPlainString();
    }

    public static String mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).stripTrailingZeros().toPlainString();
    }
}
