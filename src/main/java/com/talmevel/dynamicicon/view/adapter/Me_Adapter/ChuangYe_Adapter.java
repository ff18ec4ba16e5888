/*
 * Shows a RecyclerView list of entries, each an image and a name, drawn from a list of NavBean
 * items handed in as a plain Object. RecyclerView first calls onCreateViewHolder, which records
 * the parent's context and builds a holder carrying the current click listener. It then calls
 * onBindViewHolder, which reads the name and image at position i and passes the image value and
 * view to BassImageUtil. A tap on a row goes through its holder to MyItemClickListener with that
 * row's position.
 */
package com.talmevel.dynamicicon.view.adapter.Me_Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.me_chuangye_info;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class ChuangYe_Adapter extends RecyclerView.Adapter<ChuangYe_Adapter.ViewHolder> {
    List<me_chuangye_info.DataBean.ListBean.NavBean> data;
    private Context context;
    public MyItemClickListener mItemClickListener;
    public ChuangYe_Adapter (Object typ){
        // The cast only checks that typ is a List, so elements of another type fail later, with a
        // ClassCastException when onBindViewHolder reads them.
        data= (List<me_chuangye_info.DataBean.ListBean.NavBean>) typ;
    }

    @Override
    public ChuangYe_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept for onBindViewHolder, which RecyclerView calls only on holders made here, so the
        // context is set before it is used.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.chuangye,null,false);
        // The listener is copied into the holder at creation, so setOnItemClickListener reaches
        // only holders created after it is called.
        return new ChuangYe_Adapter.ViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ChuangYe_Adapter.ViewHolder viewHolder, int i) {
            String img = data.get(i).getImg();
            String name = data.get(i).getName();
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet(context,img,viewHolder.img);
            viewHolder.name.setText(name);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img;
        public TextView name;
        private MyItemClickListener mListener;
        public ViewHolder(View view, MyItemClickListener mItemClickListener) {
            super(view);
            this.mListener = mItemClickListener;
            name = (TextView) view.findViewById(R.id.chuangye_name);
            img = (ImageView) view.findViewById(R.id.chuangye_img);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        // Gives the list size, e.g. 4 items give 4 and an empty list gives 0; a null list throws
        // here.
        return data.size() > 0 ? data.size() : 0;
    }
}
