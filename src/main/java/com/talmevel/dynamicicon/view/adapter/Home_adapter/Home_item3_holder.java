/*
 * Fills one home-list row with three hot items and five brand images, and opens the product detail
 * screen when one of them is tapped. The constructor looks up the views and attaches one click
 * listener per slot. Each listener reads a fixed index from the lists that bindHolder1 stores in
 * the shared fields hot_data and pinpai_data. A tap therefore works only after bindHolder1 has run
 * with a list long enough for that slot; otherwise the listener shows a wait toast instead of
 * navigating. Binding treats each group as all or nothing: one missing hot or brand item puts
 * placeholders in that whole group.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.home_hot_info;
import com.talmevel.dynamicicon.model.home_pinpai_info;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;

import java.util.List;

public class Home_item3_holder extends TypeAbstarctViewHolder{


    protected ImageView hotImg1;
    protected TextView hotText1;
    protected LinearLayout hotOnc1;
    protected ImageView hotImg2;
    protected TextView hotText2;
    protected LinearLayout hotOnc2;
    protected ImageView hotImg3;
    protected TextView hotText3;
    protected LinearLayout hotOnc3;
    protected ImageView pinpaiImg1;
    protected ImageView pinpaiImg2;
    protected ImageView pinpaiImg3;
    protected ImageView pinpaiImg4;
    protected ImageView pinpaiImg5;
    /**
     * Context of the row's view, used both to start the detail screen and to load images into the
     * slots.
     */
    private final Context context;
    private final Context context1;
    /**
     * Hot items set by bindHolder1; indexes 0 to 2 feed the three hot slots and their click
     * listeners. Stays null until the first bind.
     */
    List<home_hot_info.DataBean> hot_data;
    /**
     * Brand items set by bindHolder1; indexes 0 to 4 feed the five brand images and their click
     * listeners. Stays null until the first bind.
     */
    List<home_pinpai_info.DataBean> pinpai_data;
    /**
     * Looks up all fourteen views once and wires their listeners. The listeners read the shared
     * lists only when tapped, so a later bind changes what a tap opens without registering the
     * listeners again.
     */
    public Home_item3_holder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        hotImg1 = (ImageView) itemView.findViewById(R.id.hot_img1);
        hotText1 = (TextView) itemView.findViewById(R.id.hot_text1);
        hotOnc1 = (LinearLayout) itemView.findViewById(R.id.hot_onc1);
        hotImg2 = (ImageView) itemView.findViewById(R.id.hot_img2);
        hotText2 = (TextView) itemView.findViewById(R.id.hot_text2);
        hotOnc2 = (LinearLayout) itemView.findViewById(R.id.hot_onc2);
        hotImg3 = (ImageView) itemView.findViewById(R.id.hot_img3);
        hotText3 = (TextView) itemView.findViewById(R.id.hot_text3);
        hotOnc3 = (LinearLayout) itemView.findViewById(R.id.hot_onc3);
        pinpaiImg1 = (ImageView) itemView.findViewById(R.id.pinpai_img1);
        pinpaiImg2 = (ImageView) itemView.findViewById(R.id.pinpai_img2);
        pinpaiImg3 = (ImageView) itemView.findViewById(R.id.pinpai_img3);
        pinpaiImg4 = (ImageView) itemView.findViewById(R.id.pinpai_img4);
        pinpaiImg5 = (ImageView) itemView.findViewById(R.id.pinpai_img5);

        context1 = itemView.getContext();
        // Each hot slot opens ShangPin_XiangQing with its item's goods id under the extra key gid:
        // slot 1 reads index 0, slot 2 reads index 1 and slot 3 reads index 2.
        hotOnc1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null hot_data (no bind yet) or a list shorter than the slot needs
                        // throws inside this try, and the catch shows the wait toast instead of
                        // crashing. For example, with two hot items, tapping slot 3 lands in the
                        // catch. The same guard applies to every listener below.
                        try {
                            String goods_id = hot_data.get(0).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }


                    }
                }
        );
        hotOnc2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            String goods_id = hot_data.get(1).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }

                    }
                }
        );
        hotOnc3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String goods_id = hot_data.get(2).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }

                    }
                }
        );


        // Brand images 1 to 5 open the same detail screen using pinpai_data indexes 0 to 4, under
        // the same guard as the hot slots.
        pinpaiImg1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String goods_id = pinpai_data.get(0).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }


                    }
                }
        );
        pinpaiImg2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String goods_id = pinpai_data.get(1).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }

                    }
                }
        );
        pinpaiImg3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String goods_id = pinpai_data.get(2).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }

                    }
                }
        );
        pinpaiImg4.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            String goods_id = pinpai_data.get(3).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }


                    }
                }
        );
        pinpaiImg5.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String goods_id = pinpai_data.get(4).getGoods_id();
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", goods_id);
                            context.startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(context,"请稍候！");
                        }


                    }
                }
        );

    }

    /**
     * Left empty: this row type gets its data only through bindHolder1.
     */
    @Override
    public void bindHolder(Object item) {

    }



    @Override
    public void bindHolder1(List hotList, List pinpaiList) {
        // The raw lists are stored unchecked. A wrong element type shows up only as a
        // ClassCastException when an element is read, and the catches below and in the listeners
        // absorb it.
        hot_data = hotList;
        pinpai_data = pinpaiList;
        // A new loader is created on each bind, and the same instance serves both groups.
        BassImageUtil bassImageUtil = new BassImageUtil();

        // Every value is read before the first image load. A hot list with fewer than three items
        // therefore jumps to the catch before any hot slot has been changed.
        try {
            String goods_img1 = hot_data.get(0).getGoods_img();
            String goods_img2 = hot_data.get(1).getGoods_img();
            String goods_img3 = hot_data.get(2).getGoods_img();
            // Adding an empty string turns each price into text for the checks below. These reads
            // also call get_daili(), so a missing agent record on any of the three items sends the
            // whole group to the catch.
            String price1 = hot_data.get(0).get_daili().getActivity_price() + "";
            String price2 = hot_data.get(1).get_daili().getActivity_price() + "";
            String price3 = hot_data.get(2).get_daili().getActivity_price() + "";

            bassImageUtil.ImageInitNet(context, goods_img1, hotImg1);
            bassImageUtil.ImageInitNet(context, goods_img2, hotImg2);
            bassImageUtil.ImageInitNet(context, goods_img3, hotImg3);
            // The first price decides whether any prices show. If it is "0" or "null", all three
            // labels are cleared even when the others hold values; otherwise a price of 25 shows
            // as "¥25", and a "0" or "null" second or third price leaves its label blank.
            if (price1.equals("0") || price1.equals("null")) {
                hotText1.setText("");
                hotText2.setText("");
                hotText3.setText("");
            } else {
                // Each price gets a ¥ prefix. hotText1 needs no zero check here because the if
                // above already excluded that case.
                hotText1.setText("¥" + price1);
                hotText2.setText(price2.equals("0") || price2.equals("null") ? "" : "¥" + price2);
                hotText3.setText(price3.equals("0") || price3.equals("null") ? "" : "¥" + price3);
            }



        }catch (Exception e){
            // Fallback for the whole hot group: all three images get the dengdai mipmap and all
            // three prices are cleared, even when only one item was missing.
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,hotImg1);
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,hotImg2);
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,hotImg3);
            hotText1.setText("");
            hotText2.setText("");
            hotText3.setText("");
        }
        // The brand group has its own try, so a short hot list does not affect it. The five reads
        // again come before any load, so a list of only four items sends all five images to the
        // catch.
        try {
            String pinpai_goods_img1 = pinpai_data.get(0).getGoods_img();
            String pinpai_goods_img2 = pinpai_data.get(1).getGoods_img();
            String pinpai_goods_img3 = pinpai_data.get(2).getGoods_img();
            String pinpai_goods_img4 = pinpai_data.get(3).getGoods_img();
            String pinpai_goods_img5 = pinpai_data.get(4).getGoods_img();
            bassImageUtil.ImageInitNet(context, pinpai_goods_img1, pinpaiImg1);
            bassImageUtil.ImageInitNet(context, pinpai_goods_img2, pinpaiImg2);
            bassImageUtil.ImageInitNet(context, pinpai_goods_img3, pinpaiImg3);
            bassImageUtil.ImageInitNet(context, pinpai_goods_img4, pinpaiImg4);
            bassImageUtil.ImageInitNet(context, pinpai_goods_img5, pinpaiImg5);
        }catch (Exception e){
            // All five brand images fall back to the dengdai mipmap together.
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,pinpaiImg1);
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,pinpaiImg2);
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,pinpaiImg3);
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,pinpaiImg4);
            bassImageUtil.ImageInitDrawable(context, com.talmevel.dynamicicon.R.mipmap.dengdai,pinpaiImg5);
        }

    }
}
