/*
 * Holds the views of one cart row, looked up once by id from the inflated item layout so that
 * binding sets text without searching the view tree again.
 */
package com.talmevel.dynamicicon.kblm.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

public class MyViewHolder extends RecyclerView.ViewHolder {
	public TextView delete;
	public TextView sys_num;
	public TextView sys_price;
	public TextView sys_sp;
    public LinearLayout   layout;
 
    /**
     * Each lookup returns null if the layout has no view with that id.
     */
    public MyViewHolder(View itemView) {  
        super(itemView);  
        delete=(TextView) itemView.findViewById(R.id.item_delete);
        sys_num=(TextView) itemView.findViewById(R.id.sys_num);
        sys_price=(TextView) itemView.findViewById(R.id.sys_price);
        sys_sp=(TextView) itemView.findViewById(R.id.sys_sp);
        layout=  (LinearLayout) itemView.findViewById(R.id.item_layout);  
    } 
    
    
}
