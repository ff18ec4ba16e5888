/*
 * Builds the first header row of the category page for one category id. It shows a banner image
 * sized from the screen width, four tag tiles filled from /api/category/tags, and a paged strip of
 * subcategories filled from /api/category/child. The constructor looks up the views, fires both
 * POST requests and wires the tile clicks. The request callbacks fill the views when responses
 * arrive, and the subcategory list goes to a PagerAdapter that shows five entries per page. Tile
 * and subcategory clicks open ShangPin_YuLan with a category id in the extras.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_erji_info;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class holder1 extends TypeAbstarctViewHolder {
    private Context context;

    /**
     * The four tag tiles' images and names, indexed in the same order as the tags that xinpin
     * receives.
     */
    private ArrayList<ImageView> imageViews;
    private ArrayList<TextView> textViews;
    /**
     * Each pager page rebuilds this list, imageView and linearLayouts as it is created, so the
     * three lists refer only to the most recently created page.
     */
    private ArrayList<TextView> textView;
    private ArrayList<LinearLayout> linearLayouts;
    private List<fenlei_erji_info> fenlei_erji;

    private ViewPager_Title viewPager_Title;

    /**
     * img1 to img4 start as the tag tile images but are reassigned to each new pager page's views.
     * The tag tiles are still reached through imageViews, which keeps the original references.
     */
    private ImageView fenlei_item1_imgtitle, img1, img2, img3, img4,img5;
    private TextView name1, name2, name3, name4,name5;
    private LinearLayout on1, on2, on3, on4,visi1,visi2,visi3,visi4,visi5;

    private ArrayList<ImageView> imageView;

    public holder1(View itemView, String cid, String img) {
        super(itemView);
        // The WeakReference is dereferenced at once, so the field holds the context itself. The
        // context must be an Activity, because the width lookup below casts it.
        context = new WeakReference<>(itemView.getContext()).get();
        viewPager_Title = (ViewPager_Title) itemView.findViewById(R.id.viewPager_Title);
        fenlei_item1_imgtitle = (ImageView) itemView.findViewById(R.id.fenlei_item1_imgtitle);
        //标题图片高度为屏幕宽度的 5/14
        int fenlei_height = (DisplayUtil.getWindowWidth((Activity) context) * 5) / 14;
        // A width of -1 is MATCH_PARENT. On a 1080 pixel wide screen the height is 1080 * 5 / 14 =
        // 385 after integer division.
        ViewGroup.LayoutParams layoutParams2 = fenlei_item1_imgtitle.getLayoutParams();
        layoutParams2.width = -1;
        layoutParams2.height = fenlei_height;

        fenlei_item1_imgtitle.setLayoutParams(layoutParams2);

        BassImageUtil bassImageUtil=new BassImageUtil();
        bassImageUtil.ImageInitNet(context, img, fenlei_item1_imgtitle);


        name1 = (TextView) itemView.findViewById(R.id.name1);
        name2 = (TextView) itemView.findViewById(R.id.name2);
        name3 = (TextView) itemView.findViewById(R.id.name3);
        name4 = (TextView) itemView.findViewById(R.id.name4);
        textViews = new ArrayList<>();
        textViews.add(name1);
        textViews.add(name2);
        textViews.add(name3);
        textViews.add(name4);
        img1 = (ImageView) itemView.findViewById(R.id.img1);
        img2 = (ImageView) itemView.findViewById(R.id.img2);
        img3 = (ImageView) itemView.findViewById(R.id.img3);
        img4 = (ImageView) itemView.findViewById(R.id.img4);

        imageViews = new ArrayList<>();
        imageViews.add(img1);
        imageViews.add(img2);
        imageViews.add(img3);
        imageViews.add(img4);


        on1 = (LinearLayout) itemView.findViewById(R.id.ms_o1);
        on2 = (LinearLayout) itemView.findViewById(R.id.ms_o2);
        on3 = (LinearLayout) itemView.findViewById(R.id.ms_o3);
        on4 = (LinearLayout) itemView.findViewById(R.id.ms_o4);
        // Both requests start here and fill separate views, so neither depends on the order in
        // which the responses arrive.
        title(cid);
        xinpin(cid);



        on1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tile whose name still shows the placeholder text ignores taps. VALUE1 carries
                // the tile's number, 1 to 4, and if the activity cannot be started a toast is
                // shown instead.
                if (!name1.getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "1");
                        context.startActivity(intent);
                    }catch (Exception e){
                        ToastUtils.show(context,"请稍等！");
                    }
                }
            }
        });

        on2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!name2.getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "2");
                        context.startActivity(intent);
                    }catch (Exception e){
                        ToastUtils.show(context,"请稍等！");
                    }
                }
            }
        });

        on3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!name3.getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "3");
                        context.startActivity(intent);
                    }catch (Exception e){
                        ToastUtils.show(context,"请稍等！");
                    }
                }
            }
        });
        on4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!name4.getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cid);
                        intent.putExtra("KEY1", "tag");
                        intent.putExtra("VALUE1", "4");
                        context.startActivity(intent);
                    }catch (Exception e){
                        ToastUtils.show(context,"请稍等！");
                    }
                }
            }
        });
    }

    /**
     * Posts the category id as cid and fills tag tile i from entry i of the response's data array,
     * using its title and the image of its goods object. A failed or unparsable response leaves
     * the tiles unchanged.
     */
    private void xinpin(String cid) {
        Map<String, String> param = new HashMap<>();
        param.put("cid", cid);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost1("/api/category/tags", param, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object json) {
                String s = json.toString();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray data = jsonObject.getJSONArray("data");
                    // A fifth tag makes textViews.get throw, and so does an entry without a goods
                    // object. The empty catch then ends the loop, so the entries after it are not
                    // shown.
                    int length = data != null ? data.length() : 0;
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        String title = jsonObject1.optString("title");
                        textViews.get(i).setText(title);

                        JSONObject goods = jsonObject1.getJSONObject("goods");
                        String image = goods.optString("image");
                        LogUtil.e(image+"&&&&&&&&&&&&&&&&");
                        BassImageUtil bassImageUtil=new BassImageUtil();
                        bassImageUtil.ImageInitNet(context, image, imageViews.get(i));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Posts the category id as pid. A non-empty response rebuilds fenlei_erji and installs a new
     * pager adapter, so each response replaces the previous pages.
     */
    private void title(String cid) {
        Map<String, String> param = new HashMap<>();
        param.put("pid", cid);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost1("/api/category/child", param, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object json) {
                String s = json.toString();
                try {
                    // This endpoint returns a bare JSON array, while the tags endpoint wraps its
                    // list in data. An empty array hides the pager.
                    JSONArray jsonArray = new JSONArray(s);
                    int length = jsonArray != null ? jsonArray.length() : 0;
                    if (length <= 0) {
                        viewPager_Title.setVisibility(View.GONE);
                    } else {
                        viewPager_Title.setVisibility(View.VISIBLE);
                        fenlei_erji = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String cat_name = jsonObject.optString("cat_name");
                            String cat_id = jsonObject.optString("cat_id");
                            String cat_img = jsonObject.optString("cat_img");
                            // Each subcategory keeps its name, id and image value, with an empty
                            // string as the fourth field.
                            fenlei_erji.add(new fenlei_erji_info(cat_name, cat_id, cat_img, ""));
                        }

                        viewPager(fenlei_erji);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void viewPager(final List<fenlei_erji_info> fenlei_erji) {
        viewPager_Title.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                int length = fenlei_erji != null ? fenlei_erji.size() : 0;
                // 12 subcategories give 2 full pages plus 1 page for the remaining 2, so 3 pages.
                // 10 give exactly 2, and an empty list gives none.
                int pages = length / 5;
                int remainder = length % 5;
                //每页 5 项，余下的不足一页也算一页
                if (remainder != 5 && remainder != 0) {
                    pages += 1;
                }

                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page inflates its own title_cent view with five slots, one for each
                // subcategory.
                View view = View.inflate(container.getContext(), R.layout.title_cent, null);
                textView = new ArrayList<>();
                imageView = new ArrayList<>();
                linearLayouts=new ArrayList<>();

                TextView name1 = (TextView) view.findViewById(R.id.name1);
                TextView name2 = (TextView) view.findViewById(R.id.name2);
                TextView name3 = (TextView) view.findViewById(R.id.name3);
                TextView name4 = (TextView) view.findViewById(R.id.name4);
                name5 = (TextView) view.findViewById(R.id.name5);

                textView.add(name1);
                textView.add(name2);
                textView.add(name3);
                textView.add(name4);
                textView.add(name5);
                img1 = (ImageView) view.findViewById(R.id.img1);
                img2 = (ImageView) view.findViewById(R.id.img2);
                img3 = (ImageView) view.findViewById(R.id.img3);
                img4 = (ImageView) view.findViewById(R.id.img4);
                img5 = (ImageView) view.findViewById(R.id.img5);
                imageView.add(img1);
                imageView.add(img2);
                imageView.add(img3);
                imageView.add(img4);
                imageView.add(img5);

                visi1 = (LinearLayout) view.findViewById(R.id.visi1);
                visi2 = (LinearLayout) view.findViewById(R.id.visi2);
                visi3 = (LinearLayout) view.findViewById(R.id.visi3);
                visi4 = (LinearLayout) view.findViewById(R.id.visi4);
                visi5 = (LinearLayout) view.findViewById(R.id.visi5);
                linearLayouts.add(visi1);
                linearLayouts.add(visi2);
                linearLayouts.add(visi3);
                linearLayouts.add(visi4);
                linearLayouts.add(visi5);

                // With fewer than five subcategories all slots start hidden, and the loop below
                // shows only the ones it fills. Otherwise, unfilled slots keep the visibility that
                // the layout gives them.
                if(fenlei_erji.size()<5){
                    linearLayouts.get(0).setVisibility(View.GONE);
                    linearLayouts.get(1).setVisibility(View.GONE);
                    linearLayouts.get(2).setVisibility(View.GONE);
                    linearLayouts.get(3).setVisibility(View.GONE);
                    linearLayouts.get(4).setVisibility(View.GONE);
                }
                int k = 0;
                // Page n covers indices n*5 to n*5+4. For 12 entries, page 2 reads 10 and 11; the
                // lookups for 12 to 14 throw and are skipped without advancing k, so the filled
                // slots stay packed from slot 0.
                int start = (position+1) * 5 - 5;
                for (int j = start; j <start + 5; j++) {
                    try {
                        String shopname = fenlei_erji.get(j).getCat_name();
                        textView.get(k).setText(shopname);
                        String cat_img = fenlei_erji.get(j).getCat_img();
                        // Image values that contain http are loaded as circular network images,
                        // and anything else gets the launcher icon.
                        if (cat_img.contains("http")) {
                            BassImageUtil bassImageUtil=new BassImageUtil();
                            bassImageUtil.ImageInitCircular(context, cat_img, imageView.get(k));
                        } else {
                            BassImageUtil bassImageUtil=new BassImageUtil();
                            bassImageUtil.ImageInitDrawable(context, R.mipmap.ic_launcher, imageView.get(k));
                        }
                        linearLayouts.get(k).setVisibility(View.VISIBLE);
                        // The index is copied into a final local, so each slot's listener opens
                        // its own subcategory.
                        final int finalJ = j;
                        linearLayouts.get(k).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(context, ShangPin_YuLan.class);
                                    String cate_id = fenlei_erji.get(finalJ).getCat_id();

                                    intent.putExtra("KEY", "cid");
                                    intent.putExtra("VALUE", cate_id);
                                    intent.putExtra("shop_name", shopname);
                                    intent.putExtra("cat_id", cate_id);
                                    context.startActivity(intent);

                                    OkGo.getInstance().cancelTag(this);
                                }catch (Exception e){
                                    ToastUtils.show(context,"请稍等！");
                                }

                            }
                        });
                        k++;
                    } catch (Exception e) {

                    }
                }
                // The page view is itself the key object. That is why isViewFromObject compares by
                // identity and destroyItem removes the object directly.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

    }

    @Override
    public void bindHolder(Object item) {

    }

    @Override
    public void bindHolder1(List a, List b) {

    }
}
