/*
 * Feeds a RecyclerView that shows a category page: five fixed header rows, then one row per
 * product, then a load-more footer. addList stores the data and sets the row count, and
 * getItemViewType maps positions to types 1 to 7. onCreateViewHolder builds the matching holder
 * from the stored cid, img and JSON data. onBindViewHolder binds products, drives the footer from
 * loadState and asks the subclass to load more through shuaxin. Clicks go to the listener given to
 * setOnItemClickListener.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.Home_item5_holder;

import java.util.ArrayList;

import org.json.JSONArray;

public abstract class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<fenlei_sp> fenlei_data;
    private JSONArray data;
    private String cid;
    private String img;
    private int itemCount;
    /**
     * Called from onBindViewHolder when the row eight from the end is bound; subclasses load the
     * next page here.
     */
    protected abstract void shuaxin();

    public final int LOADING = 1;//正在加载
    public final int LOADING_COMPLETE = 2;//加载完成
    public final int LOADING_END = 3;//加载到底

    /**
     * Starts at 2, so the footer's progress bar and text stay invisible until a load begins.
     */
    private int loadState = 2;//上拉加载状态 1：正在加载   2：加载完成(数据中间)    3：加载到底(数据底部)
    private final int TYPE_FOOTER = 7;//底部项 状态值

    public DemoAdapter(Context context) {
        this.context = context;
    }
    /**
     * 刷新数据
     *
     * @param fenlei_data
     */
    public void addList(String img,String cid,ArrayList<fenlei_sp> fenlei_data,JSONArray data) {
        this.fenlei_data = fenlei_data;
        this.data=data;
        this.cid=cid;
        this.img=img;
        // Five header rows and one footer row are added to the product count. 10 products give 16
        // rows, with products at 5 to 14 and the footer at 15; a null list gives 6 rows with the
        // footer at 5. Nothing here notifies the RecyclerView, and header holders read cid, img
        // and data only when they are created.
        itemCount = fenlei_data!=null? fenlei_data.size() : 0;
        itemCount+=6;
    }


    /**
     * 根据位置返回布局类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so with no products position 5 is the footer rather than a
        // product. Positions 0 to 4 are the fixed headers and every other position is a product.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (position == 0) {
            return 1;

        }else if (position == 1) {
            return 2;

        } else if (position == 2) {
            return 3;

        } else if (position == 3) {
            return 4;
        }else if (position == 4) {
            return 5;

        }else{
            return 6;
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types 3 and 4 both build holder3, told apart by the second string and by the layout.
        // Type 7, and any type not listed, falls through to the footer holder.
        return   i == 1 ? new holder1(LayoutInflater.from(context).inflate(R.layout.fenlei_item1, viewGroup, false) ,cid,img) :
                i == 2 ? new holder2(LayoutInflater.from(context).inflate(R.layout.null_item, viewGroup, false),cid,data) :
                        i == 3 ? new holder3(LayoutInflater.from(context).inflate(R.layout.null_item, viewGroup, false),cid,"2") :
                                i == 4 ? new holder3(LayoutInflater.from(context).inflate(R.layout.fenlei_item3, viewGroup, false),cid,"4") :
                                        i == 5 ? new holder4(LayoutInflater.from(context).inflate(R.layout.fenlei_item4, viewGroup, false) ,cid) :
                                                i == 6 ? new holder5(LayoutInflater.from(context).inflate(R.layout.quanqiu_recy4, viewGroup, false)) :
                                        new Home_item5_holder( LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, viewGroup, false)) ;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With 16 rows this fires when position 8 is bound, so the next page is requested before
        // the footer is reached. Below 8 rows it never fires.
        if (position == getItemCount() -8) {
            shuaxin();
        }
        if (holder instanceof Home_item5_holder) {
            Home_item5_holder footViewHolder = (Home_item5_holder) holder;
            switch (loadState) {
                case LOADING://正在加载
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE://加载完成
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END://加载到底
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
        // Product rows start at position 5, so position 5 shows product 0.
        if (position != getItemCount() - 1&&position>4) {//不是最后一项 则绑定数据
            ((holder5) holder).bindHolder(fenlei_data.get(position - 5));
        }
        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private int layoutPosition;
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after rows move. The listener must be set before any click, as it
                // is not checked for null.
                layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(),layoutPosition);
            }
        });
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data,int position);
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }


    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2.加载完成 3.加载到底
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Only states 1 and 3 rebind the footer row; a switch back to 2 shows only at the next
        // rebind of that row.
        if(this.loadState!=2) {
            notifyItemRangeChanged(getItemCount()-1, 1);
        }
    }
}
