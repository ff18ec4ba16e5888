/*
 * Lists goods in a RecyclerView in one of two modes chosen by the type given to addList. Type "1"
 * reads gyg_like and shows a distance; any other type reads gyg_like2 and hides the distance row.
 * Binding the sixth row from the end sends an ordered "gyg_yulan" broadcast so a receiver can
 * fetch more items. Clicks go to the registered listener with the row's current position. addList
 * must run before the RecyclerView first asks for a count, because getItemCount and
 * onBindViewHolder call typ.equals.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_ss_info;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_yulan_info;
import com.talmevel.dynamicicon.util.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public class gyg_yulan_Adapter extends RecyclerView.Adapter<gyg_yulan_Adapter.MyViewHolder> {
    private MyViewHolder holder;
    /**
     * Items for mode "1"; gyg_like2 below holds items for any other mode.
     */
    List<gyg_yulan_info.DataBean.GoodsBean> gyg_like;
    List<gyg_ss_info> gyg_like2;
    private Context context;
    private int layoutPosition;
    private gyg_yulan_Adapter.OnRecyclerViewItemClickListener mOnItemClickListener;
    private String typ;

    public gyg_yulan_Adapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list in the slot for its type and leaves the other slot alone, so switching back
     * to a type shows its old list. It does not notify the RecyclerView; the caller must refresh
     * it.
     */
    public void addList(List list, String type) {
        typ=type;
        if(type.equals("1")){
            gyg_like = list;
        }else{
            gyg_like2=list;
        }

    }
    public void setOnItemClickListener(gyg_yulan_Adapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public gyg_yulan_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.gyg_yulan, null);
        // Keeps the last created holder in a field. Binding uses the holder parameter instead.
        holder = new gyg_yulan_Adapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final gyg_yulan_Adapter.MyViewHolder holder, int position) {
        //发送广播刷新
        if (position == getItemCount()-6) {
            Intent i = new Intent();
            i.setAction("gyg_yulan");
            context.sendOrderedBroadcast(i, null);
        }
        if(typ.equals("1")){
            // The goods image path is taken relative to the site root.
            String imageUrl = "http://www.store.example/"+gyg_like.get(position).getGoods_img();
            BassImageUtil bitUtils = new BassImageUtil();
            bitUtils.ImageInitNet(context,imageUrl,holder.shopImg);
            holder.shopName.setText(gyg_like.get(position).getShop_name());
            // Made visible again because recycled rows may have hidden it in the catch below or in
            // the other mode.
            holder.juli.setVisibility(View.VISIBLE);
            try{
                String shopDistanc=gyg_like.get(position).getDistance();
                    // The distance is divided by 1000 twice and shown with two decimals: "2500000"
                    // shows "2.50". Values below 1000000 keep the leading zero, so "500000" shows
                    // "0.50".
                    float weight = Float.parseFloat(shopDistanc) / 1000 / 1000;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String p = decimalFormat.format(weight);
                    // Shown without a unit, unlike the "Km" suffix used by the detail holder.
                    holder.shopDistance.setText(p);
                    LogUtil.e(p);
            }catch (Exception e){
                // A null or non-numeric distance makes parseFloat throw, and the distance is
                // hidden instead.
                holder.shopDistance.setText("");
                holder.juli.setVisibility(View.GONE);
            }
            holder.shopDetail.setText(gyg_like.get(position).getGoods_name());
            holder.goodsPrice.setText(gyg_like.get(position).getPrice());
            // The sales label is the fixed prefix plus the click count.
            holder.alreadySell.setText("已售"+gyg_like.get(position).getClick_count());
        }else{
            BassImageUtil bitUtils = new BassImageUtil();
            bitUtils.ImageInitNet(context,gyg_like2.get(position).getImg(),holder.shopImg);
            holder.shopName.setText(gyg_like2.get(position).getName());
            holder.juli.setVisibility(View.GONE);
            holder.shopDetail.setText(gyg_like2.get(position).getName());
            holder.goodsPrice.setText(gyg_like2.get(position).getPrice());
            holder.alreadySell.setText("已售"+gyg_like2.get(position).getNum());
        }
        // A fresh listener is set on every bind. It reads getLayoutPosition at click time, so the
        // position reported follows later moves. A listener must be registered before the first
        // click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPosition= holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change when items shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the list of the current mode; a list not yet set counts as 0.
        int a = 0;
        if(typ.equals("1")){
            if (gyg_like != null) {
                a = gyg_like.size();
            }
        }else{
            if (gyg_like2 != null) {
                a = gyg_like2.size();
            }
        }
        return a;
    }
    /**
     * Caches the row views once per inflated row. juli wraps the distance text so the whole
     * distance row can be hidden.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView shopImg;
        TextView shopName;
        TextView shopDistance;
        TextView shopDetail;
        TextView goodsPrice;
        TextView alreadySell;
        LinearLayout juli;

        public MyViewHolder(View v) {
            super(v);
            shopImg = (ImageView) v.findViewById(R.id.goods_img);
            juli = (LinearLayout) v.findViewById(R.id.juli_visi);
            shopName = (TextView) v.findViewById(R.id.shop_name);
            shopDistance = (TextView) v.findViewById(R.id.distance_tv);
            shopDetail = (TextView) v.findViewById(R.id.shop_desc);
            goodsPrice = (TextView) v.findViewById(R.id.price);
            alreadySell = (TextView) v.findViewById(R.id.already_sell);
        }
    }
    /**
     * 创建一个回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked row view and its layout position at the moment of the click.
         */
        void onItemClick(View view, int position);
    }
}
