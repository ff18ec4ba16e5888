/*
 * Loads the page given as the "url" intent extra in the SDK WebView with JavaScript and DOM
 * storage turned on. The saved login cookie is set for that url before loading. Both the on-screen
 * fanhui view and the device back key step back through web history first. The activity only
 * closes once there is no history left. The WebView is destroyed when the activity is.
 */
package com.talmevel.dynamicicon.view.act.Me;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 会员中心里各项的网页：加载传来的 url（带登录 cookie），可返回
 */
public class AcMe extends BassActivity implements View.OnClickListener {
    protected TextView acMeFanhui;
    protected WebView acMeWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ac_me);
        initView();
    }

    private void initView() {
        String url = getIntent().getStringExtra("url");
        acMeFanhui = (TextView) findViewById(R.id.ac_me_fanhui);
        acMeFanhui.setOnClickListener(this);
        acMeWeb = (WebView) findViewById(R.id.ac_me_web);
        acMeWeb.getSettings().setJavaScriptEnabled(true);
        acMeWeb.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps tapped links loading inside this view instead of handing
        // them to another app.
        acMeWeb.setWebViewClient(new WebViewClient());
        // The cookie has to be stored before loadUrl so that the very first request already
        // carries the login.
        setcook(url);
        acMeWeb.loadUrl(url);
    }

    //设置cookie
    private void setcook(String url) {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Attaches the string saved under "cookie12" to this url's host, replacing any cookie of
        // the same name there.
        cookieManager.setCookie(url, AppPreferences.getString(getApplicationContext(), "cookie12"));
        // Pushes the cookie into the store now, so it is in place before the page starts loading.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ac_me_fanhui) {
            if (acMeWeb.canGoBack()) {
                acMeWeb.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key only while history exists. Otherwise the default handling runs and
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && acMeWeb.canGoBack()) {
            acMeWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the page stops and its resources are freed while the
        // activity is still valid.
        acMeWeb.destroy();
        super.onDestroy();
    }
}
