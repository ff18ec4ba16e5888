// Stand-in for Tencent X5 (com.tencent.smtt.sdk): browser-UI callbacks, handed on from android.webkit by WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** Reached from android's onShowFileChooser; the picked file (or null) goes to uploadFile. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }
}
