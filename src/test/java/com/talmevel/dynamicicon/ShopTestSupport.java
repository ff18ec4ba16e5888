package com.talmevel.dynamicicon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Test side of the shop server of stubs/: one server on 127.0.0.1 for the run, on the tests' own catalogue
 * (src/test/resources/shop-test-data.json), the app pointed at it through
 * the shop.server setting, and a wait that lets background requests finish and their callbacks run.
 */
public final class ShopTestSupport {
    private static ShopServer server;

    private ShopTestSupport() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0, Paths.get("src/test/resources/shop-test-data.json"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("shop.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper for the given time, so that the requests a screen starts are answered and shown. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
