/*
 * Shows one goods category as a paged two-column grid, with the category fixed by cid "18670" and
 * the label 美妆日化. On creation two requests start: tantan fills data from the random endpoint, and
 * like fills fenlei_data with the first page of top goods. Once both have answered, setdata builds
 * a DemoAdapter whose grid reserves positions 0 to 9 ahead of the goods. Later pages come from
 * SL_more, which the adapter's shuaxin override calls while isfood is false, with page giving the
 * page number. A swipe refresh, a tap on the placeholder after a timeout and a category popup are
 * the other entry points, and showLoading, hideLoading and handler1 share a dialog and an
 * 18-second timer.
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

public class fenlei_mzrh_fragment extends Fragment implements View.OnClickListener, LoadingView {
    /**
     * Bundle key under which newInstance stores its content argument.
     */
    private static final String EXTRA_CONTENT = "content";
    protected LinearLayout gyg_hei;
    protected RecyclerView yulan_re1;
    protected LinearLayout sousuo;
    protected LinearLayout fenleiPopoOnc;
    protected TextView yifu;
    protected LinearLayout fanhui;
    protected TextView titleName;
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;
    protected View rootView;
    /**
     * Category id sent with every request in this fragment and passed to the adapter on each
     * addList call.
     */
    private String cid = "18670";
    /**
     * Created on the thread that builds the fragment. It is used only to stop the refresh spinner
     * after a delay.
     */
    Handler handler = new Handler();
    private RecyclerView newFenRecycler;
    private SwipeRefreshLayout shuaxin;
    private FloatingActionButton fab;
    private MyGridLayoutManager myGridLayoutManager;
    /**
     * page is incremented after each load-more request, decremented when that request fails, and
     * set back to 2 by a refresh.
     */
    private int page = 2;
    private ArrayList<fenlei_title_info> fenlei_title_infos = new ArrayList<>();
    /**
     * Filled from the "data" key of the tantan response and handed to the adapter. A response that
     * fails to parse leaves the earlier value, which is null before the first success.
     */
    private JSONArray data;
    private ArrayList<String> img_list;
    private DemoAdapter demoAdapter;
    private PopupWindow popupWindow;
    private String img = "";
    private String pos;
    /**
     * Replaced by a new empty list each time like runs, and grown by SL_more. The goods at index i
     * is shown at grid position i + 10.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    private title_data fen_data1;
    private Dialog mLoadingDialog;
    private Timer timer;
    private TimerTask task;
    /**
     * While true, the 18-second timer task posts a timeout message. hideLoading clears it, and
     * handler1 sets it again after a timeout.
     */
    private boolean isDialog = true;
    /**
     * Cleared when tantan sends its request and set when it answers, whether with success or
     * failure. The delayed runnable in like polls it before building the list.
     */
    private boolean randomLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //引入碎片布局
        rootView = inflater.inflate(R.layout.activity_fenlei_quanqiu_fragment, container, false);
        initView(rootView);
        // tantan and like run at the same time. `data` from tantan is only read when setdata runs,
        // which waits until tantan has answered.
        tantan();
        like();
        return rootView;
    }

    /**
     * Returns a new fragment with content stored in its arguments under EXTRA_CONTENT.
     */
    public static fenlei_mzrh_fragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);
        fenlei_mzrh_fragment fl = new fenlei_mzrh_fragment();
        fl.setArguments(args);
        return fl;
    }

    /**
     * Asks the random endpoint for 10 items of the category. Both callbacks set randomLoaded, so
     * the list built by like is never held back forever by a failed tantan request.
     */
    private void tantan() {
        randomLoaded = false;
        HashMap params = new HashMap();
        params.put("cid", cid);
        params.put("tag", "1");
        params.put("num", "10");
        params.put("key", "2");
        params.put("word", "1");
        BaseHttpUtil b = new BaseHttpUtil();
        b.doPost1("/api/category/random", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                String json = o.toString();
                LogUtil.e(json);
                randomLoaded = true;
                try {
                    JSONObject js = new JSONObject(json);
                    // A body that is not a JSON object, or that has no "data" array, throws here.
                    // The empty catch keeps the old data but randomLoaded is already true.
                    data = js.getJSONArray("data");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String failureMessage) {
                randomLoaded = true;
            }
        });
    }

    /**
     * Requests the first page of 12 promoted goods with 3 images each, with no "p" parameter, so
     * load-more starts at page 2. Each response entry becomes a fenlei_sp in fenlei_data, and the
     * result is shown through setdata or the zanwu placeholder.
     */
    private void like() {
        fenlei_data = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");

        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                String string = o.toString();
                try {
                    // The body must be a top-level JSON array. Anything else throws into the outer
                    // catch, which shows the placeholder.
                    JSONArray jsonArray = new JSONArray(string);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject goods = jsonArray.getJSONObject(i);
                        String gid = goods.optString("goods_id");
                        String gname = goods.optString("goods_name");
                        String goods_in_price = goods.optString("market_price");
                        // getJSONObject throws when "daili" is missing, which ends the whole loop.
                        // The outer catch then shows the zanwu placeholder instead of the display below.
                        JSONObject dali_goods = goods.getJSONObject("daili");
                        String dali_goods_price = dali_goods.optString("price");
                        String dailinum = dali_goods.optString("dailinum");
                        String anname = dali_goods.optString("anname");
                        ArrayList<String> img = new ArrayList<>();
                        // Each goods gets exactly three images when img_list is short. For
                        // example, an img_list of 2 entries gives three copies of goods_img, and 5
                        // entries gives all 5. A missing img_list is swallowed here and leaves the
                        // list empty, and the goods is still added.
                        try {
                            JSONArray img_list = goods.getJSONArray("img_list");
                            if ((img_list != null ? img_list.length() : 0) >= 3) {
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String image = img_list.optString(j);
                                    img.add(image);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = goods.optString("goods_img");
                                    img.add(goods_img);
                                }
                            }
                        } catch (Exception e) {
                        }
                        fenlei_sp f = new fenlei_sp(gname, gid, dali_goods_price, goods_in_price, img, dailinum, anname);
                        fenlei_data.add(f);
                    }
                    // This local Handler hides the field of the same name. The runnable below
                    // posts itself back to it.
                    Handler handler = new Handler();
                    // The list is shown 2 seconds after the response, and not before tantan has
                    // answered. An empty result shows the zanwu placeholder and hides the loading
                    // dialog, and any other result builds the adapter.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checks again every 200 ms until tantan has answered, so setdata
                            // always sees data in its final state for this load.
                            if (!randomLoaded) {
                                handler.postDelayed(this, 200);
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
                } catch (Exception e) {
                    showZanwu();
                }
            }

            @Override
            public void onFailure(int code, String failureMessage) {
                showZanwu();
            }
        });
    }

    /**
     * Hides any loading dialog and shows the empty-state image in the zanwu area.
     */
    private void showZanwu() {
        hideLoading();
        zanwu.setVisibility(View.VISIBLE);
        zanwuImg.setImageResource(R.mipmap.zanwu);
    }

    /**
     * Because the test also requires position >= 10, it reduces to one span for every position
     * from 10 up except the last, and two spans for the rest. For example, with 23 items,
     * positions 0 to 9 and position 22 fill the full width, and positions 10 to 21 sit two to a
     * row.
     */
    private void setSpanSizeLoke() {
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (((position + 1) != myGridLayoutManager.getItemCount() || position < 10)
                        && position >= 10) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
    }

    /**
     * Builds a new adapter from the current fields on every first load or refresh, so earlier
     * load-more pages are dropped along with the old fenlei_data. The img passed is the String
     * field, not the per-goods image lists.
     */
    private void setdata() {
        setSpanSizeLoke();
        demoAdapter = new DemoAdapter(getActivity()) {
            @Override
            protected void shuaxin() {
                // The adapter calls this override. SL_more copies page into its request before
                // page++ runs, so the first load-more asks for p=2 and leaves page at 3.
                if (!isfood) {
                    SL_more();
                    page++;
                }
            }
        };
        //利用adapter和获取的数据进行处理的
        demoAdapter.addList(img, cid, fenlei_data, data, fenlei_title_infos, "美妆日化");
        //将adapter和recycleview进行关联
        newFenRecycler.setAdapter(demoAdapter);

        // A first page of fewer than 12 goods means there is nothing more to load, so paging is
        // switched off at once with state 3.
        if (fenlei_data.size() < 12) {
            isfood = true;
            demoAdapter.setLoadState(3);
        } else {
            demoAdapter.setLoadState(2);
        }
        demoAdapter.notifyDataSetChanged();

        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // Only positions 10 and above, minus the last one, are goods. Position 10 opens
                // fenlei_data[0] and position 15 opens fenlei_data[5]. An index past the list end
                // lands in the catch and shows a wait toast.
                if (position != (myGridLayoutManager.getItemCount() - 1) && position > 9) {
                    try {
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
     * Fetches the page of goods numbered by page, with the same 12-goods, 3-image query as like.
     * It collects the page in its own list so the adapter is only changed when the page holds
     * goods.
     */
    private void SL_more() {
        final ArrayList<fenlei_sp> fenlei = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("p", page + "");
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        LogUtil.e(cid + "  " + page + "   ");
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                String string = o.toString();
                LogUtil.e(string + "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                try {
                    JSONArray jsonArray = new JSONArray(string);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject goods = jsonArray.getJSONObject(i);
                        String gid = goods.optString("goods_id");
                        String gname = goods.optString("goods_name");
                        String goods_in_price = goods.optString("market_price");
                        // As in like, a goods without "daili" throws out of the loop. Here the
                        // catch takes page back by one, so the same page is asked for again next
                        // time.
                        JSONObject dali_goods = goods.getJSONObject("daili");
                        String dali_goods_price = dali_goods.optString("price");
                        String dailinum = dali_goods.optString("dailinum");
                        String anname = dali_goods.optString("anname");
                        ArrayList<String> img = new ArrayList<>();
                        try {
                            JSONArray img_list = goods.getJSONArray("img_list");
                            if ((img_list != null ? img_list.length() : 0) >= 3) {
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String image = img_list.optString(j);
                                    img.add(image);
                                }
                            } else {
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = goods.optString("goods_img");
                                    img.add(goods_img);
                                }
                            }
                        } catch (Exception e) {
                        }
                        fenlei_sp f = new fenlei_sp(gname, gid, dali_goods_price, goods_in_price, img, dailinum, anname);
                        fenlei.add(f);
                    }
                    // Any non-empty page is appended. A page shorter than 12 goods or an empty
                    // page ends paging (isfood true) and sets load state 3.
                    if (fenlei.size() != 0) {
                        isfood = false;
                        fenlei_data.addAll(fenlei);
                        demoAdapter.addList(img, cid, fenlei_data, data, fenlei_title_infos, "美妆日化");
                        if (fenlei.size() < 12) {
                            isfood = true;
                            demoAdapter.setLoadState(3);
                        } else {
                            demoAdapter.setLoadState(2);
                        }
                        // The new goods are inserted after the earlier ones. With 12 earlier goods
                        // and 12 new ones, the range starts at 24 - 12 + 10 = 22 and the item count
                        // passed is 12.
                        demoAdapter.notifyItemRangeInserted(
                                fenlei_data.size() - fenlei.size() + 10,
                                fenlei.size());
                    } else {
                        isfood = true;
                        demoAdapter.setLoadState(3);
                    }
                } catch (Exception e) {
                    // Undoes the increment made in shuaxin after this request was sent, so a
                    // failed page is requested again rather than skipped.
                    page--;
                }
            }

            @Override
            public void onFailure(int code, String failureMessage) {
                page--;
            }
        });
    }

    /**
     * Looks up the views and wires the grid, the refresh, load-more, the scroll-to-top button and
     * the header clicks. It must run before tantan and like, whose callbacks use zanwu and
     * newFenRecycler.
     */
    private void initView(View view) {
        newFenRecycler = (RecyclerView) view.findViewById(R.id.new_fen_recycler);
        myGridLayoutManager = new MyGridLayoutManager(new WeakReference<Context>(getActivity()).get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        // Stops the grid from taking focus on touch, and then asks for focus for it.
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        shuaxin = (SwipeRefreshLayout) view.findViewById(R.id.shuaxin);

        fanhui = (LinearLayout) view.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        titleName = (TextView) view.findViewById(R.id.title_name);

        fenleiPopoOnc = (LinearLayout) view.findViewById(R.id.fenlei_popo_onc);
        fenleiPopoOnc.setOnClickListener(this);

        sousuo = (LinearLayout) view.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);

        yifu = (TextView) view.findViewById(R.id.yifu);

        shuaxin.setColorSchemeResources(R.color.color_red);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the end-of-list flag, sets page back to 2 and reruns both first-page
                // requests. The spinner is stopped after 1.6 seconds whether or not the responses
                // have arrived.
                isfood = false;
                page = 2;
                tantan();
                like();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin.setRefreshing(false);
                    }
                }, 1600);
            }
        });
        // Near the end of the list the adapter is put into load state 1, unless the last page was
        // short or empty.
        newFenRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isfood) {
                    demoAdapter.setLoadState(1);
                }
            }
        });
        // The button starts hidden. Scrolling down hides it, and scrolling up shows it.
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
                //获取第一个可见view的位置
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
                // Jumps straight back to position 0 with no smooth scroll, then hides the button.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        zanwu = (LinearLayout) view.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) view.findViewById(R.id.zanwu_img);

    }

    /**
     * Header taps: fenlei_popo_onc opens the category popup under yifu, and sousuo opens the
     * search screen. An error while starting the search screen is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fanhui) {

        } else if (view.getId() == R.id.fenlei_popo_onc) {
            showPopUsousuo(yifu);
        } else if (view.getId() == R.id.sousuo) {
            try {
                Intent intent = new Intent(getActivity(), SouSuo.class);
                startActivity(intent);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Opens a full-screen popup of category shortcuts placed just below v. Setting it focusable
     * and outside-touchable lets a tap outside it dismiss it.
     */
    private void showPopUsousuo(View v) {

        View popupWindowContentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击其他地方消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Below API 24 the popup is dropped down from v. From API 24 up it is placed by screen
        // position, with x at 0 and y at the bottom edge of v.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                    0, location[1] + v.getHeight());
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

    /**
     * Inflates the popup body and fills a four-column grid with ten categories. A tap on an item
     * closes the popup and opens that category, and a tap on the out area only closes it.
     */
    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.popu_fenlei;
        View contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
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
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        yulan_re1.setLayoutManager(gridLayoutManager);
        final String[] name = {"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "户外运动", "创意工艺"};
        // The images are matched to names by index. The loop runs over name.length, so this array
        // must hold at least as many entries as name.
        int[] img = {R.mipmap.fenlei_huodong, R.mipmap.fenlei_quanqiu, R.mipmap.fenlei_yi,
                R.mipmap.fenlei_yong, R.mipmap.fenlei_yi, R.mipmap.fenlei_shi, R.mipmap.fenlei_zhu,
                R.mipmap.fenlei_yong, R.mipmap.fenlei_yundong, R.mipmap.fenlei_gongyi};
        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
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
                    tiaozhuan(name[postion]);
                } catch (Exception e) {
                }
            }
        });
        return contentView;
    }

    /**
     * Chooses the target screen by category name. 活动特惠 opens fenlei_tehui, three names open
     * fenlei_quanqiu and every other name opens newFenLei. The intent carries a fresh title_data
     * under "fen_data", which copies fen_data1's title date when that is set, and also the name as
     * "pos" and img_list. Any error shows a retry toast.
     */
    private void tiaozhuan(String postion) {
        Intent intent;
        try {
            if (postion.equals("活动特惠")) {
                intent = new Intent(getActivity(), fenlei_tehui.class);
            } else if (postion.equals("全球精品") || postion.equals("美妆日化") || postion.equals("母婴用品")) {
                intent = new Intent(getActivity(), fenlei_quanqiu.class);
            } else {
                intent = new Intent(getActivity(), newFenLei.class);
            }
            Bundle bundleObject = new Bundle();
            title_data title_data = new title_data();
            if (fen_data1 != null) {
                title_data.setTitle_date(fen_data1.getTitle_date());
            }
            bundleObject.putSerializable("fen_data", title_data);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", postion);
            intent.putStringArrayListExtra("img_list", img_list);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "请重试！");
        }
    }

    /**
     * Creates and shows the dialog only if none is showing. Each call still starts a new 18-second
     * timer that reports a timeout through handler1 while isDialog is true.
     */
    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }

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
            timer.schedule(task, 18000);
        } catch (Exception e) {

        }
    }

    /**
     * Clears isDialog, closes and drops the dialog, then cancels and clears the timer and task, so
     * a pending timeout does not fire. A failure while closing the dialog shows a toast, and the
     * timer is still cancelled afterwards.
     */
    @Override
    public void hideLoading() {
        try {
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }

        } catch (Exception e) {
            ToastUtils.show(getActivity(), "失败了");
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

    /**
     * Set when a page arrives with fewer than 12 goods or with none, and cleared by a refresh or a
     * full page. While set, onLoadMore and shuaxin do nothing.
     */
    private boolean isfood = false;

    /**
     * Handles the timeout message (what == 1) from the timer in showLoading on the thread that
     * built the fragment. It closes the dialog, shows a timeout toast and turns the placeholder
     * into a reload image.
     */
    Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					try {
						hideLoading();
						isDialog = true;
						ToastUtils.show(getActivity(), "请求超时，请重新加载！");
						zanwu.setVisibility(View.VISIBLE);
						zanwuImg.setImageResource(R.mipmap.jiazai);
						// A tap on the placeholder sends both first-page requests again and hides
						// the placeholder until like decides what to show.
						zanwu.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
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
}
