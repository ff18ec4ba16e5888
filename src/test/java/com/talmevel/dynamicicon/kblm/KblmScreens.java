package com.talmevel.dynamicicon.kblm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.kblm.view.act.Act_login;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Small helpers for the kblm screen tests: wait with the screens' own delays, find and tap a shown text. */
public final class KblmScreens {

    private KblmScreens() {
    }

    /** Like ShopTestSupport.await, but also lets the screens' postDelayed steps (e.g. a rebuild after 2.2 s) run. */
    public static void until(BooleanSupplier done) {
        ShopTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView text(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text (the nearest view that takes taps, as a finger on it would). */
    public static void tap(View root, String text) {
        View v = text(root, text);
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
        until(login::isFinishing);
        return login;
    }

    /** Taps the view and lets what the tap queued (e.g. a fragment switch) run. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
