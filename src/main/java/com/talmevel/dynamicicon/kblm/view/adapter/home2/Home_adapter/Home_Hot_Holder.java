/*
 * Binds a list item made of a banner, a five-column menu grid, four tappable image slots and one
 * ad image, and turns taps on them into screen launches. The constructor finds the views and wires
 * the menu grid, whose click listener parses each link string into a target screen and its extras.
 * bindHolder1 later fills the banner and slots from the lists it receives and attaches the slot
 * listeners, which read the shared data field when clicked and use yulan_jiexi to get a key and
 * value. A share link in the menu runs FenXiang, which stores shareAction for share() to send
 * with, so share depends on FenXiang having run first.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.model.mjk_home;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;
import com.talmevel.dynamicicon.kblm.view.adapter.home_recy_Adapter;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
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

/**
 * Holder for one row type: the menu content is fixed at construction, while banner and slot
 * content come only from bindHolder1.
 */
public class Home_Hot_Holder extends TypeAbstarctViewHolder {
     /**
      * Carousel filled with the ad_code of each banner entry passed to bindHolder1.
      */
     public Banner banner;
     /**
      * Image loader helper, replaced with a new instance on every bindHolder1 call.
      */
     private BassImageUtil bassImageUtil;
     /**
      * Slots 1 to 4 each pair a clickable layout with its image; slot N shows and opens entry N-1
      * of data.
      */
     private LinearLayout hot_onck1;
     private ImageView hot_image1;
    private LinearLayout hot_onck2;
     private ImageView hot_image2;
    private LinearLayout hot_onck3;
     private ImageView hot_image3;
    private LinearLayout hot_onck4;
     private ImageView hot_image4;
     /**
      * Fifth image shows the stored ad image and opens the stored ad link; it does not read data.
      */
     private ImageView hot_image5;
    /**
     * Context of the item view, used for every intent, toast and preference read; FenXiang casts
     * it to Activity.
     */
    private final Context context;
     /**
      * Latest list passed to bindHolder1; the slot listeners read it when tapped, not when
      * attached.
      */
     List<mjk_home.DataBean.NewBean> data;
     private RecyclerView home_recy;
    /**
     * Set by FenXiang and reused by share, so share works only after FenXiang has built it.
     */
    private ShareAction shareAction;

    /**
     * Finds all child views and sets up the menu grid once; the menu list goes to the adapter only
     * here, and bindHolder1 does not touch it.
     */
    public Home_Hot_Holder(View itemView, List<mjk_home.DataBean.MenuBean> mjk_menu) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner2);
        hot_onck1 = itemView.findViewById(R.id.hot_onck21);
        hot_image1 = itemView.findViewById(R.id.hot_image21);
        hot_onck2 = itemView.findViewById(R.id.hot_onck22);
        hot_image2 = itemView.findViewById(R.id.hot_image22);
        hot_onck3 = itemView.findViewById(R.id.hot_onck23);
        hot_image3 = itemView.findViewById(R.id.hot_image23);
        hot_onck4 = itemView.findViewById(R.id.hot_onck24);
        hot_image4 = itemView.findViewById(R.id.hot_image24);
        hot_image5 = itemView.findViewById(R.id.hot_img25);
        context = itemView.getContext();
        home_recy = itemView.findViewById(R.id.home_recy);
        // Five columns, so the menu wraps to a new row after every fifth item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,5);
        home_recy.setLayoutManager(gridLayoutManager);
        final home_recy_Adapter home_recy_adapter = new home_recy_Adapter(context, mjk_menu);
        home_recy.setAdapter(home_recy_adapter);

        // Menu item links are routed by prefix or path to toasts, sharing, dialing or the matching screen
        home_recy_adapter.setOnItemClickListener(new home_recy_Adapter.OnRecyclerViewItemClickListener() {
            // Receives the link of the tapped menu item; url must be non-null, as startsWith is
            // called on it directly, and a link matching no branch does nothing.
            @Override
            public void onItemClick(View view, String url,int Position) {
                LogUtil.e(url);
                // For mse or msg links the text after 'mse=' or 'msg=' is shown as a toast, e.g.
                // 'msg=Hello' shows 'Hello'. Without the '=' form, indexOf gives -1, so the cut
                // starts at index 3, just past the prefix.
                if (url.startsWith("mse") || url.startsWith("msg")) {
                    try {
                        String gid;
                        if (url.startsWith("mse")) {
                            gid = url.substring(url.indexOf("mse=") + 4);
                        } else {
                            gid = url.substring(url.indexOf("msg=") + 4);
                        }
                        ToastUtils.show(context, gid);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请重试！");
                    }
                } else if (url.startsWith("share")) {
                    // Any link starting with share opens the share board; the rest of the link is
                    // not read.
                    FenXiang();
                } else if (url.startsWith("http") || url.startsWith("/api")) {
                    // Markers are tested in this order and the first found wins, so a link holding
                    // both /gid- and /cat- opens the goods detail screen. Example:
                    // '.../gid-123.html' gives gid '123' after the .html cut.
                    if (url.contains("/gid-")) {
                        try {
                            String gid = url.substring(url.indexOf("gid-") + 4);
                            if (gid.endsWith(".html")) {
                                // indexOf finds the first .html, so the value is everything before
                                // it.
                                gid = gid.substring(0, gid.indexOf(".html"));
                            }
                            Intent intent = new Intent(context, ShangPin_XiangQing.class);
                            intent.putExtra("gid", gid);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (url.contains("/cat-")) {
                        // The cat, cid, keywords and adminid branches all open ShangPin_YuLan with
                        // KEY naming the marker and VALUE the text after it, e.g. '/cid-7.html'
                        // gives KEY 'cid' and VALUE '7'.
                        try {
                            String gid = url.substring(url.indexOf("cat-") + 4);
                            if (gid.endsWith(".html")) {
                                gid = gid.substring(0, gid.indexOf(".html"));
                            }
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cat");
                            intent.putExtra("VALUE", gid);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (url.contains("/cid-")) {
                        try {
                            String gid = url.substring(url.indexOf("cid-") + 4);
                            if (gid.endsWith(".html")) {
                                gid = gid.substring(0, gid.indexOf(".html"));
                            }
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", gid);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (url.contains("/keywords-") || url.contains("/keywords=")) {
                        try {
                            String gid;
                            // 'keywords-' and 'keywords=' are both 9 characters, so one offset
                            // serves either form; the dash form is checked first.
                            if (url.contains("/keywords-")) {
                                gid = url.substring(url.indexOf("keywords-") + 9);
                            } else {
                                gid = url.substring(url.indexOf("keywords=") + 9);
                            }
                            if (gid.endsWith(".html")) {
                                gid = gid.substring(0, gid.indexOf(".html"));
                            }
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "keywords");
                            intent.putExtra("VALUE", gid);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (url.contains("/adminid-")) {
                        try {
                            String gid = url.substring(url.indexOf("adminid-") + 8);
                            if (gid.endsWith(".html")) {
                                gid = gid.substring(0, gid.indexOf(".html"));
                            }
                            Intent intent = new Intent(context, ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", gid);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        if (url.startsWith("/api")) {
                            url = url.substring(url.indexOf("/api") + 4);
                            url = "http://www.shop.example" + url;
                        }
                        // endsWith accepts this path on either host form; the later branches
                        // compare the whole string, so a query or trailing slash sends those links
                        // to the web view instead.
                        if (url.endsWith("shop.example/integral")) {
                            try {
                                // The Tomain branches differ only in the id extra they pass.
                                Intent intent = new Intent(context, Tomain.class);
                                intent.putExtra("id", "home1");
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (url.equals("http://shop.example/userOrder") || url.equals("http://www.shop.example/userOrder")) {
                            try {
                                Intent intent = new Intent(context, Tomain.class);
                                intent.putExtra("id", "dingdan");
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (url.equals("http://shop.example/nearby") || url.equals("http://www.shop.example/nearby")) {
                            Intent intent = new Intent(context, Tomain.class);
                            intent.putExtra("id", "fujin");
                            context.startActivity(intent);
                        } else if (url.equals("http://shop.example/users") || url.equals("http://www.shop.example/users")) {
                            try {
                                Intent intent = new Intent(context, Tomain.class);
                                intent.putExtra("id", "users");
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (url.equals("http://www.shop.example/index/lookaround") || url.equals("http://www.shop.example/index/lookaround.html")
                                || url.equals("http://shop.example/index/lookaround") || url.equals("http://shop.example/index/lookaround.html")) {
                            Intent intent = new Intent(context, Tomain.class);
                            intent.putExtra("id", "gyg");
                            context.startActivity(intent);
                        } else {
                            try {
                                // Any other http or /api link opens in the in-app web view with
                                // the full, possibly rebuilt, link.
                                Intent intent = new Intent(context, home_basewebview.class);
                                intent.putExtra("url", url);
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (url.startsWith("tel")) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "0000000000");
                        intent.setData(data);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍候！");
                    }
                }
            }
        });
    }

    @Override
    public void bindHolder(Object item) {
    }

    /**
     * Fills the banner from ban and the slots from newList. Entries of ban must be
     * HeaderCarouselBean, or the cast throws and the whole banner step is skipped. Each step sits
     * in its own try, so one failing part leaves the rest bound.
     */
    @Override
    public void bindHolder1(List ban, List newList) {
        ArrayList<String> list_banner = new ArrayList<>();
        bassImageUtil = new BassImageUtil();
        // Stored in the field so the slot listeners below see the newest list when tapped.
        data = newList;

        try {
            int size = ban.size();
            for (int i = 0; i < size; i++) {
                mjk_home.DataBean.AdsBean.HeaderCarouselBean bannerBean = (mjk_home.DataBean.AdsBean.HeaderCarouselBean) ban.get(i);
                String ad_code = bannerBean.getAd_code();
                list_banner.add(ad_code);
            }
            // Images are set before start(), so the carousel begins with the collected ad_code
            // values in list order.
            banner.setImages(list_banner)
                    .setImageLoader(new GlideImageLoader())
                    .start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });
        } catch (Exception e) {
        }

        // Each slot loads in its own try: with two entries, slots 1 and 2 get images, while get(2)
        // and get(3) throw and slots 3 and 4 are left unchanged.
        try {
            String img1 = data.get(0).getImg();
            bassImageUtil.ImageInitCirBead(context, img1, hot_image1, 0);
        } catch (Exception e) {
        }
        try {
            String img2 = data.get(1).getImg();
            bassImageUtil.ImageInitCirBead(context, img2, hot_image2, 0);
        } catch (Exception e) {
        }
        try {
            String img3 = data.get(2).getImg();
            bassImageUtil.ImageInitCirBead(context, img3, hot_image3, 0);
        } catch (Exception e) {
        }
        try {
            String img4 = data.get(3).getImg();
            bassImageUtil.ImageInitCirBead(context, img4, hot_image4, 0);
        } catch (Exception e) {
        }
        try {
            hot_onck1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   try {
                        // The url is normalized to 'key-value' and split on '-':
                        // 'list?cat=12.html' becomes 'cat-12.html', so KEY is 'cat' and VALUE is
                        // '12' after the .html cut.
                        String cate_id = data.get(0).getUrl();
                        String yulan = yulan_jiexi(cate_id);

                        // Only split[1] is used, so a value holding another '-' is cut there
                        // ('cat-1-2' gives '1'); a link with no known marker and no '-' yields one
                        // element, split[1] throws and the toast is shown.
                        String[] split = yulan.split("-");
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", split[0]);
                        String fenlei = split[1];
                        if (fenlei.endsWith(".html")) {
                            fenlei = fenlei.substring(0, fenlei.indexOf(".html"));
                        }
                        intent.putExtra("VALUE", fenlei);
                        context.startActivity(intent);
                        OkGo.getInstance().cancelTag(this);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            });

            // Slots 2 to 4 repeat the slot 1 logic for data indexes 1, 2 and 3.
            hot_onck2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String cate_id = data.get(1).getUrl();
                        String yulan = yulan_jiexi(cate_id);

                        String[] split = yulan.split("-");
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", split[0]);
                        String fenlei = split[1];
                        if (fenlei.endsWith(".html")) {
                            fenlei = fenlei.substring(0, fenlei.indexOf(".html"));
                        }
                        intent.putExtra("VALUE", fenlei);
                        context.startActivity(intent);
                        OkGo.getInstance().cancelTag(this);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            });

            hot_onck3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String cate_id = data.get(2).getUrl();
                        String yulan = yulan_jiexi(cate_id);

                        String[] split = yulan.split("-");
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", split[0]);
                        String fenlei = split[1];
                        if (fenlei.endsWith(".html")) {
                            fenlei = fenlei.substring(0, fenlei.indexOf(".html"));
                        }
                        intent.putExtra("VALUE", fenlei);
                        context.startActivity(intent);
                        OkGo.getInstance().cancelTag(this);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            });

            hot_onck4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String cate_id = data.get(3).getUrl();
                        String yulan = yulan_jiexi(cate_id);

                        String[] split = yulan.split("-");
                        Intent intent = new Intent(context, ShangPin_YuLan.class);
                        intent.putExtra("KEY", split[0]);
                        String fenlei = split[1];
                        if (fenlei.endsWith(".html")) {
                            fenlei = fenlei.substring(0, fenlei.indexOf(".html"));
                        }
                        intent.putExtra("VALUE", fenlei);
                        context.startActivity(intent);
                        OkGo.getInstance().cancelTag(this);
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍等！");
                    }
                }
            });

            // '666' is the default given to getString when no ad_code is stored; that value, an
            // empty string or the text 'null' all fall back to the fixed image, as does any
            // exception.
            try {
                String ad_code = AppPreferences.getString(context, "ad_code", "666");
                if(!ad_code.equals("666")&&!ad_code.equals("")&&!ad_code.equals("null")){
                    new BassImageUtil().ImageInitNet2(context, ad_code, hot_image5);
                }else {
                    new BassImageUtil().ImageInitNet2(context, "http://www.mall.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
                }
            } catch (Exception e) {
                new BassImageUtil().ImageInitNet2(context, "http://www.mall.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
            }

            // Reads ad_link at tap time, so a link saved after binding still applies; with nothing
            // stored, the '666' default matches no marker and the tap does nothing.
            hot_image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String ad_link = AppPreferences.getString(context, "ad_link", "666");
                        if (ad_link.contains("gid-")) {
                            try {
                                // Here gid ends at the last .html: 'goods/gid-42.html' gives '42';
                                // without .html, lastIndexOf returns -1, substring throws and the
                                // tap is ignored.
                                String gid = ad_link.substring(ad_link.indexOf("gid-") + 4, ad_link.lastIndexOf(".html"));
                                Intent intent = new Intent(context, ShangPin_XiangQing.class);
                                intent.putExtra("gid", gid);
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (ad_link.contains("cid-")) {
                            try {
                                // The cid, keywords= and adminid- branches pass everything after
                                // the marker as VALUE, with no .html cut.
                                String gid = ad_link.substring(ad_link.indexOf("cid-") + 4);
                                Intent intent = new Intent(context, ShangPin_YuLan.class);
                                intent.putExtra("KEY", "cid");
                                intent.putExtra("VALUE", gid);
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (ad_link.contains("keywords=")) {
                            try {
                                String gid = ad_link.substring(ad_link.indexOf("keywords=") + 9);
                                Intent intent = new Intent(context, ShangPin_YuLan.class);
                                intent.putExtra("KEY", "keywords");
                                intent.putExtra("VALUE", gid);
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (ad_link.contains("adminid-")) {
                            try {
                                String gid = ad_link.substring(ad_link.indexOf("adminid-") + 8);
                                Intent intent = new Intent(context, ShangPin_YuLan.class);
                                intent.putExtra("KEY", "adminid");
                                intent.putExtra("VALUE", gid);
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.show(context, "请稍候！");
                    }
                }
            });
        } catch (Exception e) {
        }

    }


    // Normalizes a category link to the "key-value" form, whether it uses '-' or '='
    private String yulan_jiexi(String data) {
        String fina_data;
        String head = "keyword-";

        // Markers are checked in this order and the first present wins; each marker's '-' and '='
        // forms have the same length, so one offset serves both, e.g. 'goods?is_hot=1' gives
        // 'is_hot-1'.
        if (data.contains("keyword-") || data.contains("keyword=")) {
            if (data.contains("keyword-")) {
                // The key is written as 'keyword-' whichever of the two forms matched.
                fina_data = head + data.substring(data.indexOf("keyword-") + 8);
            } else {
                fina_data = head + data.substring(data.indexOf("keyword=") + 8);
            }
        } else if (data.contains("cat-") || data.contains("cat=")) {
            if (data.contains("cat-")) {
                fina_data = "cat-" + data.substring(data.indexOf("cat-") + 4);
            } else {
                fina_data = "cat-" + data.substring(data.indexOf("cat=") + 4);
            }
        } else if (data.contains("is_new-") || data.contains("is_new=")) {
            if (data.contains("is_new-")) {
                fina_data = "is_new-" + data.substring(data.indexOf("is_new-") + 7);
            } else {
                fina_data = "is_new-" + data.substring(data.indexOf("is_new=") + 7);
            }
        } else if (data.contains("is_hot-") || data.contains("is_hot=")) {
            if (data.contains("is_hot-")) {
                fina_data = "is_hot-" + data.substring(data.indexOf("is_hot-") + 7);
            } else {
                fina_data = "is_hot-" + data.substring(data.indexOf("is_hot=") + 7);
            }
        } else if (data.contains("is_best-") || data.contains("is_best=")) {
            if (data.contains("is_best-")) {
                fina_data = "is_best-" + data.substring(data.indexOf("is_best-") + 8);
            } else {
                fina_data = "is_best-" + data.substring(data.indexOf("is_best=") + 8);
            }
        } else if (data.contains("is_promote-") || data.contains("is_promote=")) {
            if (data.contains("is_promote-")) {
                fina_data = "is_promote-" + data.substring(data.indexOf("is_promote-") + 11);
            } else {
                fina_data = "is_promote-" + data.substring(data.indexOf("is_promote=") + 11);
            }
        } else {
            // A link with no known marker comes back unchanged, so callers splitting on '-' get
            // whatever dashes the raw link holds.
            fina_data = data;
        }
        return fina_data;
    }

    /**
     * Builds a centred share board with circular icons and no indicator, listing QQ, QZONE, WEIXIN
     * and WEIXIN_CIRCLE; tapping one calls share with that platform. The cast needs the item
     * view's context to be an Activity, or a ClassCastException is thrown.
     */
    private void FenXiang() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        // Kept in the field because share() sets the platform and media on this same instance.
        shareAction = new ShareAction((Activity) context);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        switch (share_media) {
                            case WEIXIN:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case WEIXIN_CIRCLE:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case QQ:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case QZONE:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case SINA:
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                }).open(config);
    }

    /**
     * Shares a web card for the fixed shop link, with the stored shopname12 as title and
     * description, falling back to the app name, and the launcher icon as thumbnail. It uses
     * shareAction from FenXiang, so calling it first throws a NullPointerException.
     */
    public void share(SHARE_MEDIA platForm) {
        String shareUrl = "http://www.shop.example";
        String shopname12 = AppPreferences.getString(context, "shopname12", context.getString(R.string.app_name));

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shopname12);//标题
        UMImage thumb = new UMImage(context, R.mipmap.ic_launcher);
        web.setThumb(thumb);  //缩略图
        web.setDescription(shopname12);//描述
        // Each callback only shows a short toast; onError appends the exception message to its
        // text.
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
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
                String message = throwable.getMessage();
                Toast.makeText(context, "分失败了，再来一次吧！" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(context, "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();
    }

}
