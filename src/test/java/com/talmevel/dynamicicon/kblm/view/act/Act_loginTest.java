/*
 * Drives the kblm log-in screen with a malformed phone number and then a well-formed one with a
 * wrong password, checking the toast each one leaves. Afterwards the screen must still be open,
 * and no cookie12 preference may have been stored.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The log-in screen the module opens where a log-in is needed (e.g. the points goods' cart button). */
@RunWith(RobolectricTestRunner.class)
public class Act_loginTest {

    @Test
    public void badPhoneAndWrongPasswordShowTheirMessages() {
        Act_login login = Robolectric.buildActivity(Act_login.class).setup().get();
        EditText phone = login.findViewById(R.id.phone);
        ((EditText) login.findViewById(R.id.mima)).setText("buyer123456");
        // Ten digits, one fewer than the member's number used below. Its message is asserted
        // straight after the click, with no wait for a server reply.
        phone.setText("1380000000");
        click(login.findViewById(R.id.denglu));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000003");
        ((EditText) login.findViewById(R.id.mima)).setText("wrong-password");
        click(login.findViewById(R.id.denglu));
        // Needs await because this message only comes once the server has answered the log-in
        // request.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(AppPreferences.getString(login, "cookie12"));
    }
}
