/*
 * Logs in through the login tab of Tomain, using the LoggedIn helpers to type and submit. Success
 * is judged by the saved preferences and the visible fragments, and failure by the toast and by
 * preferences that stay empty.
 */
package com.talmevel.dynamicicon.view.frag.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.frag.me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in with a password in the login tab of Tomain. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void passwordLoginShowsTheUserInTheMeTab() {
        Tomain tomain = LoggedIn.loginTab();
        LoggedIn.typeAndLogin(tomain, "13800000003", "buyer123456");
        // The saved cookie marks a finished login, after which the home fragment must be the one
        // shown.
        ShopTestSupport.await(() -> AppPreferences.getString(tomain, "cookie12") != null);
        assertTrue(LoggedIn.fragment(tomain, "mhomeFrag").isVisible());

        tomain.findViewById(R.id.bt_me).performClick();
        ShopTestSupport.await(() -> LoggedIn.fragment(tomain, "meFrag") != null);
        me meFrag = (me) LoggedIn.fragment(tomain, "meFrag");
        assertTrue(meFrag.isVisible());
        assertEquals("衣食小铺", ((TextView) meFrag.getView().findViewById(R.id.me_name)).getText().toString());
        assertEquals("消费者", ((TextView) meFrag.getView().findViewById(R.id.me_juese)).getText().toString());
        assertEquals("13800000003", AppPreferences.getString(tomain, "phone"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsTheMessage() {
        Tomain tomain = LoggedIn.loginTab();
        LoggedIn.typeAndLogin(tomain, "13800000003", "wrong-password");
        ShopTestSupport.await(() -> "登录失败,账号或密码输入有误！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppPreferences.getString(tomain, "cookie12"));

        // The toasts are reset so that the next wait cannot match the toast left by the wrong
        // password.
        ShadowToast.reset();
        LoggedIn.typeAndLogin(tomain, "13800000003", "");
        ShopTestSupport.await(() -> "登录失败,账号或密码输入有误！".equals(ShadowToast.getTextOfLatestToast()));
        // An empty password must store no shop domain either, and the login tab stays shown.
        assertNull(AppPreferences.getString(tomain, "domain12"));
        assertTrue(LoggedIn.fragment(tomain, "mloginFrag").isVisible());
    }
}
