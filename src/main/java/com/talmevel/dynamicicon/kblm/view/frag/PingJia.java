/*
 * A review list screen: five clickable tabs (onck1 to onck5) filter a RecyclerView, and a
 * pull-to-refresh gesture reloads it. onCreateView binds the views, reads gid from AppPreferences
 * and zeroes the five counters. It then loads the first tab with tid "0" and page 1. Each tab
 * click and each refresh goes through pingjia_data, which attaches a new PingJia_Adapter backed by
 * the shared list field. onDestroyView detaches the adapter and nulls the RecyclerView, which a
 * pending refresh callback checks before touching it.
 */
package com.talmevel.dynamicicon.kblm.view.frag;

import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.model.pinglun_data_info;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.PingJia_Adapter;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PingJia extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected SwipeRefreshLayout shuaxin;
    protected LinearLayout onck1;
    protected LinearLayout onck2;
    protected LinearLayout onck3;
    protected LinearLayout onck4;
    protected LinearLayout onck5;
    protected TextView mquanbu;
    protected TextView mhaoping;
    protected TextView mzhongping;
    protected TextView mchaping;
    protected TextView myoutu;
    protected RecyclerView pinglunRecy;
    protected TextView quanbu1;
    protected TextView haoping1;
    protected TextView zhongping1;
    protected TextView chaping1;
    protected TextView youtu1;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Read once in onCreateView from the "gid1" preference; it stays null when that key has no
     * stored value.
     */
    private String gid;
    /**
     * Filter code of the last selected tab, "0" to "4" in the order onck1 to onck5; refresh reuses
     * it.
     */
    private String tid;
    private int page;
    private PingJia_Adapter pingJia_adapter;
    private int quanbu;
    private int haoping;
    private int zhongping;
    private int chaping;
    private int img_count;
    /**
     * Owned by the fragment and passed to every adapter that pingjia_data creates, so successive
     * adapters all share this one list instance.
     */
    private List<pinglun_data_info.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ping_jia, container, false);
        // Must run before haoping_num, which writes into the count TextViews that initView looks
        // up; called earlier, those fields would still be null.
        initView(rootView);
        gid = AppPreferences.getString(getContext(), "gid1");
        haoping_num();
        // Same tid and page that a click on onck1 sets, so the first load matches the first tab.
        tid = "0";
        page = 1;
        pingjia_data(tid, "" + page);
        return rootView;
    }





    /**
     * Resets all five counters to 0 and writes them into the five count views; the onClick toasts
     * compare against these counters.
     */
    private void haoping_num() {
        quanbu=0;
        haoping=0;
        zhongping=0;
        chaping=0;
        img_count=0;
        mquanbu.setText("" + quanbu);
        mzhongping.setText("" + zhongping);
        mchaping.setText("" + chaping);
        mhaoping.setText(haoping + "");
        myoutu.setText("" + img_count);
    }
    private void pingjia_data(String tid, String page) {
        // A fresh adapter is created on every call, so a tab switch or refresh replaces the
        // RecyclerView's adapter instead of updating the old one.
        pingJia_adapter = new PingJia_Adapter();//创建适配器对象

        pingJia_adapter.setDatas(list);//传入页面数据

        pinglunRecy.setAdapter(pingJia_adapter);
    };
    @Override
    public void onResume() {
        super.onResume();
    }


    public void color() {
        quanbu1.setTextColor(Color.parseColor("#D2D2D2"));
        haoping1.setTextColor(Color.parseColor("#D2D2D2"));
        zhongping1.setTextColor(Color.parseColor("#D2D2D2"));
        chaping1.setTextColor(Color.parseColor("#D2D2D2"));
        youtu1.setTextColor(Color.parseColor("#D2D2D2"));


    }

    @Override
    public void onClick(View view) {
        // Greys every tab label first, so that only the tapped tab keeps the highlight colour set
        // below.
        color();
        if (view.getId() == R.id.onck1) {
            quanbu1.setTextColor(Color.parseColor("#F3304B"));
            // The toast is only a notice; the tab still switches and the list still reloads when
            // the counter is 0.
            if (quanbu == 0) {
                ToastUtils.show(getContext(), "没有评价哦！");
            }
            tid = "0";
            page = 1;
            pingjia_data(tid, "" + page);
        } else if (view.getId() == R.id.onck2) {
            haoping1.setTextColor(Color.parseColor("#F3304B"));
            if (haoping == 0) {
                ToastUtils.show(getContext(), "没有好评哦！");
            }
            tid = "1";
            page = 1;
            pingjia_data(tid, "" + page);
        } else if (view.getId() == R.id.onck3) {
            zhongping1.setTextColor(Color.parseColor("#F3304B"));
            if (zhongping == 0) {
                ToastUtils.show(getContext(), "没有中评哦！");
            }
            tid = "2";
            page = 1;
            pingjia_data(tid, "" + page);
        } else if (view.getId() == R.id.onck4) {
            chaping1.setTextColor(Color.parseColor("#F3304B"));
            if (chaping == 0) {
                ToastUtils.show(getContext(), "没有差评哦！");
            }
            tid = "3";
            page = 1;
            pingjia_data(tid, "" + page);
        } else if (view.getId() == R.id.onck5) {
            youtu1.setTextColor(Color.parseColor("#F3304B"));
            if (img_count == 0) {
                ToastUtils.show(getContext(), "没有带图片的哦！");
            }
            tid = "4";
            page = 1;
            pingjia_data(tid, "" + page);
        }
    }

    private void initView(View rootView) {
        onck1 = (LinearLayout) rootView.findViewById(R.id.onck1);
        onck1.setOnClickListener(this);
        onck2 = (LinearLayout) rootView.findViewById(R.id.onck2);
        onck2.setOnClickListener(this);
        onck3 = (LinearLayout) rootView.findViewById(R.id.onck3);
        onck3.setOnClickListener(this);
        onck4 = (LinearLayout) rootView.findViewById(R.id.onck4);
        onck4.setOnClickListener(this);
        onck5 = (LinearLayout) rootView.findViewById(R.id.onck5);
        onck5.setOnClickListener(this);
        mquanbu = (TextView) rootView.findViewById(R.id.quanbu);
        mhaoping = (TextView) rootView.findViewById(R.id.haoping);
        mzhongping = (TextView) rootView.findViewById(R.id.zhongping);
        mchaping = (TextView) rootView.findViewById(R.id.chaping);
        myoutu = (TextView) rootView.findViewById(R.id.youtu);
        pinglunRecy = (RecyclerView) rootView.findViewById(R.id.pinglun_recy);
        // A span count of 1 lays the items out as a single column, like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);//创建布局管理对象；此处的含义为新建布局管理对象，界面包含一步列（***，1）或者两列（***，2）
        pinglunRecy.setLayoutManager(layoutManager);
        quanbu1 = (TextView) rootView.findViewById(R.id.quanbu1);
        haoping1 = (TextView) rootView.findViewById(R.id.haoping1);
        zhongping1 = (TextView) rootView.findViewById(R.id.zhongping1);
        chaping1 = (TextView) rootView.findViewById(R.id.chaping1);
        youtu1 = (TextView) rootView.findViewById(R.id.youtu1);
        shuaxin = (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.colorAccent);
        /****设置下拉刷新的的监听事件****/
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                // A Handler created here binds to the main thread's looper, so run executes on the
                // UI thread 1200 ms after the pull gesture.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroyView sets pinglunRecy to null; this check stops a callback that
                        // fires after the view is gone from reloading a destroyed list.
                        if (pinglunRecy == null) {
                            return;
                        }
                        // Reloads with the current tab's tid but always page "1", matching how
                        // every tab click resets page to 1.
                        pingjia_data(tid, "1");
                        shuaxin.setRefreshing(false);/*****取消刷新******/
                    }
                }, 1200);/****1200毫秒后取消刷新*****/
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Any exception from detaching, for example when pinglunRecy is already null, is swallowed
        // so that super.onDestroyView always runs.
        try {
            // Detaching the adapter before dropping the reference releases the adapter's tie to
            // the RecyclerView.
            pinglunRecy.setAdapter(null);
            pinglunRecy = null;
        } catch (Exception e) {
        }


        super.onDestroyView();
    }


}
