package com.talmevel.dynamicicon.view.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.TomainTest;
import com.tencent.smtt.sdk.CookieManager;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The classify button of Tomain's bar (bt_clss): for a member, the shop's found page (MySearchFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MySearchFragmentTest {

    @Test
    public void memberSeesTheFoundPageOfHisShopAndTheScreenSurvivesRecreation() throws Exception {
        Tomain tomain = LoggedIn.tomain("13800000003", "buyer123456");
        MySearchFragment found = (MySearchFragment) TomainTest.tap(tomain, R.id.bt_clss);
        String url = "http://" + AppPreferences.getString(tomain, "domain12") + ".shop.example/found";
        assertEquals("http://yishi.shop.example/found", url);
        assertEquals(url, ((WebView) found.getView().findViewById(R.id.webView_me)).getUrl());
        assertEquals(AppPreferences.getString(tomain, "cookie12"), CookieManager.getInstance().getCookie(url));
        // the page asks to share: the share board opens
        assertTrue(ShopTestSupport.pageShareOpensABoard((android.webkit.WebView) ((WebView) found.getView().findViewById(R.id.webView_me)).getChildAt(0)));

        // Android recreates the screen (e.g. turned): Tomain finds its fragments again by their tags
        Tomain again = LoggedIn.controller().recreate().get();
        assertTrue(TomainTest.shown(again) instanceof home_main);
        assertTrue(TomainTest.tap(again, R.id.bt_clss) instanceof MySearchFragment);
        // the back arrow of the page: nothing to go back to in it, so home
        TomainTest.shown(again).getView().findViewById(R.id.shop_fanhui).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TomainTest.shown(again) instanceof home_main);
    }
}
