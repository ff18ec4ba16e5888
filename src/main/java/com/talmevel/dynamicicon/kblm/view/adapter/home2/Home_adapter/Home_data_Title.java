/*
 * Shows a banner image and, on tap, opens a product or listing screen chosen from a stored link.
 * Both the image address and the link come from saved preferences: the image is read once in the
 * constructor, and the link on each tap. The bind methods do nothing, so a reused holder keeps the
 * banner it loaded when it was created.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.List;

public class Home_data_Title extends TypeAbstarctViewHolder {


    private final Context context;
    private ImageView pinpai_top_img;

    public Home_data_Title(View view) {
        super(view);
        context = view.getContext();
        pinpai_top_img = (ImageView) view.findViewById(R.id.pinpai_top_img);

        try {
            String put = AppPreferences.getString(context,"ad_code1","666");
            // The default "666", an empty value or the text "null" all mean no stored banner, so a
            // fixed default address is loaded; any exception does the same.
            if (put.equals("666")||put.equals("")||put.equals("null")){

                new BassImageUtil().ImageInitNet2(context,"http://shop.example/statics/Mobile/zhuanmai/images/zhongqiu_fh01.jpg",pinpai_top_img);
            }else {
                new BassImageUtil().ImageInitNet2(context,put,pinpai_top_img);
            }
        } catch (Exception e) {
            new BassImageUtil().ImageInitNet2(context,"http://shop.example/statics/Mobile/zhuanmai/images/zhongqiu_fh01.jpg",pinpai_top_img);
        }

        pinpai_top_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Read at tap time, so a link saved after the holder was built still applies.
                    // Markers are tested in the order gid-, cid-, keywords=, adminid-, and a link
                    // with none of them, such as the default "666", does nothing.
                    String kvelue = AppPreferences.getString(context,"ad_link1","666");
                    //gid
                    if (kvelue.contains("gid-")) {
                        try {
                            // Takes the text between "gid-" and the last ".html", so
                            // "goods/gid-123.html" gives "123". Without ".html" the end index is
                            // -1, substring throws, and the tap is silently ignored.
                            kvelue = kvelue.substring(kvelue.indexOf("gid-") + 4, kvelue.lastIndexOf(".html"));
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", kvelue);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }

                        //cid
                    } else if (kvelue.contains("cid-")) {
                        try {
                            // Everything after the marker becomes the value, so "list/cid-45"
                            // gives "45"; the listing screen gets the marker name under KEY.
                            kvelue = kvelue.substring(kvelue.indexOf("cid-") + 4);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", kvelue);
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }

                        //keywords
                    } else if (kvelue.contains("keywords=")) {

                        try {
                            // Offset 9 is the length of "keywords=", and the 8 below is the length
                            // of "adminid-".
                            kvelue = kvelue.substring(kvelue.indexOf("keywords=") + 9);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "keywords");
                            intent.putExtra("VALUE", kvelue);
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                        //adminid
                    } else if (kvelue.contains("adminid-")) {
                        try {
                            kvelue = kvelue.substring(kvelue.indexOf("adminid-") + 8);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", kvelue);
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {
                    // Only failures outside the inner try blocks, such as reading the link, reach
                    // here and show a short wait message.
                    ToastUtils.show(context, "请稍候！");

                }
            }
        });
    }

    @Override
    public void bindHolder1(List date1, List date2) {

    }

    @Override
    public void bindHolder(Object data) {

    }
}
