/*
 * Drives the registration activity under Robolectric against the test shop server. The first test
 * covers the happy path: the agreement link, a wrong and then the right SMS code, a password, the
 * register button, then the dialog's log-in button, ending with a stored session cookie and the
 * main activity opened on "users". The second test checks that a phone edited after its code was
 * checked is not registered. Both tests follow the same order: phone, code request, code,
 * password, register click.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.XieYi;
import com.talmevel.dynamicicon.widget.SimpleDia_me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Registration in the partner module: SMS code, password, agreement, then the new member logs in. */
@RunWith(RobolectricTestRunner.class)
public class ZhuCeTest {

    @Test
    public void newMemberRegistersWithTheSmsCodeAndIsLoggedIn() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        ZhuCe zhuCe = Robolectric.buildActivity(ZhuCe.class).setup().get();
        click(zhuCe.findViewById(R.id.xieyi));
        // getNextStartedActivity consumes this intent, so the later check on the application's
        // started activities sees only what log-in starts.
        assertEquals(XieYi.class.getName(), shadowOf(zhuCe).getNextStartedActivity().getComponent().getClassName());

        ((EditText) zhuCe.findViewById(R.id.act_phone)).setText("13900000015");
        String sms = LoggedIn.smsCode(zhuCe, R.id.act_huoquyanxhengma, "13900000015", "yanzhengma");
        EditText code = zhuCe.findViewById(R.id.act_yanzhengma);
        // a code other than the one sent is marked wrong
        code.setText(sms.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ((TextView) zhuCe.findViewById(R.id.yanzhengmapanduan)).getText().toString());
        code.setText(sms);
        // An empty hint once the right code is typed shows the check clears its own error text.
        assertEquals("", ((TextView) zhuCe.findViewById(R.id.yanzhengmapanduan)).getText().toString());
        ((EditText) zhuCe.findViewById(R.id.act_mima)).setText("newpass123");
        click(zhuCe.findViewById(R.id.act_zhuce));

        // await polls until the latest dialog is the SimpleDia_me one, whose log-in button is
        // clicked next.
        await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_me);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.me_dia_login));
        await(zhuCe::isFinishing);
        assertTrue(AppPreferences.getString(zhuCe, "cookie12").startsWith("ECS_ID="));
        // The intent is read from the application's shadow, not the activity's, because that is
        // where the post-log-in start is looked for.
        Intent next = shadowOf(zhuCe.getApplication()).getNextStartedActivity();
        assertEquals(Tomain.class.getName(), next.getComponent().getClassName());
        assertEquals("users", next.getStringExtra("id"));
    }

    @Test
    public void phoneEditedAfterItsCodeWasCheckedIsNotRegistered() {
        // a code was sent to the second phone once before, on an earlier visit
        ZhuCe earlier = Robolectric.buildActivity(ZhuCe.class).setup().get();
        ((EditText) earlier.findViewById(R.id.act_phone)).setText("13900000017");
        // The earlier activity only makes sure 13900000017 has had a code sent, so having a code
        // alone is shown not to be enough for the edited phone.
        LoggedIn.smsCode(earlier, R.id.act_huoquyanxhengma, "13900000017", "yanzhengma");

        ZhuCe zhuCe = Robolectric.buildActivity(ZhuCe.class).setup().get();
        ((EditText) zhuCe.findViewById(R.id.act_phone)).setText("13900000016");
        String sms = LoggedIn.smsCode(zhuCe, R.id.act_huoquyanxhengma, "13900000016", "yanzhengma");
        ((EditText) zhuCe.findViewById(R.id.act_yanzhengma)).setText(sms);
        ((EditText) zhuCe.findViewById(R.id.act_mima)).setText("newpass123");
        ((EditText) zhuCe.findViewById(R.id.act_phone)).setText("13900000017");
        click(zhuCe.findViewById(R.id.act_zhuce));
        // Waits for the server replies to the register click before the server is queried
        // directly.
        ShopTestSupport.awaitReplies();
        // The shop lookup still answers "该手机号未注册" for the edited number, so no member was created
        // for it.
        assertTrue(ShopTestSupport.serverGet("/api/index/getshop?mobile=13900000017", null).contains("该手机号未注册"));
    }
}
