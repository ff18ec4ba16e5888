/*
 * Launches Tomain and checks the update dialog it shows against a ShopServer's version data. The
 * first test checks that a newer edition brings up SimpleDia_upapp and that its upgrade button
 * queues a download. That download must equal the server's file byte for byte, and the dialog must
 * then close. The second test checks that an optional update's close button dismisses the dialog.
 * The third test starts its own server from an edited copy of the data, where the edition equals
 * the app's own, and checks that no upgrade dialog appears. Because the dialog follows a network
 * answer, each test waits instead of checking right after setup.
 */
package com.talmevel.dynamicicon.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Tomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SimpleDia_upappTest {

    /**
     * The launcher intent a home-screen tap sends, so Tomain starts as it does at app start.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** The server offers edition 20 (the app is 19): the dialog shows at start; 立即升级 downloads the server's file. */
    @Test
    public void newerVersionShowsDialogAndUpgradeDownloads() throws Exception {
        Tomain tomain = Robolectric.buildActivity(Tomain.class, LAUNCH).setup().get();
        // The dialog appears only once the version answer arrives, so the test polls until the
        // latest dialog is an upgrade dialog.
        ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_upapp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.shengji).performClick();
        // The toast confirms the download was handed to the system.
        assertEquals("程序已在后台下载！", ShadowToast.getTextOfLatestToast());
        // The shadow of the system DownloadManager lets the test count finished downloads.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) tomain.getSystemService(Context.DOWNLOAD_SERVICE));
        ShopTestSupport.await(() -> downloads.getCompletedDownloadsCount() == 1);
        // The download is expected as newapp.apk in the app's external Downloads directory.
        File apk = new File(tomain.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newapp.apk");
        // The expected bytes come from a path relative to the working directory of the test run.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/update-MGW-20.bin")), Files.readAllBytes(apk.toPath()));
        ShopTestSupport.await(() -> !dialog.isShowing());
    }

    /** The offered edition is not forced (forceUp false): the dialog shows its close button, which closes it. */
    @Test
    public void optionalUpdateCanBeClosed() {
        Robolectric.buildActivity(Tomain.class, LAUNCH).setup();
        ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_upapp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(R.id.upapp_x);
        // The close button is shown here because the served update is not forced.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        ShopTestSupport.await(() -> !dialog.isShowing());
    }

    /** The server's newest edition is the app's own (19): no dialog. */
    @Test
    public void sameVersionShowsNothing() throws Exception {
        // Works on a copy in a temporary directory, so the shared data file stays unchanged.
        Path dir = Files.createTempDirectory("shop");
        String data = new String(Files.readAllBytes(Paths.get("src/test/resources/shop-test-data.json")), "UTF-8");
        // A plain text replace: it only takes effect if the file spells the key with exactly one
        // space after the colon.
        Files.write(dir.resolve("data.json"), data.replace("\"edition\": 20", "\"edition\": 19").getBytes("UTF-8"));
        // The port is read back through port() to build the address below.
        ShopServer own = ShopServer.start(0, dir.resolve("data.json"));
        // Set before Tomain is built, so the property is in place when the activity starts its
        // requests.
        System.setProperty("shop.server", "http://127.0.0.1:" + own.port());
        try {
            Robolectric.buildActivity(Tomain.class, LAUNCH).setup();
            // Nothing signals that a dialog will never come, so the test lets the launch settle
            // for a fixed time before checking.
            ShopTestSupport.settle(2000);
            // Checks every dialog shown during the run, not only the latest.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertTrue(!(d instanceof SimpleDia_upapp));
            }
        } finally {
            // Stopped in finally, so a failed assertion still shuts this server down.
            own.stop();
        }
    }
}
