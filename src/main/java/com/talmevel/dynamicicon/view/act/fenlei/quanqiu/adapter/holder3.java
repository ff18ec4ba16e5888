/*
 * Builds a list row showing a banner image, a title and a horizontal RecyclerView of products for
 * one category. All of the work happens in the constructor. It sizes the banner and picks the
 * image and title from typ. Then recy() sets a horizontal LinearLayoutManager, and data() posts a
 * request whose success callback fills fenlei_data, attaches a tuijian_Heng_more_Adapter and wires
 * the item clicks. typ is also sent as the request's tag, so it picks both the look and the
 * product set; bindHolder is empty, so the row's content is fixed when the holder is created.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter.tuijian_Heng_more_Adapter;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class holder3 extends TypeAbstarctViewHolder {

    private Context context;
    private ImageView img;
    private TextView text;
    private LinearLayoutManager linearLayoutManager;//线性类
    private RecyclerView quanqiu_heng_recy;//横滑
    /**
     * Filled by the request callback, then read by position in the click handler to get a goods
     * id.
     */
    private List<fenlei_sp> fenlei_data;
    private final String cid;
    /**
     * 2 selects the curated banner; any other value selects the brand banner and shows the quanqiu
     * section. The value is also sent as the tag parameter.
     */
    private final int typ;
    private LinearLayout quanqiu;
    /**
     * Hidden when the request returns an empty data array.
     */
    private final LinearLayout visi;

    public holder3(View itemView, int typ, String cid) {
        super(itemView);
        this.cid = cid;
        this.typ = typ;
        this.context = itemView.getContext();
        img = (ImageView) itemView.findViewById(R.id.img);
        text = (TextView) itemView.findViewById(R.id.text);
        quanqiu = (LinearLayout) itemView.findViewById(R.id.quanqiu);
        visi = (LinearLayout) itemView.findViewById(R.id.visi);
        // Banner height is one third of the window width, e.g. a 1080-pixel window gives 360. The
        // cast requires the item view's context to be an Activity.
        int p1 =  DisplayUtil.getWindowWidth((Activity) context)/3;
        ViewGroup.LayoutParams lp2 = img.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the banner spans the full row width.
        lp2.width = -1;
        lp2.height = p1;
        img.setLayoutParams(lp2);
        // quanqiu is set visible only in the else branch; for typ 2 it keeps the visibility given
        // by the layout.
        if (typ == 2) {
            img.setImageResource(R.mipmap.fenlei_muying);
            text.setText("严选精品");
        } else {
            img.setImageResource(R.mipmap.fenlei_yaoni);
            text.setText("品牌推荐");
            quanqiu.setVisibility(View.VISIBLE);
        }
        //横向滑动列表
        quanqiu_heng_recy = (RecyclerView) itemView.findViewById(R.id.quanqiu_heng_recy);
        // recy() uses quanqiu_heng_recy, so it must run after the findViewById above.
        recy();
    }

    @Override
    public void bindHolder(Object item) {

    }

    @Override
    public void bindHolder1(List o, List o1) {

    }

    private void recy() {
        linearLayoutManager = new LinearLayoutManager(context);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        quanqiu_heng_recy.setLayoutManager(linearLayoutManager);
        // The horizontal list is kept from taking focus in touch mode before focus is requested.
        quanqiu_heng_recy.setFocusableInTouchMode(false);
        quanqiu_heng_recy.requestFocus();
        data();
    }

    //加载数据
    private void data() {
        // A new list is created for each request and later handed to the adapter built in the
        // callback.
        fenlei_data = new ArrayList<fenlei_sp>();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("num", "10");
        map.put("tag", typ + "");
        map.put("word", "1");

        // Asks for ten random products of category cid with tag typ. A failure or a parse error
        // leaves the list without an adapter.
        new BaseHttpUtil().doPost("/api/category/random", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String json5String = result.toString();
                try {
                    JSONObject json5 = new JSONObject(json5String);
                    JSONArray jsoa = json5.getJSONArray("data");
                    // An empty array hides the whole visi block. A missing data key throws inside
                    // the try and is swallowed, so the row stays as built.
                    if (jsoa.length() <= 0) {
                        visi.setVisibility(View.GONE);
                    } else {
                        int len = jsoa != null ? jsoa.length() : 0;
                        for (int j = 0; j < len; j++) {
                            JSONObject jso = jsoa.getJSONObject(j);
                            String goods_id = jso.optString("goods_id");
                            String goods_name = jso.optString("goods_name");
                            // market_price becomes the model's second price argument, while price
                            // comes from _daili.
                            String daili_price = jso.optString("market_price");
                            // A missing _daili falls back to an empty object, so price, dailinum
                            // and anname become empty strings instead of throwing.
                            JSONObject daili = jso.optJSONObject("_daili") != null ? jso.optJSONObject("_daili") : new JSONObject();
                            String price = daili.optString("price");
                            String dailinum = daili.optString("dailinum");
                            String anname = daili.optString("anname");

                            ArrayList<String> goods_img = new ArrayList<String>();
                            // The same goods_img value is added three times, giving the model a
                            // three-entry image list.
                            for (int i = 0; i < 3; i++) {
                                String img = jso.optString("goods_img");
                                goods_img.add(img);
                            }
                            fenlei_sp di = new fenlei_sp(
                                    goods_name,
                                    goods_id,
                                    price,
                                    daili_price,
                                    goods_img,
                                    dailinum, anname
                            );
                            fenlei_data.add(di);
                        }
                        tuijian_Heng_more_Adapter oa = new tuijian_Heng_more_Adapter(fenlei_data);
                        // 把Adapter设置给RecyclerView
                        quanqiu_heng_recy.setAdapter(oa);
                        //设置onClick监听
                        oa.setOnItemClickListener(new tuijian_Heng_more_Adapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, String data, int position) {
                                // The last position opens ShangPin_YuLan with cid and tag passed
                                // as key/value extras. Any other position opens ShangPin_XiangQing
                                // for that item's gid; e.g. with an item count of 10, position 9
                                // opens the list screen, not item 9's details.
                                if (position + 1 == linearLayoutManager.getItemCount()) {
                                    try {
                                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                                        intent.putExtra("KEY", "cid");
                                        intent.putExtra("VALUE", cid);
                                        intent.putExtra("KEY1", "tag");
                                        intent.putExtra("VALUE1", typ + "");
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.show(context, "请稍等！");
                                    }
                                } else {
                                    try {
                                        // A position beyond fenlei_data's end throws here, and the
                                        // catch shows a toast instead.
                                        String gid = fenlei_data.get(position).getGid();
                                        Intent intent = new Intent(context, ShangPin_XiangQing.class);
                                        intent.putExtra("gid", gid);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.show(context, "请稍候！");
                                    }
                                }
                            }

                        });
                    }
                } catch (Exception e) {
                }
            }

            // A failed request is ignored, so the list keeps no adapter and shows nothing.
            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }
}
