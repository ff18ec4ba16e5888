/*
 * Shows search suggestions as rows, each with an icon and a label, in a RecyclerView. Call
 * setDatas before the list is displayed, because getItemCount reads the list directly. Each row's
 * look depends on its shop flag. Call setOnItemClickListener before any rows are created, because
 * every holder keeps the listener it was given when it was built and reports taps by adapter
 * position.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.sousuozhanshi_info;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class SouSuoZhanShi_Adapter extends RecyclerView.Adapter<SouSuoZhanShi_Adapter.ViewHolder> {


    List<sousuozhanshi_info.DataBeanX> datas = null;
    private Context context;

    private BassImageUtil bassImageUtil;

    public SouSuoZhanShi_Adapter() {
    }

    /**
     * Keeps the list by reference and does not call notifyDataSetChanged, so the caller must
     * refresh the view after setting data.
     */
    public void setDatas(List<sousuozhanshi_info.DataBeanX> datas) {

        this.datas = datas;
        this.bassImageUtil = new BassImageUtil();

    }

    @Override
    public SouSuoZhanShi_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sousuo_zhanshi, null, false);
        // The holder keeps whatever listener is set at this moment, so a later
        // setOnItemClickListener call does not reach holders that already exist.
        return new SouSuoZhanShi_Adapter.ViewHolder(view, mItemClickListener);
    }

    /**
     * Shared across binds, so the fallback branch shows this row's name only if getCat_name
     * succeeded; otherwise it shows the name from the previous bind.
     */
    private String cat_name;

    @Override
    public void onBindViewHolder(SouSuoZhanShi_Adapter.ViewHolder viewHolder, final int i) {

        try {
            cat_name = datas.get(i).getCat_name();
            // A shop value of "1" marks a store result, which gets the store icon and the prefixed
            // label. Any other value gets the plain icon and name. A null shop value throws here
            // and falls into the catch, which shows the plain form.
            if (datas.get(i).getShop().equals("1")){
                viewHolder.img.setImageResource(R.mipmap.dianpu);
                viewHolder.name.setText("店铺搜索>" + cat_name);
            } else {
                viewHolder.img.setImageResource(R.mipmap.shijian);
                viewHolder.name.setText(cat_name);
            }
        } catch (Exception e) {
            try {
                viewHolder.img.setImageResource(R.mipmap.shijian);
                viewHolder.name.setText(cat_name);
            } catch (Exception e2) {

            }

        }


    }

    public MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name;
        public ImageView img;

        private MyItemClickListener mListener;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mListener = listener;
            name = (TextView) view.findViewById(R.id.sousuo_name);
            img = (ImageView) view.findViewById(R.id.sousuo_img);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the holder's current adapter position, not the position it was first
                // bound at.
                mListener.onItemClick(v, getPosition());
            }
        }
    }


}
