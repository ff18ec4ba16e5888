/*
 * Opens the module's web page activity with a "url" extra and checks how its web client and chrome
 * client behave. The page loads with the logged-in member's cookie. Goods links and the scan link
 * are caught and turned into app screens. The share request opens a board, and the page's file
 * input receives the gallery's pick. The helpers open and inner are shared by three of the tests.
 * open builds the activity for a url. inner returns the platform WebView, which is the first child
 * of the base_web container.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static com.talmevel.dynamicicon.kblm.KblmScreens.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.NearShopDetailActivity;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The module's web page screen: the page loads with the member's cookie, and its links to goods open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class home_basewebviewTest {

    @Test
    public void pageLoadsWithTheMembersCookieAndGoodsLinksOpenTheDetail() {
        // logIn returns an activity whose preferences hold the session cookie; only that string is
        // kept for the check below.
        String cookie = AppPreferences.getString(logIn("13800000003", "buyer123456"), "cookie12");
        // as the points cart's "去结算" opens it
        Intent page = new Intent().putExtra("url", "http://www.shop.example/exchangeCart");
        home_basewebview web = Robolectric.buildActivity(home_basewebview.class, page).setup().get();
        // The shadows below work on the platform WebView, found as child 0 of the container, not
        // on the wrapper view.
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.base_web)).getChildAt(0);
        assertEquals("http://www.shop.example/exchangeCart", view.getUrl());
        // The cookie is read through the X5 CookieManager; contains rather than equals lets other
        // cookie pairs share the string.
        assertTrue(CookieManager.getInstance().getCookie("http://www.shop.example/exchangeCart").contains(cookie));

        // a link in the page to a points goods ("type-2": points only)
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://www.shopsite.example/integral/info/type-2-id-120.html"));
        // A true return from shouldOverrideUrlLoading means the page does not navigate itself. The
        // started intent carries values parsed from the link. For "type-2-id-120", 120 becomes gid
        // and 2 becomes type.
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("120", detail.getStringExtra("gid"));
        assertEquals("2", detail.getStringExtra("type"));

        // a link to a nearby shop's goods, in the path form
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://www.shopsite.example/goods/id-121&shopid=2&x=114.06&y=22.54.html"));
        // For the path "id-121&shopid=2&x=114.06&y=22.54.html", 121 becomes goods_id and 2 becomes
        // shopid.
        Intent nearby = shadowOf(web).getNextStartedActivity();
        assertEquals(NearShopDetailActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals("121", nearby.getStringExtra("goods_id"));
        assertEquals("2", nearby.getStringExtra("shopid"));
    }

    /** The page asks to share: the share board opens. */
    @Test
    public void pageShareOpensTheShareBoard() throws Exception {
        // pageShareOpensABoard is the same share check the other web page tests use.
        assertTrue(ShopTestSupport.pageShareOpensABoard(inner(open("http://www.shop.example/exchangeCart"))));
    }

    private static home_basewebview open(String url) {
        return Robolectric.buildActivity(home_basewebview.class, new Intent().putExtra("url", url)).setup().get();
    }

    private static android.webkit.WebView inner(home_basewebview web) {
        return (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.base_web)).getChildAt(0);
    }

    /** A guest (no session cookie) taps the page's scan link: the scanner opens, with no cookie. */
    @Test
    public void scanLinkWithoutSessionCookieOpensTheScanner() {
        home_basewebview web = open("http://www.shop.example/exchangeCart");
        // The camera permission is granted before the link is followed, so the scan link leads
        // straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        android.webkit.WebView view = inner(web);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://www.shopsite.example/mouth/goods/app.html"));
        // No log-in happens in this test, and the cookie extra is checked to be passed as an empty
        // string rather than left out.
        Intent scan = shadowOf(web).getNextStartedActivity();
        assertEquals(SaoYiSao.class.getName(), scan.getComponent().getClassName());
        assertEquals("shsmfb", scan.getStringExtra("typ"));
        assertEquals("", scan.getStringExtra("cookie"));
    }

    /** The page's file input: the gallery opens, and the picture picked there goes to the page. */
    @Test
    public void fileInputGetsThePictureThePickerReturns() {
        home_basewebview web = open("http://www.shop.example/exchangeCart");
        android.webkit.WebView view = inner(web);
        // The AtomicReference records what the page's value callback receives; sent::set serves as
        // that callback.
        AtomicReference<Uri[]> sent = new AtomicReference<>();
        // The anonymous params ask for one image file; createIntent returns null, so the intent
        // checked below is one the activity builds itself.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, sent::set, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the picker's result to the activity as the gallery's reply would.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The callback gets a one-element array holding exactly the returned Uri.
        assertArrayEquals(new Uri[]{picture}, sent.get());
    }
}
