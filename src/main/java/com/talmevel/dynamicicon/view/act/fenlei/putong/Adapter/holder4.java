/*
 * Builds one category-page row with a strip of three tiles and a horizontal list. Both are filled
 * from the /api/category/random endpoint for the category id passed to the constructor. The
 * constructor sizes the containers from the window width, sets up a horizontal
 * LinearLayoutManager, then starts xinpin() and recy(), whose callbacks write straight into views
 * this holder owns. xinpin() loads up to three images and wires the three tiles to ShangPin_YuLan
 * with a tag extra. recy() either hides the list block or attaches a reXiao_Heng_Adapter whose
 * footer also opens ShangPin_YuLan.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class holder4 extends TypeAbstarctViewHolder {

    private  LinearLayoutManager linearLayoutManager;
    private Context context;
    private  RecyclerView rexiao_recy;
    private  LinearLayout xinpin_visi;
    private  LinearLayout on1;
    private  LinearLayout on2;
    private  LinearLayout on3;
    /**
     * Holds img1, img2 and img3 in that order, so the i-th item of the three-item response lands
     * in the i-th tile.
     */
    private ArrayList<ImageView> imageViews;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    /**
     * Category id given at construction. It is sent as the cid request parameter and passed on as
     * the VALUE extra whenever a tile or the list footer is tapped.
     */
    private String cid;
    private LinearLayout back_w_h;
    private LinearLayout rexiao_height;

    public holder4(View itemView, String cid) {
        super(itemView);
        context = itemView.getContext();
        this.cid=cid;

        back_w_h = (LinearLayout) itemView.findViewById(R.id.back_w_h);
        on1 = (LinearLayout) itemView.findViewById(R.id.on1);
        on2 = (LinearLayout) itemView.findViewById(R.id.on2);
        on3 = (LinearLayout) itemView.findViewById(R.id.on3);
        xinpin_visi = (LinearLayout) itemView.findViewById(R.id.xinpin_visi);
        img1 =(ImageView) itemView.findViewById(R.id.img1);
        img2 =(ImageView) itemView.findViewById(R.id.img2);
        img3 =(ImageView) itemView.findViewById(R.id.img3);
        imageViews = new ArrayList<>();
        imageViews.add(img1);
        imageViews.add(img2);
        imageViews.add(img3);

        // Heights follow the window width in whole pixels. For a 1080 px width, v = 1080 / 20 = 54
        // and v1 = 54 * 13 = 702, so back_w_h becomes 702 px tall, about 13/20 of the width. The
        // cast to Activity requires the item view's context to be an Activity.
        int windowWidth = DisplayUtil.getWindowWidth((Activity)context);
        int v = windowWidth / 20;
        int v1 = v * 13;

        ViewGroup.LayoutParams lp2 = back_w_h.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = v1;
        back_w_h.setLayoutParams(lp2);
        rexiao_height = (LinearLayout) itemView.findViewById(R.id.rexiao_height);
        // The list strip is 13/50 of that block, with the integer division done first: 702 / 50 =
        // 14, then 14 * 13 = 182 px for rexiao_height.
        int i = v1 / 50;
        int i1 = i * 13;
        ViewGroup.LayoutParams lp = rexiao_height.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = i1;
        rexiao_height.setLayoutParams(lp);
        rexiao_recy = (RecyclerView) itemView.findViewById(R.id.rexiao_recy);

        // Kept in a field because the item-click callback in recy() compares the clicked position
        // with this manager's item count to detect the footer.
        linearLayoutManager = new LinearLayoutManager(context);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rexiao_recy.setLayoutManager(linearLayoutManager);
        rexiao_recy.setFocusableInTouchMode(false); //让RecyclerView失去焦点
        rexiao_recy.requestFocus();
        // The requests are asynchronous. xinpin() fills img1 to img3 and wires on1 to on3; the
        // recy() callback either hides back_w_h or attaches a new adapter.
        xinpin();
        recy();
    }

    private void xinpin() {
        //获取新品数据
        HashMap<String, String> map = new HashMap<>();
        // Asks for three items with tag 2, matching the three image views filled in the callback.
        map.put("cid",cid);
        map.put("num","3");  //需要条数
        map.put("tag","2");//新品tag值2，热销tag值3，促销tag值4
        BaseHttpUtil baseHttpUtil1 = new BaseHttpUtil();
        baseHttpUtil1.doPost("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String data = result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optJSONArray returns null when data is missing or not an array. That case
                    // and an empty array both leave length at 0 and hide xinpin_visi.
                    JSONArray data1 = jsonObject.optJSONArray("data");
                    int length=0;
                    if (data1!=null){
                        length=data1.length();
                    }
                    if (length<=0){
                        xinpin_visi.setVisibility(View.GONE);//数据为空，整个控件隐藏
                        return;
                    }else {
                        // Each item is loaded inside its own try, so one bad entry does not stop
                        // the rest. An entry past the third has no matching ImageView and is
                        // skipped by that catch.
                        for (int i=0;i<length;i++){
                            try {
                                JSONObject jsonObject1 = data1.getJSONObject(i);
                                String goods_img = jsonObject1.optString("goods_img");  //商品图片

                                new BassImageUtil().ImageInitNet(context,goods_img,imageViews.get(i));
                            }catch (Exception e){
                            }
                        }
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(int code, String msg) { }});
        // The three tile listeners are attached right after the request is sent, not in its
        // callback, so the tiles open the preview screen even if the request fails or is still
        // pending. Each passes the cid pair as KEY/VALUE and a tag pair as KEY1/VALUE1, and only
        // the tag value differs between tiles.
        on1.setOnClickListener(new View.OnClickListener() {  //第一条进去
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context,ShangPin_YuLan.class);
                    intent.putExtra("KEY","cid");
                    intent.putExtra("VALUE",cid);
                    intent.putExtra("KEY1","tag");
                    intent.putExtra("VALUE1","2");
                    context.startActivity(intent);

                }catch (Exception e){
                    ToastUtils.show(context,"请稍等！");
                }
            }
        });
        on2.setOnClickListener(new View.OnClickListener() {  //第二条进去
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context,ShangPin_YuLan.class);
                    intent.putExtra("KEY","cid");
                    intent.putExtra("VALUE",cid);
                    intent.putExtra("KEY1","tag");
                    intent.putExtra("VALUE1","3");
                    context.startActivity(intent);
                }catch (Exception e) {
                    ToastUtils.show(context,"请稍等！");
                }
            }
        });
        on3.setOnClickListener(new View.OnClickListener() {   //第三条进去
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context,ShangPin_YuLan.class);
                    intent.putExtra("KEY","cid");
                    intent.putExtra("VALUE",cid);
                    intent.putExtra("KEY1","tag");
                    intent.putExtra("VALUE1","4");
                    context.startActivity(intent);

                }catch (Exception e) {
                    ToastUtils.show(context,"请稍等！");

                }
            }
        });






    }

    /**
     * Nothing is bound here. Both requests run once from the constructor, so rebinding this holder
     * keeps whatever the first responses produced.
     */
    @Override
    public void bindHolder1(List renqi1, List xinpin) {

    }


    private void recy() {
        //获取热销数据
        HashMap<String, String> map = new HashMap<>();
        map.put("cid",cid);
        // Up to ten items with tag 1; the footer opened from the list below passes the same tag
        // value.
        map.put("num","10");  //需要条数
        map.put("tag","1");//新品tag值2，热销tag值3，促销tag值4
        BaseHttpUtil baseHttpUtil1 = new BaseHttpUtil();
        baseHttpUtil1.doPost("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String data = result.toString();
                Log.e("random_data==="+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final JSONArray data1 = jsonObject.optJSONArray("data");
                    int length=0;
                    if (data1!=null){
                        length=data1.length();
                    }
                    // With no items the whole block back_w_h is hidden and no adapter is attached,
                    // so the RecyclerView stays empty.
                    if (length<=0){
                        back_w_h.setVisibility(View.GONE);//数据为空，整个控件隐藏
                    }else {

                        // The adapter shows each item plus one trailing footer, so its count is
                        // length + 1.
                        final reXiao_Heng_Adapter reXiao_heng_adapter = new reXiao_Heng_Adapter(data1);
                        rexiao_recy.setAdapter(reXiao_heng_adapter);
                        reXiao_heng_adapter.setOnItemClickListener(new reXiao_Heng_Adapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, String data, int position) {
                                // The manager reports the adapter's count, so the last position is
                                // the footer. With 10 items the count is 11, and position 10 opens
                                // the tag-1 preview. Positions 0 to 9 index data1 directly and
                                // open the detail screen for that item's goods_id.
                                if (position + 1 == linearLayoutManager.getItemCount()) {
                                    try {
                                        Intent intent = new Intent(context,ShangPin_YuLan.class);
                                        intent.putExtra("KEY","cid");
                                        intent.putExtra("VALUE",cid);
                                        intent.putExtra("KEY1","tag");
                                        intent.putExtra("VALUE1","1");
                                        context.startActivity(intent);
                                    }catch (Exception e) {
                                        ToastUtils.show(context,"请稍等！");

                                    }

                                } else {
                                    try {
                                        //推荐点击跳转
                                        JSONObject jsonObject1 = data1.getJSONObject(position);
                                        String goods_id = jsonObject1.optString("goods_id");//商品id



                                        Intent intent = new Intent(context,ShangPin_XiangQing.class);
                                        intent.putExtra("gid", goods_id);
                                        context.startActivity(intent);
                                    }catch (Exception e){
                                        ToastUtils.show(context,"请稍候！");

                                    }

                                }

                            }
                        });



                    }
                }catch (Exception e){
                }

            }
            @Override
            public void onFailure(int code, String msg) { }});
    }

    /**
     * Also empty: this holder does not use the data passed by the adapter.
     */
    @Override
    public void bindHolder(Object data) {
    }
}
