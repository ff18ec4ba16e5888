package com.talmevel.dynamicicon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.http.BaseHttpUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * Test side of the shop server of stubs/: each test gets its own server on 127.0.0.1 on the tests' catalogue
 * (src/test/resources/shop-test-data.json), started before the test and stopped after it (TestBaseApp), the app
 * pointed at it through the shop.server setting; a wait that lets requests answer and the screens' delayed steps
 * run; a look at what the server holds; the shown view with a text.
 */
public final class ShopTestSupport {
    private static ShopServer server;

    private ShopTestSupport() {
    }

    /** The test's server; points the app (its requests and its direct fetches) at it again (after a test pointed it elsewhere). */
    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0, Paths.get("src/test/resources/shop-test-data.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        pointAppAt(server);
        return server;
    }

    /** Points the app at the server: its requests (shop.server) and its direct fetches (HttpURLConnection, Glide) as their proxy. */
    public static void pointAppAt(ShopServer server) {
        System.setProperty("shop.server", "http://127.0.0.1:" + server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * After a test: stops its server and waits until the app's requests have ended, so that no reply of this test
     * is posted into the next one (what they posted is dropped with this test's main looper).
     */
    static synchronized void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
        long end = System.currentTimeMillis() + 5000;
        while (requestsRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Whether a request the app sent (through BaseHttpUtil's client) has not ended yet. */
    private static boolean requestsRunning() {
        try {
            Field field = BaseHttpUtil.class.getDeclaredField("client");
            field.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) field.get(null)).dispatcher();
            return requests.runningCallsCount() + requests.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until every request the app has sent has been answered and the reply has run. */
    public static void awaitReplies() {
        await(() -> !requestsRunning());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time (wall clock), as await does. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper until the condition holds, at most 15 s: what is due runs (requests answer on the main
     * thread), and the looper's clock goes on in steps of 100 ms, so that what the screens post with a delay runs too.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The shop server's reply to a GET of url sent with cookie (or none): url is a page address the app wrote (its
     * scheme, host and port are replaced by the server's, as BaseHttpUtil does) or a path; the server reads a form's
     * fields from the query as well.
     */
    public static String serverGet(String url, String cookie) {
        HttpUrl target = HttpUrl.get(url.startsWith("/") ? "http://www.shop.example" + url : url).newBuilder()
                .scheme("http").host("127.0.0.1").port(server().port()).build();
        Request.Builder request = new Request.Builder().url(target);
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The page's script asks to share through the page's "MobileLaw" bridge, on the bridge's own thread as a WebView
     * calls it; whether a new share board then shows.
     */
    public static boolean pageShareOpensABoard(android.webkit.WebView web) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("MobileLaw");
        Method share = bridge.getClass().getMethod("share", String.class, String.class, String.class, String.class);
        Dialog before = ShadowDialog.getLatestDialog();
        Thread bridgeThread = new Thread(() -> {
            try {
                share.invoke(bridge, "http://www.shop.example/goods/gid-101.html", "好物", "", "http://www.shop.example/images/101.png");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog board = ShadowDialog.getLatestDialog();
        return board != before && board.isShowing();
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView text(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
