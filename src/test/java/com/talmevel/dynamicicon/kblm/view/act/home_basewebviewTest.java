package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.kblm.KblmScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The module's web page screen: the page loads with the member's cookie, and its links to goods open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class home_basewebviewTest {

    @Test
    public void pageLoadsWithTheMembersCookieAndGoodsLinksOpenTheDetail() {
        String cookie = AppPreferences.getString(logIn("13800000003", "buyer123456"), "cookie12");
        // as the points cart's "去结算" opens it
        Intent page = new Intent().putExtra("url", "http://www.shop.example/exchangeCart");
        home_basewebview web = Robolectric.buildActivity(home_basewebview.class, page).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.base_web)).getChildAt(0);
        assertEquals("http://www.shop.example/exchangeCart", view.getUrl());
        assertTrue(CookieManager.getInstance().getCookie("http://www.shop.example/exchangeCart").contains(cookie));

        // a link in the page to a points goods ("type-2": points only)
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://www.shopsite.example/integral/info/type-2-id-120.html"));
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("120", detail.getStringExtra("gid"));
        assertEquals("2", detail.getStringExtra("type"));
    }
}
