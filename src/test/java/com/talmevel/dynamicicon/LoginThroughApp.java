package com.talmevel.dynamicicon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.view.act.Tomain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Steps of the cart, order and scan tests: a member logs in as a user would (Tomain from the launcher, the
 * cart tab while logged out opens the login screen, phone and password typed, 登录 tapped); the cart popup
 * of a goods page; a look at what the shop server holds or serves (a GET sent with the member's cookie, as
 * the app's web pages send it); the shown view with a text.
 */
public final class LoginThroughApp {

    private LoginThroughApp() {
    }

    /** The launched Tomain, once the login code has stored the member's cookie (cookie12). */
    public static ActivityController<Tomain> logIn(String phone, String password) {
        ShopTestSupport.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Tomain> controller = Robolectric.buildActivity(Tomain.class, launch).setup();
        final Tomain tomain = controller.get();
        tomain.findViewById(R.id.bt_shop).performClick();
        ShopTestSupport.await(() -> tomain.findViewById(R.id.denglu) != null);
        ((EditText) tomain.findViewById(R.id.phone)).setText(phone);
        ((EditText) tomain.findViewById(R.id.mima)).setText(password);
        tomain.findViewById(R.id.denglu).performClick();
        ShopTestSupport.await(() -> AppPreferences.getString(tomain, "cookie12") != null);
        return controller;
    }

    /**
     * The shop server's reply to a GET of url sent with cookie: url is a page address the app wrote (its
     * scheme, host and port are replaced by the shop server's, as BaseHttpUtil does) or a path.
     */
    public static String serverGet(String url, String cookie) {
        HttpUrl server = HttpUrl.get(System.getProperty("shop.server"));
        HttpUrl target = HttpUrl.get(url.startsWith("/") ? "http://www.shop.example" + url : url).newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        Request request = new Request.Builder().url(target).header("Cookie", cookie).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps 加入购物车 on a goods page once its data is there; the cart popup's view, once it shows the stock. */
    public static View openCartPopup(final Activity goods) {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final PopupWindow before = app.getLatestPopupWindow();
        ShopTestSupport.await(() -> {
            goods.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
            return app.getLatestPopupWindow() != before;
        });
        final View popup = app.getLatestPopupWindow().getContentView();
        ShopTestSupport.await(() -> !((TextView) popup.findViewById(R.id.KuCun)).getText().toString().equals("0"));
        return popup;
    }

    /** The shown TextView under view with exactly this text, or null. */
    public static TextView withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
