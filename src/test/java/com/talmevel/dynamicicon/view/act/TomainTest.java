package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talmevel.dynamicicon.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TomainTest {

    @Test
    public void startsFromLauncher() {
        ShopTestSupport.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Tomain> c = Robolectric.buildActivity(Tomain.class, launch).setup();
        ShopTestSupport.await(() -> true);
        assertTrue(c.get().findViewById(com.talmevel.dynamicicon.R.id.content) != null);
    }
}
