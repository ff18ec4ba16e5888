/*
 * Covers newFenLei, the category-group screen opened from the 女装 child of the home tab's 潮流衣饰
 * page. openFromHome and popup are public and static so other screens can use them. tabs and
 * shownPage read the tab strip and the visible goods page. Each test builds its next activity by
 * hand from the intent the previous screen started, because Robolectric only records starts. The
 * tests check the group's title, tabs and goods, the new-goods tile, destroying the screen while a
 * reply is pending, and the pop-up, including a category with no goods.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.TomainTest;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_ClysTest;
import com.talmevel.dynamicicon.view.act.fenlei.tehui.fenlei_tehui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A category group (newFenLei), opened from a child category of the home tab's 潮流衣饰 page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class newFenLeiTest {

    /** Tomain from the launcher, the 潮流衣饰 page of the home tab, its child 女装: the group that opens. */
    public static newFenLei openFromHome() {
        // Tab 4 of the home pager is 潮流衣饰, and visi1 is its first child category.
        Tomain tomain = TomainTest.launch();
        RecyclerView list = Classify_Fragment_ClysTest.openPage(tomain, 4);
        Classify_Fragment_ClysTest.child(list, R.id.visi1).performClick();
        // The group is built from the intent the child's click started, so it gets that intent's
        // extras. Its tabs come from a server reply, hence the wait for at least one.
        newFenLei group = Robolectric.buildActivity(newFenLei.class, shadowOf(tomain).getNextStartedActivity()).setup().get();
        ShopTestSupport.await(() -> ((TabLayout) group.findViewById(R.id.tlMain)).getTabCount() > 0);
        return group;
    }

    /** Taps the category button, then the cell of the pop-up; returns the screen that opens. */
    public static Intent popup(Activity screen, int cell) {
        // The pop-up is found through the application's shadow as the latest PopupWindow. Its grid
        // cells are polled until the one at cell is laid out.
        screen.findViewById(R.id.fenlei_popo_onc).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = window.getContentView().findViewById(R.id.yulan_re1);
        ShopTestSupport.await(() -> grid.findViewHolderForAdapterPosition(cell) != null);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        // The result is whatever the click started, and null if it started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Returns the names on tlMain in order, for example 女装, 男装 and 鞋包 for 潮流衣饰.
     */
    static List<String> tabs(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.tlMain);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** The goods list of the page shown (newFenlei_Fragment), once it is filled or shows its empty view. */
    static View shownPage(FragmentActivity screen) {
        // A one-element array carries the result out of the lambda. If several visible fragments
        // have views, the last one found wins.
        View[] page = new View[1];
        ShopTestSupport.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            // A page counts as ready once its list has an adapter or its zanwu view is shown. A
            // page with no goods never gets an adapter, as the last test shows.
            return page[0] != null && (((RecyclerView) page[0].findViewById(R.id.new_fen_recycler)).getAdapter() != null
                    || page[0].findViewById(R.id.zanwu).getVisibility() == View.VISIBLE);
        });
        return page[0];
    }

    @Test
    public void childCategoryOpensItsGroupWithItsGoods() {
        // The title is the group 潮流衣饰, and its tabs are the group's children in order.
        newFenLei group = openFromHome();
        assertEquals("潮流衣饰", ((TextView) group.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Arrays.asList("女装", "男装", "鞋包"), tabs(group));

        RecyclerView list = shownPage(group).findViewById(R.id.new_fen_recycler);
        // 女装 has one promoted goods: five rows above it, the footer below
        assertEquals(5 + 1 + 1, list.getAdapter().getItemCount());
        // Row 5 is the first goods row, after the five header rows; clicking it opens the detail
        // screen with gid 101.
        View goods = Classify_Fragment_ClysTest.row(list, 5);
        assertEquals("女式纯棉圆领T恤", ((TextView) goods.findViewById(R.id.qq4_name1)).getText().toString());
        goods.performClick();
        Intent detail = shadowOf(group).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("gid"));
    }

    @Test
    public void newGoodsTileOpensTheNewGoodsOfTheCategory() {
        newFenLei group = openFromHome();
        RecyclerView list = shownPage(group).findViewById(R.id.new_fen_recycler);
        // position 4 is the new / hot / promoted block (holder4); its first tile is the new goods
        Classify_Fragment_ClysTest.row(list, 4).findViewById(R.id.on1).performClick();
        Intent newGoods = shadowOf(group).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), newGoods.getComponent().getClassName());
        assertEquals("18792", newGoods.getStringExtra("VALUE"));
        assertEquals("2", newGoods.getStringExtra("VALUE1"));
    }

    @Test
    public void leavingTheGroupBeforeItsGoodsAreShownDoesNotCrash() {
        Tomain tomain = TomainTest.launch();
        RecyclerView home = Classify_Fragment_ClysTest.openPage(tomain, 4);
        Classify_Fragment_ClysTest.child(home, R.id.visi1).performClick();
        // The controller is kept rather than just the activity, so the test can run the pause,
        // stop and destroy steps itself.
        ActivityController<newFenLei> controller = Robolectric.buildActivity(newFenLei.class, shadowOf(tomain).getNextStartedActivity()).setup();
        // the shown page has asked for its goods; they are shown two seconds after the reply
        ShopTestSupport.await(() -> {
            // This only waits until a visible page has its view, that is, until the page has been
            // created and has sent its request.
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        // The activity is destroyed before the reply arrives. awaitReplies lets the reply land,
        // and idling 3 seconds runs the display posted 2 seconds after it. The test passes if
        // nothing throws.
        controller.pause().stop().destroy();
        ShopTestSupport.awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void popupSwitchesGroupsAndACategoryWithoutGoodsShowsItsEmptyView() {
        newFenLei group = openFromHome();
        // the first cell of the pop-up is 活动特惠
        Intent offers = popup(group, 0);
        assertEquals(fenlei_tehui.class.getName(), offers.getComponent().getClassName());
        assertEquals("活动特惠", offers.getStringExtra("pos"));

        // A new group is opened so that the second tap on the pop-up also starts from a freshly
        // built screen.
        group = openFromHome();
        // Cell 7 opens another newFenLei with "pos" set to 日用百货, and the current group finishes,
        // so the new group replaces it instead of stacking on top.
        Intent daily = popup(group, 7);
        assertEquals(newFenLei.class.getName(), daily.getComponent().getClassName());
        assertEquals("日用百货", daily.getStringExtra("pos"));
        assertTrue(group.isFinishing());

        // The new group's title and tabs follow the "pos" extra it was started with.
        newFenLei dailyGroup = Robolectric.buildActivity(newFenLei.class, daily).setup().get();
        ShopTestSupport.await(() -> ((TabLayout) dailyGroup.findViewById(R.id.tlMain)).getTabCount() > 0);
        assertEquals("日用百货", ((TextView) dailyGroup.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Arrays.asList("个护清洁", "收纳整理", "数码配件", "母婴用品", "美妆日化"), tabs(dailyGroup));
        ((TabLayout) dailyGroup.findViewById(R.id.tlMain)).getTabAt(2).select();
        View empty = shownPage(dailyGroup);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.zanwu).getVisibility());
        assertNull(((RecyclerView) empty.findViewById(R.id.new_fen_recycler)).getAdapter());
    }
}
