/*
 * Holder for the header image row; all its work happens in the constructor and both bind methods
 * do nothing.
 */
package com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.util.DisplayUtil;

import java.util.List;

public class Home_item3_holder extends TypeAbstarctViewHolder {
    private Context context;
    private ImageView erji_img;

    public Home_item3_holder(View rootView, String img) {
        super(rootView);
        this.context = rootView.getContext();
        this.erji_img = (ImageView) rootView.findViewById(R.id.erji_img);
        // Height is five fourteenths of the window width with integer division, e.g. 1080 gives
        // 385 px; the width fills the parent.
        int windowWidth = DisplayUtil.getWindowWidth((Activity) context) * 5 / 14;
        ViewGroup.LayoutParams lp2 = erji_img.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = windowWidth;
        erji_img.setLayoutParams(lp2);
        // The URL is taken at creation, so a recycled header keeps its first image.
        new BassImageUtil().ImageInitNet(context, img, erji_img);
    }

    @Override
    public void bindHolder(Object item) {

    }

    @Override
    public void bindHolder1(List list) {

    }
}
