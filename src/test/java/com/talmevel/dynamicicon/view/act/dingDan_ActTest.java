package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.talmevel.dynamicicon.LoginThroughApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My orders: reached from the store pages' member centre link (the cart tab hands it to Tomain's 我的 tab) and
 * 我的订单 there. The first commit's screen builds four sample orders in code and reads nothing from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class dingDan_ActTest {

    @Test
    public void memberCentreOpensTheOrdersWithTheirSubtotals() {
        ActivityController<Tomain> main = LoginThroughApp.logIn("13800000003", "buyer123456");
        Tomain tomain = main.get();
        tomain.findViewById(R.id.bt_shop).performClick();
        ShopTestSupport.await(() -> tomain.findViewById(R.id.webView_shop) != null);
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) tomain.findViewById(R.id.webView_shop)).getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://yishi.storefront.example/users");
        main.newIntent(shadowOf(tomain).getNextStartedActivity());
        ShopTestSupport.await(() -> tomain.findViewById(R.id.me_dingdan) != null && tomain.findViewById(R.id.me_dingdan).isShown());
        tomain.findViewById(R.id.me_dingdan).performClick();

        dingDan_Act orders = Robolectric.buildActivity(dingDan_Act.class, shadowOf(tomain).getNextStartedActivity()).setup().get();
        View screen = orders.getWindow().getDecorView();
        assertEquals(4, orders.expandableListView.getExpandableListAdapter().getGroupCount());
        assertNotNull(LoginThroughApp.withText(screen, "小米旗舰店"));
        assertNotNull(LoginThroughApp.withText(screen, "红米5s"));
        assertNotNull(LoginThroughApp.withText(screen, "104.72"));
    }
}
