/*
 * Exercises the kblm points-goods detail screen for gid 107 and its mMyPop exchange popup against
 * the test shop server. The first test follows the logged-out path: the cart button starts
 * Act_login, the test logs in and hands back RESULT_OK, then picks a spec and a count and checks
 * the server's exchange cart. The second uses buy-now and checks that the cart page opens, the
 * popup closes and no receiver for the kucun broadcast remains. The third points the app at a
 * closed port, expects the retry layout, then points it back at the server and retries.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static com.talmevel.dynamicicon.kblm.KblmScreens.logIn;
import static com.talmevel.dynamicicon.kblm.KblmScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.widget.SimpleDia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A points goods' detail and its exchange popup (MyPopview), which puts the goods into the member's points cart. */
@RunWith(RobolectricTestRunner.class)
public class ShangPin_XiangQingTest {

    @Test
    public void loggedInMemberPutsTheGoodsIntoThePointsCart() throws Exception {
        ShangPin_XiangQing detail = Robolectric.buildActivity(ShangPin_XiangQing.class, new Intent().putExtra("gid", "107")).setup().get();
        await(() -> text(detail.getWindow().getDecorView(), "每日坚果礼盒") != null);

        // not logged in: the cart button asks for a log-in first, then the detail reloads
        click(detail.findViewById(R.id.JiaRuGouWuChe_Onc));
        Intent askLogin = shadowOf(detail).getNextStartedActivity();
        assertEquals(Act_login.class.getName(), askLogin.getComponent().getClassName());
        logIn("13800000003", "buyer123456");
        // Delivers RESULT_OK for the log-in request the detail screen started, as if Act_login had
        // returned after the log-in above.
        shadowOf(detail).receiveResult(askLogin, Activity.RESULT_OK, new Intent());
        ShopTestSupport.await(() -> true);

        click(detail.findViewById(R.id.JiaRuGouWuChe_Onc));
        // The content view of the popup that the cart button has just shown, now that the member
        // is logged in.
        View pop = detail.mMyPop.getContentView();
        assertNotNull(text(pop, "每日坚果礼盒"));
        // a number of 0 is refused with the code's message
        click(pop.findViewById(R.id.num_jian));
        click(pop.findViewById(R.id.JiaRuGouWuChe_Onc));
        assertEquals("请选择完商品属性哦！", ShadowToast.getTextOfLatestToast());

        // Count trace: one num_jian gave the 0 refused above, and two num_jia now make 0 + 1 + 1 =
        // 2. That is the × 2 the server's cart is expected to hold.
        tap(pop, "2kg");
        click(pop.findViewById(R.id.num_jia));
        click(pop.findViewById(R.id.num_jia));
        click(pop.findViewById(R.id.JiaRuGouWuChe_Onc));
        // The SimpleDia appears only after the server accepts the exchange, so the test waits for
        // it.
        await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The exchange cart comes back as HTML, so the check looks for the goods name cell
        // followed by its count cell.
        String cart = ShopTestSupport.serverGet("/exchangeCart", AppPreferences.getString(detail, "cookie12"));
        assertTrue(cart, cart.contains("每日坚果礼盒</td><td>× 2"));
    }

    /** Buy-now that the server takes opens the points cart and closes the popup, which then hears no stock broadcast. */
    @Test
    public void buyNowOpensTheCartAndTheClosedPopupStopsListening() {
        // Logging in before the detail is built means buy-now opens the popup directly rather than
        // starting Act_login.
        logIn("13800000003", "buyer123456");
        ShangPin_XiangQing detail = Robolectric.buildActivity(ShangPin_XiangQing.class, new Intent().putExtra("gid", "107")).setup().get();
        await(() -> text(detail.getWindow().getDecorView(), "每日坚果礼盒") != null);
        click(detail.findViewById(R.id.LiJiGouMai_Onc));
        View pop = detail.mMyPop.getContentView();
        tap(pop, "2kg");
        click(pop.findViewById(R.id.LiJiGouMai_Onc));
        // The popup closes only once the server has taken the buy-now, so the test waits for that
        // first.
        await(() -> !detail.mMyPop.isShowing());
        assertEquals(home_basewebview.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // No receiver matches a kucun intent, so the closed popup no longer takes stock
        // broadcasts.
        assertTrue(shadowOf(detail.getApplication()).getReceiversForIntent(new Intent("kucun")).isEmpty());
    }

    @Test
    public void aFailedLoadOffersTheRetryPage() {
        // The property is set before the activity is built, so the first load of the detail
        // already fails.
        System.setProperty("shop.server", "http://127.0.0.1:1");   // nothing answers there: the request fails
        ShangPin_XiangQing detail = Robolectric.buildActivity(ShangPin_XiangQing.class, new Intent().putExtra("gid", "107")).setup().get();
        // Waits for the failed request to come back before the retry layout is checked.
        ShopTestSupport.awaitReplies();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear).getVisibility());

        // Points the app back at the server that beforeTest started, so the retry below can
        // succeed.
        ShopTestSupport.pointAppAt(ShopTestSupport.server());
        // The retry button loads the detail again, and the goods name appears once the reply comes
        // back.
        click(detail.findViewById(R.id.button));
        await(() -> text(detail.getWindow().getDecorView(), "每日坚果礼盒") != null);
    }
}
