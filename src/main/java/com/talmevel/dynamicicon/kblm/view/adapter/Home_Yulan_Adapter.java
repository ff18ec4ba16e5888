/*
 * Binds a list of shouye_yula items into rows that show a name, a price, an optional dou value and
 * a network image, using the row layout picked in setDatas. Which price is shown depends on the
 * stored "apptoken12" string: when it is absent, rows show the act price and hide dou; when it is
 * present, rows show the regular price and a dou value cut to its whole part. Binding the row
 * eight places from the end sends an ordered "yulan_shangla" broadcast. setDatas must run before
 * holders are created, because it sets the layout id they inflate.
 */
package com.talmevel.dynamicicon.kblm.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.model.shouye_yula;
import com.talmevel.dynamicicon.kblm.view.listener.MyItemClickListener;

import java.util.List;

public class Home_Yulan_Adapter extends RecyclerView.Adapter<Home_Yulan_Adapter.ViewHolder> {
    public List<shouye_yula> datas = null;
    private int shangpin_item;
    public MyItemClickListener mItemClickListener;
    private Context context;

    /**
     * A shangpin of 2 selects kb_shangpin_item, and any other value selects kb_shangpin_item2. The
     * list is stored by reference, and no change notification is sent here.
     */
    public void setDatas(List<shouye_yula> d, int shangpin) {
        if (shangpin == 2)
            shangpin_item = R.layout.kb_shangpin_item;
        else shangpin_item = R.layout.kb_shangpin_item2;
        datas = d;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept for onBindViewHolder, which reads preferences with it, so binding relies on at
        // least one earlier create.
        context = viewGroup.getContext();
        // shangpin_item is still 0 here if setDatas was never called.
        View v = LayoutInflater.from(context).inflate(shangpin_item, null, false);
        return new ViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // With 20 items this fires when position 12 is bound. With fewer than 8 items the target
        // is negative, so it never fires. It fires again each time that position is rebound, for
        // example after scrolling back.
        if (position == getItemCount() - 8) {
            Intent intent = new Intent();
            intent.setAction("yulan_shangla");
            viewHolder.itemView.getContext().sendOrderedBroadcast(intent, null);
        }
        //  价格行
        viewHolder.shangpin_name.setText(datas.get(position).getName());
        // A null token selects the act-price branch, and any stored value selects the price and
        // dou branch.
        String token = AppPreferences.getString(context, "apptoken12");
        if (token == null) {
            // A null price throws on equals, and the catch then shows the text "null".
            try {
                String price = datas.get(position).getAct_price();
                // Only these three spellings count as zero and blank the field, so "0.000" would
                // still be shown.
                if (price.equals("0") || price.equals("0.00") || price.equals("0.0")) {
                    viewHolder.shangoin_jiage.setText("");

                } else viewHolder.shangoin_jiage.setText(price);
            } catch (Exception e) {
                viewHolder.shangoin_jiage.setText("null");
            }
            // dou is hidden only in this branch, which is why the other branch sets it visible
            // again on recycled holders.
            viewHolder.shangpin_dou.setVisibility(View.GONE);
        } else {
            try {
                String price = datas.get(position).getPrice();
                if (price.equals("0") || price.equals("0.00") || price.equals("0.0")) {
                    viewHolder.shangoin_jiage.setText("");
                } else viewHolder.shangoin_jiage.setText(price);
            } catch (Exception e) {
                viewHolder.shangoin_jiage.setText("null");
            }
            try {
                // A holder recycled from a no-token bind may still be GONE, so visibility is
                // restored before the text is set.
                viewHolder.shangpin_dou.setVisibility(View.VISIBLE);
                String dou = datas.get(position).getDou();
                if (dou.equals("0") || dou.equals("0.00") || dou.equals("0.0")) {
                    viewHolder.shangpin_dou.setText("");
                } else {
                    // Keeps the part before the first dot: "12.50" becomes "12", and "0.5" becomes
                    // "0".
                    if (dou.contains(".")) {
                        int index = dou.indexOf(".");
                        dou = dou.substring(0, index);
                    }
                    viewHolder.shangpin_dou.setText("" + dou);
                }
            } catch (Exception e) {
                // A null dou leaves the field blank instead of failing the bind.
                viewHolder.shangpin_dou.setText("");
            }
        }
        //  图片
        BassImageUtil bassImageUtil = new BassImageUtil();
        // A new loader is made for every bind and loads getImg into the row's image with the
        // application context.
        bassImageUtil.ImageInitNet(BaseApp.getContext(), datas.get(position).getImg(), viewHolder.shangpin_img);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    /**
     * The listener is passed to holders when they are constructed, so holders created before this
     * call keep the old value.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        public ImageView shangpin_img;
        public TextView shangoin_jiage, shangpin_name, shangpin_dou;

        public ViewHolder(View v, MyItemClickListener listener) {
            super(v);
            mListener = listener;
            shangpin_name = (TextView) v.findViewById(R.id.shangpin_yulan_name);
            shangoin_jiage = (TextView) v.findViewById(R.id.shangpin_yulan_money);
            shangpin_dou = (TextView) v.findViewById(R.id.shangpin_yulan_dou);
            shangpin_img = (ImageView) v.findViewById(R.id.shangpin_yulan_img);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getPosition is read at click time, so it reports the row's current position.
                mListener.onItemClick(view, getPosition());
            }
        }
    }


}
