/*
 * Shows the page named by the launching intent's "url" extra in an smtt WebView, and turns
 * selected navigations into native screens, camera scans, WeChat payments and shares. initView
 * resets cookies and cache, then web configures the view, seeds a cookie through setcook, attaches
 * the clients and loads the page. MyWebViewClient.shouldOverrideUrlLoading is the router: it
 * starts another activity, calls cameraTask or weiXinPay, or reloads the URL itself with a Referer
 * header. Page script reaches the activity through JsInteration, registered as "MobileLaw", whose
 * share stores the fields that FenXiang and share later read on the UI thread. Camera permission
 * and gallery picks answer asynchronously, so their arguments wait in the pending fields and
 * mUploadMessage until the matching callback arrives.
 */
package com.talmevel.dynamicicon.view.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页的Activity
 */
public class home_basewebview extends BassActivity implements View.OnClickListener {
    boolean flg = true;
    /**
     * WeChat API handle, created and registered anew on each weiXinPay call.
     */
    private IWXAPI api;
    private String domain;
    /**
     * Copy of the "url" extra; this is the address web loads into tbsContent.
     */
    private String url11;
    /**
     * Optional "zhuce_type" extra: "2" shows the zhuce layout, and setcook uses the value to
     * choose or supply the cookie.
     */
    private String zhuce_type;
    /**
     * Optional "back" extra; "1" keeps the back arrow visible on dealtwo pages.
     */
    private String back;
    protected WebView webView;
    protected ImageView shopFanhui;
    /**
     * Main browser, and the only view that gets cookies, clients and the script bridge through
     * web.
     */
    protected WebView tbsContent;
    /**
     * Request code shared by cameraTask and onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    protected LinearLayout zhuce;
    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_home_basewebview);
        initView();
    }


    /**
     * Reads the launch extras, resets tbsContent and loads the page before wiring the other views.
     * The reset removes every stored cookie, detaches both clients, turns JavaScript off and
     * empties the cache; web then turns JavaScript back on and installs new clients. Any exception
     * during the reset is ignored, so the page still loads.
     */
    private void initView() {
        String url = getIntent().getStringExtra("url");
        zhuce_type = getIntent().getStringExtra("zhuce_type");
        back = getIntent().getStringExtra("back");
        url11 = url;
        tbsContent = (WebView) findViewById(R.id.base_web);
        try {
            CookieSyncManager.createInstance(home_basewebview.this);
            CookieManager instance = CookieManager.getInstance();
            instance.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            tbsContent.setWebChromeClient(null);
            tbsContent.setWebViewClient(null);
            tbsContent.getSettings().setJavaScriptEnabled(false);
            tbsContent.clearCache(true);
        } catch (Exception e) {

        }
        web(url11);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        shopFanhui = (ImageView) findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);

        zhuce = (LinearLayout) findViewById(R.id.zhuce);
        // Null-safe comparison, because the extra may be absent.
        if (zhuce_type != null && zhuce_type.equals("2")) {
            zhuce.setVisibility(View.VISIBLE);
        }
        webView = (WebView) findViewById(R.id.webView);

        // On dealtwo pages the back arrow is hidden unless back is "1".
        if (url.contains("dealtwo")) {
            shopFanhui.setVisibility(View.GONE);
            if (back != null && back.equals("1")) {
                shopFanhui.setVisibility(View.VISIBLE);
            }
        }
        // Floating home shortcut; onPageFinished shows it only on pages whose URL lacks "shopone".
        fanhui_app = (XuanFu_Image) findViewById(R.id.fanhui);
        BassImageUtil bassImageUtil = new BassImageUtil();
        bassImageUtil.ImageInitDrawable(getApplicationContext(), R.mipmap.ic_launcher, fanhui_app);

        fanhui_app.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void weiXinPay(String url) {
        ToastUtils.show(getApplicationContext(), "正在初始化....");
        try {
            String result = (url.split("\\?"))[1];
            result = URLDecoder.decode(result, "UTF-8");
            Map<String, String> params = home_basewebview.toMap(result);
            ToastUtils.show(getApplicationContext(), "正在创建支付场景...");
            PayReq request = new PayReq();
            api = WXAPIFactory.createWXAPI(getApplicationContext(),
                    "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            request.appId = params.get("appid");
            request.partnerId = params.get("partnerid");
            request.prepayId = params.get("prepayid");
            request.packageValue = "Sign=WXPay";
            request.nonceStr = params.get("noncestr");
            request.timeStamp = params.get("timestamp");
            request.sign = params.get("sign");
            ToastUtils.show(getApplicationContext(), "正在调起支付，请勿返回...");
            api.sendReq(request);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "调起支付失败");
        }
    }

    /**
     * Reports whether packageName is installed by asking PackageManager for its ApplicationInfo; a
     * null or empty name, or NameNotFoundException, gives false. GET_UNINSTALLED_PACKAGES also
     * matches packages whose data was kept after uninstall.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Splits a query string into a map: pairs on '&', then key and value on '='. Input lacking
     * either an '&' or an '=' returns null rather than a map, so a single pair such as "a=1"
     * yields null. A piece with no '=' makes qs[1] throw ArrayIndexOutOfBoundsException, and a
     * repeated key keeps its last value.
     */
    public static Map<String, String> toMap(String s) {
        if (s == null || s.indexOf("&") <= -1 || s.indexOf("=") <= -1)
            return null;
        Map<String, String> map = new HashMap<String, String>();
        String[] arrTemp = s.split("&");
        for (String str : arrTemp) {
            String[] qs = str.split("=");
            map.put(qs[0], qs[1]);
        }
        return map;
    }


    /**
     * Replaces all cookies with one cookie string for the given URL, which web passes as the page
     * address. The value depends on zhuce_type: null gives the stored "cookie12"; a value
     * containing "ECS_ID" is itself the cookie; "4" gives the stored "cookie_koubei"; anything
     * else, including "2", falls back to "cookie12". sync pushes the change out before web calls
     * loadUrl.
     */
    private void setcook(String domain) {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager localCookieManager = CookieManager.getInstance();
        // Cookies must be accepted before setCookie below can store anything.
        localCookieManager.setAcceptCookie(true);

        // 移除
        localCookieManager.removeAllCookie();
        String cookie = "";
        if (zhuce_type == null) {
            cookie = AppPreferences.getString(getApplicationContext(), "cookie12");
        } else {
            if (zhuce_type.contains("ECS_ID")) {
                cookie = zhuce_type;
            } else {
                if (zhuce_type.equals("4")) {
                    cookie = AppPreferences.getString(getApplicationContext(), "cookie_koubei");
                } else {
                    cookie = AppPreferences.getString(getApplicationContext(), "cookie12");
                }
            }
        }
        LogUtil.e("kaishi");
        localCookieManager.setCookie(domain, cookie);
        CookieSyncManager.getInstance().sync();
    }

    protected XuanFu_Image fanhui_app;
    WebSettings webSettings;

    /**
     * Configures tbsContent, seeds its cookie and loads url. Network images are blocked here and
     * unblocked in onPageFinished, so text renders before images download. DOM storage, database
     * and app cache are switched on so page scripts can keep local state.
     */
    private void web(String url) {
        domain = AppPreferences.getString(getApplicationContext(), "domain12");
        // 支持Javascript
        tbsContent.addJavascriptInterface(new JsInteration(), "MobileLaw");
        tbsContent.setVerticalScrollBarEnabled(false);
        tbsContent.setHorizontalScrollBarEnabled(false);
        // Initial zoom of 25 percent, which together with the wide viewport starts the page zoomed
        // out.
        tbsContent.setInitialScale(25);
        webSettings = tbsContent.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends "shopapp_apk/1.01shopone" to the default user agent string.
        tbsContent.getSettings().setUserAgentString(tbsContent.getSettings().getUserAgentString() + "shopapp_apk" + "/1.01" + "shopone");
        webSettings.getUserAgentString();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Must run before loadUrl so that the first request already carries the cookie.
        setcook(url);
        tbsContent.setWebViewClient(new home_basewebview.MyWebViewClient());
        tbsContent.setWebChromeClient(new home_basewebview.MyWebChromeClient());
        this.tbsContent.loadUrl(url);
        // Replaces the chrome client set just above; this subclass keeps openFileChooser from
        // MyWebChromeClient and adds progress reporting, so it is the one active while pages load.
        tbsContent.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears with the current value for any lower
                // progress, including on each later navigation.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

    }

    /**
     * Sets up the secondary webView like web does, but with LOAD_NO_CACHE, no cookie seeding and
     * no WebViewClient or WebChromeClient of its own.
     */
    private void web1(String url) {
        // 支持Javascript
        webView.addJavascriptInterface(new JsInteration(), "MobileLaw");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " shopapp_apk/1.01" + "shopone");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(url);
    }


    @Override
    public void onClick(View view) {
        // shop_fanhui walks back through tbsContent history and closes the activity once there is
        // none; fanhui opens Tomain with id "home" and ignores any launch error.
        switch (view.getId()) {
            case R.id.shop_fanhui:
                if (tbsContent.canGoBack()) {
                    tbsContent.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.fanhui:

                try {
                    Intent intent = new Intent(getApplicationContext(), Tomain.class);
                    intent.putExtra("id", "home");
                    startActivity(intent);

                } catch (Exception e) {
                }
                break;

        }
    }

    private ShareAction shareAction;
    private String shareUrl;
    private String shareTitle;
    private String shareImage;


    //分享出去
    private void FenXiang() {
        // Opens a centred share board offering four platforms; a tap calls share with the chosen
        // platform, which reads shareUrl, shareTitle and shareImage as last set by
        // JsInteration.share.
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

                        // A platform without a case here is ignored.
                        switch (share_media) {
                            case SINA:
                                share(SHARE_MEDIA.SINA);
                                break;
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
                            default:
                                break;
                        }
                    }
                }).open(config);
    }

    //分享到各大平台
    public void share(SHARE_MEDIA platForm) {
        UMWeb web = new UMWeb(shareUrl);
        UMImage image;
        if (shareImage != null && (shareImage.contains("http://") || shareImage.contains("https://"))) {
            image = new UMImage(getApplicationContext(), shareImage);//图标
        } else {
            image = new UMImage(getApplicationContext(), R.mipmap.ic_launcher);//图片
        }
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareTitle);//描述
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                Toast.makeText(getApplicationContext(), "开始分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                Toast.makeText(getApplicationContext(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable error) {
                String msg = error.getMessage();
                Toast.makeText(getApplicationContext(), "分失败了，再来一次吧！" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                Toast.makeText(getApplicationContext(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; 0 gives "1970-01-01 00:00:00"
     * on a device set to UTC. A new formatter is built on each call.
     */
    public String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back in tbsContent history; only when there is none does the
        // default handling run and leave the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && tbsContent.canGoBack()) {
            tbsContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods that page script calls through the MobileLaw object registered in web and web1.
     */
    public class JsInteration {

        /**
         * 分享
         */
        @JavascriptInterface
        public void share(String shareUrl1, String shareTitle1, String shareContent1, String shareImage1) {
            // Stored in the activity fields so that share can read them after FenXiang opens the
            // board.
            shareTitle = shareTitle1;
            shareImage = shareImage1;
            shareUrl = shareUrl1;
            runOnUiThread(new Runnable() {      // the script bridge calls in on its own thread
                @Override
                public void run() {
                    FenXiang();
                }
            });
        }

        /**
         * 测试拍照
         */
        @JavascriptInterface
        public void takePhoto(String texts) {
            // Only shows the toast "3"; texts is not used.
            ToastUtils.show(getApplicationContext(), "3");
        }

        /**
         * 测试相册
         */
        @JavascriptInterface
        public void pickImage(String texts) {
            // Only shows the toast "4"; texts is not used.
            ToastUtils.show(getApplicationContext(), "4");
        }

    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Releases the image block set in web and before each routed load, so images of the
            // finished page can download.
            webSettings.setBlockNetworkImage(false);
            if (url.contains("shopone")) {
                fanhui_app.setVisibility(View.GONE);
            } else {
                fanhui_app.setVisibility(View.VISIBLE);
            }
            LogUtil.e("jieshu");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error reported here, whatever its code, shows this same toast.
            Toast.makeText(getApplicationContext(), "404", Toast.LENGTH_LONG).show();
        }

        /**
         * Routes each navigation. Returning true means the WebView does not load the URL itself;
         * the method then either hands it to another screen or, at the end, loads it through
         * view.loadUrl with a Referer header. Checks run in order and the first match wins, so
         * broad tests such as contains("login") come after the specific ones.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // dealtwo pages: the users pages only save the cookie and continue to the normal load
            // below, while the three scan routes pass a type code, the ECS_ID cookie and the URL
            // to cameraTask.
            if (url.contains("dealtwo")) {
                if (url.equals("http://www.dealtwo.example/users") || url.equals("http://www.dealtwo.example/users/index")) {
                    String cookie12 = getCookie(url);
                    AppPreferences.putString(getApplicationContext(), "cookie_koubei", cookie12);
                }
                //会员管理
                if (url.startsWith("http://www.dealtwo.example/store/cart/app/name-")) {
                    String cookie12 = getCookie(url);
                    cameraTask("mdsmjs", cookie12, url);
                    return true;
                }
                //商户扫码
                if (url.equals("http://www.dealtwo.example/mouth/goods/app.html")) {
                    String cookie12 = getCookie(url);
                    cameraTask("shsmfb", cookie12, url);
                    return true;
                }
                //验证扫码
                if (url.endsWith("/cart/app") || url.endsWith("/cart/app.html")) {
                    String cookie12 = getCookie(url);
                    cameraTask("yhzzjs", cookie12, url);
                    return true;
                }
            } else {
                // flag=1 or flag=2 records the time and URL in preferences and opens Tomain home,
                // but returns false, so the WebView also loads the URL itself.
                if (url.contains(".shopone.example/?flag=1") || url.contains(".shopone.example/?flag=2")) {
                    LogUtil.e("url======xxxx====" + url);
                    long timeStamp = System.currentTimeMillis();
                    String time = stampToDate(timeStamp);
                    AppPreferences.putString(BaseApp.getContext(), "time_end", time);
                    AppPreferences.putString(BaseApp.getContext(), "time_flag", url);
                    Intent intent = new Intent(getApplicationContext(), Tomain.class);
                    intent.putExtra("id", "home");
                    startActivity(intent);
                    return false;
                }
                // The guard keeps the substring range valid: for ".../goods/gid-123.html",
                // indexOf("gid-")+4 points at "1" and lastIndexOf(".html") just past "3", giving
                // gid "123". Without ".html", lastIndexOf is -1 and the branch is skipped.
                if (url.contains(".shopone.example/goods/gid-") && url.lastIndexOf(".html") >= url.indexOf("gid-") + 4) {

                    Intent intent = new Intent(getApplicationContext(), ShangPin_XiangQing.class);
                    String gid_url = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                    intent.putExtra("gid", gid_url);
                    startActivity(intent);
                    return true;
                }
                if (url.endsWith("shopone.example/index?asg=asg")) {

                    Intent intent = new Intent(getApplicationContext(), Tomain.class);
                    intent.putExtra("id", "login");
                    startActivity(intent);
                    return true;
                }
                // Opened externally only when checkApkExist finds the chat app; otherwise a toast
                // is shown, and in both cases the URL never loads in the page.
                if (url.startsWith("mqqwpa://im")) {
                    if (checkApkExist(getApplicationContext(), "com.tencent.mobileqq")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    } else {
                        Toast.makeText(getApplicationContext(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // The site root opens Tomain home; the catch also returns true, so a failed launch
                // does not load the root in the page.
                if (url.endsWith(".shopone.example/")) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "home");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return true;
                    }
                }
                // Download links go to DownloadFile instead of the browser.
                if (url.startsWith("http://www.shopone.example/public/loadapk/sid-") || url.startsWith("http://www.shopone.example/public/dowmApk.html?sid=")) {
                    DownloadFile(url);
                    return true;
                }

                // Any non-dealtwo URL ending in "/cart" or "cart/", from any host, opens the
                // native cart.
                if (url.endsWith("/cart") || url.endsWith("cart/")) {

                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "cart");
                    startActivity(intent);
                    return true;
                }
                if (url.equals("http://www.shopone.example/guide/icyz.html")) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "login");
                    startActivity(intent);
                    return true;
                }

                if (url.endsWith(".shopone.example/users")) {

                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "users");
                    startActivity(intent);
                    return true;
                }
                if (url.endsWith(".shopone.example/search")) {
                    Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                    startActivity(intent);
                    return true;
                }
                // Catch-all for any remaining URL that contains "login" anywhere, query string
                // included.
                if (url.contains("login")) {
                    Intent intent = new Intent(getApplicationContext(), Tomain.class);
                    intent.putExtra("id", "login");
                    startActivity(intent);
                    return true;
                }
                if (url.endsWith(".shopone.example/")) {

                    return true;
                }
            }

            // Reached by unmatched URLs from either branch, including the dealtwo users pages
            // after their cookie is saved.
            HashMap<String, String> map = new HashMap<>();
            map.put("Referer", view.getUrl());
            if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("/")) {
                //  微信支付
                if (url.startsWith("weixin://wap/pay?")) {
                    weiXinPay(url);
                } else {
                    try {
                        // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "无法启动该scheme:" + url + "！，请将错误反馈给我们:shopapp@shopone.example", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            } else {
                // Blocks images again for the new page until onPageFinished lifts the block.
                webSettings.setBlockNetworkImage(true);
            }
            // Loading manually lets the current page's address be sent as the Referer header.
            view.loadUrl(url, map);
            return true;
        }
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {

            // Answers a page file input by opening the gallery; the callback waits in
            // mUploadMessage until onActivityResult handles request 998, and a second chooser
            // opened before then replaces it.
            mUploadMessage = uploadMsg;

            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            startActivityForResult(i, 998);
        }
    }

    //==========相册选择返回数据=============
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or an empty result sends null, so the page's file input still gets an answer; the
        // callback is then cleared so it is answered once.
        if (requestCode == 998 && mUploadMessage != null) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Arguments of a cameraTask call waiting for the camera permission; only one request is kept,
     * and a newer one overwrites it.
     */
    private String pendingTyp;
    private String pendingCookie;
    private String pendingUrl;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERM) {
            String typ = pendingTyp;
            String cookie = pendingCookie;
            String url = pendingUrl;
            // Pending values are cleared before any retry, so a denial or an empty result from a
            // cancelled dialog drops the request, while a grant re-enters cameraTask, which now
            // takes the scanner branch.
            pendingTyp = null;
            pendingCookie = null;
            pendingUrl = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && url != null) {
                cameraTask(typ, cookie, url);
            }
        }
    }

    /**
     * @Title: cameraTask
     * @Description: 动态申请相机权限，已授权则打开扫一扫
     */
    public void cameraTask(String typ, String cookie, String url) {
        try {
            String[] perms = {Manifest.permission.CAMERA};
            // Without the permission the arguments are parked and the system dialog is shown, and
            // onRequestPermissionsResult resumes later; with it, SaoYiSao starts directly with
            // typ, cookie and url as extras.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Ask for one permission
                pendingTyp = typ;
                pendingCookie = cookie;
                pendingUrl = url;
                ActivityCompat.requestPermissions(this, perms, REQUEST_CAMERA_PERM);
            } else {
                Intent intent1 = new Intent(this, SaoYiSao.class);
                intent1.putExtra("typ", typ);
                intent1.putExtra("cookie", cookie);
                intent1.putExtra("url", url);
                startActivity(intent1);
            }
        } catch (Exception e) {
            // Any exception while checking, requesting or starting shows the retry toast.
            ToastUtils.show(this, "请重试！");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the cookie header for url from its first "ECS_ID" to the end, or "" when it has
     * none; for "a=1; ECS_ID=xyz; b=2" it returns "ECS_ID=xyz; b=2". A null header becomes "null"
     * after the + "" step, which holds no ECS_ID, so the result is "" and never null.
     */
    @NonNull
    private String getCookie(String url) {
        CookieManager localCookieManager = CookieManager.getInstance();
        localCookieManager.setAcceptCookie(true);
        String cookies = localCookieManager.getCookie(url);
        cookies = cookies + "";
        int start = cookies.indexOf("ECS_ID");
        return start >= 0 ? cookies.substring(start) : "";
    }

    @Override
    protected void onDestroy() {
        // Children are removed and the browser destroyed before super.onDestroy, so its resources
        // are released together with the activity.
        if (tbsContent != null) {
            tbsContent.removeAllViews();
            tbsContent.destroy();
        }
        super.onDestroy();
    }

}
