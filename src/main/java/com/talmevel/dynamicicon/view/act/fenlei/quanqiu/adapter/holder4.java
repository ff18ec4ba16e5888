/*
 * Shows a horizontally paged carousel of goods, three per page, under a banner image chosen by typ
 * and the category name. On bind, viper either posts a request for goods of category cid or reuses
 * the JSON kept in cachedJson, then passes the parsed data array to viewPager. viewPager sizes the
 * pager and installs an adapter only while the shared preference "tan_data"+typ is empty. The
 * constructor clears that preference, and the first page built writes cachedJson into it, so later
 * binds keep the existing adapter. Each page fills three slots with a name, an image, a price or
 * agent count, and a click that opens ShangPin_XiangQing for that good.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.fenlei.viewpager.ViewPagerTransform;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class holder4 extends TypeAbstarctViewHolder {
    /**
     * Response body of the last request that parsed; while it is empty, viper goes to the network
     * instead of the cache.
     */
    private String cachedJson = "";
    private ViewPagerTransform viewPager;
    private Context context;
    private ImageView img1, img2, img3, hua_img;
    private TextView name1, price1, kaidian1, name2, price2, kaidian2, name3, price3, kaidian3;
    private final FrameLayout visi;
    private LinearLayout hua_back, tianchong;
    private LinearLayout on1, on2, on3;
    /**
     * Picks the banner image, is sent as the request's key parameter, and forms the preference key
     * "tan_data"+typ.
     */
    private final int typ;
    private final String cid;
    private final String name;

    public holder4(View itemView, int typ, String cid, String name) {
        super(itemView);
        context = itemView.getContext();
        this.typ = typ;
        this.cid = cid;
        this.name = name;
        // Clearing this key lets the first viewPager call for this typ install an adapter;
        // building a page sets it again.
        AppPreferences.putString(context, "tan_data" + typ, "");
        visi = (FrameLayout) itemView.findViewById(R.id.visi);
        hua_img = (ImageView) itemView.findViewById(R.id.hua_img);
        hua_back = (LinearLayout) itemView.findViewById(R.id.hua_back);
        tianchong = (LinearLayout) itemView.findViewById(R.id.tianchong);
        // Banner height is two fifths of the window width, divided first: a 1080 px window gives
        // 1080/5*2 = 432. Width -1 is MATCH_PARENT. The cast requires the item view's context to
        // be an Activity.
        int height = DisplayUtil.getWindowWidth((Activity) context) / 5 * 2;
        ViewGroup.LayoutParams lp2 = hua_img.getLayoutParams();
        lp2.width = -1;
        lp2.height = height;
        hua_img.setLayoutParams(lp2);
        // Spacer height is a sixth of the window width, 180 px for a 1080 px window.
        int height1 = DisplayUtil.getWindowWidth((Activity) context) / 6;
        ViewGroup.LayoutParams lp3 = tianchong.getLayoutParams();
        lp3.width = -1;
        lp3.height = height1;
        tianchong.setLayoutParams(lp3);
        // Each typ from 1 to 5 picks one of three images by category name, and any name other than
        // the two checked falls to the last set; other typ values keep the layout's own image.
        if (typ == 1) {
            if (name.equals("全球精品")) {
                hua_img.setImageResource(R.mipmap.fenlei_baoshui);
            } else if (name.equals("母婴用品")) {
                hua_img.setImageResource(R.mipmap.muying_1);
            } else {
                hua_img.setImageResource(R.mipmap.meizhuang_1);
            }
        } else if (typ == 2) {
            if (name.equals("全球精品")) {
                hua_img.setImageResource(R.mipmap.fenlei_zhiyou);
            } else if (name.equals("母婴用品")) {
                hua_img.setImageResource(R.mipmap.muying_2);
            } else {
                hua_img.setImageResource(R.mipmap.meizhuang_2);
            }
        } else if (typ == 3) {
            if (name.equals("全球精品")) {
                hua_img.setImageResource(R.mipmap.fenlei_meizhuang);
            } else if (name.equals("母婴用品")) {
                hua_img.setImageResource(R.mipmap.muying_3);
            } else {
                hua_img.setImageResource(R.mipmap.meizhuang_3);
            }
        } else if (typ == 4) {
            if (name.equals("全球精品")) {
                hua_img.setImageResource(R.mipmap.fenlei_shipin);
            } else if (name.equals("母婴用品")) {
                hua_img.setImageResource(R.mipmap.muying_4);
            } else {
                hua_img.setImageResource(R.mipmap.meizhuang_4);
            }
        } else if (typ == 5) {
            if (name.equals("全球精品")) {
                hua_img.setImageResource(R.mipmap.fenlei_shenghuo);
            } else if (name.equals("母婴用品")) {
                hua_img.setImageResource(R.mipmap.muying_5);
            } else {
                hua_img.setImageResource(R.mipmap.meizhuang_5);
            }
        }
        viewPager = (ViewPagerTransform) itemView.findViewById(R.id.viewpager);
    }

    @Override
    public void bindHolder(Object item) {
        // The item argument is ignored; the content comes from the request built from cid and typ.
        viper();
    }

    @Override
    public void bindHolder1(List list, List infos) {

    }

    private void viper() {
        LogUtil.e("测试位置1111111111");
        // The cache stays empty until a response parses, including after a failed request, so each
        // bind retries the request until one succeeds.
        if (cachedJson.equals("")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cid", cid);
            // num 15 fills at most five pages of three; typ goes out as key, while tag and word
            // are fixed.
            map.put("num", 15 + "");
            map.put("tag", 4 + "");
            map.put("key", "" + typ + "");
            map.put("word", 1 + "");
            new BaseHttpUtil().doPost("/api/category/random", map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    LogUtil.e("结束" + result.toString());
                    // The response is cached only after it parses, so malformed JSON is
                    // fetched again on the next bind.
                    String json = result.toString();
                    try {
                        final JSONObject jsonObject = new JSONObject(json);
                        final JSONArray data = jsonObject.getJSONArray("data");
                        holder4.this.cachedJson = json;
                        // Two or fewer goods cannot fill a page of three, so the section's
                        // visibility is left unchanged and no pager is set up.
                        if (data.length() > 2) {
                            visi.setVisibility(View.VISIBLE);
                            viewPager(data);
                        }

                    } catch (Exception e) {
                        LogUtil.e("解析失败" + e);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        } else {
            try {
                final JSONObject jsonObject = new JSONObject(cachedJson);
                final JSONArray data = jsonObject.getJSONArray("data");
                // On the cached path, the section is hidden when there are too few goods for one
                // page.
                if (data.length() <= 2) {
                    visi.setVisibility(View.GONE);
                } else {
                    viewPager(data);
                }
            } catch (Exception e) {

            }
        }
    }

    private void viewPager(final JSONArray data) {
        //获取viewpager的高度
        if (AppPreferences.getString(context, "tan_data" + typ, "").equals("")) {
            // The adapter is installed only while this typ's preference is empty; once a page has
            // been built, the preference holds cachedJson and further calls do nothing here.
            LogUtil.e("测试位置222222222");
            // The pager is half the window width tall, with a 15 px margin between pages.
            int heigh = DisplayUtil.getWindowWidth((Activity) context) / 2;
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            lp.width = -1;
            lp.height = heigh;
            viewPager.setLayoutParams(lp);
            viewPager.setPageMargin(15);
            viewPager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    // Integer division drops a trailing partial page: 15 goods give 5 pages, and 8
                    // goods give 2 with the last two never shown. This also keeps every index j
                    // below data.length().
                    int num = 0;
                    if (data != null) {
                        num = data.length();
                    }
                    return num / 3;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Each page's key object is its root view, as returned by instantiateItem.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View view = View.inflate(container.getContext(), R.layout.fenlei_quanqiu_gallery, null);

                    // Three square images share the width left after 88 dp of margins: a 1080 px
                    // window where 88 dp is 264 px gives (1080-264)/3 = 272 px per side.
                    int height = (DisplayUtil.getWindowWidth((Activity) container.getContext()) - DisplayUtil.dip2px(container.getContext(), 88)) / 3;
                    // These fields are reassigned for each page built, so they end up pointing at
                    // the most recently inflated page; the local lists below keep this page's own
                    // views for its loop and its click listeners.
                    img1 = (ImageView) view.findViewById(R.id.img1);
                    ViewGroup.LayoutParams lp = img1.getLayoutParams();
                    lp.width = height;
                    lp.height = height;
                    img1.setLayoutParams(lp);

                    img2 = (ImageView) view.findViewById(R.id.img2);
                    ViewGroup.LayoutParams lp1 = img2.getLayoutParams();
                    lp1.width = height;
                    lp1.height = height;
                    img2.setLayoutParams(lp1);

                    img3 = (ImageView) view.findViewById(R.id.img3);
                    ViewGroup.LayoutParams lp2 = img3.getLayoutParams();
                    lp2.width = height;
                    lp2.height = height;
                    img3.setLayoutParams(lp2);

                    name1 = (TextView) view.findViewById(R.id.name1);
                    price1 = (TextView) view.findViewById(R.id.price1);
                    kaidian1 = (TextView) view.findViewById(R.id.kaidian1);
                    name2 = (TextView) view.findViewById(R.id.name2);
                    price2 = (TextView) view.findViewById(R.id.price2);
                    kaidian2 = (TextView) view.findViewById(R.id.kaidian2);
                    name3 = (TextView) view.findViewById(R.id.name3);
                    price3 = (TextView) view.findViewById(R.id.price3);
                    kaidian3 = (TextView) view.findViewById(R.id.kaidian3);
                    on1 = (LinearLayout) view.findViewById(R.id.on1);
                    on2 = (LinearLayout) view.findViewById(R.id.on2);
                    on3 = (LinearLayout) view.findViewById(R.id.on3);

                    final List<ImageView> imageViews = new ArrayList<>();
                    imageViews.add(img1);
                    imageViews.add(img2);
                    imageViews.add(img3);

                    final List<TextView> name = new ArrayList<>();
                    name.add(name1);
                    name.add(name2);
                    name.add(name3);

                    final List<TextView> price = new ArrayList<>();
                    price.add(price1);
                    price.add(price2);
                    price.add(price3);

                    final List<TextView> kaidian = new ArrayList<>();
                    kaidian.add(kaidian1);
                    kaidian.add(kaidian2);
                    kaidian.add(kaidian3);

                    final List<LinearLayout> on = new ArrayList<>();
                    on.add(on1);
                    on.add(on2);
                    on.add(on3);

                    // each page shows three goods, starting at position * 3
                    int num = 0;
                    final int total = (position + 1) * 3 - 3;
                    // Marks this typ's pager as installed, which stops later viewPager calls from
                    // replacing the adapter.
                    AppPreferences.putString(context, "tan_data" + typ, cachedJson);
                    LogUtil.e("数据加载填充开始6666666666");
                    for (int j = total; j < total + 3; j++) {
                        // Each field is set in its own try block, so a missing name, image or
                        // _daili object blanks only that part of the slot.
                        try {
                            name.get(num).setText(data.getJSONObject(j).optString("goods_name"));
                        } catch (Exception e) {

                        }
                        try {
                            new BassImageUtil().ImageInitNet(context, data.getJSONObject(j).optString("goods_img"), imageViews.get(num));
                        } catch (Exception e) {

                        }
                        try {
                            // When shenfen12 equals "1", the slot shows the agent count from
                            // _daili instead of a price. Any other value, including the default
                            // "0", shows the price and anname.
                            String shenfen = AppPreferences.getString(context, "shenfen12", "0");
                            String money = "¥" + data.getJSONObject(j).getJSONObject("_daili").optString("price");
                            String dailinum = data.getJSONObject(j).getJSONObject("_daili").optString("dailinum");
                            String annam = data.getJSONObject(j).getJSONObject("_daili").optString("anname");
                            if (shenfen.equals("1")) {
                                price.get(num).setText("");
                                kaidian.get(num).setText("有" + dailinum + "人代理");
                            } else {
                                // A zero price written as 0, 0.0 or 0.00 is shown as an empty
                                // string rather than ¥0.
                                if (money.equals("¥0") || money.equals("¥0.00") || money.equals("¥0.0")) {
                                    money = "";
                                }
                                price.get(num).setText(money);
                                kaidian.get(num).setText(annam);
                            }
                        } catch (Exception e) {

                        }

                        // Copied to a final local so the listener opens the good at this slot's
                        // index; for example, the third slot of page 1 is index 5.
                        final int finalJ = j;
                        on.get(num).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // If data has no object at that index, a toast is shown instead of
                                // opening the detail screen.
                                try {
                                    String goods_id = data.getJSONObject(finalJ).optString("goods_id");
                                    Intent in = new Intent(context, ShangPin_XiangQing.class);
                                    in.putExtra("gid", goods_id);
                                    context.startActivity(in);
                                } catch (Exception e) {
                                    ToastUtils.show(context, "请稍候！");
                                }
                            }
                        });
                        ++num;
                    }
                    // The page is added to the container before it is returned, as PagerAdapter
                    // expects.
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the page's root view, which is the object instantiateItem returned.
                    container.removeView((View) object);
                }
            });
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                // flage is set to 0 on a press and to 1 on any move, so a release that finds it
                // still 0 counts as a tap.
                int flage = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: // 按下
                            flage = 0;
                            break;
                        case MotionEvent.ACTION_MOVE: // 移动
                            flage = 1;
                            break;
                        case MotionEvent.ACTION_UP: // 松开
                            if (flage == 0) {
                                int item = viewPager.getCurrentItem();
                                // A tap shows the current page index as a toast.
                                Toast.makeText(context, "" + item, Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                    // Returning false leaves the event to the pager's own handling, so swiping
                    // still works.
                    return false;
                }
            });

        }


    }

}
