/*
 * Sets a location fix through the location.fix system property, opens the main activity and
 * switches to the "逛一逛" tab. The test checks that the category "食" opens its goods list with cid
 * 18646. It also checks that the first goods row belongs to the nearest shop, shows its distance
 * and opens that shop's goods detail. The property is set only around the activity's setup, so
 * only that start sees the fix.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.fra;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static com.talmevel.dynamicicon.kblm.KblmScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.Gyg_YuLan;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.NearShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The partner module's "逛一逛" tab: categories and the goods of the shops near the location's fix, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void nearbyGoodsAndCategoriesOpenTheirScreens() {
        // the location setting gives the fix, latitude,longitude: about 1 km from 衣食小铺
        System.setProperty("location.fix", "34.7700,113.6801");
        Tomain t;
        try {
            // The fix is read during setup, so the property must be set before this call.
            t = Robolectric.buildActivity(Tomain.class, new Intent()).setup().get();
        } finally {
            // finally clears the property even if setup throws, so later tests start without the
            // fix.
            System.clearProperty("location.fix");
        }
        click(t.findViewById(R.id.bt_gyg));
        RecyclerView list = t.findViewById(R.id.home_list_view);
        // Waiting for more than one item means rows after the first have arrived, not just the
        // category row.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        tap(list, "食");
        Intent category = shadowOf(t).getNextStartedActivity();
        assertEquals(Gyg_YuLan.class.getName(), category.getComponent().getClassName());
        assertEquals("18646", category.getStringExtra("cid"));
        list.scrollToPosition(1);
        await(() -> text(list, "女式纯棉圆领T恤") != null);

        // the nearest shop's goods come first, its distance shown in km
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertNotNull(text(first.itemView, "衣食小铺"));
        // The distance text is in km with two decimals; a shop about 960 m from the fix shows
        // "0.96".
        assertEquals("0.96", ((android.widget.TextView) first.itemView.findViewById(R.id.distance_tv)).getText().toString());
        tap(list, "女式纯棉圆领T恤");
        Intent shop = shadowOf(t).getNextStartedActivity();
        assertEquals(NearShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The detail gets the goods id 101 and shop id 2 of the tapped row.
        assertEquals("101", shop.getStringExtra("goods_id"));
        assertEquals("2", shop.getStringExtra("shopid"));
    }
}
