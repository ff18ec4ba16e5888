/*
 * Shows a category browser: it requests banner image URLs and a two-level category tree from the
 * server, sorts the child categories into seven fixed sections by the parent's name, and renders
 * them in a four-column grid with a full-width header per section, plus a horizontal title bar.
 * data() drives everything: its category callback fills the section lists, the title slot map and
 * the banner map, then span_look() computes padded section sizes and title() builds the title bar.
 * span_look() uses those sizes both for grid span sizes and for mapping a clicked grid position
 * back to a list item. Clicks lead to tiaozhuan (a section or title name) or tiaozhuan_erji (one
 * child category). showLoading and hideLoading pair a dialog with a 10-second timer whose expiry,
 * through handler, swaps the list for the reload panel, and clicking that panel calls data()
 * again.
 */
package com.talmevel.dynamicicon.view.frag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_name_cid;
import com.talmevel.dynamicicon.model.fenlei_title_info;
import com.talmevel.dynamicicon.model.title_data;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.fenlei_erji;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLei;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_quanqiu;
import com.talmevel.dynamicicon.view.act.fenlei.tehui.fenlei_tehui;
import com.talmevel.dynamicicon.view.act.fenlei.zong.DemoAdapter;
import com.talmevel.dynamicicon.view.adapter.Fen_title_Adapter;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class fenlei extends Fragment implements View.OnClickListener,LoadingView{

    protected View rootView;
    /**
     * Four-column grid holding the section headers and child category cells; its layout manager is
     * myGridLayoutManager, whose span lookup is set in span_look().
     */
    protected RecyclerView fenleiRecycler;
    /**
     * Horizontal bar filled by title() from the non-empty title slots.
     */
    protected RecyclerView titleRecycler;
    /**
     * list and chongxinjiazai are always toggled opposite each other: list after a successful
     * parse, the reload panel after a failure, a parse error or the loading timeout.
     */
    protected LinearLayout list;
    protected LinearLayout chongxinjiazai;
    protected LinearLayout sousuo;
    private Dialog mLoadingDialog;
    private MyGridLayoutManager myGridLayoutManager;
    /**
     * Child categories of each section in server order, recreated on every successful category
     * response; after gengduo each non-empty list ends with a "更多>" entry, and the click handler
     * indexes these lists by grid position.
     */
    private ArrayList<fenlei_title_info> quanqiu;
    private ArrayList<fenlei_title_info> yule;
    private ArrayList<fenlei_title_info> huwai;
    private ArrayList<fenlei_title_info> baihuo;
    private ArrayList<fenlei_title_info> jiaju;
    private ArrayList<fenlei_title_info> meishi;
    private ArrayList<fenlei_title_info> chaoliu;
    /**
     * Title bar slots keyed by sort order: 0 to 2 are seeded in initView, 3 to 8 are filled from
     * the parents 衣 to 娱, and 9 and 10 are only ever empty placeholders; entries with an empty
     * name are dropped in title() before display.
     */
    private HashMap<Integer, fenlei_name_cid> title;
    /**
     * Banner URL per section under keys 0 to 6, in grid order (0 for 衣 through 6 for 全球购); passed
     * to DemoAdapter and, per clicked cell, to tiaozhuan_erji.
     */
    private HashMap<Integer, String> img;
    /**
     * Title bar entries in displayed order, so a title bar position indexes this list directly.
     */
    private ArrayList<fenlei_name_cid> fen_data;
    /**
     * Section display name to its child list. It holds the same list objects, so the "更多>" entries
     * appended later by gengduo appear here too; the whole map is serialized into every tiaozhuan
     * intent.
     */
    private HashMap<String, ArrayList<fenlei_title_info>> title_date=new HashMap<>();
    /**
     * ad_code values from the banner request in response order; index k supplies the banner of
     * section k. Null until that request first succeeds, and sent as the img_list extra either
     * way.
     */
    private ArrayList<String> img_list;
    //数据长度，余数
    private int chaoliu_size,meishi_size,jiaju_size,baihuo_size,huwai_size,yule_size,quanqiu_size;
    /**
     * Blank cells added to each section to reach a multiple of 4; the click handler subtracts them
     * so tapping a blank cell does nothing.
     */
    private int chaoliu_yu,meishi_yu,jiaju_yu,baihuo_yu,huwai_yu,yule_yu,quanqiu_yu;
    /**
     * Timer and task of the latest showLoading call; hideLoading cancels and clears both.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * True while a load is pending; the timer task posts the timeout message only while it is
     * true, so hideLoading clearing it also silences a task that is already running.
     */
    private boolean isDialog=true;

    public fenlei() {
        // Required empty public constructor
    }

    /**
     * Views are bound before data() runs because its callbacks and the loading timeout use list,
     * chongxinjiazai and both recyclers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        // 将 layout 文件 转换为 View 对象
        rootView = inflater.inflate(R.layout.fragment_fenlei, container, false);
        //控件初始化
        initView(rootView);
        //填充数据
        data();
        //清除本地存的缓存数据
        AppPreferences.putString(getContext(),"baihuo",null);
        AppPreferences.putString(getContext(),"chaoliu",null);
        AppPreferences.putString(getContext(),"huodong",null);
        AppPreferences.putString(getContext(),"jiaju",null);
        AppPreferences.putString(getContext(),"meishi",null);
        AppPreferences.putString(getContext(),"quanqiu",null);
        AppPreferences.putString(getContext(),"yule",null);
        AppPreferences.putString(getContext(),"yundong",null);
        AppPreferences.putString(getContext(),"baihuo_heng",null);
        AppPreferences.putString(getContext(),"chaoliu_heng",null);
        AppPreferences.putString(getContext(),"huodong_heng",null);
        AppPreferences.putString(getContext(),"jiaju_heng",null);
        AppPreferences.putString(getContext(),"meishi_heng",null);
        AppPreferences.putString(getContext(),"quanqiu_heng",null);
        AppPreferences.putString(getContext(),"yule_heng",null);
        AppPreferences.putString(getContext(),"huwai_heng",null);
        return rootView;
    }

    /**
     * 填充数据
     */
    private void data() {
        // Starts the dialog and the 10-second timeout; both outcomes of the category request below
        // call hideLoading, the success path only after its 1200 ms delay.
        showLoading();
        // The same empty parameter map is sent with both requests.
        final HashMap<String, String> map = new HashMap<>();
        // Banner request: only its success is handled. A failure leaves img_list unchanged, and a
        // parse error keeps whatever entries were added before it; sections without a matching
        // entry fall back to the default URL below.
        new BaseHttpUtil().doPost("/api/index/ad", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray data = jsonObject.getJSONArray("data");
                    int size = data != null ? data.length() : 0;
                    img_list =new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject zcd_id = data.getJSONObject(i);
                        String img = zcd_id.optString("ad_code");
                        img_list.add(img);
                    }

                }catch (Exception e){
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // Category request: its success defers all work by 1200 ms and then parses; any exception
        // during that work, including a parent without a child array, ends in the same reload
        // panel as onFailure.
        new BaseHttpUtil().doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The no-argument Handler binds to the looper of the thread running this callback,
                // so the deferred work runs on that thread.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            list.setVisibility(View.VISIBLE);
                            chongxinjiazai.setVisibility(View.GONE);
                            AppPreferences.putString(getContext(), "fenleijiazai1", "false");
                            // Loading ends before parsing, so a parse failure below only has to
                            // swap the views.
                            hideLoading();

                            // New lists on every load, so a reload does not append to earlier
                            // results; title_date is pointed at these new lists further down.
                            quanqiu = new ArrayList<>();
                            yule = new ArrayList<>();
                            huwai = new ArrayList<>();
                            baihuo = new ArrayList<>();
                            jiaju = new ArrayList<>();
                            meishi = new ArrayList<>();
                            chaoliu = new ArrayList<>();

                            img = new HashMap<>();


                            // Resets title slots 3 to 10 to empty names and banners 0 to 7 to
                            // empty strings, so a parent absent from this response leaves an empty
                            // slot that title() removes; slots 0 to 2 keep their current entries.
                            for (int i = 0; i < 8; i++) {
                                title.put(i + 3, new fenlei_name_cid("", ""));
                                img.put(i, "");
                            }
                            String s = result.toString();
                            JSONArray jsonArray = new JSONArray(s);
                            int size = jsonArray != null ? jsonArray.length() : 0;


                            for (int i = 0; i < size; i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getJSONArray throws if a parent has no child array, which aborts
                                // the whole parse into the outer catch.
                                JSONArray child = jsonObject.getJSONArray("child");
                                String name = jsonObject.optString("cat_name");
                                String z_cid = jsonObject.optString("cat_id");
                                int size2 = child != null ? child.length() : 0;
                                // A parent's title slot and banner are only set inside this loop,
                                // so a parent with an empty child array gets no title bar entry
                                // and no banner.
                                for (int j = 0; j < size2; j++) {
                                    JSONObject jsonObject1 = child.getJSONObject(j);
                                    String cat_name = jsonObject1.optString("cat_name") + "";
                                    String cat_img = jsonObject1.optString("cat_img") + "";
                                    // alias and cid come from the parent object, cat_id from the
                                    // child; every child of one parent rewrites the same slot with
                                    // the same values.
                                    String alias = jsonObject.optString("alias") + "";
                                    String cid = jsonObject.optString("cat_id") + "";
                                    String cat_id = jsonObject1.optString("cat_id") + "";
                                    // The parent's name picks section, title slot and banner
                                    // index: 衣 slot 3/banner 0, 食 4/1, 住 5/2, 用 6/3, 行 7/4, 娱 8/5,
                                    // 全球购 slot 0/banner 6; children of any other parent are
                                    // skipped.
                                    if (name.equals("衣")) {
                                        title.put(3, new fenlei_name_cid(alias, cid));
                                        // Default banner, kept when img_list is null or shorter
                                        // than the index, because get then throws into the empty
                                        // catch.
                                        String s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                        try {
                                            s1 = img_list.get(0);
                                        } catch (Exception e) {}
                                        img.put(0, s1);
                                        chaoliu.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                    } else if (name.equals("食")) {
                                        title.put(4, new fenlei_name_cid(alias, cid));
                                        String s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                        try {
                                            s1 = img_list.get(1);
                                        } catch (Exception e) {}
                                        img.put(1, s1);
                                        meishi.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                    } else if (name.equals("住")) {
                                        title.put(5, new fenlei_name_cid(alias, cid));
                                        String s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                        try {
                                            s1 = img_list.get(2);
                                        } catch (Exception e) {}
                                        img.put(2, s1);
                                        jiaju.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                    } else if (name.equals("用")) {
                                        title.put(6, new fenlei_name_cid(alias, cid));
                                        String s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                        try {
                                            s1 = img_list.get(3);
                                        } catch (Exception e) {}
                                        img.put(3, s1);
                                        baihuo.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                    } else if (name.equals("行")) {
                                        title.put(7, new fenlei_name_cid(alias, cid));
                                        String s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                        try {
                                            s1 = img_list.get(4);
                                        } catch (Exception e) {}
                                        img.put(4, s1);
                                        huwai.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                    } else if (name.equals("娱")) {
                                        title.put(8, new fenlei_name_cid(alias, cid));
                                        String s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                        try {
                                            s1 = img_list.get(5);
                                        } catch (Exception e) {}
                                        img.put(5, s1);
                                        yule.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                    } else if (name.equals("全球购")) {
                                        // Replaces the "全球精品" placeholder that initView put in
                                        // slot 0 with the server's alias.
                                        title.put(0, new fenlei_name_cid(alias, cid));
                                        String s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                        try {
                                            s1 = img_list.get(6);
                                        } catch (Exception e) {}
                                        img.put(6, s1);
                                        quanqiu.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                    }
                                }

                            }

                            //数据整理
                            title_date.put("潮流衣饰", chaoliu);
                            title_date.put("精选美食", meishi);
                            title_date.put("家居家饰", jiaju);
                            title_date.put("日用百货", baihuo);
                            title_date.put("运动户外", huwai);
                            title_date.put("创意工艺", yule);
                            title_date.put("全球精品", quanqiu);

                            LogUtil.e(chaoliu.size() + "--------");


                            //末尾加更多
                            gengduo(chaoliu, "更多>");
                            gengduo(meishi, "更多>");
                            gengduo(jiaju, "更多>");
                            gengduo(baihuo, "更多>");
                            gengduo(huwai, "更多>");
                            gengduo(yule, "更多>");
                            gengduo(quanqiu, "更多>");

                            //界面参数适配

                            chaoliu_size = chaoliu.size();
                            // These sizes include the "更多>" entry; span_look pads them in place,
                            // so they must be reassigned from the lists before each span_look
                            // call.
                            meishi_size = meishi.size();
                            jiaju_size = jiaju.size();
                            baihuo_size = baihuo.size();
                            huwai_size = huwai.size();
                            yule_size = yule.size();
                            quanqiu_size = quanqiu.size();

                            //差量布局
                            span_look();

                            //标题栏
                            title();

                        } catch (Exception e) {
                            // Any failure above, including a malformed response, shows the reload
                            // panel, whose click calls data() again.
                            list.setVisibility(View.GONE);
                            chongxinjiazai.setVisibility(View.VISIBLE);
                            hideLoading();
                        }
                    }}, 1200);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed category request ends loading at once, without the success path's
                // delay.
                hideLoading();
                list.setVisibility(View.GONE);
                chongxinjiazai.setVisibility(View.VISIBLE);
            }
        });

}

    /**
     * 标题栏数据
     */
    private void title() {
        // data is keyed 0 to n-1 for the adapter while fen_data holds the same entries as a list,
        // so adapter position i and fen_data index i always name the same slot.
        HashMap<Integer, fenlei_name_cid> data = new HashMap<>();
        fen_data = new ArrayList<>();
        //去掉名为""的空格数据
        List<Integer> integers = new ArrayList<>();
        // Scans keys 0 to size-1, which covers every slot only while the keys are exactly 0 to 10,
        // as data() leaves them; empty names are collected first and removed afterwards so the map
        // is not changed during the scan.
        int size1 = title != null ? title.size() : 0;
        for (int i = 0; i < size1; i++) {
            if (title.get(i).getName().equals("")) {
                integers.add(i);
            }
        }
        int size3 = integers != null ? integers.size() : 0;
        for (int i = 0; i < size3; i++) {
            // integers.get(i) is an Integer, so this is HashMap.remove(Object) and removes by key,
            // not by position.
            title.remove(integers.get(i));
        }
        //排序
        List<Integer> l1 = new ArrayList<>(title.keySet());
        // Sorting the surviving keys keeps slot order, e.g. slots {0,1,2,3,5} show as positions 0
        // to 4 with slot 5 last.
        Collections.sort(l1);
        //标题栏数据
        int size2 = l1 != null ? l1.size() : 0;
        for (int i = 0; i < size2; i++) {
            data.put(i, title.get(l1.get(i)));
            fen_data.add(title.get(l1.get(i)));
        }

        final Fen_title_Adapter fen_title_adapter = new Fen_title_Adapter(data);
        titleRecycler.setAdapter(fen_title_adapter);
        fen_title_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                //列表位置对应排序后的标题数据
                String alias = fen_data.get(postion).getName();
                // The name, not an id, drives routing in tiaozhuan, so a server alias reaches
                // fenlei_quanqiu only if it equals one of that method's three fixed names.
                tiaozhuan(alias);
            }
        });

    }

    /**
     * 末尾填充信息
     *
     * @param beans 集合
     * @param tiel  标题
     */
    private void gengduo(List<fenlei_title_info> beans, String tiel) {
        // Adds a "更多>" entry with that text in all four fields, and only to a non-empty list, so
        // an empty section stays at size 0 with no cells; the click handler recognizes the entry
        // by its cat_name.
        int size = beans != null ? beans.size() : 0;
        if (size != 0) {
            beans.add(new fenlei_title_info(tiel, tiel, tiel, tiel));
        }
    }

    /**
     * 差量布局和点击事件
     */
    private void span_look() {
        // Resets every padding count to 0 and pads the sizes in place, so calling it twice on
        // already padded sizes would lose the counts. Everything sits in one try, and a failure
        // leaves the grid without a new adapter or click listener.
        try{
            //没有占满一行的数据补齐到4的倍数
            chaoliu_yu = meishi_yu = jiaju_yu = baihuo_yu = huwai_yu = yule_yu = quanqiu_yu = 0;
            // Example: 5 children plus "更多>" give 6; 6 % 4 = 2, so chaoliu_yu = 2 and chaoliu_size
            // = 8, two full rows of four cells.
            if (chaoliu_size % 4 != 0) {
                chaoliu_yu = 4 - chaoliu_size % 4;
                chaoliu_size += chaoliu_yu;
            }
            if (meishi_size % 4 != 0) {
                meishi_yu = 4 - meishi_size % 4;
                meishi_size += meishi_yu;
            }
            if (jiaju_size % 4 != 0) {
                jiaju_yu = 4 - jiaju_size % 4;
                jiaju_size += jiaju_yu;
            }
            if (baihuo_size % 4 != 0) {
                baihuo_yu = 4 - baihuo_size % 4;
                baihuo_size += baihuo_yu;
            }
            if (huwai_size % 4 != 0) {
                huwai_yu = 4 - huwai_size % 4;
                huwai_size += huwai_yu;
            }
            if (yule_size % 4 != 0) {
                yule_yu = 4 - yule_size % 4;
                yule_size += yule_yu;
            }
            if (quanqiu_size % 4 != 0) {
                quanqiu_yu = 4 - quanqiu_size % 4;
                quanqiu_size += quanqiu_yu;
            }

            LogUtil.e(chaoliu_size + "");
            LogUtil.e(meishi_size + "");
            LogUtil.e(jiaju_size + "");
            LogUtil.e(baihuo_size + "");
            LogUtil.e(huwai_size + "");
            LogUtil.e(yule_size + "");
            LogUtil.e(quanqiu_size + "");

            // Each section is a header followed by its padded cells, starting one past the
            // previous section's end. With chaoliu_size 8 and meishi_size 4: 0 header, 1 to 8 衣
            // cells, 9 header, 10 to 13 cells, 14 next header. Headers span all 4 columns; every
            // other position, even past the last section, spans 1.
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 4;
                    } else if (position >= 1 && position <= chaoliu_size) {
                        return 1;
                    } else if (position == chaoliu_size + 1) {
                        return 4;
                    } else if (position >= chaoliu_size + 2 && position < chaoliu_size + 2 + meishi_size) {
                        return 1;
                    } else if (position == chaoliu_size + 2 + meishi_size) {
                        return 4;
                    } else if (position >= chaoliu_size + meishi_size + 3 && position < chaoliu_size + meishi_size + jiaju_size + 3) {
                        return 1;
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + 3) {
                        return 4;
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + 4 && position < chaoliu_size + meishi_size + jiaju_size + 4 + baihuo_size) {
                        return 1;
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + baihuo_size + 4) {
                        return 4;
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + baihuo_size + 5 && position < chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 5) {
                        return 1;
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 5) {
                        return 4;
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 6 && position < chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 6) {
                        return 1;
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 6) {
                        return 4;
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 7 && position < chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + quanqiu_size + yule_size + 7) {
                        return 1;
                    } else {
                        return 1;
                    }
                }
            });

            // The offsets in getSpanSize and in the click handler correspond to a header followed
            // by the padded cells of each section, in the order the lists are passed here.
            DemoAdapter demoAdapter = new DemoAdapter(getContext());
            demoAdapter.addList(chaoliu, meishi, jiaju, baihuo, huwai, yule, quanqiu, img);

            fenleiRecycler.setAdapter(demoAdapter);

            // Each cell range starts at the padded section start but ends at size minus padding,
            // so blank cells match no branch. Example with chaoliu_size 8, chaoliu_yu 2: positions
            // 1 to 6 map to chaoliu indices 0 to 5, index 5 being "更多>", and 7 and 8 do nothing.
            demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    if (position == 0) {
                        //潮流衣饰文字点击
                        tiaozhuan("潮流衣饰");
                    } else if (position >= 1 && position <= chaoliu_size - chaoliu_yu) {
                        //潮流衣饰的子布局点击
                        try {
                            // A "更多>" cell opens the whole section exactly like its header; any
                            // other cell opens that child category with the section's banner.
                            if (chaoliu.get(position - 1).getCat_name().equals("更多>")) {
                                tiaozhuan("潮流衣饰");
                            } else {
                                tiaozhuan_erji(chaoliu.get(position - 1).getCat_id(), chaoliu.get(position - 1).getCat_name(), img.get(0));
                            }
                        } catch (Exception e) {
                        }
                    } else if (position == chaoliu_size + 1) {
                        //精选美食文字点击
                        tiaozhuan("精选美食");
                    } else if (position >= chaoliu_size + 2 && position < chaoliu_size + meishi_size + 2 - meishi_yu) {
                        //精选美食的子布局点击
                        try {
                            // The list index is the position minus the section's first cell
                            // position; any exception here is swallowed and the click does
                            // nothing.
                            if (meishi.get(position - (chaoliu_size + 2)).getCat_name().equals("更多>")) {
                                tiaozhuan("精选美食");
                            } else {
                                tiaozhuan_erji(meishi.get(position - (chaoliu_size + 2)).getCat_id(), meishi.get(position - (chaoliu_size + 2)).getCat_name(), img.get(1));
                            }
                        } catch (Exception e) {
                        }
                    } else if (position == chaoliu_size + meishi_size + 2) {
                        //家居家饰文字点击
                        tiaozhuan("家居家饰");
                    } else if (position >= chaoliu_size + meishi_size + 3 && position < chaoliu_size + meishi_size + jiaju_size + 3 - jiaju_yu) {
                        //家居家饰的子布局点击
                        try {
                            if (jiaju.get(position - (chaoliu_size + meishi_size + 3)).getCat_name().equals("更多>")) {
                                tiaozhuan("家居家饰");
                            } else {
                                tiaozhuan_erji(jiaju.get(position - (chaoliu_size + meishi_size + 3)).getCat_id(), jiaju.get(position - (chaoliu_size + meishi_size + 3)).getCat_name(), img.get(2));
                            }
                        } catch (Exception e) {
                        }
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + 3) {
                        //日用百货文字点击
                        tiaozhuan("日用百货");
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + 4 && position < chaoliu_size + meishi_size + jiaju_size + 4 + baihuo_size - baihuo_yu) {
                        //日用百货的子布局点击
                        try {
                            if (baihuo.get(position - (chaoliu_size + meishi_size + jiaju_size + 4)).getCat_name().equals("更多>")) {
                                tiaozhuan("日用百货");
                            } else {
                                tiaozhuan_erji(baihuo.get(position - (chaoliu_size + meishi_size + jiaju_size + 4)).getCat_id(), baihuo.get(position - (chaoliu_size + meishi_size + jiaju_size + 4)).getCat_name(), img.get(3));
                            }
                        } catch (Exception e) {
                        }
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + baihuo_size + 4) {
                        //运动户外文字点击
                        tiaozhuan("运动户外");
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + baihuo_size + 5 && position < chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 5 - huwai_yu) {
                        //运动户外的子布局点击
                        try {
                            if (huwai.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + 5)).getCat_name().equals("更多>")) {
                                tiaozhuan("运动户外");
                            } else {
                                tiaozhuan_erji(huwai.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + 5)).getCat_id(), huwai.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + 5)).getCat_name(), img.get(4));
                            }
                        } catch (Exception e) {
                        }
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 5) {
                        //创意工艺文字点击
                        tiaozhuan("创意工艺");
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 6 && position < chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 6 - yule_yu) {
                        //创意工艺的子布局点击
                        try {
                            if (yule.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 6)).getCat_name().equals("更多>")) {
                                tiaozhuan("创意工艺");
                            } else {
                                tiaozhuan_erji(yule.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 6)).getCat_id(), yule.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 6)).getCat_name(), img.get(5));
                            }
                        } catch (Exception e) {
                        }
                    } else if (position == chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 6) {
                        //全球精品文字点击
                        tiaozhuan("全球精品");
                    } else if (position >= chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 7 && position < chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + quanqiu_size + yule_size + 7 - quanqiu_yu) {
                        //全球精品的子布局点击
                        try {
                            if (quanqiu.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 7)).getCat_name().equals("更多>")) {
                                tiaozhuan("全球精品");
                            } else {
                                tiaozhuan_erji(quanqiu.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 7)).getCat_id(), quanqiu.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + yule_size + 7)).getCat_name(), img.get(6));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });


        }catch (Exception e){

        }
    }

    /**
     * 控件初始化
     *
     * @param rootView
     */
    private void initView(View rootView) {
        titleRecycler = (RecyclerView) rootView.findViewById(R.id.title_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycler.setLayoutManager(linearLayoutManager);
        // Seeds slots 0 to 2 with fixed names and empty ids; data() never resets these three, so
        // they stay in the title bar even when the server sends no matching parent.
        title = new HashMap<>();
        title.put(0, new fenlei_name_cid("全球精品", ""));
        title.put(1, new fenlei_name_cid("母婴用品", ""));
        title.put(2, new fenlei_name_cid("美妆日化", ""));
        fenleiRecycler = (RecyclerView) rootView.findViewById(R.id.fenlei_recycler);
        WeakReference<Context> reference = new WeakReference<>(getContext());
        // Four columns; section headers fill a whole row through the span lookup set in span_look.
        myGridLayoutManager = new MyGridLayoutManager(reference.get(), 4);
        fenleiRecycler.setLayoutManager(myGridLayoutManager);
        sousuo = (LinearLayout) rootView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        list = (LinearLayout) rootView.findViewById(R.id.list);
        chongxinjiazai = (LinearLayout) rootView.findViewById(R.id.chongxinjiazai);
        // Both the search bar and the reload panel are handled in onClick.
        chongxinjiazai.setOnClickListener(this);

    }

    /**
     * 点击事件根据位元进行跳转
     * @param postion 位元
     */
    private void tiaozhuan(String postion) {
        try {
            Intent intent;
            // Routing is by exact string: "活动特惠" to fenlei_tehui, 全球精品, 美妆日化 or 母婴用品 to
            // fenlei_quanqiu with an empty z_cid, and anything else, including the other six
            // section names, to newFenLei.
            if (postion.equals("活动特惠")) {
                intent = new Intent(getContext(), fenlei_tehui.class);
            } else if (postion.equals("全球精品") || postion.equals("美妆日化") || postion.equals("母婴用品")) {
                intent = new Intent(getContext(), fenlei_quanqiu.class);
                intent.putExtra("z_cid", "");
            } else {
                intent = new Intent(getContext(), newFenLei.class);
            }
            // Every target gets the whole section map wrapped in title_data, the chosen name as
            // pos, and the banner list, which is still null if the banner request has not
            // succeeded.
            Bundle bundleObject = new Bundle();
            title_data t_data = new title_data();
            t_data.setTitle_date(title_date);
            bundleObject.putSerializable("fen_data", t_data);
            intent.putExtras(bundleObject);
            intent.putExtra("pos",postion);
            intent.putStringArrayListExtra("img_list",img_list);
            getActivity().startActivity(intent);
        }catch (Exception e){
            ToastUtils.show(getContext(),"请重试！");
        }
    }

    /**
     * Opens fenlei_erji for one child category with its id, name and section banner; failures end
     * in the same retry toast.
     */
    private void tiaozhuan_erji(String cat_id, String name, String img) {
        try {
            Intent intent = new Intent(getContext(), fenlei_erji.class);
            intent.putExtra("cat_id", cat_id);
            intent.putExtra("name", name);
            intent.putExtra("img", img);
            getActivity().startActivity(intent);
        }catch (Exception e){
            ToastUtils.show(getContext(),"请重试！");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sousuo) {
            try{
                Intent intent = new Intent(getContext(), SouSuo.class);
                startActivity(intent);
            }catch (Exception e){

            }
        } else if (v.getId() == R.id.chongxinjiazai) {
            // Reload restarts both requests and the timeout; the views swap back only once the
            // category response is parsed.
            data();
        }
    }

    @Override
    public void showLoading() {
        try{
            // A dialog that is already showing is reused, but the timer and task are replaced on
            // every call.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }
            // Set before scheduling so the new task can fire even after an earlier hideLoading
            // cleared the flag.
            isDialog = true;
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        // The task runs on the Timer's own thread, so it only posts message 1 and
                        // leaves the UI work to handler.
                        handler.sendMessage(message);
                    }
                }
            };
            // One-shot timeout 10000 ms after showLoading, ignored if hideLoading ran first.
            timer.schedule(task, 10000);
        }catch (Exception e){

        }
    }

    @Override
    public void hideLoading() {
        try{isDialog=false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e){}
        try{
            // Cancelling the Timer discards its pending task, and a cancelled java.util.Timer
            // accepts no new tasks, which is why showLoading creates a fresh one each time.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }catch (Exception e){

        }
    }
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; message 1 is the loading timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try{
                        // Ends loading and shows the reload panel with a timeout toast; the
                        // requests are not cancelled in this class, so a later category success
                        // still runs and shows the list again.
                        hideLoading();
                        // hideLoading has just cleared isDialog. Setting it back to true here lets
                        // a later showLoading's timeout fire; showLoading also sets it back to
                        // true.
                        isDialog=true;
                        ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                        list.setVisibility(View.GONE);
                        chongxinjiazai.setVisibility(View.VISIBLE);
                    }catch (Exception e){

                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };
}
