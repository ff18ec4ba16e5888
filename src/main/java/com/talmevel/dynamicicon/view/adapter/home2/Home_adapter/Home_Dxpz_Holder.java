/*
 * Builds the pinzhi header slot: two featured entries taken from the first two list items, each
 * with a title, description, image and tap target, plus a grid of the list when it is long enough.
 * All content is set once in the constructor from the list passed in, so the bind methods do
 * nothing and a rebind keeps the old content. Taps go through go, which turns an entry's URL into
 * a product, listing or web page screen.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.act.home_tuijian;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.DxpzGvAdapter;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.widget.MyGridView;

import java.util.List;

public class Home_Dxpz_Holder extends TypeAbstarctViewHolder {


    /**
     * Taken from the item view; it loads the images and starts every screen opened in go.
     */
    private final Context context;
    private List<shouye_netdata_info.DataBean.DxpzBean> pinzhi_data;
    private DxpzGvAdapter dxpzGvAdapter;
    private TextView hot_title1, hot_title12, hot_title21, hot_title22;
    private ImageView home_hot_one, home_hot_two, home_hot_three;
    private MyGridView zxpz_gv;

    public Home_Dxpz_Holder(View itemView, List<shouye_netdata_info.DataBean.DxpzBean> pinzhi_data) {
        super(itemView);
        zxpz_gv = (MyGridView) itemView.findViewById(R.id.zxpz_gv);
        hot_title1 = (TextView) itemView.findViewById(R.id.zxpz_txt_one_title);
        hot_title12 = (TextView) itemView.findViewById(R.id.zxpz_txt_one_info);
        // Each read is wrapped, so a null or short list leaves that view as inflated instead of
        // failing.
        try {
            hot_title1.setText(pinzhi_data.get(0).getCommend_name());
            hot_title12.setText(pinzhi_data.get(0).getCommend_desc());
        } catch (Exception e) {
        }
        hot_title21 = (TextView) itemView.findViewById(R.id.zxpz_txt_two_title);
        hot_title22 = (TextView) itemView.findViewById(R.id.zxpz_txt_two_info);
        try {
            hot_title21.setText(pinzhi_data.get(1).getCommend_name());
            hot_title22.setText(pinzhi_data.get(1).getCommend_desc());
        } catch (Exception e) {
        }
        context = itemView.getContext();
        home_hot_one = (ImageView) itemView.findViewById(R.id.zxpz_image_one);
        home_hot_two = (ImageView) itemView.findViewById(R.id.zxpz_image_two);
        try {
            new BassImageUtil().ImageInitNet(context, pinzhi_data.get(0).getCommend_pic(), home_hot_one);
            new BassImageUtil().ImageInitNet(context, pinzhi_data.get(1).getCommend_pic(), home_hot_two);
        } catch (Exception e) {
        }
        // Reading index 2 first means the grid shows only when the list has at least three
        // entries; a shorter or null list throws here, and the catch hides the grid.
        try {
            LogUtil.e(pinzhi_data.get(2).getCommend_pic() + "");

            if (pinzhi_data.size() < 2) {
                zxpz_gv.setVisibility(View.GONE);
            } else {
                zxpz_gv.setVisibility(View.VISIBLE);

                dxpzGvAdapter = new DxpzGvAdapter(context, pinzhi_data);
                zxpz_gv.setAdapter(dxpzGvAdapter);
                dxpzGvAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            zxpz_gv.setVisibility(View.GONE);

        }

        // The index is read at tap time; a list too short for it makes the tap do nothing.
        home_hot_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    go(pinzhi_data.get(0).getCommend_url());
                } catch (Exception e) {
                }
            }
        });
        home_hot_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    go(pinzhi_data.get(1).getCommend_url());
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Empty because the constructor already filled every view, so rebinding changes nothing.
     */
    @Override
    public void bindHolder(Object object) {

    }

    @Override
    public void bindHolder1(List banner_list, List hot_data_list) {

    }

    /**
     * Routes an entry URL by the first rule that matches, in this order: the group list page opens
     * home_tuijian with typ pintuan; gid- opens product detail; cid-, keywords= and adminid- open
     * the listing screen with KEY and VALUE; anything else opens the web view. A null URL throws
     * on endsWith and is swallowed, so nothing opens.
     */
    private void go(String url) {
        try {
            if (url.endsWith("shop.example/goods/grouplist.html")) {
                Intent intent_tuijian = new Intent(context, home_tuijian.class);
                intent_tuijian.putExtra("typ", "pintuan");
                context.startActivity(intent_tuijian);
            } else {
                if (url.contains("gid-")) {
                    try {
                        // The id lies between gid- and the last .html, so a path ending in
                        // gid-123.html gives 123. Without .html the end index is -1, substring
                        // throws, and no screen opens.
                        String gid = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                        Intent intent2 = new Intent(context, ShangPin_XiangQing.class);
                        intent2.putExtra("gid", gid);
                        context.startActivity(intent2);
                    } catch (Exception e) {
                    }
                } else if (url.contains("cid-")) {
                    try {
                        // Takes everything from after the marker to the end, so any later text in
                        // the URL stays in the value; the same holds for keywords= and adminid-.
                        String cid = url.substring(url.indexOf("cid-") + 4);
                        Intent intent2 = new Intent(context, ShangPin_YuLan.class);
                        intent2.putExtra("KEY", "cid");
                        intent2.putExtra("VALUE", cid);

                        context.startActivity(intent2);
                    } catch (Exception e) {
                    }

                } else if (url.contains("keywords=")) {
                    try {
                        String cid = url.substring(url.indexOf("keywords=") + 9);
                        Intent intent2 = new Intent(context, ShangPin_YuLan.class);
                        intent2.putExtra("KEY", "keywords");
                        intent2.putExtra("VALUE", cid);

                        context.startActivity(intent2);
                    } catch (Exception e) {
                    }

                } else if (url.contains("adminid-")) {
                    try {
                        String cid = url.substring(url.indexOf("adminid-") + 8);
                        Intent intent2 = new Intent(context, ShangPin_YuLan.class);
                        intent2.putExtra("KEY", "adminid");
                        intent2.putExtra("VALUE", cid);

                        context.startActivity(intent2);
                    } catch (Exception e) {
                    }
                } else {
                    // A URL not starting with http, a test that also lets https through, is
                    // treated as a path on the shop host whose subdomain comes from the domain12
                    // preference, www by default.
                    String domain = AppPreferences.getString(context, "domain12", "www");
                    try {
                        if (!url.startsWith("http")) {
                            url = "http://" + domain + ".shop.example/" + url;
                        }
                        LogUtil.e(url);
                        Intent intent = new Intent(context, home_basewebview.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {

        }

    }

}
