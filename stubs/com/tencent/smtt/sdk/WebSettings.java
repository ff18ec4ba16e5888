// Stand-in for Tencent X5 (com.tencent.smtt.sdk): the settings of a WebView, handed on to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    /**
     * Only HIGH exists here; the android.webkit enum it is mapped onto by name in
     * setRenderPriority also has NORMAL and LOW.
     */
    public enum RenderPriority {
        HIGH
    }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    public void setBlockNetworkImage(boolean flag) {
        settings.setBlockNetworkImage(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    /** android.webkit has had no application cache since API 33: nothing to set. */
    public void setAppCacheEnabled(boolean flag) {
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setRenderPriority(RenderPriority priority) {
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }
}
