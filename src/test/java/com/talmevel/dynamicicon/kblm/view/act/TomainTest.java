/*
 * Starts the kblm Tomain screen against the test shop server and checks its tab switching, its
 * update dialog and what it stores from a location without a fix. start waits until the home
 * recycler shows its entry, so the first load has finished before anything is checked. url reads
 * the webView_me address of whichever fragment is visible. The orders tab shows the login fragment
 * until an apptoken12 preference exists. The location test follows the stored 0.0 coordinates into
 * the users page's cookie and into the nearby list.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.frag.dingdan;
import com.talmevel.dynamicicon.kblm.view.frag.fujin;
import com.talmevel.dynamicicon.kblm.view.frag.login;
import com.talmevel.dynamicicon.kblm.view.frag.me;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.fra.HomeFragment;
import com.talmevel.dynamicicon.widget.SimpleDia_upapp;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The partner module's start: its tabs, the update check and the location that has no fix. */
@RunWith(RobolectricTestRunner.class)
public class TomainTest {

    private Tomain start() {
        Tomain t = Robolectric.buildActivity(Tomain.class, new Intent()).setup().get();
        // The entry is filled in from a server reply, so start waits for it instead of reading the
        // recycler right after setup.
        await(() -> text(t.findViewById(R.id.home_recycler), "积分兑换") != null);
        return t;
    }

    private static String url(Tomain t) {
        // Each web tab's fragment holds a webView_me, so the same lookup serves the nearby, users
        // and orders tabs.
        return ((WebView) t.getVisibleFragment().getView().findViewById(R.id.webView_me)).getUrl();
    }

    @Test
    public void startShowsHomeAndUpdateAndSwitchesTabs() {
        Tomain t = start();
        // the update check finds a newer version and asks
        await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_upapp);
        // The update dialog must still be showing after the await, not merely have been created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(t.findViewById(R.id.bt_fujin));
        assertTrue(t.getVisibleFragment() instanceof fujin);
        assertEquals("http://www.shop.example/nearby", url(t));
        click(t.findViewById(R.id.bt_wode));
        assertTrue(t.getVisibleFragment() instanceof me);
        assertEquals("http://www.shop.example/users", url(t));
        click(t.findViewById(R.id.bt_gyg));
        assertTrue(t.getVisibleFragment() instanceof HomeFragment);
        // the orders tab asks for a log-in first
        click(t.findViewById(R.id.bt_dingdan));
        assertTrue(t.getVisibleFragment() instanceof login);
        // A stored apptoken12 is enough for the same tab tap to show dingdan instead of login.
        AppPreferences.putString(t, "apptoken12", "token");
        click(t.findViewById(R.id.bt_dingdan));
        assertTrue(t.getVisibleFragment() instanceof dingdan);
        assertEquals("http://www.shop.example/userOrder", url(t));
        click(t.findViewById(R.id.bt_home));
        // Back on home the entry is still there, with no new wait needed.
        assertNotNull(text(t.findViewById(R.id.home_recycler), "积分兑换"));
    }

    @Test
    public void locationWithoutFixGivesNoNearbyGoods() {
        Tomain t = start();
        // the location stand-in reports no fix: the listener stores what it reports
        assertEquals("0.0", AppPreferences.getString(t, "x"));
        assertEquals("0.0", AppPreferences.getString(t, "y"));
        click(t.findViewById(R.id.bt_wode));
        // The users page cookie carries the stored coordinates as points=x,y, here 0.0 and 0.0.
        assertTrue(CookieManager.getInstance().getCookie("http://www.shop.example/users").contains("points=0.0,0.0"));
        click(t.findViewById(R.id.bt_gyg));
        RecyclerView list = t.findViewById(R.id.home_list_view);
        // The adapter is set only after the nearby reply arrives, so the count is read once it
        // exists.
        await(() -> list.getAdapter() != null);
        // the nearby menu shows, but no shop lies within reach of (0, 0): only the header row
        assertNotNull(text(list, "附近门店"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
