/*
 * Tests the main activity Tomain and the partner Tomain that it hands off to. The public static
 * helpers launch, shown and tap can also be called from other test classes. tap clicks a bottom
 * tab and drains the main looper so the fragment change commits. It then reads the visible
 * fragment in R.id.content. The tests cover which fragment each tab shows before and after login,
 * the partner menu entry, and the category drawer, both when it loads and after a timeout with a
 * retry.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.frag.MyMessageFragment;
import com.talmevel.dynamicicon.view.frag.MySearchFragment;
import com.talmevel.dynamicicon.view.frag.car;
import com.talmevel.dynamicicon.view.frag.homeTest;
import com.talmevel.dynamicicon.view.frag.home_main;
import com.talmevel.dynamicicon.view.frag.login.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TomainTest {

    /** Tomain as the launcher starts it. */
    public static Tomain launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER gives Tomain the same intent the launcher sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Tomain.class, launch).setup().get();
    }

    /** The tab fragment Tomain shows in R.id.content (pages of home_main's pager live in vp_content). */
    public static Fragment shown(android.support.v4.app.FragmentActivity activity) {
        // Filtering by container id leaves out the pager's pages in vp_content. isVisible() picks
        // the shown fragment when others in the same container are added but hidden.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && f.isVisible()) {
                return f;
            }
        }
        // Null when nothing visible sits in R.id.content, so the callers' instanceof checks fail
        // rather than throw.
        return null;
    }

    public static Fragment tap(android.support.v4.app.FragmentActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        // Idling the main looper lets the click's posted fragment transaction run before shown()
        // reads the manager.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    @Test
    public void launcherShowsHomeAndEachTabItsFragmentLoginFirst() {
        Tomain tomain = launch();
        // A cold launch lands on home before any tab is tapped.
        assertTrue(shown(tomain) instanceof home_main);
        // not logged in: classify, cart and the message/me tab all open the login page
        assertTrue(tap(tomain, R.id.bt_clss) instanceof login);
        assertTrue(tap(tomain, R.id.bt_shop) instanceof login);
        assertTrue(tap(tomain, R.id.bt_login) instanceof login);
        assertTrue(tap(tomain, R.id.bt_home) instanceof home_main);

        // log in through the login page; it goes back to home
        login loginPage = (login) tap(tomain, R.id.bt_shop);
        ((EditText) loginPage.getView().findViewById(R.id.phone)).setText("13800000003");
        ((EditText) loginPage.getView().findViewById(R.id.mima)).setText("buyer123456");
        // The login reply is asynchronous, so the test waits until Tomain has switched back to
        // home.
        loginPage.getView().findViewById(R.id.denglu).performClick();
        ShopTestSupport.await(() -> shown(tomain) instanceof home_main);

        // After login, the same three tabs show their own pages instead of login.
        assertTrue(tap(tomain, R.id.bt_clss) instanceof MySearchFragment);
        assertTrue(tap(tomain, R.id.bt_shop) instanceof car);
        assertTrue(tap(tomain, R.id.bt_login) instanceof MyMessageFragment);
        assertTrue(tap(tomain, R.id.bt_home) instanceof home_main);
    }

    @Test
    public void partnerMenuEntryOpensKblmTomainWithItsTabs() {
        Tomain tomain = launch();
        // homeTest finds the menu row in home's feed by its label.
        View partner = homeTest.menuEntry(homeTest.openFeed(tomain), "口碑联盟");
        partner.performClick();
        Intent next = shadowOf(tomain).getNextStartedActivity();
        assertEquals(com.talmevel.dynamicicon.kblm.view.act.Tomain.class.getName(), next.getComponent().getClassName());
        // Tomain finishes itself while starting the partner Tomain.
        assertTrue(tomain.isFinishing());

        // The captured intent is replayed into the partner Tomain, whose tab ids and fragments are
        // its own.
        com.talmevel.dynamicicon.kblm.view.act.Tomain kblm =
                Robolectric.buildActivity(com.talmevel.dynamicicon.kblm.view.act.Tomain.class, next).setup().get();
        assertTrue(shown(kblm) instanceof com.talmevel.dynamicicon.kblm.view.frag.home);
        assertTrue(tap(kblm, R.id.bt_fujin) instanceof com.talmevel.dynamicicon.kblm.view.frag.fujin);
        assertTrue(tap(kblm, R.id.bt_gyg) instanceof com.talmevel.dynamicicon.kblm.view.frag.mjk.fra.HomeFragment);
        assertTrue(tap(kblm, R.id.bt_dingdan) instanceof com.talmevel.dynamicicon.kblm.view.frag.login);
        assertTrue(tap(kblm, R.id.bt_wode) instanceof com.talmevel.dynamicicon.kblm.view.frag.me);
        assertTrue(tap(kblm, R.id.bt_home) instanceof com.talmevel.dynamicicon.kblm.view.frag.home);
    }

    @Test
    public void categoryDrawerShowsTreeAndOpensGoods() {
        Tomain tomain = launch();
        // nothing in the main app calls it; kblm's home does the same for its own Tomain
        tomain.fenlei_data();
        // Opening the drawer lets the two recyclers lay out; getChildCount counts rows that have
        // laid out, not items.
        tomain.drawerLayout.openDrawer(GravityCompat.START);
        // Four top categories, with the first one's three sub-groups shown by default.
        ShopTestSupport.await(() -> tomain.recy1.getChildCount() == 4 && tomain.recy2.getChildCount() == 3);
        assertEquals("衣", ((TextView) tomain.recy1.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("女装", ((TextView) tomain.recy2.getChildAt(0).findViewById(R.id.leixing)).getText().toString());

        // Tapping the second top category replaces the sub-groups with its own two.
        tomain.recy1.getChildAt(1).performClick();
        ShopTestSupport.await(() -> tomain.recy2.getChildCount() == 2);
        View first = tomain.recy2.getChildAt(0);
        assertEquals("休闲零食", ((TextView) first.findViewById(R.id.leixing)).getText().toString());
        ((RecyclerView) first.findViewById(R.id.leixing_recy)).getChildAt(0).performClick();
        // Read from the application's shadow, which records activities started from any context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), next.getComponent().getClassName());
        assertEquals("cid", next.getStringExtra("KEY"));
        assertEquals("18791", next.getStringExtra("VALUE"));
    }

    @Test
    public void categoryDrawerOffersRetryAfterTimeOut() throws Exception {
        Tomain tomain = launch();
        // A bound socket that never calls accept still completes connections through its backlog
        // of 50, so the request hangs unanswered and times out rather than being refused.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("shop.server", "http://localhost:" + silent.getLocalPort());
            tomain.fenlei_data();
            // A long settle lets the unanswered request run out before the retry panel is awaited.
            ShopTestSupport.settle(9000);
            ShopTestSupport.await(() -> tomain.fenleiVisi2.getVisibility() == View.VISIBLE);
        }
        assertEquals("请求超时，请重新加载！", ShadowToast.getTextOfLatestToast());
        // On timeout the tree panel is hidden and the retry panel is shown.
        assertEquals(View.GONE, tomain.fenleiVisi.getVisibility());

        // Requests are pointed back at the test server before the retry, so fenleiButton can load
        // the tree.
        ShopTestSupport.server();
        tomain.fenleiButton.performClick();
        ShopTestSupport.await(() -> tomain.recy1.getChildCount() == 4);
        // A successful retry swaps the two panels back.
        assertEquals(View.VISIBLE, tomain.fenleiVisi.getVisibility());
        assertEquals(View.GONE, tomain.fenleiVisi2.getVisibility());
    }
}
