/*
 * Builds the first header row of the category screen: a banner image, a paged grid of child
 * categories, and four tag tiles, all filled from two network requests started in the constructor.
 * title fetches the child categories and passes them to viewPager, which shows them five per page
 * and opens newFenLei when a category is tapped. xinpin fetches tags and fills the tile labels and
 * images that the constructor collected into textViews and imageViews. Each tile opens
 * ShangPin_YuLan with the cid and its tile number, unless its label still reads the no-data text.
 * bindHolder and bindHolder1 do nothing, so all content comes from the constructor.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.classifymid;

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
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLei;
import com.talmevel.dynamicicon.view.act.fenlei.viewpager.ViewPager_Title;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class holder1mid extends TypeAbstarctViewHolder {
    private ViewPager_Title viewPager_Title;
    private Context context;
    private ImageView fenlei_item1_imgtitle;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private TextView name1;
    private TextView name2;
    private TextView name3;
    private TextView name4;
    private TextView name5;
    private ArrayList<ImageView> imageView;
    private ArrayList<LinearLayout> linearLayouts;
    private ArrayList<TextView> textView;
    private ArrayList<TextView> textViews;
    private ArrayList<ImageView> imageViews;
    private List<fenlei_erji_info> fenlei_erji;
    private LinearLayout visi1;
    private LinearLayout visi2;
    private LinearLayout visi3;
    private LinearLayout visi4;
    private LinearLayout visi5;
    private LinearLayout on1;
    private LinearLayout on2;
    private LinearLayout on3;
    private LinearLayout on4;
    private String name;




    public holder1mid(View itemView, final String cid, String img, String name) {
        super(itemView);
        // get() runs at once, so the field holds an ordinary strong reference. The context is cast
        // to Activity below, so the item view must be inflated from an Activity.
        context = new WeakReference<>(itemView.getContext()).get();
        viewPager_Title = (ViewPager_Title)itemView.findViewById(R.id.viewPager_Title);
        fenlei_item1_imgtitle = (ImageView) itemView.findViewById(R.id.fenlei_item1_imgtitle);
        // Banner height is 5/14 of the window width using integer division; for example, 1080 px
        // gives 5400 / 14 = 385 px.
        int w = (DisplayUtil.getWindowWidth((Activity) context)) * 5 / 14;
        ViewGroup.LayoutParams lp2 = fenlei_item1_imgtitle.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = w;
        fenlei_item1_imgtitle.setLayoutParams(lp2);
        new BassImageUtil().ImageInitNet(context,img,fenlei_item1_imgtitle);
        name1= (TextView) itemView.findViewById(R.id.name1);
        name2= (TextView) itemView.findViewById(R.id.name2);
        name3= (TextView) itemView.findViewById(R.id.name3);
        name4= (TextView) itemView.findViewById(R.id.name4);
        // textViews and imageViews hold the four tile views from the row layout. xinpin fills them
        // by index, and the tile listeners read their labels.
        textViews=new ArrayList<>();
        textViews.add(name1);
        textViews.add(name2);
        textViews.add(name3);
        textViews.add(name4);

        img1= (ImageView) itemView.findViewById(R.id.img1);
        img2= (ImageView) itemView.findViewById(R.id.img2);
        img3= (ImageView) itemView.findViewById(R.id.img3);
        img4= (ImageView) itemView.findViewById(R.id.img4);
        imageViews=new ArrayList<>();
        imageViews.add(img1);
        imageViews.add(img2);
        imageViews.add(img3);
        imageViews.add(img4);

        on1= (LinearLayout) itemView.findViewById(R.id.ms_o1);
        on2= (LinearLayout) itemView.findViewById(R.id.ms_o2);
        on3= (LinearLayout) itemView.findViewById(R.id.ms_o3);
        on4= (LinearLayout) itemView.findViewById(R.id.ms_o4);

        // Both requests start here with the row's cid. They are independent, and each one updates
        // only its own part of the row when its callback runs.
        title(cid);
        xinpin(cid);
        on1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile opens only when its label is not the no-data text. The label is read at
                // click time from textViews, which instantiateItem does not reassign.
                if(!textViews.get(0).getText().toString().equals("暂无数据")){
                    try {
                        Intent intent=new Intent(context, ShangPin_YuLan.class);
                        // The target screen receives the cid as KEY/VALUE and the tile number as
                        // KEY1/VALUE1. The four listeners differ only in the label index they
                        // check and the tag "1" to "4".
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
                if(!textViews.get(1).getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent=new Intent(context, ShangPin_YuLan.class);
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
                if(!textViews.get(2).getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent=new Intent(context, ShangPin_YuLan.class);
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
                if(!textViews.get(3).getText().toString().equals("暂无数据")) {
                    try {
                        Intent intent=new Intent(context, ShangPin_YuLan.class);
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
     * Posts cid to the tags endpoint and expects an object whose "data" array holds entries with a
     * "title" and a "goods" object carrying "image".
     */
    private void xinpin(String cid){
        HashMap<String,String> params=new HashMap<>();
        params.put("cid",cid);
        new BaseHttpUtil().doPost1("/api/category/tags", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object json) {
                String data=json.toString();
                try {
                    JSONArray jsData=new JSONObject(data).getJSONArray("data");
                    int size=jsData!=null?jsData.length():0;

                    // Entry i fills tile i. Only four tiles exist, so a fifth entry throws inside
                    // the try and ends the loop with the first four filled. An entry without
                    // "goods" sets its label and then ends the loop the same way, and any
                    // exception leaves the remaining tiles as they were.
                    for (int i=0;i<size;i++){
                        JSONObject object=jsData.getJSONObject(i);
                        textViews.get(i).setText(object.optString("title"));

                        JSONObject goods=object.getJSONObject("goods");
                        String img=goods.optString("image");
                        LogUtil.e(img+"&&&&&&&&&&&&&&&&");
                        new BassImageUtil().ImageInitNet(context,img,imageViews.get(i));
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Posts cid as pid and expects the body to be a bare JSON array of categories. An empty array
     * hides the pager. A body that does not parse as an array throws into the empty catch and
     * leaves the pager as it was.
     */
    private void title(String cid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", cid);
        new BaseHttpUtil().doPost1("/api/category/child", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object json) {
                String data=json.toString();
                try {
                    JSONArray jsData=new JSONArray(data);
                    int size=jsData!=null?jsData.length():0;
                    if(size<=0){
                        viewPager_Title.setVisibility(View.GONE);
                    }else{
                        viewPager_Title.setVisibility(View.VISIBLE);

                        fenlei_erji=new ArrayList<>();
                        for(int i=0;i<size;i++){
                            JSONObject object=jsData.getJSONObject(i);
                            String shop=object.optString("cat_name");
                            String cate_id=object.optString("cat_id");
                            String cat_img=object.optString("cat_img");

                            // Each child keeps its name, id and image; the fourth field is left
                            // empty.
                            fenlei_erji.add(new fenlei_erji_info(shop,cate_id,cat_img,""));
                        }
                        // The adapter is built over this list as a parameter, so a later
                        // reassignment of the field by another response does not change pages
                        // already installed.
                        viewPager(fenlei_erji);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Installs a new PagerAdapter that shows the categories five per page, with each slot opening
     * newFenLei for its category.
     */
    private void viewPager(final List<fenlei_erji_info> fenlei_erji) {
        viewPager_Title.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the list size divided by 5, rounded up. 12 categories give 12
                // / 5 = 2 full pages, plus 1 for the remainder of 2, so 3 pages; 10 categories
                // give exactly 2.
                int s=((fenlei_erji!=null?fenlei_erji.size():0)/5);
                int s1=(fenlei_erji!=null?fenlei_erji.size():0)%5;
                if(s1==5||s1==0){

                }else {
                    s=s+1;
                }
                return s;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the inflated page view itself as the key, so an identity
                // comparison matches it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view= View.inflate(container.getContext(), R.layout.title_cent,null);

                // Each page gets new slot lists. The shared fields name1–name4 and img1–img4 are
                // repointed at this page's views, while textViews still holds the tile views
                // stored by the constructor.
                textView=new ArrayList<TextView>();
                imageView=new ArrayList<ImageView>();
                linearLayouts=new ArrayList<LinearLayout>();
                name1= (TextView) view.findViewById(R.id.name1);
                name2= (TextView) view.findViewById(R.id.name2);
                name3= (TextView) view.findViewById(R.id.name3);
                name4= (TextView) view.findViewById(R.id.name4);
                name5= (TextView) view.findViewById(R.id.name5);
                textView.add(name1);
                textView.add(name2);
                textView.add(name3);
                textView.add(name4);
                textView.add(name5);

                img1= (ImageView) view.findViewById(R.id.img1);
                img2= (ImageView) view.findViewById(R.id.img2);
                img3= (ImageView) view.findViewById(R.id.img3);
                img4= (ImageView) view.findViewById(R.id.img4);
                img5= (ImageView) view.findViewById(R.id.img5);
                imageView.add(img1);
                imageView.add(img2);
                imageView.add(img3);
                imageView.add(img4);
                imageView.add(img5);

                visi1= (LinearLayout) view.findViewById(R.id.visi1);
                visi2= (LinearLayout) view.findViewById(R.id.visi2);
                visi3= (LinearLayout) view.findViewById(R.id.visi3);
                visi4= (LinearLayout) view.findViewById(R.id.visi4);
                visi5= (LinearLayout) view.findViewById(R.id.visi5);
                linearLayouts.add(visi1);
                linearLayouts.add(visi2);
                linearLayouts.add(visi3);
                linearLayouts.add(visi4);
                linearLayouts.add(visi5);


                // With fewer than five categories in total, every slot starts hidden and only the
                // filled ones are shown again below. With five or more, the unfilled slots on the
                // last page keep the visibility the layout gives them.
                if(fenlei_erji.size()<5){
                    linearLayouts.get(0).setVisibility(View.GONE);
                    linearLayouts.get(1).setVisibility(View.GONE);
                    linearLayouts.get(2).setVisibility(View.GONE);
                    linearLayouts.get(3).setVisibility(View.GONE);
                    linearLayouts.get(4).setVisibility(View.GONE);
                }

                int k=0;
                // Page p covers list indexes 5p to 5p+4; for example, page 2 covers indexes 10–14.
                // Past the end of the list, get(j) throws and the catch skips that index without
                // advancing k, so a page with 3 categories fills slots 0–2.
                int d=(position+1)*5;

                for(int j=d-5;j<d;j++){
                    try {
                        final String shopname = fenlei_erji.get(j).getCat_name();
                        textView.get(k).setText(shopname);

                        String img=fenlei_erji.get(j).getCat_img();
                        // Image values that contain "http" load as a circular network image; any
                        // other value shows the launcher icon.
                        if(img.contains("http")){
                            new BassImageUtil().ImageInitCircular(context,img ,imageView.get(k));
                        }else{
                            new BassImageUtil().ImageInitDrawable(context,R.mipmap.ic_launcher,imageView.get(k));
                        }

                        linearLayouts.get(k).setVisibility(View.VISIBLE);
                        // The index is copied into a final local so that the listener looks up the
                        // category id at click time, in the list this adapter was built with.
                        final int finalJ = j;
                        linearLayouts.get(k).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(context, newFenLei.class);
                                    String cate_id = fenlei_erji.get(finalJ).getCat_id();
                                    intent.putExtra("KEY", "cid");
                                    intent.putExtra("VALUE", cate_id);
                                    intent.putExtra("shop_name", shopname);
                                    intent.putExtra("cat_id", cate_id);
                                    context.startActivity(intent);
                                    // Inside the anonymous class, this is the listener itself, so
                                    // only requests tagged with that listener object are
                                    // cancelled.
                                    OkGo.getInstance().cancelTag(this);
                                } catch (Exception e) {
                                    ToastUtils.show(context, "请稍等！");
                                }
                            }
                        });
                        k++;
                    }catch (Exception e){}
                }
                container.addView(view);

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem added and returned.
                container.removeView((View) object);
            }

        });
    }

    /**
     * Empty: the row fills itself from the constructor and its network callbacks, so binding a
     * reused holder changes nothing.
     */
    @Override
    public void bindHolder(Object i) {

    }

    /**
     * Also empty, so the lists passed in are ignored.
     */
    @Override
    public void bindHolder1(List a, List b) {

    }
}
