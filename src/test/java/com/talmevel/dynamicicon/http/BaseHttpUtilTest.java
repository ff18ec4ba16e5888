/*
 * Checks BaseHttpUtil's POST path against a real HTTP server on the loopback address, with the
 * client pointed at it through the shop.server system property. One test starts a JDK HttpServer
 * on a free port, records the path and form body it receives and replies with a fixed JSON body.
 * The other picks a port with nothing listening and expects the failure callback with code -1.
 * Both turn the main looper through waitFor, because the success test requires the callback to
 * arrive on that looper.
 */
package com.talmevel.dynamicicon.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * BaseHttpUtil against a server on this machine, reached through the shop.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpUtilTest {

    /**
     * Runs after every test, failing ones included, because a system property is shared by the
     * whole JVM and would otherwise send later test classes to a closed port.
     */
    @After
    public void clearServer() {
        System.clearProperty("shop.server");
    }

    @Test
    public void postReachesServerAndReplyComesOnMainThread() throws Exception {
        final AtomicReference<String> seenBody = new AtomicReference<>();
        final AtomicReference<String> seenPath = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The request body is read in full before any reply is sent, so the form fields
                // are recorded before the client can receive its callback.
                seenBody.set(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            seenPath.set(exchange.getRequestURI().getPath());
            // The success assertion expects exactly this string back, so the callback result is
            // the raw reply text rather than a parsed object.
            byte[] reply = "{\"status\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            // doPost is given a URL on another host, yet the test expects only its path,
            // /api/index, to reach this server, so the request is expected to go to the
            // shop.server base.
            System.setProperty("shop.server", "http://127.0.0.1:" + server.getAddress().getPort());
            final AtomicReference<Object> result = new AtomicReference<>();
            final AtomicReference<Looper> looper = new AtomicReference<>();
            HashMap<String, String> map = new HashMap<>();
            map.put("cid", "7");
            map.put("num", "10");
            // Both fields are expected in the body as cid=7 and num=10, which the two contains
            // checks look for.
            new BaseHttpUtil().doPost("http://www.shop.example/api/index", map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object r) {
                    looper.set(Looper.myLooper());
                    result.set(r);
                }

                @Override
                public void onFailure(int code, String msg) {
                    result.set("failure " + code + " " + msg);
                }
            });
            waitFor(result);

            assertEquals("{\"status\":\"1\"}", result.get());
            // Checks that the success callback ran on the main looper, not on the thread that did
            // the request.
            assertSame(Looper.getMainLooper(), looper.get());
            assertEquals("/api/index", seenPath.get());
            assertTrue(seenBody.get(), seenBody.get().contains("cid=7"));
            assertTrue(seenBody.get(), seenBody.get().contains("num=10"));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void nothingListeningGivesFailure() throws Exception {
        int port;
        // Binding port 0 and closing the socket right away leaves a port that was just free and
        // now has no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("shop.server", "http://127.0.0.1:" + port);
        final AtomicReference<Object> failure = new AtomicReference<>();
        new BaseHttpUtil().doPost_login("/api/index/getshop", new HashMap<String, String>(), new HttpPostCallBack() {
            @Override
            public void onSuccess(Object r) {
            }

            @Override
            public void onFailure(int code, String msg) {
                failure.set(code);
            }
        });
        waitFor(failure);

        // The callback stores the code as a boxed Integer, so this compares Integer -1 with the
        // stored Object through equals.
        assertEquals(-1, failure.get());
    }

    /** Runs the main looper until the callback has set ref, for up to 10 s. */
    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        // At most 1000 rounds of 10 ms each. Every round idles the main looper so that a callback
        // posted from the request thread can run and set ref.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "no callback" when neither onSuccess nor onFailure ran within the time.
        assertNotNull("no callback", ref.get());
    }
}
