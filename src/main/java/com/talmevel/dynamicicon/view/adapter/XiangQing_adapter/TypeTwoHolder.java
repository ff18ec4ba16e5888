/*
 * Binds an ItemTwo by loading its image into one ImageView through Glide while a separate thread
 * downloads the same image to learn its size. Once the size is known, the UI thread sets the view
 * to the window width with a height that keeps the image's aspect ratio, unless the holder has
 * since been bound to another item.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.DisplayUtil;

public class TypeTwoHolder extends TypeAbstarctViewHolder<ItemTwo> {
    private ImageView avater;
    private Context context;
    int imageHeight;
    private ItemTwo boundItem;

    public TypeTwoHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        avater = (ImageView) itemView.findViewById(R.id.avater);
    }

    @Override
    public void bindHolder(final ItemTwo item) {
        // Both casts require the item view to be inflated with an Activity context.
        final Activity activity = (Activity) avater.getContext();
        final int windowWidth = DisplayUtil.getWindowWidth((Activity) context);
        boundItem = item;
        //对每个url都进行处理
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure here, including a null bitmap, is swallowed and the view keeps
                    // its current size.
                    Bitmap mBitmap = DisplayUtil.returnBitmap(item.img);
                    final int width = mBitmap.getWidth();
                    final int height = mBitmap.getHeight();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Comparing with boundItem drops results for an item this recycled
                            // holder no longer shows.
                            if (boundItem != item) {
                                return;
                            }
                            // Example: an 800×400 image gives a ratio of 2.0, so a 1080-pixel
                            // window sets a 540-pixel height.
                            float trueRatio = (float) (width * 1.0 / height);
                            imageHeight = (int) (windowWidth * 1.0 / trueRatio);
                            ViewGroup.LayoutParams lp = avater.getLayoutParams();
                            lp.width = windowWidth;
                            lp.height = imageHeight;
                            avater.setLayoutParams(lp);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
        // Starts at once, independent of the sizing thread, and skips the memory cache on every
        // load.
        Glide.with(context)
                .load(item.img)
                .placeholder(R.mipmap.dengdai)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(avater);
    }
}
