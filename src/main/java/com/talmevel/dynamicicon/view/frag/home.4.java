package com.talmevel.dynamicicon.view.frag;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page fragment: a top banner, a scrolling notice line, four hot-goods slots fed from the
 * server list, one ad image and a share board.
 */
public class home extends Fragment implements View.OnClickListener, LoadingView {
    public Banner banner;//最顶部大广告



    private LinearLayout hot_onck1, hot_onck2, hot_onck3, hot_onck4;
    private ImageView hot_image1, hot_image2, hot_image3, hot_image4,hot_image5;
    private TextView
            hot_title1, hot_title12, hot_title21, hot_title22, hot_title23, hot_title31, hot_title32, hot_title41, hot_title42;

    private MarqueeView hot_gundong;


    private ShareAction shareAction;//友盟分享对象

    List<shouye_netdata_info.DataBean.HotgoodsBean>  data_top;
    private BassImageUtil bassImageUtil;
    //此方法主要控制一些轮播图的初始化
    private void initOther(List images, List topgoods) {
        bassImageUtil = new BassImageUtil();
        //加载店铺公告
        List<CharSequence> sa = new ArrayList<>();
        sa.add("每日精选千款好货！");
        sa.add("奢品抄底促！");
        hot_gundong.startWithList(sa);

        // Kept as a field because the slot click listeners read it at click time. A later call to
        // this method changes what existing listeners open.
        data_top = topgoods;
        //初始化轮播器等
        //设置图片集合
        try {
            // Wrapped on its own so a bad image list cannot stop the slots and the ad image below
            // from being set up.
            banner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        } catch (Exception e) {
        }

        // Each slot read has its own try, so a short list (IndexOutOfBoundsException) or a null
        // field skips only that one view.
        try {
            String img = data_top.get(0).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image1,0);
        } catch (Exception e) {
        }
        try {
            String img = data_top.get(1).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image2,0);
        } catch (Exception e) {
        }
        try {
            String img = data_top.get(2).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image3,0);
        } catch (Exception e) {
        }
        try {
            String img  = data_top.get(3).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image4,0);
        } catch (Exception e) {
        }


        try {
            String title = data_top.get(0).getTitle();
            hot_title1.setText(title);
        } catch (Exception e) {
        }
        try {
            String des =  data_top.get(0).getDes();
            hot_title12.setText(des);
        } catch (Exception e) {
        }

        try {
            String title = data_top.get(1).getTitle();
            hot_title21.setText(title);
        } catch (Exception e) {
        }
        try {
            String des1 = data_top.get(1).getDes1();
            hot_title22.setText( des1);
        } catch (Exception e) {
        }
        try {
            String des1 = data_top.get(1).getDes1();
            if (!des1.isEmpty()) {
                hot_title22.setText(des1);
            }
        } catch (Exception e) {
        }
        try {
            String des = data_top.get(1).getDes();
            hot_title23.setText(des);
        } catch (Exception e) {
        }
        try {
            String title = data_top.get(2).getTitle();
            hot_title31.setText(title);
        } catch (Exception e) {
        }
        try {
            String des = data_top.get(2).getDes();
            hot_title32.setText( des);
        } catch (Exception e) {
        }
        try {
            String title = data_top.get(3).getTitle();
            hot_title41.setText(title);
        } catch (Exception e) {
        }
        try {
            String des = data_top.get(3).getDes();
            hot_title42.setText(des);
        } catch (Exception e) {
        }
        //加载中秋返还图片
        try {
            String zhongqiu = AppPreferences.getString(getActivity(), "ad_code", "666");
            // "666" is the default when "ad_code" is not stored. An empty value or the literal
            // text "null" is also treated as absent and gets the fixed image.
            if (zhongqiu.equals("666") || zhongqiu.equals("") || zhongqiu.equals("null")) {
                new BassImageUtil().ImageInitNet2(getActivity(), "http://www.shop.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
            } else {
                new BassImageUtil().ImageInitNet2(getActivity(), zhongqiu, hot_image5);
            }
        }catch (Exception e){
            // Any failure reading the preference or loading the stored image falls back to the
            // same fixed image.
            new BassImageUtil().ImageInitNet2(getActivity(), "http://www.shop.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
        }

        // 按广告链接类型跳转：商品详情、分类、关键词、店铺，否则打开网页
        hot_image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String str = AppPreferences.getString(getActivity(), "ad_link", "666");
                    // The checks run in order and the first match wins, so a link holding both
                    // "gid-" and "cid-" opens the goods detail page.
                    if(str.contains("gid-")){
                        try {
                        // The id is the text between "gid-" and the last ".html", e.g.
                        // "x/gid-123.html" gives "123". Without ".html", lastIndexOf returns -1,
                        // substring throws and nothing opens.
                        String gid = str.substring(str.indexOf("gid-")+4,str.lastIndexOf(".html"));
                            Intent intent = new Intent(getActivity(), ShangPin_XiangQing.class);
                            intent.putExtra("gid",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else if(str.contains("cid-")){
                        try {
                            // Everything after the marker up to the end of the link is taken, e.g.
                            // "list/cid-45" gives "45".
                            String gid = str.substring(str.indexOf("cid-")+4);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY","cid");
                            intent.putExtra("VALUE",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else if(str.contains("keywords=")){
                        try {
                            String gid = str.substring(str.indexOf("keywords=")+9);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY","keywords");
                            intent.putExtra("VALUE",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else if(str.contains("adminid-")){
                        try {
                            String gid = str.substring(str.indexOf("adminid-")+8);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY","adminid");
                            intent.putExtra("VALUE",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else {
                        String shop = AppPreferences.getString(getActivity(), "domain12", "www");
                        try {
                            if (!str.startsWith("http")) {
                                str = "http://" + shop + ".shop.example/" + str;
                            }
                            LogUtil.e(str);
                            Intent intent12 = new Intent(getActivity(), home_basewebview.class);
                            intent12.putExtra("url", str);
                            getActivity().startActivity(intent12);
                        }catch (Exception e){

                        }
                    }
                }catch (Exception e){
                    // Reached only for failures outside the inner tries; failures inside them end
                    // silently with nothing opened.
                    ToastUtils.show(getActivity(),"请稍候！");
                }
            }
        });

        hot_onck1.setOnClickListener(new View.OnClickListener() {
            // Lives in the listener instance but is rebuilt on every click, so a value from an
            // earlier click never leaks into a later one.
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        // Fixed positions for the receiver: 0 id, 1 name, 2 image, 3 shop name, 4
                        // activity price, 5 daili count. Prefixing "" turns a null field into the
                        // text "null".
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(0).getGoods_id();
                        String goods_name = "" + data_top.get(0).getGoods_name();
                        String img = "" + data_top.get(0).getImg();
                        String shopname12 = "" + data_top.get(0).getShopname();
                        String zhuanfri = "" + data_top.get(0).getDaili().getActivity_price();
                        String likes = "" + data_top.get(0).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        // If any getter fails (e.g. getDaili() returns null), the page still opens
                        // by tag, with a null "info" extra.
                        info = null;
                    }
                    // Read outside the inner try. A missing entry here jumps to the outer catch,
                    // so a toast shows and nothing opens.
                    String tag = "" + data_top.get(0).getTag();
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putExtra("VALUE", tag);
                    intent.putStringArrayListExtra("info", info);

                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
        hot_onck2.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(1).getGoods_id();
                        String goods_name = "" + data_top.get(1).getGoods_name();
                        String img = "" + data_top.get(1).getImg();
                        String shopname12 = "" + data_top.get(1).getShopname();
                        String zhuanfri = "" + data_top.get(1).getDaili().getActivity_price();
                        String likes = "" + data_top.get(1).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        info = null;
                    }
                    String tag = "" + data_top.get(1).getTag();
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", tag);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
        hot_onck3.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(2).getGoods_id();
                        String goods_name = "" + data_top.get(2).getGoods_name();
                        String img = "" + data_top.get(2).getImg();
                        String shopname12 = "" + data_top.get(2).getShopname();
                        String zhuanfri = "" + data_top.get(2).getDaili().getActivity_price();
                        String likes = "" + data_top.get(2).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        info = null;
                    }
                    String tag = "" + data_top.get(2).getTag();
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", tag);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
        hot_onck4.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(3).getGoods_id();
                        String goods_name = "" + data_top.get(3).getGoods_name();
                        String img = "" + data_top.get(3).getImg();
                        String shopname12 = "" + data_top.get(3).getShopname();
                        String zhuanfri = "" + data_top.get(3).getDaili().getActivity_price();
                        String likes = "" + data_top.get(3).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        info = null;
                    }
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    // Same order of extras as the other slots; the tag is read last, so a missing
                    // entry still ends in the toast.
                    intent.putExtra("VALUE", "" + data_top.get(3).getTag());
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
    }


    //分享功能
    private void FenXiang() {
        // Centered board of circular items without a page indicator. The click callback hands the
        // chosen platform on to share().
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        // Replaced on every call. share() uses this field, so it must run only after this method
        // has built it.
        shareAction = new ShareAction(getActivity());
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // Passes the same platform through; other values do nothing.
                        switch (share_media) {
                            case QQ:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case QZONE:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case WEIXIN:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case WEIXIN_CIRCLE:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case SINA:
                                share(SHARE_MEDIA.SINA);
                                break;
                            default:
                                break;

                        }
                    }
                })
                .open(config);

    }

    //分享具体执行实现
    public void share(SHARE_MEDIA platForm) {
        String imgur = AppPreferences.getString(getActivity(), "shop_loge12", "666");//店铺logo
        String domin12 = AppPreferences.getString(getActivity(), "domain12", "无");
        String urodomain = "";
        if (domin12.equals("无")) {
            urodomain = "http://www.shop.example";
        } else {
            urodomain = "http://" + domin12 + ".shop.example";
        }
        // Falls back to the app name when no shop name is stored. It is used as both title and
        // description.
        String shopname12 = AppPreferences.getString(getActivity(), "shopname12", getActivity().getString(R.string.app_name));//店铺名称
        UMWeb web = new UMWeb(urodomain);
        UMImage image = null;
        if (imgur.contains("http://")) {
            image = new UMImage(getActivity(), imgur);//加载logo
        } else {
            image = new UMImage(getActivity(), R.mipmap.ic_launcher);
        }
        web.setTitle(shopname12);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shopname12);//描述
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(), "开始分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The message may be null, which then shows as the text "null" in the toast.
                String erro = throwable.getMessage();
                Toast.makeText(getActivity(), "分失败了，再来一次吧！" + erro, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();
    }


}
