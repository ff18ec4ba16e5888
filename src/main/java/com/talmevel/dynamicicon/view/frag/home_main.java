/*
 * Shows the home screen: a scrollable tab strip over a pager, a shop name or title image from
 * preferences, and a full-screen grid popup for jumping to a tab. onCreateView wires the views,
 * links the tabs to the pager, then sends two POST requests: one fills the ad bean, the other,
 * 1000 ms after its reply, fills the tab titles and category beans. When both succeed, whichever
 * finishes second calls initContent, which turns titles, categories and ads into one fragment per
 * page and hands them to ContentPagerAdapter. The shop name is read again each time the fragment's
 * hidden state changes.
 */
package com.talmevel.dynamicicon.view.frag;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.Constants;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.bean.ClassyAdBean;
import com.talmevel.dynamicicon.model.bean.ClassyInfoBean;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_Clys;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_Cygy;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_JJJS;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_Jxms;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_Rybh;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_Ydhw;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.SYPopAdapter;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenlei_Fragment_sy;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_myyp_fragment;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_mzrh_fragment;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_quanqiu_fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class home_main extends Fragment  implements OnClickListener {
    private View rootView;
    private List<String> tabIndicators;
    /**
     * One fragment per page, built by initContent; it stays null until then, which the ad callback
     * uses to tell whether pages were already built.
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private ViewPager vp_content;
    private ImageView fenlei, search;
    protected GridView yulan_re1;
    protected LinearLayout gyg_hei;
    private View sy_gyg_view_close;
    private ImageView sy_gyg_close;
    /**
     * The grid popup now showing; every close control and grid tap dismisses it through this
     * field, and each tap on sy_img_grid replaces it.
     */
    private PopupWindow popupWindow;
    private TabLayout tl_tab;
    /**
     * ad_code strings from the ad reply's data array, in reply order.
     */
    private ArrayList<String> img_list;
    /**
     * Page titles: four fixed ones at indexes 0 to 3, then one category alias per entry from index
     * 4; getPageTitle reads it by page position.
     */
    private ArrayList<String> pop_tilte;
    /**
     * The whole ad reply parsed by Gson; initContent takes the ad code for page x from its data
     * entry x-4.
     */
    private ClassyAdBean adBean;
    /**
     * Categories from the child reply; entry x-4 supplies the cat_id for page x.
     */
    private List<ClassyInfoBean> infoBean;
    private ImageView sy_img_grid;
    private TextView name;
    private ImageView hy_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Container is passed only for layout parameters; false leaves attaching to the fragment
        // manager, which adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * initTab runs before data so that tl_tab is already linked to vp_content when initContent
     * later sets the adapter, letting the tabs fill from its titles.
     */
    private void initView(View rootView) {
        vp_content = (ViewPager) rootView.findViewById(R.id.vp_content);
        tl_tab = (TabLayout) rootView.findViewById(R.id.tl_tab);
        fenlei = rootView.findViewById(R.id.fenlei);
        fenlei.setOnClickListener(this);
        search = rootView.findViewById(R.id.search);
        search.setOnClickListener(this);
        name = rootView.findViewById(R.id.name);
        hy_title = rootView.findViewById(R.id.hy_title);
        sy_img_grid = rootView.findViewById(R.id.sy_img_grid);
        sy_img_grid.setOnClickListener(this);
        initTab();
        app_name();
        //联网获取数据
        data();

    }


    @Override
    public void onClick(View view) {
        // Routes by view id: the classify icon asks the host to switch views, search opens SouSuo,
        // and the grid icon opens the popup under itself.
        if (view.getId() == R.id.fenlei) {
            // Casts the host to Tomain, so this fragment must be hosted by that activity or this
            // click throws ClassCastException.
            Tomain activity = (Tomain) getActivity();
            activity.goclassy_new();
        } else if (view.getId() == R.id.search) {
            Intent intent = new Intent(getContext(), SouSuo.class);
            startActivity(intent);
        } else if (view.getId() == R.id.sy_img_grid) {
            showPopUsousuo(sy_img_grid);
        }
    }

    /**
     * Shows the stored shop name, or the title image when none is stored. The preference defaults
     * to "0", so a missing value and the strings "", "0" and "null" all count as no name; a stored
     * "Rose Shop" shows that text and hides hy_title.
     */
    private void app_name() {
        String shopname12 = AppPreferences.getString(getContext(), "shopname12", "0");
        if (shopname12.equals("0") || shopname12.equals("") || shopname12 == null || shopname12.equals("null")) {
            name.setVisibility(View.GONE);
            hy_title.setVisibility(View.VISIBLE);
        } else {
            name.setText(shopname12);
            name.setVisibility(View.VISIBLE);
            hy_title.setVisibility(View.GONE);
        }
        LogUtil.e("示例店name" + shopname12);

    }

    //初始化Tab
    private void initTab() {
        // Scrollable mode lets any number of category tabs fit; selected text and the indicator
        // are red, other tab text black.
        tl_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        tl_tab.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.black), ContextCompat.getColor(getActivity(), R.color.redColor));
        tl_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.redColor));
        ViewCompat.setElevation(tl_tab, 10);
        // No tabs exist yet; they appear once initContent gives vp_content an adapter.
        tl_tab.setupWithViewPager(vp_content);
    }

    //初始化内容
    private void initContent() {
        // Positions 0–3 are fixed fragments. Positions 4–9 use entry x-4 of infoBean and of
        // adBean's data. Any position from 10 on also uses entry x-4. The first title without an
        // entry in both ends the pages there.
        tabFragments = new ArrayList<>();
        try {
            // E.g. three categories give seven titles; with at least three ad entries the loop
            // adds pages 0 to 6, page 6 pairing infoBean entry 2, ad entry 2 and title 6 in
            // Classify_Fragment_JJJS.
            for (int x = 0; x < pop_tilte.size(); x++) {
                // Pages 0 to 3 need no server data, so they are built even when the category and
                // ad lists are empty.
                if (x == 0) {
                    tabFragments.add(home.newInstance("ss"));
                } else if (x == 1) {
                    tabFragments.add(fenlei_quanqiu_fragment.newInstance("123"));
                } else if (x == 2) {
                    tabFragments.add(fenlei_myyp_fragment.newInstance("456"));
                } else if (x == 3) {
                    tabFragments.add(fenlei_mzrh_fragment.newInstance("789"));
                } else if (x == 4) {
                    tabFragments.add(Classify_Fragment_Clys.newInstance(
                            infoBean.get(0).getCat_id(), adBean.getData().get(0).getAd_code(), pop_tilte.get(4)));
                } else if (x == 5) {
                    tabFragments.add(Classify_Fragment_Jxms.newInstance(
                            infoBean.get(1).getCat_id(), adBean.getData().get(1).getAd_code(), pop_tilte.get(5)));
                } else if (x == 6) {
                    tabFragments.add(Classify_Fragment_JJJS.newInstance(
                            infoBean.get(2).getCat_id(), adBean.getData().get(2).getAd_code(), pop_tilte.get(6)));
                } else if (x == 7) {
                    tabFragments.add(Classify_Fragment_Rybh.newInstance(
                            infoBean.get(3).getCat_id(), adBean.getData().get(3).getAd_code(), pop_tilte.get(7)));
                } else if (x == 8) {
                    tabFragments.add(Classify_Fragment_Ydhw.newInstance(
                            infoBean.get(4).getCat_id(), adBean.getData().get(4).getAd_code(), pop_tilte.get(8)));
                } else if (x == 9) {
                    tabFragments.add(Classify_Fragment_Cygy.newInstance(
                            infoBean.get(5).getCat_id(), adBean.getData().get(5).getAd_code(), pop_tilte.get(9)));
                } else {
                    // From page 10 on every page uses this one fragment type, fed the same way as
                    // pages 4 to 9.
                    tabFragments.add(newFenlei_Fragment_sy.newInstance
                            (infoBean.get(x - 4).getCat_id(),
                                    adBean.getData().get(x - 4).getAd_code(), pop_tilte.get(x)));
                }

            }
        } catch (Exception e) {
            // Any failure, such as a missing entry or a null ad data list, ends the loop here;
            // tabFragments keeps the pages added before it.
            LogUtil.e("tab====" + e.getMessage());
        }

        LogUtil.e("pop_title===" + pop_tilte.size());
        LogUtil.e("pop_title_tab===" + tabFragments.size());
        // A fresh adapter on the child fragment manager, so the pages are nested inside this
        // fragment and follow its lifecycle.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        vp_content.setAdapter(contentAdapter);
        contentAdapter.notifyDataSetChanged();
        // Keeps three pages on each side of the current one alive; pages further away go through
        // destroyItem and are hidden.
        vp_content.setOffscreenPageLimit(3);
    }

    private void data() {

        // Empty parameter map, shared by both requests.
        HashMap<String, String> map = new HashMap<>();
        // Ad request: its reply fills adBean and img_list.
        new BaseHttpUtil().doPost("/api/index/ad", map,
                new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String s = result.toString();
                        try {
                            // A reply with no "data" array throws here and the outer catch drops
                            // it, leaving adBean untouched.
                            JSONObject obj = new JSONObject(s);
                            final JSONArray data = obj.getJSONArray("data");
                            try {
                                // If Gson throws below, adBean keeps this empty bean rather than
                                // null.
                                adBean = new ClassyAdBean();
                                infoBean = new ArrayList<>();
                                Gson gson = new Gson();
                                // Gson maps the whole reply, not just the data array, into
                                // ClassyAdBean.
                                adBean = gson.fromJson(s, ClassyAdBean.class);
                            } catch (Exception e) {
                            }
                            img_list = new ArrayList<>();
                            // optString yields a value even when an entry has no ad_code key, so
                            // one such entry does not stop the loop.
                            for (int i = 0; i < (data != null ? data.length() : 0); i++) {
                                JSONObject datastring = data.getJSONObject(i);
                                String ad_code = datastring.optString("ad_code");
                                img_list.add(ad_code);
                            }
                            // Builds pages only when the category reply already set titles and no
                            // pages exist yet, so pages are not built twice.
                            if (pop_tilte != null && tabFragments == null) {
                                initContent();
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });

        // Category request; its reply supplies the page titles and category beans.
        new BaseHttpUtil().doPost("/api/category/child", map,
                new HttpPostCallBack() {
                    @Override
                    public void onSuccess(final Object result) {
                        // The tabs are built 1000 ms after this response arrives. initContent
                        // reads adBean for positions 4 and up, and only the /api/index/ad callback
                        // fills adBean. If adBean is not filled yet, that callback builds the tabs.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    String s = result.toString();
                                    // The reply must be a bare JSON array; anything else throws
                                    // and the outer catch drops it.
                                    JSONArray jsonArray = new JSONArray(s);
                                    try {
                                        infoBean = new ArrayList<>();
                                        pop_tilte = new ArrayList<>();
                                        // Titles 0 to 3 are fixed and match the fixed fragments
                                        // initContent builds for pages 0 to 3.
                                        pop_tilte.add(0, "为您优选");
                                        pop_tilte.add(1, "全球嗨购");
                                        pop_tilte.add(2, "母婴用品");
                                        pop_tilte.add(3, "美妆日化");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ClassyInfoBean bean = new ClassyInfoBean();
                                            Gson gson = new Gson();
                                            bean = gson.fromJson(jsonArray.getString(i), ClassyInfoBean.class);
                                            // Each alias goes at i+4, so two categories make
                                            // titles 0 to 5, and infoBean entries 0 and 1 serve
                                            // pages 4 and 5.
                                            pop_tilte.add(i + 4, bean.getAlias());
                                            infoBean.add(bean);
                                        }
                                        // adBean being non-null is the only check here; pop_tilte
                                        // and infoBean were just set above.
                                        if (adBean != null) {
                                            initContent();
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e("EEEE:" + e.getMessage().toString());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Builds titles and categories from the JSON string in Constants instead of a request, leaving
     * out any category whose alias is "全球精品", then calls initContent directly.
     */
    private void getChildInfo() {
        String content = Constants.Classify_info_child;
        try {
            String s = content.toString();
            JSONArray jsonArray = new JSONArray(s);
            try {
                infoBean = new ArrayList<>();
                pop_tilte = new ArrayList<>();
                pop_tilte.add(0, "为您优选");
                pop_tilte.add(1, "全球嗨购");
                pop_tilte.add(2, "母婴用品");
                pop_tilte.add(3, "美妆日化");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ClassyInfoBean bean = new ClassyInfoBean();
                    Gson gson = new Gson();
                    bean = gson.fromJson(jsonArray.getString(i), ClassyInfoBean.class);
                    if (!bean.getAlias().equals("全球精品")) {
                        pop_tilte.add(i + 4, bean.getAlias());
                        infoBean.add(bean);
                    }
                }
                initContent();
            } catch (Exception e) {
                LogUtil.e("EEEE:" + e.getMessage().toString());
            }
        } catch (Exception e) {
        }
    }


    //搜索弹出页面设置
    private void showPopUsousuo(View v) {
        //设置contentView
        final View popupWindowContentView = getPopupWindowContentsousuoView();
        // Full-screen popup; focusable so it takes key and touch input, outside-touchable so a
        // touch outside it dismisses it.
        popupWindow = new PopupWindow(popupWindowContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //设计PopupWindow外部可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Before Android 7.0 it drops down under the anchor; from 7.0 on its top is placed at the
        // anchor's bottom in screen coordinates, e.g. an anchor at screen y 200 and 48 px tall
        // puts the top at 248.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
            popupWindow.update();
        }
        //设置PopupWindow关闭的事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    //    @注释：搜索弹出页面
    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.pop_sy_main;
        View contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        // Three controls close the popup: this outer layout, the close view and the close image.
        LinearLayout out = contentView.findViewById(R.id.sy_gyg_heiout);
        sy_gyg_view_close = contentView.findViewById(R.id.sy_gyg_view_close);
        sy_gyg_view_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sy_gyg_close = (ImageView) contentView.findViewById(R.id.sy_gyg_close);
        out.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sy_gyg_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        gyg_hei = contentView.findViewById(R.id.sy_gyg_hei);
        yulan_re1 = (GridView) contentView.findViewById(R.id.sy_yulan_re1);

        // Labels and icons are paired by index, so both arrays must stay the same length; ten
        // entries give ten grid cells.
        String[] name = new String[]{"为您优选", "全球精品", "母婴用品", "美妆日化", "潮流衣饰",
                "精选美食", "家居家饰", "日用百货", "运动户外", "创意工艺"};
        int[] img = new int[]{R.mipmap.pic_sy, R.mipmap.pop_qqg, R.mipmap.pop_myyp, R.mipmap.pop_mzrh, R.mipmap.pop_clys,
                R.mipmap.pop_jxms, R.mipmap.pop_jjzs, R.mipmap.pop_rybh, R.mipmap.pop_ydhw, R.mipmap.pop_cygy};
        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {
            home_recy_info shop = new home_recy_info();
            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }
        SYPopAdapter popAdapter = new SYPopAdapter(getActivity(), home_recy_infos);
        yulan_re1.setAdapter(popAdapter);
        popAdapter.notifyDataSetChanged();
        yulan_re1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid cell i selects tab i by position alone, whatever that tab's title; if only
                // four tabs were built, tapping cell 4 or later does nothing and the popup stays
                // open.
                if (tl_tab.getTabAt(i) != null) {
                    tl_tab.getTabAt(i).select();
                    popupWindow.dismiss();
                }
            }
        });

        return contentView;
    }




    /**
     * Serves pages from tabFragments and titles from pop_tilte by position; pages leaving the
     * offscreen range are hidden, not detached.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a prebuilt fragment rather than creating one, so it is valid only for
            // positions below tabFragments.size().
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The pages built: from the first title without a category or ad entry on, titles get
            // no page and no tab.
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from pop_tilte at the same position; it holds at least as many entries
            // as there are pages.
            return pop_tilte.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super adds the fragment or reattaches an existing one; the show transaction undoes a
            // hide left by destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Does not call super, so the fragment is only hidden and stays attached with its
            // view; instantiateItem shows it again.
            fm.beginTransaction().hide(tabFragments.get(position)).commit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        app_name();
    }
}
