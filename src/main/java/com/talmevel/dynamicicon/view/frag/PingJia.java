/*
 * Shows a product's review counts and a paged review list filtered by a category id. When the view
 * is created it reads the product id from preferences, requests the counts, then requests page 1
 * for tid "0". Tapping one of five rows sets tid to "0" through "4", resets page to 1 and reloads.
 * A "pingjia_zengjia" broadcast appends the next page, and a swipe refresh reloads page 1. The
 * field tid, the page counter, the list and the adapter are shared by the click handler, the
 * refresh task, the receiver and the network callbacks, which check them to drop stale responses.
 */
package com.talmevel.dynamicicon.view.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.pinglun_data_info;
import com.talmevel.dynamicicon.model.pinglun_num_info;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.adapter.XiangQing_adapter.PingJia_Adapter;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PingJia extends Fragment implements View.OnClickListener {

    protected View rootView;

    protected TextView quanbu1;

    protected TextView haoping1;

    protected TextView zhongping1;

    protected TextView chaping1;

    protected TextView youtu1;

    /**
     * Read once in onCreateView and sent as "gid" with every request, so it must be set before any
     * request is made.
     */
    private String gid;
    /**
     * Rows now shown; a first-page load replaces this object, and a broadcast appends to it, and
     * the receiver compares its identity to detect a reload.
     */
    private List<pinglun_data_info.DataBean.ListBean> list;
    private PingJia_Adapter pingJia_adapter;

    protected RecyclerView pinglunRecy;

    /**
     * Filter id sent as "tid", kept as the string "0" to "4" and set only by the tabs.
     */
    private String tid;
    /**
     * Counts filled by haoping_num; they stay 0 until that request succeeds, and a 0 makes the
     * matching tab show a toast.
     */
    private int quanbu;
    private int haoping;
    private int zhongping;
    private int chaping;
    private int img_count;
    /**
     * 1-based number of the last requested page; broadcasts raise it, reloads reset it to 1.
     */
    private int page;
    protected TextView mquanbu;
    protected TextView mhaoping;
    protected TextView mzhongping;
    protected TextView mchaping;
    protected TextView myoutu;
    protected LinearLayout onck1;
    protected LinearLayout onck2;
    protected LinearLayout onck3;
    protected LinearLayout onck4;
    protected LinearLayout onck5;
    private BroadcastReceiver broadcastReceiver;
    protected SwipeRefreshLayout shuaxin;

    public PingJia() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_ping_jia, container, false);

        initView(rootView);

        // Must precede both requests, since each puts gid into its form map.
        gid = AppPreferences.getString(getContext(),"gid1");
        haoping_num();
        tid = "0";
        page = 1;
        pingjia_data(tid,""+page);




        return rootView;
    }

    /**
     * 获取评价数量
     */
    private void haoping_num() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action","pinlun");
        map.put("gid",gid);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        // A failure is ignored, so the labels keep their layout text and the counts stay 0.
        baseHttpUtil.doPost("/api/goods", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                Gson gson = new Gson();
                pinglun_num_info pinglun_num_info = gson.fromJson(s, com.talmevel.dynamicicon.model.pinglun_num_info.class);
                pinglun_num_info.DataBean data = pinglun_num_info.getData();
                quanbu = data.getQuanbu();
                haoping = data.getHaoping();
                zhongping = data.getZhongping();
                chaping = data.getChaping();
                img_count = data.getImg_count();
                // The int is turned into a String first, because TextView.setText(int) would treat
                // it as a resource id.
                mquanbu.setText(""+quanbu);
                mzhongping.setText(""+zhongping);
                mchaping.setText(""+chaping);
                mhaoping.setText(""+haoping);
                myoutu.setText(""+img_count);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 获取评价列表
     * @param tid
     */
    private void pingjia_data(String tid,String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action","comment");
        map.put("gid",gid);
        map.put("p",page);
        map.put("tid",tid);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost("/api/goods", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                Gson gson = new Gson();
                pinglun_data_info pinglun_data_info = gson.fromJson(s, pinglun_data_info.class);
                pinglun_data_info.DataBean data = pinglun_data_info.getData();
                // onDestroyView sets pinglunRecy to null, so a response that arrives after the
                // view is gone stops here; note that parsing has already happened.
                if (pinglunRecy == null) {
                    return;
                }
                // A first-page load always builds a new list and adapter rather than reusing the
                // old ones; this replacement makes pending appends fail the reqList check in the
                // receiver.
                list = data.getList();
                pingJia_adapter = new PingJia_Adapter();
                pingJia_adapter.setDatas(list);
                pinglunRecy.setAdapter(pingJia_adapter);

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pingjia_zengjia");
        // A new receiver is made on each resume and unregistered in onPause, so appends happen
        // only while the fragment is resumed.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Nothing can be appended before the first page has loaded.
                if (list == null || pingJia_adapter == null) {
                    return;
                }
                // Raised before the request so a second broadcast during a pending request asks
                // for the following page, e.g. page 1 gives p=2, then p=3.
                page++;
                // Snapshots for the callback: they reveal whether the tab changed or the list was
                // reloaded while the request was in flight.
                final String reqTid = tid;
                final int reqPage = page;
                final List<pinglun_data_info.DataBean.ListBean> reqList = list;

                HashMap<String, String> map = new HashMap<>();
                map.put("action","comment");
                map.put("gid",gid);
                map.put("p",page+"");
                map.put("tid",tid);
                BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
                baseHttpUtil.doPost("/api/goods", map, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String s = result.toString();
                        Gson gson = new Gson();
                        pinglun_data_info pinglun_data_info = gson.fromJson(s, pinglun_data_info.class);
                        pinglun_data_info.DataBean data = pinglun_data_info.getData();
                        // Stale results are dropped; e.g. p=2 is requested for tid "1", the user
                        // taps onck3 so tid becomes "2", and the response is ignored.
                        if (!reqTid.equals(tid) || reqList != list) {
                            return;
                        }
                        List<pinglun_data_info.DataBean.ListBean> list2 = data.getList();
                        // Rows are added to the same list object the adapter holds, and
                        // notifyDataSetChanged then redraws it.
                        list.addAll(list2);
                        pingJia_adapter.setDatas(list);

                        pingJia_adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        // Undoes the increment only when neither a reload nor a later broadcast
                        // changed page; e.g. page 3 fails while page is still 3, so it goes back
                        // to 2, but after a tab click set it to 1 it is left alone.
                        if (reqTid.equals(tid) && page == reqPage) {
                            page--;
                        }
                    }
                });
            }
        };
        getContext().registerReceiver(broadcastReceiver,intentFilter);
    }

    /**
     * Greys all five tab labels so that only the one onClick then paints red stands out.
     */
    public void color(){
        quanbu1.setTextColor(Color.parseColor("#D2D2D2"));
        haoping1.setTextColor(Color.parseColor("#D2D2D2"));
        zhongping1.setTextColor(Color.parseColor("#D2D2D2"));
        chaping1.setTextColor(Color.parseColor("#D2D2D2"));
        youtu1.setTextColor(Color.parseColor("#D2D2D2"));
    }

    @Override
    public void onClick(View view) {

        // The reset must come before the highlight below, or the tapped label would be greyed as
        // well.
        color();
        if (view.getId() == R.id.onck1) {
            quanbu1.setTextColor(Color.parseColor("#F3304B"));
            // The toast only informs the user; the request below is still sent.
            if (quanbu==0){
                ToastUtils.show(getContext(),"没有评价哦！");
            }
            // Tabs onck1 to onck5 map to tid "0" to "4" and to the counts quanbu, haoping,
            // zhongping, chaping and img_count; each one restarts paging at 1.
            tid = "0";
            page = 1;
            pingjia_data(tid,""+page);
        } else if (view.getId()==R.id.onck2){
            haoping1.setTextColor(Color.parseColor("#F3304B"));
            if (haoping==0){
                ToastUtils.show(getContext(),"没有好评哦！");
            }
            tid = "1";
            page = 1;
            pingjia_data(tid,""+page);
        } else if (view.getId()==R.id.onck3) {
            zhongping1.setTextColor(Color.parseColor("#F3304B"));
            if (zhongping==0){
                ToastUtils.show(getContext(),"没有中评哦！");
            }
            tid = "2";
            page = 1;
            pingjia_data(tid,""+page);
        } else if (view.getId()==R.id.onck4) {
            chaping1.setTextColor(Color.parseColor("#F3304B"));
            if (chaping==0){
                ToastUtils.show(getContext(),"没有差评哦！");
            }
            tid = "3";
            page = 1;
            pingjia_data(tid,""+page);
        } else if (view.getId()==R.id.onck5){
            youtu1.setTextColor(Color.parseColor("#F3304B"));
            if (img_count==0){
                ToastUtils.show(getContext(),"没有带图片的哦！");
            }
            tid = "4";
            page = 1;
            pingjia_data(tid,""+page);
        }




    }



    private void initView(View rootView) {

        // All five rows route their taps to onClick, which tells them apart by view id.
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



        // These labels show the counts; the fields with the 1 suffix below are the tab captions
        // recoloured by color().
        mquanbu = (TextView) rootView.findViewById(R.id.quanbu);
        mhaoping = (TextView) rootView.findViewById(R.id.haoping);
        mzhongping = (TextView) rootView.findViewById(R.id.zhongping);
        mchaping = (TextView) rootView.findViewById(R.id.chaping);
        myoutu = (TextView) rootView.findViewById(R.id.youtu);

        pinglunRecy = (RecyclerView) rootView.findViewById(R.id.pinglun_recy);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 1);
        pinglunRecy.setLayoutManager(layoutManager);


        quanbu1 = (TextView) rootView.findViewById(R.id.quanbu1);
        haoping1 = (TextView) rootView.findViewById(R.id.haoping1);
        zhongping1 = (TextView) rootView.findViewById(R.id.zhongping1);
        chaping1 = (TextView) rootView.findViewById(R.id.chaping1);
        youtu1 = (TextView) rootView.findViewById(R.id.youtu1);



        shuaxin = (SwipeRefreshLayout) rootView.findViewById(R.id.shuaxin);
        shuaxin.setColorSchemeResources(R.color.colorAccent);
        shuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Random random = new Random();

                Handler handler = new Handler();
                // After a 1200 ms delay, page 1 of the current tid is reloaded; the spinner is
                // stopped as soon as the request is sent, not when it returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        page = 1;
                        // The literal "1" matches page being reset to 1 on the previous line.
                        pingjia_data(tid,"1");


                        shuaxin.setRefreshing(false);

                    }
                },1200);

            }
        });

    }

    @Override
    public void onDestroyView() {
        try{
            // Detaching the adapter and nulling the field is what lets the pingjia_data callback
            // detect a destroyed view; any exception here is swallowed so super.onDestroyView
            // still runs.
            pinglunRecy.setAdapter(null);
            pinglunRecy = null;
        }catch(Exception e){}
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        // Cancels OkGo requests tagged with this fragment object before the receiver is removed.
        OkGo.getInstance().cancelTag(this);
        // Pairs with the registration in onResume; each pause unregisters the receiver made by the
        // latest resume.
        getContext().unregisterReceiver(broadcastReceiver);
        super.onPause();
    }
}
