/*
 * Shows the store's cart page in a Tencent SDK WebView inside a fragment and turns taps on page
 * links into native screens. initView builds the start URL through url() and hands it to web(),
 * which configures the settings, sets the stored cookie and loads the page. MyWebViewClient then
 * intercepts each navigation: it opens product, home, user, search or login activities, QQ chat,
 * WeChat pay or external apps, or reloads other web URLs in place. onResume reloads the cart when
 * a preference flag is set and registers a receiver for the "shop" broadcast, and onPause
 * unregisters it. File inputs on the page go through an image picker, and onActivityResult returns
 * the picked image to the page.
 */
package com.talmevel.dynamicicon.view.frag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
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

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class car extends Fragment implements View.OnClickListener{

    protected WebView tbsContent;
    protected LinearLayout zhuce;
    private View rootView;
    protected ImageView shopFanhui;
    protected ProgressBar progressBar;
    /**
     * Store subdomain, read from the "domain12" preference on each web() call, against which
     * shouldOverrideUrlLoading matches home and users links.
     */
    private String domain;
    /**
     * Pending file-chooser callback from the page, set by openFileChooser and cleared in
     * onActivityResult after one value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Settings of tbsContent, kept in a field so MyWebViewClient can block and unblock network
     * images around each load.
     */
    WebSettings webSettings;
    private IWXAPI api;
    /**
     * Created afresh in each onResume and unregistered in onPause, so one registration exists
     * while the fragment is resumed.
     */
    private BroadcastReceiver receiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.car, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        tbsContent = (WebView) rootView.findViewById(R.id.webView_shop);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        shopFanhui = (ImageView) rootView.findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);
        zhuce = (LinearLayout) rootView.findViewById(R.id.zhuce);
        // The first load goes through url(), so a pending order flag opens the order page instead
        // of the cart.
        web(url("/cart"));
    }

    // 有待处理的订单标记时跳转到订单页，并清除该标记
    @NonNull
    private String url(String url) {
       String   url_shopcat;
        String domain1 = AppPreferences.getString(getContext(), "domain12");
        String order1 = AppPreferences.getString(getContext(), "order1");
        if (domain1!=null&&order1==null){
            url_shopcat="http://"+domain1+".storefront.example"+url;
        }else if (domain1!=null&&order1!=null){
            AppPreferences.putString(getContext(), "order1", null);
            url_shopcat="http://"+domain1+".storefront.example"+"/order";
        }else {
            url_shopcat="http://www.storefront.example"+url;
        }
        return url_shopcat;
    }

    public boolean checkApkExist(Context context, String packageName){
        // Null or empty names return false without asking the package manager; otherwise a
        // NameNotFoundException means the package is absent.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A "1" in shopshuaxin1 forces one cart reload, then the flag is reset so later resumes do
        // not reload again.
        if (AppPreferences.getString(getContext(), "shopshuaxin1","0").equals("1")){
            web(url("/cart"));
            AppPreferences.putString(getContext(), "shopshuaxin1","0");
        }
        IntentFilter intentFilter = new IntentFilter();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        intentFilter.addAction("shop");
        // A "shop" broadcast loads its fenxiao_zhuce URL only when isStoreUrl accepts it; any
        // other value, or none, falls back to the cart URL built by url().
        receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String fenxiao_zhuce = intent.getStringExtra("fenxiao_zhuce");
                if (fenxiao_zhuce != null && isStoreUrl(fenxiao_zhuce)) {
                    web(fenxiao_zhuce);
                } else
                    web(url("/cart"));
            }
        };
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private boolean isStoreUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("storefront.example") || h.endsWith(".storefront.example");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; OkGo requests tagged with this fragment are
        // cancelled as well.
        getContext().unregisterReceiver(receiver);
        OkGo.getInstance().cancelTag(this);
    }

    private void weiXinPay(String url) {
        ToastUtils.show(getContext(),"正在初始化....");

        try {
            // The text after the first "?" is URL-decoded and split into pairs. A URL without "?"
            // has no second element, and a query with a single pair makes toMap return null;
            // either exception lands in the catch, which shows the failure toast.
            String message = URLDecoder.decode(url.split("\\?")[1], "UTF-8");
            Map<String, String> map = toMap(message);
            ToastUtils.show(getContext(),"正在创建支付场景...");
            PayReq request=new PayReq();
            api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            // Fields are copied by lowercase query key, and a missing key leaves that field null.
            request.appId=map.get("appid");
            request.partnerId=map.get("partnerid");
            request.prepayId= map.get("prepayid");
            request.packageValue="Sign=WXPay";
            request.nonceStr= map.get("noncestr");
            request.timeStamp= map.get("timestamp");
            request.sign= map.get("sign");
            ToastUtils.show(getContext(), "正在调起支付，请勿返回...");
            api.sendReq(request);




        }catch (Exception e){
            ToastUtils.show(getContext(), "调起支付失败");

        }

    }



    /**
     * Builds a map only when the string holds both "&" and "="; otherwise it returns null, so
     * "a=1" alone gives null. Each pair keeps only the first two parts of its "=" split, so
     * "k=a=b" maps k to a, and a pair with no value throws. For duplicate keys the last value
     * wins.
     */
    public static Map<String,String > toMap(String str){
        Map<String,String> map = null;
        if (str!=null&&str.indexOf("&")>-1&&str.indexOf("=")>-1){
            map =   new HashMap<String,String>();
            String[] keyVal = str.split("&");
            String[] str_arr;
            for (String string : keyVal) {
                str_arr = string.split("=");
                map.put(str_arr[0], str_arr[1]);
            }
        }
        return map;
    }

    private void setcook(String url){
        // createInstance runs before the CookieSyncManager.getInstance call used for sync below.
        CookieSyncManager.createInstance(getContext());
        //Web view 在加载页面前需要调用以下方法让 WebCore 支持 Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing cookies are wiped first, so afterwards the WebView holds only the stored
        // cookie12 string for this URL.
        cookieManager.removeAllCookie();
        String cookie = AppPreferences.getString(getContext(), "cookie12");
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    private void web(String url) {
        // domain is refreshed here so link routing follows the subdomain of the latest load.
        domain = AppPreferences.getString(getContext(), "domain12");
        tbsContent.setVerticalScrollBarEnabled(false);
        tbsContent.setHorizontalScrollBarEnabled(false);
        tbsContent.setInitialScale(25);
        webSettings = tbsContent.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // Images stay blocked until onPageFinished unblocks them, so page text renders first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString(tbsContent.getSettings().getUserAgentString() + "shopapp_apk/1.01shopapp");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开窗口
        // The cookie is set before loadUrl so the first request carries it.
        setcook(url);
        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());
        tbsContent.loadUrl(url);
        // Set after loadUrl, this subclass of MyWebChromeClient replaces the earlier instance. It
        // keeps the file chooser and adds the progress bar, which is hidden at 100.
        tbsContent.setWebChromeClient(new MyWebChromeClient() {
            // 获得网页的加载进度并显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The callback is held until onActivityResult answers request code 998 from this
            // gallery pick.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, 998);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image (or null when the pick is cancelled) is handed back to the page.
        if (requestCode == 998 && mUploadMessage != null) {
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so the page callback is answered only once.
            mUploadMessage = null;
        }
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Unblocks the images that web() and the in-place reload path block before each load.
            webSettings.setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
            // Every load error shows the same toast, whatever the errorCode.
            Toast.makeText(getContext(),"404",Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The first matching branch wins, and every path returns true, so the WebView never
            // follows a link on its own. A URL ending in .storefront.example/ that is not the
            // current domain's home is neither loaded nor forwarded. For .../goods/gid-123.html
            // the gid is the text between "gid-" and the last ".html", here "123". The >= test
            // keeps substring from throwing, and ".html" right after "gid-" gives an empty gid.
            if (url.contains(".storefront.example/goods/gid-")
                    && url.lastIndexOf(".html") >= url.indexOf("gid-") + 4) {
                String gid = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            }
            else if (url.equals("http://"+domain+".storefront.example/")) {
                Intent intent = new Intent(getContext(), Tomain.class);
                intent.putExtra("id","home");
                startActivity(intent);
            }
            else if (url.equals("http://"+domain+".storefront.example/users")) {
                Intent intent = new Intent(getContext(), Tomain.class);
                intent.putExtra("id","users");
                startActivity(intent);
            }
            else if (url.endsWith(".storefront.example/search")) {
                Intent intent = new Intent(getContext(), SouSuo.class);
                startActivity(intent);
            }
            else if (url.contains("login.html")){
                Intent intent = new Intent(getContext(), Tomain.class);
                intent.putExtra("id","login");
                startActivity(intent);
            }
            else if (url.startsWith("mqqwpa://im")){
                // QQ chat links open only when the QQ package is installed; otherwise a toast is
                // shown.
                if(checkApkExist(getContext(), "com.tencent.mobileqq")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }else {
                    Toast.makeText(getContext(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
            else if (!url.endsWith(".storefront.example/")) {
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", view.getUrl());
                // Web links, including root-relative ones, are reloaded in place with images
                // blocked again until onPageFinished.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                    webSettings.setBlockNetworkImage(true);
                    view.loadUrl(url, extraHeaders);//带上Referer头加载该网页
                }
                //调用微信支付
                else if (url.startsWith("weixin://wap/pay?")) {
                    weiXinPay(url);
                }
                else {
                    //其他scheme交给系统处理
                    try {
                        // A failed launch, such as a scheme that no app handles, is caught and
                        // reported in a toast that names the URL.
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "无法启动该scheme:" + url + "！，请将错误反馈给我们:support@storefront.example", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Back walks the WebView history first; only when none is left does it open Tomain on its
        // home tab.
        if (v.getId() == R.id.shop_fanhui) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();
            } else {
                Intent intent = new Intent(getContext(), Tomain.class);
                intent.putExtra("id","home");
                startActivity(intent);
            }

        }

    }



    public boolean isNumeric(String str){

        // The pattern allows zero digits and matches() tests the whole string, so "" returns true,
        // "123" true and "12a" false.
        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);

        if( !isNum.matches() ){

            return false;

        }

        return true;

    }
}
