/*
 * Shows the top block of a shop detail screen. The constructor finds every view, makes the
 * carousel a square as wide as the window, strikes through the original price and wires the click
 * handlers. bindHolder then fills the texts from a map of strings, and bindHolder1 starts the
 * image carousel from two parallel lists. The call-shop and other-shops handlers read the map
 * stored by the last bindHolder call, so they only have data after a bind. The context passed in
 * must be an Activity, and the expand/collapse handler also needs a NearShopDetailActivity.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;
import com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.NearShopDetailActivity;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * View holder for the first row type. It keeps the last bound map so that click handlers created
 * once in the constructor can use it.
 */
public class gyg_sp_Holder1 extends TypeAbstarctViewHolder {
    //第一块内容控件
    protected Banner banner;
    protected TextView newPriceTv;
    protected TextView originPriceTv;
    protected ImageView scImgv;
    protected TextView shopInfoName;
    protected TextView shopAddressTv;
    protected ImageView loactionImgv;
    protected ImageView tupian_jiantou;
    protected TextView distanceTv;
    protected LinearLayout dealPhoneImgv;
    protected LinearLayout seeOtherSuitShop;
    protected LinearLayout sp_xinxi_on;
    protected LinearLayout juli_onc;
    protected RelativeLayout tupian_onc;
    protected TextView twxq;
    //控件内容
    protected Map<String, String> haspMap;
    /**
     * The image and title lists from the last bindHolder1 call, handed to the carousel as they
     * are.
     */
    protected List<String> banne;
    protected List<String> bannetitle;

    /**
     * Casts context to Activity to measure the window, so a non-Activity context throws
     * ClassCastException here.
     */
    public gyg_sp_Holder1(View itemView,Context context) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.banner);
        int windowWidth = DisplayUtil.getWindowWidth((Activity) context);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Width and height both get the window width, so a 1080 px wide window gives a 1080 x 1080
        // carousel.
        layoutParams.width = windowWidth;
        layoutParams.height = windowWidth;
        banner.setLayoutParams(layoutParams);
        newPriceTv = (TextView) itemView.findViewById(R.id.new_price_tv);
        originPriceTv = (TextView) itemView.findViewById(R.id.origin_price_tv);
        // setFlags replaces the paint's current flags with the strike-through flag alone.
        originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        scImgv = (ImageView) itemView.findViewById(R.id.sc_imgv);
        shopInfoName = (TextView) itemView.findViewById(R.id.shop_info_name);
        shopAddressTv = (TextView) itemView.findViewById(R.id.shop_address_tv);
        loactionImgv = (ImageView) itemView.findViewById(R.id.loaction_imgv);
        tupian_jiantou = (ImageView) itemView.findViewById(R.id.tupian_jiantou);
        distanceTv = (TextView) itemView.findViewById(R.id.distance_tv);
        dealPhoneImgv = (LinearLayout) itemView.findViewById(R.id.deal_phone_imgv);
        seeOtherSuitShop = (LinearLayout) itemView.findViewById(R.id.see_other_suit_shop);
        sp_xinxi_on = (LinearLayout) itemView.findViewById(R.id.sp_xinxi_on);
        juli_onc = (LinearLayout) itemView.findViewById(R.id.juli_onc);
        tupian_onc = (RelativeLayout) itemView.findViewById(R.id.tupian_onc);
        twxq = (TextView) itemView.findViewById(R.id.twxq);
        //添加点击事件
        seeOtherSuitShop.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Builds the page address from "mouth_id" in the stored map. Before any bindHolder
                // the map is null, the exception is swallowed, and the click does nothing.
                try{
                    Intent intent = new Intent(context, home_basewebview.class);
                    intent.putExtra("url", "http://www.store.example/list/mouth_id-" + haspMap.get("mouth_id") + ".html");
                    context.startActivity(intent);
                }catch (Exception e){
                }
            }
        });
        juli_onc.setOnClickListener(new View.OnClickListener(){//距离
            @Override
            public void onClick(View v){
            }
        });
        dealPhoneImgv.setOnClickListener(new View.OnClickListener(){//打电话
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. If the map is
                    // null or no activity can handle the intent, the catch shows a toast instead.
                    String tel =haspMap.get("phone");
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intent.setData(data);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ToastUtils.show(context, "请稍候！");
                }
            }
        });
        tupian_onc.setOnClickListener(new View.OnClickListener() {//促销商品、基本信息收缩
            @Override
            public void onClick(View v) {
                // Uncaught cast, so this holder can only be used inside NearShopDetailActivity.
                NearShopDetailActivity nsda=(NearShopDetailActivity) context;
                // The stored "dianji" flag, not a field, decides the state, and its default "1"
                // means expanded. On first use a click collapses: it calls yincang, stores "0",
                // shows the right arrow and hides sp_xinxi_on. The next click reverses each step.
                if(AppPreferences.getString(context,"dianji","1").equals("1")){
                    nsda.yincang();
                    AppPreferences.putString(context,"dianji","0");
                    tupian_jiantou.setImageResource(R.drawable.right);
                    sp_xinxi_on.setVisibility(View.GONE);

                }else{
                    nsda.xianshi();
                    AppPreferences.putString(context,"dianji","1");
                    tupian_jiantou.setImageResource(R.drawable.down);
                    sp_xinxi_on.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void bindHolder(Object object) {
        // Unchecked cast; any other object type throws ClassCastException. The map is kept for the
        // click handlers as well as used here.
        haspMap=(Map<String, String>)object;
        //添加价格
        newPriceTv.setText(haspMap.get("price"));
        originPriceTv.setText(haspMap.get("shop_price"));
        shopInfoName.setText(haspMap.get("shop_name"));
        shopAddressTv.setText(haspMap.get("address"));
        try{
            String shopDistanc=haspMap.get("km");
                // The "km" value is divided by 1000 and shown with two decimals: "2360" shows
                // "2.36Km". The pattern "0.00" prints a leading zero, so "500" shows "0.50Km".
                float weight = Float.parseFloat(shopDistanc) / 1000;
                DecimalFormat decimalFormat=new DecimalFormat("0.00");
                String p=decimalFormat.format(weight);
                distanceTv.setText(p+"Km");
        }catch (Exception e){
            // A null or non-numeric "km" makes parseFloat throw, and the distance is left empty
            // instead.
            distanceTv.setText("");
        }
    }

    @Override
    public void bindHolder1(List loopPictureList, List loopPictureToge) {
        // Stores the lists, configures style, animation, titles, loader and images, and only then
        // calls start. Any exception is swallowed, leaving the carousel as configured up to that
        // point.
        try{
            banne = loopPictureList;
            bannetitle = loopPictureToge;
            // The numeric style and the gravity value below are passed to the library as they
            // stand.
            banner.setBannerStyle(5);//指示器的风格
            banner.setBannerAnimation(Transformer.Default);//动画效果
            banner.setBannerTitles(bannetitle);//标题
            banner.setImageLoader(new GlideImageLoader());//加载数据
            banner.setImages(banne);//轮播图
            banner.setIndicatorGravity(7);
            banner.start();
        }catch (Exception e){
        }
    }



}
