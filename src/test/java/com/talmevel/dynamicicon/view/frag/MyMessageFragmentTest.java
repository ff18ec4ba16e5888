package com.talmevel.dynamicicon.view.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tab (MyMessageFragment): the member's message page, opened with the member's session. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    @Test
    public void messageTabShowsTheUsersMessages() throws Exception {
        Tomain tomain = LoggedIn.tomain("13800000003", "buyer123456");
        tomain.findViewById(R.id.bt_login).performClick();
        ShopTestSupport.await(() -> LoggedIn.fragment(tomain, "myMessageFragment") != null
                && LoggedIn.fragment(tomain, "myMessageFragment").isVisible());
        WebView page = (WebView) LoggedIn.fragment(tomain, "myMessageFragment").getView().findViewById(R.id.webView_me);
        String url = "http://yishi.shopsite.example/message";
        assertEquals(url, page.getUrl());

        // what the page's browser gets with the cookie the tab gave it
        String html = ShopTestSupport.serverGet(url, CookieManager.getInstance().getCookie(url));
        assertTrue(html, html.contains("订单已发货") && html.contains("积分到账"));
        assertFalse(html.contains("新会员加入"));    // another member's message

        // the page asks to share: the share board opens
        assertTrue(ShopTestSupport.pageShareOpensABoard((android.webkit.WebView) page.getChildAt(0)));
    }
}
