/*
 * Feeds a RecyclerView with five fixed header rows, one row per fenlei_sp item, and a loading
 * footer as the last row. addList stores the inputs and sets the row count. getItemViewType maps
 * each position to a type, and onCreateViewHolder hands cid, img, name and data to the header
 * holders it builds. onBindViewHolder binds list rows, sets the footer from loadState, and calls
 * the subclass's shuaxin when the row eight from the end is bound. setLoadState refreshes the
 * footer.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.classifymid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.holder2;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.holder3;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.holder4;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.holder5;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.Home_item5_holder;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 分类中间类  数据适配器
 */
public abstract class DemoMidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JSONArray data;
    private String cid;
    private String img;
    private String name;
    private ArrayList<fenlei_sp> fenlei_data;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * Footer state; it starts at LOADING_COMPLETE (2), so the footer's progress views start out
     * invisible.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    private final int TYPE_FOOTER = 7;
    /**
     * Row count: 0 before addList runs, then the list size plus five headers plus one footer; a
     * null list gives 6 rows with no list rows.
     */
    private int anInt;
    public DemoMidAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView, so the caller must. Header holders receive these values
     * only when onCreateViewHolder creates them, so a later call does not reach holders already
     * built.
     */
    public void addList(String img, String cid,  ArrayList<fenlei_sp> fenlei_data, JSONArray data, String name) {
        this.fenlei_data = fenlei_data;
        this.data = data;
        this.cid = cid;
        this.img = img;
        this.name = name;
        anInt =(fenlei_data!=null?fenlei_data.size():0)+6-0;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // The footer is checked first, so the last row is always type 7. With 10 items the count
        // is 16: positions 0–4 give types 1–5, positions 5–14 give type 6, and position 15 is the
        // footer.
        if (position + 1 == getItemCount()) {
            itemViewType = TYPE_FOOTER;
        } else if (position == 0) {
            itemViewType = 1;
        } else if (position == 1) {
            itemViewType = 2;
        } else if (position == 2) {
            itemViewType = 3;
        } else if (position == 3) {
            itemViewType = 4;
        } else if (position == 4) {
            itemViewType = 5;
        } else {
            itemViewType = 6;
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new holder1mid(LayoutInflater.from(context).inflate(R.layout.fenlei_item1, parent, false), cid, img, name);
        } else if (viewType == 2) {
            return new holder2(LayoutInflater.from(context).inflate(R.layout.null_item, parent, false),cid,data);
        } else if (viewType == 3) {
            return new holder3(LayoutInflater.from(context).inflate(R.layout.null_item, parent, false),cid,"2");
        } else if (viewType == 4) {
            return new holder3(LayoutInflater.from(context).inflate(R.layout.fenlei_item3, parent, false),cid,"4");
        } else if (viewType == 5) {
            return new holder4(LayoutInflater.from(context).inflate(R.layout.fenlei_item4, parent, false),cid);
        } else if (viewType == 6) {
            return new holder5(LayoutInflater.from(context).inflate(R.layout.quanqiu_recy4, parent, false));
        }else{
            return new Home_item5_holder(LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding the row eight before the end calls shuaxin. With 10 items that is position 8;
        // with one item the target is -1, so it never fires.
        if (position == getItemCount() - 8) {
            shuaxin();
        }
        if (holder instanceof Home_item5_holder) {
            Home_item5_holder footViewHolder = (Home_item5_holder) holder;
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
        }
        // position - 5 maps list rows 5..count-2 to indexes 0..size-1. The footer is excluded
        // first, so the holder5 cast only meets type-6 rows.
        if(position!=getItemCount()-1) {
            if (position > 5-1) {
                holder5 h = (holder5) holder;
                h.bindHolder(fenlei_data.get(position - 5));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time. The listener must be set before any click, and
                // the item view's tag must be a String or null for the cast.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);
            }
        });

    }

    protected abstract void shuaxin();

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //ItemClick的回调接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String date, int i);
    }

    @Override
    public int getItemCount() {
        return anInt;
    }
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // LOADING and LOADING_END rebind only the footer row; LOADING_COMPLETE is stored and takes
        // effect the next time the footer is bound.
        if (this.loadState != LOADING_COMPLETE) {
            notifyItemRangeChanged(getItemCount() - 1, 1);
        }
    }
}
