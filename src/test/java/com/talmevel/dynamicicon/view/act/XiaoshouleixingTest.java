package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.widget.SimpleDia_me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

/** The sales types screen (Xiaoshouleixing): its login with the store's phone, then the submit of the chosen types. */
@RunWith(RobolectricTestRunner.class)
public class XiaoshouleixingTest {

    /**
     * A submit tapped while the login runs waits for it; the login is refused (the session of an earlier login is
     * still stored): the submit is not sent, no "done" dialog, the login screen opens.
     */
    @Test
    public void submitWaitingForARefusedLoginIsNotSent() {
        Xiaoshouleixing first = open("shop123456");
        ShopTestSupport.await(() -> AppPreferences.getString(first, "shenfen12") != null);
        Xiaoshouleixing types = open("wrong-password");
        types.findViewById(R.id.onc1).performClick();
        types.findViewById(R.id.wancheng).performClick();
        ShopTestSupport.await(() -> shadowOf(types).peekNextStartedActivity() != null);
        ShopTestSupport.awaitReplies();
        assertEquals("login", shadowOf(types).getNextStartedActivity().getStringExtra("id"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SimpleDia_me);
        assertFalse(ShopTestSupport.serverGet("/api/index/shopconfig?shopid=" + AppPreferences.getString(types, "userid12"), null)
                .matches(".*\"fenlei_str\":\"18644,18792\".*"));
    }

    private static Xiaoshouleixing open(String password) {
        return Robolectric.buildActivity(Xiaoshouleixing.class,
                new Intent().putExtra("shopid", "13800000001").putExtra("mima", password)).setup().get();
    }

    /** The network fails at the submit: no "done" dialog; the submit can be made again and then is. */
    @Test
    public void failedSubmitShowsNoDoneDialogAndCanBeSentAgain() throws Exception {
        Xiaoshouleixing types = open("shop123456");
        ShopTestSupport.await(() -> AppPreferences.getString(types, "shenfen12") != null);    // its login done
        types.findViewById(R.id.onc1).performClick();
        int port;
        try (ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        System.setProperty("shop.server", "http://localhost:" + port);    // nothing listens there
        types.findViewById(R.id.wancheng).performClick();
        ShopTestSupport.awaitReplies();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SimpleDia_me);

        ShopTestSupport.server();
        types.findViewById(R.id.wancheng).performClick();
        ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_me);
        assertTrue(ShopTestSupport.serverGet("/api/index/shopconfig?shopid=" + AppPreferences.getString(types, "userid12"), null)
                .matches(".*\"fenlei_str\":\"18644,18792\".*"));
    }
}
