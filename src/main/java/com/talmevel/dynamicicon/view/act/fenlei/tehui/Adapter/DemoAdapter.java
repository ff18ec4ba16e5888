/*
 * Fills a RecyclerView with a header row at position 0, one row per product in data2, and a last
 * row holding a footer that shows loading progress or an end block. When the product list is
 * empty, it shows a placeholder row and the footer instead. addList must run first: it stores the
 * three lists and fixes itemCount, which getItemViewType, onBindViewHolder and getItemCount all
 * read. getItemViewType picks a row kind, and onCreateViewHolder maps that kind to a holder class.
 * onBindViewHolder hands each holder its data, with row p (p ≥ 1) showing data2 entry p − 1.
 * setLoadState drives the footer, and binding the row eight from the end sends the ordered
 * broadcast "huodong_shangla".
 */
package com.talmevel.dynamicicon.view.act.fenlei.tehui.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.feilei_hd_th;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.view.act.fenlei.Fenlei_zanwu_holder;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.Home_item5_holder;

import java.util.ArrayList;
import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts as LOADING_COMPLETE (2), so a footer bound before any setLoadState call keeps its
     * space but shows neither progress nor text.
     */
    private int loadState = 2;
    /**
     * Callers pass these to setLoadState; any other value matches no case in the footer switch, so
     * the footer views keep whatever visibility they already had.
     */
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    /**
     * View type 5 lies outside the codes 1 to 4 used for the placeholder, the header, the
     * position-2 product row and the other product rows.
     */
    private final int TYPE_FOOTER =5;


    private LayoutInflater mLayoutInflater;
    private List<fenlei_sp> data2;
    private ArrayList<feilei_hd_th> maisong_data;
    private ArrayList<feilei_hd_th> tuan_data;
    /**
     * Row count reported to RecyclerView; it is 0 until addList runs, so nothing is shown before
     * then.
     */
    private int itemCount;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public DemoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * data2 is taken as a raw List, but the holders cast each entry to fenlei_sp. No notify call
     * is made here, so RecyclerView sees the new rows only after the caller notifies it.
     */
    public void addList(List data2,ArrayList<feilei_hd_th> maisong_data,ArrayList<feilei_hd_th> tuan_data) {

        this.data2 = data2;
        this.maisong_data = maisong_data;
        this.tuan_data = tuan_data;
        if (data2 != null) {
            // The header and the footer add two rows: 10 products give 12 rows, with the header at
            // 0, products at 1 to 10 and the footer at 11. A null list gives the footer alone.
            this.itemCount = this.data2.size()+1+1;
        }else{
            this.itemCount = 0+1;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The footer test runs first, so with itemCount 2 position 1 stays the footer and only
        // position 0 becomes the placeholder (type 1).
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (itemCount == 2) {
            return 1;
        } else if (position == 0) {
            return 2;
        } else if (position == 2) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Under a staggered grid, the header and the footer span every column, while product
            // rows each take one column.
            p.setFullSpan(holder.getLayoutPosition() == 0 || holder.getLayoutPosition() == getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new Fenlei_zanwu_holder(mLayoutInflater.inflate(R.layout.fenlei_zanwu, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new Home_item5_holder(mLayoutInflater.inflate(R.layout.layout_refresh_footer, parent, false));
        } else if (viewType == 2) {
            return new Home_item1_holder(mLayoutInflater.inflate(R.layout.huodong_recy1, parent, false));
        } else if (viewType == 3) {
            return new Home_item2_holder(mLayoutInflater.inflate(R.layout.huodong_recy2, parent, false));
        } else {
            return new Home_item3_holder(mLayoutInflater.inflate(R.layout.huodong_recy3, parent, false));
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Fires when the row eight before the end binds: with 22 rows, that is position 14. With
        // fewer than 8 rows the target is negative and nothing is sent; with exactly 8 rows it is
        // the header.
        if (position == this.getItemCount()-8) {
            Intent intent = new Intent();
            intent.setAction("huodong_shangla");
            holder.itemView.getContext().sendOrderedBroadcast(intent, null);
        }
        if (holder instanceof Home_item5_holder) {
            Home_item5_holder footViewHolder = (Home_item5_holder) holder;
            // LOADING_COMPLETE uses INVISIBLE, which keeps the footer's height. LOADING_END
            // removes the progress views entirely and shows the end block.
            switch (loadState) {
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // With itemCount 2, the only non-footer row is the placeholder, which takes no data.
            if (itemCount != 1 && itemCount != 2) {
                // The header binds the group list before the four-slot list. Each product row
                // reads data2 at position − 1.
                if (position == 0) {
                    ((Home_item1_holder) holder).bindHolder1(this.tuan_data);
                    ((Home_item1_holder) holder).bindHolder(maisong_data);
                } else if(position == 2) {
                    ((Home_item2_holder) holder).bindHolder(data2.get(position - 1));
                } else {
                    ((Home_item3_holder) holder).bindHolder(data2.get(position - 1));
                }
            }
            // Only non-footer rows get a click listener. The position is read at tap time rather
            // than at bind time, so it follows rows that have moved. The row's tag must be a
            // String or null, and setOnItemClickListener must be called before the first tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                private int layoutPosition ;
                @Override
                public void onClick(View view) {
                    layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);

                }
            });
        }
    }

    /**
     * Receives the tapped row's view, its tag as a String and its layout position.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, String data,int position);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * LOADING_COMPLETE only stores the state, so the footer is not redrawn until it binds again.
     * The other states refresh the footer.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if (this.loadState!=LOADING_COMPLETE){
            notifyItemRangeChanged(getItemCount()-1,1);
        }
    }
}
