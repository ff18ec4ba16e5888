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
import com.talmevel.dynamicicon.view.act.fenlei.putong.classifymid.DemoMidAdapter;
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
 * Shows one category's products in a two-column grid. The arguments give the category id, header
 * image and name. loadData starts two independent requests: tantan fills a raw JSON array, and
 * like fetches the first page of products, then builds a DemoMidAdapter from both after a fixed
 * delay. Later pages come from jiazai whenever the adapter calls its shuaxin hook; page holds the
 * next page to ask for, and isfood stops requests once a short or empty page arrives.
 * Pull-to-refresh and the retry view both repeat the first load, and onDestroyView resets paging
 * so a new view starts over.
 */
public class newFenlei_Fragment_sy extends BaseFragment{
    private String cid;
    private String img;
    private String name;
    /**
     * JSON array from /api/category/random; it stays null until that request succeeds and is
     * handed to the adapter unchanged.
     */
    private JSONArray data;
    private List<fenlei_erji_info> fenlei_erji;
    /**
     * Products shown by the adapter: like replaces the list and jjgd_data appends to it; item i is
     * drawn at adapter position i + 5.
     */
    private ArrayList<fenlei_sp> fenlei_data;
    protected View rootView;
    protected RecyclerView newFenRecycler;
    private MyGridLayoutManager myGridLayoutManager;
    private DemoMidAdapter demoAdapter;
    /**
     * Next page for jiazai; it starts at 2 because like loads the first page without a "p"
     * parameter. It goes up after each request and back down on failure.
     */
    private int page =  2 ;
    /**
     * True once no further page should be requested, after a page shorter than the requested 12 or
     * an empty one. Refresh and onDestroyView clear it.
     */
    private boolean isfood = false;
    protected FloatingActionButton fab;
    protected SwipeRefreshLayout shuaxin;
    /**
     * Used only to stop the refresh spinner after a delay.
     */
    Handler handler = new Handler();
    protected LinearLayout zanwu;
    protected ImageView zanwuImg;

    /**
     * The values travel in the arguments Bundle, so onCreate can read them again when the system
     * recreates the fragment.
     */
    public static newFenlei_Fragment_sy newInstance(String cid, String img, String cname){
        newFenlei_Fragment_sy newFenlei_Fragment = new newFenlei_Fragment_sy();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("img", img);
        bundle.putString("name", cname);

        newFenlei_Fragment.setArguments(bundle);
        return newFenlei_Fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments cid, img and name stay null, and the null cid goes into every request
        // map.
        if (arguments != null) {
            cid = arguments.getString("cid");
            img = arguments.getString("img");
            name = arguments.getString("name");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView assigns the recycler, layout manager and empty-state views that the callbacks
        // in like, setdata and chongxin dereference.
        rootView = inflater.inflate(R.layout.fragment_new_fenlei_sy, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {
        // The two requests run independently: only like's path hides the loading state, and its
        // rendering waits for a timer, not for tantan.
        showLoading();
        tantan();
        like();
    }
    private  void tantan(){
        // Parse errors and failures are ignored, so data keeps its previous value.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid",cid);
        map.put("tag", "1");
        map.put("num", "10");
        new BaseHttpUtil().doPost1("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object obj) {
                String s = obj.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    data = jsonObject.getJSONArray("data");
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
    private  void  like(){
        // A new list on each call, so a refresh drops earlier pages instead of appending to them.
        fenlei_data = new ArrayList<>();
        final HashMap<String, String> map = new HashMap<>();
        map.put("cid",cid);
        map.put("num","12");
        map.put("img_num", "3");
        map.put("tag", "promote");
        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object obj) {
                String s = obj.toString();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0;i<(jsonArray!=null?jsonArray.length():0);i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        String goods_id = object.optString("goods_id");
                        String goods_name = object.optString("goods_name");
                        String market_price = object.optString("market_price");
                        // getJSONObject throws when "daili" is missing. That aborts the whole loop
                        // into the outer catch, and items parsed before it are never shown.
                        JSONObject daili = object.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> img_list2 = new ArrayList<String>();
                        try{
                            JSONArray img_list = object.getJSONArray("img_list");
                            // With 5 URLs in img_list, all 5 are kept; with 2, the list gets three
                            // copies of goods_img. If img_list is absent, the inner catch leaves
                            // the list empty.
                            if ((img_list != null ? img_list.length() : 0)>=3){
                                for (int f = 0 ; f<(img_list!=null?img_list.length():0);f++){
                                    String img_url = img_list.optString(f);
                                    img_list2.add(img_url);
                                }
                            }else {
                                for (int f = 0 ; f < 3 ;f++){
                                    String goods_img = object.optString("goods_img");
                                    img_list2.add(goods_img);
                                }
                            }

                        }catch (Exception e){}

                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name,goods_id,price,market_price,img_list2,dailinum,anname);
                        fenlei_data.add(fenlei_sp);
                    }
                    // Renders after 2000 ms; if tantan has not answered by then, the adapter gets
                    // data as it stands (null on a first load).
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroyView nulls newFenRecycler, so a view destroyed during the
                            // delay stops here.
                            if (newFenRecycler == null) { hideLoading(); return; }
                            if ( (fenlei_data!=null?fenlei_data.size():0) == 0){
                                hideLoading();
                                zanwu.setVisibility(View.VISIBLE);
                                zanwuImg.setImageResource(R.mipmap.zanwu);
                            }else {
                                zanwu.setVisibility(View.GONE);
                                setdata();
                            }
                        }
                    },2000);
                }catch (Exception e){
                    hideLoading();
                    // A parse error switches to the retry view; a network failure, below, only
                    // hides loading.
                    chongxin();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
            }
        });
    }
    @Override
    public void jiazai(String cid, String page) {
        // Fetches page "page" with the same parameters as like. Success goes to jjgd_data and any
        // failure to jjgd_flass, which rolls back the page counter.
        final ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<>();
        final HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("p", page);
        map.put("num", "12");
        map.put("img_num", "3");
        map.put("tag", "promote");

        new BaseHttpUtil().doPost("/api/category/top", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object obj) {
                String s = obj.toString();
                try{
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0;i<(jsonArray!=null?jsonArray.length():0);i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        String goods_id = object.optString("goods_id");
                        String goods_name = object.optString("goods_name");
                        String market_price = object.optString("market_price");
                        JSONObject daili = object.getJSONObject("daili");
                        String price = daili.optString("price");
                        String dailinum = daili.optString("dailinum");
                        String anname = daili.optString("anname");
                        ArrayList<String> img_list2 = new ArrayList<String>();
                        try{
                            JSONArray img_list = object.getJSONArray("img_list");
                            if ((img_list != null ? img_list.length() : 0)>=3){
                                for (int f = 0 ; f<(img_list!=null?img_list.length():0);f++){
                                    String img_url = img_list.optString(f);
                                    img_list2.add(img_url);
                                }
                            }else {

                                for (int f = 0 ; f < 3 ;f++){
                                    String goods_img = object.optString("goods_img");
                                    img_list2.add(goods_img);
                                }
                            }

                        }catch (Exception e){}

                        fenlei_sp fenlei_sp = new fenlei_sp(goods_name,goods_id,price,market_price,img_list2,dailinum,anname);
                        feilei_hd_ths.add(fenlei_sp);
                    }
                    // Even an empty list goes to jjgd_data, which then marks the end of paging.
                    jjgd_data(feilei_hd_ths);
                }catch (Exception e){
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
        // Exceptions here are swallowed so that huifu and the paging reset below still run.
        try{
            myGridLayoutManager.scrollToPositionWithOffset(0, 0);
            // Detaching the adapter and nulling the recycler makes like's delayed render exit
            // early.
            newFenRecycler.setAdapter(null);
            newFenRecycler = null;
        }catch (Exception e){}

        huifu();
        isfood = false;
        page = 2;
    }

    private void setdata() {
        hideLoading();
        setSpanSizeLoke();
        // The hook requests the current page and then advances the counter. The request is
        // asynchronous, so a failure reaches jjgd_flass later and undoes the increment: with page
        // 2, it requests p=2, page becomes 3, and returns to 2 on failure.
        demoAdapter = new DemoMidAdapter(getContext()) {
            @Override
            protected void shuaxin() {
                if (!isfood){
                    jiazai(cid, page+"");
                    page++;
                }

            }
        };
        demoAdapter.addList(img,cid,fenlei_data,data,name);

        newFenRecycler.setAdapter(demoAdapter);
        // A first page shorter than the requested 12 means there are no more pages: paging stops
        // and load state 3 is set.
        if (fenlei_data.size()<12){
            isfood = true;
            demoAdapter.setLoadState(3);
        }else {
            demoAdapter.setLoadState(2);
        }

        demoAdapter.notifyDataSetChanged();

        demoAdapter.setOnItemClickListener(new DemoMidAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // The last position is skipped, and positions 0–4 come before the products, so the
                // product index is position − 5: position 7 maps to fenlei_data[2]. An index out
                // of range is caught and shows a "please wait" toast.
                if (position != (myGridLayoutManager.getItemCount()-1)){
                    if (position>4){
                        try {
                            String gid = fenlei_data.get(position - 5).getGid();
                            Intent intent = new Intent(getContext(),ShangPin_XiangQing.class);
                            intent.putExtra("gid",gid);
                            startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.show(getContext(),"请稍候！");
                        }
                    }
                }
            }
        });
    }
    private void setSpanSizeLoke() {
        // With getItemCount 18, positions 0–4 and 17 take both spans, and positions 5–16 fill six
        // rows of two.
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last position is checked first, so it spans both columns even though it is ≥
                // 5.
                if (position+1 == myGridLayoutManager.getItemCount()){
                    return 2;
                }else if (position >= 5)
                    return 1;
                else
                    return 2;
            }
        });
    }
    @Override
    protected void chongxin() {
        // Swaps the empty-state image for the retry one and makes the view repeat loadData's steps
        // and hide itself when tapped.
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
        // An empty page stops paging and leaves the list as it is.
        if (fenlei.size() == 0){
            isfood = true;
            demoAdapter.setLoadState(3);
        }else{
            isfood = false;
            fenlei_data.addAll(fenlei);
            // addList gets the same, now longer, list object again.
            demoAdapter.addList(img,cid,fenlei_data,data,name);
            if (fenlei.size()<12){
                isfood = true;
                demoAdapter.setLoadState(3);
            }else {
                demoAdapter.setLoadState(2);
            }
            // The inserted range starts after the old items plus the 5 leading positions: 12 old
            // and 12 new items give size 24, start 24 − 12 + 5 = 17, count 12.
            demoAdapter.notifyItemRangeInserted( fenlei_data.size()-fenlei.size()+5,fenlei.size());
        }
    }
    @Override
    protected void jjgd_flass() {
        // Undoes the increment made in the adapter's shuaxin hook, so the same page is requested
        // next time.
        page--;
    }

    private void initView(View rootView) {
        newFenRecycler = (RecyclerView) rootView.findViewById(R.id.new_fen_recycler);

        // Two spans, matching the values 2 and 1 returned by the span lookup.
        myGridLayoutManager = new MyGridLayoutManager(new WeakReference<Context>(getContext()).get(), 2);
        newFenRecycler.setLayoutManager(myGridLayoutManager);
        newFenRecycler.setFocusableInTouchMode(false);
        newFenRecycler.requestFocus();

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        shuaxin =  (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.color_red);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset before loadData rebuilds the list and adapter. The spinner stops
                // after 1600 ms whatever the requests do.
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
                // Only sets the adapter's load state to 1; isfood keeps this from happening after
                // the last page.
                if (!isfood){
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
                // GridLayoutManager extends LinearLayoutManager, so a grid manager also passes
                // this check.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见的itemPosition
                    int firstItem = linearManager.findFirstVisibleItemPosition();
                    //第一个可见的item大于5时显示回到顶部按钮
                    if (firstItem > 5) {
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
//        设置回到顶部事件
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the top with no animation, then hides the button.
                myGridLayoutManager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });

        zanwu = (LinearLayout) rootView.findViewById(R.id.zanwu);
        zanwuImg = (ImageView) rootView.findViewById(R.id.zanwu_img);
    }
}
