/*
 * Binds one product card from a DataBean item: its image, its name, and a price line whose content
 * depends on whether a saved token exists. The constructor caches the card's views and context,
 * bindHolder fills them each time the item is shown, and bindHolder1 does nothing. Each field is
 * filled inside its own try, so one failing getter only blanks or defaults that field.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.model.mjk_like;

import java.util.List;

public class Home_Like_Holder extends TypeAbstarctViewHolder {


   /**
    * Taken from the item view and used for image loading and preference reads.
    */
   private final Context context;

    protected ImageView home_like_img;
    protected TextView home_like_shangpin_name;
    protected TextView home_like_money;
    protected TextView home_like_dou;



    public Home_Like_Holder(View view) {
        super(view);
        home_like_img = (ImageView) view.findViewById(R.id.home_like_img);
        home_like_shangpin_name = (TextView) view.findViewById(R.id.home_like_shangpin_name);
        home_like_money = (TextView) view.findViewById(R.id.home_like_money);
        home_like_dou = (TextView) view.findViewById(R.id.home_like_dou);

        context = view.getContext();


    }

    @Override
    public void bindHolder1(List date1, List date2) {

    }

    @Override
    public void bindHolder(Object data) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            // A wrong item type throws here and lands in the outer catch, which shows the launcher
            // icon and clears the name and price.
            mjk_like.DataBeanX.GoodsBean.DataBean message = (mjk_like.DataBeanX.GoodsBean.DataBean) data;

            try {
                String put = "" + message.getInfo().getGoods_img();
                bassImageUtil.ImageInitNet(context,put,home_like_img);
            } catch (Exception e) {
                // Any exception while reading the image address, such as a null info object, shows
                // the launcher icon instead.
                bassImageUtil.ImageInitDrawable(context, R.mipmap.ic_launcher,home_like_img);
            }
            try {
                String put = message.getGoods_name();
                home_like_shangpin_name.setText(put);
            } catch (Exception e) {
                home_like_shangpin_name.setText("欣缘木子OL风五分袖拼色女裙欧美时尚修身连衣裙9010282黑白色");
            }
            String com_token = AppPreferences.getString(context,"apptoken12");
            // With no token, the activity price is shown and the rebate view is hidden; otherwise
            // the rebate money and rebate count are shown. Both branches set visibility because
            // the holder is reused for other items.
            if (com_token ==null){

                try {
                    String put = ""+ message.getActivity_price();
                    home_like_money.setText("¥" + put);

                } catch (Exception e) {
                    home_like_money.setText("");
                }
                home_like_dou.setVisibility(View.GONE);
            }else {
                try {
                    String put = message.getRebate_money();
                    home_like_money.setText("¥" + put);

                } catch (Exception e) {
                    home_like_money.setText("");
                }

                try {
                    home_like_dou.setVisibility(View.VISIBLE);
                    String dou = message.getRebate();
                    // Keeps only the whole part, so "12.50" becomes "12"; a null rebate throws and
                    // leaves the view visible but empty.
                    if (dou.contains(".")) {
                        dou = dou.substring(0, dou.indexOf("."));
                    }
                    home_like_dou.setText("" + dou);
                } catch (Exception e) {
                    home_like_dou.setText("");
                }
            }
        } catch (Exception e) {
            bassImageUtil.ImageInitDrawable(context, R.mipmap.ic_launcher,home_like_img);
            home_like_shangpin_name.setText("");
            home_like_money.setText("");
        }


    }
}
