package com.talmevel.dynamicicon.kblm.view.listener;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical or horizontal list layout of the kblm home list (HomeFragment).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
