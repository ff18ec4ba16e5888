package com.talmevel.dynamicicon.kblm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.kblm.view.act.Act_login;

import org.robolectric.Robolectric;

/** Small helpers for the kblm screen tests: tap a shown text or a view, log in through the module's log-in screen. */
public final class KblmScreens {

    private KblmScreens() {
    }

    /** Taps the shown text (the nearest view that takes taps, as a finger on it would). */
    public static void tap(View root, String text) {
        View v = ShopTestSupport.text(root, text);
        if (v == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Logs in through the partner module's log-in screen (kblm Act_login) and returns it once the cookie is stored. */
    public static Act_login logIn(String phone, String password) {
        Act_login login = Robolectric.buildActivity(Act_login.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.mima)).setText(password);
        click(login.findViewById(R.id.denglu));
        ShopTestSupport.await(login::isFinishing);
        return login;
    }

    /** Taps the view and lets what the tap queued (e.g. a fragment switch) run. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
