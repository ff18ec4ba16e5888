package com.talmevel.dynamicicon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.view.act.Tomain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Test side of the member jobs: Tomain from the launcher with its login tab, a login through that tab as the
 * user types it, and what the shop server answers to a request of the test's own (to see what it now holds).
 */
public final class LoggedIn {

    private static ActivityController<Tomain> launched;
    private static final List<Object> countingDown = new ArrayList<>();

    private LoggedIn() {
    }

    /** Tomain from the launcher for a guest (nothing kept); its "me" tab opens the login tab, returned shown. */
    public static Tomain loginTab() {
        ShopTestSupport.server();
        ShopTestSupport.settle(200);    // replies still on their way from an earlier test land before the reset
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

    /** An intent that starts Tomain reaches the running one (launchMode singleTask): paused, onNewIntent, resumed. */
    public static Tomain deliver(Intent intent) {
        launched.pause().newIntent(intent).resume();
        ShopTestSupport.settle(100);
        return launched.get();
    }

    /** A screen that asked for an SMS code: it counts the resend time down on a Timer (60 s), stopped by stopCountdowns. */
    public static <T> T countingDown(T screen) {
        countingDown.add(screen);
        return screen;
    }

    /** Cancels the Timers of the screens that count down, so that no step of theirs lands in a later test. */
    public static void stopCountdowns() throws IllegalAccessException {
        for (Object screen : countingDown) {
            for (Field field : screen.getClass().getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    field.setAccessible(true);
                    if (field.get(screen) != null) {
                        ((Timer) field.get(screen)).cancel();
                    }
                }
            }
        }
        countingDown.clear();
    }

    /** The server's reply to a form post without a cookie (the body, or the status code of a failure). */
    public static String ask(String path, Map<String, String> form) {
        final String[] reply = new String[1];
        new BaseHttpUtil().doPost_login(path, form, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                reply[0] = result.toString();
            }

            @Override
            public void onFailure(int code, String msg) {
                reply[0] = "HTTP " + code;
            }
        });
        ShopTestSupport.await(() -> reply[0] != null);
        return reply[0];
    }
}
