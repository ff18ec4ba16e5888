/*
 * Shows a paged product list for one category, fetched by POST from the xlist endpoint with the
 * key and value passed in the launching intent. The list appears as a two-column grid or a
 * one-column list, can be re-sorted or filtered from tabs and popups, refreshed by a pull gesture,
 * and extended page by page when a broadcast arrives. Each fetcher posts its own parameter map
 * and, on success, writes into the shared fields data, page, isfood, filter_value and the sort
 * pair. recydata is the only place that creates the adapter, so it must succeed before sorting,
 * filtering, load-more or a layout switch can update the screen. A loading dialog with a
 * ten-second timeout and a retry panel cover slow or failed first loads.
 */
package com.talmevel.dynamicicon.view.act;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.shouye_yulan_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.adapter.Home_Yulan_Adapter;
import com.talmevel.dynamicicon.view.listener.EndlessRecyclerOnScrollListener;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The LoadingView methods showLoading and hideLoading manage a dialog plus a timer that swaps the
 * list for a retry panel if the dialog is still up after ten seconds.
 */
public class ShangPin_YuLan extends BassActivity implements View.OnClickListener, LoadingView {

    private RecyclerView shangpin_yulan_recy;
    private LinearLayout poputab_onClick1;
    private TextView poputab_text1;
    private LinearLayout poputab_onClick2;
    private TextView poputab_text2;
    private LinearLayout shaixuan;
    private LinearLayout buju_qiehuan;
    private TextView editText;
    private Home_Yulan_Adapter home_yulan_adapter;
    private MyGridLayoutManager manager;
    private PopupWindow popupWindow;
    private ImageView shouye;
    private ImageView sousuo;
    private ImageView me;
    private ImageView car;
    private View popupWindowContentView;
    private TextView popu1_text1;
    private TextView popu1_text2;
    private TextView popu1_text3;
    private TextView popu1_text4;
    private TextView popu1_text5;
    private View popupWindowContentView2;
    private TextView popu2_text1;
    private TextView popu2_text2;
    private TextView popu2_text3;
    private TextView popu2_text4;
    private TextView popu2_text5;
    /**
     * True means the two-column grid from manager with adapter mode 2; false means the one-column
     * gridLayoutManager with mode 1. Every fetcher picks the adapter mode from this flag.
     */
    private boolean flg = true;
    /**
     * The list shared with the adapter. Full fetches replace it and load-more appends to it, and
     * the item click handlers index into it by adapter position.
     */
    private List<shouye_yulan_info.DataBean.ListBean> data;
    /**
     * The request parameter name and its value, both read from the intent. They are sent with
     * every request, so most fetches stay inside the same category.
     */
    private String key;
    private String value;
    private String url;
    private SwipeRefreshLayout shuaxin;
    /**
     * Last page requested. Full reloads set it to 1, load-more raises it before sending, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private GridLayoutManager gridLayoutManager;
    /**
     * Timeout timer and task created by showLoading and cancelled and nulled by hideLoading.
     */
    private Timer timer;
    private TimerTask task;
    private ImageView popu_img2;
    /**
     * Lets the timeout task post its message. hideLoading clears it so a task that has already
     * started posts nothing, and the timeout handler sets it back.
     */
    private boolean isDialog = true;
    /**
     * True once a page shorter than ten items or an empty page arrives. It stops load-more from
     * requesting further pages until a reload or tab change clears it.
     */
    private boolean isfood = false;
    private Dialog mLoadingDialog;
    /**
     * False when the intent carries no info list. When true, the first fetched item is overwritten
     * with the values from that list.
     */
    private boolean isnet = true;
    /**
     * Sort field and order sent by load-more so that later pages follow the chosen order. When
     * both are empty, load-more sends no sort parameters.
     */
    private String shaixuan_key = "volume";
    private String shaixuan_valu = "1";
    private LinearLayout lineLaySearch;
    /**
     * Up to six strings from the intent used to overwrite item 0, in the order id, name, image,
     * shop name, price and agent number.
     */
    private ArrayList<String> info;
    private LinearLayout gl_ll_num;
    private TextView gl_txt_num;
    private TextView gl_txt_num_btt;
    private LinearLayout linearlayout;
    private Button buton;
    private FrameLayout home_back;
    private BroadcastReceiver receiver;
    private BroadcastReceiver receiver1;
    private FloatingActionButton fab;
    /**
     * Which tab was chosen last: 0 sales, 1 price, 2 clicks. Pull-to-refresh replays that tab's
     * query through getdata.
     */
    private int cache_num = 0;
    private BaseHttpUtil baseHttpUtil;
    /**
     * Price tab toggle state: 0 never tapped, 1 ascending, 2 descending.
     */
    private int isNum = 0;
    /**
     * Filter code chosen in the second popup. When it is set, load-more sends it in place of
     * value; recydata and popu_XiaoLiang clear it.
     */
    private String filter_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin__yu_lan);
        // Marks the screen as open in preferences; the back key sets the same entry to null before
        // finishing.
        AppPreferences.putString(getApplicationContext(), "back1", "1");
        Intent intent = getIntent();
        key = intent.getStringExtra("KEY");
        value = intent.getStringExtra("VALUE");
        LogUtil.e("value:::" + value);
        LogUtil.e("key:::" + key);
        // The list is optional; without it isnet turns false and recydata leaves the first item as
        // the server sent it.
        info = intent.getStringArrayListExtra("info");
        if (info == null) {
            isnet = false;
        }
        url = "/api/xgoods/xlist";
        baseHttpUtil = new BaseHttpUtil();
        // Views must be bound before recydata runs, because its callbacks touch the list, retry
        // panel and tab views.
        initView();
        recydata();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered on every resume and unregistered in onPause, so they only
        // react while the screen is in front.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("yulan_recy");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with this action restarts from page 1 with no sort or filter.
                recydata();
            }
        };
        registerReceiver(receiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("yulan_shangla");
        // Fetches the next page and appends it. The page number goes up before the request, so
        // from page 3 it asks for 4; on failure it drops back to 3.
        receiver1 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.e("自动刷新走了");
                // No request is sent once the last page has been seen.
                if (isfood)
                    return;
                page++;
                gl_txt_num.setText("" + page);
                // The shop type and id come from preferences, with "0" and "1" as fallbacks when
                // they are missing.
                String shop_type = AppPreferences.getString(getApplicationContext(), "shenfen12", "0");
                String shop_id = AppPreferences.getString(getApplicationContext(), "userid12", "1");
                HashMap<String, String> map = new HashMap<>();
                // Keeps the filter chosen in the second popup so appended pages match the pages
                // already shown.
                map.put(key, filter_value != null ? filter_value : value);
                if (shaixuan_key.equals("") && shaixuan_valu.equals("")) {

                } else {
                    map.put("order", shaixuan_valu);
                    map.put("sort", shaixuan_key);
                }
                map.put("page", page + "");
                map.put("shop_id", shop_id);
                map.put("shop_type", shop_type);
                new BaseHttpUtil().doPost(url, map, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        //获取数据
                        try {
                            String s = result.toString();
                            Gson gson = new Gson();
                            shouye_yulan_info shouye_huodong_info = gson.fromJson(s, shouye_yulan_info.class);
                            List<shouye_yulan_info.DataBean.ListBean> data2 = shouye_huodong_info.getData().getList();
                            LogUtil.e((data2.size()) + "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                            // An empty page ends paging and sets load state 3; the item list and
                            // adapter data are left as they are.
                            if (data2.size() == 0) {
                                isfood = true;
                                home_yulan_adapter.setLoadState(3);
                                ToastUtils.show(getApplicationContext(), "没有更多数据哦！");
                            } else {
                                isfood = false;
                                data.addAll(data2);
                                if (!flg) {
                                    home_yulan_adapter.setDatas(data, 1);
                                } else {
                                    home_yulan_adapter.setDatas(data, 2);
                                }
                                // Ten is the page size this code assumes: a shorter page is
                                // treated as the last one. For example, 7 items sets isfood and
                                // load state 3, while 10 sets state 2 so another page can be asked
                                // for.
                                if (data2.size() < 10) {
                                    isfood = true;
                                    home_yulan_adapter.setLoadState(3);
                                } else {
                                    home_yulan_adapter.setLoadState(2);
                                }
                                // The appended items are reported as inserted after the old ones;
                                // with 10 items already shown and 10 appended, the call is
                                // (10, 10).
                                home_yulan_adapter.notifyItemRangeInserted(data.size() - data2.size(), data2.size());

                            }

                        } catch (Exception e) {
                            // A reply that cannot be parsed counts as a failed page, so the page
                            // number goes back and the same page is asked for next time.
                            page = page - 1;

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        page = page - 1;

                    }
                });

            }
        };
        registerReceiver(receiver1, intentFilter1);
    }

    /**
     * Full reload from page 1 with only the category key and value. It sends no sort or order even
     * when shaixuan_key is set, clears the filter and isfood, and on success creates a new adapter
     * attached to the list.
     */
    private void recydata() {
        String shop_type = AppPreferences.getString(getApplicationContext(), "shenfen12", "0");
        String shop_id = AppPreferences.getString(getApplicationContext(), "userid12", "1");
        page = 1;
        filter_value = null;
        isfood = false;
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("page", page + "");
        map.put("shop_id", shop_id);
        map.put("shop_type", shop_type);
        LogUtil.e("shop_id: " + shop_id);
        LogUtil.e("shop_type: " + shop_type);
        LogUtil.e("key: " + key);
        LogUtil.e("value: " + value);
        LogUtil.e("url: " + url);
        new BaseHttpUtil().doPost(url, map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                //获取数据
                try {
                    // Success first restores the list in place of the retry panel and dismisses
                    // the loading dialog, so both happen even when parsing then fails.
                    shangpin_yulan_recy.setVisibility(View.VISIBLE);
                    linearlayout.setVisibility(View.GONE);
                    hideLoading();
                    String s = result.toString();
                    LogUtil.e("" + s);
                    Gson gson = new Gson();
                    shouye_yulan_info shouye_huodong_info = gson.fromJson(s, shouye_yulan_info.class);
                    // Shows the total count reported by the server.
                    gl_txt_num_btt.setText(shouye_huodong_info.getData().getTotal());
                    data = shouye_huodong_info.getData().getList();
                    // Writes the intent's values over the first item. The inner catch ignores an
                    // empty list, a shorter info list or a missing agent object and keeps the rest
                    // of the reply.
                    if (isnet) {
                        try {
                            data.get(0).setGoods_id(info.get(0));
                            data.get(0).setGoods_name(info.get(1));
                            data.get(0).setGoods_img(info.get(2));
                            data.get(0).setShopname(info.get(3));
                            data.get(0).getDaili().setPrice(info.get(4));
                            data.get(0).getDaili().setDailinum(info.get(5));
                        } catch (Exception e) {
                        }
                    }
                    if (!data.isEmpty()) {
                        // A new adapter on every reload; later fetches and the layout toggle
                        // update this one until the next reload replaces it.
                        home_yulan_adapter = new Home_Yulan_Adapter();
                        if (flg == false) {
                            home_yulan_adapter.setDatas(data, 1);
                        } else {
                            home_yulan_adapter.setDatas(data, 2);
                        }
                        shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                        // Uses the same ten-item rule as load-more to decide whether more pages
                        // may exist.
                        if (data.size() < 10) {
                            isfood = true;
                            home_yulan_adapter.setLoadState(3);
                        } else {
                            home_yulan_adapter.setLoadState(2);
                        }
                        home_yulan_adapter.notifyDataSetChanged();
                        home_yulan_adapter.setOnItemClickListener(new MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                // Stores the tapped position in preferences and opens the detail
                                // screen with the goods id; the click is dropped when the id
                                // string is empty.
                                String goods_id = "" + data.get(postion).getGoods_id();
                                if (goods_id == null || goods_id.equals("")) {
                                    return;
                                }
                                Intent intent = new Intent(BaseApp.getContext(), ShangPin_XiangQing.class);
                                intent.putExtra("gid", goods_id);
                                AppPreferences.putString(BaseApp.getContext(), "pos1", postion + "");
                                startActivity(intent);
                            }
                        });
                    } else {
                        // No items, or a reply that cannot be parsed, disables the sort, filter
                        // and layout tabs and shows a notice; the previous adapter stays in place.
                        poputab_onClick1.setClickable(false);
                        poputab_onClick2.setClickable(false);
                        shaixuan.setClickable(false);
                        buju_qiehuan.setClickable(false);
                        ToastUtils.show(BaseApp.getContext(), "没有想要的数据哦！");
                    }
                } catch (Exception e) {
                    poputab_onClick1.setClickable(false);
                    poputab_onClick2.setClickable(false);
                    shaixuan.setClickable(false);
                    buju_qiehuan.setClickable(false);
                    ToastUtils.show(BaseApp.getContext(), "没有想要的数据哦！");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Only code 11 shows the retry panel; any other failure code leaves the screen as
                // it was.
                if (code == 11) {
                    hideLoading();
                    shangpin_yulan_recy.setVisibility(View.GONE);
                    linearlayout.setVisibility(View.VISIBLE);
                    poputab_onClick1.setClickable(false);
                    poputab_onClick2.setClickable(false);
                    shaixuan.setClickable(false);
                    buju_qiehuan.setClickable(false);
                    ToastUtils.show(getApplicationContext(), "网络异常，请重新加载！");
                    // The retry button repeats the same full reload.
                    buton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            recydata();
                        }
                    });
                }
            }
        });
    }

    /**
     * Called by pull-to-refresh to repeat the query of the last tab chosen, as recorded in
     * cache_num, starting from page 1.
     */
    private void getdata() {
        page = 1;
        // The sales tab reloads through recydata, which sends no sort parameters, while
        // shaixuan_key and shaixuan_valu are set for later pages.
        if (cache_num == 0) {
            shaixuan_key = "volume";
            shaixuan_valu = "1";
            recydata();
        } else if (cache_num == 1) {
            // isNum holds the order of the last tap on the price tab: 1 ascending (order "0"),
            // 2 descending (order "1"); before any tap, 0 asks for ascending.
            if (isNum == 0) {
                popu_XiaoLiang("price", "0", 0);
                shaixuan_key = "price";
                shaixuan_valu = "0";

            } else if (isNum == 2) {
                shaixuan_key = "price";
                shaixuan_valu = "1";
                popu_XiaoLiang("price  ", "1", 0);
            } else if (isNum == 1) {
                popu_XiaoLiang("price", "0", 0);
                shaixuan_key = "price";
                shaixuan_valu = "0";
            }
        } else if (cache_num == 2) {
            shaixuan_key = "click";
            shaixuan_valu = "1";
            popu_XiaoLiang("click", "1", page);
        }
    }

    /**
     * Binds views and listeners, inflates the two popup bodies once, sets up the two-column grid,
     * pull-to-refresh, the load-more hook and the scroll-to-top button.
     */
    private void initView() {

        linearlayout = (LinearLayout) findViewById(R.id.chongxin);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        buton = (Button) findViewById(R.id.button);
        poputab_text1 = (TextView) findViewById(R.id.popu_text1);
        poputab_onClick1 = (LinearLayout) findViewById(R.id.popu_onClick1);
        poputab_onClick1.setOnClickListener(this);
        poputab_text2 = (TextView) findViewById(R.id.popu_text2);
        poputab_onClick2 = (LinearLayout) findViewById(R.id.popu_onClick2);
        poputab_onClick2.setOnClickListener(this);
        shaixuan = (LinearLayout) findViewById(R.id.ShaiXuan);
        shaixuan.setOnClickListener(this);
        buju_qiehuan = (LinearLayout) findViewById(R.id.BuJu_QieHuan);
        buju_qiehuan.setOnClickListener(this);
        editText = (TextView) findViewById(R.id.edit);
        editText.setOnClickListener(this);
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
        home_back = (FrameLayout) findViewById(R.id.home_back);
        home_back.setOnClickListener(this);
        // Both popup bodies are inflated once here, which also fills the popu1 and popu2 text
        // fields that popucolor and popudata use.
        popupWindowContentView = getPopupWindowContentView();
        popupWindowContentView2 = getPopupWindowContentView2();
        shangpin_yulan_recy = (RecyclerView) findViewById(R.id.shangpin_recy);
        shuaxin = (SwipeRefreshLayout) findViewById(R.id.shuaxin);
        popu_img2 = (ImageView) findViewById(R.id.popu_img2);
        gl_ll_num = (LinearLayout) findViewById(R.id.gl_ll_num);
        gl_txt_num = (TextView) findViewById(R.id.gl_txt_num);
        gl_txt_num_btt = (TextView) findViewById(R.id.gl_txt_num_btt);
        // Two spans; the same manager object is put back when the layout toggle returns to the
        // grid.
        manager = new MyGridLayoutManager(BaseApp.getContext(), 2);
        shangpin_yulan_recy.setLayoutManager(manager);
        //设置刷新时动画的颜色
        shuaxin.setColorSchemeResources(R.color.colorAccent);
        //设置刷新事件
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random r = new Random();
                //延时1200毫秒执行刷新任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isfood = false;
                        getdata();
                        shuaxin.setRefreshing(false);//取消刷新
                    }
                }, 1200);
            }
        });
        // Only updates the adapter's load state to 1; the next page itself is fetched by the
        // yulan_shangla receiver, not here.
        shangpin_yulan_recy.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(!isfood)
                home_yulan_adapter.setLoadState(1);
            }
        });
        // The button starts hidden and appears on upward scrolls.
        fab.hide(false);
        fab.attachToRecyclerView(shangpin_yulan_recy, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                fab.hide();
            }

            @Override
            public void onScrollUp() {
                fab.show();
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = shangpin_yulan_recy.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the one-column layout passes
                // this check. The button shows once the first visible position is past 5, meaning
                // at least six items are scrolled off the top.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    if (linearManager.findFirstVisibleItemPosition() > 5)//判断列表是否滚动到一定的位置
                        fab.show();//控制fab显示
                    else
                        fab.hide();//控制fab隐藏
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls through whichever layout manager flg says is attached; gridLayoutManager
                // exists only after the first switch to one column.
                if (flg) {
                    manager.scrollToPositionWithOffset(0, 0);
                } else {
                    gridLayoutManager.scrollToPositionWithOffset(0, 0);
                }
                fab.hide();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_back) {
            finish();
        } else if (v.getId() == R.id.edit) {
            Intent intent = new Intent(BaseApp.getContext(), SouSuo.class);
            startActivity(intent);
            // This screen is closed after the search screen opens.
            finish();
        } else if (v.getId() == R.id.lineLaySearch) {
            int width = lineLaySearch.getWidth();
            // The navigation popup is 30 px wider than its anchor.
            showPopUsousuo(lineLaySearch, (width + 30));

        } else if (v.getId() == R.id.popu_onClick1) {
            // The sales tab resets the sort pair and reloads from page 1 through recydata.
            cache_num = 0;
            shaixuan_key = "volume";
            shaixuan_valu = "1";
            recydata();
            popu_img2.setImageResource(R.mipmap.icon_no);
        } else if (v.getId() == R.id.popu_onClick2) {
            // Each tap on the price tab flips the order: the first tap, and every tap after a
            // descending one, gives ascending with the up icon; a tap after an ascending one gives
            // descending with the down icon. For example, three taps go 0→1, 1→2, 2→1.
            cache_num = 1;
            page = 1;
            isfood = false;
            if (isNum == 0) {
                isNum = 1;
                popu_XiaoLiang("price", "0", 0);
                shaixuan_key = "price";
                shaixuan_valu = "0";
                popu_img2.setImageResource(R.mipmap.icon_top);
            } else if (isNum == 1) {
                shaixuan_key = "price";
                shaixuan_valu = "1";
                isNum = 2;
                popu_XiaoLiang("price  ", "1", 0);
                popu_img2.setImageResource(R.mipmap.icon_btt);

            } else if (isNum == 2) {
                popu_XiaoLiang("price", "0", 0);
                shaixuan_key = "price";
                shaixuan_valu = "0";
                isNum = 1;
                popu_img2.setImageResource(R.mipmap.icon_top);

            }
        } else if (v.getId() == R.id.ShaiXuan) {
            // The click tab sorts by clicks, order "1", page 1, and clears the price arrow icon.
            cache_num = 2;
            page = 1;
            isfood = false;
            shaixuan_key = "click";
            shaixuan_valu = "1";
            popu_XiaoLiang("click", "1", page);
            popu_img2.setImageResource(R.mipmap.icon_no);

        } else if (v.getId() == R.id.BuJu_QieHuan) {
            // Switching layout reuses the same adapter and data list. It needs recydata to have
            // succeeded at least once, because home_yulan_adapter is only created there; until
            // then the tap is ignored.
            if (home_yulan_adapter == null) return;
            isfood=false;
            // A new single-span GridLayoutManager is built on every switch to the list. Switching
            // back reattaches the original two-column manager, and data stays as loaded.
            if (flg) {
                flg = false;
                gridLayoutManager = new GridLayoutManager(ShangPin_YuLan.this, 1);
                shangpin_yulan_recy.setLayoutManager(gridLayoutManager);
                home_yulan_adapter.setDatas(data, 1);
                shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                // The listener is set again after the switch. This one opens details without
                // storing pos1.
                home_yulan_adapter.setOnItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        String goods_id = data.get(postion).getGoods_id();
                        Intent intent = new Intent(BaseApp.getContext(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    }
                });
                home_yulan_adapter.notifyDataSetChanged();

            } else {
                shangpin_yulan_recy.setLayoutManager(manager);
                home_yulan_adapter.setDatas(data, 2);
                shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                home_yulan_adapter.setOnItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        String goods_id = data.get(postion).getGoods_id();
                        Intent intent = new Intent(BaseApp.getContext(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    }
                });
                home_yulan_adapter.notifyDataSetChanged();
                flg = true;

            }
        }

    }

    /**
     * Builds a new navigation popup, sized b pixels wide, on each call and shows it under v.
     */
    private void showPopUsousuo(View v, int b) {

        View popupWindowContentView = getPopupWindowContentsousuoView();
        this.popupWindow = new PopupWindow(popupWindowContentView, b,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // Focusable, with outside touch and a background drawable, lets a tap outside the popup
        // close it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        this.popupWindow.showAsDropDown(v);
    }
    /**
     * Four icons: home, cart and profile open Tomain with an id extra naming the section, and
     * search opens the search screen. Each closes this screen and then dismisses the popup.
     */
    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.popup_content_layout3;
        LayoutInflater contentViewInflater = LayoutInflater.from(this);
        View contentView = contentViewInflater.inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (v.getId() == R.id.home) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "home");
                    startActivity(intent);
                    ShangPin_YuLan.this.finish();
                } else if (v.getId() == R.id.sousuo) {
                    Intent intent = new Intent(BaseApp.getContext(), SouSuo.class);
                    startActivity(intent);
                    ShangPin_YuLan.this.finish();
                } else if (v.getId() == R.id.car) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "cart");
                    startActivity(intent);
                    ShangPin_YuLan.this.finish();
                } else if (v.getId() == R.id.me) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "users");
                    startActivity(intent);
                    ShangPin_YuLan.this.finish();
                }
                if (ShangPin_YuLan.this.popupWindow != null) {
                    ShangPin_YuLan.this.popupWindow.dismiss();
                }
            }
        };


        this.shouye = (ImageView) contentView.findViewById(R.id.home);
        this.shouye.setOnClickListener(menuItemOnClickListener);
        this.sousuo = (ImageView) contentView.findViewById(R.id.sousuo);
        this.sousuo.setOnClickListener(menuItemOnClickListener);
        this.car = (ImageView) contentView.findViewById(R.id.car);
        this.car.setOnClickListener(menuItemOnClickListener);
        this.me = (ImageView) contentView.findViewById(R.id.me);
        this.me.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }


    /**
     * Shows the shared first popup body under v, so the highlighted option stays marked between
     * openings.
     */
    private void showPopUp(View v, int b) {
        this.popupWindow = new PopupWindow(this.popupWindowContentView, b,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        this.popupWindow.showAsDropDown(v);
    }

    /**
     * The listener matches the tapped label's text against five fixed labels. The first clears the
     * sort pair and reloads through recydata; each of the others sets the sort pair and fetches
     * page 1 in that order. The other tab then goes back to its default label, and the tapped
     * label is highlighted.
     */
    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_content_layout;
        LayoutInflater contentViewInflater = LayoutInflater.from(this);
        View contentView = contentViewInflater.inflate(layoutId, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                ShangPin_YuLan.this.poputab_text2.setTextColor(Color.parseColor("#646464"));
                ShangPin_YuLan.this.poputab_text2.setText("全部");
                page = 1;
                String string = (String) ((TextView) v).getText();
                if (string.equals("综合排序")) {
                    shaixuan_key = "";
                    shaixuan_valu = "";
                    recydata();
                } else if (string.equals("销量从高到低")) {
                    shaixuan_key = "volume";
                    shaixuan_valu = "1";
                    popu_XiaoLiang("volume ", "1", 1);
                } else if (string.equals("价格从低到高")) {
                    shaixuan_key = "price";
                    shaixuan_valu = "0";
                    popu_XiaoLiang("price  ", "0", 1);
                } else if (string.equals("价格从高到低")) {
                    shaixuan_key = "price";
                    shaixuan_valu = "1";
                    popu_XiaoLiang("price  ", "1", 1);
                } else if (string.equals("点击从高到低")) {
                    shaixuan_key = "click";
                    shaixuan_valu = "1";
                    popu_XiaoLiang("click", "1", 1);
                }
                ShangPin_YuLan.this.poputab_text1.setText(((TextView) v).getText());
                ShangPin_YuLan.this.poputab_text1.setTextColor(Color.parseColor("#F3304B"));
                // All five labels return to gray first, so only the tapped one stays highlighted.
                popucolor();
                ((TextView) v).setTextColor(Color.parseColor("#F3304B"));
                if (ShangPin_YuLan.this.popupWindow != null) {
                    ShangPin_YuLan.this.popupWindow.dismiss();
                }
            }
        };

        this.popu1_text1 = (TextView) contentView.findViewById(R.id.home);
        this.popu1_text1.setOnClickListener(menuItemOnClickListener);
        this.popu1_text2 = (TextView) contentView.findViewById(R.id.sousuo);
        this.popu1_text2.setOnClickListener(menuItemOnClickListener);
        this.popu1_text3 = (TextView) contentView.findViewById(R.id.car);
        this.popu1_text3.setOnClickListener(menuItemOnClickListener);
        this.popu1_text4 = (TextView) contentView.findViewById(R.id.me);
        this.popu1_text4.setOnClickListener(menuItemOnClickListener);
        this.popu1_text5 = (TextView) contentView.findViewById(R.id.textView5);
        this.popu1_text5.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }


    /**
     * Fetches one page in the given sort order and replaces the whole list. The page parameter
     * hides the field of the same name. Request failures are ignored, a reply that cannot be shown
     * brings up a notice, and isfood and the load state are left as they were.
     */
    private void popu_XiaoLiang(String sort, String order, int page) {
        // Clearing the filter makes later load-more pages use the intent's value again.
        filter_value = null;
        String shop_type = AppPreferences.getString(getApplicationContext(), "shenfen12", "0");
        String shop_id = AppPreferences.getString(getApplicationContext(), "userid12", "1");
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("order", order);
        map.put("sort", sort);
        map.put("page", page + "");
        map.put("shop_id", shop_id);
        map.put("shop_type", shop_type);
        new BaseHttpUtil().doPost("/api/xgoods/xlist", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                //获取数据
                try {
                    String s = result.toString();
                    Gson gson = new Gson();
                    shouye_yulan_info shouye_huodong_info = gson.fromJson(s, shouye_yulan_info.class);
                    // The new list replaces data, so load-more appends to this sorted list.
                    data = shouye_huodong_info.getData().getList();
                    if (flg == false) {
                        home_yulan_adapter.setDatas(data, 1);
                    } else {
                        home_yulan_adapter.setDatas(data, 2);
                    }
                    // The existing adapter is reattached after the data swap.
                    shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                    home_yulan_adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtils.show(BaseApp.getContext(), "没有想要的数据哦！");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

    }

    /**
     * Relabels the five options of the first popup from the first five entries of data, in order;
     * a null list leaves them unchanged.
     */
    public void popudata(List data) {
        if (data != null) {
            Object o = data.get(0);
            String o1 = (String) data.get(1);
            String o2 = (String) data.get(2);
            String o3 = (String) data.get(3);
            String o4 = (String) data.get(4);
            this.popu1_text1.setText((String) o);
            this.popu1_text2.setText(o1);
            this.popu1_text3.setText(o2);
            this.popu1_text4.setText(o3);
            this.popu1_text5.setText(o4);
        }
    }

    /**
     * Resets all five first-popup labels to the default gray.
     */
    public void popucolor() {
        popu1_text1.setTextColor(Color.parseColor("#646464"));
        popu1_text2.setTextColor(Color.parseColor("#646464"));
        popu1_text3.setTextColor(Color.parseColor("#646464"));
        popu1_text4.setTextColor(Color.parseColor("#646464"));
        popu1_text5.setTextColor(Color.parseColor("#646464"));
    }

    /**
     * Shows the shared second popup body under v, b pixels wide.
     */
    private void showPopUp2(View v, int b) {
        this.popupWindow = new PopupWindow(this.popupWindowContentView2, b,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        this.popupWindow.showAsDropDown(v);
    }

    /**
     * Each of the five labels maps to a filter code "0" to "4" in order. When the key is "tag" the
     * code is sent as the value through popu_All_1; otherwise popu_All_2 is called. The first
     * tab's label then resets and the tapped label is highlighted.
     */
    private View getPopupWindowContentView2() {
        int layoutId = R.layout.popup_content2_layout;
        LayoutInflater contentViewInflater = LayoutInflater.from(this);
        View popu2_contentView = contentViewInflater.inflate(layoutId, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                ShangPin_YuLan.this.poputab_text1.setTextColor(Color.parseColor("#646464"));
                ShangPin_YuLan.this.poputab_text1.setText("综合排序");
                // This sets the activity's page field, not a local, so load-more continues from
                // page 1 after a filter change.
                page = 1;
                String string = (String) ((TextView) v).getText();
                if (string.equals("全部")) {
                    if (key.equals("tag")) {
                        popu_All_1("0", "" + page);
                    } else {
                        popu_All_2("0", page);
                    }

                } else if (string.equals("新品")) {
                    if (key.equals("tag")) {
                        popu_All_1("1", "" + page);

                    } else {
                        popu_All_2("1", page);
                    }

                } else if (string.equals("精品")) {
                    if (key.equals("tag")) {

                        popu_All_1("2", "" + page);
                    } else {
                        popu_All_2("2", page);
                    }
                } else if (string.equals("热销")) {
                    if (key.equals("tag")) {

                        popu_All_1("3", "" + page);
                    } else {
                        popu_All_2("3", page);
                    }
                } else if (string.equals("推荐")) {
                    if (key.equals("tag")) {
                        popu_All_1("4", "" + page);
                    } else {
                        popu_All_2("4", page);
                    }
                }
                ShangPin_YuLan.this.poputab_text2.setText(((TextView) v).getText());
                ShangPin_YuLan.this.poputab_text2.setTextColor(Color.parseColor("#F3304B"));
                popucolor2();
                ((TextView) v).setTextColor(Color.parseColor("#F3304B"));
                if (ShangPin_YuLan.this.popupWindow != null) {
                    ShangPin_YuLan.this.popupWindow.dismiss();
                }
            }
        };

        popu2_text1 = (TextView) popu2_contentView.findViewById(R.id.popu2_textView);
        popu2_text1.setOnClickListener(menuItemOnClickListener);
        popu2_text2 = (TextView) popu2_contentView.findViewById(R.id.popu2_textView2);
        popu2_text2.setOnClickListener(menuItemOnClickListener);
        popu2_text3 = (TextView) popu2_contentView.findViewById(R.id.popu2_textView3);
        popu2_text3.setOnClickListener(menuItemOnClickListener);
        popu2_text4 = (TextView) popu2_contentView.findViewById(R.id.popu2_textView4);
        popu2_text4.setOnClickListener(menuItemOnClickListener);
        popu2_text5 = (TextView) popu2_contentView.findViewById(R.id.popu2_textView5);
        popu2_text5.setOnClickListener(menuItemOnClickListener);

        return popu2_contentView;
    }

    /**
     * Sends the filter code in place of the intent's value and no sort pair. filter_value keeps
     * the code so that later pages use the same filter.
     */
    private void popu_All_1(String valu, String page) {
        filter_value = valu;
        String shop_type = AppPreferences.getString(getApplicationContext(), "shenfen12", "0");
        String shop_id = AppPreferences.getString(getApplicationContext(), "userid12", "1");
        HashMap<String, String> map = new HashMap<>();
        map.put(key, valu);
        map.put("page", page + "");
        map.put("shop_id", shop_id);
        map.put("shop_type", shop_type);
        new BaseHttpUtil().doPost("/api/xgoods/xlist", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                //获取数据
                try {
                    String s = result.toString();
                    Gson gson = new Gson();
                    shouye_yulan_info shouye_huodong_info = gson.fromJson(s, shouye_yulan_info.class);
                    data = shouye_huodong_info.getData().getList();
                    // Swaps the adapter's data in place without reattaching it; any failure,
                    // including no adapter yet, is ignored.
                    home_yulan_adapter.setDatas(data, flg ? 2 : 1);
                    home_yulan_adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Fetches the given page with the intent's key and value and no sort pair, then swaps the
     * adapter's data. filter_value is left as it was.
     */
    private void popu_All_2(String num, int page) {
        String shop_type = AppPreferences.getString(getApplicationContext(), "shenfen12", "0");
        String shop_id = AppPreferences.getString(getApplicationContext(), "userid12", "1");
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("page", page + "");
        map.put("shop_id", shop_id);
        map.put("shop_type", shop_type);
        new BaseHttpUtil().doPost("/api/xgoods/xlist", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                //获取数据
                try {
                    String s = result.toString();
                    Gson gson = new Gson();
                    shouye_yulan_info shouye_huodong_info = gson.fromJson(s, shouye_yulan_info.class);
                    data = shouye_huodong_info.getData().getList();
                    home_yulan_adapter.setDatas(data, flg ? 2 : 1);
                    home_yulan_adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });


    }

    /**
     * Same relabelling as popudata, for the second popup's five options.
     */
    public void popudata2(List data) {
        if (data != null) {
            Object o = data.get(0);
            String o1 = (String) data.get(1);
            String o2 = (String) data.get(2);
            String o3 = (String) data.get(3);
            String o4 = (String) data.get(4);

            popu2_text1.setText((String) o);
            popu2_text2.setText(o1);
            popu2_text3.setText(o2);
            popu2_text4.setText(o3);
            popu2_text5.setText(o4);

        }
    }

    /**
     * Resets all five second-popup labels to the default gray.
     */
    public void popucolor2() {
        popu2_text1.setTextColor(Color.parseColor("#646464"));
        popu2_text2.setTextColor(Color.parseColor("#646464"));
        popu2_text3.setTextColor(Color.parseColor("#646464"));
        popu2_text4.setTextColor(Color.parseColor("#646464"));
        popu2_text5.setTextColor(Color.parseColor("#646464"));
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the marker set in onCreate before closing.
            AppPreferences.putString(getApplicationContext(), "back1", null);
            finish();
            return true;
        }
        // Only back is consumed here; every other key reaches the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the dialog unless one is already showing, then starts a one-shot 10 × 1000 = 10000 ms
     * timeout. The Timer thread cannot touch views, so it only posts message 1 to handler on the
     * main thread.
     */
    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                    mLoadingDialog.show();
                } catch (Exception e) {

                }
            }
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            };
            timer.schedule(task, 10 * 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Null checks make every step optional, so calling it when nothing is shown does nothing
     * harmful to state. The fields are nulled so the next showLoading starts fresh.
     */
    @Override
    public void hideLoading() {
        try {
            // Cleared first so a timeout task that has already started posts nothing.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {

        }
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created during field initialisation on the main thread, so messages are handled on the main
     * looper and may change views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // hideLoading clears isDialog, so it is set back to true here to let the next
                    // timeout fire.
                    hideLoading();
                    isDialog = true;
                    shangpin_yulan_recy.setVisibility(View.GONE);
                    linearlayout.setVisibility(View.VISIBLE);
                    poputab_onClick1.setClickable(false);
                    poputab_onClick2.setClickable(false);
                    shaixuan.setClickable(false);
                    buju_qiehuan.setClickable(false);
                    ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                    // Retry shows the dialog and a new timeout, turns the tabs back on and reloads
                    // page 1.
                    buton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            poputab_onClick1.setClickable(true);
                            poputab_onClick2.setClickable(true);
                            shaixuan.setClickable(true);
                            buju_qiehuan.setClickable(true);
                            recydata();
                        }
                    });
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onPause() {
        // Pairs with the registrations in onResume.
        unregisterReceiver(receiver);
        unregisterReceiver(receiver1);
        // Cancels any OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            hideLoading();
            // Drops a pending timeout message so it cannot reach views after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            // Clears the image caches when the screen closes.
            clearImageAllCache(this);
            shangpin_yulan_recy.setAdapter(null);
            shangpin_yulan_recy = null;
            popupWindow = null;
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Glide's disk cache clear must not run on the main thread, so from the main thread it moves
     * to a new thread; otherwise it runs in place.
     */
    public void clearImageDiskCache(final Context context){
        try{
            if(Looper.myLooper() == Looper.getMainLooper()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            }else{
                Glide.get(context).clearDiskCache();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clearImageMemoryCache(Context context){
        try{
            if(Looper.myLooper() == Looper.getMainLooper()){ //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Clears Glide's disk and memory caches, then deletes the image cache folder under the
     * external cache directory.
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        String ImageExternalCatchDir = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
        deleteFolderFile(ImageExternalCatchDir, true);
    }


    /**
     * Deletes depth-first: children first, then the path itself. A file is always deleted, and a
     * directory only when empty afterwards. For example, a folder holding a.jpg and sub/b.jpg
     * loses b.jpg, then sub, then a.jpg, then itself.
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteFolderFile(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory is removed only once every child deletion has left it empty.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
