/*
 * Runs a camera scanning screen whose decoded codes add goods to a cart, confirm which store the
 * user is in, open a payment page, or submit a product code. Which of these happens depends on the
 * "typ" launch extra and, in the default mode, on the FLG mode picked with two buttons. Every scan
 * arrives in analyzeCallback, which routes it to one of the request methods. Each request posts
 * through BaseHttpUtil with the cookie extra and updates the shared views from the JSON reply: the
 * BottomBarView badge holds the cart total, sysSp, sysJg and sysNum show the last item touched,
 * and the id field keeps that item's server id. Boolean fields block repeat requests and scans
 * while a request or the cart popup is open, and each one is set back to true in that request's
 * callbacks or in the popup's dismiss listener.
 */
package com.talmevel.dynamicicon.view.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.http.HttpStringCallBack;
import com.talmevel.dynamicicon.model.sys_md_car_info;
import com.talmevel.dynamicicon.model.sys_u_car_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.MyAdapter;
import com.talmevel.dynamicicon.view.listener.BottomBarView;
import com.talmevel.dynamicicon.view.listener.ItemRemoveRecyclerView;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.OnItemClickListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements LoadingView through showLoading and hideLoading, which share the single
 * mLoadingDialog and the isDialog flag.
 */
public class SaoYiSao extends BassActivity implements View.OnClickListener, LoadingView {
    protected Button btnTop2;
    protected TextView car;
    protected LinearLayout dianOnc;
    protected ImageView dianOnc2;
    protected ImageView dibuHeng;
    protected FrameLayout flMyContainer;
    protected ItemRemoveRecyclerView idItemRemoveRecyclerview;
    protected LinearLayout linear1;
    protected LinearLayout linear2;
    protected LinearLayout popu;
    protected ImageView sJia;
    protected ImageView sJian;
    protected TextView saoyisaoFanhui;
    protected LinearLayout smfYincang1;
    protected SwipeMenuLayout swip;
    protected LinearLayout sysBangzhu;
    protected LinearLayout sysCar;
    protected TextView sysDianming;
    protected TextView sysFanhui;
    protected LinearLayout sysFujin;
    protected TextView sysHengxian1;
    protected TextView sysHengxian2;
    protected LinearLayout sysHome;
    protected TextView sysJg;
    protected LinearLayout sysKoubei;
    protected TextView sysLijigoumai;
    protected TextView sysNum;
    protected LinearLayout sysPopu;
    protected Button sysSaoma;
    protected TextView sysShuoming;
    protected TextView sysSp;
    protected LinearLayout sysSpsx;
    protected Button sysZizhu;
    protected BottomBarView textView;
    protected LinearLayout titleCheck;
    protected TextView titleText;
    private Dialog mLoadingDialog;
    private CaptureFragment captureFragment;
    /**
     * utf8_name and utf8_sid hold the confirmed store's display name and id. utf8_name starts
     * empty, so showing it shows nothing until a store is known. typ is the launch mode, read once
     * in onCreate and compared on almost every branch.
     */
    private String utf8_name = "", utf8_sid, typ;
    private String url;
    private String cookie;
    /**
     * Starts as "yhzzgw", matching sysZizhu being selected in initView. Only the sysZizhu and
     * sysSaoma clicks change it. The scan callback reads it only when typ is neither "mdsmjs" nor
     * "shsmfb".
     */
    private String FLG = "yhzzgw";//判断用户点击了哪两个模式
    private PopupWindow popupWindow;
    private PopupWindow sys_popupWindow;
    /**
     * Cleared once a store is confirmed, either by userAuto_js or by the "phone" reply in
     * user_shopurl. Nothing here sets it back to true, so from then on scans go to ur_add_car and
     * onResume refreshes the badge.
     */
    private boolean user_Auto_flg = true;//标识用户是否第一次扫描门店二维码
    /**
     * Set to false when the cart popup is requested; while it is false, scans skip md_add_car and
     * ur_add_car. It returns to true when the popup is dismissed or when the cart request fails.
     */
    private boolean Auto_flg = true;//标识是否发送购物车数据
    /**
     * Guards the store-link lookup started by tapping the shop name, so repeated taps send one
     * request. Every outcome of that "sid" request sets it back to true.
     */
    private boolean Auto_flg2 = true;//标识是否发送门店信息数据
    /**
     * Cleared after a "md_buy" request starts. car_num sets it back to true on success, on a parse
     * error and on failure, so only one checkout request is pending at a time.
     */
    private boolean Auto_flg3 = true;//标识是否发去购买接口数据
    private MyAdapter adapter;
    /**
     * Server id of the item shown in the info panel; smy_de and jia_n_num send it. An empty string
     * means no item is shown, and it is cleared whenever the panel is emptied.
     */
    private String id = "";
    private String goods_number;
    private sys_u_car_info sys_u_car_info;
    /**
     * Empty until a store-code lookup by "phone" returns the store link. While it is empty,
     * tapping the shop name asks the server for the link by sid instead.
     */
    private String shop_url = "";//标记第一页门店链接
    /**
     * True from showLoading until hideLoading. The 6200 ms timeout in showLoading only shows its
     * toast while this is still true.
     */
    private boolean isDialog = true;
    /**
     * Lets the cart reply cancel the loading dialog that the cart button schedules 1800 ms ahead.
     * If the reply arrives first it sets this to false, and the dialog never appears.
     */
    private boolean showDialog = true;
    private String me_sys;
    private boolean me_s = false;

    /**
     * Puts the scanner fragment into fl_my_container with the my_camera layout and the scan
     * callback, binds the views, then reads the launch extras. The "typ" extra is required: each
     * branch below calls typ.equals, so a missing extra throws NullPointerException. "mdsmjs"
     * hides the mode buttons and takes the store from the "url" extra. "shsmfb" hides every cart
     * view and shows a title, because scans in that mode only submit product codes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sao_yi_sao);
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().
                beginTransaction().replace(R.id.fl_my_container, captureFragment).
                commit();
        initView();
        // The cookie is sent with every request made here and is passed to every web page started
        // from here under "zhuce_type".
        typ = getIntent().getStringExtra("typ");
        cookie = getIntent().getStringExtra("cookie");
        me_sys = getIntent().getStringExtra("me_sys");
        // me_s becomes true only when the "me_sys" extra equals "1"; a missing extra leaves it
        // false.
        if (me_sys != null) {
            if (me_sys.equals("1")) {
                me_s = true;
            }
        }
        if (typ.equals("mdsmjs")) {
            titleCheck.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            dianOnc.setVisibility(View.GONE);
            try {
                url = getIntent().getStringExtra("url");
                // The store name and id are cut from the url between fixed markers. For a url
                // ending in name-ABC-id-42.html, name is "ABC" and id is "42". If a marker is
                // missing, substring throws, and the catch skips the rest of this block.
                String name = url.substring(url.indexOf("name-") + 5, url.lastIndexOf("-id-"));
                String id = url.substring(url.indexOf("-id-") + 4, url.lastIndexOf(".html"));
                // The name arrives percent-encoded, so it is decoded as UTF-8 before display; for
                // example "A%20B" becomes "A B".
                utf8_name = URLDecoder.decode(name, "utf8");//将url编码后的信息通过utf8解码
                utf8_sid = id;
                LogUtil.e(utf8_sid);
                sysDianming.setText(utf8_name);
                // Measuring with an UNSPECIFIED spec gives the text's natural width. That width is
                // copied to dibuHeng, so the line under the shop name is exactly as wide as the
                // name; a height of -2 is WRAP_CONTENT. The same sizing is repeated wherever the
                // store name changes.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                sysDianming.measure(spec, spec);
                int measuredWidth = sysDianming.getMeasuredWidth();
                ViewGroup.LayoutParams lp2 = dibuHeng.getLayoutParams();
                lp2.width = measuredWidth;
                lp2.height = -2;
                dibuHeng.setLayoutParams(lp2);
                // "mdnum" fetches the store cart and redraws the badge from its total.
                car_num("mdnum");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (typ.equals("shsmfb")) {
            swip.setVisibility(View.GONE);
            popu.setVisibility(View.GONE);
            sysDianming.setText("");
            dibuHeng.setVisibility(View.GONE);
            titleCheck.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            dianOnc.setVisibility(View.GONE);
            titleText.setText("添加商品");
        }
    }

    /**
     * Refreshes the badge each time the screen comes back to the front. In the default mode this
     * waits until a store is confirmed, because the user cart request sends utf8_sid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("mdsmjs".equals(typ)) {
            car_num("mdnum");
        } else if (!user_Auto_flg) {
            car_num("num");
        }
    }

    /**
     * Dispatches every click registered in initView, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sys_fanhui) {
            finish();
        } else if (view.getId() == R.id.sys_dianming) {
            // With no stored link, the link is fetched by sid and opened from the reply; Auto_flg2
            // keeps a quick second tap from sending another request. With a link, the store page
            // opens in home_basewebview with "back" set to "1" and the cookie, the same extras
            // used for the other web pages started here.
            if (shop_url.equals("")) {
                if (Auto_flg2) {
                    Auto_flg2 = false;
                    user_shopurl("sid", utf8_sid);
                }
            } else {
                try {
                    Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                    intent.putExtra("url", shop_url);
                    intent.putExtra("back", "1");
                    intent.putExtra("zhuce_type", cookie);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else if (view.getId() == R.id.sys_car) {
            // The badge text is compared with "0" to detect an empty cart without sending a
            // request.
            if (textView.getText().equals("0")) {
                ToastUtils.show(getApplicationContext(), "购物车为空哦！");
            } else {
                // The loading dialog appears only if the cart reply takes more than 1800 ms.
                // userAuto_car sets showDialog to false when the reply arrives, so a quick reply
                // shows no dialog.
                showDialog = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showDialog) {
                            showLoading();
                        }
                    }
                }, 1800);
                // The panel controls are hidden and Auto_flg is cleared before the request, so
                // scans are ignored until the popup closes or the request fails. "md_car" reads
                // the store cart; "ur_car" reads the user cart for utf8_sid.
                if (typ.equals("mdsmjs")) {
                    yincang();
                    Auto_flg = false;
                    userAuto_car("md_car");
                } else {
                    yincang();
                    Auto_flg = false;
                    userAuto_car("ur_car");
                }
            }
        } else if (view.getId() == R.id.sys_lijigoumai) {
            if (textView.getText().equals("0")) {
                ToastUtils.show(getApplicationContext(), "购物车为空哦！");
            } else {
                // Buying clears the badge and the item panel at once, before any reply. In store
                // mode the checkout list is fetched by car_num("md_buy"), guarded by Auto_flg3.
                // Otherwise the checkout page for the current sid opens directly.
                textView.deleteAll();
                sysSp.setText("");
                id = "";
                yincang();
                if (typ.equals("mdsmjs")) {
                    if (Auto_flg3) {
                        car_num("md_buy");
                        Auto_flg3 = false;
                    }
                } else {
                    try {
                        Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                        intent.putExtra("url", "http://www.shop.example/cart/codesender?sid=" + utf8_sid);
                        String ur_url = getIntent().getStringExtra("url");
                        intent.putExtra("back", "1");
                        intent.putExtra("zhuce_type", cookie);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (view.getId() == R.id.s_jian) {
            // Both buttons go through jia_n_num. The "md_" prefix selects the store quantity
            // endpoint and the matching reply field.
            if (typ.equals("mdsmjs")) {
                jia_n_num("md_jian", cookie);
            } else {
                jia_n_num("jian", cookie);
            }
        } else if (view.getId() == R.id.s_jia) {
            if (typ.equals("mdsmjs")) {
                jia_n_num("md_jia", cookie);
            } else {
                jia_n_num("jia", cookie);
            }
        } else if (view.getId() == R.id.btnTop2) {
            smy_de();
        } else if (view.getId() == R.id.sys_zizhu) {
            // "yhzzgw" shows the swipe item row, the info panel, the shop name and its underline.
            // "yhsmf" hides all of them, because scans in that mode open payment pages and add
            // nothing to the cart. Setting the selected state on both buttons keeps exactly one of
            // them marked.
            FLG = "yhzzgw";
            if (!sysZizhu.isSelected()) {
                sysZizhu.setSelected(true);
                sysSaoma.setSelected(false);
            }
            swip.setVisibility(View.VISIBLE);
            popu.setVisibility(View.VISIBLE);
            sysDianming.setText(utf8_name);
            dibuHeng.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.sys_saoma) {
            FLG = "yhsmf";
            if (!sysSaoma.isSelected()) {
                sysSaoma.setSelected(true);
                sysZizhu.setSelected(false);
            }
            swip.setVisibility(View.GONE);
            popu.setVisibility(View.GONE);
            sysDianming.setText("");
            dibuHeng.setVisibility(View.GONE);
        } else if (view.getId() == R.id.dian_onc) {
            // Opens the small menu anchored under dianOnc2.
            showPopU(dianOnc2);
        }
    }

    /**
     * Asks the shop link service about a store: by "sid" when the shop name is tapped, or by
     * "phone" after a store code is scanned. A reply whose status is not "1", or one that is not
     * valid JSON, shows a retry toast. The "data" field holds a JSON object of its own and is
     * parsed a second time.
     */
    private void user_shopurl(final String key, String valout) {
        HashMap map = new HashMap<>();
        map.put(key, valout);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_sys("https://www.shop.example/api/public/shopurl", cookie, map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status = jsObj.optString("status");
                    // optString returns "" for a missing key, so data is always a non-null string.
                    String data = jsObj.optString("data") + "";
                    if (!status.equals("1")) {
                        Auto_flg2 = true;
                        ToastUtils.show(getApplicationContext(), "请重试！");
                    } else {
                        // A "sid" lookup opens the returned link only when it contains "http" and
                        // otherwise ignores it. Either way, Auto_flg2 is reopened for the next
                        // tap.
                        if (key.equals("sid")) {
                            JSONObject jsObj1 = new JSONObject(data);
                            String url = jsObj1.optString("url") + "";
                            if (url.contains("http")) {
                                try {
                                    Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                                    intent.putExtra("back", "1");
                                    intent.putExtra("url", url);
                                    getIntent().getStringExtra("url");
                                    intent.putExtra("zhuce_type", cookie);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                            Auto_flg2 = true;
                        } else {
                            // A "phone" lookup confirms the store. The link, name and id are
                            // stored from the reply, the name is shown with its underline resized,
                            // and the badge is loaded with car_num("num"). user_Auto_flg is then
                            // cleared, so later scans add items.
                            JSONObject jsObj1 = new JSONObject(data);
                            shop_url = jsObj1.optString("url") + "";
                            utf8_name = jsObj1.optString("shop_name") + "";
                            utf8_sid = jsObj1.optString("shopid") + "";
                            sysDianming.setText(utf8_name);
                            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            sysDianming.measure(spec, spec);
                            int measuredWidth = sysDianming.getMeasuredWidth();
                            ViewGroup.LayoutParams lp2 = dibuHeng.getLayoutParams();
                            lp2.width = measuredWidth;
                            lp2.height = -2;
                            dibuHeng.setLayoutParams(lp2);
                            ToastUtils.show(getApplicationContext(), "门店信息已确认");
                            car_num("num");
                            user_Auto_flg = false;
                        }
                    }
                } catch (Exception e) {
                    Auto_flg2 = true;
                    ToastUtils.show(getApplicationContext(), "请重试！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Auto_flg2 = true;
                ToastUtils.show(getApplicationContext(), "请重试！");
            }
        });
    }

    /**
     * Binds the views and sizes two rows from the window. With a 1080 by 1920 pixel window,
     * viewWidth is 1080 / 5 * 3 / 2 = 324 in integer math. linear1 then gets 1920 - 3 * 324 -
     * 30dp, which is 858 pixels at a density of 3; a width of -1 is MATCH_PARENT.
     */
    private void initView() {
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        int windowWidth = DisplayUtil.getWindowWidth(this);
        int windowHeight = DisplayUtil.getWindowHeight(this);
        int viewWidth = windowWidth / 5 * 3 / 2;
        int viewWidth1 = windowHeight - viewWidth * 3 - DisplayUtil.dip2px(this, 30);
        ViewGroup.LayoutParams lp = linear1.getLayoutParams();
        lp.width = -1;
        lp.height = viewWidth1;
        linear1.setLayoutParams(lp);
        dibuHeng = (ImageView) findViewById(R.id.dibu_heng);
        flMyContainer = (FrameLayout) findViewById(R.id.fl_my_container);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        // linear2 gets the same 324-pixel value (for a 1080-pixel-wide window) as its height. The
        // cart popup later subtracts this value again.
        int windowWidth1 = DisplayUtil.getWindowWidth(this);
        int viewWidth11 = windowWidth1 / 5 * 3 / 2;
        ViewGroup.LayoutParams lp1 = linear2.getLayoutParams();
        lp1.width = -1;
        lp1.height = viewWidth11;
        linear2.setLayoutParams(lp1);
        // saoyisaoFanhui and sysFanhui refer to the same sys_fanhui view; only sysFanhui gets the
        // click listener.
        saoyisaoFanhui = (TextView) findViewById(R.id.sys_fanhui);
        sysDianming = (TextView) findViewById(R.id.sys_dianming);
        sysDianming.setOnClickListener(this);
        sysFanhui = (TextView) findViewById(R.id.sys_fanhui);
        sysFanhui.setOnClickListener(this);
        sysCar = (LinearLayout) findViewById(R.id.sys_car);
        sysCar.setOnClickListener(this);
        sysLijigoumai = (TextView) findViewById(R.id.sys_lijigoumai);
        sysLijigoumai.setOnClickListener(this);
        car = (TextView) findViewById(R.id.car);
        textView = (BottomBarView) findViewById(R.id.fragment_bottom_bar);
        popu = (LinearLayout) findViewById(R.id.popu);
        sysShuoming = (TextView) findViewById(R.id.sys_shuoming);
        sysHengxian1 = (TextView) findViewById(R.id.sys_hengxian1);
        sysSp = (TextView) findViewById(R.id.sys_sp);
        sysSpsx = (LinearLayout) findViewById(R.id.sys_spsx);
        sysHengxian2 = (TextView) findViewById(R.id.sys_hengxian2);
        sysJg = (TextView) findViewById(R.id.sys_jg);
        sysNum = (TextView) findViewById(R.id.sys_num);
        sJian = (ImageView) findViewById(R.id.s_jian);
        sJian.setOnClickListener(this);
        sJia = (ImageView) findViewById(R.id.s_jia);
        sJia.setOnClickListener(this);
        btnTop2 = (Button) findViewById(R.id.btnTop2);
        btnTop2.setOnClickListener(this);
        swip = (SwipeMenuLayout) findViewById(R.id.swip);
        sysZizhu = (Button) findViewById(R.id.sys_zizhu);
        sysZizhu.setOnClickListener(this);
        sysSaoma = (Button) findViewById(R.id.sys_saoma);
        sysSaoma.setOnClickListener(this);
        dianOnc = (LinearLayout) findViewById(R.id.dian_onc);
        dianOnc.setOnClickListener(this);
        // The sysZizhu button starts selected, matching FLG's initial "yhzzgw".
        sysZizhu.setSelected(true);
        smfYincang1 = (LinearLayout) findViewById(R.id.smf_yincang1);
        titleText = (TextView) findViewById(R.id.title_text);
        titleCheck = (LinearLayout) findViewById(R.id.title_check);
        dianOnc2 = (ImageView) findViewById(R.id.dian_onc2);
    }

    /**
     * 默认监听扫描结果的接口回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // Called with each decoded code. "mdsmjs" adds the code to the store cart unless the cart
        // popup is open; "shsmfb" submits it as a product; the default mode follows FLG. Whatever
        // the branch, continuePreview is posted 2200 ms later, which leaves a gap before the next
        // decode.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            LogUtil.e(result + "@@@@@");
            if (typ.equals("mdsmjs")) {//赋值类型
                if (Auto_flg) {
                    md_add_car(result);
                }
            } else if (typ.equals("shsmfb")) {
                sh_add_sp(result);
            } else {
                if (FLG.equals("yhsmf")) {//自助结算
                    // A payment code opens in the web view only if it starts with the shop's
                    // barcode cart prefix or passes isQuickPayUrl. Anything else shows a toast
                    // asking the user to check the payment code.
                    if (result.startsWith("http://www.shop.example/cart/barcode") || isQuickPayUrl(result)) {
                        try {
                            Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                            intent.putExtra("url", result);
                            intent.putExtra("back", "1");
                            String ur_url=getIntent().getStringExtra("url");
                            intent.putExtra("zhuce_type", cookie);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.show(getApplicationContext(), "请确认付款二维码是否正确！");
                        }
                    } else {
                        ToastUtils.show(getApplicationContext(), "请确认付款二维码是否正确！");
                    }
                } else if (FLG.equals("yhzzgw")) {//扫描添加购物车
                    // In "yhzzgw" mode the code either confirms a store or, once one is confirmed,
                    // is added to its cart.
                    userAuto_js(result);
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    captureFragment.continuePreview();
                }
            }, 2200);
        }

        @Override
        public void onAnalyzeFailed() {

            Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Accepts a code only when it parses as an http or https URI with a path starting
     * "/quick_pay". Its host, compared in lower case, must be the shop domain itself or end with
     * "." followed by that domain. Requiring the dot rejects a host that is the domain name with
     * extra letters glued on the front. A bare product number has no scheme or host, so the null
     * check returns false.
     */
    private static boolean isQuickPayUrl(String value) {
        Uri uri = Uri.parse(value);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (scheme == null || host == null || path == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return (host.equals("shop.example") || host.endsWith(".shop.example")) && path.startsWith("/quick_pay");
    }

    /**
     * Receives messages through the handler passed into MyAdapter. msg.what carries the cart total
     * for the badge, and arg1 the quantity for the item in the info panel. An arg1 of 0 clears and
     * hides the panel, 666666 leaves the panel untouched, and any other value is shown as the
     * quantity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e(msg.what + "");
            jiaobiao_num(msg.what + "");
            String s = msg.arg1 + "";
            if (!s.equals("666666")) {
                if (s.equals("0")) {
                    sysSp.setText("");
                    id = "";
                    yincang();
                } else {
                    sysNum.setText(s);
                }
            }
        }
    };

    /**
     * Sends a scanned product code with the cookie in "shsmfb" mode and shows the reply's msg
     * field as a toast. A reply that is not JSON, or a failed request, shows a retry toast;
     * nothing else on screen changes.
     */
    private void sh_add_sp(String code) {
        HashMap map = new HashMap<>();
        map.put("code", code);
        LogUtil.e(code);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doGet1("https://www.shop.example/mouth/goods/qradd", cookie, map, new HttpStringCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String msg = jsObj.optString("msg") + "";
                    ToastUtils.show(getApplicationContext(), msg);
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "请重试！");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(getApplicationContext(), "请重试！");
            }
        });

    }

    /**
     * Handles a scan in "yhzzgw" mode. Before a store is confirmed, only store codes count: a code
     * with "sid=" carries the store itself, one with "store-" is looked up through user_shopurl,
     * and anything else prompts for a store code.
     */
    private void userAuto_js(String code) {
        if (user_Auto_flg) {//表示第一次扫描门店二维码，
            if (code.contains("sid=")) {
                try {
                    // For a code shaped like ...sid=X&name=Y, name is everything after "name=",
                    // and sid is the text from "sid=" up to the last "&name=". The sid is Base64
                    // and is decoded to the store id; the name is URL-decoded. Without "&name=",
                    // lastIndexOf returns -1 and substring throws; the catch only logs, so the
                    // store stays unconfirmed.
                    String name = code.substring(code.indexOf("name=") + 5);
                    String sid = code.substring(code.indexOf("sid=") + 4, code.lastIndexOf("&name="));
                    utf8_name = URLDecoder.decode(name, "utf8");
                    utf8_sid = new String(Base64.decode(sid, Base64.DEFAULT));
                    sysDianming.setText(utf8_name);
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    sysDianming.measure(spec, spec);
                    int measuredWidth = sysDianming.getMeasuredWidth();
                    ViewGroup.LayoutParams lp2 = dibuHeng.getLayoutParams();
                    lp2.width = measuredWidth;
                    lp2.height = -2;
                    dibuHeng.setLayoutParams(lp2);
                    ToastUtils.show(getApplicationContext(), "门店信息已确认");
                    car_num("num");
                    user_Auto_flg = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (code.contains("store-")) {
                LogUtil.e(code);
                try {
                    // The key is cut between "store-" and the last ".html", so a code ending in
                    // store-abc.html sends "abc" under the key "phone". Without ".html", substring
                    // throws and the user is asked to scan a store code.
                    String phone = code.substring(code.indexOf("store-") + 6, code.lastIndexOf(".html"));
                    user_shopurl("phone", phone);
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "请扫描店铺二维码！");
                }
            } else {
                ToastUtils.show(getApplicationContext(), "请先扫描门店二维码，用以确认门店信息！");
            }
        } else {//其它扫描添加购物车的接口
            // Codes containing "sid=" or "store-" are skipped here, so rescanning a store code
            // after confirmation neither changes the store nor adds it as a product. Items are
            // added only while the cart popup is closed.
            if (!code.contains("sid=") && Auto_flg && !code.contains("store-")) {
                ur_add_car(code);
            }
        }
    }

    /**
     * Adds a scanned code to the confirmed store's cart, sending utf8_sid and the code. Any
     * parsable reply has its msg shown. When status is not "0", the data object fills the info
     * panel with the item's name, price and quantity. Its id is kept for later quantity and delete
     * calls, the badge is replaced with total, and the panel controls are shown.
     */
    private void ur_add_car(String code) {
        HashMap map = new HashMap<>();
        map.put("sid", utf8_sid);
        map.put("code", code);
        LogUtil.e(utf8_sid);
        LogUtil.e(code);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_sys("https://www.shop.example/cart/codeadd", cookie, map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String msg = jsObj.optString("msg");
                    String status = jsObj.optString("status");
                    ToastUtils.show(getApplicationContext(), msg + "");
                    if (!status.equals("0")) {
                        String data = jsObj.optString("data");
                        JSONObject jsObj1 = new JSONObject(data);
                        id = jsObj1.optString("id");
                        String goods_name = jsObj1.optString("goods_name");
                        String goods_price = jsObj1.optString("goods_price");
                        goods_number = jsObj1.optString("goods_number");
                        String total = jsObj1.optString("total");
                        LogUtil.e(id);
                        LogUtil.e(goods_name);
                        LogUtil.e(goods_price);
                        LogUtil.e(goods_number);
                        LogUtil.e(total);
                        sysSp.setText(goods_name + "");
                        sysJg.setText("￥" + goods_price + "元");
                        sysNum.setText(goods_number + "");
                        textView.deleteAll();
                        // deleteAll before add makes the badge hold the total from the reply
                        // instead of adding to the old count. A non-numeric total throws and shows
                        // the failure toast.
                        textView.add(Integer.parseInt(total));
                        xianshi();
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "商品添加失败！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(getApplicationContext(), "商品添加失败！");
            }
        });
    }

    /**
     * Follows the same flow as ur_add_car for the store cart, but sends the code alone by GET. The
     * reply names price and quantity "price" and "num" instead of "goods_price" and
     * "goods_number".
     */
    private void md_add_car(final String code) {
        HashMap map = new HashMap<>();
        map.put("code", code);
        LogUtil.e(code);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doGet1("https://www.shop.example/store/cart/add", cookie, map, new HttpStringCallBack() {

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String msg = jsObj.optString("msg");
                    String status = jsObj.optString("status");
                    ToastUtils.show(getApplicationContext(), msg + "");
                    if (!status.equals("0")) {
                        String data = jsObj.optString("data");
                        JSONObject jsObj1 = new JSONObject(data);
                        id = jsObj1.optString("id");
                        String goods_name = jsObj1.optString("goods_name");
                        String goods_price = jsObj1.optString("price");
                        goods_number = jsObj1.optString("num");
                        String total = jsObj1.optString("total");
                        LogUtil.e(id);
                        LogUtil.e(goods_name);
                        LogUtil.e(goods_price);
                        LogUtil.e(goods_number);
                        LogUtil.e(total);
                        sysSp.setText(goods_name + "");
                        sysJg.setText("￥" + goods_price + "元");
                        sysNum.setText(goods_number + "");
                        textView.deleteAll();
                        textView.add(Integer.parseInt(total));
                        xianshi();
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "商品添加失败！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(getApplicationContext(), "商品添加失败！");
            }
        });
    }

    /**
     * Reads a cart and acts on it according to typ. "num" and "mdnum" reset the badge to the
     * total; "buy" and "md_buy" go through the listed items and open a checkout web page. The
     * store variants send no parameters, while the user variants send utf8_sid. Inside this
     * method, the parameter typ hides the field of the same name.
     */
    private void car_num(final String typ) {

        // A one-element array lets the callback append to the string, because an anonymous class
        // can only use effectively final locals.
        String[] buy_id = {""};//存放购买所有条码
        String url;
        HashMap map = new HashMap<>();
        if (typ.equals("mdnum")||typ.equals("md_buy")) {
            url = "https://www.shop.example/store/cart/goods";
            map=null;
        } else {
            map.put("sid", utf8_sid);
            url = "https://www.shop.example/cart/goods";
        }
        LogUtil.e(url + "@@@");
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_sys(url, cookie, map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                try {
                    // Every reply path reopens Auto_flg3: success here, a parse error in the
                    // catch, and failure below.
                    Auto_flg3 = true;
                    LogUtil.e(result.toString() + "@@");
                    String s = result.toString();
                    Gson gson = new Gson();
                    // The sys_u_car_info field is overwritten by each cart reply, both here and in
                    // userAuto_car. JSON that Gson cannot map ends in the retry toast.
                    sys_u_car_info = gson.fromJson(s, sys_u_car_info.class);
                    if (typ.equals("num") || typ.equals("mdnum")) {
                        String total = sys_u_car_info.getData().getTotal();
                        textView.deleteAll();
                        // A total of "0" leaves the badge empty after deleteAll instead of showing
                        // a zero.
                        if (!total.equals("0")) {
                            textView.add(Integer.parseInt(total));
                        }
                    } else {
                        if (typ.equals("buy")) {
                            List<sys_u_car_info.DataBean.ListBean> list = sys_u_car_info.getData().getList();
                            int size = list.size();
                            if (size > 0) {
                                // Each item adds &ids[id]=quantity. Items with ids 7 and 12 and
                                // quantities 2 and 1 give "&ids[7]=2&ids[12]=1", which is appended
                                // to the checkout address after method=1.
                                for (int i = 0; i < size; i++) {
                                    String id = list.get(i).getId();
                                    String goods_number = list.get(i).getGoods_number();
                                    buy_id[0] = buy_id[0] + "&ids[" + id + "]=" + goods_number;
                                }
                                try {
                                    Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                                    intent.putExtra("url", "http://www.shop.example/cart/codesender?method=1" + buy_id[0]);
                                    String ur_url = getIntent().getStringExtra("url");
                                    intent.putExtra("back", "1");
                                    intent.putExtra("zhuce_type", cookie);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            } else {
                                ToastUtils.show(getApplicationContext(), "购物车内没商品哦！");
                            }
                        } else if (typ.equals("md_buy")) {
                            sys_md_car_info sys_md_car_info = gson.fromJson(s, com.talmevel.dynamicicon.model.sys_md_car_info.class);
                            List<sys_md_car_info.DataBean.ListBean> list = sys_md_car_info.getData().getList();//所有商品列表
                            int size = list.size();
                            // An empty store cart shows a toast; otherwise the store payment page
                            // opens in the web view.
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    String id = list.get(i).getId();
                                    String goods_number = list.get(i).getNum();
                                    buy_id[0] = buy_id[0] + "&ids[" + id + "]=" + goods_number;
                                }
                                try {
                                    Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                                    intent.putExtra("url", "http://www.shop.example/store/cart/pay");
                                    String ur_url = getIntent().getStringExtra("url");
                                    intent.putExtra("back", "1");
                                    intent.putExtra("zhuce_type", cookie);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            } else {
                                ToastUtils.show(getApplicationContext(), "购物车内没商品哦！");
                            }
                        }
                    }
                } catch (Exception e) {
                    Auto_flg3 = true;
                    ToastUtils.show(getApplicationContext(), "请重试！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Auto_flg3 = true;
            }
        });
    }

    //POP
    private void userAuto_car(final String typ) {
        if (user_Auto_flg && !typ.equals("md_car")) {
            ToastUtils.show(getApplicationContext(), "请先扫描门店二维码，用以确认门店信息！");
        } else {
            HashMap map = new HashMap<>();
            String url;
            if (typ.equals("md_car")) {
                url = "https://www.shop.example/store/cart/goods";
                map = null;
            } else {
                url = "https://www.shop.example/cart/goods";
                map.put("sid", utf8_sid);
            }
            BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
            baseHttpUtil.doPost_sys(url, cookie, map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        LogUtil.e(result.toString() + "");
                        String s = result.toString();
                        Gson gson = new Gson();
                        // The reply ends the pending loading state first. Setting showDialog to
                        // false stops the 1800 ms timer from opening the dialog, and hideLoading
                        // closes the dialog if it is already showing.
                        showDialog = false;
                        hideLoading();
                        if (typ.equals("md_car")) {
                            sys_md_car_info sys_md_car_info = gson.fromJson(s, com.talmevel.dynamicicon.model.sys_md_car_info.class);
                            if (popupWindow == null) {
                                showPopUsousuo(sys_md_car_info);
                            }
                        } else {
                            sys_u_car_info = gson.fromJson(s, sys_u_car_info.class);
                            if (popupWindow == null) {
                                showPopUsousuo(sys_u_car_info);
                            }
                        }
                    } catch (Exception e) {
                        Auto_flg = true;
                        showDialog = false;
                        hideLoading();
                        ToastUtils.show(getApplicationContext(), "请重试！");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Auto_flg = true;
                    showDialog = false;
                    hideLoading();
                    ToastUtils.show(getApplicationContext(), "请重试！");
                }
            });
        }
    }

    /**
     * Deletes the item in the info panel, by id, from the store or user cart. On status "1" it
     * closes the swipe menu, clears and hides the panel, and sets the badge from the reply. Any
     * other status, or a reply that is not JSON, shows a delete-failed toast; a failed request
     * does nothing.
     */
    private void smy_de() {
        String url;
        if (typ.equals("mdsmjs")) {
            url = "https://www.shop.example/store/cart/del";
        } else {
            url = "https://www.shop.example/cart/del";
        }
        HashMap map = new HashMap<>();
        map.put("id", id);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_sys(url, cookie, map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status = jsObj.optString("status");
                    String data;
                    // The new cart total comes back under "sum" from the store cart and under
                    // "data" from the user cart. A total of "0" leaves the badge empty.
                    if (typ.equals("mdsmjs")) {
                        data = jsObj.optString("sum") + "";
                    } else {
                        data = jsObj.optString("data") + "";
                    }
                    if (status.equals("1")) {
                        swip.quickClose();
                        sysSp.setText("");
                        id = "";
                        yincang();
                        textView.deleteAll();
                        if (!data.equals("0")) {
                            textView.add(Integer.parseInt(data));
                        }
                    } else {
                        ToastUtils.show(getApplicationContext(), "删除失败，请重试！");
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "删除失败，请重试！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Shows the cart list popup at full width (-1) and wrap-content height (-2). It is anchored to
     * the bottom and lifted by popu's height, so it sits above the info panel. Being focusable and
     * outside-touchable with a background drawable lets a touch outside close it.
     */
    private void showPopUsousuo(Object data) {
        // The first child of the content frame is the activity's root layout; it serves only as
        // the parent the popup is shown against.
        View parent = ((ViewGroup) SaoYiSao.this.findViewById(android.R.id.content)).getChildAt(0);
        View popupWindowContentView = getPopupWindowContentsousuoView(data);
        popupWindow = new PopupWindow(popupWindowContentView, -1, -2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //测量View的高度
        int sppo = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popu.measure(sppo, sppo);
        int popuheigh = popu.getHeight();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, popuheigh);
        // Dismissing the popup clears popupWindow, so userAuto_car can open it again. It also
        // reopens Auto_flg so scans add items, and redraws the panel controls with xianshi.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                Auto_flg = true;
                xianshi();
            }
        });
    }

    /**
     * Inflates the popup layout and builds a MyAdapter over the cart data, passing the handler,
     * the current item id, and "md" or "ur" for the mode. Row clicks report "jia" or "jian" with a
     * position and go to the adapter's quantity calls. Delete clicks go to removeItem; each of
     * these calls passes the cookie.
     */
    private View getPopupWindowContentsousuoView(Object data) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.sys_popu, null);
        sysPopu = (LinearLayout) contentView.findViewById(R.id.sys_popu);
        idItemRemoveRecyclerview = (ItemRemoveRecyclerView) contentView.findViewById(R.id.id_item_remove_recyclerview);
        if (typ.equals("mdsmjs")) {
            adapter = new MyAdapter(SaoYiSao.this, data, handler, id, "md");
        } else {
            adapter = new MyAdapter(SaoYiSao.this, data, handler, id, "ur");
        }
        idItemRemoveRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        idItemRemoveRecyclerview.setAdapter(adapter);
        idItemRemoveRecyclerview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String view, int position) {
                if (view.equals("jia")) {
                    adapter.jia_num(position, cookie);
                } else if (view.equals("jian")) {
                    adapter.jian_num(position, cookie);
                }
            }


            @Override
            public void onDeleteClick(int position) {
                adapter.removeItem(position, cookie);
            }


        });
        // The list height is the window height minus linear2's value, popu's height and 15dp. For
        // a 1080 by 1920 window at density 3 with popu 300 pixels high, that is 1920 - 324 - 300 -
        // 45 = 1251 pixels. getHeight reads popu's size from its last layout pass.
        int windowWidth1 = DisplayUtil.getWindowWidth(this);
        int sppo = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popu.measure(sppo, sppo);
        int popuheigh = popu.getHeight();
        int viewWidth11 = windowWidth1 / 5 * 3 / 2;
        int viewWidth1 = DisplayUtil.getWindowHeight(this) - viewWidth11 - popuheigh - DisplayUtil.dip2px(this, 15);
        ViewGroup.LayoutParams lp4 = sysPopu.getLayoutParams();
        lp4.width = -1;
        lp4.height = viewWidth1;
        sysPopu.setLayoutParams(lp4);
        return contentView;
    }
    /**
     * Shows the panel caption in white. Only when an item name is set does it draw the two rules
     * grey, the name, price and quantity white, and make the plus, minus and delete controls
     * visible.
     */
    private void xianshi() {
        sysShuoming.setTextColor(Color.parseColor("#ffffff"));
        if (!sysSp.getText().toString().equals("")) {
            sysHengxian1.setBackgroundColor(Color.parseColor("#666666"));
            sysHengxian2.setBackgroundColor(Color.parseColor("#666666"));
            sysNum.setTextColor(Color.parseColor("#ffffff"));
            sysJg.setTextColor(Color.parseColor("#ffffff"));
            sysSp.setTextColor(Color.parseColor("#ffffff"));
            sJia.setVisibility(View.VISIBLE);
            sJian.setVisibility(View.VISIBLE);
            btnTop2.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides the plus, minus and delete controls. It paints the caption, rules and texts fully
     * transparent (#00000000), so the panel keeps its layout size and its text. Callers clear
     * sysSp themselves where the item is gone.
     */
    private void yincang() {
        sJia.setVisibility(View.GONE);
        sJian.setVisibility(View.GONE);
        sysShuoming.setTextColor(Color.parseColor("#00000000"));
        sysHengxian1.setBackgroundColor(Color.parseColor("#00000000"));
        sysHengxian2.setBackgroundColor(Color.parseColor("#00000000"));
        sysNum.setTextColor(Color.parseColor("#00000000"));
        sysJg.setTextColor(Color.parseColor("#00000000"));
        sysSp.setTextColor(Color.parseColor("#00000000"));
        btnTop2.setVisibility(View.GONE);
    }

    /**
     * Changes the shown item's quantity by one. The new value is written to sysNum before the
     * request. It is put back to the old text when the reply's status is not "1", when the reply
     * cannot be parsed, or when the request fails. sysNum must hold an integer, because it is
     * parsed outside any catch.
     */
    public void jia_n_num(final String typ, String cookie) {

        String num = sysNum.getText().toString();
        String goods_numbe;
        // For "jia", 3 becomes "4"; for "jian", 3 becomes "2". Going down from 1 would give "0",
        // so the method returns without a request and the item stays at 1.
        if (typ.equals("jia")||typ.equals("md_jia")) {
            goods_numbe = Integer.parseInt(num) + 1 + "";
        } else {
            goods_numbe = Integer.parseInt(num) - 1 + "";
            if (goods_numbe.equals("0")) {
                return;
            }
        }
        String url;
        // The absolute new quantity is sent, so one user endpoint serves both directions, and the
        // store endpoint does the same.
        if (typ.equals("md_jia")||typ.equals("md_jian")) {
            url = "https://www.shop.example/store/cart/num";
        } else {
            url = "https://www.shop.example/cart/plus";
        }
        sysNum.setText(goods_numbe + "");
        HashMap map = new HashMap<>();
        map.put("id", id);
        map.put("num", goods_numbe);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_sys(url, cookie, map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status = jsObj.optString("status");
                    String data;
                    if (typ.equals("md_jia")||typ.equals("md_jian")) {
                        data = jsObj.optString("num") + "";
                    } else {
                        data = jsObj.optString("data") + "";
                    }
                    if (!status.equals("1")) {
                        sysNum.setText(num);
                    }
                    // A returned total replaces the badge; an empty or "null" value leaves the
                    // badge as it was.
                    if (!data.equals("") && data != null && !data.equals("null")) {
                        textView.deleteAll();
                        textView.add(Integer.parseInt(data));
                    }
                } catch (Exception e) {
                    sysNum.setText(num);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                sysNum.setText(num);
            }
        });
    }

    /**
     * Replaces the badge with the given total, and "0" leaves it empty. For text that is not a
     * number, the exception is caught and printed after deleteAll has already emptied the badge.
     */
    public void jiaobiao_num(String data) {
        try {
            if (!data.equals("null") || !data.equals("") || data != null) {
                textView.deleteAll();
                if (!data.equals("0")) {
                    textView.add(Integer.parseInt(data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the overflow menu below v, with wrap-content height. It is the window width divided by
     * 5.5 wide: 1080 / 5.5 is 196.36, cast to 196 pixels.
     */
    private void showPopU(View v) {
        View popupWindowContentView = getPopupWindowContentView();
        int i = (int) (DisplayUtil.getWindowWidth(this) / 5.5);
        sys_popupWindow = new PopupWindow(popupWindowContentView, i, -2);
        sys_popupWindow.setFocusable(true);
        sys_popupWindow.setOutsideTouchable(true);
        sys_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        sys_popupWindow.showAsDropDown(v);
    }

    /**
     * Builds the overflow menu. The sys_bangzhu entry opens Sys_bangzhu_Activity, the sys_fujin
     * entry opens a shop page in the web view, and the sys_home entry starts Tomain with id
     * "home". After any choice the menu is dismissed.
     */
    private View getPopupWindowContentView() {
        int layoutId = R.layout.sys_popu_gengduo;
        final View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sys_bangzhu) {
                    Intent intent = new Intent(getApplicationContext(), Sys_bangzhu_Activity.class);
                    startActivity(intent);
                } else if (v.getId() == R.id.sys_fujin) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                        intent.putExtra("url", "http://www.shop.example/index/point.html");
                        String ur_url = getIntent().getStringExtra("url");
                        intent.putExtra("zhuce_type", cookie);
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                } else if (v.getId() == R.id.sys_koubei) {
                    finish();
                    // finish() only schedules this activity to close, so the following
                    // startActivity still runs. The shop home page opens only when the "url" extra
                    // is empty; a missing extra throws at this equals call.
                    if (getIntent().getStringExtra("url").equals("")) {
                        try {
                            Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                            String value = "http://www.shop.example/";
                            intent.putExtra("url", value);
                            intent.putExtra("zhuce_type", cookie);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } else if (v.getId() == R.id.sys_home) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "home");
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                if (sys_popupWindow != null) {
                    sys_popupWindow.dismiss();
                }
            }
        };
        sysBangzhu = (LinearLayout) contentView.findViewById(R.id.sys_bangzhu);
        sysBangzhu.setOnClickListener(menuItemOnClickListener);
        sysFujin = (LinearLayout) contentView.findViewById(R.id.sys_fujin);
        sysFujin.setOnClickListener(menuItemOnClickListener);
        sysKoubei = (LinearLayout) contentView.findViewById(R.id.sys_koubei);
        sysKoubei.setOnClickListener(menuItemOnClickListener);
        sysHome = (LinearLayout) contentView.findViewById(R.id.sys_home);
        sysHome.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }
    /**
     * Shows the loading dialog if none is showing, then arms a 6200 ms timeout. Unless hideLoading
     * runs first, the timeout hides the dialog and shows a network error toast. Each call arms its
     * own timeout, and all of them read the same isDialog flag.
     */
    @Override
    public void showLoading() {
        isDialog = true;
        try {
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                    mLoadingDialog.show();
                } catch (Exception e) {
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDialog) {
                        hideLoading();
                        ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    }
                }
            }, 6200);
        } catch (Exception e) {

        }
    }
    /**
     * Clears isDialog, which stops any pending timeout from showLoading from acting. It also
     * dismisses and drops the dialog, so the next showLoading creates a new one.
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
    }
}
