package com.talmevel.dynamicicon.view.act.classify.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.TomainTest;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLei;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category pages of the home tab's pager (潮流衣饰 … 日用百货), here 潮流衣饰 (Classify_Fragment_Clys). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Classify_Fragment_ClysTest {

    /** Tomain from the launcher with the page of the home tab's pager at tab (4 = 潮流衣饰) loaded. */
    public static RecyclerView openPage(Tomain tomain, int tab) {
        ShopTestSupport.await(() -> ((TabLayout) tomain.findViewById(R.id.tl_tab)).getTabCount() > tab);
        ((TabLayout) tomain.findViewById(R.id.tl_tab)).getTabAt(tab).select();
        RecyclerView[] list = new RecyclerView[1];
        ShopTestSupport.await(() -> {
            for (Fragment f : tomain.getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.new_fen_recycler) != null) {
                    list[0] = f.getView().findViewById(R.id.new_fen_recycler);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /** The row at position of the list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShopTestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A child category (visi1 … visi5) of the first row, once the children have answered. */
    public static View child(RecyclerView list, int id) {
        ShopTestSupport.await(() -> row(list, 0).findViewById(id) != null);
        return row(list, 0).findViewById(id);
    }

    @Test
    public void pageListsThePromotedGoodsOfItsCategoryAndOpensThem() {
        Tomain tomain = TomainTest.launch();
        RecyclerView list = openPage(tomain, 4);
        // the first row offers the children of the category (as it answers: a row scrolled out of sight while its
        // children answer stays without them, as ViewPager fills no page while detached)
        View child = child(list, R.id.visi2);
        assertEquals("男装", ((TextView) child.findViewById(R.id.name2)).getText().toString());
        child.performClick();
        Intent group = shadowOf(tomain).getNextStartedActivity();
        assertEquals(newFenLei.class.getName(), group.getComponent().getClassName());
        assertEquals("18652", group.getStringExtra("cat_id"));
        assertEquals("男装", group.getStringExtra("shop_name"));

        // five rows above the goods, the footer below: 衣 has three promoted goods, one page
        assertEquals(5 + 3 + 1, list.getAdapter().getItemCount());
        assertEquals("女式纯棉圆领T恤", ((TextView) row(list, 5).findViewById(R.id.qq4_name1)).getText().toString());
        assertEquals("帆布双肩背包", ((TextView) row(list, 7).findViewById(R.id.qq4_name1)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 8).findViewById(R.id.ll_end).getVisibility());

        row(list, 6).performClick();
        Intent detail = shadowOf(tomain).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("gid"));
    }
}
