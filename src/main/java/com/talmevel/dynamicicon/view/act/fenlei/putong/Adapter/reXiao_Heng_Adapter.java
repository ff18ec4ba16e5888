/*
 * Feeds a horizontal RecyclerView from a JSONArray of goods and appends one footer cell after the
 * last item. getItemCount returns the array length plus one, and getItemViewType marks only that
 * last position as type 0. onCreateViewHolder then builds a more_holder there and a ViewHolder2
 * elsewhere. onBindViewHolder fills image and name only for non-footer positions. Each cell,
 * footer included, forwards taps to the listener set through setOnItemClickListener.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 横向商品数据
 */


public class reXiao_Heng_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private Context context;
    private LayoutInflater mLayoutInflater;
    private JSONArray data;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public reXiao_Heng_Adapter(JSONArray data) {
        this.data = data;
    }
    @Override
    public int getItemViewType( int position) {
        // With 10 items the count is 11, so only position 10 gets type 0.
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
                // The footer is given 20 as its extra height.
                return new more_holder(mLayoutInflater.inflate(R.layout.more, null, false),20);
            default:
                return new ViewHolder2(mLayoutInflater.inflate(R.layout.rexiao_heng,null, false));
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer has no data to bind but still gets the click listener below.
        if ((position + 1) == getItemCount()) {
        } else {
            ViewHolder2 Holder = (ViewHolder2) holder;

            // Image and name are read in separate try blocks, so a failure in one still lets the
            // other be set.
            try {
                JSONObject jsonObject = data.getJSONObject(position);
                String pic = jsonObject.optString("goods_img");

                new BassImageUtil().ImageInitCirBead(context, pic, Holder.img, DisplayUtil.dip2px(context, 7));

            }catch (Exception e){
            }
            try {
                JSONObject jsonObject = data.getJSONObject(position);
                String name = jsonObject.optString("goods_name");
                Holder.name.setText(name);
            }catch (Exception e){
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private int layoutPosition;
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than capturing the bind-time
                // position, so it follows the holder's current place in the layout.
                layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);
            }
        });



    }
    @Override
    public int getItemCount() {
        // A null array yields a count of 1, the footer alone.
        int size=0;

        if (data!=null){
            size=data.length();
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
        public TextView name;
        public ImageView img;

        public ViewHolder2(View view) {
            super(view);

            name =(TextView) view.findViewById(R.id.name);
            img =(ImageView) view.findViewById(R.id.img);


            // The item image is a square of (windowWidth - dip2px(40)) / 3, the same width as the
            // more_holder footer. The name is dip2px(10) narrower than the image.
            int windowWidth = DisplayUtil.getWindowWidth((Activity)view.getContext());
            int dip2px = DisplayUtil.dip2px(view.getContext(), 40);
            int i =windowWidth- dip2px;
            int i1 = i / 3;

            ViewGroup.LayoutParams i2 = img.getLayoutParams();
            i2.width=i1;
            i2.height=i1;
            img.setLayoutParams(i2);

            ViewGroup.LayoutParams i3 = name.getLayoutParams();
            i3.width=i1-DisplayUtil.dip2px(view.getContext(),10);
            i3.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            name.setLayoutParams(i3);


        }

        @Override
        public void bindHolder(Object data) {

        }

        @Override
        public void bindHolder1(List renqi1, List<?> xinpin) {

        }
    }
}
