/*
 * Drives the home feed under Robolectric as a finger would. openFeed waits until the home page
 * fragment, nested inside home_main, has laid out rows. rowShowing, menuEntry and texts find rows
 * by the visible texts in their view trees. scrollToEnd and pullDown scroll and drag the list.
 * Each test first calls open, which fills the shared tomain and feed fields. The tests then check
 * what the rows show, which intents taps start, how the next pages are requested while scrolling,
 * and how a pull-to-refresh behaves both when the server answers and when it cannot be reached.
 */
package com.talmevel.dynamicicon.view.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Me.home_pintuanwebview;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.TomainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home feed: Tomain from the launcher, its home tab (home_main) and that tab's first page (home). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class homeTest {

    /**
     * Both fields are set by open(), which each test calls before anything else.
     */
    private Tomain tomain;
    private RecyclerView feed;

    /** Launches Tomain; home_main builds its pages 1 s (looper time) after its categories answer. */
    public static RecyclerView openFeed(Tomain tomain) {
        // This is a one-element array so that the await lambda can hand the found list out.
        final RecyclerView[] feed = new RecyclerView[1];
        ShopTestSupport.await(() -> {
            // The feed lies two fragment managers deep: home_main is among Tomain's fragments, and
            // home is among home_main's child fragments.
            for (Fragment tab : tomain.getSupportFragmentManager().getFragments()) {
                if (!(tab instanceof home_main)) {
                    continue;
                }
                // home_main's pages are its own (child) fragments
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof home && f.getView() != null) {
                        feed[0] = f.getView().findViewById(R.id.home_recycler);
                    }
                }
            }
            // The wait holds until an adapter is set and at least one row is laid out, so the
            // callers never search an empty list.
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getChildCount() > 0;
        });
        return feed[0];
    }

    private void open() {
        tomain = TomainTest.launch();
        feed = openFeed(tomain);
    }

    /** Scrolls from the top like a finger until a row shows the text (null at the end). */
    public static View rowShowing(RecyclerView feed, String text) {
        // Scrolling up by a huge amount reaches the top whatever the current offset is.
        feed.scrollBy(0, -1000000);
        while (true) {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (texts(feed.getChildAt(i)).contains(text)) {
                    return feed.getChildAt(i);
                }
            }
            // The end is checked only after the rows on screen are scanned, so the last screen is
            // searched before null is returned.
            if (!feed.canScrollVertically(1)) {
                return null;
            }
            // The step is small next to the screen height, so each row is on screen at some step.
            feed.scrollBy(0, 150);
        }
    }

    /** The entry of the menu grid (in the feed's header) that shows the name. */
    public static View menuEntry(RecyclerView feed, String name) {
        RecyclerView menu = rowShowing(feed, name).findViewById(R.id.home_recy);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(name)) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible view and its whole subtree give no text, so hidden labels never match a
        // search.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private Intent tapRow(String text) {
        rowShowing(feed, text).performClick();
        return shadowOf(tomain).getNextStartedActivity();
    }

    /** Lets a frame lay out what has arrived, then scrolls down like a finger as far as the list goes. */
    private void scrollToEnd() {
        // Looper time of 50 ms lets newly arrived rows be laid out before canScrollVertically is
        // asked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        while (feed.canScrollVertically(1)) {
            feed.scrollBy(0, 300);
        }
    }

    /**
     * Once the spinner of an earlier pull has stopped (the feed stops it 1.6 s after the pull), drags the list down
     * from its top, the finger below the header's banner (a banner turning its page takes a touch for itself); then
     * the spinner's animation ends (Robolectric runs no view animations).
     */
    private void pullDown() throws Exception {
        // The feed's parent is the SwipeRefreshLayout that handles the pull.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.getParent();
        ShopTestSupport.await(() -> {
            // The scroll sits inside the condition, so every check starts from the top even if a
            // late layout has moved the list.
            feed.scrollBy(0, -1000000);
            return !swipe.isRefreshing() && !feed.canScrollVertically(-1) && feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        });
        View banner = feed.getChildAt(0).findViewById(R.id.banner2);
        int[] at = new int[2];
        int[] origin = new int[2];
        banner.getLocationInWindow(at);
        swipe.getLocationInWindow(origin);
        // The finger goes down 10 px below the banner's bottom, measured in the layout's own
        // coordinates. For example, a banner whose top is 40 px below the layout's and which is
        // 300 px high gives y0 = 350.
        int y0 = at[1] - origin[1] + banner.getHeight() + 10;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        // There are 37 moves of 10 px each, a 380 px drag, followed by a release at the last
        // point.
        for (int y = y0 + 10; y <= y0 + 380; y += 10) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y0 + 380, 0));
        assertTrue(swipe.isRefreshing());
        // In the support library, this private listener is the one that notifies the refresh
        // listener when the spinner's move ends. It is called by hand because the animation never
        // runs here.
        Field spinnerAtPlace = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinnerAtPlace.setAccessible(true);
        ((Animation.AnimationListener) spinnerAtPlace.get(swipe)).onAnimationEnd(null);
    }

    @Test
    public void feedShowsEachSectionFromTheServer() {
        open();
        // the headlines show as their reply arrives
        ShopTestSupport.await(() -> texts(rowShowing(feed, "积分商城")).contains("春季新品上架，全场满199减30"));
        View header = rowShowing(feed, "积分商城");
        // The first child of banner2 is its ViewPager, and having pages means the banner images
        // were bound.
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.banner2)).getChildAt(0);
        assertTrue(banner.getChildCount() > 0);
        List<String> seen = texts(header);
        assertTrue(seen.containsAll(Arrays.asList("积分商城", "女式纯棉圆领T恤", "轻便透气跑步鞋", "新人专享")));
        for (String section : new String[]{"零食特卖", "女装上新", "数码好物", "竹纤维洗脸毛巾3条装", "男士休闲牛津纺衬衫"}) {
            assertTrue(section, rowShowing(feed, section) != null);
        }
        // the header asks for the headlines each time it is bound and shows those of the last reply: scrolled
        // away and back, they show
        ShopTestSupport.await(() -> rowShowing(feed, "竹纤维洗脸毛巾3条装") != null
                && texts(rowShowing(feed, "积分商城")).contains("春季新品上架，全场满199减30"));
    }

    @Test
    public void tapsInTheFeedOpenGoodsListsPagesAndSearch() {
        open();
        Intent detail = tapRow("竹纤维洗脸毛巾3条装");
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("116", detail.getStringExtra("gid"));
        Intent special = tapRow("零食特卖");
        assertEquals(ShangPin_YuLan.class.getName(), special.getComponent().getClassName());
        assertEquals("cid", special.getStringExtra("KEY"));
        assertEquals("18791", special.getStringExtra("VALUE"));
        // This row's entry is its image, not the row itself, so the image is clicked.
        rowShowing(feed, "女装上新").findViewById(R.id.zxpz_image_one).performClick();
        Intent quality = shadowOf(tomain).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), quality.getComponent().getClassName());
        assertEquals("18792", quality.getStringExtra("VALUE"));

        menuEntry(feed, "拼团").performClick();
        Intent page = shadowOf(tomain).getNextStartedActivity();
        assertEquals(home_pintuanwebview.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.shop.example/group", page.getStringExtra("url"));

        tomain.findViewById(R.id.search).performClick();
        assertEquals(SouSuo.class.getName(), shadowOf(tomain).getNextStartedActivity().getComponent().getClassName());

        scrollToEnd();
        // The back-to-top button sits two levels above the feed, next to its refresh layout.
        View fab = ((View) feed.getParent().getParent()).findViewById(R.id.fab);
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void scrollingToTheEndAsksForEachNextPageOnceAndStopsAtTheLast() {
        open();
        int firstPage = feed.getAdapter().getItemCount();
        scrollToEnd();
        ShopTestSupport.await(() -> feed.getAdapter().getItemCount() > firstPage);
        ShopTestSupport.settle(300);
        // After settling, the count must be exactly 10 more, which shows that the second page was
        // requested only once.
        assertEquals(firstPage + 10, feed.getAdapter().getItemCount());

        scrollToEnd();
        ShopTestSupport.await(() -> feed.getAdapter().getItemCount() > firstPage + 10);
        int all = feed.getAdapter().getItemCount();
        // The third page adds fewer than 10 rows, which marks it as the last page.
        assertTrue(all < firstPage + 20);
        scrollToEnd();
        View footer = feed.getLayoutManager().findViewByPosition(all - 1);
        // The last adapter position is the footer, whose end marker must be visible.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_end).getVisibility());
        scrollToEnd();
        ShopTestSupport.settle(300);
        // A further scroll to the end asks for nothing more.
        assertEquals(all, feed.getAdapter().getItemCount());
    }

    @Test
    public void pullingDownReloadsAndAFailedReloadKeepsTheFeedWithOneToast() throws Exception {
        open();
        int firstPage = feed.getAdapter().getItemCount();
        scrollToEnd();
        ShopTestSupport.await(() -> feed.getAdapter().getItemCount() == firstPage + 10);
        pullDown();
        // A successful reload replaces the three pages with just the first one.
        ShopTestSupport.await(() -> feed.getAdapter().getItemCount() == firstPage);

        RecyclerView.Adapter shown = feed.getAdapter();
        int port;
        // Port 0 binds a free loopback port, and closing the socket at once leaves nothing
        // listening there, so the reload's connection fails.
        try (ServerSocket gone = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = gone.getLocalPort();
        }
        System.setProperty("shop.server", "http://localhost:" + port);
        pullDown();
        ShopTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        ShopTestSupport.settle(300);
        ShopTestSupport.server();
        assertEquals("网络异常，请重新加载！", ShadowToast.getTextOfLatestToast());
        // The failed reload must show exactly one toast, and the list shown before must stay in
        // place.
        assertEquals(1, ShadowToast.shownToastCount());
        assertSame(shown, feed.getAdapter());
        assertTrue(rowShowing(feed, "竹纤维洗脸毛巾3条装") != null);
    }
}
