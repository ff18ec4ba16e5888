/*
 * Lists strings in a RecyclerView with single selection: the clicked row is shaded #F2F2F2 and
 * every other row #FFFFFF. The shared layoutPosition field holds the last clicked position. A
 * click stores that position, calls notifyDataSetChanged so every row rebinds against it, and then
 * tells the listener. Before any click layoutPosition is 0, so the first row starts out selected.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.List;

public class gyg_all_popu1 extends RecyclerView.Adapter<gyg_all_popu1.MyViewHolder> {
    private Context context;
    private List<String> gyg_like;
    private MyViewHolder holder;
    /**
     * Shared by all rows and compared with each position on bind; its default of 0 marks the first
     * row before any click.
     */
    private int layoutPosition;

    public gyg_all_popu1(Context context) {
        this.context = context;

    }

    public void addList(List<String> gyg_like) {
        this.gyg_like = gyg_like;

    }


    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.gyg_all_popu1, null);
        holder = new MyViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Only called for positions below getItemCount, which is 0 while gyg_like is null.
        String s = gyg_like.get(position);
        holder.name.setText(s);

        /**
         * 点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //获取当前点击的位置
                layoutPosition = holder.getLayoutPosition();
                // The selection is stored and the data set refreshed before the callback, so every
                // visible row rebinds against the new position. Clicking row 2 shades row 2 and
                // clears the row clicked before it.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

            }
        });
        // Runs on every bind, so a recycled view always gets the color for its current position
        // and never keeps an old one.
        if (position == layoutPosition) {
            holder.popu_bac.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            holder.popu_bac.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return gyg_like != null ? gyg_like.size() : 0;
    }

    /**
     * Holds the text view and the LinearLayout whose background shows whether the row is selected.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        LinearLayout popu_bac;


        public MyViewHolder(View item) {
            super(item);
            name = (TextView) item.findViewById(R.id.name);
            popu_bac = (LinearLayout) item.findViewById(R.id.popu_bac);
        }
    }
}
