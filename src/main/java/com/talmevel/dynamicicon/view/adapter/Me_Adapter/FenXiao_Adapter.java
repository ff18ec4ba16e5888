/*
 * Fills rows of the fenxiao layout, each a name and an image, from a flat list of NavBean items.
 * onCreateViewHolder stores the parent's context for later binding and attaches the current click
 * listener to each new holder. onBindViewHolder reads the item at position i, sets its name and
 * passes its image value to BassImageUtil, all inside a try block. A tap on a row is forwarded to
 * MyItemClickListener with the holder's position.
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
import com.talmevel.dynamicicon.model.me_fenxiao_info;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class FenXiao_Adapter extends RecyclerView.Adapter<FenXiao_Adapter.ViewHolder> {
    /**
     * The list is kept by reference, so changes made to it elsewhere show up only after
     * RecyclerView is told to rebind.
     */
    private List<me_fenxiao_info.DataBean.ListBean.NavBean> navBeen;
    private Context context;
    public MyItemClickListener mItemClickListener;
    public FenXiao_Adapter(List<me_fenxiao_info.DataBean.ListBean.NavBean>  nav){
        this.navBeen=nav;
    }
    @Override
    public FenXiao_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        context = viewGroup.getContext();
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.fenxiao,null,false);
        // Holders keep the listener given here, so setOnItemClickListener must run before the list
        // is first laid out for clicks to reach it.
        return new FenXiao_Adapter.ViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(FenXiao_Adapter.ViewHolder viewHolder, int i) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        // Exceptions below are swallowed, so a row whose item fails to bind keeps the content its
        // recycled views last displayed.
        try {
            // A null name becomes the text "null" through the string concatenation.
            String str = navBeen.get(i).getName()+"";
            viewHolder.name.setText(str);
            String image = navBeen.get(i).getImg()+"";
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
            name = (TextView) view.findViewById(R.id.fenxiao_name);
            img = (ImageView) view.findViewById(R.id.fenxiao_img);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // A null listener makes the tap do nothing.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns the list size, for example 0 for an empty list and 3 for three items.
        return navBeen.size() > 0 ? navBeen.size() : 0;
    }
}
