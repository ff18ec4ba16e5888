/*
 * Binds one new-product grid cell by loading the product image into the large image view and
 * filling the buy label and the price text. A stored preference decides the text: with the value
 * "1" the label takes another stored text and the price is cleared. Otherwise the cell shows the
 * name and activity price read from the item's get_daili() object. Any exception while binding
 * falls back to a fixed label, an empty price and the launcher icon.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.home_xinpin_gride_info;

import java.util.List;

/**
 * 新品栏目
 */
public class Home_item2_holder extends TypeAbstarctViewHolder {
    private final Context context;
    protected ImageView datu;
    protected TextView jiage;
    protected TextView lijigoumai;
    protected ImageView xiaotu;

    /**
     * Child views are looked up once here; the context used for preferences and image loading
     * comes from the item view.
     */
    public Home_item2_holder(View itemView) {
        super(itemView);
        datu = (ImageView) itemView.findViewById(R.id.datu);
        xiaotu = (ImageView) itemView.findViewById(R.id.xiaotu);
        jiage = (TextView) itemView.findViewById(R.id.jiage);
        lijigoumai = (TextView) itemView.findViewById(R.id.lijigoumai);
        context = itemView.getContext();
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }

    @Override
    public void bindHolder(Object data) {
        try {
            home_xinpin_gride_info.DataBean dataBean = (home_xinpin_gride_info.DataBean) data;
            String im = dataBean.getGoods_img();
            // Concatenating with "" turns a null price object into the text "null", which the
            // check below treats like zero.
            String price = dataBean.get_daili().getActivity_price()+"";
            String ming = dataBean.get_daili().getAnname();

            // The preference defaults to "0", so when nothing is stored the name-and-price branch
            // is taken.
            if(AppPreferences.getString(context,"shenfen12","0").equals("1")){
                String  a= AppPreferences.getString(context,"dailinum1","有778人代理");
                lijigoumai.setText(a);
                jiage.setText("");
            }else{
                lijigoumai.setText(ming);
                if (price.equals("0") || price.equals("null")) {
                    jiage.setText("");
                } else {
                    // For example, a price of 29.9 is shown as ¥29.9, while "0" or "null" leaves
                    // the price empty.
                    jiage.setText("¥"+price);
                }
            }
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet(context, im, datu);
        } catch (Exception e) {
            lijigoumai.setText("立即购买");
            jiage.setText("");
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitDrawable(context, R.mipmap.ic_launcher, datu);
        }

    }
}
