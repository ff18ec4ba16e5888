// Stand-in for Baidu location (com.baidu.location): a location result; there is no location service here, so never a fix.
package com.baidu.location;

public class BDLocation {

    /** No usable basis for a fix (Baidu's code 62). */
    public static final int TypeCriteriaException = 62;

    public int getLocType() {
        return TypeCriteriaException;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
