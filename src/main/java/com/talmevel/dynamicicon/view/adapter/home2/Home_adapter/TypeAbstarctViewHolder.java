/*
 * Base RecyclerView holder declaring two bind hooks: bindHolder for a single item object and
 * bindHolder1 for a pair of lists. Every concrete subclass must implement both, even as empty
 * methods.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class TypeAbstarctViewHolder extends RecyclerView.ViewHolder{

    public TypeAbstarctViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void bindHolder(Object o);
    public abstract void bindHolder1(List data, List<?> data1);
}
