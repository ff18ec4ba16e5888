package com.talmevel.dynamicicon.view.act.aboutlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Tomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in with an SMS code from the password-edit screen (PassWordEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class PassWordEditActivityTest {

    /** The screen with this phone typed, its SMS code asked for and typed, 登录 tapped. */
    private static PassWordEditActivity codeLogin(String phone) {
        PassWordEditActivity screen = Robolectric.buildActivity(PassWordEditActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone_edit_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.phone_edit_code)).setText(
                LoggedIn.smsCode(screen, R.id.phone_txt_getcode, phone, "yanzhengma"));
        screen.findViewById(R.id.phone_ll_login).performClick();
        return screen;
    }

    @Test
    public void refusedLoginStaysWithTheMessageAndAnAcceptedOneOpensTheMainScreen() {
        PassWordEditActivity unknown = codeLogin("13913000031");    // no member has this phone
        ShopTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败,账号或密码输入有误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // the code sent to one number does not log in another member's number typed afterwards
        ((EditText) unknown.findViewById(R.id.phone_edit_phone)).setText("13800000003");
        unknown.findViewById(R.id.phone_ll_login).performClick();
        ShopTestSupport.awaitReplies();
        assertNull(shadowOf(unknown).getNextStartedActivity());

        PassWordEditActivity member = codeLogin("13800000003");
        ShopTestSupport.await(() -> shadowOf(member).peekNextStartedActivity() != null);
        assertEquals(Tomain.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
    }
}
