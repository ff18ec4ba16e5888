/*
 * Fills rows of the daili layout, each a name and an image, from the first inner list of a nested
 * NavBean list; later inner lists are never read. onCreateViewHolder records the context and gives
 * each new holder the listener set at that moment. onBindViewHolder then fills the holder for
 * position i inside a try block. A tap on a row reaches MyItemClickListener with the holder's
 * position.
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
import com.talmevel.dynamicicon.model.me_daili_info;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class Daili_Adapter extends RecyclerView.Adapter<Daili_Adapter.ViewHolder> {
    /**
     * Only index 0 of this outer list is used, by both onBindViewHolder and getItemCount.
     */
    private List<List<me_daili_info.DataBean.ListBean.NavBean>> nav;
    private Context context;
    public MyItemClickListener mItemClickListener;
    public Daili_Adapter(List<List<me_daili_info.DataBean.ListBean.NavBean>> nav){
        this.nav=nav;
    }

    @Override
    public Daili_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.daili,null,false);
        return new Daili_Adapter.ViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        // Any exception from the lookups or calls below is caught and dropped, so a failing row
        // keeps the text and image its recycled views last showed.
        try {
            // Appending "" turns a null name into the four-character text "null".
            String str = nav.get(0).get(i).getName()+"";
            viewHolder.name.setText(str);
            String image = nav.get(0).get(i).getImg()+"";
            bassImageUtil.ImageInitNet(context,image,viewHolder.img);
        }catch (Exception e){}
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        public TextView name;
        public ImageView img;
        public ViewHolder(View view,MyItemClickListener mItemClickListener) {
            super(view);
            this.mListener=mItemClickListener;
            name = (TextView) view.findViewById(R.id.daili_name);
            img = (ImageView) view.findViewById(R.id.daili_img);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getPosition reports where this holder sits in the layout at click time, not where it
            // was when bound.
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
        // Counts only the first inner list, e.g. an inner list of 5 gives 5 rows; an empty outer
        // list throws IndexOutOfBoundsException here.
        return nav.get(0).size() > 0 ? nav.get(0).size() : 0;
    }
}
