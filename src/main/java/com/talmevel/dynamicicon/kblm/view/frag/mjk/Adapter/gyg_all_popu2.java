/*
 * Shows a JSON array of categories as a list of names. addList stores the array, onBindViewHolder
 * reads each element's "cat_name", and a tap reports the row position to the listener; that
 * position is the same index in the array.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import org.json.JSONArray;

/**
 * Second-level category list of the 全部分类 popup: one row per entry of the JSON array, showing
 * its "cat_name". A tap reports the row position (the index in the array).
 */
public class gyg_all_popu2 extends RecyclerView.Adapter<gyg_all_popu2.MyViewHolder> {
    private Context context;
    private JSONArray gyg_like;

    public gyg_all_popu2(Context context) {
        this.context = context;

    }

    /**
     * Replaces the array by reference and does not notify, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void addList(JSONArray gyg_like) {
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
        // Inflates the gyg_all_popu1 layout, which must contain a view with the id name.
        View convertView = View.inflate(context, R.layout.gyg_all_popu1, null);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // optString yields an empty string when an element lacks "cat_name", so such a row shows
        // blank.
        String s = gyg_like.optJSONObject(position).optString("cat_name");
        holder.name.setText(s);

        /**
         * 点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //获取当前点击的位置
                int layoutPosition = holder.getLayoutPosition();
                // The listener is called without a null check, so it has to be set before any row
                // is tapped.
                mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The item id equals the row index; for example, row 3 has id 3.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null array shows no rows.
        return gyg_like != null ? gyg_like.length() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;


        public MyViewHolder(View item) {
            super(item);
            name = (TextView) item.findViewById(R.id.name);
        }
    }
}
