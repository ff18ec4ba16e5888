/*
 * Shows a two-column staggered list of promoted goods built from three JSON arrays, with
 * pull-to-refresh, broadcast-driven paging, a timed loading dialog and a category popup that opens
 * other screens. onCreateView looks up the views in initView and then loads data through data().
 * data() parses the response cached under the "huodong" preference when there is one, and
 * otherwise requests it from the server and caches the reply. Parsing fills fenlei_data,
 * maisong_data and tuan_data, and into() hands all three to the shared DemoAdapter. Later pages
 * arrive when a "huodong_shangla" broadcast calls sahngla, which appends to fenlei_data while page
 * and isfood track the paging position and the end of the list.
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
import android.support.v4.app.Fragment;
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
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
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
 * A simple {@link Fragment} subclass.
 * Use the factory method {@link fenlei_tehui_fragment#newInstance} to
 * create an instance of this fragment.
 * *******************分类************************
 */
public class fenlei_tehui_fragment extends Fragment implements LoadingView, View.OnClickListener {

    /**
     * Created once in into() and kept across view rebuilds, so later loads and pages reuse the
     * same adapter instance with the three lists.
     */
    private DemoAdapter demoAdapter;

    private View rootView;
    protected RecyclerView hdRecy2;
    protected FloatingActionButton fab;
    private static final String EXTRA_CONTENT = "content";
    protected SwipeRefreshLayout shuaxin;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    protected LinearLayout fanhui;
    protected TextView titleName;
    private ArrayList<fenlei_sp> fenlei_data = new ArrayList<>();//商品数据
    private ArrayList<feilei_hd_th> tuan_data = new ArrayList<>();//轮播图数据
    private ArrayList<feilei_hd_th> maisong_data = new ArrayList<>();//购物顾问 卖家数据
    /**
     * Set true once a page yields fewer than 10 goods or none; while true, the broadcast receiver
     * and onLoadMore skip further paging. Reset by refresh and onDestroyView.
     */
    private boolean isfood = false;//判断是否到尽头
    /**
     * Next page to request; starts at 2 because the first load covers page one. The receiver
     * increments it after each sahngla call, and sahngla's onFailure rolls it back.
     */
    private int page = 2;//判断是第二页
    /**
     * img_list, pos and fen_data1 are read from the host activity's intent in initView and passed
     * on unchanged to the next screen by tiaozhuan.
     */
    private ArrayList<String> img_list;//传回来标题数组
    private String pos;//标题名称
    private title_data fen_data1;
    /***********popuwindow**************/
    protected LinearLayout fenleiPopoOnc;
    private PopupWindow popupWindow;
    protected LinearLayout sousuo, gyg_hei;
    protected RecyclerView yulan_re1;
    protected TextView yifu;
    /*****************dialog****************/
    private Dialog mLoadingDialog;
    /**
     * showLoading schedules a 10-second task; if hideLoading has not cancelled it first, the task
     * posts message 1 to handler, which closes the dialog and shows a timeout toast.
     */
    private Timer timer = null;//用于10秒 超时
    private TimerTask task;//对应上面
    /**
     * Gates the timeout message: hideLoading sets it false and only the handler's timeout branch
     * sets it back to true.
     */
    private boolean isDialog = true;

    public fenlei_tehui_fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_huodong_sy, container, false);
        // initView must run first, because data() and into() use hdRecy2 and the other views it
        // looks up.
        initView();
        data();
        return rootView;
    }

    /**
     * 创建实例，content 未使用
     *
     * @return 新的 fragment
     */
    public static fenlei_tehui_fragment newInstance(String content) {
        // The arguments bundle stays empty and nothing in this class reads it back.
        Bundle arguments = new Bundle();
        fenlei_tehui_fragment demoFragment = new fenlei_tehui_fragment();
        demoFragment.setArguments(arguments);
        return demoFragment;
    }

    private void data() {
        // Prefixing with "" turns a value that reads back as null into the string "null", so both
        // that and the default "1" lead to the network branch.
        String data = "" + AppPreferences.getString(getActivity(), "huodong", "1");
        if (data.equals("1") || data.equals("null")) {
            HashMap<String, String> data1 = new HashMap<String, String>();
            data1.put("num", "12");
            data1.put("img_num", "3");
            // A network reply is parsed with typ 1, which makes data(String, int) write it back to
            // the "huodong" preference; cached text is parsed with typ 0 and is not rewritten.
            new BaseHttpUtil().doPost("/api/category/promote ", data1, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    String data6 = result.toString();
                    try {
                        data(data6, 1);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int e_type, String msg) {
                    // A failed request only closes the loading dialog; the lists and adapter keep
                    // their previous contents.
                    hideLoading();
                }
            });
        } else {
            try {
                data(data, 0);
            } catch (Exception e) {

            }
            LogUtil.e("1111111");
        }
    }

    /**
     * 处理获取的数据
     */
    private void data(String data6, int typ) {
        // Closes the loading dialog before parsing, so it is dismissed even if the JSON below
        // fails.
        hideLoading();
        try {
            JSONObject jsonObject1 = new JSONObject(data6);
            // All three lists are cleared before refilling, so each call replaces their contents;
            // later pages are appended only by sahngla.
            fenlei_data.clear();
            maisong_data.clear();
            tuan_data.clear();
            // getJSONArray throws when a key is missing, so the null checks below never see null.
            // A missing or malformed array jumps to the catch, which leaves the later lists empty
            // and skips into() and the cache write.
            JSONArray tuijian = jsonObject1.getJSONArray("tuijian");
            int tuijiannum = 0;
            tuijiannum = tuijian != null ? tuijian.length() : 0;
            for (int i = 0; i < tuijiannum; i++) {
                JSONObject jsonObject = tuijian.getJSONObject(i);
                String goods_id = jsonObject.optString("goods_id");
                String goods_name = jsonObject.optString("goods_name");
                String goods_img = jsonObject.optString("goods_img");
                // Each tuijian entry needs a _daili object; getJSONObject throws without it, which
                // abandons the whole parse.
                JSONObject _daili = jsonObject.getJSONObject("_daili");
                String price = _daili.optString("price");
                String dailinum = _daili.optString("dailinum");
                String anname = _daili.optString("anname");
                ArrayList<String> img_list = new ArrayList<String>();
                // The single goods_img is repeated three times to fill the image list that
                // fenlei_sp takes.
                for (int j = 0; j < 3; j++) {
                    img_list.add(goods_img);
                }
                fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price,
                        "", img_list, dailinum, anname);
                fenlei_data.add(fenlei_sp);
            }
            JSONArray maisong = jsonObject1.getJSONArray("maisong");
            int maisongnum = 0;
            maisongnum = maisong != null ? maisong.length() : 0;
            for (int i = 0; i < maisongnum; i++) {
                JSONObject jsonObject = maisong.getJSONObject(i);
                String goods_id = jsonObject.optString("goods_id");
                String goods_name = jsonObject.optString("goods_name");
                String goods_img = jsonObject.optString("goods_img");
                JSONObject _daili = jsonObject.getJSONObject("_daili");
                String price = _daili.optString("price");
                ArrayList<String> img_list = new ArrayList<String>();
                for (int j = 0; j < 3; j++) {
                    img_list.add(goods_img);
                }
                // maisong entries keep one image URL and an empty last field.
                feilei_hd_th fenlei_sp = new feilei_hd_th(goods_name, goods_img, goods_id, price, "");
                maisong_data.add(fenlei_sp);
            }
            JSONArray tuan = jsonObject1.getJSONArray("tuan");
            int tuannum = 0;
            tuannum = tuan != null ? tuan.length() : 0;
            for (int i = 0; i < tuannum; i++) {
                JSONObject jsonObject = tuan.getJSONObject(i);
                String goods_id = jsonObject.optString("goods_id");
                String goods_name = jsonObject.optString("goods_name");
                String user_number = jsonObject.optString("user_number");
                // tuan entries take their image from group_img and their price from group_price,
                // with user_number as the last field.
                String goods_img = jsonObject.optString("group_img");
                String group_price = jsonObject.optString("group_price");

                // Relative image paths get the site's base address. The two branches keep exactly
                // one slash between base and path, so "a.jpg" and "/a.jpg" both end up as base +
                // "/a.jpg".
                if (!goods_img.startsWith("http")) {
                    if (!goods_img.startsWith("/")) {
                        goods_img = "http://www.shop.example/" + goods_img;
                    } else {
                        goods_img = "http://www.shop.example" + goods_img;
                    }
                }
                ArrayList<String> img_list = new ArrayList<String>();
                for (int j = 0; j < 3; j++) {
                    img_list.add(goods_img);
                }
                feilei_hd_th fenlei_sp = new feilei_hd_th(goods_name, goods_img, goods_id, group_price, user_number);

                tuan_data.add(fenlei_sp);
            }
            // Only a network reply (typ 1) is cached, and only after all three arrays parsed
            // without throwing.
            if (typ == 1) {
                AppPreferences.putString(getActivity(), "huodong", data6);
            }
            into();
            int goodsnum = 0;
            goodsnum = fenlei_data != null ? fenlei_data.size() : 0;
            // The test reduces to goodsnum > 0, so an empty first page leaves the load state
            // unchanged. With 8 goods the list is marked finished (isfood true, state 3); with 12
            // it gets state 1 and paging can continue.
            if (goodsnum >= 0 && goodsnum != 0) {
                if (goodsnum < 10) {
                    isfood = true;
                    demoAdapter.setLoadState(3);
                } else {
                    demoAdapter.setLoadState(1);
                }
            }
        } catch (Exception e) {
        }
    }

    private void into() {
        // The adapter is built only once; later calls reload it through addList with the current
        // lists.
        if (demoAdapter == null) {
            demoAdapter = new DemoAdapter(getActivity());
        }
        demoAdapter.addList(fenlei_data, maisong_data, tuan_data);
        // Setting the adapter again attaches it to the current hdRecy2, which is a new instance
        // after a refresh or a view rebuild.
        hdRecy2.setAdapter(demoAdapter);
        demoAdapter.notifyDataSetChanged();
        hideLoading();
        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // Position 0 is not a goods item. Adapter position p maps to fenlei_data index p -
                // 1, so position 1 opens the first goods. An index outside fenlei_data throws and
                // shows the wait toast instead.
                if (!(position == 0)) {
                    try {
                        String goods_id = fenlei_data.get(position - 1).getGid();
                        Intent intent = new Intent(getActivity(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(getActivity(), "请稍候！");
                    }
                }
            }
        });
    }

    private void initView() {
        hdRecy2 = (RecyclerView) rootView.findViewById(R.id.hd_recy2);
        //实例化 布局管理器
        staggeredGridLayoutManager = new StaggeredGridLayoutManager
                (2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; the fab's click handler scrolls this same manager back to the top.
        hdRecy2.setLayoutManager(staggeredGridLayoutManager);
        hdRecy2.setFocusableInTouchMode(false);
        hdRecy2.requestFocus();
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        //shuaxin
        shuaxin = (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.colorAccent);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cached response makes data() below fetch from the network. isfood
                // and page are reset so paging starts again from page 2.
                AppPreferences.putString(getActivity(), "huodong", null);
                isfood = false;
                page = 2;
                try {
                    // The recycler is detached and looked up again by initView, which also
                    // registers all view listeners again and rereads the intent extras.
                    hdRecy2.setAdapter(null);
                    hdRecy2 = null;
                    initView();
                } catch (Exception e) {
                }
                data();
                // The spinner is stopped after a fixed 1200 ms, no matter when or whether the
                // request finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1200);
            }
        });
        //滚动到底加载监听
        hdRecy2.addOnScrollListener(new StaggerRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only updates the adapter's load state while more pages may exist; the request
                // itself is started by the "huodong_shangla" broadcast.
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }
            }
        });
        // Starts hidden; the scroll-direction listener shows it on upward scrolls and hides it on
        // downward ones.
        fab.hide(false);
        fab.attachToRecyclerView(hdRecy2, new ScrollDirectionListener() {// set a scroll direction listener
                    @Override
                    public void onScrollDown() {
                        fab.hide();//hide the button
                    }

                    @Override
                    public void onScrollUp() {
                        fab.show();// show the button
                    }
                },

                new RecyclerView.OnScrollListener() {//add standard onScrollListener to recyclerview to determine when to show/hide fab button

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        RecyclerView.LayoutManager layoutManager = hdRecy2.getLayoutManager();
                        // Position-based show/hide applies only to a LinearLayoutManager: with the
                        // first visible item past index 5 the button shows, otherwise it hides.
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            if (linearManager.findFirstVisibleItemPosition() > 5) {
                                fab.show();//show the button
                            } else {
                                fab.hide();//hide the button
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }


                }
        );
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offset 0 puts item 0 flush with the top edge.
                staggeredGridLayoutManager.scrollToPositionWithOffset(0, 0);//置顶；
                fab.hide();
            }
        });
        // 返回
        fanhui = (LinearLayout) rootView.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        //标题
        titleName = (TextView) rootView.findViewById(R.id.title_name);
        fenleiPopoOnc = (LinearLayout) rootView.findViewById(R.id.fenlei_popo_onc);
        fenleiPopoOnc.setOnClickListener(this);
        sousuo = (LinearLayout) rootView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        yifu = (TextView) rootView.findViewById(R.id.yifu);
        try {
            // These extras use the same keys tiaozhuan writes, so each category screen passes them
            // on to the next. pos becomes "null" when the extra is absent, and any exception here
            // leaves the fields unset.
            img_list = getActivity().getIntent().getStringArrayListExtra("img_list");
            pos = ("" + getActivity().getIntent().getStringExtra("pos"));
            titleName.setText(pos);
            fen_data1 = (title_data) getActivity().getIntent().getExtras().
                    get("fen_data");
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver receiver;

    //广播监听
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A new receiver for "huodong_shangla" is created and registered every time the fragment
        // becomes visible. The previous one is unregistered first, so only the latest is active.
        if (isVisibleToUser) {
            if (receiver != null) {
                try {
                    getActivity().unregisterReceiver(receiver);
                } catch (Exception e) {
                }
            }
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("huodong_shangla");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Guarded by isfood so no request goes out after the last page. sahngla reads
                    // page while building its parameters, before the increment, so page 2 is sent
                    // and then page becomes 3.
                    if (!isfood) {
                        sahngla();//上拉
                        page++;
                    }
                }
            };
            try {
                getActivity().registerReceiver(receiver, intentFilter1);
            } catch (Exception e) {
            }
        }
    }


    private void sahngla() {
        // Requests 12 goods for the current page. Only the tuijian array of the reply is read, and
        // maisong_data and tuan_data go to the adapter unchanged.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("num", "12");
        data.put("p", "" + page);
        LogUtil.e(page + "活动特惠");
        data.put("img_num", "3");
        new BaseHttpUtil().doPost("/api/category/promote ", data, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {

                ArrayList<fenlei_sp> fenlei_sps = new ArrayList<>();//本页商品数据
                String data6 = result.toString();
                try {
                    JSONObject jsonObject1 = new JSONObject(data6);
                    JSONArray tuijian = jsonObject1.getJSONArray("tuijian");
                    int tuijiannum = 0;
                    tuijiannum = tuijian != null ? tuijian.length() : 0;
                    for (int i = 0; i < tuijiannum; i++) {
                        JSONObject jsonObject = tuijian.getJSONObject(i);
                        String goods_id = jsonObject.optString("goods_id");
                        String goods_name = jsonObject.optString("goods_name");
                        String goods_img = jsonObject.optString("goods_img");
                        JSONObject _daili = jsonObject.getJSONObject("_daili");
                        String price = _daili.optString("price");
                        String dailinum = _daili.optString("dailinum");
                        String anname = _daili.optString("anname");
                        ArrayList<String> img_list = new ArrayList<String>();
                        for (int j = 0; j < 3; j++) {
                            img_list.add(goods_img);
                        }
                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price,
                                "", img_list, dailinum, anname);
                        fenlei_sps.add(fenlei_sp);
                    }
                    // An empty page marks the end and shows a no-more-data toast, leaving
                    // fenlei_data unchanged.
                    if (fenlei_sps.size() == 0) {
                        isfood = true;
                        demoAdapter.setLoadState(3);
                        ToastUtils.show(getActivity(), "没有更多数据哦！");
                    } else {
                        isfood = false;
                        // New goods are appended, and the adapter is given the whole list again.
                        // 10 is the threshold: 12 new goods keep paging open with state 2, while 7
                        // mark the end with state 3.
                        fenlei_data.addAll(fenlei_sps);
                        demoAdapter.addList(fenlei_data, maisong_data, tuan_data);
                        if (fenlei_sps.size() < 10) {
                            isfood = true;
                            demoAdapter.setLoadState(3);
                        } else {
                            demoAdapter.setLoadState(2);
                        }
                        // Worked example: with 12 items already shown and 12 new ones,
                        // fenlei_data.size() is 24, so the range starts at 24 - 12 + 2 = 14. The
                        // second argument is the count of new items.
                        demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei_sps.size() + 2, fenlei_sps.size());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int e_type, String msg) {
                // Undoes the receiver's increment so the failed page is requested again, for
                // example page 3 goes back to 2.
                page--;
                try {
                    demoAdapter.setLoadState(2);
                    // Redraws only the last adapter position after the state change.
                    demoAdapter.notifyItemChanged(demoAdapter.getItemCount() - 1);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null) {
                // getActivity() may already be null here. The catch covers that, and the reference
                // is cleared either way.
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        receiver = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Paging state is reset with the view, while demoAdapter and the three lists stay on
            // the fragment and are reused by into() when the view is rebuilt.
            hdRecy2.setAdapter(null);
            hdRecy2 = null;
        } catch (Exception e) {
        }
        isfood = false;
        page = 2;
    }

    @Override
    public void showLoading() {
        try {
            // A dialog is created only when none is open, but a new Timer and task are scheduled
            // on every call.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }
            //执行超时操作
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so it only sends a message; the dialog work
                    // happens in handler.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            timer.schedule(task, 10000);
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        try {
            // Clearing isDialog before cancelling stops a task that is already running from
            // posting the timeout message.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "失败了");
        }
        /*******************取消定时器********************************/
        try {
            // Both the Timer and its task are cancelled and dropped, so a later showLoading starts
            // a fresh pair.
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
        // Only the category header opens the popup, anchored on the yifu text view.
        if (v.getId() == R.id.fenlei_popo_onc) {
            showPopUsousuo(yifu);
        }
    }

    /**************
     * popuwindow
     ****************/
    private void showPopUsousuo(View v) {

        // A new content view and PopupWindow are built each time the popup opens. The popupWindow
        // field holds the latest one, so item clicks and the out view can dismiss it.
        View popupWindowContentView = getPopupWindowContentsousuoView();

        // (2)创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // (4)技术对用户的手势，焦点的一些处理

        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets back presses and touches outside the content
        // dismiss the window.
        popupWindow.setOutsideTouchable(true);


        // (5)显示出来
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before API 24, showAsDropDown places the window directly below the anchor.
            popupWindow.showAsDropDown(v);

        } else {
            // From API 24 the window is placed by hand just below the anchor: an anchor at screen
            // y 200 with height 48 puts the window top at y 248, at x 0.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
            popupWindow.update();
        }

        // 该方法是消失监听器，可以对你窗口消失进行监听，
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private View getPopupWindowContentsousuoView() {
        // 弹窗layout
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popu_fenlei, null);
        // Tapping the out container closes the popup.
        LinearLayout out = (LinearLayout) contentView.findViewById(R.id.out);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        //gyg_hei
        gyg_hei = (LinearLayout) contentView.findViewById(R.id.gyg_hei);
        yulan_re1 = (RecyclerView) contentView.findViewById(R.id.yulan_re1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        yulan_re1.setLayoutManager(gridLayoutManager);
        // name and img are parallel arrays of 10 entries. Index i pairs a category title with its
        // icon, and the title is what tiaozhuan matches on.
        final String[] name = {"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "户外运动", "创意工艺"};
        final int[] img = {R.mipmap.fenlei_huodong, R.mipmap.fenlei_quanqiu, R.mipmap.fenlei_yi, R.mipmap.fenlei_yong,
                R.mipmap.fenlei_yi, R.mipmap.fenlei_shi, R.mipmap.fenlei_zhu, R.mipmap.fenlei_yong,
                R.mipmap.fenlei_yundong, R.mipmap.fenlei_gongyi};
        ArrayList<home_recy_info> dalis = new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {
            home_recy_info dali = new home_recy_info();
            dali.setName(name[i]);
            dali.setImg(img[i]);
            dalis.add(dali);
        }
        fenleiPopu_Adapter fenleiPopu_adapter = new fenleiPopu_Adapter(dalis);
        yulan_re1.setAdapter(fenleiPopu_adapter);
        fenleiPopu_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The window is dismissed before navigating, and the title at the clicked
                    // index picks the target screen.
                    tiaozhuan(name[postion]);
                    ToastUtils.show(getActivity(), "" + postion);
                } catch (Exception e) {
                }
            }
        });
        return contentView;
    }

    private void tiaozhuan(String postion) {
        try {
            Intent intent;
            // Titles fall into three groups: 活动特惠 opens fenlei_tehui, 全球精品, 美妆日化 and 母婴用品 open
            // fenlei_quanqiu, and every other title opens newFenLei.
            if (postion.equals("活动特惠")) {
                intent = new Intent(getActivity(), fenlei_tehui.class);
            } else if (postion.equals("全球精品") || postion.equals("美妆日化") || postion.equals("母婴用品")) {
                intent = new Intent(getActivity(), fenlei_quanqiu.class);
            } else {
                intent = new Intent(getActivity(), newFenLei.class);
            }
            // Every target gets the same three extras this fragment read in initView, plus the
            // chosen title as pos.
            Bundle bundleObject = new Bundle();
            bundleObject.putSerializable("fen_data", fen_data1);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", postion);
            intent.putStringArrayListExtra("img_list", img_list);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "请重试！");
        }
    }

    /**
     * Created with the no-argument constructor, it runs handleMessage on the looper of the thread
     * that builds the fragment; message 1 is the timeout from showLoading.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        hideLoading();
                        // hideLoading cleared isDialog, so it is set back to true to let a later
                        // timer send its message again.
                        isDialog = true;
                        ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                    } catch (Exception e) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
