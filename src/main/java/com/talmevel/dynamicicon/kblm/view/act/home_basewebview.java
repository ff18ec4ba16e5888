/*
 * Shows a page, given by the "url" intent extra, in an X5 WebView and turns selected in-page
 * navigations into native screens, WeChat payment, QQ chat, camera scanning screens or external
 * apps. initView clears old cookies and cache, then web configures the settings, seeds cookies,
 * installs the clients and loads the page. From then on MyWebViewClient.shouldOverrideUrlLoading
 * decides every navigation, and onPageFinished records in shopPageLoaded whether the finished page
 * is a shop page, which gates the payment scheme. Page scripts call the JsInteration bridge to
 * open a share board, and share sends the chosen platform the fields the bridge stored. Scanning
 * screens go through cameraTask, which parks its arguments while the camera permission is
 * requested and replays them when it is granted.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.NearShopDetailActivity;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.listener.XuanFu_Image;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class home_basewebview extends FragmentActivity implements View.OnClickListener {


    /**
     * Floating button that opens the main screen; onPageFinished hides it on shop pages and shows
     * it elsewhere.
     */
    protected XuanFu_Image fanhui_app;
    protected WebView tbsContent;

    /**
     * Shown with the load percentage while a page loads and hidden at 100 by the chrome client
     * installed in web.
     */
    protected ProgressBar progressBar;

    /**
     * In-page back button; made visible only when the "back" extra is exactly "1", otherwise left
     * as the layout declares it.
     */
    protected ImageView shopFanhui;

    /**
     * Created and registered anew on each weiXinPay call.
     */
    private IWXAPI api;
    /**
     * Start URL from the "url" extra; setcook writes its cookies for this same URL before the
     * first load.
     */
    private String url11;

    private String domain;
    private String back;


    /**
     * Kept as a field so the web view client can switch image blocking off when a page finishes
     * and on again before the next load.
     */
    WebSettings webSettings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_home_basewebview);
        initView();
    }


    private void initView() {
        // A missing "url" extra leaves url11 null, and it is passed unchanged to web.
        url11 = getIntent().getStringExtra("url");
        LogUtil.e(url11);
        back = getIntent().getStringExtra("back");

        tbsContent = (WebView) findViewById(R.id.base_web);
        // Wipes cookies and cache from earlier sessions before web seeds its own; the clients and
        // JavaScript are switched off here and switched back on by web, and any failure is ignored
        // so the page still loads.
        try {
            CookieSyncManager.createInstance(this);
            CookieManager instance = CookieManager.getInstance();
            instance.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            tbsContent.setWebChromeClient(null);
            tbsContent.setWebViewClient(null);
            tbsContent.getSettings().setJavaScriptEnabled(false);
            tbsContent.clearCache(true);
        } catch (Exception e) {

        }
        web(url11);//加载链接
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        shopFanhui = (ImageView) findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);
        if (back != null) {
            if (back.equals("1")) {
                shopFanhui.setVisibility(View.VISIBLE);
            }
        }

        fanhui_app = (XuanFu_Image) findViewById(R.id.fanhui);
        // Loads the floating button's icon from the app's mipmap resources.
        new BassImageUtil().ImageInitDrawable(getApplicationContext(), R.mipmap.fanhui_app, fanhui_app);//显示图片
        fanhui_app.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 调用微信支付
     */
    private void weiXinPay(String url) {
        LogUtil.e(url);
        ToastUtils.show(getApplicationContext(), "正在初始化....");
        try {
            // Everything after the first "?" is URL-decoded and split into pairs; a query such as
            // "appid=A&partnerid=P&prepayid=Q&noncestr=N&timestamp=T&sign=S" fills the matching
            // PayReq fields one to one. A URL with no "?" throws on urls[1] and ends in the
            // failure toast.
            String urls[] = url.split("\\?");
            String url12 = URLDecoder.decode(urls[1], "UTF-8");
            Map<String, String> map = toMap(url12);
            ToastUtils.show(getApplicationContext(), "正在创建支付场景...");
            PayReq request = new PayReq();
            // The API object is registered before sendReq; the request's own appId is taken from
            // the URL rather than from this registration.
            api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            request.appId = map.get("appid");
            request.partnerId = map.get("partnerid");
            request.prepayId = map.get("prepayid");
            // Fixed package value used by WeChat app payment requests; it is not read from the
            // URL.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = map.get("noncestr");
            request.timeStamp = map.get("timestamp");
            request.sign = map.get("sign");
            ToastUtils.show(getApplicationContext(), "正在调起支付，请勿返回...");
            api.sendReq(request);
        } catch (Exception e) {

            // Any decode, parse or SDK failure lands here, including a null map from toMap when
            // the query lacks "&" or "=".
            ToastUtils.show(getApplicationContext(), "调起支付失败");
        }

    }


    //判断qq是否安装
    public boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The lookup itself is the test: the returned info is not read, and
            // NameNotFoundException means the package is absent.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;

        }

    }

    /**
     * Splits on "&" and each pair on "="; "a=1&b=2" gives {a=1, b=2} and a repeated key keeps its
     * last value. Returns null unless the string holds both "&" and "=", so a single pair "a=1"
     * also yields null, and a pair with nothing after "=" throws ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> toMap(String str) {
        Map<String, String> map = null;
        if (str != null && str.indexOf("&") > -1 && str.indexOf("=") > -1) {
            map = new HashMap<String, String>();
            String[] arrTemp = str.split("&");
            for (String aStr : arrTemp) {
                String[] qs = aStr.split("=");
                map.put(qs[0], qs[1]);
            }
        }
        return map;
    }


    /**
     * Clears every cookie, then sets two for the given URL: the stored "cookie12" string and a
     * "points" cookie, so stale cookies are not sent with the first request.
     */
    private void setcook(String url) {

        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String y = AppPreferences.getString(getApplicationContext(), "y", "113.666994");
        String x = AppPreferences.getString(getApplicationContext(), "x", "34.753013");
        String[] cookies = new String[2];
        //获取cook
        cookies[0] = AppPreferences.getString(getApplicationContext(), "cookie12");
        // For stored x "1" and y "2" this builds "points=1,2"; x comes first even though y is read
        // first.
        cookies[1] = "points=" + x + "," + y;

        HashMap<String, String[]> setCookieMap = new HashMap<>();
        setCookieMap.put(url, cookies);
        cookieManager.setCookies(setCookieMap);
        CookieSyncManager.getInstance().sync();
        // Read back only for logging.
        String CookieStr = cookieManager.getCookie(url);
        LogUtil.e("Cookies = " + CookieStr);

    }//设置cookies

    /**
     * 使用自定义x5浏览器
     *
     * @param url
     */
    @SuppressLint({"JavascriptInterface"})
    private void web(final String url) {
        // Must follow initView's reset: it re-enables JavaScript, registers the bridge, seeds
        // cookies and then loads. The "domain12" preference is read into domain here.
        domain = AppPreferences.getString(getApplicationContext(), "domain12");
        // Added before loadUrl so scripts on the first page can already call the bridge as
        // "MobileLaw".
        tbsContent.addJavascriptInterface(new JsInteration(), "MobileLaw");//安卓与js交互
        tbsContent.setVerticalScrollBarEnabled(false);
        tbsContent.setHorizontalScrollBarEnabled(false);
        tbsContent.setInitialScale(25);//设置x5内核webview初始缩放比例
        webSettings = tbsContent.getSettings();
        webSettings.setUseWideViewPort(true);// 使用宽视口
        //不保存密码
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // Network images stay blocked until onPageFinished unblocks them, and
        // shouldOverrideUrlLoading blocks them again before each new load.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        //清除缓存重新加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends an app marker to the default user agent, so pages can tell requests from this
        // activity apart from an ordinary browser.
        webSettings.setUserAgentString(tbsContent.getSettings().getUserAgentString() + " mallapp_apk/1.01mallapp");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);  //设置允许缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 允许JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cookies are set before loadUrl so the first request already carries them.
        setcook(url);
        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());
        tbsContent.loadUrl(url);
        // Replaces the client installed two lines above; as a MyWebChromeClient subclass it keeps
        // the image picker and adds progress reporting.
        tbsContent.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar hides; any lower value shows it with that percentage.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });
    }

    /**
     * Answers a page's file input by opening the image gallery; the callback waits in
     * mUploadMessage until onActivityResult with request code 998 delivers the pick.
     */
    private class MyWebChromeClient extends WebChromeClient {
        // 选择图片上传
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
            mUploadMessage = uploadFile;
            Intent i = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, 998);
        }

    }

    /**
     * Pending file-chooser callback; set by openFileChooser and cleared once its result has been
     * delivered.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results with no pending callback, are ignored.
        if (requestCode == 998 && mUploadMessage != null) {
            // A cancelled pick or empty data sends null, telling the page no file was chosen;
            // clearing the field afterwards makes sure the callback is answered once.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Tracks page state on load finish and routes every navigation the page starts.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lets images through for the finished page, then records whether it is a shop page;
            // the flag gates the payment scheme in shouldOverrideUrlLoading.
            webSettings.setBlockNetworkImage(false);
            if (url.contains("shopsite")) {
                shopPageLoaded = true;
                fanhui_app.setVisibility(View.GONE);
            } else {
                shopPageLoaded = false;
                fanhui_app.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every load error shows the same fixed toast, whatever the error code.
            Toast.makeText(getApplicationContext(), "404", Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@" + url);
            // The rules in this block run only for URLs that do not contain "mallsite". They are
            // tried in order, and the first that starts a screen returns true; a rule that throws
            // falls through to the next and finally to the generic handling below.
            if (!url.contains("mallsite")) {
                // Stores in "shtc" whether this navigation is the shop login page; every other
                // non-mall URL sets it back to "false".
                if (url.startsWith("http://www.shopsite.example/mouth/public/login.html")) {
                    AppPreferences.putString(getApplicationContext(), "shtc", "true");
                } else {
                    AppPreferences.putString(getApplicationContext(), "shtc", "false");
                }
                if (url.contains("shopsite.example/integral/info/")) {
                    // The id is everything after "id-" minus a trailing ".html":
                    // ".../integral/info/id-7.html" gives "7". A "type-2" URL also passes type
                    // "2".
                    String gid = url.substring(url.indexOf("id-") + 3);
                    if (gid.endsWith(".html")) {
                        gid = gid.substring(0, gid.indexOf(".html"));
                    }
                    Intent intent = new Intent(getApplicationContext(), ShangPin_XiangQing.class);
                    if (url.contains("info/type-2")) {
                        intent.putExtra("type", "2");
                    }
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                    return true;

                }
                // Needs both a goods id and "shopid"; the query must list id, shopid, x and y as
                // its first four "&" parts, in that order.
                if (((url.contains("shopsite.example/goods/id")) || (url.contains("shopsite.example/goods?id"))) && url.contains("shopid")) {
                    try {
                        String gid;
                        // Adding 6 rather than the pattern length keeps the "id" prefix:
                        // "goods?id=12&shopid=5&x=1&y=2" gives "id=12&shopid=5&x=1&y=2", and
                        // "goods/id-12&..." gives "id-12&...". Either way the substring after "id"
                        // plus 3 yields "12".
                        if (url.contains("shopsite.example/goods?id")) {
                            gid = url.substring(url.indexOf("goods?id=") + 6);
                        } else {
                            gid = url.substring(url.indexOf("goods/id-") + 6);
                        }

                        if (gid.endsWith(".html")) {
                            gid = gid.substring(0, gid.indexOf(".html"));
                        }
                        LogUtil.e(gid);
                        // With fewer than four parts the indexing throws, the catch swallows it,
                        // and the URL moves on to the later rules.
                        String[] split = gid.split("&");
                        // split[0] is "id=<id>" or, in the path form, "id-<id>"
                        String goodid = split[0].substring(split[0].indexOf("id") + 3);
                        String shopid = split[1].substring(split[1].indexOf("shopid=") + 7);
                        String x = split[2].substring(split[2].indexOf("x=") + 2);
                        String y = split[3].substring(split[3].indexOf("y=") + 2);
                        LogUtil.e(goodid + shopid + x + y);
                        Intent intent = new Intent(getApplicationContext(), NearShopDetailActivity.class);
                        intent.putExtra("goods_id", goodid);
                        intent.putExtra("Point_x", x);
                        intent.putExtra("Point_y", y);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                // The integral home opens the main screen with id "home1"; the rules below
                // likewise map the order, nearby, user and look-around pages to main screen ids,
                // matching both with and without the www host.
                if (url.endsWith("shopsite.example/integral")) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "home1");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                if (url.equals("http://shopsite.example/userOrder") || url.equals("http://www.shopsite.example/userOrder")) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "dingdan");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                if (url.equals("http://shopsite.example/nearby") || url.equals("http://www.shopsite.example/nearby")) {
                    Intent intent = new Intent(getApplicationContext(), Tomain.class);
                    intent.putExtra("id", "fujin");
                    startActivity(intent);
                    return true;
                }
                if (url.equals("http://shopsite.example/users") || url.equals("http://www.shopsite.example/users")) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "users");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                if (url.equals("http://www.shopsite.example/index/lookaround") || url.equals("http://www.shopsite.example/index/lookaround.html")
                        || url.equals("http://shopsite.example/index/lookaround") || url.equals("http://shopsite.example/index/lookaround.html")) {
                    Intent intent = new Intent(getApplication(), Tomain.class);
                    intent.putExtra("id", "gyg");
                    startActivity(intent);
                    return true;
                }
                // QQ chat links open in QQ when its package is present, otherwise a toast is
                // shown; both cases return true, so the web view never loads the scheme itself.
                if (url.startsWith("mqqwpa://im")) {
                    try {
                        boolean qqInstalled = checkApkExist(getApplication(), "com.tencent.mobileqq");
                        if (qqInstalled) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } else {
                            Toast.makeText(getApplication(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                            return true;
                        }

                    } catch (Exception e) {

                    }
                }
                // The search page opens the native search screen with the "sys" extra instead of
                // loading.
                if (url.endsWith("shopsite.example/search")) {
                    try {
                        Intent intent = new Intent(getApplication(), SouSuo.class);
                        intent.putExtra("sys", "sys");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                // Logging out is only flagged in preferences; the URL itself still loads through
                // the generic path below.
                if (url.endsWith("/loginout") || url.endsWith("/loginout.html")) {
                    AppPreferences.putString(getApplicationContext(), "loginout", "1");//标记已退出登录
                }
                // Any URL ending in "login" or "login.html", including the shop login page flagged
                // above, opens the main screen's login view.
                if (url.endsWith("login") || url.endsWith("login.html")) {
                    try {
                        Intent intent = new Intent(getApplication(), Tomain.class);
                        intent.putExtra("id", "login");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                // These three cart and goods pages start the scanning screen through cameraTask,
                // each with its own type code, and are never loaded.
                if (url.startsWith("http://www.shopsite.example/store/cart/app/name-")) {
                    LogUtil.e(url);
                    cameraTask("mdsmjs", url);
                    return true;
                }
                if (url.equals("http://www.shopsite.example/mouth/goods/app.html")) {
                    cameraTask("shsmfb", url);
                    return true;
                }
                if (url.endsWith("/cart/app") || url.endsWith("/cart/app.html")) {
                    cameraTask("yhzzjs", url);
                    return true;
                }
            }
            // Generic handling for URLs no rule consumed, including every mall URL; the current
            // page is sent as the Referer.
            HashMap<String, String> header = new HashMap<>();
            header.put("Referer", view.getUrl());
            // http, https and relative URLs load in this web view, with images blocked again until
            // onPageFinished.
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                webSettings.setBlockNetworkImage(true);
                view.loadUrl(url, header);
            } else if (url.startsWith("weixin://wap/pay?") && shopPageLoaded) {
                LogUtil.e(url);
                weiXinPay(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "无法启动该scheme:" + url + "！，请将错误反馈给我们:feedback@mallsite.example", Toast.LENGTH_SHORT).show();
                }
            }

            // Always true, so the web view never navigates on its own; pages change only through
            // the loadUrl call above.
            return true;
        }


    }

    @Override
    public void onClick(View v) {
        // Steps back in web history and finishes the activity only when no history remains.
        if (v.getId() == R.id.shop_fanhui) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.fanhui) {
            // The floating button always opens the main screen on its "home1" view, whatever page
            // is showing.
            try {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "home1");
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }


    /**
     * True until a page finishes loading; afterwards true only while the last finished URL
     * contains "shopsite".
     */
    boolean shopPageLoaded = true;


    /**
     * Exposed to page scripts as "MobileLaw"; the methods are invoked off the UI thread, so UI
     * work is posted back to it.
     */
    public class JsInteration {

        /**
         * 供网页js调用的分享方法
         */
        @JavascriptInterface
        public void share(String url, String title, String content, String imgUrl) {
            // Stored before posting, because FenXiang only opens the board and share reads these
            // fields when a platform is picked.
            shareTitle = title;
            shareImage = imgUrl;
            shareUrl = url;
            runOnUiThread(new Runnable() {      // the script bridge calls in on its own thread
                @Override
                public void run() {
                    FenXiang();
                }
            });
        }

        @JavascriptInterface
        public void takePhoto(String func) {
            ToastUtils.show(getApplicationContext(), "3");
        }

        @JavascriptInterface
        public void pickImage(String func) {
            ToastUtils.show(getApplicationContext(), "4");
        }


    }

    /**
     * Created by FenXiang and reused by share, so share needs FenXiang to have run first.
     */
    private ShareAction shareAction;
    private String shareTitle;
    private String shareImage;
    private String shareUrl;


    //js分享  掉这方法参数传过来，就行了在同地方截获参数赋值private 那几个字段就行

    private void FenXiang() {
        // Opens a centered share board listing QQ, QZone, WeChat and WeChat Moments; picking one
        // calls share with that platform.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        //自定义的单个平台的ShareBoard样式.
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        //设置分享面板上Title的字体.
        config.setTitleText("分享到好友");
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform,
                                        SHARE_MEDIA share_media) {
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

                            default:
                                break;
                        }
                    }
                }).open(config);
    }

    /**
     * Builds a web card from the fields the bridge stored; the title doubles as the description.
     */
    public void share(SHARE_MEDIA platForm) {
        //使用网络图片
        UMImage thumb;
        UMWeb web = new UMWeb(shareUrl);
        // A remote thumbnail is used only when the image URL contains an http or https prefix;
        // null or other values fall back to the launcher icon.
        if (shareImage != null && (shareImage.contains("http://") || shareImage.contains("https://"))) {
            thumb = new UMImage(getApplicationContext(), shareImage);
        } else {
            thumb = new UMImage(getApplicationContext(), R.mipmap.ic_launcher);
        }
        web.setTitle(shareTitle);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareTitle);//描述
        // Each outcome of the share shows its own toast; errors append the throwable's message.
        shareAction.setPlatform(platForm)
                .setCallback(new UMShareListener() {
                    //分享开始的回调
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Toast.makeText(getApplicationContext(), "开始分享", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(getApplicationContext(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        String message = throwable.getMessage();
                        Toast.makeText(getApplicationContext(), "分失败了，再来一次吧！" + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(getApplicationContext(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
                    }
                }).withMedia(web).share();
    }


    /**
     * 给x5添加返回键可以返回webview目录
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first; any other key, and back on the first page, go to the
        // default handling.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && tbsContent.canGoBack()) {
            tbsContent.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Returns the cookie header from "ECS_ID" to its end: "a=1; ECS_ID=abc; b=2" gives
     * "ECS_ID=abc; b=2". Concatenating with "" turns a null header into "null", which has no
     * "ECS_ID", so the result is "".
     */
    @NonNull
    private String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cook = "" + cookieManager.getCookie(url);
        int i = cook.indexOf("ECS_ID");
        if (i < 0) {
            return "";
        }
        return cook.substring(i);
    }

    /**
     * Request code that ties cameraTask's permission request to onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERM = 101;

    /**
     * Arguments of a cameraTask call waiting on the permission dialog; null when nothing is
     * pending.
     */
    private String pendingTyp;
    private String pendingUrl;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERM) {
            // The pending pair is cleared before use so a denial or a repeated callback cannot
            // replay it; on a grant cameraTask runs again and now passes the check.
            String typ = pendingTyp;
            String url = pendingUrl;
            pendingTyp = null;
            pendingUrl = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && url != null) {
                cameraTask(typ, url);
            }
        }
    }

    public void cameraTask(String typ, String url) {
        Intent intent = null;
        // Read before the permission check; when the call is replayed after a grant the cookie is
        // read again.
        String cookie = getCookie(url);

        try {

            String[] perms = {Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(home_basewebview.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is missing and must be requested.
                pendingTyp = typ;
                pendingUrl = url;
                ActivityCompat.requestPermissions(home_basewebview.this, perms, REQUEST_CAMERA_PERM);
            } else {
                // The scanning screen receives the type code, the ECS_ID part of the cookie and
                // the page URL.
                intent = new Intent(home_basewebview.this, SaoYiSao.class);
                intent.putExtra("typ", typ);
                intent.putExtra("cookie", cookie);
                intent.putExtra("url", url);
                startActivity(intent);

            }
        } catch (Exception e) {
            // Any failure while checking, requesting or starting shows a retry toast and leaves
            // the page as it is.
            ToastUtils.show(home_basewebview.this, "请重试！");
        }
    }


    @Override
    protected void onDestroy() {
        // Child views are removed and the web view destroyed before the activity's own teardown.
        if (tbsContent != null) {
            tbsContent.removeAllViews();
            tbsContent.destroy();
        }
        super.onDestroy();
    }
}
