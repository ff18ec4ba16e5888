/*
 * Base for the home list's view holders: each subclass wraps one row view and fills it through
 * bindHolder or bindHolder1.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class TypeAbstarctViewHolder extends RecyclerView.ViewHolder {

    public TypeAbstarctViewHolder(View view) {
        super(view);

    }


    public abstract void bindHolder1(List date1, List<?> date2);

    public abstract void bindHolder(Object data);

}
