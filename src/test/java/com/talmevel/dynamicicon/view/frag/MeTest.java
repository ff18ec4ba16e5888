/*
 * Robolectric tests of the member tab of Tomain, for users logged in through LoggedIn.tomain.
 * meTab taps bt_me and returns the fragment tagged meFrag once it is visible. The first test
 * follows an entry of the tab to AcXiaoFei and waits for the server's name and entry list. It then
 * opens the first entry's page in AcMe and checks that page's URL and cookie. The second test logs
 * out, checks that the stored session is gone, and checks that bt_me then shows the login
 * fragment.
 */
package com.talmevel.dynamicicon.view.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Me.AcMe;
import com.talmevel.dynamicicon.view.act.Me.AcXiaoFei;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "me" tab: the member centre of the user's role, its entries, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private static me meTab(Tomain tomain) {
        tomain.findViewById(R.id.bt_me).performClick();
        // The lookup and isVisible are both repeated inside the wait, since the fragment can exist
        // before it is shown.
        ShopTestSupport.await(() -> LoggedIn.fragment(tomain, "meFrag") != null && LoggedIn.fragment(tomain, "meFrag").isVisible());
        return (me) LoggedIn.fragment(tomain, "meFrag");
    }

    @Test
    public void memberCentreShowsTheServersDataAndAnEntryOpensItsPage() {
        Tomain tomain = LoggedIn.tomain("13800000003", "buyer123456");
        meTab(tomain).getView().findViewById(R.id.me_huiyuan).performClick();
        Intent next = shadowOf(tomain).getNextStartedActivity();
        assertEquals(AcXiaoFei.class.getName(), next.getComponent().getClassName());

        // The centre is built from the Intent the tab started, so it receives the same extras.
        AcXiaoFei centre = Robolectric.buildActivity(AcXiaoFei.class, next).setup().get();
        TextView name = (TextView) centre.findViewById(R.id.x_name);
        // The name is checked inside the wait; reading it once right after setup could see the
        // text before it is filled in.
        ShopTestSupport.await(() -> "赵买家".equals(name.getText().toString()));
        assertEquals("分享", ((TextView) centre.findViewById(R.id.x_fenxiang_name)).getText().toString());
        RecyclerView entries = (RecyclerView) centre.findViewById(R.id.xiaofei_recy);
        ShopTestSupport.await(() -> entries.getChildCount() == 3);    // 我的订单, 帐号安全, 服务中心 (no 我是卖家 for a buyer)
        assertEquals("我的订单", ((TextView) entries.getChildAt(0).findViewById(R.id.xiaofei_name)).getText().toString());

        entries.getChildAt(0).performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(AcMe.class.getName(), page.getComponent().getClassName());
        assertEquals("http://yishi.shop.example/order", page.getStringExtra("url"));
        AcMe web = Robolectric.buildActivity(AcMe.class, page).setup().get();
        assertEquals("http://yishi.shop.example/order", ((WebView) web.findViewById(R.id.ac_me_web)).getUrl());
        // contains is used, so the check holds even when other cookies for the URL sit beside the
        // stored cookie12 value.
        assertTrue(CookieManager.getInstance().getCookie("http://yishi.shop.example/order")
                .contains(AppPreferences.getString(web, "cookie12")));
    }

    @Test
    public void logOutForgetsTheUser() {
        Tomain tomain = LoggedIn.tomain("13800000002", "shop123456");
        me meFrag = meTab(tomain);
        // The role text 供货商 shows that this account is the supplier, not the buyer of the first
        // test.
        assertEquals("供货商", ((TextView) meFrag.getView().findViewById(R.id.me_juese)).getText().toString());
        meFrag.getView().findViewById(R.id.me_tuichu).performClick();
        ShopTestSupport.settle(100);
        assertTrue(LoggedIn.fragment(tomain, "mhomeFrag").isVisible());
        // Logging out clears both cookie12 and domain12, so web pages opened afterwards get
        // neither a session nor a shop domain.
        assertNull(AppPreferences.getString(tomain, "cookie12"));
        assertNull(AppPreferences.getString(tomain, "domain12"));

        // With no session stored, tapping bt_me now shows mloginFrag and not the member tab.
        tomain.findViewById(R.id.bt_me).performClick();
        ShopTestSupport.await(() -> LoggedIn.fragment(tomain, "mloginFrag") != null && LoggedIn.fragment(tomain, "mloginFrag").isVisible());
        assertTrue(!meFrag.isVisible());
    }
}
