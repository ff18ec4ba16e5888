/*
 * A holder with no bound data: both bind methods are empty, so the row shows only what its
 * inflated layout holds.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.view.View;

import java.util.List;

public class Home_Title extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{

    public Home_Title (View view) {
        super(view);
    }

    @Override
    public void bindHolder(Object o) {
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }



}
