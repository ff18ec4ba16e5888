package com.talmevel.dynamicicon.view.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 立即购买：CarPopview 把商品参数（"&gid=..&attr=..&number=.."）放在 "data" 里传来，
 * 接在结算页地址后打开（带登录 cookie），可返回
 */
public class http_web_LiJiGouMai extends BassActivity implements View.OnClickListener {
    // 结算页，SaoYiSao 的购物车结算也用它，参数以 "&" 接在后面
    private static final String JIESUAN = ".shop.example/cart/codesender?method=1";
    protected TextView goumaiFanhui;
    protected WebView goumaiWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_http_web_li_ji_gou_mai);
        initView();
    }

    private void initView() {
        String data = getIntent().getStringExtra("data");
        String domain12 = AppPreferences.getString(getApplicationContext(), "domain12", "www");
        // data is appended exactly as passed, so it must start with "&", e.g.
        // "&gid=5&attr=&number=1". A missing extra appends the text "null".
        String url = "http://" + domain12 + JIESUAN + data;
        goumaiFanhui = (TextView) findViewById(R.id.goumai_fanhui);
        goumaiFanhui.setOnClickListener(this);
        goumaiWeb = (WebView) findViewById(R.id.goumai_web);
        goumaiWeb.getSettings().setJavaScriptEnabled(true);
        goumaiWeb.getSettings().setDomStorageEnabled(true);
        goumaiWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 支付等非网页链接（如 weixin://wap/pay?）交给系统打开
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // startActivity throws when no installed app handles the scheme. The catch
                        // turns that into a toast instead of a crash.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtils.show(getApplicationContext(), "无法打开该链接！");
                    }
                    // Returning true stops the WebView from trying to load a non-web scheme
                    // itself, whether or not an app opened it.
                    return true;
                }
                // Returning false lets the WebView load http and https pages in place.
                return false;
            }
        });
        // The cookie is set before loadUrl so the checkout request is already logged in.
        setcook(url);
        goumaiWeb.loadUrl(url);
    }

    //设置cookie
    private void setcook(String url) {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The value saved under "cookie12" is applied to the host of the built URL, so it follows
        // whatever domain12 is.
        cookieManager.setCookie(url, AppPreferences.getString(getApplicationContext(), "cookie12"));
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goumai_fanhui) {
            if (goumaiWeb.canGoBack()) {
                goumaiWeb.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key only while history exists. Otherwise the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && goumaiWeb.canGoBack()) {
            goumaiWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the page stops while the activity is still valid.
        goumaiWeb.destroy();
        super.onDestroy();
    }
}
