/*
 * Checks the kblm search screen's two routes. Without an extra it opens ShangPin_YuLan for points
 * goods, and with the sys extra set it opens Gyg_YuLan for nearby goods. The search helper types a
 * word, taps lineLaySearch, checks that SouSuo finishes and builds the started list screen from
 * its intent. Each test then taps a listed goods and checks the class and id extra of the intent
 * it starts.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static com.talmevel.dynamicicon.kblm.KblmScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.Gyg_YuLan;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.NearShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search in the partner module: points goods from the home tab, nearby goods from the "逛一逛" tab. */
@RunWith(RobolectricTestRunner.class)
public class SouSuoTest {

    /** Types the word, taps search and starts the list screen the search opens. */
    private static <T extends Activity> T search(Intent start, String word, Class<T> list) {
        // The start intent either carries the sys extra or not, and that alone decides which list
        // class the search must open.
        SouSuo s = Robolectric.buildActivity(SouSuo.class, start).setup().get();
        ((EditText) s.findViewById(R.id.edit)).setText(word);
        click(s.findViewById(R.id.lineLaySearch));
        // SouSuo finishes as soon as the search starts, so it is not left on the back stack.
        assertTrue(s.isFinishing());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(list.getName(), next.getComponent().getClassName());
        // Building the list from the started intent gives it the word the search passed along.
        return Robolectric.buildActivity(list, next).setup().get();
    }

    @Test
    public void searchListsPointsGoodsThatOpenTheirDetail() {
        SouSuo empty = Robolectric.buildActivity(SouSuo.class).setup().get();
        click(empty.findViewById(R.id.lineLaySearch));
        // With the field left empty the search is refused with a message. This screen is separate
        // from the ones the helper builds.
        assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());

        ShangPin_YuLan list = search(new Intent(), "坚果", ShangPin_YuLan.class);
        await(() -> text(list.getWindow().getDecorView(), "每日坚果礼盒") != null);
        tap(list.getWindow().getDecorView(), "每日坚果礼盒");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        // 107 is the gid the detail screen loads in the points-goods detail tests.
        assertEquals("107", detail.getStringExtra("gid"));
    }

    @Test
    public void searchFromTheNearbyTabListsNearbyGoods() {
        // The extra's key and value are both "sys"; this is what sends the search to Gyg_YuLan.
        Gyg_YuLan list = search(new Intent().putExtra("sys", "sys"), "绿茶", Gyg_YuLan.class);
        await(() -> text(list.getWindow().getDecorView(), "信阳毛尖明前绿茶") != null);
        tap(list.getWindow().getDecorView(), "信阳毛尖明前绿茶");
        Intent shop = shadowOf(list).getNextStartedActivity();
        assertEquals(NearShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The nearby shop detail takes its id as goods_id, not the gid the points detail uses.
        assertEquals("110", shop.getStringExtra("goods_id"));
    }
}
