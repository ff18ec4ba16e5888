/*
 * Shows an ItemTwo image at the full window width, with a height scaled to the image's own aspect
 * ratio. bindHolder records the item and starts a thread that fetches the bitmap through
 * DisplayUtil.returnBitmap only to read its size. It then posts the new layout size to the UI
 * thread, while Glide loads the displayed image on its own. Both the holder's context and the
 * view's context must be Activities, because bindHolder casts both of them.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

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
    /**
     * Height from the last completed measurement, in pixels.
     */
    int imgHeight;
    /**
     * Item most recently bound. Both bindHolder and the posted resize run on the UI thread, so
     * this comparison is enough to drop results that belong to an earlier bind.
     */
    private ItemTwo boundItem;
    //使用Glide加载图片，以及用子线程解析图片大小，然后主线程调整view高度
    public TypeTwoHolder( View itemView, final Context context) {

        super(itemView);
        this.context = context;
        avater = (ImageView) itemView.findViewById(R.id.avater);

    }
    @Override
    public void bindHolder(final ItemTwo item) {
        boundItem = item;

        //上下文
        final Activity activity = (Activity) avater.getContext();
        //图片宽度
        final int windowWidth = DisplayUtil.getWindowWidth((Activity) context);
        // Any failure while measuring, including a null bitmap, is swallowed, and the view keeps
        // its current size.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Bitmap bitmap = DisplayUtil.returnBitmap(item.img);
                    //原图片的宽高比例
                    final int bimtapW = bitmap.getWidth();
                    final int bimtapH = bitmap.getHeight();
                    // Layout parameters may only be changed on the UI thread, so the result is
                    // posted through the view's Activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled holder may already show another item, so a late result
                            // for the old item is discarded.
                            if (boundItem != item) {
                                return;
                            }
                            // For example, an 800x400 bitmap gives a ratio of 2.0, and on a
                            // 1080-pixel-wide window the height becomes 540.
                            float imgWH = (float) (bimtapW * 1.0 / bimtapH);
                            //得到图片在手机屏幕上宽占满，占多宽的百分比时的高度
                            imgHeight = (int) (windowWidth * 1.0 / imgWH);
                            ViewGroup.LayoutParams lp = avater.getLayoutParams();
                            lp.width = windowWidth;
                            lp.height = imgHeight;
                            avater.setLayoutParams(lp);


                        }
                    });
                } catch (Exception e) {
                }
            }

        }).start();


        // skipMemoryCache means each bind decodes again from the disk cache or the source.
        // RESOURCE keeps only the final decoded image on disk.
        Glide.with(context)
                .load(item.img)
                .placeholder(R.mipmap.dengdai)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(avater);
    }
}
