/*
 * Shows the second-level categories of one group, chosen by the constructor's Position index into
 * the nested data list. Each row shows a category name and a nested fenlei3 list of its children,
 * or the category itself when it has no children. Tapping an entry in the nested list starts
 * ShangPin_YuLan with KEY "cat" and VALUE set to that entry's cat id. Tapping the row itself
 * stores its layout position, refreshes every row and then reports the tap to the listener.
 */
package com.talmevel.dynamicicon.kblm.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.model.home_fenlei;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.listener.MyLayoutManager;
import com.talmevel.dynamicicon.view.adapter.fenlei3;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class fenlei2 extends RecyclerView.Adapter<fenlei2.ViewHolder> {
    private OnRecyclerViewItemClickListener mOnItemClickListener;//点击监听器
    /**
     * The outer list is indexed by Position, and the inner list gives this adapter's rows.
     */
    List<List<home_fenlei.DataBean.CategoryBean.ChildBeanX>> data;
    private Context mContext;
    /**
     * Fixed at construction. It selects which inner list both getItemCount and onBindViewHolder
     * use.
     */
    private int Position;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int position);
    }

    public fenlei2(int position, List<List<home_fenlei.DataBean.CategoryBean.ChildBeanX>> data, Context context) {
        mContext = context;
        this.data = data;
        Position = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fenlei2, null, false);
        return new ViewHolder(v);
    }

    /**
     * Written by the row click handler and not read during binding.
     */
    private int layoutPosition;

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // A new click handler is attached on every bind, replacing the one a recycled holder
        // carried.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPosition = viewHolder.getLayoutPosition();
                // Rows are refreshed before the callback runs. setOnItemClickListener must be
                // called before any row tap, because the listener is called without a null check.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(viewHolder.itemView, (String) viewHolder.itemView.getTag(), layoutPosition);
            }
        });
        String name = data.get(Position).get(position).getCat_name();
        // The two lists are parallel: the name at index n in list pairs with the id at index n in
        // list_id.
        final List<String> list = new ArrayList<>();
        final List<String> list_id = new ArrayList<>();
        viewHolder.leixing.setText(name);

        // A null child list throws on size, and the catch falls back to the same single entry as
        // an empty list.
        try {
            List<home_fenlei.DataBean.CategoryBean.ChildBeanX.ChildBean> child = data.get(Position).get(position).getChild();
            int size = child.size();
            if (size == 0) {
                // no sub-categories: the category itself is the only entry
                list.add(name);
                list_id.add(data.get(Position).get(position).getCat_id());
            } else
                for (int i = 0; i < size; i++) {
                    String cat_name = child.get(i).getCat_name();
                    list.add(cat_name);
                    list_id.add(child.get(i).getCat_id());
                }
        } catch (Exception e) {
            list.add(name);
            list_id.add(data.get(Position).get(position).getCat_id());
        }
        // A new nested adapter and listener are made on every bind, for the names in list.
        fenlei3 fenlei3_adapter = new fenlei3(BaseApp.getContext(), list);
        viewHolder.leixing_recy.setAdapter(fenlei3_adapter);
        fenlei3_adapter.setOnItemClickListener(new fenlei3.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                try {
                    // position is the tapped index within the nested list and picks the matching
                    // id.
                    String tag = list_id.get(position);
                    Intent intent = new Intent(mContext, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "cat");
                    intent.putExtra("VALUE", tag);
                    // This flag lets the start work when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // Any failure while building or starting the intent shows a retry toast.
                    ToastUtils.show(mContext, "请重试！");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the second-level categories in the group selected by Position.
        return data.get(Position).size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView leixing_recy;
        public TextView leixing;

        /**
         * The nested list uses a MyLayoutManager with auto-measure turned on, so its size can
         * follow its entries.
         */
        public ViewHolder(View v) {
            super(v);
            leixing = (TextView) v.findViewById(R.id.leixing);
            leixing_recy = (RecyclerView) v.findViewById(R.id.leixing_recy);
            MyLayoutManager myLayoutManager = new MyLayoutManager();
            myLayoutManager.setAutoMeasureEnabled(true);
            leixing_recy.setLayoutManager(myLayoutManager);
        }
    }

}
