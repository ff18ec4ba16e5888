/*
 * Shows one category's goods in a two-column grid below five full-width header rows, built from
 * the cid, img and name arguments. loadData fires two independent POSTs: /api/category/random
 * fills data for the headers, and /api/category/top parses the first batch into fenlei_data and
 * then calls setdata to build the adapter. Further pages come from the adapter's shuaxin callback,
 * which calls jiazai with page and advances it. jjgd_data appends a batch, and jjgd_flass rolls
 * page back. Both share fenlei_data, page and isfood, and isfood stops further requests once a
 * short or empty batch arrives.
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

public class Classify_Fragment_JJJS extends BaseFragment {

    protected RecyclerView newFenRecycler;

    protected FloatingActionButton fab;

    protected SwipeRefreshLayout shuaxin;

    /**
     * Placeholder container. It shows the zanwu image when the first batch is empty, and the
     * jiazai image with a tap-to-retry listener when that batch fails to parse.
     */
    protected LinearLayout zanwu;


    protected ImageView zanwuImg;

    private MyGridLayoutManager myGridLayoutManager;
    private String cid;
    private String img;
    private ArrayList<fenlei_sp> fenlei_data;
    /**
     * Next page to request. The first request sends no "p" at all, so paging starts at 2. It is
     * bumped right after jiazai is called and decremented again by jjgd_flass on failure.
     */
    private int page = 2;
    private DemoMidAdapter demoAdapter;
    /**
     * End-of-list flag. It is set when a batch holds fewer than 12 items or none, and it makes
     * both onLoadMore and shuaxin do nothing until a refresh clears it.
     */
    private boolean isfood = false;
    /**
     * Latest array from /api/category/random. It is kept in a field so that setdata can hand it to
     * the adapter when that response arrives before the adapter exists.
     */
    private JSONArray data;
    private String name;
    /**
     * Created with the looper of the thread that constructs the fragment. It is used only to delay
     * ending the refresh spinner.
     */
    Handler handler = new Handler();


    /**
     * Packs the three values into the arguments Bundle, where onCreate reads them back under the
     * same keys.
     */
    public static Classify_Fragment_JJJS newInstance(String cid, String img, String cname) {
        Classify_Fragment_JJJS fragment = new Classify_Fragment_JJJS();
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
        // Without arguments, cid, img and name stay null, and the requests then send a null cid.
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
        // Parse errors and failures are both ignored here, so the headers simply keep whatever
        // data they had.
        new BaseHttpUtil().doPost1("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    data = jsonObject.getJSONArray("data");
                    // If like has not finished yet, the adapter does not exist. data is then only
                    // stored and is passed in later by setdata.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // These calls sit in a try because the view may already be gone, for example when
            // newFenRecycler is null after an earlier destroy.
            myGridLayoutManager.scrollToPositionWithOffset(0, 0);
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        } catch (Exception e) {

        }
        huifu();


        // Resetting the flags makes a recreated view page from 2 again with loading enabled.
        // fenlei_data itself is replaced on the next like call.
        isfood = false;

        page = 2;


    }


    private void like() {
        // A fresh list on every call, so a pull-to-refresh replaces the items instead of appending
        // to them.
        fenlei_data = new ArrayList<>();

        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();

        baseHttpUtil.doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The loading indicator is hidden before parsing, so it also goes away when
                // parsing fails and chongxin takes over.
                hideLoading();
                String s = result.toString();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String goods_id = jsonObject.optString("goods_id");
                        String goods_name = jsonObject.optString("goods_name");
                        String market_price = jsonObject.optString("market_price");

                        // getJSONObject throws when daili is missing, which aborts the whole
                        // parse. Here the outer catch shows the retry placeholder.
                        JSONObject daili = jsonObject.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");

                        ArrayList<String> strings = new ArrayList<>();

                        try {
                            // When img_list is absent its length counts as 0, so goods_img is
                            // used as the fallback.
                            JSONArray img_list = jsonObject.optJSONArray("img_list");
                            // With three or more entries every URL is kept, which may be more than
                            // three. With fewer, goods_img is repeated three times, so two list
                            // entries still yield three copies of goods_img.
                            if ((img_list != null ? img_list.length() : 0) >= 3) {
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String img = img_list.optString(j);
                                    strings.add(img);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = jsonObject.optString("goods_img");
                                    strings.add(goods_img);
                                }
                            }


                        } catch (Exception e) {

                        }


                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                        fenlei_data.add(fenlei_sp);
                    }
                    // An empty first batch shows the placeholder and never builds an adapter.
                    // Otherwise setdata replaces any previous adapter.
                    if ((fenlei_data != null ? fenlei_data.size() : 0) == 0) {
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.zanwu);
                    } else {
                        zanwu.setVisibility(View.GONE);

                        setdata();
                    }


                } catch (Exception e) {
                    // Any parse failure, including a missing daili object, switches to the retry
                    // placeholder.
                    chongxin();


                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A network failure only hides loading. No placeholder or retry is offered in this
                // case.
                hideLoading();
            }
        });

    }


    /**
     * 加载数据
     *
     * @param cid
     * @param page
     */
    @Override
    public void jiazai(String cid, String page) {
        // Collects just this page so that jjgd_data can append it and compute the inserted range
        // from its size.
        final ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("p", page);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();

        // Same request and parsing as like, plus the page number "p". Results go to jjgd_data, and
        // both parse errors and network failures go to jjgd_flass.
        baseHttpUtil.doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {

                String s = result.toString();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String goods_id = jsonObject.optString("goods_id");
                        String goods_name = jsonObject.optString("goods_name");
                        String market_price = jsonObject.optString("market_price");

                        JSONObject daili = jsonObject.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");

                        ArrayList<String> strings = new ArrayList<>();
                        try {
                            JSONArray img_list = jsonObject.optJSONArray("img_list");
                            if ((img_list != null ? img_list.length() : 0) >= 3) {
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String img = img_list.optString(j);
                                    strings.add(img);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = jsonObject.optString("goods_img");
                                    strings.add(goods_img);
                                }
                            }


                        } catch (Exception e) {

                        }


                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                        feilei_hd_ths.add(fenlei_sp);
                    }

                    jjgd_data(feilei_hd_ths);
                } catch (Exception e) {
                    jjgd_flass();

                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                jjgd_flass();
            }
        });

    }


    /**
     * 加载更多的数据
     *
     * @param fenlei
     */
    @Override
    protected void jjgd_data(ArrayList<fenlei_sp> fenlei) {
        // An empty page marks the end without touching the list, and load state 3 is set.
        if (fenlei.size() == 0) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            isfood = false;
            fenlei_data.addAll(fenlei);
            demoAdapter.addList(img, cid, fenlei_data, data, name);
            // A page shorter than the requested 12 is taken as the last one. For example, 7 items
            // are appended and isfood becomes true.
            if (fenlei.size() < 12) {
                isfood = true;
                demoAdapter.setLoadState(3);
            } else {
                demoAdapter.setLoadState(2);
            }
            // The new rows start at the old count plus the 5 header rows. With 12 items shown and
            // 12 arriving, fenlei_data holds 24, the start is 24 - 12 + 5 = 17 and the count 12.
            demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 5, fenlei.size());
        }
    }

    /**
     * 加载更多失败
     */
    @Override
    protected void jjgd_flass() {
        // shuaxin already moved page past the failed request. Stepping back makes the next attempt
        // ask for the same page again: page 3 after requesting 2 returns to 2.
        page--;

    }


    private void initView(View v) {
        newFenRecycler = (RecyclerView) v.findViewById(R.id.new_fen_recycler);
        WeakReference<Context> weakReference = new WeakReference<Context>(getContext());
        // The manager has two spans. setSpanSizeLookup later makes headers and the last row span
        // both columns.
        myGridLayoutManager = new MyGridLayoutManager(weakReference.get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();
        fab = ((FloatingActionButton) v.findViewById(R.id.fab));
        shuaxin = ((SwipeRefreshLayout) v.findViewById(R.id.shuaxin));
        shuaxin.setColorSchemeResources(R.color.color_red);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the end flag and restarts paging at 2 before re-running both
                // requests.
                isfood = false;

                page = 2;
                loadData();

                // The spinner stops after 1.6 seconds whatever the requests' outcome.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1600);
            }
        });
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // When the end has not been reached, this only sets load state 1 on the adapter.
                // The actual request comes from the adapter's shuaxin callback.
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }
            }
        });
        // Starts hidden. The false argument passed to hide is its only difference from the later
        // hide calls.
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
                        // Only a LinearLayoutManager offers findFirstVisibleItemPosition, and
                        // GridLayoutManager extends it.
                        RecyclerView.LayoutManager layoutManager = newFenRecycler.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            //判断是当前layoutManager是否为LinearLayoutManager
                            // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
                            int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                            // The button shows once the first visible position passes 5, that is,
                            // after the five header rows, and hides near the top.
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
                }
        );


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Jumps straight to position 0 without smooth scrolling and hides the button.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        zanwu = (LinearLayout) v.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) v.findViewById(R.id.zanwu_img);


    }


    /**
     * Called for every successful first load. It builds a new adapter each time, so a refresh
     * discards the old one together with its load state.
     */
    private void setdata() {
        setSpanSizeLoke();
        demoAdapter = new DemoMidAdapter(getContext()) {


            @Override
            protected void shuaxin() {

                // The anonymous adapter calls back into the fragment. The page number is sent as a
                // string, and page is incremented right away instead of on success.
                if (!Classify_Fragment_JJJS.this.isfood) {
                    Classify_Fragment_JJJS.this.jiazai(Classify_Fragment_JJJS.this.cid,
                            Classify_Fragment_JJJS.this.page + "");
                    Classify_Fragment_JJJS.this.page++;
                }
            }
        };


        // Passes data too, which may still be null if the random request is pending. tantan
        // updates it later.
        demoAdapter.addList(img, cid, fenlei_data, data, name);
        newFenRecycler.setAdapter(demoAdapter);
        // Same end rule as jjgd_data: fewer than 12 first-page items means no paging at all.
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
                // Rows 0 to 4 are headers and the last row is the loader, so only the positions
                // between them map to goods. Position 5 maps to fenlei_data index 0, and position
                // 9 maps to index 4.
                if (position != myGridLayoutManager.getItemCount() - 1
                        && position > 4) {
                    try {
                        String goods_id = fenlei_data.get(position - 5).getGid();
                        Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(getContext(), "请稍候！");

                    }

                }

            }
        });
    }

    private void setSpanSizeLoke() {
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 4 and the last one take both spans, and every other position
                // takes one. With 18 items, positions 3 and 17 get 2 and position 6 gets 1.
                return (position + 1 != myGridLayoutManager
                        .getItemCount() && position >= 5) ? 1 : 2; // 如果等于 最后一个view,说明是加载更多的view ,设为两个位置
            }
        });
    }

    /**
     * 重新加载
     */
    @Override
    protected void chongxin() {

        // Reuses the placeholder with the jiazai image as a retry button. A tap shows loading,
        // repeats both requests and hides the placeholder again.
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


}
