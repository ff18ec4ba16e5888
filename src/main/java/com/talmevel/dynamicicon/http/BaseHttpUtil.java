package com.talmevel.dynamicicon.http;

import android.os.Handler;
import android.os.Looper;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.kblm.http.HttpFileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Form requests and downloads on OkHttp. Replies reach the callbacks on the main thread, a failure or
 * time-out as onFailure (code -1 without a reply, else the HTTP status). A URL that is only a path goes
 * to HOST. With the system property shop.server (e.g. http://127.0.0.1:8080) set, every request goes to
 * that server instead of the scheme, host and port written.
 * closeHttp cancels what this instance started; a cancelled request reports nothing.
 */
public class BaseHttpUtil {

    private static final String HOST = "http://www.shop.example";
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<Call>();

    /** Form post with the stored login cookie ("cookie12"). */
    public void doPost(String url, Map<?, ?> map, HttpPostCallBack callBack) {
        post(url, AppPreferences.getString(BaseApp.getContext(), "cookie12"), map, callBack);
    }

    /** Same as doPost. */
    public void doPost1(String url, Map<?, ?> map, HttpPostCallBack callBack) {
        doPost(url, map, callBack);
    }

    /** Same as doPost, for the cart. */
    public void doPostCart(String url, Map<?, ?> map, HttpPostCallBack callBack) {
        doPost(url, map, callBack);
    }

    /** Same as doPost: with the stored login cookie (the kblm points cart needs it to know the member). */
    public void doPost_login(String url, Map<?, ?> map, HttpPostCallBack callBack) {
        doPost(url, map, callBack);
    }

    /** Form post with the cookie the caller gives. */
    public void doPost_sys(String url, String cookie, Map<?, ?> map, HttpPostCallBack callBack) {
        post(url, cookie, map, callBack);
    }

    /** GET with the map as query parameters (map may be null) and the cookie the caller gives. */
    public void doGet1(String url, String cookie, Map<?, ?> map, final HttpStringCallBack callBack) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(serverUrl(url)).newBuilder();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                urlBuilder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        send(request.build(), new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /** Saves url as destFileDir/destFileName, reporting progress, the file or the error. */
    public void doDownloadFile(String destFileDir, String destFileName, String url, final HttpFileCallBack callBack) {
        final File file = new File(destFileDir, destFileName);
        final Call call = client.newCall(new Request.Builder().url(serverUrl(url)).build());
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                downloadError(call, callBack, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    downloadError(call, callBack, new IOException("HTTP " + response.code()));
                    return;
                }
                ResponseBody body = response.body();
                final long total = body.contentLength();
                long start = System.currentTimeMillis();
                file.getParentFile().mkdirs();
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        final long current = sum;
                        final float progress = total > 0 ? (float) current / total : 0;
                        long time = System.currentTimeMillis() - start;
                        final long speed = time > 0 ? current * 1000 / time : current;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!call.isCanceled()) {
                                    callBack.inProgress(current, total, progress, speed);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    downloadError(call, callBack, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        calls.remove(call);
                        if (!call.isCanceled()) {
                            callBack.onSuccess(file);
                        }
                    }
                });
            }
        });
    }

    /** Cancels every request this instance started. */
    public void closeHttp() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    private void post(String url, String cookie, Map<?, ?> map, HttpPostCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(serverUrl(url)).post(form.build());
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        send(request.build(), callBack);
    }

    private void send(Request request, final HttpPostCallBack callBack) {
        final Call call = client.newCall(request);
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                reply(call, callBack, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    reply(call, callBack, response.isSuccessful() ? 0 : response.code(), response.body().string());
                } catch (IOException e) {
                    reply(call, callBack, -1, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Hands the reply to the main thread: code 0 is success (body in text), else a failure. */
    private void reply(final Call call, final HttpPostCallBack callBack, final int code, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                calls.remove(call);
                if (call.isCanceled()) {
                    return;
                }
                if (code == 0) {
                    callBack.onSuccess(text);
                } else {
                    callBack.onFailure(code, text);
                }
            }
        });
    }

    private void downloadError(final Call call, final HttpFileCallBack callBack, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                calls.remove(call);
                if (!call.isCanceled()) {
                    callBack.onError(e);
                }
            }
        });
    }

    /** The URL to request: a path goes to HOST; shop.server, when set, replaces scheme, host and port. */
    private static String serverUrl(String url) {
        if (url.startsWith("/")) {
            url = HOST + url;
        }
        String server = System.getProperty("shop.server");
        if (server == null) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
