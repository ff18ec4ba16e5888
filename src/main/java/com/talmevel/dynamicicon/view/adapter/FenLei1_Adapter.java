/*
 * Lists first-level category names in a RecyclerView and keeps one selected row, starting at index
 * 0. The selected row is drawn with a grey background and red text, and the others with white and
 * dark grey. A tap stores the row's layout position as the new selection and rebinds every row so
 * the highlight moves. It then reports the view, the row's name and the position to the listener.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.List;

/*
 * 分类一级适配器：侧栏的一级分类名，选中项高亮（开始时为第一项，其子分类先显示）
 */
public class FenLei1_Adapter extends RecyclerView.Adapter<FenLei1_Adapter.ViewHolder> {

    /**
     * Public and held by reference. Changes made from outside only show after a notify call.
     */
    public List<String> datas = null;
    private Context mContext;
    /**
     * Index of the highlighted row. It is not reset when datas changes, so after a shorter list is
     * shown it can point past the end and no row is highlighted.
     */
    private int layoutPosition = 0;

    public FenLei1_Adapter(Context context, List<String> datas) {
        mContext = context;
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout popu_bac;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            popu_bac = (LinearLayout) view.findViewById(R.id.popu_bac);
        }
    }

    //自定义点击事件接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public FenLei1_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gyg_all_popu1, viewGroup, false);
        return new FenLei1_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FenLei1_Adapter.ViewHolder viewHolder, int i) {
        String name = datas.get(i);
        viewHolder.name.setText(name);
        // The name is kept as the view's tag so the click handler reads back the name that was
        // bound.
        viewHolder.itemView.setTag(name);
        // 选中项灰底红字，其余白底黑字
        if (i == layoutPosition) {
            viewHolder.popu_bac.setBackgroundColor(Color.parseColor("#F2F2F2"));
            viewHolder.name.setTextColor(Color.parseColor("#ed5241"));
        } else {
            viewHolder.popu_bac.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.name.setTextColor(Color.parseColor("#333333"));
        }
        // 给每个项目视图设置监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so the selection matches the current layout position, not a
                // position that may be stale from binding.
                layoutPosition = viewHolder.getLayoutPosition();
                // Rebinding every row clears the old highlight and draws the new one in a single
                // pass.
                notifyDataSetChanged();
                // No null check here, so a listener must be set before any tap. It runs after the
                // highlight has moved.
                mOnItemClickListener.onItemClick(viewHolder.itemView, (String) viewHolder.itemView.getTag(), layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return datas != null ? datas.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int position);
    }
}
