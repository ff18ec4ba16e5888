/*
 * Abstract RecyclerView holder base; subclasses implement bindHolder for a single item and
 * bindHolder1 for a list.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tehui.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 多种ViewHolder抽象方法
 */
public abstract class TypeAbstarctViewHolder extends RecyclerView.ViewHolder {

    public TypeAbstarctViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindHolder(Object item);

    public abstract void bindHolder1(List item1);

}
