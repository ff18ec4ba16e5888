/*
 * Fills a grid with a fixed eight cells taken from the Dxpz list starting at index 2, so cell i
 * shows entry i + 2. Each cell reuses a recycled view through a ViewHolder stored in its tag, sets
 * the title and description, then loads the picture by URL. Text and image failures are caught
 * separately, so a cell can keep its text without an image.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.util.LogUtil;

import java.util.List;

/**
 * Dxpz适配
 */
public class DxpzGvAdapter extends BaseAdapter {
    private BassImageUtil bassImageUtil;
    LayoutInflater inflater;
    private Context context;
    List<shouye_netdata_info.DataBean.DxpzBean> datas;

    /**
     * The list is kept by reference and read again on every getView call.
     */
    public DxpzGvAdapter(Context context, List<shouye_netdata_info.DataBean.DxpzBean> data) {
        this.context = context;
        this.datas = data;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count does not depend on the list size, so a list with fewer than ten entries yields
        // cells whose lookups fail and are hidden.
        return 8;
    }

    @Override
    public Object getItem(int i) {
        // Uses the same offset as getView; for i from 0 to 7 this reads entries 2 to 9 and throws
        // if the list is shorter.
        return datas.get(i + 2);
    }

    @Override
    public long getItemId(int i) {
        // IDs equal the list indices, 2 to 9.
        return (i + 2);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view is inflated only when nothing is recycled; its child views are looked up once
        // and cached in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dxpz_gv, viewGroup, false);
            holder = new ViewHolder();
            holder.item_dpxz_img = (ImageView) convertView.findViewById(R.id.item_dpxz_img);
            holder.item_dpxz_title = (TextView) convertView.findViewById(R.id.item_dpxz_title);
            holder.item_dpxz_info = (TextView) convertView.findViewById(R.id.item_dpxz_info);
            holder.item_dpxz_ll = (LinearLayout) convertView.findViewById(R.id.item_dpxz_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Visibility is reset first because a recycled view may have been hidden by an earlier
            // failed bind.
            holder.item_dpxz_ll.setVisibility(View.VISIBLE);
            holder.item_dpxz_title.setText(datas.get(i + 2).getCommend_name());
            holder.item_dpxz_info.setText(datas.get(i + 2).getCommend_desc());
        } catch (Exception e) {
            // Hides the title and description block when the entry is missing or null.
            holder.item_dpxz_ll.setVisibility(View.GONE);
            LogUtil.e(e.getMessage().toString() + "=======yyyyyyyyyyy");
        }
        try {
            // Failures are swallowed and the image view is cleared, so a missing entry shows no
            // picture.
            new BassImageUtil().ImageInitNet(context, datas.get(i + 2).getCommend_pic(), holder.item_dpxz_img);
        } catch (Exception e) {
            holder.item_dpxz_img.setImageDrawable(null);

        }
        return convertView;
    }

    class ViewHolder {
        ImageView item_dpxz_img;
        TextView item_dpxz_title;
        TextView item_dpxz_info;
        LinearLayout item_dpxz_ll;
    }
}
