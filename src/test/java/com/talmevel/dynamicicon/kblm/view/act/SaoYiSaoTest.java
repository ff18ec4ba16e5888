/*
 * Tests the kblm scanner screen by feeding decoded codes straight into its analyzeCallback rather
 * than through a camera. openScanner builds Tomain, logs the member in, grants the camera
 * permission and follows the bt_gyg and saomiao taps to the SaoYiSao they start. The first test
 * checks that a goods code is refused until a shop code is scanned and that a code the shop lacks
 * is refused. It then checks that a known goods reaches the member's cart on the server, read back
 * with the stored cookie12. The second test opens the help page from the scanner's popup menu and
 * closes it with sys_fanhui.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.ShopTestSupport.await;
import static com.talmevel.dynamicicon.ShopTestSupport.text;
import static com.talmevel.dynamicicon.kblm.KblmScreens.click;
import static com.talmevel.dynamicicon.kblm.KblmScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Self-service shopping in a shop: scan the shop's code, then goods' bar codes into the member's cart. */
@RunWith(RobolectricTestRunner.class)
public class SaoYiSaoTest {

    /** The scanner as the nearby tab's camera button starts it for a logged-in member. */
    private SaoYiSao openScanner() {
        Tomain t = Robolectric.buildActivity(Tomain.class, new Intent()).setup().get();
        logIn("13800000003", "buyer123456");
        // The permission is granted before saomiao is tapped. The helper then expects that tap to
        // have started an activity it can build SaoYiSao from.
        shadowOf(t.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(t.findViewById(R.id.bt_gyg));
        click(t.findViewById(R.id.saomiao));
        // Building SaoYiSao from the intent the tap started gives it the same extras the app
        // passed.
        return Robolectric.buildActivity(SaoYiSao.class, shadowOf(t).getNextStartedActivity()).setup().get();
    }

    private static void scan(SaoYiSao s, String code) {
        // Only the decoded text is passed; the image argument is null.
        s.analyzeCallback.onAnalyzeSuccess(null, code);
    }

    @Test
    public void scannedGoodsGoIntoTheCartOfTheScannedShop() throws Exception {
        SaoYiSao s = openScanner();
        // a goods first: the shop is not known yet
        scan(s, "6901234500073");
        assertEquals("请先扫描门店二维码，用以确认门店信息！", ShadowToast.getTextOfLatestToast());

        // The sid is Base64 with NO_WRAP, so no trailing newline ends up in the URL. The cart read
        // at the end asks the server for sid=2, the same value encoded here.
        String sid = Base64.encodeToString("2".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        scan(s, "http://www.shop.example/store?sid=" + sid + "&name=" + URLEncoder.encode("衣食小铺", "UTF-8"));
        assertEquals("门店信息已确认", ShadowToast.getTextOfLatestToast());
        // The name went into the code URL-encoded as UTF-8 and is expected back on sys_dianming in
        // plain form.
        assertEquals("衣食小铺", ((TextView) s.findViewById(R.id.sys_dianming)).getText().toString());
        // a code this shop does not sell
        scan(s, "6901234500028");
        // Needs await because whether the shop sells the code is only known once the server
        // replies.
        await(() -> "本店没有此商品".equals(ShadowToast.getTextOfLatestToast()));

        scan(s, "6901234500073");
        await(() -> "每日坚果礼盒".equals(((TextView) s.findViewById(R.id.sys_sp)).getText().toString()));
        click(s.findViewById(R.id.sys_car));
        // The cart popup is shown only after the click's work finishes, so the test waits for it
        // before reading its content.
        await(() -> shadowOf(s.getApplication()).getLatestPopupWindow() != null);
        PopupWindow cart = shadowOf(s.getApplication()).getLatestPopupWindow();
        await(() -> text(cart.getContentView(), "每日坚果礼盒") != null);

        // Reads the cart with the cookie the log-in stored, so it sees this member's cart for shop
        // 2 and not another's.
        String held = ShopTestSupport.serverGet("/cart/goods?sid=2", AppPreferences.getString(s, "cookie12"));
        assertTrue(held, held.contains("\"goods_name\":\"每日坚果礼盒\""));
    }

    @Test
    public void helpOpensFromTheScannerMenu() {
        SaoYiSao s = openScanner();
        click(s.findViewById(R.id.dian_onc));
        // The popup menu that the dian_onc tap just showed is the latest one.
        PopupWindow menu = shadowOf(s.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.sys_bangzhu));
        Intent help = shadowOf(s).getNextStartedActivity();
        assertEquals(Sys_bangzhu_Activity.class.getName(), help.getComponent().getClassName());
        Sys_bangzhu_Activity page = Robolectric.buildActivity(Sys_bangzhu_Activity.class, help).setup().get();
        assertNotNull(text(page.getWindow().getDecorView(), "使用帮助"));
        click(page.findViewById(R.id.sys_fanhui));
        // sys_fanhui finishes the help page.
        assertTrue(page.isFinishing());
    }
}
