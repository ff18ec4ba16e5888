/*
 * Covers the classify tab that Tomain opens from the home page's fenlei icon. openClassify
 * launches Tomain and clicks fenlei. tabs reads the names on the vertical strip. page searches the
 * activity's fragments and their child fragments for the ClassifyItemTwoFragment whose "cid"
 * argument matches and whose view exists. The tests check four things: a category whose children
 * are shown in a grid, one whose children have children and are shown in list rows, an empty
 * category, and the swap from bundled pages to the server's categories. The last test also runs
 * the app against a private server whose data renames one category.
 */
package com.talmevel.dynamicicon.view.act.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.TomainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import shopserver.ShopServer;

/** The classify tab: Tomain from the launcher, the category icon of the home page, then Classify. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClassifyTest {

    /**
     * Idling the main looper runs the fragment work posted by the click, so the classify views
     * exist when this returns.
     */
    private static Tomain openClassify() {
        Tomain tomain = TomainTest.launch();
        tomain.findViewById(R.id.fenlei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tomain;
    }

    /**
     * Returns the tab texts in strip order, for example 女装, 男装 and 鞋包 for the first three.
     */
    private static List<String> tabs(Tomain tomain) {
        VerticalTabLayout strip = tomain.findViewById(R.id.classy_tl_tab);
        List<String> names = new ArrayList<>();
        // Every tab is expected to have text; getText().toString() is called on each one.
        for (int i = 0; i < strip.getTabCount(); i++) {
            names.add(strip.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** The page (ClassifyItemTwoFragment) of the child category cid. */
    private static View page(Tomain tomain, String cid) {
        // the pages are children of Classify, the tab that hosts the pager
        List<Fragment> fragments = new ArrayList<>(tomain.getSupportFragmentManager().getFragments());
        // Only one level of child fragment managers is searched, which is where Classify keeps its
        // pager pages.
        for (Fragment host : tomain.getSupportFragmentManager().getFragments()) {
            fragments.addAll(host.getChildFragmentManager().getFragments());
        }
        for (Fragment f : fragments) {
            // A page whose view is null is skipped, so await keeps polling until a page has a
            // view. The first match is returned, and null if there is none.
            if (f instanceof ClassifyItemTwoFragment && cid.equals(f.getArguments().getString("cid")) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void tabShowsTheChildrenOfItsCategoryAndOpensTheirGoods() {
        Tomain tomain = openClassify();
        // Both conditions are polled because the grid fills only after the server answers. 女装 (cid
        // 18792) must show exactly its two children.
        ShopTestSupport.await(() -> page(tomain, "18792") != null
                && ((GridView) page(tomain, "18792").findViewById(R.id.classy_gv_all)).getChildCount() == 2);
        View women = page(tomain, "18792");
        GridView grid = women.findViewById(R.id.classy_gv_all);
        assertEquals("女装", ((TextView) women.findViewById(R.id.classy_gv_all_name)).getText().toString());
        assertEquals("T恤", ((TextView) grid.getChildAt(0).findViewById(R.id.item_classify_two_txt)).getText().toString());
        assertEquals("半身裙", ((TextView) grid.getChildAt(1).findViewById(R.id.item_classify_two_txt)).getText().toString());

        // Clicking position 0 (T恤) opens ShangPin_YuLan with KEY "cid" and VALUE set to that
        // child's id, 18901.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(tomain).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), next.getComponent().getClassName());
        assertEquals("cid", next.getStringExtra("KEY"));
        assertEquals("18901", next.getStringExtra("VALUE"));
    }

    @Test
    public void childrenWithChildrenOfTheirOwnAreListedInRowsThatOpenTheirGoods() {
        Tomain tomain = openClassify();
        VerticalTabLayout strip = tomain.findViewById(R.id.classy_tl_tab);
        // The tab at index 2 is 鞋包; clicking it selects the page for cid 18657.
        assertEquals("鞋包", strip.getTabAt(2).getText().toString());
        strip.getTabAt(2).performClick();
        ShopTestSupport.await(() -> page(tomain, "18657") != null
                && ((ListView) page(tomain, "18657").findViewById(R.id.classy_lv_all)).getChildCount() == 1);
        View shoes = page(tomain, "18657");
        // When the children have children of their own, the page hides the grid and lists them in
        // rows instead.
        assertEquals(View.GONE, shoes.findViewById(R.id.classy_gv_all).getVisibility());
        View women = ((ListView) shoes.findViewById(R.id.classy_lv_all)).getChildAt(0);
        assertEquals("女鞋", ((TextView) women.findViewById(R.id.item_one_txt_title)).getText().toString());
        GridView row = women.findViewById(R.id.item_one_gv);
        // Each row's inner grid fills separately from the list, so it is awaited on its own before
        // it is read.
        ShopTestSupport.await(() -> row.getChildCount() == 1);
        assertEquals("运动鞋", ((TextView) row.getChildAt(0).findViewById(R.id.item_classify_two_txt)).getText().toString());
        row.performItemClick(row.getChildAt(0), 0, 0);
        Intent next = shadowOf(tomain).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), next.getComponent().getClassName());
        // The grandchild 运动鞋 opens with its own id, 18913, as VALUE.
        assertEquals("18913", next.getStringExtra("VALUE"));
    }

    @Test
    public void serverTabsAgreeWithTheBundledOnesAndAnEmptyCategoryShowsItsEmptyView() {
        Tomain tomain = openClassify();
        ViewPager pager = tomain.findViewById(R.id.classy_vp_content);
        // The bundled adapter is kept so its replacement can be detected by reference; the tab
        // names must stay the same across the swap.
        PagerAdapter bundled = pager.getAdapter();
        List<String> bundledTabs = tabs(tomain);
        // the server's categories replace the bundled ones 3 s after they answer
        ShopTestSupport.await(() -> pager.getAdapter() != bundled);
        assertNotSame(bundled, pager.getAdapter());
        assertEquals(Arrays.asList("女装", "男装", "鞋包", "休闲零食", "茶饮冲调", "家纺布艺", "厨房用品",
                "个护清洁", "收纳整理", "数码配件", "母婴用品", "美妆日化"), tabs(tomain));
        // The names read before the swap must equal the server's twelve, so the bundled list and
        // the server data agree.
        assertEquals(bundledTabs, tabs(tomain));

        VerticalTabLayout strip = tomain.findViewById(R.id.classy_tl_tab);
        // Clicking a tab moves the pager at once, with no wait, to the same index.
        strip.getTabAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // For the empty 男装 category (cid 18652) the page shows wushuju and hides both the grid and
        // the list.
        ShopTestSupport.await(() -> page(tomain, "18652") != null
                && page(tomain, "18652").findViewById(R.id.wushuju).getVisibility() == View.VISIBLE);
        View men = page(tomain, "18652");
        assertEquals(View.GONE, men.findViewById(R.id.classy_gv_all).getVisibility());
        assertEquals(View.GONE, men.findViewById(R.id.classy_lv_all).getVisibility());
    }

    /** A category the server names otherwise than the bundled list: its page shows the server's name, as its tab. */
    @Test
    public void theServersCategoriesReplaceTheBundledPages() throws Exception {
        // The shared test data is copied to a temporary file with 女装 renamed. The replace only
        // takes effect if the file contains the text "cat_name": "女装" spaced exactly this way.
        Path dir = Files.createTempDirectory("shop");
        String data = new String(Files.readAllBytes(Paths.get("src/test/resources/shop-test-data.json")), "UTF-8");
        Files.write(dir.resolve("data.json"), data.replace("\"cat_name\": \"女装\"", "\"cat_name\": \"女士服装\"").getBytes("UTF-8"));
        // Port 0 lets the server take any free port. pointAppAt then sends the app's requests to
        // this server instead of the shared one.
        ShopServer own = ShopServer.start(0, dir.resolve("data.json"));
        ShopTestSupport.pointAppAt(own);
        try {
            Tomain tomain = openClassify();
            // The first tab shows the new name only after the server's categories replace the
            // bundled ones, and the page for 18792 must show the same name.
            ShopTestSupport.await(() -> "女士服装".equals(tabs(tomain).get(0)));
            ShopTestSupport.await(() -> page(tomain, "18792") != null && "女士服装".equals(((TextView) page(tomain, "18792")
                    .findViewById(R.id.classy_gv_all_name)).getText().toString()));
        } finally {
            // Stopped in finally so the server's port is released even if an await fails.
            own.stop();
        }
    }
}
