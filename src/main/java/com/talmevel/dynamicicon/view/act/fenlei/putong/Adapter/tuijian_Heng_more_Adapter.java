/*
 * Feeds a horizontal RecyclerView of recommended goods from a List of fenlei_sp, with one
 * more_holder footer after the last item. The count is the list size plus one, and the last
 * position is type 0 and gets the footer. Each other position is bound with a name, the price or
 * agent text, and the first image. Taps on any cell, footer included, go to the listener set
 * through setOnItemClickListener with the position read at tap time.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.List;

/**
 * 推荐商品的横向数据
 */

public class tuijian_Heng_more_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<fenlei_sp> data;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public tuijian_Heng_more_Adapter(List<fenlei_sp> data) {
        this.data = data;
    }
    @Override
    public int getItemViewType( int position) {
        // For a list of 5 the count is 6, so position 5 is the footer.
        if ((position + 1) == getItemCount()) {  //最后一个item设置为footerView
            return 0;
        } else {
            return  1;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        mLayoutInflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                // This footer gets 60 as its extra height, where reXiao_Heng_Adapter uses 20.
                return new more_holder(mLayoutInflater.inflate(R.layout.more, null, false),60);
            default:
                return new ViewHolder2(mLayoutInflater.inflate(R.layout.chaoliu_recy2,null, false));
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holde, int position) {
        if ((position + 1) == getItemCount()) {
        } else {
            ViewHolder2 holder = (ViewHolder2) holde;



            fenlei_sp bansan_sp = data.get(position);

            String name = bansan_sp.getName();
            holder.heng_name.setText(name);


            // With shenfen12 equal to "1", the price is blanked and kaidian shows the daili_num
            // agent count. Otherwise a price of "0" shows anname in kaidian with no price, and any
            // other price is shown after ¥ with kaidian hidden. kaidian's visibility is set on
            // each path because a recycled holder keeps its previous state.
            String shenfen12 = AppPreferences.getString(context, "shenfen12", "0");
            String anname = bansan_sp.getAnname();
            String price = bansan_sp.getPrice();
            if (shenfen12.equals("1")){
                holder.kaidian.setVisibility(View.VISIBLE);
                String s = "" + bansan_sp.getDaili_num();
                holder.heng_pric.setText("");
                holder.kaidian.setText("有"+s+"人代理");

            }else {
                if (price.equals("0")){
                    holder.heng_pric.setText("");
                    holder.kaidian.setText(anname);
                    holder.kaidian.setVisibility(View.VISIBLE);
                }else{
                    holder.heng_pric.setText("¥"+price);
                    holder.kaidian.setVisibility(View.GONE);
                }
            }
            //图片
            List img_list = bansan_sp.getImg_list();
            // Only the first image of img_list is shown. The value 5 is passed as is, not through
            // dip2px as in reXiao_Heng_Adapter.
            String s = (String) img_list.get(0);
            new BassImageUtil().ImageInitCirBead(context, s, holder.heng_img, 5);






        }

        // Attached for the footer too; the position is read at tap time via getLayoutPosition.
        holde.itemView.setOnClickListener(new View.OnClickListener() {
            private int layoutPosition;
            @Override
            public void onClick(View v) {
                layoutPosition = holde.getLayoutPosition();
                mOnItemClickListener.onItemClick(holde.itemView, (String) holde.itemView.getTag(), layoutPosition);
            }
        });



    }
    @Override
    public int getItemCount() {
        int size=0;

        // A null list still yields one footer cell.
        if (data!=null){
            size=data.size();
        }

        return size+1;
    }



    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int position);
    }


    public static class ViewHolder2 extends TypeAbstarctViewHolder {
        public TextView heng_name;
        public TextView heng_pric;
        public TextView kaidian;
        public ImageView heng_img;
        public LinearLayout heng;

        public ViewHolder2(View view) {
            super(view);

            heng_name = (TextView) view.findViewById(R.id.heng_name);
            kaidian = (TextView) view.findViewById(R.id.kaidian);
            heng_pric = (TextView) view.findViewById(R.id.heng_pric);
            heng_img = (ImageView) view.findViewById(R.id.heng_img);
            heng = (LinearLayout) view.findViewById(R.id.heng);

//            图片的宽高
            int windowWidth = DisplayUtil.getWindowWidth((Activity)view.getContext());
            // The image square and the cell width are both windowWidth / 3, e.g. 360 px on a 1080
            // px window. That is wider than the (windowWidth - dip2px(40)) / 3 footer tile.
            int i1 = windowWidth / 3;


            //图片
            ViewGroup.LayoutParams layoutParams = heng_img.getLayoutParams();
            layoutParams.width=i1 ;
            layoutParams.height=i1;
            heng_img.setLayoutParams(layoutParams);

            //总体
            int windowWidth2 = DisplayUtil.getWindowWidth((Activity)view.getContext());
            int i2 = windowWidth2 / 3;

            ViewGroup.LayoutParams layoutParams1 = heng.getLayoutParams();
            layoutParams1.width=i2;
            layoutParams1.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            heng.setLayoutParams(layoutParams1);

        }

        @Override
        public void bindHolder(Object data) {

        }

        @Override
        public void bindHolder1(List renqi1, List<?> xinpin) {

        }
    }
}
