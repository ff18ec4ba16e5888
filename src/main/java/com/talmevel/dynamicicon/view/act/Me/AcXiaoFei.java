/*
 * Shows a member page: a header with avatar and name, two rows of shortcut tiles with count
 * badges, and a four-column grid of tool entries, all filled from one JSON response, with taps
 * routed to web pages or other screens. onCreate binds the views, then cache() renders the JSON
 * stored under the "me_xiaofei" preference (or the built-in default string), then data() posts to
 * "/api/users/index" and, on success, stores the new JSON and renders it again. Both paths run the
 * same steps in the same order: profile, "my" tiles, "order" tiles, filtered nav grid, then the
 * kefu bean. The tile paths and kefu object set while rendering are read later by onClick and
 * kefu().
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
import com.talmevel.dynamicicon.model.me_xiaofei_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.AppManager;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.adapter.Me_Adapter.XiaoFei_Adapter;
import com.talmevel.dynamicicon.view.listener.GridDivider;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.widget.SimpleDia_kefu;

import java.util.HashMap;
import java.util.List;

/**
 * Holds no data of its own beyond the view references and the values the last render left in the
 * URL and kefu fields.
 */
public class AcXiaoFei extends BassActivity implements View.OnClickListener {
    /**
     * View references bound by initView(); the containers are wired to onClick here, while the
     * name, image and badge views are only written by the render methods.
     */
    protected LinearLayout lineLaySearch;
    protected ImageView xTouxiang;
    protected ImageView xShop;
    protected LinearLayout xYue;
    protected LinearLayout xTixian;
    protected LinearLayout xChongzhi;
    protected LinearLayout xShoucang;
    protected ImageView xShoucangNimg;
    protected TextView xShoucangName;
    protected TextView xShoucangNum;
    protected LinearLayout xFenxiang;
    protected ImageView xFenxiangImg;
    protected TextView xFenxiangName;
    protected TextView xFenxiangNum;
    protected LinearLayout xZuji;
    protected ImageView xZujiImg;
    protected TextView xZujiName;
    protected TextView xZujiNum;
    protected LinearLayout xKefu;
    protected TextView xName;
    protected ImageView xKefuImg;
    protected TextView xKefuName;
    protected LinearLayout xDaifukuan;
    protected ImageView xDaifuImg;
    protected TextView xDaifuName;
    protected TextView xDaifukuanNum;
    protected LinearLayout xDaifahuo;
    protected ImageView xDaifaImg;
    protected TextView xDaifaName;
    protected TextView xDaifahuoNum;
    protected LinearLayout xDaishouhuo;
    protected ImageView xDaishouImg;
    protected TextView xDaishouName;
    protected TextView xDaishouhuoNum;
    protected LinearLayout xDaipingjia;
    protected ImageView xDaipingImg;
    protected TextView xDaipingName;
    protected TextView xDaipingjiaNum;
    protected LinearLayout xDaihuanhuo;
    protected ImageView xTuihuanImg;
    protected TextView xTuihuanName;
    protected TextView xTuihuanNum;
    protected LinearLayout xShouye;
    protected LinearLayout xGouwurukou;
    protected LinearLayout xWodexiaoxi;
    protected LinearLayout xTuichu;
    protected RecyclerView xiaofeiRecy;
    /**
     * Support contacts from the last parsed response; null until cache() or data() reaches its
     * final step, and kefu() ignores taps while it is null.
     */
    private me_xiaofei_info.DataBean.KefuBean kefu;
    //收藏
    private String shoucang_url;
    /**
     * Together with shoucang_url above, these hold the relative paths of the tiles, built as "" +
     * value so a missing url becomes the text "null"; they stay null until a render sets them, and
     * a failed later render keeps the earlier value.
     */
    private String fenxiang_url;
    private String zuji_url;
    private String kefu_url;
    private String daifu_url;
    private String daifa_url;
    private String daishou_url;
    private String daiping_url;
    private String tuihuan_url;
    /**
     * Icons of the search popup, reassigned each time its content is inflated.
     */
    private ImageView shouye;
    private ImageView sousuo;
    private ImageView car;
    private ImageView me;
    /**
     * The popup most recently shown; the popup menu listener dismisses it after any tap.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ac_xiao_fei);
        AppManager.getAppManager().addActivity(AcXiaoFei.this);
        initView();
        cache();
        data();
    }

    /**
     * Renders without waiting on the network from the last stored response; when the preference
     * holds nothing, the literal default JSON is parsed instead. A failure at any step ends this
     * render at that step without a message, so sections after it keep their layout state.
     */
    private void cache() {
        String me_xiaofei = AppPreferences.getString(AcXiaoFei.this.getApplicationContext(),
                "me_xiaofei", "{\"data\":{\"list\":{\"my\":[{\"name\":\"收藏\",\"url\":\"\\/collectGoods\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_shoucang.png\",\"num\":\"0\"},{\"name\":\"分享\",\"url\":\"\\/users\\/shopCode.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_share.png\",\"num\":0},{\"name\":\"足迹\",\"url\":\"\\/HistoryGoods\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_zuji.png\",\"num\":\"0\"},{\"name\":\"客服\",\"url\":\"javascript:;\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/kf_dh_one.png\",\"num\":0}],\"order\":[{\"name\":\"待付款\",\"url\":\"\\/order\\/p-0-o-0.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/P_pay.png\",\"num\":\"0\"},{\"name\":\"待发货\",\"url\":\"\\/order\\/p-2-o-1-s-0.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_fahuo.png\",\"num\":\"0\"},{\"name\":\"待收货\",\"url\":\"\\/order\\/p-2-o-1-s-1.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_shouhuo.png\",\"num\":\"0\"},{\"name\":\"待评价\",\"url\":\"\\/order\\/o-1-s-2-c-0.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_pinglun.png\",\"num\":\"0\"},{\"name\":\"退换货\",\"url\":\"\\/back\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_return.png\",\"num\":0}],\"nav\":[[{\"name\":\"我的订单\",\"url\":\"\\/order\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_order.png\"},{\"name\":\"个人中心\",\"url\":\"\\/users\\/userSafe.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_gerenziliao.png\"},{\"name\":\"退款申请\",\"url\":\"\\/back\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_repair.png\"},{\"name\":\"我的评论\",\"url\":\"\\/comment\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_myPL.png\"},{\"name\":\"红包\",\"url\":\"\\/BonusAdmin\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/bouns.png\"},{\"name\":\"物流查询\",\"url\":\"\\/order\\/p-2-o-1-s-102-tp-1.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_select.png\"},{\"name\":\"赠红包\",\"url\":\"\\/rebate\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_rebate1.png\"},{\"name\":\"服务中心\",\"url\":\"\\/help\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_service.png\"},{\"name\":\"帐号安全\",\"url\":\"\\/safe\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_safe.png\"},{\"name\":\"我的赏金\",\"url\":\"\\/customer\\/child.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_sj.png\"},{\"name\":\"口碑联盟\",\"url\":\"\\/mouthAdmin\\/consumer.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/koubei.jpg\"},{\"name\":\"我的拼团\",\"url\":\"\\/group\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_group.png\"},{\"name\":\"我是卖家\",\"url\":\"\\/users\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_shopping.jpg\"}]]},\"profile\":{\"user_id\":\"13309\",\"is_custom\":\"2\",\"ownerentre_uid\":\"13309\",\"other_id\":\"10707\",\"user_name\":\"10000000000\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":null,\"idcard_num\":null,\"mobile_phone\":null,\"alipay_name\":null,\"email\":\"\",\"idcard_photofront\":null,\"idcard_photobackend\":null,\"head_photo\":null,\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"0\",\"birthday\":null,\"user_money\":\"0.00\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1502869063\",\"last_login\":\"1510821920\",\"last_time\":null,\"last_ip\":\"203.0.113.1\",\"visit_count\":\"5779\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":\"\",\"pay_pass\":\"PAY_PASS_PLACEHOLDER\",\"self_recommend_num\":\"0\",\"recommend_num\":\"1000001\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"0.00\",\"start_time\":null,\"expire_time\":null,\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"E2017081674108\",\"sleep\":\"4\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"0\",\"sign\":\"\",\"open_id\":null},\"kefu\":{\"qq\":\"10000\",\"weixin\":\"\",\"mobile\":\"10000000000\",\"tel\":\"400-000-0000\"},\"check\":1,\"history\":\"0\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");
        // Guards against a stored empty string, which Gson could not turn into a usable object.
        if (me_xiaofei != null && !me_xiaofei.equals("")) {
            try {
                Gson gson = new Gson();
                me_xiaofei_info me_x = gson.fromJson(me_xiaofei, me_xiaofei_info.class);
                me_xiaofei_info.DataBean.ProfileBean profile = me_x.getData().getProfile();
                // The header is filled before the lists are read, so a broken list section still
                // leaves the avatar and name shown.
                me_data(profile);
                List<me_xiaofei_info.DataBean.ListBean.MyBean> myBeanList =
                        me_x.getData().getList().getMy();
                me_jilu(myBeanList);
                List<me_xiaofei_info.DataBean.ListBean.OrderBean> orderBeanList =
                        me_x.getData().getList().getOrder();
                me_dingdan(orderBeanList);
                // nav is a list of lists and only the first inner list feeds the grid; an empty
                // nav makes get(0) throw, which skips the grid and leaves kefu unchanged.
                List<me_xiaofei_info.DataBean.ListBean.NavBean> navBeanList =
                        me_x.getData().getList().getNav().get(0);
                // Prefixing "" turns a null is_custom into the text "null", so equals cannot throw
                // and only the exact value "1" removes the seller entry.
                String isCustom = "" + profile.getIs_custom();
                if (isCustom.equals("1")){
                    int size = navBeanList.size();
                    // Removing at i shifts later entries left, so i and size step back to recheck
                    // the same index: for [A, 我是卖家, B], i=1 removes, i drops to 0 and size to 2,
                    // then i=1 checks B and the loop ends.
                    for (int i =0;i<size;i++){
                        if (navBeanList.get(i).getName().equals("我是卖家")){
                            navBeanList.remove(i);
                            i--;
                            size--;
                        }
                    }
                }
                me_gongju(navBeanList);
                // Set last, so kefu only changes when every step before it succeeded.
                kefu = me_x.getData().getKefu();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches fresh data with type "1" and renders it the same way cache() does; on failure or a
     * bad body nothing changes and the cached content stays on screen.
     */
    private void data() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        BaseHttpUtil mBaseHttpUtil = new BaseHttpUtil();
        mBaseHttpUtil.doPost("/api/users/index", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The callback object is turned to text and parsed as the same JSON shape that
                // cache() reads.
                String str = object.toString();
                LogUtil.e(str);
                try {
                    Gson gson = new Gson();
                    me_xiaofei_info me_x = gson.fromJson(str, me_xiaofei_info.class);
                    me_xiaofei_info.DataBean.ProfileBean profile = me_x.getData().getProfile();
                    // Written only after parsing and reading data succeeded, so a body without
                    // data never replaces the stored copy that the next cache() call will read.
                    AppPreferences.putString(AcXiaoFei.this.getApplicationContext(), "me_xiaofei", str);
                    me_data(profile);
                    List<me_xiaofei_info.DataBean.ListBean.MyBean> myBeanList =
                            me_x.getData().getList().getMy();
                    me_jilu(myBeanList);
                    List<me_xiaofei_info.DataBean.ListBean.OrderBean> orderBeanList =
                            me_x.getData().getList().getOrder();
                    me_dingdan(orderBeanList);
                    List<me_xiaofei_info.DataBean.ListBean.NavBean> navBeanList =
                            me_x.getData().getList().getNav().get(0);
                    String isCustom = "" + profile.getIs_custom();
                    // Same removal of the "我是卖家" entry as in cache(), applied before the grid is
                    // built.
                    if (isCustom.equals("1")) {
                        int size = navBeanList.size();
                        for (int i = 0; i < size; i++) {
                            if (navBeanList.get(i).getName().equals("我是卖家")) {
                                navBeanList.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                    me_gongju(navBeanList);
                    kefu = me_x.getData().getKefu();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 我的个人信息
     */
    private void me_data(me_xiaofei_info.DataBean.ProfileBean profile) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            String img = "" + profile.getHead_photo();
            // A present head_photo path is appended to the image host and drawn as a circle; a
            // null one shows the launcher icon instead.
            if (!img.equals("null")){
                bassImageUtil.ImageInitCircular(AcXiaoFei.this.getApplicationContext(), "http://image.shop.example/" + img, xTouxiang);
            }else {
                bassImageUtil.ImageInitDrawable(this,R.mipmap.ic_launcher, xTouxiang);
            }
        } catch (Exception e) {

        }
        try {
            String name = "" + profile.getTrue_name();
            // The name view is hidden when true_name is null, and the catch also hides it if
            // setting the text fails.
            if (name.equals("null")){
                xName.setVisibility(View.GONE);
            }else {
                xName.setVisibility(View.VISIBLE);
                xName.setText(name);
            }
        } catch (Exception e) {
            xName.setVisibility(View.GONE);
        }
    }

    /**
     * 工具列表
     */
    private void me_gongju(final List<me_xiaofei_info.DataBean.ListBean.NavBean> nav) {
        XiaoFei_Adapter xiaoFei_adapter = new XiaoFei_Adapter(nav);
        xiaofeiRecy.setAdapter(xiaoFei_adapter);
        xiaoFei_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                try {
                    String url = nav.get(i).getUrl();
                    String name = nav.get(i).getName();
                    // Chosen by entry name: "口碑联盟" opens Tomain and finishes both the activity
                    // held in Tomain.applicationContext and this one; "我是卖家" opens AcChuangYe; any
                    // other entry opens its url in AcMe.
                    if (name.equals("口碑联盟")) {
                        Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), Tomain.class);
                        AcXiaoFei.this.startActivity(intent);
                        com.talmevel.dynamicicon.view.act.Tomain.applicationContext.finish();
                        AcXiaoFei.this.finish();
                    } else if (name.equals("我是卖家")) {
                        Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), AcChuangYe.class);
                        AcXiaoFei.this.startActivity(intent);
                        AcXiaoFei.this.finish();
                    } else {
                        String www = AppPreferences.getString(AcXiaoFei.this.getApplicationContext(), "domain12", "www");
                        Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), AcMe.class);
                        String urls = "http://" + www + ".shop.example" + url;
                        intent.putExtra("url", urls);
                        AcXiaoFei.this.startActivity(intent);
                        AcXiaoFei.this.finish();
                    }
                } catch (Exception e) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                }
           }
        });
    }

    /**
     * 我的订单数量
     */
    private void me_dingdan(List<me_xiaofei_info.DataBean.ListBean.OrderBean> orderBeanList) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            String name = "" + orderBeanList.get(0).getName();
            xDaifuName.setText(name);
            String img = "" + orderBeanList.get(0).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xDaifuImg);
            daifu_url = "" + orderBeanList.get(0).getUrl();
            String temp = "" + orderBeanList.get(0).getNum();
            jiaobiao_num(xDaifukuanNum, temp);
        } catch (Exception e) {

        }
        try {
            String name = "" + orderBeanList.get(1).getName();
            xDaifaName.setText(name);
            String img = "" + orderBeanList.get(1).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xDaifaImg);
            daifa_url = "" + orderBeanList.get(1).getUrl();
            String temp = "" + orderBeanList.get(1).getNum();
            jiaobiao_num(xDaifahuoNum, temp);
        } catch (Exception e) {

        }
        try {
            String name = "" + orderBeanList.get(2).getName();
            xDaishouName.setText(name);
            String img = "" + orderBeanList.get(2).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xDaishouImg);
            daishou_url = "" + orderBeanList.get(2).getUrl();
            String temp = "" + orderBeanList.get(2).getNum();
            jiaobiao_num(xDaishouhuoNum, temp);
        } catch (Exception e) {

        }
        try {
            String name = "" + orderBeanList.get(3).getName();
            xDaipingName.setText(name);
            String img = "" + orderBeanList.get(3).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xDaipingImg);
            daiping_url = "" + orderBeanList.get(3).getUrl();
            String temp = "" + orderBeanList.get(3).getNum();
            jiaobiao_num(xDaipingjiaNum, temp);
        } catch (Exception e) {

        }
        try {
            String name = "" + orderBeanList.get(4).getName();
            xTuihuanName.setText(name);
            String img = "" + orderBeanList.get(4).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xTuihuanImg);
            tuihuan_url = "" + orderBeanList.get(4).getUrl();
            String temp = "" + orderBeanList.get(4).getNum();
            jiaobiao_num(xTuihuanNum, temp);
        } catch (Exception e) {

        }
    }

    /**
     * 角标
     */
    private void jiaobiao_num(TextView textView, String temp) {
        LogUtil.e(temp);
        try {
            if (temp.equals("") || temp.equals("0") || temp.equals("null")) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(temp);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 我的浏览记录
     */
    private void me_jilu(List<me_xiaofei_info.DataBean.ListBean.MyBean> myBeanList) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            String name = "" + myBeanList.get(0).getName();
            xShoucangName.setText(name);
            String img = "" + myBeanList.get(0).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xShoucangNimg);
            shoucang_url = "" + myBeanList.get(0).getUrl();
            String temp = "" + myBeanList.get(0).getNum();
            jiaobiao_num(xShoucangNum, temp);
        } catch (Exception e) {

        }
        try {
            String name = "" + myBeanList.get(1).getName();
            xFenxiangName.setText(name);
            String img = "" + myBeanList.get(1).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xFenxiangImg);
            fenxiang_url = "" + myBeanList.get(1).getUrl();
            String temp = "" + myBeanList.get(1).getNum();
            jiaobiao_num(xFenxiangNum, temp);
        } catch (Exception e) {

        }
        try {
            String name = "" + myBeanList.get(2).getName();
            xZujiName.setText(name);
            String img = "" + myBeanList.get(2).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xZujiImg);
            zuji_url = "" + myBeanList.get(2).getUrl();
            String temp = "" + myBeanList.get(2).getNum();
            jiaobiao_num(xZujiNum, temp);
        } catch (Exception e) {

        }
        // Position 3 has no count view, so no badge is set for it; tapping its tile opens the kefu
        // dialog rather than a page.
        try {
            String name = "" + myBeanList.get(3).getName();
            xKefuName.setText(name);
            String img = "" + myBeanList.get(3).getImg();
            bassImageUtil.ImageInitNet(AcXiaoFei.this, img, xKefuImg);
            kefu_url = "" + myBeanList.get(3).getUrl();
        } catch (Exception e) {

        }
    }

    /**
     * The grid uses four columns, and GridDivider is given the same span count of 4 so its lines
     * fall between those columns.
     */
    private void initView() {
        xiaofeiRecy = (RecyclerView) findViewById(R.id.xiaofei_recy);
        // The layout manager must be set here, before cache() calls setAdapter, or the grid has
        // nothing to lay out items with.
        MyGridLayoutManager manager = new MyGridLayoutManager(AcXiaoFei.this.getApplicationContext(), 4);
        xiaofeiRecy.setLayoutManager(manager);
        xiaofeiRecy.addItemDecoration(new GridDivider(AcXiaoFei.this, 4, 2, Color.parseColor("#F5F5F5")));
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
        xTouxiang = (ImageView) findViewById(R.id.x_touxiang);
        xTouxiang.setOnClickListener(this);
        xShop = (ImageView) findViewById(R.id.x_shop);
        xShop.setOnClickListener(this);
        xYue = (LinearLayout) findViewById(R.id.x_yue);
        xYue.setOnClickListener(this);
        xTixian = (LinearLayout) findViewById(R.id.x_tixian);
        xTixian.setOnClickListener(this);
        xChongzhi = (LinearLayout) findViewById(R.id.x_chongzhi);
        xChongzhi.setOnClickListener(this);
        xShoucang = (LinearLayout) findViewById(R.id.x_shoucang);
        xShoucang.setOnClickListener(this);
        xFenxiang = (LinearLayout) findViewById(R.id.x_fenxiang);
        xFenxiang.setOnClickListener(this);
        xZuji = (LinearLayout) findViewById(R.id.x_zuji);
        xZuji.setOnClickListener(this);
        xKefu = (LinearLayout) findViewById(R.id.x_kefu);
        xKefu.setOnClickListener(this);
        xDaifukuan = (LinearLayout) findViewById(R.id.x_daifukuan);
        xDaifukuan.setOnClickListener(this);
        xDaifahuo = (LinearLayout) findViewById(R.id.x_daifahuo);
        xDaifahuo.setOnClickListener(this);
        xDaishouhuo = (LinearLayout) findViewById(R.id.x_daishouhuo);
        xDaishouhuo.setOnClickListener(this);
        xDaipingjia = (LinearLayout) findViewById(R.id.x_daipingjia);
        xDaipingjia.setOnClickListener(this);
        xDaihuanhuo = (LinearLayout) findViewById(R.id.x_daihuanhuo);
        xDaihuanhuo.setOnClickListener(this);
        xShouye = (LinearLayout) findViewById(R.id.x_shouye);
        xShouye.setOnClickListener(this);
        xGouwurukou = (LinearLayout) findViewById(R.id.x_gouwurukou);
        xGouwurukou.setOnClickListener(this);
        xWodexiaoxi = (LinearLayout) findViewById(R.id.x_wodexiaoxi);
        xWodexiaoxi.setOnClickListener(this);
        xTuichu = (LinearLayout) findViewById(R.id.x_tuichu);
        xTuichu.setOnClickListener(this);
        xShoucangNimg = (ImageView) findViewById(R.id.x_shoucang_nimg);
        xShoucangName = (TextView) findViewById(R.id.x_shoucang_name);
        xFenxiangImg = (ImageView) findViewById(R.id.x_fenxiang_img);
        xFenxiangName = (TextView) findViewById(R.id.x_fenxiang_name);
        xZujiImg = (ImageView) findViewById(R.id.x_zuji_img);
        xZujiName = (TextView) findViewById(R.id.x_zuji_name);
        xName = (TextView) findViewById(R.id.x_name);
        xKefuImg = (ImageView) findViewById(R.id.x_kefu_img);
        xKefuName = (TextView) findViewById(R.id.x_kefu_name);
        xDaifuImg = (ImageView) findViewById(R.id.x_daifu_img);
        xDaifuName = (TextView) findViewById(R.id.x_daifu_name);
        xDaifaImg = (ImageView) findViewById(R.id.x_daifa_img);
        xDaifaName = (TextView) findViewById(R.id.x_daifa_name);
        xDaishouImg = (ImageView) findViewById(R.id.x_daishou_img);
        xDaishouName = (TextView) findViewById(R.id.x_daishou_name);
        xDaipingImg = (ImageView) findViewById(R.id.x_daiping_img);
        xDaipingName = (TextView) findViewById(R.id.x_daiping_name);
        xTuihuanImg = (ImageView) findViewById(R.id.x_tuihuan_img);
        xTuihuanName = (TextView) findViewById(R.id.x_tuihuan_name);
        xDaifahuoNum = (TextView) findViewById(R.id.x_daifahuo_num);
        xDaishouhuoNum = (TextView) findViewById(R.id.x_daishouhuo_num);
        xDaipingjiaNum = (TextView) findViewById(R.id.x_daipingjia_num);
        xTuihuanNum = (TextView) findViewById(R.id.x_tuihuan_num);
        xDaifukuanNum = (TextView) findViewById(R.id.x_daifukuan_num);
        xShoucangNum = (TextView) findViewById(R.id.x_shoucang_num);
        xFenxiangNum = (TextView) findViewById(R.id.x_fenxiang_num);
        xZujiNum = (TextView) findViewById(R.id.x_zuji_num);
    }

    /**
     * Routes by view id: fixed paths go straight to tiaozhuan, tile paths from the last render go
     * there once filled, cart and home open Tomain with an "id" extra, and the search bar opens
     * the popup menu.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.x_touxiang) {
            tiaozhuan("/users/userProfile.html");
        } else if (v.getId() == R.id.x_shop) {
            try {
                Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                intent.putExtra("id", "cart");
                AcXiaoFei.this.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_yue) {
            tiaozhuan("/users/shoppinglist.html");
        } else if (v.getId() == R.id.x_tixian) {
            tiaozhuan("/users/getUserMoney.html");
        } else if (v.getId() == R.id.x_chongzhi) {
            tiaozhuan("/pay/addmoney.html");
        } else if (v.getId() == R.id.x_shoucang) {
            try {
                // Before any render the field is still null, so equals throws and the catch shows
                // the same wait toast; the text "null" means the list entry had no url.
                if (shoucang_url.equals("") || shoucang_url.equals("null") || shoucang_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(shoucang_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_fenxiang) {
            try {
                if (fenxiang_url.equals("") || fenxiang_url.equals("null") || fenxiang_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(fenxiang_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_zuji) {
            try {
                if (zuji_url.equals("") || zuji_url.equals("null") || zuji_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(zuji_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_kefu) {
            // Opens the support dialog from the parsed kefu object rather than the stored
            // kefu_url.
            kefu();
        } else if (v.getId() == R.id.x_daifukuan) {
            try {
                if (daifu_url.equals("") || daifu_url.equals("null") || daifu_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(daifu_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }

        } else if (v.getId() == R.id.x_daifahuo) {
            try {
                if (daifa_url.equals("") || daifa_url.equals("null") || daifa_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(daifa_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_daishouhuo) {
            try {
                if (daishou_url.equals("") || daishou_url.equals("null") || daishou_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(daishou_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_daipingjia) {
            try {
                if (daiping_url.equals("") || daiping_url.equals("null") || daiping_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(daiping_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_daihuanhuo) {
            try {
                if (tuihuan_url.equals("") || tuihuan_url.equals("null") || tuihuan_url == null) {
                    ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
                } else {
                    tiaozhuan(tuihuan_url);
                }
            } catch (Exception e) {
                ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
            }
        } else if (v.getId() == R.id.x_shouye) {
           go_home();
        } else if (v.getId() == R.id.x_gouwurukou) {
            go_home();
        } else if (v.getId() == R.id.x_wodexiaoxi) {
            tiaozhuan("/message");
        } else if (v.getId() == R.id.x_tuichu) {
            // Sets the "loginout" preference to "1" before going home; this screen itself is not
            // finished here.
            AppPreferences.putString(AcXiaoFei.this.getApplicationContext(), "loginout", "1");
            go_home();
        } else if (v.getId() == R.id.lineLaySearch) {
            // The popup is 30 pixels wider than the search bar, so a 600-pixel bar gives a
            // 630-pixel popup.
            int width = lineLaySearch.getWidth();
            showPopUsousuo(lineLaySearch,width+30);
        }
    }

    /**
     * 客服
     */
    private void kefu() {
        if (kefu != null) {
            new SimpleDia_kefu(this, kefu)
                    .setClickListener(new SimpleDia_kefu.OnClickButtonListener() {
                        @Override
                        public void onClick(SimpleDia_kefu dialog, int flag) {
                        }
                    }).show();
        }
    }

    /**
     * Opens Tomain with id "home1"; unlike tiaozhuan it leaves this activity open, and a failure
     * shows the wait toast.
     */
    private void go_home() {
        try {
            Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
            intent.putExtra("id", "home1");
            AcXiaoFei.this.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
        }
    }

    /**
     * 跳转
     */
    private void tiaozhuan(String url) {
        try {
            Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), AcMe.class);
            String www = AppPreferences.getString(AcXiaoFei.this.getApplicationContext(), "domain12", "www");
            String tiaozhuan = "http://" + www + ".shop.example" + url;
            intent.putExtra("url", tiaozhuan);
            AcXiaoFei.this.startActivity(intent);
            AcXiaoFei.this.finish();
        } catch (Exception e) {
            ToastUtils.show(AcXiaoFei.this.getApplicationContext(), "请稍候！");
        }
    }
    /**
     * Builds a new popup on each call and keeps it in popupWindow for the menu listener to
     * dismiss. Focusable plus outside-touchable with a background drawable lets a touch outside
     * the popup close it, and showAsDropDown anchors it just below v.
     */
    private void showPopUsousuo(View v, int b) {
        View popupWindowView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowView, b, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
    }
    /**
     * Inflating with a null parent means the root layout params of the popup layout are not
     * applied; the popup's width comes from the PopupWindow constructor instead.
     */
    private View getPopupWindowContentsousuoView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        int layoutId = R.layout.popup_content_layout3;
        View popupWindowContentView = inflater.inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Home goes to the home tab without finishing this screen; search, cart and me
                // open their screen and finish this one, and every branch then dismisses the
                // popup.
                if (v.getId() == R.id.home) {
                    go_home();
                } else if (v.getId() == R.id.sousuo) {
                    Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), SouSuo.class);
                    AcXiaoFei.this.startActivity(intent);
                    AcXiaoFei.this.finish();
                } else if (v.getId() == R.id.car) {
                    Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                    intent.putExtra("id", "cart");
                    AcXiaoFei.this.startActivity(intent);
                    AcXiaoFei.this.finish();
                } else if (v.getId() == R.id.me) {
                    Intent intent = new Intent(AcXiaoFei.this.getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                    intent.putExtra("id", "users");
                    AcXiaoFei.this.startActivity(intent);
                    AcXiaoFei.this.finish();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        //设置每个按钮的点击监听器
        shouye = (ImageView) popupWindowContentView.findViewById(R.id.home);
        shouye.setOnClickListener(menuItemOnClickListener);
        sousuo = (ImageView) popupWindowContentView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(menuItemOnClickListener);
        car = (ImageView) popupWindowContentView.findViewById(R.id.car);
        car.setOnClickListener(menuItemOnClickListener);
        me = (ImageView) popupWindowContentView.findViewById(R.id.me);
        me.setOnClickListener(menuItemOnClickListener);
        // The four icons are also kept in fields, which are replaced each time this content is
        // inflated.
        return popupWindowContentView;
    }

}
