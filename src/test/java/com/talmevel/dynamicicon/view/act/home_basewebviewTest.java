/*
 * Robolectric tests of home_basewebview, built through open with a url extra. inner takes the
 * first child of the com.tencent.smtt.sdk.WebView at base_web and casts it to the platform
 * WebView, so Robolectric's shadow can report the loaded URL and hand out the page's
 * WebViewClient. The tests call shouldOverrideUrlLoading on that client directly with sample
 * links. They then check which activity was started, which toast showed, or which URL the page
 * loaded instead. The session cookie comes from the cookie12 preference, which is stored before
 * the page is built.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class home_basewebviewTest {

    /** The log-in screen's "forgot password" link: the page opens with the member's cookie on its host. */
    @Test
    public void opensPageWithCookie() {
        // cookie12 is stored before open so that it is already in place when the page is set up
        // and loads its URL.
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "cookie12", "ECS_ID=abc123");
        home_basewebview page = open("http://www.shop.example/safe2");
        android.webkit.WebView web = inner(page);
        assertEquals("http://www.shop.example/safe2", shadowOf(web).getLastLoadedUrl());
        assertEquals("ECS_ID=abc123", CookieManager.getInstance().getCookie("http://www.shop.example/safe2"));
        // A null cookie for another host shows that the cookie is set only for the page's own
        // host.
        assertNull(CookieManager.getInstance().getCookie("http://www.other.example/"));
    }

    /** Links the page's client catches open the app's own screens; other links stay in the page. */
    @Test
    public void linksLeadToScreens() {
        home_basewebview page = open("http://www.shopone.example/");
        android.webkit.WebView web = inner(page);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // True means the client handled the link itself rather than letting the page load it; the
        // link gid-5.html yields the gid extra 5.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.shopone.example/goods/gid-5.html"));
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("gid"));
        // Cart and login links start an activity whose id extra names the screen. The return value
        // is not checked for these.
        client.shouldOverrideUrlLoading(web, "http://www.shopone.example/cart");
        assertEquals("cart", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "http://www.shopone.example/public/login.html");
        assertEquals("login", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        // A tel: link becomes an ACTION_VIEW Intent carrying the same URI.
        client.shouldOverrideUrlLoading(web, "tel:4000000000");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // A link on another host is loaded in the page and starts nothing, which the null next
        // activity confirms.
        client.shouldOverrideUrlLoading(web, "http://www.shop.example/help");
        assertEquals("http://www.shop.example/help", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.shop_fanhui).performClick();
        assertTrue(page.isFinishing());
    }

    /** The page's script asks to share: the share board opens; a pick reports that sharing failed. */
    @Test
    public void scriptShareAndPay() throws Exception {
        home_basewebview page = open("http://www.shopone.example/");
        android.webkit.WebView web = inner(page);
        // When pageShareOpensABoard reports true, the board is the latest AlertDialog, and its
        // first item is picked.
        assertTrue(ShopTestSupport.pageShareOpensABoard(web));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        // startsWith lets the toast carry more text after the fixed failure message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分失败了，再来一次吧！"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The pay link's query is encoded with %3D and %26 and holds the six fields appid,
        // partnerid, prepayid, noncestr, timestamp and sign.
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?appid%3Dwx1%26partnerid%3D2%26prepayid%3D3%26noncestr%3D4%26timestamp%3D5%26sign%3D6");
        assertEquals("正在调起支付，请勿返回...", ShadowToast.getTextOfLatestToast());
        // A query without those fields gives the failure toast instead.
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?bad");
        assertEquals("调起支付失败", ShadowToast.getTextOfLatestToast());
    }

    /** A guest (no session cookie) taps the page's scan link: the scanner opens, with no cookie. */
    @Test
    public void scanLinkWithoutSessionCookieOpensTheScanner() {
        home_basewebview page = open("http://www.dealtwo.example/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        android.webkit.WebView web = inner(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.dealtwo.example/mouth/goods/app.html"));
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(SaoYiSao.class.getName(), scan.getComponent().getClassName());
        // This test stores no cookie12, so the scanner gets typ shsmfb with an empty cookie extra.
        assertEquals("shsmfb", scan.getStringExtra("typ"));
        assertEquals("", scan.getStringExtra("cookie"));
    }

    /**
     * setup() runs the activity through create, start and resume, so the page has asked for its
     * url before the test inspects it.
     */
    private static home_basewebview open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), home_basewebview.class).putExtra("url", url);
        return Robolectric.buildActivity(home_basewebview.class, intent).setup().get();
    }

    private static android.webkit.WebView inner(Activity page) {
        // Only the platform WebView child is shadowed by Robolectric, so every assertion goes
        // through it and not through the outer view.
        return (android.webkit.WebView) ((WebView) page.findViewById(R.id.base_web)).getChildAt(0);
    }
}
