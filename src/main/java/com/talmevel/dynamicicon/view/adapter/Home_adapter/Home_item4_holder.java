/*
 * Fills a single product row from a shouye_like_info.DataBean: its image, name, a label and the
 * price. The constructor reads the user role from preferences once, and bindHolder uses it to
 * decide whether the label shows the agent count and whether the price shows. Each of the four
 * fields sits in its own try, so one bad field falls back alone while the others still bind.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.shouye_like_info;

import java.util.List;

public class Home_item4_holder extends TypeAbstarctViewHolder{

    private final Context context;
    /**
     * Role flag from preference shenfen12, defaulting to "0". It is read only at construction, so
     * a holder keeps the value it was created with.
     */
    private final String shenfen;
    protected ImageView homeLikeImg;
    protected TextView homeLikeShangpinName;
    protected TextView homeLikeMoney;
    protected TextView homeLikeKaidian1;

    public Home_item4_holder(View itemView) {
        super(itemView);
        homeLikeImg = (ImageView) itemView.findViewById(R.id.home_like_img);
        homeLikeShangpinName = (TextView) itemView.findViewById(R.id.home_like_shangpin_name);
        homeLikeMoney = (TextView) itemView.findViewById(R.id.home_like_money);
        homeLikeKaidian1 = (TextView) itemView.findViewById(R.id.home_like_kaidian1);
        context = itemView.getContext();
        shenfen = AppPreferences.getString(context, "shenfen12","0");
    }

    @Override
    public void bindHolder(Object item) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            // An item that is not a DataBean fails this cast and goes to the outer catch. A null
            // item passes the cast, and each inner catch then applies its own fallback.
            shouye_like_info.DataBean data = (shouye_like_info.DataBean)item;
            try{
                String goods_img = data.getGoods_img();
                bassImageUtil.ImageInitNet(context,goods_img,homeLikeImg);
            }catch (Exception e){
                bassImageUtil.ImageInitDrawable(context,R.mipmap.ic_launcher,homeLikeImg);
            }
            try{
                String goods_name = data.getGoods_name();
                homeLikeShangpinName.setText(goods_name);
            }catch (Exception e){
                homeLikeShangpinName.setText("欣缘木子OL风五分袖拼色女裙欧美时尚修身连衣裙9010282黑白色");
            }
            try{
                String anname = data.get_daili().getAnname();
                // Role "1" shows the agent count, so 12 gives 有12人代理, and saves that text under
                // dailinum1. Every bind overwrites it, so it ends up holding the text of the last
                // row bound.
                if (shenfen.equals("1")) {
                    String dailinum = "有" + data.get_daili().getDailinum() + "人代理";
                    AppPreferences.putString(context, "dailinum1",dailinum);
                    homeLikeKaidian1.setText(dailinum);
                } else {

                    homeLikeKaidian1.setText(anname);
                }
            }catch (Exception e){
                homeLikeKaidian1.setText("立即购买");
            }
            try{
                String price = data.get_daili().getActivity_price() + "";
                data.get_daili().getAnname();
                // The price appears only for roles other than "1" and only when it is neither "0"
                // nor "null"; a price of 25 shows as ¥25.
                if (!shenfen.equals("1") && !price.equals("0") && !price.equals("null")) {
                    homeLikeMoney.setText("¥" + price);
                } else {
                    homeLikeMoney.setText("");
                }

            }catch (Exception e){
                homeLikeMoney.setText("");
            }

        }catch (Exception e){
            bassImageUtil.ImageInitDrawable(context,R.mipmap.ic_launcher,homeLikeImg);
            homeLikeShangpinName.setText("");
            homeLikeKaidian1.setText("立即购买");
            homeLikeMoney.setText("");
        }
    }

    @Override
    public void bindHolder1(List hotList, List pinpaiList) {

    }


}
