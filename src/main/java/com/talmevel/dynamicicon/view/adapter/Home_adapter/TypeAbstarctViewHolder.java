/*
 * Base for home-list rows, which bind either one item through bindHolder or two lists through
 * bindHolder1.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class TypeAbstarctViewHolder extends RecyclerView.ViewHolder {

    public TypeAbstarctViewHolder(View itemView) {
        super(itemView);
    }


    public abstract void bindHolder(Object item) ;
    public abstract void bindHolder1(List hotList,List<?> pinpaiList) ;

}
