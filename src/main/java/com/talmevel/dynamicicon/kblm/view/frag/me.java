/*
 * Shows one web page inside a fragment. onCreateView sets up the WebView with JavaScript and DOM
 * storage, shows load progress on a bar, writes a login cookie and a location cookie for the
 * page's address, then loads that address. Subclasses change only url(), which both the cookie
 * step and the load read. The back button hands the WebView to the hosting Tomain activity, and
 * the WebView is destroyed along with the fragment's view.
 */
package com.talmevel.dynamicicon.kblm.view.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 口碑联盟“我的”页：网页 /users（带登录 cookie 和定位），在页内浏览。
 * 返回键由 Tomain 通过 R.id.webView_me 在网页里后退；fujin（/nearby）和 dingdan（/userOrder）是同样的网页页，只换地址。
 */
public class me extends Fragment implements View.OnClickListener {
    private View rootView;
    protected WebView webViewMe;
    protected ProgressBar progressBar;
    protected ImageView shopFanhui;

    /**
     * 本页的网页地址（口碑联盟的页面被点到 /users、/nearby、/userOrder 时，Tomain 打开对应的页）
     */
    protected String url() {
        return "http://www.shop.example/users";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        shopFanhui = (ImageView) rootView.findViewById(R.id.shop_fanhui);
        shopFanhui.setOnClickListener(this);
        webViewMe = (WebView) rootView.findViewById(R.id.webView_me);
        webViewMe.getSettings().setJavaScriptEnabled(true);
        webViewMe.getSettings().setDomStorageEnabled(true);
        // A plain client keeps taps on links loading inside this WebView instead of handing them
        // to another app.
        webViewMe.setWebViewClient(new WebViewClient());
        webViewMe.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the value; for example, 40
                // shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Cookies go into the store before loadUrl, so the first request already carries them.
        setcook(url());
        webViewMe.loadUrl(url());
        return rootView;
    }

    //设置cookie：登录的 cookie 和定位（Tomain 定位时存下的 x、y）
    private void setcook(String url) {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The defaults apply only when no location has been stored; the cookie joins x, then y,
        // with a comma.
        String y = AppPreferences.getString(getContext(), "y", "113.666994");
        String x = AppPreferences.getString(getContext(), "x", "34.753013");
        cookieManager.setCookie(url, AppPreferences.getString(getContext(), "cookie12"));
        cookieManager.setCookie(url, "points=" + x + "," + y);
        // Flushes the in-memory cookies to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

    //返回：同返回键，在网页里后退，没有上一页时回首页
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.shop_fanhui) {
            // The cast requires the hosting activity to be a Tomain.
            Tomain activity = (Tomain) getActivity();
            activity.iswebviw2(webViewMe);
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the view goes away, so webViewMe must not be used after
        // this.
        webViewMe.destroy();
        super.onDestroyView();
    }
}
