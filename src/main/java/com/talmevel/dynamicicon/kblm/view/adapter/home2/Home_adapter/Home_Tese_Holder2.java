/*
 * Binds a LikeBean item to two titles split from its name on "-" and an image loaded from its
 * address, catching failures per field.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.model.mjk_home;

import java.util.List;

public class Home_Tese_Holder2 extends TypeAbstarctViewHolder {


    private TextView home_tese_title1;
    private TextView home_tese_title2;
    private ImageView home_tese_image;


    private final Context context;


    public Home_Tese_Holder2(View view) {
        super(view);
        home_tese_title1 = (TextView) view.findViewById(R.id.home_tese_title1);
        home_tese_title2 = (TextView) view.findViewById(R.id.home_tese_title2);
        home_tese_image = (ImageView) view.findViewById(R.id.home_tese_image);
        context = view.getContext();

    }

    @Override
    public void bindHolder1(List date1, List date2) {

    }

    @Override
    public void bindHolder(Object data) {
        // The cast sits outside both try blocks, so a wrong item type reaches the caller.
        mjk_home.DataBean.LikeBean datas = (mjk_home.DataBean.LikeBean)data;
            try {
                String[] name = datas.getName().split("-");
                home_tese_title1.setText(name[0]);
                // If the name has no "-", this index throws and the catch clears both titles,
                // unlike Home_Tese_Holder1, which keeps the first part.
                home_tese_title2.setText(name[1]);
            } catch (Exception e) {
                home_tese_title1.setText("");
                home_tese_title2.setText("");
            }
            try {
                String commend_pic1 = datas.getImg();
           // Any address is passed to the network loader without a check; only an exception here
           // falls back to the waiting drawable.
           new BassImageUtil().ImageInitNet(context,commend_pic1,home_tese_image);
            } catch (Exception e) {
                new BassImageUtil().ImageInitDrawable(context,R.mipmap.dengdai,home_tese_image);
            }
    }
}
