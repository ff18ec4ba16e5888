/*
 * Drives the log-in page inside the module's main activity through three clicks of its log-in
 * button. The first click comes with nothing typed, the second with a wrong password and the third
 * with the right one. Typing the phone stores the member's shop id "2" under userid12, and the
 * password clicks come only after that. The correct password stores a session cookie and starts
 * the single-task main activity again. The test then delivers that intent and expects the member
 * fragment to be shown.
 */
package com.talmevel.dynamicicon.kblm.view.frag;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The partner module's log-in tab: the phone picks the member's shop, then the password logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void memberLogsInFromTheOrdersTab() throws Exception {
        // The controller is kept, not just the activity, so the later newIntent reaches this same
        // instance.
        ActivityController<Tomain> main = Robolectric.buildActivity(Tomain.class, new Intent()).setup();
        Tomain t = main.get();
        click(t.findViewById(R.id.bt_dingdan));
        // For a guest, the orders tab shows the log-in fragment; the cast fails if any other
        // fragment is visible.
        login page = (login) t.getVisibleFragment();
        EditText phone = page.getView().findViewById(R.id.phone);
        EditText password = page.getView().findViewById(R.id.mima);

        // nothing typed yet: no shop is known for the phone
        click(page.getView().findViewById(R.id.denglu));
        // With no shop known yet, the click only shows the wait toast.
        assertEquals("请稍候！", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000003");
        // Waits until the phone lookup has stored userid12 as "2"; clicking before that would hit
        // the no-shop case above.
        await(() -> "2".equals(AppPreferences.getString(t, "userid12")));
        password.setText("wrong-password");
        click(page.getView().findViewById(R.id.denglu));
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password leaves no cookie12 stored.
        assertNull(AppPreferences.getString(t, "cookie12"));

        password.setText("buyer123456");
        click(page.getView().findViewById(R.id.denglu));
        await(() -> AppPreferences.getString(t, "cookie12") != null);
        assertTrue(AppPreferences.getString(t, "cookie12").startsWith("ECS_ID="));
        Intent next = shadowOf(t.getApplication()).getNextStartedActivity();
        assertEquals(Tomain.class.getName(), next.getComponent().getClassName());
        assertEquals("users", next.getStringExtra("id"));
        // Tomain is single-task: the running one gets the intent and shows the member's page
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, t.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        // newIntent followed by idling the main looper lets the running activity handle the intent
        // before the visible fragment is checked.
        main.newIntent(next);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(t.getVisibleFragment() instanceof me);
    }
}
