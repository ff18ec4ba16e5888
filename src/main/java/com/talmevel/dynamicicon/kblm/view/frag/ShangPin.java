/*
 * A product detail screen built from a ShangPin_XiangQing_info object and a typ string handed in
 * through setData. onCreateView binds the views and then calls data(), which fills the banner,
 * name, price, article number, sales, comment count and shop name. Each section has its own
 * try/catch with fallback text, and an outer try stops everything after a failure in the image or
 * price steps. typ "2" picks one price display. Otherwise, whether the "apptoken12" preference is
 * stored picks one of two others. Clicks open an option popup, show a toast, or start an external
 * chat app through a custom URI scheme.
 */
package com.talmevel.dynamicicon.kblm.view.frag;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.kblm.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader1;
import com.talmevel.dynamicicon.kblm.view.listener.MyPopview;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ShangPin extends Fragment implements View.OnClickListener {
    protected View rootView;
    /**
     * Full image URLs for the banner, rebuilt on each data() call.
     */
    private List<String> img_url;//图片地址
    protected Banner xiangqingBanner;
    protected TextView xiangqingName;
    protected LinearLayout xiangqingShouCangOncliik;
    protected TextView xiangqingJiaGe;
    protected TextView xiangqingHuoHao;
    protected TextView xiangqingYueXiaoLiang;
    protected TextView xiangqingLeiJiPingJia;
    protected TextView xiangqingChengNuo;
    protected TextView xiangqingFuWuDianJi;
    protected TextView homeDetailSearchName;
    protected TextView homeDetailSearchColor;
    protected RelativeLayout xiangqingYanSeOnclick;
    protected TextView xiangqingHaoPingLv;
    protected TextView xiangqingMiaoShuDu;
    protected TextView homeDetailAttitude;//素质
    protected TextView xiangqingFuWuDu;
    protected TextView xiangqingFaHuoDu;
    protected LinearLayout xiangqingAllShangPinOnclick;
    protected LinearLayout xiangqingCallKeFuOnclick;
    private MyPopview mMyPop;
    protected TextView shuoming;
    protected LinearLayout shuomingGon;
    protected TextView textView6;
    protected TextView xiangqingDou;
    protected LinearLayout shangpinvisi;
    protected Button button;
    protected LinearLayout linear;
    private String gid;
    protected TextView xiangqingDou2;
    /**
     * Price mode from setData: "2" shows only the use_rebate value, and any other value uses the
     * login check in data().
     */
    private String typ;
    protected TextView xiangqingDianPuName;
    /**
     * Must be set through setData before onCreateView runs; data() reads it straight away, and
     * onClick checks it for null.
     */
    private ShangPin_XiangQing_info data;

    public ShangPin() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.kb_fragment_shang_pin, null, false);
        initView(rootView);
        // Falls back to "12" when the "gid1" preference has no stored value.
        gid = AppPreferences.getString(getContext(), "gid1", "12");
        data();

        return rootView;
    }

    /**
     * Only stores the values. The views are filled once, by data() in onCreateView, so a call
     * after the view exists does not refresh the screen.
     */
    public void setData(ShangPin_XiangQing_info data1, String typ) {
        this.data = data1;
        this.typ = typ;
    }


    /**
     * 页面数据展示
     */
    private void data() {
        // This outer catch is empty. If data or typ is null, or an image entry lacks a URL, every
        // section after the failing step keeps its layout text.
        try {
        /*轮播图数据*/
            img_url = new ArrayList<>();
            // A null images list throws at size() and ends data() through the outer catch, before
            // the banner starts.
            List<ShangPin_XiangQing_info.DataBean.GoodsBean.ImgsBean> imgs = data.getData().getGoods().getImgs();
            int size = imgs.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String img = imgs.get(i).getImg_url();
                    // Relative paths get the shop's base URL prepended, so an entry like
                    // "img/a.jpg" becomes that base followed by "img/a.jpg". Values already
                    // starting with "http" are used as they are.
                    if (!img.startsWith("http")) {
                        img = "http://www.shop.example/" + img;
                    }
                    img_url.add(img);
                }
            }

            // Called after the URL list is complete, because the banner takes the list when it
            // starts.
            banner(); /*设置Banner相关的数据*/
            /*商品名称*/
            try {
                // Concatenating with "" turns a null name into the text "null" instead of
                // throwing.
                String name = "" + data.getData().getGoods().getGoods_name();
                xiangqingName.setText(name);
            } catch (Exception e) {
                xiangqingName.setText("name");
            }

            /*商品价格*/
            if (typ.equals("2")) {
                // typ "2" path: a use_rebate of "0", "0.00" or "0.0" hides the view. Any other
                // value is shown after a leading space, so "15" displays as " 15". A null value
                // throws at equals, and the catch shows "null".
                try {
                    xiangqingDou2.setVisibility(View.VISIBLE);
                    String price1 = data.getData().getGoods().getExchange().getUse_rebate();
                    String price = " " + price1;
                    if (price1.equals("0") || price1.equals("0.00") || price1.equals("0.0")) {
                        xiangqingDou2.setText("");
                        xiangqingDou2.setVisibility(View.GONE);
                    } else {
                        xiangqingDou2.setText(price);
                        xiangqingDou2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    xiangqingDou2.setText("null");
                }
                // In this mode the price and the bean count below are always hidden, whatever the
                // data holds.
                xiangqingJiaGe.setVisibility(View.GONE);//价格隐藏
                xiangqingDou.setVisibility(View.GONE);//豆隐藏
            } else {
                // Whether this preference holds a value decides which price fields show; null
                // counts as logged out.
                String domain = AppPreferences.getString(getContext(), "apptoken12");
                if (domain == null) {/*未登录的情况*/
                    try {
                        /*优惠价格*/
                        String price1 = "" + data.getData().getGoods().getExchange().getActivity_price();
                        String price = " " + price1;
                        if (price1.equals("0") || price1.equals("0.00") || price1.equals("0.0") || price1.equals("null")) {
                            xiangqingJiaGe.setText("");
                            xiangqingJiaGe.setVisibility(View.GONE);

                        } else {
                            xiangqingJiaGe.setText(price);
                            xiangqingJiaGe.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        xiangqingJiaGe.setText("null");
                    }

                    xiangqingDou.setVisibility(View.GONE);
                } else {/*已登录的情况*/
                    try {
                        /*余额*/
                        String price1 = data.getData().getGoods().getExchange().getRebate_money();
                        String price = " " + price1;
                        if (price1.equals("0") || price1.equals("0.00") || price1.equals("0.0")) {
                            xiangqingJiaGe.setText("");
                            xiangqingJiaGe.setVisibility(View.GONE);
                        } else {
                            xiangqingJiaGe.setText(price);
                            xiangqingJiaGe.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        xiangqingJiaGe.setText("null");
                    }
                    /*豆*/
                    try {
                        // The rebate count is cut at the first dot before display, so "12.50"
                        // shows as "12". The three zero spellings hide the view instead.
                        String dou = "" + data.getData().getGoods().getExchange().getRebate();
                        if (dou.equals("0") || dou.equals("0.00") || dou.equals("0.0")) {
                            xiangqingDou.setText("");
                            xiangqingDou.setVisibility(View.GONE);
                        } else {
                            if (dou.contains(".")) {
                                dou = dou.substring(0, dou.indexOf("."));
                            }
                            xiangqingDou.setText(dou);
                            xiangqingDou.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        xiangqingDou.setText("");
                    }
                }
            }


            /*货号*/
            try {
                // If getGoods() or an earlier call in the chain throws, the catch writes a fixed
                // fallback article number.
                String goods_sn = data.getData().getGoods().getGoods_sn();
                // A null or empty goods_sn keeps the layout text for the article number; the
                // remaining sections are still filled.
                if (goods_sn == null || goods_sn.equals("")) {
                    // keep the layout text
                } else {
                    xiangqingHuoHao.setText("货号 " + goods_sn);
                }
            } catch (Exception e) {
                xiangqingHuoHao.setText("货号NH12584");
            }


            /*月销量*/
            try {
                // The "" prefix makes a null volume the text "null", which the check below treats
                // like 0.
                String sale_number = "" + data.getData().getGoods().getVolume();
                // A volume of 0 or null keeps the layout text for monthly sales.
                if (sale_number.equals("0") || sale_number.equals("null")) {
                    // keep the layout text
                } else {
                    xiangqingYueXiaoLiang.setText("月销量 " + sale_number);
                }
            } catch (Exception e) {
                xiangqingYueXiaoLiang.setText("月销量 152");
            }
            /*累计评价*/
            try {
                // A null count is concatenated as "null"; only an exception from the getter chain
                // reaches the fixed fallback text.
                String pinlun_number = data.getData().getGoods().getComments_number();
                xiangqingLeiJiPingJia.setText("累计记录 " + pinlun_number);
            } catch (Exception e) {
                xiangqingLeiJiPingJia.setText("累计记录 58");
            }
            /*承诺-发货*/
            try {
                // Fixed text. setText does not throw here, so the catch fallback is not reached
                // for this view.
                xiangqingChengNuo.setText("12小时内发货");
            } catch (Exception e) {
                xiangqingChengNuo.setText("6小时内发货");
            }
            /*服务-点击*/
            try {
                // An empty name gets the default shop name. A null name throws at equals, before
                // the null test is evaluated, and the catch shows the same default.
                String shopname = data.getData().getGoods().getShop().getShopname();
                if (shopname.equals("") || shopname == null) {
                    shopname = "示例商城";
                }
                xiangqingFuWuDianJi.setText(shopname + "");
                xiangqingDianPuName.setText(shopname + "");
            } catch (Exception e) {
                xiangqingFuWuDianJi.setText("示例商城");
                xiangqingDianPuName.setText("示例商城");
            }
        } catch (Exception e) {
        }
    }

    private void banner() {
        // Banner setters chain, and start() begins the carousel with the images and loader given
        // here.
        xiangqingBanner
                .setImages(img_url)//传入商品详情图
                .setImageLoader(new GlideImageLoader1())//设置商品详情图的图片加载类
                .start();//开始轮播
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.xiangqing_shouCang_oncliik) {

            ToastUtils.show(getContext(), "暂未开通哦！");

        } else if (view.getId() == R.id.xiangqing_YanSe_Onclick) {

            // The popup needs the product data and typ. Until setData has been called, only a
            // waiting toast shows.
            if (data == null) {
                ToastUtils.show(getContext(), "稍等哦！");
            } else {
                //显示窗口
                mMyPop = new MyPopview(getActivity(), data, typ);
                // The popup is anchored through the activity's view with this id, which must exist
                // in the activity's hierarchy, and shown at the bottom, centred horizontally.
                mMyPop.showAtLocation((View) getActivity().findViewById(R.id.xiangqing_shouCang_oncliik),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置


            }
        } else if (view.getId() == R.id.xiangqing_AllShangPin_onclick) {

        } else if (view.getId() == R.id.xiangqing_CallKeFu_onclick) {

            //联系客服
            String qq1 = data == null ? "" : "" + data.getData().getGoods().getShop().getQq();
            // An empty or "null" shop contact id falls back to a fixed default id.
            if (qq1.equals("") || qq1.equals("null")) {
                qq1 = "123456789";
            }
            // The chat intent is only started when this package is installed; otherwise a toast is
            // shown instead.
            if (checkApkExist(getContext(), "com.tencent.mobileqq")) {
                // A stored "qq" preference takes precedence; qq1 is used only when that key has no
                // value.
                String qq = AppPreferences.getString(getContext(), "qq", qq1);
                // Opens the chat through a custom URI scheme, passing the chosen id as the uin
                // query parameter.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
            } else {
                ToastUtils.show(getContext(), "本机未安装QQ应用");
            }

        } else if (view.getId() == R.id.xiangqing_FuWu_DianJi) {
        }
    }
    /**
     * Returns true when the package is installed now (flag 0; an app that was uninstalled but
     * kept its data is not counted). Null or empty names give false.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for an absent package, which is
            // mapped to false below.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initView(View rootView) {
        xiangqingBanner = (Banner) rootView.findViewById(R.id.xiangqing_Banner);
        int windowWidth = DisplayUtil.getWindowWidth(getActivity());
        // Makes the banner a square 40 pixels narrower than the window: for a 1080-wide window,
        // the banner is 1040 by 1040.
        int viewWidth = windowWidth - 40;
        ViewGroup.LayoutParams lp = xiangqingBanner.getLayoutParams();
        lp.width = viewWidth;
        lp.height = viewWidth;
        xiangqingBanner.setLayoutParams(lp);
        xiangqingName = (TextView) rootView.findViewById(R.id.xiangqing_Name);
        xiangqingShouCangOncliik = (LinearLayout) rootView.findViewById(R.id.xiangqing_shouCang_oncliik);
        xiangqingShouCangOncliik.setOnClickListener(this);
        xiangqingJiaGe = (TextView) rootView.findViewById(R.id.xiangqing_JiaGe);
        xiangqingHuoHao = (TextView) rootView.findViewById(R.id.xiangqing_HuoHao);
        xiangqingYueXiaoLiang = (TextView) rootView.findViewById(R.id.xiangqing_YueXiaoLiang);
        xiangqingLeiJiPingJia = (TextView) rootView.findViewById(R.id.xiangqing_LeiJiPingJia);
        xiangqingChengNuo = (TextView) rootView.findViewById(R.id.xiangqing_ChengNuo);
        xiangqingFuWuDianJi = (TextView) rootView.findViewById(R.id.xiangqing_FuWu_DianJi);
        xiangqingFuWuDianJi.setOnClickListener(this);
        homeDetailSearchName = (TextView) rootView.findViewById(R.id.home_detail_search_name);
        homeDetailSearchColor = (TextView) rootView.findViewById(R.id.home_detail_search_color);
        xiangqingYanSeOnclick = (RelativeLayout) rootView.findViewById(R.id.xiangqing_YanSe_Onclick);
        xiangqingYanSeOnclick.setOnClickListener(this);
        xiangqingHaoPingLv = (TextView) rootView.findViewById(R.id.xiangqing_HaoPingLv);
        xiangqingMiaoShuDu = (TextView) rootView.findViewById(R.id.xiangqing_MiaoShuDu);
        homeDetailAttitude = (TextView) rootView.findViewById(R.id.home_detail_attitude);
        xiangqingFuWuDu = (TextView) rootView.findViewById(R.id.xiangqing_FuWuDu);
        xiangqingFaHuoDu = (TextView) rootView.findViewById(R.id.xiangqing_FaHuoDu);
        xiangqingAllShangPinOnclick = (LinearLayout) rootView.findViewById(R.id.xiangqing_AllShangPin_onclick);
        xiangqingAllShangPinOnclick.setOnClickListener(this);
        xiangqingCallKeFuOnclick = (LinearLayout) rootView.findViewById(R.id.xiangqing_CallKeFu_onclick);
        xiangqingCallKeFuOnclick.setOnClickListener(this);

        shuoming = (TextView) rootView.findViewById(R.id.shuoming);
        shuomingGon = (LinearLayout) rootView.findViewById(R.id.shuoming_gon);
        textView6 = (TextView) rootView.findViewById(R.id.textView6);
        xiangqingDou = (TextView) rootView.findViewById(R.id.xiangqing_dou);
        shangpinvisi = (LinearLayout) rootView.findViewById(R.id.shangpinvisi);
        button = (Button) rootView.findViewById(R.id.button);
        linear = (LinearLayout) rootView.findViewById(R.id.linear);
        xiangqingDou2 = (TextView) rootView.findViewById(R.id.xiangqing_dou2);



        xiangqingDianPuName = (TextView) rootView.findViewById(R.id.xiangqing_DianPu_Name);
    }

    @Override
    public void onDestroyView() {
        // Drops the banner reference when the view is destroyed, so the fragment holds no view
        // after its destruction.
        xiangqingBanner = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any OkGo requests that were tagged with this fragment, so none of them finish
        // while it is paused.
        OkGo.getInstance().cancelTag(this);
    }
}
