/*
 * My orders screen that fills an expandable list with four placeholder orders and offers a popup
 * navigation menu. set_Data builds groups holding one to four empty Goods entries, hands them to
 * the adapter and opens every group, while initView adds a header and makes group taps do nothing
 * so the groups stay open. Tapping the search bar drops a popup below it whose four icons start
 * Tomain with an "id" extra or start SouSuo, then finish this screen and dismiss the popup.
 * onCreate calls initView before set_Data because set_Data uses expandableListView.
 */
package com.talmevel.dynamicicon.view.act;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.dingDan_info;
import com.talmevel.dynamicicon.view.adapter.My_DingDan_ExpandableListAdapter;

import java.util.ArrayList;

/**
 * 说明：我的订单页面
 */

public class dingDan_Act extends BassActivity implements View.OnClickListener {

    protected ExpandableListView expandableListView;
    protected FrameLayout homeBack;
    protected LinearLayout lineLaySearch;
    private PopupWindow popupWindow;
    private ImageView shouye;
    private ImageView sousuo;
    private ImageView car;
    private ImageView me;
    private My_DingDan_ExpandableListAdapter my_dingDan_expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ding_dan_);
        initView();
        set_Data();
    }

    private void set_Data() {
        my_dingDan_expandableListAdapter = new My_DingDan_ExpandableListAdapter(getApplicationContext());

        ArrayList<dingDan_info> lists = new ArrayList<dingDan_info>();

        // Group j gets j + 1 goods, so the four groups hold 1, 2, 3 and 4 entries, ten in total.
        for (int j = 0; j < 4; j++) {
            ArrayList<dingDan_info.Goods> objects = new ArrayList<>();
            for (int i = 0; i < j + 1; i++) {
                objects.add(new dingDan_info.Goods());
            }
            lists.add(new dingDan_info(objects));
        }
        my_dingDan_expandableListAdapter.setList(lists);
        expandableListView.setAdapter(my_dingDan_expandableListAdapter);
        // Groups can only be expanded once the adapter is set, which is why this loop follows
        // setAdapter.
        for (int i = 0; i < lists.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        //添加headerview
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dingdan_headerview, null);
        expandableListView.addHeaderView(inflate);
        expandableListView.setGroupIndicator(null);
        // Returning true consumes the tap, so an expanded group is never collapsed by the user.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        //首页
        homeBack = (FrameLayout) findViewById(R.id.home_back);
        homeBack.setOnClickListener(this);
        // 点击搜索
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home_back) {
            finish();
        } else if (view.getId() == R.id.lineLaySearch) {
            // The popup is 30 pixels wider than the search bar, e.g. a 600 pixel bar gives a 630
            // pixel popup.
            int width = lineLaySearch.getWidth();
            showPopUsousuo(lineLaySearch, width + 30);
        }
    }

    private void showPopUsousuo(final View view, int i) {
        View contentView = getPopupWindowContentsousuoView();
        popupWindow = new PopupWindow(contentView, i, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside touch and a non-null background set, a touch outside the popup
        // dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAsDropDown(view);
    }

    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.popup_content_layout3;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        // Each icon starts its screen and finishes this one; Tomain receives "home", "cart" or
        // "users" as its "id" extra.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.home) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "home");
                    startActivity(intent);
                    finish();
                } else if (v.getId() == R.id.sousuo) {
                    Intent intent = new Intent(BaseApp.getContext(), SouSuo.class);
                    startActivity(intent);
                    finish();
                } else if (v.getId() == R.id.car) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "cart");
                    startActivity(intent);
                    finish();
                } else if (v.getId() == R.id.me) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "users");
                    startActivity(intent);
                    finish();
                }
                // The field holds the most recently shown popup, since each search bar tap builds
                // a new one and replaces it.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        // These fields are reassigned every time the popup content is inflated, so they point at
        // the latest popup's icons.
        shouye = (ImageView) contentView.findViewById(R.id.home);
        shouye.setOnClickListener(menuItemOnClickListener);
        sousuo = (ImageView) contentView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(menuItemOnClickListener);
        car = (ImageView) contentView.findViewById(R.id.car);
        car.setOnClickListener(menuItemOnClickListener);
        me = (ImageView) contentView.findViewById(R.id.me);
        me.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }
}
