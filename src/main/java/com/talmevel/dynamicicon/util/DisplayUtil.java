/*
 * Converts dp to whole pixels using the display density, and reads the pixel width and height of
 * an activity's default display. It also downloads an image over HTTP and decodes it into a
 * Bitmap.
 */
package com.talmevel.dynamicicon.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Screen sizes, dp to px, and a blocking image download.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on each call, so the result follows the current display
        // size and orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Downloads the image at url and decodes it; call it off the main thread. Null if it cannot be read. */
    public static Bitmap returnBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for bytes that are not an image, so the result can be null
            // even when the download succeeds.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // A connection or read error is printed and swallowed; the method then falls through
            // and returns null.
            e.printStackTrace();
        }
        return bitmap;
    }
}
