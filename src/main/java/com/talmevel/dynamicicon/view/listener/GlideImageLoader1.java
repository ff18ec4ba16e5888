package com.talmevel.dynamicicon.view.listener;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talmevel.dynamicicon.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for the goods pictures of the detail screen: loads each path (a URL) with
 * Glide and shows the whole picture, scaled to fit the banner.
 */
public class GlideImageLoader1 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(path).placeholder(R.mipmap.dengdai).into(imageView);
    }
}
