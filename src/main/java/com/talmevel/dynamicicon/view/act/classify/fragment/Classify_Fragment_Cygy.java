/*
 * Shows one category's goods in a two-column grid whose first five rows and last row span the full
 * width, filled by two POST requests. loadData starts tantan, which stores a random goods array in
 * data, and like, which parses the first page of /api/category/top into fenlei_data and then
 * builds the adapter in setdata. tantan pushes its array into an adapter that already exists, and
 * setdata passes whatever data holds when it runs. Further pages start from the adapter's shuaxin
 * hook: jiazai requests page, and its result goes to jjgd_data or, on failure, to jjgd_flass. The
 * page and isfood fields carry paging state across these callbacks and are reset by
 * pull-to-refresh and onDestroyView.
 */
package com.talmevel.dynamicicon.view.act.classify.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.fenlei.putong.classifymid.DemoMidAdapter;
import com.talmevel.dynamicicon.view.frag.BaseFragment;
import com.talmevel.dynamicicon.view.listener.EndlessRecyclerOnScrollListener;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides the loadData, chongxin, jiazai, jjgd_data and jjgd_flass hooks of BaseFragment.
 */
public class Classify_Fragment_Cygy extends BaseFragment {
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    protected RecyclerView newFenRecycler;
    protected FloatingActionButton fab;
    private MyGridLayoutManager myGridLayoutManager;
    protected SwipeRefreshLayout shuaxin;
    /**
     * Goods gathered over all loaded pages; adapter position p above 4 maps to index p - 5.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    private DemoMidAdapter demoAdapter;
    
    /**
     * Next page number to request; starts at 2 because like() fetches the first page without a "p"
     * parameter, and the shuaxin hook sends page and then increments it.
     */
    private int page = 2;
    /**
     * True once a page shorter than 12 items, or an empty page, has arrived; while it is set,
     * onLoadMore and the shuaxin hook skip loading.
     */
    private boolean isfood = false;
    /**
     * Bound to the looper of the thread that creates the fragment; used only to hide the refresh
     * spinner after a delay.
     */
    Handler handler = new Handler();
    private String cid;
    private String img;
    /**
     * Random goods array from tantan(); stays null until that request parses, and is passed to the
     * adapter with every addList call.
     */
    private JSONArray data;
    private String name;
    /**
     * Packs category id, image and name into the arguments bundle so onCreate can read them back,
     * also after the system recreates the fragment.
     */
    public static Classify_Fragment_Cygy newInstance(String cid, String img, String cname) {
        Classify_Fragment_Cygy fragment = new Classify_Fragment_Cygy();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("img", img);
        bundle.putString("name", cname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, cid, img and name stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            cid = arguments.getString("cid");
            img = arguments.getString("img");
            name = arguments.getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_fenlei_sy, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {
        tantan();
        like();
    }

    /*探探你喜欢*/
    private void tantan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("tag", "1");
        map.put("num", "10");
        new BaseHttpUtil().doPost1("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // The response is read as an object holding a "data" array; any parse error is
                    // swallowed and leaves data as it was.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    data = jsonObject.getJSONArray("data");
                    // If like() has not built the adapter yet, the array is only stored and
                    // setdata passes it later; otherwise the adapter gets it with the current
                    // fenlei_data and redraws everything.
                    if (demoAdapter != null) {
                        demoAdapter.addList(img, cid, fenlei_data, data, name);
                        demoAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void like(){


        // A new list on every call, so a refresh drops the goods of earlier pages instead of
        // appending to them.
        fenlei_data = new ArrayList<fenlei_sp>();
        HashMap<String, String> postmap2 = new HashMap<String, String>();
        postmap2.put("cid", cid);
        // 12 is the page size; setdata and jjgd_data treat a shorter page as the last one.
        postmap2.put("num", "12");
        postmap2.put("img_num", "3");
        postmap2.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", postmap2, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                // The loading indicator is hidden before parsing, here and in onFailure.
                hideLoading();
                String xuorr = jsonObject.toString();
                try {
                    // Unlike tantan, the whole response body is parsed as a JSON array of goods.
                    JSONArray jsapa = new JSONArray(xuorr);
                    for (int k = 0; k < (jsapa != null ? jsapa.length() : 0); k++) {
                        JSONObject jsb = jsapa.getJSONObject(k);
                        String goods_id = jsb.optString("goods_id");
                        String goods_name = jsb.optString("goods_name");
                        String market_price = jsb.optString("market_price");
                        // getJSONObject throws when "daili" is missing, which ends the whole parse
                        // in the outer catch; it shows the retry placeholder.
                        JSONObject daili = jsb.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> img_list_mid = new ArrayList<>();
                        try {
                            // If "img_list" is missing, the goods_img fallback below applies.
                            JSONArray img_array = jsb.optJSONArray("img_list");
                            // With three or more entries all are copied; with fewer, goods_img is
                            // added three times, e.g. an img_list of two URLs yields [goods_img,
                            // goods_img, goods_img].
                            if ((img_array != null ? img_array.length() : 0) >= 3) {
                                for (int i = 0; i < (img_array != null ? img_array.length() : 0); i++) {
                                    String img_lists = img_array.optString(i);
                                    img_list_mid.add(img_lists);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String img_lists = jsb.optString("goods_img");
                                    img_list_mid.add(img_lists);
                                }
                            }
                        } catch (Exception e) {

                        }
                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name,
                                goods_id, price, market_price, img_list_mid,
                                dailinum, anname);
                        fenlei_data.add(fenlei_sp);
                    }
                    // An empty first page shows the placeholder and never creates the adapter, so
                    // load-more cannot start.
                    if ((fenlei_data != null ? fenlei_data.size() : 0) == 0) {
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.zanwu);
                    } else {
                        zanwu.setVisibility(View.GONE);
                        setdata();
                    }
                } catch (Exception e) {
                    chongxin();
                }
            }

            // A network failure only hides loading; unlike a parse error it shows no retry
            // placeholder.
            @Override
            public void onFailure(int what, String error) {
                //请求出错时调用
                hideLoading();
            }
        });
    }
    /**
     * Fetches one further page for category cids, parsing items the same way as like() into a
     * local list that goes to jjgd_data; a network failure or parse error goes to jjgd_flass,
     * which steps the page counter back.
     */
    @Override
    public void jiazai(String cids, String pages) {
        // final so the anonymous callback can add to it.
        final ArrayList<fenlei_sp> feilei_hd_th;
        feilei_hd_th = new ArrayList<fenlei_sp>();
        HashMap<String, String> postmap2 = new HashMap<String, String>();
        postmap2.put("cid", cids);
        // p is the one parameter that like() does not send.
        postmap2.put("p", pages);
        postmap2.put("num", "12");
        postmap2.put("img_num", "3");
        postmap2.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", postmap2, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {

                String xuorr = jsonObject.toString();
                try {
                    JSONArray jsapa = new JSONArray(xuorr);
                    for (int k = 0; k < (jsapa != null ? jsapa.length() : 0); k++) {
                        JSONObject jsb = jsapa.getJSONObject(k);
                        String goods_id = jsb.optString("goods_id");
                        String goods_name = jsb.optString("goods_name");
                        String market_price = jsb.optString("market_price");
                        JSONObject daili = jsb.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> img_list_mid = new ArrayList<>();
                        try {
                            JSONArray img_array = jsb.optJSONArray("img_list");
                            if ((img_array != null ? img_array.length() : 0) >= 3) {
                                for (int i = 0; i < (img_array != null ? img_array.length() : 0); i++) {
                                    String img_lists = img_array.optString(i);
                                    img_list_mid.add(img_lists);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String img_lists = jsb.optString("goods_img");
                                    img_list_mid.add(img_lists);
                                }
                            }
                        } catch (Exception e) {

                        }
                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name,
                                goods_id, price, market_price, img_list_mid,
                                dailinum, anname);
                        feilei_hd_th.add(fenlei_sp);
                    }
                    jjgd_data(feilei_hd_th);
                } catch (Exception e) {
                    jjgd_flass();
                }
            }

            @Override
            public void onFailure(int what, String error) {
                //请求出错时调用

                jjgd_flass();
            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Scrolls back to the top, detaches the adapter and drops the RecyclerView reference,
        // ignoring any exception; afterwards paging is reset so a new view starts at page 2 with
        // load-more enabled.
        try{
            myGridLayoutManager.scrollToPositionWithOffset(0, 0);
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        }catch (Exception e){

        }
        huifu();
        isfood = false;
        page = 2;
    }
    /**
     * Builds a new adapter on every successful first page, so a refresh replaces the old adapter
     * instead of updating it. Its shuaxin hook is the load-more trigger: unless the end was
     * reached, it requests the current page and then advances the counter.
     */
    private void setdata() {
        setSpanSizeLoke();
        demoAdapter = new DemoMidAdapter(getContext()) {
            @Override
            protected void shuaxin() {
                if (!isfood) {
                    jiazai(cid,page+"");
                    page++;

                }
            }
        };
        demoAdapter.addList(img,cid, fenlei_data,data,name);
        newFenRecycler.setAdapter(demoAdapter);

        // Fewer than 12 goods on the first page means no second page; load state 3 is set whenever
        // isfood becomes true and 2 while more may follow.
        if (fenlei_data.size() < 12) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            demoAdapter.setLoadState(2);
        }
        demoAdapter.notifyDataSetChanged();
        demoAdapter.setOnItemClickListener(new DemoMidAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // Positions 0 to 4 are header rows and the last is the load-state row, so only
                // goods rows react; a tap at position 7 opens fenlei_data.get(2). Any exception,
                // such as an index past the list, ends in the toast.
                if(position != myGridLayoutManager.getItemCount() - 1 && position > 4){
                    try{
                        String goods_id = fenlei_data.get(position - 5).getGid();
                        Intent intent = new Intent(getContext(),ShangPin_XiangQing.class);
                        intent.putExtra("gid",goods_id);
                        startActivity(intent);
                    }catch (Exception e){
                        ToastUtils.show(getContext(),"请稍候！");
                    }
                }
            }
        });
    }
    /**
     * 设置GridLayoutManager每个条目占用的列数
     */
    private void setSpanSizeLoke(){

        // Returns span 2, a full row of the two-column grid, for positions 0 to 4 and the last
        // position, and 1 otherwise; e.g. with 20 items, positions 0 to 4 and 19 are full width
        // and 5 to 18 sit two per row.
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType;
                if(position + 1 == myGridLayoutManager.getItemCount() || position < 5){
                    //前5个条目和最后一条加载提示条目占满整行
                    itemViewType = 2;
                }else{
                    itemViewType = 1;
                }
                return itemViewType;
            }
        });
    }
    /**
     * Shows the retry placeholder; a tap shows loading, reruns both requests as loadData does, and
     * hides the placeholder at once.
     */
    @Override
    protected void chongxin() {
        //重载失败
        zanwu.setVisibility(View.VISIBLE);
        zanwuImg.setImageResource(R.mipmap.jiazai);
        zanwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                tantan();
                like();
                zanwu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles a finished load-more page: an empty page ends paging, otherwise the adapter gets the
     * grown list and only the new rows are inserted.
     */
    @Override
    protected void jjgd_data(ArrayList<fenlei_sp> fenlei) {
        //加载更多页面加载完数据
        if(fenlei.size() == 0){
            isfood = true;
            demoAdapter.setLoadState(3);
        }else{
            isfood = false;
            fenlei_data.addAll(fenlei);
            demoAdapter.addList(img,cid,fenlei_data,data,name);
            if(fenlei.size() < 12){
                isfood = true;
                demoAdapter.setLoadState(3);
            }else {
                demoAdapter.setLoadState(2);
            }
            // The range starts at the old list size plus the 5 header items and passes the new
            // page size as the count, e.g. 12 old and 12 new items give a start of 17 and a count of 12.
            demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 5, fenlei.size());
        }
    }

    /**
     * Undoes the page++ done in the shuaxin hook after jiazai was called, so the next load-more
     * asks for that page number again.
     */
    @Override
    protected void jjgd_flass() {
        //加载更多页面加载失败
        page--;
    }
    private void initView(View view) {
        newFenRecycler = (RecyclerView) view.findViewById(R.id.new_fen_recycler);
        // Two columns, which is why a span size of 2 gives a full-width row.
        myGridLayoutManager = new MyGridLayoutManager(new WeakReference<Context>(getContext()).get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        shuaxin = (SwipeRefreshLayout) view.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.color_red);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                isfood = false;
                // Pull-to-refresh clears the end-of-list flag and sets page back to 2.
                page = 2;
                // loadData reruns both requests, so like() replaces fenlei_data and setdata
                // installs a new adapter; the spinner is hidden after 1600 ms whether or not they
                // have returned.
                loadData();
                //设置刷新控件不显示
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1600);
            }
        });
        // Reaching the end only sets load state 1; the request itself is sent from the adapter's
        // shuaxin hook, and isfood keeps a finished list from changing state.
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isfood) {
                    //加载更多数据
                    demoAdapter.setLoadState(1);
                }
            }
        });

        // The fab starts hidden; the direction listener and the first-visible check below both
        // show and hide it while scrolling.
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
                },
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    // Also runs on every scroll: the fab shows only while the first visible
                    // position is above 5, past the header rows. The instanceof check holds for
                    // any grid or linear layout manager.
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //获取recycler的布局管理器
                        RecyclerView.LayoutManager layoutManager = newFenRecycler.getLayoutManager();
                        //第一个可见条目位置大于5时显示fab
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            // 第一个可见的ItemPosition
                            if (linearManager.findFirstVisibleItemPosition() > 5) {
                                fab.show();
                            } else {
                                fab.hide();
                            }
                        }
                    }
                });
        // Jumps straight to position 0 without animating and hides the fab.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        // The placeholder views are looked up last; they are only used in the like() callback and
        // chongxin.
        zanwu = (LinearLayout) view.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) view.findViewById(R.id.zanwu_img);
    }
}
