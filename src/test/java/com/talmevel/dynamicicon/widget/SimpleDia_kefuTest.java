/*
 * Opens the customer-service dialog from the members' centre AcXiaoFei and checks what its rows
 * show and do. A click on x_kefu shows SimpleDia_kefu, which the tests fetch as Robolectric's
 * latest dialog. The phone row sends a dial intent and the dialog then closes. The QQ row, with no
 * QQ installed, shows a toast and starts nothing.
 */
package com.talmevel.dynamicicon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Me.AcXiaoFei;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimpleDia_kefuTest {

    /** A logged-in buyer taps 客服 in the members' centre: the server's service contacts show; the phone opens the dialer. */
    @Test
    public void serviceDialogShowsServerContactsAndDials() {
        // Logs the buyer in before the activity is built, so the centre starts as a logged-in
        // member.
        LoggedIn.tomain("13800000003", "buyer123456");
        AcXiaoFei centre = Robolectric.buildActivity(AcXiaoFei.class).setup().get();
        // Waits until the name field shows the buyer's name, so the centre's data has arrived
        // before x_kefu is clicked.
        ShopTestSupport.await(() -> "赵买家".equals(((TextView) centre.findViewById(R.id.x_name)).getText().toString()));

        centre.findViewById(R.id.x_kefu).performClick();
        // The cast fails with ClassCastException if the latest dialog is of any other type.
        SimpleDia_kefu dialog = (SimpleDia_kefu) ShadowDialog.getLatestDialog();
        assertEquals("客服电话：13800000001", ((TextView) dialog.findViewById(R.id.kefu)).getText().toString());
        assertEquals("投诉电话：4000-000-000", ((TextView) dialog.findViewById(R.id.tousu)).getText().toString());
        assertEquals("客服QQ：10002", ((TextView) dialog.findViewById(R.id.kefu_qq)).getText().toString());
        dialog.findViewById(R.id.kefu).performClick();
        // Robolectric records started activities instead of running them; this takes the one the
        // phone row sent.
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it places no
        // call.
        assertEquals("tel:13800000001", dial.getDataString());
        // The dialog is expected to close after dialing; the test waits for that rather than
        // asserting at once.
        ShopTestSupport.await(() -> !dialog.isShowing());
    }

    /** Without QQ on the phone, the QQ entry says so instead of opening a chat. */
    @Test
    public void qqEntryWithoutQqShowsMessage() {
        // This test does not log in or wait for data; it only needs the dialog to open.
        AcXiaoFei centre = Robolectric.buildActivity(AcXiaoFei.class).setup().get();
        centre.findViewById(R.id.x_kefu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.kefu_qq).performClick();
        // Robolectric's package manager has no QQ installed by default, so the dialog falls back
        // to this toast.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        // No chat activity was started for the tap.
        assertTrue(shadowOf(centre).getNextStartedActivity() == null);
    }
}
