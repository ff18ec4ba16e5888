/*
 * Robolectric tests for SaoYiSao in its scan-to-buy and till modes. openScan logs in and taps the
 * home tab's button to get the intent that starts the screen. camera then pulls out the callback
 * held by the screen's CaptureFragment, and each test feeds code text to it. The tests check shown
 * texts, toasts, started activities and the cart the shop server holds. Server replies arrive
 * asynchronously, so each step waits with ShopTestSupport.await or awaitReplies before asserting.
 * The cart list's rows are driven by MotionEvents built by touch, tap and swipeLeft.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Scan to buy, opened from the home tab's camera button: the camera is a device, so a test calls the callback
 * the screen hands to CaptureFragment with the text a code holds, as the camera would. Shop codes carry the
 * shop id in Base64 and the shop's name.
 */
@RunWith(RobolectricTestRunner.class)
public class SaoYiSaoTest {

    /**
     * Each shop code carries a sid and a percent-encoded name. The assertions tie SHOP_3 to sid=3
     * and SHOP_1 to sid=1 in the server cart and checkout URLs.
     */
    private static final String SHOP_1 = "http://www.shop.example/cart/app?sid=MQ==&name=%E7%A4%BA%E4%BE%8B%E5%95%86%E5%9F%8E";
    private static final String SHOP_3 = "http://www.shop.example/cart/app?sid=Mw==&name=%E4%BC%98%E9%80%89%E4%BE%9B%E8%B4%A7";

    @Test
    public void scanningTheShopThenGoodsFillsItsCart() throws Exception {
        SaoYiSao scan = openScan("13800000031", "scan123456");
        CodeUtils.AnalyzeCallback camera = camera(scan);
        camera.onAnalyzeSuccess(null, SHOP_3);
        // The toast marks the shop as confirmed. awaitReplies then lets the shop's cart-count
        // request finish, so the shop name is set before goods are scanned.
        ShopTestSupport.await(() -> "门店信息已确认".equals(ShadowToast.getTextOfLatestToast()));
        ShopTestSupport.awaitReplies();    // the count of the shop's cart has answered
        assertEquals("优选供货", text(scan, R.id.sys_dianming));
        // Each goods scan adds one to bar_num, while sys_sp and sys_jg show only the goods scanned
        // last: two scans give 2.
        camera.onAnalyzeSuccess(null, "6901234500028");
        ShopTestSupport.await(() -> text(scan, R.id.sys_sp).equals("高腰牛仔半身裙"));
        camera.onAnalyzeSuccess(null, "6901234500066");
        ShopTestSupport.await(() -> text(scan, R.id.sys_sp).equals("轻便透气跑步鞋"));
        assertEquals("￥239.00元", text(scan, R.id.sys_jg));
        assertEquals("2", text(scan, R.id.bar_num));
        // s_jia raises the last goods' quantity: bar_num goes from 2 to 3 and sys_num to 2.
        scan.findViewById(R.id.s_jia).performClick();
        ShopTestSupport.await(() -> text(scan, R.id.bar_num).equals("3"));
        assertEquals("2", text(scan, R.id.sys_num));
        String cookie = scan.getIntent().getStringExtra("cookie");
        // Reading the cart from the server with the screen's own cookie proves the change was
        // sent, not just shown.
        assertTrue(ShopTestSupport.serverGet("/cart/goods?sid=3", cookie).contains("\"total\":\"3\""));

        // Buying starts home_basewebview at the codesender URL for sid 3, passing the cookie in
        // the zhuce_type extra.
        scan.findViewById(R.id.sys_lijigoumai).performClick();
        Intent checkout = shadowOf(scan).getNextStartedActivity();
        assertEquals(home_basewebview.class.getName(), checkout.getComponent().getClassName());
        assertEquals("http://www.shop.example/cart/codesender?sid=3", checkout.getStringExtra("url"));
        assertEquals(cookie, checkout.getStringExtra("zhuce_type"));
    }

    @Test
    public void cartListChangesQuantitiesAndRemovesLines() throws Exception {
        SaoYiSao scan = openScan("13800000031", "scan123456");
        CodeUtils.AnalyzeCallback camera = camera(scan);
        camera.onAnalyzeSuccess(null, SHOP_1);
        ShopTestSupport.awaitReplies();    // the count of the shop's cart has answered
        assertEquals("示例商城", text(scan, R.id.sys_dianming));
        camera.onAnalyzeSuccess(null, "6901234500097");
        ShopTestSupport.await(() -> text(scan, R.id.bar_num).equals("1"));
        camera.onAnalyzeSuccess(null, "6901234500165");
        ShopTestSupport.await(() -> text(scan, R.id.bar_num).equals("2"));
        scan.findViewById(R.id.sys_car).performClick();
        // idItemRemoveRecyclerview is null until the cart list is first shown, so the wait checks
        // null before the child count.
        ShopTestSupport.await(() -> scan.idItemRemoveRecyclerview != null && scan.idItemRemoveRecyclerview.getChildCount() == 2);
        RecyclerView list = scan.idItemRemoveRecyclerview;

        // tap sends DOWN and UP through the list's dispatchTouchEvent, so the list's own touch
        // handling decides which button the tap reaches.
        tap(list, list.getChildAt(1).findViewWithTag("jia"));
        ShopTestSupport.await(() -> text(scan, R.id.bar_num).equals("3"));
        // The plus on the second row raises it from 1 to 2 and the cart total from 2 to 3.
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.sys_num)).getText().toString());
        assertEquals("2", text(scan, R.id.sys_num));
        // The first row was scanned once. Minus leaves it at 1, so a quantity of 1 is not lowered.
        // Nothing changes to wait on, so the loop is settled for 300 ms instead.
        tap(list, list.getChildAt(0).findViewWithTag("jian"));
        ShopTestSupport.settle(300);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.sys_num)).getText().toString());

        // Swiping opens the delete button, and tapping it removes the row: the total drops from 3
        // to 2, and the server cart loses that goods.
        swipeLeft(list, list.getChildAt(0));
        tap(list, list.getChildAt(0).findViewById(R.id.item_delete));
        ShopTestSupport.await(() -> list.getChildCount() == 1);
        assertEquals("2", text(scan, R.id.bar_num));
        String cart = ShopTestSupport.serverGet("/cart/goods?sid=1", scan.getIntent().getStringExtra("cookie"));
        assertTrue(cart, cart.contains("\"total\":\"2\"") && !cart.contains("黑糖全麦饼干"));
    }

    @Test
    public void aRowTappedWhileItClosesEndsClosed() throws Exception {
        SaoYiSao scan = openScan("13800000031", "scan123456");
        CodeUtils.AnalyzeCallback camera = camera(scan);
        camera.onAnalyzeSuccess(null, SHOP_1);
        ShopTestSupport.awaitReplies();
        camera.onAnalyzeSuccess(null, "6901234500097");
        ShopTestSupport.await(() -> text(scan, R.id.bar_num).equals("1"));
        scan.findViewById(R.id.sys_car).performClick();
        ShopTestSupport.await(() -> scan.idItemRemoveRecyclerview != null && scan.idItemRemoveRecyclerview.getChildCount() == 1);
        RecyclerView list = scan.idItemRemoveRecyclerview;
        View row = list.getChildAt(0);
        swipeLeft(list, row);
        // Both taps land at x 5, on the row's left end, away from the open delete button on the
        // right. The second tap comes while the first is still closing the row.
        float y = row.getTop() + row.getHeight() / 2f;
        for (int taps = 0; taps < 2; taps++) {    // the second while the first closes the row
            touch(list, MotionEvent.ACTION_DOWN, 5, y);
            touch(list, MotionEvent.ACTION_UP, 5, y);
        }
        // After 300 ms the row's item_layout scroll must be back at 0, which means the row is
        // closed rather than reopened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, row.findViewById(R.id.item_layout).getScrollX());
    }

    @Test
    public void wrongScansShowTheCodesMessages() throws Exception {
        SaoYiSao scan = openScan("13800000031", "scan123456");
        CodeUtils.AnalyzeCallback camera = camera(scan);
        // With an empty cart the cart button only shows a toast. A goods code scanned before any
        // shop code gives a toast and adds nothing.
        scan.findViewById(R.id.sys_car).performClick();
        assertEquals("购物车为空哦！", ShadowToast.getTextOfLatestToast());
        camera.onAnalyzeSuccess(null, "6901234500011");
        assertEquals("请先扫描门店二维码，用以确认门店信息！", ShadowToast.getTextOfLatestToast());
        // a shop's code may name the shop by its keeper's phone
        camera.onAnalyzeSuccess(null, "http://www.shop.example/store-13800000032.html");
        ShopTestSupport.await(() -> text(scan, R.id.sys_dianming).equals("衣食小铺"));
        // A goods short of stock and a goods the shop lacks each give their own toast. sys_sp
        // stays empty and bar_num stays 0.
        camera.onAnalyzeSuccess(null, "6901234500219");
        ShopTestSupport.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        camera.onAnalyzeSuccess(null, "6901234500028");
        ShopTestSupport.await(() -> "本店没有此商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(scan, R.id.sys_sp));
        assertEquals("0", text(scan, R.id.bar_num));
        // 扫码付 takes only payment codes
        scan.findViewById(R.id.sys_saoma).performClick();
        camera.onAnalyzeSuccess(null, "6901234500011");
        assertEquals("请确认付款二维码是否正确！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShopCodeWithoutTheShopsNameIsPassedOver() throws Exception {
        SaoYiSao scan = openScan("13800000031", "scan123456");
        CodeUtils.AnalyzeCallback camera = camera(scan);
        // The screen ignores a code without a name, so sys_dianming stays empty until the full
        // SHOP_1 code confirms the shop.
        camera.onAnalyzeSuccess(null, "http://www.shop.example/cart/app?sid=MQ==");
        ShopTestSupport.awaitReplies();
        assertEquals("", text(scan, R.id.sys_dianming));
        camera.onAnalyzeSuccess(null, SHOP_1);
        ShopTestSupport.await(() -> "门店信息已确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("示例商城", text(scan, R.id.sys_dianming));
    }

    @Test
    public void tillScansIntoTheShopsTillAndOpensItsPayPage() throws Exception {
        // a keeper's store page opens the till with the shop in the link and the page's cookie
        Tomain tomain = LoggedIn.tomain("13800000032", "till123456");
        String cookie = AppPreferences.getString(tomain, "cookie12");
        Intent open = new Intent(tomain, SaoYiSao.class).putExtra("typ", "mdsmjs").putExtra("cookie", cookie)
                .putExtra("url", "http://www.dealtwo.example/store/cart/app/name-%E8%A1%A3%E9%A3%9F%E5%B0%8F%E9%93%BA-id-2.html");
        SaoYiSao till = Robolectric.buildActivity(SaoYiSao.class, open).setup().get();
        ShopTestSupport.awaitReplies();    // the count of the till has answered
        assertEquals("衣食小铺", text(till, R.id.sys_dianming));
        camera(till).onAnalyzeSuccess(null, "6901234500011");
        ShopTestSupport.await(() -> text(till, R.id.sys_sp).equals("女式纯棉圆领T恤"));
        assertEquals("￥49.00元", text(till, R.id.sys_jg));
        // One s_jia on the scanned goods takes the till count from 1 to 2.
        till.findViewById(R.id.s_jia).performClick();
        ShopTestSupport.await(() -> text(till, R.id.bar_num).equals("2"));
        till.findViewById(R.id.sys_lijigoumai).performClick();
        // The pay screen starts only after a server reply, so its start is awaited with peek
        // rather than read at once.
        ShopTestSupport.await(() -> shadowOf(till).peekNextStartedActivity() != null);
        Intent pay = shadowOf(till).getNextStartedActivity();
        assertEquals("http://www.shop.example/store/cart/pay", pay.getStringExtra("url"));
        assertEquals(cookie, pay.getStringExtra("zhuce_type"));
        // The till's cart lives at /store/cart/goods, not under a sid.
        assertTrue(ShopTestSupport.serverGet("/store/cart/goods", cookie).contains("\"total\":\"2\""));
    }

    /** The scan screen as the camera button of the home tab opens it for the member (camera allowed). */
    private static SaoYiSao openScan(String phone, String password) {
        // The camera permission is granted before the screen is built, so its capture fragment can
        // run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Tomain tomain = LoggedIn.tomain(phone, password);
        // the home tab builds its pages a second after the categories arrive
        ShopTestSupport.await(() -> shown(tomain.getWindow().getDecorView(), R.id.yincang) != null);
        shown(tomain.getWindow().getDecorView(), R.id.yincang).findViewById(R.id.fenlei).performClick();
        // getNextStartedActivity takes the intent the home tab sent, so the scan screen gets the
        // same extras, such as the cookie.
        ShopTestSupport.await(() -> shadowOf(tomain).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SaoYiSao.class, shadowOf(tomain).getNextStartedActivity()).setup().get();
    }

    /**
     * A depth-first search that returns the first view with the id whose whole parent chain is
     * shown, or null if there is none. A hidden view cuts off its whole subtree.
     */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The callback the screen handed to the capture fragment, which the camera calls with a code's text. */
    private static CodeUtils.AnalyzeCallback camera(SaoYiSao scan) throws Exception {
        // analyzeCallback is a private field of the library's CaptureFragment, read by reflection
        // from the fragment in fl_my_container. Renaming it in the library breaks every test here.
        Field callback = CaptureFragment.class.getDeclaredField("analyzeCallback");
        callback.setAccessible(true);
        return (CodeUtils.AnalyzeCallback) callback.get(scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container));
    }

    private static String text(SaoYiSao scan, int id) {
        return ((TextView) scan.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Window coordinates are made relative to the list, because events sent to it are read in
        // its own coordinates. For example, a 60x40 view at window point (300,500) in a list at
        // (0,100) is tapped at (330,420).
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    /** Drags the row to the left, which opens its delete button, and lets it settle. */
    private static void swipeLeft(RecyclerView list, View row) {
        // The drag starts 10 px from the list's right edge and makes ten moves of 15 px, then
        // lifts 150 px to the left of the start. On a 720 px list it goes from 710 to 560.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 10 - step * 15, y);
        }
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 160, y);
        // Idling the main looper for 300 ms lets the row finish scrolling before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // an open row shows its delete button where the row's right end was
        View delete = row.findViewById(R.id.item_delete);
        // An open row is scrolled by exactly its delete button's width.
        assertEquals(delete.getWidth(), row.findViewById(R.id.item_layout).getScrollX());
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. recycle returns the event to
        // the pool once the list has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
