/*
 * Binds a LikeBean item to two titles and an image, splitting the name on "-" and loading the
 * image only when its address looks like a web address. It guards with length and content checks
 * rather than catching exceptions.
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

public class Home_Tese_Holder1 extends TypeAbstarctViewHolder {


    private TextView home_ts_title1;
    private TextView home_ts_title2;
    private ImageView home_ts_image;

    private final Context context;


    public Home_Tese_Holder1(View view) {
        super(view);
        home_ts_title1 = (TextView) view.findViewById(R.id.home_ts_title1);
        home_ts_title2 = (TextView) view.findViewById(R.id.home_ts_title2);
        home_ts_image = (ImageView) view.findViewById(R.id.home_ts_image);


        context = view.getContext();

    }

    @Override
    public void bindHolder1(List date1, List date2) {

    }

    @Override
    public void bindHolder(Object data) {
        // A wrong item type throws from this cast to the caller.
        mjk_home.DataBean.LikeBean datas = (mjk_home.DataBean.LikeBean) data;

        String commend_name = datas.getName();
        String[] name = commend_name.split("-");
        // Only an empty name clears the titles. A name without "-" leaves the second title empty,
        // and a null name or image is not caught here.
        if (commend_name.isEmpty()) {
            home_ts_title1.setText("");
            home_ts_title2.setText("");
        } else {
            // For "A-B-C" the titles are "A" and "B"; split drops trailing empty parts, so "A-"
            // gives "A" and an empty second title.
            home_ts_title1.setText(name.length > 0 ? name[0] : "");
            home_ts_title2.setText(name.length > 1 ? name[1] : "");
        }
        String commend_pic1 = datas.getImg();
        // Any address without "http", including an empty one, gets the waiting placeholder
        // drawable.
        if (commend_pic1.contains("http")) {

            new BassImageUtil().ImageInitNet(context,commend_pic1, home_ts_image);
        } else {
            new BassImageUtil().ImageInitDrawable(context,R.mipmap.dengdai,home_ts_image);
        }
    }
}
