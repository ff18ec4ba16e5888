/*
 * Feeds a RecyclerView home page from several lists handed over in one addList call. Position 0
 * holds the banner, menu and hot-goods row. After it come a block of new-product cells padded to
 * an even count, one full-width hot/brand row, the liked products, and a load-more footer.
 * getItemViewType, onBindViewHolder and the span lookup all derive an item's section from the same
 * two counts, like_size and xinpin_size, so they must stay consistent with getItemCount. Binding
 * the eighth-from-last item sends an ordered "home_like" broadcast, and setLoadState switches what
 * the footer shows.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.home_banner_info;
import com.talmevel.dynamicicon.model.home_hot_info;
import com.talmevel.dynamicicon.model.home_pinpai_info;
import com.talmevel.dynamicicon.model.home_xinpin_gride_info;
import com.talmevel.dynamicicon.model.home_xinpin_info;
import com.talmevel.dynamicicon.model.menu_info;
import com.talmevel.dynamicicon.model.shouye_like_info;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;

import java.util.List;

/**
 * 首页adapter
 */
public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context context;

    /**
     * Footer state, one of LOADING, LOADING_COMPLETE or LOADING_END; it starts as complete, which
     * leaves the footer's spinner and text invisible.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    /**
     * Each value must stay distinct, because onCreateViewHolder chooses the holder layout by
     * switching on them.
     */
    private final int TYPE_FOOTER = 5; //底部加载更多
    protected final static int TYPE_ONE = 1; //分类和banner
    protected final static int TYPE_TWO = 2; //新品专栏
    protected final static int TYPE_THREE = 3; //爆款单图和品牌单图
    protected final static int TYPE_FIVE = 4; //猜你喜欢商品

    /**
     * Called from every non-footer item's click listener without a null check, so it must be set
     * through setOnItemClickListener before the first click.
     */
    private DemoAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    List<home_banner_info.DataBean> banner_data;//banner
    List<home_xinpin_info.DataBean> xinpin_data;//新品专栏的大图片
    List<home_xinpin_gride_info.DataBean> xinpin_gride_data;//新品专栏的商品列表
    List<home_hot_info.DataBean> hot_data;//爆款单图
    List<home_pinpai_info.DataBean> pinpai_data;//品牌单图
    private List<shouye_like_info.DataBean> like_data;//猜你喜欢商品

    private List<menu_info.DataBean> meun_data;//菜单

    private List<home_xinpin_gride_info.DataBean> hotgoods;//热销商品

    /**
     * Both counts are recomputed only in addList, and together they fix the item count and every
     * section boundary.
     */
    private int like_size;//猜你喜欢商品数量
    private int xinpin_size;//新品数量，补齐为偶数


    /**
     * The context is kept for inflation and for sending the load-more broadcast from
     * onBindViewHolder.
     */
    public DemoAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    //数据集绑定
    public void addList(List hotgoods, List banner_data, List xinpin_data, List xinpin_gride_data, List hot_data, List pinpai_data, List like_data, List meun_data) {
        // The lists are stored by reference, so later changes by the caller show up on the next
        // bind, but the counts only change when addList runs again.
        this.meun_data = meun_data;
        this.banner_data = banner_data;
        this.xinpin_data = xinpin_data;
        this.xinpin_gride_data = xinpin_gride_data;
        this.hot_data = hot_data;
        this.pinpai_data = pinpai_data;
        this.like_data = like_data;

        this.hotgoods = hotgoods;

        // A null like list throws here and leaves like_size at 0, so the section simply disappears
        // instead of failing.
        try {
            like_size = this.like_data.size();
        } catch (Exception e) {
            like_size = 0;
        }
        try {
            xinpin_size = this.xinpin_gride_data.size();
            // Rounding up keeps the two-per-row new-product cells paired; for example, 3 products
            // give xinpin_size 4, and the extra slot is bound as an invisible cell.
            if (xinpin_size % 2 == 1) xinpin_size += 1;
        } catch (Exception e) {
            xinpin_size = 0;
        }
    }

    //根据位置返会ItemViewType
    @Override
    public int getItemViewType(int position) {
        // Worked layout with 3 new products (xinpin_size 4) and 5 liked products (like_size 5),
        // giving 12 items: 0 is TYPE_ONE, 1 to 4 are TYPE_TWO, 5 is TYPE_THREE, 6 to 9 are
        // TYPE_FIVE from the range test, 11 is the footer, and 10 falls to the final else and is
        // also TYPE_FIVE.
        if (position < 1) {
            return TYPE_ONE;
        } else if (position >= 1 && position <= xinpin_size) {
            return TYPE_TWO;
        } else if (position == (xinpin_size + 1)) {
            return TYPE_THREE;
        } else if (position > (xinpin_size + 1) && position < (xinpin_size + 1 + like_size)) {
            return TYPE_FIVE;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_FIVE;
        }
    }

    //创建View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type; getItemViewType only produces the five handled
        // codes.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                // The menu list is passed at creation, so a holder created before addList keeps
                // whatever meun_data held at that time.
                holder = new Home_item1_holder(mLayoutInflater.inflate(R.layout.home_item1, parent, false), meun_data);
                break;
            case TYPE_TWO:
                holder = new Home_item2_holder(mLayoutInflater.inflate(R.layout.home_item2, parent, false));
                break;
            case TYPE_THREE:
                holder = new Home_item3_holder(mLayoutInflater.inflate(R.layout.home_item3, parent, false));
                break;
            case TYPE_FIVE:
                holder = new Home_item4_holder(mLayoutInflater.inflate(R.layout.home_item4, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new Home_item5_holder(mLayoutInflater.inflate(R.layout.layout_refresh_footer, parent, false));
                break;
        }
        return holder;
    }

    //数据绑定到holder
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        //接近底部时发广播加载更多
        try {
            // With 12 items this fires when position 4 is bound, and every rebind of that position
            // sends the broadcast again; with fewer than eight items no position matches.
            if (position == getItemCount() - 8) {
                Intent intent = new Intent();
                intent.setAction("home_like");
                context.sendOrderedBroadcast(intent, null);
            }
        } catch (Exception e) {

        }

        // The footer only reflects loadState and gets no click listener, unlike every other item.
        if (holder instanceof Home_item5_holder) {
            Home_item5_holder footViewHolder = (Home_item5_holder) holder;
            switch (loadState) {
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    // INVISIBLE keeps the space of the spinner and text reserved, while
                    // LOADING_END uses GONE to collapse them and show the end view.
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
            if (position < 1) {
                //轮播图及新品专栏大图和hotgoods
                if (banner_data != null || xinpin_data != null) {
                    // Runs when at least one of the banner or new-product image lists exists; a
                    // failure in either bind is swallowed and can leave the row partly bound.
                    try {
                        ((Home_item1_holder) holder).bindHolder1(banner_data, xinpin_data);
                        ((Home_item1_holder) holder).bindHolder(hotgoods);
                    } catch (Exception e) {
                    }
                }
            } else if (position >= 1 && position <= xinpin_size) {
                //新品专栏商品列表
                try {
                    if (xinpin_gride_data != null) {
                        // Cell positions start at 1, so position - 1 is the list index used both
                        // for this visibility test and for the lookup below.
                        holder.itemView.setVisibility(position - 1 < xinpin_gride_data.size() ? View.VISIBLE : View.INVISIBLE);
                        // For the padded slot the index equals the list size, so this throws and
                        // the catch leaves that cell unbound and hidden.
                        home_xinpin_gride_info.DataBean dataBean = xinpin_gride_data.get(position - 1);
                        ((Home_item2_holder) holder).bindHolder(dataBean);
                    }
                } catch (Exception e1) {
                }
            } else if (position == (xinpin_size + 1)) {
                //包含爆款单图和品牌单图
                try {
                    // The hot and brand images share one full-width row and are bound together
                    // from both lists.
                    if (hot_data != null || pinpai_data != null) {
                        ((Home_item3_holder) holder).bindHolder1(hot_data, pinpai_data);
                    }
                } catch (Exception e) {
                }
            } else if (position > (xinpin_size + 1)) {
                try {
                    //猜你喜欢商品
                    if (like_data != null) {
                        // Liked products start two positions after the last new-product cell, so
                        // with xinpin_size 4 position 6 reads index 0 and position 10 reads index
                        // 4; an index beyond the list throws and is swallowed.
                        shouye_like_info.DataBean dataBean = like_data.get(position - xinpin_size - 2);
                        ((Home_item4_holder) holder).bindHolder(dataBean);
                    }
                } catch (Exception e) {
                }
            }


            //item项点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The position is read at click time rather than captured at bind, so it follows
                // the item if it moves without a rebind.
                private int layoutPosition;

                @Override
                public void onClick(View v) {
                    layoutPosition = holder.getLayoutPosition();
                    // The item view's tag is passed as the data string, so anything a holder
                    // stores there must be a String or null for this cast to succeed.
                    mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);
                }
            });
        }
    }

    //item项点击回调
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener; only one is kept.
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Row 0, the hot/brand row and the footer add three items to the two section sizes, for
        // example 3 + 4 + 5 = 12.
        return 2 + like_size + xinpin_size + 1;
    }

    //RecyclerView对应的Item自定义点击事件监听接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int i);
    }


    //底部和首项、爆款品牌项占满一行，其余占半行
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only when the layout manager is a MyGridLayoutManager; any
        // other layout manager keeps its own sizing.
        if (manager instanceof MyGridLayoutManager) {
            final MyGridLayoutManager gridManager = ((MyGridLayoutManager) manager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returns 12 for row 0, the hot/brand row and the footer, and 6 for the
                    // new-product and liked cells; with xinpin_size 4 and 12 items, positions 0, 5
                    // and 11 take 12 and the rest take 6.
                    return getItemViewType(position) == TYPE_FOOTER ? 12 : (position >= 1) ?
                            ((position >= 1 && position <= xinpin_size) ? 6 : (position == (xinpin_size + 1) ? 12 : 6)) : 12;
                }
            });

        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Moving to LOADING_COMPLETE skips the refresh, so that state only reaches the footer the
        // next time it is bound; the other two states redraw from the last position onward.
        if (this.loadState != LOADING_COMPLETE) notifyItemRangeChanged(getItemCount() - 1, getItemCount());
    }
}
