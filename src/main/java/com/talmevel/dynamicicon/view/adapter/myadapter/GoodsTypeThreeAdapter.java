/*
 * Shows the names of a list of PiliangBean items as single-choice tags, and adds clearCleck to
 * drop the selection. isClicks holds one flag per item and sets each row's colours at bind time. A
 * click clears all flags, sets its own row's flag, redraws and then calls the registered
 * OnItemClickLitener. The state string given to the constructor is only written to the log on each
 * bind and changes nothing on screen. setDatas and clearCleck both rebuild the flags from the
 * current list, but only clearCleck notifies the adapter.
 */
package com.talmevel.dynamicicon.view.adapter.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsTypeThreeAdapter extends RecyclerView.Adapter<GoodsTypeThreeAdapter.ViewHolder> {

    private ViewHolder viewHolder;

    private List<Boolean> isClicks;

    //创建一个内部接口
    public interface OnItemClickLitener {
        /**
         * Receives the clicked row's item view, its tv_type TextView and the position that row was
         * bound with.
         */
        void onItemClick(View view, TextView mTextView, int postion);

    }

    private OnItemClickLitener mOnItemClickLitener = null;

    /**
     * Rows take the listener only when they are bound, so setting it after the first bind leaves
     * already bound rows without a click handler until they rebind.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private LayoutInflater mInflater;

    private List<ShangPin_XiangQing_info.DataBean.PiliangBean> datas_item;
    private ShangPin_XiangQing_info.DataBean.PiliangBean item_info;
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private String state;

    public GoodsTypeThreeAdapter(Context context, List<ShangPin_XiangQing_info.DataBean.PiliangBean> itemlist,String state) {
        mInflater = LayoutInflater.from(context);
        this.datas_item = itemlist;
        this.state=state;
        isClicks = new ArrayList<>();
        // isClicks is sized from the item list, here and in setDatas. Its length must match
        // getItemCount, or isClicks.get(i) throws while binding.
        for (int i = 0; i < itemlist.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Takes the piliang list from the response and resets every flag; no notify is sent, so the
     * caller must call notifyDataSetChanged afterwards.
     */
    public void setDatas(ShangPin_XiangQing_info datass) {
        this.datas_item = datass.getData().getPiliang();
        isClicks = new ArrayList<>();
        for (int i = 0; i < datas_item.size(); i++) {
            isClicks.add(false);
        }
    }

    @Override
    public int getItemCount() {
        return datas_item.size();
    }

    /**
     * Rebuilds isClicks with one false flag per item, dropping any current selection, so its
     * length matches getItemCount.
     */
    public void clearCleck(){
        isClicks.clear();
        for (int i = 0; i < datas_item.size(); i++) {
            isClicks.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_type,
                parent, false);
        viewHolder = new ViewHolder(view);

        viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        item_info = datas_item.get(i);

        viewHolder.tv_type.setText(item_info.getName());

        viewHolder.itemView.setTag(viewHolder.tv_type);

        // Runs once per bind, so scrolling writes one log line for each row that comes into view.
        LogUtil.e("state : "+state);
        // Colour and background are set in both branches, which keeps recycled rows from carrying
        // over an old highlight.
        if (isClicks.get(i)) {
            viewHolder.tv_type.setTextColor(viewHolder.tv_type.getResources().getColor(R.color.white));
            viewHolder.tv_type.setBackgroundResource(R.drawable.shape_txt_bg_select);
        } else {
            viewHolder.tv_type.setTextColor(viewHolder.tv_type.getResources().getColor(R.color.black));
            viewHolder.tv_type.setBackgroundResource(R.drawable.shape_txt_bg);
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with four items and position 1 clicked, any earlier true flag is
                    // cleared and the list becomes [false, true, false, false] before the redraw.
                    for (int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }

                    // This i is the bound position captured by the listener, not the loop counter,
                    // whose scope ends with the loop.
                    isClicks.set(i, true);
                    notifyDataSetChanged();
                    // The callback fires after the flags change and the redraw is requested, so a
                    // caller that calls clearCleck from inside it wipes this click's highlight
                    // again.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.tv_type, i);
                }
            });

        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_type_line;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
