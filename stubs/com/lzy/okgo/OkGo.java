// Stand-in for OkGo (com.lzy.okgo): only getInstance().cancelTag(Object), over its own OkHttpClient.
package com.lzy.okgo;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Requests started through this client with Request.Builder.tag(tag) are the ones cancelTag cancels.
 */
public class OkGo {

    private static OkGo instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
