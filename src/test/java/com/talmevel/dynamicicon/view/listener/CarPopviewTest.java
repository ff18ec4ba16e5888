/*
 * Exercises the cart popup of a goods page, opened through openCartPopup. chooseSize picks an
 * attribute and waits for that attribute's stock. The tests check the quantity limits and the data
 * string handed to checkout. They also cover the messages shown to a guest or on a zero quantity,
 * and the closing of the popup with the back key. A member is logged in through LoggedIn before
 * the page is built, while the guest tests build the page without a login.
 */
package com.talmevel.dynamicicon.view.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.http_web_LiJiGouMai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The cart popup of a goods page: the chosen attributes and quantity, bought at once or added to the cart. */
@RunWith(RobolectricTestRunner.class)
public class CarPopviewTest {

    /**
     * Taps 加入购物车 on a goods page once its data is there; the cart popup's view, once its first price and stock
     * query has answered.
     */
    public static View openCartPopup(Activity goods) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup shown before is remembered, so only a newly opened popup ends the wait.
        PopupWindow before = app.getLatestPopupWindow();
        ShopTestSupport.await(() -> {
            // The tap sits inside the condition, so it is repeated until the page's data lets the
            // popup open.
            goods.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
            return app.getLatestPopupWindow() != before;
        });
        // Waiting for the replies lets the first price and stock show before the caller reads the
        // popup.
        ShopTestSupport.awaitReplies();
        return app.getLatestPopupWindow().getContentView();
    }

    /** The goods page as a logged-in member opens it from the main screen. */
    private static ShangPin_XiangQing memberOnGoods(String gid) {
        Tomain tomain = LoggedIn.tomain("13800000034", "cart123456");
        // The member is logged in first, then the goods page is built from an intent that carries
        // the gid.
        return Robolectric.buildActivity(ShangPin_XiangQing.class,
                new Intent(tomain, ShangPin_XiangQing.class).putExtra("gid", gid)).setup().get();
    }

    /** Taps the size in the popup and waits for its stock to show. */
    private static void chooseSize(View popup, String size, String stock) {
        ((View) ShopTestSupport.text(popup, size).getParent()).performClick();
        ShopTestSupport.await(() -> ((TextView) popup.findViewById(R.id.KuCun)).getText().toString().equals(stock));
    }

    @Test
    public void buyingAtOnceOpensTheCheckoutWithTheChosenGoods() {
        ShangPin_XiangQing goods = memberOnGoods("102");
        View popup = openCartPopup(goods);
        chooseSize(popup, "M", "20");
        popup.findViewById(R.id.num_jia).performClick();
        popup.findViewById(R.id.num_jia).performClick();
        popup.findViewById(R.id.LiJiGouMai_Onc).performClick();
        Intent buy = shadowOf(goods).getNextStartedActivity();
        // The number is 3 because the popup starts at 1 and plus is tapped twice. Choosing size M
        // gives attr 1022.
        assertEquals("&gid=102&attr=1022&number=3&activity=0&piliang=&life=", buy.getStringExtra("data"));

        http_web_LiJiGouMai checkout = Robolectric.buildActivity(http_web_LiJiGouMai.class, buy).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) checkout.findViewById(R.id.goumai_web)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The checkout screen loads its codesender page with method=1, followed by the data string
        // unchanged.
        assertEquals("http://yishi.shop.example/cart/codesender?method=1&gid=102&attr=1022&number=3&activity=0&piliang=&life=", url);
        // what the browser gets for it, with the cookie the screen set
        String page = ShopTestSupport.serverGet(url, CookieManager.getInstance().getCookie(url));
        assertTrue(page, page.contains("订单已提交，待付款") && page.contains("高腰牛仔半身裙 尺码:M</td><td>￥99.00 × 3"));
    }

    /** The chosen size's smaller stock caps the quantity: the number shown is the number bought. */
    @Test
    public void aSmallerStockCapsTheQuantityThatIsBought() {
        ShangPin_XiangQing goods = memberOnGoods("102");
        View popup = openCartPopup(goods);
        chooseSize(popup, "M", "20");
        // Fourteen taps from 1 reach 15, which is still under the stock of 20 for M.
        for (int i = 0; i < 14; i++) {
            popup.findViewById(R.id.num_jia).performClick();
        }
        chooseSize(popup, "L", "10");
        // Switching to L, whose stock is 10, caps the quantity: after one more tap it shows 10,
        // and 10 is what goes into the data with attr 1023.
        popup.findViewById(R.id.num_jia).performClick();
        assertEquals("10", ((TextView) popup.findViewById(R.id.goumai_num)).getText().toString());
        popup.findViewById(R.id.LiJiGouMai_Onc).performClick();
        assertEquals("&gid=102&attr=1023&number=10&activity=0&piliang=&life=", shadowOf(goods).getNextStartedActivity().getStringExtra("data"));
    }

    /** A guest's add is refused with the message each time it is tapped, not only the first time. */
    @Test
    public void aRefusedAddIsToldAgainOnTheNextTap() {
        // This page is built without a login, so the add is refused.
        ShangPin_XiangQing goods = Robolectric.buildActivity(ShangPin_XiangQing.class,
                new Intent().putExtra("gid", "102")).setup().get();
        View popup = openCartPopup(goods);
        chooseSize(popup, "M", "20");
        int toasts = ShadowToast.shownToastCount();
        for (int tap = 1; tap <= 2; tap++) {
            popup.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
            ShopTestSupport.awaitReplies();
            // Each tap must add exactly one toast, so the message is repeated on every tap.
            assertEquals(toasts + tap, ShadowToast.shownToastCount());
            assertEquals("添加失败请确保已经登录！", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The back key closes the popup, which then hears no stock broadcast. */
    @Test
    public void aPopupClosedWithTheBackKeyStopsListening() {
        ShangPin_XiangQing goods = Robolectric.buildActivity(ShangPin_XiangQing.class,
                new Intent().putExtra("gid", "106")).setup().get();
        View popup = openCartPopup(goods);
        // Both key down and key up are sent, as a real back key press would.
        popup.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // No receiver may remain for the "kucun" stock broadcast once the popup is closed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("kucun")).isEmpty());
    }

    @Test
    public void quantityStaysBetweenZeroAndTheStockAndZeroIsNotAdded() {
        ShangPin_XiangQing goods = Robolectric.buildActivity(ShangPin_XiangQing.class,
                new Intent().putExtra("gid", "106")).setup().get();
        View popup = openCartPopup(goods);
        assertEquals("15", ((TextView) popup.findViewById(R.id.KuCun)).getText().toString());
        // Sixteen taps against a stock of 15 stop at 15.
        for (int i = 0; i < 16; i++) {
            popup.findViewById(R.id.num_jia).performClick();
        }
        assertEquals("15", ((TextView) popup.findViewById(R.id.goumai_num)).getText().toString());

        // A popup opened again starts at 1, not at the 15 of the first one, since one minus shows
        // 0.
        View again = openCartPopup(goods);
        again.findViewById(R.id.num_jian).performClick();
        assertEquals("0", ((TextView) again.findViewById(R.id.goumai_num)).getText().toString());
        again.findViewById(R.id.num_jian).performClick();
        // Going below 0 is refused with a toast, and the number stays at 0.
        assertEquals("亲，不能在减了哦！", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
        // Adding with a quantity of 0 is refused with the message to choose the attributes.
        assertEquals("请选择完商品属性哦！", ShadowToast.getTextOfLatestToast());
    }
}
