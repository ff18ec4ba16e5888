/*
 * Tests the register screen ZhuCe as the login tab's 注册 starts it. codeAskedFor types the phone
 * and password, asks for the SMS code, and types a referrer. It then waits for the referrer check.
 * The tests follow a full register to the me tab, showing the role and the referrer's shop. They
 * also cover a wrong code and an empty phone, and check that the reply to a referrer already
 * edited away is not used.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.widget.SimpleDia_me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Register (ZhuCe) with the SMS code and the referrer, from the login tab's 注册. */
@RunWith(RobolectricTestRunner.class)
public class ZhuCeTest {

    /** ZhuCe as the login tab starts it, the phone and password typed and the SMS code asked for. */
    private static ZhuCe codeAskedFor(String phone) {
        Tomain tomain = LoggedIn.loginTab();
        LoggedIn.fragment(tomain, "mloginFrag").getView().findViewById(R.id.zhuce).performClick();
        // The intent recorded on Tomain is replayed so ZhuCe starts as it does from the login tab.
        ZhuCe zhuCe = Robolectric.buildActivity(ZhuCe.class, shadowOf(tomain).getNextStartedActivity()).setup().get();
        ((EditText) zhuCe.findViewById(R.id.act_phone)).setText(phone);
        ((EditText) zhuCe.findViewById(R.id.act_mima)).setText("reg123456");
        // The returned code is not kept here; each test reads it from the server when it needs it.
        LoggedIn.smsCode(zhuCe, R.id.act_huoquyanxhengma, phone, "yanzhengma");
        ((EditText) zhuCe.findViewById(R.id.act_tuijian)).setText("13800000001");
        // Registering is left to the caller, after the referrer check shows its confirmation.
        ShopTestSupport.await(() -> zhuCe.findViewById(R.id.tuijianmaqueding).getVisibility() == View.VISIBLE);
        return zhuCe;
    }

    @Test
    public void registeredMemberIsLoggedInAndShownInTheMeTab() {
        String phone = "13913000001";
        ZhuCe zhuCe = codeAskedFor(phone);
        // The agreement link starts XieYi and leaves the form in place for the rest of the test.
        zhuCe.findViewById(R.id.xieyi).performClick();
        assertEquals(XieYi.class.getName(), shadowOf(zhuCe).getNextStartedActivity().getComponent().getClassName());

        ((EditText) zhuCe.findViewById(R.id.act_yanzhengma)).setText(ShopTestSupport.server().smsCode(phone));
        // The register reply is asynchronous, so the test waits for the done dialog.
        zhuCe.findViewById(R.id.act_zhuce).performClick();
        ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_me);
        Dialog registered = ShadowDialog.getLatestDialog();
        // The button starts the "users" screen through the application and finishes ZhuCe, as the
        // next asserts show.
        registered.findViewById(R.id.me_dia_login).performClick();
        ShopTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toMe = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("users", toMe.getStringExtra("id"));
        assertTrue(zhuCe.isFinishing());

        // LoggedIn.deliver hands the intent to a Tomain so the me tab can be read.
        Tomain tomain = LoggedIn.deliver(toMe);
        assertEquals("消费者", ((TextView) tomain.findViewById(R.id.me_juese)).getText().toString());
        assertEquals("示例商城", ((TextView) tomain.findViewById(R.id.me_name)).getText().toString());    // the referrer's shop
    }

    @Test
    public void wrongSmsCodeOrNoPhoneShowTheMessage() {
        String phone = "13913000002";
        ZhuCe zhuCe = codeAskedFor(phone);
        // A code that can't match: "000000", or "111111" when "000000" is the code actually sent.
        String wrong = ShopTestSupport.server().smsCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) zhuCe.findViewById(R.id.act_yanzhengma)).setText(wrong);
        // The code is checked while it is typed, before any tap on register.
        assertEquals("验证码错误", ((TextView) zhuCe.findViewById(R.id.yanzhengmapanduan)).getText().toString());
        zhuCe.findViewById(R.id.act_zhuce).performClick();
        ShopTestSupport.settle(300);
        // The register was refused, so the server still reports this phone as not registered.
        assertTrue(ShopTestSupport.serverGet("/api/index/getshop?mobile=" + phone, null).contains("该手机号未注册"));

        ((EditText) zhuCe.findViewById(R.id.act_phone)).setText("");
        zhuCe.findViewById(R.id.act_huoquyanxhengma).performClick();
        // An empty phone gets the malformed-phone toast, and no code is sent.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
    }

    /** The referrer is changed before the check of the one typed first answers: that answer is not taken. */
    @Test
    public void aReferrerEditedBeforeItsCheckAnswersIsNotTaken() {
        // Built with no extras; only the referrer field is used.
        ZhuCe zhuCe = Robolectric.buildActivity(ZhuCe.class).setup().get();
        ((EditText) zhuCe.findViewById(R.id.act_tuijian)).setText("13800000001");
        ((EditText) zhuCe.findViewById(R.id.act_tuijian)).setText("1380000000");
        ShopTestSupport.awaitReplies();
        // The confirmation stays hidden because the reply for the first value is not applied to
        // the changed field.
        assertEquals(View.GONE, zhuCe.findViewById(R.id.tuijianmaqueding).getVisibility());
    }
}
