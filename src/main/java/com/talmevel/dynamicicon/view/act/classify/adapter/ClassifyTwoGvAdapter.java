/*
 * Fills each GridView cell with one child category's name and image, for use inside the rows of
 * ClassifyTwoAdapter. It holds the child list by reference and counts a null list as empty. Click
 * handling is attached by the row that owns the grid, not here.
 */
package com.talmevel.dynamicicon.view.act.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.view.act.classify.bean.ClassifyTitleBean;

import java.util.List;

public class ClassifyTwoGvAdapter extends BaseAdapter {

    private Context context;
    private BassImageUtil bassImageUtil;

    // 布局实例化器
    LayoutInflater inflater;
    List<ClassifyTitleBean.ChildBean> datas;

    public ClassifyTwoGvAdapter(Context context, List<ClassifyTitleBean.ChildBean> datas) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated from item_classify_one_gv once and its views are cached in a
        // ViewHolder tag, so scrolling reuses them without repeated lookups.
        if (convertView == null) {
            //实例化列表项布局
            convertView = inflater.inflate(R.layout.item_classify_one_gv, parent, false);
            holder = new ViewHolder();

            holder.item_classify_two_img= (ImageView) convertView.findViewById(R.id.item_classify_two_img);
            holder.item_classify_two_txt=(TextView) convertView.findViewById(R.id.item_classify_two_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置列表项内容
        try {
            // The name and the image sit in separate try blocks, so a failure setting the text
            // does not stop the image load, and text errors are dropped without logging.
            holder.item_classify_two_txt.setText(datas.get(position).getCat_name());
        }catch (Exception e){}
        try {
            // A new BassImageUtil is made for each cell; a failed image load is logged and the
            // cell is still returned.
            BassImageUtil bassImageUtil=new BassImageUtil();

            bassImageUtil.ImageInitNet(context, datas.get(position).getCat_img(),holder.item_classify_two_img);
        }catch (Exception e){

            LogUtil.e("=========="+e.getMessage());
        }

        return convertView;
    }

    // View Holder模式
    class ViewHolder {
        ImageView item_classify_two_img;
        TextView item_classify_two_txt;
    }
}
