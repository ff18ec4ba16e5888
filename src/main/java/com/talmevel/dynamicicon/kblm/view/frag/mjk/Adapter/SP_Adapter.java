/*
 * Lays out a detail page in a RecyclerView. Position 0 is a header with the banner and the spexct
 * map, positions 1 to size show items2 entries, position size + 1 is a single gyg_sp_Holder2 row,
 * and every later position shows a tuijian_goods entry. addList stores the lists and caches their
 * sizes in size and size1. getItemViewType, onBindViewHolder and getItemCount all read those two
 * counts, so addList has to run before binding. Clicks pass the raw layout position to the
 * listener.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.ItemTwo;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.TypeTwoHolder;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.NearShop;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class SP_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 推荐店铺布局
     */
    protected final static int TYPE_Four_TS = 4;
    protected final static int TYPE_THREE_TS = 3;
    /**
     * 头布局
     */
    protected final static int TYPE_ONE_HOT = 1;
    protected final static int TYPE_TWO_TS = 2;
    private LayoutInflater mLayoutInflater;
    private List<String> banner;
    private List<String> bannertitle;
    private Map<String, String> haspMap;
    /**
     * Number of items2 rows, shown between the header and the middle row; it is 0 when items2 is
     * null.
     */
    private int size;
    /**
     * Number of tuijian_goods rows at the end of the list; it is 0 when that list is null.
     */
    private int size1;
    private List<ItemTwo> items2;
    private List<NearShop> tuijianshopList;
    private Context context;

    public SP_Adapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;

    }

    /**
     * A null items2 or tuijian_goods makes size() throw, and the catch sets the matching count to
     * 0, so that section has no rows. All fields are assigned before size1 is read, so they are
     * set even when tuijian_goods is null.
     */
    public void addList(List banner, List bannertitle, Map<String, String> spexct, List<ItemTwo> items2, List<NearShop> tuijian_goods) {
        try {
            this.banner = banner;
            this.bannertitle = bannertitle;
            this.haspMap = spexct;
            this.items2 = items2;
            this.tuijianshopList = tuijian_goods;

            size1 = this.tuijianshopList.size();
        } catch (Exception e) {
            size1 = 0;
        }
        try {

            size = items2.size();
        } catch (Exception e) {
            size = 0;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With size = 3, position 0 is the header, positions 1 to 3 are items2 rows, position 4 is
        // the single TYPE_TWO_TS row, and positions 5 onward are tuijian_goods rows.
        if (position == 0) {
            return TYPE_ONE_HOT;
        } else if (position > 0 && position <= size) {
            return TYPE_THREE_TS;
        } else if (position > size && position <= size + 1) {
            return TYPE_TWO_TS;
        } else {
            return TYPE_Four_TS;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_ONE_HOT:
                holder = new gyg_sp_Holder1(mLayoutInflater.inflate(R.layout.gyg_xiangqing_1, parent, false), context);
                break;

            case TYPE_TWO_TS:
                holder = new gyg_sp_Holder2(mLayoutInflater.inflate(R.layout.gyg_xiangqing_2, parent, false));
                break;

            case TYPE_THREE_TS:
                holder = new TypeTwoHolder(mLayoutInflater.inflate(R.layout.item_type_two, parent, false), context);
                break;

            case TYPE_Four_TS:
                holder = new gyg_sp_Holder4(mLayoutInflater.inflate(R.layout.near_shop, parent, false));
                break;


        }

        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {


            // The header binds both the banner image and title lists and the spexct map.
            gyg_sp_Holder1 zxjz_holder = (gyg_sp_Holder1) holder;
            zxjz_holder.bindHolder1(banner, bannertitle);
            zxjz_holder.bindHolder(haspMap);


        } else if (position > 0 && position <= size) {


            TypeTwoHolder zxjz_holder = (TypeTwoHolder) holder;

            // Position 1 shows items2 entry 0, because the header takes position 0.
            ItemTwo items = items2.get(position - 1);
            zxjz_holder.bindHolder(items);


        } else if (position <= size || position > size + 1) {
            // Only positions above size + 1 reach here. The row at size + 1 matches none of the
            // branches, so its holder keeps its inflated content.
            gyg_sp_Holder4 zxjz_holder = (gyg_sp_Holder4) holder;

            // Subtracting size + 2 skips the header, the items2 rows and the middle row. With size
            // = 3, position 5 shows tuijian_goods entry 0.
            NearShop tuijian = tuijianshopList.get(position - size - 2);
            zxjz_holder.bindHolder(tuijian);

        }


        /**
         * 点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private int layoutPosition;

            @Override
            public void onClick(View v) {
                //获取当前点击的位置
                layoutPosition = holder.getLayoutPosition();
                // Unlike DemoAdapter, the listener gets the raw position with the header counted,
                // so the header itself reports 0.
                mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

            }
        });


    }


    private SP_Adapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getItemCount() {
        // The 2 counts the header and the middle row: size = 3 and size1 = 4 give 9 rows.
        return size + 2 + size1;
    }


}
