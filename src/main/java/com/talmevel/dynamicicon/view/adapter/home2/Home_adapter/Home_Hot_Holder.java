/*
 * Builds and wires the "hot" block of a home-screen RecyclerView: a banner, a headline marquee, a
 * grid menu, four hot-goods tiles, three activity images and a bottom advert image, and turns taps
 * on each into an Activity launch. The constructor finds the views, fills the menu grid and the
 * three activity slots from its arguments, and attaches tile listeners that read the data field,
 * which bindHolder1 assigns later. bindHolder1 also starts getTitle, whose asynchronous response
 * replaces both the marquee lines and the titleBean that marquee taps read. Link strings from the
 * banner, marquee, advert and activity images are routed by substring markers (gid-, cid-,
 * keywords=, adminid-) to a product detail screen, a product list or a web view. Relative paths
 * are prefixed with a host built from the domain12 preference.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.model.bean.HomeHotTitleBean;
import com.talmevel.dynamicicon.model.menu_info;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.util.time.CountdownView;
import com.talmevel.dynamicicon.view.act.Me.home_pintuanwebview;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.act.home_tuijian;
import com.talmevel.dynamicicon.view.adapter.home_recy_Adapter;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader;
import com.talmevel.dynamicicon.view.listener.MarqueeView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides bindHolder to route banner taps and bindHolder1 to fill content. The parent class is
 * named by its full path because it sits in a package whose name differs from this one only in
 * letter case.
 */
public class Home_Hot_Holder extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder {
    /**
     * Taken from the item view and used for every intent, preference read, toast and image load.
     * FenXiang and the partnersite menu branch cast it to Activity, so both assume the item view
     * was inflated with an Activity context.
     */
    private final Context context;
    public Banner banner;
    private MarqueeView hot_gundong;
    private RecyclerView home_recy;
    /**
     * Created anew in each bindHolder1 call and used there for the four tile images; the activity
     * slots and the advert image use their own BassImageUtil instances.
     */
    private BassImageUtil bassImageUtil;
    private RelativeLayout hout_rl_title;
    /**
     * Assigned by FenXiang and read by share. share runs only from the share-board callback that
     * FenXiang installs, so the field is set by the time share needs it.
     */
    private ShareAction shareAction;
    /**
     * Hot-goods list assigned in bindHolder1 from its second argument. The four tile listeners
     * read indices 0 to 3 at tap time, so a tap before bindHolder1, or on a tile past the list's
     * end, fails inside the listener's try blocks and ends in a toast.
     */
    List<shouye_netdata_info.DataBean.HotgoodsBean> data;

    private LinearLayout hot_onck1;
    private TextView hot_title1;
    private TextView hot_title12;
    private ImageView hot_image1;
    /**
     * Written only by the getTitle response callback. bindHolder1 and the marquee click listener
     * read it, and either may see null or an older response.
     */
    HomeHotTitleBean titleBean;

    private LinearLayout hot_onck2;
    private TextView hot_title21;
    private TextView hot_title22;
    private TextView hot_title23;
    private ImageView hot_image2;

    private LinearLayout hot_onck3;
    private TextView hot_title31;
    private TextView hot_title32;
    private ImageView hot_image3;

    private LinearLayout hot_onck4;
    private TextView hot_title41;
    private TextView hot_title42;
    private ImageView hot_image4;

    private ImageView hot_image5;

    private TextView home_hot_one_title;
    private TextView home_hot_one_info;
    private TextView home_hot_two_title;
    private TextView home_hot_two_info;
    private TextView home_hot_three_title;
    private TextView home_hot_three_info;
    private ImageView home_hot_one;
    private ImageView home_hot_two;
    private ImageView home_hot_three;

    private CountdownView home_txt_time;


    /**
     * The meun_data list sets the grid's span count and feeds the menu adapter. The anonymous
     * listeners capture activityBeans, so the activity-image taps read whatever that list holds
     * when the tap happens.
     */
    public Home_Hot_Holder(View itemView, final List<menu_info.DataBean> meun_data, List<shouye_netdata_info.DataBean.HaigouBean> haigou, final List<shouye_netdata_info.DataBean.ActivityBean> activityBeans) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.banner2);
        hot_gundong = (MarqueeView) itemView.findViewById(R.id.marqueeView2);
        hot_onck1 = (LinearLayout) itemView.findViewById(R.id.hot_onck21);
        hot_title1 = (TextView) itemView.findViewById(R.id.hot_title21);
        hot_title12 = (TextView) itemView.findViewById(R.id.hot_title212);
        hot_image1 = (ImageView) itemView.findViewById(R.id.hot_image21);
        hot_onck2 = (LinearLayout) itemView.findViewById(R.id.hot_onck22);
        hot_title21 = (TextView) itemView.findViewById(R.id.hot_title221);
        hot_title22 = (TextView) itemView.findViewById(R.id.hot_title222);
        hot_title23 = (TextView) itemView.findViewById(R.id.hot_title223);
        hot_image2 = (ImageView) itemView.findViewById(R.id.hot_image22);
        hot_onck3 = (LinearLayout) itemView.findViewById(R.id.hot_onck23);
        hot_title31 = (TextView) itemView.findViewById(R.id.hot_title231);
        hot_title32 = (TextView) itemView.findViewById(R.id.hot_title232);
        hot_image3 = (ImageView) itemView.findViewById(R.id.hot_image23);
        hot_onck4 = (LinearLayout) itemView.findViewById(R.id.hot_onck24);
        hot_title41 = (TextView) itemView.findViewById(R.id.hot_title241);
        hot_title42 = (TextView) itemView.findViewById(R.id.hot_title242);
        hot_image4 = (ImageView) itemView.findViewById(R.id.hot_image24);
        hot_image5 = (ImageView) itemView.findViewById(R.id.hot_img25);
        context = itemView.getContext();
        home_recy = (RecyclerView) itemView.findViewById(R.id.home_recy);
        // The span count equals the number of menu entries. The grid therefore gets one column per
        // entry and the whole menu lays out in a single row.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(context, meun_data.size());
        home_recy.setLayoutManager(myGridLayoutManager);
        home_recy_Adapter home_recy_adapter = new home_recy_Adapter(context, meun_data);
        home_recy.setAdapter(home_recy_adapter);
        // The data parameter here is the tapped item's string from the adapter, and it shadows the
        // hot-goods field. Routing: banner_shenfen "2" goes to meun2; "0" with meun_err "1" also
        // goes to meun2. Any other pair, including both defaults of "0" when nothing is stored,
        // goes to meun1 with the item string.
        home_recy_adapter.setOnItemClickListener(new home_recy_Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                String menu_type = AppPreferences.getString(context, "banner_shenfen", "0");
                String meun_err = AppPreferences.getString(context, "meun_err", "0");
                if (menu_type.equals("2")) {
                    //接口的方式
                    meun2(meun_data, position);
                } else if (menu_type.equals("0")) {
                    if (meun_err.equals("1")) {
                        //接口的方式
                        meun2(meun_data, position);
                    } else {
                        //死的方式
                        meun1(data);
                    }
                } else {
                    //死的方式
                    meun1(data);
                }
            }
        });
        hout_rl_title = (RelativeLayout) itemView.findViewById(R.id.hout_rl_title);
        // The info list is kept in a listener field but rebuilt on every tap. The first try
        // collects six strings in a fixed order: goods id, name, image, shop name, daili price and
        // daili count. The second try opens the product list with KEY "tag".
        hot_onck1.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View v) {
                try {
                    info = new ArrayList<>();
                    // Concatenating with "" turns each value into a String; a null field becomes
                    // the text "null" rather than throwing.
                    String id1 = data.get(0).getGoods_id() + "";
                    String id2 = data.get(0).getGoods_name() + "";
                    String id3 = data.get(0).getImg() + "";
                    String id4 = data.get(0).getShopname() + "";
                    String id5 = data.get(0).getDaili().getPrice() + "";
                    String id6 = data.get(0).getDaili().getDailinum() + "";
                    info.add(0, id1);
                    info.add(1, id2);
                    info.add(2, id3);
                    info.add(3, id4);
                    info.add(4, id5);
                    info.add(5, id6);
                } catch (Exception e) {
                    // Any failure while collecting, such as a null daili object or a missing
                    // index, drops the whole list. The launch below then passes a null "info"
                    // extra.
                    info = null;
                }
                try {
                    // This try is separate from the first, so an item with a null daili still
                    // opens the list, with only the extra missing. A missing item, or a null data
                    // field, throws here and shows the toast instead.
                    String tag = data.get(0).getTag() + "";
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putExtra("VALUE", tag);
                    intent.putStringArrayListExtra("info", info);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍等！");
                }

            }
        });
        // Same two-step flow as the first tile, for hot-goods index 1. The extras are put in a
        // different order, which does not change the intent.
        hot_onck2.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View v) {
                try {
                    info = new ArrayList<>();
                    String id1 = data.get(1).getGoods_id() + "";
                    String id2 = data.get(1).getGoods_name() + "";
                    String id3 = data.get(1).getImg() + "";
                    String id4 = data.get(1).getShopname() + "";
                    String id5 = data.get(1).getDaili().getPrice() + "";
                    String id6 = data.get(1).getDaili().getDailinum() + "";
                    info.add(0, id1);
                    info.add(1, id2);
                    info.add(2, id3);
                    info.add(3, id4);
                    info.add(4, id5);
                    info.add(5, id6);
                } catch (Exception e) {
                    info = null;
                }
                try {
                    String tag = data.get(1).getTag() + "";
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", tag);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍等！");
                }

            }
        });
        // Same flow for hot-goods index 2.
        hot_onck3.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View v) {
                try {
                    info = new ArrayList<>();
                    String id1 = data.get(2).getGoods_id() + "";
                    String id2 = data.get(2).getGoods_name() + "";
                    String id3 = data.get(2).getImg() + "";
                    String id4 = data.get(2).getShopname() + "";
                    String id5 = data.get(2).getDaili().getPrice() + "";
                    String id6 = data.get(2).getDaili().getDailinum() + "";
                    info.add(0, id1);
                    info.add(1, id2);
                    info.add(2, id3);
                    info.add(3, id4);
                    info.add(4, id5);
                    info.add(5, id6);
                } catch (Exception e) {
                    info = null;
                }
                try {
                    String tag = data.get(2).getTag() + "";
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", tag);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍等！");
                }

            }
        });
        // Same flow for hot-goods index 3.
        hot_onck4.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View v) {
                try {
                    info = new ArrayList<>();
                    String id1 = data.get(3).getGoods_id() + "";
                    String id2 = data.get(3).getGoods_name() + "";
                    String id3 = data.get(3).getImg() + "";
                    String id4 = data.get(3).getShopname() + "";
                    String id5 = data.get(3).getDaili().getPrice() + "";
                    String id6 = data.get(3).getDaili().getDailinum() + "";
                    info.add(0, id1);
                    info.add(1, id2);
                    info.add(2, id3);
                    info.add(3, id4);
                    info.add(4, id5);
                    info.add(5, id6);
                } catch (Exception e) {
                    info = null;
                }
                try {
                    String tag = data.get(3).getTag() + "";
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", tag);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍等！");
                }

            }
        });

        home_hot_one = (ImageView) itemView.findViewById(R.id.home_hot_one);
        home_hot_two = (ImageView) itemView.findViewById(R.id.home_hot_two);
        home_hot_three = (ImageView) itemView.findViewById(R.id.home_hot_threee);
        home_hot_one_title = (TextView) itemView.findViewById(R.id.home_hot_one_title);
        home_hot_one_info = (TextView) itemView.findViewById(R.id.home_hot_one_info);
        home_hot_two_title = (TextView) itemView.findViewById(R.id.home_hot_two_title);
        home_hot_two_info = (TextView) itemView.findViewById(R.id.home_hot_two_info);
        home_hot_three_title = (TextView) itemView.findViewById(R.id.home_hot_three_title);
        home_hot_three_info = (TextView) itemView.findViewById(R.id.home_hot_three_info);
        // Each activity slot is filled in its own try, so a short list fills only the slots it
        // covers. For example, with two entries, slots one and two are set, and the third slot's
        // get(2) throws IndexOutOfBoundsException, which is swallowed and leaves the layout
        // defaults.
        try {
            home_hot_one_title.setText(activityBeans.get(0).getTitle());
            home_hot_one_info.setText(activityBeans.get(0).getDes());
            BassImageUtil b = new BassImageUtil();
            b.ImageInitNet(context, activityBeans.get(0).getImage(), home_hot_one);
        } catch (Exception e) {
        }
        try {
            home_hot_two_title.setText(activityBeans.get(1).getTitle());
            home_hot_two_info.setText(activityBeans.get(1).getDes());
            BassImageUtil b = new BassImageUtil();
            b.ImageInitNet(context, activityBeans.get(1).getImage(), home_hot_two);
        } catch (Exception e) {
        }
        try {
            home_hot_three_title.setText(activityBeans.get(2).getTitle());
            home_hot_three_info.setText(activityBeans.get(2).getDes());
            BassImageUtil b = new BassImageUtil();
            b.ImageInitNet(context, activityBeans.get(2).getImage(), home_hot_three);
        } catch (Exception e) {
        }
        // The URL and title are read at tap time and passed to go, which picks the route. A
        // missing index or a null URL throws; the empty catch absorbs it, so the tap does nothing.
        home_hot_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = activityBeans.get(0).getUrl();
                    String title = activityBeans.get(0).getTitle();
                    go(url, title);
                } catch (Exception e) {
                }
            }
        });
        home_hot_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = activityBeans.get(1).getUrl();
                    String title = activityBeans.get(1).getTitle();
                    go(url, title);
                } catch (Exception e) {
                }
            }
        });
        home_hot_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = activityBeans.get(2).getUrl();
                    String title = activityBeans.get(2).getTitle();
                    go(url, title);
                } catch (Exception e) {
                }

            }
        });


        home_txt_time = (CountdownView) itemView.findViewById(R.id.home_cdv_time);


    }

    private int now;

    /**
     * Routes a menu entry by the prefix of its url field. "share" opens the share board, "http" or
     * "/api" opens a web view, and "tel" opens the dialer. A URL with none of these prefixes does
     * nothing. The outer catch absorbs everything else, including a null url or an index past the
     * list.
     */
    private void meun2(List<menu_info.DataBean> meun_data, int now) {
        try {
            String domain12 = AppPreferences.getString(context, "domain12", "www");
            String url = meun_data.get(now).getUrl();
            if (url.startsWith("msg")) {
                try {
                    int i = url.indexOf("msg=");
                    url.substring(i + 4);
                } catch (Exception e) {
                    ToastUtils.show(context, "请重试！");
                }

            } else if (url.startsWith("share")) {
                FenXiang();
            } else if (url.startsWith("http") || url.startsWith("/api")) {
                if (url.startsWith("/api")) {
                    int api = url.indexOf("/api");
                    url = url.substring(api + 4);
                    url = "http://" + domain12 + ".shop.example" + url;
                }
                LogUtil.e(url);

                Intent intent = new Intent(context, home_pintuanwebview.class);
                // A URL containing "partnersite" opens Tomain and finishes the hosting Activity
                // through the cast, instead of opening the web view. Other URLs are loaded in
                // home_pintuanwebview.
                if (url.contains("partnersite")) {
                    intent.putExtra("zhuce_type", "4");
                    //调到我的页面
                    Intent inten = new Intent(context, Tomain.class);
                    context.startActivity(inten);
                    //finish
                    ((Activity) context).finish();
                } else {
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            } else if (url.startsWith("tel")) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call. A failure to start the dialer shows a toast.
                String phone = null;
                try {
                    phone = "4000000000";
                    Intent intent2 = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent2.setData(data);
                    context.startActivity(intent2);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍候！");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Routes a menu entry by its display text. Three labels build a page URL and share the
     * web-view launch at the end. "联系我们" and "个人中心" start their own screens and return early. Any
     * other label only shows itself as a toast.
     */
    private void meun1(String s) {
        try {
            String domain12 = AppPreferences.getString(context, "domain12", "www");
            Intent intent;
            String value = null;
            // Each page URL uses the domain12 prefix, defaulting to "www". The partnersite entry
            // is a fixed address that does not depend on the preference.
            if (s.equals("消息中心")) {
                value = "http://" + domain12 + ".shop.example/message";
            } else if (s.equals("我要分享")) {
                value = "http://" + domain12 + ".shop.example/users/shopCode.html";
            } else if (s.equals("口碑联盟")) {
                value = "http://www.partnersite.example/";
            } else if (s.equals("联系我们")) {
                try {
                    String s1 = "4000000000";
                    Intent intent2 = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + s1);
                    intent2.setData(data);
                    context.startActivity(intent2);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍候！");
                }
                return;
            } else if (s.equals("个人中心")) {
                try {
                    // Reading with a null default tells an absent key from a stored one, unlike
                    // the "www" default used above. No stored domain opens Tomain with id "login";
                    // a stored domain opens it with id "users".
                    if (AppPreferences.getString(context, "domain12", null) == null) {
                        intent = new Intent(context, com.talmevel.dynamicicon.view.act.Tomain.class);
                        intent.putExtra("id", "login");
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, com.talmevel.dynamicicon.view.act.Tomain.class);
                        intent.putExtra("id", "users");
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍候！");
                }

                return;
            } else {
                ToastUtils.show(context, s);
                return;
            }


            // This point is reached only after one of the three URL labels, so value is non-null
            // here. Only the partnersite address adds zhuce_type "4".
            intent = new Intent(context, home_basewebview.class);
            if (value.equals("http://www.partnersite.example/")) {
                intent.putExtra("zhuce_type", "4");

            }
            intent.putExtra("url", value);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, "请稍候！");
        }
    }

    /**
     * The argument is cast without a check to a list of link strings, one per banner position.
     * Nothing is read until a banner tap, and the list is held by the listener, so each bind
     * replaces the links that taps use.
     */
    @Override
    public void bindHolder(Object o) {

        try {
            final List<String> data = (List<String>) o;

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    String obj = data.get(position);
                    if (obj.endsWith("goods/grouplist.html")) {
                        Intent intent = new Intent(context, home_tuijian.class);
                        intent.putExtra("typ", "pintuan");
                        context.startActivity(intent);
                    } else if (obj.contains("gid-")) {
                        String ob = null;
                        try {
                            // The id is the text between "gid-" and the last ".html". For
                            // "goods/gid-123.html", indexOf gives 6, the start is 10 and
                            // lastIndexOf gives 13, so the gid is "123". A link without ".html"
                            // makes the end index -1; substring throws, and the tap is ignored.
                            int i = obj.indexOf("gid-");
                            int i1 = obj.lastIndexOf(".html");
                            ob = obj.substring(i + 4, i1);
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }

                    } else if (obj.contains("cid-")) {
                        String ob = null;
                        try {
                            int i = obj.indexOf("cid-");
                            // The value is everything after the marker, including any suffix. For
                            // example, "list/cid-5.html" passes "5.html" as the VALUE.
                            ob = obj.substring(i + 4);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (obj.contains("keywords=")) {
                        String ob = null;
                        try {
                            int i = obj.indexOf("keywords=");
                            // The marker is nine characters long, so "search?keywords=bag" passes
                            // "bag".
                            ob = obj.substring(i + 9);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "keywords");
                            intent.putExtra("VALUE", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (obj.contains("adminid-")) {
                        String ob = null;
                        try {
                            int i = obj.indexOf("adminid-");
                            ob = obj.substring(i + 8);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        String domain12 = AppPreferences.getString(context, "domain12", "www");
                        String ob = obj;
                        try {
                            if (!ob.startsWith("http")) {
                                ob = "http://" + domain12 + ".shop.example/" + ob;
                            }
                            LogUtil.e(ob);
                            Intent intent = new Intent(context, home_basewebview.class);
                            intent.putExtra("url", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }


                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * o holds the banner images and o1 the hot-goods items. The steps run in order: start the
     * headline fetch, fill the marquee from the current titleBean, attach marquee taps, store o1
     * in data, start the banner, fill the four tiles, then load the advert image and attach its
     * tap.
     */
    @Override
    public void bindHolder1(List o, List o1) {
        // The fetch is asynchronous, so the marquee built just below uses the titleBean from an
        // earlier response. On the first bind it uses the two default lines, because titleBean is
        // still null.
        getTitle();


        bassImageUtil = new BassImageUtil();
        List<CharSequence> list = new ArrayList<>();
        // A null titleBean throws NullPointerException here, and the catch gives the same two
        // default lines as an empty list. Either way the marquee is never started empty.
        try {
            if (titleBean.getData().size() == 0) {
                list.add("每日精选千款好货！");
                list.add("奢品抄底促！");
            } else {
                for (int i = 0; i < titleBean.getData().size(); i++) {
                    list.add(titleBean.getData().get(i).getTitle());
                }
            }
        } catch (Exception s) {
            list.add("每日精选千款好货！");
            list.add("奢品抄底促！");
        }

        hot_gundong.startWithList(list);
        // The tap reads titleBean at click time, so it follows the latest response even if the
        // marquee lines are older. The grouplist check needs the full
        // "shop.example/goods/grouplist.html" suffix, which is narrower than the banner's check;
        // the other markers route as the banner does.
        hot_gundong.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                try {
                    // The outer try absorbs a null titleBean, an out-of-range position or a null
                    // URL, so such a tap does nothing.
                    String obj = titleBean.getData().get(position).getUrl();
                    if (obj.endsWith("shop.example/goods/grouplist.html")) {
                        Intent intent = new Intent(context, home_tuijian.class);
                        intent.putExtra("typ", "pintuan");
                        context.startActivity(intent);
                    } else if (obj.contains("gid-")) {
                        String ob = null;
                        try {
                            int i = obj.indexOf("gid-");
                            int i1 = obj.lastIndexOf(".html");
                            ob = obj.substring(i + 4, i1);
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }

                    } else if (obj.contains("cid-")) {
                        String ob = null;
                        try {
                            int i = obj.indexOf("cid-");
                            ob = obj.substring(i + 4);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (obj.contains("keywords=")) {
                        String ob = null;
                        try {
                            int i = obj.indexOf("keywords=");
                            ob = obj.substring(i + 9);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "keywords");
                            intent.putExtra("VALUE", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (obj.contains("adminid-")) {
                        String ob = null;
                        try {
                            int i = obj.indexOf("adminid-");
                            ob = obj.substring(i + 8);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        String domain12 = AppPreferences.getString(context, "domain12", "www");
                        String ob = obj;
                        try {
                            if (!ob.startsWith("http")) {
                                ob = "http://" + domain12 + ".shop.example/" + ob;
                            }
                            LogUtil.e(ob);
                            Intent intent = new Intent(context, home_basewebview.class);
                            intent.putExtra("url", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Raw list assigned to the typed field without a check. The tile listeners from the
        // constructor start using it from here on.
        data = o1;


        try {
            banner.setImages(o).setImageLoader(new GlideImageLoader()).start();
        } catch (Exception e) {
        }


        // Each tile image loads in its own try, so a list with fewer than four items fills only
        // the leading tiles and skips the rest without error.
        try {
            String res1 = data.get(0).getImg();
            bassImageUtil.ImageInitCirBead(context, res1, hot_image1, 0);
        } catch (Exception e) {
        }
        try {
            String res2 = data.get(1).getImg();
            bassImageUtil.ImageInitCirBead(context, res2, hot_image2, 0);
        } catch (Exception e) {
        }
        try {


            String res3 = data.get(2).getImg();
            bassImageUtil.ImageInitCirBead(context, res3, hot_image3, 0);
        } catch (Exception e) {
        }
        try {
            String res4 = data.get(3).getImg();
            bassImageUtil.ImageInitCirBead(context, res4, hot_image4, 0);
        } catch (Exception e) {
        }

        // Titles and descriptions are also set one field per try. A missing item leaves that text
        // view as it was, including text from a previous bind of this holder.
        try {
            String title1 = data.get(0).getTitle();
            hot_title1.setText(title1);
        } catch (Exception e) {
        }
        try {
            String r3 = data.get(0).getDes();
            hot_title12.setText(r3);
        } catch (Exception e) {
        }

        try {
            String title2 = data.get(1).getTitle();
            hot_title21.setText(title2);
        } catch (Exception e) {
        }
        // The second tile has three text views: title, getDes1 and getDes. The two getDes1 blocks
        // write the same view.
        try {
            String r3 = data.get(1).getDes1();
            hot_title22.setText(r3);

        } catch (Exception e) {
        }
        try {
            String r2 = data.get(1).getDes1();
            if (!r2.isEmpty()) {
                hot_title22.setText(r2);
            }


        } catch (Exception e) {
        }
        try {
            String r1 = data.get(1).getDes();
            hot_title23.setText(r1);
        } catch (Exception e) {
        }


        try {
            String title3 = data.get(2).getTitle();
            hot_title31.setText(title3);
        } catch (Exception e) {
        }
        try {
            String r2 = data.get(2).getDes();
            hot_title32.setText(r2);
        } catch (Exception e) {
        }
        try {
            String title4 = data.get(3).getTitle();
            hot_title41.setText(title4);
        } catch (Exception e) {
        }
        try {
            String r3 = data.get(3).getDes();
            hot_title42.setText(r3);
        } catch (Exception e) {
        }
        try {
            //===================================================================底下广告图
            String ad_hinese12 = AppPreferences.getString(context, "ad_code", "666");
            if (ad_hinese12.equals("666") || ad_hinese12.equals("") || ad_hinese12.equals("null")) {
                new BassImageUtil().ImageInitNet2(context, "http://www.shop.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
            } else {
                new BassImageUtil().ImageInitNet2(context, ad_hinese12, hot_image5);
            }
        } catch (Exception e) {
            new BassImageUtil().ImageInitNet2(context, "http://www.shop.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
        }
        // The advert tap reads ad_link at tap time, not at bind time, so a preference changed
        // between binds takes effect on the next tap.
        hot_image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String value;
                    // ad_link is routed with the same markers as the banner but without the
                    // grouplist check.
                    String obj = AppPreferences.getString(context, "ad_link", "666");
                    // "666" means no link is stored, so the fixed image opens nothing.
                    if (obj.equals("666")) {
                        return;
                    }
                    if (obj.contains("gid-")) {
                        try {
                            int i = obj.indexOf("gid-");
                            int endIndex = obj.lastIndexOf(".html");
                            value = obj.substring(i + 4, endIndex);
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", value);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }

                    } else if (obj.contains("cid-")) {

                        try {
                            int i = obj.indexOf("cid-");
                            value = obj.substring(i + 4);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", value);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (obj.contains("keywords=")) {

                        try {
                            int i = obj.indexOf("keywords=");
                            value = obj.substring(i + 9);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "keywords");
                            intent.putExtra("VALUE", value);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (obj.contains("adminid-")) {

                        try {
                            int i = obj.indexOf("adminid-");
                            value = obj.substring(i + 8);
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", value);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        String domain12 = AppPreferences.getString(context, "domain12", "www");
                        String ob = obj;
                        try {
                            if (!ob.startsWith("http")) {
                                ob = "http://" + domain12 + ".shop.example/" + ob;
                            }
                            LogUtil.e(ob);
                            Intent intent = new Intent(context, home_basewebview.class);
                            intent.putExtra("url", ob);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    // Only failures outside the per-branch tries, such as a failed preference
                    // read, reach this toast.
                    ToastUtils.show(context, "请稍候！");
                }

            }
        });


    }

    /**
     * Each call builds a new centred board with no indicator, circular icons and a title. It
     * stores a new ShareAction in the field, offers four platforms, and forwards the one the user
     * picks to share.
     */
    private void FenXiang() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        // The cast assumes the holder's context is an Activity; otherwise it throws
        // ClassCastException, which meun2's outer catch absorbs.
        shareAction = new ShareAction((Activity) context);
        shareAction
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        switch (share_media) {
                            case QQ:
                                //qq
                                share(SHARE_MEDIA.QQ);
                                break;
                            case QZONE:
                                //qq空间
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case WEIXIN:
                                //微信
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case WEIXIN_CIRCLE:
                                //微信圈
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case SINA:
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                })//面板点击监听回调
                .open(config);
    }

    public void share(SHARE_MEDIA platForm) {
        String shareImage = AppPreferences.getString(context, "shop_loge12", "666");
        String domain = AppPreferences.getString(context, "domain12", "无");
        String shareUrl;
        if (domain.equals("无")) {
            shareUrl = "http://www.shop.example";
        } else {
            shareUrl = "http://" + domain + ".shop.example";
        }

        // The shop name, or the app name when none is stored, serves as both the title and the
        // description of the shared link.
        String shareTitle = AppPreferences.getString(context, "shopname12", context.getString(R.string.app_name));
        UMWeb upmWEb = new UMWeb(shareUrl);
        //自定义一个展示图片
        UMImage image;
        if (shareImage.contains("http://")) {
            image = new UMImage(context, shareImage);
        } else {
            image = new UMImage(context, R.mipmap.ic_launcher);
        }


        upmWEb.setTitle(shareTitle);
        upmWEb.setThumb(image);
        upmWEb.setDescription(shareTitle);
        // Reuses the ShareAction that FenXiang opened, so the chosen platform and media go through
        // the same object the board used.
        shareAction.setPlatform(platForm)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(context, "分享成功了哦！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The throwable's message may be null, in which case the toast ends with
                        // "null".
                        String err = throwable.getMessage();
                        Toast.makeText(context, "分失败了，再来一次吧！" + err, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(context, "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
                    }
                })
                .withMedia(upmWEb).share();
    }

    /**
     * Picks a route for an activity link. An empty title, judged by StringUtils.isEmpty, goes
     * straight to the URL table. The title "限时购" always opens the time-limited activity page,
     * whatever the URL. Any other title uses the same URL table. A null obj throws out of this
     * method, and its callers catch it.
     */
    private void go(String obj, String title) {
        if (StringUtils.isEmpty(title)) {
            if (obj.endsWith("goods/grouplist.html")) {
                Intent intent = new Intent(context, home_tuijian.class);
                intent.putExtra("typ", "pintuan");
                context.startActivity(intent);
            } else if (obj.contains("gid-")) {
                String ob = null;
                try {
                    int i = obj.indexOf("gid-");
                    int i1 = obj.lastIndexOf(".html");
                    ob = obj.substring(i + 4, i1);
                    Intent intent = new Intent(context, ShangPin_XiangQing.class);
                    intent.putExtra("gid", ob);
                    context.startActivity(intent);
                } catch (Exception e) {
                }

            } else if (obj.contains("cid-")) {
                String ob = null;
                try {
                    int i = obj.indexOf("cid-");
                    ob = obj.substring(i + 4);
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "cid");
                    intent.putExtra("VALUE", ob);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            } else if (obj.contains("keywords=")) {
                String ob = null;
                try {
                    int i = obj.indexOf("keywords=");
                    ob = obj.substring(i + 9);
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "keywords");
                    intent.putExtra("VALUE", ob);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            } else if (obj.contains("adminid-")) {
                String ob = null;
                try {
                    int i = obj.indexOf("adminid-");
                    ob = obj.substring(i + 8);
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "adminid");
                    intent.putExtra("VALUE", ob);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
            else if (obj.endsWith("category")) {
                Intent intent = new Intent(context, ShangPin_YuLan.class);

                //===========可以单独分类下面通过cid获取
                intent.putExtra("KEY", "cid");
                intent.putExtra("VALUE", "0");
                context.startActivity(intent);
            }                            //=============分类下面的列表===
            else if (obj.contains("aid-")) {
                // Takes the text between "aid-" and the next dot, and passes it as a cid. For
                // example, "art/aid-42.html" gives "42.html" after the marker, indexOf(".") is 2,
                // and the value is "42". A value with no dot makes the index -1; substring throws,
                // and the tap is ignored.
                String ob = null;
                try {
                    int i = obj.indexOf("aid-");
                    ob = obj.substring(i + 4);
                    int o = ob.indexOf(".");
                    String p = ob.substring(0, o);
                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                    intent.putExtra("KEY", "cid");
                    intent.putExtra("VALUE", p);
                    LogUtil.e("aid- :" + p);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                String domain12 = AppPreferences.getString(context, "domain12", "www");
                String ob = obj;
                try {
                    if (!ob.startsWith("http")) {
                        ob = "http://" + domain12 + ".shop.example/" + ob;
                    }
                    LogUtil.e(ob);
                    Intent intent = new Intent(context, home_basewebview.class);
                    intent.putExtra("url", ob);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        //----------------------------------------------------------------------限时购
        else if (title.equals("限时购")) {
            // Ignores obj and builds the page on the domain12 host, with "www" as the default.
            String domain = AppPreferences.getString(context, "domain12", "www");
            Intent intent = new Intent(context, home_pintuanwebview.class);
            String value = "http://" + domain + ".shop.example/activity/activitytime.html";
            intent.putExtra("url", value);
            context.startActivity(intent);
        }
        ///====================================商品
        else if (obj.endsWith("goods/grouplist.html")) {
            Intent intent = new Intent(context, home_tuijian.class);
            intent.putExtra("typ", "pintuan");
            context.startActivity(intent);
        } else if (obj.contains("gid-")) {
            String ob = null;
            try {
                int i = obj.indexOf("gid-");
                int i1 = obj.lastIndexOf(".html");
                ob = obj.substring(i + 4, i1);
                Intent intent = new Intent(context, ShangPin_XiangQing.class);
                intent.putExtra("gid", ob);
                context.startActivity(intent);
            } catch (Exception e) {
            }

        } else if (obj.contains("cid-")) {
            String ob = null;
            try {
                int i = obj.indexOf("cid-");
                ob = obj.substring(i + 4);
                Intent intent = new Intent(context, ShangPin_YuLan.class);
                intent.putExtra("KEY", "cid");
                intent.putExtra("VALUE", ob);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (obj.contains("keywords=")) {
            String ob = null;
            try {
                int i = obj.indexOf("keywords=");
                ob = obj.substring(i + 9);
                Intent intent = new Intent(context, ShangPin_YuLan.class);
                intent.putExtra("KEY", "keywords");
                intent.putExtra("VALUE", ob);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (obj.contains("adminid-")) {
            String ob = null;
            try {
                int i = obj.indexOf("adminid-");
                ob = obj.substring(i + 8);
                Intent intent = new Intent(context, ShangPin_YuLan.class);
                intent.putExtra("KEY", "adminid");
                intent.putExtra("VALUE", ob);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
        else if (obj.endsWith("category")) {
            Intent intent = new Intent(context, ShangPin_YuLan.class);

            //===========可以单独分类下面通过cid获取
            intent.putExtra("KEY", "cid");
            intent.putExtra("VALUE", "0");
            context.startActivity(intent);
        }                            //=============分类下面的列表===
        else if (obj.contains("aid-")) {
            String ob = null;
            try {
                int i = obj.indexOf("aid-");
                ob = obj.substring(i + 4);
                int o = ob.indexOf(".");
                String p = ob.substring(0, o);
                Intent intent = new Intent(context, ShangPin_YuLan.class);
                intent.putExtra("KEY", "cid");
                intent.putExtra("VALUE", p);
                LogUtil.e("aid- :" + p);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            String domain12 = AppPreferences.getString(context, "domain12", "www");
            String ob = obj;
            try {
                if (!ob.startsWith("http")) {
                    ob = "http://" + domain12 + ".shop.example/" + ob;
                }
                LogUtil.e(ob);
                Intent intent = new Intent(context, home_basewebview.class);
                intent.putExtra("url", ob);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts the hotnews request and returns at once. titleBean is assigned only when the response
     * arrives, so the bindHolder1 call that starts this fetch reads whatever an earlier response
     * left, or null on the first bind; the response then puts its headlines in the marquee.
     */
    private void getTitle() {
        HashMap map1 = new HashMap();
        map1.put("action", "hotnews");

        BaseHttpUtil b1 = new BaseHttpUtil();
        b1.doPost("/api/index", map1, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object s) {
                //成功了
                String hot = s.toString();
                // A fresh bean is assigned before parsing, so a body that fails to parse leaves
                // this empty bean rather than the previous response. Marquee taps then land in
                // their catch until a good response arrives.
                titleBean = new HomeHotTitleBean();
                try {
                    Gson gson = new Gson();
                    titleBean = gson.fromJson(hot, HomeHotTitleBean.class);
                    // The marquee shows the headlines that arrived, so that a tap opens the shown one.
                    List<CharSequence> list = new ArrayList<>();
                    for (int i = 0; i < titleBean.getData().size(); i++) {
                        list.add(titleBean.getData().get(i).getTitle());
                    }
                    // An empty headline list leaves the marquee running with the lines bindHolder1
                    // gave it, such as the two defaults.
                    if (list.size() > 0) {
                        hot_gundong.startWithList(list);
                    }
                } catch (Exception e) {
                }


            }

            // A failed request leaves both titleBean and the marquee as they were.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                //失败了
            }
        });
    }


}
