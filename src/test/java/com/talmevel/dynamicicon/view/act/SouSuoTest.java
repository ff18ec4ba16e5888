/*
 * Drives the search screen SouSuo. Typing a keyword and tapping the search row starts
 * ShangPin_YuLan with KEY "keywords" and the keyword as VALUE. That intent is replayed into a real
 * list screen to check which goods come back. Typed text also fills the suggestion list, whose
 * rows start the list keyed by "adminid" for a shop or "cid" for a category. An empty field gives
 * a toast and starts nothing.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search: a typed keyword lists the matching goods; the suggestions open a category or a shop. */
@RunWith(RobolectricTestRunner.class)
public class SouSuoTest {

    /**
     * Builds SouSuo through create, start and resume with an intent that has no extras, so each
     * call gives a new screen with an empty search field.
     */
    private static SouSuo open() {
        return Robolectric.buildActivity(SouSuo.class, new Intent(RuntimeEnvironment.getApplication(), SouSuo.class)).setup().get();
    }

    @Test
    public void keywordListsTheMatchingGoods() {
        SouSuo search = open();
        ((EditText) search.findViewById(R.id.edit)).setText("零食");
        // The search starts from a tap on this row; the started intent is only recorded by the
        // shadow, not run.
        search.findViewById(R.id.lineLaySearch).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("keywords", next.getStringExtra("KEY"));
        assertEquals("零食", next.getStringExtra("VALUE"));
        // Replaying the captured intent into a built ShangPin_YuLan checks the keyword's effect on
        // the list from end to end.
        ShangPin_YuLan list = Robolectric.buildActivity(ShangPin_YuLan.class, next).setup().get();
        RecyclerView recycler = list.findViewById(R.id.shangpin_recy);
        ShopTestSupport.await(() -> recycler.getAdapter() != null);
        // The adapter counts one row past the goods (the end row checked in ShangPin_YuLanTest),
        // so three matching goods give 4.
        assertEquals(4, recycler.getAdapter().getItemCount());
        // Only the three goods rows are read, and each may be any of the three names, so the test
        // does not fix their order.
        for (int i = 0; i < 3; i++) {
            String name = ((TextView) recycler.getChildAt(i).findViewById(R.id.shangpin_yulan_name)).getText().toString();
            assertEquals(true, name.equals("黑糖全麦饼干") || name.equals("每日坚果礼盒") || name.equals("手撕风干牛肉干"));
        }
    }

    @Test
    public void emptyKeywordIsRefusedAndSuggestionsOpenCategoryOrShop() {
        SouSuo search = open();
        search.findViewById(R.id.lineLaySearch).performClick();
        assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the empty field stops the search at the toast.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.edit)).setText("衣食");
        RecyclerView suggestions = search.findViewById(R.id.sousuo_recycle);
        // Suggestions come from a server reply, so the test waits for the row count instead of
        // reading the list at once.
        ShopTestSupport.await(() -> suggestions.getChildCount() == 1);
        assertEquals("店铺搜索>衣食小铺", ((TextView) suggestions.getChildAt(0).findViewById(R.id.sousuo_name)).getText().toString());
        // The shop suggestion's row starts the list keyed by the shop's id under "adminid",
        // checked below.
        suggestions.getChildAt(0).performClick();
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals("adminid", shop.getStringExtra("KEY"));
        assertEquals("9002", shop.getStringExtra("VALUE"));

        // A new screen, so the shop suggestion and started intent from above don't carry over into
        // the category check.
        search = open();
        ((EditText) search.findViewById(R.id.edit)).setText("零食");
        RecyclerView categories = search.findViewById(R.id.sousuo_recycle);
        // This keyword gives two suggestion rows, and the category is the second, at index 1.
        ShopTestSupport.await(() -> categories.getChildCount() == 2);
        categories.getChildAt(1).performClick();
        Intent category = shadowOf(search).getNextStartedActivity();
        assertEquals("cid", category.getStringExtra("KEY"));
        assertEquals("18791", category.getStringExtra("VALUE"));
    }
}
