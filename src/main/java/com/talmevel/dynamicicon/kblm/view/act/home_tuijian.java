/*
 * Hosts a shop web page in a Tencent X5 WebView and connects it to native screens, WeChat payment
 * and Umeng sharing. onCreate builds the view, which clears cookies and cache, then web()
 * configures the view, sets the stored cookie and loads the address that url() picks from the
 * "typ" intent extra. MyWebViewClient intercepts every navigation. Known shop paths open native
 * activities, weixin pay links go to weiXinPay, other schemes go to the system, and http links are
 * reloaded with a Referer header. The page's script calls JsInteration.share, which stores the
 * share fields that FenXiang's board later passes to share().
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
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

public class home_tuijian extends FragmentActivity implements View.OnClickListener {


    /**
     * The WebView that all loading, navigation and back handling use.
     */
    protected WebView tbsContent;
    protected ProgressBar progressBar;
    /**
     * Cached by web() so MyWebViewClient can toggle image blocking; it stays null until web() has
     * run.
     */
    WebSettings webSettings;
    protected WebView webView;
    protected ImageView shopFanhui;
    /**
     * Created by FenXiang and reused by share(), so share() relies on FenXiang having opened the
     * board first.
     */
    private ShareAction shareAction;
    private String domain;
    /**
     * shareImage, shareUrl and shareTitle are written by JsInteration.share from the page script
     * and read later by share().
     */
    private String shareImage;
    private String shareUrl;
    private String shareTitle;
    private IWXAPI api;
    /**
     * Set by url(); shouldOverrideUrlLoading also reads it, so url() must run before any
     * navigation is intercepted.
     */
    private String typ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_me);
        initView();
    }

    private void initView() {
        tbsContent = (WebView) findViewById(R.id.webView_me);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Resets the cookie store, the clients, script and the cache before web() installs fresh
        // settings; any exception here is swallowed so loading still goes ahead.
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            tbsContent.setWebChromeClient(null);
            tbsContent.setWebViewClient(null);
            tbsContent.getSettings().setJavaScriptEnabled(false);
            tbsContent.clearCache(true);
        } catch (Exception e) {
        }

        // url() runs first and sets typ; web() then configures the view and starts loading.
        web(url());
        shopFanhui = (ImageView) findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending OkGo requests tagged with this activity whenever it leaves the
        // foreground.
        OkGo.getInstance().cancelTag(this);
    }
    @NonNull
    private String url() {
        String www = AppPreferences.getString(getApplicationContext(),"domain12","www");
         typ = getIntent().getStringExtra("typ");
        String url;
        // Only the exact value "pintuan" selects the group list; any other extra selects the
        // payment page. The extra must be present, since equals is called on it.
        if (typ.equals("pintuan")){
            url = "http://"+www+".shop.example/goods/grouplist.html";
        }else {
            url = "http://"+www+".shop.example/regs/cyzPay.html";
        }
        return url;
    }


    private void weiXinPay(String url) {
        ToastUtils.show(getApplicationContext(), "\u6b63\u5728\u521d\u59cb\u5316....");
        try {
            String at = url.split("\\?")[1];
            String ats = URLDecoder.decode(at, "UTF-8");
            // toMap returns null unless the query holds both '&' and '='; the following m.get then
            // throws, and the catch shows the failure toast.
            Map<String, String> m = toMap(ats);
            ToastUtils.show(getApplicationContext(), "\u6b63\u5728\u521b\u5efa\u652f\u4ed8\u573a\u666f...");
            PayReq req = new PayReq();
            api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            req.appId = m.get("appid");
            req.partnerId = m.get("partnerid");
            req.prepayId = m.get("prepayid");
            // The package value is fixed here; every other request field is copied from the query.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = m.get("noncestr");
            req.timeStamp = m.get("timestamp");
            req.sign = m.get("sign");
            ToastUtils.show(getApplicationContext(), "\u6b63\u5728\u8c03\u8d77\u652f\u4ed8\uff0c\u8bf7\u52ff\u8fd4\u56de...");
            api.sendReq(req);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "\u8c03\u8d77\u652f\u4ed8\u5931\u8d25");
        }

    }

    /**
     * Splits on '&', then each pair on '=', taking part 0 as key and part 1 as value; "a=1&b=2"
     * gives {a=1, b=2}, while "a=1" alone gives null because it has no '&'. A repeated key keeps
     * its last value, "k=x=y" keeps only "x", and each pair must hold a non-empty value after '='.
     */
    public static Map<String, String> toMap(String strUrl) {
        Map<String, String> mapRequest = null;
        String[] arrTemp;

        if ((strUrl != null) && (strUrl.indexOf("&") > -1)
                && (strUrl.indexOf("=") > -1)) {
            mapRequest = new HashMap<String, String>();

            arrTemp = strUrl.split("&");
            for (String strSplit : arrTemp) {
                String[] arrKeyValue = strSplit.split("=");
                mapRequest.put(arrKeyValue[0], arrKeyValue[1]);
            }
        }
        return mapRequest;
    }

    //cookie
    private void setcook(String url) {
        // Wipes every cookie, then sets only the string stored under "cookie12" for this url, so
        // the first request carries just that cookie; sync flushes it to the store.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String cookie = AppPreferences.getString(getApplicationContext(),"cookie12");
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }


    //Configures the WebView and loads the url
    private void web(String url) {
        domain = AppPreferences.getString(getApplicationContext(),"domain12");
        // Exposes a JsInteration instance to page script as the global object MobileLaw.
        tbsContent.addJavascriptInterface(new JsInteration(), "MobileLaw");
        tbsContent.setVerticalScrollBarEnabled(false);
        tbsContent.setHorizontalScrollBarEnabled(false);
        // Starts at 25 percent zoom; together with the wide viewport below, this fits a
        // desktop-width page onto the screen.
        tbsContent.setInitialScale(25);
        webSettings = tbsContent.getSettings();
        tbsContent.getSettings().setUseWideViewPort(true);
        tbsContent.getSettings().setSavePassword(false);
        tbsContent.getSettings().setSaveFormData(false);
        // Images stay blocked until onPageFinished unblocks them, so text renders first;
        // shouldOverrideUrlLoading blocks them again before each new http load.
        tbsContent.getSettings().setBlockNetworkImage(true);
        tbsContent.getSettings().setAllowFileAccess(true);
        tbsContent.getSettings().setJavaScriptEnabled(true);
        tbsContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends a marker to the default user agent so the server can tell requests from this app
        // apart.
        String userAgentString = tbsContent.getSettings().getUserAgentString()+" shopapp_apk/1.01shopapp";
        LogUtil.e(userAgentString);
        tbsContent.getSettings().setUserAgentString(userAgentString);
        tbsContent.getSettings().setAllowFileAccess(true);
        tbsContent.getSettings().setAppCacheEnabled(true);
        tbsContent.getSettings().setDomStorageEnabled(true);
        tbsContent.getSettings().setDatabaseEnabled(true);
        tbsContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        tbsContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cookie is set before loadUrl so the first request already sends it.
        setcook(url);
        // Installs the clients that initView had cleared.
        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());
        tbsContent.loadUrl(url);
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-enables network images once each page has finished loading.
            webSettings.setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any load error only shows a toast; the page is left as it is.
            Toast.makeText(getApplicationContext(), "404", Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(url);
            if (url.endsWith(".shop.example/users")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "users");
                startActivity(intent);
                return true;
            } else if (typ.equals("pintuan")){
                if (url.endsWith(".shop.example/") || url.endsWith("/home.html")) {
                    shopname("shouye", url);
                    return true;
                } else if (url.endsWith("/cart") || url.endsWith("cart/")) {
                    shopname("gyg", url);
                    return true;
                } else if (url.endsWith("shop.example/category")) {
                    shopname("class", url);
                    return true;
                } else if (url.endsWith(".shop.example/search")) {
                    shopname("sousuo", url);
                    return true;
                } else if (url.contains("login.html")) {
                    // If starting the login screen throws, control falls through to the generic
                    // handling below.
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "login");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                    }
                }
            }
            // The mqqwpa scheme is handed to the system only when package com.tencent.mobileqq is
            // installed; otherwise a toast is shown.
            if (url.startsWith("mqqwpa://im")) {
                if (checkApkExist(getApplicationContext(), "com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(getApplicationContext(), "\u672c\u673a\u672a\u5b89\u88c5QQ\u5e94\u7528", Toast.LENGTH_SHORT).show();
                }
            } else {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // The Referer is the page currently shown, read before the new load replaces it.
                extraHeaders.put("Referer", view.getUrl());

                // Site-relative links starting with "/" are loaded the same way as absolute http
                // and https links.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                    webSettings.setBlockNetworkImage(true);
                    view.loadUrl(url, extraHeaders);
                } else if (url.startsWith("weixin://wap/pay?")) {
                    weiXinPay(url);
                } else {
                    // Any other scheme goes to the system; if no activity handles it,
                    // startActivity throws and a toast shows the failing url.
                    try {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "\u65e0\u6cd5\u542f\u52a8\u8be5scheme:" + url + "\uff01\uff0c\u8bf7\u5c06\u9519\u8bef\u53cd\u9988\u7ed9\u6211\u4eec:support@shop.example", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, 40 shows the bar at 40 while 100 hides it until the next load.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

    /**
     * Back button: goes back in the page history or closes the screen.
     */
    @Override
    public void onClick(View v) {
        // Mirrors the hardware back key: page history first, then closing the activity.
        switch (v.getId()) {
            case R.id.shop_fanhui: {
                if (tbsContent.canGoBack()) {
                    tbsContent.goBack();// go back to the previous page
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed here, whether it goes back a page or finishes; every other key
        // returns false so the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack(); // go back to the previous page

            } else {

                finish();
            }
            return true;
        }
        return false;

    }


    /**
     * Opens the share board.
     */
    private void FenXiang() {
        // Builds a centred board with circular items and no indicator, offers four platforms, and
        // routes the chosen one to share(). The share fields must already be set by JsInteration.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("\u5206\u4eab\u5230\u597d\u53cb");
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        switch (share_media) {
                            case WEIXIN:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case WEIXIN_CIRCLE:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case QQ:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case QZONE:
                                share(SHARE_MEDIA.QZONE);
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
     * Shares the current page to the given platform.
     */
    public void share(SHARE_MEDIA platForm) {
        // Builds the shared link from the fields stored by JsInteration; the title serves as both
        // title and description, and the image is loaded from shareImage.
        UMWeb web = new UMWeb(shareUrl);
        UMImage image = new UMImage(getApplicationContext(), shareImage);
        web.setTitle(shareTitle);
        web.setThumb(image);
        web.setDescription(shareTitle);
        // Installs the result callbacks, attaches the link and starts sharing on the platform
        // chosen on the board.
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "\u5f00\u59cb\u5206\u4eab", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "\u5206\u4eab\u6210\u529f\u4e86\u54e6\uff01", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                String message = throwable.getMessage();
                Toast.makeText(getApplicationContext(), "\u5206\u5931\u8d25\u4e86\uff0c\u518d\u6765\u4e00\u6b21\u5427\uff01" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "\u8c03\u76ae\uff0c\u600e\u4e48\u80fd\u53d6\u6d88\u5206\u4eab\u5462\uff01", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();
    }





    /**
     * Share callback called from the page's JavaScript.
     */
    public class JsInteration {
        @JavascriptInterface
        public void share(String shareUrl, String shareTitle, String shareContent, String shareImage) {
            // Fields are stored before posting to the UI thread, so FenXiang and share() can read
            // them there.
            home_tuijian.this.shareTitle = shareTitle;
            home_tuijian.this.shareImage = shareImage;
            home_tuijian.this.shareUrl =  shareUrl;
            runOnUiThread(new Runnable() {      // the script bridge calls in on its own thread
                @Override
                public void run() {
                    FenXiang();
                }
            });
        }
    }

    /**
     * Opens the native screen for the given page type.
     */
    private void shopname(String shop, String url) {
        // Maps a page key to a native screen; a key that matches no branch does nothing, and any
        // exception is swallowed so navigation simply stops.
        try {
            if (shop.equals("gid")) {
                // Takes the text between "gid-" and the last ".html", e.g. /goods/gid-123.html
                // gives "123".
                String id = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                Intent intent = new Intent(getApplicationContext(), ShangPin_XiangQing.class);
                intent.putExtra("gid", id);
                startActivity(intent);
            } else if (shop.equals("shouye")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "home1");
                startActivity(intent);
            } else if (shop.equals("gyg")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "cart");
                startActivity(intent);
            } else if (shop.equals("class")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "fujin");
                startActivity(intent);
            } else if (shop.equals("sousuo")) {
                Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    public boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // maps to false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches child views and destroys the WebView before the activity's own teardown runs.
        if (tbsContent != null) {
            tbsContent.removeAllViews();
            tbsContent.destroy();
        }
        super.onDestroy();
    }
}
