package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the goods detail list; T is the Item class the row shows.
 */
public abstract class TypeAbstarctViewHolder<T> extends RecyclerView.ViewHolder {

    public TypeAbstarctViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindHolder(T t);
}
