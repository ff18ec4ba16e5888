/*
 * Fills rows of the gonghuo layout, each a name and an image, from a flat list of NavBean items.
 * The context recorded in onCreateViewHolder is reused by onBindViewHolder to pass the item's
 * image value and target view to BassImageUtil. Each holder takes the click listener current at
 * its creation and reports taps with its position to MyItemClickListener.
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
import com.talmevel.dynamicicon.model.me_gonghuo_info;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class GongHuo_Adapter extends RecyclerView.Adapter<GongHuo_Adapter.ViewHolder> {
    private List<me_gonghuo_info.DataBean.ListBean.NavBean> navBeen;
    private Context context;
    public MyItemClickListener mItemClickListener;
    public GongHuo_Adapter(List<me_gonghuo_info.DataBean.ListBean.NavBean> nav){
        this.navBeen=nav;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        // Stored because onBindViewHolder has no parent view of its own to take a context from.
        context = viewGroup.getContext();
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.gonghuo,null,false);
        // The listener is fixed per holder here; holders created before setOnItemClickListener
        // keep a null listener and ignore taps.
        return new ViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        // Any exception while reading or showing the item is caught and ignored, leaving the row's
        // previous text and image in place.
        try {
            String str = navBeen.get(i).getName()+"";
            viewHolder.name.setText(str);
            // A null image value reaches BassImageUtil as the text "null", not as null.
            String image = navBeen.get(i).getImg()+"";
            bassImageUtil.ImageInitNet(context,image,viewHolder.img);
        }catch (Exception e){}
    }

    /**
     * Caches the name and image views once per row so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        public TextView name;
        public ImageView img;
        public ViewHolder(View view,MyItemClickListener mItemClickListener) {
            super(view);
            this.mListener=mItemClickListener;
            name = (TextView) view.findViewById(R.id.gonghuo_name);
            img = (ImageView) view.findViewById(R.id.gonghuo_img);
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
        // Gives the number of items, e.g. 6 for six items; a null list throws here.
        return navBeen.size() > 0 ? navBeen.size() : 0;
    }
}
