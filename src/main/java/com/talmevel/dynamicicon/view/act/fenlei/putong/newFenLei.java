/*
 * Shows a category screen whose pages are subcategories, driven by two server requests. onCreate
 * starts an ad-image request and a category-tree request. The category response is parsed after a
 * 1200 ms delay into per-category subcategory lists kept in title_date_end, and then initView
 * runs. initView picks the category from the "pos" extra, builds one newFenlei_Fragment per
 * subcategory, and binds them to the ViewPager and TabLayout. A grid popup reopens this or a
 * sibling activity for another category and passes the parsed map forward; onDestroy clears
 * Glide's image caches.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.bean.ClassyInfoBean;
import com.talmevel.dynamicicon.model.fenlei_name_cid;
import com.talmevel.dynamicicon.model.fenlei_title_info;
import com.talmevel.dynamicicon.model.home_recy_info;
import com.talmevel.dynamicicon.model.title_data;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.fenleiPopu_Adapter;
import com.talmevel.dynamicicon.view.act.fenlei.quanqiu.fenlei_quanqiu;
import com.talmevel.dynamicicon.view.act.fenlei.tehui.fenlei_tehui;
import com.talmevel.dynamicicon.view.adapter.FenLei_Adapter;
import com.talmevel.dynamicicon.view.adapter.Fen_title_Adapter;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most state is filled asynchronously by the request callbacks in data() and read later by
 * initView, so field values depend on which callback has run.
 */
public class newFenLei extends BassActivity implements View.OnClickListener {
    protected LinearLayout fanhui;
    protected TextView titleName;
    protected TabLayout tlMain;
    protected ViewPager vpMain;
    /**
     * Pages handed to FenLei_Adapter; fram appends one per named subcategory, in list order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private title_data fen_data1;
    /**
     * Subcategory list for the current category, each ending with the "更多>" entry that gengduo
     * appends.
     */
    private ArrayList<fenlei_title_info> fen_data;
    private ArrayList<fenlei_title_info> quanqiu;
    /**
     * Category slots left after title() drops the unnamed placeholders, in ascending slot order.
     */
    private ArrayList<fenlei_name_cid> fen_data_end;
    private ArrayList<fenlei_title_info> yule;
    private ArrayList<fenlei_title_info> huwai;
    private ArrayList<fenlei_title_info> baihuo;
    private ArrayList<fenlei_title_info> jiaju;
    private ArrayList<fenlei_title_info> meishi;
    private ArrayList<fenlei_title_info> chaoliu;
    /**
     * Each size is taken after gengduo runs, so it counts the trailing "更多>" entry; an empty
     * category stays at 0.
     */
    private int chaoliu_size;
    private int meishi_size;
    /**
     * Maps a display category name such as "潮流衣饰" to its subcategory list; filled by the delayed
     * category callback and forwarded to the next screen by tiaozhuan.
     */
    private HashMap<String, ArrayList<fenlei_title_info>> title_date_end = new HashMap<>();
    private int jiaju_size;
    private int baihuo_size;
    private int huwai_size;
    private int yule_size;
    private int quanqiu_size;
    private int chaoliu_yu;
    private int meishi_yu;
    private int jiaju_yu;
    private int baihuo_yu;
    private int huwai_yu;
    private int yule_yu;
    private int quanqiu_yu;
    /**
     * Display name of the category being shown; it selects both the list in the category map and
     * the header image.
     */
    private String pos;
    private String cat_id;
    private String shop_name;
    protected LinearLayout sousuo;
    /**
     * Copied from img_list_end in initView and forwarded as the "img_list" extra.
     */
    private ArrayList<String> img_list;
    private String img = "";
    protected TextView yifu;
    protected LinearLayout fenleiPopoOnc;
    private PopupWindow popupWindow;
    protected LinearLayout gyg_hei;
    protected RecyclerView yulan_re1;
    /**
     * Category beans whose raw JSON text contains shop_name; initView uses the first one's alias
     * when no "pos" extra was given.
     */
    private List<ClassyInfoBean> infoBean;
    private HashMap<Integer, fenlei_name_cid> title;
    /**
     * Keys 0 to 12 are display slots: 0 to 3 are fixed names, 4 to 9 are filled from the server's
     * top-level categories, and unnamed slots are removed by title().
     */
    private HashMap<Integer, fenlei_name_cid> title_end;
    /**
     * Keys 0 to 8 map a category slot to an ad image URL; initView reads only keys 0 to 5.
     */
    private HashMap<Integer, String> img_end;
    /**
     * Ad image codes in server order, set by the ad request; it stays null until that request
     * succeeds.
     */
    private ArrayList<String> img_list_end;
    private ArrayList<fenlei_title_info> fen_data_intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // data() only starts requests, so data_chul and xxx run before any response arrives;
        // shop_name is therefore already set when the category callback filters by it.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_new_fen_lei);
        data();
        data_chul();
        xxx();
    }

    @Override
    public void onClick(View view) {
        // These ids get this listener only in initView, so no click is handled until a category
        // response or failure has arrived.
        if (view.getId() == R.id.fanhui) {
            finish();
        } else if (view.getId() == R.id.sousuo) {
            // Opens the search screen and closes this one, so Back does not return here.
            try {
                Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }

        } else if (view.getId() == R.id.fenlei_popo_onc) {
            // The popup is anchored to yifu, which initView has looked up before this listener
            // could be attached.
            showPopUsousuo(yifu);
        }
    }


    /**
     * Called from either request callback; all data lookups sit in one catch-all, so any failure
     * there only skips the remaining data steps, and the view binding below still runs.
     */
    private void initView() {
        try {
            // Concatenation turns a missing extra into the text "null", which the contains filter
            // would then look for on a later request.
            shop_name = "" + getIntent().getStringExtra("shop_name");
            // Without a "pos" extra, the alias of the first shop-filtered bean is used; if nothing
            // matched, get(0) throws and the outer catch skips the page building.
            if (StringUtils.isEmpty(getIntent().getStringExtra("pos"))) {
                pos = infoBean.get(0).getAlias();
            } else {
                pos = "" + getIntent().getStringExtra("pos");
            }
            LogUtil.e("pos==" + pos);
            img_list = img_list_end;

            try {
                // Only these six names pick an image; any other pos keeps img as "", and a null
                // slot in img_end leaves it null.
                if (pos.equals("潮流衣饰")) {
                    img = img_end.get(0);
                } else if (pos.equals("精选美食")) {
                    img = img_end.get(1);
                } else if (pos.equals("家居家饰")) {
                    img = img_end.get(2);
                } else if (pos.equals("日用百货")) {
                    img = img_end.get(3);
                } else if (pos.equals("运动户外")) {
                    img = img_end.get(4);
                } else if (pos.equals("创意工艺")) {
                    img = img_end.get(5);
                }
            } catch (Exception e) {
            }

            LogUtil.e("img==" + img);


            // The "fen_data" extra is present when a previous instance opened this one through
            // tiaozhuan; its map is used before this instance's own parsed map.
            fen_data1 = (title_data) getIntent().getExtras().get("fen_data");
            // If the extra's object is null, the dereference throws and the catch falls back to
            // the map this instance just built from the server.
            try {
                HashMap<String, ArrayList<fenlei_title_info>> title_date = fen_data1.getTitle_date();
                fen_data = title_date.get(pos);
            } catch (Exception e) {
                HashMap<String, ArrayList<fenlei_title_info>> title_date = title_date_end;
                fen_data = title_date.get(pos);
            }

            // The bound is size() - 1 because the last entry is the "更多>" marker added by gengduo;
            // for example, three subcategories give size 4, so i runs 0 to 2 and three pages are
            // built.
            for (int i = 0; i < (fen_data != null ? fen_data.size() - 1 : 0); i++) {
                fram("" + fen_data.get(i).getCat_name(), "" + fen_data.get(i).getCat_id(), img);
            }


        } catch (Exception e) {
        }
        // View lookup and listeners happen after the data step, whether it succeeded or not.
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        sousuo = (LinearLayout) findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        tlMain = (TabLayout) findViewById(R.id.tlMain);
        tlMain.setTabMode(TabLayout.MODE_SCROLLABLE);
        vpMain = (ViewPager) findViewById(R.id.vpMain);
        // fen_data can still be null here when the data step failed, and fragmentList may then be
        // empty.
        FenLei_Adapter fenLei_adapter = new FenLei_Adapter(getSupportFragmentManager(), fen_data, fragmentList);
        vpMain.setAdapter(fenLei_adapter);
        tlMain.setupWithViewPager(vpMain, true);
        tlMain.setTabsFromPagerAdapter(fenLei_adapter);
        titleName.setText(pos);
        yifu = (TextView) findViewById(R.id.yifu);
        fenleiPopoOnc = (LinearLayout) findViewById(R.id.fenlei_popo_onc);
        fenleiPopoOnc.setOnClickListener(this);
        // Keeps up to three pages on each side of the current one alive while swiping.
        vpMain.setOffscreenPageLimit(3);
    }

    /**
     * Skips blank names and the literal "null", which is what concatenating a null cat_name
     * produces.
     */
    private void fram(String name, String cid, String img) {
        if (!name.equals("") && !name.equals("null")) {
            fragmentList.add(newFenlei_Fragment.newInstance(cid, img));
        }
    }


    /**
     * Returns the index of the last entry whose name equals pos, or 0 when none matches or the
     * list is null.
     */
    private int chaxun() {
        int p = 0;
        for (int i = 0; i < (fen_data != null ? fen_data.size() : 0); i++) {
            if (fen_data.get(i).getCat_name().equals(pos)) {
                p = i;
            }
        }
        return p;
    }


    @Override
    protected void onDestroy() {
        // Image caches are cleared each time this screen is destroyed, including when it finishes
        // itself to open another category.
        super.onDestroy();
        // 清除图片缓存
        this.clearImageAllCache(getApplicationContext());
    }

    /**
     * Glide's disk cache clear is blocking and must not run on the main thread, so on the main
     * thread it is moved to a new background thread.
     */
    public void clearImageDiskCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide's memory clear must run on the main thread; on any other thread this does nothing.
     */
    public void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the disk clear, which may still be running on its thread, the memory clear, and then a
     * direct delete of the external cache folder.
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        // "image_manager_disk_cache" is Glide's default disk cache folder name;
        // getExternalCacheDir() is turned into a path string here.
        String ImageExternalCatchDir = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
        deleteFolderFile(ImageExternalCatchDir, true);
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param filePath       文件路径
     * @param deleteThisPath 是否删除当前文件夹
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Every child is deleted with deleteThisPath true, so the whole subtree goes; the starting
        // folder is removed only if it is empty afterwards.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    // listFiles() can return null for an unreadable directory; the resulting
                    // exception is printed and this path is abandoned.
                    for (File file1 : files) {
                        deleteFolderFile(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory with a file that failed to delete stays in place along with
                        // that file.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new full-screen popup on every call, replacing the reference to the previous one.
     */
    private void showPopUsousuo(View v) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Before API 24 the popup drops down from the anchor; from API 24 it is placed by screen
        // coordinates instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Places the popup's top edge just under the anchor, at x 0; an anchor at screen y 200
            // with height 48 puts the top at 248.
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
     * The inflated layout has an outer area that dismisses the popup and a grid of category
     * shortcuts.
     */
    private View getPopupWindowContentsousuoView() {
        // 返回整个PopupWindow试图对象
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        final int resId = R.layout.popu_fenlei;
        View contentView = mLayoutInflater.inflate(resId, null);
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
        // Four columns, so the ten entries fill rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4);
        yulan_re1.setLayoutManager(gridLayoutManager);

        // name and img are paired by index and must stay the same length; img[i] is read for each
        // name[i].
        String[] name = new String[]{"活动特惠", "全球精品", "母婴用品", "美妆日化", "潮流衣饰", "精选美食", "家居家饰", "日用百货", "运动户外", "创意工艺"};
        int[] img = new int[]{
                R.mipmap.fenlei_huodong,
                R.mipmap.fenlei_quanqiu,
                R.mipmap.fenlei_yi,
                R.mipmap.fenlei_yong,
                R.mipmap.fenlei_yi,
                R.mipmap.fenlei_shi,
                R.mipmap.fenlei_zhu,
                R.mipmap.fenlei_yong,
                R.mipmap.fenlei_yundong,
                R.mipmap.fenlei_gongyi
        };

        ArrayList<home_recy_info> home_recy_infos = new ArrayList<>();
        for (int i = 0; i < (name != null ? name.length : 0); i++) {
            home_recy_info shop = new home_recy_info();
            shop.setName(name[i]);
            shop.setImg(img[i]);
            home_recy_infos.add(shop);
        }

        fenleiPopu_Adapter fenleiPopu_adapter = new fenleiPopu_Adapter(home_recy_infos);
        yulan_re1.setAdapter(fenleiPopu_adapter);
        // The clicked position indexes the same name array used to build the adapter, so it
        // selects the category name that is passed on.
        fenleiPopu_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    tiaozhuan(name[postion]);
                } catch (Exception ex) {
                    LogUtil.e("pop_eee" + ex.getMessage().toString());
                }

            }
        });
        return contentView;
    }

    /**
     * Chooses the target screen from the display name, passes the parsed category map, the name
     * and the image list, then finishes this screen.
     */
    private void tiaozhuan(String postion) {
        try {
            Intent intent;
            // Only "活动特惠" opens fenlei_tehui; three names open fenlei_quanqiu; every other name
            // reopens this activity with a new pos.
            if (postion.equals("活动特惠")) {
                intent = new Intent(getApplicationContext(), fenlei_tehui.class);
            } else if (postion.equals("全球精品") || postion.equals("美妆日化") || postion.equals("母婴用品")) {
                intent = new Intent(getApplicationContext(), fenlei_quanqiu.class);
            } else {
                intent = new Intent(getApplicationContext(), newFenLei.class);
            }
            Bundle bundleObject = new Bundle();
            title_data data = new title_data();
            // Forwarding title_date_end lets the new screen build its pages from the "fen_data"
            // extra even if its own category request fails.
            data.setTitle_date(title_date_end);
            bundleObject.putSerializable("fen_data", data);
            intent.putExtras(bundleObject);
            intent.putExtra("pos", postion);
            intent.putStringArrayListExtra("img_list", img_list);
            startActivity(intent);
            // Finishing keeps only one category screen in the back stack.
            finish();
        } catch (Exception ex) {
            LogUtil.e("dde===" + ex.getMessage().toString());
        }

    }

    /**
     * shop_name is read here before any response arrives; initView later overwrites it with a
     * concatenated value.
     */
    private void data_chul() {
        cat_id = getIntent().getStringExtra("cat_id");
        shop_name = getIntent().getStringExtra("shop_name");
    }

    /**
     * Both requests share one empty parameter map and are not ordered against each other.
     */
    private void data() {
        // 获取数据
        HashMap<String, String> map = new HashMap<>();
        // 获取广告图片地址
        new BaseHttpUtil().doPost("/api/index/ad", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    // Each element's "ad_code" is collected in order; index 0 to 6 are later read
                    // as the images for the category slots.
                    JSONArray data = new JSONObject(s).getJSONArray("data");
                    img_list_end = new ArrayList<>();
                    for (int i = 0; i < (data != null ? data.length() : 0); i++) {
                        String ad_code = data.getJSONObject(i).optString("ad_code");
                        img_list_end.add(ad_code);
                    }
                } catch (Exception e) {
                    LogUtil.e("pppppppp" + e.getMessage().toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        // 获取分类数据
        new BaseHttpUtil().doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {

                // Parsing waits 1200 ms before it starts; if the ad list is still null or too
                // short by then, the catches below use the fixed fallback URL.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            quanqiu = new ArrayList<>();
                            yule = new ArrayList<>();
                            huwai = new ArrayList<>();
                            baihuo = new ArrayList<>();
                            jiaju = new ArrayList<>();
                            meishi = new ArrayList<>();
                            chaoliu = new ArrayList<>();


                            // Slots 0 to 3 carry fixed names with empty ids; slots 4 to 12 start
                            // empty so title() can drop those never filled.
                            title_end = new HashMap<>();
                            title_end.put(0, new fenlei_name_cid("活动特惠", ""));
                            title_end.put(1, new fenlei_name_cid("全球精品", ""));
                            title_end.put(2, new fenlei_name_cid("母婴用品", ""));
                            title_end.put(3, new fenlei_name_cid("美妆日化", ""));
                            try {
                                img_end = new HashMap<>();
                                // Slot keys 4 to 12 and image keys 0 to 8 are all seeded, so
                                // title() can safely read every key from 0 up to size - 1.
                                for (int i = 0; i < 9; i++) {
                                    title_end.put(i + 4, new fenlei_name_cid("", ""));
                                    img_end.put(i, "");
                                }
                            } catch (Exception e) {

                            }

                            // The response is expected to be a top-level JSON array of categories,
                            // each with a "child" array.
                            JSONArray jsonArray = new JSONArray(result.toString());

                            try {
                                // 筛选包含店铺名称的分类
                                infoBean = new ArrayList<>();
                                // Matches by substring on the raw JSON of each category, so a shop
                                // name found in any field, including a child's, selects it; a null
                                // shop_name throws here and leaves the list empty.
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    ClassyInfoBean object = new ClassyInfoBean();
                                    Gson gson = new Gson();
                                    ClassyInfoBean homeClassyInfoBean = gson.fromJson(jsonArray.getString(k), ClassyInfoBean.class);
                                    if (jsonArray.getString(k).contains(shop_name)) {
                                        infoBean.add(homeClassyInfoBean);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            // Only subcategories are stored; a top-level category with no children
                            // never reaches the switch, so its slot and image stay unfilled.
                            for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                JSONArray child = jsonObject.getJSONArray("child");
                                String name = jsonObject.optString("cat_name");
                                String z_cid = jsonObject.optString("cat_id");
                                // getJSONArray throws when "child" is missing, which aborts the
                                // whole parse into the outer catch, so initView is not reached on
                                // that path.
                                for (int j = 0; j < (child != null ? child.length() : 0); j++) {

                                    JSONObject jsonObject1 = child.getJSONObject(j);
                                    String cat_name = "" + jsonObject1.optString("cat_name");
                                    String cat_img = "" + jsonObject1.optString("cat_img");
                                    // alias and cid come from the parent category, so every child
                                    // writes the same slot value again.
                                    String alias = "" + jsonObject.optString("alias");
                                    String cid = "" + jsonObject.optString("cat_id");
                                    String cat_id = "" + jsonObject1.optString("cat_id");

                                    // The parent's cat_name chooses the slot, image index and
                                    // list; names not listed here are ignored.
                                    switch (name) {
                                        case "衣":
                                            try {
                                                LogUtil.e("ddx" + alias + "====" + cid);
                                                title_end.put(4, new fenlei_name_cid(alias, cid));
                                            } catch (Exception e) {
                                                LogUtil.e("ddx+" + e.getMessage().toString());
                                            }
                                            String s1;
                                            try {
                                                s1 = img_list_end.get(0);
                                            } catch (Exception ee) {
                                                // This catch also covers a null ad list, for which
                                                // get throws.
                                                s1 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                                LogUtil.e("s1s1s1" + ee.getMessage().toString());
                                            }
                                            img_end.put(0, s1);
                                            chaoliu.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                            break;
                                        case "食":
                                            title_end.put(5, new fenlei_name_cid(alias, cid));
                                            String s2 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                            try {
                                                s2 = img_list_end.get(1);
                                            } catch (Exception ee) {
                                            }
                                            img_end.put(1, s2);
                                            meishi.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                            break;
                                        case "住":
                                            title_end.put(6, new fenlei_name_cid(alias, cid));
                                            String s3 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                            try {
                                                s3 = img_list_end.get(2);
                                            } catch (Exception ee) {
                                            }
                                            img_end.put(2, s3);
                                            jiaju.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                            break;
                                        case "用":
                                            title_end.put(7, new fenlei_name_cid(alias, cid));
                                            String s4 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                            try {
                                                s4 = img_list_end.get(3);
                                            } catch (Exception ee) {
                                            }
                                            img_end.put(3, s4);
                                            baihuo.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                            break;
                                        case "行":
                                            title_end.put(8, new fenlei_name_cid(alias, cid));
                                            String s5 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                            try {
                                                s5 = img_list_end.get(4);
                                            } catch (Exception ee) {
                                            }
                                            img_end.put(4, s5);
                                            huwai.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                            break;
                                        case "娱":
                                            title_end.put(9, new fenlei_name_cid(alias, cid));
                                            String s6 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                            try {
                                                s6 = img_list_end.get(5);
                                            } catch (Exception ee) {
                                            }
                                            img_end.put(5, s6);
                                            yule.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                            break;
                                        // This case overwrites fixed slot 1 with the server's
                                        // alias and id and uses ad image index 6.
                                        case "全球购":
                                            title_end.put(1, new fenlei_name_cid(alias, cid));
                                            String s7 = "http://image.shop.example/data/afficheimg/150210092534576107.png";
                                            try {
                                                s7 = img_list_end.get(6);
                                            } catch (Exception ee) {
                                            }
                                            img_end.put(6, s7);
                                            quanqiu.add(new fenlei_title_info(cat_name, cat_id, z_cid, cat_img));
                                            break;
                                    }
                                }
                            }

                            try {
                                // Keys are the display names that pos and the popup use; "创意工艺"
                                // maps to the list filled by the "娱" case.
                                title_date_end.put("潮流衣饰", chaoliu);
                                title_date_end.put("精选美食", meishi);
                                title_date_end.put("家居家饰", jiaju);
                                title_date_end.put("日用百货", baihuo);
                                title_date_end.put("运动户外", huwai);
                                title_date_end.put("创意工艺", yule);
                                title_date_end.put("全球精品", quanqiu);

                                LogUtil.e(chaoliu.size() + "--------");

                                // Marker entries are appended after the lists are stored in the
                                // map; the map holds the same list objects, so it sees them too.
                                gengduo(chaoliu, "更多>");
                                gengduo(meishi, "更多>");
                                gengduo(jiaju, "更多>");
                                gengduo(baihuo, "更多>");
                                gengduo(huwai, "更多>");
                                gengduo(yule, "更多>");
                                gengduo(quanqiu, "更多>");


                                // Sizes are taken after the markers are added.
                                chaoliu_size = chaoliu.size();
                                meishi_size = meishi.size();
                                jiaju_size = jiaju.size();
                                baihuo_size = baihuo.size();
                                huwai_size = huwai.size();
                                yule_size = yule.size();
                                quanqiu_size = quanqiu.size();

                                title();
                            } catch (Exception ee) {
                                LogUtil.e("xxx+" + ee.getMessage().toString());
                            }

                            // initView runs here, after the category map is built, or in onFailure.
                            // Until then this class has not attached any click listeners, and no
                            // pages or tabs exist.
                            initView();

                            // Each key is written with a null value once the category data is
                            // handled.
                            AppPreferences.putString(getApplicationContext(), "baihuo", null);
                            AppPreferences.putString(getApplicationContext(), "chaoliu", null);
                            AppPreferences.putString(getApplicationContext(), "huodong", null);
                            AppPreferences.putString(getApplicationContext(), "jiaju", null);
                            AppPreferences.putString(getApplicationContext(), "meishi", null);
                            AppPreferences.putString(getApplicationContext(), "quanqiu", null);
                            AppPreferences.putString(getApplicationContext(), "yule", null);
                            AppPreferences.putString(getApplicationContext(), "yundong", null);

                            AppPreferences.putString(getApplicationContext(), "baihuo_heng", null);
                            AppPreferences.putString(getApplicationContext(), "chaoliu_heng", null);
                            AppPreferences.putString(getApplicationContext(), "huodong_heng", null);
                            AppPreferences.putString(getApplicationContext(), "jiaju_heng", null);
                            AppPreferences.putString(getApplicationContext(), "meishi_heng", null);
                            AppPreferences.putString(getApplicationContext(), "quanqiu_heng", null);
                            AppPreferences.putString(getApplicationContext(), "yule_heng", null);
                            AppPreferences.putString(getApplicationContext(), "huwai_heng", null);
                        } catch (Exception e) {
                            LogUtil.e("EEEE+" + e.getMessage().toString());
                        }

                    }
                }, 1200);


            }


            @Override
            public void onFailure(int code, String msg) {
                // No category data exists on this path, so initView relies on the "fen_data"
                // extra, and a toast asks the user to retry.
                initView();
                ToastUtils.show(getApplicationContext(), "请重试！");
            }
        });
    }

    /**
     * Drops unnamed slots and renumbers the rest from 0 in slot order; for example, if only slots
     * 0 to 5 have names, data gets keys 0 to 5 in that order.
     */
    private void title() {
        HashMap<Integer, fenlei_name_cid> data = new HashMap<>();
        fen_data_end = new ArrayList<>();
        ArrayList<Integer> integers = new ArrayList<>();
        // Keys are still 0 to 12 here, so i up to size - 1 reads each one without a gap.
        for (int i = 0; i < (title_end != null ? title_end.size() : 0); i++) {
            if ((title_end.get(i)).getName().equals("")) {
                integers.add(i);
            }
        }
        for (int i = 0; i < (integers != null ? integers.size() : 0); i++) {
            title_end.remove(integers.get(i));
        }
        // Sorting the remaining keys keeps the renumbered order equal to slot order, which a
        // HashMap key set does not guarantee.
        List<Integer> ll = new ArrayList<>(title_end.keySet());
        Collections.sort(ll);

        for (int i = 0; i < (ll != null ? ll.size() : 0); i++) {
            data.put(i, title_end.get(ll.get(i)));
            fen_data_end.add(title_end.get(ll.get(i)));
        }

        Fen_title_Adapter fenLei_title_adapter = new Fen_title_Adapter(data);
    }

    /**
     * Appends one marker entry whose four fields all hold the given text, and only to a non-empty
     * list, so an empty category stays empty.
     */
    private void gengduo(List<fenlei_title_info> data, String tiel) {
        if ((data != null ? data.size() : 0) != 0) {
            data.add(new fenlei_title_info(tiel, tiel, tiel, tiel));
        }
    }

    /**
     * At onCreate time title_date_end is still the empty map from field setup, so chaoliu becomes
     * null here; the delayed callback assigns it a new list later.
     */
    private void xxx() {
        HashMap<String, ArrayList<fenlei_title_info>> title_date = title_date_end;
        title_date.get("潮流衣饰");
        chaoliu = title_date.get("男装");
    }
}
