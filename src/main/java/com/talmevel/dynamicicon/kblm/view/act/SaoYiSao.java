/*
 * Runs a camera QR and barcode scanner whose results drive shopping-cart requests to a remote shop
 * service. CaptureFragment decodes each code and hands it to analyzeCallback, which routes it
 * first by the launch extra typ and then by the mode string FLG: it adds goods to a store cart,
 * posts a goods code, opens a payment page in home_basewebview, or binds a shop before adding
 * goods to that shop's cart. All requests go through BaseHttpUtil with the cookie from the
 * launching intent. Their callbacks fill the row for the last added item and the count badge in
 * BottomBarView, and reset boolean flags that stop duplicate requests. MyAdapter, which runs the
 * cart list popup, reports count changes back through handler.
 */
package com.talmevel.dynamicicon.kblm.view.act;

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
import android.support.v4.app.FragmentActivity;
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
import com.talmevel.dynamicicon.kblm.view.MyAdapter;
import com.talmevel.dynamicicon.view.listener.ItemRemoveRecyclerView;
import com.talmevel.dynamicicon.kblm.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.OnItemClickListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.listener.BottomBarView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements LoadingView, so the activity shows and hides its own loading dialog; one onClick
 * method serves every view registered in initView.
 */
public class SaoYiSao extends FragmentActivity implements View.OnClickListener, LoadingView {


    /**
     * Created in onCreate and placed into fl_my_container; analyzeCallback calls continuePreview
     * on it to re-arm scanning after each decoded result.
     */
    private CaptureFragment captureFragment;
    private boolean me_s = false;
    private String me_sys;
    /**
     * Launch mode read from the intent. "mdsmjs" and "shsmfb" get their own layout and scan
     * handling; any other value leaves scans to be routed by FLG.
     */
    private String typ;
    /**
     * Set only in the "mdsmjs" branch of onCreate, where the shop name and id are cut out of it.
     */
    private String url;
    /**
     * Session cookie from the launching intent, sent with every request and passed to the
     * adapter's quantity and delete calls.
     */
    private String cookie;

    protected Button btnTop2;
    protected SwipeMenuLayout swip;
    protected Button sysZizhu;
    protected Button sysSaoma;
    protected TextView sysLijigoumai;
    /**
     * True until a shop is bound, either by a shop code with "sid=" in userAuto_js or by the
     * "phone" lookup in user_shopurl. While it is true, scans are read as shop codes and the user
     * cart cannot be opened.
     */
    private boolean user_Auto_flg = true;
    /**
     * Cleared while the cart popup is loading or open, so scans do not add goods to the cart in
     * that time. It is set back when the popup is dismissed or the cart request fails.
     */
    private boolean Auto_flg = true;
    /**
     * Allows only one shop-page lookup by sid at a time from the shop-name click. user_shopurl
     * sets it back on a bad status, on a parse error, on failure and after a sid lookup succeeds.
     */
    private boolean Auto_flg2 = true;
    /**
     * Stops repeated "md_buy" requests; car_num sets it back to true on every success, error and
     * failure.
     */
    private boolean Auto_flg3 = true;
    /**
     * Shop id sent as "sid" in user-cart requests. It comes from the launch url, from a Base64
     * shop code, or from the shop lookup response.
     */
    private String utf8_sid;
    /**
     * Id of the cart line shown in the item row, used by delete and quantity requests and passed
     * to MyAdapter; it is emptied whenever the row is cleared.
     */
    private String id = "";
    /**
     * Shop name shown in sysDianming; it is kept while in payment mode so that switching back to
     * self-service shopping can show it again.
     */
    private String utf8_name = "";
    /**
     * Scan mode used when typ is neither special value; it starts as "yhzzgw" to match the button
     * selected in initView, and the sys_zizhu and sys_saoma buttons switch it.
     */
    private String FLG = "yhzzgw";
    /**
     * Filled only by a "phone" lookup in user_shopurl; while it is empty, a click on the shop name
     * asks the server for the page by sid.
     */
    private String shop_url = "";
    private String goods_number;
    /**
     * True from showLoading until hideLoading; the 6200 ms timer in showLoading only hides the
     * dialog and shows its toast if this is still true.
     */
    private boolean isDialog = true;

    protected TextView titleText;
    protected LinearLayout dianOnc;
    protected LinearLayout titleCheck;
    /**
     * Cart list popup; null means none is showing. userAuto_car builds a new one only when it is
     * null, and the dismiss listener sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Menu popup opened from dian_onc; each click builds a new one.
     */
    private PopupWindow sys_popupWindow;
    /**
     * Set in onClick before the cart request and cleared when the response arrives; the 1800 ms
     * delayed runnable shows the loading dialog only if it is still set, so fast responses never
     * show the dialog.
     */
    private boolean showDialog = true;

    /**
     * Last parsed user-cart response; both car_num and userAuto_car overwrite it.
     */
    private sys_u_car_info sys_u_car_info;


    /**
     * Built again for each cart popup, with the handler so it can report count and quantity
     * changes back.
     */
    private MyAdapter adapter;

    /**
     * 扫描结果回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            // typ is checked before FLG. In "mdsmjs" a scan made while the cart popup is open
            // (Auto_flg false) is dropped, but the preview still resumes below.
            if (typ.equals("mdsmjs")) {
                if (Auto_flg) {
                    md_add_car(result);
                }
            }  else if (typ.equals("shsmfb")) {
                sh_add_sp(result);
            } else if (FLG.equals("yhsmf")) {//付款二维码

                LogUtil.e(result);
                // A payment code is accepted if it starts with the shop barcode address or passes
                // isQuickPayUrl; any other code only shows the error toast.
                if (result.startsWith("http://www.shop.example/cart/barcode")||isQuickPayUrl(result)) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                        intent.putExtra("url", result);
                        intent.putExtra("back", "1");
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(getApplicationContext(), "请确认付款二维码是否正确！");
                    }
                } else {
                    ToastUtils.show(getApplicationContext(), "请确认付款二维码是否正确！");
                }

            } else if (FLG.equals("yhzzgw")) {//自主购物
                userAuto_js(result);
            }

            // 延时2.2秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    captureFragment.continuePreview();
                }
            }, 2200);

        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a toast; continuePreview is not scheduled here.
            Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_LONG).show();
        }
    };
    protected TextView saoyisaoFanhui;
    protected FrameLayout flMyContainer;
    protected LinearLayout smfYincang1;
    protected TextView car;
    protected ImageView dibuHeng;
    protected LinearLayout linear1;
    protected LinearLayout linear2;

    protected BottomBarView textView;
    protected TextView sysDianming;
    protected TextView sysFanhui;
    protected LinearLayout sysCar;
    protected LinearLayout popu;
    protected TextView sysShuoming;
    protected TextView sysHengxian1;
    protected TextView sysSp;
    protected LinearLayout sysSpsx;
    protected TextView sysHengxian2;
    protected TextView sysJg;
    protected TextView sysNum;
    protected ImageView sJian;
    protected ImageView sJia;


    /**
     * handler接受消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Receives updates from MyAdapter. msg.what is the new cart count for the badge, and
        // msg.arg1 is the quantity for the row on screen.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("" + msg.what);
            jiaobiao_num("" + msg.what);
            // An arg1 of 666666 leaves the row alone; 0 means the shown line is gone, so the row
            // is cleared and id emptied; any other value is written as the quantity, for example 3
            // shows "3".
            String s = msg.arg1 + "";
            if (!s.equals("666666")) {
                if (s.equals("0")) {
                    sysSp.setText("");
                    id = "";
                    yincang();
                } else {
                    sysNum.setText(s + "");
                }
            }
        }
    };
    protected LinearLayout sysPopu;
    protected ItemRemoveRecyclerView idItemRemoveRecyclerview;
    protected LinearLayout sysHome;
    protected LinearLayout sysFujin;
    protected LinearLayout sysBangzhu;

    protected ImageView dianOnc2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the fragment transaction targets fl_my_container and
        // before initView looks up views.
        super.setContentView(R.layout.activity_sao_yi_sao);

        /**
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // The callback is attached before the fragment is committed, so the first decoded result
        // is already routed.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        /**
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_my_container, captureFragment)
                .commit();
        // Views are bound before the extras are read because the typ branches below change their
        // visibility.
        initView();

        // typ must be present: the branches below call equals on it directly.
        typ = getIntent().getStringExtra("typ");
        cookie = getIntent().getStringExtra("cookie");
        me_sys = getIntent().getStringExtra("me_sys");

        if (null != me_sys) {
            if (me_sys.equals("1")) {
                me_s = true;
            }
        }

        // In "mdsmjs" the shop is fixed by the launch url, so the mode buttons and shop menu are
        // hidden and the plain title is shown.
        if (typ.equals("mdsmjs")) {
            titleCheck.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            dianOnc.setVisibility(View.GONE);
            try {
                url = getIntent().getStringExtra("url");
                // Given a url ending "name-Foo%20Bar-id-42.html", name is "Foo%20Bar" and id is
                // "42"; the name is then URL-decoded to "Foo Bar". A parsing exception skips the
                // rest of the block and is only logged.
                String name = url.substring(url.indexOf("name-") + 5, url.lastIndexOf("-id-"));
                String id = url.substring(url.indexOf("-id-") + 4, url.lastIndexOf(".html"));

                utf8_name = URLDecoder.decode(name, "utf8");
                utf8_sid = id;
                LogUtil.e(utf8_sid);
                sysDianming.setText(utf8_name);
                // The name view is measured with no size limit to get its natural text width, and
                // the underline dibuHeng is set to that width; the same steps run again wherever
                // the shop name changes.
                int spec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                sysDianming.measure(spec, spec);
                int measuredWidth = sysDianming.getMeasuredWidth();
                ViewGroup.LayoutParams lp2 = dibuHeng.getLayoutParams();
                lp2.width = measuredWidth;
                lp2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                dibuHeng.setLayoutParams(lp2);
                // Loads the store-cart count into the badge now that the shop is known.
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


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on return, for example from a web page. The user cart is refreshed
        // only once a shop is bound, because its request needs utf8_sid.
        if ("mdsmjs".equals(typ)) {
            car_num("mdnum");
        } else if (!user_Auto_flg) {
            car_num("num");
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.sys_fanhui) {
            finish();
        } else if (view.getId() == R.id.sys_dianming) {
            // With no stored shop page, the shop page is looked up by sid, and Auto_flg2 allows
            // only one lookup at a time; a page found earlier by a "phone" lookup opens directly.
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
                    startActivity(intent);
                } catch (Exception e) {
                }
            }


        } else if (view.getId() == R.id.sys_car) {
            // The badge text decides emptiness: "0" shows a toast and no request is sent.
            if (textView.getText().equals("0")) {
                ToastUtils.show(getApplicationContext(), "购物车为空哦！");
            } else {
                // The loading dialog appears only if the cart request has not answered within 1800
                // ms.
                showDialog = true;
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                if (showDialog) {
                                    showLoading();
                                }
                            }
                        }, 1800);

                // Clears the shown row and blocks scan additions (Auto_flg) before fetching the
                // cart list for the popup.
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


            /**
             * 立即购买
             */
            if (textView.getText().equals("0")) {
                ToastUtils.show(getApplicationContext(), "购物车为空哦！");
            } else {
                // The badge and row are cleared at once. The store cart runs car_num("md_buy"),
                // allowed once until its response sets Auto_flg3 back; the user cart opens the
                // checkout page for the shop sid.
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
                        intent.putExtra("back", "1");
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (view.getId() == R.id.s_jian) {
            // Minus and plus pick the store or user variant so that jia_n_num uses the matching
            // endpoint and response field.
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
            // Deletes the cart line whose id is in the row.
            smy_de();

        } else if (view.getId() == R.id.sys_zizhu) {
            // Self-service mode shows the cart bar, the row and the shop name with its underline
            // again.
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
            // Payment mode hides the cart UI and the name text; utf8_name itself is kept.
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
            // Opens the menu popup below the dian_onc2 icon.
            showPopU(dianOnc2);
        }


    }


    /**
     * Accepts only an http or https url (scheme compared without case) whose lower-cased host is
     * the shop host or ends with "." plus that host, and whose path starts with "/quick_pay". An
     * https url on a subdomain of the shop host with path "/quick_pay/9" passes; a host that only
     * ends in the shop host's text without the dot, or any ftp url, fails.
     */
    private static boolean isQuickPayUrl(String result) {
        Uri uri = Uri.parse(result);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // Any missing part, as in a bare string with no scheme or host, rejects the code.
        if (scheme == null || host == null || path == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return (host.equals("shop.example") || host.endsWith(".shop.example"))
                && path.startsWith("/quick_pay");
    }

    /**
     * key is "sid" or "phone". A "sid" lookup only opens the returned shop page; a "phone" lookup
     * binds the shop from the response, doing the same work as a "sid=" shop code in userAuto_js.
     */
    private void user_shopurl(final String key, String valout) {


        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, valout);

        new BaseHttpUtil().doPost_sys("https://www.shop.example/api/public/shopurl", cookie, map
                , new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {

                        String s = result.toString();
                        LogUtil.e(s);
                        try {

                            JSONObject jsObj = new JSONObject(s);
                            String status = jsObj.optString("status");
                            String data = jsObj.optString("data");
                            // Any status other than "1" counts as failure and allows another sid
                            // lookup.
                            if (!status.equals("1")) {
                                Auto_flg2 = true;
                                ToastUtils.show(getApplicationContext(), "请重试！");
                            } else {
                                if (key.equals("sid")) {

                                    JSONObject jsObj1 = new JSONObject(data);
                                    String url = jsObj1.optString("url");
                                    // The page opens only if the returned url contains "http";
                                    // Auto_flg2 is set back either way.
                                    if (url.contains("http")) {
                                        try {
                                            Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                                            intent.putExtra("back", "1");
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    }

                                    Auto_flg2 = true;
                                } else {
                                    // 门店地址
                                    JSONObject jsObj1 = new JSONObject(data);
                                    // The response gives the shop page, name and id; user_Auto_flg
                                    // is cleared last, after the name, underline and count are
                                    // set.
                                    shop_url = jsObj1.optString("url");
                                    // 门店名称
                                    utf8_name = jsObj1.optString("shop_name");
                                    utf8_sid = jsObj1.optString("shopid");
                                    sysDianming.setText(utf8_name);
                                    int spec = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    sysDianming.measure(spec, spec);
                                    int measuredWidth = sysDianming.getMeasuredWidth();
                                    ViewGroup.LayoutParams lp2 = dibuHeng.getLayoutParams();
                                    lp2.width = measuredWidth;
                                    lp2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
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


    private void initView() {
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        int windowWidth = DisplayUtil.getWindowWidth(this);
        int windowHeight = DisplayUtil.getWindowHeight(this);
        // linear1 height is the window height minus three times linear2's height and 30dp. For a
        // 1080x1920 window, 1080/5*3/2*3 is 972, so the height is 948 minus 30dp in pixels.
        // Integer division runs left to right, so each step truncates.
        int viewWidth = windowHeight - windowWidth / 5 * 3 / 2 * 3 - DisplayUtil.dip2px(this, 30);
        ViewGroup.LayoutParams lp = linear1.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = viewWidth;
        linear1.setLayoutParams(lp);
        dibuHeng = (ImageView) findViewById(R.id.dibu_heng);
        flMyContainer = (FrameLayout) findViewById(R.id.fl_my_container);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        // 获取屏宽
        int windowWidth1 = DisplayUtil.getWindowWidth(this);

        // For a 1080-wide window: 1080/5 = 216, times 3 = 648, halved = 324.
        int viewWidth1 = windowWidth1 / 5 * 3 / 2;
        // 设置linear2控件的宽高
        ViewGroup.LayoutParams lp1 = linear2.getLayoutParams();
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp1.height = viewWidth1;
        linear2.setLayoutParams(lp1);
        saoyisaoFanhui = (TextView) findViewById(R.id.sys_fanhui);
        //修改门店
        sysDianming = (TextView) findViewById(R.id.sys_dianming);
        sysDianming.setOnClickListener(this);
        //返回
        sysFanhui = (TextView) findViewById(R.id.sys_fanhui);
        sysFanhui.setOnClickListener(this);
        //购物车
        sysCar = (LinearLayout) findViewById(R.id.sys_car);
        sysCar.setOnClickListener(this);
        //立即购买
        sysLijigoumai = (TextView) findViewById(R.id.sys_lijigoumai);
        sysLijigoumai.setOnClickListener(this);
        car = (TextView) findViewById(R.id.car);
        textView = (BottomBarView) findViewById(R.id.fragment_bottom_bar);
        popu = (LinearLayout) findViewById(R.id.popu);
        //扫描说明
        sysShuoming = (TextView) findViewById(R.id.sys_shuoming);
        sysHengxian1 = (TextView) findViewById(R.id.sys_hengxian1);
        //商品名称
        sysSp = (TextView) findViewById(R.id.sys_sp);
        //商品属性
        sysSpsx = (LinearLayout) findViewById(R.id.sys_spsx);
        sysHengxian2 = (TextView) findViewById(R.id.sys_hengxian2);

        sysJg = (TextView) findViewById(R.id.sys_jg);
        sysNum = (TextView) findViewById(R.id.sys_num);
        sJian = (ImageView) findViewById(R.id.s_jian);
        sJian.setOnClickListener(this);
        sJia = (ImageView) findViewById(R.id.s_jia);
        sJia.setOnClickListener(this);
        //商品清理
        btnTop2 = (Button) findViewById(R.id.btnTop2);
        btnTop2.setOnClickListener(this);
        swip = (SwipeMenuLayout) findViewById(R.id.swip);
        //自助购物
        sysZizhu = (Button) findViewById(R.id.sys_zizhu);
        sysZizhu.setOnClickListener(this);
        //扫码付款
        sysSaoma = (Button) findViewById(R.id.sys_saoma);
        sysSaoma.setOnClickListener(this);
        dianOnc = (LinearLayout) findViewById(R.id.dian_onc);
        dianOnc.setOnClickListener(this);
        // Self-service is selected at start to match FLG's default "yhzzgw".
        sysZizhu.setSelected(true);

        smfYincang1 = (LinearLayout) findViewById(R.id.smf_yincang1);
        titleText = (TextView) findViewById(R.id.title_text);
        titleCheck = (LinearLayout) findViewById(R.id.title_check);
        dianOnc2 = (ImageView) findViewById(R.id.dian_onc2);
    }


    /**
     * Sends the scanned code by GET and shows the server's msg; no screen state changes.
     */
    private void sh_add_sp(String result) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", result);

        new BaseHttpUtil().doGet1("https://www.shop.example/mouth/goods/qradd", cookie, map
                , new HttpStringCallBack() {
                    @Override
                    public void onSuccess(Object result) {


                        String s = result.toString();
                        LogUtil.e(s);
                        try {
                            JSONObject jsObj = new JSONObject(s);
                            String msg = jsObj.optString("msg");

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
     * Before a shop is bound, a scan must be a shop code; after binding, only goods codes reach
     * the cart, and shop codes are ignored.
     */
    private void userAuto_js(String result) {


        // 标志只触发一次
        if (user_Auto_flg) {
            if (result.contains("sid=")) {
                try {
                    // For a code such as "...sid=<Base64 text>&name=<encoded name>", sid is the
                    // text between "sid=" and the last "&name=", and name is everything after the
                    // first "name=".
                    String name = result.substring(result.indexOf("name=") + 5);
                    String sid = result.substring(result.indexOf("sid=") + 4, result.lastIndexOf("&name="));
                    // 地址信息
                    utf8_name = URLDecoder.decode(name, "utf8");
                    // Flag 0 is Base64.DEFAULT; the bytes are turned into a string with the
                    // platform charset.
                    utf8_sid = new String(Base64.decode(sid, 0));
                    sysDianming.setText(utf8_name);
                    int spec = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    sysDianming.measure(spec, spec);
                    int measuredWidth = sysDianming.getMeasuredWidth();
                    ViewGroup.LayoutParams lp2 = dibuHeng.getLayoutParams();
                    lp2.width = measuredWidth;
                    lp2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    dibuHeng.setLayoutParams(lp2);
                    ToastUtils.show(getApplicationContext(), "门店信息已确认");
                    // Loads the count for the bound shop before the flag is cleared, so later
                    // scans are treated as goods.
                    car_num("num");
                    user_Auto_flg = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.contains("store-")) {
                LogUtil.e(result);
                try {
                    // For a code ending "store-<value>.html", the text between "store-" and the
                    // last ".html" is sent as the phone key.
                    String phone = result.substring(result.indexOf("store-") + 6, result.lastIndexOf(".html"));
                    user_shopurl("phone", phone);
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "请扫描店铺二维码！");
                }
            } else {
                ToastUtils.show(getApplicationContext(), "请先扫描门店二维码，用以确认门店信息！");
            }
        } else {
            // Goods are added only while the cart popup is closed (Auto_flg) and the code is not a
            // shop code.
            if (!result.contains("sid=")) {
                if (Auto_flg) {
                    if (!result.contains("store-")) {
                        ur_add_car(result);
                    }

                }
            }
        }


    }


    /**
     * Posts the sid and the scanned code. A status other than "0" means data holds the added line,
     * which becomes the row and sets the badge to total.
     */
    private void ur_add_car(String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", utf8_sid);
        map.put("code", result);
        LogUtil.e(utf8_sid);
        LogUtil.e(result);
        new BaseHttpUtil().doPost_sys("https://www.shop.example/cart/codeadd", cookie, map
                , new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String s = result.toString();
                        LogUtil.e(s);
                        try {
                            JSONObject jsObj = new JSONObject(s);
                            String msg = jsObj.optString("msg");
                            String status = jsObj.optString("status");
                            // The server msg is shown whatever the status.
                            ToastUtils.show(getApplicationContext(), "" + msg);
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
                                // A total that is not an integer throws here and shows the
                                // add-failed toast after the row was already filled.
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
     * Store-cart version of ur_add_car: it sends only the code by GET, and the response uses
     * "price" and "num" where the user cart uses "goods_price" and "goods_number".
     */
    private void md_add_car(String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", result);
        LogUtil.e(result);
        new BaseHttpUtil().doGet1("https://www.shop.example/store/cart/add", cookie, map
                , new HttpStringCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String s = result.toString();
                        LogUtil.e(s);
                        try {
                            JSONObject jsObj = new JSONObject(s);
                            String msg = jsObj.optString("msg");
                            String status = jsObj.optString("status");
                            ToastUtils.show(getApplicationContext(), "" + msg);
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
     * 外部获取购物车数量
     */

    private void car_num(final String typ) {

        // The typ parameter hides the field and names the request: "mdnum" and "md_buy" use the
        // store cart with no body map, and other values use the user cart with sid. A one-element
        // array lets the callback append to buy_id.
        final String[] buy_id = {""};
        String url;
        HashMap<String, String> map = new HashMap<String, String>();

        if (typ.equals("mdnum") || typ.equals("md_buy")) {
            url = "https://www.shop.example/store/cart/goods";

            map = null;
        } else {
            map.put("sid", utf8_sid);
            url = "https://www.shop.example/cart/goods";
        }
        LogUtil.e(url + "@@@");
        new BaseHttpUtil().doPost_sys(url, cookie, map
                , new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {

                            // Set back first, so a response of any content allows the next buy.
                            Auto_flg3 = true;
                            LogUtil.e(result.toString() + "@@");
                            String s = result.toString();
                            Gson gson = new Gson();
                            // The response is always parsed as the user-cart model first; its
                            // total updates the badge for "num" and "mdnum".
                            sys_u_car_info = gson.fromJson(s, sys_u_car_info.class);
                            if (typ.equals("num") || typ.equals("mdnum")) {

                                String total = sys_u_car_info.getData().getTotal();
                                textView.deleteAll();
                                // A total of "0" only clears the badge.
                                if (!total.equals("0")) {
                                    textView.add(Integer.parseInt(total));
                                }
                            } else {
                                if (typ.equals("buy")) {
                                    List<sys_u_car_info.DataBean.ListBean> list = sys_u_car_info.getData().getList();
                                    int size = list.size();
                                    if (size > 0) {
                                        for (int i = 0; i < size; i++) {
                                            String id = list.get(i).getId();
                                            String goods_number = list.get(i).getGoods_number();
                                            // Items (7, 2) and (9, 1) give "&ids[7]=2&ids[9]=1",
                                            // which is added to the checkout url.
                                            buy_id[0] = buy_id[0] + "&ids[" + id + "]=" + goods_number;
                                        }
                                        try {
                                            Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                                            intent.putExtra("url", "http://www.shop.example/cart/codesender?method=1" + buy_id[0]);
                                            getIntent().getStringExtra("url");
                                            intent.putExtra("back", "1");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        ToastUtils.show(getApplicationContext(), "购物车内没商品哦！");
                                    }
                                } else if (typ.equals("md_buy")) {
                                    // For a store buy, the list is parsed again with the
                                    // store-cart model, which reads the quantity from getNum.
                                    sys_md_car_info sys_md_car_info = gson.fromJson(s, sys_md_car_info.class);
                                    List<sys_md_car_info.DataBean.ListBean> list = sys_md_car_info.getData().getList();
                                    int size = list.size();
                                    if (size > 0) {
                                        for (int i = 0; i < size; i++) {
                                            String id = list.get(i).getId();
                                            String goods_number = list.get(i).getNum();
                                            buy_id[0] = buy_id[0] + "&ids[" + id + "]=" + goods_number;
                                        }
                                        try {
                                            Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                                            intent.putExtra("url", "http://www.shop.example/store/cart/pay");
                                            getIntent().getStringExtra("url");
                                            intent.putExtra("back", "1");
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

    /**
     * While no shop is bound, only the store cart ("md_car") may be fetched; the user cart shows
     * the bind-shop toast and returns.
     */
    private void userAuto_car(String typ) {
        if (user_Auto_flg) {
            if (!typ.equals("md_car")) {
                ToastUtils.show(getApplicationContext(), "请先扫描门店二维码，用以确认门店信息！");
                return;
            }

        }
        String url;
        HashMap<String, String> map = new HashMap<String, String>();
        if (typ.equals("md_car")) {
            url = "https://www.shop.example/store/cart/goods";
            map = null;
        } else {
            url = "https://www.shop.example/cart/goods";
            map.put("sid", utf8_sid);
        }


        new BaseHttpUtil().doPost_sys(url, cookie, map
                , new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            LogUtil.e("" + result.toString());
                            String s = result.toString();
                            Gson gson = new Gson();
                            // showDialog is cleared before hideLoading so that a delayed runnable
                            // from onClick cannot open the dialog after the response has arrived.
                            showDialog = false;
                            hideLoading();

                            if (typ.equals("md_car")) {
                                sys_md_car_info sys_md_car_info = gson.fromJson(s, sys_md_car_info.class);
                                // Only one cart popup at a time; a response that arrives while one
                                // is open is discarded.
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
                            // No popup opens on failure, so Auto_flg is set back here; otherwise
                            // no dismiss would ever set it back.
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


    /**
     * 删除商品
     */
    private void smy_de() {
        // Deletes the line in id. The store cart returns the new count in "sum" and the user cart
        // in "data"; status "1" clears the row and resets the badge.
        String url;
        if (typ.equals("mdsmjs")) {
            url = "https://www.shop.example/store/cart/del";
        } else {
            url = "https://www.shop.example/cart/del";
        }


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);

        new BaseHttpUtil().doPost_sys(url, cookie, map
                , new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String s = result.toString();
                        LogUtil.e(s);
                        try {
                            JSONObject jsObj = new JSONObject(s);
                            String status = jsObj.optString("status");
                            String data;
                            if (typ.equals("mdsmjs")) {
                                data = jsObj.optString("sum");
                            } else {
                                data = jsObj.optString("data");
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
     * 初始化PopupWindow
     */
    private void showPopUsousuo(Object data) {

        // 获取根View
        View parent = ((ViewGroup) this.findViewById(android.R.id.content))
                .getChildAt(0);
        // 设置popupWindow显示的View
        View popupWindowContentsousuoView = getPopupWindowContentsousuoView(data);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(popupWindowContentsousuoView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在外点击的时候消失
        popupWindow.setFocusable(true);
        // With a focusable, outside-touchable window and a background drawable, touches outside
        // dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置位置数据
        int sppo = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The y offset uses popu's current laid-out height, so the popup sits just above the
        // bottom cart bar.
        popu.measure(sppo, sppo);
        int popuheigh = popu.getHeight();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, popuheigh);
        // 监听
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Setting popupWindow to null lets the next cart click build a fresh
                        // popup; scanning is turned back on, and the row is shown again if it
                        // still has an item.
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
     * 获取PopupWindow中显示的View
     */

    private View getPopupWindowContentsousuoView(Object data) {
        // Builds the list view for the cart popup; the adapter mode "md" or "ur" follows typ, and
        // the adapter gets the current id and the handler to report changes.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.sys_popu, null);
        sysPopu = (LinearLayout) contentView.findViewById(R.id.sys_popu);

        idItemRemoveRecyclerview = (ItemRemoveRecyclerView) contentView
                .findViewById(R.id.id_item_remove_recyclerview);

        if (typ.equals("mdsmjs")) {
            adapter = new MyAdapter(this, data, handler, id, "md");
        } else {
            adapter = new MyAdapter(this, data, handler, id, "ur");
        }
        // 创建成功设置属性
        idItemRemoveRecyclerview.setLayoutManager(new LinearLayoutManager(
                this));
        idItemRemoveRecyclerview.setAdapter(adapter);
        idItemRemoveRecyclerview
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(String view, int position) {
                        // Row button labels "jia" and "jian" go to the adapter's quantity calls;
                        // delete goes to removeItem. All three send the cookie.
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
        int windowWidth1 = DisplayUtil.getWindowWidth(this);

        int sppo = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        popu.measure(sppo, sppo);

        int popuheigh = popu.getHeight();
        // 动态设置高度
        int viewWidth1 = DisplayUtil.getWindowHeight(this)
                - windowWidth1 / 5 * 3 / 2 - popuheigh - DisplayUtil.dip2px(this, 15);

        ViewGroup.LayoutParams lp4 = sysPopu.getLayoutParams();
        lp4.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp4.height = viewWidth1;
        sysPopu.setLayoutParams(lp4);
        return contentView;
    }

    /**
     * 显示
     */
    private void xianshi() {
        // The hint text is always shown; the rest of the row appears only when sysSp holds an item
        // name.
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
     * 隐藏
     */
    private void yincang() {
        // Text is made transparent rather than GONE, so the row keeps its space while it looks
        // empty; the buttons are removed entirely.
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
     * 加减数量
     */

    public void jia_n_num(final String typ, String cookie) {
        // The quantity is changed on screen first and set back to the old value on a bad status,
        // parse error or failure. From "1", minus gives "0" and returns before any request, so the
        // lowest quantity is 1; from "2", plus sends "3".
        final String num = sysNum.getText().toString();
        final String goods_numbe;
        if (typ.equals("jia") || typ.equals("md_jia")) {
            goods_numbe = (Integer.parseInt(num) + 1) + "";
        } else {
            goods_numbe = (Integer.parseInt(num) - 1) + "";
            if (goods_numbe.equals("0")) {
                return;
            }
        }
        String url;
        // md variants use the store quantity endpoint, whose response gives the count in "num";
        // the user cart reads it from "data".
        if (typ.equals("md_jia") || typ.equals("md_jian")) {
            url = "https://www.shop.example/store/cart/num";
        } else {
            url = "https://www.shop.example/cart/plus";
        }
        sysNum.setText(goods_numbe);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("num", goods_numbe);
        new BaseHttpUtil().doPost_sys(url, cookie, map
                , new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String s = result.toString();
                        LogUtil.e(s);
                        try {
                            JSONObject jsObj = new JSONObject(s);
                            String status = jsObj.optString("status");
                            String data;
                            if (typ.equals("md_jia") || typ.equals("md_jian")) {
                                data = "" + jsObj.optString("num");
                            } else {
                                data = "" + jsObj.optString("data");
                            }

                            if (!status.equals("1")) {
                                sysNum.setText(num);
                            }
                            // The badge follows any count the server returns, even when the status
                            // rejected the change.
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
     * 购物车数字
     */

    public void jiaobiao_num(String data) {

        // Clears the badge and adds the parsed count unless it is "0"; a value that is not a
        // number is caught and logged, and the badge stays cleared.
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
     * 初始化PopupWindow
     */
    private void showPopU(View v) {

        // 设置popupWindow显示的View
        View popupWindowContentView = getPopupWindowContentView();
        // The width is the window width divided by 5.5 and truncated, for example 196 px for a
        // 1080 px window.
        int dip2px = (int) (DisplayUtil.getWindowWidth(this) / 5.5);
        // 创建PopupWindow对象
        sys_popupWindow = new PopupWindow(popupWindowContentView,
                dip2px, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在外点击的时候消失
        sys_popupWindow.setFocusable(true);
        sys_popupWindow.setOutsideTouchable(true);
        // 设置背景
        sys_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置位置数据
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shown directly below the anchor icon.
        sys_popupWindow.showAsDropDown(v);
    }

    /**
     * 获取PopupWindow中显示的View
     */

    private View getPopupWindowContentView() {
        // Builds the menu: help opens Sys_bangzhu_Activity, while nearby and home open Tomain with
        // id "fujin" or "home".
        int layoutId = R.layout.sys_popu_gengduo;
        View contentView = LayoutInflater.from(this).inflate(
                layoutId, null);
        // 设置menuItem的点击事件监听
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断当前点击的是那个按钮
                if (v.getId() == R.id.sys_bangzhu) {
                    Intent intent = new Intent(getApplicationContext(), Sys_bangzhu_Activity.class);
                    startActivity(intent);
                } else if (v.getId() == R.id.sys_fujin) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "fujin");
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else if (v.getId() == R.id.sys_home) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "home");
                        startActivity(intent);
                    } catch (Exception e) {
                    }


                }
                // The menu closes after any item click.
                if (null != sys_popupWindow) {
                    sys_popupWindow.dismiss();
                }
            }
        };
        sysBangzhu = (LinearLayout) contentView.findViewById(R.id.sys_bangzhu);
        sysBangzhu.setOnClickListener(menuItemOnClickListener);
        sysFujin = (LinearLayout) contentView.findViewById(R.id.sys_fujin);
        sysFujin.setOnClickListener(menuItemOnClickListener);
        sysHome = (LinearLayout) contentView.findViewById(R.id.sys_home);
        sysHome.setOnClickListener(menuItemOnClickListener);


        return contentView;
    }

    //显示加载框
    private Dialog mLoadingDialog;

    @Override
    public void showLoading() {
        // Each call starts its own 6200 ms timer, but only one dialog is created; the timer hides
        // it and shows the network toast if hideLoading has not run by then.
        isDialog = true;

        try {
            if (null == this.mLoadingDialog) {
                try {
                    this.mLoadingDialog = LoadingDialog.createLoadingDialog(this,
                            "请稍候！  ");
                    this.mLoadingDialog.show();
                } catch (Exception e) {

                }

            }
            new android.os.Handler().postDelayed(
                    new Runnable() {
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

    //隐藏加载框
    @Override
    public void hideLoading() {
        // isDialog is cleared first so pending timers do nothing; the dialog is set to null so the
        // next showLoading creates a new one.
        try {
            isDialog = false;
            if (this.mLoadingDialog != null) {
                this.mLoadingDialog.dismiss();
                this.mLoadingDialog = null;
            }
        } catch (Exception e) {

        }
    }


}
