/*
 * Holds one cart row's views, found once by id in the constructor, so MyAdapter's binds can write
 * the quantity, goods name and price text directly.
 */
package com.talmevel.dynamicicon.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView delete, sys_num, sys_price,sys_sp;
    public LinearLayout layout;

    public MyViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout gives that id this view type. A mismatch throws
        // ClassCastException.
        delete = (TextView) itemView.findViewById(R.id.item_delete);
        sys_num = (TextView) itemView.findViewById(R.id.sys_num);
        sys_price = (TextView) itemView.findViewById(R.id.sys_price);
        sys_sp = (TextView) itemView.findViewById(R.id.sys_sp);
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
    }
}
