/*
 * Lays out a home-screen RecyclerView as fixed sections: one top row built from the banner and hot
 * lists, a block of feature cells, then three titled sections for pinzhi goods, haigou words and
 * liked goods. addList stores the lists and pads the feature, pinzhi and haigou counts up to whole
 * grid rows. getItemViewType and onBindViewHolder then map each position onto a section with the
 * same bounds, and padded slots get the empty layout and bind nothing. getItemCount adds one more
 * trailing filler row. Binding the row eight from the end broadcasts "home_like" so that a
 * receiver can append more liked goods.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.model.mjk_home;
import com.talmevel.dynamicicon.kblm.model.mjk_like;

import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        //实例化布局加载器
        private LayoutInflater mLayoutInflater;

        /**
         * Number of slots in the feature block after padding, at least 4. getItemViewType rewrites
         * it, but always to the same value that addList gave it.
         */
        private int tese_size;
        private int pinzhi_size;
        /**
         * Number of pinzhi rows that get the item layout, which after padding is the unpadded
         * count.
         */
        private int pinzhi_ty;
        private int haigou_size;
        private int like_size;
        private List<mjk_home.DataBean.MenuBean> mjk_menu;
        private Context context;
        private List<mjk_home.DataBean.AdsBean.HeaderCarouselBean> banner;
        private List banner_data;
        private List<mjk_home.DataBean.NewBean> hot_data;
        private List<mjk_home.DataBean.LikeBean> tese_data;
        private boolean tese = false;
        /**
         * tese_ty4 is the unpadded feature count from addList. tese_ty2 and tese_ty are the last
         * positions of the first and second feature layouts, and tese_ty3 (always 4 once
         * getItemViewType has run) is the first-layout bound used when binding.
         */
        private int tese_ty,tese_ty2,tese_ty3,tese_ty4;
        private List<mjk_home.DataBean.GoodsBean> pinzhi_data;
        private boolean pinzhi = false;
        private boolean pinpai = false;
        private boolean guojihaigou = false;
        private List<mjk_home.DataBean.WordBean> haigou_data;
        /**
         * haigou_ty2 is the unpadded haigou count, and haigou_ty is the number of haigou rows that
         * get the item layout.
         */
        private int haigou_ty,haigou_ty2;
        private List<mjk_like.DataBeanX.GoodsBean.DataBean> like_data;

        /**
         * The context is also used to send the preload broadcast, so it must be able to send
         * broadcasts.
         */
        public DemoAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            this.context = context;
        }
    /**
     * View type codes. Values 6 and 7 are not assigned, and 66 marks padding and trailing filler
     * rows.
     */
    protected static final int TYPE_ONE_HOT=1;
    protected static final int TYPE_TWO_TS=2;
    protected static final int TYPE_THREE_TS2=3;

    protected static final int TYPE_FIVE_XPZ_TITLE=4;
    protected static final int TYPE_SIX_XPZ=5;

    protected static final int TYPE_NINE_GJHG_TITLE=8;
    protected static final int TYPE_TEN_GJHG=9;
    protected static final int TYPE_ELEVE_LIKE_TITLE=10;
    protected static final int TYPE_TWE_LIKE=11;


        @Override
        public int getItemViewType(int position) {
            // Feature counts are remapped here. Up to 4 use the first layout in a
            // 4-slot block. With 5 or 6, items 5 and 6 use the second layout in a 6-slot block.
            // Above 6, items after 4 use the second layout in the padded block from addList.
            // These fields are rewritten on every call.
            if (tese_ty4 <= 4) {
                tese_ty2 = tese_ty4;
                tese_ty = tese_ty4;
                tese_ty3 = 4;
                tese_size = 4;
            } else if (tese_ty4 > 4 && tese_ty4 < 6) {
                tese_ty = tese_ty4;
                tese_ty2 = 4;
                tese_ty3 = 4;
                tese_size = 6;
            } else if (tese_ty4 == 6) {
                tese_ty2 = 4;
                tese_ty = 6;
                tese_size = 6;
                tese_ty3 = 4;
            } else {
                tese_ty2 = 4;
                tese_ty = tese_ty4;
                tese_ty3 = 4;
            }




            // For example, 3 goods are padded to 4 in addList, so only the first 3 of the 4 slots
            // get the item layout.
            if (pinzhi){
                pinzhi_ty = pinzhi_size - 1;
            }else {
                pinzhi_ty = pinzhi_size;
            }
            if (guojihaigou){
                // mData*3 minus the original count is the padding. For example, 7 words give mData
                // 3 and padding 2, so haigou_ty is 9 - 2 = 7.
                int mData = haigou_ty2/3+1;
                int haigou_ty3 = mData*3-haigou_ty2;
                haigou_ty = haigou_size - haigou_ty3;
            }else {
                haigou_ty=haigou_size;
            }
            // For example, with 5 feature, 3 pinzhi, 7 haigou and 10 like items (padded to 6, 4,
            // 9), position 0 is hot, 1-4 and 5 are feature, 7 is a title, 8-10 are goods, 12 is a
            // title, 13-19 are haigou, 22 is a title and 23-32 are likes. Positions 6, 11, 20, 21
            // and 33 fall through to 66.
            if (position<1){
                    return TYPE_ONE_HOT;
                } else if(position>=1&&position<=tese_ty2){
                    return TYPE_TWO_TS;
                } else if (position>tese_ty2&&position<=tese_ty) {
                    return TYPE_THREE_TS2;
                }
                else if(position>tese_size&&position<=tese_size+1){
                    return TYPE_FIVE_XPZ_TITLE;

            }else if (position>tese_size+1&&position<=tese_size+1+pinzhi_ty){
                return TYPE_SIX_XPZ;
            }else if (position>tese_size+1+pinzhi_size&&position<=tese_size+2+pinzhi_size){
                    return TYPE_NINE_GJHG_TITLE;
                }else if (position>tese_size+2+pinzhi_size&&position<=tese_size+2+pinzhi_size+haigou_ty){
                    return TYPE_TEN_GJHG;
                }else if ((position>tese_size+2+pinzhi_size+haigou_size&&position<=tese_size+3+pinzhi_size+haigou_size)){
                return TYPE_ELEVE_LIKE_TITLE;
            }else if ((position>tese_size+3+pinzhi_size+haigou_size&&position<=tese_size+3+pinzhi_size+haigou_size+like_size)){
                return TYPE_TWE_LIKE;
            }
            // Reached by padded slots and by the single extra position that getItemCount adds.
            return 66;
        }


        //指定每种布局的编码matching相关联的ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every value that getItemViewType returns has a case here. Home_Hot_Holder receives
            // the mjk_menu reference when it is created, so addList must run before the first row
            // is created.
            TypeAbstarctViewHolder viewHolder = null;
            View view;
            switch (viewType) {
                case TYPE_ONE_HOT:
                    view = mLayoutInflater.inflate(R.layout.kb_home_two, parent, false);
                    viewHolder = new Home_Hot_Holder (view,mjk_menu);
                    break;
               case TYPE_TWO_TS:
                    view=mLayoutInflater.inflate(R.layout.home_ts_grid_item1, parent,false);
                    viewHolder = new Home_Tese_Holder1(view);
                    break;

                case TYPE_THREE_TS2:
                    view=mLayoutInflater.inflate(R.layout.home_ts_grid_item2, parent,false);
                    viewHolder = new Home_Tese_Holder2(view);
                    break;


                case TYPE_FIVE_XPZ_TITLE:
                    view=mLayoutInflater.inflate(R.layout.home_xiangpinzhi_title, parent,false);
                    viewHolder = new Home_Title(view);
                    break;
                case TYPE_SIX_XPZ:
                    view=mLayoutInflater.inflate(R.layout.home_pinzhi_item, parent,false);
                    viewHolder = new Home_PinZhi_Holder(view);
                    break;

                case TYPE_NINE_GJHG_TITLE:
                    view=mLayoutInflater.inflate(R.layout.home_guojihaigou_title, parent,false);
                    viewHolder = new Home_Title(view);
                    break;
                case TYPE_TEN_GJHG:
                    view=mLayoutInflater.inflate(R.layout.home_haigou_grid_item, parent,false);
                    viewHolder=new Home_HaiGou_Holder(view);
                    break;
                case TYPE_ELEVE_LIKE_TITLE:
                    view=mLayoutInflater.inflate(R.layout.home_like_title, parent,false);
                    viewHolder = new Home_Title(view);
                    break;
                case TYPE_TWE_LIKE:
                    view=mLayoutInflater.inflate(R.layout.kb_home_like_item, parent,false);
                    viewHolder=new Home_Like_Holder(view);
                    break;
                // Filler rows reuse Home_Title only as a plain holder for the empty layout.
                case 66:
                    view=mLayoutInflater.inflate(R.layout.null_item, parent,false);
                    viewHolder = new Home_Title(view);
            }

            return viewHolder;
        }

        //绑定数据
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

            // Preload trigger, for example with 34 rows it fires when position 26, the fourth like
            // row, is bound. It fires again on every re-bind of that position.
            final int postion2 =  position;
            //Intent传递广播数据
            if (postion2==(getItemCount()-8)){
                Intent l_Intent = new Intent();
                l_Intent.setAction("home_like");
                context.sendOrderedBroadcast(l_Intent, null);
            }
            // Each section's bind is wrapped so that a wrong holder type or an out-of-range index
            // on a padded slot is swallowed and the slot stays blank.
            if (position<1) {
                try {
                    final TypeAbstarctViewHolder viewHolder = (Home_Hot_Holder) holder;
                    viewHolder.bindHolder1(banner, hot_data);
                }catch (Exception e){
                }
            }else if((position>=1)&&(position<=tese_ty3)) {
                // Positions 1-4 use the first feature layout and read tese_data at position-1. For
                // 3 features, position 4 asks for index 3, which throws and is swallowed.
                try {
                    mjk_home.DataBean.LikeBean tsgBean = tese_data.get(position-1);
                    ((Home_Tese_Holder1)holder).bindHolder(tsgBean);
                }catch (Exception e){
                }


            } else if (position>tese_ty3&&position<=tese_size){
                // Positions 5 through tese_size use the second feature layout with the same
                // position-1 index, so a padded sixth slot fails quietly.
                try {
                    mjk_home.DataBean.LikeBean tsgBean = tese_data.get(position-1);
                    ((Home_Tese_Holder2)holder).bindHolder(tsgBean);
                }catch (Exception e){
                }

            } else if (position>tese_size&&position<=tese_size+1){

            }else if (position>tese_size+1&&position<=tese_size+1+pinzhi_ty){
                try {
                    // Skips the hot row, the feature block and the title, so with tese_size 6,
                    // position 8 reads index 0.
                    mjk_home.DataBean.GoodsBean dxpzBean = pinzhi_data.get(position - tese_size-2);
                    ((Home_PinZhi_Holder)holder).bindHolder(dxpzBean);
                }catch (Exception e){
                }

            }else if (position>tese_size+1+pinzhi_size&&position<=tese_size+2+pinzhi_size){

            }else if (position>tese_size+2+pinzhi_size&&position<=tese_size+2+pinzhi_size+haigou_ty){
                try {
                    // With tese_size 6 and pinzhi_size 4, position 13 reads index 0 and position
                    // 19 reads index 6.
                    mjk_home.DataBean.WordBean haigouBean=haigou_data.get(position-tese_size-3-pinzhi_size);
                    ((Home_HaiGou_Holder) holder).bindHolder(haigouBean);
                }catch (Exception e){
                }

            }else if (position>tese_size+3+pinzhi_size+haigou_size&&position<=tese_size+3+pinzhi_size+haigou_size+like_size){
                try {
                    // With sizes 6, 4 and 9, position 23 reads index 0 and position 32 reads index
                    // 9.
                    mjk_like.DataBeanX.GoodsBean.DataBean dataBean = like_data.get(position - tese_size - 4 - pinzhi_size - haigou_size);
                    ((Home_Like_Holder) holder).bindHolder(dataBean);
                }catch (Exception e){
                }
            }
            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener replaces the old one on every bind, and the position is read
                    // when the click happens, so it reflects the current layout.
                    int layoutPosition =holder.getLayoutPosition();
                    // setOnItemClickListener must have been called before any row is clicked,
                    // because there is no null check. The row's tag must be a String or unset.
                    mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);

                }

            });
        }
    /**
     * Every list must be non-null, because each list's size is read. The padding below decides
     * getItemCount, so the adapter needs this call before it is measured.
     */
    public void addList(List banner,List mjk_menu,List hot_data,List tese_data,List pinzhi_data,List haigou_data,List like_data){
        this.banner=banner;
        this.mjk_menu = mjk_menu;
        this.hot_data = hot_data;
        this.tese_data = tese_data;
        this.pinzhi_data = pinzhi_data;
        this.haigou_data = haigou_data;
        this.like_data = like_data;

        like_size = like_data.size();
        tese_size = tese_data.size();
        tese_ty2 = tese_size;
        tese_ty4 = tese_size;
        pinzhi_size = pinzhi_data.size();
        haigou_size = haigou_data.size();
        haigou_ty2 = haigou_size;
        // Counts above 4 get an odd remainder past 4 rounded up, so 7 becomes 8 while 6 stays 6.
        // Counts of 4 or fewer, including 0, become 4.
        if (tese_size>4) {
            if ((tese_size - 4) % 2 != 0) {
                tese = true;
                tese_size = tese_size + (tese_size - 4) % 2;
            }
        }else if (tese_size<=4){
            tese=true;
            tese_size = 4;
        }
        // An odd, non-zero pinzhi count is raised by one to fill a two-column row, so 3 becomes 4,
        // and 0 stays 0.
        if ((pinzhi_size%2)!=0) {
            if (pinzhi_size!=0) {
                pinzhi = true;
                pinzhi_size = pinzhi_size + 1;
            }
        }
        // A non-zero haigou count that is not a multiple of 3 is raised to the next multiple, so 7
        // becomes 9 and 0 stays 0.
        if ((haigou_size%3)!=0) {
            if (haigou_size!=0) {
                guojihaigou = true;
                int mData = haigou_size / 3;
                int mData2 = mData + 1;
                haigou_size = mData2 * 3;
            }
        }

    }
    @Override
    public int getItemCount(){

            // The 5 covers the hot row, the three title rows and one trailing filler row, so the
            // sizes 6, 4, 9 and 10 give 34 rows.
            return tese_size+5+pinzhi_size+haigou_size+like_size;
        }

        private OnRecyclerViewItemClickListener mOnItemClickListener;

        /**
         * item 设置点击监听
         * @param listener 监听接口
         */
        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){

            this.mOnItemClickListener = listener;

        }

        /**
         * item 点击监听接口
         */
        public interface OnRecyclerViewItemClickListener{
            /**
             * str is the clicked row view's tag and pos is its layout position when clicked.
             */
            void onItemClick(View view, String str, int pos);
        }


    }
