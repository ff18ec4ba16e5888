/*
 * Shows a paged list of goods for one category. It POSTs the KEY/VALUE pair from the launching
 * intent to one endpoint and parses the JSON answer into shouye_yula items held in yl_data.
 * recydata loads page one, the sort menu reloads page one through popu_XiaoLiang, and a
 * "yulan_shangla" broadcast appends the next page; all three write the same yl_data and page
 * fields that the adapter reads. The layout toggle rebuilds the adapter over that list in a one-
 * or two-column grid chosen by flg. A loading dialog with a ten-second timeout, delivered through
 * the main-thread handler, switches to a retry layout when hideLoading is not reached in time, and
 * destruction clears Glide's image caches.
 */
package com.talmevel.dynamicicon.kblm.view.act;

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
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.model.shouye_yula;
import com.talmevel.dynamicicon.kblm.view.adapter.Home_Yulan_Adapter;
import com.talmevel.dynamicicon.kblm.view.listener.LoadingView;
import com.talmevel.dynamicicon.kblm.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the toolbar, tabs and back button, and as the LoadingView
 * whose showLoading and hideLoading drive the timeout dialog.
 */
public class ShangPin_YuLan extends FragmentActivity implements View.OnClickListener, LoadingView {

    private RecyclerView shangpin_yulan_recy;
    private Home_Yulan_Adapter home_yulan_adapter;
    private TextView poputab_text1;
    private LinearLayout poputab_onClick1;
    private TextView poputab_text2;
    private LinearLayout poputab_onClick2;
    private LinearLayout shaixuan;
    private LinearLayout buju_qiehuan;
    private FloatingActionButton fab;
    private TextView editText;
    private LinearLayout lineLaySearch;
    private FrameLayout home_back;
    /**
     * Sort menu content, inflated once in initView and reused by every showPopUp, so its five
     * entries keep their highlight colours between openings.
     */
    private View popupWindowContentView;
    /**
     * Holds whichever popup was shown last; both popup click handlers dismiss through this field.
     */
    private PopupWindow popupWindow;
    private SwipeRefreshLayout shuaxin;
    /**
     * true means the two-column grid (manager, adapter mode 2), false the single-column one
     * (gridLayoutManager, mode 1); each adapter rebuild and the FAB read it to pick the matching
     * pair.
     */
    private boolean flg = true;
    private TextView popu1_text1;
    private TextView popu1_text2;
    private TextView popu1_text3;
    private TextView popu1_text4;
    private TextView popu1_text5;
    private BaseHttpUtil baseHttpUtil;
    /**
     * Backing list shared by every load path and every adapter instance; page-one loads clear it
     * in place and load-more appends to it, so click positions index straight into it.
     */
    private List<shouye_yula> yl_data = new ArrayList<>();
    /**
     * Number of the last requested page. Load-more increments it before its request and decrements
     * it on failure, so a failed page is asked for again next time.
     */
    private int page = 1;
    /**
     * Request parameter name and value taken from the intent extras; every request here sends this
     * pair.
     */
    private String key;
    private String value;
    /**
     * Two-column manager created once in initView and reused on each switch back to the grid.
     */
    private GridLayoutManager manager;
    private String url;
    private LinearLayout linearlayout;
    private Button buton;
    private ImageView shouye;
    private ImageView sousuo;
    private ImageView car;
    private ImageView me;
    /**
     * Single-column manager, created anew on each switch to list mode; the FAB uses it only while
     * flg is false, which happens only after such a switch.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Reloads page one on a "yulan_recy" broadcast; registered in onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver receiver;
    /**
     * Appends the next page on a "yulan_shangla" broadcast, with the same registration lifetime as
     * receiver.
     */
    private BroadcastReceiver receiver1;
    /**
     * Guards the timeout: hideLoading clears it so a timer task that already started posts
     * nothing, and the timeout handler sets it back to true so the next showLoading can time out
     * again.
     */
    private boolean isDialog = true;
    private Dialog mLoadingDialog;
    /**
     * Ten-second timeout timer for the loading dialog; hideLoading cancels and clears it.
     */
    private Timer toExit;
    /**
     * Sort pair chosen in the sort menu, both empty for the default order; load-more adds it only
     * when either part is non-empty, so later pages follow the same order as the sorted first
     * page.
     */
    private String shaixuan_key = "";
    private String shaixuan_valu = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin__yu_lan);
        // Marks this screen as open in the app preferences; the back key sets the same entry to
        // null.
        AppPreferences.putString(getApplicationContext(), "back1", "1");
        key = getIntent().getStringExtra("KEY");
        value = getIntent().getStringExtra("VALUE");
        Log.e("666", key + "@@" + value);
        // The only endpoint used here; page, sort and category differ only in the posted
        // parameters.
        url = "http://www.shop.example/api/integral/category";
        baseHttpUtil = new BaseHttpUtil();
        // initView must run before the first request because the load callbacks touch the views
        // and the sort menu it binds.
        initView();
        // The dialog and its ten-second timeout start before the request, so a slow or silent
        // request ends in the retry layout.
        showLoading();
        recydata();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载数据
        IntentFilter localIntentFilter = new IntentFilter();
        // Registered here because onPause unregisters both receivers; broadcasts sent while the
        // screen is paused are not received.
        localIntentFilter.addAction("yulan_recy");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recydata();
            }
        };
        this.registerReceiver(receiver, localIntentFilter);
        //数据上拉加载

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("yulan_shangla");
        receiver1 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Advances the page before the request; e.g. with page at 1 the request asks for
                // p=2, and if it fails or cannot be parsed page returns to 1.
                page++;
                HashMap<String, String> hashMap = new HashMap<>();
                // The sort pair is added only when a non-default sort is active; the category pair
                // and page number follow.
                if (!shaixuan_key.equals("") || !shaixuan_valu.equals("")) {
                    hashMap.put(shaixuan_key, shaixuan_valu);
                }
                hashMap.put(key, value);
                hashMap.put("p", page + "");

                new BaseHttpUtil().doPost_login(url, hashMap, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object success) {
                        try {
                            // Collects this page separately so an empty page can be told apart
                            // from the existing list and the insert range can be computed.
                            List<shouye_yula> yl_data2 = new ArrayList<>();
                            String s = success.toString();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            JSONObject jsonObject2_3 = jsonObject2.getJSONObject("goods");
                            // Expected shape is data.goods.data holding the array of goods; a
                            // missing level throws into the outer catch, which steps the page
                            // back.
                            JSONArray jsonArray = jsonObject2_3.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                shouye_yula shouye_yula = new shouye_yula();
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Each good must carry an info object holding its image; an
                                // element without one throws and is skipped by the inner catch,
                                // and one with an empty info is skipped silently.
                                JSONObject info = object.getJSONObject("info");
                                if (info.length() > 0) {
                                    // optString yields an empty string for a missing key, so every
                                    // stored field is a string, possibly empty.
                                    String act_price = "" + object.optString("activity_price");
                                    shouye_yula.setAct_price(act_price);
                                    String integral = object.optString("integral") + "";
                                    shouye_yula.setDou(integral);
                                    String gid = object.optString("goods_id") + "";
                                    shouye_yula.setGid(gid);
                                    String goods_img = info.optString("goods_img") + "";
                                    shouye_yula.setImg(goods_img);
                                    String goods_name = object.optString("goods_name") + "";
                                    shouye_yula.setName(goods_name);
                                    // setPrice receives the rebate_money value.
                                    String market_price = object.optString("rebate_money") + "";
                                    shouye_yula.setPrice(market_price);
                                    yl_data2.add(shouye_yula);
                                }
                                }catch (Exception e){}
                            }
                            // An empty page keeps the incremented page number and only shows a
                            // toast; yl_data is unchanged.
                            if (yl_data2.isEmpty()) {
                                ToastUtils.show(getApplicationContext(), "没有更多数据哦！");
                            } else {
                                // Appending in place keeps the positions of the items already
                                // shown, which click callbacks rely on.
                                yl_data.addAll(yl_data2);
                                // Hands the grown list to the adapter again in the mode matching
                                // the current layout.
                                if (!flg) {
                                    home_yulan_adapter.setDatas(yl_data, 1);
                                } else {
                                    home_yulan_adapter.setDatas(yl_data, 2);
                                }
                                // Only the appended items are reported as inserted, and the items
                                // already shown stay in place.
                                home_yulan_adapter.notifyItemRangeInserted(yl_data.size() - yl_data2.size(), yl_data2.size());
                            }

                        } catch (Exception e) {page--;}
                    }

                    // Any failure code steps the page back so the same page is requested next
                    // time.
                    @Override
                    public void onFailure(int code, String msg) {page--;}
                });
            }
        };
        this.registerReceiver(receiver1, filter1);
    }

    /**
     * Reloads page one, sending only the category pair with no page or sort parameter, replaces
     * yl_data and builds a new adapter; used for the first load, pull-to-refresh, the "yulan_recy"
     * broadcast, the default sort option and both retry buttons.
     */
    private void recydata() {
        // Resetting here lets a later load-more continue from page two.
        page = 1;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        LogUtil.e("key: " + key);
        LogUtil.e("value: " + value);
        LogUtil.e("url: " + url);
        new BaseHttpUtil().doPost_login(url, hashMap, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object success) {
                try {
                    // Shows the list and hides the retry layout before parsing, so an answer that
                    // arrives after a timeout restores the list view.
                    shangpin_yulan_recy.setVisibility(View.VISIBLE);
                    linearlayout.setVisibility(View.GONE);
                    // Called before parsing, so the timeout is cancelled even when the body then
                    // fails to parse.
                    hideLoading();
                    String s = success.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    JSONObject jsonObject2_3 = jsonObject2.getJSONObject("goods");
                    JSONArray jsonArray = jsonObject2_3.getJSONArray("data");
                    // 重新加载第一页，清除旧数据
                    yl_data.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                        shouye_yula shouye_yula = new shouye_yula();
                        JSONObject object = jsonArray.getJSONObject(i);
                        JSONObject info = object.getJSONObject("info");
                        if (info.length() > 0) {
                            String act_price = object.optString("activity_price") + "";
                            shouye_yula.setAct_price(act_price);
                            String integral = object.optString("integral") + "";
                            shouye_yula.setDou(integral);
                            String gid = object.optString("goods_id") + "";
                            shouye_yula.setGid(gid);
                            String goods_img = info.optString("goods_img") + "";
                            shouye_yula.setImg(goods_img);
                            String goods_name = object.optString("goods_name") + "";
                            shouye_yula.setName(goods_name);
                            String market_price = object.optString("rebate_money") + "";
                            shouye_yula.setPrice(market_price);
                            yl_data.add(shouye_yula);
                        }
                        } catch (Exception e) {}
                    }
                    // An empty first page makes the sort, second tab, filter and layout controls
                    // unclickable; only the timeout retry button sets them clickable again.
                    if (yl_data.isEmpty()) {
                        poputab_onClick1.setClickable(false);
                        poputab_onClick2.setClickable(false);
                        shaixuan.setClickable(false);
                        buju_qiehuan.setClickable(false);
                        ToastUtils.show(BaseApp.getContext(), "没有想要的数据哦！");
                    } else {
                        // A new adapter per successful load, bound to the same yl_data list; the
                        // click listener reads yl_data at click time, so later appends are
                        // reachable.
                        home_yulan_adapter = new Home_Yulan_Adapter();
                        if (!flg) {
                            home_yulan_adapter.setDatas(yl_data, 1);
                        } else {
                            home_yulan_adapter.setDatas(yl_data, 2);
                        }
                        shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                        home_yulan_adapter.notifyDataSetChanged();
                    /*设置item点击事件*/

                        home_yulan_adapter.setOnItemClickListener(new MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                // Items whose id is empty open nothing; otherwise the id goes to
                                // the detail screen as "gid".
                                String goods_id = yl_data.get(postion).getGid() + "";
                                if (goods_id != null && !goods_id.equals("")) {
                                    Intent intent = new Intent(BaseApp.getContext(), ShangPin_XiangQing.class);
                                    intent.putExtra("gid", goods_id);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // A page-one response that cannot be parsed leaves the controls unclickable
                    // the same way as an empty result, with the list still visible.
                    poputab_onClick1.setClickable(false);
                    poputab_onClick2.setClickable(false);
                    shaixuan.setClickable(false);
                    buju_qiehuan.setClickable(false);
                    ToastUtils.show(BaseApp.getContext(), "没有想要的数据哦！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only code 11 switches to the retry layout; other codes change nothing here, so
                // any running timeout still fires.
                if (code == 11) {
                    hideLoading();
                    shangpin_yulan_recy.setVisibility(View.GONE);
                    linearlayout.setVisibility(View.VISIBLE);
                    poputab_onClick1.setClickable(false);
                    poputab_onClick2.setClickable(false);
                    shaixuan.setClickable(false);
                    buju_qiehuan.setClickable(false);
                    ToastUtils.show(getApplicationContext(), "网络异常，请重新加载！");
                    // The retry button is rebound on each such failure; a tap reloads page one
                    // directly without showing the dialog.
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
     * Binds the views, routes their clicks to this activity, inflates the sort menu once and sets
     * up the two-column grid, pull-to-refresh and the back-to-top FAB.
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
        // Built here, before any popup is shown, so popudata and popucolor can reach its five
        // entries.
        popupWindowContentView = getPopupWindowContentView();
        shangpin_yulan_recy = (RecyclerView) findViewById(R.id.shangpin_recy);
        shuaxin = (SwipeRefreshLayout) findViewById(R.id.shuaxin);
        manager = new GridLayoutManager(BaseApp.getContext(), 2);
        shangpin_yulan_recy.setLayoutManager(manager);
        //设置下拉刷新
        shuaxin.setColorSchemeResources(R.color.colorAccent);//转圈颜色
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1200 ms before reloading; the spinner is stopped right after the request
                // is sent, not when its answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recydata();
                        shuaxin.setRefreshing(false);
                    }
                }, 1200);
            }
        });
        //fab
        fab.hide(false);
        // The direction listener hides the FAB in onScrollDown and shows it in onScrollUp, while
        // the scroll listener also sets it by position; both act on scrolls.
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
                // GridLayoutManager extends LinearLayoutManager, so this branch runs in both
                // layouts.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    /**当前layoutManager为LinearLayoutManager时
                     * 获取第一个可见的itemPosition*/
                    int lastItem = linearManager.findFirstVisibleItemPosition();
                    // Shown when the first visible position is past 5, e.g. shown at 6, hidden at
                    // 5 or less.
                    if (lastItem > 5) {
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
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls whichever manager matches the current layout back to the top.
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
    protected void onDestroy() {
        // Wrapped so super.onDestroy still runs if a step throws.
        try {
            hideLoading();
            // Drops a pending timeout message so the handler does not touch the views after
            // destruction.
            handler.removeMessages(1);
            // Clears Glide's memory and disk caches and the external image cache folder on every
            // destruction of this screen.
            clearImageAllCache(this);
            shangpin_yulan_recy.setAdapter(null);
            shangpin_yulan_recy=null;
            popupWindow=null;
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_back) {
            finish();
        } else if (v.getId() == R.id.edit) {
            // Opens the search screen and closes this one.
            Intent intent = new Intent(BaseApp.getContext(), SouSuo.class);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.lineLaySearch) {
            // The navigation popup is 30 px wider than the search bar it drops down from.
            int width_search = lineLaySearch.getWidth();
            showPopUsousuo(lineLaySearch, width_search + 30);
        } else if (v.getId() == R.id.popu_onClick1) {
            // These five labels must match the strings tested in the sort menu handler, which
            // picks the sort by the clicked entry's text.
            List<String> data = new ArrayList<>();
            data.add("综合排序");
            data.add("销量从高到低");
            data.add("价格从低到高");
            data.add("价格从高到低");
            data.add("点击从高到低");
            popudata(data);
            int width = poputab_onClick1.getWidth();
            showPopUp(poputab_onClick1, width);
        } else if (v.getId() == R.id.popu_onClick2) {
            ToastUtils.show(BaseApp.getContext(), "暂未开通哦！");
        } else if (v.getId() == R.id.ShaiXuan) {
            ToastUtils.show(BaseApp.getContext(), "暂未开通哦！");
        } else if (v.getId() == R.id.BuJu_QieHuan) {
            // Each switch builds a new adapter over the same yl_data, with mode 1 for the
            // single-column and 2 for the two-column grid, and flips flg afterwards.
            if (flg) {
                gridLayoutManager = new GridLayoutManager(BaseApp.getContext(), 1);
                shangpin_yulan_recy.setLayoutManager(gridLayoutManager);
                home_yulan_adapter = new Home_Yulan_Adapter();
                home_yulan_adapter.setDatas(yl_data, 1);
                shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                home_yulan_adapter.setOnItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        String goods_id = yl_data.get(postion).getGid();
                        Intent intent = new Intent(BaseApp.getContext(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    }
                });
                home_yulan_adapter.notifyDataSetChanged();
                flg = false;
            } else {
                // Returns to the two-column manager kept from initView.
                shangpin_yulan_recy.setLayoutManager(manager);
                home_yulan_adapter = new Home_Yulan_Adapter();
                home_yulan_adapter.setDatas(yl_data, 2);
                shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                home_yulan_adapter.setOnItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        String goods_id = yl_data.get(postion).getGid();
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
     * Inflates a fresh navigation menu each time and shows it below the search bar; focusable and
     * outside-touchable with a background drawable lets a tap outside dismiss it.
     */
    private void showPopUsousuo(View v, int width) {
        View popupWindowContentsousuoView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentsousuoView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置位置
        int[] location = new int[2];
        //获取在整个屏幕内的位置
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Each icon starts another screen and finishes this activity: Tomain with id "home" or
     * "users", SouSuo, or home_basewebview given a cart URL; the popup is dismissed after any tap.
     */
    private View getPopupWindowContentsousuoView() {
        final int layoutId = R.layout.popup_content_layout3;
        //加载弹出菜单的布局文件
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分别对各模块对应处理
                if (v.getId() == R.id.home) {
                    Intent intent1 = new Intent(BaseApp.getContext(), Tomain.class);
                    intent1.putExtra("id", "home");
                    startActivity(intent1);
                    finish();
                } else if (v.getId() == R.id.sousuo) {
                    Intent intent2 = new Intent(BaseApp.getContext(), SouSuo.class);
                    startActivity(intent2);
                    finish();
                } else if (v.getId() == R.id.car) {
                    Intent intent5 = new Intent(BaseApp.getContext(), home_basewebview.class);
                    intent5.putExtra("url", "http://www.shop.example/exchangeCart");
                    startActivity(intent5);
                    finish();
                } else if (v.getId() == R.id.me) {
                    Intent intent7 = new Intent(BaseApp.getContext(), Tomain.class);
                    intent7.putExtra("id", "users");
                    startActivity(intent7);
                    finish();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        //设置各模块的点击事件
        shouye = (ImageView) contentView.findViewById(R.id.home);
        shouye.setOnClickListener(menuItemOnClickListener);
        sousuo = (ImageView) contentView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(menuItemOnClickListener);
        car = (ImageView) contentView.findViewById(R.id.car);
        car.setOnClickListener(menuItemOnClickListener);
        me = (ImageView) contentView.findViewById(R.id.me);
        me.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    /**
     * Wraps the sort menu built in initView in a new PopupWindow at the tab's width and shows it
     * below the tab.
     */
    private void showPopUp(View v, int width) {
        popupWindow = new PopupWindow(popupWindowContentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);//最后个值是高度
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置位置
        int[] location = new int[2];
        //获取在整个屏幕内的位置
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
    }

    private View getPopupWindowContentView() {
        final int layoutId = R.layout.popup_content_layout;
        //加载弹出菜单的布局文件
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        //为弹出菜单定制事件处理方法
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any choice resets the second tab's text and colour.
                poputab_text2.setTextColor(Color.parseColor("#646464"));
                poputab_text2.setText("全部");
                page = 1;
                // The branch is picked by the clicked entry's text, so the labels set by popudata
                // decide which sort runs; an unmatched text sends no request but still updates the
                // tab.
                String position = (String) ((TextView) v).getText();
                if (position.equals("综合排序")) {
                    // Default order clears the stored sort pair before reloading, so later pages
                    // are fetched unsorted.
                    shaixuan_key = "";
                    shaixuan_valu = "";
                    recydata();
                } else if (position.equals("销量从高到低")) {
                    // Each other option stores its pair before the request, e.g.
                    // "sort"="price_asc", so load-more pages keep the same order.
                    shaixuan_key = "sort";
                    shaixuan_valu = "volume_desc";
                    popu_XiaoLiang("sort", "volume_desc");
                } else if (position.equals("价格从低到高")) {
                    shaixuan_key = "sort";
                    shaixuan_valu = "price_asc";
                    popu_XiaoLiang("sort", "price_asc");
                } else if (position.equals("价格从高到低")) {
                    shaixuan_key = "sort";
                    shaixuan_valu = "price_desc";
                    popu_XiaoLiang("sort", "price_desc");
                } else if (position.equals("点击从高到低")) {
                    shaixuan_key = "sort";
                    shaixuan_valu = "click_desc";
                    popu_XiaoLiang("sort", "click_desc");
                }
                // Copies the chosen label onto the tab, then greys all five entries before
                // highlighting the chosen one; the reverse order would let popucolor overwrite the
                // highlight.
                poputab_text1.setText(((TextView) v).getText());
                poputab_text1.setTextColor(Color.parseColor("#F3304B"));
                popucolor();
                ((TextView) v).setTextColor(Color.parseColor("#F3304B"));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        //设置右边每个item点击事件
        popu1_text1 = (TextView) contentView.findViewById(R.id.home);
        popu1_text1.setOnClickListener(menuItemOnClickListener);
        popu1_text2 = (TextView) contentView.findViewById(R.id.sousuo);
        popu1_text2.setOnClickListener(menuItemOnClickListener);
        popu1_text3 = (TextView) contentView.findViewById(R.id.car);
        popu1_text3.setOnClickListener(menuItemOnClickListener);
        popu1_text4 = (TextView) contentView.findViewById(R.id.me);
        popu1_text4.setOnClickListener(menuItemOnClickListener);
        popu1_text5 = (TextView) contentView.findViewById(R.id.textView5);
        popu1_text5.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    /**
     * Reloads page one with the given sort pair, the category pair and p=1, then replaces yl_data
     * and refreshes the existing adapter; unlike recydata it builds no adapter and changes no
     * visibility or control state, and a failure leaves the current list.
     */
    private void popu_XiaoLiang(String sort, String desc) {
        page = 1;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        hashMap.put("p", page + "");
        hashMap.put(sort, desc);
        new BaseHttpUtil().doPost_login(url, hashMap, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object success) {
                try {
                    String s = success.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    JSONObject jsonObject2_3 = jsonObject2.getJSONObject("goods");
                    JSONArray jsonArray = jsonObject2_3.getJSONArray("data");
                    // 排序后重新加载第一页，清除旧数据
                    yl_data.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                        shouye_yula shouye_yula = new shouye_yula();
                        JSONObject object = jsonArray.getJSONObject(i);
                        JSONObject info = object.getJSONObject("info");
                        if (info.length() > 0) {
                            shouye_yula.setAct_price("" + object.optString("activity_price"));
                            shouye_yula.setDou("" + object.optString("integral"));
                            shouye_yula.setGid("" + object.optString("goods_id"));
                            shouye_yula.setImg("" + info.optString("goods_img"));
                            shouye_yula.setName("" + object.optString("goods_name"));
                            shouye_yula.setPrice("" + object.optString("rebate_money"));
                            yl_data.add(shouye_yula);
                        }} catch (Exception e) {}
                    }
                    // Reuses the adapter from recydata or the layout toggle, refreshed in the mode
                    // matching the current layout.
                    if (!flg) {
                        home_yulan_adapter.setDatas(yl_data, 1);
                    } else {
                        home_yulan_adapter.setDatas(yl_data, 2);
                    }

                    shangpin_yulan_recy.setAdapter(home_yulan_adapter);
                    home_yulan_adapter.notifyDataSetChanged();
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Writes the first five strings of data onto the sort entries in order; a null list changes
     * nothing, and the list must hold at least five entries.
     */
    public void popudata(List data) {
        if (data != null) {
            String lable1 = (String) data.get(0);
            String lable2 = (String) data.get(1);
            String lable3 = (String) data.get(2);
            String lable4 = (String) data.get(3);
            String lable5;
            lable5 = (String) data.get(4);
            popu1_text1.setText(lable1);
            popu1_text2.setText(lable2);
            popu1_text3.setText(lable3);
            popu1_text4.setText(lable4);
            popu1_text5.setText(lable5);
        }
    }

    /**
     * Greys all five sort entries before the chosen one is highlighted.
     */
    public void popucolor() {
        popu1_text1.setTextColor(Color.parseColor("#646464"));
        popu1_text2.setTextColor(Color.parseColor("#646464"));
        popu1_text3.setTextColor(Color.parseColor("#646464"));
        popu1_text4.setTextColor(Color.parseColor("#646464"));
        popu1_text5.setTextColor(Color.parseColor("#646464"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the "back1" flag set in onCreate. Only the back key is reported as handled
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppPreferences.putString(getApplicationContext(), "back1", null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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
            toExit = new Timer();
            toExit.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            if (isDialog) {
                                // The TimerTask runs on the timer's own thread, so the view
                                // changes are passed to handler, which belongs to the main thread
                                // the activity was created on.
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }
                    }, 10000);
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        try {
            isDialog = false;
            if (toExit != null) {
                toExit.cancel();
                toExit = null;
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        unregisterReceiver(receiver1);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Runs on the main looper; message 1 is the loading timeout from showLoading.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideLoading();
                    // Sets isDialog back to true after hideLoading cleared it, so the retry's
                    // showLoading can time out again.
                    isDialog = true;
                    shangpin_yulan_recy.setVisibility(View.GONE);
                    linearlayout.setVisibility(View.VISIBLE);
                    poputab_onClick1.setClickable(false);
                    poputab_onClick2.setClickable(false);
                    shaixuan.setClickable(false);
                    buju_qiehuan.setClickable(false);
                    ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    // The retry sets the four controls clickable again, reopens the dialog with a
                    // new timeout and reloads page one.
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
            }
            super.handleMessage(msg);
        }
    };

    /*清理glide缓存*/
    public void clearImageDiskCache(final Context context) {
        try {
            // Glide requires clearDiskCache off the main thread, so from the main thread it runs
            // on a new thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so it is skipped when called from
            // any other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        // Also deletes Glide's default disk cache folder under the external cache directory, the
        // folder itself included.
        String ImageExternalCatchDir = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
        deleteFolderFile(ImageExternalCatchDir, true);
    }

    /**
     * Deletes depth first, removing a directory's children before the directory, which is deleted
     * only if it ends up empty; with deleteThisPath false the top path is emptied but kept. An
     * empty path does nothing, and an error is printed and stops the walk at that level.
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
