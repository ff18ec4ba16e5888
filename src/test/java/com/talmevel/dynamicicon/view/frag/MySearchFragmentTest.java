package com.talmevel.dynamicicon.view.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.frag.login.login;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The classify button of Tomain's bar (bt_clss): for a member, the shop's found page (MySearchFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MySearchFragmentTest {

    private static Fragment shown(Tomain tomain) {
        for (Fragment f : tomain.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static Fragment tap(Tomain tomain, int button) {
        tomain.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(tomain);
    }

    @Test
    public void memberSeesTheFoundPageOfHisShopAndTheScreenSurvivesRecreation() {
        ShopTestSupport.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Tomain> controller = Robolectric.buildActivity(Tomain.class, launch).setup();
        Tomain tomain = controller.get();
        login page = (login) tap(tomain, R.id.bt_clss);
        ((EditText) page.getView().findViewById(R.id.phone)).setText("13800000003");
        ((EditText) page.getView().findViewById(R.id.mima)).setText("buyer123456");
        page.getView().findViewById(R.id.denglu).performClick();
        ShopTestSupport.await(() -> shown(tomain) instanceof home_main);

        MySearchFragment found = (MySearchFragment) tap(tomain, R.id.bt_clss);
        String url = "http://" + AppPreferences.getString(tomain, "domain12") + ".shop.example/found";
        assertEquals("http://yishi.shop.example/found", url);
        assertEquals(url, ((WebView) found.getView().findViewById(R.id.webView_me)).getUrl());
        assertEquals(AppPreferences.getString(tomain, "cookie12"), CookieManager.getInstance().getCookie(url));

        // Android recreates the screen (e.g. turned): Tomain finds its fragments again by their tags
        controller.recreate();
        Tomain again = controller.get();
        assertTrue(shown(again) instanceof home_main);
        assertTrue(tap(again, R.id.bt_clss) instanceof MySearchFragment);
        // the back arrow of the page: nothing to go back to in it, so home
        shown(again).getView().findViewById(R.id.shop_fanhui).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(again) instanceof home_main);
    }
}
