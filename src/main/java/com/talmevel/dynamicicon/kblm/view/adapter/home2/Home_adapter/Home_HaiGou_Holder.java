/*
 * Binds an mjk_home WordBean to a grid cell. The name is split on "-" into two title lines, and
 * the image is loaded through BassImageUtil. Each of the two steps catches its own failures, so a
 * bad name blanks both titles while the image still loads, and bindHolder1 does nothing.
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

public class Home_HaiGou_Holder extends TypeAbstarctViewHolder {
    public TextView home_haigou_title1,home_haigou_title2;
    public ImageView home_haigou_img;
    private final Context context;

    public Home_HaiGou_Holder( View itemView) {
        super(itemView);
        home_haigou_title1 = (TextView)itemView.findViewById(R.id.home_haigou_title1);
        home_haigou_title2 = (TextView)itemView.findViewById(R.id.home_haigou_title2);
        home_haigou_img = (ImageView)itemView.findViewById(R.id.home_haigou_image);
        context = itemView.getContext();
    }

    @Override

    public void bindHolder(Object item) {
        mjk_home.DataBean.WordBean haigouBean2=(mjk_home.DataBean.WordBean)item;
        String string;
        try {
            string = haigouBean2.getName();
            // For example, "Foo-Bar" gives "Foo" and "Bar", and "A-B-C" drops "C". With no "-", or
            // with a null name, name[1] or split throws, so both titles are cleared, including one
            // already set.
            String[] name = string.split("-");
            home_haigou_title1.setText(name[0]);
            home_haigou_title2.setText(name[1]);
        }catch (Exception e){
            home_haigou_title1.setText("");
            home_haigou_title2.setText("");
        }
        try {
            // A failure while loading the image is swallowed, and the view keeps whatever it
            // showed before.
            String commend_url = haigouBean2.getImg();
            new BassImageUtil().ImageInitNet(context, commend_url, home_haigou_img);
        }catch (Exception e){

        }

    }

    /**
     * Not used for this cell type, so it is left empty.
     */
    @Override
    public void bindHolder1(List banner, List hotData) {

    }
}
