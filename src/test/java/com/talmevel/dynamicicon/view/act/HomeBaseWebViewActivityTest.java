/*
 * Checks the app's web page activity. The "url" extra is loaded with the cookie stored under
 * cookie12, and the web client sorts the links it is given. A link with flag=1 stores that link
 * under time_flag and starts an activity with id "home". An ordinary page link is loaded in place
 * with the opening url as Referer, and a tel link is handed to a started activity. The share test
 * reuses the shared share-board check.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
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
public class HomeBaseWebViewActivityTest {

    /** The page opens with the member's cookie; the shop's home flag link returns to the home tab, a page link loads with its referrer. */
    @Test
    public void opensPageAndFollowsLinks() {
        // The cookie is stored before the activity starts, so it is there when the page is opened.
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "cookie12", "ECS_ID=hb5");
        String url = "http://shop1.mall.example/goods/gid-5.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBaseWebViewActivity.class).putExtra("url", url);
        HomeBaseWebViewActivity page = Robolectric.buildActivity(HomeBaseWebViewActivity.class, intent).setup().get();
        // The shadows need the platform WebView, the first child of the base_web view.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) page.findViewById(R.id.base_web)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The platform CookieManager holds exactly the stored pair for the page's url.
        assertEquals("ECS_ID=hb5", CookieManager.getInstance().getCookie(url));

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://shop1.mall.example/?flag=1");
        // getNextStartedActivity consumes this intent, so the tel check below sees only the one
        // that link starts.
        assertEquals("home", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        assertEquals("http://shop1.mall.example/?flag=1", AppPreferences.getString(page, "time_flag"));
        client.shouldOverrideUrlLoading(web, "http://shop1.mall.example/goods/gid-6.html");
        assertEquals("http://shop1.mall.example/goods/gid-6.html", shadowOf(web).getLastLoadedUrl());
        // The Referer sent with the new page is the url the activity was opened with.
        assertEquals(url, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        client.shouldOverrideUrlLoading(web, "tel:4000000000");
        // The tel link is passed unchanged as the started intent's data.
        assertEquals("tel:4000000000", shadowOf(page).getNextStartedActivity().getDataString());
    }

    /** The page asks to share: the share board opens. */
    @Test
    public void pageShareOpensTheShareBoard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBaseWebViewActivity.class).putExtra("url", "http://shop1.mall.example/");
        HomeBaseWebViewActivity page = Robolectric.buildActivity(HomeBaseWebViewActivity.class, intent).setup().get();
        assertTrue(ShopTestSupport.pageShareOpensABoard((android.webkit.WebView) ((WebView) page.findViewById(R.id.base_web)).getChildAt(0)));
    }
}
