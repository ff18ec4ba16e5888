/*
 * Binds a TsgBean home item into two titles and an image with no try blocks, so any null field
 * throws out of bindHolder to its caller. An empty string maps to empty text. The image loads from
 * the network only when the picture string contains "http" and otherwise shows the dengdai
 * placeholder. Home_Tese_Holder2 binds the same bean type to other view ids with per-field
 * catches.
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

public class Home_Tese_Holder1 extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{
    private TextView homeTsTitle1;
    private TextView homeTsTitle2;
    private ImageView homeTsImage;
    private final Context context;

    public Home_Tese_Holder1 (View view) {
        super(view);
        homeTsTitle1 = view.findViewById(R.id.home_ts_title1);
        homeTsTitle2 = view.findViewById(R.id.home_ts_title2);
        homeTsImage = view.findViewById(R.id.home_ts_image);
        context = view.getContext();
    }

    @Override
    public void bindHolder(Object o) {
        final shouye_netdata_info.DataBean.TsgBean datas= (shouye_netdata_info.DataBean.TsgBean) o;
        String commend_name = datas.getCommend_name();
        // isEmpty throws NullPointerException on a null value, so this holder needs non-null name,
        // description and picture strings.
        if(commend_name.isEmpty()){
            homeTsTitle1.setText("");
        }else {
            homeTsTitle1.setText(commend_name);
        }
        String commend_desc = datas.getCommend_desc();
        if(commend_desc.isEmpty()){
            homeTsTitle2.setText("");
        }else {
            homeTsTitle2.setText(commend_desc);
        }
        String commend_pic1 = datas.getCommend_pic();
        // This is a substring test: "img/a.jpg" gets the placeholder, while any value containing
        // "http" anywhere goes to ImageInitNet.
        if(commend_pic1.contains("http")){
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet(context, commend_pic1,homeTsImage);
        }else {
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitDrawable(context,R.mipmap.dengdai,homeTsImage);
        }
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }



}
