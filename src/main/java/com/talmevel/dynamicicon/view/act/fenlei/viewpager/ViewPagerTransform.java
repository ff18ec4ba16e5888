/*
 * ViewPager that shrinks pages vertically and fades them as they move away from the centre, with
 * factors that never drop below 0.8. The constructor installs the transformer, keeps two pages
 * loaded on each side, and starts every newly added child at the minimum scale and alpha so it
 * appears reduced before its first transform.
 */
package com.talmevel.dynamicicon.view.act.fenlei.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerTransform extends ViewPager {

    private static final float MIN_ALPHA = 0.8f;
    private static final float MIN_SCALE = 0.8f;

    public ViewPagerTransform(Context context) {
        this(context,null);


    }

    public ViewPagerTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
            setPageTransformer(false, new ViewPagerTransform.DepthPageTransformer());
            setOffscreenPageLimit(2);
            setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    // A child starts at the minimum values so it is already shrunk when added,
                    // before transformPage runs for it.
                    child.setScaleY(MIN_SCALE);
                    child.setAlpha(MIN_ALPHA);
                }


                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });

    }
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void transformPage(View view, float position) {

            // Pages more than one width away stay at the minimum scale and alpha.
            if (position < -1) {
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            } else if (position <= 0) { // [-1,0]
                // Scale and alpha grow linearly from 0.8 at one page away to 1 at the centre:
                // position -0.5 gives 0.8 + 0.2 * 0.5 = 0.9.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else if (position <= 1) { // (0,1]
                // The right side uses the same formula, so the effect is symmetric: position 0.25
                // gives 0.8 + 0.2 * 0.75 = 0.95.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else { // (1,+Infinity]
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }

        }


    }
}
