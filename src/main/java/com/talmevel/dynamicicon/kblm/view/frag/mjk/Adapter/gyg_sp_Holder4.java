/*
 * Fills one shop row from a NearShop object: an image loaded from its image id, plus name,
 * distance, price and sales count. Only bindHolder does work; bindHolder1 is empty.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.NearShop;

import java.util.List;

/**
 * Holder whose fields are package-visible and found once in the constructor.
 */
public class gyg_sp_Holder4 extends TypeAbstarctViewHolder {
    ImageView shopImg;
    TextView shopName;
    TextView shopDistance;
    TextView shopDetail;
    TextView goodsPrice;
    TextView alreadySell;
    private final Context context;
    public gyg_sp_Holder4(View v) {
        super(v);
        context=v.getContext();
        shopImg = (ImageView) v.findViewById(R.id.goods_img);
        shopName = (TextView) v.findViewById(R.id.shop_name);
        shopDistance = (TextView) v.findViewById(R.id.distance_tv);
        shopDetail = (TextView) v.findViewById(R.id.shop_desc);
        goodsPrice = (TextView) v.findViewById(R.id.price);
        alreadySell = (TextView) v.findViewById(R.id.already_sell);
    }

    @Override
    public void bindHolder(final Object info) {
        // The object must be a NearShop, or the cast throws ClassCastException.
        NearShop shop=(NearShop)info;
        String imageUrl=shop.getImageId();
        // A new loader helper is made on every bind to load the network image into shopImg.
        BassImageUtil bitUtils = new BassImageUtil();
        bitUtils.ImageInitNet(context,imageUrl,shopImg);
        shopName.setText(shop.getShopName());
        shopDistance.setText(shop.getShopDistance());
        shopDetail.setText(shop.getShopName());
        goodsPrice.setText(shop.getPrice());
        alreadySell.setText(shop.getAlreadySell());
    }

    @Override
    public void bindHolder1(List loopPictureList, List loopPictureToge) {
    }

}
