/*
 * Binds the product row at position 2 of DemoAdapter from one fenlei_sp. The constructor sets the
 * huodong_gao block's height from the window width. bindHolder fills the name, the price or the
 * agent count, and both images from the first image URL. The cast to Activity means the row's view
 * must come from an Activity context.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tehui.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.DisplayUtil;

import java.util.List;

public class Home_item2_holder extends TypeAbstarctViewHolder {
    private Context context;
    private LinearLayout huodong_gao;
    private ImageView hd2Img1,hd2Img2;
    private TextView hd2Name,hd2Price,kaidian;

    public Home_item2_holder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        huodong_gao = (LinearLayout) itemView.findViewById(R.id.huodong_gao);
        // The height is a quarter of the window width minus 15 dp in pixels: a 1080 px window
        // gives 270 px less that margin.
        int gao1 = (DisplayUtil.getWindowWidth((Activity) context) / 4) - DisplayUtil.dip2px(context,15.0F);
        ViewGroup.LayoutParams pns = huodong_gao.getLayoutParams();
        pns.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pns.height = gao1;
        huodong_gao.setLayoutParams(pns);
        hd2Img1 = (ImageView) itemView.findViewById(R.id.hd2_img1);
        hd2Img2 = (ImageView) itemView.findViewById(R.id.hd2_img2);
        hd2Name = (TextView) itemView.findViewById(R.id.hd2_name);
        hd2Price = (TextView) itemView.findViewById(R.id.hd2_price);
        kaidian = (TextView) itemView.findViewById(R.id.kaidian);
    }



    @Override
    public void bindHolder(Object item) {
        fenlei_sp fenlei = (fenlei_sp) item;

        final String name =fenlei.getName();
        hd2Name.setText(name);
        String price = fenlei.getPrice();
        // When the "shenfen12" preference (default "0") is "1", the price is blanked and the agent
        // count is shown, so a count of 5 reads 有5人代理. Any other value shows the price and anname.
        String shenfen12 = AppPreferences.getString(context,"shenfen12","0");
        String anname = fenlei.getAnname();
        if (shenfen12.equals("1")){
            String daili = ""+fenlei.getDaili_num();
            hd2Price.setText("");
            kaidian.setText("有"+daili+"人代理");
        }else {
            // This branch calls equals on the price, so the price must not be null; "0" shows a
            // blank, and anything else is shown after ¥.
            if (price.equals("0")) {
                hd2Price.setText("");
            } else {
                hd2Price.setText("¥" + price);
            }
            kaidian.setText(anname);
        }
        // img_list must hold at least one URL, because nothing here catches the exception a null
        // or empty list throws. The first URL is loaded into both images.
        String url = fenlei.getImg_list().get(0);
        new BassImageUtil().ImageInitNet(context, url, hd2Img1);
        new BassImageUtil().ImageInitNet(context, url, hd2Img2);
    }

    /**
     * Left empty; DemoAdapter binds this row only through bindHolder.
     */
    @Override
    public void bindHolder1(List data) {

    }
}
