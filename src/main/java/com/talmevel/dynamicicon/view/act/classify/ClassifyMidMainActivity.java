/*
 * Shows a category screen where a scrollable tab strip is paired with a ViewPager, plus a
 * full-screen popup grid that jumps to a tab. initView wires the title buttons, sets up the tab
 * strip and then fires two POST requests. The category reply is handled after a 1200 ms delay: it
 * rebuilds pop_tilte with four fixed titles followed by one alias per returned category, and
 * initContent then builds one fragment per title and installs ContentPagerAdapter. The adapter
 * reads pop_tilte and tabFragments directly, so both lists must be filled before it is set.
 */
package com.talmevel.dynamicicon.view.act.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.bean.ClassyAdBean;
import com.talmevel.dynamicicon.model.bean.ClassyInfoBean;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.SYPopAdapter;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_myyp_fragment;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_mzrh_fragment;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_quanqiu_fragment;
import com.talmevel.dynamicicon.view.act.fenlei.tehui.fenlei_tehui_fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the three title-bar buttons, and onClick tells them
 * apart by view id.
 */
public class ClassifyMidMainActivity extends BassActivity implements View.OnClickListener{
    private LinearLayout classify_mtitle_pop,classify_mtitle_ll_back,classify_mtitle_ll_search;
    private TextView classify_mtitle_txt_name;
    private TabLayout tl_tab;
    private ViewPager vp_content;
    private ContentPagerAdapter contentAdapter;
    /**
     * pop_tilte holds tab titles in tab order; index i also names the fragment at tabFragments
     * index i and the tab chosen from popup grid position i.
     */
    private ArrayList<String> pop_tilte,cat_id_list,img_list;
    private List<Fragment> tabFragments;
    private List<String> tabIndicators;
    private PopupWindow popupWindow;
    protected LinearLayout gyg_hei;
    /**
     * Holds the parsed categories in reply order; category k ends up on tab k+4, after the four
     * fixed tabs.
     */
    private List<ClassyInfoBean> infoBean;
    private ClassyAdBean adBean;
    private View rootView,sy_gyg_view_close;
    private ImageView sy_gyg_close;
    private String shop_name;
    protected GridView yulan_re1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }
    //初始化控件
    private void initView(){
        // The layout is inflated without a parent and then set as the content view, so the
        // findViewById calls below resolve against it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.fragment_classify_mid_main,null);
        setContentView(rootView);
        vp_content = (ViewPager) findViewById(R.id.vp_content_mid);
        tl_tab = (TabLayout) findViewById(R.id.tl_tab_mid_x);
        classify_mtitle_ll_search = (LinearLayout) findViewById(R.id.classify_mtitle_ll_search);
        classify_mtitle_ll_search.setOnClickListener(this);
        classify_mtitle_pop = (LinearLayout) findViewById(R.id.classify_mtitle_pop);
        classify_mtitle_pop.setOnClickListener(this);
        classify_mtitle_ll_back = (LinearLayout) findViewById(R.id.classify_mtitle_ll_back);
        classify_mtitle_ll_back.setOnClickListener(this);
        classify_mtitle_txt_name = (TextView) findViewById(R.id.classify_mtitle_txt_name);
        // shop_name comes from the launching intent and is passed to every category fragment after
        // the fourth; getStringExtra gives null when the extra is absent.
        shop_name = getIntent().getStringExtra("shop_name");
        // initTab runs before data, so the tab strip is already bound to the pager when
        // initContent later installs an adapter.
        initTab();
        data();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.classify_mtitle_ll_back){
            finish();
        }else if (view.getId()==R.id.classify_mtitle_ll_search){
            Intent intent  = new Intent(this, SouSuo.class);
            startActivity(intent);
        }else if(view.getId() == R.id.classify_mtitle_pop){
            showPopUsousuo(classify_mtitle_txt_name);
        }
    }
    //初始适配器
    private void initTab() {
        //设置模式
        tl_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置未选中和选中时title的显示颜色
        tl_tab.setTabTextColors(ContextCompat.getColor(this, R.color.black), ContextCompat.getColor(this, R.color.redColor));
        //设置选中时indicator的颜色
        tl_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_green));
        //给TabLayout设置选中时z轴高度
        ViewCompat.setElevation(tl_tab, 10);
        // Tab titles are taken from the pager adapter's getPageTitle, that is, from pop_tilte.
        tl_tab.setupWithViewPager(vp_content);
    }

    private void initContent(){
        tabFragments = new ArrayList<>();
        try {
            // Positions 0 to 3 get fixed fragments with constant arguments, and every later
            // position gets ClassifyMidMainFragment with shop_name; for example, three returned
            // categories give seven titles, four fixed fragments plus three
            // ClassifyMidMainFragment.
            for(int x=0; x<pop_tilte.size();x++){
                if (x==0){
                    tabFragments.add(fenlei_tehui_fragment.newInstance("ss"));
                }else if (x==1){
                    tabFragments.add(fenlei_quanqiu_fragment.newInstance("123"));
                }else if (x==2){
                    tabFragments.add(fenlei_myyp_fragment.newInstance("456"));
                }else if (x==3) {
                    tabFragments.add(fenlei_mzrh_fragment.newInstance("789"));
                }else {
                    tabFragments.add(ClassifyMidMainFragment.newInstance(shop_name));
                }
            }
        }catch (Exception e){
            LogUtil.e("tab===="+e.getMessage());
        }
        LogUtil.e("pop_title_xxx"+pop_tilte.size());
        LogUtil.e("tab_xxx"+tabFragments.size());
        //设置适配器
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(contentAdapter);
        contentAdapter.notifyDataSetChanged();
    }
    //数据转换
    private void data(){
        //头部图片、
        HashMap<String,String> map = new HashMap<>();
        // The ad request fills img_list with each data entry's ad_code and maps the whole reply
        // into adBean; parse errors are swallowed and failures are ignored.
        new BaseHttpUtil().doPost("/api/index/ad",map,new HttpPostCallBack(){
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getJSONArray throws when data is missing or not an array, and the outer
                    // catch then skips the rest, so img_list is not replaced.
                    JSONArray data = jsonObject.getJSONArray("data");
                    try {
                        adBean = new ClassyAdBean();
                        infoBean = new ArrayList<>();
                        Gson  gson = new Gson();
                        // Gson builds a new bean from the whole reply, replacing the one created
                        // two lines above.
                        adBean = gson.fromJson(s,ClassyAdBean.class);
                    }catch (Exception e){}
                    img_list = new ArrayList<>();
                    for (int i=0;i<(data !=null ? data.length() : 0 );i++){
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        // optString does not throw when ad_code is missing, so one incomplete
                        // entry does not stop the loop.
                        String ad_code = jsonObject1.optString("ad_code");
                        img_list.add(ad_code);
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFailure(int code, String msg) {}
        });
        //左边标题和右边标题
        HashMap<String,String> map_child = new HashMap<>();
        // The category reply is parsed as a bare JSON array, not as an object with a data field.
        new BaseHttpUtil().doPost("/api/category/child",map_child,new HttpPostCallBack(){
            @Override
            public void onSuccess(Object result) {
                // new Handler() binds to the looper of the thread running this callback, so that
                // thread must have one; the parsing runs there 1200 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String s = result.toString();
                            JSONArray jsonArray = new JSONArray(s);
                            infoBean = new ArrayList<>();
                            // The list is rebuilt from scratch on each reply, and its first four
                            // titles are fixed so they line up with the four fixed fragments in
                            // initContent.
                            pop_tilte = new ArrayList<>();
                            pop_tilte.add(0,"活动特惠");
                            pop_tilte.add(1,"全球嗨购");
                            pop_tilte.add(2,"母婴用品");
                            pop_tilte.add(3,"美妆日化");
                            for(int i=0;i<jsonArray.length();i++){
                                ClassyInfoBean item = new ClassyInfoBean();
                                Gson gson = new Gson();
                                item = gson.fromJson(jsonArray.getString(i), ClassyInfoBean.class);
                                // Each alias goes in after the fixed titles; for example, the
                                // second category (i=1) becomes tab 5.
                                pop_tilte.add(i+4,item.getAlias());
                                infoBean.add(item);
                            }
                            // initContent is reached only if every entry parses; any exception
                            // skips it, and no adapter is set.
                            initContent();
                        }catch (Exception e){
                        }
                    }
                },1200);
            }
            @Override
            public void onFailure(int code, String msg) { }
        });
    }

    /**
     * Serves the live tabFragments and pop_tilte lists; FragmentPagerAdapter keeps created
     * fragments in the FragmentManager, looked up by position.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }
        @Override
        public int getCount() {
            // The count comes from the titles, not from the fragments, so getItem can only serve
            // positions that also exist in tabFragments.
            return pop_tilte.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pop_tilte.get(position);
        }
    }
    /**此方法：添加展示界面
     * @param v       显示popwindows的父布局
     */
    private void showPopUsousuo(View v) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        // The popup fills the window and is focusable with outside touches enabled, so back
        // presses and outside taps can dismiss it.
        popupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Below Android N the popup uses showAsDropDown; from N on it is placed at the anchor's
        // screen top plus its height, for example an anchor at y=72 with height 48 puts the popup
        // at y=120.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
            popupWindow.update();
        }
        //监听消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    /*** 搜索**/
    private View getPopupWindowContentsousuoView() {
        // A new content view and adapter are built each time the popup opens, and the listeners
        // below close over the current popupWindow field.
        int layoutId = R.layout.pop_sy_main;
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View contentView = inflater.inflate(layoutId, null);
        LinearLayout out = (LinearLayout) contentView.findViewById(R.id.sy_gyg_heiout);
        sy_gyg_view_close = contentView.findViewById(R.id.sy_gyg_view_close);
        // The close view, the outer dark layout and the close icon all dismiss the popup the same
        // way.
        sy_gyg_view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sy_gyg_close = (ImageView) contentView.findViewById(R.id.sy_gyg_close);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sy_gyg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        gyg_hei = (LinearLayout) contentView.findViewById(R.id.sy_gyg_hei);
        yulan_re1 = (GridView) contentView.findViewById(R.id.sy_yulan_re1);
        // Names and images are paired by index, so the loop reads img[i] for each name and both
        // arrays must stay the same length.
        String[] name = {"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "运动户外", "创意工艺"};
        int[] img = {R.mipmap.pop_hdth, R.mipmap.pop_qqg, R.mipmap.pop_myyp, R.mipmap.pop_mzrh, R.mipmap.pop_clys, R.mipmap.pop_jxms, R.mipmap.pop_jjzs, R.mipmap.pop_rybh, R.mipmap.pop_ydhw, R.mipmap.pop_cygy};
        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {
            home_recy_info shop = new home_recy_info();
            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }
        SYPopAdapter popAdapter = new SYPopAdapter(this, home_recy_infos);
        yulan_re1.setAdapter(popAdapter);
        popAdapter.notifyDataSetChanged();
        yulan_re1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i selects tab i; only the first four tabs have fixed titles, and
                // later tabs follow the server's category order. When no tab exists at i, nothing
                // happens and the popup stays open.
                TabLayout.Tab tabAt = tl_tab.getTabAt(i);
                if (null != tabAt) {
                    tabAt.select();
                    // The popup is dismissed only after a tab was actually selected.
                    popupWindow.dismiss();
                }
            }
        });
        return contentView;
    }
}
