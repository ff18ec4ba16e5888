package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The goods list: a category, a keyword or all goods, sorted by the tabs, paged on scroll; a tap opens the goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShangPin_YuLanTest {

    private static ShangPin_YuLan open(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangPin_YuLan.class).putExtra("KEY", key).putExtra("VALUE", value);
        ShangPin_YuLan list = Robolectric.buildActivity(ShangPin_YuLan.class, intent).setup().get();
        ShopTestSupport.await(() -> list.<RecyclerView>findViewById(R.id.shangpin_recy).getAdapter() != null);
        return list;
    }

    /** Names (or prices) of the goods the list holds, read from its rows as the user scrolls through them. */
    private static List<String> rows(ShangPin_YuLan list, int textId) {
        RecyclerView recycler = list.findViewById(R.id.shangpin_recy);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount() - 1; i++) {
            recycler.scrollToPosition(i);
            ShopTestSupport.settle(30);
            View row = recycler.getLayoutManager().findViewByPosition(i);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    @Test
    public void listsTheCategoryAndOpensTheTappedGoods() {
        ShangPin_YuLan list = open("cid", "18644");
        // 衣 and its sub-categories hold six goods; with no sort picked the best sellers come first
        assertEquals("6", ((TextView) list.findViewById(R.id.gl_txt_num_btt)).getText().toString());
        List<String> names = rows(list, R.id.shangpin_yulan_name);
        assertEquals(6, names.size());
        assertEquals("男士速干运动短裤", names.get(0));
        RecyclerView recycler = list.findViewById(R.id.shangpin_recy);
        recycler.scrollToPosition(0);
        ShopTestSupport.settle(30);
        recycler.getLayoutManager().findViewByPosition(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShangPin_XiangQing.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("gid"));
    }

    /** A pull to refresh, as the list's SwipeRefreshLayout hands it on to the screen's listener. */
    private static void pullToRefresh(ShangPin_YuLan list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.shuaxin))).onRefresh();
        ShopTestSupport.settle(1300);    // the screen reloads 1.2 s after the pull
        ShopTestSupport.awaitReplies();
    }

    /** Each price order picked stays when the list is pulled to refresh. */
    @Test
    public void priceTabSortsUpThenDownAndPopularityTabByClicks() throws Exception {
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "domain12", "www");
        ShangPin_YuLan list = open("cid", "18644");
        list.findViewById(R.id.popu_onClick2).performClick();
        ShopTestSupport.await(() -> rows(list, R.id.shangpin_yulan_money).get(0).equals("¥49.00"));
        pullToRefresh(list);
        assertEquals("¥49.00", rows(list, R.id.shangpin_yulan_money).get(0));
        assertEquals("¥239.00", rows(list, R.id.shangpin_yulan_money).get(5));
        list.findViewById(R.id.popu_onClick2).performClick();
        ShopTestSupport.await(() -> rows(list, R.id.shangpin_yulan_money).get(0).equals("¥239.00"));
        pullToRefresh(list);
        assertEquals("¥239.00", rows(list, R.id.shangpin_yulan_money).get(0));
        assertEquals("¥49.00", rows(list, R.id.shangpin_yulan_money).get(5));
        list.findViewById(R.id.ShaiXuan).performClick();
        ShopTestSupport.await(() -> rows(list, R.id.shangpin_yulan_name).size() == 6
                && rows(list, R.id.shangpin_yulan_name).get(0).equals("男士速干运动短裤"));
    }

    /** All goods: pages of ten follow one another in the order picked, each page once, and paging stops at the last. */
    @Test
    public void pagesInThePickedOrderUntilTheLastPage() {
        AppPreferences.putString(RuntimeEnvironment.getApplication(), "domain12", "www");
        ShangPin_YuLan list = open("tag", "0");
        RecyclerView recycler = list.findViewById(R.id.shangpin_recy);
        ShopTestSupport.await(() -> recycler.getAdapter().getItemCount() == 21);
        int total = Integer.parseInt(((TextView) list.findViewById(R.id.gl_txt_num_btt)).getText().toString());
        assertTrue(total > 20);
        list.findViewById(R.id.popu_onClick2).performClick();
        ShopTestSupport.await(() -> ((TextView) recycler.getChildAt(0).findViewById(R.id.shangpin_yulan_money)).getText().toString().equals("¥15.90"));
        List<String> prices = rows(list, R.id.shangpin_yulan_money);
        assertEquals(total, prices.size());
        for (int i = 1; i < total; i++) {
            assertTrue(prices.get(i - 1) + " before " + prices.get(i),
                    Double.parseDouble(prices.get(i - 1).substring(1)) <= Double.parseDouble(prices.get(i).substring(1)));
        }
        recycler.scrollToPosition(total);
        ShopTestSupport.settle(300);
        assertEquals(total + 1, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recycler.getLayoutManager().findViewByPosition(total).findViewById(R.id.ll_end).getVisibility());
    }

    /** The first page fails (the server is not reached): the layout switch leaves the screen as it is, and a pull to refresh brings the list. */
    @Test
    public void afterAFailedFirstPageTheLayoutSwitchKeepsTheScreenAndARefreshLoads() throws Exception {
        int port;
        try (ServerSocket gone = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = gone.getLocalPort();
        }
        System.setProperty("shop.server", "http://localhost:" + port);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangPin_YuLan.class).putExtra("KEY", "cid").putExtra("VALUE", "18644");
        ShangPin_YuLan list = Robolectric.buildActivity(ShangPin_YuLan.class, intent).setup().get();
        ShopTestSupport.awaitReplies();
        ShopTestSupport.server();
        list.findViewById(R.id.BuJu_QieHuan).performClick();
        pullToRefresh(list);
        ShopTestSupport.await(() -> list.<RecyclerView>findViewById(R.id.shangpin_recy).getAdapter() != null);
        assertEquals("男士速干运动短裤", rows(list, R.id.shangpin_yulan_name).get(0));
        assertEquals(6, rows(list, R.id.shangpin_yulan_name).size());
    }
}
