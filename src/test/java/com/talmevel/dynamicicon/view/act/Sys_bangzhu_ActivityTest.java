/*
 * Reaches the help screen from the scan screen's "more" popup menu, as a user does. It then checks
 * that the help image is sized from the window width and that the back control finishes the
 * activity.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Sys_bangzhu_ActivityTest {

    /** The scan screen's "more" menu → 帮助: the help picture fills the width at 66:100; 返回 closes it. */
    @Test
    public void helpFromScanMenu() {
        // These extras give SaoYiSao a page to set up with; the test uses only its menu.
        Intent scanIntent = new Intent(RuntimeEnvironment.getApplication(), SaoYiSao.class)
                .putExtra("typ", "yhzzjs").putExtra("cookie", "ECS_ID=s1").putExtra("url", "http://www.reviewsite.example/cart/app.html");
        SaoYiSao scan = Robolectric.buildActivity(SaoYiSao.class, scanIntent).setup().get();
        scan.findViewById(R.id.dian_onc).performClick();
        // The menu is a PopupWindow, so its entry is found through the application shadow's latest
        // popup, not through the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sys_bangzhu).performClick();
        Intent helpIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(Sys_bangzhu_Activity.class.getName(), helpIntent.getComponent().getClassName());

        Sys_bangzhu_Activity help = Robolectric.buildActivity(Sys_bangzhu_Activity.class, helpIntent).setup().get();
        ViewGroup.LayoutParams img = help.findViewById(R.id.img).getLayoutParams();
        int width = DisplayUtil.getWindowWidth(help);
        assertEquals(width, img.width);
        // Height is width * 100 / 66 in integer math: for example, a width of 720 gives 72000 / 66
        // = 1090.9, stored as 1090.
        assertEquals(width * 100 / 66, img.height);
        help.findViewById(R.id.sys_fanhui).performClick();
        assertTrue(help.isFinishing());
    }
}
