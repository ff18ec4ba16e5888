/*
 * Binds one HaigouBean item from the home feed into a row with two titles and a network image. The
 * constructor looks up the three views once and keeps the view's Context. bindHolder casts its
 * argument, then fills each view in its own try block, so a failure in one field still lets the
 * others bind. bindHolder1 is left empty.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.shouye_netdata_info;

import java.util.List;

public class Home_HaiGou_Holder extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{
    public TextView home_haigou_title1;
    public TextView home_haigou_title2;
    public ImageView home_haigou_img;
    private final Context context;

    public Home_HaiGou_Holder (View view) {
        super(view);
        home_haigou_title1 = view.findViewById(R.id.home_haigou_title1);
        home_haigou_title2 = view.findViewById(R.id.home_haigou_title2);
        home_haigou_img = view.findViewById(R.id.home_haigou_image);
        context = view.getContext();
    }

    @Override
    public void bindHolder(Object o) {
        // The cast is outside every try block, so if the adapter passes any other bean type, the
        // ClassCastException goes straight to the caller.
        final shouye_netdata_info.DataBean.HaigouBean datas= (shouye_netdata_info.DataBean.HaigouBean) o;
        try {
            String commend_name = datas.getCommend_name();
            home_haigou_title1.setText(commend_name);
        } catch (Exception e) {
            home_haigou_title1.setText("");
        }
        try {
            String commend_desc = datas.getCommend_desc();
            home_haigou_title2.setText(commend_desc);
        } catch (Exception e) {
            home_haigou_title2.setText("");
        }
        // Unlike the text fields, an exception here sets nothing, so the ImageView keeps whatever
        // it showed before this bind.
        try {
            String commend_url = datas.getCommend_pic();
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet(context, commend_url,home_haigou_img);
        } catch (Exception e) {
        }
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }



}
