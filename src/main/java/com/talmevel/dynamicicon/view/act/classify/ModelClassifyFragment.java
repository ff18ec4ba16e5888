/*
 * Shows the child categories of one parent category in a three-column grid. onCreate reads the id,
 * name and image that newInstance put in the arguments, and onCreateView binds the views before
 * data() posts the id and parses the JSON reply. The reply becomes either one flat list or groups
 * that start with full-width header rows, and span_look installs the matching span lookup, adapter
 * and click handler. showLoading and hideLoading share one dialog, a 10-second Timer and the
 * isDialog flag, and the handler turns a timer that was never cancelled into a timeout toast.
 */
package com.talmevel.dynamicicon.view.act.classify;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_erji_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.Adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelClassifyFragment extends Fragment implements View.OnClickListener, LoadingView {
    private View rootView;
    protected ImageView fanhui;
    protected TextView title;//标题
    protected RecyclerView fenleiErRecycle;
    private static final String EXTRA_CONTENT = "content";
    private MyGridLayoutManager myGridLayoutManager;
    protected ImageView sousuo;
    protected LinearLayout wushuju;
    /**
     * One inner list per category that has children, in reply order. Each inner list is only used
     * for its size, which span_look(1) turns into header positions.
     */
    private List<List<fenlei_erji_info>> fenlei;//数据
    /**
     * Flat backing list for the adapter, so an adapter position indexes it directly. It holds the
     * extra copies that fill header rows, which is why click handlers can call
     * fenlei_data.get(position).
     */
    private List<fenlei_erji_info> fenlei_data;//数据
    private Dialog mLoadingDialog;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set true when the timer is armed and false by hideLoading. It is volatile because the
     * TimerTask reads it on the Timer thread while the main thread writes it.
     */
    private volatile boolean isDialog = true;//判断dialog是否消失
    private String cat_id = "18791";//分类id
    private String name = "男鞋";//分类名称
    private String img = "http://image.shop.example/data/afficheimg/151212215842788944.png";//分类图片
    private String img_x = "http://image.shop.example/data/afficheimg/151212215842788944.png";//分类图片
    /**
     * Handler() binds to the looper of the thread that builds the fragment, so handleMessage runs
     * there and may touch the dialog and toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Read before hideLoading, because hideLoading clears the flag. If the
                        // reply already hid the dialog before this message arrived, the flag is
                        // false and no timeout toast appears.
                        boolean showTimeout = isDialog;
                        hideLoading();
                        isDialog = true;
                        if (showTimeout) {
                            ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fenlei_erji, container, false);
        initView(rootView);
        data();
        return rootView;
    }

    /**
     * Stores the values under the keys "cid", "naem" and "img". onCreate reads them back under the
     * same keys, so a key must change in both places at once.
     */
    public static ModelClassifyFragment newInstance(String cid, String naem, String x_img) {

        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("naem", naem);
        bundle.putString("img", x_img);
        ModelClassifyFragment classifyItemFragment = new ModelClassifyFragment();
        classifyItemFragment.setArguments(bundle);
        return classifyItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a key is missing, getString returns null and overwrites the default. That null id is
        // then sent as "pid".
        Bundle args = getArguments();
        if (args != null) {
            cat_id = args.getString("cid");
            img = args.getString("img");
            name = args.getString("naem");
            LogUtil.e("cid====" + cat_id + "name====" + name);
        }
    }

    /**
     * Clears both lists before the request, so a repeated call does not append to old results.
     */
    private void data() {
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        fenlei = new ArrayList<>();
        fenlei_data = new ArrayList<>();
        map.put("pid", cat_id);
        new BaseHttpUtil().doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                String s = result.toString();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // The empty-data view is visible only when the reply array is empty.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        wushuju.setVisibility(View.GONE);
                    } else {
                        wushuju.setVisibility(View.VISIBLE);
                    }
                    boolean flg = false;
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getJSONArray throws when "child" is absent. The outer catch turns that
                        // into the error toast, and entries parsed before it stay in the lists.
                        JSONArray child = jsonObject.getJSONArray("child");
                        String name = jsonObject.optString("cat_name");
                        List<fenlei_erji_info> data = new ArrayList<fenlei_erji_info>();
                        // Flat mode is chosen only by the first entry: if it has no children, flg
                        // stays true and every later entry is also added flat, whatever its own
                        // children. If the first entry has children, later childless entries fall
                        // into the grouped branch instead.
                        if ((i == 0 && (child == null || child.length() == 0)) || flg == true) {
                            flg = true;
                            String cat_id = "" + jsonObject.optString("cat_id");
                            String cat_img = "" + jsonObject.optString("cat_img");
                            // The first entry is added twice: position 0 fills the full-width top
                            // row, which is not clickable, and position 1 is the real item.
                            if (i == 0) {
                                fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                            }
                            fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                            span_look(0);
                            LogUtil.e("111111111");
                        } else {
                            LogUtil.e("2222222");
                            // A childless group gets a header copy plus the item itself, 2 entries
                            // in data and 2 in fenlei_data, so both lists stay the same length per
                            // group.
                            if (child == null || child.length() == 0) {
                                String cat_id = "" + jsonObject.optString("cat_id");
                                String cat_img = "" + jsonObject.optString("cat_img");
                                data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                                data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                                fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                                if (i == 0) {
                                    data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                                    fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                                }
                                fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                            } else {
                                for (int j = 0; child != null && j < child.length(); j++) {
                                    JSONObject jsonObject1 = child.getJSONObject(j);
                                    String cat_name = "" + jsonObject1.optString("cat_name");
                                    String cat_id = "" + jsonObject1.optString("cat_id");
                                    String cat_img = "" + jsonObject1.optString("cat_img");
                                    data.add(new fenlei_erji_info(cat_name, cat_id, cat_img, name));
                                    // The first child is repeated as the group's header. For the
                                    // first group it is repeated once more to fill position 0. A
                                    // group with n children therefore takes n+2 slots when it is
                                    // first and n+1 otherwise, in both data and fenlei_data.
                                    if (j == 0) {
                                        if (i == 0) {
                                            data.add(new fenlei_erji_info(cat_name, cat_id, cat_img, name));
                                            fenlei_data.add(new fenlei_erji_info(cat_name, cat_id, cat_img, name));
                                        }
                                        data.add(new fenlei_erji_info(cat_name, cat_id, cat_img, name));
                                        fenlei_data.add(new fenlei_erji_info(cat_name, cat_id, cat_img, name));
                                    }
                                    fenlei_data.add(new fenlei_erji_info(cat_name, cat_id, cat_img, name));
                                }
                            }
                            // span_look runs after every group, so the adapter is rebuilt each
                            // time. Only the call for the last group sees the whole reply.
                            fenlei.add(data);
                            span_look(1);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show(BaseApp.getContext(), "接口异常，请重新加载！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtils.show(BaseApp.getContext(), "接口异常，请重新加载！");
            }
        });

    }

    /**
     * typ 0 is the flat layout, where only position 0 spans the row. typ 1 is the grouped layout,
     * where 0, 1 and every group start span the row. The grid has 3 columns, so a span size of 3
     * makes a row full width.
     */
    private void span_look(int typ) {

        DemoAdapter demoAdapter = new DemoAdapter(getActivity());
        if (typ == 0) {
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int a = 1;
                    if (position == 0) {
                        LogUtil.e(position + "#################");
                        a = 3;
                    }
                    return a;
                }
            });

            // The flat layout passes img_x, which keeps its default value, while the grouped
            // layout passes img from the arguments.
            demoAdapter.addList(fenlei_data, fenlei_data, typ, img_x);
            fenleiErRecycle.setAdapter(demoAdapter);
            demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Position 0 is the header copy, so it does not navigate. Any other position
                    // opens the product list with that entry's cat_id.
                    if (position != 0) {
                        try {
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            String cate_id = fenlei_data.get(position).getCat_id();
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", cate_id);
                            startActivity(intent);
                            OkGo.getInstance().cancelTag(this);
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "请稍等！");
                        }
                    }
                }
            });
        } else {
            // Collects each group's slot count. For example, groups with 3 and 2 children give
            // sizes [5, 3].
            int size = fenlei.size();
            List<Integer> integers = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                List<fenlei_erji_info> fenlei_erji_infos = fenlei.get(i);
                int size1 = fenlei_erji_infos.size();
                integers.add(size1);
            }

            // For sizes [5, 3], buju returns [5], the first slot of the second group.
            final List<Integer> buju = buju(integers);
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int a = 1;
                    // Position 0 is the top filler and position 1 is the first group's header.
                    // Neither is in buju, so both are checked here explicitly.
                    if (buju_num(buju, position) || position == 0 || position == 1) {
                        LogUtil.e(position + "#################");
                        a = 3;
                    }
                    return a;
                }
            });

            demoAdapter.addList(buju, fenlei_data, typ, img);
            fenleiErRecycle.setAdapter(demoAdapter);
            demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Header rows are not clickable: 0, 1 and every position listed in buju.
                    if (position != 0 && buju_num(buju, position) == false && position != 1) {
                        try {
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            String cate_id = fenlei_data.get(position).getCat_id();
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", cate_id);
                            startActivity(intent);
                            OkGo.getInstance().cancelTag(this);
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "请稍等！");
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui:


                break;

            // The back button's case is empty, so only the search icon reacts to taps.
            case R.id.sousuo:
                try {
                    Intent intent = new Intent(getActivity(), SouSuo.class);
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;

        }
    }

    //判断布局
    private List buju(List<Integer> integers) {

        // Builds the running totals of the group sizes and keeps only those below
        // fenlei_data.size(). Each kept total is the index where the next group's header sits.
        List<Integer> integers1 = new ArrayList<>();

        // With a null fenlei_data the loop runs zero times and the result is empty.
        for (int k = 0; k < (fenlei_data != null ? fenlei_data.size() : 0); k++) {
            for (int i = 0; i < integers.size(); i++) {
                int a = integers.get(i);
                for (int j = 0; j < i; j++) {
                    a = a + integers.get(j);
                }
                // Each prefix sum is recomputed for every k. The last total equals
                // fenlei_data.size(), so it never matches and the list ends before the final
                // group's end. Example: sizes [5, 3] give totals 5 and 8 with k in 0..7, so the
                // result is [5].
                if (k == a) {
                    integers1.add(a);
                }
            }
        }
        return integers1;
    }

    //判断list中是否有当前值
    private boolean buju_num(List<Integer> data, int pos) {
        // Linear scan that reports whether pos is one of the header indexes. A null list counts as
        // empty.
        boolean flg = false;
        for (int i = 0; i < (data != null ? data.size() : 0); i++) {
            if (pos == data.get(i)) {
                flg = true;
            }
        }
        return flg;
    }

    private void initView(View rootView) {
        fanhui = (ImageView) rootView.findViewById(R.id.fanhui);
        title = (TextView) rootView.findViewById(R.id.title);
        fanhui.setOnClickListener(this);
        fenleiErRecycle = (RecyclerView) rootView.findViewById(R.id.fenlei_er_recycle);
        // The grid has 3 columns, which is why the span lookups return 3 for full-width rows and 1
        // for one cell.
        myGridLayoutManager = new MyGridLayoutManager(getActivity(), 3);
        fenleiErRecycle.setLayoutManager(myGridLayoutManager);
        sousuo = (ImageView) rootView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        wushuju = (LinearLayout) rootView.findViewById(R.id.wushuju);
    }


    @Override
    public void showLoading() {
        try {
            // Only one dialog is created. A second call keeps the dialog that is already showing
            // and only re-arms the timer.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }
            // Cancels the earlier timer, so at most one timeout is pending and the 10 seconds
            // restart from this call.
            if (timer != null) {
                timer.cancel();
            }
            isDialog = true;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task re-checks the flag in case hideLoading ran but the cancel came too
                    // late. Otherwise it posts message 1 to the main-thread handler.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // The timeout is 10000 ms from the last showLoading call.
            timer.schedule(timerTask, 10000);
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        try {
            // The flag is cleared first, so a timer task that is already running sees false and
            // sends no timeout message.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "失败了");
        }
        try {
            // Both the timer and the task are cancelled and set to null, so a later showLoading
            // starts from a clean state.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
        }

    }


}
