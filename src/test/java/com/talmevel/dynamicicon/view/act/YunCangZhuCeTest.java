/*
 * Registers a cloud store from the login tab. The form is filled in steps, and each step waits for
 * the confirmation view the screen shows after its server check. A store's invitation code leads
 * on to Xiaoshouleixing to choose sales types. The main shop's code goes straight to the done
 * dialog with preset types. What was saved is checked by reading the server's shopconfig for the
 * shop stored as userid12.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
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

/** The cloud-store register (YunCangZhuCe) with a store's invitation code, then the sales types (Xiaoshouleixing). */
@RunWith(RobolectricTestRunner.class)
public class YunCangZhuCeTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** YunCangZhuCe as the login tab's 云仓注册 starts it, with this phone typed. */
    private static YunCangZhuCe withPhone(String phone) {
        // LoggedIn gives a Tomain on the login tab; "mloginFrag" is the tag used to find its login
        // fragment.
        Tomain tomain = LoggedIn.loginTab();
        LoggedIn.fragment(tomain, "mloginFrag").getView().findViewById(R.id.yuncang).performClick();
        // The intent Tomain recorded is replayed to build the register screen.
        YunCangZhuCe register = Robolectric.buildActivity(YunCangZhuCe.class, shadowOf(tomain).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.act_phone)).setText(phone);
        return register;
    }

    /** The form filled in with the SMS code the server sent and this invitation code, 注册 tapped. */
    private static YunCangZhuCe registered(String phone, String code) {
        YunCangZhuCe register = withPhone(phone);
        ((EditText) register.findViewById(R.id.act_mima)).setText("store123456");
        // zhanghuqueding shows once the phone check passes, and the code is requested only after
        // that.
        ShopTestSupport.await(() -> register.findViewById(R.id.zhanghuqueding).getVisibility() == View.VISIBLE);
        // LoggedIn.smsCode taps the send button and returns the code for this phone, which is
        // typed next.
        String sms = LoggedIn.smsCode(register, R.id.act_huoquyanxhengma, phone, "yanzhengma1");
        ((EditText) register.findViewById(R.id.act_yanzhengma)).setText(sms);
        ((EditText) register.findViewById(R.id.act_tuijian)).setText(code);
        // tuijianmaqueding shows once the invitation code is accepted; registering before that
        // would race the check.
        ShopTestSupport.await(() -> register.findViewById(R.id.tuijianmaqueding).getVisibility() == View.VISIBLE);
        // The result arrives asynchronously, so each caller waits for its own outcome.
        register.findViewById(R.id.act_zhuce).performClick();
        return register;
    }

    /** What the server holds of the member's shop (shopconfig of the shop the app stored as userid12). */
    private static String shop(android.app.Activity a) {
        // userid12 is stored by the app at login; the query reads that shop's config back from the
        // server.
        return ShopTestSupport.serverGet("/api/index/shopconfig?shopid=" + AppPreferences.getString(a, "userid12"), null);
    }

    @Test
    public void newStoreChoosesItsSalesTypesAndTheServerKeepsThem() {
        String phone = "13913000011";
        // Each test registers its own phone, since a registered phone is refused afterwards.
        YunCangZhuCe register = registered(phone, "1000018");    // the invitation code of 衣食小铺, a store
        ShopTestSupport.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent choose = shadowOf(register).getNextStartedActivity();
        assertEquals(Xiaoshouleixing.class.getName(), choose.getComponent().getClassName());

        Xiaoshouleixing types = Robolectric.buildActivity(Xiaoshouleixing.class, choose).setup().get();
        // Xiaoshouleixing logs in by itself, and shenfen12 becoming "2" marks that login as done.
        ShopTestSupport.await(() -> "2".equals(AppPreferences.getString(types, "shenfen12")));    // logged in, its shop known
        assertEquals("2", AppPreferences.getString(types, "zh_type12"));    // a starter
        types.findViewById(R.id.onc1).performClick();
        types.findViewById(R.id.onc2).performClick();
        types.findViewById(R.id.wancheng).performClick();
        ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_me);
        // The dialog's button starts the screen with id "users", recorded on the application.
        ShadowDialog.getLatestDialog().findViewById(R.id.me_dia_login).performClick();
        assertEquals("users", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));

        String shop = shop(types);
        assertTrue(shop, shop.contains("\"tel\":\"" + phone + "\""));
        for (String cat : new String[]{"18644", "18792", "18646", "18791"}) {
            // In "[0-9,]*\b18644\b", the word boundaries match the id anywhere in the comma list
            // but not inside a longer number, so the order of ids does not matter.
            assertTrue(shop, shop.matches(".*\"fenlei_str\":\"[0-9,]*\\b" + cat + "\\b.*"));
        }
    }

    @Test
    public void codeOfTheMainShopGivesThePresetSalesTypes() {
        String phone = "13913000012";
        // With this code there is no Xiaoshouleixing step: the done dialog comes straight after
        // registering.
        YunCangZhuCe register = registered(phone, "1000001");    // the main shop's invitation code
        ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia_me);
        ShadowDialog.getLatestDialog().findViewById(R.id.me_dia_login).performClick();
        ShopTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("users", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
        assertEquals("2", AppPreferences.getString(register, "zh_type12"));
        // The categories are posted after the dialog, so the test settles before reading the
        // server.
        ShopTestSupport.settle(300);    // the preset categories were posted with the login
        // Unlike the test above, this one checks the exact list and order.
        assertTrue(shop(register).contains("\"fenlei_str\":\"18644,18792,18646,18791,18648,18647,18649,18651\""));
    }

    @Test
    public void takenPhoneOrNoSalesTypeShowsTheMessage() {
        YunCangZhuCe register = withPhone("13800000003");
        // A taken phone is reported in zhanghupanduan as soon as it is typed.
        ShopTestSupport.await(() -> text(register, R.id.zhanghupanduan).equals("该手机号已注册"));
        register.findViewById(R.id.act_huoquyanxhengma).performClick();
        // Asking for a code with a taken phone gives the same toast as a malformed phone.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        // Built directly with a store's credentials, so the empty-selection check needs no
        // register step.
        Xiaoshouleixing types = Robolectric.buildActivity(Xiaoshouleixing.class,
                new Intent().putExtra("shopid", "13800000001").putExtra("mima", "shop123456")).setup().get();
        ShopTestSupport.await(() -> AppPreferences.getString(types, "shenfen12") != null);    // its login done
        types.findViewById(R.id.wancheng).performClick();
        // Submitting with no type picked stops at the toast.
        assertEquals("请选择销售类型！", ShadowToast.getTextOfLatestToast());
    }
}
