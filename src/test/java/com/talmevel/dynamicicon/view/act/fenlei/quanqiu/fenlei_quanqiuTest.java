/*
 * Robolectric tests that drive the fenlei_quanqiu group pages through the app's own paths. A page
 * is reached either from the Intent that newFenLeiTest's category pop-up starts, or as a home tab
 * opened with TomainTest.launch and Classify_Fragment_ClysTest.openPage. Each test waits for the
 * list's adapter or a view before it asserts row counts and bound text. Rows are reached through
 * Classify_Fragment_ClysTest.row, and started activities are read back from the Robolectric
 * shadows as Intents. The paging test swaps in its own ShopTestSupport server on rewritten shop
 * data and stops it in a finally block.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.model.fenlei_title_info;
import com.talmevel.dynamicicon.model.title_data;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.TomainTest;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_ClysTest;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLei;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLeiTest;
import com.talmevel.dynamicicon.view.listener.tantan.StackCardsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer;

/** The group pages (fenlei_quanqiu and the home tab's 全球嗨购, 母婴用品, 美妆日化 pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class fenlei_quanqiuTest {

    @Test
    public void groupFromThePopupShowsItsGoodsAndCardsThatSwipeAndOpen() {
        // Index 2 is the pop-up's 母婴用品 cell. The pos extra is checked before the activity is
        // built, so a wrong cell fails here and not later with a missing view.
        Intent babies = newFenLeiTest.popup(newFenLeiTest.openFromHome(), 2);
        assertEquals("母婴用品", babies.getStringExtra("pos"));
        // The activity is built from the very Intent the pop-up started, so it gets exactly the
        // extras the app passes.
        fenlei_quanqiu group = Robolectric.buildActivity(fenlei_quanqiu.class, babies).setup().get();
        RecyclerView list = group.findViewById(R.id.new_fen_recycler);
        // Counts are read only after an adapter exists. Until then getAdapter() returns null and
        // getItemCount would throw.
        ShopTestSupport.await(() -> list.getAdapter() != null);
        assertEquals("母婴用品", ((TextView) group.findViewById(R.id.title_name)).getText().toString());
        // ten rows above the goods, the footer below
        assertEquals(10 + 1 + 1, list.getAdapter().getItemCount());
        // With ten leading rows, the first goods sits at adapter position 10. It is the only goods
        // here, so position 11 is the footer.
        View goods = Classify_Fragment_ClysTest.row(list, 10);
        assertEquals("婴儿纯棉口水巾5条装", ((TextView) goods.findViewById(R.id.qq4_name1)).getText().toString());

        // Position 1 holds the swipe-card stack; row() binds it so its StackCardsView can be
        // looked up.
        View cardsRow = Classify_Fragment_ClysTest.row(list, 1);
        StackCardsView cards = cardsRow.findViewById(R.id.cards);
        ShopTestSupport.await(() -> cards.getChildCount() == 1);
        View card = cards.getChildAt(0);
        assertEquals("婴儿纯棉口水巾5条装", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // thrown out to the right, the card goes; the stack is refilled from the same goods
        cardsRow.findViewById(R.id.right).performClick();
        // The test checks for a different child object, not a different name, because with one
        // goods the refilled card shows the same name as the card thrown out.
        ShopTestSupport.await(() -> cards.getChildCount() == 1 && cards.getChildAt(0) != card);
        // Tapping onc on the new card should open the detail screen for goods 122, the towel's
        // goods_id in the test data.
        cards.getChildAt(0).findViewById(R.id.onc).performClick();
        Intent detail = shadowOf(group).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("122", detail.getStringExtra("gid"));
    }

    @Test
    public void homeTabsOfTheGroupsShowTheirGoodsOrTheEmptyView() {
        Tomain tomain = TomainTest.launch();
        // The home tab at index 2 shows the same 母婴用品 group, and its goods keep the same position
        // 10 as on the stand-alone page.
        RecyclerView babies = Classify_Fragment_ClysTest.openPage(tomain, 2);
        assertEquals("婴儿纯棉口水巾5条装",
                ((TextView) Classify_Fragment_ClysTest.row(babies, 10).findViewById(R.id.qq4_name1)).getText().toString());

        // the global goods category of 全球嗨购 is not among the shop's categories
        View[] global = new View[1];
        // global is a one-element array because a lambda may capture only effectively final
        // locals; the array lets the wait hand out the view it finds. The fragment search runs
        // inside the wait so that it is repeated until the empty view zanwu shows.
        ShopTestSupport.await(() -> {
            // If more than one fenlei_quanqiu_fragment is attached, the last one in the list is
            // kept.
            for (Fragment f : TomainTest.shown(tomain).getChildFragmentManager().getFragments()) {
                if (f instanceof fenlei_quanqiu_fragment) {
                    global[0] = f.getView();
                }
            }
            return global[0].findViewById(R.id.zanwu).getVisibility() == View.VISIBLE;
        });
        // An empty group gets no adapter at all, not an empty one, so getAdapter() must be null.
        assertNull(((RecyclerView) global[0].findViewById(R.id.new_fen_recycler)).getAdapter());
    }

    @Test
    public void popupOfAHomeTabGroupOpensTheChosenCategory() {
        Tomain tomain = TomainTest.launch();
        View page = Classify_Fragment_ClysTest.openPage(tomain, 2);
        // The pop-up trigger fenlei_popo_onc lies outside the list, so the search climbs the
        // list's parents until one of them contains it.
        while (page.findViewById(R.id.fenlei_popo_onc) == null) {
            page = (View) page.getParent();
        }
        // the fifth cell of the pop-up is 潮流衣饰, a category; the third is 母婴用品, a group
        Intent clothes = pickInPopup(tomain, page, 4);
        // pickInPopup returns null when the tap started nothing, so the Intent is checked before
        // its component is read.
        assertNotNull(clothes);
        assertEquals(newFenLei.class.getName(), clothes.getComponent().getClassName());
        assertEquals("潮流衣饰", clothes.getStringExtra("pos"));
        // pickInPopup taps the trigger each time, so the second pick reads a fresh pop-up as the
        // latest PopupWindow.
        Intent babies = pickInPopup(tomain, page, 2);
        assertEquals(fenlei_quanqiu.class.getName(), babies.getComponent().getClassName());
        assertEquals("母婴用品", babies.getStringExtra("pos"));
    }

    /**
     * Opens the page's pop-up and taps the grid cell at the given adapter position. Returns the
     * next activity the home screen started, or null if there was none.
     */
    private static Intent pickInPopup(Tomain tomain, View page, int cell) {
        page.findViewById(R.id.fenlei_popo_onc).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = window.getContentView().findViewById(R.id.yulan_re1);
        // The grid's cells are laid out only after the window shows, so the cell's view holder is
        // waited for before its item view is clicked.
        ShopTestSupport.await(() -> grid.findViewHolderForAdapterPosition(cell) != null);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        return shadowOf(tomain).getNextStartedActivity();
    }

    @Test
    public void scrollingToTheEndAddsTheLastShortPageOfTheGroup() throws Exception {
        // 母婴用品 with 14 promoted goods: a full first page of 12, then a last page of 2
        JSONObject shop = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/shop-test-data.json")), "UTF-8"));
        JSONArray goods = shop.getJSONArray("goods");
        JSONObject towel = null;
        // The loop keeps the last goods whose goods_id is 122, and the copies below are cloned
        // from it, so each copy carries all of its other fields unchanged.
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).getString("goods_id").equals("122")) {
                towel = goods.getJSONObject(i);
            }
        }
        for (int i = 1; i <= 13; i++) {
            // new JSONObject(towel.toString()) makes a separate object for each copy; putting into
            // towel itself would change one object thirteen times. Ids 901 to 913 and names 母婴好物1
            // to 母婴好物13 keep the fourteen goods distinct.
            goods.put(new JSONObject(towel.toString()).put("goods_id", String.valueOf(900 + i)).put("goods_name", "母婴好物" + i));
        }
        Path dir = Files.createTempDirectory("shop");
        Files.write(dir.resolve("data.json"), shop.toString().getBytes("UTF-8"));
        ShopServer own = ShopServer.start(0, dir.resolve("data.json"));
        ShopTestSupport.pointAppAt(own);
        try {
            HashMap<String, ArrayList<fenlei_title_info>> groups = new HashMap<>();
            ArrayList<fenlei_title_info> daily = new ArrayList<>();
            // fen_data is built by hand here because no pop-up is opened. It holds one heading,
            // 日用百货, with a single 母婴用品 entry.
            daily.add(new fenlei_title_info("母婴用品", "18671", "", ""));
            groups.put("日用百货", daily);
            title_data fenData = new title_data();
            fenData.setTitle_date(groups);
            Intent babies = new Intent(RuntimeEnvironment.getApplication(), fenlei_quanqiu.class)
                    .putExtra("pos", "母婴用品").putExtra("fen_data", fenData);
            fenlei_quanqiu group = Robolectric.buildActivity(fenlei_quanqiu.class, babies).setup().get();
            RecyclerView list = group.findViewById(R.id.new_fen_recycler);
            ShopTestSupport.await(() -> list.getAdapter() != null);
            // First page: 10 leading rows, 12 goods and the footer make 23.
            assertEquals(10 + 12 + 1, list.getAdapter().getItemCount());
            // scrolling near the end asks for the next page: its two goods follow the first twelve
            Classify_Fragment_ClysTest.row(list, 15);
            ShopTestSupport.awaitReplies();
            // 10 + 14 + 1 = 25: the two new goods come before the single footer.
            assertEquals(10 + 14 + 1, list.getAdapter().getItemCount());
            // The first twelve goods fill positions 10 to 21, so the 13th and 14th goods, 母婴好物12
            // and 母婴好物13, land at 22 and 23.
            assertEquals("母婴好物12", ((TextView) Classify_Fragment_ClysTest.row(list, 22).findViewById(R.id.qq4_name1)).getText().toString());
            assertEquals("母婴好物13", ((TextView) Classify_Fragment_ClysTest.row(list, 23).findViewById(R.id.qq4_name1)).getText().toString());
        } finally {
            // Stopping the server in finally shuts it down even when an assertion above fails.
            own.stop();
            ShopTestSupport.server();
        }
    }
}
