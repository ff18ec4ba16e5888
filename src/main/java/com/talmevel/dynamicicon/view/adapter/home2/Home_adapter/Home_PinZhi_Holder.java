/*
 * Binds a DxpzBean home item into two titles and an image. The constructor caches the views and
 * Context. bindHolder casts its argument and fills each view in a separate try block, so a failing
 * field falls back on its own: empty text for a title, the dengdai drawable for the image.
 * bindHolder1 is empty.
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

public class Home_PinZhi_Holder extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{
    private TextView home_pinzhi_title1;
    private TextView home_pinzhi_title2;
    private ImageView home_pinzhi_img;
    private Context context;

    public Home_PinZhi_Holder (View view) {
        super(view);
        home_pinzhi_title1 = view.findViewById(R.id.home_pinzhi_title1);
        home_pinzhi_title2 = view.findViewById(R.id.home_pinzhi_title2);
        home_pinzhi_img = view.findViewById(R.id.home_pinzhi_image);
        context = view.getContext();
    }

    @Override
    public void bindHolder(Object o) {
        // The cast sits outside the try blocks, so a wrong item type throws to the caller instead
        // of falling back.
        final shouye_netdata_info.DataBean.DxpzBean datas= (shouye_netdata_info.DataBean.DxpzBean) o;
        try {
            String commend_name = datas.getCommend_name();
            home_pinzhi_title1.setText(commend_name);
        } catch (Exception e) {
            home_pinzhi_title1.setText("");
        }
        try {
            String commend_desc = datas.getCommend_desc();
            home_pinzhi_title2.setText(commend_desc);
        } catch (Exception e) {
            home_pinzhi_title2.setText("");
        }
        try {
            String commend_url = datas.getCommend_pic();
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet(context, commend_url,home_pinzhi_img);
        } catch (Exception e) {
            // Set when getCommend_pic or ImageInitNet throws, for example on a null bean.
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitDrawable(context,R.mipmap.dengdai,home_pinzhi_img);
        }
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }



}
