/*
 * Robolectric tests of home_tuijian, which chooses its page from the typ extra and builds the URL
 * on the shop named by the domain12 preference, with cookie12 set as that URL's cookie. For typ
 * pintuan, the page loads the group list, and its client sends category, cart, home and login
 * links to activities that carry an id extra. For typ fuwu, the page loads links itself. open and
 * inner read the platform WebView that sits inside webView_me, the same way the other web-page
 * tests do.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class home_tuijianTest {

    /** The home tab's group-buy cell: the member's shop's group list opens with the cookie; its links lead to the app's tabs. */
    @Test
    public void groupBuyPageAndItsLinks() {
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "domain12", "shop1");
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "cookie12", "ECS_ID=tj3");
        home_tuijian page = open("pintuan");
        android.webkit.WebView web = inner(page);
        // The stored domain12 value shop1 becomes the subdomain of the store host, followed by
        // goods/grouplist.html.
        String url = "http://shop1.storefront.example/goods/grouplist.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("ECS_ID=tj3", CookieManager.getInstance().getCookie(url));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Each link starts an activity whose id extra names the tab. The category link gives
        // classy, and the bare root of the shop gives home1.
        client.shouldOverrideUrlLoading(web, "http://shop1.storefront.example/category");
        assertEquals("classy", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "http://shop1.storefront.example/cart");
        assertEquals("cart", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "http://shop1.storefront.example/");
        assertEquals("home1", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "http://shop1.storefront.example/public/login.html");
        assertEquals("login", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
    }

    /** The shop-opening page (typ fuwu) keeps its own links: the cart link loads in the page. */
    @Test
    public void serviceTypeLoadsLinksInPage() {
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "domain12", "shop1");
        home_tuijian page = open("fuwu");
        android.webkit.WebView web = inner(page);
        // typ fuwu loads regs/cyzPay.html on the same shop1 host.
        assertEquals("http://shop1.storefront.example/regs/cyzPay.html", shadowOf(web).getLastLoadedUrl());
        // Unlike with pintuan, the cart link is loaded in the page and starts no activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop1.storefront.example/cart");
        assertEquals("http://shop1.storefront.example/cart", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The page asks to share: the share board opens. */
    @Test
    public void pageShareOpensTheShareBoard() throws Exception {
        assertTrue(ShopTestSupport.pageShareOpensABoard(inner(open("pintuan"))));
    }

    private static home_tuijian open(String typ) {
        // Only typ is set on the Intent; the host and cookie come from the stored preferences.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), home_tuijian.class).putExtra("typ", typ);
        return Robolectric.buildActivity(home_tuijian.class, intent).setup().get();
    }

    private static android.webkit.WebView inner(home_tuijian page) {
        return (android.webkit.WebView) ((WebView) page.findViewById(R.id.webView_me)).getChildAt(0);
    }
}
