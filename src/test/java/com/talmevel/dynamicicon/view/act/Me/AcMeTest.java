/*
 * Opens the member centre page activity for a "/message" entry with a stored cookie. It checks
 * that the page loads that url with that cookie and that the back button finishes the activity.
 */
package com.talmevel.dynamicicon.view.act.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AcMeTest {

    /** A members' centre entry ("/message"): the page opens with the member's cookie; 返回 closes it. */
    @Test
    public void opensPageWithCookieAndGoesBack() {
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "cookie12", "ECS_ID=me42");
        String url = "http://shop1.shop.example/message";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcMe.class).putExtra("url", url);
        AcMe page = Robolectric.buildActivity(AcMe.class, intent).setup().get();
        // The platform WebView is the first child of the ac_me_web view.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) page.findViewById(R.id.ac_me_web)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("ECS_ID=me42", CookieManager.getInstance().getCookie(url));

        // performClick runs the back button's listener directly; isFinishing is true once finish
        // has been called.
        page.findViewById(R.id.ac_me_fanhui).performClick();
        assertTrue(page.isFinishing());
    }
}
