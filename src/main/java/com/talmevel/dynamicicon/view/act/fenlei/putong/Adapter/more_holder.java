/*
 * Footer tile used at the end of the horizontal lists, sized from the window width with a
 * caller-chosen extra height; it binds no data.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.List;

/**
 * 更多
 */

public class more_holder extends TypeAbstarctViewHolder {

    private  LinearLayout kuan;
    private  ImageView img;

    public more_holder(View itemView,int hei) {
        super(itemView);
        kuan = (LinearLayout) itemView.findViewById(R.id.kuan);
        img = (ImageView) itemView.findViewById(R.id.img);

        // Tile width is (windowWidth - dip2px(40)) / 3, and its height adds dip2px(hei) to that
        // width. reXiao_Heng_Adapter passes 20 and tuijian_Heng_more_Adapter passes 60.
        int windowWidth = DisplayUtil.getWindowWidth((Activity)itemView.getContext());
        int dip2px = DisplayUtil.dip2px(itemView.getContext(), 40);
        int i = windowWidth - dip2px;
        // For example, if windowWidth minus the 40 dp margin is 960 px, the tile is 320 px wide
        // and the image below is a 160 px square.
        int i1 = i / 3;
        ViewGroup.LayoutParams i2 = kuan.getLayoutParams();
        i2.width=i1;
        i2.height=i1+DisplayUtil.dip2px(itemView.getContext(), hei);
        kuan.setLayoutParams(i2);
//        图片
        ViewGroup.LayoutParams i4 = img.getLayoutParams();
        i4.width=i1/2;
        i4.height=i1/2;
        img.setLayoutParams(i4);
    }

    @Override
    public void bindHolder(Object data) {
    }

    @Override
    public void bindHolder1(List renqi1, List xinpin) {

    }
}
