// Stand-in for Baidu location (com.baidu.location): a location result, a fix or none (see LocationClient).
package com.baidu.location;

public class BDLocation {

    /** A fix from satellites (Baidu's code 61). */
    public static final int TypeGpsLocation = 61;
    /** No usable basis for a fix (Baidu's code 62). */
    public static final int TypeCriteriaException = 62;

    private final boolean fix;
    private final double latitude, longitude;

    /** No fix: latitude and longitude 0. */
    public BDLocation() {
        this(false, 0, 0);
    }

    BDLocation(boolean fix, double latitude, double longitude) {
        this.fix = fix;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return fix ? TypeGpsLocation : TypeCriteriaException;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
