/*
 * Binds a list of home_recy_info to a RecyclerView. Each cell inflates pop_sy_item, shows the
 * entry's name and sets its image from the int resource id that getImg returns. A tap passes the
 * cell view and its current layout position to the listener given to setOnItemClickListener, so
 * the caller can look up the entry in its own list.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

/**
 * Category grid of the 分类 popup: each cell shows a home_recy_info's icon (a drawable resource
 * id) and name; a tap reports the cell position.
 */
public class fenleiPopu_Adapter extends RecyclerView.Adapter<fenleiPopu_Adapter.ViewHolder> {

    private List<home_recy_info> datas;
    /**
     * onClick calls this without a null check, so set it before the first tap.
     */
    private MyItemClickListener mItemClickListener;

    public fenleiPopu_Adapter(List<home_recy_info> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_sy_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.pop_sy_name.setText(datas.get(position).getName());
        // getImg supplies a drawable resource id that is applied straight away, with no URL
        // loading.
        holder.pop_sy_img.setImageResource(datas.get(position).getImg());
        // A new listener is attached on every bind and replaces the old one on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the current layout even if items
                // moved after binding.
                mItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells rather than failing.
        return datas != null ? datas.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pop_sy_img;
        TextView pop_sy_name;

        public ViewHolder(View itemView) {
            super(itemView);
            pop_sy_img = (ImageView) itemView.findViewById(R.id.pop_sy_img);
            pop_sy_name = (TextView) itemView.findViewById(R.id.pop_sy_name);
        }
    }
}
