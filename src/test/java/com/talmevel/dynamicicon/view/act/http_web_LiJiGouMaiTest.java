/*
 * A Robolectric test of http_web_LiJiGouMai: the data extra is appended to the shop1 checkout URL
 * after method=1, the page loads that URL with the cookie12 session set on it, and its client
 * sends a weixin pay link out as a started Intent.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class http_web_LiJiGouMaiTest {

    /** "Buy now" from the goods' size sheet: the checkout page of the member's shop opens with the goods and the cookie. */
    @Test
    public void opensCheckoutWithCookie() {
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "domain12", "shop1");
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "cookie12", "ECS_ID=buy7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), http_web_LiJiGouMai.class)
                .putExtra("data", "&gid=5&attr=12&number=2&activity=0&piliang=&life=");
        http_web_LiJiGouMai page = Robolectric.buildActivity(http_web_LiJiGouMai.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) page.findViewById(R.id.goumai_web)).getChildAt(0);
        // The leading & of the data extra joins it to method=1, and the empty piliang and life
        // fields stay in the URL as empty values.
        String url = "http://shop1.shop.example/cart/codesender?method=1&gid=5&attr=12&number=2&activity=0&piliang=&life=";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("ECS_ID=buy7", CookieManager.getInstance().getCookie(url));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // False lets an ordinary shop page load inside the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://shop1.shop.example/order/done.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid%3D1"));
        // The pay link is passed on unchanged as the data of the started Intent.
        assertEquals("weixin://wap/pay?prepayid%3D1", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
