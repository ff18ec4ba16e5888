package com.talmevel.dynamicicon.view.listener;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout of the app's lists; spanCount is the number of columns.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
