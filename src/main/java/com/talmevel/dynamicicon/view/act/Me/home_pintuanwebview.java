/*
 * Shows a shop web page in the Tencent SDK WebView with a cookie chosen from the launch extras or
 * from stored preferences. It turns chosen in-page navigations into native screens, scan screens,
 * QQ chats, APK downloads or a WeChat payment. Page script reaches the activity through a bridge
 * object registered as "MobileLaw". Its share call stores a title, link and image, then opens a
 * share board; any failure while sharing posts a handler message that opens a poster dialog. The
 * poster URL is built from the last gid parsed out of an intercepted URL, shown with Glide and
 * downloaded again on a background task. Save and share buttons wait for that download through one
 * pending action.
 */
package com.talmevel.dynamicicon.view.act.Me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SaoYiSao;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Both back controls are routed through the single onClick below: the toolbar back image and the
 * floating home image.
 */
public class home_pintuanwebview extends BassActivity implements View.OnClickListener {


    protected WebView webView;
    /**
     * The WebView that loads the launch URL; back presses, the back image and onDestroy all act on
     * it.
     */
    protected WebView tbsContent;

    boolean flg = true;
    /**
     * Launch URL as received in the "url" extra, passed to web() once in initView.
     */
    private String url11;
    /**
     * File-chooser callback held from openFileChooser until onActivityResult delivers a picked
     * image or null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * 定义webSettings
     */
    WebSettings webSettings;
    /**
     * Shown only when the "zhuce_type" extra is "2".
     */
    protected LinearLayout zhuce;
    protected ImageView shopFanhui;
    /**
     * Launch extra with two uses: "2" shows the zhuce view, and setcook reads it to pick the
     * cookie (null, containing "ECS_ID", "4", or anything else).
     */
    private String zhuce_type;
    protected ProgressBar progressBar;
    /**
     * Created on each payment attempt in weiXinPay.
     */
    private IWXAPI api;
    private Dialog dialog;
    private ImageView dialog_gdpop_big_cancel;
    private LinearLayout dialog_gdpop_haibao;
    private LinearLayout dialog_gdpop_wxpuq;
    private LinearLayout dialog_gdpop_wx;
    private LinearLayout dialog_gdpop_qq;
    private LinearLayout dialog_gdpop_qzone;
    private LinearLayout bg_dialog_pop;
    protected XuanFu_Image fanhui_app;
    /**
     * Set by the page through the bridge's share call and read by share(); they are not cleared
     * between shares.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareImage;
    /**
     * Built in FenXiang and reused by share(), so share() only works after FenXiang has run.
     */
    private ShareAction shareAction;
    private ImageView dialog_gdpop_big;
    private View inflate;

    /**
     * 相机权限请求码
     */
    public static final int REQUEST_CAMERA_PERM = 101;


    /**
     * Field copy of the stored "domain12" preference, written in web(); shareInfo reads its own
     * local value instead.
     */
    private String domain;
    /**
     * Poster image URL built by shareInfo; both Glide and the background Task load it.
     */
    private String click_url_two;
    private String gid = null;
    private RelativeLayout gd_rl_bigimage;
    /**
     * When the launch URL contains "reviewsite", a value of "1" keeps the back image visible.
     */
    private String back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_home_basewebview);
        initView();
    }


    private void initView() {
        // The code below calls url1.contains, so a launch without a "url" extra fails here.
        final String url1 = getIntent().getStringExtra("url");
        zhuce_type = getIntent().getStringExtra("zhuce_type");
        back = getIntent().getStringExtra("back");
        url11 = url1;
        tbsContent = (WebView) findViewById(R.id.base_web);
        // Removes all cookies, turns JavaScript off and clears the cache before web() sets
        // everything up again. This keeps state from earlier pages out of the new load. Errors are
        // ignored so the page still loads.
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

        // Configures and loads the WebView before the remaining views are looked up; the progress
        // bar is only used by later progress callbacks.
        web(url11);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        shopFanhui = (ImageView) findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);
        zhuce = (LinearLayout) findViewById(R.id.zhuce);
        // zhuce_type may be null when the extra is missing, so it is checked before equals.
        if (zhuce_type != null) {
            if (zhuce_type.equals("2")) {
                zhuce.setVisibility(View.VISIBLE);
            }
        }
        webView = (WebView) findViewById(R.id.webView);
        // Pages on the review site hide the back image unless the launcher passed back="1".
        if (url1.contains("reviewsite")) {
            shopFanhui.setVisibility(View.GONE);
            if (back != null) {
                if(back.equals("1")){
                    shopFanhui.setVisibility(View.VISIBLE);
                }
            }
        }
        fanhui_app = (XuanFu_Image) findViewById(R.id.fanhui);
        // Puts the launcher icon on the floating home button.
        BassImageUtil ish = new BassImageUtil();
        ish.ImageInitDrawable(getApplicationContext(), R.mipmap.ic_launcher, fanhui_app);
        fanhui_app.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Payment string format: everything after the first '?' is URL-decoded into key=value pairs.
     * For example "a%3D1%26b%3D2" decodes to "a=1&b=2" and gives {a=1, b=2}. Those keys fill a
     * PayReq for the WeChat SDK. Any failure shows the "调起支付失败" toast: no '?', a null map from
     * toMap, or a pair without a value.
     */
    private void weiXinPay(String payString) {
        ToastUtils.show(getApplicationContext(), "正在初始化....");
        try {
            // Index 1 throws when the string has no '?'; that is caught below as a failed payment.
            String code = payString.split("\\?")[1];
            String verification = URLDecoder.decode(code, "UTF-8");
            Map<String, String> map = toMap(verification);
            ToastUtils.show(getApplicationContext(), "正在创建支付场景...");

            PayReq req = new PayReq();
            //应用的ID
            api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
            //将应用的appid注册到微信
            api.registerApp("YOUR_WX_APP_ID");
            req.appId = map.get("appid");
            req.partnerId = map.get("partnerid");
            req.prepayId = map.get("prepayid");
            //返回的扩展字段
            req.packageValue = "Sign=WXPay";
            req.nonceStr = map.get("noncestr");
            req.timeStamp = map.get("timestamp");
            req.sign = map.get("sign");
            ToastUtils.show(getApplicationContext(), "正在调起支付，请勿返回...");
            //发送到微信支付
            api.sendReq(req);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "调起支付失败");
        }
    }

    /**
     * Returns false for a null or empty name and when the package manager throws
     * NameNotFoundException. GET_UNINSTALLED_PACKAGES also matches apps that were removed but kept
     * their data.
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
     * -- 将微信支付客户端返回的参数，转换为map集合
     */
    public static Map<String, String> toMap(final String verification) {
        // Returns null unless the string contains both '&' and '='. A single pair such as
        // "appid=x" therefore yields null, and weiXinPay then fails on map.get.
        Map<String, String> resultMap = null;
        // &作为分隔符来分割
        if (verification != null && verification.indexOf("&") > -1
                && verification.indexOf("=") > -1) {
            resultMap = new HashMap<String, String>();
            String[] arrTemp = verification.split("&");

            for (String tempValue : arrTemp) {
                // split drops trailing empty parts, so "sign=ab==" keeps only "ab". A pair with
                // nothing after '=' has no qs[1] and throws to the caller. A repeated key keeps
                // its last value.
                String[] qs = tempValue.split("=");
                resultMap.put(qs[0], qs[1]);
            }
        }
        return resultMap;

    }


    /**
     * Called from web() before loadUrl so that the first request already carries the cookie. It
     * wipes all cookies and then sets one cookie string for the page URL.
     */
    private void setcook(String str) {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String url280 = null;
        if(zhuce_type==null){
            url280 = AppPreferences.getString(getApplicationContext(), "cookie12");
        }else if(zhuce_type.contains("ECS_ID")){
            url280=zhuce_type;
        }else if (zhuce_type.equals("4")) {
            url280 = AppPreferences.getString(getApplicationContext(), "cookie_koubei");
        }else{

            url280 = AppPreferences.getString(getApplicationContext(), "cookie12");
        }
        // Logs only whether a cookie was found, not its value.
        LogUtil.e("kaishi" + (url280 != null));
        cookieManager.setCookie(str, url280);
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Order matters here. The bridge and settings come first, then the cookie, then the view
     * client, and only then loadUrl. The progress-drawing chrome client replaces the one set just
     * before; as a subclass it keeps openFileChooser.
     */
    private void web(String url) {
        domain = AppPreferences.getString(getApplicationContext(), "domain12");
        tbsContent.addJavascriptInterface(new JsInteration(), "MobileLaw");

        tbsContent.setVerticalScrollBarEnabled(false);
        tbsContent.setHorizontalScrollBarEnabled(false);

        // Initial zoom of 25 percent.
        int initScale = 25;
        tbsContent.setInitialScale(initScale);
        webSettings = tbsContent.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // Network images stay blocked until onPageFinished lifts the block, so the page text
        // renders first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存

        // UA
        webSettings.setUserAgentString(tbsContent.getSettings().getUserAgentString() + "shopapp_apk/1.01shopsite");
        webSettings.getUserAgentString();


        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Must run before loadUrl, because setcook removes every cookie before setting the chosen
        // one.
        setcook(url);

        tbsContent.setWebViewClient(new MyWebViewClient());
        tbsContent.setWebChromeClient(new MyWebChromeClient());

        tbsContent.loadUrl(url);
        tbsContent.setWebChromeClient(new MyWebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets its progress.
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
     * Sets up the second WebView with the same bridge and most of the same settings as web(). It
     * sets no cookie, clients, zoom or wide viewport. It also repoints the shared webSettings
     * field at this view, which the view client then toggles.
     */
    private void web1(String url) {
        webView.addJavascriptInterface(new JsInteration(), "MobileLaw");

        webView.setVerticalScrollBarEnabled(false);  //水平滚动条和垂直滚动条不见
        webView.setHorizontalScrollBarEnabled(false);
        // webSettings is shared: it belongs to whichever view was configured last.
        webSettings = webView.getSettings();

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);  //让JavaScrip可用
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存

        // UA
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " shopapp_apk/1.01shopsite");


        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        // The back image walks back through the page history and closes the activity only when
        // there is none.
        if (v.getId() == R.id.shop_fanhui) {
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();// 返回前一个页面
            } else {

                finish();
            }
        } else if (v.getId() == R.id.fanhui) {


            try {

                // The floating image always opens the main screen on its "home" tab; errors
                // starting it are ignored.
                Intent intent = new Intent(getApplicationContext(), Tomain.class);
                intent.putExtra("id", "home");
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 分享调用
     */

    private void FenXiang() {
        // The board lists QQ, Qzone, WeChat and WeChat Moments plus one custom "icon_haibao"
        // button. Only the four listed platforms reach share(); others fall into default.
        ShareBoardConfig boardConfig = new ShareBoardConfig();
        boardConfig.setIndicatorVisibility(false);
        boardConfig.setCancelButtonVisibility(false);
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
        ).addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom",
                "icon_haibao", "icon_haibao").setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                try {
                    // Switching on a null share_media throws, like any failure inside share(). The
                    // catch turns it into message 2, and the handler opens the poster dialog.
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
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).open(boardConfig);
    }

    /**
     * shareInfo must run first: it sets click_url_two, which Glide loads below, and starts the
     * Task that supplies the bitmap for saving and sharing.
     */
    private void showPopDialog() {
        shareInfo();
        dialog = new Dialog(this, R.style.style_dialog);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pop_big_img_web, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The full-screen size is written into lp now but only applied by setAttributes just
        // before show.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;


        dialog_gdpop_big = (ImageView) dialog.findViewById(R.id.dialog_gdpop_big_web);
        dialog_gdpop_big_cancel = (ImageView) dialog.findViewById(R.id.dialog_gdpop_big_cancel_web);
        dialog_gdpop_big_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_gdpop_haibao = (LinearLayout) dialog.findViewById(R.id.dialog_gdpop_haibao_web);
        dialog_gdpop_wx = (LinearLayout) dialog.findViewById(R.id.dialog_gdpop_wx_web);
        dialog_gdpop_wxpuq = (LinearLayout) dialog.findViewById(R.id.dialog_gdpop_wxpuq_web);
        dialog_gdpop_qq = (LinearLayout) dialog.findViewById(R.id.dialog_gdpop_qq);
        dialog_gdpop_qzone = (LinearLayout) dialog.findViewById(R.id.dialog_gdpop_qzone);

        dialog_gdpop_haibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the download has not finished, the save waits as the single pending action;
                // it runs once the Task completes.
                runWhenImageLoaded(new Runnable() {
                    @Override
                    public void run() {

                        int value = (int) ((Math.random() * 9 + 1) * 100000);//生成随机六位数
                        String path = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getPath();

                        // On a failed download the bitmap is null and compress throws inside
                        // SavaImage. imageSaved then stays false and the failure toast shows.
                        SavaImage(bitmap, path);
                        if (imageSaved) {
                            Toast.makeText(home_pintuanwebview.this.getBaseContext(), "图片已保存至本地", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(home_pintuanwebview.this.getBaseContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });

            }
        });
        dialog_gdpop_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });
        dialog_gdpop_wxpuq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
            }
        });
        dialog_gdpop_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(SHARE_MEDIA.QQ);
                dialog.dismiss();
            }
        });
        dialog_gdpop_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(SHARE_MEDIA.QZONE);
                dialog.dismiss();
            }
        });
        // Glide loads the same poster for display only; the copy used for saving and sharing comes
        // from Task.
        Glide.with(getBaseContext()).asBitmap().load(click_url_two).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(dialog_gdpop_big) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                int width = resource.getWidth();
                int height = resource.getHeight();
                int w_new = dialog_gdpop_big.getWidth();
                //算出比率
                float w = (float) (w_new * 0.1) / (float) (width * 0.1);
                //根据比率算出长度
                int h_new = (int) (height * w);
                ViewGroup.LayoutParams params = dialog_gdpop_big.getLayoutParams();
                params.height = h_new;
                dialog_gdpop_big.setLayoutParams(params);
            }
        });
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shares the downloaded poster bitmap as both image and thumbnail to one platform. It waits
     * for the download the same way saving does.
     */
    private void shareNow(final SHARE_MEDIA platForm) {
        try {
            runWhenImageLoaded(new Runnable() {
                @Override
                public void run() {
                    UMImage image = new UMImage(home_pintuanwebview.this, bitmap);
                    UMImage thumb = new UMImage(home_pintuanwebview.this, bitmap);
                    image.setThumb(thumb);
                    image.compressStyle = UMImage.CompressStyle.QUALITY;
                    new ShareAction(home_pintuanwebview.this).setPlatform(platForm).withMedia(image).share();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Download state shared by shareInfo, Task and runWhenImageLoaded; all are touched on the main
     * thread, since onPostExecute runs there.
     */
    Bitmap bitmap;
    private boolean imageSaved;
    private boolean imageLoaded;
    /**
     * Holds at most one waiting action; a second tap before the download ends replaces the first.
     */
    private Runnable pendingAction;
    private Task task;

    /**
     * Downloads the poster off the main thread. Only the task most recently started by shareInfo
     * may publish its result.
     */
    class Task extends AsyncTask<String, Integer, Void> {

        private Bitmap loaded;

        @Override
        protected Void doInBackground(String... params) {

            loaded = GetImageInputStream(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A task that was replaced by a newer shareInfo call finishes silently. This way an
            // older poster never overwrites the current one or runs its pending action.
            if (this == task) {
                bitmap = loaded;
                imageLoaded = true;
                if (pendingAction != null) {
                    // The field is cleared before running the action, so the same action cannot
                    // run twice.
                    Runnable action = pendingAction;
                    pendingAction = null;
                    action.run();
                }
            }
            // Message 1 is sent after every task; the handler takes no action on it.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

    }

    /**
     * Message 2, from a failed share, opens the poster dialog; other values are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    showPopDialog();
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the poster URL from the stored domain (default "www") and the current gid. For gid 42
     * the path ends "gid-42", or "gid-42-cod-" followed by the phone when a phone is stored. An
     * empty or "null" phone counts as missing. It also resets the download state and starts a new
     * Task.
     */
    private void shareInfo() {
        String domain = AppPreferences.getString(getApplicationContext(), "domain12", "www");
        String phone = AppPreferences.getString(getApplicationContext(), "phone", null);
        if (phone == null || phone.equals("") || phone.equals("null")) {

            click_url_two = "http://" + domain + ".shopsite.example" + "/public/share/gid-" + gid;
        } else {

            click_url_two = "http://" + domain + ".shopsite.example" + "/public/share/gid-" + gid + "-cod-" + phone;
        }
        // Reset before starting the task, so buttons pressed during the download queue up instead
        // of using the old bitmap.
        imageLoaded = false;
        pendingAction = null;
        task = new Task();
        task.execute(click_url_two);


    }

    /**
     * Runs the action now if the poster is loaded; otherwise it keeps it for Task.onPostExecute.
     */
    private void runWhenImageLoaded(Runnable action) {
        if (imageLoaded) {
            action.run();
        } else {
            pendingAction = action;
        }
    }

    /**
     * Returns null on any failure, including an unreachable URL, a timeout or data BitmapFactory
     * cannot decode. Only the connect timeout is set, at 6 seconds.
     */
    public Bitmap GetImageInputStream(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a full-quality JPEG named by the current time in milliseconds, under
     * the given folder. imageSaved reports the compress result and is false after any exception.
     */
    public void SavaImage(Bitmap bitmap, String path) {
        File file = new File(path);
        if (!file.exists())
            file.mkdir();// 创建文件夹


        // Cleared before the attempt, so a thrown exception leaves it false.
        imageSaved = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path + "/" + System.currentTimeMillis() + ".jpg");// 创建文件输出流对象
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            imageSaved = ok;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void share(SHARE_MEDIA platform) {

        UMWeb web;
        UMImage thumb;

        web = new UMWeb(shareUrl);
        if (shareImage != null && (shareImage.contains("http://") || shareImage.contains("https://"))) {
            thumb = new UMImage(getApplicationContext(), shareImage);
        } else {
            thumb = new UMImage(getApplicationContext(), R.mipmap.ic_launcher);
        }
        web.setTitle(shareTitle);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareTitle);//描述


        shareAction.setPlatform(platform).setCallback(new UMShareListener() {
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
     * Formats milliseconds as "yyyy-MM-dd HH:mm:ss" in the device time zone.
     */
    public String stampToDate(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the page history and only closes the activity when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && tbsContent.canGoBack()) {
            tbsContent.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Handles the page's file input by opening the gallery for an image with request code 998.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
            mUploadMessage = uploadFile;
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, 998);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 998 && mUploadMessage != null) {
            // A cancelled or empty pick delivers null; the callback is still completed and then
            // cleared, so the page can open the chooser again.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Lifts the image block when a page finishes and routes each navigation to a native screen, an
     * intent, a payment or an in-view load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts the block that web() set and that shouldOverrideUrlLoading sets again before
            // each in-view load.
            webSettings.setBlockNetworkImage(false);
            // The floating home button is hidden on shop pages and shown on any other site.
            if (url.contains("shopsite")){
                fanhui_app.setVisibility(View.GONE);
            }else{
                fanhui_app.setVisibility(View.VISIBLE);
            }

            CookieManager cookieManager = CookieManager.getInstance();
            String CookieStr = cookieManager.getCookie(url);
            LogUtil.e("jieshu" + (CookieStr != null));

            super.onPageFinished(view, url);
        }




        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            // Shows the same "404" toast for every load error, whatever its code.
            Toast.makeText(getApplicationContext(), "404", Toast.LENGTH_LONG).show();
        }


        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            try {
                // For a URL ending ".../gid-42.html" this takes "42". When ".html" is missing the
                // substring throws and gid keeps its previous value.
                gid = url.substring(url.indexOf("gid-") + 4, url.lastIndexOf(".html"));
                LogUtil.e("ptg_222   "+gid);
            } catch (Exception e) {

            }
            // Records the time and the URL and opens the main screen. It returns false, so the
            // WebView also loads this URL.
            if (url.contains(".shopsite.example/?flag=1") || url.contains(".shopsite.example/?flag=2")) {
                LogUtil.e("url======xxxx====" + url);
                long timeStamp = System.currentTimeMillis();
                String time = stampToDate(timeStamp);
                AppPreferences.putString(BaseApp.getContext(), "time_end", time);
                AppPreferences.putString(BaseApp.getContext(), "time_flag", url);
                Intent intent1 = new Intent(home_pintuanwebview.this.getApplicationContext(), Tomain.class);
                intent1.putExtra("id", "home");
                home_pintuanwebview.this.startActivity(intent1);

                return false;
            }

            // Review-site URLs that match none of the rules below fall through to the generic
            // loading at the end.
            if (url.contains("reviewsite")) {
                //判断如果是口碑同时登陆了主站 则进入口碑
                if (url.equals("http://www.reviewsite.example/users") || url.equals("http://www.reviewsite.example/users/index")) {
                    // Saves the ECS_ID part of the cookie as "cookie_koubei", which setcook uses
                    // when zhuce_type is "4".
                    String url280 = getCookie(url);
                    AppPreferences.putString(getApplicationContext(), "cookie_koubei", url280);
                }

                //**************门店商家--进入门店页面

                if (url.startsWith("http://www.reviewsite.example/store/cart/app/name-")) {
                    String url280 = getCookie(url);//获取cookie，判断是否有ECS_ID
                    // Each cart or goods page opens the scan screen with its own typ code, after
                    // the camera permission check.
                    cameraTask("mdsmjs", url280, url);
                    return true;
                }

                //********官方大厅商品详情
                if (url.equals("http://www.reviewsite.example/mouth/goods/app.html")) {
                    final String url280 = getCookie(url);//获取cookie，判断是否有ECS_ID
                    cameraTask("shsmfb", url280, url);

                    return true;
                }
                if (url.endsWith("/cart/app") || url.endsWith("/cart/app.html")) {
                    String url280 = getCookie(url);
                    cameraTask("yhzzjs", url280, url);
                    return true;
                }

            } else {

                // Checked before the general "login" rule below so that this exact URL is handled
                // here.
                if (url.endsWith("shopsite.example/index?asg=asg")) {
                    Intent intent1 = new Intent(home_pintuanwebview.this.getApplicationContext(), Tomain.class);
                    intent1.putExtra("id", "login");
                    home_pintuanwebview.this.startActivity(intent1);
                    return true;
                }

                /*****QQ会话****/
                if (url.startsWith("mqqwpa://im")) {
                    // Opens the QQ chat link only when the QQ package is installed; otherwise it
                    // shows a toast.
                    if (checkApkExist(getApplicationContext(), "com.tencent.mobileqq")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    Toast.makeText(getApplicationContext(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                    return true;
                }

                /****首页***/
                if (url.endsWith(".shopsite.example/")) {
                    try {
                        Intent intent1 = new Intent(home_pintuanwebview.this.getApplicationContext(), Tomain.class);
                        intent1.putExtra("id", "home");
                        home_pintuanwebview.this.startActivity(intent1);

                    } catch (Exception e) {

                    }
                    return true;
                }

                /*****下载APK**/
                if (url.startsWith("http://www.shopsite.example/public/loadapk/sid-") || url.startsWith("http://www.shopsite.example/public/dowmApk.html?sid=")) {
                    DownloadFile(url);
                    return true;
                }

                /***购物车***/
                if (url.endsWith("/cart")||url.endsWith("cart/")) {
                    Intent intent1 = new Intent(BaseApp.getContext(), Tomain.class);
                    intent1.putExtra("id", "cart");
                    home_pintuanwebview.this.startActivity(intent1);
                    return true;
                }
                if (url.equals("http://www.shopsite.example/guide/icyz.html")) {
                    Intent intent1 = new Intent(BaseApp.getContext(), Tomain.class);
                    intent1.putExtra("id", "login");
                    home_pintuanwebview.this.startActivity(intent1);
                    return true;
                }

                /*用户中心*/
                if (url.endsWith(".shopsite.example/users")) {
                    Intent intent1 = new Intent(BaseApp.getContext(), Tomain.class);
                    intent1.putExtra("id", "users");
                    home_pintuanwebview.this.startActivity(intent1);
                    return true;
                }

                /*****商品搜索****/
                if (url.endsWith(".shopsite.example/search")) {
                    Intent intent1 = new Intent(home_pintuanwebview.this.getApplicationContext(), SouSuo.class);
                    home_pintuanwebview.this.startActivity(intent1);
                    return true;
                }

                /*****登录**/
                if (url.contains("login")) {
                    Intent intent1 = new Intent(home_pintuanwebview.this.getApplicationContext(), Tomain.class);
                    intent1.putExtra("id", "login");
                    home_pintuanwebview.this.startActivity(intent1);
                    return true;
                }

                if (url.endsWith(".shopsite.example/")) {
                    return true;
                }
            }


            // Plain web URLs and paths load in the same view with the current page as Referer,
            // blocking images again until the page finishes.
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("Referer", view.getUrl());

            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("/")) {
                //如果是http 或者https网址 在webview中加载停止js调用以及图片加载，然后界面加载完后再调用js或加载图片。
                webSettings.setBlockNetworkImage(true);
                view.loadUrl(url, map);
            } /*--调起微信支付--*/ else if (url.startsWith("weixin://wap/pay?")) {
                weiXinPay(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    Toast.makeText(getApplicationContext(), "无法启动该scheme:" + url + "！，请将错误反馈给我们:" + "shopapp@shopsite.example", Toast.LENGTH_SHORT).show();
                }
            }

            // Always true, so the WebView never loads the URL on its own; loading happens only
            // through the loadUrl call above.
            return true;


        }

    }

    // 对cookie的获取
    @NonNull
    private String getCookie(String str) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String CookieStr = cookieManager.getCookie(str);
        CookieStr = "" + CookieStr;
        int start = CookieStr.indexOf("ECS_ID");
        return start >= 0 ? CookieStr.substring(start) : "";
    }

    /**
     * Arguments of one cameraTask call, kept while the permission dialog is open; a second call
     * before the answer overwrites them.
     */
    private String pendingTyp;
    private String pendingCookie;
    private String pendingUrl;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Takes the saved arguments and clears them in every case. If the permission was granted
        // it calls cameraTask again, which now passes the check and opens the scan screen; on
        // denial the request is dropped.
        if (requestCode == REQUEST_CAMERA_PERM) {
            String typ = pendingTyp;
            String url280 = pendingCookie;
            String url = pendingUrl;
            pendingTyp = null;
            pendingCookie = null;
            pendingUrl = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && url != null) {
                cameraTask(typ, url280, url);
            }
        }
    }

    /**
     * 拍照判断权限
     */
    public void cameraTask(String typ, String url280, String url) {
        // Without camera permission the arguments are saved and permission is requested. With
        // permission the scan screen opens with typ, cookie and url as extras. Any error shows a
        // retry toast.
        try {
            String[] perms = {android.Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(home_pintuanwebview.this,
                    android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                pendingTyp = typ;
                pendingCookie = url280;
                pendingUrl = url;
                ActivityCompat.requestPermissions(home_pintuanwebview.this, perms, REQUEST_CAMERA_PERM);

            } else {
                Intent intent1 = new Intent(home_pintuanwebview.this, SaoYiSao.class);
                intent1.putExtra("typ", typ);
                intent1.putExtra("cookie", url280);
                intent1.putExtra("url", url);
                startActivity(intent1);
            }
        } catch (Exception e) {
            ToastUtils.show(home_pintuanwebview.this, "请重试！");

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is emptied and destroyed before super.onDestroy.
        if (tbsContent != null) {
            tbsContent.removeAllViews();
            tbsContent.destroy();
        }
        super.onDestroy();
    }


    /**
     * Exposed to page script as "MobileLaw" by web() and web1(); only methods marked
     * JavascriptInterface can be called from the page.
     */
    public class JsInteration {

        @JavascriptInterface
        public void share(String url, String title, String content, String image) {

            // Stored before the board opens, because share() reads these fields when a platform is
            // tapped.
            shareTitle = title;
            shareImage = image;
            shareUrl = url;
            runOnUiThread(new Runnable() {      // the script bridge calls in on its own thread
                @Override
                public void run() {
                    FenXiang();
                }
            });
        }

        @JavascriptInterface
        public void takePhoto(String image) {
            ToastUtils.show(getApplicationContext(), "3");
        }

        @JavascriptInterface
        public void pickImage(String picture) {
            ToastUtils.show(getApplicationContext(), "4");
        }
    }
}
