/*
 * Opens the nearby goods detail with the extras the nearby list passes: goods id, point and shop
 * id. When the server answers, the screen shows the goods, price, shop and address, and the buy
 * button opens the cart web page. When no server listens, a toast tells the user and neither the
 * buy button nor the pay button starts anything.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

/** A nearby shop's goods, as the nearby list opens it: price, shop and address, and its buy page. */
@RunWith(RobolectricTestRunner.class)
public class NearShopDetailActivityTest {

    @Test
    public void showsTheGoodsAndItsShopAndOpensTheBuyPage() {
        Intent fromList = new Intent().putExtra("goods_id", "107").putExtra("Point_x", "113.680120")
                .putExtra("Point_y", "34.761340").putExtra("shopid", "2");
        NearShopDetailActivity detail = Robolectric.buildActivity(NearShopDetailActivity.class, fromList).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The address is awaited because it arrives with the server's reply; once it shows, the
        // other texts are checked without waiting.
        await(() -> text(screen, "郑州市金水区经三路12号") != null);
        assertNotNull(text(screen, "每日坚果礼盒"));
        assertNotNull(text(screen, "￥108.00"));
        assertNotNull(text(screen, "衣食小铺"));

        click(detail.findViewById(R.id.lijigoumai_onc));
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(home_basewebview.class.getName(), buy.getComponent().getClassName());
        // The cart url is built from goods id 107 and shop id 2, as gid-107-sid-2.
        assertEquals("http://www.shop.example/cart/gid-107-sid-2.html", buy.getStringExtra("url"));
    }

    /** The detail cannot be loaded (the server is not reached): the user is told, and buy and pay open no page. */
    @Test
    public void failedDetailIsToldAndOpensNoBuyOrPayPage() throws Exception {
        // Binding port 0 lets the system pick a free loopback port.
        int port;
        // The try-with-resources closes the socket at once, leaving a port with nothing listening,
        // so the detail request cannot connect.
        try (ServerSocket gone = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = gone.getLocalPort();
        }
        // shop.server points the app's requests at that closed port.
        System.setProperty("shop.server", "http://localhost:" + port);
        Intent fromList = new Intent().putExtra("goods_id", "107").putExtra("Point_x", "113.680120")
                .putExtra("Point_y", "34.761340").putExtra("shopid", "2");
        NearShopDetailActivity detail = Robolectric.buildActivity(NearShopDetailActivity.class, fromList).setup().get();
        ShopTestSupport.awaitReplies();
        ShopTestSupport.server();
        // The failure toast is read only after the replies have been awaited.
        assertEquals("网络异常,请返回重试！", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.lijigoumai_onc));
        click(detail.findViewById(R.id.dangmianfu_onc));
        // Neither click started an activity, so no intent is queued.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
