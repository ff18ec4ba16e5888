/*
 * Shows one recommended shop row. The constructor looks up the image, name, distance, description,
 * price and sales views once, and bindHolder fills them from a gyg_like_info. The image is loaded
 * through BassImageUtil, and the distance string is shown divided by 1000 with two decimals.
 * bindHolder1 belongs to the shared holder type and does nothing here.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_like_info;

import java.text.DecimalFormat;
import java.util.List;

public class gyg_Like_Holder extends TypeAbstarctViewHolder {

    /**
     * Taken from the item view, so loading images needs no context from the adapter.
     */
    private final Context context;
    ImageView shopImg;
    /**
     * Found once in the constructor and reused on each bind, so recycled rows skip the view
     * lookups.
     */
    TextView shopName, shopDistance, shopDetail, goodsPrice, alreadySell;

    public gyg_Like_Holder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        shopImg = (ImageView) itemView.findViewById(R.id.goods_img);
        shopName = (TextView) itemView.findViewById(R.id.shop_name);
        shopDistance = (TextView) itemView.findViewById(R.id.distance_tv);
        shopDetail = (TextView) itemView.findViewById(R.id.shop_desc);
        goodsPrice = (TextView) itemView.findViewById(R.id.price);
        alreadySell = (TextView) itemView.findViewById(R.id.already_sell);

    }

    @Override
    public void bindHolder1(List data, List datatitle) {

    }

    @Override
    public void bindHolder(Object tuijian) {

        // The cast expects the gyg_like_info the adapter passes; any other type throws
        // ClassCastException here.
        gyg_like_info list = (gyg_like_info) tuijian;


        String imageUrl = list.getImageId();

        // Each bind requests the image for the current entry's URL, so a recycled row asks for its
        // new entry's picture.
        new BassImageUtil().ImageInitNet(context, imageUrl, shopImg);
        shopName.setText(list.getShopName());
        try {
            String shopDistanc = list.getShopDistance();
            // Divide by 1000 and keep two decimals: "1234" gives "1.23". The pattern keeps the
            // integer digit, so "500" gives "0.50".
            float weight = Float.parseFloat(shopDistanc) / 1000;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(weight);//format 返回的是字符串
            shopDistance.setText(p);
        } catch (Exception e) {
            // A null or non-numeric distance shows no distance.
            shopDistance.setText("");

        }
        // The description, price and sales count are shown exactly as stored, with no formatting.
        shopDetail.setText(list.getDetailName());
        goodsPrice.setText(list.getDouPrice());
        alreadySell.setText(list.getAlreadySell());
    }


}
