/*
 * Lists the third-level category names as tags and forwards a tap to the
 * OnRecyclerViewItemClickListener given through setOnItemClickListener, passing the tapped view,
 * the name and the row position. No selection is kept, so every tag looks the same as the
 * item_type layout makes it.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.List;

/*
 * 分类三级适配器：每个标签一个子分类名，点击回传名字和位置
 */
public class fenlei3 extends RecyclerView.Adapter<fenlei3.ViewHolder> {

    public List<String> datas = null;
    private Context mContext;

    public fenlei3(Context context, List<String> datas) {
        mContext = context;
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_type;

        public ViewHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
        }
    }

    //自定义点击事件接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public fenlei3.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type, viewGroup, false);
        return new fenlei3.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final fenlei3.ViewHolder viewHolder, int i) {
        String name = datas.get(i);
        viewHolder.tv_type.setText(name);
        // The name is stored as the view's tag so the click reports the name this view shows at
        // the time of the tap.
        viewHolder.itemView.setTag(name);
        // 给每个标签设置监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken from the holder at click time rather than from i, which
                // only holds for the bind that created this listener.
                int layoutPosition = viewHolder.getLayoutPosition();
                mOnItemClickListener.onItemClick(viewHolder.itemView, (String) viewHolder.itemView.getTag(), layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int position);
    }
}
