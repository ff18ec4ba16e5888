/*
 * Shows a web page from the "url" intent extra in the Tencent smtt WebView tbsContent and links
 * that page to native features. Before the first load, the cookie store is wiped and one stored
 * cookie, picked by the "zhuce_type" extra, is set for that URL. Page script calls the "MobileLaw"
 * bridge to open a Umeng share board. shouldOverrideUrlLoading sends each link to one of several
 * places: an in-view load, WeChat payment, an external app, the home screen or a camera-permission
 * request. Fields carry state between calls: the share data from the bridge, webSettings for image
 * blocking, and mUploadMessage from the file chooser until onActivityResult.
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

public class HomeBaseWebViewActivity extends BassActivity implements View.OnClickListener {

    protected WebView webView;
    protected WebView tbsContent;
    /**
     * Filled by JsInteration.share on the bridge thread and read later by share(SHARE_MEDIA) on
     * the UI thread after the user picks a platform.
     */
    private String shareTitle;
    private String shareImage;
    private String shareUrl;
    /**
     * Created by FenXiang and reused by share(SHARE_MEDIA), so FenXiang must run before any
     * platform is picked.
     */
    private ShareAction shareAction;
    protected ProgressBar progressBar;
    protected LinearLayout zhuce;
    private String url11;
    private String zhuce_type;
    private String domain;
    private String back;
    private IWXAPI api;
    protected XuanFu_Image fanhui_app;
    protected ImageView shopFanhui;
    /**
     * Points at the settings of whichever view was set up last; onPageFinished and
     * shouldOverrideUrlLoading switch its image blocking on and off.
     */
    WebSettings webSettings;

    boolean flg=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_home_basewebview);
        initView();
    }

    /**
     * 初始化确定布局的基础信息
     */
    private void initView() {
        // "zhuce_type" decides two things: whether the register bar shows ("2") and which cookie
        // setcook installs ("4", a raw string holding "ECS_ID", or anything else).
        String url1 = getIntent().getStringExtra("url");
        zhuce_type = getIntent().getStringExtra("zhuce_type");
        back = getIntent().getStringExtra("back");
        url11 = url1;
        tbsContent = (WebView) findViewById(R.id.base_web);
        // Wipes all cookies and puts the view into a bare state (no clients, no JavaScript, empty
        // cache). web() turns these back on right after, so the page never sees cookies left from
        // a past session.
        try{
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            tbsContent.setWebChromeClient(null);
            tbsContent.setWebViewClient(null);
            tbsContent.getSettings().setJavaScriptEnabled(false);
            tbsContent.clearCache(true);
        }catch (Exception e){}
        // Must run after tbsContent is found above, because web() sets it up and starts the load
        // at once.
        web(url11);//初始化webview基本信息
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        shopFanhui = (ImageView) findViewById(R.id.shop_fanhui);//首页返回商城按钮
        shopFanhui.setOnClickListener(this);
        zhuce = (LinearLayout) findViewById(R.id.zhuce);//注册按钮

        if (zhuce_type != null && zhuce_type.equals("2")) {
            zhuce.setVisibility(View.VISIBLE);
        }
        webView = (WebView) findViewById(R.id.webView);

        // For "bshop" pages, the shop back button shows only when the "back" extra is exactly "1".
        // For any other URL it keeps the visibility the layout gives it.
        if (url1.contains("bshop")) {
            shopFanhui.setVisibility(View.GONE);
            if (back != null && back.equals("1")) {
                shopFanhui.setVisibility(View.VISIBLE);

            }


        }
        fanhui_app = (XuanFu_Image) findViewById(R.id.fanhui);//悬浮窗
        new BassImageUtil().ImageInitDrawable(getApplicationContext(), R.mipmap.ic_launcher, fanhui_app);
        fanhui_app.setOnClickListener(this);
    }

    public class JsInteration {
        // js调用此方法进行分享
        @JavascriptInterface
        public void share(String shareUrl1, String shareTitle1, String shareContent1,
                          String shareImage1) {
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

        @JavascriptInterface
        public void takePhoto(String url) {
            ToastUtils.show(getApplicationContext(), 3 + "");
        }

        @JavascriptInterface
        public void pickImage(String url) {
            ToastUtils.show(getApplicationContext(), 4 + "");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 微信支付
     *
     * @param returnUrl
     */
    private void weiXinPay(final String returnUrl) {
        ToastUtils.show(getApplicationContext(), "正在初始化....");
        try {
            String urlStr = returnUrl.split("\\?")[1];
            urlStr = URLDecoder.decode(urlStr, "UTF-8");
            Map<String, String> map = toMap(urlStr);
            ToastUtils.show(getApplicationContext(), "正在创建支付场景...");
            PayReq request = new PayReq();
            api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            // The app id must be registered with the WeChat API before sendReq, or the request is
            // not sent through this app.
            api.registerApp("YOUR_WECHAT_APP_ID");
            request.appId = map.get("appid");
            request.partnerId = map.get("partnerid");
            request.prepayId = map.get("prepayid");
            // The package value is fixed here rather than read from the URL.
            request.packageValue = "Sign=WXPay";

            request.nonceStr = map.get("noncestr");
            request.timeStamp = map.get("timestamp");
            request.sign = map.get("sign");
            ToastUtils.show(getApplicationContext(), "正在调起支付，请勿返回...");
            api.sendReq(request);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "调起支付失败");

        }
    }

    /**
     * 判断是否存在该应用程序
     *
     * @param context     Context
     * @param packageName 包名
     * @return boolean 是否安装
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without asking PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Success means the package is known; GET_UNINSTALLED_PACKAGES also matches apps
            // removed but with their data kept. NameNotFoundException is the "not installed"
            // answer.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Splits "k1=v1&k2=v2" on '&' and then on '='. For example "a=1&b=2" gives {a=1, b=2}, and a
     * later duplicate key overwrites an earlier one. It returns null when there is no '&' or no
     * '=' at all, so a single pair like "a=1" also gives null. A value containing '=' keeps only
     * the part before its second '=', and a piece without '=' throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> toMap(String str) {
        if (str == null || str.indexOf("&") <= -1 || str.indexOf("=") <= -1) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        String[] arrTemp = str.split("&");
        for (String s : arrTemp) {
            String[] qs = s.split("=");
            map.put(qs[0], qs[1]);
        }
        return map;
    }

    /**
     * Clears every cookie and then sets one cookie string for URL s. The source of that string
     * depends on zhuce_type: null → stored "cookie12"; contains "ECS_ID" → zhuce_type itself is
     * the cookie; "4" → stored "cookie_koubei" (saved by shouldOverrideUrlLoading from bshop user
     * pages); anything else → "cookie12".
     */
    private void setcook(String s) {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeAllCookie();
        String cook;

        if (zhuce_type == null) {

            cook = AppPreferences.getString(getApplicationContext(), "cookie12");
        } else if (zhuce_type.contains("ECS_ID")) {
            cook = zhuce_type;
        } else if (zhuce_type.equals("4")) {
            cook = AppPreferences.getString(getApplicationContext(), "cookie_koubei");
        } else {
            cook = AppPreferences.getString(getApplicationContext(), "cookie12");
        }
        LogUtil.e("kaishi");
        cookieManager.setCookie(s, cook);

        // Flushes the cookie change to storage so that the load started right after in web() sends
        // it.
        CookieSyncManager.getInstance().sync();
    }

    private void web(String url) {
        domain = AppPreferences.getString(getApplicationContext(), "domain12");
        // Gives page script the "MobileLaw" object; see JsInteration.
        tbsContent.addJavascriptInterface(new JsInteration(), "MobileLaw");// 该方法不知道有什么用

        tbsContent.setVerticalScrollBarEnabled(false);
        tbsContent.setHorizontalScrollBarEnabled(false);
        // 25 is a percentage, so the page first renders at a quarter of its size until
        // wide-viewport layout takes over.
        tbsContent.setInitialScale(25);
        webSettings = tbsContent.getSettings();

        webSettings.setUseWideViewPort(true);

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // Images are held back until onPageFinished lifts the block, so text shows first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式

        // Appends " appshell_apk/1.01" to the default user agent so the server can tell requests
        // from this shell apart from a plain browser.
        webSettings.setUserAgentString(
                tbsContent.getSettings().getUserAgentString()
                        + " appshell_apk/" + "1.01");
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //支持js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Must come before loadUrl so the first request already carries the chosen cookie.
        setcook(url);

        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());
        tbsContent.loadUrl(url);
        // Replaces the chrome client set two lines above. The active client keeps the inherited
        // file chooser and adds the progress bar; at 100 the bar hides, below 100 it shows the
        // value.
        tbsContent.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });

    }

    private void web1(String url) {

        webView.addJavascriptInterface(new JsInteration(), "MobileLaw");// 该方法不知道有什么用

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式

        webSettings.setUserAgentString(
                webView.getSettings().getUserAgentString()
                        + " appshell_apk/" + "1.01");
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //支持js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(url);

    }

    /**
     * shop_fanhui acts like the back key: it steps back in web history, or closes the activity
     * when there is none. fanhui opens Tomain with id "home", and any failure to start it is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop_fanhui) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();// 返回前一个页面
            } else {
                finish();
            }
        } else if (v.getId() == R.id.fanhui) {
            try {
                Intent MainScreen = new Intent(getApplicationContext(),
                        Tomain.class);
                MainScreen.putExtra("id", "home");
                startActivity(MainScreen);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 分享操作
     */
    private void FenXiang() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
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

    /**
     * 分享数据设置
     *
     * @param platForm 分享的类型
     */
    public void share(SHARE_MEDIA platForm) {
        // shareUrl, shareTitle and shareImage come from the last bridge call; shareTitle also
        // serves as the description.
        UMWeb web = new UMWeb(shareUrl);
        UMImage thumb;
        if (shareImage != null && (shareImage.contains("http://") || shareImage.contains("https://")))
            thumb = new UMImage(getApplicationContext(), shareImage);
        else
            thumb = new UMImage(getApplicationContext(), R.mipmap.ic_launcher);
        web.setTitle(shareTitle);
        web.setThumb(thumb);
        web.setDescription(shareTitle);

        // Each share outcome (start, success, error with its message, cancel) only shows a toast.
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "开始分享",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "分享成功了哦！",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                String message = throwable.getMessage();
                Toast.makeText(getApplicationContext(), "分失败了，再来一次吧！" + message,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "调皮，怎么能取消分享呢！",
                        Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as "yyyy-MM-dd HH:mm:ss";
     * shouldOverrideUrlLoading uses it to store "time_end".
     */
    public String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through web history first. Only when the page has no history does the
        // default handling run, which by default closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && tbsContent.canGoBack()) {

            tbsContent.goBack(); // goBack()表示返回WebView的上一页面

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    /**
     * Holds the page's file-upload callback from openFileChooser until onActivityResult answers
     * it.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 998 is the request code that openFileChooser uses.
        if (requestCode == 998 && mUploadMessage != null) {
            // A cancelled pick or missing data hands null to the page. Clearing the field
            // afterwards stops one callback from being answered twice.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, 998);
        }

    }


    private class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }


        @Override
        public void onPageFinished(WebView view, String url) {

            // Lifts the image block set before the load, so pictures arrive after the text.
            webSettings.setBlockNetworkImage(false);/* 图片放最后加载 **/
            // Hides the floating home button on any URL containing "comics" and shows it on every
            // other page.
            if (url.contains("comics")) {
                fanhui_app.setVisibility(View.GONE);
            } else {
                fanhui_app.setVisibility(View.VISIBLE);
            }

            LogUtil.e("jieshu");
            super.onPageFinished(view, url);
        }

        /*错误应用*/
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {// 出错调用的方法

            // Every load error shows the same "404" toast, whatever the error code.
            Toast.makeText(
                    getApplicationContext(),
                    "404",
                    Toast.LENGTH_LONG).show();

        }

        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("HHH====" +url);
            // flag=1 or flag=2 URLs store the current time and the URL in preferences and open the
            // home screen. Returning false lets the WebView still load the URL itself.
            if (url.contains(".mall.example/?flag=1") || url.contains(".mall.example/?flag=2")) {

                long timeStamp = System.currentTimeMillis();

                String time = stampToDate(timeStamp);
                AppPreferences.putString(BaseApp.getContext(), "time_end", time);
                AppPreferences.putString(BaseApp.getContext(), "time_flag", url);

                Intent MainScreen = new Intent(getApplicationContext(), Tomain.class);
                MainScreen.putExtra("id", "home");
                startActivity(MainScreen);
                return false;
            } else {

                if (url.contains("bshop")) {
                    // Visiting a bshop user page saves the "ECS_ID…" part of its cookie as
                    // "cookie_koubei", which setcook installs when zhuce_type is "4".
                    if (url.equals("http://www.bshop.example/users") || url.equals("http://www.bshop.example/users/index")) {
                        String oldCookie = getCookie(url);
                        AppPreferences.putString(getApplicationContext(), "cookie_koubei", oldCookie);
                    }
                    // The three cart/goods URL patterns are not loaded; they go to cameraTask with
                    // a tag and the page's ECS_ID cookie. Other bshop URLs fall through to the
                    // general handling below.
                    if (url.startsWith("http://www.bshop.example/store/cart/app/name-")) {

                        String oldCookie = getCookie(url);

                        cameraTask("mdsmjs", oldCookie, url);
                        return true;
                    } else if (url.equals("http://www.bshop.example/mouth/goods/app.html")) {

                        String oldCookie = getCookie(url);
                        cameraTask("shsmfb", oldCookie, url);
                        return true;
                    } else if (url.endsWith("/cart/app") || url.endsWith("/cart/app.html")) {
                        String oldCookie = getCookie(url);
                        cameraTask("yhzzjs", oldCookie, url);
                        return true;
                    }
                } else {
                    // Outside bshop, a URL ending in ".comics.example/" is swallowed and not
                    // loaded.
                    if (url.endsWith(".comics.example/")) {
                        return true;
                    }
                }

                final HashMap<String, String> header = new HashMap<String, String>();
                // The current page URL is sent as Referer because loadUrl with headers does not
                // add it on its own.
                header.put("Referer", view.getUrl());

                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                    // Blocks images again so the next page also shows text first, mirroring web().
                    webSettings.setBlockNetworkImage(true); /* 先加载内容**/
                    view.loadUrl(url, header);
                } else if (url.startsWith("weixin://wap/pay?")) {
                    weiXinPay(url);
                } else {
                    // Any other scheme is handed to an outside app through ACTION_VIEW.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        Toast.makeText(
                                getApplicationContext(),
                                "无法启动该scheme:" + url + "！，请将错误反馈给我们:feedback@comics.example",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // True means the WebView does not load the URL itself in all these cases; the code
                // above has already dealt with it.
                return true;
            }

        }


    }

    @NonNull
    private String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String oldCookie = cookieManager.getCookie(url) + "";
        int start = oldCookie.indexOf("ECS_ID");
        return start >= 0 ? oldCookie.substring(start) : "";

    }


    public static final int REQUEST_CAMERA_PERM = 101;

    /**
     * Asks for the camera permission under REQUEST_CAMERA_PERM only when it is not already
     * granted. An exception from the check or the request shows a "请重试！" toast.
     */
    public void cameraTask(String typ, String cookie, String url) {
        try {
            String[] perms = {Manifest.permission.CAMERA};
            if (ContextCompat
                    .checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            } else {
                ActivityCompat.requestPermissions(this, perms, REQUEST_CAMERA_PERM);

            }
        } catch (Exception e) {
            ToastUtils.show(this, "请重试！");
        }
    }
}
