/*
 * Second-level category adapter. Each row shows a category name and a nested RecyclerView backed
 * by a fenlei3 adapter that lists the category's child names. The parallel lists list and list_id
 * keep each name and its id at the same index, so a tap in fenlei3 maps to an id that is passed to
 * ShangPin_YuLan as "cid". Tapping the outer row records its position, rebinds every row and
 * forwards the tap to the registered listener.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.home_fenlei;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.listener.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

/*
 * 分类二级适配器
 */
public class fenlei2 extends RecyclerView.Adapter<fenlei2.ViewHolder>  {

    public List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX> datas = null;
    private Context mContext;
    /**
     * The context is used to start activities, and the new-task flag lets it be a non-Activity
     * context.
     */
    public fenlei2(List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX> datas, Context context) {
        mContext = context;
        this.datas = datas;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView leixing;
        public RecyclerView leixing_recy;
        public ViewHolder(View view) {
            super(view);
            leixing = (TextView) view.findViewById(R.id.leixing);
            leixing_recy = (RecyclerView) view.findViewById(R.id.leixing_recy);

            // 为recyclerview添加布局管理器
            MyLayoutManager linerLayoutManager = new MyLayoutManager();
            linerLayoutManager.setAutoMeasureEnabled(true);
            leixing_recy.setLayoutManager(linerLayoutManager);


        }
    }

    //自定义点击事件接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    private int layoutPosition;

    @Override
    public fenlei2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fenlei2, null, false);
        return new fenlei2.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final fenlei2.ViewHolder viewHolder, final int i) {

        // 给每个项目视图设置监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds every row, which builds a fresh fenlei3 adapter for
                // each one. The listener must be set before any tap, because it is called without
                // a null check.
                layoutPosition = viewHolder.getLayoutPosition();
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(viewHolder.itemView, (String) viewHolder.itemView.getTag(), layoutPosition);
            }
        });

        String name = datas.get(i).getName();

        // New lists on every bind, captured by the fenlei3 click handler, so each row looks up ids
        // in its own list.
        final List<String> list = new ArrayList<String>();
        final List<String> list_id = new ArrayList<String>();
        viewHolder.leixing.setText(name);

        List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> children = datas.get(i).getChildren();

        int size = children.size();

        // A category with no children becomes its own single entry, so tapping it searches by the
        // category's own id. Three children give three entries, and zero children give one.
        if (size == 0) {
            list.add(name);
            list_id.add(datas.get(i).getId());
        } else {
            for (int j = 0; j < size; j++) {      //  数组模拟标签
                String name1 = children.get(j).getName();
                list.add(name1);
                list_id.add(children.get(j).getId());
            }
        }

        fenlei3 fenlei3 = new fenlei3(BaseApp.getContext(), list);
        viewHolder.leixing_recy.setAdapter(fenlei3);

        fenlei3.setOnItemClickListener(new fenlei3.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data,int cid) {
                // The third callback argument is used as an index into list_id, so it must match
                // the order in which list was filled.
                String s = list_id.get(cid);
                // intent搜索
                Intent intent = new Intent(mContext, ShangPin_YuLan.class);
                intent.putExtra("KEY", "cid");
                intent.putExtra("VALUE", s);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list shows zero rows instead of failing.
        return datas != null ? datas.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, String data ,int fenlei3position);
    }


}
