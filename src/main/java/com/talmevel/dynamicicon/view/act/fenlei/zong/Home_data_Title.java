/*
 * Empty holder whose bind methods do nothing; DemoAdapter uses it for filler rows and unrecognised
 * view types.
 */
package com.talmevel.dynamicicon.view.act.fenlei.zong;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class Home_data_Title extends TypeAbstarctViewHolder {
    private ImageView pinpai_top_img;
    public Home_data_Title(View itemView) {
        super(itemView);
    }
    public void bindHolder1(List item) {
    }
    @Override
    public void bindHolder(Object item) {

    }
}
