/*
 * Builds the home menu entries. The constructor reads "banner_shenfen" once. For "2" or "0" it
 * copies the server menu items (image URL and name) and stores "meun_err" as "1". For any other
 * value, or if copying throws, it appends five built-in entries with local drawables.
 * onBindViewHolder uses morenStart to choose between loading a network image and setting a local
 * resource. Taps report the entry's name and position.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.model.menu_info;

import java.util.ArrayList;
import java.util.List;

public class home_recy_Adapter extends RecyclerView.Adapter<home_recy_Adapter.MyViewHolder> {
    private Context context;
    private List<home_recy_info> shopList = new ArrayList<>();
    private int[] img;
    private String[] name;
    private MyViewHolder holder;
    /**
     * Read once at construction, so later changes to the preference do not affect this adapter.
     */
    private final String shenfen12;
    private final BassImageUtil bassImageUtil;
    // Index of the first built-in entry in shopList; entries from here on use local drawables.
    private int morenStart = Integer.MAX_VALUE;

    public home_recy_Adapter(Context mcontext, List<menu_info.DataBean> meun_data) {
        this.context = mcontext;

        shenfen12 = AppPreferences.getString(mcontext, "banner_shenfen", "0");  //身份

        bassImageUtil = new BassImageUtil();

        if (shenfen12.equals("2") || shenfen12.equals("0")) {

            try {
                // A null menu list throws here, so "meun_err" becomes "0" and the defaults are
                // used. If an item fails partway, the entries already copied stay. For example,
                // after 3 successful items morenStart becomes 3 and the defaults fill positions 3
                // to 7.
                int size = meun_data.size();

                if (size > 0) {

                    for (int q = 0; q < size; q++) {
                        home_recy_info shop = new home_recy_info();
                        shop.setImg_s(meun_data.get(q).getImg());
                        shop.setName(meun_data.get(q).getName());
                        shopList.add(shop);
                    }
                }

                // Also stored when the server list is empty, in which case the adapter has no rows
                // and no defaults.
                AppPreferences.putString(mcontext, "meun_err", "1");

            } catch (Exception e) {
                AppPreferences.putString(mcontext, "meun_err", "0");
                moren_meun();
            }
        } else {
            moren_meun();
        }

    }

    //toubumenu默认
    private void moren_meun() {

        // The icon array and the name array are paired by index and must have the same length.
        img = new int[]{R.mipmap.home_xiaoxi, R.mipmap.home_fenxiang, R.mipmap.home_wuliu, R.mipmap.home_kefu, R.mipmap.home_app};
        name = new String[]{"消息中心", "我要分享", "口碑联盟",
                "联系我们", "个人中心"};

        // Set before appending, so every index from here on refers to a built-in entry with a
        // local drawable.
        morenStart = shopList.size();
        for (int i = 0; i < name.length; i++) {
            home_recy_info shop = new home_recy_info();
            shop.setImg(img[i]);
            shop.setName(name[i]);
            shopList.add(shop);
        }

    }

    //自定义点击事件接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = View.inflate(context, R.layout.home_recy, null);

        holder = new MyViewHolder(itemView);

        return holder;
    }

    private int layoutPosition;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String b = shopList.get(position).getImg_s() + "";
        // For "0" with four server items, positions 0 to 3 load URLs and nothing after them does.
        // For any other identity value the condition fails, so every row uses a local resource.
        if ((shenfen12.equals("2") || shenfen12.equals("0")) && position < morenStart) {
            bassImageUtil.ImageInitNet(context, b, holder.img);
        } else {
            holder.img.setImageResource(shopList.get(position).getImg());
        }

        holder.name.setText(shopList.get(position).getName());

        // 给每个项目视图设置监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutPosition = holder.getLayoutPosition();
                // Looks the name up by layout position at tap time. The listener must be set
                // first, because it is called without a null check.
                mOnItemClickListener.onItemClick(holder.itemView, shopList.get(layoutPosition).getName(), layoutPosition);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id names a slot in the list, not a particular
        // entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            img = (ImageView) itemView.findViewById(R.id.img);
        }


    }

    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, String data, int position);

    }

}
