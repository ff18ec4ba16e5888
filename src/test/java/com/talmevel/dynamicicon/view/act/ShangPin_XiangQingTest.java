/*
 * Robolectric tests for the ShangPin_XiangQing goods page on a fixed 360x640 dp screen. open
 * starts the page with a gid extra and waits for its views. Tests then read texts, tap tabs, and
 * use the spec sheet that CarPopviewTest.openCartPopup opens, checking toasts, dialogs and started
 * activities. Logging in with LoggedIn.tomain beforehand decides whether adding and collecting
 * succeed. server reads the shop server with the cookie stored under cookie12, to confirm a change
 * was saved. Replies arrive asynchronously, so assertions follow await, awaitReplies or settle.
 */
package com.talmevel.dynamicicon.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.listener.CarPopviewTest;
import com.talmevel.dynamicicon.widget.SimpleDia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The goods page: its tabs (goods, details, reviews), the size/colour sheet with price and stock from the server,
 * adding to the cart, collecting, and sharing (buying at once from the sheet: view/listener/CarPopviewTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShangPin_XiangQingTest {

    /**
     * The account the tests log in with whenever they need a member.
     */
    private static final String SUPPLIER = "13800000002";

    private static ShangPin_XiangQing open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangPin_XiangQing.class).putExtra("gid", gid);
        ShangPin_XiangQing goods = Robolectric.buildActivity(ShangPin_XiangQing.class, intent).setup().get();
        // setup() alone is not enough: xiangqing_Name can be missing right after it, so the helper
        // waits until it is in the view tree.
        ShopTestSupport.await(() -> goods.findViewById(R.id.xiangqing_Name) != null);
        return goods;
    }

    private static String text(ShangPin_XiangQing goods, int id) {
        // Looking up through the decor view lets the View overload serve the page, the sheet, list
        // rows and dialogs alike.
        return text(goods.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * row picks a spec row of canshu_recy, and option picks a choice in that row's leixing_recy,
     * both by child index, so only rows already laid out can be picked. For example, picks (0,1)
     * and (1,2) later appear as goods_attr_id "1012,1015".
     */
    private static void pick(View sheet, int row, int option) {
        RecyclerView rows = sheet.findViewById(R.id.canshu_recy);
        ((RecyclerView) rows.getChildAt(row).findViewById(R.id.leixing_recy)).getChildAt(option).performClick();
    }

    /** What the shop server now answers the member (the request sent with the member's cookie, as the app sends it). */
    private static String server(String path) {
        return ShopTestSupport.serverGet(path, AppPreferences.getString(RuntimeEnvironment.getApplication(), "cookie12"));
    }

    @Test
    public void showsTheGoodsWithLikesSpecsAndReviewCounts() {
        LoggedIn.tomain(SUPPLIER, "shop123456");
        ShangPin_XiangQing goods = open("101");
        assertEquals("女式纯棉圆领T恤", text(goods, R.id.xiangqing_Name));
        assertEquals("¥49.00", text(goods, R.id.xiangqing_JiaGe));
        assertEquals("货号 SN101", text(goods, R.id.xiangqing_HuoHao));
        assertEquals("累计评价 3", text(goods, R.id.xiangqing_LeiJiPingJia));
        RecyclerView likes = goods.findViewById(R.id.xiangqing_CaiNiLike);
        ShopTestSupport.await(() -> likes.getChildCount() > 0);
        assertEquals("男士速干运动短裤", text(likes.getChildAt(0), R.id.home_like_shangpin_name));

        // The details tab has no reply to wait on, so settle gives it 100 ms. The expected texts
        // keep their trailing spaces.
        goods.findViewById(R.id.XiangQing).performClick();
        ShopTestSupport.settle(100);
        assertEquals("面料 ", text(goods.findViewById(R.id.shangpin_xiangqing_recy), R.id.xiangqing_name1));
        assertEquals("纯棉  ", text(goods.findViewById(R.id.shangpin_xiangqing_recy), R.id.xiangqing_name2));

        goods.findViewById(R.id.PingJia).performClick();
        // Review counts add up: 3 in all, made of 2, 0 and 1 in the three rating tabs, and 2 have
        // pictures.
        ShopTestSupport.await(() -> text(goods, R.id.quanbu).equals("3"));
        assertEquals("全部", text(goods, R.id.quanbu1));
        assertEquals("2", text(goods, R.id.haoping));
        assertEquals("0", text(goods, R.id.zhongping));
        assertEquals("1", text(goods, R.id.chaping));
        assertEquals("2", text(goods, R.id.youtu));

        // a liked goods opens its own page; the shop's name opens the shop's goods
        likes.getChildAt(0).performClick();
        assertEquals("104", shadowOf(goods).getNextStartedActivity().getStringExtra("gid"));
        goods.findViewById(R.id.xiangqing_FuWu_DianJi).performClick();
        Intent shop = shadowOf(goods).getNextStartedActivity();
        assertEquals("adminid", shop.getStringExtra("KEY"));
        assertEquals("9002", shop.getStringExtra("VALUE"));
    }

    @Test
    public void reviewTabsFilterAndAnEmptyOneSaysSo() {
        ShangPin_XiangQing goods = open("101");
        goods.findViewById(R.id.PingJia).performClick();
        // pinglun_recy may not exist before the tab loads, so null is checked before the child
        // count.
        ShopTestSupport.await(() -> goods.findViewById(R.id.pinglun_recy) != null
                && goods.<RecyclerView>findViewById(R.id.pinglun_recy).getChildCount() == 3);
        RecyclerView reviews = goods.findViewById(R.id.pinglun_recy);
        goods.findViewById(R.id.onck4).performClick();
        ShopTestSupport.await(() -> reviews.getChildCount() == 1);
        assertEquals("颜色和图片有差别。", text(reviews.getChildAt(0), R.id.yonghu_pingjia));
        // A filter with no reviews shows a toast and empties the list.
        goods.findViewById(R.id.onck3).performClick();
        assertEquals("没有中评哦！", ShadowToast.getTextOfLatestToast());
        ShopTestSupport.await(() -> reviews.getChildCount() == 0);
    }

    @Test
    public void aGoodsWithoutReviewsStillShowsItsShop() {
        ShangPin_XiangQing goods = open("102");
        assertEquals("优选供货", text(goods, R.id.xiangqing_DianPu_Name));
    }

    @Test
    public void goodsOutOfStockIsNeitherAddedNorBought() {
        LoggedIn.tomain(SUPPLIER, "shop123456");
        View sheet = CarPopviewTest.openCartPopup(open("121"));
        // Goods 121 has stock 0. Each sheet button refuses with the same toast.
        ShopTestSupport.await(() -> text(sheet, R.id.money).equals("¥99.00"));
        assertEquals("0", text(sheet, R.id.KuCun));
        sheet.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
        assertEquals("商品库存不足请重新选择。", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes sure the second assertion sees the buy button's own toast,
        // not the one left from adding.
        ShadowToast.reset();
        sheet.findViewById(R.id.LiJiGouMai_Onc).performClick();
        assertEquals("商品库存不足请重新选择。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenColourAndSizeShowPriceAndStockAndGoIntoTheCart() {
        LoggedIn.tomain(SUPPLIER, "shop123456");
        ShangPin_XiangQing goods = open("101");
        View sheet = CarPopviewTest.openCartPopup(goods);
        assertEquals("¥49.00", text(sheet, R.id.money));
        pick(sheet, 0, 1);
        pick(sheet, 1, 2);
        // Two picks change the price from ¥49.00 to ¥54.00 and the stock to 40. num_jia then
        // raises the quantity from 1 to 2.
        ShopTestSupport.await(() -> text(sheet, R.id.money).equals("¥54.00"));
        assertEquals("40", text(sheet, R.id.KuCun));
        sheet.findViewById(R.id.num_jia).performClick();
        sheet.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
        // The wait checks both the dialog's type and that it is showing, since an earlier dialog
        // may still be the latest.
        ShopTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDia && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("添加购物车成功", text(done.getWindow().getDecorView(), R.id.simple_dia_content));

        // The loop keeps the last cart line with goods_id 101. If there is none, line stays null
        // and the next assertion fails with a NullPointerException.
        JsonObject line = null;
        for (JsonElement e : JsonParser.parseString(server("/api/cart/index"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals("101")) {
                line = e.getAsJsonObject();
            }
        }
        assertEquals("1012,1015", line.get("goods_attr_id").getAsString());
        assertEquals("2", line.get("goods_number").getAsString());
    }

    @Test
    public void collectingTogglesTheState() {
        LoggedIn.tomain(SUPPLIER, "shop123456");
        ShangPin_XiangQing goods = open("105");
        // awaitReplies lets the page's collect-state request answer before the first label is
        // read.
        ShopTestSupport.awaitReplies();    // the page has asked whether the member collects the goods
        assertEquals("收藏", text(goods, R.id.detail_txt_collect));
        goods.findViewById(R.id.xiangqing_shouCang_oncliik).performClick();
        ShopTestSupport.await(() -> text(goods, R.id.detail_txt_collect).equals("已收藏"));
        // The server count confirms each tap was saved: 1 after collecting, 0 after the second
        // tap.
        assertTrue(server("/CollectGoods/goodscount/gid-105?t=0").contains("\"count\":\"1\""));
        goods.findViewById(R.id.xiangqing_shouCang_oncliik).performClick();
        ShopTestSupport.await(() -> text(goods, R.id.detail_txt_collect).equals("收藏"));
        assertTrue(server("/CollectGoods/goodscount/gid-105?t=0").contains("\"count\":\"0\""));
    }

    @Test
    public void aGuestIsToldToLogInToAddOrBuy() {
        // No login in this test, so the member is a guest: adding gives a toast, and buying starts
        // Tomain with the id login.
        ShangPin_XiangQing goods = open("101");
        View sheet = CarPopviewTest.openCartPopup(goods);
        sheet.findViewById(R.id.JiaRuGouWuChe_Onc).performClick();
        ShopTestSupport.await(() -> "添加失败请确保已经登录！".equals(ShadowToast.getTextOfLatestToast()));
        sheet.findViewById(R.id.LiJiGouMai_Onc).performClick();
        Intent login = shadowOf(goods).getNextStartedActivity();
        assertEquals(Tomain.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("id"));
    }

    @Test
    public void shareBoardOpensAndTheListenerReportsTheOutcome() {
        // the registration screens were looked at before (each keeps its own checks in the settings)
        Robolectric.buildActivity(ZhuCe.class).setup().get().finish();
        Robolectric.buildActivity(com.talmevel.dynamicicon.kblm.view.act.ZhuCe.class).setup().get().finish();
        ShangPin_XiangQing goods = open("101");
        goods.findViewById(R.id.FenXiang_Onc).performClick();
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The board has five items. The first is tapped to test the share listener, and the last,
        // index 4, opens the poster.
        assertEquals(5, board.getCount());
        assertEquals("QQ", board.getAdapter().getItem(0));
        shadowOf(board).performItemClick(0);
        assertTrue(ShadowToast.showedToast("开始分享"));
        // Only the start of the failure toast is compared, since more text may follow it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分失败了，再来一次吧！"));

        // the board's own poster button opens the poster with its share buttons
        goods.findViewById(R.id.FenXiang_Onc).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(4);
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        assertTrue(poster.findViewById(R.id.dialog_gdpop_wx) != null);
    }

    /** The poster that the board's poster button opens is the server's picture of the goods (fetched directly, through the proxy setting); 保存海报 saves it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void posterShowsTheServersPictureAndIsSaved() throws Exception {
        ShangPin_XiangQing goods = open("101");
        goods.findViewById(R.id.FenXiang_Onc).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(4);
        Dialog poster = ShadowDialog.getLatestDialog();
        ImageView picture = poster.findViewById(R.id.dialog_gdpop_big);
        ShopTestSupport.await(() -> picture.getDrawable() != null);

        // haibao saves the picture and closes the poster. The test expects one 300x300 image in
        // the public Pictures folder.
        poster.findViewById(R.id.dialog_gdpop_haibao).performClick();
        ShopTestSupport.await(() -> !poster.isShowing());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] file = Files.readAllBytes(saved[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(300, image.getWidth());
        assertEquals(300, image.getHeight());
    }
}
