/*
 * Shows a supplier's personal-center screen: a profile header, order and goods counters with
 * badges, and a grid of function links, each of which opens a web page or another screen. onCreate
 * binds every view in initView, then cache() paints the screen from the JSON stored under
 * "me_gonghuo" (or a built-in default), then data() posts to the users index API and, on success,
 * stores the raw response and repaints through the same four render methods. The render methods
 * read list entries by fixed position and keep each entry's url in a field that onClick later
 * hands to tiaozhuan. tiaozhuan opens AcMe with a full address and closes this activity. Tapping
 * the search bar opens a popup with four shortcuts back into the main Tomain screen.
 */
package com.talmevel.dynamicicon.view.act.Me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.model.me_gonghuo_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.AppManager;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.adapter.Me_Adapter.GongHuo_Adapter;
import com.talmevel.dynamicicon.view.listener.GridDivider;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * Activity that owns all widgets of the supplier center; the view fields are filled once in
 * initView and written by the render methods, so initView must run before cache() or data().
 */
public class AcGongHuo extends BassActivity implements View.OnClickListener {
    /**
     * RecyclerView
     */
    protected RecyclerView gonghuoRecy;
    /**
     * 头像
     */
    protected ImageView gTouxiang;
    /**
     * 协议编号
     */
    protected TextView gXieyibianhao;
    /**
     * 分数
     */
    protected TextView gFenshu;
    /**
     * 资质
     */
    protected LinearLayout gZizhi;
    /**
     * 保证金数字
     */
    protected TextView gBaozhengData;
    /**
     * 保证金
     */
    protected LinearLayout gBaozheng;
    /**
     * 资质到期
     */
    protected LinearLayout gYouxiao;
    /**
     * 到期数字
     */
    protected TextView gYouxiaoData;
    /**
     * 资质数字
     */
    protected TextView gZizhiData;

    /**
     * 余额
     */
    protected LinearLayout gYue;
    /**
     * 提现
     */
    protected LinearLayout gTixian;
    /**
     * 明细
     */
    protected LinearLayout gMingxi;
    /**
     * 待付款
     */
    protected LinearLayout gDaifukuan;
    /**
     * 待发货
     */
    protected LinearLayout gDaifahuo;
    /**
     * 待收货
     */
    protected LinearLayout gDaishouhuo;
    /**
     * 待评价
     */
    protected LinearLayout gDaipingjia;
    /**
     * 退换货
     */
    protected LinearLayout gTuihuanhuo;
    /**
     * 待上架
     */
    protected LinearLayout gDengdaisahngjia;
    /**
     * 库存预警
     */
    protected LinearLayout gKucunyujing;
    /**
     * 出售中
     */
    protected LinearLayout gChushouzhong;
    /**
     * 供货中
     */
    protected LinearLayout gGonghuozhong;
    /**
     * 买家待评价
     */
    protected LinearLayout gMaijiadaiping;
    /**
     * 首页
     */
    protected LinearLayout gShouye;
    /**
     * 后台中心
     */
    protected LinearLayout gHoutaizhongxin;
    /**
     * 我的消息
     */
    protected LinearLayout gWodexiaoxi;
    /**
     * 退出登陆
     */
    protected LinearLayout gTuichu;
    /**
     * 待付款图片
     */
    protected ImageView gDaifuImg;
    /**
     * 待付款数字
     */
    protected TextView gDaifukuanNum;
    /**
     * 待付款文字
     */
    protected TextView gDaifuName;
    /**
     * 待发货图片
     */
    protected ImageView gDaifaImg;
    /**
     * 待发货数字
     */
    protected TextView gDaifahuoNum;
    /**
     * 待发货文字
     */
    protected TextView gDaifaName;
    /**
     * 待收货图片
     */
    protected ImageView gDaishouImg;
    /**
     * 待收货数字
     */
    protected TextView gDaishouhuoNum;
    /**
     * 待收货文字
     */
    protected TextView gDaishouName;
    /**
     * 待评价图片
     */
    protected ImageView gDaipingImg;
    /**
     * 待评价数字
     */
    protected TextView gDaipingjiaNum;
    /**
     * 待评价文字
     */
    protected TextView gDaipingName;
    /**
     * 退换货图片
     */
    protected ImageView gTuihuanImg;
    /**
     * 退换货数字
     */
    protected TextView gTuihuanhuoNum;
    /**
     * 退换货文字
     */
    protected TextView gTuihuanName;
    /**
     * 待上架数字
     */
    protected TextView gShangjiaNum;
    /**
     * 待上架文字
     */
    protected TextView gShangjiaName;
    /**
     * 库存预警数字
     */
    protected TextView gYujingNum;
    /**
     * 库存预警文字
     */
    protected TextView gYujingName;
    /**
     * 出售中数字
     */
    protected TextView gChushouNum;
    /**
     * 出售中文字
     */
    protected TextView gChushouName;
    /**
     * 供货中数字
     */
    protected TextView gGonghuoNum;
    /**
     * 供货中文字
     */
    protected TextView gGonghuoName;
    /**
     * 买家待评价数字
     */
    protected TextView gMaojiadaipingNum;
    /**
     * 买家待评价文字
     */
    protected TextView gMaojiadaipingName;
    /**
     * 家
     */
    private ImageView shouye;
    /**
     * 搜索
     */
    private ImageView sousuo;
    /**
     * 购物车
     */
    private ImageView car;
    /**
     * 用户
     */
    private ImageView me;

    /**
     * Latest search popup; kept in a field so the popup's item listener can dismiss it after
     * handling a tap.
     */
    private PopupWindow popupWindow;
    /**
     * Target paths for the five order slots, filled by me_dingdan from positions 0 to 4 of the
     * order list; each stays null until a render reaches that slot.
     */
    private String daifu_url;
    private String daifa_url;
    private String daishou_url;
    private String daiping_url;
    private String tuihuan_url;
    /**
     * Target paths for the five goods slots, filled by me_shangpin from positions 0 to 4 of the
     * goods list and read back in onClick.
     */
    private String shangjia_url;
    private String yujing_url;
    private String chushou_url;
    private String gonghuo_url;
    private String maijiadaiping_url;
    /**
     * Search bar; its width also sizes the search popup.
     */
    protected LinearLayout lineLaySearch;

    /**
     * Order matters: layout and view binding first, then the cached render for an immediate
     * screen, then the network request that overwrites it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ac_gong_huo);
        // Registers this activity with the app-wide AppManager.
        AppManager.getAppManager().addActivity(this);
        initView();
        cache();
        data();
    }

    //读取缓存数据
    private void cache() {
        // The default argument is a full JSON response of the same shape, so even with nothing
        // stored the nav grid, goods and order slots get content on first launch.
        String me_gonghuo = AppPreferences.getString(getApplicationContext(), "me_gonghuo", "{\"data\":{\"list\":{\"goods\":[{\"name\":\"等待上架\",\"url\":\"\\/admin\\/goods\",\"num\":\"8\"},{\"name\":\"库存预警\",\"url\":\"\\/admin\\/goods\",\"num\":\"1\"},{\"name\":\"出售中\",\"url\":\"\\/admin\\/goods\",\"num\":\"0\"},{\"name\":\"供货中\",\"url\":\"\\/admin\\/goods\",\"num\":\"193\"},{\"name\":\"买家待评\",\"url\":\"\\/admin\\/goods\",\"num\":0}],\"order\":[{\"name\":\"待付款\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/P_pay.png\",\"num\":\"0\"},{\"name\":\"待发货\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_fahuo.png\",\"num\":\"0\"},{\"name\":\"待收货\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_shouhuo.png\",\"num\":\"0\"},{\"name\":\"待评价\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_pinglun.png\",\"num\":\"0\"},{\"name\":\"退换货\",\"url\":\"\\/backAdmin\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_return.png\",\"num\":0}],\"nav\":[[{\"name\":\"订单列表\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_order.png\"},{\"name\":\"账户安全\",\"url\":\"\\/safe\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/customer_soft.png\"},{\"name\":\"地址管理\",\"url\":\"\\/address\\/manage\\/user-1.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_adress.png\"},{\"name\":\"分销管理\",\"url\":\"\\/admin\\/users\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/supplier_fenxiao.png\"},{\"name\":\"店铺管理\",\"url\":\"\\/shop\\/shopsetting.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/supplier_dianpu.png\"},{\"name\":\"服务中心\",\"url\":\"\\/help\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/supplier_lianmeng.png\"},{\"name\":\"查看店铺\",\"url\":\"\\/\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_service.png\"},{\"name\":\"广告管理\",\"url\":\"\\/admin\\/ad\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_maoguo.png\"},{\"name\":\"退款申请\",\"url\":\"\\/backAdmin\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/supplier_chakan.png\"},{\"name\":\"订单列表\",\"url\":\"\\/agent\\/dailigoods.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_guanli.png\"},{\"name\":\"会员中心\",\"url\":\"\\/admin\\/users\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_manage.png\"},{\"name\":\"红包\",\"url\":\"\\/BonusAdmin\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_myPL.png\"},{\"name\":\"APP设置\",\"url\":\"\\/shop\\/appset.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_app_xiaza.png\"},{\"name\":\"口碑联盟\",\"url\":\"\\/mouthAdmin\\/ghs.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/koubei.png\"},{\"name\":\"清除缓存\",\"url\":\"\\/shop\\/clear.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/qchc.png\"}]]},\"profile\":{\"user_id\":\"11008\",\"is_custom\":\"2\",\"ownerentre_uid\":\"11008\",\"other_id\":\"0\",\"user_name\":\"10000000000\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":null,\"idcard_num\":\"000000000000000000\",\"mobile_phone\":null,\"alipay_name\":null,\"email\":\"\",\"idcard_photofront\":\"data\\/suppimg\\/148887199157948815.png\",\"idcard_photobackend\":\"data\\/suppimg\\/148887199157992797.png\",\"head_photo\":null,\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"0\",\"birthday\":null,\"user_money\":\"0.00\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1488871911\",\"last_login\":\"1510309115\",\"last_time\":null,\"last_ip\":\"203.0.113.82\",\"visit_count\":\"637\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":\"\",\"pay_pass\":\"PAY_PASS_HASH_PLACEHOLDER\",\"self_recommend_num\":\"0\",\"recommend_num\":\"\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"1.00\",\"start_time\":\"2017-03-07 15:32:35\",\"expire_time\":\"2018-03-07 15:32:35\",\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"S2017030760345\",\"sleep\":\"4\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"0\",\"sign\":\"data\\/sign\\/sign_11008.png\",\"open_id\":null},\"kefu\":{\"qq\":\"10000\",\"weixin\":\"\",\"mobile\":\"10000000000\",\"tel\":\"400-000-0000\"},\"check\":1,\"history\":\"0\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");
        // With the built-in default this check only fails if an empty or null value was actually
        // stored under the key.
        if (me_gonghuo != null && !me_gonghuo.equals("")) {
            Gson gson = new Gson();
            try {
                // Any parse error or missing level in the chain below throws and is swallowed by
                // the empty catch, leaving the views as initView set them.
                me_gonghuo_info me_gonghuo_info = gson.fromJson(me_gonghuo, me_gonghuo_info.class);
                // Only the first group of the nested nav array feeds the grid; any further groups
                // are ignored.
                List<me_gonghuo_info.DataBean.ListBean.NavBean> navBeen = me_gonghuo_info.getData().getList().getNav().get(0);
                me_gongneng(navBeen);
                List<me_gonghuo_info.DataBean.ListBean.GoodsBean> GoodsBean = me_gonghuo_info.getData().getList().getGoods();
                me_shangpin(GoodsBean);
                List<me_gonghuo_info.DataBean.ListBean.OrderBean> order = me_gonghuo_info.getData().getList().getOrder();
                me_dingdan(order);
                me_gonghuo_info.DataBean.ProfileBean profile = me_gonghuo_info.getData().getProfile();
                // Re-reads the key with an empty default, so the profile header is filled only
                // from a really stored response and never from the built-in default.
                if (!AppPreferences.getString(getApplicationContext(), "me_gonghuo", "").equals("")) {
                    me_data(profile);
                }
            } catch (Exception e) {
            }
        }
    }

    //请求网络
    private void data() {
        // The request carries no parameters; the endpoint is passed as a relative path to
        // BaseHttpUtil.
        HashMap<String, String> map = new HashMap<>();
        new BaseHttpUtil().doPost("/api/users/index", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The raw text is kept so the exact server string, not a re-serialised object, is
                // what gets stored.
                String s = result.toString();
                Gson gson = new Gson();
                try {
                    me_gonghuo_info me_gonghuo_info = gson.fromJson(s, me_gonghuo_info.class);
                    // Stores the response before its inner fields are checked, so a body that
                    // parses but lacks data is still cached and the chain below then throws into
                    // the silent catch.
                    if (me_gonghuo_info != null) {
                        AppPreferences.putString(getApplicationContext(), "me_gonghuo", s);
                    }
                    // Same render sequence as cache(), but here the profile is always rendered
                    // because the data came from the server.
                    List<me_gonghuo_info.DataBean.ListBean.NavBean> navBeen = me_gonghuo_info.getData().getList().getNav().get(0);
                    me_gongneng(navBeen);
                    List<me_gonghuo_info.DataBean.ListBean.GoodsBean> GoodsBean = me_gonghuo_info.getData().getList().getGoods();
                    me_shangpin(GoodsBean);
                    List<me_gonghuo_info.DataBean.ListBean.OrderBean> order = me_gonghuo_info.getData().getList().getOrder();
                    me_dingdan(order);
                    me_gonghuo_info.DataBean.ProfileBean profile = me_gonghuo_info.getData().getProfile();
                    me_data(profile);
                } catch (Exception e) {

                }
            }

            // A failed request changes nothing, so the screen keeps whatever cache() painted.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    //协议编号，资质，保证金和有效期等
    private void me_data(me_gonghuo_info.DataBean.ProfileBean profile) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        //头像
        try {
            // Appending "" turns a null photo into the text "null", which contains no "http" and
            // so falls back to the launcher icon.
            String touxiang = profile.getHead_photo() + "";
            // Only values containing "http" are loaded from the network; a relative path also
            // falls back to the launcher icon.
            if (touxiang.contains("http")) {
                bassImageUtil.ImageInitNet(this, touxiang, gTouxiang);
            } else {
                bassImageUtil.ImageInitDrawable(this, R.mipmap.ic_launcher, gTouxiang);
            }

        } catch (Exception e) {
        }
        //协议编号
        try {
            String biaohao = profile.getIsbn_number() + "";
            gXieyibianhao.setText("协议编号：" + biaohao);
        } catch (Exception e) {
        }
        //综合评分
        try {
            // A null score becomes "null" after concatenation and is mapped to "0", so the label
            // reads "0分" rather than "null分".
            String fenshi = profile.getZonghe() + "";
            if (fenshi.equals("") || fenshi.equals("null")) {
                fenshi = "0";
            }
            gFenshu.setText(fenshi + "分");
        } catch (Exception e) {
        }
        //保证金
        try {
            // No formatting is applied; a deposit string such as "1.00" is shown as-is between the
            // fixed label and the currency unit.
            String baozheng = profile.getUser_deposit() + "";
            gBaozhengData.setText("保证金：" + baozheng + "元");
        } catch (Exception e) {
        }
        //有限期
        try {
            String youxianqi = profile.getExpire_time() + "";
            // Keeps the text before the first space, e.g. "YYYY-MM-DD hh:mm:ss" becomes
            // "YYYY-MM-DD"; with no space indexOf returns -1, substring throws, and the label
            // keeps its previous text.
            String time = youxianqi.substring(0, youxianqi.indexOf(" "));
            gYouxiaoData.setText("有限期：" + time);
        } catch (Exception e) {
        }
    }

    //订单
    private void me_dingdan(List<me_gonghuo_info.DataBean.ListBean.OrderBean> order) {
        // One image helper is shared by all five slots.
        BassImageUtil bassImageUtil = new BassImageUtil();
        //待付款
        try {
            String name = order.get(0).getName() + "";
            gDaifuName.setText(name);
            String img = order.get(0).getImg() + "";
            bassImageUtil.ImageInitNet(this, img, gDaifuImg);
            daifu_url = order.get(0).getUrl() + "";
            String num = order.get(0).getNum() + "";
            // The count goes through jiaobiao_num, so a zero or empty count hides the badge
            // instead of showing "0".
            jiaobiao_num(gDaifukuanNum, num);
        } catch (Exception e) {
        }
        //待发货
        try {
            String name = order.get(1).getName() + "";
            gDaifaName.setText(name);
            String img = order.get(1).getImg() + "";
            bassImageUtil.ImageInitNet(this, img, gDaifaImg);
            daifa_url = order.get(1).getUrl() + "";
            String num = order.get(1).getNum() + "";
            jiaobiao_num(gDaifahuoNum, num);
        } catch (Exception e) {
        }
        //待收货
        try {
            String name = order.get(2).getName() + "";
            gDaishouName.setText(name);
            String img = order.get(2).getImg() + "";
            bassImageUtil.ImageInitNet(this, img, gDaishouImg);
            daishou_url = order.get(2).getUrl() + "";
            String num = order.get(2).getNum() + "";
            jiaobiao_num(gDaishouhuoNum, num);
        } catch (Exception e) {
        }
        //待评价
        try {
            String name = order.get(3).getName() + "";
            gDaipingName.setText(name);
            String img = order.get(3).getImg() + "";
            bassImageUtil.ImageInitNet(this, img, gDaipingImg);
            daiping_url = order.get(3).getUrl() + "";
            String num = order.get(3).getNum() + "";
            jiaobiao_num(gDaipingjiaNum, num);
        } catch (Exception e) {
        }
        //退换货
        try {
            String name = order.get(4).getName() + "";
            gTuihuanName.setText(name);
            String img = order.get(4).getImg() + "";
            bassImageUtil.ImageInitNet(this, img, gTuihuanImg);
            tuihuan_url = order.get(4).getUrl() + "";
            String num = order.get(4).getNum() + "";
            jiaobiao_num(gTuihuanhuoNum, num);
        } catch (Exception e) {
        }
    }

    //商品
    private void me_shangpin(List<me_gonghuo_info.DataBean.ListBean.GoodsBean> GoodsBean) {
        //待上架
        try {
            String name = GoodsBean.get(0).getName() + "";
            gShangjiaName.setText(name);
            // Numbers may be sent as a string or as a bare number; concatenation with "" turns
            // either into text, and a null into "null".
            String num = GoodsBean.get(0).getNum() + "";
            gShangjiaNum.setText(num);
            shangjia_url = GoodsBean.get(0).getUrl() + "";
        } catch (Exception e) {
        }
        //库存预警
        try {
            String name = GoodsBean.get(1).getName() + "";
            gYujingName.setText(name);
            String num = GoodsBean.get(1).getNum() + "";
            gYujingNum.setText(num);
            yujing_url = GoodsBean.get(1).getUrl() + "";
        } catch (Exception e) {
        }
        //出售中
        try {
            String name = GoodsBean.get(2).getName() + "";
            gChushouName.setText(name);
            String num = GoodsBean.get(2).getNum() + "";
            gChushouNum.setText(num);
            chushou_url = GoodsBean.get(2).getUrl() + "";
        } catch (Exception e) {
        }
        //供货中
        try {
            String name = GoodsBean.get(3).getName() + "";
            gGonghuoName.setText(name);
            String num = GoodsBean.get(3).getNum() + "";
            gGonghuoNum.setText(num);
            gonghuo_url = GoodsBean.get(3).getUrl() + "";
        } catch (Exception e) {
        }
        //买家待评价
        try {
            String name = GoodsBean.get(4).getName() + "";
            gMaojiadaipingName.setText(name);
            String num = GoodsBean.get(4).getNum() + "";
            gMaojiadaipingNum.setText(num);
            maijiadaiping_url = GoodsBean.get(4).getUrl() + "";
        } catch (Exception e) {
        }
    }

    //功能
    private void me_gongneng(List<me_gonghuo_info.DataBean.ListBean.NavBean> navBeen) {
        GongHuo_Adapter gongHuo_adapter = new GongHuo_Adapter(navBeen);
        gonghuoRecy.setAdapter(gongHuo_adapter);
        //点击事件
        gongHuo_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    // The position from the adapter indexes the same list given to the adapter, so
                    // the grid cell and its nav entry stay in step.
                    String url = navBeen.get(postion).getUrl();
                    String name = navBeen.get(postion).getName();
                    // Matching is by the displayed name, so a renamed entry on the server falls
                    // through to the generic web jump.
                    if (name.equals("口碑联盟")) {
                        // Opens the Tomain from the kblm package, then finishes the other Tomain
                        // through its static applicationContext and closes this screen as well.
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        startActivity(intent);
                        com.talmevel.dynamicicon.view.act.Tomain.applicationContext.finish();
                        finish();
                    } else if (name.equals("查看店铺")) {
                        // This entry returns to the home tab of the main screen instead of opening
                        // its url.
                        go_home();
                    } else {
                        LogUtil.d(url);
                        tiaozhuan(url);
                    }
                } catch (Exception e) {
                    // Any failure in the branch, such as a null name or a missing activity
                    // reference, ends up as a "please wait" toast.
                    ToastUtils.show(getApplicationContext(), "请稍候！");
                }
            }
        });
    }

    /**
     * 角标数字：为空、0 或 null 时隐藏，否则显示数字
     *
     * @param jiaobiao 角标控件
     * @param num      数字
     */
    private void jiaobiao_num(TextView jiaobiao, String num) {
        // Logs every incoming count before deciding the badge state.
        LogUtil.e(num);
        try {
            // Callers pass the value after concatenation with "", so a null count arrives as the
            // text "null"; for example "3" shows a badge reading 3, while "0" or "null" hides it.
            if (num.equals("") || num.equals("0") || num.equals("null")) {
                jiaobiao.setVisibility(View.GONE);
            } else {
                jiaobiao.setVisibility(View.VISIBLE);
                jiaobiao.setText(num);
            }
        } catch (Exception e) {
        }
    }

    //初始化
    private void initView() {
        // The search bar is routed through the shared onClick, which opens the search popup.
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
        //recyclerView
        gonghuoRecy = (RecyclerView) findViewById(R.id.gonghuo_recy);
        // Three-column grid for the function links; the divider below uses a light grey colour for
        // the gaps between cells.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getApplicationContext(), 3);
        gonghuoRecy.setLayoutManager(myGridLayoutManager);
        gonghuoRecy.addItemDecoration(new GridDivider(this, 3, 2, Color.parseColor("#F5F5F5")));
        // Every clickable container shares this activity's onClick, which tells them apart by view
        // id.
        gTouxiang = (ImageView) this.findViewById(R.id.g_touxiang);
        gTouxiang.setOnClickListener(this);
        gXieyibianhao = (TextView) this.findViewById(R.id.g_xieyibianhao);
        gXieyibianhao.setOnClickListener(this);
        gFenshu = (TextView) this.findViewById(R.id.g_fenshu);
        gFenshu.setOnClickListener(this);
        gZizhiData = (TextView) this.findViewById(R.id.g_zizhi_data);
        gZizhi = (LinearLayout) this.findViewById(R.id.g_zizhi);
        gZizhi.setOnClickListener(this);
        gBaozhengData = (TextView) this.findViewById(R.id.g_baozheng_data);
        gBaozheng = (LinearLayout) this.findViewById(R.id.g_baozheng);
        gBaozheng.setOnClickListener(this);
        gYouxiaoData = (TextView) this.findViewById(R.id.g_youxiao_data);
        gYouxiao = (LinearLayout) this.findViewById(R.id.g_youxiao);
        gYouxiao.setOnClickListener(this);
        gYue = (LinearLayout) this.findViewById(R.id.g_yue);
        gYue.setOnClickListener(this);
        gTixian = (LinearLayout) this.findViewById(R.id.g_tixian);
        gTixian.setOnClickListener(this);
        gMingxi = (LinearLayout) this.findViewById(R.id.g_mingxi);
        gMingxi.setOnClickListener(this);
        gDaifukuan = (LinearLayout) this.findViewById(R.id.g_daifukuan);
        gDaifukuan.setOnClickListener(this);
        gDaifahuo = (LinearLayout) this.findViewById(R.id.g_daifahuo);
        gDaifahuo.setOnClickListener(this);
        gDaishouhuo = (LinearLayout) this.findViewById(R.id.g_daishouhuo);
        gDaishouhuo.setOnClickListener(this);
        gDaipingjia = (LinearLayout) this.findViewById(R.id.g_daipingjia);
        gDaipingjia.setOnClickListener(this);
        gTuihuanhuo = (LinearLayout) this.findViewById(R.id.g_tuihuanhuo);
        gTuihuanhuo.setOnClickListener(this);
        gDengdaisahngjia = (LinearLayout) this.findViewById(R.id.g_dengdaisahngjia);
        gDengdaisahngjia.setOnClickListener(this);
        gKucunyujing = (LinearLayout) this.findViewById(R.id.g_kucunyujing);
        gKucunyujing.setOnClickListener(this);
        gChushouzhong = (LinearLayout) this.findViewById(R.id.g_chushouzhong);
        gChushouzhong.setOnClickListener(this);
        gGonghuozhong = (LinearLayout) this.findViewById(R.id.g_gonghuozhong);
        gGonghuozhong.setOnClickListener(this);
        gMaijiadaiping = (LinearLayout) this.findViewById(R.id.g_maijiadaiping);
        gMaijiadaiping.setOnClickListener(this);
        gShouye = (LinearLayout) this.findViewById(R.id.g_shouye);
        gShouye.setOnClickListener(this);
        gHoutaizhongxin = (LinearLayout) this.findViewById(R.id.g_houtaizhongxin);
        gHoutaizhongxin.setOnClickListener(this);
        gWodexiaoxi = (LinearLayout) this.findViewById(R.id.g_wodexiaoxi);
        gWodexiaoxi.setOnClickListener(this);
        gTuichu = (LinearLayout) this.findViewById(R.id.g_tuichu);
        gTuichu.setOnClickListener(this);
        // Image, name and count widgets below are display-only and get no click listener.
        gDaifuImg = (ImageView) this.findViewById(R.id.g_daifu_img);
        gDaifuName = (TextView) this.findViewById(R.id.g_daifu_name);
        gDaifaImg = (ImageView) this.findViewById(R.id.g_daifa_img);
        gDaifaName = (TextView) this.findViewById(R.id.g_daifa_name);
        gDaishouImg = (ImageView) this.findViewById(R.id.g_daishou_img);
        gDaishouName = (TextView) this.findViewById(R.id.g_daishou_name);
        gDaipingImg = (ImageView) this.findViewById(R.id.g_daiping_img);
        gDaipingName = (TextView) this.findViewById(R.id.g_daiping_name);
        gTuihuanImg = (ImageView) this.findViewById(R.id.g_tuihuan_img);
        gTuihuanName = (TextView) this.findViewById(R.id.g_tuihuan_name);
        gShangjiaNum = (TextView) this.findViewById(R.id.g_shangjia_num);
        gShangjiaName = (TextView) this.findViewById(R.id.g_shangjia_name);
        gYujingNum = (TextView) this.findViewById(R.id.g_yujing_num);
        gYujingName = (TextView) this.findViewById(R.id.g_yujing_name);
        gChushouNum = (TextView) this.findViewById(R.id.g_chushou_num);
        gChushouName = (TextView) this.findViewById(R.id.g_chushou_name);
        gGonghuoNum = (TextView) this.findViewById(R.id.g_gonghuo_num);
        gGonghuoName = (TextView) this.findViewById(R.id.g_gonghuo_name);
        gMaojiadaipingNum = (TextView) this.findViewById(R.id.g_maojiadaiping_num);
        gMaojiadaipingName = (TextView) this.findViewById(R.id.g_maojiadaiping_name);
        gDaifukuanNum = (TextView) this.findViewById(R.id.g_daifukuan_num);
        gDaifahuoNum = (TextView) this.findViewById(R.id.g_daifahuo_num);
        gDaishouhuoNum = (TextView) this.findViewById(R.id.g_daishouhuo_num);
        gDaipingjiaNum = (TextView) this.findViewById(R.id.g_daipingjia_num);
        gTuihuanhuoNum = (TextView) this.findViewById(R.id.g_tuihuanhuo_num);
    }

    //跳转网页
    private void tiaozhuan(String url) {
        try {
            // AcMe receives the full address in the "url" extra.
            Intent intent = new Intent(getApplicationContext(), AcMe.class);
            String www = AppPreferences.getString(getApplicationContext(), "domain12", "www");
            intent.putExtra("url", "http://" + www + ".shop.example" + url);
            startActivity(intent);
            // This screen is finished after each jump, so coming back rebuilds it and runs the
            // cache and network render again.
            finish();
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "请稍候！");
        }
    }

    //加点击
    @Override
    public void onClick(View view) {
        // Fixed paths here do not come from the server response, unlike the order and goods
        // branches further down.
        if (view.getId() == R.id.g_touxiang) {
            //去个人信息
            tiaozhuan("/Users/userProfile.html");
        } else if (view.getId() == R.id.g_xieyibianhao) {
            //协议
            tiaozhuan("/sign");
        } else if (view.getId() == R.id.g_fenshu) {
            //分数
            ToastUtils.show(getApplicationContext(), "正在建设中...");
        } else if (view.getId() == R.id.g_zizhi) {
            //资质
            tiaozhuan("/user.php?act=profile");
        } else if (view.getId() == R.id.g_baozheng) {
            //保证金
            ToastUtils.show(getApplicationContext(), "正在建设中...");
        } else if (view.getId() == R.id.g_youxiao) {
            //有效期
            ToastUtils.show(getApplicationContext(), "正在建设中...");
        } else if (view.getId() == R.id.g_yue) {
            //余额
            tiaozhuan("/users/shoppinglist.html");
        } else if (view.getId() == R.id.g_tixian) {
            //提现
            tiaozhuan("/users/getUserMoney.html");
        } else if (view.getId() == R.id.g_mingxi) {
            //余额明细
            tiaozhuan("/users/shoppinglist.html");
        } else if (view.getId() == R.id.g_daifukuan) {
            //待付款
            tiaozhuan(daifu_url);
        } else if (view.getId() == R.id.g_daifahuo) {
            //待发货
            tiaozhuan(daifa_url);
        } else if (view.getId() == R.id.g_daishouhuo) {
            //待收货
            tiaozhuan(daishou_url);
        } else if (view.getId() == R.id.g_daipingjia) {
            //待评价
            tiaozhuan(daiping_url);
        } else if (view.getId() == R.id.g_tuihuanhuo) {
            //退换货
            tiaozhuan(tuihuan_url);
        } else if (view.getId() == R.id.g_dengdaisahngjia) {
            //待上架
            tiaozhuan(shangjia_url);
        } else if (view.getId() == R.id.g_kucunyujing) {
            //库存预警
            tiaozhuan(yujing_url);
        } else if (view.getId() == R.id.g_chushouzhong) {
            //出售中
            tiaozhuan(chushou_url);
        } else if (view.getId() == R.id.g_gonghuozhong) {
            //供货中
            tiaozhuan(gonghuo_url);
        } else if (view.getId() == R.id.g_maijiadaiping) {
            //买家待评价
            tiaozhuan(maijiadaiping_url);
        } else if (view.getId() == R.id.g_shouye) {
            //首页
            go_home();
        } else if (view.getId() == R.id.g_houtaizhongxin) {
            //后台中心
            tiaozhuan("/admin");
        } else if (view.getId() == R.id.g_wodexiaoxi) {
            //我的消息
            tiaozhuan("/message");
        } else if (view.getId() == R.id.g_tuichu) {
            //退出登录
            AppPreferences.putString(getApplicationContext(), "loginout", "1");
            // Only a "loginout" flag is stored before going home; this activity itself is not
            // finished here.
            go_home();
        } else if (view.getId() == R.id.lineLaySearch) {
            // The popup is made 30 pixels wider than the search bar and drops below it.
            int width = lineLaySearch.getWidth();
            showPopUsousuo(lineLaySearch, width + 30);
        }
    }

    /**
     * Opens the main Tomain screen on its "home1" tab without finishing this activity; callers
     * that want this screen closed call finish themselves.
     */
    private void go_home() {
        try {
            Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
            intent.putExtra("id", "home1");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Each call builds a fresh popup and replaces the stored one.
     */
    private void showPopUsousuo(View v, int b) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentView, b, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // or the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Anchored below the given view at its left edge.
        popupWindow.showAsDropDown(v);
    }

    /**
     * Inflates the popup layout without a parent and wires its four shortcut icons to a single
     * listener.
     */
    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.popup_content_layout3;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        // Each branch leaves this activity by finishing it; the Tomain branches select a tab with
        // the "id" extra ("cart" or "users"), and the home branch reuses go_home.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.home) {
                    go_home();
                    finish();
                } else if (v.getId() == R.id.sousuo) {
                    Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                    startActivity(intent);
                    finish();
                } else if (v.getId() == R.id.car) {
                    Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                    intent.putExtra("id", "cart");
                    startActivity(intent);
                    finish();
                } else if (v.getId() == R.id.me) {
                    Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                    intent.putExtra("id", "users");
                    startActivity(intent);
                    finish();
                }
                // Dismissal runs after every tap, including an id that matches no branch, so the
                // popup never stays open after a click.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        // These icon fields are reassigned each time a popup is built and always refer to the
        // latest popup's views.
        shouye = (ImageView) contentView.findViewById(R.id.home);
        shouye.setOnClickListener(menuItemOnClickListener);
        sousuo = (ImageView) contentView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(menuItemOnClickListener);
        car = (ImageView) contentView.findViewById(R.id.car);
        car.setOnClickListener(menuItemOnClickListener);
        me = (ImageView) contentView.findViewById(R.id.me);
        me.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }
}
