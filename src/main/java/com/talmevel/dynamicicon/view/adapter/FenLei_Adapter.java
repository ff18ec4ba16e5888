/*
 * Supplies the category ViewPager with pages and tab titles from two parallel lists. Page i is
 * fragmentList[i] and its title is the cat_name of datas[i], so both lists must keep the same
 * order, and datas must hold at least as many entries as there are fragments.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talmevel.dynamicicon.model.fenlei_title_info;

import java.util.List;

/*
 * 分类页面的ViewPager适配器：每个子分类一页，标题为子分类名
 */
public class FenLei_Adapter extends FragmentPagerAdapter {

    private List<fenlei_title_info> datas;
    private List<Fragment> fragmentList;

    public FenLei_Adapter(FragmentManager fm, List<fenlei_title_info> datas, List<Fragment> fragmentList) {
        super(fm);
        this.datas = datas;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // One page per fragment; datas ends with the "更多>" entry, which has no page.
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getCat_name();
    }
}
