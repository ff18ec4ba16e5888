/*
 * Hosts a storefront web page inside an activity, picking the group-buy list or the payment page
 * from the "typ" intent extra and a stored domain prefix. initView wipes cookies and cache, then
 * web() configures the WebView, installs a saved cookie through setcook, registers the script
 * bridge and both clients, and loads the URL. MyWebViewClient intercepts every navigation: some
 * storefront paths open native activities, QQ and WeChat pay links go to those apps or the WeChat
 * SDK, and other http(s) links load in place with a Referer header. Page script calls
 * MobileLaw.share, which fills the share fields that FenXiang and share later read; back presses
 * walk WebView history before finishing.
 */
package com.talmevel.dynamicicon.view.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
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

public class home_tuijian extends BassActivity implements View.OnClickListener {
    protected WebView webView;

    /**
     * The WebView that every setting, load and back-navigation call goes through; initView fills
     * it from R.id.webView_me.
     */
    protected WebView tbsContent;

    protected ImageView shopFanhui;

    protected ProgressBar progressBar;

    /*** 分享 */
    private String shareImage, shareTitle, shareUrl, typ;
    /**
     * Built by FenXiang and reused by share(), so share() only works after FenXiang has opened the
     * panel.
     */
    private ShareAction shareAction;
    /**
     * Kept so the client callbacks can toggle image blocking: web() sets it, onPageFinished
     * unblocks images, and each in-place load blocks them again.
     */
    WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment_me layout supplies webView_me, progressBar, shop_fanhui and webView, all
        // looked up in initView.
        super.setContentView(R.layout.fragment_me);

        // Must follow setContentView, because initView looks up views with findViewById.
        initView();
    }

    /**
     * Set in web() from the "domain12" preference with no default; url() reads its own local copy
     * with a "www" default instead.
     */
    private String domain;

    /**
     * 初始化
     */
    private void initView() {
        // WebView
        tbsContent = (WebView) super.findViewById(R.id.webView_me);
        progressBar = (ProgressBar) super.findViewById(R.id.progressBar);
        /**
         * 在加载网页内容前要现清空缓存
         *
         */
        try {
            // The manager must be created before getInstance() is called below. The block wipes
            // cookies, detaches clients, turns script off and clears the cache so the load in
            // web() starts without old cookies or cached resources. Any exception is swallowed and
            // loading still goes ahead.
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
        // web() turns script back on and installs fresh clients, so it has to run after the reset
        // above.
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
        String domain = AppPreferences.getString(getApplicationContext(),
                "domain12", "www");
        // The activity requires the "typ" extra, since equals is called on it here and again in
        // shouldOverrideUrlLoading, which reads this field.
        typ = getIntent().getStringExtra("typ");
        String url = null;
        if (typ.equals("pintuan")) {
            url = "http://" + domain + ".storefront.example/goods/grouplist.html";
        } else {
            url = "http://" + domain + ".storefront.example/regs/cyzPay.html";
        }
        return url;
    }

    //    调起微信支付
    private IWXAPI api;

    public class JsInteration {
        @JavascriptInterface
        public void share(String fxlj, String fxbt,
                          String fxcontent, String fxtp) {
            // Stores the link, title and image in the activity fields that share() reads once the
            // user picks a platform.
            shareTitle = fxbt;
            shareImage = fxtp;
            shareUrl = fxlj;
            runOnUiThread(new Runnable() {      // the script bridge calls in on its own thread
                @Override
                public void run() {
                    FenXiang();
                }
            });

        }
    }

    private void weiXinPay(String url) {

        ToastUtils.show(getApplicationContext(), "正在初始化....");
        try {
            String[] m = url.split("\\?");
            String result = URLDecoder.decode(m[1], "UTF-8");//解码
            Map<String, String> map = toMap(result);

            ToastUtils.show(getApplicationContext(), "正在创建支付场景...");
            PayReq req = new PayReq();  //req封装请求
            // The app must be registered with the SDK before sendReq can hand the request to the
            // WeChat app.
            api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            req.appId = map.get("appid");
            req.partnerId = map.get("partnerid");
            req.prepayId = map.get("prepayid");
            // The package value is fixed rather than taken from the query string.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = map.get("noncestr");
            req.timeStamp = map.get("timestamp");
            req.sign = map.get("sign");
            ToastUtils.show(getApplicationContext(), "正在调起支付，请勿返回...");
            api.sendReq(req);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "调起支付失败");
        }
    }

    /**
     * Splits on '&' and then on '=', so "appid=x&sign=y" gives {appid=x, sign=y}, and a repeated
     * key keeps its last value. It returns null unless the text contains both '&' and '=', so a
     * single pair such as "a=1" yields null. Because split drops trailing empty pieces,
     * "sign=ab==" stores "ab", and a pair like "k=" has no second piece and throws
     * ArrayIndexOutOfBoundsException, which weiXinPay's catch absorbs.
     */
    public static Map<String, String> toMap(String string) {

        Map<String, String> map = null;

        if (string != null && string.indexOf("&") > -1 && string.indexOf("=") > -1) {

            map = new HashMap<String, String>();

            String[] arrTemp = string.split("&");

            for (String str : arrTemp) {

                String[] qs = str.split("=");

                map.put(qs[0], qs[1]);

            }

        }

        return map;

    }

    //    cook
    private void setcook(String url) {

        CookieSyncManager.createInstance(getApplicationContext());

        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        cookieManager.removeAllCookie();

        String order_id = AppPreferences.getString(getApplicationContext(), "cookie12");

        cookieManager.setCookie(url, order_id);

        CookieSyncManager.getInstance().sync();

    }

    private void web(String url) {
        domain = AppPreferences.getString(getApplicationContext(), "domain12");
        // Javascript 调用 Android
        tbsContent.addJavascriptInterface(new JsInteration(), "MobileLaw");

        // 垂直方向滚动条不显示
        tbsContent.setVerticalScrollBarEnabled(false);
        // 水平方向滚动条不显示
        tbsContent.setHorizontalScrollBarEnabled(false);
        // The initial scale of 25 percent works together with the wide viewport set below.
        tbsContent.setInitialScale(25);
        webSettings = tbsContent.getSettings();


        // 自适应屏幕
        tbsContent.getSettings().setUseWideViewPort(true);
        tbsContent.getSettings().setSavePassword(false);
        tbsContent.getSettings().setSaveFormData(false);
        // Network images stay blocked while the page loads and are fetched only after
        // onPageFinished clears the flag.
        tbsContent.getSettings().setBlockNetworkImage(true);
        tbsContent.getSettings().setAllowFileAccess(true);
        tbsContent.getSettings().setJavaScriptEnabled(true);
        tbsContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends a fixed app marker, with no separating space, to the default user agent.
        tbsContent.getSettings().setUserAgentString(
                tbsContent.getSettings().getUserAgentString()
                        + "storeapp_apk/1.01" + "storefront");
        tbsContent.getSettings().setAllowFileAccess(true);
        tbsContent.getSettings().setAppCacheEnabled(true);
        tbsContent.getSettings().setDomStorageEnabled(true);
        tbsContent.getSettings().setDatabaseEnabled(true);// 启用数据库
        tbsContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        tbsContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The cookie is set before loadUrl so the very first request carries it.
        setcook(url);
        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());
        tbsContent.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        // Steps back through page history and closes the activity only when there is no history
        // left.
        if (v.getId() == R.id.shop_fanhui) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed; every other key returns false and is not handled here.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();
            } else {
                finish();
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Description: 显示网页加载进度 <br/>
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Progress 100 hides the bar; any lower value shows it and updates its level.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        }

    }

    /**
     * Description: WebViewClient主要帮助WebView处理各种通知、请求事件 <br/>
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {

        }

        @Override
        public void onPageFinished(WebView webView, String s) {

            // Lets the images that were held back during loading be fetched now.
            webSettings.setBlockNetworkImage(false);
            super.onPageFinished(webView, s);


        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            // Shows the same "404" toast for any load error, whatever the error code.
            Toast.makeText(getApplicationContext(), "404", Toast.LENGTH_LONG).show();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(url);
            // A matching URL only starts the activity and skips every other branch.
            if (url.endsWith(".storefront.example/users")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "users");
                startActivity(intent);
            } else {
                if (typ.equals("pintuan")) {
                    if (url.endsWith(".storefront.example/") || url.endsWith("/home.html")) {

                        shopname("shouye", url);
                        return true;
                    } else if (url.endsWith("/cart") || url.endsWith("cart/")) {

                        shopname("car", url);
                        return true;

                    } else if (url.endsWith("storefront.example/category")) {
                        shopname("class", url);
                        return true;
                    } else if (url.endsWith(".storefront.example/search")) {

                        shopname("sousuo", url);
                        return true;
                    } else if (url.startsWith("http://www.storefront.example/public/loadapk/sid-") || url.startsWith("http://www.storefront.example/public/dowmApk.html?sid=")) {
                        DownloadFile(url);
                        return true;
                    } else if (url.contains("login.html")) {
                        // If starting the activity throws, control falls through to the generic
                        // scheme handling below.
                        try {

                            Intent intent = new Intent(getApplicationContext(), Tomain.class);
                            intent.putExtra("id", "login");
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                        }
                    }
                }

                // QQ chat links open only when the QQ package is installed; otherwise the user
                // gets a toast.
                if (url.startsWith("mqqwpa://im")) {
                    if (checkApkExist(getApplicationContext(), "com.tencent.mobileqq")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "本机未安装QQ应用",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HashMap<String, String> extraHeaders = new HashMap<String, String>();
                    // The Referer is the URL of the page currently shown, which is sent along with
                    // the new request.
                    extraHeaders.put("Referer", view.getUrl());

                    if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                        // Blocks images again so the next page repeats the load-then-fetch-images
                        // pattern.
                        webSettings.setBlockNetworkImage(true);
                        view.loadUrl(url, extraHeaders);
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        weiXinPay(url);
                    } else {
                        // Any other scheme goes to an external app through ACTION_VIEW;
                        // setComponent(null) clears any explicit target. If no app accepts it, the
                        // exception is caught and the URL is shown in a toast.
                        Uri uri = null;
                        try {
                            uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {

                            Toast.makeText(getApplicationContext(), "无法启动该scheme:"
                                    + url + "！，请将错误反馈给我们:feedback@storefront.example", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
            return true;
        }

    }

    /**
     * Opens a centered share board listing four platforms; a tap routes through the switch into
     * share() with the chosen platform.
     */
    private void FenXiang() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);//居中显示
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR); //圆形背景
        config.setTitleText("分享到好友");//标题
        shareAction = new ShareAction(home_tuijian.this)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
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
                });
        shareAction.open(config);
    }

    /**
     * 分享处理
     *
     * @param platForm
     */
    public void share(SHARE_MEDIA platForm) {
        // Uses the fields set by the script bridge, and the title doubles as the description.
        UMWeb web = new UMWeb(shareUrl);
        UMImage image = new UMImage(getApplicationContext(), shareImage);
        web.setTitle(shareTitle);
        web.setThumb(image);
        web.setDescription(shareTitle);
        // Reuses the ShareAction built in FenXiang, sets its target platform and callback, then
        // sends the web media.
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), "开始分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String message = t.getMessage();
                Toast.makeText(getApplicationContext(), "分失败了，再来一次吧！" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();

    }

    /**
     * Maps a route key to a native screen. The parameter typ shadows the field of the same name.
     * For "gid", the text between "gid-" and the last ".html" is passed on, so ".../gid-123.html"
     * gives "123". Unknown keys do nothing, and any exception is swallowed.
     */
    private void shopname(String typ, String url) {
        try {
            if (typ.equals("gid")) {
                String gid = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                Intent intent = new Intent(getApplicationContext(), ShangPin_XiangQing.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            } else if (typ.equals("shouye")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "home1");
                startActivity(intent);
            } else if (typ.equals("car")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "cart");
                startActivity(intent);
            } else if (typ.equals("class")) {
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "classy");
                startActivity(intent);
            } else if (typ.equals("sousuo")) {
                Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /*判断手机上是否安装apk
     * */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Throws NameNotFoundException when the package is absent, which maps to false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before the superclass tears down the
        // activity.
        if (tbsContent != null) {
            tbsContent.removeAllViews();
            tbsContent.destroy();
        }
        super.onDestroy();
    }

}
