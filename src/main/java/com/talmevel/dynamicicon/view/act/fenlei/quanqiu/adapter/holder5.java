/*
 * Binds one fenlei_sp good into a card: its name, the first image of its image list, and either
 * its price with anname or, when the preference shenfen12 is "1", its agent count. The constructor
 * sizes the card's qq_gao block once, from the window width.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter;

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
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.List;

public class holder5 extends TypeAbstarctViewHolder {
    private Context context;
    private LinearLayout qq_gao;
    private ImageView qq4_img;
    private TextView qq4_name1,kaidian, qq4_price1;

    public holder5(View itemView) {
        super(itemView);
        context = itemView.getContext();
        qq_gao = (LinearLayout) itemView.findViewById(R.id.qq_gao);
        // Block height is half the window width minus 20 dp: for a 1080 px window where 20 dp is
        // 60 px, that is 540 - 60 = 480 px.
        int height = DisplayUtil.getWindowWidth((Activity) context) / 2;
        ViewGroup.LayoutParams lp2 = qq_gao.getLayoutParams();
        lp2.width = -1;
        lp2.height = height - DisplayUtil.dip2px(context, 20);
        qq_gao.setLayoutParams(lp2);

        qq4_name1 = (TextView) itemView.findViewById(R.id.qq4_name1);
        kaidian = (TextView) itemView.findViewById(R.id.kaidian);
        qq4_price1 = (TextView) itemView.findViewById(R.id.qq4_price1);
        qq4_img =  (ImageView) itemView.findViewById(R.id.qq4_img);

    }

    @Override
    public void bindHolder(Object item) {
        fenlei_sp sp = (fenlei_sp) item;
        String name =  sp.getName();
        qq4_name1.setText(name);
        String price = sp.getPrice();
        String shenfen = AppPreferences.getString(context, "shenfen12", "0");
        String anname = sp.getAnname();
        // A shenfen12 of "1" replaces the price with the agent count. Otherwise only the exact
        // string "0" blanks the price, whereas holder4 also checks 0.0 and 0.00.
        if(shenfen.equals("1")){
            String dailinum = "" + sp.getDaili_num();
            qq4_price1.setText("");
            kaidian.setText("有" +dailinum +"人代理");
        }else{
            if(price.equals("0")){
                qq4_price1.setText("");
            }else{
                qq4_price1.setText("¥"+price);
            }
            kaidian.setText(anname);
        }

        // The image list must hold at least one URL; only the first one is loaded.
        String imgUrl = sp.getImg_list().get(0);
        new BassImageUtil().ImageInitNet(context, imgUrl, qq4_img);

    }

    @Override
    public void bindHolder1(List list, List infos) {

    }
}
