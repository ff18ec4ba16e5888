/*
 * Shows a category's product grid. initView reads the category from the launching intent and
 * derives cid. tantan and like then post their requests one after the other without waiting, and
 * like's result is shown only once tantan has answered. Further pages come from SL_more, which the
 * adapter hook shuaxin drives while isfood is false; it appends to the shared fenlei_data list and
 * advances page. showLoading starts an 18-second timer whose message, like a failed first load,
 * reaches handler1, which shows a reload view that restarts both requests. A popup of nine
 * category names opens another category screen that replaces this one.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu;

import android.app.Dialog;
import android.content.Context;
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

/**
 * Implements LoadingView through showLoading and hideLoading, which share the dialog, the timer
 * and the isDialog flag; the OnClickListener part handles the back, category and search bars.
 */
public class fenlei_quanqiu extends BassActivity implements View.OnClickListener ,LoadingView{
    /**
     * Used only for the delay that stops the swipe-refresh spinner; timeouts go through handler1
     * instead.
     */
    Handler handler=new Handler();
    /**
     * Next page number for SL_more. It starts at 2 because like loads the first page without a p
     * parameter; shuaxin increments it after each request, and a failed request decrements it
     * back.
     */
    private int page = 2;
    protected RecyclerView yulan_re1;
    private DemoAdapter demoAdapter;
    private Dialog mLoadingDialog;
    protected LinearLayout fenleiPopoOnc;
    protected LinearLayout gyg_hei;
    private MyGridLayoutManager myGridLayoutManager;
    private FloatingActionButton fab;
    protected LinearLayout fanhui;
    protected TextView titleName;
    protected LinearLayout sousuo;
    /**
     * Products shown by the adapter. like replaces it with a new list on each call and SL_more
     * appends to it; adapter position minus 10 indexes into it.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    protected ImageView zanwuImg;
    protected TextView yifu;
    /**
     * Category name from the intent; it selects the header image, the cid and the title list, and
     * is passed on to the adapter.
     */
    private String pos;
    /**
     * Category id sent with every request; it stays null if initView cannot derive it.
     */
    private String cid;
    private ArrayList<fenlei_title_info> fenlei_title_infos = new ArrayList<>();
    /**
     * Header image picked from img_list in initView; it stays empty when no rule matches or the
     * lookup fails.
     */
    private String img = "";
    private RecyclerView newFenRecycler;
    private ArrayList<String> img_list;
    private title_data fen_data1;
    private PopupWindow popupWindow;
    private SwipeRefreshLayout shuaxin;
    protected LinearLayout zanwu;
    private Timer timer;
    private TimerTask task;
    /**
     * Lets a pending timeout reach handler1 only while the loading dialog is meant to be up.
     */
    private boolean isDialog = true;
    /**
     * Set true once a page shorter than 12 items or an empty page arrives; while true, shuaxin
     * requests no more pages and onLoadMore leaves the load state alone.
     */
    private boolean isfood = false;
    /**
     * Set false when tantan starts and true when its callback runs, on success or failure; like's
     * delayed task polls it.
     */
    private boolean randomLoaded = false;
    /**
     * Array from the random-products response; if parsing fails it keeps its previous value, which
     * may be null.
     */
    private JSONArray data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fenlei_quanqiu);
        // initView must run before the requests because it derives cid, which both of them send.
        initView();
        tantan();
        like();
    }



    /**
     * Requests random products for cid with fixed tag, num, key and word values. Either callback
     * sets randomLoaded, which releases like's waiting task; a response without a data array
     * leaves data unchanged. The loading dialog shown here is hidden later by setdata or handler1.
     */
    private void tantan() {
        randomLoaded = false;
        showLoading();
        LogUtil.e("cid_edn======" + cid);
        HashMap<String,String> ma = new HashMap<String, String>();
        ma.put("cid",cid);
        ma.put("tag","1");
        ma.put("num","10");
        ma.put("key","2");
        ma.put("word","1");
        new BaseHttpUtil().doPost1("/api/category/random",ma, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object response) {
                String s = response.toString();
                LogUtil.e(s);
                randomLoaded = true;
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    data = jsonObject.getJSONArray("data");
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                randomLoaded = true;
            }
        });
    }

    /**
     * Loads the first page of promoted products for cid. Each item needs goods_id, goods_name and
     * market_price plus a daili object holding price, dailinum and anname; the parsed list is
     * shown only after a two-second delay and the wait for tantan.
     */
    private void like() {
        // A new list on each call, so a refresh drops products from earlier pages before the first
        // page is parsed again.
        fenlei_data = new ArrayList<>();
        HashMap<String,String> ma = new HashMap<String, String>();
        ma.put("cid",cid);
        ma.put("num","12");
        ma.put("img_num","3");
        ma.put("tag","promote");
        new BaseHttpUtil().doPost("/api/category/top",ma, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object response) {
                String s = response.toString();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String goods_id = jsonObject.optString("goods_id");
                        String goods_name = jsonObject.optString("goods_name");
                        String market_price = jsonObject.optString("market_price");
                        // A product without a "daili" object throws here. The outer catch then
                        // skips the rest of the response and shows the timeout view at once.
                        JSONObject daili = jsonObject.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> strings = new ArrayList<>();
                        try{
                            JSONArray img_list = jsonObject.getJSONArray("img_list");
                            // With three or more img_list entries all of them are kept; with
                            // fewer, goods_img is added three times, so a two-entry list gives
                            // three copies of goods_img. A missing img_list throws into the empty
                            // catch and leaves strings empty.
                            if((img_list != null ? img_list.length() : 0)>=3){
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String img = img_list.optString(j);
                                    strings.add(img);
                                }
                            }else{
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = jsonObject.optString("goods_img");
                                    strings.add(goods_img);
                                }
                            }
                        }catch (Exception e){

                        }
                        fenlei_sp fenlei = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                        fenlei_data.add(fenlei);
                    }
                    // Both branches run two seconds after parsing, and not before tantan has
                    // answered, because setdata hands the adapter the data field that tantan
                    // fills from its own request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-posts itself every 200 ms until tantan's callback has run.
                            if (!randomLoaded) {
                                new Handler().postDelayed(this, 200);
                                return;
                            }
                            // An empty first page shows the empty view with the zanwu image
                            // instead of building an adapter.
                            if ((fenlei_data != null ? fenlei_data.size() : 0) == 0) {
                                hideLoading();
                                zanwu.setVisibility(View.VISIBLE);
                                zanwuImg.setImageResource(R.mipmap.zanwu);
                            } else {
                                zanwu.setVisibility(View.GONE);
                                setdata();
                            }
                        }
                    },2000);
                } catch (Exception e) {
                    // A parse failure is handled like a timeout: handler1 hides the loading dialog
                    // and offers a reload.
                    handler1.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                handler1.sendEmptyMessage(1);
            }
        });

    }

    /**
     * Adapter positions 0 to 9 and the last position span both columns, and the rest take one
     * column each, giving two products per row. For example, with 23 items, positions 0 to 9 and
     * 22 are full width, and 10 to 21 form six rows of two.
     */
    private void setSpanSizeLoke() {
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position + 1 == myGridLayoutManager.getItemCount() || position<10) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Builds a new adapter over all current data, attaches it and sets the initial load state; it
     * runs only after the first page has been parsed and tantan has answered.
     */
    private void setdata() {
        hideLoading();
        setSpanSizeLoke();
        demoAdapter = new DemoAdapter(fenlei_quanqiu.this) {

            @Override
            protected void shuaxin() {
                if (!isfood) {
                    SL_more();
                    page++;
                }
            }
        };
        demoAdapter.addList(img,cid,fenlei_data,data,fenlei_title_infos,pos);
        newFenRecycler.setAdapter(demoAdapter);
        // A first page shorter than 12 items means there are no more pages, so paging is closed at
        // once.
        if((fenlei_data != null ? fenlei_data.size() : 0)<12){
            isfood = true;
            demoAdapter.setLoadState(3);
        }else{
            demoAdapter.setLoadState(2);
        }
        demoAdapter.notifyDataSetChanged();
        demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String s, int position) {

                // A click on the last position does nothing, and positions 0 to 9 are not
                // products.
                if(position+1 == myGridLayoutManager.getItemCount()){

                }else if(position > 9){
                    try{
                        // Products start at adapter position 10, so position 13 opens fenlei_data
                        // index 3; an out-of-range index lands in the catch and shows a toast.
                        String goods_id = fenlei_data.get(position - 10).getGid();
                        Intent intent = new Intent(getApplicationContext(), ShangPin_XiangQing.class);
                        intent.putExtra("gid", goods_id);
                        startActivity(intent);
                    }catch (Exception e){
                        ToastUtils.show(getApplicationContext(), "请稍候！");
                    }
                }
            }
        });
    }

    /**
     * Fetches page number page from the same endpoint, with the same parameters as like, and
     * parses each item the same way. The local list holds only this page's items so that the
     * inserted range can be computed.
     */
    private void SL_more() {
        ArrayList<fenlei_sp> fenlei = new ArrayList<fenlei_sp>();
        HashMap<String,String> ma = new HashMap<String, String>();
        ma.put("cid",cid);
        ma.put("p",page+"");
        ma.put("num","12");
        ma.put("img_num","3");
        ma.put("tag","promote");
        LogUtil.e(cid+"  "+page+"   ");
        new BaseHttpUtil().doPost("/api/category/top",ma, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object response) {
                String s = response.toString();
                LogUtil.e(s+"hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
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
                        try{
                            JSONArray img_list = jsonObject.getJSONArray("img_list");
                            if((img_list != null ? img_list.length() : 0)>=3){
                                for (int j = 0; j < (img_list != null ? img_list.length() : 0); j++) {
                                    String img = img_list.optString(j);
                                    strings.add(img);
                                }
                            }else{
                                for (int j = 0; j < 3; j++) {
                                    String goods_img = jsonObject.optString("goods_img");
                                    strings.add(goods_img);
                                }
                            }
                        }catch (Exception e){

                        }
                        fenlei_sp fenlei1 = new fenlei_sp(goods_name, goods_id,price,market_price,  strings, dailinum, anname);
                        fenlei.add(fenlei1);
                    }

                    // A non-empty page is appended; one shorter than 12 items ends paging with
                    // isfood true and load state 3. An empty page also ends paging that way.
                    if ((fenlei != null ? fenlei.size() : 0) != 0) {
                        isfood = false;
                        fenlei_data.addAll(fenlei);
                        demoAdapter.addList(img,cid,fenlei_data,data,fenlei_title_infos,pos);
                        if((fenlei != null ? fenlei.size() : 0)<12){
                            isfood = true;
                            demoAdapter.setLoadState(3);
                        }else{
                            demoAdapter.setLoadState(2);
                        }
                        // The start index is computed from the grown list; for example, going from
                        // 12 to 24 items gives 24 - 12 + 10 = 22, with 12 as the count.
                        demoAdapter.notifyItemRangeInserted(fenlei_data.size() - (fenlei != null ? fenlei.size() : 0)+10, (fenlei != null ? fenlei.size() : 0));
                    } else {
                        isfood = true;
                        demoAdapter.setLoadState(3);
                    }
                } catch (Exception e) {
                    // Page is decremented on a parse failure or a failed request, so the next load
                    // asks for the same page number again.
                    page--;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                page--;
            }
        });

    }

    /**
     * Binds the views, derives pos, img, cid and the title list from the intent, and wires up
     * refresh, paging and the scroll-to-top button. The requests sent later depend on the cid
     * computed here.
     */
    private void initView() {

        newFenRecycler = (RecyclerView) findViewById(R.id.new_fen_recycler);
            // The weak reference is read back at once, so the layout manager simply receives the
            // application context; 2 is the span count that setSpanSizeLoke divides.
            myGridLayoutManager = new MyGridLayoutManager(new WeakReference<Context>(getApplicationContext()).get(), 2);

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
        try{
            img_list = getIntent().getStringArrayListExtra("img_list");
            // Appending an empty string turns a missing extra into the text null, so the equals
            // calls below do not throw.
            pos = getIntent().getStringExtra("pos")+"";
            // Index 6 serves one category and index 3 serves the two others; a short or null
            // img_list is caught and img stays empty.
            try{
                if(pos.equals("全球精品")){
                    img = img_list.get(6);
                }else if(pos.equals("母婴用品")||pos.equals("美妆日化")){
                    img = img_list.get(3);
                }
            }catch (Exception i){

            }
            titleName.setText(pos);
            fen_data1 = (title_data) getIntent().getExtras().get("fen_data");

            // These two categories are looked up inside the title list of "日用百货". cid comes from
            // the entry whose cat_name equals pos, and the list is then cleared so the adapter
            // receives no titles.
            if (pos.equals("母婴用品") || pos.equals("美妆日化")) {
                fenlei_title_infos.addAll(fen_data1.getTitle_date().get("日用百货"));
                for (int i = 0; i < (fenlei_title_infos != null ? fenlei_title_infos.size() : 0); i++) {
                    String cat_name = fenlei_title_infos.get(i).getCat_name();
                    if (cat_name.equals(pos)) {
                        cid = fenlei_title_infos.get(i).getCat_id();
                    }
                }
                fenlei_title_infos.clear();
            } else {
                // Other categories use their own title list taken from the map, and cid comes from
                // the first entry's z_cid; a missing list throws into the outer catch and leaves
                // cid null.
                fenlei_title_infos = fen_data1.getTitle_date().get(pos);
                cid = fenlei_title_infos.get(0).getZ_cid() + "";
            }
        }catch (Exception e){

        }

        shuaxin.setColorSchemeResources(R.color.color_red);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isfood = false;
                // A refresh resets page to 2 and clears isfood so loading more can resume after
                // the reload.
                page = 2;
                // Both requests start again; like replaces fenlei_data, and setdata then builds a
                // new adapter.
                tantan();
                like();
                // The spinner stops after a fixed 1.6 seconds, whether or not the requests have
                // finished.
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
                    // Reaching the end only moves the adapter to load state 1; fetching the next
                    // page is left to the shuaxin hook.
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
                RecyclerView.LayoutManager layoutManager = newFenRecycler.getLayoutManager();
                // Besides the scroll direction, the button is shown once the first visible
                // position passes 5 and hidden above that, provided the layout manager is a
                // LinearLayoutManager.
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
        }
        );


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to position 0 with no offset instead of scrolling smoothly.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
        zanwu = (LinearLayout) findViewById(R.id.zanwu);
        zanwuImg = (ImageView) findViewById(R.id.zanwu_img);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fanhui) {
            finish();
        } else if (view.getId() == R.id.fenlei_popo_onc) {
            showPopUsousuo(yifu);
        } else if (view.getId() == R.id.sousuo) {
            // Search replaces this screen; a failure to start it is ignored.
            try {
                Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows the category popup at full size just below the anchor view; a new window is built on
     * each call.
     */
    private void showPopUsousuo(View v) {

        View popupWindowContentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Below API level N the popup drops down from the anchor. From N on, its screen position
        // is computed by hand, with y set to the anchor's bottom edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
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

    /**
     * Inflates the popup layout and fills a four-column grid from the parallel name and img
     * arrays. Entry i takes name[i] and img[i], so the two arrays must stay the same length and
     * order.
     */
    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.popu_fenlei;   // 设置加载的布局
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        LinearLayout out = (LinearLayout) contentView.findViewById(R.id.out);
        // Tapping the outer area closes the popup.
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
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4);
        yulan_re1.setLayoutManager(gridLayoutManager);
        String[] name = {"全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "户外运动", "创意工艺"};
        // This local array hides the img field inside this method.
        int[] img = {R.mipmap.fenlei_quanqiu, R.mipmap.fenlei_yi, R.mipmap.fenlei_yong, R.mipmap.fenlei_yi, R.mipmap.fenlei_shi, R.mipmap.fenlei_zhu, R.mipmap.fenlei_yong, R.mipmap.fenlei_yundong, R.mipmap.fenlei_gongyi};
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
                    // The tapped name becomes the next screen's pos.
                    tiaozhuan(name[postion]);
                } catch (Exception e) {
                }
            }
        });

        return contentView;
    }

    /**
     * Chooses the target screen from the category name, hands it the same title map, the name as
     * pos and img_list, then finishes this screen. If fen_data1 is null, the exception is caught
     * and a toast asks the user to retry.
     */
    private void tiaozhuan(String postion) {
        try{
            Intent intent;
            if (postion.equals("活动特惠")) {
                intent = new Intent(getApplicationContext(), fenlei_tehui.class);
            } else if (postion.equals("全球精品") || postion.equals("美妆日化")|| postion.equals("母婴用品")) {
                // These three names reopen this activity, whose initView handles their cid lookup.
                intent = new Intent(getApplicationContext(), fenlei_quanqiu.class);
            }  else {
                intent = new Intent(getApplicationContext(), newFenLei.class);
            }
            Bundle bundleObject = new Bundle();
            title_data data = new title_data();
            data.setTitle_date(fen_data1.getTitle_date());
            bundleObject.putSerializable("fen_data", data);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", postion);
            intent.putStringArrayListExtra("img_list", img_list);
            startActivity(intent);
            finish();
        }catch (Exception e){
            ToastUtils.show(getApplicationContext(),"请重试！");
        }

    }

    @Override
    public void showLoading() {
        try {
            // The dialog is created only when none exists, so repeated calls reuse the one already
            // shown.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                mLoadingDialog.show();
            }
            // A timer is scheduled on every call, even when the dialog already exists, and
            // replaces the previous one. After 18 seconds it posts message 1 to handler1, but
            // only while isDialog is still true.
            isDialog = true;
            if (timer != null) {
                timer.cancel();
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
            // The TimerTask runs on the timer's own thread; sending through handler1 moves the
            // timeout handling to the main thread, where views may be changed.
            timer.schedule(task, 18000);
        } catch (Exception e) {

        }

    }

    @Override
    public void hideLoading() {
        try {
            // Clearing isDialog stops a pending timeout from reaching handler1. showLoading and the
            // timeout branch of handler1 set it back to true.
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
        // Hiding first dismisses the dialog and stops the timer before the activity is torn down.
        hideLoading();
        super.onDestroy();
    }

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so its
     * messages are handled on the main thread. Message 1 comes from the timeout timer, or from
     * like when the first page fails or cannot be parsed.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        hideLoading();
                        isDialog = true;
                        ToastUtils.show(getApplicationContext(), "请求超时，请重新加载！");
                        zanwu.setVisibility(View.VISIBLE);
                        zanwuImg.setImageResource(R.mipmap.jiazai);
                        // The empty view becomes a reload button: it restarts both requests and
                        // hides itself.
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
}
