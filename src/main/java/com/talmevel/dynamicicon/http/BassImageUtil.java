package com.talmevel.dynamicicon.http;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading on Glide.
 */
public class BassImageUtil {

    /** Network image, cached. */
    public void ImageInitNet(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Network image that changes on the server (ads): not cached. */
    public void ImageInitNet2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /** Image from a resource id. */
    public void ImageInitDrawable(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** Network image cropped to fill, with corners rounded by radius px (0: square corners). */
    public void ImageInitCirBead(Context context, String url, ImageView imageView, int radius) {
        RequestOptions options = radius > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().centerCrop();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** Network image cropped to a circle. */
    public void ImageInitCircular(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
