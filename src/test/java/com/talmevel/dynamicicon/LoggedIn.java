package com.talmevel.dynamicicon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.talmevel.dynamicicon.view.act.Tomain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test side of the member screens: Tomain from the launcher with its login tab, a login through that tab as the
 * user types it, an intent handed to the running Tomain, and an SMS code asked for on a screen.
 */
public final class LoggedIn {

    private static ActivityController<Tomain> launched;

    private LoggedIn() {
    }

    /** Tomain from the launcher for a guest (nothing kept); its "me" tab opens the login tab, returned shown. */
    public static Tomain loginTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launched = Robolectric.buildActivity(Tomain.class, launch).setup();
        Tomain tomain = launched.get();
        tomain.findViewById(R.id.bt_me).performClick();
        ShopTestSupport.await(() -> fragment(tomain, "mloginFrag") != null && fragment(tomain, "mloginFrag").getView() != null);
        return tomain;
    }

    public static Fragment fragment(Tomain tomain, String tag) {
        return tomain.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types the account and password into the login tab and taps 登录. */
    public static void typeAndLogin(Tomain tomain, String phone, String password) {
        Fragment login = fragment(tomain, "mloginFrag");
        ((EditText) login.getView().findViewById(R.id.phone)).setText(phone);
        ((EditText) login.getView().findViewById(R.id.mima)).setText(password);
        login.getView().findViewById(R.id.denglu).performClick();
    }

    /** Tomain after a login through its login tab (back on the home tab, the session kept as cookie12). */
    public static Tomain tomain(String phone, String password) {
        Tomain tomain = loginTab();
        typeAndLogin(tomain, phone, password);
        ShopTestSupport.await(() -> AppPreferences.getString(tomain, "cookie12") != null);
        return tomain;
    }

    /** The controller of the Tomain launched last, for what Android does to the running screen (e.g. recreate it). */
    public static ActivityController<Tomain> controller() {
        return launched;
    }

    /** An intent that starts Tomain reaches the running one (launchMode singleTask): paused, onNewIntent, resumed. */
    public static Tomain deliver(Intent intent) {
        launched.pause().newIntent(intent).resume();
        ShopTestSupport.settle(100);
        return launched.get();
    }

    /**
     * Taps the screen's button that asks for an SMS code to the phone; the code, once the server has sent it and the
     * screen has kept it (under key).
     */
    public static String smsCode(Activity screen, int button, String phone, String key) {
        screen.findViewById(button).performClick();
        ShopTestSupport.await(() -> ShopTestSupport.server().smsCode(phone) != null
                && ShopTestSupport.server().smsCode(phone).equals(AppPreferences.getString(screen, key)));
        return ShopTestSupport.server().smsCode(phone);
    }
}
