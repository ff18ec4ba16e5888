/*
 * Builds carts from JSON with Gson and passes them to ShoppingCartBiz's static methods. The first
 * test runs its steps in order on one cart, so each assertion depends on the checks made before
 * it. That sequence is: check single goods, then a whole shop, then clear everything through
 * selectAll. The second test covers the quantity floor on a single Goods. Robolectric supplies the
 * Context that the ImageView and TextView need.
 */
package com.talmevel.dynamicicon.view.listener.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.ShoppingCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The cart's rules: checking items and shops, the selected count (lines) and money, the quantity floor. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartBizTest {

    @Test
    public void checkingItemsAndShopsMovesTheTotals() {
        // Gson's String parse is lenient, so it accepts the unquoted keys and single-quoted
        // values; price and number stay strings. The first shop holds 49.00 × 2 and 15.90 × 3, the
        // second 99.00 × 1.
        List<ShoppingCartBean> cart = new Gson().fromJson(
                "[{goods: [{price: '49.00', number: '2'}, {price: '15.90', number: '3'}]}, {goods: [{price: '99.00', number: '1'}]}]",
                new TypeToken<List<ShoppingCartBean>>() { }.getType());
        // A freshly parsed cart has nothing checked.
        assertFalse(ShoppingCartBiz.hasSelectedGoods(cart));
        // one of the first shop's two items: the shop is not checked
        assertFalse(ShoppingCartBiz.selectOne(cart, 0, 0));
        assertFalse(cart.get(0).isGroupSelected());
        // One line, 49.00 × 2 = 98; the total comes back without trailing zeros.
        assertArrayEquals(new String[]{"1", "98"}, ShoppingCartBiz.getShoppingCount(cart));
        // both: the shop is checked, not yet every shop
        assertFalse(ShoppingCartBiz.selectOne(cart, 0, 1));
        assertTrue(cart.get(0).isGroupSelected());
        // Adds 15.90 × 3 = 47.70, so 98 + 47.7 = 145.7 over 2 lines.
        assertArrayEquals(new String[]{"2", "145.7"}, ShoppingCartBiz.getShoppingCount(cart));
        // the other shop: every shop is checked (the count is of lines, not pieces)
        assertTrue(ShoppingCartBiz.selectGroup(cart, 1));
        // Adds 99 × 1, so 145.7 + 99 = 244.7; three lines are counted although six pieces are
        // checked.
        assertArrayEquals(new String[]{"3", "244.7"}, ShoppingCartBiz.getShoppingCount(cart));

        ImageView check = new ImageView(RuntimeEnvironment.getApplication());
        // Called with true while every shop is checked, selectAll clears the whole cart, returns
        // false and swaps the check image.
        assertFalse(ShoppingCartBiz.selectAll(cart, true, check));
        // The shadow records which resource id the drawable was created from.
        assertEquals(R.mipmap.ic_uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertFalse(ShoppingCartBiz.hasSelectedGoods(cart));
        assertFalse(cart.get(1).isGroupSelected());
    }

    @Test
    public void quantityGoesNoLowerThanOne() {
        ShoppingCartBean.Goods goods = new Gson().fromJson("{price: '15.90', number: '1'}", ShoppingCartBean.Goods.class);
        TextView shown = new TextView(RuntimeEnvironment.getApplication());
        // Reducing at 1 leaves the number at 1.
        ShoppingCartBiz.addOrReduceGoodsNum(false, goods, shown);
        assertEquals("1", goods.getNumber());
        ShoppingCartBiz.addOrReduceGoodsNum(true, goods, shown);
        assertEquals("2", goods.getNumber());
        // The TextView receives the new number as its text.
        assertEquals("2", shown.getText().toString());
    }
}
