/*
 * Shows one category's goods in a two-column RecyclerView: five full-width leading rows, a
 * full-width last row, and one grid cell per goods item between them. loadData() starts two
 * independent POSTs. tantan() fetches a random set into data, and like() fetches the first "top"
 * page into fenlei_data and then builds the adapter in setdata(). Later pages come from the
 * adapter's shuaxin() hook, which calls jiazai() with page and then increments it. jjgd_data()
 * appends a successful page; jjgd_flass() rolls page back after a failure. isfood marks that no
 * more pages are expected and blocks further requests until a refresh or onDestroyView() resets it
 * together with page.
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
 * Reads cid, img and name from arguments written by newInstance(). The tantan(), like() and
 * jiazai() responses are merged into the adapter through addList(img, cid, fenlei_data, data,
 * name).
 */
public class Classify_Fragment_Clys extends BaseFragment {
    // fragment布局
    protected RecyclerView newFenRecycler;
    //适配器
    private DemoMidAdapter demoAdapter;
    //列表数据
    private ArrayList<fenlei_sp> fenlei_data;
    private MyGridLayoutManager myGridLayoutManager;
    //分类id
    private String cid;
    //分页
    private int page = 2;
    //加载完全
    private boolean isfood = false;
    //空白
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    private String img;
    private String name;
    /**
     * Random-pick array from tantan(). It stays null until that response parses, and setdata() and
     * jjgd_data() pass it to the adapter in whatever state it is in.
     */
    private JSONArray data;
    protected FloatingActionButton fab;
    protected SwipeRefreshLayout shuaxin;
    /**
     * Used only to post the delayed end of the pull-to-refresh spinner.
     */
    Handler handler = new Handler();
    /**
     * Keys "cid", "img" and "name" must match the ones read back in onCreate().
     */
    public static Classify_Fragment_Clys newInstance(String cid, String img, String cname) {
        Classify_Fragment_Clys fragment = new Classify_Fragment_Clys();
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
        // Without arguments, cid, img and name stay null and are sent or passed on as null.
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

    /**
     * Both requests run at the same time and in either order. The adapter is built only in
     * like()'s success path, so a tantan() response that arrives first just stores data for
     * setdata() to use.
     */
    @Override
    protected void loadData() {
        tantan();
        like();
    }

    /*探探你喜欢*/
    private void tantan() {
        // tag "1" and num "10" are sent unchanged to the random endpoint. Only the "data" array of
        // the reply is used.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("tag", "1");
        map.put("num", "10");
        // Parse errors and failures are swallowed here, so a missing random block does not affect
        // the goods list.
        new BaseHttpUtil().doPost1("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    data = jsonObject.getJSONArray("data");
                    // Null until setdata() has run. In that case only the field is updated, and
                    // the adapter sees it when it is created.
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

    /**
     * Loads the first page. No "p" parameter is sent, which is why page starts at 2 for later
     * calls through jiazai().
     */
    private void like() {
        //  先处理推荐的商品
        fenlei_data = new ArrayList<>();
        //最热推荐
        HashMap<String, String> stringFenLeiHashMap1 = new HashMap<>();
        // num "12" is also the page size that setdata() and jjgd_data() compare against to decide
        // whether more pages may exist.
        stringFenLeiHashMap1.put("cid", cid);
        stringFenLeiHashMap1.put("num", "12");
        stringFenLeiHashMap1.put("img_num", "3");
        stringFenLeiHashMap1.put("tag", "promote");
        BaseHttpUtil httpUtil = new BaseHttpUtil();
        // hideLoading() runs on both success and failure.
        httpUtil.doPost("/api/category/top", stringFenLeiHashMap1, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                String products = data.toString();
                try {
                    // A reply that is not a JSON array throws here, and the outer catch calls
                    // chongxin() to show the tap-to-retry view.
                    JSONArray array = new JSONArray(products);
                    for (int i = 0; i < (array == null ? 0 : array.length()); i++) {
                        try {
                            JSONObject data1 = array.getJSONObject(i);
                            String gid = data1.optString("goods_id");
                            String name = data1.optString("goods_name");
                            String goods_price = data1.optString("market_price");
                            // getJSONObject throws when "daili" is missing. In like() the catch
                            // then skips that item and keeps the others.
                            JSONObject dailiJson = data1.getJSONObject("daili");
                            String yiguojia = dailiJson.optString("price");
                            String anzhuangfei = dailiJson.optString("dailinum");
                            String shangpinzhang = dailiJson.optString("anname");
                            ArrayList<String> img_list1 = new ArrayList<>();
                            try {
                                JSONArray img_list = data1.optJSONArray("img_list");
                                // Three or more images are used as they are; otherwise goods_img
                                // is repeated three times, as also when img_list is missing.
                                if ((img_list == null ? 0 : img_list.length()) >= 3) {
                                    // For example, an img_list of 4 entries yields all 4 URLs,
                                    // while 2 entries yield goods_img three times.
                                    for (int j = 0; j < (img_list == null ? 0 : img_list.length()); j++) {
                                        String img = img_list.optString(j);
                                        img_list1.add(img);
                                    }
                                } else {
                                    for (int j = 0; j < 3; j++) {
                                        String img = data1.optString("goods_img");
                                        img_list1.add(img);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // If building the image list throws, the item is still added with
                            // whatever URLs were collected before the error.
                            fenlei_sp c1 = new fenlei_sp(name, gid, yiguojia, goods_price, img_list1, anzhuangfei, shangpinzhang);
                            fenlei_data.add(c1);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    // An empty result, including one where every item lacked "daili", shows the
                    // empty view and leaves the adapter unbuilt.
                    if ((fenlei_data == null ? 0 : fenlei_data.size()) == 0) {
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.zanwu);
                        return;
                    }
                    // Hides a previous empty or retry view before setdata() rebuilds the adapter.
                    zanwu.setVisibility(View.GONE);
                    setdata();
                } catch (Exception e) {
                    chongxin();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                hideLoading();
            }
        });

    }

    /**
     * Fetches page mt for category s with the same parameters and item parsing as like(). Unlike
     * like(), a single bad item abandons the whole page.
     */
    @Override
    public void jiazai(String s, String mt) {
        final ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<>();
        HashMap<String, String> stringFenLeiHashMap1 = new HashMap<>();
        stringFenLeiHashMap1.put("cid", s);
        stringFenLeiHashMap1.put("p", mt);
        stringFenLeiHashMap1.put("num", "12");
        stringFenLeiHashMap1.put("img_num", "3");
        stringFenLeiHashMap1.put("tag", "promote");
        BaseHttpUtil httpUtil = new BaseHttpUtil();
        // The request is asynchronous. By the time this callback runs, shuaxin() has already
        // incremented page, which is what jjgd_flass() relies on.
        httpUtil.doPost("/api/category/top", stringFenLeiHashMap1, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                String products = data.toString();
                try {
                    JSONArray array = new JSONArray(products);
                    for (int i = 0; i < (array == null ? 0 : array.length()); i++) {
                        try {
                            JSONObject data1 = array.getJSONObject(i);
                            String gid = data1.optString("goods_id");
                            String name = data1.optString("goods_name");
                            String goods_price = data1.optString("market_price");
                            JSONObject dailiJson = data1.getJSONObject("daili");
                            String yiguojia = dailiJson.optString("price");
                            String anzhuangfei = dailiJson.optString("dailinum");
                            String shangpinzhang = dailiJson.optString("anname");
                            ArrayList<String> img_list1 = new ArrayList<>();
                            try {
                                JSONArray img_list = data1.optJSONArray("img_list");
                                if ((img_list == null ? 0 : img_list.length()) >= 3) {
                                    for (int j = 0; j < (img_list == null ? 0 : img_list.length()); j++) {
                                        String img = img_list.optString(j);
                                        img_list1.add(img);
                                    }
                                } else {
                                    for (int j = 0; j < 3; j++) {
                                        String img = data1.optString("goods_img");
                                        img_list1.add(img);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            fenlei_sp c1 = new fenlei_sp(name, gid, yiguojia, goods_price, img_list1, anzhuangfei, shangpinzhang);
                            feilei_hd_ths.add(c1);
                        } catch (Exception e) {
                            // One unparsable item rolls page back and drops every item already
                            // parsed from this reply.
                            jjgd_flass();
                            return;
                        }
                    }
                    // An empty array reaches jjgd_data() with size 0, which marks the list as
                    // fully loaded.
                    jjgd_data(feilei_hd_ths);
                } catch (Exception e) {
                    jjgd_flass();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Network failure takes the same rollback path as a parse failure, so the same
                // page number is requested on the next attempt.
                jjgd_flass();
            }
        });

    }

    /**
     * Resets the paging state so that a recreated view starts again from page 2 with loading
     * allowed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Throws if initView() never ran, and the catch lets the reset below still happen.
            myGridLayoutManager.scrollToPositionWithOffset(0, 0);
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        } catch (Exception ignored) {
        }
        huifu();
        isfood = false;
        page = 2;
    }

    /**
     * Must run after fenlei_data is filled. It replaces any previous adapter, so a refresh
     * rebuilds the list rather than appending to it.
     */
    private void setdata() {
        setSpanSizeLoke();
        // shuaxin() is the only place jiazai() is started. Requesting page and then incrementing
        // it means the first call asks for 2 and the next for 3.
        demoAdapter = new DemoMidAdapter(getContext()) {
            @Override
            protected void shuaxin() {
                // When isfood is true, shuaxin() neither requests nor advances page.
                if (!Classify_Fragment_Clys.this.isfood) {
                    Classify_Fragment_Clys.this.jiazai(Classify_Fragment_Clys.this.cid,
                            Classify_Fragment_Clys.this.page + "");
                    Classify_Fragment_Clys.this.page++;
                }
            }
        };
        demoAdapter.addList(img, cid, fenlei_data, data, name);
        newFenRecycler.setAdapter(demoAdapter);
        // A first page shorter than the requested 12 is taken as the whole list, and further
        // loading is disabled.
        if (fenlei_data.size() < 12) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            demoAdapter.setLoadState(2);
        }
        demoAdapter.notifyDataSetChanged();
        // The callback's data argument is ignored; the goods id comes from fenlei_data by
        // position.
        demoAdapter.setOnItemClickListener(new DemoMidAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // The last adapter position is skipped, and so are positions 0 to 4 below.
                if (!(position == (myGridLayoutManager.getItemCount() - 1))) {
                    if (position > 4) {
                        try {
                            // Goods begin at adapter position 5, so position 7 opens fenlei_data
                            // index 2. An out-of-range index falls into the catch and shows a
                            // toast instead.
                            String gid = fenlei_data.get(position - 5).getGid();
                            // 跳转商品介绍页
                            Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                            intent.putExtra("gid", gid);
                            startActivity(intent);

                        } catch (Exception e) {
                            ToastUtils.show(getContext(), "请稍候！");
                        }
                    }
                }
            }
        });
    }

    // 占两列  设置每个项的列宽
    private void setSpanSizeLoke() {
        // Worked example with 30 items: position 29 (the last) returns 2, position 3 returns 2,
        // and position 7 returns 1, so goods fill both columns as pairs.
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Converts the position to a 1-based count so it can be compared with
                // getItemCount() to detect the last row.
                int type = position + 1;
                if (type == myGridLayoutManager.getItemCount()) {
                    return 2;
                } else {
                    if (position >= 5) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
        });
    }

    @Override
    protected void chongxin() {
        zanwu.setVisibility(View.VISIBLE);
        zanwuImg.setImageResource(R.mipmap.jiazai);
        // Each call installs a new listener over the previous one, so a tap triggers only one
        // reload.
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

    @Override
    protected void jjgd_data(ArrayList<fenlei_sp> fenlei) {
        //判断是否全部加载完成  完成了不让用户上拉
        if (fenlei.size() == 0) {
            // Marks the end of the list and updates the adapter's load state. The page counter
            // itself is left as it is.
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            isfood = false;
            fenlei_data.addAll(fenlei);
            demoAdapter.addList(img, cid, fenlei_data, data, name);
            if (fenlei.size() < 12) {
                isfood = true;
                demoAdapter.setLoadState(3);
            } else {
                demoAdapter.setLoadState(2);
            }
            // Worked numbers: with 12 items already shown and 12 new ones, the range starts at 24
            // - 12 + 5 = 17 and the count passed is the number of new items, 12.
            demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 5, fenlei.size());
        }
    }

    /**
     * Rolls back the increment made in shuaxin(). For example, after jiazai(cid, "3") fails, page
     * goes from 4 back to 3.
     */
    @Override
    protected void jjgd_flass() {
        page--;
    }

    /**
     * Must run before any request callback touches the views, since zanwu, zanwuImg and the layout
     * manager are assigned only here.
     */
    private void initView(View view) {
        newFenRecycler = (RecyclerView) view.findViewById(R.id.new_fen_recycler);
        // The context is taken out of the reference right away, so the manager receives the same
        // context as getContext().
        WeakReference<Context> contextWeakReference = new WeakReference<>(getContext());
        myGridLayoutManager = new MyGridLayoutManager(contextWeakReference.get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        shuaxin = (SwipeRefreshLayout) view.findViewById(R.id.shuaxin);
        // 刷新设置
        shuaxin.setColorSchemeResources(R.color.color_red);
        // Resets paging and reloads everything. The spinner is stopped after a fixed 1600 ms
        // whether or not the requests have finished.
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isfood = false;
                page = 2;
                loadData();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1600);

            }
        });
        // 加载设置
        // 判断用户是否滑到底部
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            // Only sets load state 1 while more pages may exist. Requesting the next page is left
            // to the adapter's shuaxin() override.
            @Override
            public void onLoadMore() {
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }
            }
        });
        // 浮动按钮
        fab.hide(false);
        // Two listeners drive the button: direction changes hide or show it, and onScrolled shows
        // it only when the first visible position is above 5.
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
                // determine current first visible item:
                RecyclerView.LayoutManager layout = newFenRecycler.getLayoutManager();
                // With a manager that is not a LinearLayoutManager, the position check is skipped
                // and only the direction callbacks apply.
                if (layout instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layout;
                    int firstVis = linearManager.findFirstVisibleItemPosition();

                    // hide the FAB if the first visible item is within the first several items
                    if (firstVis > 5)
                        fab.show();
                    else
                        fab.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // 实现点击事件
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back to the first row and hides the button until scrolling shows it again.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        // The empty and retry views used by like(), chongxin() and jjgd_data() come from the same
        // inflated layout.
        zanwu = (LinearLayout) view.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) view.findViewById(R.id.zanwu_img);
    }

}
