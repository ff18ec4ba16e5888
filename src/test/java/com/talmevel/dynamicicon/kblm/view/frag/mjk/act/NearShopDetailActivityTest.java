package com.talmevel.dynamicicon.kblm.view.frag.mjk.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A nearby shop's goods, as the nearby list opens it: price, shop and address, and its buy page. */
@RunWith(RobolectricTestRunner.class)
public class NearShopDetailActivityTest {

    @Test
    public void showsTheGoodsAndItsShopAndOpensTheBuyPage() {
        Intent fromList = new Intent().putExtra("goods_id", "107").putExtra("Point_x", "113.680120")
                .putExtra("Point_y", "34.761340").putExtra("shopid", "2");
        NearShopDetailActivity detail = Robolectric.buildActivity(NearShopDetailActivity.class, fromList).setup().get();
        View screen = detail.getWindow().getDecorView();
        await(() -> text(screen, "郑州市金水区经三路12号") != null);
        assertNotNull(text(screen, "每日坚果礼盒"));
        assertNotNull(text(screen, "￥108.00"));
        assertNotNull(text(screen, "衣食小铺"));

        click(detail.findViewById(R.id.lijigoumai_onc));
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(home_basewebview.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://www.shop.example/cart/gid-107-sid-2.html", buy.getStringExtra("url"));
    }
}
