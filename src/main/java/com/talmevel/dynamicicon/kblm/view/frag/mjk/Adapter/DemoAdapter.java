/*
 * Feeds a RecyclerView with one header row followed by one row per gyg_like entry. addList stores
 * the four lists the rows read, and it has to run before the list is laid out, because
 * getItemCount calls gyg_like.size(). Position 0 becomes a gyg_b_m_Holder built with the menu list
 * and bound with the banner images and titles. Every later position p becomes a gyg_Like_Holder
 * bound with gyg_like.get(p - 1). Binding the row six from the end sends an ordered "gyg_like"
 * broadcast, and clicks on list rows reach the listener with the header offset removed.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_like_info;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.menuViewText;

import java.util.List;

@SuppressWarnings("unchecked")
public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 头布局
     */
    protected final static int TYPE_ONE_HOT = 1;
    /**
     * 列表项布局
     */
    protected final static int TYPE_TWO_TS = 2;
    private LayoutInflater mLayoutInflater;
    List<String> banner;
    List<String> banner_title;
    List<gyg_like_info> gyg_like;
    List<menuViewText> list;
    private Context context;

    public DemoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;

    }


    /**
     * Keeps the caller's list references as they are, with raw types assigned unchecked, which the
     * class annotation silences. Nothing here notifies the RecyclerView, so refreshing it after
     * this call is left to the caller.
     */
    public void addList(List banner, List banner_title, List gyg_like, List list) {
        this.banner = banner;
        this.banner_title = banner_title;
        this.gyg_like = gyg_like;
        this.list = list;
    }


    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header and every other position is a list row, matching the + 1 in
        // getItemCount.
        return position >= 1 ? TYPE_TWO_TS : TYPE_ONE_HOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder captures the menu list held at creation, so a later addList with a new
        // menu list does not reach a header that already exists.
        TypeAbstarctViewHolder holder = null;

        switch (viewType) {
            case TYPE_ONE_HOT:
                holder = new gyg_b_m_Holder(mLayoutInflater.inflate(R.layout.gyg_b_m, parent, false), list);
                break;

            case TYPE_TWO_TS:
                holder = new gyg_Like_Holder(mLayoutInflater.inflate(R.layout.near_shop, parent, false));
                break;


        }

        return holder;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //接近列表末尾时发送有序广播
        if (position == this.getItemCount() - 6) {
            // With 20 list rows getItemCount is 21, so the broadcast fires when position 15 is
            // bound. With fewer than 5 rows the target is negative and it never fires. It fires
            // again every time that position is rebound.
            Intent intent = new Intent();
            intent.setAction("gyg_like");
            context.sendOrderedBroadcast(intent, null);
        }


        if (position < 1) {

            try {
                // Any exception from the cast or the bind is caught and ignored, leaving the
                // header as inflated.
                gyg_b_m_Holder zxjz_holder = (gyg_b_m_Holder) holder;
                zxjz_holder.bindHolder1(banner, banner_title);
            } catch (Exception e) {

            }

        } else if (position >= 1) {

            try {
                // Position 1 shows entry 0, because the header takes position 0.
                gyg_like_info tuijian = gyg_like.get(position - 1);
                gyg_Like_Holder zxjz_holder = (gyg_Like_Holder) holder;
                zxjz_holder.bindHolder(tuijian);
            } catch (Exception e) {

            }

        }


        /**
         * 点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private int layoutPosition;

            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it follows
                // later moves. Subtracting 1 drops the header: clicking position 3 reports 2, and
                // the header gives -1 and reports nothing.
                layoutPosition = holder.getLayoutPosition();
                layoutPosition = layoutPosition - 1;
                if (layoutPosition >= 0)
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

            }
        });


    }


    /**
     * Set through setOnItemClickListener; it receives list indexes, not adapter positions.
     */
    private DemoAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getItemCount() {
        // One header plus one row per gyg_like entry.
        return gyg_like.size() + 1;
    }


}
