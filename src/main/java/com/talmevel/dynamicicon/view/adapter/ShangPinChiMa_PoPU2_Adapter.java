/*
 * The selection lives in one int, layoutPosition. onBindViewHolder styles each chip by comparing
 * its position with it, and a tap updates it, rebinds every chip, then calls the listener set
 * through setOnItemClickListener. Each chip's text is also stored as its item view's tag, and that
 * tag is the text the tap reports.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.List;

/**
 * Options of one goods attribute (颜色、尺码…) as chips. A tap marks that chip as the chosen one
 * (single choice, nothing marked at first) and reports the option text and its position.
 */
public class ShangPinChiMa_PoPU2_Adapter extends RecyclerView.Adapter<ShangPinChiMa_PoPU2_Adapter.ViewHolder> {

    public List<String> datas = null;
    private Context mContext;
    // Chosen option, -1 until the first tap.
    private int layoutPosition = -1;

    public ShangPinChiMa_PoPU2_Adapter(Context context, List<String> datas) {
        mContext = context;
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_type;

        public ViewHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
        }
    }

    //自定义点击事件接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        String value = datas.get(position);
        viewHolder.tv_type.setText(value);
        // The tag lets the click handler report the text this view shows without looking it up in
        // datas again.
        viewHolder.itemView.setTag(value);
        // Recycled chips keep their old style, so both branches set colour and background.
        if (position == layoutPosition) {
            viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_type.setBackgroundResource(R.drawable.shape_txt_bg_select);
        } else {
            viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tv_type.setBackgroundResource(R.drawable.shape_txt_bg);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with chip 0 chosen, a tap on chip 2 sets this to 2. The full rebind
                // below then turns chip 0 back to black on shape_txt_bg and chip 2 to white on
                // shape_txt_bg_select.
                layoutPosition = viewHolder.getLayoutPosition();
                // Rebinding every row is what clears the old chip's highlight; notifying only the
                // tapped row would leave two chips marked.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(viewHolder.itemView, (String) viewHolder.itemView.getTag(), layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int position);
    }
}
