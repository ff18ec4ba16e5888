/*
 * Shows a scrollable tab strip linked to a pager, with one tab for each child of the category
 * passed to newInstance. onCreate reads that name from the arguments, and the Fragment lifecycle
 * runs it before onCreateView. onCreateView inflates the layout, binds the TabLayout to the
 * ViewPager, then sends two POST requests. The ad response fills adBean and img_list. The category
 * response is parsed 1200 ms later into pop_tilte. Only after that does initContent build one page
 * per title and attach the adapter, so the pager stays empty until the categories arrive. A popup
 * grid of ten fixed entries can jump to a tab by its position.
 */
package com.talmevel.dynamicicon.view.act.classify;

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
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.SYPopAdapter;
import com.talmevel.dynamicicon.view.frag.home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyMidMainFragment extends Fragment implements View.OnClickListener {
    private static final String EXTRA_CONTENT = "content";
    private View rootView;
    private TabLayout tl_tab;
    private ViewPager vp_content;
    /**
     * Page titles and pages are kept in parallel: getItem indexes tabFragments while getCount and
     * getPageTitle use pop_tilte, so both lists must be the same size.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;


    /**
     * Text used to pick which categories' children become tabs.
     */
    private String shop_name;
    private PopupWindow popupWindow;
    protected GridView yulan_re1;
    private View sy_gyg_view_close;
    private ImageView sy_gyg_close;
    protected LinearLayout gyg_hei;
    private ImageView fenlei, hy_title, search;
    private ImageView sy_img_grid;
    /**
     * Stays null until the category response has been parsed; the adapter that reads it is created
     * only afterwards.
     */
    private ArrayList<String> pop_tilte;
    /**
     * Holds the ad_code value of each entry in the ad response's data array.
     */
    private ArrayList<String> img_list;
    private ClassyAdBean adBean;
    private List<ClassyInfoBean> infoBean;

    private TextView name;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_classify_mid_item, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * The same text is stored under two keys; for newInstance("X"), onCreate reads "shop_name" and
     * gets "X".
     */
    public static ClassifyMidMainFragment newInstance(String content) {
        //Fragment传值，保存数据用
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);
        args.putString("shop_name", content);
        ClassifyMidMainFragment fragment = new ClassifyMidMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, shop_name stays null.
        if (args != null) {
            shop_name = args.getString("shop_name");
        }
    }

    private void initView(View rootView) {
        vp_content = (ViewPager) rootView.findViewById(R.id.vp_content_mid_item);
        tl_tab = (TabLayout) rootView.findViewById(R.id.tl_tab_mid_item);
        // The tab strip is linked to the pager before any adapter exists; tab titles come from
        // getPageTitle once initContent sets the adapter.
        initTab();
        data();


    }

    @Override
    public void onClick(View view) {

    }
    private void initTab() {
        // Scrollable mode lets any number of tabs fit, since the number of child categories
        // depends on the response.
        tl_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tab text is black and the selected tab's text is red.
        tl_tab.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.black), ContextCompat.getColor(getActivity(), R.color.redColor));
        tl_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.color_green));
        ViewCompat.setElevation(tl_tab, 10);
        tl_tab.setupWithViewPager(vp_content);
    }

    private void initContent() {


        tabFragments = new ArrayList<>();
        // Adds one page per title, each created with the same argument, so the page count equals
        // pop_tilte.size().
        for (int x = 0; x < pop_tilte.size(); x++) {
            tabFragments.add(home.newInstance("ss"));
        }
        LogUtil.e("666_pop_title" + pop_tilte.size());
        LogUtil.e("666_tab" + tabFragments.size());

        // Uses the child fragment manager because the pages live inside this fragment.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        vp_content.setAdapter(contentAdapter);
        contentAdapter.notifyDataSetChanged();

    }

    /**
     * Reads the outer fragment's lists each time it is called, so it must not be queried before
     * pop_tilte and tabFragments are filled.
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
            return pop_tilte.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pop_tilte.get(position);
        }
    }

    private void data() {
        HashMap<String, String> map = new HashMap<>();
        BaseHttpUtil util = new BaseHttpUtil();
        // Posts an empty parameter map; the response is expected to be a JSON object holding a
        // "data" array.
        util.doPost("/api/index/ad", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    JSONObject objects = new JSONObject(s);
                    JSONArray data = objects.getJSONArray("data");
                    // A Gson failure is caught here, so img_list is still filled from the same
                    // response.
                    try {
                        adBean = new ClassyAdBean();
                        infoBean = new ArrayList<>();
                        Gson gson = new Gson();
                        adBean = gson.fromJson(s, ClassyAdBean.class);

                    } catch (Exception e) {

                    }
                    img_list = new ArrayList<>();
                    // optString yields an empty string when an entry has no ad_code, so every
                    // entry adds one element.
                    for (int i = 0; i < (data != null ? data.length() : 0); i++) {
                        String ad_code = data.getJSONObject(i).
                                optString("ad_code");
                        img_list.add(ad_code);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });


        HashMap<String, String> map3 = new HashMap<>();
        BaseHttpUtil util3 = new BaseHttpUtil();
        // The second request also sends an empty map.
        util3.doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(final Object result) {

                // Parsing is posted 1200 ms later through a Handler on the looper of the thread
                // running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String s = result.toString();
                            // The response text is parsed as a top-level JSON array of category
                            // objects.
                            JSONArray jsonArray = new JSONArray(s);
                            infoBean = new ArrayList<>();
                            pop_tilte = new ArrayList<>();
                            for (int a = 0; a < jsonArray.length(); a++) {
                                ClassyInfoBean msgBean = new ClassyInfoBean();
                                Gson gson = new Gson();
                                msgBean = gson.fromJson(jsonArray.getString(a), ClassyInfoBean.class);
                                // Matches against the raw JSON text of the whole category, not one
                                // field. A category qualifies if shop_name appears anywhere in it,
                                // including inside a child's name. When several categories match,
                                // their children are appended in array order.
                                if (jsonArray.getString(a).contains(shop_name)) {
                                    infoBean.add(msgBean);
                                    // the tab titles are the children of the matching category
                                    for (int b = 0; b < msgBean.getChild().size(); b++) {
                                        pop_tilte.add(msgBean.getChild().get(b).getCat_name());
                                        LogUtil.e(msgBean.getChild().get(b).getCat_name());
                                    }

                                }

                            }
                            // Runs even when nothing matched, which gives an adapter with zero
                            // pages. An exception before this line skips it, and the pager keeps
                            // no adapter.
                            initContent();
                        } catch (Exception e) {

                        }
                    }
                }, 1200);


            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    /**
     * Shows the category grid popup filling the screen and placed under the anchor view v.
     */
    private void showPopUsousuo(View v) {

        View popupWindowContentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // Before Android N the popup is dropped down from the anchor. From N on, the anchor's
        // screen position is read and the popup is placed at x 0, with its top at the anchor's
        // bottom edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0 /*x坐标*/, location[1] + v.getHeight()/*y 坐标*/);
            popupWindow.update();
        }
        // The dismiss listener calls dismiss again on the same window.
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
     * Inflates the popup layout and wires three separate views so that each one closes the popup.
     */
    private View getPopupWindowContentsousuoView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int layoutId = R.layout.pop_sy_main;
        // 加载布局
        View contentView = inflater.inflate(layoutId, null);
        // The outer container closes the popup when tapped, as do the two close views below.
        LinearLayout out = (LinearLayout) contentView.findViewById(R.id.sy_gyg_heiout);
        sy_gyg_view_close = contentView.findViewById(R.id.sy_gyg_view_close);
        sy_gyg_view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sy_gyg_close = (ImageView) contentView.findViewById(R.id.sy_gyg_close);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Names and images are parallel arrays of ten items; entry i pairs name[i] with img[i].
        String[] name = new String[]{"活动特惠", "全球精品",
                "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "运动户外", "创意工艺"};
        int[] img = new int[]{R.mipmap.pop_hdth,
                R.mipmap.pop_qqg, R.mipmap.pop_myyp
                , R.mipmap.pop_mzrh, R.mipmap.pop_clys,
                R.mipmap.pop_jxms, R.mipmap.pop_jjzs,
                R.mipmap.pop_rybh, R.mipmap.pop_ydhw,
                R.mipmap.pop_cygy};
        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();

        for (int i = 0; i < (name != null ? name.length : 0); i++) {
            home_recy_info shop = new home_recy_info();
            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }

        // The adapter receives the ten name and image pairs in array order, so grid positions
        // follow that order.
        SYPopAdapter popAdapter = new SYPopAdapter(getActivity(), home_recy_infos);

        yulan_re1.setAdapter(popAdapter);
        popAdapter.notifyDataSetChanged();
        yulan_re1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The grid position is used directly as a tab index. For example, tapping the
                // third item selects tab 2 if it exists. getTabAt returns null for a position past
                // the last tab, and then the popup stays open.
                TabLayout.Tab tab = tl_tab.getTabAt(position);
                if (tab != null) {
                    tab.select();
                    popupWindow.dismiss();
                }
            }

        });
        return contentView;
    }
}
