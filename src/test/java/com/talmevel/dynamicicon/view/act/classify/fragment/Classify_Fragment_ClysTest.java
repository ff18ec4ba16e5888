package com.talmevel.dynamicicon.view.act.classify.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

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
            // the pages are children of home_main, the tab that hosts the pager
            List<Fragment> fragments = new ArrayList<>(tomain.getSupportFragmentManager().getFragments());
            for (Fragment host : tomain.getSupportFragmentManager().getFragments()) {
                fragments.addAll(host.getChildFragmentManager().getFragments());
            }
            for (Fragment f : fragments) {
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

    /** The shop has ads for three of its four categories: the fourth (日用百货) gets no tab, the others open. */
    @Test
    public void aCategoryWithoutAnAdGetsNoTab() throws Exception {
        Path dir = Files.createTempDirectory("shop");
        JsonObject shop = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("src/test/resources/shop-test-data.json")), "UTF-8")).getAsJsonObject();
        shop.getAsJsonArray("ads").remove(3);
        Files.write(dir.resolve("data.json"), shop.toString().getBytes("UTF-8"));
        ShopServer own = ShopServer.start(0, dir.resolve("data.json"));
        ShopTestSupport.pointAppAt(own);
        try {
            Tomain tomain = TomainTest.launch();
            openPage(tomain, 6);
            assertEquals(4 + 3, ((TabLayout) tomain.findViewById(R.id.tl_tab)).getTabCount());
            assertEquals("家居家饰", ((TabLayout) tomain.findViewById(R.id.tl_tab)).getTabAt(6).getText().toString());
        } finally {
            own.stop();
        }
    }

    /** After a pull to refresh, the goods that follow the first page come next, not the first page again. */
    @Test
    public void afterAPullToRefreshTheNextPageFollowsTheFirst() throws Exception {
        // 衣 with 3 + 14 promoted goods: a first page of 12 and a second of 5
        Path dir = Files.createTempDirectory("shop");
        JsonObject shop = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("src/test/resources/shop-test-data.json")), "UTF-8")).getAsJsonObject();
        JsonArray goods = shop.getAsJsonArray("goods");
        JsonObject tshirt = goods.get(0).getAsJsonObject();
        for (int i = 1; i <= 14; i++) {
            JsonObject more = tshirt.deepCopy();
            more.addProperty("goods_id", String.valueOf(900 + i));
            more.addProperty("goods_name", "T恤" + i);
            goods.add(more);
        }
        Files.write(dir.resolve("data.json"), shop.toString().getBytes("UTF-8"));
        ShopServer own = ShopServer.start(0, dir.resolve("data.json"));
        ShopTestSupport.pointAppAt(own);
        try {
            Tomain tomain = TomainTest.launch();
            RecyclerView list = openPage(tomain, 4);
            ShopTestSupport.awaitReplies();
            RecyclerView.Adapter first = list.getAdapter();
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(((View) list.getParent()).findViewById(R.id.shuaxin)))
                    .onRefresh();
            ShopTestSupport.await(() -> list.getAdapter() != first);
            assertEquals(5 + 12 + 1, list.getAdapter().getItemCount());

            // scrolling down asks for the next page
            for (int i = 0; i <= 10; i++) {
                row(list, i);
            }
            ShopTestSupport.await(() -> list.getAdapter().getItemCount() > 5 + 12 + 1);
            ShopTestSupport.awaitReplies();
            assertEquals(5 + 17 + 1, list.getAdapter().getItemCount());
            assertEquals("T恤10", ((TextView) row(list, 5 + 12).findViewById(R.id.qq4_name1)).getText().toString());
        } finally {
            own.stop();
        }
    }
}
