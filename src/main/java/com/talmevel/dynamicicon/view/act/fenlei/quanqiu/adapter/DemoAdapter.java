/*
 * Feeds a RecyclerView with a page made of ten fixed sections, a run of product rows and a loading
 * footer. addList stores the data and sets the row count. getItemViewType maps each position to a
 * type, and onCreateViewHolder builds a holder for that type from the stored fields.
 * onBindViewHolder fills the rows, calls the subclass hook shuaxin near the end of the list, and
 * sets up the footer from loadState, which setLoadState changes. addList must run before rows are
 * created, because holders receive cid, name and the other fields when they are built.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.model.fenlei_title_info;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.Home_item5_holder;

import java.util.ArrayList;

import org.json.JSONArray;

public abstract class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private JSONArray data;
    public final int LOADING=1;//上拉加载
    public final int LOADING_COMPLETE=2;//正常状态
    public final int LOADING_END=3;//没有更多数据
    /**
     * Only the footer reads this, in onBindViewHolder; it starts at LOADING_COMPLETE, so the
     * footer's progress views begin invisible.
     */
    private int loadState=2;//默认正常状态2，上拉加载1，3没有更多数据
    /**
     * Stays 0 until addList runs, so the list shows no rows before then.
     */
    private int itemCount=0;
    /**
     * Kept outside 1 to 11 so it never clashes with a section type or the product type.
     */
    private final int TYPE_FOOTER=18;//底部自定义View类型
    private ArrayList<fenlei_sp> fenlei_data;
    private String cid;
    private String img;
    private String name;
    private ArrayList<fenlei_title_info> title_data;
    public DemoAdapter(Context context) {
     mLayoutInflater=LayoutInflater.from(context);
     this.context=context;
    }
    public  void addList(String img,String cid, ArrayList<fenlei_sp > data,JSONArray data2, ArrayList<fenlei_title_info> title_data,String name){
        fenlei_data=data;
        this.data=data2;
        this.cid=cid;
        this.img=img;
        this.name=name;
        this.title_data=title_data;
        if(fenlei_data!=null){
            // One slot per product plus one for the footer; for example, 5 products give 6 here
            // and 16 once the ten sections are added below.
            itemCount=fenlei_data.size()+1;
        }else{
            itemCount = 0;
        }
        // The ten fixed sections take positions 0 to 9. With null data the count is 10, so
        // position 9 becomes the footer and the tenth section is not shown.
        itemCount=itemCount+10;
    }


    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        int a;
        // Checked first, so the last row is the footer even when it falls inside positions 0 to 9.
        if ((position+1) == getItemCount()) {
            a = TYPE_FOOTER;
        } else {
            if(position == 0){
                a = 1;
            }else if(position == 1){
                a = 2;
            }else if(position == 2){
                a = 3;
            }else if(position == 3){
                a = 4;
            }else if(position == 4){
                a = 5;
            }else if(position == 5){
                a = 6;
            }else if(position == 6){
                a = 7;
            }else if(position == 7){
                a = 8;
            }else if(position == 8){
                a = 9;
            }else if(position == 9){
                a = 10;
            }
            else{
                // Every position past the ten sections and before the footer is a product row.
                a = 11;
            }
        }
        return a;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 4 share one layout, and types 5 to 9 share another; the int passed to the
        // holder tells them apart. Type 11 uses the product layout, and any other type, which here
        // can only be TYPE_FOOTER, gets the refresh footer.
        return viewType == 1 ? new holder1(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item1, parent, false),
                this.cid,this.title_data,this.img,this.name) :
                (viewType==2?new holder2(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item2, parent, false),
                        this.data,this.cid):(viewType==3?
                        new holder3(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item3, parent, false),2,this.cid):
                (viewType==4?
                        new holder3(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item3, parent, false),3,this.cid):
                (viewType==5?
                        new holder4(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item4, parent, false),1,this.cid,this.name):
                (viewType==6?
                new holder4(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item4, parent, false),2,this.cid,this.name):
                 (viewType==7?
                     new holder4(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item4, parent, false),3,this.cid,this.name):
                (viewType==8?
                        new holder4(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item4, parent, false),4,this.cid,this.name):
                                 (viewType==9?
                                         new holder4(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item4, parent, false),5,this.cid,this.name):
                 (viewType==10?
                new holder6(mLayoutInflater.inflate(R.layout.fenlei_quanqiu_item6, parent, false)
                 ):
(viewType==11?new holder5(mLayoutInflater.inflate(R.layout.quanqiu_recy4, parent, false)):
new Home_item5_holder(mLayoutInflater.inflate(R.layout.layout_refresh_footer, parent, false))))))))))));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Calls the subclass hook each time the row eight from the end is bound; with 16 rows that
        // is position 8.
        if(position==getItemCount()-8){
            shuaxin();
        }
  if(position==1){
      ((holder2)holder).bindHolder("");
  }
        // Positions 4 to 8 are the five holder4 sections, types 5 to 9.
        if(position>=4&&position<9){
            ((holder4)holder).bindHolder("");
        }
        if(holder instanceof Home_item5_holder){
            Home_item5_holder footViewHolder = (Home_item5_holder)holder;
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
                default:
                    break;
            }
        }

        // The footer is skipped, and rows from 10 onward map to products, so position 10 shows
        // item 0; with 5 products, positions 10 to 14 cover items 0 to 4.
        if(position!=getItemCount()-1){
          if(position>9){
              ((holder5)holder).bindHolder(fenlei_data.get(position-10));
          }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {private int layoutPosition;

            @Override
            public void onClick(View v) {
                // Read at click time rather than at bind time, so the reported position matches
                // where the row sits when it is tapped.
                layoutPosition= holder.getLayoutPosition();
                // The row's tag must be a String or null, and setOnItemClickListener must have
                // been called before any row is tapped.
                mOnItemClickListener.onItemClick(holder.itemView,
                        (String)holder.itemView.getTag(),layoutPosition);
            }
        });
    }
    /**
     * Called from onBindViewHolder as the list nears its end; what it does is left to the
     * subclass.
     */
    protected abstract void shuaxin();

    /**
     * 设置Item点击监听
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    private  OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * RecyclerView 监听接口
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * index carries the clicked row's tag, and position is its layout position.
         */
        void onItemClick(View v, String index,int position);
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if(this.loadState!=LOADING_COMPLETE){
            // Rebinds only the footer row. Setting LOADING_COMPLETE skips this call, so the footer
            // keeps its old look until it is bound again.
            notifyItemRangeChanged(getItemCount() - 1, 1);//刷新尾部信息
        }
    }

}
