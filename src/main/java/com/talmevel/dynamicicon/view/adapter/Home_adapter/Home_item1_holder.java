/*
 * Fills one RecyclerView item that holds a banner carousel, a scrolling marquee, a menu grid, four
 * product tiles, two featured-product panels and one promo image, and turns taps on them into
 * screen launches. The constructor looks up every view, wires the menu adapter and registers tile
 * and panel listeners that read the fields data and xinpin_data only when tapped, so they act on
 * whatever was bound last. bindHolder stores the tile list and loads the four tile images.
 * bindHolder1 stores the banner and featured lists, starts the banner and marquee, loads the panel
 * and promo images, and sets the banner and promo click routing. Menu taps go to meun2 or meun1
 * depending on stored preferences, and the share entry runs FenXiang, which must create
 * shareAction before share can use it.
 */
package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.model.home_banner_info;
import com.talmevel.dynamicicon.model.home_xinpin_gride_info;
import com.talmevel.dynamicicon.model.home_xinpin_info;
import com.talmevel.dynamicicon.model.menu_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.act.home_tuijian;
import com.talmevel.dynamicicon.view.adapter.home_recy_Adapter;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader;
import com.talmevel.dynamicicon.view.listener.MarqueeView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

//这时候具体的实现holdr

public class Home_item1_holder extends TypeAbstarctViewHolder {

    protected TextView hotTitle1;
    protected LinearLayout shishangjiexiOnc;
    protected LinearLayout xinpinremaiOnc;
    protected LinearLayout hotOnck2;
    protected LinearLayout hotOnck1;
    protected ImageView shishangjiexiImg1;
    protected ImageView shishangjiexiImg3;
    protected TextView hotTitle23;
    protected LinearLayout hotOnck3;
    protected ImageView hotImage4;
    protected TextView hotTitle32;
    protected TextView hotTitle21;
    protected TextView xinpinremaiName;
    protected TextView hotTitle22;
    protected ImageView xinpinremaiImg1;
    protected TextView hotTitle41;
    protected Banner banner;
    protected ImageView hotImage1;
    protected TextView hotTitle42;
    protected LinearLayout hotOnck4;
    protected MarqueeView marqueeView;
    protected TextView hotTitle12;
    protected ImageView shishangjiexiImg2;
    protected TextView hotTitle31;
    protected ImageView xinpinremaiImg3;
    protected ImageView hot_img5;
    protected ImageView hotImage3;
    protected ImageView xinpinremaiImg2;
    /**
     * Menu grid inside the item; it gets its layout manager and adapter once, in the constructor.
     */
    private RecyclerView home_recy;
    /**
     * Taken from the item view and used for every preference read, toast and startActivity; meun2
     * and FenXiang also cast it to Activity.
     */
    private final Context context;
    /**
     * Tile list set by bindHolder; entries 0 to 3 back hotOnck1 to hotOnck4 and hotImage1 to
     * hotImage4, and it stays null until bindHolder runs.
     */
    private List<home_xinpin_gride_info.DataBean> data;
    /**
     * Banner entries set by bindHolder1; the banner click position indexes straight into this
     * list, so it must keep the same order as the image paths built from it.
     */
    List<home_banner_info.DataBean> banner_data;
    /**
     * Featured list set by bindHolder1; entry 0 feeds the xinpinremai panel and entry 1 the
     * shishangjiexi panel.
     */
    List<home_xinpin_info.DataBean> xinpin_data;
    /**
     * Replaced with a fresh instance on every bindHolder call; bindHolder1 loads the panel images
     * through this field.
     */
    BassImageUtil bassImageUtil=new BassImageUtil();
    /**
     * meun_data feeds both the menu adapter and meun2, so the click position reported by the
     * adapter must index the same list.
     */
    public Home_item1_holder(View v, final List<menu_info.DataBean> meun_data) {
        super(v);
        banner = (Banner) v.findViewById(R.id.banner);
        marqueeView = (MarqueeView) v.findViewById(R.id.marqueeView);
        hotTitle1 = (TextView) v.findViewById(R.id.hot_title1);
        hotTitle12 = (TextView) v.findViewById(R.id.hot_title12);
        hotImage1 = (ImageView) v.findViewById(R.id.hot_image1);
        hotOnck1 = (LinearLayout) v.findViewById(R.id.hot_onck1);
        hotTitle21 = (TextView) v.findViewById(R.id.hot_title21);
        hotTitle23 = (TextView) v.findViewById(R.id.hot_title23);
        hotTitle22 = (TextView) v.findViewById(R.id.hot_title22);
        hotImage2 = (ImageView) v.findViewById(R.id.hot_image2);
        hotOnck2 = (LinearLayout) v.findViewById(R.id.hot_onck2);
        hotTitle31 = (TextView) v.findViewById(R.id.hot_title31);
        hotTitle32 = (TextView) v.findViewById(R.id.hot_title32);
        hotImage3 = (ImageView) v.findViewById(R.id.hot_image3);
        hotOnck3 = (LinearLayout) v.findViewById(R.id.hot_onck3);
        hotTitle41 = (TextView) v.findViewById(R.id.hot_title41);
        hotTitle42 = (TextView) v.findViewById(R.id.hot_title42);
        hotImage4 = (ImageView) v.findViewById(R.id.hot_image4);
        hotOnck4 = (LinearLayout) v.findViewById(R.id.hot_onck4);
        hot_img5 = (ImageView) v.findViewById(R.id.hot_img5);

        xinpinremaiName = (TextView) v.findViewById(R.id.xinpinremai_name);
        xinpinremaiImg1 = (ImageView) v.findViewById(R.id.xinpinremai_img1);
        xinpinremaiImg2 = (ImageView) v.findViewById(R.id.xinpinremai_img2);
        xinpinremaiImg3 = (ImageView) v.findViewById(R.id.xinpinremai_img3);
        xinpinremaiOnc = (LinearLayout) v.findViewById(R.id.xinpinremai_onc);

        shishangjiexiImg1 = (ImageView) v.findViewById(R.id.shishangjiexi_img1);
        shishangjiexiImg2 = (ImageView) v.findViewById(R.id.shishangjiexi_img2);
        shishangjiexiImg3 = (ImageView) v.findViewById(R.id.shishangjiexi_img3);
        shishangjiexiOnc = (LinearLayout) v.findViewById(R.id.shishangjiexi_onc);
        // Used by all the listeners below, which may run long after the constructor returns.
        context = v.getContext();


        home_recy = (RecyclerView) itemView.findViewById(R.id.home_recy);
        // Menu grid uses MyGridLayoutManager with 5 as its second argument.
        MyGridLayoutManager m = new MyGridLayoutManager(context , 5);
        home_recy.setLayoutManager(m);
        home_recy_Adapter home_recy_adapter=new home_recy_Adapter( context ,meun_data);
        home_recy . setAdapter(home_recy_adapter );
        home_recy_adapter.setOnItemClickListener(new home_recy_Adapter.OnRecyclerViewItemClickListener() {
            // Here data is the clicked item's string label, which hides the data field; meun1
            // receives that label while meun2 receives the position.
            @Override
            public void onItemClick(View view, String data, int postion) {
                // Both preferences default to "0", so with nothing stored the condition below is
                // false and the label path meun1 runs.
                String shenfen12 = AppPreferences.getString(context, "banner_shenfen", "0");
                String meun_err=AppPreferences.getString(context,"meun_err","0");

                // Worked cases: banner_shenfen "2" always takes meun2; "0" with meun_err "1" takes
                // meun2; "0" with meun_err "0", or any other banner_shenfen value, takes meun1.
                if(shenfen12.equals("2")||(shenfen12.equals("0")&&meun_err.equals("1"))){
                    meun2( meun_data,postion);
                }else{
                   meun1( data);
                }
            }
        });

        // First product tile: sends the first tile entry's details to the preview screen.
        hotOnck1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // info stays null if the list isn't bound yet, has no entry at this index, or an
                // entry lacks a daili part.
                ArrayList<String> info = null;
                try {
                    info = new ArrayList<>();
                    // Adding "" turns each value into a String, so a null field becomes the text
                    // "null" rather than throwing.
                    String gid = data.get(0).getGoods_id()+"";
                    String name = data.get(0).getName()+"";
                    String img = data.get(0).getGoods_img()+"";
                    String dianpu = data.get(0).getShopname()+"";
                    String price=data.get(0).get_daili().getActivity_price()+"";
                    String daiLinum=data.get(0).get_daili().getDailinum()+"";
                    // Fixed slots: 0 goods id, 1 name, 2 image, 3 shop name, 4 activity price, 5
                    // dailinum; the receiving screen reads them by index.
                    info.add(0, gid);
                    info.add(1, name);
                    info.add(2, img);
                    info.add(3, dianpu);
                    info.add(4, price);
                    info.add(5, daiLinum);
                } catch (Exception e) {
                    // Any failure while reading the entry drops the whole list, so the preview
                    // screen is still opened but gets a null "info" extra.
                    info = null;
                }
                try {
                    int tag=1;
                    Intent h = new Intent(context, ShangPin_YuLan.class);
                    // KEY is the literal "tag" and VALUE carries the tile number as text, "1"
                    // here, which tells the preview screen which tile was tapped.
                    h.putExtra("KEY", "tag");
                    h.putStringArrayListExtra("info", info);
                    h.putExtra("VALUE",tag+"");
                    context.startActivity(h);
                } catch (Exception e) {
                    // Only reached if building or starting the intent throws.
                    ToastUtils.show(context, "请稍等！");
                }
            }
        });


        // Second tile: same flow as the first, reading entry 1 and sending VALUE "2".
        hotOnck2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ArrayList<String> info = null;
                try {
                    info = new ArrayList<>();
                    String gid = data.get(1).getGoods_id()+"";
                    String name = data.get(1).getName()+"";
                    String img = data.get(1).getGoods_img()+"";
                    String dianpu = data.get(1).getShopname()+"";
                    String price=data.get(1).get_daili().getActivity_price()+"";
                    String daiLinum=data.get(1).get_daili().getDailinum()+"";
                    info.add(0, gid);
                    info.add(1, name);
                    info.add(2, img);
                    info.add(3, dianpu);
                    info.add(4, price);
                    info.add(5, daiLinum);
                } catch (Exception e) {
                    info = null;
                }
                try {
                    int tag=2;
                    Intent h = new Intent(context, ShangPin_YuLan.class);
                    h.putExtra("KEY", "tag");
                    h.putStringArrayListExtra("info", info);
                    h.putExtra("VALUE",tag+"");
                    context.startActivity(h);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍等！");
                }
            }
        });


        // Third tile: reads entry 2 and sends VALUE "3".
        hotOnck3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ArrayList<String> info = null;
                try {
                    info = new ArrayList<>();
                    String gid = data.get(2).getGoods_id()+"";
                    String name = data.get(2).getName()+"";
                    String img = data.get(2).getGoods_img()+"";
                    String dianpu = data.get(2).getShopname()+"";
                    String price=data.get(2).get_daili().getActivity_price()+"";
                    String daiLinum=data.get(2).get_daili().getDailinum()+"";
                    info.add(0, gid);
                    info.add(1, name);
                    info.add(2, img);
                    info.add(3, dianpu);
                    info.add(4, price);
                    info.add(5, daiLinum);
                } catch (Exception e) {
                    info = null;
                }
                try {
                    int tag=3;
                    Intent h = new Intent(context, ShangPin_YuLan.class);
                    h.putExtra("KEY", "tag");
                    h.putStringArrayListExtra("info", info);
                    h.putExtra("VALUE",tag+"");
                    context.startActivity(h);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍等！");
                }
            }
        });


        // Fourth tile: reads entry 3 and sends VALUE "4".
        hotOnck4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ArrayList<String> info = null;
                try {
                    info = new ArrayList<>();
                    String gid = data.get(3).getGoods_id()+"";
                    String name = data.get(3).getName()+"";
                    String img = data.get(3).getGoods_img()+"";
                    String dianpu = data.get(3).getShopname()+"";
                    String price=data.get(3).get_daili().getActivity_price()+"";
                    String daiLinum=data.get(3).get_daili().getDailinum()+"";
                    info.add(0, gid);
                    info.add(1, name);
                    info.add(2, img);
                    info.add(3, dianpu);
                    info.add(4, price);
                    info.add(5, daiLinum);
                } catch (Exception e) {
                    info = null;
                }
                try {
                    int tag=4;
                    Intent h = new Intent(context, ShangPin_YuLan.class);
                    h.putExtra("KEY", "tag");
                    h.putStringArrayListExtra("info", info);
                    h.putExtra("VALUE",tag+"");
                    context.startActivity(h);
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍等！");
                }
            }
        });


        // Opens the detail screen for the first featured entry.
        xinpinremaiOnc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Throws when xinpin_data is null or empty, which sends control to the fixed
                    // goods id in the catch.
                    String hot_title_goods_sns = xinpin_data.get(0).getGoods_id();
                    Intent xp = new Intent(context, ShangPin_XiangQing.class);
                    xp.putExtra("gid", hot_title_goods_sns);
                    context.startActivity(xp);
                } catch (Exception e) {
                    // Fallback uses a fixed goods id so the tap still opens a detail screen.
                    Intent xp = new Intent(context, ShangPin_XiangQing.class);
                    xp.putExtra("gid", "87452");
                    context.startActivity(xp);
                }

            }
        });

        // Same as the panel above but for the second featured entry, with its own fixed fallback
        // id.
        shishangjiexiOnc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    String hot_title_goods_sns = xinpin_data.get(1).getGoods_id();
                    Intent xp = new Intent(context, ShangPin_XiangQing.class);
                    xp.putExtra("gid", hot_title_goods_sns);
                    context.startActivity(xp);
                } catch (Exception e) {
                    Intent xp = new Intent(context, ShangPin_XiangQing.class);
                    xp.putExtra("gid", "91277");
                    context.startActivity(xp);
                }
            }
        });
    }

    /**
     * Assigned in the constructor together with the other three tile images.
     */
    protected ImageView hotImage2;
    @Override
    public void bindHolder(Object item) {

        try {
            // Unchecked cast: a list of another element type only fails later, inside the try,
            // when an element is read.
            data = (List<home_xinpin_gride_info.DataBean>) item;
            String  img1=data.get(0).getGoods_img();
            bassImageUtil=new BassImageUtil();
            // Empty image strings are skipped so the tile keeps whatever it already shows.
            if(!img1.isEmpty()){
                // Loads through ImageInitCirBead with 0 as the last argument for all four tiles.
                bassImageUtil.ImageInitCirBead(context,img1,hotImage1,0);
            }
            String  img2=data.get(1).getGoods_img();
            if(!img2.isEmpty()){
                bassImageUtil.ImageInitCirBead(context,img2,hotImage2,0);
            }
            String  img3=data.get(2).getGoods_img();
            if(!img3.isEmpty()){
                bassImageUtil.ImageInitCirBead(context,img3,hotImage3,0);
            }

            String  img4=data.get(3).getGoods_img();
            if(!img4.isEmpty()){
                bassImageUtil.ImageInitCirBead(context,img4,hotImage4,0);
            }

        }catch (Exception e){

        }

    }

    @Override
    public void bindHolder1(List a, List b) {
        banner_data = a;
        xinpin_data = b;
        List<CharSequence> messages = new ArrayList<>();
        // The marquee text is fixed and does not depend on the passed lists.
        messages.add("每日精选千款好货！");
        messages.add("奢品抄底促！");
        marqueeView.startWithList(messages);
        List<String> path = new ArrayList<>();
        // One image path per banner entry, taken from ad_code, so banner position i matches
        // banner_data entry i.
        for (int i = 0; i < banner_data.size(); i++) {
            String ad_code = banner_data.get(i).getAd_code();

            path.add(ad_code);
        }
        // The banner is given its images and started on every bindHolder1 call.
        banner.setImages(path).setImageLoader(new GlideImageLoader()).start();
        //监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position comes from the banner and indexes banner_data, which was used to build
                // the image paths.
                String ad_link = banner_data.get(position).getAd_link();
                // Links ending in the group-list page open the recommendation screen with typ
                // "pintuan" instead of being parsed.
                if (ad_link.endsWith("mall.example/goods/grouplist.html")) {
                    Intent intent = new Intent(context, home_tuijian.class);
                    intent.putExtra("typ", "pintuan");
                    context.startActivity(intent);
                } else {
                    if (ad_link.contains("gid-")) {
                        try {
                            // The goods id lies between "gid-" and the last ".html"; for
                            // "goods/gid-123.html" that gives "123". With no ".html" the substring
                            // throws and the catch ignores the tap.
                            String gid = ad_link.substring(ad_link.indexOf("gid-") + 4, ad_link.lastIndexOf(".html"));
                            Intent xq = new Intent(context, ShangPin_XiangQing.class);
                            xq.putExtra("gid", gid);
                            context.startActivity(xq);
                        } catch (Exception e) {

                        }

                    } else if (ad_link.contains("cid-")) {
                        try {
                            // Everything after "cid-" becomes the category value, so "list/cid-45"
                            // sends "45" to the preview screen with KEY "cid".
                            String cid = ad_link.substring(ad_link.indexOf("cid-") + 4);
                            Intent h = new Intent(context, ShangPin_YuLan.class);
                            h.putExtra("KEY", "cid");
                            h.putExtra("VALUE", cid);
                            context.startActivity(h);
                        } catch (Exception e) {

                        }
                    } else if (ad_link.contains("keywords=")) {
                        try {
                            // Everything after "keywords=" (9 characters) is sent unchanged, so
                            // "search?keywords=bag" sends "bag".
                            int i = ad_link.indexOf("keywords=");
                            String name = ad_link.substring(i + 9);
                            Intent h = new Intent(context, ShangPin_YuLan.class);
                            h.putExtra("KEY", "keywords");
                            h.putExtra("VALUE", name);
                            context.startActivity(h);
                        } catch (Exception e) {

                        }
                    } else if (ad_link.contains("adminid-")) {
                        try {
                            // Everything after "adminid-" (8 characters) is sent with KEY
                            // "adminid".
                            String adminid = ad_link.substring(ad_link.indexOf("adminid-") + 8);
                            Intent h = new Intent(context, ShangPin_YuLan.class);
                            h.putExtra("KEY", "adminid");
                            h.putExtra("VALUE", adminid);
                            context.startActivity(h);
                        } catch (Exception e) {

                        }
                    } else {
                        // domain12 defaults to "www" when no shop subdomain is stored.
                        String domain12 = AppPreferences.getString(context, "domain12", "www");
                        try {

                            // Relative links get the http scheme, the domain12 subdomain and the
                            // mall host in front; absolute http or https links are kept as they
                            // are.
                            if (!ad_link.startsWith("http")) {
                                ad_link = "http://" + domain12 + ".mall.example/" + ad_link;
                            }
                            LogUtil.e(ad_link);
                            Intent intent = new Intent(context, home_basewebview.class);
                            intent.putExtra("url", ad_link);
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
        try {
            // The first featured entry's goods_img is put into all three panel images.
            String Image = xinpin_data.get(0).getGoods_img();
            bassImageUtil.ImageInitNet(context,Image,xinpinremaiImg1);
            bassImageUtil.ImageInitNet(context,Image,xinpinremaiImg2);
            bassImageUtil.ImageInitNet(context,Image,xinpinremaiImg3);
        } catch (Exception e) {

                // Fixed images are used when xinpin_data has no first entry or loading throws.
                bassImageUtil.ImageInitNet(context,"http://image.mall.example/images/201608/source_img/87452_G_1471408343201.jpg",xinpinremaiImg1);
            bassImageUtil.ImageInitNet(context,"http://image.mall.example/images/201608/source_img/87452_P_1471408343176.jpg",xinpinremaiImg2);
            bassImageUtil.ImageInitNet(context,"http://image.mall.example/images/201608/source_img/1471408456801_P_1471408456713.jpg",xinpinremaiImg3);

        }
        try {
            // Falls back to a fixed product name when the first entry is missing.
            String  goods_name = xinpin_data.get(0).getGoods_name();
            xinpinremaiName.setText(goods_name);
        } catch (Exception e) {
            xinpinremaiName.setText("韩国原装进口it's skin伊思红参蜗牛");
        }
        try {
            // The second featured entry's original_img is put into all three images of the second
            // panel.
            String Image = xinpin_data.get(1).getOriginal_img();
            bassImageUtil.ImageInitNet(context,Image,shishangjiexiImg1);
            bassImageUtil.ImageInitNet(context,Image,shishangjiexiImg2);
            bassImageUtil.ImageInitNet(context,Image,shishangjiexiImg3);
        } catch (Exception e) {

            bassImageUtil.ImageInitNet(context,"http://image.mall.example/images/201610/source_img/91277_G_1476313606047.jpg",shishangjiexiImg1);
            bassImageUtil.ImageInitNet(context,"http://image.mall.example/images/201610/source_img/1476313594965_P_1476313594459.jpg",shishangjiexiImg2);
            bassImageUtil.ImageInitNet(context,"http://image.mall.example/images/201610/source_img/1476313590414_P_1476313590701.jpg",shishangjiexiImg3);
        }
        try {

            // "666" is the default passed to getString, so it also stands for no stored value.
            String ad_code = AppPreferences.getString(context, "ad_code", "666");
            // A default, empty or literal "null" value shows a fixed image; anything else is used
            // directly as the image address.
            if(ad_code.equals("666")||ad_code.equals("")||ad_code.equals("null")){
                // This local bassImageUtil hides the field for this block.
                BassImageUtil bassImageUtil=new BassImageUtil();
                bassImageUtil.ImageInitNet2(context,"http://www.mall.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg",hot_img5);
            }else{
                BassImageUtil bassImageUtil=new BassImageUtil();
                bassImageUtil.ImageInitNet2(context,ad_code,hot_img5);
            }
        } catch (Exception e) {
            BassImageUtil bassImageUtil=new BassImageUtil();
            bassImageUtil.ImageInitNet2(context,"http://www.mall.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg",hot_img5);
        }

        // Set again on every bindHolder1 call, which replaces the previous listener.
        hot_img5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The link is read at tap time, so a preference changed after binding takes
                    // effect on the next tap.
                    String ad_link = AppPreferences.getString(context, "ad_link", "666");
                    // "666" means no link is stored, so the fixed image opens nothing.
                    if (ad_link.equals("666")) {
                        return;
                    }
                    // Same parsing as the banner links, except that there is no group-list check
                    // here.
                    if (ad_link.contains("gid-")) {
                        try {
                            String gid = ad_link.substring(ad_link.indexOf("gid-") + 4, ad_link.lastIndexOf(".html"));
                            Intent xq = new Intent(context, ShangPin_XiangQing.class);
                            xq.putExtra("gid", gid);
                            context.startActivity(xq);
                        } catch (Exception e) {

                        }

                    } else if (ad_link.contains("cid-")) {
                        try {
                            String cid = ad_link.substring(ad_link.indexOf("cid-") + 4);
                            Intent h = new Intent(context, ShangPin_YuLan.class);
                            h.putExtra("KEY", "cid");
                            h.putExtra("VALUE", cid);
                            context.startActivity(h);
                        } catch (Exception e) {

                        }
                    } else if (ad_link.contains("keywords=")) {
                        try {
                            int i = ad_link.indexOf("keywords=");
                            String name = ad_link.substring(i + 9);
                            Intent h = new Intent(context, ShangPin_YuLan.class);
                            h.putExtra("KEY", "keywords");
                            h.putExtra("VALUE", name);
                            context.startActivity(h);
                        } catch (Exception e) {

                        }
                    } else if (ad_link.contains("adminid-")) {
                        try {
                            String adminid = ad_link.substring(ad_link.indexOf("adminid-") + 8);
                            Intent h = new Intent(context, ShangPin_YuLan.class);
                            h.putExtra("KEY", "adminid");
                            h.putExtra("VALUE", adminid);
                            context.startActivity(h);
                        } catch (Exception e) {

                        }
                    } else {
                        // Relative links are expanded with the domain12 subdomain, "www" by
                        // default, as in the banner handler.
                        String domain12 = AppPreferences.getString(context, "domain12", "www");
                        try {
                            if (!ad_link.startsWith("http")) {
                                ad_link = "http://" + domain12 + ".mall.example/" + ad_link;
                            }
                            LogUtil.e(ad_link);
                            Intent intent = new Intent(context, home_basewebview.class);
                            intent.putExtra("url", ad_link);
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }catch (Exception e){
                    // Only reached if the preference read or something outside the inner try
                    // blocks throws.
                    ToastUtils.show(context, "请稍候！");
                }
            }

        });

    }
    /**
     * Created by FenXiang and reused by share, so share depends on FenXiang having run first.
     */
    private ShareAction shareAction;
    /**
     * Handles a menu tap by the prefix of the entry's url: "msg" shows a toast, "share" opens the
     * share board, "http" or "/api" opens a page, and "tel" opens the dialer; any other prefix
     * does nothing.
     */
    private void meun2(final List<menu_info.DataBean> meun_data, int postion) {
        String domain12 =AppPreferences.getString(context, "domain12","www");
        // Throws if postion is outside meun_data; nothing here catches that.
        String hrefStr = meun_data.get(postion).getUrl();
        if(hrefStr.startsWith("msg")){
            try {
                // Shows the text after "msg=", so "msg=hello" shows "hello". If "msg=" is absent,
                // indexOf gives -1 and the substring starts at index 3.
                String msg = hrefStr.substring(hrefStr.indexOf("msg=") + 4);
                ToastUtils.show(context , msg);
            } catch (Exception e) {
                ToastUtils.show(context , "请重试！");
            }
        }else if (hrefStr.startsWith("share")){
            FenXiang();
        }else if (hrefStr.startsWith("http")||hrefStr.startsWith("/api")){
            if(hrefStr.startsWith("/api")){
                // Cuts off the "/api" prefix and rebuilds on the shop host, so "/api/list" becomes
                // the domain12 subdomain followed by "/list".
                hrefStr = hrefStr.substring(hrefStr.indexOf("/api")+4);
                hrefStr = "http://" + domain12 + ".mall.example"+ hrefStr;
            }

            try {
                Intent intent = new Intent(context, home_basewebview.class);
                 // Links containing "alliance-site" open Tomain and finish the hosting Activity
                 // instead of loading a page; a context that isn't an Activity throws and the
                 // catch ignores the tap.
                 if(hrefStr.contains("alliance-site")){
                    intent.putExtra("zhuce_type", "4");
                    Intent main=new Intent(context, Tomain.class);
                    context.startActivity(main);
                    ((Activity) context).finish();

                }else{
                intent.putExtra("url", hrefStr);
                context.startActivity(intent);
                }
            } catch (Exception e) {

            }

        }else if (hrefStr.startsWith("tel")){
            try {
                // Dials a fixed number; the digits in hrefStr are not used.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(context, "请稍候！");
            }
        }
    }

    /**
     * Handles a menu tap by its label text: three labels map to page URLs, one dials a fixed
     * number, one opens a user or login screen, and any other label is only shown as a toast.
     */
    private void meun1(String data2) {
        try {
            String domain12 = AppPreferences.getString(context, "domain12", "www");
            // Only the three page labels leave url set; every other branch returns before the page
            // intent is built.
            String url="";
            if (data2.equals("消息中心")) {
                url="http://" + domain12 + ".mall.example/message";
            } else if (data2.equals("我要分享")) {
                url="http://" + domain12 + ".mall.example/users/shopCode.html";
            } else if (data2.equals("口碑联盟")) {
                url="http://www.alliance-site.example/";
            } else if (data2.equals("联系我们")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍候！");
                    }
                // The dialer branch returns so the page intent below is never built for it.
                return;
            } else if (data2.equals("个人中心")) {
                try {
                    // A null default tells "no domain12 stored" apart from a stored value: without
                    // it Tomain opens with id "login", otherwise with id "users".
                    if (AppPreferences.getString(context, "domain12", null) == null) {
                        Intent h=new Intent(context,com.talmevel.dynamicicon.view.act.Tomain.class);
                        h.putExtra("id","login");
                        context.startActivity(h);
                    } else {

                        Intent h=new Intent(context,com.talmevel.dynamicicon.view.act.Tomain.class);
                        h.putExtra("id","users");
                        context.startActivity(h);
                    }
                } catch (Exception e) {
                    ToastUtils.show(context, "请稍候！");
                }
                return;
            }else{
                // Unknown labels are echoed back as a toast and nothing opens.
                ToastUtils.show(context,data2);
                return;
            }
            Intent intent = new Intent(context, home_basewebview.class);
            // The alliance page alone also gets zhuce_type "4" alongside its url.
            if(url.equals("http://www.alliance-site.example/")){
                intent.putExtra("zhuce_type", "4");
            }
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, "请稍候！");
        }
    }



    /**
     * Builds a centered share board with circular icons, no indicator and a fixed title, and
     * offers QQ, QZone, WeChat and WeChat Moments.
     */
    private void FenXiang() {

        //设置面板显示的平台
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        // Casts context to Activity, so the share board works only when this holder's view belongs
        // to an Activity.
        shareAction = new ShareAction((Activity) context);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Each listed platform is passed straight on to share; only platforms in
                        // the display list can be chosen.
                        switch (share_media) {
                            case WEIXIN:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case WEIXIN_CIRCLE:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case SINA:
                                share(SHARE_MEDIA.SINA);
                                break;
                            case QZONE:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case QQ:
                                share(SHARE_MEDIA.QQ);
                                break;
                        }
                    }
                }).open(config);
    }
    /**
     * Builds a web link to the shop and shares it to platForm through shareAction, which FenXiang
     * must have created.
     */
    public void share(SHARE_MEDIA  platForm){
        //构造UMWeb对象
        String shareImage = AppPreferences.getString(context, "shop_loge12", "666");
        // The default "无" stands for no stored subdomain and selects the plain www address.
        String domain12 = AppPreferences.getString(context, "domain12", "无");
        String targetUrl;
        if(domain12.equals("无")){
            targetUrl= "http://www.mall.example";
        }else{
            targetUrl= "http://" + domain12 + ".mall.example";
        }
        // Title and description both use the stored shop name, defaulting to the app name.
        String shopname12 = AppPreferences.getString(context, "shopname12", context.getString(R.string.app_name));
        UMWeb web = new UMWeb(targetUrl);
        UMImage image;
        if(shareImage.contains("http://")){
            image = new UMImage(context,shareImage);//网络图片
        }else{
            image = new UMImage(context, R.mipmap.ic_launcher);
        } web.setTitle(shopname12);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shopname12);//描述
        // Reuses the ShareAction built in FenXiang, so the platform and callback set here apply to
        // that action.
        shareAction .setPlatform(platForm)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(context, "分享成功了哦！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The error message is appended to the failure toast.
                        String message = throwable.getMessage();
                        Toast.makeText(context, "分失败了，再来一次吧！"+message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        Toast.makeText(context, "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
                    }
                })

                .withMedia(web)
                .share();

    }



}
