/*
 * Binds every DemoAdapter product row except position 2 from one fenlei_sp, the same way as
 * Home_item2_holder but with a single image and a taller block. The constructor sizes huodong_gao
 * from the window width, so the row's view must come from an Activity context. bindHolder picks
 * its text from the "shenfen12" preference.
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

public class Home_item3_holder extends TypeAbstarctViewHolder {
    private Context context;
    private LinearLayout huodong_gao;
    private ImageView hd3Img;
    private TextView hd3Name,hd3Price,kaidian;

    public Home_item3_holder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        huodong_gao = (LinearLayout) itemView.findViewById(R.id.huodong_gao);
        // Half the window width minus 20 dp in pixels: a 1080 px window gives 540 px less that
        // margin.
        int gao1 = (DisplayUtil.getWindowWidth((Activity) context) / 2) - DisplayUtil.dip2px(context,20.0F);
        ViewGroup.LayoutParams pns = huodong_gao.getLayoutParams();
        pns.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pns.height = gao1;
        huodong_gao.setLayoutParams(pns);
        hd3Img = (ImageView) itemView.findViewById(R.id.hd3_img);
        hd3Name = (TextView) itemView.findViewById(R.id.hd3_name);
        hd3Price = (TextView) itemView.findViewById(R.id.hd3_price);
        kaidian = (TextView) itemView.findViewById(R.id.kaidian);
    }



    @Override
    public void bindHolder(Object item) {
        fenlei_sp fenlei = (fenlei_sp) item;

        final String name =fenlei.getName();
        hd3Name.setText(name);
        String price = fenlei.getPrice();
        String shenfen12 = AppPreferences.getString(context,"shenfen12","0");
        String anname = fenlei.getAnname();
        // When "shenfen12" is "1", the price is blanked and the agent count is shown, e.g. 有5人代理.
        // Otherwise the price is shown with ¥, or blank for "0", and anname appears below it; in
        // that branch the price must not be null.
        if (shenfen12.equals("1")){
            String daili = ""+fenlei.getDaili_num();
            hd3Price.setText("");
            kaidian.setText("有"+daili+"人代理");
        }else {
            if (price.equals("0")) {
                hd3Price.setText("");
            } else {
                hd3Price.setText("¥" + price);
            }
            kaidian.setText(anname);
        }
        // img_list must hold at least one URL, because an empty or null list throws out of
        // onBindViewHolder. Only the first URL is shown.
        String url = fenlei.getImg_list().get(0);
        new BassImageUtil().ImageInitNet(context, url, hd3Img);
    }

    /**
     * Left empty; DemoAdapter binds this row only through bindHolder.
     */
    @Override
    public void bindHolder1(List data) {

    }
}
