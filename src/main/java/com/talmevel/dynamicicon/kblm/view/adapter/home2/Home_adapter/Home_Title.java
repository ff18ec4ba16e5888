/*
 * Holds a static header row: it only wraps the given view, and both bind methods ignore their
 * arguments.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter;

import android.view.View;

import java.util.List;

public class Home_Title extends TypeAbstarctViewHolder {




    public Home_Title(View view) {
        super(view);

    }

    @Override
    public void bindHolder1(List date1, List date2) {

    }

    @Override
    public void bindHolder(Object data) {

    }
}
