package com.talmevel.dynamicicon.view.listener;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talmevel.dynamicicon.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for the ad banners: loads each path (a URL) with Glide, cropped to fill
 * the banner.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).placeholder(R.mipmap.dengdai).into(imageView);
    }
}
