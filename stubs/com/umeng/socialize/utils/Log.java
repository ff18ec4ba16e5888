// Stand-in for Umeng share (com.umeng.socialize): its log helper, writing to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

    public static void e(String msg) {
        android.util.Log.e("umengsocial", msg);
    }
}
