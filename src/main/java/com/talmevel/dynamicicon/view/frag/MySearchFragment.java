/*
 * Hosts a store web page in an X5 WebView inside a Tomain screen, and sends the page's links back
 * into native screens and services. onCreateView inflates the layout and initView resets the view.
 * web() then configures it, installs the stored cookie, attaches the MobileLaw script bridge and
 * the two client classes, and loads the address built by url().
 * MyWebViewClient.shouldOverrideUrlLoading decides where each link goes: store links open
 * activities through shopname, WeChat pay links go to weiXinPay, other schemes go to an
 * ACTION_VIEW intent, and web links reload in place. The script bridge stores share fields that
 * FenXiang and share later read on the UI thread.
 */
package com.talmevel.dynamicicon.view.frag;

import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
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
 * The host activity must be a Tomain, because the back button, the dialog and the link handler all
 * cast getActivity() to it and call its methods; under any other activity those casts throw
 * ClassCastException.
 */
public class MySearchFragment extends Fragment implements View.OnClickListener {

    /**
     * Created and registered anew on each weiXinPay call, not in onCreateView.
     */
    private IWXAPI api;
    protected WebView webView;
    protected WebView tbsContent;
    protected ProgressBar progressBar;
    private View rootView;
    protected ImageView shopFanhui;
    private String typ;
    private FragmentTransaction fragmentTransaction;
    /**
     * Cached by web() before loadUrl, so MyWebViewClient can toggle image blocking from its
     * callbacks.
     */
    WebSettings webSettings;
    private ShareAction shareAction;
    private TextView search_txt_cancel;
    private TextView search_txt_back;
    private Dialog dialog4;
    /**
     * The three share fields are written by the script bridge and read by share(); they stay null
     * until the page calls MobileLaw.share.
     */
    private String shareImage;
    private String shareTitle;
    private String shareUrl;
    private View inflate4;
    private String domain;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        initView(rootView);
        return rootView;
    }
    private void initView(View rootView)
    {
        // The page view has to be found before the reset block below, because that block works on
        // it.
        tbsContent = (WebView) rootView.findViewById(R.id.webView_me);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Clears cookies, detaches any clients, turns script off and empties the cache, so web()
        // starts from a blank view; an exception here is swallowed and loading goes on.
        try{
            CookieSyncManager.createInstance(getActivity());
            CookieManager instance = CookieManager.getInstance();
            instance.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            tbsContent.setWebChromeClient(null);
            tbsContent.setWebViewClient(null);
            tbsContent.getSettings().setJavaScriptEnabled(false);
            tbsContent.clearCache(true);
        }
        catch (Exception e){}

        // url() reads the preference on each call, so the logged address is built separately from
        // the loaded one.
        web(url());
        LogUtil.e("url___123"+url());
        shopFanhui=(ImageView) rootView.findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);
        webView=(WebView) rootView.findViewById(R.id.webView);

    }
    @Override
    public void onPause() {
        super.onPause();
        OkGo.getInstance().cancelTag(this);
    }

    @NonNull
    private String url() {
        String string = AppPreferences.getString(getActivity(), "domain12", "www");
        return "http://"+string+".shop.example/found";
    }


    /**
     * Takes the text after the first '?', URL-decodes it and parses it with toMap; for example
     * "appid%3Dx%26sign%3Dy" decodes to "appid=x&sign=y", which fills appId and sign. A link with
     * no '?', a null map or a pair without '=' throws, and the catch shows the failure toast.
     */
    private void weiXinPay(String methodstr)
    {
        String payInfo=null;
        String WXAPPID = "YOUR_WECHAT_APP_ID";
        ToastUtils.show(getActivity(),"正在初始化....");
        try {
            payInfo= URLDecoder.decode(methodstr.split("\\?")[1], "UTF-8");
            Map<String, String> maps =toMap(payInfo);
            ToastUtils.show(getActivity(),"正在创建支付场景...");
            PayReq req = new PayReq();
            // The API object is registered under the constant id, while req.appId comes from the
            // link.
            api= WXAPIFactory.createWXAPI(getActivity(),WXAPPID);
            api.registerApp(WXAPPID);
            req.appId = maps.get("appid");
            req.partnerId = maps.get("partnerid");
            req.prepayId = maps.get("prepayid");
            // The package field is fixed and is not read from the link.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = maps.get("noncestr");
            req.timeStamp = maps.get("timestamp");
            req.sign = maps.get("sign");
            ToastUtils.show(getActivity(),"正在调起支付，请勿返回...");
            api.sendReq(req);
        }catch(Exception e){
            ToastUtils.show(getActivity(),"调起支付失败");
        }
    }
    //把查询串解析为键值对
    public static Map<String,String> toMap(String data)
    {
        // Returns null unless the text holds both '&' and '='; so a single pair like "a=b" gives
        // null, not a one-entry map.
        Map<String,String> results = null;
        if(data!=null && data.indexOf("&")>-1&&data.indexOf("=")>-1)
        {
            results = new HashMap<String, String>();
            String[] strarr = data.split("&");

            for(String str : strarr)
            {
                // Splitting on every '=' keeps only the text before a second '=', so "sign=ab=="
                // stores "ab"; a piece with no '=' throws ArrayIndexOutOfBoundsException, and a
                // repeated key keeps its last value.
                String[] items = str.split("=");
                results.put(items[0], items[1]);
            }
        }
        return results;
    }
    /**
     * Drops every cookie and then installs the one stored "cookie12" string for the given URL; the
     * sync writes it out before the page request is made.
     */
    private void setcook(String url) {
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String cookie = AppPreferences.getString(getActivity(), "cookie12");
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The bridge is added before loadUrl, so scripts on the first page can already reach
     * MobileLaw.
     */
    private void web(String url) {
        domain = AppPreferences.getString(getActivity(), "domain12");
        tbsContent.addJavascriptInterface(new JsInteration(), "MobileLaw");
        tbsContent.setVerticalScrollBarEnabled(false);
        tbsContent.setHorizontalScrollBarEnabled(false);
        // A 25 percent starting scale together with a wide viewport.
        tbsContent.setInitialScale(25);
        webSettings = tbsContent.getSettings();
        tbsContent.getSettings().setUseWideViewPort(true);
        tbsContent.getSettings().setSavePassword(false);
        tbsContent.getSettings().setSaveFormData(false);
        // Images start blocked; onPageFinished unblocks them, and each in-place load in
        // shouldOverrideUrlLoading blocks them again.
        tbsContent.getSettings().setBlockNetworkImage(true);
        tbsContent.getSettings().setAllowFileAccess(true);
        tbsContent.getSettings().setJavaScriptEnabled(true);
        tbsContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The marker is appended right after the stock agent string with no separating space.
        tbsContent.getSettings().setUserAgentString(tbsContent.getSettings().getUserAgentString()+"shopapp_apk/1.01shopapp");
        tbsContent.getSettings().setAllowFileAccess(true);
        tbsContent.getSettings().setAppCacheEnabled(true);
        tbsContent.getSettings().setDomStorageEnabled(true);
        tbsContent.getSettings().setDatabaseEnabled(true);
        tbsContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        tbsContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cookies are set before the clients and loadUrl, so the first request carries the stored
        // cookie.
        setcook(url);
        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());
        tbsContent.loadUrl(url);
    }
    @Override
    public void onClick(View view) {
        // With history, the add page opens the confirm dialog and any other page goes back. The
        // host then hides its bar when the URL holds the found path and shows it otherwise. With
        // no history, the host's goshouye is called instead.
        if (view.getId()==R.id.shop_fanhui)
        {
            if (tbsContent.canGoBack())
            {
                if (tbsContent.getOriginalUrl().contains(".shop.example/myfound/add"))
                {  LogUtil.e("77777777777777777777777777");
                    showPopDialog(tbsContent);
                }
                else
                {
                    tbsContent.goBack();
                }
                  // This reads the original URL right after goBack is requested.
                  if (tbsContent.getOriginalUrl().contains(".shop.example/found/")){
                    Tomain activity = (Tomain) getActivity();
                    activity.yincang1();
                }else
                    {com.talmevel.dynamicicon.view.act.Tomain activity = (Tomain) getActivity();
                        activity.xianshi1();
                }
            }
            else
            {
                    Tomain  activity = (Tomain) getActivity();
                    activity.goshouye();
            }
        }
    }

    /**
     * Builds a bottom dialog; -1 for width and height is MATCH_PARENT, and those attributes are
     * applied only at the end, just before show.
     */
    private void showPopDialog(WebView webView) {
        dialog4 = new Dialog(getActivity(), R.style.dialogdialog);
        inflate4 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_search_add_bottom, null);
        dialog4.setContentView(inflate4);
        dialog4.setCancelable(true);//默认可点击外部取消
        Window dialogWindow = dialog4.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = -1;
        search_txt_cancel = (TextView) dialog4.findViewById(R.id.search_txt_cancel);
        search_txt_back = (TextView) dialog4.findViewById(R.id.search_txt_back);
         // This label only closes the dialog and leaves the page where it is.
         search_txt_back.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                //取消发帖
                 dialog4.dismiss();

             }
         });
        search_txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去发贴
                com.talmevel.dynamicicon.view.act.Tomain activity = (Tomain) getActivity();
                    // Asks the host to switch screens first, then closes the dialog.
                    activity.goSearch();
                    dialog4.dismiss();
            }
        });

        dialogWindow.setAttributes(lp);
        dialog4.show();
    }
    /**
     * Creates the ShareAction that share() later reuses, so share() depends on this method having
     * run first. The board lists four platforms, and a tap forwards the chosen one to share().
     */
    private void FenXiang()
    {
        ShareBoardConfig config=new ShareBoardConfig();
        config.setIndicatorVisibility(false);//设置指示器是否显示
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);//设置分享窗在中间
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);//设置分享窗背景为圆形图标样式
        config.setTitleText("分享到好友");
        shareAction = new ShareAction(getActivity());
         shareAction.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                 @Override
                 public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                     //根据所选平台进行分享
                     switch (share_media){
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
    //分享到指定平台并监听结果
    public void share(SHARE_MEDIA platForm) {

        // Built from the fields the bridge stored; the title doubles as the description.
        UMWeb umWeb=new UMWeb(shareUrl);
        UMImage thumb=new UMImage(getActivity(),shareImage);
        umWeb.setTitle(shareTitle);
        umWeb.setThumb(thumb);
        umWeb.setDescription(shareTitle);
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(),"开始分享",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(),"分享成功了哦！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // A throwable with no message appends the text "null" to the toast.
                String message = throwable.getMessage();
                Toast.makeText(getActivity(),"分失败了，再来一次吧！"+message,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(),"调皮，怎么能取消分享呢！",Toast.LENGTH_SHORT).show();
            }
        }).withMedia(umWeb).share();
    }

    /**
     * Maps a route name to an activity launch; an unknown type does nothing, and any exception,
     * such as a failed substring, is swallowed.
     */
    private void shopname(String type,String url) {
        try{
            if (type.equals("gid")) {
                // Takes the text between "gid-" and the last ".html"; for example
                // ".../gid-123.html" gives "123". A URL without ".html" makes lastIndexOf return
                // -1, so substring throws and the catch swallows it.
                String gid = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                Intent intent = new Intent(getActivity(), ShangPin_XiangQing.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            } else if (type.equals("shouye")) {
                Intent intent = new Intent(getActivity(), com.talmevel.dynamicicon.view.act.Tomain.class);
                // Each Tomain launch carries an "id" extra: "home1", "cart" or "classy".
                intent.putExtra("id", "home1");
                startActivity(intent);
            } else if (type.equals("car")) {
                Intent intent = new Intent(getActivity(), com.talmevel.dynamicicon.view.act.Tomain.class);
                intent.putExtra("id", "cart");
                startActivity(intent);
            } else if (type.equals("class")) {
                Intent intent = new Intent(getActivity(), com.talmevel.dynamicicon.view.act.Tomain.class);
                intent.putExtra("id", "classy");
                startActivity(intent);
            } else if (type.equals("sousuo")) {
                Intent intent = new Intent(getActivity(), SouSuo.class);
                startActivity(intent);
            }
        }catch(Exception e){

        }
    }

    public boolean checkApkExist(Context context, String pkgName) {
        boolean bRet = false;

        // A null or empty package name returns false without asking the PackageManager.
        if (pkgName != null && !"".equals(pkgName)) {
            try {
                PackageManager pm = context.getPackageManager();
                // GET_UNINSTALLED_PACKAGES also matches apps that were removed but kept their
                // data; a missing package throws NameNotFoundException, which gives false.
                pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                bRet = true;

            } catch (PackageManager.NameNotFoundException e) {
                bRet = false;
            }
        }
        return bRet;
    }
    public class JsInteration {
        @JavascriptInterface
        public void share(final String shareUrl1, final String shareTitle1, final String shareContent1, final String shareImage1) {
            // The fields are stored before the runnable is posted, so FenXiang and share see this
            // call's values.
            shareTitle=shareTitle1;
            shareImage=shareImage1;
            shareUrl=shareUrl1;
            getActivity().runOnUiThread(new Runnable() {      // the script bridge calls in on its own thread
                @Override
                public void run() {
                    FenXiang();
                }
            });
        }
    }
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any value under 100 shows the bar; for example 40 shows it at 40, and 100 hides it.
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
            // Unblocks the images that were blocked before this page loaded.
            webSettings.setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every load error shows the same "404" toast, whatever the error code.
            Toast.makeText(getActivity(),"404",Toast.LENGTH_LONG).show();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself, so every branch must do
            // its own navigation; only the "cn/pay" branch returns false.
            boolean ret = true;
            LogUtil.e("55555"+url);
            //shouldOverrideUrlLoading方法在点击网页里的链接还是在当前的webview里跳转，不跳到浏览器那边
            if(url.contains(".shop.example/found/"))
            {
                LogUtil.e("555555555555555");
                com.talmevel.dynamicicon.view.act.Tomain activity = (com.talmevel.dynamicicon.view.act.Tomain) getActivity();
                activity.yincang1();
            }else
            {LogUtil.e("666666666");
                Tomain activity = (Tomain) getActivity();
                activity.yincang1();}
                // Checks run in order and the first match wins; for example a URL ending in
                // "/home.html" goes to the home route, and one ending in "/cart" or "cart/" goes
                // to the cart route.
                if (url.endsWith(".mall.example/users")) {
                Intent intent = new Intent(getActivity(), com.talmevel.dynamicicon.view.act.Tomain.class);
                intent.putExtra("id", "users");
                startActivity(intent);
            } else if (url.endsWith(".mall.example/") || url.endsWith("/home.html")) {
                shopname("shouye", url);
            } else if (url.endsWith("/cart") || url.endsWith("cart/")) {
                shopname("car", url);
            } else if (url.endsWith("mall.example/category")) {
                shopname("class", url);
            } else if (url.endsWith(".mall.example/search")) {
                shopname("sousuo", url);
            } else if (url .contains("cn/pay")) {
                ret =false;
            }
            else if (url.startsWith("mqqwpa://im")) { //处理QQ唤醒.
                // The QQ link opens only when that package is installed; otherwise a toast is
                // shown.
                if (checkApkExist(getActivity(), "com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(getActivity(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            } else {
                // When reloading in place, the current page is sent as the Referer.
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", view.getUrl());
                // Web and root-relative links reload in this view with images blocked until
                // onPageFinished.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                    webSettings.setBlockNetworkImage(true);
                    view.loadUrl(url,extraHeaders);
                }
                else if(url.startsWith("weixin://wap/pay?"))
                {
                    weiXinPay(url);
                }
                else {
                    // Any other scheme goes to an ACTION_VIEW intent; if no app handles it,
                    // startActivity throws and the toast shows the scheme.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "无法启动该scheme:" + url + "！，请将错误反馈给我们:feedback@mall.example", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return ret;
        }
    }
}
