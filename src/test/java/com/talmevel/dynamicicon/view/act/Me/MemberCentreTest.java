/*
 * Logs in members of four roles and checks which centre activity the "me" tab's 会员中心 entry starts
 * and what that centre shows. centre taps the tab, waits for the meFrag fragment, clicks the
 * entry, checks the started class and builds that activity from the intent. entry finds a grid row
 * by its name text. The switch test goes from agent to starter and back. It checks the preferences
 * each switch writes (zh_type12, domain12, shopname12) and the tab's role and name after the main
 * activity receives the "users" intent.
 */
package com.talmevel.dynamicicon.view.act.Me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.LoggedIn;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.ShopTestSupport;
import com.talmevel.dynamicicon.view.act.Tomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member centre that the "me" tab opens for each role, and the switch between agent and starter. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    /** The "me" tab's 会员中心 tapped: the centre it starts, shown. */
    private static <T extends Activity> T centre(Tomain tomain, Class<T> expected) {
        tomain.findViewById(R.id.bt_me).performClick();
        // Looks the fragment up by its tag and waits until it is both present and visible before
        // its entry is clicked.
        ShopTestSupport.await(() -> LoggedIn.fragment(tomain, "meFrag") != null && LoggedIn.fragment(tomain, "meFrag").isVisible());
        LoggedIn.fragment(tomain, "meFrag").getView().findViewById(R.id.me_huiyuan).performClick();
        Intent next = shadowOf(tomain).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The centre is built from the started intent itself, so it gets the same extras the tab
        // sent.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The entry of a centre's grid with this name. */
    private static View entry(RecyclerView grid, int nameId, String name) {
        // Only the grid's attached children are searched, so an entry not laid out yet is not
        // found.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(nameId)).getText().toString().equals(name)) {
                return grid.getChildAt(i);
            }
        }
        // Failing with the missing name makes the test report which entry was absent.
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void supplierAndDistributorCentresShowTheirData() {
        AcGongHuo supplier = centre(LoggedIn.tomain("13800000002", "shop123456"), AcGongHuo.class);
        // The score comes from the server, so it is awaited before the other texts are read.
        ShopTestSupport.await(() -> text(supplier, R.id.g_fenshu).equals("4.7分"));
        assertEquals("出售中", text(supplier, R.id.g_chushou_name));
        assertEquals(text(supplier, R.id.g_chushou_num), text(supplier, R.id.g_gonghuo_num));    // both count the shop's goods

        AcFenXiao distributor = centre(LoggedIn.tomain("13800000041", "shop123456"), AcFenXiao.class);
        ShopTestSupport.await(() -> text(distributor, R.id.f_yue_num).equals("￥36.50"));
        assertEquals("合同号：F2018010500041", text(distributor, R.id.f_hetonghao));
        assertEquals("会员订单", text(distributor, R.id.f_huiyuan_name));
        // The distributor's grid holds exactly two entries.
        assertEquals(2, ((RecyclerView) distributor.findViewById(R.id.fenxiao_recy)).getAdapter().getItemCount());
    }

    @Test
    public void switchingRoleChangesTheCentreShown() {
        Tomain tomain = LoggedIn.tomain("13800000001", "shop123456");
        AcDaiLi agent = centre(tomain, AcDaiLi.class);
        ShopTestSupport.await(() -> text(agent, R.id.d_mingzi).equals("13800000001"));
        RecyclerView agentGrid = (RecyclerView) agent.findViewById(R.id.daili_recy);
        // The switch entry is looked for only after all four rows are laid out.
        ShopTestSupport.await(() -> agentGrid.getChildCount() == 4);
        entry(agentGrid, R.id.daili_name, "切换创业").performClick();
        ShopTestSupport.await(() -> shadowOf(agent).peekNextStartedActivity() != null);
        assertEquals(AcChuangYe.class.getName(), shadowOf(agent).getNextStartedActivity().getComponent().getClassName());
        // Switching to starter writes zh_type12 "2" and domain12 "yishi"; switching back below
        // writes "4" and "www".
        assertEquals("2", AppPreferences.getString(agent, "zh_type12"));
        assertEquals("yishi", AppPreferences.getString(agent, "domain12"));

        ShopTestSupport.settle(300);    // the switch also asks for the new shop's name
        // deliver hands the intent to the running main activity, as the centre's 我的 menu would, so
        // the tab shows the new role.
        LoggedIn.deliver(new Intent(agent, Tomain.class).putExtra("id", "users"));    // the centre's menu: 我的
        assertEquals("创业者", text(tomain, R.id.me_juese));
        assertEquals("衣食小铺", text(tomain, R.id.me_name));
        AcChuangYe starter = centre(tomain, AcChuangYe.class);
        ShopTestSupport.await(() -> text(starter, R.id.c_name).equals("王店主"));
        RecyclerView starterGrid = (RecyclerView) starter.findViewById(R.id.chuangye_recy);
        ShopTestSupport.await(() -> starterGrid.getChildCount() == 2);    // 店铺装修, 切换代理
        entry(starterGrid, R.id.chuangye_name, "切换代理").performClick();
        ShopTestSupport.await(() -> shadowOf(starter).peekNextStartedActivity() != null);
        assertEquals(AcDaiLi.class.getName(), shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", AppPreferences.getString(starter, "zh_type12"));
        assertEquals("www", AppPreferences.getString(starter, "domain12"));
        // shopname12 is awaited because the shop name arrives after the switch itself.
        ShopTestSupport.await(() -> "示例商城".equals(AppPreferences.getString(starter, "shopname12")));    // the agent's shop again
    }

    /** 我是买家 in a seller's centre: the buyer's centre, with the buyer's entries, whatever the member's role. */
    @Test
    public void iAmTheBuyerShowsTheBuyersCentre() {
        AcFenXiao distributor = centre(LoggedIn.tomain("13800000041", "shop123456"), AcFenXiao.class);
        distributor.findViewById(R.id.fenxiao_woshimaijia).performClick();
        Intent next = shadowOf(distributor).getNextStartedActivity();
        assertEquals(AcXiaoFei.class.getName(), next.getComponent().getClassName());
        AcXiaoFei buyer = Robolectric.buildActivity(AcXiaoFei.class, next).setup().get();
        RecyclerView entries = (RecyclerView) buyer.findViewById(R.id.xiaofei_recy);
        // The buyer centre's replies are awaited before its rows are counted.
        ShopTestSupport.awaitReplies();
        ShopTestSupport.await(() -> entries.getChildCount() == 4);    // 我的订单, 帐号安全, 服务中心, 我是卖家
        // entry throws if a name is absent, so these two calls check that both entries are there.
        entry(entries, R.id.xiaofei_name, "我的订单");
        entry(entries, R.id.xiaofei_name, "我是卖家");
    }
}
