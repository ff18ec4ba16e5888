/*
 * Binds a list of server menu entries to grid cells. onCreateViewHolder inflates a cell and caches
 * its name and image views, and onBindViewHolder loads the entry's picture over the network
 * through BassImageUtil and sets its name. A tap forwards the entry's url and position to the
 * listener given to setOnItemClickListener. The list is held by reference, so changes the caller
 * makes to it show once the adapter is notified.
 */
package com.talmevel.dynamicicon.kblm.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.model.mjk_home;

import java.util.List;

/**
 * Menu grid of the points-mall home: one cell per server menu entry (icon and name). A tap
 * hands the entry's link (url) and position to the listener, which routes by the link.
 */
public class home_recy_Adapter extends RecyclerView.Adapter<home_recy_Adapter.MyViewHolder> {
    private Context context;
    private List<mjk_home.DataBean.MenuBean> shopList;
    /**
     * One image loader is made per adapter and shared by every cell.
     */
    private final BassImageUtil bassImageUtil;

    public home_recy_Adapter(Context mcontext, List<mjk_home.DataBean.MenuBean> meun_data) {
        this.context = mcontext;
        this.shopList = meun_data;
        bassImageUtil = new BassImageUtil();
    }

    //自定义点击事件接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with no parent, so the cell layout's own width and height attributes are not
        // applied here; RecyclerView gives the cell default layout params.
        View itemView = View.inflate(context, R.layout.home_recy, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        bassImageUtil.ImageInitNet(context, shopList.get(position).getImg(), holder.img);
        holder.name.setText(shopList.get(position).getName());

        // 给每个项目视图设置监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from the bound position, so a
                // row that moved since binding still reports its current entry. The listener is
                // called without a null check, so it must be set before the first tap.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, shopList.get(layoutPosition).getUrl(), layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null menu shows an empty grid.
        return shopList != null ? shopList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String url, int position);
    }
}
