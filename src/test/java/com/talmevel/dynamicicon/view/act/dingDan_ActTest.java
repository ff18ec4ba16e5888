package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.frag.carTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My orders: reached from the store pages' member centre link (the cart tab hands it to Tomain's 我的 tab) and
 * 我的订单 there. The screen builds four sample orders in code and reads nothing from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class dingDan_ActTest {

    @Test
    public void memberCentreOpensTheOrdersWithTheirSubtotals() {
        Tomain tomain = LoggedIn.tomain("13800000003", "buyer123456");
        tomain.findViewById(R.id.bt_shop).performClick();
        WebView page = carTest.cartTab(tomain);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://yishi.storefront.example/users");
        LoggedIn.deliver(shadowOf(tomain).getNextStartedActivity());
        ShopTestSupport.await(() -> tomain.findViewById(R.id.me_dingdan) != null && tomain.findViewById(R.id.me_dingdan).isShown());
        tomain.findViewById(R.id.me_dingdan).performClick();

        dingDan_Act orders = Robolectric.buildActivity(dingDan_Act.class, shadowOf(tomain).getNextStartedActivity()).setup().get();
        View screen = orders.getWindow().getDecorView();
        assertEquals(4, orders.expandableListView.getExpandableListAdapter().getGroupCount());
        assertNotNull(ShopTestSupport.text(screen, "小米旗舰店"));
        assertNotNull(ShopTestSupport.text(screen, "红米5s"));
        assertNotNull(ShopTestSupport.text(screen, "104.72"));
    }
}
