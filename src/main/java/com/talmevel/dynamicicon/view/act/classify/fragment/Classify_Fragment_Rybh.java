/*
 * Shows one category's goods in a two-column grid, with five full-width rows before the goods and
 * one after them, plus pull-to-refresh, paging and a back-to-top button. newInstance puts the
 * category id, image and name into the arguments. loadData then sends two posts: a random-picks
 * request whose JSON array is stored in data, and the first page of top goods, which fills
 * fenlei_data and builds the adapter. Later pages come from jiazai, which is called through the
 * adapter's shuaxin callback, and jjgd_data appends them. page and isfood hold the next page
 * number and whether paging has ended, and parse failures switch the view to a tap-to-retry
 * placeholder.
 */
package com.talmevel.dynamicicon.view.act.classify.fragment;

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

public class Classify_Fragment_Rybh extends BaseFragment {


    protected FloatingActionButton fab;


    private MyGridLayoutManager myGridLayoutManager;

    /**
     * Next page number to request. The first batch comes from like(), which sends no p, so paging
     * starts at 2. shuaxin increments it right after sending a request and jjgd_flass decrements
     * it on failure, so a failed page is asked for again.
     */
    private int page = 2;
    /**
     * Set to true once a batch shorter than 12, or an empty batch, arrives; while it is true, the
     * adapter's shuaxin callback and onLoadMore do nothing. A refresh and onDestroyView both reset
     * it to false.
     */
    private boolean isfood = false;
    protected RecyclerView newFenRecycler;
    protected SwipeRefreshLayout shuaxin;

    /**
     * Bound to the looper of the thread that constructs the fragment; used only to end the refresh
     * spinner after a delay.
     */
    Handler handler = new Handler();
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    private DemoMidAdapter demoAdapter;
    /**
     * Result of the random request; it can be stored before or after the adapter exists, which is
     * why tantan and setdata both pass it to addList.
     */
    private JSONArray data;


    private String img;
    private String cid;
    private String name;


    /**
     * The three values go into the arguments bundle, so they are still there when the fragment is
     * recreated; onCreate reads them back under the same keys.
     */
    public static Classify_Fragment_Rybh newInstance(String cid, String img, String cname) {
        Classify_Fragment_Rybh fragment = new Classify_Fragment_Rybh();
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
        // Without arguments, cid, img and name stay null, and the request maps then carry a null
        // cid.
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
                // Any parse error, including a missing data key, is swallowed and leaves data at
                // its previous value.
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    data = jsonObject.getJSONArray("data");
                    // demoAdapter stays null until like's response reaches setdata; in that case
                    // setdata passes this data to addList later.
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
        // A fresh list is created on every load or refresh, so a refresh drops pages appended
        // earlier; jjgd_data appends to whichever list is current.
        fenlei_data = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                String str = object.toString();
                try {
                    JSONArray goods_array = new JSONArray(str);

                    int len = goods_array != null ? goods_array.length() : 0;
                    for (int i = 0; i < len; i++) {
                        JSONObject goods_obj = goods_array.getJSONObject(i);
                        String goods_id = goods_obj.optString("goods_id");//商品id
                        String goods_name = goods_obj.optString("goods_name");//商品名称
                        String market_price = goods_obj.optString("market_price");//市场价

                        // getJSONObject throws when daili is missing, which abandons the whole
                        // batch in the outer catch and shows the retry placeholder.
                        JSONObject daili_obj = goods_obj.getJSONObject("daili");
                        String price = daili_obj.optString("price");//价格
                        String dailinum = daili_obj.optString("dailinum");//代理数
                        String anname = daili_obj.optString("anname");//推客名称

                        ArrayList<String> img_list = new ArrayList<>();
                        // If "img_list" is missing, the main image below fills the three images.
                        try {
                            JSONArray img_array = goods_obj.optJSONArray("img_list");
                            int num = img_array != null ? img_array.length() : 0;
                            // With three or more entries, every image is kept, not just three;
                            // with two entries, for example, both are dropped and goods_img is
                            // added three times.
                            if (num >= 3) {
                                for (int j = 0; j < (img_array != null ? img_array.length() : 0); j++) {
                                    String img = img_array.optString(j);
                                    img_list.add(img);
                                }
                            } else {
                                // 图片不足3张时用商品主图补足
                                for (int j = 0; j < 3; j++) {
                                    String img = goods_obj.optString("goods_img");
                                    img_list.add(img);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // An exception while reading images is ignored, and the item is still
                        // added with whatever images were collected so far.
                        fenlei_sp fenlei = new fenlei_sp(goods_name, goods_id, price, market_price, img_list, dailinum, anname);
                        fenlei_data.add(fenlei);
                    }
                    // An empty first page shows the placeholder with the zanwu image and builds no
                    // adapter, so the grid keeps whatever adapter it already had.
                    if (fenlei_data.size() == 0) {
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.zanwu);
                    } else {
                        zanwu.setVisibility(View.GONE);
                        setdata();
                    }

                } catch (Exception e) {
                    // A top-level array that fails to parse, or an item without daili, leads here;
                    // items already added to fenlei_data are not shown, and the retry placeholder
                    // appears instead.
                    chongxin();
                }

            }

            @Override
            public void onFailure(int code, String errorString) {
                // A transport failure only hides the loading indicator; no placeholder or retry is
                // shown.
                hideLoading();
            }
        });

    }

    /**
     * Goods in display order; adapter position p maps to index p - 5 because of the five leading
     * rows.
     */
    private ArrayList<fenlei_sp> fenlei_data;

    @Override
    public void jiazai(String cid, String p) {
        final ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<fenlei_sp>();


        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("p", p);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        String url = "/api/category/top";
        new BaseHttpUtil().doPost(url, map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object object) {
                String str = object.toString();
                try {
                    JSONArray goods_array = new JSONArray(str);
                    int len = goods_array != null ? goods_array.length() : 0;
                    for (int i = 0; i < len; i++) {
                        JSONObject goods_obj = goods_array.getJSONObject(i);
                        String goods_id = goods_obj.optString("goods_id");//商品id
                        String goods_name = goods_obj.optString("goods_name");//商品名称
                        String market_price = goods_obj.optString("market_price");//市场价

                        // As in like, a missing daili sends the whole page to jjgd_flass.
                        JSONObject daili_obj = goods_obj.getJSONObject("daili");
                        String price = daili_obj.optString("price");//价格
                        String dailinum = daili_obj.optString("dailinum");//代理数
                        String anname = daili_obj.optString("anname");//推客名称

                        ArrayList<String> img_list = new ArrayList<>();
                        try {
                            JSONArray img_array = goods_obj.optJSONArray("img_list");
                            int num = img_array != null ? img_array.length() : 0;
                            if (num >= 3) {
                                for (int j = 0; j < (img_array != null ? img_array.length() : 0); j++) {
                                    String img = img_array.optString(j);
                                    img_list.add(img);
                                }
                            } else {
                                // 图片不足3张时用商品主图补足
                                for (int j = 0; j < 3; j++) {
                                    String img = goods_obj.optString("goods_img");
                                    img_list.add(img);
                                }
                            }
                        } catch (Exception e) {

                        }

                        fenlei_sp fenlei = new fenlei_sp(goods_name, goods_id, price, market_price, img_list, dailinum, anname);
                        feilei_hd_ths.add(fenlei);
                    }
                    jjgd_data(feilei_hd_ths);
                } catch (Exception e) {
                    jjgd_flass();
                }
            }

            @Override
            public void onFailure(int code, String errorString) {
                jjgd_flass();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Kept in a try block because myGridLayoutManager or newFenRecycler can already be null,
        // for example after an earlier onDestroyView has set newFenRecycler to null.
        try {
            myGridLayoutManager.scrollToPositionWithOffset(0, 0);
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        } catch (Exception e) {
        }
        huifu();
        // Reset so that a recreated view pages from 2 again; fenlei_data and data are kept.
        isfood = false;
        page = 2;

    }

    private void setdata() {
        // The span lookup is installed before the adapter is attached, so the first layout already
        // uses the header and footer spans.
        setSpanSizeLoke();
        // A new adapter is built on every successful first-page load, including refreshes. Its
        // shuaxin callback drives paging: it requests the current page and advances page at once,
        // before the response arrives.
        demoAdapter = new DemoMidAdapter(getContext()) {
            @Override
            protected void shuaxin() {
                if (!isfood) {
                    jiazai(cid, page + "");
                    page++;
                }

            }
        };
        demoAdapter.addList(img, cid, fenlei_data, data, name);
        newFenRecycler.setAdapter(demoAdapter);
        // A first page with fewer than 12 items means there is nothing more to fetch, so paging is
        // closed with load state 3; otherwise state 2 leaves it open.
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
                // Positions 0 to 4 and the last position hold no goods, so taps there do nothing;
                // position 5 maps to fenlei_data index 0 and position 9 to index 4.
                if (position == (myGridLayoutManager.getItemCount() - 1) || position <= 4) {

                } else {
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
        // With getItemCount 18, positions 0 to 4 and position 17 return 2, and positions 5 to 16
        // return 1, which gives six two-wide rows of goods.
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 前5项和最后一项占满一行(2格)，其余商品项各占1格(一行两个)
                if ((position + 1) != myGridLayoutManager.getItemCount() && (position) >= 5)
                    return 1;
                else
                    return 2;
            }

        });
    }

    @Override
    protected void chongxin() {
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

    @Override
    protected void jjgd_data(ArrayList<fenlei_sp> feilei_hd_ths) {
        // An empty page closes paging without changing the list or notifying the adapter.
        if (feilei_hd_ths.size() == 0) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            isfood = false;
            fenlei_data.addAll(feilei_hd_ths);
            // addList receives the same fenlei_data list, which now includes the new items,
            // together with the current data.
            demoAdapter.addList(img, cid, fenlei_data, data, name);
            if (feilei_hd_ths.size() < 12) {
                isfood = true;
                demoAdapter.setLoadState(3);
            } else {
                demoAdapter.setLoadState(2);
            }
            // The new rows start five rows past the previous goods count; with 12 old and 12 new
            // items this is start 17, count 12.
            demoAdapter.notifyItemRangeInserted(fenlei_data.size() - feilei_hd_ths.size() + 5, feilei_hd_ths.size());
        }
    }

    @Override
    protected void jjgd_flass() {
        // Reverses the increment that shuaxin made right after sending the request, so the next
        // load asks for the same page: if page is 3 after page 2 was requested, a failure sets it
        // back to 2.
        page--;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {

        newFenRecycler = (RecyclerView) view.findViewById(R.id.new_fen_recycler);


        // Two spans: each goods item takes one, and the header and footer rows take both.
        myGridLayoutManager = new MyGridLayoutManager(new WeakReference<>(getContext()).get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);

        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();

        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        shuaxin = (SwipeRefreshLayout) view.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.color_red);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and sends both requests again; like replaces fenlei_data, and a
                // successful response makes setdata build a new adapter.
                isfood = false;
                page = 2;
                loadData();
                //1.6秒之后结束刷新状态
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
                // Only sets the adapter's load state to 1 while paging is open; the page request
                // itself is sent from the adapter's shuaxin callback.
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }

            }
        });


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
                //第一个可见项超过5时显示回到顶部按钮
                RecyclerView.LayoutManager layoutManager = newFenRecycler.getLayoutManager();
                // The check passes for any manager derived from LinearLayoutManager. The button
                // shows once the first visible position is above 5, so position 6 shows it and
                // position 5 hides it.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int position = linearManager.findFirstVisibleItemPosition();
                    if (position > 5) {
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
                // Jumps straight to the top with zero offset instead of scrolling through every
                // loaded page.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();

            }
        });

        // zanwu and zanwuImg are looked up last, but they are read only in network callbacks and
        // chongxin, never during initView itself.
        zanwu = (LinearLayout) view.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) view.findViewById(R.id.zanwu_img);
    }

}
