// Stand-in for youth banner (com.youth.banner): the loader Banner hands each image to.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path is one entry of the list given to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
