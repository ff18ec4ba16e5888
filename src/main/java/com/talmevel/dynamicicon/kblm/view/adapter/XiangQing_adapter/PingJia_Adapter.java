/*
 * Feeds a RecyclerView with review rows built from pinglun_data_info list beans. Each bind shows
 * the reviewer's masked name, the text, a circular avatar, the time, and a star image chosen by
 * rank. Binding the row eight from the end sends an ordered broadcast with action
 * "pingjia_zengjia" so that a receiver can load more. Row clicks go to the MyItemClickListener
 * held by each holder, so setDatas must run before the list is measured, and
 * setOnItemClickListener must run before holders are created.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.pinglun_data_info;
import com.talmevel.dynamicicon.kblm.view.listener.MyItemClickListener;

import java.util.List;

public class PingJia_Adapter extends RecyclerView.Adapter<PingJia_Adapter.ViewHolder> {

    /**
     * setDatas stores the caller's list reference itself, so changes the caller makes to that list
     * show up on the next count or bind.
     */
    public List<pinglun_data_info.DataBean.ListBean> datas;
    public MyItemClickListener mItemClickListener;

    public void setDatas(List<pinglun_data_info.DataBean.ListBean> datas){
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied and
        // RecyclerView supplies default ones.
        View notice = LayoutInflater.from(parent.getContext()).inflate(R.layout.shangpin_pingjia_item, null, false);
        return new ViewHolder(notice, mItemClickListener);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Preload trigger, for example with 20 rows it fires when position 12 is bound. With fewer
        // than 8 rows the target is negative and it never fires, and it fires again each time that
        // row is re-bound.
        if (position == (getItemCount()-8)){
            //Intent传递广播数据
            Intent l_Intent = new Intent();
            l_Intent.setAction("pingjia_zengjia");
            holder.itemView.getContext().sendOrderedBroadcast(l_Intent, null);
        }
        int xing_num = datas.get(position).getRank();
        String yonghu_pingjia = datas.get(position).getContent();
        String yonghu_name = datas.get(position).getTrue_name();
        // Names of up to two characters keep the first character and replace the rest with one
        // "*", for example "Li" becomes "L*", "A" becomes "A*" and "" becomes "*". A null name
        // throws here.
        if (yonghu_name.length()<=2){
            StringBuffer name = new StringBuffer(yonghu_name).replace(Math.min(1, yonghu_name.length()), yonghu_name.length(), "*");
            holder.yonghu_name.setText(""+name);
        }else {
            // Longer names keep the first and last characters around a single "*", for example
            // "Alice" becomes "A*e".
            StringBuffer name = new StringBuffer(yonghu_name).replace(1, yonghu_name.length() - 1, "*");
            holder.yonghu_name.setText(""+name);
        }
        String yonghu_img = datas.get(position).getHead_photo();
        String yonghu_time = datas.get(position).getAdd_time();
        holder.yonghu_pingjia.setText(""+yonghu_pingjia);
        new BassImageUtil().ImageInitCircular(BaseApp.getContext(), yonghu_img, holder.yonghu_img);
        holder.yonghu_time.setText(""+yonghu_time);
        // Ranks 0 to 5 map to xing0 to xing5, and any other rank leaves the image view untouched.
        if (xing_num==0){
            holder.xing1.setImageResource(R.mipmap.xing0);
        }else if(xing_num==1){
            holder.xing1.setImageResource(R.mipmap.xing1);
        }else if(xing_num==2){
            holder.xing1.setImageResource(R.mipmap.xing2);
        }else if(xing_num==3){
            holder.xing1.setImageResource(R.mipmap.xing3);
        }else if(xing_num==4){
            holder.xing1.setImageResource(R.mipmap.xing4);
        }else if(xing_num==5){
            holder.xing1.setImageResource(R.mipmap.xing5);
        }
    }

    /**
     * Each ViewHolder copies the listener in its constructor, so holders that already exist keep
     * the old listener.
     */
    public void setOnItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the row's five views and forwards a click on the whole row, with its position, to the
     * listener it was given.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView xing1;
        ImageView yonghu_img;
        TextView yonghu_name;
        TextView yonghu_pingjia;
        TextView yonghu_time;
        private MyItemClickListener mListener;

        public ViewHolder(View notice, MyItemClickListener listener) {
            super(notice);
            this.mListener = listener;
            xing1 = (ImageView)notice.findViewById(R.id.xing1);
            yonghu_img = (ImageView)notice.findViewById(R.id.yonghu_img);
            yonghu_name = (TextView)notice.findViewById(R.id.yonghu_name);
            yonghu_pingjia = (TextView)notice.findViewById(R.id.yonghu_pingjia);
            yonghu_time = (TextView)notice.findViewById(R.id.time);
            notice.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null){
                // When no listener was set, clicks do nothing.
                mListener.onItemClick(view, getPosition());
            }
        }
    }

}
