/*
 * Runs the app's main screen, which is a bottom tab bar that swaps several fragments inside one
 * content container, plus a locked side drawer whose two RecyclerViews list a category tree
 * fetched from the server. Every tab switch follows the same path: clearColor resets all tabs,
 * hideFragments hides every fragment field that is set, and the target is added once under a fixed
 * tag and then shown. The me, car and message tabs first test the stored domain12 value against
 * null and open the login fragment when it is missing. Category loading runs showLoading, then a
 * POST, then hideLoading, and a 10-second Timer posts to the main-thread handler to show a retry
 * panel if no reply has cleared it. State is shared with other code through AppPreferences keys
 * and the static fields isForeground and applicationContext.
 */
package com.talmevel.dynamicicon.view.act;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.home_fenlei;
import com.talmevel.dynamicicon.myreceive.ExampleUtil;
import android.support.v4.content.LocalBroadcastManager;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.classify.Classify;
import com.talmevel.dynamicicon.view.adapter.FenLei1_Adapter;
import com.talmevel.dynamicicon.view.adapter.fenlei2;
import com.talmevel.dynamicicon.view.frag.MyMessageFragment;
import com.talmevel.dynamicicon.view.frag.MySearchFragment;
import com.talmevel.dynamicicon.view.frag.car;
import com.talmevel.dynamicicon.view.frag.fenlei;
import com.talmevel.dynamicicon.view.frag.home_main;
import com.talmevel.dynamicicon.view.frag.login.login;
import com.talmevel.dynamicicon.view.frag.me;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.widget.SimpleDia_upapp;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Serves as the LoadingView for the category request, with showLoading and hideLoading below as
 * its implementation, and as the single click listener for every tab button and the drawer's close
 * area.
 */
public class Tomain extends BassActivity implements View.OnClickListener, LoadingView {
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first counted press is always more than 800 ms later and only shows the toast.
     */
    long firstTime = 0;
    private FragmentManager mFragmentManager;
    private Dialog mLoadingDialog;
    /**
     * Kept in a field rather than a local so that the timeout branch of handler can call closeHttp
     * on the same object that fenlei_data used for its request.
     */
    private BaseHttpUtil fen_baseHttpUtil;
    /**
     * Each fragment field is filled the first time its tab opens, or recovered by tag in onCreate
     * after recreation. hideFragments hides whichever of them are non-null.
     */
    private Classify mClassify;
    private me meFrag;
    private fenlei mfenlei;
    private home_main mhomeFrag;
    private login mloginFrag;
    private car mshopFrag;
    private MyMessageFragment myMessageFragment;
    private MySearchFragment mySearchFragment;
    /**
     * Running count of the second-level groups kept during one parse. It becomes the numeric
     * suffix of each key in fenlei_data's map, and fenlei_data resets it to 0 before each request.
     */
    int fenleiIndex = 0;
    private Timer timer;
    private TimerTask task;
    /**
     * True while the loading timer may still report a timeout. hideLoading clears it, so a
     * TimerTask that fires late posts nothing.
     */
    private boolean isDialog = true;
    /**
     * Cached copy of the stored shenfen12 value, refreshed by clearColor, by onResume and by the
     * login tab click.
     */
    private String shenfen2;

    //推送
    private MessageReceiver mMessageReceiver;
    /**
     * Action that MessageReceiver listens for. Senders put the text under KEY_MESSAGE and optional
     * data under KEY_EXTRAS.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.maoguo.dian.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static so that other classes can read whether this activity is between onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Built in a field initializer, so it binds to the thread that constructs the activity, which
     * is the main thread. This lets the Timer thread in showLoading hand view changes back to the
     * UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, posted by showLoading's TimerTask after 10 seconds, is handled here.
            // Any other what value goes straight to the superclass.
            switch (msg.what) {
                case 1:
                    try {
                        // Timeout path. The dialog closes, isDialog is set back to true, the
                        // category list is swapped for the retry panel, and closeHttp is called on
                        // the request object kept in fen_baseHttpUtil.
                        hideLoading();
                        isDialog = true;
                        fenleiVisi.setVisibility(View.GONE);
                        fenleiVisi2.setVisibility(View.VISIBLE);
                        fen_baseHttpUtil.closeHttp();
                        ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                        // The retry button calls fenlei_data again, which shows the dialog and
                        // arms a fresh 10-second timer.
                        fenleiButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fenlei_data();
                            }
                        });
                    } catch (Exception e) {

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    protected FrameLayout content;
    protected LinearLayout button;
    protected ImageView icHome;
    protected TextView tvHome;
    protected ImageView icClss;
    protected TextView tvHelp;
    protected ImageView icShop;
    protected TextView tvMe;


    protected ImageView icLogin;
    protected TextView tvLogin;
    protected LinearLayout fenleiVisi;
    protected RecyclerView recy1;
    protected RecyclerView recy2;
    protected LinearLayout haha;
    public DrawerLayout drawerLayout;
    protected RelativeLayout btHome;
    protected RelativeLayout btClss;
    protected RelativeLayout btMe;
    protected RelativeLayout btShop;
    protected RelativeLayout btLogin;
    protected LinearLayout fenleiVisi2;
    protected Button fenleiButton;
    /**
     * Static handle to the running activity, set at the start of initView. It holds the last
     * instance whose initView ran.
     */
    static public Tomain applicationContext;
    /**
     * Set to the activity's own WebView in initView, but onKeyUp later reassigns it to the WebView
     * inside the me fragment.
     */
    private WebView webView;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_tomain);
        mFragmentManager = getSupportFragmentManager();
        // The value returned by ExampleUtil.getImei is only logged here.
        String udid = ExampleUtil.getImei(getApplicationContext(), "");
        LogUtil.e("udid : " + udid);
        // onDestroy unregisters the same receiver instance that this call stores in
        // mMessageReceiver.
        registerMessageReceiver();
        // After recreation the FragmentManager has already restored the fragments, so the fields
        // are re-bound by the same tags used when they were added. Without this step the go
        // methods would see null fields and add second copies under the same tags.
        if (savedInstanceState != null) {
            // 被回收
            mloginFrag = (login) mFragmentManager.findFragmentByTag("mloginFrag");
            meFrag = (me) mFragmentManager.findFragmentByTag("meFrag");
            mshopFrag = (car) mFragmentManager.findFragmentByTag("mshopFrag");
            mfenlei = (fenlei) mFragmentManager.findFragmentByTag("mfenlei");
            myMessageFragment = (MyMessageFragment) mFragmentManager.findFragmentByTag("myMessageFragment");
            mySearchFragment = (MySearchFragment) mFragmentManager.findFragmentByTag("mySearchFragment");
            mhomeFrag = (home_main) mFragmentManager.findFragmentByTag("mhomeFrag");
            mClassify = (Classify) mFragmentManager.findFragmentByTag("mClassify");

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragments(transaction);
            mFragmentManager.beginTransaction().commit();
        }
        // fenleijiazai1 set to true makes the first category tab click build a fresh
        // MySearchFragment. fenleijiazai12 is set back to false once categories load. mao_kou,
        // dingshi and cehuafenlei1 are not read anywhere in this class.
        AppPreferences.putString(BaseApp.getContext(), "mao_kou", "1");
        AppPreferences.putString(BaseApp.getContext(), "dingshi", "0");
        AppPreferences.putString(getApplicationContext(), "cehuafenlei1", "0");
        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai1", "true");
        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
        AppPreferences.getString(getApplicationContext(), "yuminggenggai", "0");
        // initView must run before setDefault, because setDefault, clearColor and xianshi1 use
        // icHome, tvHome and the bar container that initView looks up. The home tab is then shown
        // before the update request, the popup dialog and the cart request start.
        initView();
        setDefault();
        upapp();
        showPopDialog();
        test();

    }

    /**
     * Shows a full-screen dialog built from dialog_hy_bg. It closes when its image is tapped or on
     * its own after 2000 ms, whichever comes first. A second dismiss on an already closed dialog
     * has no effect in Android.
     */
    private void showPopDialog() {
        dialog4 = new Dialog(this, R.style.dialogdialog);
        inflate4 = LayoutInflater.from(this).inflate(R.layout.dialog_hy_bg, null);

        dialog4.setContentView(inflate4);
        //调整dialog背景大小
        dialog4.setCancelable(true);
        Window dialogWindow = dialog4.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // FILL_PARENT for both sizes stretches the window across the screen. The changed
        // attributes take effect only when they are handed back through setAttributes further
        // down.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;

        dialog_img_hy = (ImageView) dialog4.findViewById(R.id.dialog_img_hy);
        dialog_img_hy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
            }
        });
        dialogWindow.setAttributes(lp);
        dialog4.show();    //显示对话框
        // The Handler is created on the main thread here, so the automatic dismiss runs on the UI
        // thread two seconds after show, even if the user never taps.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog4.dismiss();
            }
        }, 2000L);
    }

    private Dialog dialog4;
    private View inflate4;
    private ImageView dialog_img_hy;

    /**
     * Posts this build's edition 19 and a fixed app type. The reply decides whether
     * SimpleDia_upapp is offered, and the callback can arrive at any time after onCreate,
     * including after the popup has closed.
     */
    private void upapp() {
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("app_edition", "19");
        map1.put("app_type_sig", "MGW");
        final BaseHttpUtil baseHttpUtil1 = new BaseHttpUtil();
        baseHttpUtil1.doPost("http://www.shopco.example/api/public/getnewapp", map1, new HttpPostCallBack() {
            // Holds the source value read from the reply, so that the dialog's click listener,
            // created later, can pass it to DownloadFile.
            private String appversion;

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e("xxy" + s);
                JSONObject jsObj;
                try {
                    // A body that is not a JSON object ends the callback silently, with no dialog.
                    jsObj = new JSONObject(s);
                } catch (Exception e) {
                    return;
                }
                try {

                    // optString turns a boolean false into the text false, so both "status":false
                    // and "status":"false" skip the dialog. A missing status gives an empty
                    // string, and processing continues.
                    if (!jsObj.optString("status").equals("false")) {
                        String data = jsObj.optString("data");
                        // A data value of 0 means nothing is offered. Otherwise data must be JSON
                        // object text. If data arrives as a nested object, optString returns its
                        // JSON text, so new JSONObject still parses it. A missing forceUp reads as
                        // false.
                        if (!data.equals("0")) {
                            JSONObject jsondata = new JSONObject(data);
                            appversion = jsondata.optString("source");
                            boolean qiangzhi = jsondata.optBoolean("forceUp");
                            // The dialog's second argument is the negation of forceUp, so a reply
                            // with forceUp true passes false. Flag 1 from the dialog shows the
                            // background-download toast and then calls DownloadFile with the saved
                            // source.
                            new SimpleDia_upapp(Tomain.this, !qiangzhi).setClickListener(new SimpleDia_upapp.OnClickButtonListener() {
                                @Override
                                public void onClick(SimpleDia_upapp exitAppDia, int flag) {
                                    switch (flag) {
                                        case 1:
                                            ToastUtils.show(BaseApp.getContext(), "程序已在后台下载！");
                                            DownloadFile(appversion);
                                            break;
                                    }

                                }
                            })
                                    .show();
                        }
                    }
                } catch (Exception e) {

                }
            }

            // A failed request is ignored, and no dialog appears.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Routes by the id extra. No id, home or home1 opens the home fragment; users opens me; cart
     * opens car; login opens the login fragment; classy opens MySearchFragment; classy_new opens
     * Classify. Any other id leaves the screen unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String id = intent.getStringExtra("id");
        if (id == null) {
            goshouye();
        } else if (id.equals("users")) {
            go_me();
        } else if (id.equals("cart")) {
            goshop();
        } else if (id.equals("home")) {
            goshouye();
        } else if (id.equals("home1")) {
            goshouye();
        } else if (id.equals("login")) {
            gologin();
        } else if (id.equals("classy")) {
            goclassy();
        } else if (id.equals("classy_new")) {
            goclassy_new();
        }
        super.onNewIntent(intent);
    }

    /**
     * Shows MySearchFragment, reusing the current instance, and highlights the category tab.
     * Unlike the category button in onClick, it makes no domain12 check.
     */
    public void goclassy() {
        xianshi1();
        clearColor();
        icClss.setImageResource(R.mipmap.hy4);
        tvHelp.setTextColor(Color.parseColor("#ff3333"));
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        if (mySearchFragment == null) {
            mySearchFragment = new MySearchFragment();
            fragmentTran.add(R.id.content, mySearchFragment, "mySearchFragment");
        }
        fragmentTran.show(mySearchFragment);
        // The go methods use commitAllowingStateLoss because onNewIntent and outside callers can
        // reach them after the state is saved, where commit would throw IllegalStateException.
        fragmentTran.commitAllowingStateLoss();

    }

    /**
     * Hides the tab bar and shows Classify with no tab highlighted, since clearColor resets all
     * tabs and nothing is highlighted afterwards.
     */
    public void goclassy_new() {
        yincang1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        // Classify is added only once, under the tag mClassify, which is the same tag onCreate
        // uses to recover it.
        if (mClassify == null) {
            mClassify = new Classify();
            fragmentTran.add(R.id.content, mClassify, "mClassify");
        }
        fragmentTran.show(mClassify);
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * A non-null domain12 is the only login test used in this class. When it is present,
     * meshuaxin1 is set to 1 before me is shown; otherwise gologin runs.
     */
    public void go_me() {
        yincang1();
        String string = AppPreferences.getString(getApplicationContext(), "domain12");
        if (string != null) {
            AppPreferences.putString(getApplicationContext(), "meshuaxin1", "1");
            clearColor();
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (meFrag == null) {
                meFrag = new me();
                fragmentTran.add(R.id.content, meFrag, "meFrag");
            }
            fragmentTran.show(meFrag);
            fragmentTran.commitAllowingStateLoss();
        } else {
            gologin();
        }
    }

    /**
     * Uses the same domain12 test. shopshuaxin1 is set to 1 on each open, and the cart tab
     * highlight is applied after the commit. The bar stays visible only on the logged-in path.
     */
    public void goshop() {
        String domain = AppPreferences.getString(getApplicationContext(), "domain12");
        if (domain != null) {
            xianshi1();
            clearColor();
            AppPreferences.putString(getApplicationContext(), "shopshuaxin1", "1");

            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (mshopFrag == null) {
                mshopFrag = new car();
                fragmentTran.add(R.id.content, mshopFrag, "mshopFrag");
            }
            fragmentTran.show(mshopFrag);
            fragmentTran.commitAllowingStateLoss();
            icShop.setImageResource(R.mipmap.hy6);
            tvMe.setTextColor(Color.parseColor("#ff3333"));
        } else {
            gologin();
            yincang1();
        }
    }

    /**
     * Each call builds and adds a new login fragment under the tag mloginFrag instead of reusing
     * the field. It also highlights the login tab and sets its label to the message text.
     */
    public void gologin() {
        yincang1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        icLogin.setImageResource(R.mipmap.hy8);
        tvLogin.setTextColor(Color.parseColor("#ff3333"));
        tvLogin.setText("消息");
        mloginFrag = new login();
        fragmentTran.add(R.id.content, mloginFrag, "mloginFrag");
        fragmentTran.show(mloginFrag);
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * Same as goclassy, except that it always adds a new MySearchFragment instead of reusing the
     * current one.
     */
    public void goSearch() {
        xianshi1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        icClss.setImageResource(R.mipmap.hy4);
        tvHelp.setTextColor(Color.parseColor("#ff3333"));
        mySearchFragment = new MySearchFragment();
        fragmentTran.add(R.id.content, mySearchFragment, "mySearchFragment");
        fragmentTran.show(mySearchFragment);
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * Shows home first. Then, only when loginout is 1, it clears the stored session keys, restores
     * the car tab's logged-out label and icon, resets loginout, seeds four me_ keys with fixed
     * JSON and finally calls loginout().
     */
    public void goshouye() {
        xianshi1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        icHome.setImageResource(R.mipmap.hy2);
        tvHome.setTextColor(Color.parseColor("#ff3333"));
        if (mhomeFrag == null) {
            mhomeFrag = new home_main();
            fragmentTran.add(R.id.content, mhomeFrag, "mhomeFrag");
        }
        fragmentTran.show(mhomeFrag);
        fragmentTran.commitAllowingStateLoss();
        // The default is 0, so nothing is cleared unless some other code has stored 1.
        if (AppPreferences.getString(getApplicationContext(), "loginout", "0").equals("1")) {
            AppPreferences.putString(getApplicationContext(), "phone", null);
            AppPreferences.putString(getApplicationContext(), "shopname12", null);
            // domain12 is the key that every tab handler here tests against null before opening
            // the login fragment.
            AppPreferences.putString(getApplicationContext(), "domain12", null);
            AppPreferences.putString(getApplicationContext(), "apptoken12", null);
            AppPreferences.putString(getApplicationContext(), "cookie12", null);
            AppPreferences.putString(getApplicationContext(), "shenfen12", null);
            AppPreferences.putString(getApplicationContext(), "userid12", null);
            AppPreferences.putString(getApplicationContext(), "qq", null);
            AppPreferences.putBoolean(getApplicationContext(), "bujua", true);
            AppPreferences.putString(getApplicationContext(), "banner_shenfen", "0");
            // The two category flags go back to true, matching their state right after onCreate.
            AppPreferences.putString(BaseApp.getContext(), "fenleijiazai1", "true");
            AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
            // The car tab is relabelled and given its plain icon here because clearColor does not
            // touch the text of tvMe.
            tvMe.setText("购物车");
            icShop.setImageResource(R.mipmap.shop1);
            // Reset before the network call, so a second visit to home does not clear everything
            // again.
            AppPreferences.putString(getApplicationContext(), "loginout", "0");
            // Each me_ key receives a complete JSON reply document with the same top-level shape:
            // data holding list, profile and kefu, plus status and msg. These keys are written in
            // this class only on this path.
            AppPreferences.putString(getApplicationContext(), "me_chuangye", "{\n" +
                    "  \"data\": {\n" +
                    "    \"list\": {\n" +
                    "      \"nav\": [\n" +
                    "        [\n" +
                    "          {\n" +
                    "            \"name\": \"宝贝管理\",\n" +
                    "            \"url\": \"\\/agent\\/dailigoods.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_guanli.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"添加宝贝\",\n" +
                    "            \"url\": \"\\/agent\\/newgoods.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_new.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"宝贝调价\",\n" +
                    "            \"url\": \"\\/shop\\/adprice.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_tiaojia.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"邀请开店\",\n" +
                    "            \"url\": \"\\/partner\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/hehuo.png\"\n" +
                    "          }\n" +
                    "        ],\n" +
                    "        [\n" +
                    "          {\n" +
                    "            \"name\": \"店铺APP\",\n" +
                    "            \"url\": \"\\/shop\\/shopsetting.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_dianpu.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"分类设置\",\n" +
                    "            \"url\": \"\\/agent\\/fenleiset.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_fenlei.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"采购市场\",\n" +
                    "            \"url\": \"http:\\/\\/www.shopco.example\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_kaidian.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"会员订单\",\n" +
                    "            \"url\": \"\\/orderAdmin\\/cyzOrder.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_huiyuan.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"会员列表\",\n" +
                    "            \"url\": \"\\/customer\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_list.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"店铺装修\",\n" +
                    "            \"url\": \"\\/shop\\/temp.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_muban.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"推广设置\",\n" +
                    "            \"url\": \"\\/shop\\/tuiguang.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_tuiguang.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"活动管理\",\n" +
                    "            \"url\": \"\\/points\\/Set.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_huodong.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"我是CEO\",\n" +
                    "            \"url\": \"\\/users\\/zhuanhuan\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_maijia01.png\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"name\": \"清除缓存\",\n" +
                    "            \"url\": \"\\/shop\\/clear.html\",\n" +
                    "            \"img\": \"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_clear.png\"\n" +
                    "          }\n" +
                    "        ]\n" +
                    "      ]\n" +
                    "    },\n" +
                    "    \"profile\": {\n" +
                    "      \"user_id\": \"3977\",\n" +
                    "      \"is_custom\": \"2\",\n" +
                    "      \"ownerentre_uid\": \"3977\",\n" +
                    "      \"other_id\": \"10258\",\n" +
                    "      \"user_name\": \"13800000001\",\n" +
                    "      \"password\": \"PASSWORD_HASH_PLACEHOLDER\",\n" +
                    "      \"salt\": \"SALT_PLACEHOLDER\",\n" +
                    "      \"nick_name\": null,\n" +
                    "      \"true_name\": \"\",\n" +
                    "      \"idcard_num\": \"110101199001010011\",\n" +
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
                    "      \"last_ip\": \"203.0.113.1\",\n" +
                    "      \"visit_count\": \"13181\",\n" +
                    "      \"user_rank\": \"0\",\n" +
                    "      \"flag\": \"0\",\n" +
                    "      \"alias\": \"\",\n" +
                    "      \"msn\": \"\",\n" +
                    "      \"weixin_num\": \"13800000002\",\n" +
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
                    "      \"mobile\": \"13800000001\",\n" +
                    "      \"tel\": \"4000-000-000\"\n" +
                    "    },\n" +
                    "    \"check\": 1,\n" +
                    "    \"history\": \"0\",\n" +
                    "    \"collection\": \"0\"\n" +
                    "  },\n" +
                    "  \"status\": true,\n" +
                    "  \"msg\": \"成功\"\n" +
                    "}");
            // me_daili, me_fenxiao, me_gonghuo and me_xiaofei follow, one single-line JSON
            // document per key, each in the same top-level shape as me_chuangye.
            AppPreferences.putString(getApplicationContext(), "me_daili", "{\"data\":{\"list\":{\"ceo\":[{\"name\":\"社会CEO\",\"url\":\"\\/agentAdmin\\/daililist\\/type-she.html\",\"num\":0},{\"name\":\"学校CEO\",\"url\":\"\\/agentAdmin\\/daililist\\/type-xue.html\",\"num\":0}],\"cyz\":[{\"name\":\"社会创业者\",\"url\":\"\\/agentAdmin\\/daililist\\/type-she.html\",\"num\":0},{\"name\":\"学校创业者\",\"url\":\"\\/agentAdmin\\/daililist\\/type-she.html\",\"num\":0}],\"nav\":[[{\"name\":\"订单列表\",\"url\":\"\\/orderAdmin\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_order.png\"},{\"name\":\"账户安全\",\"url\":\"\\/safe\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/customer_soft.png\"},{\"name\":\"地址管理\",\"url\":\"\\/address\\/manage\\/user-1.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_adress.png\"},{\"name\":\"服务中心\",\"url\":\"\\/help\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_service.png\"},{\"name\":\"店铺管理\",\"url\":\"\\/AgentAdmin\\/shopconfig.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/supplier_dianpu.png\"},{\"name\":\"示例市场\",\"url\":\"http:\\/\\/www.shopco.example\\/\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/agent_yuming.png\"},{\"name\":\"市场推广\",\"url\":\"http:\\/\\/www.shopco.example\\/1000018\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/agent_wode.png\"},{\"name\":\"导师系统\",\"url\":\"\\/Daoshi\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/daoshi_xi.png\"},{\"name\":\"切换创业\",\"url\":\"\\/users\\/zhuanhuan\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/sfqiehuan.png\"},{\"name\":\"口碑联盟\",\"url\":\"\\/mouthAdmin\\/consumer\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/\\/koubei.jpg\"},{\"name\":\"清除缓存\",\"url\":\"\\/shop\\/clear.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/qchc.png\"}]]},\"profile\":{\"user_id\":\"1418\",\"is_custom\":\"4\",\"ownerentre_uid\":\"1418\",\"other_id\":\"0\",\"user_name\":\"\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":\"张三\",\"idcard_num\":\"110101199001010022\",\"mobile_phone\":\"13800000003\",\"alipay_name\":null,\"email\":\"user1@mail.example\",\"idcard_photofront\":\"data\\/suppimg\\/1461898364925336151.jpg\",\"idcard_photobackend\":\"data\\/suppimg\\/1461898364039322383.jpg\",\"head_photo\":\"data\\/user_head\\/149251185514458777.jpeg\",\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"1\",\"birthday\":\"2017-11-13\",\"user_money\":\"83.35\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1461927036\",\"last_login\":\"1508901442\",\"last_time\":null,\"last_ip\":\"203.0.113.2\",\"visit_count\":\"9\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"10001\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":null,\"pay_pass\":\"PAY_PASS_PLACEHOLDER\",\"self_recommend_num\":\"1000018\",\"recommend_num\":\"1000018\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"0.00\",\"start_time\":null,\"expire_time\":null,\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"A2016042960152\",\"sleep\":\"1\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"4722\",\"sign\":\"data\\/sign\\/sign_1418.png\",\"open_id\":\"OPEN_ID_PLACEHOLDER\"},\"kefu\":{\"qq\":\"10002\",\"weixin\":\"\",\"mobile\":\"adminroot\",\"tel\":\"4000-000-000\"},\"check\":1,\"history\":\"65\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");
            AppPreferences.putString(getApplicationContext(), "me_fenxiao", "{\"data\":{\"list\":{\"nav\":[[{\"name\":\"宝贝管理\",\"url\":\"\\/agent\\/dailigoods.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_guanli.png\"},{\"name\":\"添加宝贝\",\"url\":\"\\/agent\\/newgoods.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_new.png\"},{\"name\":\"宝贝调价\",\"url\":\"\\/shop\\/adprice.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_tiaojia.png\"},{\"name\":\"会员订单\",\"url\":\"\\/orderAdmin\\/cyzOrder.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_huiyuan.png\"}],[{\"name\":\"店铺APP\",\"url\":\"\\/shop\\/shopsetting.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_dianpu.png\"},{\"name\":\"会员列表\",\"url\":\"\\/customer\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_list.png\"},{\"name\":\"店铺装修\",\"url\":\"\\/shop\\/temp.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_muban.png\"},{\"name\":\"推广设置\",\"url\":\"\\/shop\\/tuiguang.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_tuiguang.png\"},{\"name\":\"清除缓存\",\"url\":\"\\/shop\\/clear.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_clear.png\"}]]},\"profile\":{\"user_id\":\"11740\",\"is_custom\":\"2\",\"ownerentre_uid\":\"11740\",\"other_id\":\"0\",\"user_name\":\"13800000004\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":null,\"idcard_num\":null,\"mobile_phone\":null,\"alipay_name\":null,\"email\":\"user2@mail.example\",\"idcard_photofront\":null,\"idcard_photobackend\":null,\"head_photo\":\"data\\/user_head\\/149624316037916247.jpeg\",\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"0\",\"birthday\":\"2017-07-17\",\"user_money\":\"0.00\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1495779973\",\"last_login\":\"1510250031\",\"last_time\":null,\"last_ip\":\"203.0.113.3\",\"visit_count\":\"9155\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":\"\",\"pay_pass\":\"PAY_PASS_PLACEHOLDER\",\"self_recommend_num\":\"0\",\"recommend_num\":\"\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"0.00\",\"start_time\":null,\"expire_time\":null,\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"D2017052617\",\"sleep\":\"4\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"0\",\"sign\":\"\",\"open_id\":null},\"kefu\":{\"qq\":\"10003\",\"weixin\":\"\",\"mobile\":\"13800000004\",\"tel\":\"4000-000-000\"},\"check\":1,\"history\":\"0\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");
            AppPreferences.putString(getApplicationContext(), "me_gonghuo", "{\"data\":{\"list\":{\"goods\":[{\"name\":\"等待上架\",\"url\":\"\\/admin\\/goods\",\"num\":\"8\"},{\"name\":\"库存预警\",\"url\":\"\\/admin\\/goods\",\"num\":\"1\"},{\"name\":\"出售中\",\"url\":\"\\/admin\\/goods\",\"num\":\"0\"},{\"name\":\"供货中\",\"url\":\"\\/admin\\/goods\",\"num\":\"193\"},{\"name\":\"买家待评\",\"url\":\"\\/admin\\/goods\",\"num\":0}],\"order\":[{\"name\":\"待付款\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/P_pay.png\",\"num\":\"0\"},{\"name\":\"待发货\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_fahuo.png\",\"num\":\"0\"},{\"name\":\"待收货\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_shouhuo.png\",\"num\":\"0\"},{\"name\":\"待评价\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_pinglun.png\",\"num\":\"0\"},{\"name\":\"退换货\",\"url\":\"\\/backAdmin\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_return.png\",\"num\":0}],\"nav\":[[{\"name\":\"订单列表\",\"url\":\"\\/admin\\/order\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_order.png\"},{\"name\":\"账户安全\",\"url\":\"\\/safe\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/customer_soft.png\"},{\"name\":\"地址管理\",\"url\":\"\\/address\\/manage\\/user-1.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_adress.png\"},{\"name\":\"分销管理\",\"url\":\"\\/admin\\/users\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/supplier_fenxiao.png\"},{\"name\":\"店铺管理\",\"url\":\"\\/shop\\/shopsetting.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/supplier_dianpu.png\"},{\"name\":\"服务中心\",\"url\":\"\\/help\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/supplier_lianmeng.png\"},{\"name\":\"查看店铺\",\"url\":\"\\/\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_service.png\"},{\"name\":\"广告管理\",\"url\":\"\\/admin\\/ad\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_maoguo.png\"},{\"name\":\"退款申请\",\"url\":\"\\/backAdmin\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/supplier_chakan.png\"},{\"name\":\"订单列表\",\"url\":\"\\/agent\\/dailigoods.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_guanli.png\"},{\"name\":\"会员中心\",\"url\":\"\\/admin\\/users\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_manage.png\"},{\"name\":\"红包\",\"url\":\"\\/BonusAdmin\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_myPL.png\"},{\"name\":\"APP设置\",\"url\":\"\\/shop\\/appset.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/icon_app_xiaza.png\"},{\"name\":\"口碑联盟\",\"url\":\"\\/mouthAdmin\\/ghs.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/koubei.png\"},{\"name\":\"清除缓存\",\"url\":\"\\/shop\\/clear.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/qchc.png\"}]]},\"profile\":{\"user_id\":\"11008\",\"is_custom\":\"2\",\"ownerentre_uid\":\"11008\",\"other_id\":\"0\",\"user_name\":\"13800000005\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":null,\"idcard_num\":\"110101199001010033\",\"mobile_phone\":null,\"alipay_name\":null,\"email\":\"\",\"idcard_photofront\":\"data\\/suppimg\\/148887199157948815.png\",\"idcard_photobackend\":\"data\\/suppimg\\/148887199157992797.png\",\"head_photo\":null,\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"0\",\"birthday\":null,\"user_money\":\"0.00\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1488871911\",\"last_login\":\"1510309115\",\"last_time\":null,\"last_ip\":\"203.0.113.4\",\"visit_count\":\"637\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":\"\",\"pay_pass\":\"PAY_PASS_PLACEHOLDER\",\"self_recommend_num\":\"0\",\"recommend_num\":\"\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"1.00\",\"start_time\":\"2017-03-07 15:32:35\",\"expire_time\":\"2018-03-07 15:32:35\",\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"S2017030760345\",\"sleep\":\"4\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"0\",\"sign\":\"data\\/sign\\/sign_11008.png\",\"open_id\":null},\"kefu\":{\"qq\":\"10004\",\"weixin\":\"\",\"mobile\":\"13800000005\",\"tel\":\"4000-000-000\"},\"check\":1,\"history\":\"0\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");
            AppPreferences.putString(getApplicationContext(), "me_xiaofei", "{\"data\":{\"list\":{\"my\":[{\"name\":\"收藏\",\"url\":\"\\/collectGoods\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_shoucang.png\",\"num\":\"0\"},{\"name\":\"分享\",\"url\":\"\\/users\\/shopCode.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_share.png\",\"num\":0},{\"name\":\"足迹\",\"url\":\"\\/HistoryGoods\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_zuji.png\",\"num\":\"0\"},{\"name\":\"客服\",\"url\":\"javascript:;\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/kf_dh_one.png\",\"num\":0}],\"order\":[{\"name\":\"待付款\",\"url\":\"\\/order\\/p-0-o-0.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/P_pay.png\",\"num\":\"0\"},{\"name\":\"待发货\",\"url\":\"\\/order\\/p-2-o-1-s-0.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_fahuo.png\",\"num\":\"0\"},{\"name\":\"待收货\",\"url\":\"\\/order\\/p-2-o-1-s-1.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_shouhuo.png\",\"num\":\"0\"},{\"name\":\"待评价\",\"url\":\"\\/order\\/o-1-s-2-c-0.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_pinglun.png\",\"num\":\"0\"},{\"name\":\"退换货\",\"url\":\"\\/back\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_return.png\",\"num\":0}],\"nav\":[[{\"name\":\"我的订单\",\"url\":\"\\/order\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_order.png\"},{\"name\":\"个人中心\",\"url\":\"\\/users\\/userSafe.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_gerenziliao.png\"},{\"name\":\"退款申请\",\"url\":\"\\/back\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_repair.png\"},{\"name\":\"我的评论\",\"url\":\"\\/comment\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_myPL.png\"},{\"name\":\"红包\",\"url\":\"\\/BonusAdmin\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/bouns.png\"},{\"name\":\"物流查询\",\"url\":\"\\/order\\/p-2-o-1-s-102-tp-1.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_select.png\"},{\"name\":\"赠红包\",\"url\":\"\\/rebate\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_rebate1.png\"},{\"name\":\"服务中心\",\"url\":\"\\/help\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_service.png\"},{\"name\":\"帐号安全\",\"url\":\"\\/safe\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_safe.png\"},{\"name\":\"我的赏金\",\"url\":\"\\/customer\\/child.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_sj.png\"},{\"name\":\"口碑联盟\",\"url\":\"\\/mouthAdmin\\/consumer.html\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/koubei.jpg\"},{\"name\":\"我的拼团\",\"url\":\"\\/group\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_group.png\"},{\"name\":\"我是卖家\",\"url\":\"\\/users\",\"img\":\"http:\\/\\/www.shopco.example\\/statics\\/Mobile\\/default\\/images\\/p_shopping.jpg\"}]]},\"profile\":{\"user_id\":\"13309\",\"is_custom\":\"2\",\"ownerentre_uid\":\"13309\",\"other_id\":\"10707\",\"user_name\":\"13800000006\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":null,\"idcard_num\":null,\"mobile_phone\":null,\"alipay_name\":null,\"email\":\"\",\"idcard_photofront\":null,\"idcard_photobackend\":null,\"head_photo\":null,\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"0\",\"birthday\":null,\"user_money\":\"0.00\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1502869063\",\"last_login\":\"1510821920\",\"last_time\":null,\"last_ip\":\"203.0.113.5\",\"visit_count\":\"5779\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":\"\",\"pay_pass\":\"PAY_PASS_PLACEHOLDER\",\"self_recommend_num\":\"0\",\"recommend_num\":\"1000001\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"0.00\",\"start_time\":null,\"expire_time\":null,\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"E2017081674108\",\"sleep\":\"4\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"0\",\"sign\":\"\",\"open_id\":null},\"kefu\":{\"qq\":\"10005\",\"weixin\":\"\",\"mobile\":\"13800000006\",\"tel\":\"4000-000-000\"},\"check\":1,\"history\":\"0\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");

            // Called last, after local state is already cleared, so the outcome of the request has
            // no effect on what this screen shows.
            loginout();
        }

    }

    //退出登陆
    private void loginout() {
        // Posts an empty form to the logout path and only logs the reply. Failures are ignored.
        HashMap<String, String> out = new HashMap<>();
        new BaseHttpUtil().doPost("/api/public/loginout", out, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e(result.toString());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Posts an empty form through doPostCart at startup and only logs the reply.
     */
    private void test() {
        HashMap<String, String> out = new HashMap<>();
        new BaseHttpUtil().doPostCart("/api/cart/index", out, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e("cart_json" + result.toString());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Collapses the bottom tab bar by giving it a 0 by 0 size, so xianshi1 can bring it back by
     * resetting the params. The me and message tabs, Classify and the login fragment use this.
     */
    public void yincang1() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        button.setLayoutParams(params);
    }

    /**
     * Restores the bar to full width and the height of its content. Home, MySearchFragment and car
     * use this.
     */
    public void xianshi1() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
    }


    /**
     * Every tab branch repeats the same steps: set bar visibility, clearColor, highlight the
     * chosen tab, hide all fragments, add the target on first use, then show it. These branches
     * use commit because a click arrives while the activity is resumed.
     */
    @Override
    public void onClick(View view) {
        // The home branch needs no domain12 check and always reuses the single home_main instance.
        if (view.getId() == R.id.bt_home) {
            xianshi1();
            clearColor();
            icHome.setImageResource(R.mipmap.hy2);
            tvHome.setTextColor(Color.parseColor("#ff3333"));
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);

            if (mhomeFrag == null) {
                mhomeFrag = new home_main();
                fragmentTran.add(R.id.content, mhomeFrag, "mhomeFrag");
            }
            fragmentTran.show(mhomeFrag);
            fragmentTran.commit();
        } else if (view.getId() == R.id.bt_clss) {
            xianshi1();
            String string = AppPreferences.getString(getApplicationContext(), "domain12");
            if (string != null) {
                clearColor();
                icClss.setImageResource(R.mipmap.hy4);
                tvHelp.setTextColor(Color.parseColor("#ff3333"));
                String fenleijiazai = AppPreferences.getString(getApplicationContext(), "fenleijiazai1", "true");
                FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
                hideFragments(fragmentTran);

                if (fenleijiazai.equals("false")) {
                    if (mySearchFragment == null) {
                        mySearchFragment = new MySearchFragment();
                        fragmentTran.add(R.id.content, mySearchFragment, "mySearchFragment");
                    }
                } else {
                    mySearchFragment = new MySearchFragment();
                    fragmentTran.add(R.id.content, mySearchFragment, "mySearchFragment");
                }
                fragmentTran.show(mySearchFragment);
                fragmentTran.commit();
            } else {
                gologin();
            }
        } else if (view.getId() == R.id.bt_me) {
            yincang1();
            String string = AppPreferences.getString(getApplicationContext(), "domain12");
            if (string != null) {
                clearColor();
                Intent intent = new Intent();
                intent.setAction("me");
                sendOrderedBroadcast(intent, null);
                FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
                hideFragments(fragmentTran);
                if (meFrag == null) {
                    meFrag = new me();
                    fragmentTran.add(R.id.content, meFrag, "meFrag");
                }
                fragmentTran.show(meFrag);
                fragmentTran.commit();
            } else {
                gologin();
            }
        } else if (view.getId() == R.id.bt_shop) {
            String domain = AppPreferences.getString(getApplicationContext(), "domain12");
            if (domain != null) {
                xianshi1();
                clearColor();

                icShop.setImageResource(R.mipmap.hy6);
                tvMe.setTextColor(Color.parseColor("#ff3333"));
                Intent intent = new Intent();
                intent.setAction("shop");
                sendOrderedBroadcast(intent, null);
                FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
                hideFragments(fragmentTran);
                if (mshopFrag == null) {
                    mshopFrag = new car();
                    fragmentTran.add(R.id.content, mshopFrag, "mshopFrag");
                }
                fragmentTran.show(mshopFrag);
                fragmentTran.commit();
            } else {
                gologin();
                yincang1();
            }
        } else if (view.getId() == R.id.bt_login) {
            yincang1();
            shenfen2 = AppPreferences.getString(BaseApp.getContext(), "shenfen12", "0");
            String domain = AppPreferences.getString(getApplicationContext(), "domain12");
            if (domain != null) {
                yincang1();
                clearColor();
                icLogin.setImageResource(R.mipmap.hy8);
                tvLogin.setTextColor(Color.parseColor("#ff3333"));
                Intent intent = new Intent();
                intent.setAction("message");
                sendOrderedBroadcast(intent, null);
                FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
                hideFragments(fragmentTran);

                if (myMessageFragment == null) {
                    myMessageFragment = new MyMessageFragment();
                    fragmentTran.add(R.id.content, myMessageFragment, "myMessageFragment");
                }
                fragmentTran.show(myMessageFragment);
                fragmentTran.commit();
                if (shenfen2.equals("2")) {
                }
            } else {
                gologin();
                yincang1();
            }
        } else if (view.getId() == R.id.haha) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

    }

    /**
     * Configures and loads the activity's WebView: JavaScript, DOM storage, database and app cache
     * on; HTTP caching off via LOAD_NO_CACHE; network images blocked; password and form saving
     * off. The custom client is installed after loadUrl is called.
     */
    private void web(String url) {
        webView.setVerticalScrollBarEnabled(false);//禁止滚动条
        webView.setHorizontalScrollBarEnabled(false);//禁止水平滚动
        webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkImage(true);// 禁止网络图片
        webSettings.setAllowFileAccess(true);// 允许文件访问
        webSettings.setJavaScriptEnabled(true);//加载js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // Appending to the current user agent string keeps the default value and adds the app's
        // marker at its end.
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + "shopco_apk/1.01shopco");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        /*设置WebView 加载页面 的 渲染优先级*/
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Sets applicationContext first, then loads the WebView, binds each tab's icon, label and
     * button with this activity as the click listener, and prepares the drawer's two vertical
     * lists. The lists stay empty until fenlei_data fills them.
     */
    private void initView() {
        applicationContext = Tomain.this;
        webView = (WebView) findViewById(R.id.webViewtoman);
        web("http://www.shopco.example");

        content = (FrameLayout) findViewById(R.id.content);
        icHome = (ImageView) findViewById(R.id.ic_home);
        tvHome = (TextView) findViewById(R.id.tv_home);
        btHome = (RelativeLayout) findViewById(R.id.bt_home);
        btHome.setOnClickListener(this);

        icClss = (ImageView) findViewById(R.id.ic_clss);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        btClss = (RelativeLayout) findViewById(R.id.bt_clss);
        btClss.setOnClickListener(this);

        btMe = (RelativeLayout) findViewById(R.id.bt_me);
        btMe.setOnClickListener(this);


        icShop = (ImageView) findViewById(R.id.ic_shop);
        tvMe = (TextView) findViewById(R.id.tv_me);
        btShop = (RelativeLayout) findViewById(R.id.bt_shop);
        btShop.setOnClickListener(this);

        icLogin = (ImageView) findViewById(R.id.ic_login);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        btLogin = (RelativeLayout) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);

        // button is the tab bar container that yincang1 and xianshi1 resize.
        button = (LinearLayout) findViewById(R.id.button);

        recy1 = (RecyclerView) findViewById(R.id.recy1);
        recy2 = (RecyclerView) findViewById(R.id.recy2);
        haha = (LinearLayout) findViewById(R.id.haha);
        haha.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be swiped open by the user and only opens from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView; sharing one would throw.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy1.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManage2r = new LinearLayoutManager(getApplicationContext());
        linearLayoutManage2r.setOrientation(LinearLayoutManager.VERTICAL);
        recy2.setLayoutManager(linearLayoutManage2r);

        // The retry button gets a listener only when a load fails to parse or times out.
        fenleiButton = (Button) findViewById(R.id.fenlei_button);
        fenleiVisi2 = (LinearLayout) findViewById(R.id.fenlei_visi2);
        fenleiVisi = (LinearLayout) findViewById(R.id.fenlei_visi);
    }

    /**
     * The try covers a receiver or lists that were never set. Adapters are detached before the
     * references are dropped.
     */
    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            recy1.setAdapter(null);
            recy1 = null;
            recy2.setAdapter(null);
            recy2 = null;
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    public void fenlei_data() {
        showLoading();
        // Reset so the first kept group gets suffix 0, which matches its list index 0.
        fenleiIndex = 0;
        // list_yiji holds the kept group names in display order, and map1 maps name plus index to
        // that group's child list. Both are final so the callbacks below can read them.
        final ArrayList<String> list_yiji = new ArrayList<>();
        final HashMap<String, List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX>> map1 = new HashMap<>();
        final List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX> ChildrenBeanX;
        ChildrenBeanX = new ArrayList<>();
        String shenfen12 = AppPreferences.getString(BaseApp.getContext(), "shenfen12", "8");
        String domain12 = AppPreferences.getString(BaseApp.getContext(), "domain12", "www");
        // Read without a default, so shop_id carries whatever AppPreferences returns for an unset
        // userid12 unless one of the rules below replaces it.
        String userid2 = AppPreferences.getString(BaseApp.getContext(), "userid12");
        if (shenfen12.equals("8")) {
            userid2 = "1";
        }
        if (shenfen12.equals("4") && domain12.equals("www")) {
            userid2 = "1";
        }
        String shop_type;
        if (shenfen12.equals("2") || shenfen12.equals("3") || shenfen12.equals("0")) {
            shop_type = "1";
        } else {
            shop_type = "0";
        }
        if (shenfen12.equals("4") && !domain12.equals("www")) {
            shop_type = "1";
        }

        HashMap<String, String> map = new HashMap<>();
        LogUtil.e(userid2 + "@@" + shop_type);
        map.put("shop_id", userid2);
        map.put("shop_type", shop_type);

        fen_baseHttpUtil = new BaseHttpUtil();
        fen_baseHttpUtil.doPost("http://www.shopco.example/api/xindex/category", map, new HttpPostCallBack() {
            private List<home_fenlei.DataBean> data;

            @Override
            public void onSuccess(Object result) {
                // The dialog and timer stop first, so the timeout can no longer fire for this
                // request.
                hideLoading();
                try {
                    String s = result.toString();
                    LogUtil.e(s);
                    Gson gson = new Gson();
                    // A parse error, a null data list or a null child list throws into the catch
                    // below, which shows the retry panel.
                    home_fenlei home_fenlei = gson.fromJson(s, home_fenlei.class);
                    data = home_fenlei.getData();
                    hideLoading();
                    fenleiVisi.setVisibility(View.VISIBLE);
                    fenleiVisi2.setVisibility(View.GONE);
                    // false marks that categories have loaded at least once. onCreate and
                    // goshouye's logout path set it back to true.
                    AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "false");
                    int size = data.size();
                    // Walks three levels and keeps only second-level entries that have at least
                    // one third-level child. Example: top A with children B (2 items) and C
                    // (none), plus top D with child E (1 item), gives list_yiji [B, E] and keys B0
                    // and E1.
                    for (int i = 0; i < size; i++) {
                        List<home_fenlei.DataBean.ChildrenBeanXX> children = data.get(i).getChildren();
                        int size1 = children.size();
                        if (size1 != 0) {
                            for (int i1 = 0; i1 < size1; i1++) {
                                List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX> children1 = children.get(i1).getChildren();
                                int size2 = children1.size();
                                if (size2 != 0) {
                                    list_yiji.add(children.get(i1).getName());
                                    // The index suffix keeps groups with equal names apart. For
                                    // example, two groups both named Shoes become the keys Shoes0
                                    // and Shoes1.
                                    map1.put(children.get(i1).getName() + fenleiIndex, children1);
                                    fenleiIndex++;
                                }
                            }
                        }
                    }
                    // The left list gets a new adapter on every successful load.
                    final FenLei1_Adapter fenLei1_adapter = new FenLei1_Adapter(BaseApp.getContext(), list_yiji);
                    recy1.setAdapter(fenLei1_adapter);
                    // Shows the first group's items right away. With no kept groups, get(0) throws
                    // and the retry panel appears instead.
                    List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX> childrenBeen = map1.get(list_yiji.get(0) + 0);
                    fenlei_data_two(childrenBeen);
                    fenLei1_adapter.setOnItemClickListener(new FenLei1_Adapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, String data, int position) {
                            // position equals the suffix used when the key was built, because both
                            // count kept groups from 0. Tapping row 1 in the earlier example looks
                            // up E1.
                            List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX> childrenBeanXes = map1.get(list_yiji.get(position) + position);
                            fenlei_data_two(childrenBeanXes);
                        }
                    });
                } catch (Exception e) {
                    // Reached on any exception in the success path. The retry button reloads
                    // through fenlei_data.
                    fenleiVisi.setVisibility(View.GONE);
                    fenleiVisi2.setVisibility(View.VISIBLE);
                    fenleiButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fenlei_data();
                        }
                    });
                }
            }

            // A failed request does nothing here, so the dialog stays up until the 10-second timer
            // posts message 1 and handler shows the retry panel.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Gives the right list a new fenlei2 adapter for one group. Tapping an item opens
     * ShangPin_YuLan with KEY set to cid and VALUE set to that item's id. Any exception while
     * building the adapter shows the wait toast.
     */
    private void fenlei_data_two(final List<home_fenlei.DataBean.ChildrenBeanXX.ChildrenBeanX> data1) {
        try {
            fenlei2 fenlei21 = new fenlei2(data1, BaseApp.getContext());
            recy2.setAdapter(fenlei21);
            fenlei21.setOnItemClickListener(new fenlei2.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    try {
                        // data1 is the list given to the adapter, so position indexes the same
                        // items. An out-of-range position is swallowed by the catch.
                        String id = data1.get(position).getId();
                        Intent intent = new Intent(BaseApp.getContext(), ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", id);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.show(BaseApp.getContext(), "请稍候！");
        }

    }


    /**
     * Selects home at startup. Unlike goshouye, it neither calls clearColor nor checks the
     * loginout flag.
     */
    private void setDefault() {
        icHome.setImageResource(R.mipmap.hy2);
        tvHome.setTextColor(Color.parseColor("#ff3333"));
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        hideFragments(fragmentTransaction);
        if (mhomeFrag == null) {
            mhomeFrag = new home_main();
            fragmentTransaction.add(R.id.content, mhomeFrag, "mhomeFrag");
        }
        fragmentTransaction.show(mhomeFrag);
        fragmentTransaction.commit();
        xianshi1();
    }

    /**
     * Returns every tab to its unselected look, with black text and the icons hy1, hy3, hy7 and
     * hy5. Callers highlight the chosen tab afterwards. It also refreshes shenfen2.
     */
    private void clearColor() {
        icHome.setImageResource(R.mipmap.hy1);
        tvHome.setTextColor(Color.parseColor("#000000"));

        icClss.setImageResource(R.mipmap.hy3);
        tvHelp.setTextColor(Color.parseColor("#000000"));
        shenfen2 = AppPreferences.getString(BaseApp.getContext(), "shenfen12", "0");
        if (shenfen2.equals("2")) {
            icLogin.setImageResource(R.mipmap.hy7);
        } else {
            icLogin.setImageResource(R.mipmap.hy7);
        }
        tvLogin.setTextColor(Color.parseColor("#000000"));
        icShop.setImageResource(R.mipmap.hy5);
        tvMe.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Queues a hide for each fragment field that is set, so the fragment the caller shows next is
     * the only one of these fields left visible. The caller must show its target in the same
     * transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mhomeFrag != null) {
            transaction.hide(mhomeFrag);
        }
        if (mySearchFragment != null) {
            transaction.hide(mySearchFragment);
        }
        if (mshopFrag != null) {
            transaction.hide(mshopFrag);
        }
        if (mloginFrag != null) {
            transaction.hide(mloginFrag);
        }
        if (myMessageFragment != null) {
            transaction.hide(myMessageFragment);
        }
        if (meFrag != null) {
            transaction.hide(meFrag);
        }
        if (mClassify != null) {
            transaction.hide(mClassify);
        }

    }

    /**
     * Clears isForeground and closes the drawer, so the side list is shut when the user returns.
     */
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Sets isForeground and, on every return, resets the message tab to the hy7 icon, black text
     * and the message label, whatever shenfen12 holds.
     */
    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();

        shenfen2 = AppPreferences.getString(BaseApp.getContext(), "shenfen12", "0");
        if (shenfen2.equals("2")) {
            icLogin.setImageResource(R.mipmap.hy7);
            tvLogin.setTextColor(Color.parseColor("#000000"));
            tvLogin.setText("消息");
        } else {
            icLogin.setImageResource(R.mipmap.hy7);
            tvLogin.setTextColor(Color.parseColor("#000000"));
            tvLogin.setText("消息");
        }
    }

    /**
     * Handles only the back key; other keys return false. If me is visible, back steps through
     * that fragment's WebView history and falls back to home. If MySearchFragment is visible, it
     * goes home. Otherwise the exit rule below applies.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // getVisibleFragment returns the first visible fragment in the manager's list. After
            // the hide-then-show pattern, that is the current tab.
            Fragment fragment = getVisibleFragment();
            if (fragment == meFrag) {
                // Looks up the me fragment's own WebView and stores it in the webView field,
                // replacing the reference to the activity's WebView.
                webView = (WebView) fragment.getView().findViewById(R.id.webView_me);
                iswebviw2(webView);
            } else if (fragment == mySearchFragment) {
                goshouye();
            } else {
                // back1 is absent only until the first such press ever. That press stores 1 and
                // does nothing else, and this class never resets the key.
                String back = AppPreferences.getString(getApplicationContext(), "back1");
                if (back == null) {
                    AppPreferences.putString(getApplicationContext(), "back1", "1");
                } else {
                    // Example: a press at 5000 ms with firstTime 0 shows the toast and records
                    // 5000. A press at 5600 is 600 ms later, within 800, so the activity finishes
                    // and the process exits. A press at 6000 would show the toast again.
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 800) {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;// 更新firstTime
                        return true;
                    } else {
                        finish();

                        System.exit(0);

                    }

                }
            }
            // Marks the key as consumed for the me, MySearchFragment, first-press and exit paths.
            // The toast path has already returned true.
            b = true;
        }
        return b;
    }

    /**
     * Steps back in the given WebView when it has history, and shows home otherwise.
     */
    public void iswebviw2(WebView web) {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            goshouye();
        }
    }

    /**
     * Defers every URL decision to the base client.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to UMShareAPI after the superclass handles it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null when no fragment is visible. The null check skips empty entries that the
     * support library's list can contain.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * Creates and shows the loading dialog only when none is open, then arms a one-shot 10000 ms
     * timer. If hideLoading has not cleared isDialog by then, the task posts message 1 and handler
     * shows the retry panel on the main thread.
     */
    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                // The dialog is shown only when it is created, so a second call while it is open
                // only re-arms the timer.
                mLoadingDialog = LoadingDialog.createLoadingDialog(Tomain.this, "请稍候！  ");
                mLoadingDialog.show();
            }
            isDialog = true;
            // Each call makes a new Timer and TimerTask and stores them in the fields that
            // hideLoading cancels.
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        // The task runs on the Timer's own thread, so it only sends a message and
                        // leaves all view changes to handler.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            };
            timer.schedule(task, 10000);
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoading() {
        try {
            // Cleared first, so a task that is already running sends nothing.
            this.isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Dropping the reference lets the next showLoading build and show a new dialog.
                mLoadingDialog = null;
            }
        } catch (Exception e) {

        }

        // Each step checks for null first, so a second call, or a call with no timer running, does
        // nothing.
        try {
            if (timer != null) {
                // Timer.cancel ends the timer thread, and task.cancel also keeps this task from
                // running if it has not started yet.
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

    //推送
    public class MessageReceiver extends BroadcastReceiver {
        /**
         * Acts only on MESSAGE_RECEIVED_ACTION. It builds one text line for the message, plus an
         * extras line only when ExampleUtil.isEmpty reports the extras as non-empty. Example:
         * message hi with null extras gives the single line "message : hi".
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Registers a new MessageReceiver with LocalBroadcastManager, so only broadcasts sent through
     * that same manager inside this app reach it. onDestroy unregisters the instance kept in
     * mMessageReceiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

}
