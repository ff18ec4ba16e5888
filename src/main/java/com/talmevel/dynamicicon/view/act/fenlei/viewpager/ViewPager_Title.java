/*
 * ViewPager that keeps two pages on each side of the current one loaded.
 */
package com.talmevel.dynamicicon.view.act.fenlei.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPager_Title extends ViewPager {
    public ViewPager_Title(Context context) {
        this(context, null);
    }

    public ViewPager_Title(Context context, AttributeSet attrs) {
        super(context, attrs);
            setOffscreenPageLimit(2);
    }
}
