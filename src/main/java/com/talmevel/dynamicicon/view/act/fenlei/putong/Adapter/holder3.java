/*
 * Shows category goods fetched from /api/category/random in two widgets: a ViewPager of large
 * cards and a horizontal RecyclerView of smaller ones. viper requests ten goods for the holder's
 * cid and tag, and passes a non-empty result to viewPager. viewPager sizes the pager from the
 * window width, inflates one page per goods entry and turns a tap without movement into a goods
 * detail launch. recy makes the list horizontal and calls data, which requests ten goods for tag
 * plus one, builds fenlei_sp models and opens either the preview list or the goods detail on item
 * click. Both bind methods leave the views unchanged; an empty or missing data array hides the
 * matching widget, and request failures are ignored.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.fenlei.viewpager.ViewPagerTransform;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class holder3 extends TypeAbstarctViewHolder {

    /**
     * These point to the views of the most recently inflated pager page. instantiateItem reassigns
     * them for each page and fills that page immediately, so afterwards they may not refer to the
     * page on screen.
     */
    private TextView name1;
    private TextView name2;
    private TextView price;
    private TextView anname;
    private ImageView pintuan_img;
    private String cid;
    private Context context;
    /**
     * Kept so the item click listener can compare the clicked position with the list's item count.
     */
    private LinearLayoutManager linearLayoutManager;


    private final RecyclerView tuijian_dow_recy;
    /**
     * Models behind the horizontal list. data replaces the list before each request, and the click
     * listener looks up goods ids in it by position.
     */
    private List<fenlei_sp> fenlei_data;
    private ViewPagerTransform viewPager;

    private final String tag;

    public holder3(View itemView, String cid, String tag) {
        super(itemView);
        this.context = itemView.getContext();
        this.cid = cid;
        this.tag = tag;
        viewPager = itemView.findViewById(R.id.viewpager);
        tuijian_dow_recy = itemView.findViewById(R.id.tuijian_dow_recy);
    }

    @Override
    public void bindHolder(Object o) {

    }

    @Override
    public void bindHolder1(List list, List list2) {

    }

    /**
     * Requests 10 random goods for `cid` and `tag`. An empty or missing "data" array hides the
     * pager.
     */
    private void viper() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("num", "10");
        params.put("tag", tag);
        new BaseHttpUtil().doPost("/api/category/random", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                String result = data.toString();

                LogUtil.e("viper"+tag + result);
                try {
                    // Both visibility branches come after parsing, so a parse failure leaves the
                    // pager's visibility unchanged.
                    JSONObject jsonObjec = new JSONObject(result);
                    JSONArray jsonArray = jsonObjec.optJSONArray("data");

                    if ((jsonArray != null ? jsonArray.length() : 0) <= 0) {
                        viewPager.setVisibility(View.GONE);
                    } else {
                        viewPager.setVisibility(View.VISIBLE);
                        viewPager(jsonArray);
                    }

                } catch (Exception e) {
                }


            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Sets a horizontal layout before data attaches an adapter. If tag is not a number,
     * Integer.parseInt in data throws, this catch swallows the exception and no request is sent.
     */
    private void recy() {
        try {
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tuijian_dow_recy.setLayoutManager(linearLayoutManager);
            tuijian_dow_recy.setFocusableInTouchMode(false);
            tuijian_dow_recy.requestFocus();
            data();
        } catch (Exception e) {
        }
    }

    private void data() {
        fenlei_data = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // The list shows the next tag's goods: tag "2" requests tag "3".
        int tag1 = Integer.parseInt(tag) + 1;
        params.put("cid", cid);
        params.put("num", "10");
        params.put("tag", tag1 + "");
        new BaseHttpUtil().doPost("/api/category/random", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                String result = data.toString();
                LogUtil.e("recy" + result);
                try {
                    JSONObject jsonObjec = new JSONObject(result);
                    JSONArray jsonArray = jsonObjec.optJSONArray("data");


                    if ((jsonArray != null ? jsonArray.length() : 0) <= 0) {
                        tuijian_dow_recy.setVisibility(View.GONE);
                    } else {
                        tuijian_dow_recy.setVisibility(View.VISIBLE);

                        // The list is already visible here, but the adapter is created only after
                        // this loop. If an entry throws partway, the list stays visible with no
                        // adapter set.
                        for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            String gid = obj.optString("goods_id");
                            String gname = obj.optString("goods_name");
                            String wxfprice = obj.optString("market_price");
                            // A missing _daili object becomes an empty one, so price, agent count
                            // and label fall back to empty strings instead of throwing.
                            JSONObject daili = obj.optJSONObject("_daili") != null ? obj.optJSONObject("_daili") : new JSONObject();
                            String wxfget = daili.optString("price");
                            String dailinum = daili.optString("dailinum");
                            String anname = daili.optString("anname");

                            // The model receives the same goods_img URL three times.
                            ArrayList<String> pics = new ArrayList<>();
                            for (int j = 0; j < 3; j++) {
                                String g = obj.optString("goods_img");
                                pics.add(g);
                            }
                            fenlei_sp fenlei_sp = new fenlei_sp(gname, gid, wxfget, wxfprice, pics, dailinum, anname);
                            fenlei_data.add(fenlei_sp);
                        }


                        tuijian_Heng_more_Adapter tuijian_Heng_more_Adapter = new tuijian_Heng_more_Adapter(fenlei_data);
                        tuijian_dow_recy.setAdapter(tuijian_Heng_more_Adapter);

                        tuijian_Heng_more_Adapter.setOnItemClickListener(new tuijian_Heng_more_Adapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, String date, int i) {
                                // the last item opens the preview list, the others open the goods detail
                                if (i + 1 == linearLayoutManager.getItemCount()) {
                                    try {
                                        // Passes the filter as key/value extra pairs: KEY/VALUE
                                        // carry cid and KEY1/VALUE1 carry the holder's own tag,
                                        // not tag plus one.
                                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                                        intent.putExtra("KEY", "cid");
                                        intent.putExtra("VALUE", cid);
                                        intent.putExtra("KEY1", "tag");
                                        intent.putExtra("VALUE1", tag);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.show(context, "请稍等！");
                                    }
                                } else {
                                    try {
                                        // The position indexes fenlei_data directly. If it is out
                                        // of range, the exception is caught and a toast is shown
                                        // instead of opening the detail.
                                        String gis = fenlei_data.get(i).getGid();
                                        Intent intent = new Intent(context, ShangPin_XiangQing.class);
                                        intent.putExtra("gid", gis);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.show(context, "请稍候！");
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * The window-width cast needs context to be an Activity. Otherwise the ClassCastException
     * reaches viper's catch, and the pager stays visible with no adapter.
     */
    private void viewPager(final JSONArray data) {
        int hi = DisplayUtil.getWindowWidth((Activity) context);
        // Height is two fifths of the window width plus dip2px(20). Integer division makes a 1080
        // px width give 1080 / 5 * 2 = 432, so if dip2px returns 60 the pager is 492 px tall.
        int he2 = hi / 5 * 2;
        int go = DisplayUtil.dip2px(context, 20.0F) + he2;

        ViewGroup.LayoutParams lp2 = viewPager.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = go;
        viewPager.setLayoutParams(lp2);
        viewPager.setPageMargin(15);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // Matches the response array length; viper calls this only for a non-empty array.
                return data != null ? data.length() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = View.inflate(container.getContext(), R.layout.fenlei_gallery_view, null);


                pintuan_img = view.findViewById(R.id.img);
                name1 = view.findViewById(R.id.name1);
                name2 = view.findViewById(R.id.name2);
                price = view.findViewById(R.id.price);
                anname = view.findViewById(R.id.anname);
                // The image is a square with the same two-fifths width used for the pager, for
                // example 432 px on a 1080 px window.
                int hi = DisplayUtil.getWindowWidth((Activity) context) / 5;
                int he = hi * 2;
                ViewGroup.LayoutParams lp1 = pintuan_img.getLayoutParams();
                lp1.width = he;
                lp1.height = he;
                pintuan_img.setLayoutParams(lp1);

                // Each field is filled in its own try, so a bad value for one field leaves the
                // others set.
                try {
                    new BassImageUtil().ImageInitNet(context, data.getJSONObject(position).optString("goods_img"), pintuan_img);
                } catch (Exception e) {
                }

                try {
                    name1.setText(data.getJSONObject(position).optString("goods_name"));
                } catch (Exception e) {
                }

                try {
                    name2.setText(data.getJSONObject(position).optString("shopname"));
                } catch (Exception e) {
                }

                // Follows the same price rule as the card stack. When shenfen12 equals "1", the
                // price is cleared and the agent count is shown; otherwise zero prices such as
                // "¥0.0" are blanked. A missing _daili makes getJSONObject throw, which skips both
                // the price and the label.
                try {
                    String shenfen = AppPreferences.getString(context, "shenfen12", "0");
                    String pri = "¥" + data.getJSONObject(position).getJSONObject("_daili").optString("price");
                    String dai_num = data.getJSONObject(position).getJSONObject("_daili").optString("dailinum");
                    String dai = data.getJSONObject(position).getJSONObject("_daili").optString("anname");

                    if (shenfen.equals("1")) {
                        price.setText("");
                        anname.setText("有" + dai_num + "人代理");
                    } else {
                        if (pri.equals("¥0") || pri.equals("¥0.00") || pri.equals("¥0.0")) {
                            pri = "";
                        }
                        price.setText(pri);
                        anname.setText(dai);
                    }
                } catch (Exception e) {
                }

                // The page must be added to the container here, because the pager receives only
                // the returned key.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page once the pager no longer keeps it; instantiateItem inflates it
                // again when needed.
                container.removeView((View) object);

            }
        });

        // a touch without movement counts as a click on the current page
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Kept across the events of one gesture: ACTION_DOWN resets it, and any single
            // ACTION_MOVE, however small, sets it and cancels the click.
            int flage = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flage = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        flage = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (flage == 0) {
                            // Picks the goods id from the page the pager currently shows, not from
                            // the touch position.
                            int item = viewPager.getCurrentItem();

                            try {
                                String gis = data.getJSONObject(item).optString("goods_id");
                                Intent intent = new Intent(context, ShangPin_XiangQing.class);
                                intent.putExtra("gid", gis);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.show(context, "请稍候！");
                            }

                        }
                        break;
                }
                // Returning false leaves the events to the pager, so swiping still works alongside
                // this click detection.
                return false;
            }
        });
    }


}
