/*
 * Binds a TsgBean home item into two titles and an image found by the home_tese ids. bindHolder
 * casts its argument and sets each view inside its own try block. A null bean or failing getter
 * therefore gives empty text or the dengdai placeholder for that view alone. Unlike
 * Home_Tese_Holder1, the picture string goes to ImageInitNet without an "http" check.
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

public class Home_Tese_Holder2 extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{
    private TextView homeTeseTitle1;
    private TextView homeTeseTitle2;
    private ImageView homeTeseImage;
    private final Context context;

    public Home_Tese_Holder2 (View view) {
        super(view);
        homeTeseTitle1 = view.findViewById(R.id.home_tese_title1);
        homeTeseTitle2 = view.findViewById(R.id.home_tese_title2);
        homeTeseImage = view.findViewById(R.id.home_tese_image);
        context = view.getContext();
    }

    @Override
    public void bindHolder(Object o) {
        // The cast is outside the try blocks, so a non-TsgBean item throws to the caller.
        final shouye_netdata_info.DataBean.TsgBean datas= (shouye_netdata_info.DataBean.TsgBean) o;
        try {
            String commend_name = datas.getCommend_name();
            homeTeseTitle1.setText(commend_name);
        } catch (Exception e) {
            homeTeseTitle1.setText("");
        }
        try {
            String commend_desc = datas.getCommend_desc();
            homeTeseTitle2.setText(commend_desc);
        } catch (Exception e) {
                homeTeseTitle2.setText("");
        }
        try {
            // Any value, including a non-http one, is passed on. The placeholder appears only when
            // an exception is thrown.
            String commend_pic1 = datas.getCommend_pic();
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet(context, commend_pic1,homeTeseImage);
        } catch (Exception e) {
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitDrawable(context,R.mipmap.dengdai,homeTeseImage);
        }
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }



}
