/*
 * Robolectric tests of the fenlei_tehui offers list, built from the Intent that the first cell of
 * newFenLeiTest's category pop-up starts. openOffers returns the list once it has an adapter and
 * passes the activity out through a one-element array. scrollDown binds the rows in order, so the
 * list's near-the-end paging fires as it would on a real scroll. The second test scrolls the whole
 * list twice and counts toasts, to show the next page is asked for only once.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tehui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_ClysTest;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLeiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The offers page (fenlei_tehui), opened from the 活动特惠 cell of a category group's pop-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class fenlei_tehuiTest {

    /**
     * The activity is passed out through the array argument because the method already returns the
     * list, which is what most callers need.
     */
    private static RecyclerView openOffers(fenlei_tehui[] screen) {
        Intent offers = newFenLeiTest.popup(newFenLeiTest.openFromHome(), 0);
        screen[0] = Robolectric.buildActivity(fenlei_tehui.class, offers).setup().get();
        RecyclerView list = screen[0].findViewById(R.id.hd_recy2);
        ShopTestSupport.await(() -> list.getAdapter() != null);
        return list;
    }

    /** Scrolls row by row, as a finger does, so that every row is bound on the way. */
    private static void scrollDown(RecyclerView list, int last) {
        // The bound includes last, so passing getItemCount() - 1 also binds the footer.
        for (int i = 0; i <= last; i++) {
            Classify_Fragment_ClysTest.row(list, i);
        }
    }

    @Test
    public void offersListThePromotedGoodsAndOpenThem() {
        fenlei_tehui[] screen = new fenlei_tehui[1];
        RecyclerView list = openOffers(screen);
        assertEquals("活动特惠", ((TextView) screen[0].findViewById(R.id.title_name)).getText().toString());
        // the header, the twelve promoted goods of the shop, the footer
        assertEquals(1 + 12 + 1, list.getAdapter().getItemCount());
        // The header holds position 0, so position 1 is the first goods; tapping it should open
        // the details of goods 101.
        View first = Classify_Fragment_ClysTest.row(list, 1);
        assertEquals("女式纯棉圆领T恤", ((TextView) first.findViewById(R.id.hd3_name)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("gid"));
    }

    @Test
    public void nearTheEndItAsksForTheNextPageOnceAndSaysThereIsNoMore() {
        RecyclerView list = openOffers(new fenlei_tehui[1]);
        // With the header, 12 goods and the footer, last is 13.
        int last = list.getAdapter().getItemCount() - 1;
        scrollDown(list, last);
        ShopTestSupport.await(() -> "没有更多数据哦！".equals(ShadowToast.getTextOfLatestToast()));
        // the rows are bound again: no further page is asked for
        Classify_Fragment_ClysTest.row(list, 0);
        scrollDown(list, last);
        ShopTestSupport.await(() -> list.findViewHolderForAdapterPosition(last).itemView
                .findViewById(R.id.ll_end).getVisibility() == View.VISIBLE);
        // A single toast shows that the second pass did not repeat the no-more-data message, and
        // the unchanged count of 14 shows that no rows were added.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1 + 12 + 1, list.getAdapter().getItemCount());
    }
}
