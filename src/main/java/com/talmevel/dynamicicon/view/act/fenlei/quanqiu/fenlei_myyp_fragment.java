/*
 * Shows one product category as a scrolling grid, filled by two POST requests that run side by
 * side. tantan fetches the "data" array and like fetches the first page of items; like's callback
 * holds the display until tantan has answered, then setdata builds the adapter. SL_more appends
 * later pages through the adapter's shuaxin hook, with page, isfood and fenlei_data as the shared
 * paging state. A popup grid of category names opens other category screens through tiaozhuan.
 * showLoading and hideLoading manage a loading dialog whose 18-second timer can switch the screen
 * to a tap-to-retry state.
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
 * Product-grid fragment for one category; it also serves as the click listener for the title-bar
 * views and as the LoadingView that owns the loading dialog and its timeout.
 */
public class fenlei_myyp_fragment extends Fragment implements View.OnClickListener,LoadingView {

    /**
     * Category id sent as "cid" by tantan, like and SL_more, and handed to the adapter in every
     * addList call.
     */
    private String cid = "18671";
    /**
     * Main-thread handler used only to stop the pull-to-refresh spinner after a fixed delay.
     */
    Handler handler=new Handler();
    private RecyclerView newFenRecycler;
    private DemoAdapter demoAdapter;
    private MyGridLayoutManager myGridLayoutManager;
    protected View rootView;
    private FloatingActionButton fab;
    private SwipeRefreshLayout shuaxin;
    /**
     * Page number that the next load-more request sends as "p". The first page comes from like
     * without a "p" value, so paging starts at 2 and is reset to 2 on every refresh.
     */
    private int page=2;
    private TimerTask task;
    private Timer timer;
    protected LinearLayout fanhui;
    protected TextView titleName;
    protected LinearLayout fenleiPopoOnc;
    protected LinearLayout sousuo;
    protected TextView yifu;
    private PopupWindow popupWindow;
    protected LinearLayout gyg_hei;
    protected RecyclerView yulan_re1;
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    private String img="";
    private title_data fen_data1;
    private ArrayList<String> img_list;
    private String pos;
    private Dialog mLoadingDialog;
    /**
     * Lets the timeout task act only while it is true. hideLoading sets it to false, and the
     * timeout handler sets it back to true after it has run.
     */
    private boolean isDialog=true;
    /**
     * Set once a page with fewer than 12 items, or no items, has arrived. While it is set, both
     * the scroll listener and the adapter's shuaxin hook request nothing more.
     */
    private boolean isfood=false;
    /**
     * Gate between the two first-load requests: tantan clears it when it starts and sets it on any
     * answer, and like's display step polls it before calling setdata.
     */
    private boolean randomLoaded=false;
    /**
     * Items shown after the first ten adapter positions. like replaces the list with a new one,
     * and SL_more appends to it.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    /**
     * Array returned by tantan and passed to the adapter on each addList call; it keeps its
     * previous value if a later response fails to parse.
     */
    private JSONArray data;
    private ArrayList<fenlei_title_info> fenlei_title_infos=new ArrayList<>();


    /**
     * initView must run before the two requests, because their callbacks write to views such as
     * zanwu that initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fenlei_quanqiu_fragment, container, false);
        initView(rootView);
        tantan();
        like();
        return rootView;
    }
    private static final String EXTRA_CONTENT = "content";
    /**
     * Stores the given text in the fragment arguments under "content" before the framework
     * attaches the fragment.
     */
    public static fenlei_myyp_fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        fenlei_myyp_fragment fl = new fenlei_myyp_fragment();
        fl.setArguments(arguments);
        return fl;
    }
    /**
     * Posts the fixed parameters plus cid to the random endpoint and keeps the "data" array of the
     * JSON response.
     */
    private void tantan() {
        randomLoaded=false;
        HashMap<String,String> params = new HashMap<>();
        params.put("cid",cid);
        params.put("tag","1");
        params.put("num","10");
        params.put("key","2");
        params.put("word","1");
        new BaseHttpUtil().doPost1("/api/category/random", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object res) {
                String re=res.toString();
                LogUtil.e(re);
                // Set before parsing, so a body that cannot be parsed still releases like's
                // waiting display step.
                randomLoaded=true;
                try {
                    JSONObject jsonObject=new JSONObject(re);
                    // data is only read when setdata runs, which waits for this answer. If it
                    // failed to parse, the adapter gets whatever data holds at that moment.
                    data = jsonObject.getJSONArray("data");
                }catch (Exception r){

                }
            }
            @Override
            public void onFailure(int i, String res) {
                // A failed request also releases the gate; setdata then runs with whatever data
                // already holds, which is null on a first load.
                randomLoaded=true;
            }
        });
    }
    /**
     * Loads the first page of up to 12 items. Each call starts a new fenlei_data list, so a
     * refresh replaces the items rather than adding to them.
     */
    private void like() {
        fenlei_data=new ArrayList<>();
        HashMap<String,String> map=new HashMap<>();
        map.put("cid",cid);//分类id
        map.put("num","12");//数量
        map.put("img_num","3");
        map.put("tag","promote");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object res) {
                //成功后的返回结果res
                String re = res.toString();
                try {
                    JSONArray jsonArray = new JSONArray(re);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject s = jsonArray.getJSONObject(i);
                        String goods_id = s.optString("goods_id");
                        String goods_name = s.optString("goods_name");
                        String market_price = s.optString("market_price");
                        // getJSONObject throws when daili is missing. The outer catch then skips
                        // the delayed display below and shows the empty-state image instead.
                        JSONObject daili = s.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        // Each item gets at least three image URLs. With three or more entries in
                        // img_list, all of them are kept; with fewer, goods_img is repeated three
                        // times. For example, two entries give three copies of goods_img.
                        ArrayList<String> img_list = new ArrayList<>();
                        try {
                            JSONArray jsonArray1 = s.getJSONArray("img_list");
                            if ((jsonArray1 != null ? jsonArray1.length() : 0) >= 3) {
                                for (int u = 0; u < (jsonArray1 != null ? jsonArray1.length() : 0); u++) {
                                    String img = jsonArray1.optString(u);
                                    img_list.add(img);
                                }
                            } else {
                                for (int y = 0; y < 3; y++) {
                                    String img = s.optString("goods_img");
                                    img_list.add(img);
                                }
                            }
                        } catch (Exception r) {
                        }
                        // The item is still added when img_list is missing, because the inner
                        // catch only leaves its image list empty.
                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, img_list,dailinum,anname);
                        fenlei_data.add(fenlei_sp);

                    }
                    // Results are shown 2000 ms after parsing, and not before tantan has
                    // answered. An empty result shows the empty-state image, and the loading
                    // dialog is closed on both paths.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checks the gate again every 200 ms, each time through a new Handler,
                            // until tantan has answered.
                            if (!randomLoaded) {
                                new Handler().postDelayed(this, 200);
                                return;
                            }
                            if ((fenlei_data != null ? fenlei_data.size() : 0) == 0) {
                                hideLoading();
                                zanwu.setVisibility(View.VISIBLE);
                                zanwuImg.setImageResource(R.mipmap.zanwu);
                            } else {
                                zanwu.setVisibility(View.GONE);
                                setdata();

                            }
                        }
                    }, 2000);
                } catch (Exception y) {
                    // A body that is not a JSON array, or any item that fails to parse, ends the
                    // whole page. The dialog is closed and the empty-state image is shown.
                    hideLoading();
                    zanwu.setVisibility(View.VISIBLE);
                    zanwuImg.setImageResource(R.mipmap.zanwu);
                }

            }
            @Override
            public void onFailure(int i, String res) {
                //失败后的返回结果res
                hideLoading();
                zanwu.setVisibility(View.VISIBLE);
                zanwuImg.setImageResource(R.mipmap.zanwu);
            }
        });
    }
    /**
     * Two-column grid rule. The last adapter position and positions 0 to 9 take the full width,
     * and positions from 10 take one column each.
     */
    private void setSpanSizeLoke() {
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Checked first, so the last position is full width even when it is 10 or more.
                // For example, with 23 positions, position 22 spans 2 while 21 spans 1.
                if (position + 1 == myGridLayoutManager.getItemCount()) {
                    return 2;
                }
                return position >= 10 ? 1 : 2;
            }
        });
    }
    /**
     * Closes the loading dialog and builds a new adapter around the current fenlei_data, data and
     * title list, then sets the first load state from the page size.
     */
    private void setdata() {
        hideLoading();
        setSpanSizeLoke();
        demoAdapter = new DemoAdapter(getActivity()) {
            @Override
            protected void shuaxin() {
                if (!isfood) {
                    SL_more();
                    page++;
                }
            }
        };
        demoAdapter.addList(img,cid,fenlei_data, data,fenlei_title_infos,"母婴用品");
        newFenRecycler.setAdapter(demoAdapter);
        // A first page of fewer than 12 items, for example 7, marks the list complete with state
        // 3. Exactly 12 leaves paging open with state 2.
        if (fenlei_data.size()<12){
            isfood=true;
            demoAdapter.setLoadState(3);
        }else {
            demoAdapter.setLoadState(2);
        }
        demoAdapter.notifyDataSetChanged();
        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // Only positions from 10 up, other than the last one, are products. Position 13
                // opens the detail screen for fenlei_data index 3.
                if (position!=myGridLayoutManager.getItemCount()-1&&position>9){
                    try {
                        String goods_id=fenlei_data.get(position-10).getGid();
                        Intent intent=new Intent(getActivity(),ShangPin_XiangQing.class);
                        intent.putExtra("gid",goods_id);
                        startActivity(intent);
                    }catch (Exception r){
                        // An index outside fenlei_data, or a failed start of the detail screen,
                        // shows a please-wait toast instead.
                        ToastUtils.show(getActivity(),"请稍候！");
                    }
                }

            }
        });
    }
    /**
     * Requests the next page with the same parameters as like plus "p". The parsed items are
     * gathered in a local list first, so a page that fails to parse adds nothing.
     */
    private void SL_more() {
        ArrayList<fenlei_sp> fenlei = new ArrayList<>();
        HashMap<String,String> map=new HashMap<>();
        map.put("cid",cid);//分类id
        map.put("p",""+page);
        map.put("num","12");//数量
        map.put("img_num","3");
        map.put("tag","promote");
        LogUtil.e(cid+"  "+page+"   ");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object res) {
                //成功后的返回结果res
                String re = res.toString();
                LogUtil.e(re + "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                try {
                    JSONArray jsonArray = new JSONArray(re);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject s = jsonArray.getJSONObject(i);
                        String goods_id = s.optString("goods_id");
                        String goods_name = s.optString("goods_name");
                        String market_price = s.optString("market_price");
                        JSONObject daili = s.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> img_list = new ArrayList<>();
                        try {
                            JSONArray jsonArray1 = s.getJSONArray("img_list");
                            if ((jsonArray1 != null ? jsonArray1.length() : 0) >= 3) {
                                for (int u = 0; u < (jsonArray1 != null ? jsonArray1.length() : 0); u++) {
                                    String img = jsonArray1.optString(u);
                                    img_list.add(img);
                                }
                            } else {
                                for (int y = 0; y < 3; y++) {
                                    String img = s.optString("goods_img");
                                    img_list.add(img);
                                }
                            }
                        } catch (Exception r) {
                        }
                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, img_list,dailinum,anname);
                        fenlei.add(fenlei_sp);

                    }


                    // Any non-empty page is appended. A full page of 12 keeps paging open; a short
                    // or empty page sets isfood, so no further load-more request is made.
                    if (fenlei.size() != 0) {
                        isfood=false;
                        fenlei_data.addAll(fenlei);
                        // The adapter receives the whole grown list again, not just the new items.
                        demoAdapter.addList(img,cid,fenlei_data, data,fenlei_title_infos,"母婴用品");
                        if (fenlei.size()<12){
                            isfood=true;
                            demoAdapter.setLoadState(3);
                        }else {
                            demoAdapter.setLoadState(2);
                        }
                        // Worked numbers: with 12 items held and 12 new ones, fenlei_data has 24,
                        // so this inserts 12 rows starting at 24 - 12 + 10 = 22.
                        demoAdapter.notifyItemRangeInserted(fenlei_data.size()-fenlei.size()+10,fenlei.size());
                            }else {
                        isfood=true;
                        demoAdapter.setLoadState(3);
                    }

                } catch (Exception y) {
                    // Undoes the increment made after the request, so the next load-more asks for
                    // the same page again. For example, p=3 fails, page drops from 4 back to 3.
                    page--;
                }
            }
            // A network failure rolls page back in the same way and leaves the adapter state
            // unchanged.
            @Override
            public void onFailure(int i, String res) {
                //失败后的返回结果res
                page--;
            }
        });

    }
    /**
     * Looks up the views and wires the click, refresh, load-more and floating-button listeners.
     * Nothing here waits for network data.
     */
    private void initView(View rootView) {
        newFenRecycler = (RecyclerView) rootView.findViewById(R.id.new_fen_recycler);
        WeakReference<Context> weakReference = new WeakReference<Context>(getActivity());
        // Two-column grid manager. setSpanSizeLookup later overrides its span per position.
        myGridLayoutManager = new MyGridLayoutManager(weakReference.get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        shuaxin = (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        fanhui=(LinearLayout)rootView.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        titleName=(TextView)rootView.findViewById(R.id.title_name);
        fenleiPopoOnc=(LinearLayout)rootView.findViewById(R.id.fenlei_popo_onc);
        fenleiPopoOnc.setOnClickListener(this);
        sousuo=(LinearLayout)rootView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        yifu=(TextView)rootView.findViewById(R.id.yifu);
        //刷新
        shuaxin.setColorSchemeResources(R.color.color_red);//设置刷新颜色样式
        // A pull restarts both first-load requests. like builds a new list, and setdata a new
        // adapter, once both have answered.
        shuaxin.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isfood=false;
                        // Paging restarts from page 2 and both requests run again. The spinner is
                        // stopped after 1600 ms whether or not the responses have arrived.
                        page=2;
                        tantan();
                        like();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shuaxin.setRefreshing(false);//false为取消刷新
                            }
                        },1600);
                    }
                });
        // When the list nears its end and more pages may exist, the adapter is moved to load state
        // 1. The fetch itself goes through the adapter's shuaxin hook.
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }
            }
        });
        // The floating button starts hidden and then follows the scroll direction.
        fab.hide(false);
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
                // The grid manager is a GridLayoutManager subclass and so passes this check. The
                // button shows once the first visible position is past 5, for example at 6, and
                // hides at 5 or less.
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
        // Jumps straight back to position 0 and hides the button.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        // Empty-state views. The request callbacks, the timeout handler and the retry click all
        // toggle them.
        zanwu=(LinearLayout)rootView.findViewById(R.id.zanwu);
        zanwuImg=(ImageView) rootView.findViewById(R.id.zanwu_img) ;
    }


    /**
     * The back view is registered as a click target but does nothing here. The category bar opens
     * the popup under the yifu text, and the search view opens SouSuo, where a failure to start is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.fanhui){
        }else if (v.getId()==R.id.fenlei_popo_onc){
            showPopUsousuo(yifu);
        }else if (v.getId()==R.id.sousuo){
            try {
                Intent intent = new Intent(getActivity(), SouSuo.class);
                startActivity(intent);
            }catch (Exception e){

            }
        }
    }  private void showPopUsousuo(View v) {
        // Shows a full-screen, focusable category popup whose outside touches dismiss it.
        View popupWindowContentView = getPopupWindowContentsousuoView();
        final int width = ViewGroup.LayoutParams.MATCH_PARENT;
        final int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(popupWindowContentView, width, height);
        popupWindow.setFocusable(true);//设置pop获取焦点，如果为false，点击返回按钮会退出当前Activity。如果pop中有Editor的话，focusable必须要为true
        popupWindow.setOutsideTouchable(true);//点击外部pop消失
        // Below Android 7.0 the popup drops down from the anchor. From 7.0 on it is placed at
        // screen y = anchor top plus anchor height, at x 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            popupWindow.showAsDropDown(v);
        }else{
            //android7.0及以上按屏幕坐标显示在v的下方
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,0,location[1] + v.getHeight());
            popupWindow.update();
        }
        // Dismissal calls dismiss once more on the current popup field. popupWindow is replaced on
        // each show and never set to null.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
            }
        });
    }
    /**
     * Inflates the popup content: the "out" area closes it, and a four-column grid lists ten
     * categories.
     */
    private View getPopupWindowContentsousuoView() {
        View contentView = null;
        int layoutId = R.layout.popu_fenlei;
        contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        LinearLayout out = (LinearLayout) contentView.findViewById(R.id.out);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
            }
        });
        gyg_hei=(LinearLayout)contentView.findViewById(R.id.gyg_hei);
        yulan_re1=(RecyclerView)contentView.findViewById(R.id.yulan_re1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        yulan_re1.setLayoutManager(gridLayoutManager);
        // name and img are matched by index, so both arrays must keep the same length and order.
        // The loop reads img[i] for every index of name.
        String[] name = {"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "户外运动", "创意工艺"};
        int[] img = {R.mipmap.fenlei_huodong, R.mipmap.fenlei_quanqiu, R.mipmap.fenlei_yi, R.mipmap.fenlei_yong,
                R.mipmap.fenlei_yi, R.mipmap.fenlei_shi, R.mipmap.fenlei_zhu, R.mipmap.fenlei_yong, R.mipmap.fenlei_yundong, R.mipmap.fenlei_gongyi};

        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {
            home_recy_info shop = new home_recy_info();
            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }
        fenleiPopu_Adapter fenleiPopu_adapter = new fenleiPopu_Adapter(home_recy_infos);
        yulan_re1.setAdapter(fenleiPopu_adapter);
        // Closes the popup before switching screens. The chosen name is passed on as the routing
        // key, and any exception is ignored.
        fenleiPopu_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                    tiaozhuan(name[postion]);

                } catch (Exception e) {

                }
            }
        });
        return contentView;
    }

    /**
     * Any exception while building the intent shows a retry
     * toast and opens no screen.
     */
    private void tiaozhuan(String postion) {
        try {
            Intent intent;
            // Routing goes by exact name. "活动特惠" opens fenlei_tehui, the three listed names open
            // fenlei_quanqiu, and every other name opens newFenLei.
            if (postion.equals("活动特惠")){
                intent = new Intent(getActivity(), fenlei_tehui.class);
            }else if (postion.equals("全球精品")||postion.equals("美妆日化")||postion.equals("母婴用品")){
                intent = new Intent(getActivity(), fenlei_quanqiu.class);
            }else {
                intent = new Intent(getActivity(), newFenLei.class);
            }
            Bundle bundleObject = new Bundle();
            // A new title_data is always sent, with the title data of fen_data1 copied only when
            // fen_data1 is set. The name also travels as "pos" along with img_list.
            title_data data = new title_data();
            if (fen_data1 != null) {
                data.setTitle_date(fen_data1.getTitle_date());
            }
            bundleObject.putSerializable("fen_data", data);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", postion);
            intent.putStringArrayListExtra("img_list", img_list);
            startActivity(intent);
        }catch (Exception y){
            ToastUtils.show(getActivity(),"请重试！");
        }
    }
    /**
     * Creates and shows the dialog only if none is open, then schedules a one-shot timeout 18000
     * ms later. Exceptions are ignored.
     */
    @Override
    public void showLoading() {
        try {
           if (mLoadingDialog==null){
               mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
               mLoadingDialog.show();
           }
            // Each call makes a new Timer and task, and hideLoading cancels them.
            timer= new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog){
                        Message message = new Message();
                        message.what = 1;
                        handler1.sendMessage(message);
                    }
                }
            };
            timer.schedule(task, 18000);
        }catch (Exception e){

        }

    }
    /**
     * Receives the timer thread's message, so the dialog and view changes run on the thread that
     * created this handler. Message 1 closes the dialog and shows a timeout toast with the reload
     * image.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        hideLoading();
                        isDialog=true;
                        ToastUtils.show(getActivity(),"请求超时，请重新加载！");
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.jiazai);
                        // Tapping the reload image reruns both first-load requests and hides the
                        // empty-state area.
                        zanwu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tantan();
                                like();
                                zanwu.setVisibility(View.GONE);
                            }
                        });
                    }catch (Exception e){
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Closes the dialog and clears the field so the next showLoading creates a fresh one. It also
     * cancels any pending timeout. Each step has its own try block, so a dialog failure, reported
     * by a toast, still lets the timer be cancelled.
     */
    @Override
    public void hideLoading() {
        try {
            // Cleared first, so a timeout task that is already running no longer posts the timeout
            // message.
            isDialog=false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception r){
            ToastUtils.show(getActivity(),"失败了");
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
        }catch (Exception r){

        }

    }

}
