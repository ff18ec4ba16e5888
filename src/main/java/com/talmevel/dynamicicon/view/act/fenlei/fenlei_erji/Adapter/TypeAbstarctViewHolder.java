/*
 * Base for the three row holders, declaring bindHolder to fill a row from one item and bindHolder1
 * for a list.
 */
package com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class TypeAbstarctViewHolder extends RecyclerView.ViewHolder {

    public TypeAbstarctViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindHolder(Object item);

    public abstract void bindHolder1(List list);
}
