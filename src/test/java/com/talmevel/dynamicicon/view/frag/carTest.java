/*
 * Checks the cart tab of Tomain against the shop server through the platform web view inside it.
 * Goods are added on their own pages or straight on the server, and the member is logged in
 * through LoggedIn. The tab's page is then read with browserFetch, which rebuilds the request from
 * the URL the web view was told to load and the cookie set for that URL. Taps are imitated by
 * handing an address to the web view's client, directly or through tapLink. The assertions then
 * look at the started intents, toasts, SDK logs and the server's own records.
 */
package com.talmevel.dynamicicon.view.frag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.listener.CarPopviewTest;
import com.talmevel.dynamicicon.widget.SimpleDia;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cart tab shows the store's cart page of the logged-in member in a web view. A web view fetches nothing
 * under Robolectric, so where a page matters the test does what the browser would: it fetches the page the
 * tab was told to load, with the cookie the tab set, and hands a link of it to the tab as a tap would.
 */
@RunWith(RobolectricTestRunner.class)
public class carTest {

    @Test
    public void goodsAddedOnTheirPagesShowInTheCartTabByShop() {
        Tomain tomain = LoggedIn.tomain("13800000034", "cart123456");
        ShangPin_XiangQing goods = null;
        // The goods page of the last gid stays in goods, because the checkout intent of the final
        // dialog is read from that activity.
        for (String gid : new String[]{"102", "101"}) {
            goods = Robolectric.buildActivity(ShangPin_XiangQing.class,
                    new Intent(tomain, ShangPin_XiangQing.class).putExtra("gid", gid)).setup().get();
            View popup = CarPopviewTest.openCartPopup(goods);
            // A single tap on plus raises the quantity from 1 to 2, which is the "× 2" each shop
            // group must show.
            popup.findViewById(R.id.num_jia).performClick();
            // The dialog left by the first goods is remembered, so the wait matches only a new
            // success dialog for the current goods.
            Dialog before = ShadowDialog.getLatestDialog();
            popup.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
            ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia && ShadowDialog.getLatestDialog() != before);
            assertEquals("添加购物车成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.simple_dia_content)).getText().toString());
        }
        // The cancel button of the last success dialog leads to checkout: it starts an intent
        // whose "id" extra is "cart", and that intent is handed on to Tomain.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dia_cancel).performClick();   // 去结算
        Intent toCart = shadowOf(goods).getNextStartedActivity();
        assertEquals("cart", toCart.getStringExtra("id"));
        LoggedIn.deliver(toCart);

        WebView tab = cartTab(tomain);
        assertEquals("http://yishi.storefront.example/cart", shadowOf(tab).getLastLoadedUrl());
        String page = browserFetch(tab);
        // The numbers trace as 49.00 × 2 = 98.00 and 99.00 × 2 = 198.00, so the total is 296.00
        // over 4 pieces. Each group must also sit under its shop's heading. Using indexOf > 0 also
        // requires that the snippet is not at the very start of the page.
        assertTrue(page, page.indexOf("<h4>衣食小铺</h4><p>女式纯棉圆领T恤 颜色:白色 尺码:S ￥49.00 × 2</p><p>小计：￥98.00</p>") > 0);
        assertTrue(page, page.indexOf("<h4>优选供货</h4><p>高腰牛仔半身裙 尺码:S ￥99.00 × 2</p><p>小计：￥198.00</p>") > 0);
        assertTrue(page, page.contains("共4件，合计：￥296.00"));
    }

    @Test
    public void checkoutHandsTheServersOrderToWeChatAndStaysUnpaid() throws Exception {
        Tomain tomain = LoggedIn.tomain("13800000033", "pay123456");
        String cookie = AppPreferences.getString(tomain, "cookie12");
        // the member's cart holds a shirt (as 加入购物车 on its page puts it there)
        ShopTestSupport.serverGet("/api/cart/addpost?gid=103&attr=1031,1033&number=1", cookie);
        tomain.findViewById(R.id.bt_shop).performClick();
        WebView tab = cartTab(tomain);

        // The submit link is followed by the client, and the order page is then fetched from
        // whatever URL the client loaded last.
        tapLink(tab, browserFetch(tab), "提交订单");
        String order = browserFetch(tab);
        assertTrue(order, order.contains("订单已提交，待付款"));
        // The started activities and logs are cleared first, so the checks below see only what the
        // pay tap causes.
        shadowOf(tomain).clearNextStartedActivities();
        ShadowLog.clear();
        tapLink(tab, order, "微信支付");
        assertEquals("正在调起支付，请勿返回...", ShadowToast.getTextOfLatestToast());
        boolean refused = false;
        // Any log under the WeChat SDK's tag that starts with "sendReq failed" counts as the
        // refusal.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            refused |= item.msg.startsWith("sendReq failed");
        }
        assertTrue("the WeChat SDK refused the request", refused);
        assertNull(shadowOf(tomain).getNextStartedActivity());
        JSONObject member = new JSONObject(ShopTestSupport.serverGet("/api/users/index", cookie));
        // The first order entry of the member summary must be the unpaid group, with a count of 1
        // for this one checkout.
        JSONObject unpaid = member.getJSONObject("data").getJSONObject("list").getJSONArray("order").getJSONObject(0);
        assertEquals("待付款", unpaid.getString("name"));
        assertEquals(1, unpaid.getInt("num"));
    }

    @Test
    public void cartPageLinksOpenTheAppsScreensAndABadPayLinkShowsTheMessage() {
        Tomain tomain = LoggedIn.tomain("13800000034", "cart123456");
        tomain.findViewById(R.id.bt_shop).performClick();
        WebView tab = cartTab(tomain);
        // The client receives each address as a link tap would deliver it. The goods id 105 comes
        // from the page name "gid-105.html".
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, "http://yishi.storefront.example/goods/gid-105.html");
        Intent goods = shadowOf(tomain).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), goods.getComponent().getClassName());
        assertEquals("105", goods.getStringExtra("gid"));
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, "http://yishi.storefront.example/users");
        assertEquals("users", shadowOf(tomain).getNextStartedActivity().getStringExtra("id"));
        // A weixin: address whose payload cannot start a payment must end in a toast, not an
        // activity.
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, "weixin://wap/pay?prepayid%3Dwx1");
        assertEquals("调起支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPicturePickedForThePagesFileInputIsHandedToThePage() {
        Tomain tomain = LoggedIn.tomain("13800000034", "cart123456");
        tomain.findViewById(R.id.bt_shop).performClick();
        WebView tab = cartTab(tomain);
        // These are one-element arrays so that the callback lambda can record what it got.
        Uri[][] handed = new Uri[1][];
        boolean[] answered = new boolean[1];
        // the page's file input asks the web view's chrome client for a file, as a tap on it would
        shadowOf(tab).getWebChromeClient().onShowFileChooser(tab, value -> {
            answered[0] = true;
            handed[0] = value;
        }, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // The callback is held until the picker returns. Asking for a file only starts a pick
        // activity.
        assertFalse(answered[0]);
        Intent pick = shadowOf(tomain).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Returning the pick result to Tomain is what must answer the page with exactly the picked
        // picture.
        shadowOf(tomain).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(answered[0]);
        assertArrayEquals(new Uri[]{picture}, handed[0]);
    }

    /** The web view inside the cart tab's X5 view (the stand-in hands every call on to it). */
    public static WebView cartTab(Tomain tomain) {
        ShopTestSupport.await(() -> tomain.findViewById(R.id.webView_shop) != null);
        // Child 0 of the X5 web view is the platform WebView, whose shadow records the loaded URL
        // and the clients.
        return (WebView) ((com.tencent.smtt.sdk.WebView) tomain.findViewById(R.id.webView_shop)).getChildAt(0);
    }

    /** What the browser gets for the page the web view was told to load, sent with the cookie set for it. */
    private static String browserFetch(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        return ShopTestSupport.serverGet(url, CookieManager.getInstance().getCookie(url));
    }

    /** A tap on the shown page's link named text: the web view asks its client about the link's address. */
    private static void tapLink(WebView web, String page, String text) throws MalformedURLException {
        // The link text goes into the pattern as it is, and the text must directly follow the
        // closing quote and '>' of its href.
        Matcher link = Pattern.compile("href=\"([^\"]*)\">" + text + "<").matcher(page);
        assertTrue(page, link.find());
        String href = link.group(1);
        String url = href.startsWith("/") ? new URL(new URL(shadowOf(web).getLastLoadedUrl()), href).toString() : href;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }
}
