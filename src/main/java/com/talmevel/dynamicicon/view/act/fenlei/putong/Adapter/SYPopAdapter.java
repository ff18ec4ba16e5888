/*
 * Supplies an adapter view with one row per home_recy_info, each showing a name and a drawable
 * resource image from pop_sy_item. Row views are reused: the first inflation stores the looked-up
 * views in a ViewHolder tag, and later calls read them back from that tag.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.util.LogUtil;

import java.util.List;

public class SYPopAdapter extends BaseAdapter {
    private BassImageUtil bassImageUtil;
    private Context context;
    List<home_recy_info> datas;
    LayoutInflater inflater;

    public SYPopAdapter(Context context, List<home_recy_info> datas) {
        this.context = context;
        this.datas=datas;
        inflater=LayoutInflater.from(context);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for its rows.
        return datas!=null?datas.size():0;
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
        if (convertView==null){
            convertView=inflater.inflate(R.layout.pop_sy_item,parent,false);//加载布局文件
            holder=new ViewHolder();//缓存
            holder.pop_sy_img = (ImageView) convertView.findViewById(R.id.pop_sy_img);
            holder.pop_sy_name = (TextView) convertView.findViewById(R.id.pop_sy_name);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Name errors are dropped silently, while image errors are logged; in both cases the row
        // view is still returned.
        try{
            holder.pop_sy_name.setText(datas.get(position).getName());
        }catch (Exception e){
        }
        try {
            // getImg is used as a drawable resource id, not as a URL.
            holder.pop_sy_img.setImageResource(datas.get(position).getImg());
        } catch (Exception e) {
            LogUtil.e("=========="+e.getMessage().toString());
        }

        return convertView;
    }

    class ViewHolder{
        ImageView pop_sy_img;
        TextView pop_sy_name;
    }




}
