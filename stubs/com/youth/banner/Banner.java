// Stand-in for youth banner (com.youth.banner): a ViewPager of images shown through the ImageLoader, turned on a timer; taps go to the OnBannerListener.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator style and gravity are not drawn; titles, when given, show in a strip at the bottom.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final TextView titleView;
    private final List<Object> images = new ArrayList<>();
    private final List<Object> titles = new ArrayList<>();
    private final Handler handler = new Handler();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x44000000);
        titleView.setPadding(20, 8, 20, 8);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerTitles(List<?> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * The style is ignored, so titles show whenever setBannerTitles gave some, whereas the
     * library's Banner shows titles only with one of its title styles.
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Shows the images from the first one and, with more than one, starts turning pages. */
    public Banner start() {
        viewPager.setAdapter(new ImagePagerAdapter());
        // With more than one image the pages run on "endlessly": page p shows image p % size.
        viewPager.setCurrentItem(images.size() > 1 ? images.size() * 1000 : 0, false);
        showTitle(viewPager.getCurrentItem());
        started = true;
        play();
        return this;
    }

    private void play() {
        handler.removeCallbacks(turnPage);
        if (started && autoPlay && images.size() > 1) {
            handler.postDelayed(turnPage, delayTime);
        }
    }

    private void showTitle(int position) {
        if (titles.isEmpty() || images.isEmpty()) {
            titleView.setVisibility(GONE);
            return;
        }
        int index = position % images.size();
        // A title list shorter than the image list leaves the strip empty for the extra images
        // here, whereas the library's Banner throws when the two counts differ.
        titleView.setText(index < titles.size() ? String.valueOf(titles.get(index)) : "");
        titleView.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size() > 1 ? Integer.MAX_VALUE : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % images.size();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(index), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(index);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
