/*
 * Shows a grid or list of menu entries, each an image loaded from a URL and a caption. The list is
 * given once to the constructor and read by reference, so changes to it show after the
 * RecyclerView is notified. Row clicks go to the listener registered through
 * setOnItemClickListener.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.menuViewText;

import java.util.List;

/**
 * Adapter over menuViewText items; the layout manager is chosen by the caller.
 */
public class menuAdapter extends RecyclerView.Adapter<menuAdapter.MyViewHolder> {
    private Context context;
    private MyViewHolder holder;
    private int layoutPosition;
    private menuAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;
    List<menuViewText> list;
    /**
     * Keeps the caller's list itself, not a copy, so getItemCount follows its size.
     */
    public menuAdapter(Context context,List<menuViewText> list) {
        this.context = context;
        this.list=list;
    }
    public void setOnItemClickListener(menuAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public menuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.fragment_home_center_item,null);
        holder = new menuAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final menuAdapter.MyViewHolder holder, int position) {
        // Every bind makes a new loader helper and starts loading the URL into the row's image.
        String imageUrl = list.get(position).getImageUrl();
        BassImageUtil bitUtils = new BassImageUtil();
        bitUtils.ImageInitNet(context,imageUrl,holder.img);
        String text=list.get(position).getText();
        holder.name.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, so the callback gets the row's current place
                // even after items move.
                layoutPosition= holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever entries shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Finds the caption and image once per inflated row of fragment_home_center_item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView img;
        public MyViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_shoukuan);
            img=(ImageView) v.findViewById(R.id.img_shoukuan);
        }
    }
    /**
     * 创建一个回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
