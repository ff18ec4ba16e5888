/*
 * Binds a PinpaiBean shop entry: shop name, a buyer-count line, a logo and up to three goods
 * images. The constructor caches the views. bindHolder fills each view in its own try block, so a
 * missing value or a short goods list falls back view by view. Goods 0, 1 and 2 go to haiGouIv2,
 * haiGouIv3 and haiGouIv1 in that order, each loaded through ImageInitCirBead with 0 as the last
 * argument.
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

public class Home_Pinpai_Holder extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{

    private ImageView pinpai_top_img;
    private BassImageUtil bassImageUtil;
    private final Context context;
    private ImageView haiGouIvLogo;
    private TextView haiGouTv1;
    private TextView haiGouTv2;
    private ImageView haiGouIv2;
    private ImageView haiGouIv3;
    private ImageView haiGouIv1;

    public Home_Pinpai_Holder (View view) {
        super(view);
        haiGouIvLogo = view.findViewById(R.id.haigou_ivLogo);
        haiGouIv1 = view.findViewById(R.id.haigou_iv1);
        haiGouIv2 = view.findViewById(R.id.haigou_iv2);
        haiGouIv3 = view.findViewById(R.id.haigou_iv3);
        haiGouTv1 = view.findViewById(R.id.haigou_tv1);
        haiGouTv2 = view.findViewById(R.id.haigou_tv2);
        context = view.getContext();
    }

    @Override
    public void bindHolder(Object o) {
        // Created before the try blocks because every image branch and placeholder fallback below
        // uses it.
        bassImageUtil = new BassImageUtil();

        final shouye_netdata_info.DataBean.PinpaiBean datas= (shouye_netdata_info.DataBean.PinpaiBean) o;
        try {
            String shopname = datas.getShopname();
            haiGouTv1.setText(shopname);
        } catch (Exception e) {
            haiGouTv1.setText("");
        }
        try {
            String user_number = datas.getUser_number();
            // A null count prints as "已有null人购物". The fixed fallback "已有8人购物" appears only when
            // the getter throws, for example when datas is null.
            haiGouTv2.setText("已有"+user_number+"人购物");
        } catch (Exception e) {
            haiGouTv2.setText("已有8人购物");
        }
        try {
            String shop_logo = datas.getShop_logo();
            // The logo has no fallback, so on an exception haiGouIvLogo keeps its earlier image.
            bassImageUtil.ImageInitCirBead(context,shop_logo,haiGouIvLogo,0);
        } catch (Exception e) {
        }
        try {
            // get(0) throws IndexOutOfBoundsException on an empty goods list, and the catch shows
            // the dengdai placeholder. With one goods item, haiGouIv2 gets an image and haiGouIv3
            // gets the placeholder.
            String goods_img = datas.getGoods().get(0).getGoods_img();
            bassImageUtil.ImageInitCirBead(context,goods_img,haiGouIv2,0);
        } catch (Exception e) {
            bassImageUtil.ImageInitDrawable(context,R.mipmap.dengdai,haiGouIv2);
        }
        try {
            String goods_img = datas.getGoods().get(1).getGoods_img();
            bassImageUtil.ImageInitCirBead(context,goods_img,haiGouIv3,0);
        } catch (Exception e) {
            bassImageUtil.ImageInitDrawable(context,R.mipmap.dengdai,haiGouIv3);
        }
        // With fewer than three goods haiGouIv1 shows the placeholder.
        // It loads only URLs containing "http", otherwise the placeholder.
        try {
            String goods_img = datas.getGoods().get(2).getGoods_img();
            if(goods_img.contains("http")){
                bassImageUtil.ImageInitCirBead(context,goods_img,haiGouIv1,0);
            }else {
                bassImageUtil.ImageInitDrawable(context,R.mipmap.dengdai,haiGouIv1);
            }
        } catch (Exception e) {
            bassImageUtil.ImageInitDrawable(context,R.mipmap.dengdai,haiGouIv1);
        }
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }
}
