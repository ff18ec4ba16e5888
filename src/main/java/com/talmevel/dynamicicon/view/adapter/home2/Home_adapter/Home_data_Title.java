/*
 * Shows a banner image and turns taps on it into navigation, all set up in the constructor. The
 * banner URL comes from the AppPreferences key "ad_code1" and loads via ImageInitNet2. The click
 * listener reads "ad_link1" at tap time and routes by marker to ShangPin_XiangQing or
 * ShangPin_YuLan. Both bind methods are empty, so rebinding never changes the banner.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;

import java.util.List;

public class Home_data_Title extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{
    private ImageView pinpai_top_img;
    public Home_data_Title (View view) {
        super(view);
        context = view.getContext();
        pinpai_top_img= view.findViewById(R.id.pinpai_top_img);
        try {
            // The default "666", an empty string and the literal "null" all fall back to the fixed
            // URL. Any other value is used as the URL as is.
            String ad_code1 = AppPreferences.getString(context, "ad_code1", "666");
            if(ad_code1.equals("666")||ad_code1.equals("")||ad_code1.equals("null")){
                BassImageUtil bassImageUtil = new BassImageUtil();
                bassImageUtil.ImageInitNet2(context, "http://www.store-b.example/statics/Mobile/zhuanmai/images/zhongqiu_fh01.jpg",pinpai_top_img);
            }else {
                BassImageUtil bassImageUtil = new BassImageUtil();
                bassImageUtil.ImageInitNet2(context, ad_code1,pinpai_top_img);
            }
        } catch (Exception e) {
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet2(context, "http://www.store-b.example/statics/Mobile/zhuanmai/images/zhongqiu_fh01.jpg",pinpai_top_img);
        }
        pinpai_top_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page that the saved ad link points to; failures after the lookup are ignored
                try {
                    String ad_link1 = AppPreferences.getString(context, "ad_link1", "666");
                    // Markers are tested in the order gid-, cid-, keywords=, adminid-, so a link
                    // holding both gid- and cid- opens the detail page. A link with none of them,
                    // including the default "666", does nothing.
                    if (ad_link1.contains("gid-")) {
                        try {
                            // Takes the text between "gid-" and the last ".html", so
                            // "/goods/gid-123.html" gives "123". Without ".html", lastIndexOf
                            // returns -1, substring throws, and the tap is ignored.
                            String substring = ad_link1.substring(ad_link1.indexOf("gid-") + 4,ad_link1.lastIndexOf(".html"));
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid",substring);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }else if (ad_link1.contains("cid-")){
                        try {
                            // Takes everything after "cid-", so a suffix such as ".html" stays in
                            // VALUE.
                            String substring = ad_link1.substring(ad_link1.indexOf("cid-") + 4);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY","cid");
                            intent.putExtra("VALUE", substring);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }else if (ad_link1.contains("keywords=")){
                        try {
                            // The offset 9 is the length of "keywords=". The rest of the link
                            // becomes VALUE without further parsing.
                            String substring = ad_link1.substring(ad_link1.indexOf("keywords=") + 9);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY","keywords");
                            intent.putExtra("VALUE", substring);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }else if (ad_link1.contains("adminid-")){
                        try {
                            // The offset 8 skips "adminid-", and the remainder goes out under KEY
                            // "adminid".
                            String substring = ad_link1.substring(ad_link1.indexOf("adminid-") + 8);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY","adminid");
                            intent.putExtra("VALUE", substring);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    // Only exceptions outside the inner try blocks reach this toast.
                    ToastUtils.show(context,"请稍候！");
                }
            }
        });
    }
    /**
     * Assigned first in the constructor because the image loads and the listener use it.
     */
    private final Context context;
    @Override
    public void bindHolder(Object o) {
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }



}
