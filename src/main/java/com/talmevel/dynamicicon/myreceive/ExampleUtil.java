package com.talmevel.dynamicicon.myreceive;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Helpers of the push message receiver.
 */
public class ExampleUtil {

    private static final String TAG = "ExampleUtil";

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The device IMEI, or imei (the fallback) when it cannot be read (no phone service, no
     * permission).
     */
    public static String getImei(Context context, String imei) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            if (deviceId != null) {
                imei = deviceId;
            }
        } catch (Exception e) {
            Log.e(TAG, "getImei: " + e.getMessage());
        }
        return imei;
    }
}
