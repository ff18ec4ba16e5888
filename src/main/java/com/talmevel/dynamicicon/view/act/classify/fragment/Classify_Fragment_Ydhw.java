/*
 * Shows a category's products in a two-column grid with pull-to-refresh and paged loading.
 * loadData starts two independent POST requests: tantan stores a random set in data, and like
 * parses the first page of goods into fenlei_data and builds a new adapter through setdata. Later
 * pages are requested by jiazai from the adapter's shuaxin hook, using the shared page counter.
 * Results are appended by jjgd_data, or page is stepped back by jjgd_flass. The grid gives adapter
 * positions 0 to 4 and the last position the full width, so goods start at position 5 and map to
 * fenlei_data index position minus 5.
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

public class Classify_Fragment_Ydhw extends BaseFragment {
    protected SwipeRefreshLayout shuaxin;
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    /**
     * Paging starts at 2 because like() fetches the first batch without a "p" parameter.
     * onDestroyView and a pull-to-refresh reset it to 2.
     */
    private int page = 2;
    /**
     * Category image taken from the arguments and handed to the adapter on every addList call.
     */
    private String img;
    /**
     * When true, the adapter's shuaxin hook requests nothing. It is set once a page returns fewer
     * than 12 goods or none, and cleared by a refresh, by onDestroyView, and by a page that brings
     * goods.
     */
    private boolean isfood = false;
    private DemoMidAdapter demoAdapter;
    private String cid;
    private String name;
    /**
     * Array from /api/category/random. It stays null until that request succeeds, and it is passed
     * to the adapter with each addList call.
     */
    private JSONArray data;
    protected RecyclerView newFenRecycler;
    protected FloatingActionButton fab;
    /**
     * Holds the first page and then every appended page, so adapter position p (p > 4) reads index
     * p - 5.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    private MyGridLayoutManager myGridLayoutManager;
    /**
     * Used only to end the refresh spinner after a fixed delay.
     */
    Handler handler = new Handler();

    /**
     * The keys put here must match the ones onCreate reads back.
     */
    public static Classify_Fragment_Ydhw newInstance(String cid, String img, String cname) {
        Classify_Fragment_Ydhw fragment = new Classify_Fragment_Ydhw();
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
        // Without arguments, cid, img and name stay null and go into the request maps as null
        // values.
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
        // The two requests are not ordered. If tantan finishes first, data is stored and setdata
        // passes it to the new adapter. If like finishes first, tantan's callback pushes data into
        // the existing adapter.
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
                    // Any parse error is swallowed, which leaves data and the adapter unchanged.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    data = jsonObject.getJSONArray("data");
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

    //推荐
    private void like(){
        // A fresh list on every call, so a refresh drops all pages loaded before it.
        fenlei_data = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid",cid);
        map.put("num","12");
        map.put("img_num","3");
        map.put("tag","promote");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    // The body must be a bare JSON array. Anything else lands in the catch below,
                    // which shows the reload placeholder.
                    JSONArray array = new JSONArray(s);

                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject jo = array.getJSONObject(i);
                        String gid = jo.optString("goods_id");
                        String name = jo.optString("goods_name");
                        String jiage = jo.optString("market_price");
                        // getJSONObject throws when "daili" is missing. That aborts the whole
                        // list, and the reload placeholder is shown instead of the data.
                        JSONObject object = jo.getJSONObject("daili");
                        String price = object.optString("price");
                        String dailinum = object.optString("dailinum");
                        String anname = object.optString("anname");
                        // This local list shadows the img field, and each product gets its own
                        // list.
                        ArrayList<String>img = new ArrayList<>();
                        try {
                            JSONArray arr = jo.optJSONArray("img_list");

                            // Three or more images are used as they are. Fewer are replaced by
                            // three copies of goods_img, as is a missing "img_list".
                            if ((arr != null ? arr.length() : 0) >= 3) {
                                for (int g = 0; g < (arr != null ? arr.length() : 0); g++) {
                                    String im = arr.optString(g);
                                    img.add(im);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String im = jo.optString("goods_img");
                                    img.add(im);
                                }
                            }
                        }catch (Exception e){

                        }
                        fenlei_sp fenlei = new fenlei_sp(name,gid,price,jiage,img,dailinum,anname);
                        fenlei_data.add(fenlei);

                    }
                    hideLoading();
                    // An empty array shows the empty-state image and skips setdata, so no adapter
                    // is created.
                    if ((fenlei_data != null ? fenlei_data.size() : 0) == 0) {

                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.zanwu);
                    } else {
                        zanwu.setVisibility(View.GONE);
                        setdata();
                    }

                } catch (Exception e) {
                    hideLoading();
                    chongxin();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                // A failed request only hides the loading indicator and shows no placeholder.
                hideLoading();
            }
        });
    }

    @Override
    public void jiazai(final String cid, String p) {
        // Goods are collected into a separate list and handed to jjgd_data only after the whole
        // array has parsed.
        final ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("p", p);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    JSONArray array = new JSONArray(s);

                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject jo = array.getJSONObject(i);
                        String gid = jo.optString("goods_id");
                        String name = jo.optString("goods_name");
                        String jiage = jo.optString("market_price");
                        // A missing "daili" here ends in jjgd_flass, so the same page number is
                        // requested again on the next attempt.
                        JSONObject object = jo.getJSONObject("daili");
                        String price = object.optString("price");
                        String dailinum = object.optString("dailinum");
                        String anname = object.optString("anname");
                        ArrayList<String> img = new ArrayList<>();
                        try {
                            JSONArray arr = jo.optJSONArray("img_list");

                            if ((arr != null ? arr.length() : 0) >= 3) {
                                for (int g = 0; g < (arr != null ? arr.length() : 0); g++) {
                                    String im = arr.optString(g);
                                    img.add(im);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String im = jo.optString("goods_img");
                                    img.add(im);
                                }
                            }
                        }catch (Exception e){

                        }

                        fenlei_sp fenlei = new fenlei_sp(name,gid,price,jiage,img,dailinum,anname);
                        feilei_hd_ths.add(fenlei);
                    }

                    jjgd_data(feilei_hd_ths);
                } catch (Exception e) {
                    jjgd_flass();
                }

            }

            @Override

            public void onFailure(int code, String msg) {
                jjgd_flass();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The try block keeps a failure here, such as a null recycler, from skipping the
            // resets below.
            myGridLayoutManager.scrollToPositionWithOffset(0, 0);
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        } catch (Exception e) {

        }
        huifu();
        isfood = false;
        // Paging starts again at 2 when the view is next created, matching the first page that
        // like fetches.
        page = 2;
    }

    /**
     * Runs for each first page that brings goods, so a refresh replaces the adapter instead of
     * reusing it.
     */
    private void setdata() {
        setSpanSizeLoke();
        demoAdapter = new DemoMidAdapter(getContext()) {
            @Override
            protected void shuaxin() {
                // The page number is sent before it is incremented. With page 2, p=2 is requested
                // and page becomes 3. jjgd_flass undoes the step on failure.
                if (!isfood) {
                    jiazai(cid, page + "");
                    page++;
                }
            }
        };
        demoAdapter.addList(img, cid, fenlei_data, data, name);
        newFenRecycler.setAdapter(demoAdapter);
        // The request asks for 12 goods, so fewer means there is no further page, and paging stops
        // at once.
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
                // The last position is skipped, as are positions 0 to 4, which are not goods. For
                // example, position 7 opens fenlei_data.get(2).
                if (position != myGridLayoutManager.getItemCount() - 1) {
                    if (position > 4)
                        try {
                            // An out-of-range index ends in the catch, which shows a toast instead
                            // of opening the detail screen.
                            String id = fenlei_data.get(position - 5).getGid();
                            Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                            intent.putExtra("gid", id);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.show(getContext(), "请稍候！");
                        }

                }
            }
        });
    }

    private void setSpanSizeLoke() {
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions below 5 and the last position fill both spans. Every other position
                // takes one span, so goods sit two to a row.
                if (position + 1 != myGridLayoutManager.getItemCount()) {
                    if (position >= 5) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }

            }

        };
        myGridLayoutManager.setSpanSizeLookup(lookup);
    }

    @Override
    protected void chongxin() {
        // Shows the reload image and makes the placeholder clickable. A click reruns both
        // first-page requests and hides the placeholder again.
        zanwu.setVisibility(View.VISIBLE);
        zanwuImg.setImageResource(R.mipmap.jiazai);
        zanwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                tantan();
                like();
                zanwu.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void jjgd_data(ArrayList<fenlei_sp> fenlei) {
        // An empty page stops paging without stepping page back, so the counter stays one past the
        // last page requested.
        if (fenlei.size() == 0) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            isfood = false;
            fenlei_data.addAll(fenlei);
            // The adapter receives the whole list, but only the new range is reported as inserted,
            // which keeps existing rows in place.
            demoAdapter.addList(img, cid, fenlei_data, data, name);
            if (fenlei.size() < 12) {
                isfood = true;
                demoAdapter.setLoadState(3);
            } else {
                demoAdapter.setLoadState(2);
            }

            // With 12 items already shown and 12 new ones, the start is 24 - 12 + 5 = 17 and the
            // count is 12.
            demoAdapter.notifyItemRangeInserted(fenlei_data.size() - fenlei.size() + 5, fenlei.size());
        }
    }

    @Override
    protected void jjgd_flass() {
        // Undoes the increment made in the adapter's shuaxin hook. After a request for p=3, page
        // is 4, and a failure sets it back to 3 for the retry.
        page--;
    }

    private void initView(View view) {

        newFenRecycler = (RecyclerView) view.findViewById(R.id.new_fen_recycler);
        // The weak reference is dereferenced at once, so the manager receives the plain context.
        // Span count 2 matches the span sizes in setSpanSizeLoke.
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
                // Paging state is reset before loadData so the new first page starts from page 2
                // again. The spinner stops after 1600 ms whether or not the requests have
                // finished.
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
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only switches the adapter to load state 1 while more pages may exist. The
                // request itself comes from the adapter's shuaxin hook.
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }
            }
        });

        // Force hide with false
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
                // MyGridLayoutManager accepts a span size lookup, so it is a GridLayoutManager and
                // passes this check. The button shows once the first visible position is beyond 5,
                // past the full-width head rows.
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
                // Jumps to the top without animation and hides the button until scrolling shows it
                // again.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        // These views are looked up after the listeners are attached, and like's callbacks and
        // chongxin rely on them being set by then.
        zanwu = (LinearLayout) view.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) view.findViewById(R.id.zanwu_img);
    }
}
