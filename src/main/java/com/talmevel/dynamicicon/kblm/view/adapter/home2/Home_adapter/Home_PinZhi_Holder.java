/*
 * Binds a GoodsBean item to two titles and an image: the name is split on "-" into the two titles,
 * and the image is loaded from the item's address.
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

public class Home_PinZhi_Holder extends TypeAbstarctViewHolder {

    private TextView home_pinzhi_title1;
    private TextView home_pinzhi_title2;
    private ImageView home_pinzhi_img;
    private Context context;

    public Home_PinZhi_Holder(View view) {
        super(view);
        home_pinzhi_title1 = (TextView) view.findViewById(R.id.home_pinzhi_title1);
        home_pinzhi_title2 = (TextView) view.findViewById(R.id.home_pinzhi_title2);
        home_pinzhi_img = (ImageView) view.findViewById(R.id.home_pinzhi_image);

        context = view.getContext();

    }

    @Override
    public void bindHolder1(List date1, List date2) {

    }

    @Override
    public void bindHolder(Object data) {
        // The cast is outside the try blocks, so a wrong item type propagates to the caller.
        mjk_home.DataBean.GoodsBean datas = (mjk_home.DataBean.GoodsBean) data;

        try {
            String[] name = datas.getName().split("-");
            home_pinzhi_title1.setText(name[0]);
            // A name without "-" makes this index throw, and the catch then clears both titles,
            // including the first one already set; "A-B-C" shows "A" and "B".
            home_pinzhi_title2.setText(name[1]);
        } catch (Exception e) {
            home_pinzhi_title1.setText("");
            home_pinzhi_title2.setText("");
        }

        try {
            String commend_url = datas.getImg();
            // If loading throws, the waiting placeholder drawable is shown.
            new BassImageUtil().ImageInitNet(context,commend_url,home_pinzhi_img);
        } catch (Exception e) {
            new BassImageUtil().ImageInitDrawable(context,R.mipmap.dengdai,home_pinzhi_img);
        }
    }
}
