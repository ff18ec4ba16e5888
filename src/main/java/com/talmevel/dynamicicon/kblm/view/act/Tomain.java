/*
 * Hosts the main screen, where a bottom tab bar switches among six fragments in one content
 * container. Each switch hides every fragment created so far and shows the chosen one, and the bar
 * itself collapses for some pages. On creation the activity resets a few preference flags, binds
 * its views and a web view, asks a server whether an update exists, shows the home page, requests
 * runtime permissions and starts location updates that store coordinates in preferences. Other
 * screens steer it through onNewIntent, and a broadcast received while resumed opens a share
 * board. A downloaded update is installed only when its package name and signatures match this
 * app.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.http.HttpFileCallBack;
import com.talmevel.dynamicicon.kblm.model.home_fenlei;
import com.talmevel.dynamicicon.kblm.util.Location;
import com.talmevel.dynamicicon.view.adapter.FenLei1_Adapter;
import com.talmevel.dynamicicon.kblm.view.adapter.fenlei2;
import com.talmevel.dynamicicon.kblm.view.frag.dingdan;
import com.talmevel.dynamicicon.kblm.view.frag.fujin;
import com.talmevel.dynamicicon.kblm.view.frag.home;
import com.talmevel.dynamicicon.kblm.view.frag.login;
import com.talmevel.dynamicicon.kblm.view.frag.me;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.fra.HomeFragment;
import com.talmevel.dynamicicon.widget.SimpleDia;
import com.talmevel.dynamicicon.kblm.widget.SimpleDia_tan_hd;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.widget.SimpleDia_upapp;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own click listener for the five tabs and the drawer panel. The fragment fields
 * double as "already created" markers that hideFragments, the go* methods and onKeyUp compare
 * against.
 */
public class Tomain extends FragmentActivity implements View.OnClickListener {


    protected ImageView icHome;
    protected TextView tvHome;
    protected RelativeLayout btHome;
    protected ImageView icClss;
    protected TextView tvHelp;
    protected RelativeLayout bt_fujin;
    protected RelativeLayout bt_gyg;
    protected ImageView icShop;
    protected TextView tvMe;
    protected RelativeLayout bt_dingdan;
    /**
     * clearColor resets this icon to the dingdan image, and gologin switches it to the login2
     * image, so one slot marks both the order tab and the login page.
     */
    protected ImageView icLogin;
    protected TextView tvLogin;
    protected RelativeLayout bt_wode;

    /**
     * Tab bar container. yincang1 shrinks it to 0×0 and xianshi1 restores full width, so only the
     * home and gyg pages show the bar.
     */
    protected LinearLayout button;
    /**
     * Every fragment transaction in this class adds into this container's id.
     */
    protected FrameLayout content;
    /**
     * Each fragment field stays null until its page is first shown. After recreation, onCreate
     * refills the fields by tag, so the tags passed to add must match those lookups exactly.
     */
    private FragmentManager mFragmentManager;
    private home mhomeFrag;
    private login mloginFrag;
    private me mMeFrag;
    private dingdan mdingdan;
    private fujin mfujin;
    private HomeFragment homeFragment;
    /**
     * Replaced with a new receiver on every onResume and unregistered in onPause, so it is meant
     * to live only between those two calls.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult does not branch on it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * getPersimmions appends a line to this whenever addPermission returns true.
     */
    private String permissionInfo;
    /**
     * recy1 lists first-level category names, and recy2 lists the children of the category picked
     * in recy1.
     */
    protected RecyclerView recy1;
    protected RecyclerView recy2;
    protected LinearLayout haha;
    /**
     * Locked closed in initView, so only code can open it. onPause and a click on the haha panel
     * close it.
     */
    public DrawerLayout drawerLayout;
    private boolean tan_flg = true;
    private String shenfen2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        super.setContentView(R.layout.kb_activity_tomain);
        mFragmentManager = getSupportFragmentManager();

        // After recreation, the fragment manager has already restored the fragments it held.
        // Looking them up by tag keeps later code from adding a second copy of a page that exists.
        if (savedInstanceState != null) {
            // trying to obtain instances of fragments
            mhomeFrag = (home) mFragmentManager.findFragmentByTag("kb_mhomeFrag");
            mloginFrag = (login) mFragmentManager.findFragmentByTag("kb_mloginFrag");
            mMeFrag = (me) mFragmentManager.findFragmentByTag("kb_mMeFrag");
            mdingdan = (dingdan) mFragmentManager.findFragmentByTag("kb_mdingdan");
            mfujin = (fujin) mFragmentManager.findFragmentByTag("kb_mfujin");
            homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag("kb_homeFragment");

            hideFragments(mFragmentManager.beginTransaction());
            mFragmentManager.beginTransaction().commit();
        }
        // Runs on every launch. fenleijiazai12 becomes "true" here and flips to "false" only after
        // fenlei_data parses a category list.
        AppPreferences.putString(BaseApp.getContext(), "mao_kou", "2");
        com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "dingshi", "0");
        com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "cehuafenlei1", "0");
        com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
        com.talmevel.dynamicicon.AppPreferences.getString(getApplicationContext(),"yuminggenggai","0");

        // initView must come first, because setDefault uses icHome and the bar, and clearColor
        // uses icGyg. upapp only starts an asynchronous request, so the home page appears without
        // waiting for it.
        initView();
        upapp();
        setDefault();
        getPersimmions();
        dingwei();
    }

    /**
     * The "tan_num" preference counts showings, starting at 1. A dialog appears while the count
     * isn't 4, and its click listener stores the count plus one. Traced: 1→2, 2→3, 3→4, after
     * which no dialog appears. A dialog closed without the listener firing leaves the count
     * unchanged.
     */
    private void tankuang() {
        int tan_num = com.talmevel.dynamicicon.AppPreferences.getInt(getApplicationContext(), "tan_num", 1);
        if (tan_num != 4) {
            final int finalTan_num = ++tan_num;
            new SimpleDia_tan_hd(Tomain.this)
                    .setClickListener(new SimpleDia_tan_hd.OnClickButtonListener() {
                        @Override
                        public void onClick(SimpleDia_tan_hd dialog, int flag) {
                            com.talmevel.dynamicicon.AppPreferences.putInt(getApplicationContext(), "tan_num", finalTan_num);

                        }
                    })
                    .show();
        }

    }

    /**
     * Posts this build's edition and type. An update dialog appears only when the reply's "status"
     * is not "false" and its "data" is not "0". Unparsable replies and request failures end
     * silently.
     */
    private void upapp() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("app_edition","19");
        map.put("app_type_sig","MGW");
        new BaseHttpUtil().doPost("http://www.update-service.example/api/public/getnewapp", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {

                String s = result.toString();
                LogUtil.e(s);
                JSONObject jsObj;
                // A reply that is not JSON returns before any dialog is built.
                try {
                    jsObj = new JSONObject(s);

                } catch (Exception e) {
                    return;
                }
                try {
                    String status = jsObj.optString("status");
                    if (!status.equals("false")) {
                        String data = jsObj.optString("data");
                        if (!data.equals("0")) {
                            // "data" holds a nested JSON string. A missing "forceUp" reads as
                            // false (not forced: the dialog shows its close button), and "source" is what gets
                            // passed on to the download.
                            JSONObject jsondata = new JSONObject(data);
                            final String appversion = jsondata.optString("source");
                            final boolean qiangzhi = jsondata.optBoolean("forceUp");
                            // The second argument is the negation of forceUp, so a forced update
                            // gets a dialog without a close option.
                            new SimpleDia_upapp(Tomain.this, !qiangzhi)
                                    .setClickListener(new SimpleDia_upapp.OnClickButtonListener() {
                                        @Override
                                        public void onClick(SimpleDia_upapp dialog, int flag) {
                                            // Flag 1 starts the background download with the
                                            // source value. Flag 0 closes the dialog and does
                                            // nothing else.
                                            switch (flag) {
                                                case 1:
                                                    ToastUtils.show(BaseApp.getContext(), "程序已在后台下载！");
                                                    DownloadFile(appversion);
                                                    break;
                                                case 0:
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

            @Override
            public void onFailure(int errorCode, String msg) {

            }


        });
    }

    /**
     * Other screens route back here with an "id" extra naming the page to show. An unknown id, or
     * no id at all, leaves the current page as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        String id = intent.getStringExtra("id");
        if (id != null) {
            if (id.equals("users")) {
                gome();
            } else if (id.equals("gyg")) {

                go_gyg();
            } else if (id.equals("home")) {
                goshouye();
            } else if (id.equals("home1")) {
                // Asks the existing home fragment to refresh itself before it is shown. If the
                // fragment was never created, the call throws and is ignored, and goshouye then
                // creates it.
                try {
                    mhomeFrag.zhudong_shuxin();
                } catch (Exception e) {}
                goshouye();
            } else if (id.equals("login")) {
                gologin();
            } else if (id.equals("fujin")) {
                go_fujin();
            } else if (id.equals("dingdan")) {
                go_dingdan();
            }
            super.onNewIntent(intent);
        }
    }

    /**
     * Reached only through onNewIntent. Unlike the order tab click, it does not check for a login
     * token first.
     */
    private void go_dingdan() {
        yincang1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        if (mdingdan != null) {
            fragmentTran.remove(mdingdan);
        }
        // Unlike the tab click, this always adds a fresh instance, so the page starts from new
        // state. The older instance is removed first, so only the newest one stays.
        mdingdan = new dingdan();
        fragmentTran.add(R.id.content, mdingdan, "kb_mdingdan");
        fragmentTran.show(mdingdan);
        // commitAllowingStateLoss lets the switch happen even after the activity has saved its
        // state, as when an intent arrives in the background. The cost is that this change may be
        // lost if the activity is then recreated.
        fragmentTran.commitAllowingStateLoss();

    }

    /**
     * Same pattern as go_dingdan: the bar is hidden and a fresh fujin instance replaces any older
     * one.
     */
    public void go_fujin() {
        yincang1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        if (mfujin != null) {
            fragmentTran.remove(mfujin);
        }
        mfujin = new fujin();
        fragmentTran.add(R.id.content, mfujin, "kb_mfujin");
        fragmentTran.show(mfujin);
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * Creates a fresh me page on every call. iswebviw2 also calls it, when the shtc flag asks for
     * the me page to be reopened.
     */
    public void gome() {
        yincang1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        if (mMeFrag != null) {
            fragmentTran.remove(mMeFrag);
        }
        mMeFrag = new me();
        fragmentTran.add(R.id.content, mMeFrag, "kb_mMeFrag");
        fragmentTran.show(mMeFrag);
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * Unlike the previous three methods, this keeps an existing HomeFragment and only shows it, so
     * the page keeps its state, and the tab bar stays visible.
     */
    public void go_gyg() {
        xianshi1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragmentTran.add(R.id.content, homeFragment, "kb_homeFragment");
        }
        fragmentTran.show(homeFragment);
        fragmentTran.commitAllowingStateLoss();
        // Highlights the gyg icon after commit, because clearColor has just reset it to the
        // unselected image.
        icGyg.setImageResource(R.mipmap.gyg2);
    }

    /**
     * The order tab click also comes here when no apptoken12 is stored. yincang1 runs first, so
     * the login page is shown without the tab bar.
     */
    public void gologin() {
        yincang1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        if (mloginFrag != null) {
            fragmentTran.remove(mloginFrag);
        }
        icLogin.setImageResource(R.mipmap.login2);
        mloginFrag = new login();
        fragmentTran.add(R.id.content, mloginFrag, "kb_mloginFrag");
        fragmentTran.show(mloginFrag);
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * Reuses the existing home fragment. Whenever this page is shown, it also applies any pending
     * logout.
     */
    public void goshouye() {
        xianshi1();
        clearColor();
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        icHome.setImageResource(R.mipmap.home2);
        if (mhomeFrag == null) {

            mhomeFrag = new home();
            fragmentTran.add(R.id.content, mhomeFrag, "kb_mhomeFrag");
        }
        fragmentTran.show(mhomeFrag);
        fragmentTran.commitAllowingStateLoss();
        //退出登录后清除登录信息
        String loginout1 = com.talmevel.dynamicicon.AppPreferences.getString(getApplicationContext(), "loginout", "0");
        // When "loginout" reads "1", every stored account field is cleared. Categories are marked
        // to load again, and the flag goes back to "0", so the cleanup runs once per logout.
        if (loginout1.equals("1")) {
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "phone", null);
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "shopname12", null);
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "domain12", null);
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "apptoken12", null);
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "cookie12", null);
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "shenfen12", null);
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "userid12", null);
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "qq", null);
            com.talmevel.dynamicicon.AppPreferences.putBoolean(getApplicationContext(), "bujua", true);
            com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
            com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "loginout", "0");

        }
    }

    /**
     * Zero width and height keep the bar in the hierarchy but take all its space away. xianshi1
     * undoes this.
     */
    public void yincang1() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        button.setLayoutParams(params);
    }

    public void xianshi1() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
    }

    /**
     * Tab clicks reuse an existing fragment instead of replacing it, so pages keep their state
     * here, unlike the go_* paths. They commit with plain commit().
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_home) {
            xianshi1();
            clearColor();
            icHome.setImageResource(R.mipmap.home2);
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (mhomeFrag == null) {
                mhomeFrag = new home();
                fragmentTran.add(R.id.content, mhomeFrag, "kb_mhomeFrag");
            }
            fragmentTran.show(mhomeFrag);
            fragmentTran.commit();
        } else if (v.getId() == R.id.bt_fujin) {
            yincang1();
            clearColor();
            Intent intent = new Intent();
            intent.setAction("fujin");
            // Sends an ordered broadcast with action "fujin" to any registered receiver before the
            // page switch is committed.
            this.sendOrderedBroadcast(intent, null);
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (mfujin == null) {
                mfujin = new fujin();
                fragmentTran.add(R.id.content, mfujin, "kb_mfujin");
            }
            fragmentTran.show(mfujin);
            fragmentTran.commit();
        } else if (v.getId() == R.id.bt_gyg) {
            xianshi1();
            clearColor();
            icGyg.setImageResource(R.mipmap.gyg2);
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                fragmentTran.add(R.id.content, homeFragment, "kb_homeFragment");
            }
            fragmentTran.show(homeFragment);
            fragmentTran.commit();

        } else if (v.getId() == R.id.bt_dingdan) {
            yincang1();
            // A null apptoken12 means no login is stored. goshouye nulls it during logout cleanup,
            // and this tab then sends the user to the login page.
            String string = com.talmevel.dynamicicon.AppPreferences.getString(getApplicationContext(), "apptoken12");
            if (string == null) {
                gologin();
            } else {
                clearColor();
                Intent intent = new Intent();
                intent.setAction("dingdan");
                this.sendOrderedBroadcast(intent, null);
                FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
                hideFragments(fragmentTran);
                if (mdingdan == null) {
                    mdingdan = new dingdan();
                    fragmentTran.add(R.id.content, mdingdan, "kb_mdingdan");
                }
                fragmentTran.show(mdingdan);
                fragmentTran.commit();
                clearColor();
            }
        } else if (v.getId() == R.id.bt_wode) {
            com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(),"meshuaxin1","0");
            yincang1();
            clearColor();
            Intent intent = new Intent();
            intent.setAction("me");
            this.sendOrderedBroadcast(intent, null);
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (mMeFrag == null) {
                mMeFrag = new me();
                fragmentTran.add(R.id.content, mMeFrag, "kb_mMeFrag");
            }
            fragmentTran.show(mMeFrag);
            fragmentTran.commit();


        } else if (v.getId() == R.id.haha) {
            // The haha panel closes the start drawer when clicked.
            drawerLayout.closeDrawer(Gravity.START);
        }
    }


    private WebSettings webSettings;

    /**
     * Configures the web view: scrollbars off, password and form saving off, network images
     * blocked, no HTTP cache, and JavaScript, DOM storage and databases on. A fixed marker is
     * appended to the user agent, so every request from this view carries it.
     */
    private void web(String url) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " shopapp_apk/1.01shopapp");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new LinkWebViewClient());
    }

    /**
     * Defers to the default behaviour. Having a client installed keeps link navigation inside this
     * view instead of handing it to another app.
     */
    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Bound in initView to the activity's own web view. onKeyUp later points it at the visible
     * fragment's web view.
     */
    private WebView webView;


    /**
     * Binds the views and registers this activity as the listener for the five tabs and the haha
     * panel. Both category lists get a vertical linear layout manager.
     */
    private void initView() {
        //网页获取
        webView = (WebView) findViewById(R.id.webViewtoman);
        web("http://www.shop-site.example");

        icHome = (ImageView) findViewById(R.id.ic_home);
        tvHome = (TextView) findViewById(R.id.tv_home);
        btHome = (RelativeLayout) findViewById(R.id.bt_home);
        btHome.setOnClickListener(this);
        icClss = (ImageView) findViewById(R.id.ic_clss);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        bt_fujin = (RelativeLayout) findViewById(R.id.bt_fujin);
        bt_fujin.setOnClickListener(this);
        bt_gyg = (RelativeLayout) findViewById(R.id.bt_gyg);
        bt_gyg.setOnClickListener(this);
        icShop = (ImageView) findViewById(R.id.ic_shop);
        tvMe = (TextView) findViewById(R.id.tv_me);
        bt_dingdan = (RelativeLayout) findViewById(R.id.bt_dingdan);
        bt_dingdan.setOnClickListener(this);
        icLogin = (ImageView) findViewById(R.id.ic_login);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        bt_wode = (RelativeLayout) findViewById(R.id.bt_wode);
        bt_wode.setOnClickListener(this);
        button = (LinearLayout) findViewById(R.id.button);
        content = (FrameLayout) findViewById(R.id.content);
        recy1 = (RecyclerView) findViewById(R.id.recy1);
        recy2 = (RecyclerView) findViewById(R.id.recy2);
        haha = (LinearLayout) findViewById(R.id.haha);
        haha.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());// 布局管理器。
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置纵向排列。（默认）
        recy1.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManage2r = new LinearLayoutManager(getApplicationContext());// 布局管理器。
        linearLayoutManage2r.setOrientation(LinearLayoutManager.VERTICAL);// 设置纵向排列。（默认）
        recy2.setLayoutManager(linearLayoutManage2r);
        // Bound last, but still before setDefault and any clearColor call that sets its image.
        icGyg = (ImageView) findViewById(R.id.ic_gyg);
        tvMee = (TextView) findViewById(R.id.tv_mee);

    }

    @Override
    protected void onDestroy() {
        // Detaching the adapters lets the recycler views drop their adapter references. The catch
        // covers a field that is already null.
        try {
            recy1.setAdapter(null);
            recy1 = null;
            recy2.setAdapter(null);
            recy2 = null;
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    int p = 0;
    /**
     * Child lists stored in the same order as the names in recy1, so row i there maps to index i
     * here. fenlei_data fills it, and the click handler in fenlei_data_two reads it.
     */
    ArrayList<List<home_fenlei.DataBean.CategoryBean.ChildBeanX>> fenlei_2_3 = new ArrayList<>();
    /**
     * Limits automatic retries to one per run of failures. A successful parse resets it.
     */
    private boolean fenleiRetried = false;

    //================分类列表数据获取
    public void fenlei_data() {
        p = 0;
        final ArrayList<String> list_yiji = new ArrayList<>();
        final HashMap<String, String> map = new HashMap<>();
        new com.talmevel.dynamicicon.http.BaseHttpUtil().doPost_login("http://www.points-mall.example/api/integral/indexcat", map, new com.talmevel.dynamicicon.http.HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Any parse or layout failure in this block sends the request again once. onFailure
                // does nothing, so a network error ends the attempt.
                try {
                    String s1 = result.toString();
                    LogUtil.e(s1);
                    Gson gson = new Gson();
                    home_fenlei home_fenlei1 = gson.fromJson(s1, home_fenlei.class);
                    final List<home_fenlei.DataBean.CategoryBean> data = home_fenlei1.getData().getCategory();
                    // Set as soon as the category list parses, even if building the adapters
                    // afterwards fails.
                    com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "false");
                    int size = data.size();
                    fenlei_2_3.clear();
                    // A category whose child list is null throws before either list is appended,
                    // so names and child lists stay aligned. Example: A (3 children), B (null), C
                    // (2) yields names [A, C] and child lists [3 items, 2 items].
                    for (int i = 0; i < size; i++) {
                        try {
                            List<home_fenlei.DataBean.CategoryBean.ChildBeanX> child = data.get(i).getChild();
                            int size1 = child.size();
                            LogUtil.d(size1 + data.get(i).getCat_name());
                            list_yiji.add(data.get(i).getCat_name());
                            fenlei_2_3.add(child);
                        } catch (Exception e) {
                        }

                    }

                    final FenLei1_Adapter fenLei1_adapter = new FenLei1_Adapter(BaseApp.getContext(), list_yiji);
                    recy1.setAdapter(fenLei1_adapter);
                    fenlei_data_two(0, fenlei_2_3);

                    fenLei1_adapter.setOnItemClickListener(new FenLei1_Adapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, String data, int position) {
                            // position is the clicked row in recy1, which matches the same index
                            // in fenlei_2_3.
                            fenlei_data_two(position, fenlei_2_3);
                        }
                    });
                    fenleiRetried = false;
                } catch (Exception e) {
                    // Only the first failure starts another request. A second failure in a row
                    // ends the attempt until the next call.
                    if (!fenleiRetried) {
                        fenleiRetried = true;
                        fenlei_data();
                    }
                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });

    }

    /**
     * Builds a fenlei2 adapter for the child list at position and installs it in recy2. A click
     * resolves the category id from fenlei_2_3 and opens ShangPin_YuLan with KEY "cat" and that id
     * as VALUE.
     */
    private void fenlei_data_two(int position, final List<List<home_fenlei.DataBean.CategoryBean.ChildBeanX>> data) {

        try {
            fenlei2 fenlei21 = new fenlei2(position, data, BaseApp.getContext());
            recy2.setAdapter(fenlei21);
            fenlei21.setOnItemClickListener(new fenlei2.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String string, int positio) {
                    try {
                        // A bad index, for example after a reload has replaced the list, throws
                        // here and the click is ignored.
                        String id = fenlei_2_3.get(position).get(positio).getCat_id();

                        Intent intent = new Intent(BaseApp.getContext(), ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cat");
                        intent.putExtra("VALUE", id);
                        startActivity(intent);

                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e1) {
            // If the adapter cannot be built, the user gets a toast asking them to wait, and recy2
            // keeps its previous adapter.
            ToastUtils.show(BaseApp.getContext(), "请稍候！");

        }

    }


    protected ImageView icGyg;
    protected TextView tvMee;

    /**
     * Sets the initial page: home shown and highlighted, with the tab bar visible. Plain commit()
     * works because this runs inside onCreate.
     */
    private void setDefault() {

        icHome.setImageResource(R.mipmap.home2);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (mhomeFrag == null) {
            mhomeFrag = new home();
            fragmentTransaction.add(R.id.content, mhomeFrag, "kb_mhomeFrag");
        }
        fragmentTransaction.show(mhomeFrag);
        fragmentTransaction.commit();
        xianshi1();
    }

    /**
     * Resets all five tab icons to their unselected images. Switching methods call it before
     * highlighting the chosen tab.
     */
    private void clearColor() {
        icHome.setImageResource(R.mipmap.home1);
        icClss.setImageResource(R.mipmap.fujin);
        icLogin.setImageResource(R.mipmap.dingdan);
        icShop.setImageResource(R.mipmap.wode);
        icGyg.setImageResource(R.mipmap.gyg1);
    }

    /**
     * Null checks are needed because pages are created lazily. After the caller shows one page and
     * commits, that page is the only one of these six left visible.
     */
    private void hideFragments(
            FragmentTransaction transaction) {
        if (mhomeFrag != null) {
            transaction.hide(mhomeFrag);
        }
        if (mfujin != null) {
            transaction.hide(mfujin);
        }
        if (mMeFrag != null) {
            transaction.hide(mMeFrag);
        }
        if (mloginFrag != null) {
            transaction.hide(mloginFrag);
        }
        if (mdingdan != null) {
            transaction.hide(mdingdan);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        drawerLayout.closeDrawer(Gravity.START);
        // Pairs with the registration in onResume, so each receiver is registered once and removed
        // once.
        BaseApp.getContext().unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        LogUtil.e("zianshi");
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenxiang");
        // A new receiver on each resume. Any "fenxiang" broadcast opens the share board.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FenXiang();
            }
        };
        getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * Built by FenXiang and used by share(), so share must only run after FenXiang has opened the
     * board.
     */
    private ShareAction shareAction;

    /**
     * Opens a centred share board with circular items and no indicator, listing four platforms.
     * The click callback passes the chosen platform to share().
     */
    private void FenXiang() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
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
                        }

                    }
                }).open(config);
    }

    public void share(SHARE_MEDIA platForm) {
        // The shared link is built from the stored domain12 value used as a subdomain, and the
        // stored shop name becomes both title and description.
        String domain2 = "http://" + com.talmevel.dynamicicon.AppPreferences.getString(BaseApp.getContext(), "domain12") + ".shop-site.example/";
        String shopname2 = com.talmevel.dynamicicon.AppPreferences.getString(BaseApp.getContext(), "shopname12");
        UMWeb web = new UMWeb(domain2);
        UMImage thumb = new UMImage(this, R.mipmap.ic_launcher);
        web.setTitle(shopname2);
        web.setThumb(thumb);
        web.setDescription(shopname2);

        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "开始分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The error's message is appended to the failure toast.
                String meaag = throwable.getMessage();
                Toast.makeText(getApplicationContext(), "分失败了，再来一次吧！" + meaag, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();

    }

    //----------------------判断返回键是 返回首页 还是 退出程序
    long firstTime = 0;

    /**
     * Back on the me, order or nearby page walks that page's web history. Back on the login page
     * goes home. On other pages the very first press ever only stores back1. After that, two
     * presses within 800 ms exit. Example: presses at 10 000 and 10 500 ms exit, while a second
     * press at 11 000 ms only shows the prompt again.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment visibleFrag = getVisibleFragment();
            if (visibleFrag == mMeFrag || visibleFrag == mdingdan || visibleFrag == mfujin) {
                // Each of those three fragments must have a view with id webView_me. The field now
                // refers to that view.
                webView = (WebView) visibleFrag.getView().findViewById(R.id.webView_me);
                iswebviw2(webView);

            } else if (visibleFrag == mloginFrag) {

                goshouye();
            } else {
                String back1 = com.talmevel.dynamicicon.AppPreferences.getString(getApplicationContext(), "back1");
                if (back1 == null) {
                    com.talmevel.dynamicicon.AppPreferences.putString(getApplicationContext(), "back1", "1");
                } else {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 800) {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        return true;
                    } else {
                        finish();
                        System.exit(0);
                    }
                }

            }
            // Any back press not handled by the exit branch is consumed, including the first-ever
            // press that only stores back1.
            result = true;
        }
        return result;
    }

    /**
     * When shtc reads "true", a fresh me page opens and the flag is cleared. Otherwise the web
     * view steps back through its history, and once none is left the home page is shown.
     */
    public void iswebviw2(WebView webView) {
        String shtc = com.talmevel.dynamicicon.AppPreferences.getString(getApplication(), "shtc", "false");
        if (shtc.equals("true")) {
            gome();
            com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "shtc", "false");
        } else {
            if (webView.canGoBack()) {
                webView.goBack();// 返回上一页面
            } else {
                goshouye();

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can deliver its result callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible. The null check skips empty slots in that list.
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

    //**定位*****************************************************************************************
    private void dingwei() {
        final Location location = new Location(this);
        location.registerListener(new BDAbstractLocationListener() {//定位监听器
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                double x = bdLocation.getLatitude();    //获取纬度信息
                double y = bdLocation.getLongitude();    //获取经度信息
                LogUtil.e("定时" + x + y);

                com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "x", x + "");
                com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "y", y + "");
            }
        });
        location.start();
    }

    //动态权限开启
    @TargetApi(23)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }


            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }


    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        // The grant results only go to the superclass. Nothing here reacts to a denial.
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
    }

    //==============自动下载安装APP
    private void DownloadFile(final String appversion) {
        new com.talmevel.dynamicicon.http.BaseHttpUtil().doDownloadFile(
                "/sdcard/koubei_apk", "newapp.apk"
                , appversion, new HttpFileCallBack() {
                    @Override
                    public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (isSignedLikeThisApp(file)) {
                            openFile(file);
                        } else {
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Reads the archive's package info with signatures. It returns false when the archive is
     * unreadable, has no signatures, or names another package. Otherwise it compares the signature
     * arrays with the installed app's, element by element and in order. Any exception also gives
     * false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Explains that automatic install failed and where the downloaded file lies. Neither button
     * flag triggers any action.
     */
    private void errtanchuang() {
        new SimpleDia(getApplicationContext(), 1)
                .setTitleText("APP自动安装失败")
                .setContentText(Html.fromHtml("请打开手机 设置--安全--未知来源 并重新进行打包，或者手动打开文件管理koubei_apk文件夹下newapp.apk，手动安装APP."))
                .setConfirmText("确定").setCancelText("取消").showCancelButton(true)
                .setClickListener(new SimpleDia.OnClickButtonListener() {
                    @Override
                    public void onClick(SimpleDia dialog, int flag) {
                        switch (flag) {
                            case 1:
                                break;
                            case 0:
                                break;
                        }
                    }
                })
                .show();
    }


    /**
     * Starts an ACTION_VIEW on the archive in a new task. Any failure shows a toast and the error
     * dialog.
     */
    public void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUri;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            } else {
                // Below N a plain file URI works, and the MIME type comes from the file extension.
                intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));

            }
            startActivity(intent);
        } catch (Exception e) {
            try {
                ToastUtils.show(getApplicationContext(), "请打开手机 设置--安全--未知来源 并重新进行打包，或者手动打开文件管理koubei_apk文件夹下newapp.apk，手动安装APP.");
            } catch (Exception e11) {
            }
            errtanchuang();

        }
    }

    /**
     * Takes the text after the last dot, lowercased. For example, "newapp.apk" gives "apk". A name
     * without a dot makes lastIndexOf return -1, so the whole name is used as the extension.
     */
    public String getMIMEType(File f) {
        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }
}
