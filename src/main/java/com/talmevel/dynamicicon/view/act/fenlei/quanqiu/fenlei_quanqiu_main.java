/*
 * Shows one product category page. initView reads the intent extras to set the title, the banner
 * image, the subcategory list and cid. onCreate then posts two requests: tantan fills data from
 * "/api/category/random", and like fills fenlei_data from "/api/category/top". Once both have
 * answered, setdata binds them to a DemoAdapter on a two-column grid and wires paging through
 * SL_more. showLoading and hideLoading share an 18-second timer that posts message 1 to handler1,
 * which shows a retry view. A popup grid of ten categories opens the matching activity with the
 * same extras and then finishes this one.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talmevel.dynamicicon.view.act.BassActivity;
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

public class fenlei_quanqiu_main extends BassActivity implements View.OnClickListener, LoadingView {
    /**
     * Used only to end the swipe-refresh spinner 1600 ms after a refresh starts.
     */
    Handler handler = new Handler();
    protected RecyclerView yulan_re1;
    private MyGridLayoutManager myGridLayoutManager;
    private FloatingActionButton fab;
    private SwipeRefreshLayout shuaxin;
    protected LinearLayout fanhui;
    protected TextView titleName;
    protected LinearLayout fenleiPopoOnc;
    protected LinearLayout sousuo;
    protected LinearLayout gyg_hei;
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    protected TextView yifu;
    private RecyclerView newFenRecycler;
    /**
     * Number of the next page that SL_more sends as "p". It starts at 2 because like() fetches the
     * first page without a "p" parameter. It is reset to 2 on refresh and decremented when a page
     * request fails.
     */
    private int page = 2;
    private PopupWindow popupWindow;
    private DemoAdapter demoAdapter;
    private ArrayList<fenlei_sp> fenlei_data;
    /**
     * Array from the random endpoint. It stays null until tantan() succeeds, and setdata/SL_more
     * pass it to the adapter as it is.
     */
    private JSONArray data;
    /**
     * Subcategory entries taken from fen_data1. For the two categories that look up their cid
     * under another key the list is cleared after the lookup, so the adapter receives an empty
     * list.
     */
    private ArrayList<fenlei_title_info> fenlei_title_infos = new ArrayList<>();
    /**
     * Sent with every request. It stays null if initView's lookup throws.
     */
    private String cid;
    private ArrayList<String> img_list;
    /**
     * Built as getStringExtra(...) + "", so a missing extra gives the text "null" rather than a
     * null reference.
     */
    private String pos;
    private title_data fen_data1;
    /**
     * Banner image URL picked from img_list by category. It stays "" for categories that have no
     * fixed index.
     */
    private String img = "";

    private Dialog mLoadingDialog;
    private Timer timer;      //存放请求结束时等待加载框的定时图
    private TimerTask task;   //同上
    /**
     * Read by the timer task on the timer thread. hideLoading clears it, so a task that still runs
     * afterwards posts no timeout message.
     */
    private boolean isDialog = true;
    /**
     * Set once a page comes back with fewer than 12 items or none. While it is set, neither the
     * adapter's shuaxin hook nor onLoadMore asks for more.
     */
    private boolean isfood = false;
    /**
     * Cleared when tantan() starts and set by either of its callbacks. like()'s delayed runnable
     * polls it before binding.
     */
    private boolean randomLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fenlei_quanqiu);
        // initView must run first because it sets cid, which both requests send.
        initView();
        tantan();
        like();

    }

    /**
     * Only tantan() opens the loading dialog. like() relies on it, and the dialog is closed by
     * setdata or by the empty/timeout paths.
     */
    private void tantan() {
        randomLoaded = false;
        showLoading();
        //结果存入data
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("tag", "1");
        params.put("num", "10");
        params.put("key", "2");
        params.put("word", "1");

        // A body that fails to parse, or lacks "data", is dropped silently. data then keeps its
        // previous value (null on first load), and randomLoaded is still set so binding can go on.
        new BaseHttpUtil().doPost1("/api/category/random", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s1 = result.toString();
                LogUtil.e(s1);//json的分类页数据
                randomLoaded = true;
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    data = jsonObject.getJSONArray("data");
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                randomLoaded = true;
            }
        });

    }

    private void like() {
        // A fresh list replaces the old one. On refresh the previous adapter keeps pointing at the
        // old list until setdata builds a new adapter.
        fenlei_data = new ArrayList<>();
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("cid", cid);
        map2.put("num", "12");
        map2.put("img_num", "3");
        map2.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", map2, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                    try {
                        String goods_id,goods_name,market_price,price,dailinum,anname;
                        ArrayList<String> strings;
                        fenlei_sp fenlei_sp;
                        // The response is a bare JSON array. An item without a "daili" object is
                        // skipped. A parse error skips the rest of the page and shows the
                        // timeout view at once.
                        JSONArray jsonArray = new JSONArray(s);


                        for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                goods_id = jsonObject.optString("goods_id");
                                goods_name = jsonObject.optString("goods_name");
                                market_price = jsonObject.optString("market_price");

                                JSONObject daili = jsonObject.optJSONObject("daili");
                                if (daili == null) {
                                    continue;
                                }
                                price = daili.optString("price");
                                dailinum = daili.optString("dailinum");
                                anname = daili.optString("anname");
                                strings = new ArrayList<String>();
                                 JSONArray img_list;
                                try {
                                     img_list = jsonObject.getJSONArray("img_list");
                                    // An item with at least three images keeps all of them.
                                    // Otherwise the list gets three copies of goods_img: with two
                                    // images, for example, the result is [goods_img, goods_img,
                                    // goods_img] and the two images are ignored.
                                    if (( img_list != null ? img_list.length() : 0) >=3){
                                        for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                            String img = img_list.optString(j);
                                            strings.add(img);
                                        }
                                    }else {
                                        for (int j = 0; j <3; j++) {
                                            String goods_img = jsonObject.optString("goods_img");
                                            strings.add(goods_img);
                                        }
                                    }
                                }catch (Exception e){
                                 }
                                // If "img_list" is absent, getJSONArray throws inside the inner
                                // try, and the item is still added with an empty image list.
                                fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                                fenlei_data.add(fenlei_sp);
                            }
                        // Binding waits 2000 ms, and then until tantan() has answered, because
                        // setdata passes on whatever "data" holds at that moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!randomLoaded) {
                                    // Re-posts this same runnable every 200 ms until tantan() has
                                    // answered. The total wait is therefore 2000 ms plus any 200
                                    // ms rounds.
                                    new Handler().postDelayed(this, 200);
                                    return;
                                }
                                // An empty first page closes the dialog and shows the no-data
                                // image. setdata is never reached, so no adapter is attached.
                                if((fenlei_data != null ? fenlei_data.size() : 0) ==0){
                                     hideLoading();
                                     zanwu.setVisibility(View.VISIBLE);
                                     zanwuImg.setImageResource(R.mipmap.zanwu);
                                }else {
                                    zanwu.setVisibility(View.GONE);
                                    setdata();
                                }
                            }
                        },2000);

                    } catch (Exception e) {
                        // Only the synchronous parse is covered here. The delayed runnable runs
                        // later, outside this try.
                        handler1.sendEmptyMessage(1);
                    }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                handler1.sendEmptyMessage(1);
            }
        });

    }

    /**
     * Positions 0 to 9 and the final position span both columns, and every position between them
     * takes one column. Products, which start at position 10, therefore sit two per row.
     */
    private void setSpanSizeLoke() {
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ((position + 1) == myGridLayoutManager.getItemCount() || position < 10) {

                    return 2;
                } else {
                    return 1;
                }

            }
        });


    }

    private void setdata() {
        hideLoading();
        setSpanSizeLoke();

        // The adapter calls shuaxin() to request the next page. SL_more copies page into its
        // parameters before page++ runs, so page 2 is sent and page becomes 3.
        demoAdapter = new DemoAdapter(fenlei_quanqiu_main.this) {
            @Override
            protected void shuaxin() {
                    if (!isfood) {
                        SL_more();
                        page++;
                    }
            }
        };
        // addList receives the banner, cid, products, random data, subcategories and category name
        // in one call. SL_more repeats this call with the grown product list.
        demoAdapter.addList(img, cid, fenlei_data, data, fenlei_title_infos, pos);

            newFenRecycler.setAdapter(demoAdapter);
        // A first page shorter than the requested 12 means nothing more exists. isfood is set so
        // paging stops at once.
        if (fenlei_data.size() < 12) {
            isfood = true;
            demoAdapter.setLoadState(3);//已加载全部
        } else {
            demoAdapter.setLoadState(2);//加载完成
        }
        demoAdapter.notifyDataSetChanged();


        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // Positions 0 to 9 and the last position are not products, so clicks there do
                // nothing. Position p maps to fenlei_data[p - 10]; for example, position 10 opens
                // the first product.
                if (position == (myGridLayoutManager.getItemCount() - 1) || position <= 9) {

                } else {
                    try {
                        String goods_id = fenlei_data.get(position - 10).getGid();

                        Intent intent = new Intent(getApplicationContext(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    } catch (Exception e) {
                        // Reached when the mapped index is out of range, for example while the
                        // list is being replaced by a refresh.
                        ToastUtils.show(getApplicationContext(), "请稍候！");
                    }
                }

            }
        });

    }

    private void SL_more() {

        // Holds only this page's items, so an empty page can be told apart from the items already
        // loaded.
        ArrayList<fenlei_sp> fenlei = new ArrayList<>();

        HashMap<String, String> map2 = new HashMap<>();

        map2.put("cid", cid);
        map2.put("p", page + "");
        map2.put("num", "12");
        map2.put("img_num", "3");
        map2.put("tag", "promote");

        LogUtil.e(cid + "  " + page + "   ");
        new BaseHttpUtil().doPost("/api/category/top", map2, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s + "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");

                String goods_id, goods_name, market_price, price, dailinum, anname;
                JSONObject jsonObject;
                ArrayList<String> strings;
                JSONObject daili;
                JSONArray jsonArray = null;

                    try {
                        JSONArray img_list;
                        jsonArray = new JSONArray(s) ;
                        for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            goods_id = jsonObject.optString("goods_id");
                            goods_name = jsonObject.optString("goods_name");
                            market_price = jsonObject.optString("market_price");

                            daili = jsonObject.optJSONObject("daili");
                            if (daili == null) {
                                continue;
                            }
                            price = daili.optString("price");
                            dailinum = daili.optString("dailinum");
                            anname = daili.optString("anname");
                            strings = new ArrayList<String>();
                            try {
                                img_list = jsonObject.getJSONArray("img_list");
                                if (( img_list != null ? img_list.length() : 0) >=3){

                                    for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                        String img = img_list.optString(j);
                                        strings.add(img);
                                    }
                                }else {
                                    for (int j = 0; j <3; j++) {
                                        String goods_img = jsonObject.optString("goods_img");
                                        strings.add(goods_img);
                                    }
                                }
                            }catch (Exception e){
                            }

                            fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                            fenlei.add(fenlei_sp);
                        }
                            // Items are appended only when the page has any. An empty page just
                            // marks the end of the list.
                            if (fenlei.size() != 0) {
                                isfood = false;
                                fenlei_data.addAll(fenlei);
                                demoAdapter.addList(img, cid, fenlei_data, data, fenlei_title_infos, pos);
                                if (fenlei.size() < 12) {
                                    isfood = true;
                                    demoAdapter.setLoadState(3);//已加载全部
                                } else {
                                    demoAdapter.setLoadState(2);//加载完成
                                }
                                // The range start is old size + 10. With 12 products already loaded
                                // and 12 new ones, fenlei_data.size() is 24, so the start is 24 -
                                // 12 + 10 = 22.
                                demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 10, fenlei.size());

                            } else {
                                isfood = true;
                                demoAdapter.setLoadState(3);//已加载全部
                            }



                    } catch (Exception e) {
                        // A parse failure rolls page back, so the next scroll asks for the same
                        // page again. For example, page 3 becomes 2 after 2 was sent.
                        page--;
                    }



            }

            @Override
            public void onFailure(int errorCode, String msg) {
                page--;
            }
        });
    }

    private void initView() {
        newFenRecycler = (RecyclerView) findViewById(R.id.new_fen_recycler);
        // The WeakReference is dereferenced at once, so the layout manager receives the
        // application context itself.
        myGridLayoutManager = new MyGridLayoutManager(new WeakReference<>(getApplicationContext()).get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();


        fab = (FloatingActionButton) findViewById(R.id.fab);
        shuaxin = (SwipeRefreshLayout) findViewById(R.id.shuaxin);


        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);

        fenleiPopoOnc = (LinearLayout) findViewById(R.id.fenlei_popo_onc);
        fenleiPopoOnc.setOnClickListener(this);

        sousuo = (LinearLayout) findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);

        yifu = (TextView) findViewById(R.id.yifu);

        // 获取广告,标题
        try {
            // The image list is forwarded unchanged by tiaozhuan, so every category page
            // relaunched from here sees the same list.
            img_list = getIntent().getStringArrayListExtra("img_list");
            pos = getIntent().getStringExtra("pos") + "";
            try {
                // Index 6 serves one category and index 3 serves two others. A null or shorter
                // list is caught and leaves img as "".
                if (pos.equals("全球精品")) {
                    img = img_list.get(6);
                } else if (pos.equals("母婴用品") || pos.equals("美妆日化")) {
                    img = img_list.get(3);
                }
            } catch (Exception e) {

            }
            titleName.setText(pos);

            // fen_data maps category names to their subcategory lists, and the title_data wrapper
            // is rebuilt and forwarded by tiaozhuan.
            fen_data1 = (title_data) getIntent().getExtras().get("fen_data");
            // These two categories have no list of their own. Their entry is searched in the
            // "日用百货" list by cat_name, and cat_id of the last match becomes cid. If nothing
            // matches, cid stays null.
            if (pos.equals("母婴用品") || pos.equals("美妆日化")) {
                fenlei_title_infos.addAll(fen_data1.getTitle_date().get("日用百货"));
                for (int j = 0; j < (fenlei_title_infos != null ? fenlei_title_infos.size() : 0); j++) {

                    String j_name = fenlei_title_infos.get(j).getCat_name();
                    if (j_name.equals(pos)) {
                        cid = fenlei_title_infos.get(j).getCat_id();
                    }
                }
                fenlei_title_infos.clear();
            } else {
                // Other categories use their own list, and cid is z_cid of its first entry. A
                // missing key or an empty list throws here; the outer catch swallows it and cid
                // stays unset.
                fenlei_title_infos = fen_data1.getTitle_date().get(pos);
                cid = fenlei_title_infos.get(0).getZ_cid() + "";
            }


        } catch (Exception e) {

        }
        // 下拉刷新控件颜色填充
        shuaxin.setColorSchemeResources(R.color.color_red);
        // A refresh restores paging state and repeats both first-page requests. The spinner is
        // stopped after a fixed 1600 ms, whether or not the requests have finished.
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isfood = false;
                page = 2;
                tantan();
                like();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);//结束下拉刷新
                    }
                }, 1600);//延迟时间
            }
        });
        // Only the footer state is changed here. The page request itself is issued through the
        // adapter's shuaxin() override set in setdata.
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isfood) {
                    demoAdapter.setLoadState(1);//正在加载
                }
            }
        });
        //悬浮返回键
        fab.hide(false);
        // The direction listener shows or hides the button on scroll. The extra scroll listener
        // then applies a position rule on top of it.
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
                // GridLayoutManager is a LinearLayoutManager, so the check holds for a grid
                // manager. The button shows only once the first visible position is past 5.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (firstItemPosition > 5) {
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
        //指定fab一些控件的各种监听
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击的时候让推荐的layout滑至第一项
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });


        // These views are looked up last, but they are used only in later callbacks, after
        // initView has returned.
        zanwu = (LinearLayout) findViewById(R.id.zanwu);
        zanwuImg = (ImageView) findViewById(R.id.zanwu_img);



    }

    @Override
    public void onClick(View v) {

        // Back closes the page, the category button opens the popup under yifu, and search opens
        // SouSuo and finishes this page.
        if (v.getId() == R.id.fanhui) {
            finish();

        } else if (v.getId() == R.id.fenlei_popo_onc) {
            showPopUsousuo(yifu);
        } else if (v.getId() == R.id.sousuo) {
            try {
                Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }


        }
    }

    /**
     * 显示分类popupWindow
     */
    private void showPopUsousuo(View v) {

        // 一个自定义的布局，作为显示的内容
        View contentView = getPopupWindowContentsousuoView();


        // The popup fills the screen. Its "out" area catches outside taps and dismisses it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        popupWindow.setFocusable(true); // 获取焦点

        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);


        // Before Android 7.0 the popup drops down from the anchor. From 7.0 it is placed at the
        // anchor's bottom edge in screen coordinates: an anchor at y = 300 with height 120 puts it
        // at y = 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            // 适配 android 7.0
            int[] location = new int[2];
            v.getLocationOnScreen(location);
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

    private View getPopupWindowContentsousuoView() {
        // 把布局文件弄出来
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popu_fenlei, null);

        // The "out" view covers the popup's empty area, so a tap there closes it.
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
        // A four-column grid shows the ten category tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4);
        yulan_re1.setLayoutManager(gridLayoutManager);


        // name and img are parallel arrays of ten entries each, so tile i shows name[i] with
        // img[i]. The click handler sends name[i] to tiaozhuan.
        final String[] name = new String[]{"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "户外运动", "创意工艺"};
        int[] img = new int[]{R.mipmap.fenlei_huodong, R.mipmap.fenlei_quanqiu, R.mipmap.fenlei_yi, R.mipmap.fenlei_yong, R.mipmap.fenlei_yi, R.mipmap.fenlei_shi, R.mipmap.fenlei_zhu, R.mipmap.fenlei_yong, R.mipmap.fenlei_yundong, R.mipmap.fenlei_gongyi};


        home_recy_info shop;

        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {

            shop = new home_recy_info();

            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }

        fenleiPopu_Adapter fenleiPopu_adapter = new fenleiPopu_Adapter(home_recy_infos);

        yulan_re1.setAdapter(fenleiPopu_adapter);

        // The popup is closed before navigating. Any exception is swallowed, so a failed tap just
        // leaves the page as it is.
        fenleiPopu_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    //分类页推荐条目跳转事件
                    tiaozhuan(name[postion]);

                } catch (Exception e) {

                }
            }
        });


        return contentView;
    }

    /**
     * The three category names served by this class relaunch this same activity with a new pos.
     * "活动特惠" goes to fenlei_tehui, and every other name goes to newFenLei.
     */
    private void tiaozhuan(String name) {
        try {
            Intent intent;
            if (name.equals("活动特惠")) {
                intent = new Intent(getApplicationContext(), fenlei_tehui.class);
            } else if (name.equals("全球精品")||name.equals("美妆日化")||name.equals("母婴用品")) {
                intent = new Intent(getApplicationContext(), fenlei_quanqiu_main.class);
            } else {
                intent = new Intent(getApplicationContext(), newFenLei.class);
            }
            // The new title_data wraps the same category map. pos and img_list are passed on, so
            // the next page can run the same lookups as initView. This page then finishes.
            Bundle bundleObject = new Bundle();
            title_data data = new title_data();

            data.setTitle_date(fen_data1.getTitle_date());
            bundleObject.putSerializable("fen_data", data);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", name);
            intent.putStringArrayListExtra("img_list", img_list);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            // Shown when any step throws, for example when fen_data1 is null because initView
            // could not read it.
            ToastUtils.show(getApplicationContext(), "请重试！");
        }


    }
    /**
     * Created by the field initializer on the thread that builds the activity, which ties it to
     * the main looper. Timer callbacks can therefore reach the views through it.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 comes from the 18-second timer or from a failed or unparsable
                // first-page request. It shows the reload image and the timeout toast.
                case 1:


                    try {
                        hideLoading();
                        isDialog = true;
                        ToastUtils.show(getApplicationContext(), "请求超时，请重新加载！");
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.jiazai);

                        // Tapping the retry view repeats both first-page requests. tantan()
                        // reopens the dialog and restarts the timer.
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
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void showLoading() {
        try {
            // The dialog is created only when none is showing, but every call replaces the
            // previous Timer with a new one.
            if (mLoadingDialog == null) {
                // LoadingDialog.createLoadingDialog builds the dialog with this activity as its
                // context.
                mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                mLoadingDialog.show();
            }

            isDialog = true;
            if (timer != null) {
                timer.cancel();
            }
            // A new Timer has its own thread, so the task reads isDialog off the main thread and
            // reaches the views only through handler1.
            timer = new Timer();
            task = new TimerTask() {

                @Override
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler1.sendMessage(message);
                    }


                }
            };

            // If hideLoading has not run within 18000 ms, the page switches to the timeout view.
            timer.schedule(task, 18000);
        } catch (Exception e) {
        }


    }

    @Override
    public void hideLoading() {

        try {
            // isDialog is cleared before the timer is cancelled, so a task already running finds
            // it false and posts nothing.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }

        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "失败了");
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

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and cancels the timer, so no timeout message is posted by the timer
        // after the activity is gone.
        hideLoading();
        super.onDestroy();
    }



}
