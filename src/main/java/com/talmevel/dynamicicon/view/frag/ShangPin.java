/*
 * Shows one goods item's detail screen, using the detail object passed to setData before the view
 * is created. onCreateView binds the views, reads the goods id from preferences, asks the server
 * for the collect state and fills every field from the detail object. data() fills each field in
 * its own try block with fallback text, then starts the banner and requests a horizontal
 * "likegoods" list whose items open another detail screen. Clicks are told apart by view id;
 * is_collect, written by the collect-status callback and read by onClick, decides which status the
 * collect button sends.
 */
package com.talmevel.dynamicicon.view.frag;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.model.XiangQing_Like_info;
import com.talmevel.dynamicicon.model.bean.CollectStatusBean;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.adapter.XiangQing_like_Adapter;
import com.talmevel.dynamicicon.view.listener.CarPopview;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader1;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ShangPin extends Fragment implements View.OnClickListener  {

    protected Banner xiangqingBanner;
    /**
     * Set only through setData, so it stays null until then; data(), the options popup and the two
     * shop navigation clicks all read it.
     */
    private ShangPin_XiangQing_info data;
    /**
     * Album image URLs taken from data in data() and handed to the banner.
     */
    private List<String> img_url;

    protected TextView xiangqingName;
    protected TextView xiangqingJiaGe;
    protected TextView xiangqingHuoHao;
    protected TextView xiangqingYueXiaoLiang;
    protected TextView xiangqingLeiJiPingJia;
    protected TextView xiangqingChengNuo;
    protected TextView xiangqingFuWuDianJi;
    protected TextView xiangqingDianPuName;
    protected TextView xiangqingHaoPingLv;
    protected TextView xiangqingMiaoShuDu;

    protected TextView xiangqingFuWuDu;
    protected TextView xiangqingFaHuoDu;

    protected LinearLayout xiangqingCallKeFuOnclick;
    protected LinearLayout xiangqingAllShangPinOnclick;

    protected RecyclerView mRecyclerView;
    protected TextView shuoming;
    protected LinearLayout shuomingGon;
    protected TextView homeDetailAttitude;
    protected TextView textView6;
    protected TextView homeDetailSearchName;
    protected TextView homeDetailSearchColor;
    protected RelativeLayout xiangqingYanSeOnclick;
    protected LinearLayout xiangqingShouCangOncliik;


    /**
     * Read from preference key "gid1" with default "12"; recydata puts it in its request and
     * getColletc builds its URL from it, re-reading it on each call.
     */
    private String gid;
    protected View rootView;

    private ImageView detail_img_collect;
    private TextView detail_txt_collect;
    CarPopview mMyPop;

    /**
     * Stays "0" until the first collect-status reply, then holds "2" when the reply count is "0"
     * and "1" otherwise.
     */
    private String is_collect = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, attributes of the layout root that need a parent are dropped.
        rootView = inflater.inflate(R.layout.fragment_shang_pin, null, false);
        initView(rootView);
        // Must be read before data(), because data() calls recydata, which sends gid in its
        // request.
        gid = AppPreferences.getString(getContext(), "gid1", "12");
        // Sends the starting value "0"; the reply sets the collect icon, its text and is_collect.
        getColletc(is_collect);
        // Runs after initView because every step writes into the bound views.
        data();

        return rootView;
    }

    /**
     * data() runs only once, in onCreateView, so this must be called before the view is created; a
     * later call changes what the click handlers read but does not refresh the fields.
     */
    public void setData(ShangPin_XiangQing_info data){
        this.data=data;
    }

    /**
     * Fills the screen from data; if data is null, the first getData() throws, the outer catch
     * swallows it, and neither the banner nor the liked list is started.
     */
    private void data() {
        String name;

        try {
            //轮播图
            img_url = data.getData().getAlbum();
            // The banner and the liked-list request come first, so they run even when a later
            // field lookup fails.
            banner();
            recydata();

            try {
                // Concatenating with "" turns a null name into the text "null" without throwing;
                // the catch only handles a failing lookup chain.
                name = data.getData().getGoods_name()+"";
                xiangqingName.setText(name);
            } catch (Exception e) {
                name = "name";
                xiangqingName.setText(name);
            }

            try {
                String price1 = "";
                String price = "";
                // The price is read only when preference "domain12" is non-empty; otherwise price1
                // and price stay "" and the else branch sets empty text.
                String domain12 = AppPreferences.getString(getActivity(), "domain12", "");

                if (!StringUtils.isEmpty(domain12)) {
                    price1 = data.getData().getDaili().getPrice();
                    price = "¥" + price1;
                }
                // For example, "19.90" shows "¥19.90", while "0.00" or the text "null" clears the
                // view; a null price throws here and the catch also clears it.
                if (price1.equals("0") || price1.equals("0.00") || price1.equals("0.0") || price1.equals("null")) {
                    xiangqingJiaGe.setText("");
                } else {
                    xiangqingJiaGe.setText(price);
                }


            } catch (Exception e) {
                xiangqingJiaGe.setText("");
            }

            try {
                try {
                    String t = data.getData().getGoods_sn();
                    // An empty item number keeps its layout text, and the fields below are still
                    // filled. A return in the steps that follow leaves data() entirely.
                    if (t != null && !t.equals("")) {
                        String huohao = "货号 " + t;
                        xiangqingHuoHao.setText(huohao);
                    }
                } catch (Exception e) {
                    // Fallback text used when the lookup chain throws.
                    String huohao = "货号NH12584";
                    xiangqingHuoHao.setText(huohao);
                }



                try {

                    // A null count makes equals throw, so the catch shows the fixed fallback
                    // count.
                    String s = data.getData().getSale_number();
                    // A sale count of "0" keeps the sales text as laid out; the comment count and
                    // shop fields are still filled.
                    if (!s.equals("0")) {
                        String yueliang = "月销量 " + s;
                        xiangqingYueXiaoLiang.setText(yueliang);
                    }
                } catch (Exception e) {
                    String yueliang = "月销量 152";
                    xiangqingYueXiaoLiang.setText(yueliang);
                }

                try {
                    // Same rule as the sale count: "0" leaves the layout text, null falls to the
                    // fixed fallback.
                    String pinlun_number = data.getData().getComment_total();
                    if (!pinlun_number.equals("0")) {
                        String leiji_pinglun = "累计评价 " + pinlun_number;

                        xiangqingLeiJiPingJia.setText(leiji_pinglun);
                    }
                } catch (Exception e) {
                    String leiji_pinglun = "累计评价 58";
                    xiangqingLeiJiPingJia.setText(leiji_pinglun);
                }


                try {
                    String wuliu = "12小时内发货";
                    xiangqingChengNuo.setText(wuliu);
                } catch (Exception e) {
                    String wuliu = "6小时内发货";
                    xiangqingChengNuo.setText(wuliu);
                }


                try {
                    // The same shop name goes to both the service entry and the shop name view; an
                    // empty name returns before the rating, score and activity sections run.
                    String dianpuname = data.getData().getShop().getShopname();
                    if (dianpuname.equals("") || dianpuname == null)
                        return;
                    xiangqingFuWuDianJi.setText(dianpuname + "");
                    xiangqingDianPuName.setText(dianpuname + "");


                } catch (Exception e) {
                    // Fallback shop name used when the shop object or its name lookup throws.
                    xiangqingFuWuDianJi.setText("口碑网");
                    xiangqingDianPuName.setText("口碑网");

                }


                try {
                    // A missing or empty value falls back to 100%.
                    String haopinglv = data.getData().getShop().getGood() + "%";
                    if (data.getData().getShop().getGood() == null || haopinglv.equals("%"))
                        haopinglv = 100 + "%";
                    String pinjia = "好评率" + haopinglv;
                    xiangqingHaoPingLv.setText(pinjia);
                } catch (Exception e) {
                    String pinjia = "好评率" + 100 + "%";
                    xiangqingHaoPingLv.setText(pinjia);
                }

                try {
                    String miaoshudu = data.getData().getShop().getGoods_desc() + "";
                    //正则表达式
                    boolean mobile = Pattern.matches("^[0-9]{1}", miaoshudu);
                    if (mobile) {
                        miaoshudu = miaoshudu + ".00";
                    }
                    xiangqingMiaoShuDu.setText(miaoshudu);
                } catch (Exception e) {
                    String miaoshudu = "5.00";
                    xiangqingMiaoShuDu.setText(miaoshudu);
                }


                try {
                    // Same single-digit padding as the description score above.
                    String fuwudu = data.getData().getShop().getService() + "";
                    //正则表达式
                    boolean mobile = Pattern.matches("^[0-9]{1}", fuwudu);
                    if (mobile) {
                        fuwudu = fuwudu + ".00";
                    }
                    xiangqingFuWuDu.setText(fuwudu);
                } catch (Exception e) {
                    String fuwudu = "5.00";
                    xiangqingFuWuDu.setText(fuwudu);
                }

                try {
                    // Same single-digit padding as the description score above.
                    String fahuodu = data.getData().getShop().getSpeed() + "";
                    //正则表达式
                    boolean mobile = Pattern.matches("^[0-9]{1}", fahuodu);
                    if (mobile) {
                        fahuodu = fahuodu + ".00";
                    }
                    xiangqingFaHuoDu.setText(fahuodu);
                } catch (Exception e) {
                    String fahuodu = "5.00";
                    xiangqingFaHuoDu.setText(fahuodu);
                }

                try {
                    // The activity row shows only when ratio and activity id are non-null and
                    // activity equals "25"; a null activity with the other two present throws in
                    // the check, and the catch collapses the row too.
                    String activity_bili = data.getData().getActivity_bili();
                    String activity_id = data.getData().getDaili().getActivity_id();
                    String activity = data.getData().getActivity();

                    if (activity_bili == null || activity_id == null || !activity.equals("25")) {

                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                        // Replacing the layout params with height 0 hides the row while keeping
                        // full width.
                        shuomingGon.setLayoutParams(layoutParams);

                    } else {
                        // For example, a ratio of "10" shows " 10个豆".
                        shuoming.setText(" " + activity_bili + "个豆");
                    }

                } catch (Exception e) {

                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

                    shuomingGon.setLayoutParams(layoutParams);
                }


            } catch (Exception e) {
            }


        } catch (Exception e) {

        }


    }

    //轮播图配置
    private void banner() {
        // start() comes last so it runs with the images and loader already set.
        xiangqingBanner.setImages(img_url)
                .setImageLoader(new GlideImageLoader1()).start();

    }
    /**
     * Posts action "likegoods" with the current gid to "/api/goods"; on success, parses the reply
     * and installs a new adapter, and a failed request leaves the list empty.
     */
    private void recydata() {

        HashMap<String, String> map;
        map = new HashMap<>();
        map.put("action", "likegoods");
        map.put("gid", gid);

        new BaseHttpUtil().doPost("/api/goods", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {

                    // The catch swallows any parse error, and also the error from a reply that
                    // arrives after onDestroyView has released the RecyclerView.
                    String s = response.toString();
                    Gson gson = new Gson();
                    XiangQing_Like_info mXiangQing_like_info = gson.fromJson(s, XiangQing_Like_info.class);
                    final List<XiangQing_Like_info.DataBean> data = mXiangQing_like_info.getData();

                    XiangQing_like_Adapter xiangQing_like_adapter = new XiangQing_like_Adapter(data);
                    mRecyclerView.setAdapter(xiangQing_like_adapter);
                    xiangQing_like_adapter.notifyDataSetChanged();

                    // The listener looks up the tapped row by position in the list captured from
                    // this reply.
                    xiangQing_like_adapter.setOnItemClickListener(new MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {

                            // Opens a new detail screen for the tapped goods id and finishes the
                            // host activity, so Back does not return to this screen.
                            String gid = data.get(postion).getGoods_id();

                            Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                            intent.putExtra("gid", gid);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });


                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }




    @Override
    public void onClick(View v) {
        // Toggle: from "0" or "2" it sends "1", and from "1" it sends "2"; is_collect itself
        // changes only when the reply arrives.
        if (v.getId() == R.id.xiangqing_shouCang_oncliik) {
            if (is_collect.equals("0") || is_collect.equals("2")) {
                getColletc("1");
            } else {
                getColletc("2");
            }


        }else if (v.getId() == R.id.xiangqing_YanSe_Onclick) {


            // The popup needs the detail object, so until setData has run only a wait toast is
            // shown.
            if (data==null){
                ToastUtils.show(getContext(),"稍等哦！");
            }else {
                mMyPop = new CarPopview(getActivity(),data);
                // The popup is shown at the bottom centre of the window of the collect button,
                // looked up through the activity's view hierarchy.
                mMyPop.showAtLocation((View) getActivity().findViewById(R.id.xiangqing_shouCang_oncliik), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }

            
        }




        else if (v.getId() == R.id.xiangqing_AllShangPin_onclick) {/**
         点击所有商品
         */
            Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
            // The goods' admin id is passed as VALUE under KEY "adminid", and the host activity is
            // finished after launch.
            String shop_id_gd = data.getData().getAdminid();
            LogUtil.e("shop_id_gd" + shop_id_gd);
            intent.putExtra("KEY", "adminid");
            intent.putExtra("VALUE", shop_id_gd);
            startActivity(intent);
            getActivity().finish();

        } else if (v.getId() == R.id.xiangqing_CallKeFu_onclick) {

            String qqNumer;
            // The chat URI is opened only when the package checked here is installed; the contact
            // number comes from preference "qq".
            if (checkApkExist(getContext(), "com.tencent.mobileqq")) {

                qqNumer = AppPreferences.getString(getContext(), "qq", "123456789");
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumer + "&version=1";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            } else {
                ToastUtils.show(getContext(), "本机未安装QQ应用");
            }
        } else if (v.getId() == R.id.xiangqing_FuWu_DianJi) {/**
         *点击服务点进
         */
            Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
            // Uses the same KEY "adminid" as the all-goods click, but the VALUE here is the shop's
            // shop_id.
            String adminid = data.getData().getShop().getShop_id();

            intent.putExtra("KEY", "adminid");
            intent.putExtra("VALUE", adminid);
            startActivity(intent);
            getActivity().finish();

        }
    }

    /**
     * Returns false for a null or empty name without asking the PackageManager; otherwise a
     * NameNotFoundException means the package is not installed.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Flag 0 finds only packages that are currently installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initView(View view) {

        // The banner is made square from the window width less 40, so a width of 1080 gives 1040
        // by 1040.
        int wid = DisplayUtil.getWindowWidth(getActivity());
            xiangqingBanner = (Banner) view.findViewById(R.id.xiangqing_Banner);
        //设置banner的比例，这里1:1
        int w_banner = wid - 40;
        ViewGroup.LayoutParams layoutParams = xiangqingBanner.getLayoutParams();
        layoutParams.width = w_banner;
        layoutParams.height = w_banner;
        xiangqingBanner.setLayoutParams(layoutParams);

        xiangqingName = (TextView) view.findViewById(R.id.xiangqing_Name);
        xiangqingShouCangOncliik = (LinearLayout) view.findViewById(R.id.xiangqing_shouCang_oncliik);
        // Five views register this fragment as their listener, and onClick tells them apart by
        // view id.
        xiangqingShouCangOncliik.setOnClickListener(this);
        xiangqingJiaGe = (TextView) view.findViewById(R.id.xiangqing_JiaGe);
        xiangqingHuoHao = (TextView) view.findViewById(R.id.xiangqing_HuoHao);
        xiangqingYueXiaoLiang = (TextView) view.findViewById(R.id.xiangqing_YueXiaoLiang);
        xiangqingLeiJiPingJia = (TextView) view.findViewById(R.id.xiangqing_LeiJiPingJia);
        xiangqingChengNuo = (TextView) view.findViewById(R.id.xiangqing_ChengNuo);
        xiangqingFuWuDianJi = (TextView) view.findViewById(R.id.xiangqing_FuWu_DianJi);
        xiangqingFuWuDianJi.setOnClickListener(this);
        homeDetailSearchName = (TextView) view.findViewById(R.id.home_detail_search_name);
        homeDetailSearchColor = (TextView) view.findViewById(R.id.home_detail_search_color);
        xiangqingYanSeOnclick = (RelativeLayout) view.findViewById(R.id.xiangqing_YanSe_Onclick);
        xiangqingYanSeOnclick.setOnClickListener(this);
        xiangqingDianPuName = (TextView) view.findViewById(R.id.xiangqing_DianPu_Name);
        xiangqingHaoPingLv = (TextView) view.findViewById(R.id.xiangqing_HaoPingLv);
        xiangqingMiaoShuDu = (TextView) view.findViewById(R.id.xiangqing_MiaoShuDu);
        homeDetailAttitude = (TextView) view.findViewById(R.id.home_detail_attitude);
        xiangqingFuWuDu = (TextView) view.findViewById(R.id.xiangqing_FuWuDu);
        xiangqingFaHuoDu = (TextView) view.findViewById(R.id.xiangqing_FaHuoDu);
        xiangqingAllShangPinOnclick = (LinearLayout) view.findViewById(R.id.xiangqing_AllShangPin_onclick);
        xiangqingAllShangPinOnclick.setOnClickListener(this);
        xiangqingCallKeFuOnclick = (LinearLayout) view.findViewById(R.id.xiangqing_CallKeFu_onclick);
        xiangqingCallKeFuOnclick.setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.xiangqing_CaiNiLike);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal layout so the liked goods scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        shuoming = (TextView) view.findViewById(R.id.shuoming);
        shuomingGon = (LinearLayout) view.findViewById(R.id.shuoming_gon);
        textView6 = (TextView) view.findViewById(R.id.textView6);
        detail_img_collect = (ImageView) view.findViewById(R.id.detail_img_collect);
        detail_txt_collect = (TextView) view.findViewById(R.id.detail_txt_collect);


    }



    @Override
    public void onDestroyView() {
        // Detaches the adapter and drops the view references once the view is gone; a later list
        // reply then fails inside its own catch.
        mRecyclerView.setAdapter(null);
        mRecyclerView=null;
        xiangqingBanner=null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels OkGo requests tagged with this fragment whenever the screen pauses.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Posts status t to the collect-count URL for the current gid, then sets the icon, text and
     * is_collect from the returned count; a failed request changes nothing.
     */
    private void getColletc(final String status ) {

        gid = AppPreferences.getString(getContext(), "gid1", "12");
        String URL = "/CollectGoods/goodscount/gid-" + gid;

        HashMap<String, String> map;
        map = new HashMap<>();
        map.put("t", status);

        new BaseHttpUtil().doPost(URL, map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String s = response.toString();
                    Gson gson = new Gson();
                    CollectStatusBean statusBean = gson.fromJson(s, CollectStatusBean.class);
                    // A count of "0" shows the not-collected icon and stores "2", and any other
                    // count stores "1"; a missing count throws and leaves the state unchanged.
                    if (statusBean.getData().getCount().equals("0")) {
                        is_collect = "2";
                        detail_img_collect.setImageResource(R.mipmap.icon_collect_no);
                        detail_txt_collect.setText("收藏");

                    } else {
                        is_collect = "1";
                        detail_img_collect.setImageResource(R.mipmap.icon_collect_yes);
                        detail_txt_collect.setText("已收藏");
                    }


                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int code, String error) {
            }
        });

    }




}
