/*
 * Shows an agent's account screen: a header with name, avatar and contract number, four counters
 * for CEOs and entrepreneurs, and a three-column grid of feature tiles. It first paints from a
 * JSON response cached in preferences, then from a fresh POST that overwrites that cache. Both
 * sources go through the same parse-and-render steps, which fill the counters, keep the counters'
 * target paths in fields, set the header and build the grid adapter. Most taps turn a relative
 * path into an address on the host named by the "domain12" preference and open it in AcMe,
 * finishing this screen. The identity-switch tile posts a request, rewrites the domain and role
 * preferences, reloads the shop configuration and opens the screen for the new role, under an
 * eight-second loading timeout.
 */
package com.talmevel.dynamicicon.view.act.Me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.model.me_daili_info;
import com.talmevel.dynamicicon.model.shop_name;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.AppManager;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.adapter.Me_Adapter.Daili_Adapter;
import com.talmevel.dynamicicon.view.listener.GridDivider;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Serves as its own click listener for the header and counter views, and as the LoadingView whose
 * showLoading/hideLoading pair wraps the identity-switch request.
 */
public class AcDaiLi extends BassActivity implements View.OnClickListener, LoadingView {

    /**
     * 搜索
     */
    protected LinearLayout lineLaySearch;
    /**
     * 功能区的布局
     */
    protected RecyclerView dailiRecy;
    /**
     * 昵称
     */
    protected TextView dMingzi;
    /**
     * 合同号
     */
    protected TextView dXieyihao;
    /**
     * 安全
     */
    protected TextView dAnquan;
    /**
     * 余额
     */
    protected LinearLayout dYue;
    /**
     * 提现申请
     */
    protected LinearLayout dTixian;
    /**
     * 流水
     */
    protected LinearLayout dLiushui;
    /**
     * 社会代理CEO数量
     */
    protected TextView dShehuiceoNum;
    /**
     * 社会CEO查看
     */
    protected LinearLayout dShehuiceo;
    /**
     * 学校CEO数量
     */
    protected TextView dXuexiaoceoNum;
    /**
     * 学校CEO查看
     */
    protected LinearLayout dXuexiaoceo;
    /**
     * 社会创业者数量
     */
    protected TextView dShehuichuangyeNum;
    /**
     * 社会创业者查看
     */
    protected LinearLayout dShehuichuangye;
    /**
     * 学生创业者数量
     */
    protected TextView dXueshengchuangyeNum;
    /**
     * 学生创业者查看
     */
    protected LinearLayout dXueshengchuangye;
    /**
     * 首页
     */
    protected LinearLayout dShouye;
    /**
     * 后台中心
     */
    protected LinearLayout dHoutaizhongxin;
    /**
     * 我的消息
     */
    protected LinearLayout dWodexiaoxi;
    /**
     * 退出登录
     */
    protected LinearLayout dTuichu;
    /**
     * 头像
     */
    protected ImageView dTouxiang;
    /**
     * 展开
     */
    protected TextView ceoOnc;
    /**
     * 展开
     */
    protected TextView cyOnc;
    /**
     * 展开布局
     */
    protected LinearLayout ceoVisi;
    /**
     * 展开布局
     */
    protected LinearLayout cyVisi;
    /**
     * 查看所有
     */
    protected TextView ckCeoOnc;
    /**
     * 查看所有
     */
    protected TextView ckCyOnc;
    /**
     * The four popup icons, reassigned each time the search popup is built.
     */
    private ImageView shouye;
    private ImageView sousuo;
    private ImageView car;
    private ImageView me;
    /**
     * Kept so the popup's menu listener can dismiss the window after any icon tap.
     */
    private PopupWindow popupWindow;
    /**
     * Toggle state for the CEO panel. True means the next tap on ceoOnc expands it and stores "1"
     * under "ceo"; false means it collapses and stores "0". The field starts true whatever value
     * is stored.
     */
    private boolean ceo = true;
    /**
     * Same toggle for the entrepreneur panel, paired with the "cy" preference key.
     */
    private boolean cy = true;
    /**
     * Relative paths for the four counter rows, copied from the list entries by me_ceo and me_cyz.
     * They stay null until one of those runs, and onClick passes them straight to tiaozhuan.
     */
    private String shehui_ceo_url;
    private String xuexiao_ceo_url;
    private String shehui_chuangye_url;
    private String xuexiao_chuangye_url;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so only one dialog
     * reference is held at a time.
     */
    private Dialog mLoadingDialog;
    /**
     * Timeout pieces for the switch request: showLoading schedules the task and hideLoading
     * cancels both.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * True while the switch request is pending. The timer task checks it, so a task that fires
     * after hideLoading has run sends nothing.
     */
    private boolean isDialog = true;
    /**
     * Built during construction on the main thread, so messages posted from the timer thread are
     * handled on the UI thread, where the dialog can be hidden and a toast shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is sent only by the timeout task, eight seconds after showLoading when
                // no hideLoading came in between.
                case 1:
                    hideLoading();
                    isDialog = true;
                    ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ac_dai_li);
        AppManager.getAppManager().addActivity(this);
        // initView must run first because cache() and data() write into the views it looks up.
        // cache() paints stored data at once, and data() later replaces it with the server's
        // answer.
        initView();
        cache();
        data();
    }

    private void cache() {

        // Reads the last stored response, falling back to a built-in response of the same shape so
        // the counters and the grid have content on first launch.
        String me_daili = AppPreferences.getString(getApplicationContext(), "me_daili", "{\"data\":{\"list\":{\"ceo\":[{\"name\":\"社会CEO\",\"url\":\"\\/agentAdmin\\/daililist\\/type-she.html\",\"num\":0},{\"name\":\"学校CEO\",\"url\":\"\\/agentAdmin\\/daililist\\/type-xue.html\",\"num\":0}],\"cyz\":[{\"name\":\"社会创业者\",\"url\":\"\\/agentAdmin\\/daililist\\/type-she.html\",\"num\":0},{\"name\":\"学校创业者\",\"url\":\"\\/agentAdmin\\/daililist\\/type-she.html\",\"num\":0}],\"nav\":[[{\"name\":\"订单列表\",\"url\":\"\\/orderAdmin\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_order.png\"},{\"name\":\"账户安全\",\"url\":\"\\/safe\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/customer_soft.png\"},{\"name\":\"地址管理\",\"url\":\"\\/address\\/manage\\/user-1.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_adress.png\"},{\"name\":\"服务中心\",\"url\":\"\\/help\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/p_service.png\"},{\"name\":\"店铺管理\",\"url\":\"\\/AgentAdmin\\/shopconfig.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/supplier_dianpu.png\"},{\"name\":\"猫果市场\",\"url\":\"http:\\/\\/www.shop.example\\/\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/agent_yuming.png\"},{\"name\":\"市场推广\",\"url\":\"http:\\/\\/www.shop.example\\/1000018\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/agent_wode.png\"},{\"name\":\"导师系统\",\"url\":\"\\/Daoshi\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/daoshi_xi.png\"},{\"name\":\"切换创业\",\"url\":\"\\/users\\/zhuanhuan\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/sfqiehuan.png\"},{\"name\":\"口碑联盟\",\"url\":\"\\/mouthAdmin\\/consumer\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/\\/koubei.jpg\"},{\"name\":\"清除缓存\",\"url\":\"\\/shop\\/clear.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/qchc.png\"}]]},\"profile\":{\"user_id\":\"1418\",\"is_custom\":\"4\",\"ownerentre_uid\":\"1418\",\"other_id\":\"0\",\"user_name\":\"\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":\"张三\",\"idcard_num\":\"110000199001010000\",\"mobile_phone\":\"13800000000\",\"alipay_name\":null,\"email\":\"user@mail.example\",\"idcard_photofront\":\"data\\/suppimg\\/1461898364925336151.jpg\",\"idcard_photobackend\":\"data\\/suppimg\\/1461898364039322383.jpg\",\"head_photo\":\"data\\/user_head\\/149251185514458777.jpeg\",\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"1\",\"birthday\":\"2017-11-13\",\"user_money\":\"83.35\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1461927036\",\"last_login\":\"1508901442\",\"last_time\":null,\"last_ip\":\"203.0.113.72\",\"visit_count\":\"9\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"10001\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":null,\"pay_pass\":\"PAY_PASS_PLACEHOLDER\",\"self_recommend_num\":\"1000018\",\"recommend_num\":\"1000018\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"0.00\",\"start_time\":null,\"expire_time\":null,\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"A0000000000000\",\"sleep\":\"1\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"4722\",\"sign\":\"data\\/sign\\/sign_1418.png\",\"open_id\":\"OPEN_ID_PLACEHOLDER\"},\"kefu\":{\"qq\":\"10002\",\"weixin\":\"\",\"mobile\":\"adminroot\",\"tel\":\"400-000-0000\"},\"check\":1,\"history\":\"65\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");
        if (me_daili != null && !me_daili.equals("")) {
            Gson gson = new Gson();
            try {
                // Any parse error or missing nested object jumps to the empty catch, leaving
                // whatever the views already show.
                me_daili_info me_daili_info1 = gson.fromJson(me_daili, me_daili_info.class);
                AppPreferences.getString(getApplicationContext(), "me_daili", me_daili);
                //社会CEO        学校CEO
                List<me_daili_info.DataBean.ListBean.CeoBean> ceo = me_daili_info1.getData().getList().getCeo();
                me_ceo(ceo);
                //社会创业者     学校创业者
                List<me_daili_info.DataBean.ListBean.CyzBean> cyz = me_daili_info1.getData().getList().getCyz();
                me_cyz(cyz);
                //基本资料
                me_daili_info.DataBean.ProfileBean profile = me_daili_info1.getData().getProfile();
                // The profile is applied only when a response has really been stored. With the
                // built-in fallback the stored value reads as "", so the header keeps its layout
                // defaults.
                if (!AppPreferences.getString(getApplicationContext(), "me_daili", "").equals("")) {
                    me_data(profile);
                }
                // nav is a list of groups. The adapter receives all of them, while the click
                // handler reads only group 0.
                List<List<me_daili_info.DataBean.ListBean.NavBean>> nav = me_daili_info1.getData().getList().getNav();
                me_gongneng(nav);
            } catch (Exception e) {

            }
        }

    }

    private void data() {
        HashMap<String, String> map = new HashMap<>();
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        // Posts with an empty parameter map. On failure nothing changes, so the cached rendering
        // stays on screen.
        baseHttpUtil.doPost("/api/users/index", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                final String s = result.toString();
                Gson gson = new Gson();
                try {
                    me_daili_info me_daili_info = gson.fromJson(s, me_daili_info.class);
                    if (me_daili_info != null) {
                        // The raw string is stored before the nested getters run, so the next
                        // cache() call reads this response even if rendering it below throws.
                        AppPreferences.putString(getApplicationContext(), "me_daili", s);
                    }
                    //社会CEO        学校CEO
                    List<me_daili_info.DataBean.ListBean.CeoBean> ceo = me_daili_info.getData().getList().getCeo();
                    me_ceo(ceo);
                    //社会创业者     学校创业者
                    List<me_daili_info.DataBean.ListBean.CyzBean> cyz = me_daili_info.getData().getList().getCyz();
                    me_cyz(cyz);
                    //基本资料
                    me_daili_info.DataBean.ProfileBean profile = me_daili_info.getData().getProfile();
                    me_data(profile);
                    List<List<me_daili_info.DataBean.ListBean.NavBean>> nav = me_daili_info.getData().getList().getNav();
                    me_gongneng(nav);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Builds a fresh adapter over nav on each call, so the second render from data() replaces the
     * cached grid and its click listener.
     */
    private void me_gongneng(final List<List<me_daili_info.DataBean.ListBean.NavBean>> nav) {
        Daili_Adapter daili_adapter = new Daili_Adapter(nav);
        dailiRecy.setAdapter(daili_adapter);

        daili_adapter.setOnItemClickListener(new MyItemClickListener() {
            // Held by the listener only to issue the switch request.
            private BaseHttpUtil zhuanhuan_HttpUtil;

            @Override
            public void onItemClick(View view, int postion) {
                try {
                    // Prefixing "" turns a null value into the text "null", so the comparisons
                    // below never see null.
                    String url = "" + nav.get(0).get(postion).getUrl();
                    String name = "" + nav.get(0).get(postion).getName();
                    if (name.equals("口碑联盟")) {
                        // This Tomain is the one imported from the kblm package. The next lines
                        // finish the other Tomain, reached through its static applicationContext
                        // field, and then finish this screen.
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        startActivity(intent);
                        com.talmevel.dynamicicon.view.act.Tomain uiManager = com.talmevel.dynamicicon.view.act.Tomain.applicationContext;
                        uiManager.finish();
                        finish();
                    } else {
                        // Matched on the URL rather than the name, so any tile whose path contains
                        // users/zhuanhuan starts the identity switch.
                        if (url.contains("users/zhuanhuan")) {
                            // Starts the loading dialog and the eight-second timeout. Every
                            // outcome of the request below calls hideLoading first, which stops
                            // the timer.
                            showLoading();
                            HashMap<Object, Object> Map = new HashMap<>();
                            zhuanhuan_HttpUtil = new BaseHttpUtil();
                            // The switch request carries no parameters.
                            zhuanhuan_HttpUtil.doPost("/api/users/zhuanhuan", Map, new HttpPostCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    hideLoading();
                                    String s2 = result.toString();
                                    LogUtil.e(s2);
                                    try {
                                        // The url sits inside data. optString returns "" when a
                                        // key is absent, which the empty check below handles,
                                        // while a data value that is not JSON text throws into the
                                        // catch.
                                        String status = new JSONObject(s2).optString("data");
                                        String url = new JSONObject(status).optString("url");
                                        if (url.equals("")) {
                                            ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                                        } else {
                                            // A URL ending in opshop.html is opened directly. Only
                                            // the form that starts with /api is handled; any other
                                            // opshop.html URL just closes the dialog.
                                            if (url.endsWith("opshop.html")) {
                                                if (url.startsWith("/api")) {
                                                    String www = AppPreferences.getString(getApplicationContext(), "domain12", "www");
                                                    // Keeps everything after the first "/api". For
                                                    // /api/x/opshop.html that is x/opshop.html with its
                                                    // leading slash, which is appended to the host built
                                                    // from domain12.
                                                    String substring = url.substring(url.indexOf("/api") + 4);
                                                    String url12 = "http://" + www + ".shop.example/" + substring;
                                                    Intent intent = new Intent(getApplicationContext(), AcMe.class);
                                                    LogUtil.e(url12);
                                                    intent.putExtra("url", url12);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } else {
                                                // Addresses on the www host mean role 4, which gome
                                                // maps back to this agent screen. Any other host is
                                                // read as a shop subdomain with role 2.
                                                if (url.startsWith("http://www")) {
                                                    AppPreferences.putString(getApplicationContext(), "domain12", "www");
                                                    AppPreferences.putString(BaseApp.getContext(), "zh_type12", "4");
                                                } else {
                                                    String[] split = url.split("\\.");
                                                    String s = split[0];
                                                    String substring1 = s.substring(7, s.length());
                                                    AppPreferences.putString(getApplicationContext(), "domain12", substring1);
                                                    AppPreferences.putString(BaseApp.getContext(), "zh_type12", "2");
                                                }
                                                // shopname runs asynchronously, so gome opens the
                                                // next screen at once, before the new shop
                                                // configuration has been saved.
                                                shopname();
                                                gome();
                                            }
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                                    }

                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // An HTTP failure hides the dialog, which also cancels the
                                    // timeout, and shows the same toast as an empty url.
                                    hideLoading();
                                    ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                                }
                            });
                        } else if (name.equals("猫果市场")) {
                            try {
                                Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                                intent.putExtra("id", "home1");
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), AcMe.class);
                            String www = AppPreferences.getString(getApplicationContext(), "domain12", "www");
                            String url12;
                            if (url.contains("http")) {
                                url12 = url;
                            } else {
                                url12 = "http://" + www + ".shop.example" + url;
                            }
                            LogUtil.e("6666666666666666666666666" + url12);
                            intent.putExtra("url", url12);
                            startActivity(intent);
                            finish();

                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "请稍候！");
                }
            }
        });
    }


    /**
     * Maps the stored role code zh_type12 to a screen: codes 1, 2, 3, 4 and 0 open AcGongHuo,
     * AcChuangYe, AcFenXiao, AcDaiLi and AcXiaoFei. It does not finish the current screen.
     */
    private void gome() {
        String zh_type = AppPreferences.getString(getApplicationContext(), "zh_type12", "");
        try {
            Intent intent = null;
            if (zh_type.equals("1")) {
                intent = new Intent(getApplicationContext(), AcGongHuo.class);
            } else if (zh_type.equals("2")) {
                intent = new Intent(getApplicationContext(), AcChuangYe.class);
            } else if (zh_type.equals("3")) {
                intent = new Intent(getApplicationContext(), AcFenXiao.class);
            } else if (zh_type.equals("4")) {
                intent = new Intent(getApplicationContext(), AcDaiLi.class);
            } else if (zh_type.equals("0")) {
                intent = new Intent(getApplicationContext(), AcXiaoFei.class);
            }
            // With a code outside those five, intent is still null here and the resulting
            // exception lands in the empty catch, so nothing opens.
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the configuration of the shop on the current domain12 host and copies its fields
     * into preferences for other screens. Request failures and parse errors change nothing.
     */
    private void shopname() {
        try {
            String domain12 = AppPreferences.getString(getApplicationContext(), "domain12", "www");
            HashMap<Object, Object> params = new HashMap<>();
            new BaseHttpUtil().doPost("http://" + domain12 + ".shop.example/api/index/getconfig", params,
                    new HttpPostCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            try {
                                String s1 = result.toString();
                                LogUtil.e(s1);
                                Gson gson = new Gson();
                                shop_name shop_name = gson.fromJson(s1, shop_name.class);
                                // banner_shenfen keeps the raw shop type, while shenfen12 stores
                                // it with "0" replaced by "4".
                                String shenfen = shop_name.getData().getShopType();
                                AppPreferences.putString(BaseApp.getContext(), "banner_shenfen", shenfen);
                                if (shenfen.equals("0")) {
                                    shenfen = "4";
                                }
                                AppPreferences.putString(BaseApp.getContext(), "shenfen12", shenfen);
                                LogUtil.e(shenfen);

                                String shopname = shop_name.getData().getShopname();
                                AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);

                                String shopId = shop_name.getData().getShopId();
                                // Compares the previous shop id with the new one. When they
                                // differ, both fenleijiazai flags are set to "true"; the
                                // comparison must come before userid12 is overwritten below.
                                String userid12 = AppPreferences.getString(getApplicationContext(), "userid12");
                                LogUtil.e(userid12 + "@@" + shopId);
                                if (!userid12.equals(shopId)) {

                                    AppPreferences.putString(getApplicationContext(), "fenleijiazai1", "true");
                                    AppPreferences.putString(getApplicationContext(), "fenleijiazai12", "true");
                                }
                                AppPreferences.putString(getApplicationContext(), "userid12", shopId);
                                String theme_name = shop_name.getData().getTheme_name();
                                // bujua is true only for the jd2013 theme. A null theme name
                                // throws here and skips the remaining writes, logo and qq
                                // included.
                                boolean jd2013 = theme_name.equals("jd2013");
                                AppPreferences.putBoolean(getApplicationContext(), "bujua", jd2013);
                                // "" + turns a missing logo into the text "null" rather than null.
                                String shop_logo = "" + shop_name.getData().getShop_logo();
                                AppPreferences.putString(BaseApp.getContext(), "shop_loge12", shop_logo);

                                String qq = shop_name.getData().getQq();

                                // Null, empty and the text "null" all fall back to a fixed default
                                // number.
                                if (qq == null || qq.equals("") || qq.equals("null")) {
                                    AppPreferences.putString(getApplicationContext(), "qq", "10003");
                                } else {
                                    AppPreferences.putString(getApplicationContext(), "qq", qq);
                                }

                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
        } catch (Exception e) {

        }
    }


    /**
     * Each field is set in its own try block, so a failure in one leaves the others applied.
     */
    private void me_data(me_daili_info.DataBean.ProfileBean profile) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            // Concatenation turns a null name into "null", so both "" and "null" leave the current
            // text untouched.
            String user_name = "" + profile.getUser_name();
            if (user_name.equals("") || user_name.equals("null")) {
            } else {
                dMingzi.setText(user_name);
            }
        } catch (Exception e) {

        }
        try {
            String head_photo = "" + profile.getHead_photo();
            // Only values containing http are loaded as a circular remote image. Relative paths
            // show the launcher icon instead.
            if (head_photo.contains("http")) {
                bassImageUtil.ImageInitCircular(getApplicationContext(), head_photo, dTouxiang);
            } else {
                bassImageUtil.ImageInitDrawable(getApplicationContext(), R.mipmap.ic_launcher, dTouxiang);
            }
        } catch (Exception e) {

        }
        try {
            // A missing number shows as the label followed by "null".
            String isbn_number = "合同号：" + profile.getIsbn_number();
            dXieyihao.setText(isbn_number);
        } catch (Exception e) {

        }
    }

    /**
     * Entry 0 fills the social row and entry 1 the student row. Separate try blocks let a
     * one-element list still fill the first row, and an empty list changes nothing.
     */
    private void me_cyz(List<me_daili_info.DataBean.ListBean.CyzBean> cyz) {
        try {
            String num = "" + cyz.get(0).getNum();
            shehui_chuangye_url = "" + cyz.get(0).getUrl();
            dShehuichuangyeNum.setText(num);
        } catch (Exception e) {

        }
        try {
            xuexiao_chuangye_url = "" + cyz.get(1).getUrl();
            String num = "" + cyz.get(1).getNum();
            dXueshengchuangyeNum.setText(num);
        } catch (Exception e) {

        }
    }

    /**
     * Same layout as me_cyz for the CEO rows, except the URLs are stored as they come, so a
     * missing url leaves the field null.
     */
    private void me_ceo(List<me_daili_info.DataBean.ListBean.CeoBean> ceo) {
        try {
            String num = "" + ceo.get(0).getNum();
            shehui_ceo_url = ceo.get(0).getUrl();
            dShehuiceoNum.setText(num);
        } catch (Exception e) {

        }
        try {
            String num = "" + ceo.get(1).getNum();
            xuexiao_ceo_url = ceo.get(1).getUrl();
            dXuexiaoceoNum.setText(num);
        } catch (Exception e) {

        }
    }

    /**
     * Looks up every view and wires its clicks to onClick. The RecyclerView gets a three-column
     * grid.
     */
    private void initView() {
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
        dailiRecy = (RecyclerView) findViewById(R.id.daili_recy);
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getApplicationContext(), 3);
        dailiRecy.setLayoutManager(myGridLayoutManager);
        dailiRecy.addItemDecoration(new GridDivider(this, 3, 2, Color.parseColor("#F5F5F5")));
        dMingzi = (TextView) findViewById(R.id.d_mingzi);
        //协议号
        dXieyihao = (TextView) findViewById(R.id.d_xieyihao);
        dXieyihao.setOnClickListener(this);
        dAnquan = (TextView) findViewById(R.id.d_anquan);
        dAnquan.setOnClickListener(this);
        dYue = (LinearLayout) findViewById(R.id.d_yue);
        dYue.setOnClickListener(this);
        dTixian = (LinearLayout) findViewById(R.id.d_tixian);
        dTixian.setOnClickListener(this);
        dLiushui = (LinearLayout) findViewById(R.id.d_liushui);
        dLiushui.setOnClickListener(this);
        dShehuiceoNum = (TextView) findViewById(R.id.d_shehuiceo_num);
        dShehuiceo = (LinearLayout) findViewById(R.id.d_shehuiceo);
        dShehuiceo.setOnClickListener(this);
        dXuexiaoceoNum = (TextView) findViewById(R.id.d_xuexiaoceo_num);
        dXuexiaoceo = (LinearLayout) findViewById(R.id.d_xuexiaoceo);
        dXuexiaoceo.setOnClickListener(this);
        dShehuichuangyeNum = (TextView) findViewById(R.id.d_shehuichuangye_num);
        dShehuichuangye = (LinearLayout) findViewById(R.id.d_shehuichuangye);
        dShehuichuangye.setOnClickListener(this);
        dXueshengchuangyeNum = (TextView) findViewById(R.id.d_xueshengchuangye_num);
        dXueshengchuangye = (LinearLayout) findViewById(R.id.d_xueshengchuangye);
        dXueshengchuangye.setOnClickListener(this);
        dShouye = (LinearLayout) findViewById(R.id.d_shouye);
        dShouye.setOnClickListener(this);
        dHoutaizhongxin = (LinearLayout) findViewById(R.id.d_houtaizhongxin);
        dHoutaizhongxin.setOnClickListener(this);
        dWodexiaoxi = (LinearLayout) findViewById(R.id.d_wodexiaoxi);
        dWodexiaoxi.setOnClickListener(this);
        dTuichu = (LinearLayout) findViewById(R.id.d_tuichu);
        dTuichu.setOnClickListener(this);
        dTouxiang = (ImageView) findViewById(R.id.d_touxiang);
        dTouxiang.setOnClickListener(this);
        ceoOnc = (TextView) findViewById(R.id.ceo_onc);
        ceoOnc.setOnClickListener(this);
        cyOnc = (TextView) findViewById(R.id.cy_onc);
        cyOnc.setOnClickListener(this);
        ceoVisi = (LinearLayout) findViewById(R.id.ceo_visi);
        cyVisi = (LinearLayout) findViewById(R.id.cy_visi);
        // Re-expands each panel whose stored state is "1"; otherwise the panel's visibility comes
        // from the layout.
        if (AppPreferences.getString(getApplicationContext(), "ceo", "0").equals("1")) {
            ceoVisi.setVisibility(View.VISIBLE);
        }
        if (AppPreferences.getString(getApplicationContext(), "cy", "0").equals("1")) {
            cyVisi.setVisibility(View.VISIBLE);
        }
        ckCeoOnc = (TextView) findViewById(R.id.ck_ceo_onc);
        ckCeoOnc.setOnClickListener(this);
        ckCyOnc = (TextView) findViewById(R.id.ck_cy_onc);
        ckCyOnc.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.d_touxiang) {
            tiaozhuan("/Users/userProfile.html");
        } else if (view.getId() == R.id.d_xieyihao) {
            tiaozhuan("/sign");
        } else if (view.getId() == R.id.d_anquan) {
            tiaozhuan("/safe");
        } else if (view.getId() == R.id.d_yue) {
            tiaozhuan("/users/shoppinglist.html");
        } else if (view.getId() == R.id.d_tixian) {
            tiaozhuan("/users/getUserMoney.html");
        } else if (view.getId() == R.id.d_liushui) {
            tiaozhuan("/users/shoppinglist.html");
        } else if (view.getId() == R.id.d_shehuiceo) {
            tiaozhuan(shehui_ceo_url);
        } else if (view.getId() == R.id.d_xuexiaoceo) {
            tiaozhuan(xuexiao_ceo_url);
        } else if (view.getId() == R.id.d_shehuichuangye) {
            tiaozhuan(shehui_chuangye_url);
        } else if (view.getId() == R.id.d_xueshengchuangye) {
            tiaozhuan(xuexiao_chuangye_url);
        } else if (view.getId() == R.id.d_shouye) {
            go_home();
        } else if (view.getId() == R.id.d_houtaizhongxin) {
            tiaozhuan("/admin");
        } else if (view.getId() == R.id.d_wodexiaoxi) {
            tiaozhuan("/message");
        } else if (view.getId() == R.id.d_tuichu) {
            // The logout flag is written before leaving, so it is already stored when the home
            // screen opens.
            AppPreferences.putString(getApplicationContext(), "loginout", "1");
            go_home();
        } else if (view.getId() == R.id.lineLaySearch) {
            // The popup is made 30 pixels wider than the search bar it drops below.
            int width = lineLaySearch.getWidth();
            showPopUsousuo(lineLaySearch, width + 30);
        } else if (view.getId() == R.id.ceo_onc) {
            // Each tap flips the panel, its flag and the stored value together, so initView
            // restores the state after a restart.
            if (ceo) {
                AppPreferences.putString(getApplicationContext(), "ceo", "1");
                ceoVisi.setVisibility(View.VISIBLE);
                ceo = false;
            } else {
                AppPreferences.putString(getApplicationContext(), "ceo", "0");
                ceoVisi.setVisibility(View.GONE);
                ceo = true;
            }
        } else if (view.getId() == R.id.cy_onc) {
            if (cy) {
                AppPreferences.putString(getApplicationContext(), "cy", "1");
                cyVisi.setVisibility(View.VISIBLE);
                cy = false;
            } else {
                AppPreferences.putString(getApplicationContext(), "cy", "0");
                cyVisi.setVisibility(View.GONE);
                cy = true;
            }
        } else if (view.getId() == R.id.ck_ceo_onc) {
            tiaozhuan("/agentAdmin/daililist.html");
        } else if (view.getId() == R.id.ck_cy_onc) {
            tiaozhuan("/agentAdmin/cyzlist.html");
        }
    }

    /**
     * Opens the main screen with id home1. This screen stays open unless the caller finishes it.
     */
    private void go_home() {
        try {
            Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
            intent.putExtra("id", "home1");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "请稍后！");
        }
    }

    /**
     * url must be a path starting with "/" because it is appended right after the host; a null url
     * becomes the text "null".
     */
    private void tiaozhuan(String url) {
        try {
            Intent intent = new Intent(getApplicationContext(), AcMe.class);
            String www = AppPreferences.getString(getApplicationContext(), "domain12", "www");
            intent.putExtra("url", "http://" + www + ".shop.example" + url);
            LogUtil.e("http://" + www + ".shop.example" + url);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "请稍候！");
        }
    }

    /**
     * Focusable and outside-touchable, so the popup takes touches and closes on a tap outside it.
     */
    private void showPopUsousuo(View v, int b) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(popupWindowContentView, b, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);

    }

    /**
     * Inflates the four-icon menu. Every icon leaves this screen, and the popup is dismissed after
     * the tap.
     */
    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.popup_content_layout3;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);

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
                    // This branch and the next both open the main screen, choosing the tab through
                    // the id extra: cart or users.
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

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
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

    @Override
    public void showLoading() {
        try {
            // An existing dialog is reused. The timer and task fields are replaced on every call.
            if (mLoadingDialog == null) {
                try {
                    String strMsg = "身份切换中...  ";
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, strMsg);
                    mLoadingDialog.show();
                } catch (Exception e) {
                }

            }
            isDialog = true;
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // 1000 * 8 ms is 8 seconds. If isDialog is still true then, message 1 hides the dialog
            // and shows the failure toast.
            timer.schedule(task, 1000 * 8);
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoading() {
        try {
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {

        }

        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {

        }


    }
}
