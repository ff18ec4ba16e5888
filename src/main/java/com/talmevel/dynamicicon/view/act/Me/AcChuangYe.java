/*
 * Shows the entrepreneur page of the personal centre, links its views to actions, and fills it
 * from a profile-and-menu JSON document. onCreate binds the views, draws the page from the cached
 * document (or a built-in default), then posts to /api/users/index and redraws from the reply.
 * Each draw parses the JSON, fills the header through me_data, the four fixed menu slots through
 * baby_guanli and the grid through dianpu. Most taps open AcMe on a page under the shop host named
 * by the "domain12" preference. The identity-switch grid entry shows a loading dialog, guarded by
 * an 8-second timer, and on success rewrites the domain and type preferences before opening the
 * page for the new type.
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
import android.widget.FrameLayout;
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
import com.talmevel.dynamicicon.model.me_chuangye_info;
import com.talmevel.dynamicicon.model.shop_name;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.AppManager;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.home_tuijian;
import com.talmevel.dynamicicon.view.adapter.Me_Adapter.ChuangYe_Adapter;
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
 * Description 个人中心---创业者
 */

public class AcChuangYe extends BassActivity implements View.OnClickListener, LoadingView {
    /**
     * View fields bound once in initView; cacha and data need them, so onCreate must call initView
     * first.
     */
    protected FrameLayout meBack;
    protected LinearLayout lineLaySearch;
    protected LinearLayout chuangyeWoshimaijia;
    protected LinearLayout cWoshimaijia;
    protected LinearLayout cJinrifangke;
    protected LinearLayout cJinrishoucang;
    protected LinearLayout cKaidianrenzheng;
    protected LinearLayout cXinshoubikan;
    protected LinearLayout cTianjiabaobei;
    protected LinearLayout cBaobeitiaojia;
    protected LinearLayout cYaoqingkaodian;
    protected ImageView cTouxiang;
    protected LinearLayout cWodexiaoxi;
    protected LinearLayout cXiaoxi;
    /**
     * Last parsed page document, replaced by cacha and again by the network reply; me_data reads
     * check, history and collection from it rather than from its argument.
     */
    private me_chuangye_info me_Chuangye_info;
    protected ImageView cGuanliImg;
    protected TextView cGuanliName;
    protected ImageView cTianjiaImg;
    protected TextView cTianjiaName;
    protected ImageView cTiaojiaImg;
    protected TextView cTiaojiaName;
    protected ImageView cYaoqingImg;
    protected TextView cYaoqingName;
    protected TextView cHetong;
    /**
     * Paths of the four fixed menu slots, written by baby_guanli and read by onClick; a slot stays
     * null when the menu list has no entry for it.
     */
    private String guanli_url;
    private String tianjia_url;
    private String tiaojia_url;
    private String yaoqing_url;
    protected LinearLayout cYue;
    protected LinearLayout cShouye;
    protected RecyclerView chuangyeRecy;
    protected TextView cYueNum;
    protected TextView c_Name;
    protected TextView cFangkeNum;
    protected TextView cShoucangNum;
    protected LinearLayout cBaobeiguanli;
    /**
     * Rebuilt on every search tap; the popup's own item listener dismisses it through this field.
     */
    private PopupWindow popupWindow;
    private ImageView shouye;
    private ImageView sousuo;
    private ImageView car;
    private ImageView me;

    /**
     * Created lazily by showLoading and set back to null by hideLoading, so a second showLoading
     * while it is open reuses the one already shown.
     */
    private Dialog mLoadingDialog;
    /**
     * One-shot timeout that showLoading arms and hideLoading cancels.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * True while a timeout may still report failure; hideLoading clears it first, so a task that
     * has already started sends nothing.
     */
    private boolean isDialog = true;
    /**
     * Receives the timeout message from the TimerTask's background thread so that the dialog and
     * the toast are handled on this handler's thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what = 1 is the only code sent, by the timeout in showLoading: close the dialog,
                // re-arm the flag and report the failed identity switch.
                case 1:
                    hideLoading();
                    isDialog = true;
                    ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Order matters: views are bound, then the stored copy gives an immediate page, then the
     * network reply replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ac_chuang_ye);
        // Registers with the shared activity stack so it can be closed along with the others.
        AppManager.getAppManager().addActivity(this);
        initView();
        cacha();
        data();
    }

    /**
     * Draws the page from the "me_chuangye" preference, which data() stores after each parsed
     * reply; the long literal is only the fallback when nothing has been stored yet.
     */
    private void cacha() {
        String me_chuangye = AppPreferences.getString(getApplicationContext(), "me_chuangye", "{\n" +
                "  \"data\": {\n" +
                "    \"list\": {\n" +
                "      \"nav\": [\n" +
                "        [\n" +
                "          {\n" +
                "            \"name\": \"宝贝管理\",\n" +
                "            \"url\": \"\\/agent\\/dailigoods.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_guanli.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"添加宝贝\",\n" +
                "            \"url\": \"\\/agent\\/newgoods.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_new.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"宝贝调价\",\n" +
                "            \"url\": \"\\/shop\\/adprice.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_tiaojia.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"邀请开店\",\n" +
                "            \"url\": \"\\/partner\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/hehuo.png\"\n" +
                "          }\n" +
                "        ],\n" +
                "        [\n" +
                "          {\n" +
                "            \"name\": \"店铺APP\",\n" +
                "            \"url\": \"\\/shop\\/shopsetting.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_dianpu.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"分类设置\",\n" +
                "            \"url\": \"\\/agent\\/fenleiset.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_fenlei.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"采购市场\",\n" +
                "            \"url\": \"http:\\/\\/www.shopsite.example\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_kaidian.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"会员订单\",\n" +
                "            \"url\": \"\\/orderAdmin\\/cyzOrder.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_huiyuan.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"会员列表\",\n" +
                "            \"url\": \"\\/customer\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_list.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"店铺装修\",\n" +
                "            \"url\": \"\\/shop\\/temp.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_muban.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"推广设置\",\n" +
                "            \"url\": \"\\/shop\\/tuiguang.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_tuiguang.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"活动管理\",\n" +
                "            \"url\": \"\\/points\\/Set.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_huodong.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"我是CEO\",\n" +
                "            \"url\": \"\\/users\\/zhuanhuan\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_maijia01.png\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"name\": \"清除缓存\",\n" +
                "            \"url\": \"\\/shop\\/clear.html\",\n" +
                "            \"img\": \"http:\\/\\/www.shopsite.example\\/statics\\/Mobile\\/default\\/images\\/icon_clear.png\"\n" +
                "          }\n" +
                "        ]\n" +
                "      ]\n" +
                "    },\n" +
                "    \"profile\": {\n" +
                "      \"user_id\": \"3977\",\n" +
                "      \"is_custom\": \"2\",\n" +
                "      \"ownerentre_uid\": \"3977\",\n" +
                "      \"other_id\": \"10258\",\n" +
                "      \"user_name\": \"13800000000\",\n" +
                "      \"password\": \"PASSWORD_HASH_PLACEHOLDER\",\n" +
                "      \"salt\": \"SALT_PLACEHOLDER\",\n" +
                "      \"nick_name\": null,\n" +
                "      \"true_name\": \"\",\n" +
                "      \"idcard_num\": \"110101199001010000\",\n" +
                "      \"mobile_phone\": null,\n" +
                "      \"alipay_name\": null,\n" +
                "      \"email\": \"\",\n" +
                "      \"idcard_photofront\": null,\n" +
                "      \"idcard_photobackend\": null,\n" +
                "      \"head_photo\": \"\",\n" +
                "      \"live_photo\": null,\n" +
                "      \"question\": \"\",\n" +
                "      \"answer\": \"\",\n" +
                "      \"sex\": \"0\",\n" +
                "      \"birthday\": null,\n" +
                "      \"user_money\": \"0.00\",\n" +
                "      \"wait_getmoney\": \"0.00\",\n" +
                "      \"frozen_money\": \"0.00\",\n" +
                "      \"bonus_money\": \"0.00\",\n" +
                "      \"rebate_money\": \"4185.97\",\n" +
                "      \"wait_rebatemoney\": \"0.00\",\n" +
                "      \"rebate_time\": \"1501930027\",\n" +
                "      \"points_time\": null,\n" +
                "      \"points\": \"0\",\n" +
                "      \"pay_points\": \"0\",\n" +
                "      \"rank_points\": \"0\",\n" +
                "      \"reg_time\": \"1469513501\",\n" +
                "      \"last_login\": \"1510826301\",\n" +
                "      \"last_time\": null,\n" +
                "      \"last_ip\": \"203.0.113.10\",\n" +
                "      \"visit_count\": \"13181\",\n" +
                "      \"user_rank\": \"0\",\n" +
                "      \"flag\": \"0\",\n" +
                "      \"alias\": \"\",\n" +
                "      \"msn\": \"\",\n" +
                "      \"weixin_num\": \"13800000001\",\n" +
                "      \"qq\": \"\",\n" +
                "      \"office_phone\": \"\",\n" +
                "      \"home_phone\": \"\",\n" +
                "      \"is_validated\": \"1\",\n" +
                "      \"beget_money\": \"0\",\n" +
                "      \"passwd_question\": null,\n" +
                "      \"passwd_answer\": null,\n" +
                "      \"is_finish\": \"1\",\n" +
                "      \"danwei_name\": \"\",\n" +
                "      \"parent_id\": \"0\",\n" +
                "      \"address_id\": null,\n" +
                "      \"major\": \"工商管理\",\n" +
                "      \"pay_pass\": \"PAY_PASS_PLACEHOLDER\",\n" +
                "      \"self_recommend_num\": \"0\",\n" +
                "      \"recommend_num\": \"1000001\",\n" +
                "      \"money_owed\": \"0.00\",\n" +
                "      \"wait_register_pay\": \"0.00\",\n" +
                "      \"register_pay\": \"500.63\",\n" +
                "      \"user_deposit\": \"0.00\",\n" +
                "      \"start_time\": \"2017-08-19 06:24:18\",\n" +
                "      \"expire_time\": \"2018-08-19 06:24:18\",\n" +
                "      \"goods_desc\": null,\n" +
                "      \"service\": null,\n" +
                "      \"speed\": null,\n" +
                "      \"desc_float\": null,\n" +
                "      \"service_float\": null,\n" +
                "      \"speed_float\": null,\n" +
                "      \"zonghe\": null,\n" +
                "      \"zonghe_float\": null,\n" +
                "      \"revenue\": \"0.000\",\n" +
                "      \"isbn_number\": \" \",\n" +
                "      \"sleep\": \"4\",\n" +
                "      \"yindao_str\": \"{\\\"index_index_1\\\":1,\\\"login_num\\\":5,\\\"users_index_1\\\":1,\\\"shop_index_1\\\":1,\\\"shop_shopsetting_1\\\":1,\\\"agent_fenleiset_1\\\":1,\\\"users_index_2\\\":1,\\\"shop_index_2\\\":1,\\\"index_index_2\\\":1,\\\"agent_fenleiset_2\\\":1,\\\"users_index_3\\\":1,\\\"index_index_3\\\":1}\",\n" +
                "      \"recommend_name\": \"\",\n" +
                "      \"un_uid\": \"0\",\n" +
                "      \"sign\": \"\",\n" +
                "      \"open_id\": null\n" +
                "    },\n" +
                "    \"kefu\": {\n" +
                "      \"qq\": null,\n" +
                "      \"weixin\": null,\n" +
                "      \"mobile\": \"13800000000\",\n" +
                "      \"tel\": \"4000-000-000\"\n" +
                "    },\n" +
                "    \"check\": 1,\n" +
                "    \"history\": \"0\",\n" +
                "    \"collection\": \"0\"\n" +
                "  },\n" +
                "  \"status\": true,\n" +
                "  \"msg\": \"成功\"\n" +
                "}");
        // Only the preference lookup feeds this check; a stored empty string skips parsing and
        // leaves the page as laid out.
        LogUtil.e(me_chuangye);
        if (me_chuangye != null && !me_chuangye.equals("")) {
            Gson gson = new Gson();
            try {
                // Any failure anywhere in the parse or the drawing is swallowed by the outer
                // catch, so a malformed document leaves whatever is already on screen.
                me_Chuangye_info = gson.fromJson(me_chuangye, me_chuangye_info.class);
                me_chuangye_info.DataBean.ProfileBean profile = me_Chuangye_info.getData().getProfile();
                me_data(profile);

                // nav is a list of two lists: index 0 feeds the four fixed slots, index 1 feeds
                // the grid.
                List<me_chuangye_info.DataBean.ListBean.NavBean> navBeen = me_Chuangye_info.getData().getList().getNav().get(0);
                baby_guanli(navBeen);

                final List<me_chuangye_info.DataBean.ListBean.NavBean> navBeen1 = me_Chuangye_info.getData().getList().getNav().get(1);
                try {
                    // The string concatenation turns a null un_uid into "null", so only the
                    // literal "0" hides the CEO entry.
                    if ((me_Chuangye_info.getData().getProfile().getUn_uid() + "").equals("0")) {
                        // size is read once before the loop; after a removal the later indexes no
                        // longer match the list, and any exception in this block is dropped so
                        // dianpu still gets the list.
                        int size = navBeen1.size();
                        for (int i = 0; i < size; i++) {
                            boolean CEO = (navBeen1.get(i).getName() + "").equals("我是CEO");
                            if (CEO) {
                                navBeen1.remove(i);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Hands the possibly filtered list to the grid; the click handler keeps a
                // reference to this same list.
                dianpu(navBeen1);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches the same document from the server with an empty parameter map and, on success,
     * caches it and repeats cacha's drawing steps.
     */
    private void data() {
        HashMap<String, String> map = new HashMap<>();
        BaseHttpUtil bassHttp = new BaseHttpUtil();
        bassHttp.doPost("/api/users/index",map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String json = result.toString();
                LogUtil.e(json);
                Gson gson = new Gson();
                try {
                    // Parsing happens before caching, so a reply Gson cannot read is neither
                    // stored nor drawn.
                    me_Chuangye_info = gson.fromJson(json, me_chuangye_info.class);
                    if (me_Chuangye_info != null) {
                        // Stores the raw reply text, which the next cacha call reads back on a
                        // later visit.
                        AppPreferences.putString(getApplicationContext(), "me_chuangye",json);
                    }
                    me_chuangye_info.DataBean.ProfileBean profile = me_Chuangye_info.getData().getProfile();
                    me_data(profile);

                    List<me_chuangye_info.DataBean.ListBean.NavBean> navBeen = me_Chuangye_info.getData().getList().getNav().get(0);
                    baby_guanli(navBeen);

                    final List<me_chuangye_info.DataBean.ListBean.NavBean> navBeen1 = me_Chuangye_info.getData().getList().getNav().get(1);
                    try {
                        // Same CEO filtering rule as in cacha: applied only when un_uid is the
                        // string "0".
                        if ((me_Chuangye_info.getData().getProfile().getUn_uid() + "").equals("0")) {
                            int size = navBeen1.size();
                            for (int i = 0; i < size; i++) {
                                boolean CEO = (navBeen1.get(i).getName() + "").equals("我是CEO");
                                if (CEO) {
                                    navBeen1.remove(i);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    dianpu(navBeen1);

                } catch (Exception e) {
                }
            }

            // A failed request leaves the page drawn from the cache.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Fills the header; each field sits in its own try, so one missing value does not block the
     * others.
     */
    private void me_data(me_chuangye_info.DataBean.ProfileBean profile) {
        BassImageUtil bassImageUtil = new BassImageUtil();

        try {
            // check is read from the whole document, not from profile; only "1" hides the
            // shop-certification entry, and any other value, including null (as "null"), shows it.
            String check = me_Chuangye_info.getData().getCheck() + "";
            if (check.equals("1")) {
                cKaidianrenzheng.setVisibility(View.GONE);
            } else {
                cKaidianrenzheng.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }


        try {
            // A null photo becomes the string "null" through the concatenation and falls back to
            // the launcher icon; any other value, even an empty one, is appended to the image host
            // and loaded as a circle.
            String head_photo = profile.getHead_photo() + "";
            if (!head_photo.equals("null")) {
                bassImageUtil.ImageInitCircular(getApplicationContext(), "http://image.shopsite.example/" + head_photo, cTouxiang);
            } else {
                bassImageUtil.ImageInitDrawable(this, R.mipmap.ic_launcher, cTouxiang);
            }
        } catch (Exception e) {
        }

        //合同编号
        try {
            // A null contract number is shown as "合同号：null", since the prefix concatenation keeps
            // the null.
            String isbn_number = "合同号：" + profile.getIsbn_number();
            cHetong.setText(isbn_number);
        } catch (Exception e) {
        }
        try {
            // A null true name hides the name view; an empty name still shows it, with no text.
            String name = profile.getTrue_name() + "";
            if (name.equals("null")) {
                c_Name.setVisibility(View.GONE);
            } else {
                c_Name.setVisibility(View.VISIBLE);
                c_Name.setText(name);
            }
        } catch (Exception e) {
            // Hides the name when the lookup fails, so no old text stays visible.
            c_Name.setVisibility(View.GONE);
        }
        try {
            // The balance string is shown as sent, behind a yuan sign; "0.00" becomes "￥0.00".
            String user_money = "￥" + profile.getUser_money();
            cYueNum.setText(user_money);
        } catch (Exception e) {
        }

        try {
            // Visitor and favourite counts come from the document root; concatenation makes a null
            // count read "null".
            String History = me_Chuangye_info.getData().getHistory() + "";
            cFangkeNum.setText(History);
        } catch (Exception e) {
        }
        try {
            String Collection = me_Chuangye_info.getData().getCollection() + "";
            cShoucangNum.setText(Collection);
        } catch (Exception e) {
        }


    }

    /**
     * Puts the second menu list into the grid and sends each tap by entry name and url.
     */
    private void dianpu(final List<me_chuangye_info.DataBean.ListBean.NavBean> navBeen1) {
        ChuangYe_Adapter chuangYe_adapter = new ChuangYe_Adapter(navBeen1);
        chuangyeRecy.setAdapter(chuangYe_adapter);
        chuangYe_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    // postion indexes into the list given to the adapter, which is the same list
                    // held here.
                    String s = navBeen1.get(postion).getUrl();
                    // This entry opens Tomain and closes both the Tomain instance held in its
                    // static field and this page.
                    if (navBeen1.get(postion).getName().equals("口碑联盟")) {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        startActivity(intent);
                        com.talmevel.dynamicicon.view.act.Tomain.applicationContext.finish();
                        finish();
                    }  else {
                        // The identity-switch entry calls the API instead of opening a page; the
                        // dialog and its 8-second timeout stay up until a reply or the timeout
                        // arrives.
                        if (s.contains("users/zhuanhuan")) {
                            showLoading();
                            HashMap<Object, Object> Map = new HashMap<>();
                            BaseHttpUtil zhuanhuan = new BaseHttpUtil();
                            zhuanhuan.doPost("/api/users/zhuanhuan", Map, new HttpPostCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    hideLoading();
                                    String s1 = result.toString();
                                    LogUtil.e(s1);
                                    try {
                                        // The reply is read as {"data": "<json string>"}: data is
                                        // fetched as text and parsed a second time to get url; an
                                        // empty url counts as a failed switch.
                                        String status = new JSONObject(s1).optString("data");
                                        final String url = new JSONObject(status).optString("url");
                                        if (url.equals("")) {
                                            ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                                        } else {
                                            // A url ending in opshop.html opens the shop-opening
                                            // page in AcMe; such a url not starting with /api does
                                            // nothing.
                                            if (url.endsWith("opshop.html")) {
                                                if (url.startsWith("/api")) {
                                                    String www = AppPreferences.getString(getApplicationContext(), "domain12", "www");
                                                    // For "/api/shop/opshop.html" the substring after
                                                    // "/api" is "/shop/opshop.html", placed after the
                                                    // current shop host and a slash.
                                                    String url2 = "http://" + www + ".shopsite.example/" + url.substring(url.indexOf("/api") + 4);
                                                    Intent intent = new Intent(getApplicationContext(), AcMe.class);
                                                    LogUtil.e(url2);
                                                    intent.putExtra("url", url2);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } else {
                                                if (url.startsWith("http://www")) {
                                                    AppPreferences.putString(getApplicationContext(), "domain12", "www");
                                                    AppPreferences.putString(BaseApp.getContext(),"zh_type12","4");
                                                } else {
                                                    String[] split = url.split("\\.");
                                                    String s2 = split[0];
                                                    String domain = s2.substring(7, s2.length());
                                                    AppPreferences.putString(getApplicationContext(), "domain12", domain);
                                                    AppPreferences.putString(BaseApp.getContext(),"zh_type12","2");
                                                }
                                                // shopname's request runs in the background while
                                                // gome opens the page for the stored type straight
                                                // away, so that page may start before the shop
                                                // settings are saved.
                                                shopname();
                                                gome();
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any parse or string error, such as a reply without data,
                                        // ends in the same failure message.
                                        ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    hideLoading();
                                    ToastUtils.show(getApplicationContext(), "身份转换失败，请重试！");
                                }
                            });
                        } else {
                            Intent intent = new Intent(getApplicationContext(), AcMe.class);
                            String www = AppPreferences.getString(getApplicationContext(), "domain12", "www");
                            String s1;
                            // Only the exact site root url is used as is; every other url is taken
                            // as a path on the current shop host.
                            if (s.equals("http://www.shopsite.example")) {
                                s1 = "http://www.shopsite.example";
                            } else {
                                s1 = "http://" + www + ".shopsite.example" + s;
                            }
                            LogUtil.e("5555555555555555555555" + s1);
                            intent.putExtra("url", s1);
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
     * Maps the "zh_type12" preference to a page: "1" AcGongHuo, "2" this class, "3" AcFenXiao, "4"
     * AcDaiLi, "0" AcXiaoFei.
     */
    private void gome () {
        String zh_type = AppPreferences.getString(getApplicationContext(),"zh_type12","");
        try{
            // Any other value leaves intent null; the exception from starting it is swallowed, so
            // nothing opens.
            Intent intent = null;
            if (zh_type.equals("1")){
                intent = new Intent(getApplicationContext(), AcGongHuo.class);
            }else if (zh_type.equals("2")){
                intent = new Intent(getApplicationContext(), AcChuangYe.class);
            }else if (zh_type.equals("3")){
                intent = new Intent(getApplicationContext(), AcFenXiao.class);
            }else if (zh_type.equals("4")){
                intent = new Intent(getApplicationContext(), AcDaiLi.class);
            }else if (zh_type.equals("0")){
                intent = new Intent(getApplicationContext(), AcXiaoFei.class);
            }
            startActivity(intent);
        }catch (Exception e){
        }
    }

    /**
     * Loads the settings of the shop named by "domain12" and stores its type, name, id, theme
     * flag, logo and contact number in the preferences.
     */
    private void shopname() {
        try {
            String domain12 = AppPreferences.getString(getApplicationContext(), "domain12", "www");
            HashMap<Object, Object> params = new HashMap<>();
            BaseHttpUtil httpUtil = new BaseHttpUtil();
            // The full url is built here from the domain, e.g. domain "abc" posts to the getconfig
            // path on "abc." plus the site host.
            httpUtil.doPost("http://" + domain12 + ".shopsite.example" + "/api/index/getconfig", params, new HttpPostCallBack() {

                @Override
                public void onSuccess(Object result) {
                    try {
                        String json = result.toString();
                        LogUtil.e(json);

                        Gson gson = new Gson();
                        shop_name shop_name = gson.fromJson(json, shop_name.class);

                        String shenfen = shop_name.getData().getShopType();
                        // The raw shop type is kept for the banner, while "shenfen12" maps type
                        // "0" to "4" and keeps the rest unchanged.
                        AppPreferences.putString(BaseApp.getContext(), "banner_shenfen", shenfen);
                        if (shenfen.equals("0")) {
                            shenfen = "4";
                        }
                        AppPreferences.putString(BaseApp.getContext(), "shenfen12", shenfen);
                        LogUtil.e(shenfen);

                        String shopname = shop_name.getData().getShopname();
                        AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);

                        String shopId = shop_name.getData().getShopId();

                        // Compares the previous shop id with the new one; a change sets both
                        // category-reload flags to "true", and the new id then replaces the old.
                        String userid12 = AppPreferences.getString(getApplicationContext(), "userid12");
                        LogUtil.e(userid12 + "@@" + shopId);

                        if (userid12.equals(shopId)) {

                        } else {
                            AppPreferences.putString(getApplicationContext(), "fenleijiazai1", "true");
                            AppPreferences.putString(getApplicationContext(), "fenleijiazai12", "true");
                        }

                        AppPreferences.putString(getApplicationContext(), "userid12", shopId);

                        String theme_name = shop_name.getData().getTheme_name();
                        // Only the theme name "jd2013" sets the layout flag to true; a null theme
                        // throws here and the remaining settings are not saved.
                        boolean jd2013 = theme_name.equals("jd2013");
                        AppPreferences.putBoolean(getApplicationContext(), "bujua", jd2013);

                        // A null logo is stored as the string "null" because of the concatenation.
                        String shop_logo = shop_name.getData().getShop_logo() + "";
                        AppPreferences.putString(BaseApp.getContext(), "shop_loge12", shop_logo);

                        String qq = shop_name.getData().getQq();
                        // Null, empty or the text "null" all fall back to the fixed default
                        // number.
                        if (qq != null && !qq.equals("") && !qq.equals("null")) {
                            AppPreferences.putString(getApplicationContext(), "qq", qq);
                        } else {
                            AppPreferences.putString(getApplicationContext(), "qq", "10000000");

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
     * Copies the first four entries of the first menu list into the fixed slots in order:
     * management, add, price change, invite.
     */
    private void baby_guanli(List<me_chuangye_info.DataBean.ListBean.NavBean> navBeen) {
        //宝贝管理
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            // Each slot has its own try, so a list of two entries fills the first two and leaves
            // the later url fields null.
            String name1 = navBeen.get(0).getName() + "";
            cGuanliName.setText(name1);
            String img1 = navBeen.get(0).getImg() + "";
            bassImageUtil.ImageInitNet(this, img1, cGuanliImg);
            guanli_url = navBeen.get(0).getUrl() + "";
        } catch (Exception e) {
        }
        //添加宝贝
        try {
            String name2 = navBeen.get(1).getName() + "";
            cTianjiaName.setText(name2);
            String img2 = navBeen.get(1).getImg() + "";
            bassImageUtil.ImageInitNet(this, img2, cTianjiaImg);
            tianjia_url = navBeen.get(1).getUrl() + "";
        } catch (Exception e) {
        }
        //宝贝调价
        try {
            String name3 = navBeen.get(2).getName() + "";
            cTiaojiaName.setText(name3);
            String img3 = navBeen.get(2).getImg() + "";
            bassImageUtil.ImageInitNet(this, img3, cTiaojiaImg);
            tiaojia_url = navBeen.get(2).getUrl() + "";
        } catch (Exception e) {
        }
        //邀请开店
        try {
            String name4 = navBeen.get(3).getName() + "";
            cYaoqingName.setText(name4);
            String img4 = navBeen.get(3).getImg() + "";
            bassImageUtil.ImageInitNet(this, img4, cYaoqingImg);
            yaoqing_url = navBeen.get(3).getUrl() + "";
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Sends each tap by view id; most branches open a page under the current shop host through
        // tiaozhuan.
        if (view.getId() == R.id.me_back) {
            go_home();
        } else if (view.getId() == R.id.c_woshimaijia) {
            try {
                // Opens the buyer page and tells it, through the "medata" extra, that it came from
                // this page.
                Intent intent = new Intent(getApplicationContext(), AcXiaoFei.class);
                intent.putExtra("medata","chuangye");
                startActivity(intent);
                finish();
            } catch (Exception e) {
                ToastUtils.show(getApplicationContext(), "请稍候！");
            }
        } else if (view.getId() == R.id.c_yue) {
            //账户管理
            tiaozhuan("/users/shoppinglist.html");
        } else if (view.getId() == R.id.c_jinrifangke) {
            // Visitors and favourites have no page yet and only show a notice.
            ToastUtils.show(getApplicationContext(),"正在建设中...");
        } else if (view.getId() == R.id.c_jinrishoucang) {
            ToastUtils.show(getApplicationContext(),"正在建设中...");
        } else if (view.getId() == R.id.c_kaidianrenzheng) {
            //开店认证
            try {
                // Opens the recommendation page with type "fuwu" for shop certification.
                Intent intent = new Intent(getApplicationContext(), home_tuijian.class);
                intent.putExtra("typ", "fuwu");
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.c_xinshoubikan) {
            //新手必看
            tiaozhuan("/help");

        } else if (view.getId() == R.id.c_baobeiguanli) {
            //宝贝管理
            try {
                // The slot urls are null until baby_guanli sets them; a null url throws in this
                // check and lands in the catch, which shows the same wait message.
                if (!guanli_url.equals("") && guanli_url != null && !guanli_url.equals("null")) {
                    tiaozhuan(guanli_url);
                } else {
                    ToastUtils.show(getApplicationContext(), "请稍候！");
                }
            } catch (Exception e) {
                ToastUtils.show(getApplicationContext(), "请稍候！");
            }


        } else if (view.getId() == R.id.c_tianjiabaobei) {
            //添加宝贝
            try {
                if (!tianjia_url.equals("") && tianjia_url != null && !tianjia_url.equals("null")) {
                    tiaozhuan(tianjia_url);
                } else {
                    ToastUtils.show(getApplicationContext(), "请稍候！");
                }
            } catch (Exception e) {
                ToastUtils.show(getApplicationContext(), "请稍候！");
            }


        } else if (view.getId() == R.id.c_baobeitiaojia) {
            //宝贝调价
            try {
                if (!tiaojia_url.equals("") && tiaojia_url != null && !tiaojia_url.equals("null")) {
                    tiaozhuan(tiaojia_url);
                } else {
                    ToastUtils.show(getApplicationContext(), "请稍候！");
                }
            } catch (Exception e) {
                ToastUtils.show(getApplicationContext(), "请稍候！");
            }


        } else if (view.getId() == R.id.c_yaoqingkaodian) {
            //邀请开店
            try {
                if (!yaoqing_url.equals("") && yaoqing_url != null && !yaoqing_url.equals("null")) {
                    tiaozhuan(yaoqing_url);
                } else {
                    ToastUtils.show(getApplicationContext(), "请稍候！");
                }
            } catch (Exception e) {
                ToastUtils.show(getApplicationContext(), "请稍候！");
            }


        } else if (view.getId() == R.id.c_touxiang) {
            //个人资料
            tiaozhuan("/users/userProfile.html");
        } else if (view.getId() == R.id.c_shouye) {
            //首页
            go_home();
        } else if (view.getId() == R.id.c_wodexiaoxi) {
            //我的消息
            tiaozhuan("/message");
        } else if (view.getId() == R.id.c_tuichu) {
            //退出登录
            AppPreferences.putString(getApplicationContext(), "loginout", "1");
            // Marks the logout in preferences and returns home; the home page is expected to act
            // on the flag.
            go_home();
        } else if (view.getId() == R.id.lineLaySearch) {
            //搜索
            int width = lineLaySearch.getWidth();
            // The popup is 30 pixels wider than the search bar it drops from.
            showPopUsousuo(lineLaySearch, width + 30);
        } else if (view.getId()==R.id.c_hetong){
            tiaozhuan("/sign");
        }
    }

    /**
     * Opens the home page on its "home1" tab; this page stays open unless the caller finishes it.
     */
    private void go_home() {
        try {
            Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
            intent.putExtra("id","home1");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void tiaozhuan(String url) {
        try {
            Intent intent = new Intent(getApplicationContext(), AcMe.class);
            String www = AppPreferences.getString(getApplicationContext(), "domain12", "www");
            intent.putExtra("url", "http://" + www + ".shopsite.example" + url);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "请稍候！");
        }
    }

    /**
     * 显示popupWindow,进行搜索
     *
     * @param parent
     * @param i
     */
    private void showPopUsousuo(View parent, int i) {
        View view = getPopupWindowContentsousuoView();
        // Width comes from the caller, height wraps the content.
        popupWindow = new PopupWindow(view, i, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 这三行代码是将pop设置成可点击的
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Focus, outside touch and a background drawable together let a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Drops the popup directly under the search bar.
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Inflates the four-button shortcut bar and gives all buttons one listener that sends by id.
     */
    private View getPopupWindowContentsousuoView() {
        // pop 的总布局
        int ress = R.layout.popup_content_layout3;

        View inflate = LayoutInflater.from(this).inflate(ress, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each shortcut opens its target and finishes this page; home, cart and user share
                // Tomain and differ by the "id" extra.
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
                // Runs after any branch, so the popup is closed whichever button was tapped.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        };


        shouye = (ImageView) inflate.findViewById(R.id.home);
        shouye.setOnClickListener(menuItemOnClickListener);

        sousuo = (ImageView) inflate.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(menuItemOnClickListener);
        car = (ImageView) inflate.findViewById(R.id.car);
        car.setOnClickListener(menuItemOnClickListener);
        me = (ImageView) inflate.findViewById(R.id.me);
        me.setOnClickListener(menuItemOnClickListener);
        return inflate;
    }

    /**
     * Binds every view field and sets this activity as the click listener for each tappable one.
     */
    private void initView() {
        meBack = (FrameLayout) findViewById(R.id.me_back);
        meBack.setOnClickListener(this);
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
        chuangyeWoshimaijia = (LinearLayout) findViewById(R.id.c_woshimaijia);
        chuangyeWoshimaijia.setOnClickListener(this);
        chuangyeRecy = (RecyclerView) findViewById(R.id.chuangye_recy);
        chuangyeRecy.setOnClickListener(this);
        // The grid has 4 columns; the divider is given 4 columns, a width of 2 and a light grey
        // colour.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getApplicationContext(), 4);
        chuangyeRecy.setLayoutManager(myGridLayoutManager);
        chuangyeRecy.addItemDecoration(new GridDivider(this, 4, 2, Color.parseColor("#F5F5F5")));
        cYue = (LinearLayout) findViewById(R.id.c_yue);
        cYue.setOnClickListener(this);
        cJinrifangke = (LinearLayout) findViewById(R.id.c_jinrifangke);
        cJinrifangke.setOnClickListener(this);
        cJinrishoucang = (LinearLayout) findViewById(R.id.c_jinrishoucang);
        cJinrishoucang.setOnClickListener(this);
        cKaidianrenzheng = (LinearLayout) findViewById(R.id.c_kaidianrenzheng);
        cKaidianrenzheng.setOnClickListener(this);
        cXinshoubikan = (LinearLayout) findViewById(R.id.c_xinshoubikan);
        cXinshoubikan.setOnClickListener(this);
        cBaobeiguanli = (LinearLayout) findViewById(R.id.c_baobeiguanli);
        cBaobeiguanli.setOnClickListener(this);
        cTianjiabaobei = (LinearLayout) findViewById(R.id.c_tianjiabaobei);
        cTianjiabaobei.setOnClickListener(this);
        cBaobeitiaojia = (LinearLayout) findViewById(R.id.c_baobeitiaojia);
        cBaobeitiaojia.setOnClickListener(this);
        cYaoqingkaodian = (LinearLayout) findViewById(R.id.c_yaoqingkaodian);
        cYaoqingkaodian.setOnClickListener(this);
        cTouxiang = (ImageView) findViewById(R.id.c_touxiang);
        cTouxiang.setOnClickListener(this);
        cShouye = (LinearLayout) findViewById(R.id.c_shouye);
        cShouye.setOnClickListener(this);
        // Binds the same view id as chuangyeWoshimaijia, so both fields refer to one view.
        cWoshimaijia = (LinearLayout) findViewById(R.id.c_woshimaijia);
        cWoshimaijia.setOnClickListener(this);
        cWodexiaoxi = (LinearLayout) findViewById(R.id.c_wodexiaoxi);
        cWodexiaoxi.setOnClickListener(this);
        // This field holds the logout row, whose id is c_tuichu.
        cXiaoxi = (LinearLayout) findViewById(R.id.c_tuichu);
        cXiaoxi.setOnClickListener(this);

        cGuanliImg = (ImageView) findViewById(R.id.c_guanli_img);
        cGuanliName = (TextView) findViewById(R.id.c_guanli_name);

        cTianjiaImg = (ImageView) findViewById(R.id.c_tianjia_img);
        cTianjiaName = (TextView) findViewById(R.id.c_tianjia_name);

        cTiaojiaImg = (ImageView) findViewById(R.id.c_tiaojia_img);
        cTiaojiaName = (TextView) findViewById(R.id.c_tiaojia_name);

        cYaoqingImg = (ImageView) findViewById(R.id.c_yaoqing_img);
        cYaoqingName = (TextView) findViewById(R.id.c_yaoqing_name);

        cHetong = (TextView) findViewById(R.id.c_hetong);
        cHetong.setOnClickListener(this);

        cYueNum = (TextView) findViewById(R.id.c_yue_num);
        c_Name = (TextView) findViewById(R.id.c_name);
        cFangkeNum = (TextView) findViewById(R.id.c_fangke_num);
        cShoucangNum = (TextView) findViewById(R.id.c_shoucang_num);
    }

    /**
     * Shows the switching dialog if none is open and arms an 8-second timeout that, while isDialog
     * stays true, sends message 1 to the handler.
     */
    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, "身份切换中...  ");
                    mLoadingDialog.show();
                } catch (Exception e) {
                }
            }
            // Re-arming the flag here lets the new timeout report failure even after an earlier
            // hideLoading cleared it.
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
            // Runs once after 8000 ms, on the timer's own thread.
            timer.schedule(task, 8000);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the flag before cancelling so a timeout already running sends nothing; fields are
     * nulled so the next showLoading builds a fresh dialog and timer.
     */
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
            // Each timer and task is used once; cancelling both stops any pending run.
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
