/*
 * Shows the category names in a RecyclerView and reports taps to the MyItemClickListener given
 * through setOnItemClickListener. Rows are looked up in the map by their adapter position, so the
 * item count is the map's size and each row binds the entry whose key equals its position.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.fenlei_name_cid;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.HashMap;

/*
 * 分类标题栏适配器：横向的分类名，键 0..n-1 依次排列，点击回传位置
 */
public class Fen_title_Adapter extends RecyclerView.Adapter<Fen_title_Adapter.ViewHolder> {

    private HashMap<Integer, fenlei_name_cid> datas;
    private MyItemClickListener mItemClickListener;

    public Fen_title_Adapter(HashMap<Integer, fenlei_name_cid> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fen_title, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // HashMap.get takes the position as an Integer key: with keys 0, 1 and 2, row 1 shows the
        // name stored under key 1.
        viewHolder.fen_title_name.setText(datas.get(position).getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so a
                // recycled holder reports the row it currently shows.
                mItemClickListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fen_title_name;

        public ViewHolder(View view) {
            super(view);
            fen_title_name = (TextView) view.findViewById(R.id.fen_title_name);
        }
    }
}
