/*
 * Shows a goods grid for one fixed category id, fed by two server requests that start together: a
 * random request whose array becomes the adapter's header data, and a top request that returns the
 * first page of goods. The randomLoaded flag and the single pendingGoods slot hold back building
 * the adapter until the random request has finished. Later pages come through SL_more, tracked by
 * page and stopped by isfood, and a pull-to-refresh resets both and repeats the two requests. A
 * popup grid of category names opens other category screens. A loading dialog with an 18-second
 * timer turns a slow load into a retry prompt through handler1.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.model.fenlei_title_info;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.model.title_data;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.fenleiPopu_Adapter;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLei;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.act.fenlei.tehui.fenlei_tehui;
import com.talmevel.dynamicicon.view.listener.EndlessRecyclerOnScrollListener;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The LoadingView contract is met by showLoading and hideLoading below, and the fanhui,
 * fenleiPopoOnc and sousuo header views all route their taps to the single onClick.
 */
public class fenlei_quanqiu_fragment extends Fragment implements View.OnClickListener, LoadingView {
    private static final String EXTRA_CONTENT = "content";
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    protected LinearLayout fenleiPopoOnc;
    private RecyclerView newFenRecycler;
    private DemoAdapter demoAdapter;
    /**
     * Category id sent as cid by tantan, like and SL_more, and passed to the adapter in addList.
     */
    private String cid = "55123";
    private FloatingActionButton fab;
    Handler handler = new Handler();
    /**
     * Sent as p by SL_more. It is read before the adapter's shuaxin increments it, so the first
     * load-more, after creation or after a pull-to-refresh, sends p=2.
     */
    private int page = 2;
    private SwipeRefreshLayout shuaxin;
    /**
     * Header array from the random request; when a response can't be parsed it keeps its previous
     * value, which is null before the first success.
     */
    private JSONArray data;
    protected RecyclerView yulan_re1;
    protected LinearLayout gyg_hei;
    private PopupWindow popupWindow;
    protected TextView yifu;
    protected LinearLayout sousuo;
    protected LinearLayout fanhui;
    protected TextView titleName;
    private MyGridLayoutManager myGridLayoutManager;
    protected View rootView;
    /**
     * Every goods item loaded so far, in server order; item i is drawn at adapter position i + 10,
     * after the ten leading rows.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    private title_data fen_data1;
    private String pos;
    private ArrayList<String> img_list;
    private ArrayList<fenlei_title_info> fenlei_title_infos = new ArrayList<>();
    private String img = "";
    private Timer timer;
    private TimerTask task;
    private Dialog mLoadingDialog;
    /**
     * While true, the timeout task in showLoading may post its message; hideLoading clears it so a
     * late timer stays silent.
     */
    private boolean isDialog = true;
    /**
     * True once the last page has been reached; the adapter's shuaxin and onLoadMore both check
     * it, and pull-to-refresh clears it.
     */
    private boolean isfood = false;
    /**
     * Set false when tantan starts and true when its request ends, success or failure.
     */
    private boolean randomLoaded = false;
    /**
     * At most one goods step waiting for tantan; a second wait before tantan ends replaces the
     * first.
     */
    private Runnable pendingGoods;
    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that
     * constructed the fragment, which lets the timer thread in showLoading reach views through it.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout path from showLoading: close the dialog, show the reload image, and let
                // a tap rerun both requests.
                case 1: {
                    try {
                        hideLoading();
                        // Re-arms the flag so the timeout from a later showLoading can fire again.
                        isDialog = true;
                        ToastUtils.show(getActivity(), "请求超时，请重新加载！");
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.jiazai);
                        zanwu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tantan();
                                like();
                                zanwu.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
                break;
                default: {
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fenlei_quanqiu_fragment, container, false);
        // Views are bound before the requests start because their callbacks write to zanwu,
        // zanwuImg and newFenRecycler.
        initView(rootView);
        tantan();
        like();
        return rootView;
    }

    /**
     * Builds the fragment and stores content in its arguments under EXTRA_CONTENT.
     */
    public static fenlei_quanqiu_fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        fenlei_quanqiu_fragment fl = new fenlei_quanqiu_fragment();
        fl.setArguments(arguments);
        return fl;
    }

    /**
     * Fetches ten random entries for cid into data, then releases any goods step waiting in
     * pendingGoods.
     */
    private void tantan() {
        // Cleared first so a like that finishes during this request waits for the new data instead
        // of using the old one.
        randomLoaded = false;
        HashMap params = new HashMap();
        params.put("cid", cid);
        params.put("tag", "1");
        params.put("num", "10");
        params.put("key", "2");
        params.put("word", "1");
        new BaseHttpUtil().doPost1("/api/category/random", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    data = jsonObject.getJSONArray("data");
                } catch (Exception e) {

                }
                // Called even when parsing failed, so the goods never wait on a random response
                // that can't be read.
                onRandomLoaded();
            }

            @Override
            public void onFailure(int code, String msg) {
                onRandomLoaded();
            }
        });
    }

    /**
     * Marks the random data as ready and runs the waiting goods step, if any, exactly once.
     */
    private void onRandomLoaded() {
        randomLoaded = true;
        if (pendingGoods != null) {
            Runnable r = pendingGoods;
            // The slot is emptied before running, so the runnable is consumed even if it calls
            // back in here.
            pendingGoods = null;
            r.run();
        }
    }

    /**
     * Runs r at once when the random request has ended, or parks it in pendingGoods for
     * onRandomLoaded.
     */
    private void runWhenRandomLoaded(Runnable r) {
        if (randomLoaded) {
            r.run();
        } else {
            pendingGoods = r;
        }
    }

    /**
     * Loads the first page of up to 12 goods for cid into a fresh fenlei_data, then shows either
     * the grid or the empty-state image.
     */
    private void like() {
        // Replaced at request time, so a refresh starts the list from zero rather than appending
        // to the old page.
        fenlei_data = new ArrayList<>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cid", cid);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            String goods_id;
            String goods_name;
            String price;
            String market_price;
            String dailinum;
            String anname;

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        goods_id = jsonObject1.optString("goods_id");
                        goods_name = jsonObject1.optString("goods_name");
                        market_price = jsonObject1.optString("market_price");
                        // getJSONObject throws when daili is missing. The outer catch then drops
                        // the whole response and shows the empty-state image instead.
                        JSONObject daili = jsonObject1.getJSONObject("daili");
                        price = daili.optString("price");
                        dailinum = daili.optString("dailinum");
                        anname = daili.optString("anname");
                        ArrayList<String> strings = new ArrayList<>();
                        try {
                            JSONArray img_list = jsonObject1.getJSONArray("img_list");
                            // With three or more images all of them are kept; with fewer,
                            // goods_img is repeated three times, so two images give [goods_img,
                            // goods_img, goods_img]. A missing img_list throws into the inner
                            // catch and leaves the list empty.
                            if ((img_list != null ? img_list.length() : 0) >= 3) {
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String img = img_list.optString(j);
                                    strings.add(img);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = jsonObject1.optString("goods_img");
                                    strings.add(goods_img);
                                }
                            }

                        } catch (Exception e) {
                        }

                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                        fenlei_data.add(fenlei_sp);
                    }
                    // setdata reads data from tantan, so the adapter is built only once that
                    // request has finished.
                    runWhenRandomLoaded(new Runnable() {
                        public void run() {
                            // An empty page shows the empty-state image with no retry listener; a
                            // non-empty one builds the grid.
                            if ((fenlei_data != null ? fenlei_data.size() : 0) == 0) {
                                hideLoading();
                                zanwu.setVisibility(View.VISIBLE);
                                zanwuImg.setImageResource(R.mipmap.zanwu);
                            } else {
                                zanwu.setVisibility(View.GONE);
                                setdata();
                            }

                        }
                    });
                } catch (Exception e) {
                    // Any parse failure, including a missing daili, discards the whole page.
                    hideLoading();
                    zanwu.setVisibility(View.VISIBLE);
                    zanwuImg.setImageResource(R.mipmap.zanwu);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network or server failure shows the reload image, and a tap on it reruns both
                // requests and hides the image.
                hideLoading();
                zanwu.setVisibility(View.VISIBLE);
                zanwuImg.setImageResource(R.mipmap.jiazai);
                zanwu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tantan();
                        like();
                        zanwu.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Makes the ten leading rows and the last row span both grid columns, so goods fill the rest
     * two per row.
     */
    private void setSpanSizeLoke() {
        // 自定义 SpanSize内容
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 23 items, positions 0–9 and 22 return 2, and 10 through 21 return 1.
                return ((position + 1) != myGridLayoutManager.getItemCount()
                        && position >= 10) ? 1 : 2;
            }
        });
    }

    /**
     * Builds a new DemoAdapter from the loaded data, sets the load state from the first page's
     * size, and wires goods taps to the detail screen.
     */
    private void setdata() {
        hideLoading();
        // The lookup is set before the adapter is attached, so the first layout already uses it.
        setSpanSizeLoke();
        demoAdapter = new DemoAdapter(getActivity()) {
            @Override
            protected void shuaxin() {
                // SL_more reads page before this increment, and its failure paths decrement it
                // back so the same page is asked for again.
                if (!isfood) {
                    SL_more();
                    page++;
                }
            }
        };
        // Hands over the shared fenlei_data list, which SL_more later grows in place.
        demoAdapter.addList(img, cid, fenlei_data, data, fenlei_title_infos, "全球精品");
        newFenRecycler.setAdapter(demoAdapter);
        // 不足一页时不再加载更多
        if(fenlei_data.size()<12){
            isfood=true;
            demoAdapter.setLoadState(3);
        }else {
            demoAdapter.setLoadState(2);
        }
        // A full redraw is needed here because the adapter is new and all rows are built at once.
        demoAdapter.notifyDataSetChanged();
        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // 判断位置不能在第一版商品代理栏
                if ((position != myGridLayoutManager.getItemCount() - 1) && position > 9) {
                    try {
                        // Position 10 maps to fenlei_data index 0; an index that has no goods yet
                        // throws and shows a wait toast instead of opening the detail screen.
                        String goods_id = fenlei_data.get(position - 10).getGid();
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

    /**
     * Requests page `page` of up to 12 goods and appends them to fenlei_data, updating the
     * adapter's load state.
     */
    private void SL_more() {
        ArrayList<fenlei_sp> fenlei = new ArrayList<>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cid", cid);
        // The page number is captured here, before the caller's page++ runs.
        map.put("p", page + "");
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        LogUtil.e(cid + "  " + page + "   ");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            String goods_id;
            String goods_name;
            String price;
            String market_price;
            String dailinum;
            String anname;

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s + "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        goods_id = jsonObject1.optString("goods_id");
                        goods_name = jsonObject1.optString("goods_name");
                        market_price = jsonObject1.optString("market_price");
                        JSONObject daili = jsonObject1.getJSONObject("daili");
                        price = daili.optString("price");
                        dailinum = daili.optString("dailinum");
                        anname = daili.optString("anname");
                        ArrayList<String> strings = new ArrayList<>();
                        try {
                            JSONArray img_list = jsonObject1.getJSONArray("img_list");
                            if ((img_list != null ? img_list.length() : 0) >= 3) {
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String img = img_list.optString(j);
                                    strings.add(img);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = jsonObject1.optString("goods_img");
                                    strings.add(goods_img);
                                }
                            }

                        } catch (Exception e) {
                        }

                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                        fenlei.add(fenlei_sp);
                    }
                    // A non-empty page is appended, and one shorter than 12 ends paging. An empty
                    // page is dropped, and isfood ends paging.
                    if (fenlei.size() != 0) {
                        // Paging stays open for a page of exactly 12; the check below closes it
                        // for a shorter page.
                        isfood = false;
                        fenlei_data.addAll(fenlei);
                        // The adapter gets the whole list again, not just the new page.
                        demoAdapter.addList(img, cid, fenlei_data, data, fenlei_title_infos, "全球精品");
                        if(fenlei.size()<12){
                            isfood=true;
                            demoAdapter.setLoadState(3);
                        }else {
                            demoAdapter.setLoadState(2);
                        }
                        // For example, with 12 goods already loaded and 12 new ones, this inserts
                        // 12 rows starting at 24 - 12 + 10 = 22.
                        demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 10, fenlei.size());

                    }else {
                        isfood = true;
                        demoAdapter.setLoadState(3);
                    }

                } catch (Exception e) {
                    // For example, the request for p=3 was sent with page already moved to 4; this
                    // puts page back to 3 so the next load-more asks for p=3 again.
                    page--;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Same rollback as a parse failure, so the next load-more repeats this page.
                page--;
            }
        });

    }

    /**
     * Binds the header and list views, and sets up the two-column grid, pull-to-refresh, load-more
     * and the back-to-top button.
     */
    private void initView(View rootView) {
        newFenRecycler = (RecyclerView) rootView.findViewById(R.id.new_fen_recycler);
        myGridLayoutManager = new MyGridLayoutManager(new WeakReference<Context>(getActivity()).get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        // Touch-mode focus is turned off before requesting focus.
        newFenRecycler.requestFocus();
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        shuaxin = (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        fanhui = (LinearLayout) rootView.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        titleName = (TextView) rootView.findViewById(R.id.title_name);
        fenleiPopoOnc = (LinearLayout) rootView.findViewById(R.id.fenlei_popo_onc);
        fenleiPopoOnc.setOnClickListener(this);
        sousuo = (LinearLayout) rootView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        yifu = (TextView) rootView.findViewById(R.id.yifu);
        shuaxin.setColorSchemeResources(R.color.color_red);
        // 设置刷新控件触发的事件回调接口，实现刷新后执行的操作
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging starts again from page 2 because like reloads page 1 from scratch.
                isfood = false;
                page = 2;
                tantan();
                like();
                // The spinner is stopped after 1.6 s on a timer, whether or not the two requests
                // have finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1600);
            }
        });
        //上拉加载 滑动监听类
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only switches the adapter to load state 1; the page request itself is made in
                // the adapter's shuaxin override.
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }

            }
        });
        // The button starts hidden until scrolling brings it back.
        fab.hide(false);
        // 两个监听器：滑动方向监听和滚动监听
        fab.attachToRecyclerView(newFenRecycler, new ScrollDirectionListener() {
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
                RecyclerView.LayoutManager layoutManager = newFenRecycler.getLayoutManager();
                // GridLayoutManager is a LinearLayoutManager, so a grid passes this check.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // 获取第一个可见view的位置
                    int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                    // Shown only once the first visible position is past 5, that is, past the
                    // sixth row.
                    if (firstVisibleItemPosition > 5) {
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
            public void onClick(View v) {
                // Jumps to position 0 with no offset rather than scrolling smoothly.
                myGridLayoutManager.scrollToPositionWithOffset(0,0);
                fab.hide();
            }
        });
        zanwu = (LinearLayout) rootView.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) rootView.findViewById(R.id.zanwu_img);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fanhui) {
        } else if (v.getId() == R.id.fenlei_popo_onc) {
            showPopUsousuo(yifu);
        } else if (v.getId() == R.id.sousuo) {
            try {
                Intent intent = new Intent(getActivity(), SouSuo.class);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    private void showPopUsousuo(View v) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        // -1 is MATCH_PARENT, so the popup covers the full width and height.
        popupWindow = new PopupWindow(popupWindowContentView, -1, -1);
        popupWindow.setFocusable(true);
        // 设置这个参数才能popWindow消失
        popupWindow.setOutsideTouchable(true);
        // Below Android N the popup is dropped down from the anchor; from N on it is placed at the
        // anchor's bottom edge, using the anchor's screen y plus its height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
            popupWindow.update();
        }
        // Runs after the popup has already closed, from an outside tap, the out area or a category
        // pick.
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
     * Inflates the popup layout and fills its four-column grid with ten fixed categories, each tap
     * closing the popup and opening that category.
     */
    private View getPopupWindowContentsousuoView() {
        // 加载和设置布局
        int layoutId = R.layout.popu_fenlei;
        View contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        LinearLayout out = ((LinearLayout) contentView.findViewById(R.id.out));
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        gyg_hei = (LinearLayout) contentView.findViewById(R.id.gyg_hei);
        yulan_re1 = ((RecyclerView) contentView.findViewById(R.id.yulan_re1));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        yulan_re1.setLayoutManager(gridLayoutManager);
        // name and img are parallel arrays: index i pairs a label with its icon, so both must keep
        // the same length and order.
        final String[] name = {"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食",
                "家居家饰", "日用百货", "户外运动", "创意工艺",};
        final int[] img =
                {R.mipmap.fenlei_huodong, R.mipmap.fenlei_quanqiu, R.mipmap.fenlei_yi, R.mipmap.fenlei_yong, R.mipmap.fenlei_yi, R.mipmap.fenlei_shi, R.mipmap.fenlei_zhu, R.mipmap.fenlei_yong, R.mipmap.fenlei_yundong, R.mipmap.fenlei_gongyi,};

        final ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {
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
                    // The tapped label, not its index, is passed on, because tiaozhuan chooses the
                    // screen by text.
                    tiaozhuan(name[postion]);
                } catch (Exception e) {

                }
            }
        });


        return contentView;
    }

    /**
     * Chooses the target screen from the category label in postion and passes it the title data,
     * the label as pos, and img_list.
     */
    private void tiaozhuan(String postion) {
        try {
            Intent intent = null;
            // "活动特惠" opens fenlei_tehui, three labels open fenlei_quanqiu, and every other label
            // opens newFenLei.
            if (postion.equals("活动特惠")) {
                intent = new Intent(getActivity(), fenlei_tehui.class);
            } else if (postion.equals("全球精品") || postion.equals("美妆日化") || postion.equals("母婴用品")) {
                intent = new Intent(getActivity(), fenlei_quanqiu.class);
            } else {
                intent = new Intent(getActivity(), newFenLei.class);
            }
            Bundle bundleObject = new Bundle();
            title_data fen_data = new title_data();
            // fen_data is always sent; it carries fen_data1's title date only when fen_data1 is
            // set.
            if (fen_data1 != null) {
                fen_data.setTitle_date(fen_data1.getTitle_date());
            }
            bundleObject.putSerializable("fen_data", fen_data);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", postion);
            intent.putStringArrayListExtra("img_list", img_list);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "请重试！");
        }
    }


    @Override
    public void showLoading() {
        try {
            // Opens no second dialog while one is showing, but a new timer is still created on
            // each call.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs on its own thread, so the timeout is posted to handler1 rather
                    // than touching views here.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler1.sendMessage(message);
                    }
                }
            };
            // 18000 ms is 18 seconds.
            timer.schedule(task, 18000);
        } catch (Exception e) {

        }

    }

    @Override
    public void hideLoading() {
        try {
            // Cleared first, so a timer task already running posts no timeout message.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Set to null so the next showLoading builds a new dialog.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "失败了");

        }
        try {
            // Cancelled and set to null, so only a later showLoading starts a new countdown.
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


}
