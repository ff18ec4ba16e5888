package com.talmevel.dynamicicon.view.act.fenlei.quanqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.TomainTest;
import com.talmevel.dynamicicon.view.act.classify.fragment.Classify_Fragment_ClysTest;
import com.talmevel.dynamicicon.view.act.fenlei.putong.newFenLeiTest;
import com.talmevel.dynamicicon.view.listener.tantan.StackCardsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The group pages (fenlei_quanqiu and the home tab's 全球嗨购, 母婴用品, 美妆日化 pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class fenlei_quanqiuTest {

    @Test
    public void groupFromThePopupShowsItsGoodsAndCardsThatSwipeAndOpen() {
        Intent babies = newFenLeiTest.popup(newFenLeiTest.openFromHome(), 2);
        assertEquals("母婴用品", babies.getStringExtra("pos"));
        fenlei_quanqiu group = Robolectric.buildActivity(fenlei_quanqiu.class, babies).setup().get();
        RecyclerView list = group.findViewById(R.id.new_fen_recycler);
        ShopTestSupport.await(() -> list.getAdapter() != null);
        assertEquals("母婴用品", ((TextView) group.findViewById(R.id.title_name)).getText().toString());
        // ten rows above the goods, the footer below
        assertEquals(10 + 1 + 1, list.getAdapter().getItemCount());
        View goods = Classify_Fragment_ClysTest.row(list, 10);
        assertEquals("婴儿纯棉口水巾5条装", ((TextView) goods.findViewById(R.id.qq4_name1)).getText().toString());

        View cardsRow = Classify_Fragment_ClysTest.row(list, 1);
        StackCardsView cards = cardsRow.findViewById(R.id.cards);
        ShopTestSupport.await(() -> cards.getChildCount() == 1);
        View card = cards.getChildAt(0);
        assertEquals("婴儿纯棉口水巾5条装", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // thrown out to the right, the card goes; the stack is refilled from the same goods
        cardsRow.findViewById(R.id.right).performClick();
        ShopTestSupport.await(() -> cards.getChildCount() == 1 && cards.getChildAt(0) != card);
        cards.getChildAt(0).findViewById(R.id.onc).performClick();
        Intent detail = shadowOf(group).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), detail.getComponent().getClassName());
        assertEquals("122", detail.getStringExtra("gid"));
    }

    @Test
    public void homeTabsOfTheGroupsShowTheirGoodsOrTheEmptyView() {
        Tomain tomain = TomainTest.launch();
        RecyclerView babies = Classify_Fragment_ClysTest.openPage(tomain, 2);
        assertEquals("婴儿纯棉口水巾5条装",
                ((TextView) Classify_Fragment_ClysTest.row(babies, 10).findViewById(R.id.qq4_name1)).getText().toString());

        // the global goods category of 全球嗨购 is not among the shop's categories
        View[] global = new View[1];
        ShopTestSupport.await(() -> {
            for (Fragment f : tomain.getSupportFragmentManager().getFragments()) {
                if (f instanceof fenlei_quanqiu_fragment) {
                    global[0] = f.getView();
                }
            }
            return global[0].findViewById(R.id.zanwu).getVisibility() == View.VISIBLE;
        });
        assertNull(((RecyclerView) global[0].findViewById(R.id.new_fen_recycler)).getAdapter());
    }
}
