/*
 * Shows a category browser in which a vertical tab strip on the left drives a ViewPager holding
 * one ClassifyItemTwoFragment per sub-category. When the view is created, initView binds the back
 * and search buttons and calls data(). data() first builds tabs from bundled JSON through
 * getChildInfo, then posts to /api/category/child; 3000 ms after a successful response it parses
 * the server JSON the same way and rebuilds the tabs. Both parsers refill pop_tilte and
 * cat_id_list in step, so index i in each describes the same tab, and initContent turns them into
 * pages with a fresh ContentPagerAdapter each time. A full-screen popup grid of fixed shortcuts
 * can also be built and shown below an anchor view.
 */
package com.talmevel.dynamicicon.view.act.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.talmevel.dynamicicon.Constants;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.bean.ClassyAdBean;
import com.talmevel.dynamicicon.model.bean.ClassyInfoBean;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.fenlei_erji;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.SYPopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

public class Classify extends Fragment implements View.OnClickListener {

    private View rootView;
    private ViewPager vp_content;
    private VerticalTabLayout tl_tab;
    private ContentPagerAdapter contentAdapter;
    /**
     * Counts the adapters this fragment has created; each ContentPagerAdapter takes the next
     * value, so its item IDs differ from those of every earlier adapter.
     */
    private int pagerGeneration;
    private List<String> tabIndicators;
    /**
     * Pages for the ViewPager, rebuilt by initContent; ContentPagerAdapter reads both its count
     * and its items from this list.
     */
    private List<Fragment> tabFragments;
    private ClassyAdBean adBean;
    private ImageView classy_img_pop;
    private ImageView classy_img_back;
    private List<ClassyInfoBean> infoBean;
    private ArrayList<String> pop_tilte;
    /**
     * Category IDs kept parallel to pop_tilte: entry i is the ID handed to the page titled by
     * pop_tilte entry i.
     */
    private ArrayList<String> cat_id_list;
    private ArrayList<String> img_list;
    private TextView name;
    private PopupWindow popupWindow;
    private ImageView sy_img_grid;
    protected GridView yulan_re1;
    private ImageView hy_title;
    protected LinearLayout gyg_hei;
    private ImageView sy_gyg_close;
    private View sy_gyg_view_close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_classify_main, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        //findViewById
        vp_content = (ViewPager) rootView.findViewById(R.id.classy_vp_content);
        tl_tab = (VerticalTabLayout) rootView.findViewById(R.id.classy_tl_tab);
        classy_img_back = (ImageView) rootView.findViewById(R.id.classy_img_back);
        classy_img_back.setOnClickListener(this);

        classy_img_pop = (ImageView) rootView.findViewById(R.id.classy_img_pop);
        classy_img_pop.setOnClickListener(this);
        // data() must run after the views above are bound, because getChildInfo calls initContent
        // synchronously and that uses vp_content and tl_tab.
        initTab();
        data();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.classy_img_back){
            // The host activity must be a Tomain, otherwise this cast throws ClassCastException;
            // goshouye on that activity handles the back action.
            Tomain tomain= (Tomain) getActivity();
            tomain.goshouye();
        }else if(view.getId() == R.id.classy_img_pop){

            Intent intent=new Intent(getContext(), SouSuo.class);
            startActivity(intent);
        }
    }

    private void initTab() {
    }

    /**
     * Opens fenlei_erji with the category ID, name and image as string extras; any exception while
     * starting it produces a retry toast instead of a crash.
     */
    private void tiaozhuan_erji(String cat_id,String name, String img) {
        try {
            Intent intent=new Intent(getContext(), fenlei_erji.class);
            intent.putExtra("cat_id",cat_id);
            intent.putExtra("name",name);
            intent.putExtra("img",img);
            getActivity().startActivity(intent);
        }catch (Exception e){
            ToastUtils.show(getContext(),"请重试！");
        }
    }

    /**
     * Rebuilds the pager from pop_tilte and cat_id_list with one page per title, then sets a new
     * adapter, binds the tabs and sizes them. If the lists are null, or cat_id_list is shorter,
     * the exception ends the loop and only the pages built so far are shown, because the rest of
     * the method still runs.
     */
    private void initContent() {
        tabFragments = new ArrayList<>();
        try {
            for (int x=0;x<pop_tilte.size();x++){
                tabFragments.add(ClassifyItemTwoFragment.newInstance(cat_id_list.get(x),pop_tilte.get(x),""));
            }
        }catch (Exception E){
            LogUtil.e("tab===="+E.getMessage());
        }
        // A new adapter is created on every rebuild; its higher idBase stops FragmentPagerAdapter
        // from finding fragments cached under the old adapter's item IDs, so the new page
        // instances are the ones used.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        vp_content.setAdapter(contentAdapter);
        // setupWithViewPager creates the tabs from the adapter's count and page titles, so the
        // adapter has to be set first.
        tl_tab.setupWithViewPager(vp_content);
        contentAdapter.notifyDataSetChanged();

        for (int x=0; x<tl_tab.getTabCount(); x++){

            // Each tab gets a minimum height of 150 pixels, applied after setupWithViewPager has
            // created them.
            tl_tab.getTabAt(x).setMinimumHeight(150);
        }

        tl_tab.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabView tab, int position) {
                // Jumps without smooth scrolling, so tapping a distant tab does not animate
                // through every page in between.
                vp_content.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });
    }


    /**
     * FragmentPagerAdapter over tabFragments, titled from pop_tilte; the item IDs it reports are
     * unique to each adapter generation.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {



        private final long idBase;

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
            // The generation goes in the upper 32 bits and the position in the lower ones. The
            // first adapter gives position 3 the ID 4294967299 (1<<32 plus 3) and the second gives
            // 8589934595, so two generations never share an ID while positions stay below 2^32.
            idBase = ((long) ++pagerGeneration) << 32;
        }

        @Override
        public long getItemId(int position) {
            return idBase + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one; FragmentPagerAdapter calls
            // this only when it finds no fragment stored under this position's item ID.
            return tabFragments.get(position);
        }


        @Override
        public int getCount() {
            // The count follows tabFragments, which can be shorter than pop_tilte if initContent
            // stopped early, so titles are looked up only for positions below this count.
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pop_tilte.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    private void data() {
        HashMap<String, String> map = new HashMap<>();
        // The bundled data builds tabs synchronously before the network request is sent, so the
        // screen already has tabs while waiting.
        getChildInfo();
        BaseHttpUtil httpUtil = new BaseHttpUtil();
        // The map stays empty, so this request carries no pid, unlike the request made by each
        // page fragment.
        httpUtil.doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(final Object result) {

                // Parsing runs 3000 ms after success; until then the tabs from the bundled JSON
                // stay visible, and afterwards the server's tabs replace them.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            String s = result.toString();
                            JSONArray jsonArray = new JSONArray(s);
                            try {
                                // Fresh lists replace the ones filled by getChildInfo, so the
                                // server result replaces the bundled tabs instead of being
                                // appended to them.
                                infoBean=new ArrayList<>();
                                pop_tilte=new ArrayList<>();
                                cat_id_list=new ArrayList<>();
                                for (int a=0;a<jsonArray.length();a++){
                                    ClassyInfoBean bean=new ClassyInfoBean();
                                    Gson gson=new Gson();
                                    ClassyInfoBean item=gson.fromJson(jsonArray.getString(a),ClassyInfoBean.class);
                                    try {
                                        // A top-level category named 全球购 is left out along with
                                        // all its children; every other category adds one tab per
                                        // child, in server order.
                                        if(!item.getCat_name().equals("全球购")){
                                            infoBean.add(item);
                                            for (int b=0;b<item.getChild().size();b++){
                                                pop_tilte.add(item.getChild().get(b).getCat_name());
                                                LogUtil.e("EEEEitem:"+item.getChild().get(b).getCat_name());
                                                cat_id_list.add(item.getChild().get(b).getCat_id());
                                            }
                                        }
                                    }catch (Exception e){

                                    }

                                }
                                // Runs even if some items failed to parse, and uses whatever tabs
                                // were collected.
                                initContent();
                            }catch (Exception e1){
                                LogUtil.e("EEEE222:"+e1.getMessage());
                            }

                        }catch (Exception E){
                            LogUtil.e("EEEE:"+E.getMessage());
                        }


                    }
                },3000);
            }



            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }



    /**
     * Same parsing as the server path, but reads the bundled JSON, excludes by alias "全球精品"
     * instead of by name. On any exception initContent is not reached, so
     * no tabs come from this source.
     */
    private void getChildInfo(){
        // Constants.Classify_info_child holds the category tree as a JSON array string in the same
        // shape the server returns.
        String info = Constants.Classify_info_child;
        try {
            String s = info.toString();
            JSONArray jsonArray = new JSONArray(s);
            infoBean=new ArrayList<>();
            pop_tilte=new ArrayList<>();
            cat_id_list=new ArrayList<>();
            for (int a=0;a<jsonArray.length();a++){
                ClassyInfoBean bean=new ClassyInfoBean();
                Gson gson=new Gson();
                ClassyInfoBean item=gson.fromJson(jsonArray.getString(a),ClassyInfoBean.class);
                if(!item.getAlias().equals("全球精品")){
                    infoBean.add(item);
                    for (int b=0;b<item.getChild().size();b++){
                        pop_tilte.add(item.getChild().get(b).getCat_name());
                        cat_id_list.add(item.getChild().get(b).getCat_id());
                    }
                }
            }
            initContent();
        }catch (Exception E){

        }
    }

    /**
     * Shows the shortcut grid in a popup that fills the screen's width and height; it is focusable
     * so it receives key events, and touches outside it dismiss it.
     */
    private void showPopUsousuo(View v) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used for both width and height.
        this.popupWindow = new PopupWindow(popupWindowContentView, -1, -1);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // Below Android N the popup drops down under the anchor; from N on, its top edge is placed
        // explicitly at the anchor's bottom in screen coordinates, with gravity 0 (no gravity) and
        // x 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // For example, an anchor whose top is at y 200 and whose height is 96 puts the popup
            // at y 296.
            this.popupWindow.showAtLocation(v, 0, 0, location[1] + v.getHeight());
            this.popupWindow.update();
        }
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private View getPopupWindowContentsousuoView() {
        // Inflated with no parent, so the popup's own size arguments decide its dimensions.
        View contentLogin = LayoutInflater.from(getActivity()).inflate(R.layout.pop_sy_main, null);
        // The outer layout, the close view and the close icon each dismiss the popup, and each one
        // checks popupWindow for null first.
        LinearLayout out=(LinearLayout)contentLogin.findViewById(R.id.sy_gyg_heiout);
        sy_gyg_view_close = contentLogin.findViewById(R.id.sy_gyg_view_close);
        sy_gyg_view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sy_gyg_close = (ImageView)contentLogin.findViewById(R.id.sy_gyg_close);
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

        gyg_hei = (LinearLayout) contentLogin.findViewById(R.id.sy_gyg_hei);
        yulan_re1 = (GridView) contentLogin.findViewById(R.id.sy_yulan_re1);
        // Eleven names are paired by index with the eleven image resources below; img must be at
        // least as long as name, because the loop is bounded by name alone.
        String[] name ={"猫果推荐","活动特惠","全球精品", "母婴用品","美妆日化","潮流衣饰",
                "精选美食","家居家饰","日用百货", "运动户外","创意工艺"};
        int[] img ={R.mipmap.fenlei_huodong,R.mipmap.pop_hdth, R.mipmap.pop_qqg,R.mipmap.pop_myyp,
                R.mipmap.pop_mzrh,R.mipmap.pop_clys, R.mipmap.pop_jxms, R.mipmap.pop_jjzs,
                R.mipmap.pop_rybh, R.mipmap.pop_ydhw, R.mipmap.pop_cygy};
        ArrayList<home_recy_info> home_recy_infos=new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {
            home_recy_info shop = new home_recy_info();
            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }
        // SYPopAdapter renders the home_recy_info items built from those pairs into the grid.
        SYPopAdapter popAdapter=new SYPopAdapter(getActivity(),home_recy_infos);
        yulan_re1.setAdapter(popAdapter);
        popAdapter.notifyDataSetChanged();
        yulan_re1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        return contentLogin;
    }
}
