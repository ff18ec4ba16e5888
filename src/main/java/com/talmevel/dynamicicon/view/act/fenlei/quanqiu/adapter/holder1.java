/*
 * Builds a category-page list item with a banner image, four tagged product tiles and a paged grid
 * of subcategories, all filled from network responses. The constructor sizes and loads the banner,
 * binds the four tiles to textViews and imageViews, then calls xinpin to fetch their titles and
 * images. If the caller passed no subcategory list, recy fetches one and appends it to title_data
 * before calling viewPager; otherwise viewPager runs at once. viewPager installs a PagerAdapter
 * that shows ten subcategories per page. Taps on tiles or grid cells start ShangPin_YuLan with a
 * category id as an extra.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_title_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.fenlei.viewpager.ViewPager_Title;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All content is loaded in the constructor and both bind methods are empty, so a holder keeps what
 * it loaded when it was created, whatever item it is later bound to.
 */
public class holder1 extends TypeAbstarctViewHolder {
    private ImageView fenlei_item1_imgtitle;
    private ViewPager_Title viewPager_two_Title;
    /**
     * Category id sent with both requests and passed to ShangPin_YuLan by the four tag tiles.
     */
    private String cid;
    /**
     * Context of the item view. It must be an Activity, because the constructor casts it to
     * measure the window, and it is also used to start activities and show toasts.
     */
    private Context context;
    private TextView name1, name2, name3, name4, name5, name6, name7, name8, name9, name10;
    /**
     * textView, imageView and linearLayouts are rebuilt by every instantiateItem call, so they
     * only reference the ten cells of the page created most recently.
     */
    private ArrayList<TextView> textView;
    /**
     * Labels and images of the four tag tiles, found in the constructor. xinpin writes into them
     * by index and the click guards read them, so they must be filled before xinpin is called.
     */
    private ArrayList<TextView> textViews;
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9, img10;
    private ArrayList<ImageView> imageView;
    private ArrayList<ImageView> imageViews;
    /**
     * Subcategory list shared with the caller, not copied. recy appends to it and the pager
     * adapter reads it by index.
     */
    private final ArrayList<fenlei_title_info> title_data;
    private LinearLayout visi1, visi2, visi3, visi4, visi5, visi6, visi7, visi8, visi9, visi10;
    private ArrayList<LinearLayout> linearLayouts;

    /**
     * Clickable containers of the four tag tiles, in the same order as textViews.
     */
    private LinearLayout on1, on2, on3, on4;

    public holder1(View item, String cid, ArrayList<fenlei_title_info> title_data, String CCIMG, String TIT) {
        super(item);
        this.cid = cid;
        this.title_data = title_data;
        context = new WeakReference<Context>(item.getContext()).get();
        fenlei_item1_imgtitle = (ImageView) item.findViewById(R.id.fenlei_item1_imgtitle);
        // Banner height is five fourteenths of the window width. For example, a width of 1080 px
        // gives 1080*5/14 = 385 px after integer division.
        int wi = DisplayUtil.getWindowWidth((Activity) context) * 5 / 14;
        ViewGroup.LayoutParams layoutParams2 = fenlei_item1_imgtitle.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = wi;
        fenlei_item1_imgtitle.setLayoutParams(layoutParams2);
        // An empty CCIMG selects a fixed banner image by comparing the TIT title. Any other CCIMG
        // value is loaded directly as the banner address.
        if (CCIMG.equals("")) {
            if (TIT.equals("全球精品")) {
                new BassImageUtil().ImageInitNet(context, "http://image.store.example/data/afficheimg/151212248168435068.png", fenlei_item1_imgtitle);
            } else if (TIT.equals("母婴用品")) {
                new BassImageUtil().ImageInitNet(context, "http://image.store.example/data/afficheimg/15121223720671602.png", fenlei_item1_imgtitle);
            } else {
                new BassImageUtil().ImageInitNet(context, "http://image.store.example/data/afficheimg/15121223720671602.png", fenlei_item1_imgtitle);
            }
        } else {
            new BassImageUtil().ImageInitNet(context, CCIMG, fenlei_item1_imgtitle);
        }
        viewPager_two_Title = (ViewPager_Title) item.findViewById(R.id.viewPager_two_Title);
        name1 = (TextView) item.findViewById(R.id.name1);
        name2 = (TextView) item.findViewById(R.id.name2);
        name3 = (TextView) item.findViewById(R.id.name3);
        name4 = (TextView) item.findViewById(R.id.name4);
        // textViews and imageViews keep these four references even after instantiateItem reassigns
        // the name and img fields for its pages.
        textViews = new ArrayList<>();
        textViews.add(name1);
        textViews.add(name2);
        textViews.add(name3);
        textViews.add(name4);

        img1 = (ImageView) item.findViewById(R.id.img1);
        img2 = (ImageView) item.findViewById(R.id.img2);
        img3 = (ImageView) item.findViewById(R.id.img3);
        img4 = (ImageView) item.findViewById(R.id.img4);
        imageViews = new ArrayList<>();
        imageViews.add(img1);
        imageViews.add(img2);
        imageViews.add(img3);
        imageViews.add(img4);

        on1 = (LinearLayout) item.findViewById(R.id.ms_o1);
        on2 = (LinearLayout) item.findViewById(R.id.ms_o2);
        on3 = (LinearLayout) item.findViewById(R.id.ms_o3);
        on4 = (LinearLayout) item.findViewById(R.id.ms_o4);
        // The tag request starts before the listeners below are attached. The tiles can be tapped
        // whatever the response is, and are gated only by their label text.
        xinpin();
        // A null or empty title_data triggers a fetch. A non-empty list is shown straight away
        // without any request.
        int size = 0;
        if (title_data != null) {
            size = title_data.size();
        }
        if (size <= 0) {
            recy();
        } else {
            viewPager(title_data);
        }
        on1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is skipped while the label still shows the 暂无数据 placeholder. The four
                // listeners differ only in which label they check and the VALUE1 tag they send, 1
                // through 4.
                if (!textViews.get(0).getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "1");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            }
        });
        on2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!textViews.get(1).getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "2");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            }
        });
        on3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!textViews.get(2).getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "3");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            }
        });
        on4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!textViews.get(3).getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "4");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            }
        });
    }

    /**
     * 二级分类
     */
    private void recy() {
        // Requests the children of category cid. The response must be a bare JSON array of objects
        // carrying cat_name, cat_id and cat_img.
        HashMap<String, String> param = new HashMap<>();
        param.put("pid", cid);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost1("/api/category/child", param, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                String string = data.toString();
                try {
                    JSONArray jsonArray = new JSONArray(string);
                    int len = 0;
                    if (jsonArray != null) {
                        len = jsonArray.length();
                    }
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String cat_name = jsonObject1.optString("cat_name");
                        String cat_id = jsonObject1.optString("cat_id");
                        String cat_img = jsonObject1.optString("cat_img");
                        // Each entry is appended with an empty third field. Missing keys become
                        // empty strings through optString.
                        title_data.add(new fenlei_title_info(cat_name, cat_id, "", cat_img));
                    }
                    // The pager is built only after parsing finishes. A parse error or a request
                    // failure leaves it without an adapter, since both paths do nothing.
                    viewPager(title_data);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String data) {

            }
        });
    }

    /**
     * Builds the subcategory pager from dat, reading the list itself. Later changes to dat appear
     * only in pages instantiated afterwards.
     */
    private void viewPager(final ArrayList<fenlei_title_info> dat) {
        int size1 = 0;
        if (dat != null) {
            size1 = dat.size();
        }
        // With five or fewer subcategories, the pager gets a fixed 90 dp height instead of its
        // layout height.
        if (size1 <= 5) {
            int wi = DisplayUtil.dip2px(context, 90);
            ViewGroup.LayoutParams layoutParams2 = viewPager_two_Title.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.height = wi;
            viewPager_two_Title.setLayoutParams(layoutParams2);
        }
        viewPager_two_Title.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the ceiling of size/10. For example, 23 items give k = 2 with
                // remainder 3, so 3 pages; 20 items give exactly 2; an empty or null list gives 0.
                // A remainder of modulo 10 is always below 10, so only the nonzero test decides.
                int size = 0;
                if (dat != null) {
                    size = dat.size();
                }
                int k = size / 10;
                int k1 = 0;
                if (dat != null) {
                    k1 = dat.size();
                }
                int i = k1 % 10;
                if (i < 10 && i != 0) {
                    return k + 1;
                }
                return k;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the inflated views themselves, exactly as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                int k1 = 0;
                // Each page inflates a fresh layout and looks up its ten label, image and
                // container views in the same order. Index n in each of the three lists therefore
                // refers to the same cell.
                View view = View.inflate(container.getContext(), R.layout.title_two_cent, null);
                textView = new ArrayList<>();
                imageView = new ArrayList<>();
                linearLayouts = new ArrayList<>();
                name1 = (TextView) view.findViewById(R.id.name1);
                name2 = (TextView) view.findViewById(R.id.name2);
                name3 = (TextView) view.findViewById(R.id.name3);
                name4 = (TextView) view.findViewById(R.id.name4);
                name5 = (TextView) view.findViewById(R.id.name5);
                name6 = (TextView) view.findViewById(R.id.name6);
                name7 = (TextView) view.findViewById(R.id.name7);
                name8 = (TextView) view.findViewById(R.id.name8);
                name9 = (TextView) view.findViewById(R.id.name9);
                name10 = (TextView) view.findViewById(R.id.name10);
                textView.add(name1);
                textView.add(name2);
                textView.add(name3);
                textView.add(name4);
                textView.add(name5);
                textView.add(name6);
                textView.add(name7);
                textView.add(name8);
                textView.add(name9);
                textView.add(name10);
                img1 = (ImageView) view.findViewById(R.id.img1);
                img2 = (ImageView) view.findViewById(R.id.img2);
                img3 = (ImageView) view.findViewById(R.id.img3);
                img4 = (ImageView) view.findViewById(R.id.img4);
                img5 = (ImageView) view.findViewById(R.id.img5);
                img6 = (ImageView) view.findViewById(R.id.img6);
                img7 = (ImageView) view.findViewById(R.id.img7);
                img8 = (ImageView) view.findViewById(R.id.img8);
                img9 = (ImageView) view.findViewById(R.id.img9);
                img10 = (ImageView) view.findViewById(R.id.img10);

                imageView.add(img1);
                imageView.add(img2);
                imageView.add(img3);
                imageView.add(img4);
                imageView.add(img5);
                imageView.add(img6);
                imageView.add(img7);
                imageView.add(img8);
                imageView.add(img9);
                imageView.add(img10);

                visi1 = (LinearLayout) view.findViewById(R.id.visi1);
                visi2 = (LinearLayout) view.findViewById(R.id.visi2);
                visi3 = (LinearLayout) view.findViewById(R.id.visi3);
                visi4 = (LinearLayout) view.findViewById(R.id.visi4);
                visi5 = (LinearLayout) view.findViewById(R.id.visi5);
                visi6 = (LinearLayout) view.findViewById(R.id.visi6);
                visi7 = (LinearLayout) view.findViewById(R.id.visi7);
                visi8 = (LinearLayout) view.findViewById(R.id.visi8);
                visi9 = (LinearLayout) view.findViewById(R.id.visi9);
                visi10 = (LinearLayout) view.findViewById(R.id.visi10);
                linearLayouts.add(visi1);
                linearLayouts.add(visi2);
                linearLayouts.add(visi3);
                linearLayouts.add(visi4);
                linearLayouts.add(visi5);
                linearLayouts.add(visi6);
                linearLayouts.add(visi7);
                linearLayouts.add(visi8);
                linearLayouts.add(visi9);
                linearLayouts.add(visi10);

                int size = 0;
                if (dat != null) {
                    size = dat.size();
                }
                // For five or fewer items, every cell starts hidden and only filled cells are
                // shown again below. With more items, cells without data keep the visibility set
                // in the layout.
                if (size <= 5) {
                    linearLayouts.get(0).setVisibility(View.GONE);
                    linearLayouts.get(1).setVisibility(View.GONE);
                    linearLayouts.get(2).setVisibility(View.GONE);
                    linearLayouts.get(3).setVisibility(View.GONE);
                    linearLayouts.get(4).setVisibility(View.GONE);
                    linearLayouts.get(5).setVisibility(View.GONE);
                    linearLayouts.get(6).setVisibility(View.GONE);
                    linearLayouts.get(7).setVisibility(View.GONE);
                    linearLayouts.get(8).setVisibility(View.GONE);
                    linearLayouts.get(9).setVisibility(View.GONE);
                }
                // Page p covers indices p*10 to p*10+9. For page 1 with 13 items, j runs from 10
                // to 19; indices 13 to 19 throw inside the try and leave their cells untouched.
                int s = (position + 1) * 10 - 10;
                for (int j = s; j < s + 10; j++) {
                    try {
                        String cat_name = dat.get(j).getCat_name();
                        // An entry named 更多> is not shown, but k1 still advances. Its cell stays
                        // unfilled, and the following entries keep their positions.
                        if (!cat_name.equals("更多>")) {
                            textView.get(k1).setText(cat_name);
                            new BassImageUtil().ImageInitNet(context, dat.get(j).getImg(), imageView.get(k1));
                            linearLayouts.get(k1).setVisibility(View.VISIBLE);
                            // finalJ captures the list index, so a tap reads the cat_id at that
                            // position at the time of the tap.
                            final int finalJ = j;
                            linearLayouts.get(k1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Unlike the tag tiles, grid cells send only the KEY and
                                        // VALUE extras, carrying the subcategory's cat_id.
                                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                                        String cat_id = dat.get(finalJ).getCat_id();
                                        intent.putExtra("KEY", "cid");
                                        intent.putExtra("VALUE", cat_id);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.show(context, "请稍等！");
                                    }
                                }
                            });

                        }
                        // k1 counts cells on this page and moves in step with j whenever the name
                        // lookup succeeds.
                        k1++;
                    } catch (Exception e) {

                    }
                }
                // The page is added to the container before it is returned, as PagerAdapter
                // expects for view-based pages.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the page view itself, since isViewFromObject compares identity, so
                // it can be removed directly.
                container.removeView((View) object);
            }
        });
    }

    /**
     * 分类标签：加载四个标签的标题和图片
     */
    private void xinpin() {
        // Fetches tags for category cid. The response must be an object whose data array holds
        // entries with a title and a goods object containing an image.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cid", cid);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost1("/api/category/tags", hashMap, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                String string = data.toString();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int len = 0;
                    if (jsonArray != null) {
                        len = jsonArray.length();
                    }
                    // Entry i fills tile i. A fifth entry makes textViews.get(4) throw, which ends
                    // the loop in the catch, so at most four tiles are filled.
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        textViews.get(i).setText(jsonObject1.optString("title"));
                        // getJSONObject throws if goods is missing. In that case the title of that
                        // entry is already set, but its image and all later entries are skipped.
                        String image = jsonObject1.getJSONObject("goods").optString("image");
                        // Logs each image address at error level with a marker suffix.
                        LogUtil.e(image + "&&&&&&&&&&&&&&&&");
                        new BassImageUtil().ImageInitNet(context, image, imageViews.get(i));
                    }
                } catch (Exception e) {

                }
            }

            // A failed tag request leaves the four tiles with their layout text and images. Their
            // click guards then compare against that layout text.
            @Override
            public void onFailure(int code, String data) {

            }
        });
    }

    @Override
    public void bindHolder(Object item) {

    }

    @Override
    public void bindHolder1(List list1, List list2) {

    }
}
