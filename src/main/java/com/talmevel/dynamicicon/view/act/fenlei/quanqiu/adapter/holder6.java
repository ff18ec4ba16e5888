/*
 * Holds an item view without binding any data to it; both bind methods leave the inflated layout
 * exactly as it was created.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter;

import android.content.Context;
import android.view.View;

import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.List;

public class holder6 extends TypeAbstarctViewHolder {
    private Context context;
    public holder6(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public void bindHolder(Object item) {

    }

    @Override
    public void bindHolder1(List list, List infos) {

    }
}
