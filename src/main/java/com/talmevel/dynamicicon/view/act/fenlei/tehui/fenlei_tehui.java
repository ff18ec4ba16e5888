/*
 * Shows a promotions category screen as a two-column staggered list. Its data is one JSON response
 * with "tuijian", "maisong" and "tuan" arrays, either reparsed from the "huodong" preference or
 * fetched from /api/category/promote. onCreate sets up the views in initView and then calls
 * data(), which parses the response through data(String, int) and passes the three lists to the
 * adapter in into(). Further "tuijian" pages arrive only through the "huodong_shangla" broadcast,
 * which is registered between onResume and onPause; sahngla() appends them, and page and isfood
 * track the paging. showLoading and hideLoading share a dialog, a ten-second Timer and the
 * isDialog flag, and a popup grid switches to other category screens.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tehui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.feilei_hd_th;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.model.title_data;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.fenleiPopu_Adapter;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLei;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_quanqiu;
import com.talmevel.dynamicicon.view.act.fenlei.tehui.Adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.view.listener.StaggerRecyclerOnScrollListener;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements LoadingView through showLoading and hideLoading, and handles the back, category and
 * search header clicks itself in onClick.
 */
public class fenlei_tehui extends BassActivity implements LoadingView, View.OnClickListener {

    /**
     * Created once in into() and reused afterwards, including after a pull-to-refresh; later loads
     * only hand it the lists again through addList.
     */
    private DemoAdapter demoAdapter;
    protected RecyclerView hdRecy2;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    protected FloatingActionButton fab;
    protected SwipeRefreshLayout shuaxin;
    protected LinearLayout fanhui;
    protected TextView titleName;
    protected LinearLayout fenleiPopoOnc;
    protected LinearLayout sousuo;
    protected TextView yifu;
    /**
     * Header title taken from the "pos" extra; tiaozhuan forwards the chosen category name under
     * the same key.
     */
    private String pos;
    private title_data fen_data1;
    private ArrayList<String> img_list;
    protected RecyclerView yulan_re1;
    protected LinearLayout gyg_hei;
    private PopupWindow popupWindow;
    /**
     * The three lists below are the ones passed to the adapter. Refresh and a failed parse clear
     * them, and sahngla() appends new pages only to this one.
     */
    private ArrayList<fenlei_sp> fenlei_data = new ArrayList<>();
    private ArrayList<feilei_hd_th> tuan_data = new ArrayList<>();
    private ArrayList<feilei_hd_th> maisong_data = new ArrayList<>();
    private BroadcastReceiver receiver;
    /**
     * Becomes true once a load returns fewer than 10 "tuijian" items. While it is set, the
     * broadcast receiver and onLoadMore do nothing; only a refresh resets it.
     */
    private boolean isfood = false;
    /**
     * Number of the next page to request. The first page comes from data() without a page number,
     * so paging starts at 2.
     */
    private int page = 2;
    private Dialog mLoadingDialog;
    /**
     * Read by the timeout TimerTask on the Timer thread. false means the load has already ended,
     * so no timeout message is sent.
     */
    private boolean isDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_huodong);
        initView();
        data();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the dialog is dismissed and the pending timeout timer is
        // cancelled.
        hideLoading();
        super.onDestroy();
        try {
            hdRecy2.setAdapter(null);
            hdRecy2 = null;
        } catch (Exception e) {

        }

        isfood = false;
        page = 2;

    }

    private void data() {
        showLoading();
        // The "" + prefix turns a null read into the text "null". Both that and the default "1"
        // mean there is no cached response and the data must be fetched; any other value is taken
        // to be a cached JSON response.
        String huodong = "" + AppPreferences.getString(getApplicationContext(), "huodong", "1");
        if (huodong.equals("1") || huodong.equals("null")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("num", "12");
            map.put("img_num", "3");
            // Requests 12 items with img_num 3. The same parameters are sent for later pages, plus
            // "p".
            new BaseHttpUtil().doPost("/api/category/promote ", map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    String s = result.toString();
                    try {

                        // data(s, 1) handles its own parse errors, so this catch only covers
                        // failures outside its try block.
                        data(s, 1);

                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    // On a network failure only the dialog closes; the lists and the adapter are
                    // left as they were.
                    hideLoading();
                }
            });

        } else {
            try {
                // typ 0 marks the cached source, so the string is not written back to the
                // preference.
                data(huodong, 0);
            } catch (Exception e) {

            }
            LogUtil.e("1111111");
        }

    }

    private void data(String s, int typ) {
        // Closes the dialog and cancels the timeout before parsing, so it closes on both success
        // and failure.
        hideLoading();
        try {
            JSONObject jsonObject1 = new JSONObject(s);
            // getJSONArray throws when the key is absent, which sends the whole response to the
            // catch block below.
            JSONArray tuijian = jsonObject1.getJSONArray("tuijian");
            for (int i = 0; i < (tuijian == null ? 0 : tuijian.length()); i++) {
                JSONObject jsonObject = tuijian.getJSONObject(i);
                String goods_id = jsonObject.optString("goods_id");
                String goods_name = jsonObject.optString("goods_name");
                String goods_img = jsonObject.optString("goods_img");
                // Each item must carry a "_daili" object; if one item lacks it, the whole response
                // fails.
                JSONObject daili = jsonObject.getJSONObject("_daili");
                String price = daili.optString("price");
                String dailinum = daili.optString("dailinum");
                String anname = daili.optString("anname");
                ArrayList<String> strings = new ArrayList<>();
                // The image list holds the same goods_img three times.
                for (int j = 0; j < 3; j++) {
                    strings.add(goods_img);
                }

                fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, "", strings, dailinum, anname);

                fenlei_data.add(fenlei_sp);
            }
            JSONArray maisong = jsonObject1.getJSONArray("maisong");
            for (int i = 0; i < (maisong == null ? 0 : maisong.length()); i++) {
                JSONObject jsonObject = maisong.getJSONObject(i);
                String goods_id = jsonObject.optString("goods_id");
                String goods_name = jsonObject.optString("goods_name");
                String goods_img = jsonObject.optString("goods_img");
                JSONObject daili = jsonObject.getJSONObject("_daili");
                String price = daili.optString("price");
                ArrayList<String> strings = new ArrayList<>();
                for (int j = 0; j < 3; j++) {
                    strings.add(goods_img);
                }

                feilei_hd_th fenlei_sp = new feilei_hd_th(goods_name, goods_img, goods_id, price, "");

                maisong_data.add(fenlei_sp);
            }
            // Group items use "group_img" and "group_price" instead of goods_img and _daili.price,
            // and they also carry user_number.
            JSONArray tuan = jsonObject1.getJSONArray("tuan");
            for (int i = 0; i < (tuan == null ? 0 : tuan.length()); i++) {
                JSONObject jsonObject = tuan.getJSONObject(i);
                String goods_id = jsonObject.optString("goods_id");
                String goods_name = jsonObject.optString("goods_name");
                String user_number = jsonObject.optString("user_number");
                String goods_img = jsonObject.optString("group_img");
                String group_price = jsonObject.optString("group_price");
                if (!goods_img.startsWith("http")) {
                    if (!goods_img.startsWith("/")) {
                        goods_img = "http://www.shop.example/" + goods_img;
                    } else {
                        goods_img = "http://www.shop.example" + goods_img;
                    }
                }


                ArrayList<String> strings = new ArrayList<>();
                for (int j = 0; j < 3; j++) {
                    strings.add(goods_img);
                }

                feilei_hd_th fenlei_sp = new feilei_hd_th(goods_name, goods_img, goods_id, group_price, user_number);

                tuan_data.add(fenlei_sp);
            }


            if (typ == 1) {
                // Only a network response (typ 1) is written to the cache. It is written after all
                // three arrays parsed, so a response missing "tuijian", "maisong" or "tuan" throws
                // first and is never cached. Items parsed before the throw are cleared again.
                AppPreferences.putString(getApplicationContext(), "huodong", s);
            }

            // Only reached after all three arrays parsed without error, so the adapter never
            // receives a partly parsed response.
            into();


            int size = fenlei_data != null ? fenlei_data.size() : 0;

            // True only when size > 0; an empty "tuijian" array leaves the load state untouched.
            // Example: 12 items set state 1 and keep paging open; 7 items set isfood and state 3.
            if (size >= 0 && size != 0) {
                if (size < 10) {
                    isfood = true;
                    demoAdapter.setLoadState(3);
                } else {
                    demoAdapter.setLoadState(1);
                }

            }
        } catch (Exception e) {
            // All three lists are cleared because items added before the exception would otherwise
            // stay on screen.
            fenlei_data.clear();
            maisong_data.clear();
            tuan_data.clear();
            if (demoAdapter != null) {
                demoAdapter.notifyDataSetChanged();
            }
            ToastUtils.show(getApplicationContext(), "请重试！");
        }


    }

    private void into() {
        // Reusing the adapter keeps the click listener and load state on one object across
        // refreshes.
        if (demoAdapter == null) {
            demoAdapter = new DemoAdapter(fenlei_tehui.this);

        }
        demoAdapter.addList(fenlei_data, maisong_data, tuan_data);
        // Set on every call because a refresh detaches the adapter with setAdapter(null) before
        // reloading.
        hdRecy2.setAdapter(demoAdapter);
        demoAdapter.notifyDataSetChanged();

        hideLoading();

        // Each call replaces the previous listener. Adapter position p maps to fenlei_data index p
        // - 1, and position 0 is ignored. An index outside the list falls into the catch and shows
        // a toast instead of opening the detail screen.
        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                if (position != 0) {
                    try {
                        String goods_id = fenlei_data.get(position - 1).getGid();
                        Intent intent = new Intent(getApplicationContext(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(getApplicationContext(), "请稍候！");
                    }
                }

            }
        });

    }

    private void initView() {
        hdRecy2 = (RecyclerView) findViewById(R.id.hd_recy2);
        // Two vertical columns. The fab's scroll-to-top uses this same manager instance.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        hdRecy2.setLayoutManager(staggeredGridLayoutManager);
        hdRecy2.setFocusableInTouchMode(false);
        hdRecy2.requestFocus();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        shuaxin = (SwipeRefreshLayout) findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.colorAccent);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh replaces the cached response with null, resets the paging state and
                // the three lists, rebuilds the list wiring through initView, and then reloads
                // with data().
                AppPreferences.putString(getApplicationContext(), "huodong", null);
                isfood = false;
                page = 2;
                fenlei_data.clear();
                maisong_data.clear();
                tuan_data.clear();
                try {


                    hdRecy2.setAdapter(null);
                    // Removing the scroll listeners first stops them from stacking, because
                    // initView looks the same views up again by id and adds its listeners once
                    // more.
                    hdRecy2.clearOnScrollListeners();
                    hdRecy2 = null;
                    initView();


                } catch (Exception e) {

                }


                data();
                // The spinner stops after a fixed 1200 ms whether or not the reload has finished.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1200);


            }
        });


        // Only changes the adapter footer state; this listener sends no request. Pages are fetched
        // only from the broadcast receiver.
        hdRecy2.addOnScrollListener(new StaggerRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }

            }
        });


        // The button starts hidden and is shown by scrolling up.
        fab.hide(false);

        fab.attachToRecyclerView(hdRecy2, new ScrollDirectionListener() {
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
                RecyclerView.LayoutManager layoutManager = hdRecy2.getLayoutManager();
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
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to item 0 with no offset, then hides the button again.
                staggeredGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });

        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);

        titleName = (TextView) findViewById(R.id.title_name);

        fenleiPopoOnc = (LinearLayout) findViewById(R.id.fenlei_popo_onc);
        fenleiPopoOnc.setOnClickListener(this);
        sousuo = (LinearLayout) findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);


        yifu = (TextView) findViewById(R.id.yifu);
        try {
            // When the intent has no extras, getExtras() returns null and the catch swallows the
            // error. img_list and fen_data1 then keep their earlier values, which are null on
            // first creation.
            img_list = getIntent().getStringArrayListExtra("img_list");
            // A missing "pos" extra shows as the text "null" because of the "" + prefix.
            pos = "" + getIntent().getStringExtra("pos");
            titleName.setText(pos);
            fen_data1 = (title_data) getIntent().getExtras().get("fen_data");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter1 = new IntentFilter();

        intentFilter1.addAction("huodong_shangla");


        // A new receiver is created on each resume and unregistered in onPause. The two calls must
        // stay paired, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Requests stop once isfood is set. Example: a page of 8 items sets it, and later
                // broadcasts are ignored until a refresh.
                if (!isfood) {
                    sahngla();
                    page++;
                }
            }
        };
        registerReceiver(receiver, intentFilter1);
    }


    /**
     * Parses only the "tuijian" array of each page; any "maisong" or "tuan" data in later pages is
     * ignored.
     */
    private void sahngla() {


        HashMap<String, String> map = new HashMap<>();
        map.put("num", "12");
        // page starts at 2 because data() already loaded the first page. The receiver increments
        // it as soon as the request is sent, so an empty request still advances it; a failure steps it back.
        map.put("p", page + "");
        LogUtil.e(page + "" + "活动特惠");
        map.put("img_num", "3");
        new BaseHttpUtil().doPost("/api/category/promote ", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                ArrayList<fenlei_sp> fenlei_sps = new ArrayList<>();
                String s = result.toString();
                try {

                    LogUtil.e("活动特惠" + s);
                    JSONObject jsonObject1 = new JSONObject(s);
                    JSONArray tuijian = jsonObject1.getJSONArray("tuijian");
                    for (int i = 0; i < (tuijian == null ? 0 : tuijian.length()); i++) {
                        JSONObject jsonObject = tuijian.getJSONObject(i);
                        String goods_id = jsonObject.optString("goods_id");
                        String goods_name = jsonObject.optString("goods_name");
                        String goods_img = jsonObject.optString("goods_img");
                        JSONObject daili = jsonObject.getJSONObject("_daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> strings = new ArrayList<>();
                        for (int j = 0; j < 3; j++) {
                            strings.add(goods_img);
                        }

                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, "", strings, dailinum, anname);

                        fenlei_sps.add(fenlei_sp);

                    }
                    // An empty page ends paging and shows the "no more data" toast without
                    // touching the lists.
                    if (fenlei_sps.size() == 0) {
                        isfood = true;
                        demoAdapter.setLoadState(3);
                        ToastUtils.show(getApplicationContext(), "没有更多数据哦！");
                    } else {
                        isfood = false;
                        fenlei_data.addAll(fenlei_sps);
                        demoAdapter.addList(fenlei_data, maisong_data, tuan_data);
                        // Like the first load, a page shorter than 10 items ends paging. A full
                        // page sets state 2 rather than the 1 used after the first load.
                        if (fenlei_sps.size() < 10) {
                            isfood = true;
                            demoAdapter.setLoadState(3);
                        } else {
                            demoAdapter.setLoadState(2);
                        }
                        // Worked numbers: with 12 items already shown and 12 new ones, the start
                        // is 24 - 12 + 2 = 14 and the count passed is 12, only the new part.
                        demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei_sps.size() + 2, fenlei_sps.size());
                    }
                } catch (Exception e) {
                    LogUtil.e("活动特惠" + e.getMessage().toString());
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                // Undoes the receiver's increment so the next broadcast asks for the same page
                // again. Example: a request for p=2 advanced page to 3, and the failure sets it
                // back to 2.
                page--;
                demoAdapter.setLoadState(2);
                // Rebinds the last adapter item so the new load state shows there.
                demoAdapter.notifyItemChanged(demoAdapter.getItemCount() - 1);
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }


    private Timer timer;
    private TimerTask task;
    /**
     * Created during activity construction on the main thread, so the timeout message is handled
     * there and may touch the dialog. what == 1 is the only message it acts on.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        hideLoading();
                        isDialog = true;
                        ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                    } catch (Exception e) {

                    }

                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    public void showLoading() {
        try {
            // A dialog is created only when none is showing, so repeated calls do not stack
            // dialogs, but every call still starts a new 10-second timer.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                mLoadingDialog.show();
            }


            isDialog = true;
            timer = new Timer();
            // TimerTask runs on the Timer's own thread, so it posts a message to handler instead
            // of touching the UI itself.
            task = new TimerTask() {
                @Override
                public void run() {

                    if (isDialog) {

                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }


                }
            };
            // Fires once after 10000 ms unless hideLoading cancels it first.
            timer.schedule(task, 10000);//10秒后

        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoading() {

        try {
            // Cleared before the timer is cancelled, so a timer that is already firing posts
            // nothing. showLoading sets isDialog back to true before each new timer.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Set to null so the next showLoading builds a new dialog instead of skipping
                // creation.
                mLoadingDialog = null;
            }

        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "失败了");
        }

        try {
            // The timer and the task are both cancelled and cleared, so a later showLoading starts
            // from a clean state.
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fanhui) {

            finish();

        } else if (v.getId() == R.id.fenlei_popo_onc) {
            // The popup is anchored to the yifu text view rather than to the clicked header.
            showPopUsousuo(yifu);
        } else if (v.getId() == R.id.sousuo) {
            try {
                Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                startActivity(intent);
                // Finishes this screen after starting search, so going back from search does not
                // return here.
                finish();
            } catch (Exception e) {

            }
        }
    }

    private void showPopUsousuo(View v) {

        View popupWindow_view = getPopupWindowContentsousuoView();
        // Full-screen and focusable; setOutsideTouchable lets touches outside close it, and the
        // "out" view closes it too.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);


        // From Android N onward the popup is placed explicitly at the anchor's bottom edge in
        // screen coordinates. Example: an anchor at y = 200 that is 48 px tall places the popup
        // top at y = 248.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] a = new int[2];
            v.getLocationOnScreen(a);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, a[1] + v.getHeight());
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
     * 创建PopupWindow的内容视图
     */
    private View getPopupWindowContentsousuoView() {
        View contentView = LayoutInflater.from(fenlei_tehui.this).inflate(R.layout.popu_fenlei, null);
        // Tapping the "out" container dismisses the popup.
        LinearLayout out = (LinearLayout) contentView.findViewById(R.id.out);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        gyg_hei = (LinearLayout) contentView.findViewById(R.id.gyg_hei);
        yulan_re1 = (RecyclerView) contentView.findViewById(R.id.yulan_re1);
        // Four columns, so the ten categories fill three rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4);

        yulan_re1.setLayoutManager(gridLayoutManager);
        // name and img are parallel arrays indexed by the same i, so they must keep the same
        // length, ten entries here.
        final String[] name = {"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "户外运动", "创意工艺"};
        int[] img = {R.mipmap.fenlei_huodong, R.mipmap.fenlei_quanqiu, R.mipmap.fenlei_yi, R.mipmap.fenlei_yong, R.mipmap.fenlei_yi, R.mipmap.fenlei_shi, R.mipmap.fenlei_zhu, R.mipmap.fenlei_yong, R.mipmap.fenlei_yundong, R.mipmap.fenlei_gongyi};
        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
        for (int i = 0; i < (name == null ? 0 : name.length); i++) {
            home_recy_info shop = new home_recy_info();
            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }
        fenleiPopu_Adapter fenleiPopu_adapter = new fenleiPopu_Adapter(home_recy_infos);
        yulan_re1.setAdapter(fenleiPopu_adapter);
        fenleiPopu_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    // The category name, not the index, decides the target screen; the toast that
                    // follows shows the index.
                    tiaozhuan(name[postion]);
                    ToastUtils.show(getApplicationContext(), postion + "");
                } catch (Exception e) {

                }
            }
        });

        return contentView;
    }

    /**
     * Chooses the target screen by category name. "活动特惠" opens this same screen again; "全球精品",
     * "美妆日化" and "母婴用品" open fenlei_quanqiu; every other name opens newFenLei.
     */
    private void tiaozhuan(String postion) {
        try {
            Intent intent;
            if (postion.equals("活动特惠")) {
                intent = new Intent(getApplicationContext(), fenlei_tehui.class);
            } else if (postion.equals("全球精品") || postion.equals("美妆日化") || postion.equals("母婴用品")) {
                intent = new Intent(getApplicationContext(), fenlei_quanqiu.class);
            } else {
                intent = new Intent(getApplicationContext(), newFenLei.class);
            }

            // fen_data and img_list are passed on as this screen received them, and the chosen
            // name becomes the new "pos" title.
            Bundle bundleObject = new Bundle();
            bundleObject.putSerializable("fen_data", fen_data1);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", postion);
            intent.putStringArrayListExtra("img_list", img_list);


            startActivity(intent);
            // This screen finishes after starting the next one, so switching categories replaces
            // it instead of stacking it.
            finish();
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "请重试！");
        }


    }


}
