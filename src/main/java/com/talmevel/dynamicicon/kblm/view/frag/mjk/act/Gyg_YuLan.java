/*
 * Shows a one-column list of goods from the shop API in one of two modes chosen at start. Category
 * mode uses the cid extra and the category endpoint; keyword mode uses the sys extra and the
 * search endpoint. The first load builds a fresh adapter, and later pages are appended when a
 * gyg_yulan broadcast arrives while the screen is resumed. The shared page counter advances only
 * after a page parses. Category names fetched at start feed a two-level popup, and a second-level
 * pick sets cid and reloads. Swipe-to-refresh resets page and repeats the first load.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.act;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.kblm.view.act.SouSuo;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter.gyg_all_popu1;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter.gyg_all_popu2;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter.gyg_yulan_Adapter;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_ss_info;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_yulan_info;
import com.talmevel.dynamicicon.kblm.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the LoadingView through showLoading and hideLoading, and handles the header buttons in
 * onClick. Every network callback reads and writes the fields below, so sys and cid decide which
 * endpoint each later request uses.
 */
public class Gyg_YuLan extends FragmentActivity implements LoadingView, View.OnClickListener {

    protected RecyclerView gygRecy;
    private GridLayoutManager gridLayoutManager;
    private gyg_yulan_Adapter gyg_yulan_adapter;
    /**
     * Holds the raw body of the most recent first-page response; the paging callbacks parse into a
     * local variable instead.
     */
    private String data;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds first-level category names in response order and stays null until catlist succeeds.
     * The popup reads entry i's children as popu_erji.get(popu_yiji.get(i)).
     */
    private ArrayList<String> popu_yiji;
    private HashMap<String, JSONArray> popu_erji;
    private RecyclerView yulan_re1;
    private RecyclerView yulan_re2;
    protected LinearLayout gyg_hei;
    protected FrameLayout gygBack;
    protected TextView gygSousuo;
    protected LinearLayout gygDingwei;
    protected LinearLayout gygAll;
    protected LinearLayout gygFujin;
    protected LinearLayout gygZhineng;
    protected LinearLayout gygShaixuan;
    protected FloatingActionButton fab;
    protected View popuYifu;
    protected Button chonmgxinButton;
    protected LinearLayout gygChongxin;
    protected SwipeRefreshLayout shuaxin;
    /**
     * Holds the search-mode rows. It is replaced on each first load, extended by dta_shua, and the
     * same list is handed to the adapter.
     */
    private ArrayList<gyg_ss_info> ss_yulan;
    /**
     * Holds the category-mode rows from the first load; data_shua parses each later page into
     * goods2 and appends it here.
     */
    private List<gyg_yulan_info.DataBean.GoodsBean> goods;
    private List<gyg_yulan_info.DataBean.GoodsBean> goods2;
    private String sys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView looks up its children by id.
        super.setContentView(R.layout.gyg_shang_pin__yu_lan);
        initView();
        // catlist runs in both modes, so the popup categories load alongside the goods.
        catlist();
        // Prefixing an empty string turns a missing extra into the text "null", so both "" and
        // "null" mean category mode. Any other value becomes the search keyword. Example: with no
        // sys extra, sys is "null", so cid is read and data() runs.
        sys = "" + getIntent().getStringExtra("sys");
        if (sys.equals("") || sys.equals("null")) {
            cid = getIntent().getStringExtra("cid");
            data();
        } else {
            dta();
        }
    }

    /**
     * Fills popu_yiji and popu_erji from two parts of the response: data."0" is an array and
     * data."1" is an object keyed by id. A category is kept only if its child array is non-empty;
     * a missing child throws, and the inner catch skips just that entry. When a cat_name repeats,
     * the list holds the name twice but the map keeps only the later child array. If parsing fails
     * midway, the new partly filled collections stay in place; onFailure changes nothing.
     */
    private void catlist() {
        HashMap<String, String> map1 = new HashMap<>();
        new BaseHttpUtil().doPost_login("http://www.shop.example/api/index/catlist", map1, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String data = result.toString();
                    popu_yiji = new ArrayList<String>();
                    popu_erji = new HashMap<String, JSONArray>();
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data1.getJSONArray("0");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        try {
                            JSONArray child = jsonObject1.getJSONArray("child");
                            if (child.length() > 0) {
                                String cat_name = jsonObject1.optString("cat_name");
                                popu_yiji.add(cat_name);
                                popu_erji.put(cat_name, child);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The second group is an object rather than an array, so it is walked by its
                    // keys under the same non-empty child rule as the array above.
                    JSONObject jsonArray2 = data1.getJSONObject("1");
                    Iterator<String> keys = jsonArray2.keys();
                    while (keys.hasNext()) {
                        String string = keys.next();
                        JSONObject jsonObject1 = jsonArray2.getJSONObject(string);
                        try {
                            JSONArray child = jsonObject1.getJSONArray("child");
                            if (child.length() > 0) {
                                String cat_name = jsonObject1.optString("cat_name");
                                popu_yiji.add(cat_name);
                                popu_erji.put(cat_name, child);
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Loads the first keyword-mode page. It posts the keyword with no p field and maps each result
     * to gyg_ss_info. On the UI thread it then builds a new adapter in mode "2" and attaches it,
     * replacing whatever list was shown. A parse error or a failed request shows the network-error
     * toast.
     */
    private void dta() {
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("keyword", sys);
        new BaseHttpUtil().doPost_login("http://www.shop.example/api/search/index", map3, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                ss_yulan = new ArrayList<>();
                data = result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data1.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        gyg_ss_info gyg_ss_info = new gyg_ss_info();
                        // optString already gives "" for absent keys, and the "" + prefix keeps
                        // each field a String.
                        gyg_ss_info.setName("" + jsonObject1.optString("goods_name"));
                        gyg_ss_info.setGid("" + jsonObject1.optString("goods_id"));
                        gyg_ss_info.setImg("" + jsonObject1.optString("goods_img"));
                        gyg_ss_info.setNum("" + jsonObject1.optString("click_count"));
                        gyg_ss_info.setPrice("" + jsonObject1.optString("price"));
                        ss_yulan.add(gyg_ss_info);
                    }
                    // Creating and binding the adapter goes through runOnUiThread because
                    // RecyclerView changes belong on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gyg_yulan_adapter = new gyg_yulan_Adapter(getApplicationContext());
                            gyg_yulan_adapter.addList(ss_yulan, "2");
                            gygRecy.setAdapter(gyg_yulan_adapter);
                            gyg_yulan_adapter.setOnItemClickListener(new gyg_yulan_Adapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    try {
                                        // The value stored under preference y is sent as Point_x
                                        // and x as Point_y, with the shown defaults when nothing
                                        // is stored. shopid is left empty because search results
                                        // carry no shop.
                                        String y = AppPreferences.getString(getApplicationContext(), "y", "113.666994");
                                        String x = AppPreferences.getString(getApplicationContext(), "x", "34.753013");
                                        Intent intent = new Intent(getApplication(), NearShopDetailActivity.class);

                                        intent.putExtra("goods_id", ss_yulan.get(position).getGid());
                                        intent.putExtra("Point_x", y);
                                        intent.putExtra("Point_y", x);
                                        intent.putExtra("shopid", "");
                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showLoadError();
            }
        });
    }

    /**
     * Loads the next keyword-mode page by requesting p=page and appending the parsed rows to
     * ss_yulan. If ss_yulan or the adapter is still null, or parsing fails, the exception is
     * swallowed and page stays the same, so the next broadcast asks for that page again.
     */
    private void dta_shua() {
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("keyword", sys);
        map3.put("p", page + "");
        new BaseHttpUtil().doPost_login("http://www.shop.example/api/search/index", map3, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String data = result.toString();
                LogUtil.e(data);
                try {
                    ArrayList<gyg_ss_info> objects = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data1.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        gyg_ss_info gyg_ss_info = new gyg_ss_info();
                        gyg_ss_info.setName("" + jsonObject1.optString("goods_name"));
                        gyg_ss_info.setGid("" + jsonObject1.optString("goods_id"));
                        gyg_ss_info.setImg("" + jsonObject1.optString("goods_img"));
                        gyg_ss_info.setNum("" + jsonObject1.optString("click_count"));
                        gyg_ss_info.setPrice("" + jsonObject1.optString("price"));
                        objects.add(gyg_ss_info);
                    }
                    ss_yulan.addAll(objects);
                    // The whole list is handed to the adapter again, then only the new tail is
                    // announced, so existing rows are not rebound.
                    gyg_yulan_adapter.addList(ss_yulan, "2");
                    // Example: 10 rows are shown and the page returns 10 more, so the list size is
                    // 20. The insertion is announced at index 10 with count 10, and page goes from
                    // 2 to 3.
                    gyg_yulan_adapter.notifyItemRangeInserted(ss_yulan.size() - objects.size(), objects.size());
                    page++;
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private String cid;

    /**
     * Loads the first category-mode page. It sends the stored coordinates, a fixed distance and
     * cid, then reads the whole body with Gson and, on the UI thread, replaces the adapter with
     * one in mode "1". The x preference goes out as field y and the y preference as field x. A
     * missing data section, a parse error or a failed request shows the network-error toast.
     */
    private void data() {
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("y", "" + AppPreferences.getString(getApplicationContext(), "x", "34.753013"));
        map3.put("x", "" + AppPreferences.getString(getApplicationContext(), "y", "113.666994"));
        map3.put("distance", "10000000");
        map3.put("cid", cid);
        new BaseHttpUtil().doPost_login("http://www.shop.example/api/category/index", map3, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                data = result.toString();
                LogUtil.d(data);
                try {
                    Gson gson = new Gson();
                    gyg_yulan_info gyg_yulan_info = gson.fromJson(data, com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_yulan_info.class);
                    goods = gyg_yulan_info.getData().getGoods();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            gyg_yulan_adapter = new gyg_yulan_Adapter(getApplicationContext());
                            gyg_yulan_adapter.addList(goods, "1");
                            gygRecy.setAdapter(gyg_yulan_adapter);
                            gyg_yulan_adapter.setOnItemClickListener(new gyg_yulan_Adapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    try {
                                        Intent intent = new Intent(getApplication(), NearShopDetailActivity.class);
                                        // Unlike search mode, each item carries its own
                                        // coordinates and shop id into the detail screen.
                                        intent.putExtra("goods_id", goods.get(position).getGoods_id());
                                        intent.putExtra("Point_x", goods.get(position).getPoint_x());
                                        intent.putExtra("Point_y", goods.get(position).getPoint_y());
                                        intent.putExtra("shopid", goods.get(position).getShopid());
                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                }
                            });

                        }
                    });

                } catch (Exception e) {
                    showLoadError();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                showLoadError();
            }
        });
    }

    /**
     * Loads the next category-mode page with p=page, using the same append arithmetic as dta_shua.
     * Example: with 15 goods shown and 15 new ones, the announced range starts at 15 with count
     * 15, then page increments. If goods is still null or parsing fails, the error is swallowed
     * and page is unchanged.
     */
    private void data_shua() {
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("y", "" + AppPreferences.getString(getApplicationContext(), "x", "34.753013"));
        map3.put("x", "" + AppPreferences.getString(getApplicationContext(), "y", "113.666994"));
        map3.put("cid", cid);
        map3.put("distance", "10000000");
        map3.put("p", page + "");
        new BaseHttpUtil().doPost_login("http://www.shop.example/api/category/index", map3, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String data = result.toString();
                try {
                    Gson gson = new Gson();
                    gyg_yulan_info gyg_yulan_info = gson.fromJson(data, com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_yulan_info.class);
                    goods2 = gyg_yulan_info.getData().getGoods();
                    // Appends to the same list the click listener from data() reads, so clicks on
                    // the new rows resolve by position into the appended entries.
                    goods.addAll(goods2);
                    gyg_yulan_adapter.addList(goods, "1");
                    gyg_yulan_adapter.notifyItemRangeInserted(goods.size() - goods2.size(), goods2.size());
                    page++;
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Dispatches by view id. Back closes the screen; search and location each open another screen
     * and finish this one. The category header opens the popup under popuYifu, and the other three
     * filter headers only show an under-construction toast.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gyg_back) {
            finish();
        } else if (view.getId() == R.id.gyg_sousuo) {
            Intent intent = new Intent(getApplicationContext(), SouSuo.class);
            intent.putExtra("sys", "sys");
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.gyg_dingwei) {
            try {
                Intent intent = new Intent(BaseApp.getContext(), home_basewebview.class);
                intent.putExtra("url", "http://www.shop.example/index/point.html");
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.gyg_all) {
            showPopUsousuo(popuYifu);
        } else if (view.getId() == R.id.gyg_fujin) {
            ToastUtils.show(getApplicationContext(), "正在建设...");
        } else if (view.getId() == R.id.gyg_zhineng) {
            ToastUtils.show(getApplicationContext(), "正在建设...");
        } else if (view.getId() == R.id.gyg_shaixuan) {
            ToastUtils.show(getApplicationContext(), "正在建设...");
        }
    }

    /**
     * Next page number to request. It starts at 2 because first loads send no p field, rises after
     * each parsed append, and is reset to 2 by swipe refresh.
     */
    private int page = 2;

    private void initView() {
        gygBack = (FrameLayout) this.findViewById(R.id.gyg_back);
        gygBack.setOnClickListener(this);
        gygSousuo = (TextView) this.findViewById(R.id.gyg_sousuo);
        gygSousuo.setOnClickListener(this);
        gygDingwei = (LinearLayout) this.findViewById(R.id.gyg_dingwei);
        gygDingwei.setOnClickListener(this);
        gygAll = (LinearLayout) this.findViewById(R.id.gyg_all);
        gygAll.setOnClickListener(this);
        gygFujin = (LinearLayout) this.findViewById(R.id.gyg_fujin);
        gygFujin.setOnClickListener(this);
        gygZhineng = (LinearLayout) this.findViewById(R.id.gyg_zhineng);
        gygZhineng.setOnClickListener(this);
        gygShaixuan = (LinearLayout) this.findViewById(R.id.gyg_shaixuan);
        gygShaixuan.setOnClickListener(this);
        popuYifu = this.findViewById(R.id.popu_yifu);
        chonmgxinButton = (Button) this.findViewById(R.id.chonmgxin_button);
        gygChongxin = (LinearLayout) this.findViewById(R.id.gyg_chongxin);
        gygRecy = (RecyclerView) this.findViewById(R.id.gyg_recy);
        // A one-column grid. GridLayoutManager extends LinearLayoutManager, so the instanceof
        // check in the scroll listener below matches and findFirstVisibleItemPosition is
        // available.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        gygRecy.setLayoutManager(gridLayoutManager);
        fab = (FloatingActionButton) this.findViewById(R.id.fab);

        shuaxin = (SwipeRefreshLayout) this.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.colorAccent);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1200 ms the current mode's first page is requested, and the spinner is
                // stopped right away without waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting here means the next appended page after the rebuilt list is
                        // page 2 again.
                        page = 2;
                        if (sys.equals("") || sys.equals("null")) {
                            data();
                        } else {
                            dta();
                        }
                        shuaxin.setRefreshing(false);
                    }
                }, 1200);
            }
        });


        fab.hide(false);
        // Two rules drive the button: scroll direction shows or hides it, and the scroll listener
        // shows it only while the first visible row index is above 5. For example, row 6 at the
        // top shows it and row 5 hides it.
        fab.attachToRecyclerView(gygRecy, new ScrollDirectionListener() {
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
                        RecyclerView.LayoutManager layoutManager = gygRecy.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            if (linearManager.findFirstVisibleItemPosition() > 5) {
                                fab.show();
                            } else {
                                fab.hide();
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                }
        );
        //点击触发事件
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation, then hides the button.
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and unregistered in onPause, so pages are
        // appended only while this screen is in the foreground. The two calls must stay paired,
        // because unregistering a receiver that is not registered throws.
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("gyg_yulan");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (sys.equals("") || sys.equals("null")) {
                    data_shua();
                } else {
                    dta_shua();
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter2);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    private PopupWindow popupWindow;

    /**
     * Builds a new full-screen, focusable popup each time and keeps it in popupWindow so that
     * clicks inside it can dismiss it.
     */
    private void showPopUsousuo(View v) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //添加背景才能响应点击回退事件
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);

        // Below Android N the popup drops down from the anchor; from N on it is placed explicitly
        // using the anchor's screen position.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            // Example: an anchor whose top is at 300 px with a height of 120 px places the popup
            // at x 0, y 420.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
            popupWindow.update();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Inflates the popup. Tapping the out container dismisses it, the left list shows popu_yiji,
     * and the right list starts with the first category's children. If catlist has not succeeded
     * or found nothing, popu_yiji is null or empty, and the catch leaves the right list without an
     * adapter.
     */
    private View getPopupWindowContentsousuoView() {
        //整个主view
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_gyg, null);
        LinearLayout out = contentView.findViewById(R.id.out);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        gyg_hei = contentView.findViewById(R.id.gyg_hei);

        yulan_re1 = contentView.findViewById(R.id.yulan_re1);
        yulan_re2 = contentView.findViewById(R.id.yulan_re2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 1);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getApplication(), 1);
        yulan_re1.setLayoutManager(gridLayoutManager);
        yulan_re2.setLayoutManager(gridLayoutManager2);
        try {
            gyg_all_popu1 gyg_all_popu1 = new gyg_all_popu1(getApplicationContext());
            gyg_all_popu1.addList(popu_yiji);
            yulan_re1.setAdapter(gyg_all_popu1);
            // Registered before the first layout pass, so the height cap is applied once the left
            // list has been measured.
            set_allpopu_hei();
            gyg_all_popu1.setOnItemClickListener(new gyg_all_popu1.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    all_erji_data(popu_erji.get(popu_yiji.get(position)));
                }
            });
            // Preselects the first category so the right list is filled whenever categories exist.
            all_erji_data(popu_erji.get(popu_yiji.get(0)));
        } catch (Exception e) {
        }


        return contentView;
    }

    /**
     * Each first-level pick replaces the right list's adapter with one built on that category's
     * child array. A child click dismisses the popup, takes that child's cat_id as the new cid and
     * reloads the first page through data().
     */
    private void all_erji_data(final JSONArray child) {
        gyg_all_popu2 gyg_all_popu2 = new gyg_all_popu2(getApplicationContext());
        gyg_all_popu2.addList(child);
        yulan_re2.setAdapter(gyg_all_popu2);
        gyg_all_popu2.setOnItemClickListener(new gyg_all_popu2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    cid = child.getJSONObject(position).optString("cat_id");
                    data();
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Once the left list is laid out, copies its height to gyg_hei, capped at two-thirds of the
     * window height. The cap divides before multiplying: a 1920 px window gives 1920 / 3 * 2 =
     * 1280, and a 1000 px window gives 333 * 2 = 666.
     */
    private void set_allpopu_hei() {
        try {
            ViewTreeObserver vto2 = yulan_re1.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The listener removes itself first, so the resize runs only on the first
                    // layout; the new layout params trigger another pass that would otherwise call
                    // it again.
                    yulan_re1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int imgHeight1 = yulan_re1.getHeight();
                    int windowHeight = DisplayUtil.getWindowHeight(Gyg_YuLan.this);
                    LogUtil.e("" + windowHeight / 3 * 2);
                    if (imgHeight1 > windowHeight / 3 * 2) {
                        imgHeight1 = windowHeight / 3 * 2;
                    }

                    // 动态修改控件的位置
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            imgHeight1);
                    gyg_hei.setLayoutParams(params);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts the network-error toast through runOnUiThread, so network callbacks on any thread can
     * call it.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
            }
        });
    }

    /**
     * Non-null only while the loading dialog is shown; showLoading creates one only when none
     * exists.
     */
    private Dialog mLoadingDialog;

    /**
     * Shows the dialog once and starts a 10-second timer. If hideLoading has not cleared isDialog
     * by then, the timer thread sends message 1 to handler, which hides the dialog and shows the
     * network-error toast on the main thread. Each call starts its own timer.
     */
    @Override
    public void showLoading() {
        try {
            isDialog = true;
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                    mLoadingDialog.show();
                } catch (Exception e) {
                }
            }
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                }
            }, 10000);
        } catch (Exception e) {
        }

    }

    /**
     * Set by showLoading and cleared by hideLoading; a timer that fires reports a timeout only
     * while this is still true.
     */
    private boolean isDialog = true;

    @Override
    public void hideLoading() {
        try {
            // Clearing the flag first makes any pending timer from showLoading do nothing.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * dialog. Message 1 means the loading timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideLoading();
                    ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
