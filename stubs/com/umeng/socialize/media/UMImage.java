// Stand-in for Umeng share (com.umeng.socialize): an image to share (resource, url or bitmap); nothing is uploaded.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        QUALITY
    }

    public CompressStyle compressStyle;

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
