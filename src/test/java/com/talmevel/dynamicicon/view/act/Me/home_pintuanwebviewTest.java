/*
 * Robolectric tests for the home_pintuanwebview activity. Each test stores a cookie in
 * AppPreferences, starts the page through open with a url and a zhuce_type extra, and unwraps the
 * platform WebView inside the SDK WebView with inner. The tests then check three things: the
 * loaded URL, the cookie that CookieManager holds for that URL, and the activity the page's
 * WebViewClient starts for each link. With zhuce_type null the cookie is expected from cookie12,
 * and with "4" from cookie_koubei.
 */
package com.talmevel.dynamicicon.view.act.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.view.act.SaoYiSao;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class home_pintuanwebviewTest {

    /** The home tab's timed-sale cell: the page opens with the member's cookie on its host. */
    @Test
    public void opensPageWithCookie() {
        // The cookie must be stored before open, because setup() runs the page's creation, which
        // puts the cookie on the URL's host.
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "cookie12", "ECS_ID=pt1");
        String url = "http://shop1.shop.example/activity/activitytime.html";
        android.webkit.WebView web = inner(open(url, null));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("ECS_ID=pt1", CookieManager.getInstance().getCookie(url));
    }

    /** Links lead to cart, search, log-in, members' centre and the scanner; zhuce_type 4 sets the partner site's cookie. */
    @Test
    public void linksLeadToScreens() {
        // With zhuce_type "4" the cookie is expected from cookie_koubei, so cookie12 plays no part
        // here.
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "cookie_koubei", "ECS_ID=kb9");
        home_pintuanwebview page = open("http://www.reviewsite.example/", "4");
        assertEquals("ECS_ID=kb9", CookieManager.getInstance().getCookie("http://www.reviewsite.example/"));
        android.webkit.WebView web = inner(page);
        // Calling shouldOverrideUrlLoading directly runs the same decision the WebView makes when
        // the page follows a link.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // getNextStartedActivity takes each intent off the queue, so each assertion sees only the
        // intent for the link just followed.
        client.shouldOverrideUrlLoading(web, "http://www.shopsite.example/cart");
        assertEquals("cart", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "http://shop1.shopsite.example/search");
        assertEquals(SouSuo.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, "http://shop1.shopsite.example/users");
        assertEquals("users", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, "http://www.shopsite.example/guide/icyz.html");
        assertEquals("login", shadowOf(page).getNextStartedActivity().getStringExtra("id"));

        // The camera permission is granted before the scanner link, which is expected to start
        // SaoYiSao with typ and the partner cookie.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        client.shouldOverrideUrlLoading(web, "http://www.reviewsite.example/cart/app.html");
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(SaoYiSao.class.getName(), scan.getComponent().getClassName());
        assertEquals("yhzzjs", scan.getStringExtra("typ"));
        assertEquals("ECS_ID=kb9", scan.getStringExtra("cookie"));

        // A goods link is not captured: the WebView loads it itself and no activity is queued.
        client.shouldOverrideUrlLoading(web, "http://www.shopsite.example/goods/gid-7.html");
        assertEquals("http://www.shopsite.example/goods/gid-7.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The page asks to share: the share board opens. */
    @Test
    public void pageShareOpensTheShareBoard() throws Exception {
        assertTrue(ShopTestSupport.pageShareOpensABoard(inner(open("http://www.shopsite.example/goods/grouplist.html", null))));
    }

    /**
     * zhuceType may be null, as the first test passes. setup() runs the full start-up, so the page
     * is already loading its URL when returned.
     */
    static home_pintuanwebview open(String url, String zhuceType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), home_pintuanwebview.class);
        intent.putExtra("url", url);
        intent.putExtra("zhuce_type", zhuceType);
        return Robolectric.buildActivity(home_pintuanwebview.class, intent).setup().get();
    }

    static android.webkit.WebView inner(home_pintuanwebview page) {
        // The SDK WebView with id base_web holds a platform WebView as its first child, and the
        // Robolectric shadows need that platform view.
        return (android.webkit.WebView) ((WebView) page.findViewById(R.id.base_web)).getChildAt(0);
    }
}
