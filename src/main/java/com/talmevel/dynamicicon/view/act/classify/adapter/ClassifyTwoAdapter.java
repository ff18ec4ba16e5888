/*
 * Builds one list row per top-level category. Each row shows the category name and a GridView
 * whose cells come from a ClassifyTwoGvAdapter over that category's children. Tapping a cell opens
 * ShangPin_YuLan with the extras KEY "cid" and VALUE set to the tapped child's cat_id. getCount
 * treats a null list as empty, but getItem and getView index into it directly.
 */
package com.talmevel.dynamicicon.view.act.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.classify.bean.ClassifyTitleBean;

import java.util.List;

public class ClassifyTwoAdapter extends BaseAdapter {

    private Context context;
    private BassImageUtil bassImageUtil;
    private List<ClassifyTitleBean.ChildBean> itemlist;
    ClassifyTitleBean.ChildBean iten;
    // 布局实例化器
    LayoutInflater inflater;
    List<ClassifyTitleBean> datas;

    /**
     * The list is kept by reference, so the caller's later changes appear after the next
     * notifyDataSetChanged.
     */
    public ClassifyTwoAdapter(Context context, List<ClassifyTitleBean> datas) {
        this.context = context;
        this.datas=datas;
        inflater = LayoutInflater.from(context);


        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches both child views in a ViewHolder tag; a
        // recycled row reads that holder back.
        if (convertView == null) {
            //实例化列表项布局
            convertView = inflater.inflate(R.layout.item_classify_one, parent, false);
            holder = new ViewHolder();

            holder.item_one_gv= (GridView) convertView.findViewById(R.id.item_one_gv);
            holder.item_one_txt_title=(TextView) convertView.findViewById(R.id.item_one_txt_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            //设置列表项内容
            holder.item_one_txt_title.setText(datas.get(position).getCat_name());
            // A fresh grid adapter and click listener are set on every call, so a recycled row
            // never keeps the children or click target of the category it showed before.
            ClassifyTwoGvAdapter twoGvAdapter = new ClassifyTwoGvAdapter(context,datas.get(position).getChild());
            holder.item_one_gv.setAdapter(twoGvAdapter);
            twoGvAdapter.notifyDataSetChanged();
            holder.item_one_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int positionx, long id) {
                    // Any exception here is swallowed, so a bad index starts no activity and shows
                    // nothing.
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        // position is the outer row and positionx the grid cell; for row 2, cell 0
                        // this reads the cat_id of datas[2].child[0].
                        String cate_id = datas.get(position).getChild().get(positionx).getCat_id();
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cate_id);
                        context.startActivity(intent);
                        OkGo.getInstance().cancelTag(this);

                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {

            // A failure while filling the row is logged and the view is still returned, so a
            // reused row may keep its earlier content.
            LogUtil.e("=========="+e.getMessage().toString());
        }

        return convertView;
    }

    // View Holder模式
    class ViewHolder {
        GridView item_one_gv;
        TextView item_one_txt_title;
    }



}
