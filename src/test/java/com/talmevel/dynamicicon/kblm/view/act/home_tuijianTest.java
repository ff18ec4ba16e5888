/*
 * Checks that the group-buy page activity, started with typ "pintuan", opens the share board when
 * its page asks to share.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The partner module's group-buy page (home_tuijian). */
@RunWith(RobolectricTestRunner.class)
public class home_tuijianTest {

    /** The page asks to share: the share board opens. */
    @Test
    public void pageShareOpensTheShareBoard() throws Exception {
        // The intent names the activity class explicitly and carries the typ extra the page is
        // opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), home_tuijian.class).putExtra("typ", "pintuan");
        home_tuijian page = Robolectric.buildActivity(home_tuijian.class, intent).setup().get();
        // The share check needs the platform WebView, found as the first child of the webView_me
        // view.
        assertTrue(ShopTestSupport.pageShareOpensABoard((android.webkit.WebView) ((WebView) page.findViewById(R.id.webView_me)).getChildAt(0)));
    }
}
