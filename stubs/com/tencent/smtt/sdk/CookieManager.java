// Stand-in for Tencent X5 (com.tencent.smtt.sdk): the cookie store, handed on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import java.util.Map;

public class CookieManager {

    private static final CookieManager instance = new CookieManager();

    public static CookieManager getInstance() {
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    /** A null value sets nothing (as on a device; Robolectric's cookie store would throw on it). */
    public void setCookie(String url, String value) {
        if (value != null) {
            android.webkit.CookieManager.getInstance().setCookie(url, value);
        }
    }

    /** Each url gets each of its cookie strings. */
    public void setCookies(Map<String, String[]> cookies) {
        for (Map.Entry<String, String[]> entry : cookies.entrySet()) {
            for (String value : entry.getValue()) {
                setCookie(entry.getKey(), value);
            }
        }
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
