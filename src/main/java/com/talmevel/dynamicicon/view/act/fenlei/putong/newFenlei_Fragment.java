/*
 * Shows one category's goods in a two-column grid backed by two POST requests, and pages in more
 * goods as the user scrolls. onCreate reads cid and img from the arguments, and onCreateView
 * builds the views. loadData then fires tantan, which only stores a raw array in data, and like,
 * which parses the first batch into fenlei_data and, two seconds later, either builds the adapter
 * in setdata or shows the zanwu placeholder. Later pages flow from the adapter's shuaxin hook
 * through jiazai into jjgd_data, which appends them, or into jjgd_flass, which rolls back page.
 * The page counter and the isfood flag are shared by paging, pull-to-refresh and onDestroyView,
 * and all three reset them.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong;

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
import com.talmevel.dynamicicon.model.fenlei_erji_info;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.frag.BaseFragment;
import com.talmevel.dynamicicon.view.listener.EndlessRecyclerOnScrollListener;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class newFenlei_Fragment extends BaseFragment {
    /**
     * Set to null in onDestroyView, which is why the delayed callback in like checks it before
     * touching the list.
     */
    protected RecyclerView newFenRecycler;

    private static final String ARG_PARAM1 = "cid";
    private static final String ARG_PARAM2 = "img";
    private String cid;
    private String img;
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    private DemoAdapter demoAdapter;
    private List<fenlei_erji_info> fenlei_erji;
    /**
     * Number of the next page to request. The first batch comes from like, which sends no p
     * parameter, so paging starts at 2.
     */
    private int page = 2;
    /**
     * While true, the adapter's shuaxin hook and onLoadMore skip loading. It is set whenever a
     * batch returns fewer than 12 goods.
     */
    private boolean isfood = false;
    /**
     * Raw array from tantan. It is handed to the adapter on every addList call in whatever state
     * it holds at that moment.
     */
    private JSONArray data;
    protected FloatingActionButton fab;
    Handler handler = new Handler();
    /**
     * Backing list for the goods cells. like replaces it and jjgd_data appends to it. Adapter
     * position p maps to index p - 5.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    protected SwipeRefreshLayout shuaxin;
    /**
     * Two-span grid. Its span lookup is installed in setdata, and it also serves the fab's
     * scroll-to-top.
     */
    private MyGridLayoutManager myGridLayoutManager;
    protected View rootView;

    public newFenlei_Fragment() {

    }

    /**
     * @param cid
     * @param img
     * @return A new instance of fragment newFenlei_Fragment.
     */
    public static newFenlei_Fragment newInstance(String cid, String img) {
        // The values go into the arguments Bundle so they are available again when the framework
        // recreates the fragment.
        newFenlei_Fragment fragment = new newFenlei_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, cid);
        args.putString(ARG_PARAM2, img);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, cid and img stay null and are sent that way in every request.
            cid = bundle.getString(ARG_PARAM1);
            img = bundle.getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_fenlei_, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {
        // Both requests start without waiting for each other, so their responses can arrive in
        // either order.
        tantan();
        like();
    }

    /*探探你喜欢*/
    private void tantan() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cid", cid);
        map.put("tag", "1");
        map.put("num", "10");
        new BaseHttpUtil().doPost1("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                String s = o.toString();
                LogUtil.e(s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Only the data array is kept and nothing is displayed here. A parse error
                    // leaves data unchanged.
                    data = json.getJSONArray("data");

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    /*喜欢你的*/
    private void like() {
        // Replaced before the request, so a refresh starts from an empty list rather than adding
        // to the old one.
        fenlei_data = new ArrayList<>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cid", cid);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                String a = o.toString();
                JSONArray json;
                try {
                    json = new JSONArray(a);
                    for (int i = 0; i < (json != null ? json.length() : 0); i++) {
                        JSONObject jsonObject = json.getJSONObject(i);
                        String goods_id = jsonObject.optString("goods_id");
                        String goods_name = jsonObject.optString("goods_name");
                        String market_price  = jsonObject.optString("market_price");
                        // getJSONObject throws when daili is missing. This ends the whole loop in
                        // the outer catch, and the goods parsed so far are never displayed.
                        JSONObject daili = jsonObject.getJSONObject("daili");
                        String price  = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> strings = new ArrayList<String>();
                        try {
                            JSONArray img_list = jsonObject.getJSONArray("img_list");

                            // With three or more entries, every image URL is copied. Otherwise
                            // goods_img is added three times, so two images yield three copies of
                            // goods_img. If img_list is absent, the inner catch leaves strings
                            // empty and the goods are still added.
                            if (((img_list != null ? img_list.length() : 0) >= 3)) {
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
                        // Argument order is name, id, agent price, market price, images, then the
                        // two daili fields.
                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings,dailinum,anname);
                        fenlei_data.add(fenlei_sp);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed hides the loading indicator and shows the
                    // placeholder.
                    hideLoading();
                    zanwu.setVisibility(View.VISIBLE);
                    zanwuImg.setImageResource(R.mipmap.zanwu);
                    return;
                }
//              初始化加载，延时2秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newFenRecycler == null) {
                            return;
                        }
                        int size = fenlei_data != null ? fenlei_data.size() : 0;
                        // A response that parsed but held no goods shows the same placeholder as a
                        // parse failure.
                        if (size == 0) {
                            hideLoading();
                            zanwu.setVisibility(View.VISIBLE);
                            zanwuImg.setImageResource(R.mipmap.zanwu);
                        } else {
                            zanwu.setVisibility(View.GONE);
                            setdata();
                        }

                    }
                }, 2000);

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed request only hides loading. The list and the placeholder stay as they
                // were.
                hideLoading();
            }

        });

    }

    /**
     * Requests page p for category fcid and parses it exactly like like, but into a local list. A
     * full parse goes to jjgd_data, while a parse error or failed request goes to jjgd_flass,
     * undoing the page++ done in shuaxin so the same page is requested next time.
     */
    @Override
    public void jiazai(String fcid, String p) {
        ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cid", fcid);
        map.put("p", p);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");

        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                String a = o.toString();

                JSONArray json;
                try {
                    json = new JSONArray(a);
                    for (int i = 0; i < (json != null ? json.length() : 0); i++) {
                        JSONObject jsonObject = json.getJSONObject(i);
                        String goods_id = jsonObject.optString("goods_id");
                        String goods_name = jsonObject.optString("goods_name");
                        String market_price  = jsonObject.optString("market_price");
                        JSONObject daili = jsonObject.getJSONObject("daili");
                        String price  = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> strings = new ArrayList<String>();
                        try {

                            JSONArray img_list = jsonObject.getJSONArray("img_list");
                            if (((img_list != null ? img_list.length() : 0) >= 3)) {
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
                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name, goods_id, price, market_price, strings,dailinum,anname);
                        feilei_hd_ths.add(fenlei_sp);
                    }
                } catch (Exception e) {
                    jjgd_flass();
                    return;
                }
                // Reached only when every item parsed, so a partial batch is never appended.
                jjgd_data(feilei_hd_ths);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                jjgd_flass();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Resets scroll, detaches the adapter and drops the RecyclerView. Any exception here,
            // such as a null manager when initView never ran, is ignored so huifu and the resets
            // below still run.
            myGridLayoutManager.scrollToPositionWithOffset(0, 0);
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        } catch (Exception e) {

        }
        huifu();
        isfood = false;
        // Resetting paging means a recreated view starts again from page 2.
        page = 2;
    }

    private void setdata() {
        // The span lookup is installed before the adapter is attached, so the first layout already
        // uses it.
        setSpanSizeLoke();
        demoAdapter = new DemoAdapter(getContext()) {
            @Override
            protected void shuaxin() {
                // Example: page 2 sends "2" and leaves page at 3. If that request fails,
                // jjgd_flass puts it back to 2.
                if (!isfood) {
                    jiazai(cid, page + "");
                    page++;
                }
            }

        };

        demoAdapter.addList(img, cid, fenlei_data, data);
        newFenRecycler.setAdapter(demoAdapter);
        // The request asks for 12 goods, so a shorter first batch is treated as the last page and
        // stops paging.
        if (fenlei_data.size() < 12) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            demoAdapter.setLoadState(2);
        }
        demoAdapter.notifyDataSetChanged();
        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int postion) {
                // Skips the last position and the first five. Example: position 7 opens the goods
                // at fenlei_data index 2.
                if (postion != myGridLayoutManager.getItemCount() - 1 && postion > 4) {
                    try {
                        String gid = fenlei_data.get(postion - 5).getGid();
                        Intent it1 = new Intent(getContext(), ShangPin_XiangQing.class);
                        it1.putExtra("gid", gid);
                        startActivity(it1);
                    } catch (Exception e) {
                        // An out-of-range index or any other failure while opening the detail
                        // screen shows a short toast instead.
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
                // Two spans fill a whole row of this two-span grid. With 20 items, positions 0–4
                // and 19 are full width, and the rest sit two per row.
                return (position + 1 == myGridLayoutManager.getItemCount() || position < 5) ? 2 : 1;
            }
        });
    }


    @Override
    protected void chongxin() {
        // Shows the placeholder with a different image and turns it into a retry button that
        // reruns both requests.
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

    @Override
    protected void jjgd_data(ArrayList<fenlei_sp> fenlei) {
        // An empty batch stops paging without changing the list.
        if (fenlei.size() == 0) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            isfood = false;
            fenlei_data.addAll(fenlei);
            // The whole grown list is handed to the adapter again, together with the current data
            // array.
            demoAdapter.addList(img, cid, fenlei_data, data);
            if (fenlei.size() < 12) {
                isfood = true;
                demoAdapter.setLoadState(3);
            } else {
                demoAdapter.setLoadState(2);
            }
            // Example: with 12 goods already shown and 12 new ones, the list holds 24, so the
            // start position is 24 - 12 + 5 = 17 and the count is 12.
            demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 5, fenlei.size());
        }

    }

    @Override
    protected void jjgd_flass() {
        // Undoes the increment made before jiazai, so the failed page number is reused.
        page = page - 1;
    }

    private void initView(View rootView) {
        newFenRecycler = (RecyclerView) rootView.findViewById(R.id.new_fen_recycler);
        WeakReference<Context> context = new WeakReference<Context>(getContext());
        myGridLayoutManager = new MyGridLayoutManager(context.get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        shuaxin = (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.color_red);
        //设置刷新时动画的颜色，可以设置4个
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging before reloading. The spinner is cleared after a fixed
                // 1600 ms, whatever the requests are doing.
                isfood = false;
                page = 2;
                loadData();
                //loadData() 是你请求网络数据的操作
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1600);
            }
        });

        // This listener sends no request. It only sets load state 1 while paging is allowed, and
        // loading goes through jiazai from the adapter's shuaxin hook.
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }
            }
        });

        // The button starts hidden and then follows scroll direction.
        fab.hide(false);
        fab.attachToRecyclerView(newFenRecycler, new ScrollDirectionListener() {
            //FloatingActionButton 显示逻辑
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
                // MyGridLayoutManager is used as a GridLayoutManager above, so it passes this
                // check. Example: with position 6 as the first visible item the button shows, and
                // at 5 or less it hides.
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
                // Jumps straight back to the first item and hides the button until scrolling shows
                // it again.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });

        // These placeholder views are looked up last, but like, chongxin and the delayed callback
        // only use them after initView has returned.
        zanwu = (LinearLayout) rootView.findViewById(R.id.zanwu);                               //展位图
        zanwuImg = (ImageView) rootView.findViewById(R.id.zanwu_img);
    }


}
