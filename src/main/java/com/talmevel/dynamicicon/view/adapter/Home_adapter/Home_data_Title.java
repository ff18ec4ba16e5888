/*
 * A title row holder whose two bind methods do nothing, so the row shows only what its inflated
 * layout already contains.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * gv数据列表标题
 */
public class Home_data_Title extends TypeAbstarctViewHolder {

    private ImageView pinpai_top_img;

    public Home_data_Title(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }

    @Override
    public void bindHolder(Object data) {
    }
}
