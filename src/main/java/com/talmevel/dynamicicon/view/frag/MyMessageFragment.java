/*
 * Hosts a Tencent X5 WebView that shows the shop site's message page and connects that page to
 * native screens, payment and sharing. onCreateView inflates the layout, and initView first wipes
 * cookies and cache. It then calls web(), which configures the view, installs the saved cookie,
 * registers the "MobileLaw" script bridge and loads the page. Links the page follows go through
 * MyWebViewClient.shouldOverrideUrlLoading, which maps them to native activities, a WeChat payment
 * request or external apps. A share call from the page stores the link, title and image in fields,
 * opens the share board, and the chosen platform's share reads those fields back.
 */
package com.talmevel.dynamicicon.view.frag;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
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

/**
 * Listens for clicks only on the back image: it steps back through the page history, and once
 * there is none it hands control to the Tomain host.
 */
public class MyMessageFragment extends Fragment implements View.OnClickListener{
    protected ProgressBar progressBar;
    private ShareAction shareAction;
    private IWXAPI api;
    protected ImageView shopFanhui;
    private String domain;
    /**
     * tbsContent is the page view that every method here drives.
     */
    protected WebView tbsContent,webView;
    /**
     * Captured in web() and reused by MyWebViewClient, which blocks network images before each
     * in-app load and unblocks them in onPageFinished.
     */
    WebSettings webSettings;
    private FragmentTransaction fragmentTransaction;
    /**
     * Filled by JsInteration.share before the share board opens, and read by share() when a
     * platform is picked.
     */
    private String shareUrl,shareTitle,shareImage,typ;
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        tbsContent = (WebView) rootView.findViewById(R.id.webView_me);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Any exception while clearing is dropped, so a failure here still lets the page load
        // below.
        try {
            //清空cookies
            CookieSyncManager.createInstance(getActivity());
            CookieManager instance = CookieManager.getInstance();
            instance.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // 清除缓存方法1
            tbsContent.setWebChromeClient(null);
            tbsContent.setWebViewClient(null);
            tbsContent.getSettings().setJavaScriptEnabled(false);
            tbsContent.clearCache(true);
        }catch (Exception e){

        }
        // url() rereads the preference on each call, so the logged address matches the loaded one
        // unless the preference changes in between.
        web(url());
        LogUtil.e("url___" + url());
        shopFanhui = (ImageView) rootView.findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);
        webView=(WebView)rootView.findViewById(R.id.webView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending OkGo requests tagged with this fragment instance, so their callbacks do
        // not arrive while it is paused.
        OkGo.getInstance().cancelTag(this);
    }

    @NonNull
    private String url() {
        // With "m" stored under domain12, the host becomes m in front of the site domain, with
        // path message. When nothing is stored, "www" is used.
        String string = AppPreferences.getString(getActivity(), "domain12", "www");
        return "http://" + string + ".shopsite.example/message";
    }
    //微信支付
    private void weiXinPay(String url){
        ToastUtils.show(getActivity(), "正在初始化....");
        try {
            // Takes the text after the first '?', URL-decodes all of it, and then parses it as
            // pairs. An encoded "appid%3Dx%26partnerid%3Dy" becomes "appid=x&partnerid=y". With no
            // '?' the index throws, and the catch below shows the failure toast.
            String decode = URLDecoder.decode(url.split("\\?")[1], "UTF-8");
            Map<String, String> hashMap = toMap(decode);
            ToastUtils.show(getActivity(), "正在创建支付场景...");
            PayReq req = new PayReq();
            // The API object is created and registered on every payment, before sendReq hands the
            // request to the WeChat app.
            api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            req.appId = hashMap.get("appid");
            req.partnerId = hashMap.get("partnerid");
            req.prepayId = hashMap.get("prepayid");
            // The package value is a constant rather than a value read from the decoded query.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = hashMap.get("noncestr");
            req.timeStamp = hashMap.get("timestamp");
            req.sign = hashMap.get("sign");
            ToastUtils.show(getActivity(), "正在调起支付，请勿返回...");
            api.sendReq(req);
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "调起支付失败");
        }
    }
    /**
     * Returns null unless the string contains both '&' and '='. A single pair such as "a=1"
     * therefore yields null, and callers then fail on get. For "a=1&b=2" the result is {a=1, b=2}.
     * A segment with no '=' throws, text after a second '=' is dropped, and a repeated key keeps
     * its last value.
     */
    public static Map<String, String> toMap(String str) {
        Map<String, String> map = null;
        if (str != null && str.indexOf("&") > -1 && str.indexOf("=") > -1) {
            map = new HashMap<>();
            String[] arrTemp = str.split("&");
            for (String anArrTemp : arrTemp) {
                String[] qs = anArrTemp.split("=");
                 map.put(qs[0], qs[1]);
            }
        }
        return map;
    }
    //cookie
    private void setcook(String mUrl) {
        // Clears every cookie and sets the string stored under cookie12 for this URL only. sync()
        // then flushes it, so the first request from loadUrl carries it.
        CookieSyncManager.createInstance(getActivity());
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.removeAllCookie();
        String cookie = AppPreferences.getString(getActivity(), "cookie12");
        manager.setCookie(mUrl, cookie);
        CookieSyncManager.getInstance().sync();
    }
    //web
    private void web(String mUrl) {
        domain =AppPreferences.getString(getActivity(),"domain12");
        // Pages reach the bridge as MobileLaw, for example MobileLaw.share(url, title, content,
        // image).
        tbsContent.addJavascriptInterface(new JsInteration(),"MobileLaw");
        tbsContent.setVerticalScrollBarEnabled(false);   // 隐藏滚动条
        tbsContent.setHorizontalScrollBarEnabled(false);
        // Starts at 25 percent scale, paired with the wide viewport below, so wide pages open
        // zoomed out.
        tbsContent.setInitialScale(25);
        webSettings=tbsContent.getSettings();
        tbsContent.getSettings().setUseWideViewPort(true);
        tbsContent.getSettings().setSavePassword(false);
        tbsContent.getSettings().setSaveFormData(false);
        // Images stay blocked until onPageFinished lifts the block, so text renders before
        // pictures download.
        tbsContent.getSettings().setBlockNetworkImage(true);
        tbsContent.getSettings().setAllowFileAccess(false);
        tbsContent.getSettings().setJavaScriptEnabled(true);
        tbsContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends the app marker straight onto the default user agent, letting the served page
        // recognise requests from this app.
        tbsContent.getSettings().setUserAgentString(tbsContent.getSettings().getUserAgentString() + "shop_apk/1.01"+"shopapp");
        tbsContent.getSettings().setAllowFileAccess(false);
        tbsContent.getSettings().setAppCacheEnabled(true);
        tbsContent.getSettings().setDomStorageEnabled(true);
        tbsContent.getSettings().setDatabaseEnabled(true);
        tbsContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        tbsContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The cookie must be in place before loadUrl, or the first request goes out without it.
        setcook(mUrl);
        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());
        tbsContent.loadUrl(mUrl);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop_fanhui) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();
            } else {
                // The cast assumes the host activity is Tomain; any other host throws
                // ClassCastException here.
                Tomain ac=(Tomain)getActivity();
                ac.goshouye();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is hidden only at exactly 100; every other value shows the bar and updates
            // it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Lifts the image block set in web() and before each in-app load, once the page has
            // finished.
            webSettings.setBlockNetworkImage(false);
            super.onPageFinished(view, url);//页面加载完成
        }

        // 网页加载错误时提示
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every load error, whatever its code, shows the same "404" toast.
            Toast.makeText(getActivity(), "404", Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView not to load the URL itself. Only the payment branch sets it
            // to false, which lets the view load that URL normally.
            boolean ret = true;
            LogUtil.e(url);
            //url解析跳转
            if (url.endsWith(".store.example/users")) {//我的
                Intent intent = new Intent(getActivity(), Tomain.class);
                intent.putExtra("id", "users");
                startActivity(intent);
            } else if (url.endsWith(".store.example/") || url.endsWith("/home.html")) {//首页

                shopname("shouye", url);
            } else if (url.endsWith("/cart") || url.endsWith("cart/")) {//购物车
                shopname("car", url);
            } else if (url.endsWith("store.example/category")) {//分类
                shopname("class", url);
            } else if (url.endsWith(".store.example/search")) {//搜索
                shopname("sousuo", url);
            } else if (url.contains("example/pay")) {//支付
                ret=false;

            } else if (url.startsWith("mqqwpa://im")) {//联系商家QQ
                // QQ is launched only when its package is installed; otherwise a toast says QQ is
                // missing.
                if (checkApkExist(getActivity(),
                        "com.tencent.mobileqq") == true) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "本机未安装QQ应用",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                // Because the load is taken over here, the Referer is set explicitly to the page
                // being left.
                extraHeaders.put("Referer", view.getUrl());

                // Paths starting with "/" are loaded in place like http and https links, with
                // images blocked again until the new page finishes.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                    webSettings.setBlockNetworkImage(true);
                    view.loadUrl(url, extraHeaders);
                } else if (url.startsWith("weixin://wap/pay?")) {//微信支付
                    weiXinPay(url);
                } else {
                    try {
                        //用intent启动其他scheme
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        // Clearing component and selector means the target is resolved only by
                        // action, data and the browsable category.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        // When no app can handle the scheme, startActivity throws, and the raw URL
                        // is shown in this toast.
                        Toast.makeText(getActivity(), "无法启动该scheme:" + url + "！，请将错误反馈给我们:feedback@shop.example",
                                Toast.LENGTH_SHORT).show();                    }
                }
            }
            return ret;
        }
    }
    private void FenXiang() {
        // The board opens centred, with circular icons and no page dots.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false); //隐藏小圆点
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        shareAction = new ShareAction(getActivity());
        // Each pick on the board is forwarded to share() with the same platform; a platform
        // missing from the switch does nothing.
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
    /**
     * 开始分享
     */
    public void share(SHARE_MEDIA platForm) {
        // Both link and thumbnail come from the fields set by JsInteration.share, and the title
        // also serves as the description.
        UMWeb web = new UMWeb(shareUrl);
        UMImage thumb = new UMImage(getActivity(), shareImage);
        web.setTitle(shareTitle);
        web.setThumb(thumb);
        web.setDescription(shareTitle);
        // Reuses the ShareAction built in FenXiang, so share() works only after FenXiang has run.
        shareAction
                .setPlatform(platForm)
                .setCallback(new UMShareListener() {
                    /**  分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Toast.makeText(getActivity(), "开始分享", Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(getActivity(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // The throwable's message is appended to the toast, so the user sees the
                // platform's reason for the failure.
                String msg = t.getMessage();
                Toast.makeText(getActivity(), "分失败了，再来一次吧！" + msg, Toast.LENGTH_SHORT).show();
            }

            /**
                     * 分享取消的回调
                     * @param platform 平台类型
                     */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(getActivity(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        })
                .withMedia(web)
                .share();
    }
    //获取h5分享过来的链接
    public class JsInteration  {
        @JavascriptInterface
        public void share(String url,String title,String content,String image) {
            // The fields are written before the UI task is posted, so FenXiang and the later
            // share() see this call's values.
            shareTitle=title;
            shareImage=image;
            shareUrl=url;
            getActivity().runOnUiThread(new Runnable() {      // the script bridge calls in on its own thread
                @Override
                public void run() {
                    FenXiang();
                }
            });
        }
    }
    //商品、店铺跳转
    private void shopname(String type, String url) {
        try {
            // Copies the text between "gid-" and the last ".html", so "gid-123.html" gives "123".
            // A malformed URL throws, and the empty catch below turns that into no action.
            if (type.equals("gid")) {
                String gid;
                gid = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                Intent intent = new Intent(getActivity(), ShangPin_XiangQing.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            } else if (type.equals("shouye")) {
                Intent intent = new Intent(getActivity(), Tomain.class);
                intent.putExtra("id", "home1");//用id传值
                startActivity(intent);
            } else if (type.equals("car")) {
                Intent intent = new Intent(getActivity(), Tomain.class);
                intent.putExtra("id", "cart");//用id传值
                startActivity(intent);
            } else if (type.equals("class")) {
                Intent intent = new Intent(getActivity(), Tomain.class);
                intent.putExtra("id", "classy");//用id传值
                startActivity(intent);
            } else if (type.equals("sousuo")) {

                Intent intent =new Intent(getActivity(),SouSuo.class);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
    /**
     * 检测APK包是否存在
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name counts as not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // A successful lookup means the package is known, and NameNotFoundException maps to
            // false.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
