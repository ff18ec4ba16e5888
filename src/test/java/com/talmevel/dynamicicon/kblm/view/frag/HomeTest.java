package com.talmevel.dynamicicon.kblm.view.frag;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static com.talmevel.dynamicicon.kblm.KblmScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The partner module's home tab: menu, sections and points goods from the server, and the category drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsPointsGoodsAndCategoriesThatOpenTheirScreens() {
        Tomain t = Robolectric.buildActivity(Tomain.class, new Intent()).setup().get();
        RecyclerView grid = t.findViewById(R.id.home_recycler);
        await(() -> text(grid, "积分兑换") != null);
        // a menu entry of the server's home page switches to the nearby tab
        tap(grid, "附近");
        Intent tab = shadowOf(t).getNextStartedActivity();
        assertEquals(Tomain.class.getName(), tab.getComponent().getClassName());
        assertEquals("fujin", tab.getStringExtra("id"));

        grid.scrollToPosition(4);
        await(() -> text(grid, "家居好物") != null);

        // a section tile opens its points goods list
        tap(grid, "家居好物");
        Intent list = shadowOf(t).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), list.getComponent().getClassName());
        assertEquals("cat", list.getStringExtra("KEY"));
        assertEquals("18648", list.getStringExtra("VALUE"));

        // the points goods at the end of the grid open their detail
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        await(() -> text(grid, "桌面抽屉收纳盒") != null);
        tap(grid, "桌面抽屉收纳盒");
        Intent detail = shadowOf(t).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("118", detail.getStringExtra("gid"));

        // the category drawer: top categories, then the chosen one's children
        click(t.findViewById(R.id.fenlei));
        // the drawer slides open as frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        await(() -> {
            t.getWindow().getDecorView().draw(frame);
            return text(t.findViewById(R.id.recy1), "食") != null;
        });
        tap(t.findViewById(R.id.recy1), "食");
        await(() -> text(t.findViewById(R.id.recy2), "茶饮冲调") != null);
        tap(t.findViewById(R.id.recy2), "茶饮冲调");
        Intent cat = shadowOf(t).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), cat.getComponent().getClassName());
        assertEquals("18659", cat.getStringExtra("VALUE"));
    }

    @Test
    public void aTileTappedBeforeTheServersLayoutIsShownOpensItsOwnList() {
        // the first start shows the built-in layout; the server's one replaces it 2.2 s after it answers
        Tomain t = Robolectric.buildActivity(Tomain.class, new Intent()).setup().get();
        RecyclerView grid = t.findViewById(R.id.home_recycler);
        grid.scrollToPosition(2);
        await(() -> AppPreferences.getString(t, "mjk_data") != null && text(grid, "物色") != null);
        tap(grid, "物色");
        Intent list = shadowOf(t).getNextStartedActivity();
        assertEquals(ShangPin_YuLan.class.getName(), list.getComponent().getClassName());
        assertEquals("18880", list.getStringExtra("VALUE"));
    }

    @Test
    public void aLayoutWithSevenSectionTilesShowsThemAll() {
        StringBuilder like = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            like.append(i > 1 ? "," : "").append("{\"name\":\"专区").append(i).append("-精选\",\"url\":\"/api/integral/category/cat-1864")
                    .append(i).append(".html\",\"img\":\"images/points/l1.jpg\"}");
        }
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "mjk_data", "{\"data\":{\"ads\":{\"header_carousel\":[]},"
                + "\"menu\":[],\"new\":[],\"like\":[" + like + "],\"goods\":[],\"word\":[]},\"status\":true}");
        Tomain t = Robolectric.buildActivity(Tomain.class, new Intent()).setup().get();
        RecyclerView grid = t.findViewById(R.id.home_recycler);
        // the stored layout shows until the server's replaces it: four tiles in a row, then three half-width ones
        for (int tile : new int[]{1, 5, 7}) {
            grid.scrollToPosition(tile);
            await(() -> text(grid, "专区" + tile) != null);
        }
    }
}
