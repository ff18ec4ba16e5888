/*
 * Binds a list of review entries to rows showing a masked user name, review text, avatar, time and
 * a star image chosen by rank. The list is supplied by setDatas and read directly by getItemCount
 * and onBindViewHolder, so it must be set before the RecyclerView queries the adapter. Binding the
 * row eight from the end sends an ordered broadcast with the action pingjia_zengjia. The click
 * listener set on the adapter is handed to each holder when that holder is created.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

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
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class PingJia_Adapter extends RecyclerView.Adapter<PingJia_Adapter.ViewHolder> {
    public List<pinglun_data_info.DataBean.ListBean> datas;
    public MyItemClickListener mItemClickListener;

    public void setDatas(List<pinglun_data_info.DataBean.ListBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shangpin_pingjia_item, null, false);
        // The listener is captured per holder here, so setOnItemClickListener only reaches holders
        // created after it is called.
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // 接近列表末尾时通知加载更多评价
        if (position == getItemCount() - 8) {
            // Matches one exact position: with 20 items it fires when position 12 binds, and again
            // each time that row is rebound; with fewer than 8 items the target is negative and it
            // never fires.
            Intent intent = new Intent();
            intent.setAction("pingjia_zengjia");
            viewHolder.itemView.getContext().sendOrderedBroadcast(intent, null);
        }


        int xing_num = datas.get(position).getRank();
        StringBuffer replace;
        String yonghu_pingjia = datas.get(position).getContent();
        String yonghu_name = datas.get(position).getTrue_name();
        // Names of up to two characters keep the first character and star the rest ("Al" becomes
        // "A*", "A" becomes "A*", empty becomes "*"); longer names keep the first and last
        // characters with one star between ("Alexander" becomes "A*r").
        if (yonghu_name.length() <= 2) {
            replace = new StringBuffer(yonghu_name).replace(Math.min(1, yonghu_name.length()), yonghu_name.length(), "*");
            viewHolder.yonghu_name.setText(replace+"");
        } else {
            replace = new StringBuffer(yonghu_name).replace(1, yonghu_name.length()-1, "*");
            viewHolder.yonghu_name.setText(replace+"");
        }
        String head_photo = datas.get(position).getHead_photo();
        String add_time = datas.get(position).getAdd_time();

        // Concatenating with "" turns a null content or time into the text "null" rather than
        // throwing.
        viewHolder.yonghu_pingjia.setText("" + yonghu_pingjia);
        new BassImageUtil().ImageInitCircular(BaseApp.getContext(), head_photo, viewHolder.yonghu_img);

        viewHolder.yonghu_time.setText("" + add_time);
        // Ranks 0 to 5 pick a star image; any other value leaves whatever image this recycled
        // holder showed last.
        if (xing_num == 0) {
            viewHolder.xing1.setImageResource(R.mipmap.xing0);
        } else if (xing_num == 1) {
            viewHolder.xing1.setImageResource(R.mipmap.xing1);
        } else if (xing_num == 2) {
            viewHolder.xing1.setImageResource(R.mipmap.xing2);
        } else if (xing_num == 3) {
            viewHolder.xing1.setImageResource(R.mipmap.xing3);
        } else if (xing_num == 4) {
            viewHolder.xing1.setImageResource(R.mipmap.xing4);
        } else if (xing_num == 5) {
            viewHolder.xing1.setImageResource(R.mipmap.xing5);
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        ImageView xing1;
        ImageView yonghu_img;
        TextView yonghu_name;
        TextView yonghu_pingjia;
        TextView yonghu_time;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mListener = listener;
            xing1 = (ImageView) view.findViewById(R.id.xing1);
            yonghu_img = (ImageView) view.findViewById(R.id.yonghu_img);
            yonghu_name = (TextView) view.findViewById(R.id.yonghu_name);
            yonghu_pingjia = (TextView) view.findViewById(R.id.yonghu_pingjia);
            yonghu_time = (TextView) view.findViewById(R.id.time);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener given at creation, clicks are ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
