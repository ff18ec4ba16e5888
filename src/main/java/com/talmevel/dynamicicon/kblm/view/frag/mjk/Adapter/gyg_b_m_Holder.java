/*
 * Builds the header row of the home list: an auto-playing banner, a fixed advertising image and a
 * five-column menu grid. The constructor sets up the image and the grid and routes each menu click
 * to an activity based on that entry's url. Urls starting with "http" or "/api" open a tab of
 * Tomain or the in-app web view, and any other value goes to Gyg_YuLan. bindHolder1 later fills
 * the banner with the images and titles the adapter passes, and bindHolder does nothing here.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;
import com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.Gyg_YuLan;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.menuViewText;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

public class gyg_b_m_Holder extends TypeAbstarctViewHolder {

    private Context context;
    private Banner banner;
    private ImageView center_image;
    private final RecyclerView center_recycler;
    /**
     * The click handler captures this list, so clicks always read the list the holder was built
     * with.
     */
    public gyg_b_m_Holder(View itemView, List<menuViewText> list) {
        super(itemView);
        context = itemView.getContext();
        //轮播图
        banner = (Banner) itemView.findViewById(R.id.gyg_banner);

        //广告图

        center_image = (ImageView) itemView.findViewById(R.id.center_image);
        // The advertising image is fixed and loaded once when the holder is created, not on each
        // bind.
        new BassImageUtil().ImageInitNet2(context, "http://www.mall.example/statics/Mobile/default/images/banner1.png", center_image);
        //menu
        center_recycler = (RecyclerView) itemView.findViewById(R.id.center_fragment);
        // Five menu entries per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        center_recycler.setLayoutManager(gridLayoutManager);
        menuAdapter gridViewAdapter = new menuAdapter(context, list);
        center_recycler.setAdapter(gridViewAdapter);

        gridViewAdapter.setOnItemClickListener(new menuAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                try {
                    // postion is the grid's index into the same list given to menuAdapter, so the
                    // clicked cell and its entry line up.
                    menuViewText menuViewText = list.get(postion);
                    String cid = menuViewText.getUrl();
                    // A null url throws on startsWith and an out-of-range index throws on get; the
                    // catch below ignores both, so the click does nothing.
                    if (cid.startsWith("http") || cid.startsWith("/api")) {
                        if (cid.startsWith("/api")) {
                             // A relative path such as "/api/users" loses its four-character
                             // "/api" prefix and gets the site's host in front, so it reaches the
                             // same branches as the full link.
                             cid = cid.substring(cid.indexOf("/api") + 4);
                                cid ="http://www.mall.example"+cid;
                        }
                        // endsWith accepts any host prefix. The branches below need an exact match
                        // on one of the two listed hosts.
                        if (cid.endsWith("mall.example/integral")) {
                            // Each known page opens Tomain with an "id" extra naming the tab:
                            // integral gives "home1", userOrder "dingdan", nearby "fujin", users
                            // "users" and lookaround "gyg".
                            Intent intent = new Intent(context, Tomain.class);
                            intent.putExtra("id", "home1");
                            context.startActivity(intent);
                        }
                        else if (cid.equals("http://mall.example/userOrder") || cid.equals("http://www.mall.example/userOrder")) {
                            Intent intent = new Intent(context, Tomain.class);
                            intent.putExtra("id", "dingdan");
                            context.startActivity(intent);
                        }
                        else if (cid.equals("http://mall.example/nearby") || cid.equals("http://www.mall.example/nearby")) {
                            Intent intent = new Intent(context, Tomain.class);
                            intent.putExtra("id", "fujin");
                            context.startActivity(intent);
                        }
                        else if (cid.equals("http://mall.example/users") || cid.equals("http://www.mall.example/users")) {
                            Intent intent = new Intent(context, Tomain.class);
                            intent.putExtra("id", "users");
                            context.startActivity(intent);
                        }
                        else if (cid.equals("http://www.mall.example/index/lookaround") || cid.equals("http://www.mall.example/index/lookaround.html")
                                || cid.equals("http://mall.example/index/lookaround") || cid.equals("http://mall.example/index/lookaround.html")) {
                            Intent intent = new Intent(context, Tomain.class);
                            intent.putExtra("id", "gyg");
                            context.startActivity(intent);
                        }
                        else {
                            // Any other link opens in home_basewebview with the full url.
                            Intent intent = new Intent(context, home_basewebview.class);
                            intent.putExtra("url", cid);
                            context.startActivity(intent);
                        }
                    }
                    else {
                        // A url without either prefix is passed on unchanged as the "cid" extra.
                        Intent intent = new Intent(context, Gyg_YuLan.class);
                        intent.putExtra("cid",cid);
                        context.startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void bindHolder1(List data, List datatitle) {
        // DemoAdapter calls this each time row 0 is bound, so the banner is reconfigured and
        // restarted on every rebind. An exception from any call skips the rest of the setup,
        // start() included.
        try {
            banner.setBannerStyle(5);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(data);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(datatitle);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(1500);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        } catch (Exception e) {
        }

    }

    @Override
    public void bindHolder(Object tuijian) {


    }


}
