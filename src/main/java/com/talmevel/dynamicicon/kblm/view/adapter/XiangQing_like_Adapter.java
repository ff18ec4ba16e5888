/*
 * Binds XiangQing_Like_info.DataBean items into rows that show the goods name and image, plus an
 * anname label and a "¥"-prefixed price taken from get_daili. Both the label and the price are
 * blanked when the stored "shenfen12" value is "1". Row clicks go to the MyItemClickListener with
 * the row position.
 */
package com.talmevel.dynamicicon.kblm.view.adapter;

import android.content.Context;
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
import com.talmevel.dynamicicon.model.XiangQing_Like_info;
import com.talmevel.dynamicicon.kblm.view.listener.MyItemClickListener;

import java.util.List;

public class XiangQing_like_Adapter extends RecyclerView.Adapter<XiangQing_like_Adapter.ViewHolder> {
    //商品详情猜你喜欢适配器
    public List<XiangQing_Like_info.DataBean> datas = null;
    public MyItemClickListener mItemClickListener;
    private Context context;

    /**
     * The list is stored as given and must not be null, because getItemCount calls size on it.
     */
    public XiangQing_like_Adapter(List<XiangQing_Like_info.DataBean> data) {
        datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept so onBindViewHolder can read the "shenfen12" preference.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.xiangqing_like_item, null, false);
        return new ViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // get_daili supplies both the price and the anname for the row.
        String price = datas.get(position).get_daili().getPrice();
        String price1 = "¥"+price;
        String anname = datas.get(position).get_daili().getAnname();
        // When the key is absent it defaults to "0", and only the value "1" hides the label and
        // the price.
        String shenfen = AppPreferences.getString(context, "shenfen12", "0");
        if (shenfen.equals("1")) {
            viewHolder.home_like_kaidian.setText("");
            viewHolder.home_like_money.setText("");
        } else {
            // The anname is padded with two spaces on each side.
            viewHolder.home_like_kaidian.setText("  " + anname + "  ");
            // Only the exact string "0" blanks the price, so "25" shows "¥25" while "0.00" shows
            // "¥0.00".
            if (price.equals("0"))viewHolder.home_like_money.setText("");
            else viewHolder.home_like_money.setText(price1);
        }
        viewHolder.home_like_shangpin_name.setText(datas.get(position).getGoods_name());
        BassImageUtil bassImageUtil = new BassImageUtil();
        // A new loader is made for every bind and loads the goods image into the row.
        bassImageUtil.ImageInitNet(BaseApp.getContext(), datas.get(position).getGoods_img(), viewHolder.home_like_img);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * This must be set before holders are created, because each holder copies the listener in its
     * constructor.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        public TextView home_like_kaidian,home_like_money,home_like_shangpin_name;
        public ImageView home_like_img;

        public ViewHolder(View v, MyItemClickListener listener) {
            super(v);
            mListener = listener;
            home_like_shangpin_name = (TextView) v.findViewById(R.id.home_like_shangpin_name);
            home_like_kaidian = (TextView) v.findViewById(R.id.home_like_kaidian);
            home_like_money = (TextView) v.findViewById(R.id.home_like_money);
            home_like_img = (ImageView) v.findViewById(R.id.home_like_img);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }
}
