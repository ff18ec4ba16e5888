/*
 * Shows the goods of one category in a two-column grid whose first five rows and last row span
 * both columns. loadData sends two requests: tantan stores random picks in data, and like parses
 * the first page of top goods into fenlei_data and, on success, builds the adapter in setdata.
 * Scrolling to the end sets load state 1, the adapter's overridden shuaxin hook requests the next
 * page through jiazai, and the result is appended by jjgd_data or undone by jjgd_flass. page and
 * isfood are shared paging state: isfood stops further paging once a short or empty page arrives,
 * and both pull-to-refresh and onDestroyView reset them.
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

public class Classify_Fragment_Jxms extends BaseFragment {

    /**
     * Category id read from the arguments and sent as "cid" in every request, including the paging
     * requests made from the adapter hook.
     */
    private String cid;
    /**
     * Random picks from the random endpoint, passed to the adapter on every addList call; it stays
     * null if the top request finishes first and the random one fails.
     */
    private JSONArray data;
    protected FloatingActionButton fab;
    /**
     * Goods shown in the grid; like() replaces it with a new list and jiazai results are appended
     * to it, so adapter position p maps to index p - 5.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    private MyGridLayoutManager myGridLayoutManager;
    protected RecyclerView newFenRecycler;
    protected SwipeRefreshLayout shuaxin;
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    /**
     * Used only to clear the pull-to-refresh indicator after a fixed delay.
     */
    Handler handler = new Handler();

    /**
     * Next page number to request; like() sends no "p" parameter, so paging starts at 2, is
     * incremented after each request and decremented when one fails.
     */
    private int page = 2;
    /**
     * True once the list is known to be complete; it blocks both the load-more state change and
     * further page requests.
     */
    private boolean isfood = false;

    private String name;
    private String img;

    private DemoMidAdapter demoAdapter;

    /**
     * The three strings travel in the arguments Bundle, which the framework restores when it
     * recreates the fragment, and onCreate reads them back.
     */
    public static Classify_Fragment_Jxms newInstance(String cid, String img, String cname) {
        Classify_Fragment_Jxms fragment = new Classify_Fragment_Jxms();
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
        Bundle arguments = getArguments();
        // Without arguments, cid, img and name stay null, and the requests send a null cid.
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
        // Both requests are asynchronous; if the random result arrives before the adapter exists
        // it is only kept in data, and setdata passes it on later.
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
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Parse errors and failures are ignored, so data keeps its previous value.
                    data = jsonObject.getJSONArray("data");
                    // The adapter is null until the first top-goods response has been parsed.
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

    private void like() {
        // A new list is created before each request, so a refresh drops pages loaded earlier.
        fenlei_data = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        // Page size 12 matches the threshold in setdata and jjgd_data that decides whether more
        // pages may exist.
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost("/api/category/top", map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {

                String s = result.toString();
                try {
                    // The response must be a top-level JSON array; anything else goes to the outer
                    // catch and shows the empty placeholder.
                    JSONArray array = new JSONArray(s);
                    for (int i = 0; i < (array != null ? array.length() : 0); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String gid = object.optString("goods_id");
                        String name = object.optString("goods_name");
                        String hd_price = object.optString("market_price");
                        // getJSONObject throws when "daili" is missing, which aborts the whole
                        // list through the outer catch instead of skipping one item.
                        JSONObject daili = object.getJSONObject("daili");
                        String sp_price = daili.optString("price");
                        String xiaoliang = daili.optString("dailinum");
                        String store = daili.optString("anname");

                        ArrayList<String> imgs = new ArrayList<>();
                        try {
                            // When "img_list" is missing the length counts as 0, so the goods_img
                            // fallback below applies as for a list shorter than three.
                            JSONArray img_list = object.optJSONArray("img_list");
                            int lenth = img_list != null ? img_list.length() : 0;
                            // With three or more images all of them are kept, so an item can hold
                            // more than three.
                            if (lenth >= 3) {
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {

                                    String s1 = img_list.optString(j);
                                    imgs.add(s1);
                                }
                            } else {
                                // fewer than three images: repeat the main goods image
                                for (int j = 0; j < 3; j++) {

                                    String goods_img = object.optString("goods_img");
                                    imgs.add(goods_img);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // An exception inside the image block leaves imgs partly filled, but the
                        // item is still added.
                        fenlei_sp fenlei_sp = new fenlei_sp(name, gid, sp_price, hd_price, imgs, xiaoliang, store);
                        fenlei_data.add(fenlei_sp);
                    }
                    // An empty array shows the placeholder and never builds the adapter.
                    if ((fenlei_data != null ? fenlei_data.size() : 0) == 0) {
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.zanwu);
                    } else {
                        zanwu.setVisibility(View.GONE);
                        // setdata builds a new adapter on every successful load, refreshes
                        // included.
                        setdata();
                    }
                } catch (Exception e) {
                    hideLoading();
                    zanwu.setVisibility(View.VISIBLE);
                    zanwuImg.setImageResource(R.mipmap.zanwu);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the loading view is hidden; the placeholder is not shown.
                hideLoading();
            }
        });
    }

    @Override
    protected void jjgd_data(ArrayList<fenlei_sp> fenlei) {
        // An empty page means no more data, so paging stops.
        if (fenlei.size() == 0) {
            isfood = true;
            // load state 3: everything loaded
            demoAdapter.setLoadState(3);
        } else {
            isfood = false;
            // New goods are appended before addList, so the adapter receives the whole list.
            fenlei_data.addAll(fenlei);
            demoAdapter.addList(img, cid, fenlei_data, data, name);
            // A page shorter than 12 is taken as the last one.
            if (fenlei.size() < 12) {
                isfood = true;
                demoAdapter.setLoadState(3);
            } else {
                // load state 2: page loaded, more may follow
                demoAdapter.setLoadState(2);

            }
            // For example, with 12 goods already held and 12 new, the inserted range starts at
            // 24 - 12 + 5 = 17 with a count of 12.
            demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 5, fenlei.size());
        }
    }

    @Override
    protected void jjgd_flass() {
        // Undoes the increment made when the request was sent: page 2 is requested, page becomes
        // 3, and a failure sets it back to 2 so that page is requested again.
        page--;

    }

    @Override
    public void jiazai(String cid, String page) {
        // Results are gathered in a separate list and appended by jjgd_data, which needs the new
        // page's size to compute the inserted range.
        final ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        // The page number travels as the string parameter "p".
        map.put("p", page);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost("/api/category/top", map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {

                String s = result.toString();

                try {
                    JSONArray jsonArray = new JSONArray(s);

                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String gid = object.optString("goods_id");
                        String name = object.optString("goods_name");
                        String hd_price = object.optString("market_price");
                        // A missing "daili" object fails the whole page, which then counts as a
                        // failed load.
                        JSONObject daili = object.getJSONObject("daili");
                        String sp_price = daili.optString("price");
                        String xiaoliang = daili.optString("dailinum");
                        String store = daili.optString("anname");

                        ArrayList<String> imgs = new ArrayList<>();

                        try {
                            JSONArray jsonArray1 = object.optJSONArray("img_list");
                            int lenth = jsonArray1 != null ? jsonArray1.length() : 0;

                            if (lenth >= 3) {
                                for (int j = 0; j < (jsonArray1 != null ? jsonArray1.length() : 0); j++) {

                                    String s1 = jsonArray1.optString(j);
                                    imgs.add(s1);
                                }

                            } else {
                                for (int j = 0; j < 3; j++) {

                                    String goods_img = object.optString("goods_img");
                                    imgs.add(goods_img);

                                }
                            }
                        } catch (Exception e) {

                        }
                        fenlei_sp fenlei_sp = new fenlei_sp(name, gid, sp_price, hd_price, imgs, xiaoliang, store);

                        feilei_hd_ths.add(fenlei_sp);
                    }
                    // Also called for an empty array, which marks the list complete.
                    jjgd_data(feilei_hd_ths);
                } catch (Exception e) {
                    jjgd_flass();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                jjgd_flass();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Scrolls back to the top and detaches the adapter; exceptions here are ignored.
            myGridLayoutManager.scrollToPositionWithOffset(0,0);
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        } catch (Exception e) {

        }

        huifu();
        // Paging state goes back to its start values so a recreated view begins again at page 2.
        isfood = false;
        page = 2;

    }

    private void setdata() {
        // The span lookup is installed before the adapter is attached, so the first layout already
        // uses it.
        setSpanSizeLoke();
        demoAdapter = new DemoMidAdapter(getContext()) {

            @Override
            protected void shuaxin() {
                if (!isfood) {
                    // The page is sent and then incremented without waiting for the response;
                    // jjgd_flass reverses the increment on failure.
                    jiazai(cid, page + "");
                    page++;
                }

            }
        };
        demoAdapter.addList(img, cid, fenlei_data, data, name);

        newFenRecycler.setAdapter(demoAdapter);
        // Fewer than 12 goods on the first load means there is nothing more to page.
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
                // the first five items are headers, the last one is the footer
                if (position != myGridLayoutManager.getItemCount() - 1) {
                    if (position > 4) {
                        try {

                            String gid = fenlei_data.get(position - 5).getGid();
                            Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                            intent.putExtra("gid", gid);
                            startActivity(intent);

                        } catch (Exception e) {
                            // An index outside fenlei_data lands here and shows a toast instead of
                            // opening the detail screen.
                            ToastUtils.show(getContext(), "请稍候！");
                        }
                    }
                }
            }
        });
    }

    private void setSpanSizeLoke() {
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The footer check comes first, so the last position spans both columns; with 18
                // items, positions 0 to 4 and 17 span 2 and positions 5 to 16 span 1.
                return position + 1 == myGridLayoutManager.getItemCount() ? 2 : position >= 5 ? 1 : 2;

            }
        });
    }

    @Override
    protected void chongxin() {
        // Shows the placeholder with the reload image; tapping it sends both requests again and
        // hides the placeholder.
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

    private void initView(View rootView) {
        newFenRecycler = (RecyclerView) rootView.findViewById(R.id.new_fen_recycler);
        // Two columns; the span lookup widens the header and footer rows to both of them.
        myGridLayoutManager = new MyGridLayoutManager(new WeakReference<>(getContext()).get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        shuaxin = (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.color_red);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and sends both requests again; the indicator is cleared
                // after 1.6 s whether or not the responses have arrived.
                isfood = false;
                page = 2;
                loadData();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1600L);
            }
        });
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only the adapter's load state changes here; the page request is left to the
                // adapter's shuaxin hook.
                if (!isfood) {
                    // load state 1: loading
                    demoAdapter.setLoadState(1);
                }
            }
        });
        // The button starts hidden and appears when scrolling up or past the first rows.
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
                // GridLayoutManager extends LinearLayoutManager, so the check passes for a grid
                // manager; the button shows only once the first visible position is above 5.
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
            public void onClick(View v) {
                // Scrolls back to the first header and hides the button.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        // The placeholder views are used by like() and chongxin.
        zanwu = (LinearLayout) rootView.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) rootView.findViewById(R.id.zanwu_img);
    }

}
