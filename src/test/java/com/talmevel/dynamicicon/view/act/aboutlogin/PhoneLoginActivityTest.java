/*
 * Covers logging in with an SMS code and then setting a new password. codeSent goes from the login
 * tab's button to PhoneLoginActivity, types PHONE and asks for a code. The first test types the
 * server's code and follows each started intent into the next activity, built by hand: first
 * PhoneBindPwActivity, then Tomain. It ends by checking that the server accepts only the new
 * password. The second test checks the toasts and the lack of any new screen for a missing code, a
 * wrong code, a code sent to another number, and two unequal passwords.
 */
package com.talmevel.dynamicicon.view.act.aboutlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Tomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in with an SMS code (PhoneLoginActivity), then a new password for it (PhoneBindPwActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    /**
     * Every step uses this one number, including login(), so the final server checks are made
     * against the same member whose password was changed.
     */
    private static final String PHONE = "13800000042";

    /** PhoneLoginActivity as the login tab's 验证码登录 starts it, with the SMS code sent to the phone. */
    private static PhoneLoginActivity codeSent() {
        // The login tab's zhaohuimami view in the fragment named "mloginFrag" must start
        // PhoneLoginActivity. That intent is then passed to buildActivity, so the screen gets
        // whatever extras the tab put on it.
        Tomain tomain = LoggedIn.loginTab();
        LoggedIn.fragment(tomain, "mloginFrag").getView().findViewById(R.id.zhaohuimami).performClick();
        Intent next = shadowOf(tomain).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
        ((EditText) phoneLogin.findViewById(R.id.phone_edit_phone)).setText(PHONE);
        // The returned code is not used here. Callers read it from the server when they need it,
        // which lets the wrong-code test pick a value that is sure to differ.
        LoggedIn.smsCode(phoneLogin, R.id.phone_txt_getcode, PHONE, "yanzhengma");
        return phoneLogin;
    }

    @Test
    public void codeLoginThenNewPasswordIsTheOneTheServerTakes() {
        PhoneLoginActivity phoneLogin = codeSent();
        ((EditText) phoneLogin.findViewById(R.id.phone_edit_code)).setText(ShopTestSupport.server().smsCode(PHONE));
        phoneLogin.findViewById(R.id.phone_ll_login).performClick();
        // The login reply arrives asynchronously, so this polls until a start is recorded. peek
        // leaves the intent in place, so getNextStartedActivity below still returns it.
        ShopTestSupport.await(() -> shadowOf(phoneLogin).peekNextStartedActivity() != null);
        Intent bind = shadowOf(phoneLogin).getNextStartedActivity();
        assertEquals(PhoneBindPwActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen receives the number as the extra "phone", and a value stored under
        // "cookie12" shows the login saved its session before moving on.
        assertEquals(PHONE, bind.getStringExtra("phone"));
        assertNotNull(AppPreferences.getString(phoneLogin, "cookie12"));

        // The activity is built from the intent the login screen started, so it sees the same
        // "phone" extra the real flow passes.
        PhoneBindPwActivity setPassword = Robolectric.buildActivity(PhoneBindPwActivity.class, bind).setup().get();
        ((EditText) setPassword.findViewById(R.id.phone_edit_pw)).setText("new123456");
        ((EditText) setPassword.findViewById(R.id.phone_edit_pw_again)).setText("new123456");
        setPassword.findViewById(R.id.phone_ll_login_edit).performClick();
        ShopTestSupport.await(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
        Intent home = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(Tomain.class.getName(), home.getComponent().getClassName());
        // After a successful change the app returns to Tomain with the extra id set to "home1".
        assertEquals("home1", home.getStringExtra("id"));

        // This asks the server directly with the password login. The new password returns
        // "status":true, and a different password is answered with 密码错误.
        assertTrue(ShopTestSupport.serverGet(login("new123456"), null).contains("\"status\":true"));
        assertTrue(ShopTestSupport.serverGet(login("old123456"), null).contains("密码错误"));
    }

    @Test
    public void wrongCodeOrUnequalPasswordsShowTheMessage() {
        // This screen has no number typed and no code requested. The toast is asserted straight
        // after the click, with no await, so the refusal happens before any request.
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phoneLogin.findViewById(R.id.phone_ll_login).performClick();
        assertEquals("验证码错误,请重新获取", ShadowToast.getTextOfLatestToast());

        phoneLogin = codeSent();
        // This picks a code that cannot match: if the server sent 000000 it uses 111111, otherwise
        // it uses 000000.
        String wrong = ShopTestSupport.server().smsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) phoneLogin.findViewById(R.id.phone_edit_code)).setText(wrong);
        phoneLogin.findViewById(R.id.phone_ll_login).performClick();
        // The mismatch toast is there right after the click, and no screen is started.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phoneLogin).getNextStartedActivity());

        // the right code, but for the number typed before: another member's number logs nobody in
        ((EditText) phoneLogin.findViewById(R.id.phone_edit_phone)).setText("13800000003");
        ((EditText) phoneLogin.findViewById(R.id.phone_edit_code)).setText(ShopTestSupport.server().smsCode(PHONE));
        phoneLogin.findViewById(R.id.phone_ll_login).performClick();
        // This waits for any outstanding server reply, so the null check below is not passed
        // merely because the reply has not yet arrived.
        ShopTestSupport.awaitReplies();
        assertNull(shadowOf(phoneLogin).getNextStartedActivity());

        // The screen is built with a hand-made intent that carries only the "phone" extra, because
        // the check that the two passwords are equal needs no login first.
        PhoneBindPwActivity setPassword = Robolectric.buildActivity(PhoneBindPwActivity.class,
                new Intent().putExtra("phone", PHONE)).setup().get();
        ((EditText) setPassword.findViewById(R.id.phone_edit_pw)).setText("abc123456");
        ((EditText) setPassword.findViewById(R.id.phone_edit_pw_again)).setText("abc654321");
        setPassword.findViewById(R.id.phone_ll_login_edit).performClick();
        // Unequal entries (abc123456 against abc654321) are refused at once, before anything is
        // sent.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    /** The password login the login tab posts. */
    private static String login(String password) {
        // The number and password are joined into the query unencoded, which only works for plain
        // ASCII values like the ones these tests use.
        return "/api/public/Blogin?phone=" + PHONE + "&password=" + password;
    }
}
