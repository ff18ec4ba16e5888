/*
 * Shows a category's subcategories in a three-column grid. onCreate takes the category id and a
 * banner image from the fragment arguments, then onCreateView builds the views and calls data(),
 * which posts that id to the child-category endpoint. The reply is flattened into fenlei_data, one
 * entry per grid position with header rows duplicated in, while fenlei keeps each group's size so
 * span_look can work out which positions span the whole row. showLoading and hideLoading pair a
 * dialog with a ten-second timer whose expiry is routed through the handler to a timeout toast.
 * Tapping a non-header cell opens ShangPin_YuLan with that cell's category id.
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

/**
 * Implements LoadingView through showLoading and hideLoading, and handles clicks on the back and
 * search icons.
 */
public class ClassifyItemFragment extends Fragment implements View.OnClickListener, LoadingView {
    private static final String EXTRA_CONTENT = "content";
    protected ImageView fanhui;
    protected TextView title;
    private View rootView;
    /**
     * Sent as pid in the request; the cid argument from newInstance replaces it.
     */
    private String cat_id = "18791";
    private String name = "男鞋";
    private String img = "http://image.shop.example/data/afficheimg/151212215842788944.png";
    /**
     * Banner passed to the adapter only in the flat layout (span_look(0)); unlike img, arguments
     * never replace it.
     */
    private String img_x = "http://image.shop.example/data/afficheimg/151212215842788944.png";
    /**
     * Index equals RecyclerView position: both click listeners look up cat_id by position here, so
     * it must stay in step with the span layout.
     */
    private List<fenlei_erji_info> fenlei_data;
    /**
     * One list per parent category, each holding as many entries as that group added to
     * fenlei_data; only the sizes are read, to find header positions.
     */
    private List<List<fenlei_erji_info>> fenlei;
    protected RecyclerView fenleiErRecycle;
    private MyGridLayoutManager myGridLayoutManager;
    protected ImageView sousuo;
    protected LinearLayout wushuju;
    private Dialog mLoadingDialog;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Written on the main thread and read on the Timer thread, hence volatile; true while a
     * loading period is open and the timeout may still fire.
     */
    private volatile boolean isDialog = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fenlei_erji, container, false);
        initView(rootView);
        data();
        return rootView;
    }

    /**
     * Keys written here must match those read in onCreate, including the spelling naem.
     */
    public static ClassifyItemFragment newInstance(String cid, String naem, String x_img) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("naem", naem);
        bundle.putString("img", x_img);
        ClassifyItemFragment classifyItemFragment = new ClassifyItemFragment();
        classifyItemFragment.setArguments(bundle);
        return classifyItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the default cat_id and name stay; onCreateView starts the
        // request.
        if (args != null) {
            cat_id = args.getString("cid");
            img = args.getString("img");
            name = args.getString("naem");
            LogUtil.e("cid====" + cat_id + "name====" + name);
        }

    }

    /**
     * Both lists are recreated before the request, so each call rebuilds the grid from scratch;
     * the callback calls span_look after every parent entry, replacing the adapter each time.
     */
    private void data() {
        showLoading();

        HashMap<String, String> map = new HashMap<>();
        fenlei = new ArrayList<>();
        fenlei_data = new ArrayList<>();
        map.put("pid", cat_id);

        new BaseHttpUtil().doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Clears isDialog and cancels the timer, so a reply within ten seconds never gets
                // the timeout toast.
                hideLoading();
                String s = result.toString();
                try {
                    // A parse failure, including an entry without a child array since getJSONArray
                    // throws, goes to the catch and shows the reload toast; entries added before
                    // it stay in the lists.
                    JSONArray jsonArray = new JSONArray(s);
                    int g = jsonArray != null ? jsonArray.length() : 0;

                    // wushuju is the empty-state view, shown only when the reply array has no
                    // entries.
                    if (g == 0) {
                        wushuju.setVisibility(View.VISIBLE);
                    } else {
                        wushuju.setVisibility(View.GONE);
                    }

                    boolean flg = false;
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONArray child = jsonObject.getJSONArray("child");


                        // Local name and cat_id shadow the fragment's fields of the same names.
                        String name = jsonObject.optString("cat_name");
                        List<fenlei_erji_info> data = new ArrayList<>();

                        // Flat mode is chosen by the first entry having no children; flg then
                        // keeps every later entry in this branch, and their children are ignored.
                        // Example: [A with no children, B with two] gives fenlei_data A, A, B, and
                        // only position 0 spans the full row.
                        if ((i == 0 && (child != null ? child.length() : 0) == 0)
                                || flg) {
                            flg = true;

                            String cat_id = "" + jsonObject.optString("cat_id");
                            String cat_img = "" + jsonObject.optString("cat_img");

                            if (i == 0) {
                                fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                            }
                            fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                            span_look(0);
                            LogUtil.e("111111111");
                        } else {
                            LogUtil.e("2222222");
                            // Grouped mode: each group starts with a duplicated entry that becomes
                            // its header row, and the first group gets one more copy because
                            // positions 0 and 1 are both full-width. A parent without children
                            // supplies itself as both header and cell.
                            if ((child != null ? child.length() : 0) == 0) {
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
                                // Example: a first parent with children x, y adds x, x, x, y to
                                // both data and fenlei_data (size 4); a later parent with child z
                                // adds z, z (size 2). Entries carry the child's id and the
                                // parent's name as the last field.
                                for (int j = 0; j < (child != null ? child.length() : 0); j++) {
                                    JSONObject jsonObject1 = child.getJSONObject(j);
                                    String cat_name = "" + jsonObject1.optString("cat_name");
                                    String cat_id = "" + jsonObject1.optString("cat_id");
                                    String cat_img = "" + jsonObject1.optString("cat_img");
                                    data.add(new fenlei_erji_info(cat_name, cat_id, cat_img, name));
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
                            // data's size equals what this parent added to fenlei_data, which is
                            // all span_look(1) relies on.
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
                // Hiding here also cancels the timer, so no timeout toast follows the failure
                // toast.
                hideLoading();
                ToastUtils.show(BaseApp.getContext(), "接口异常，请重新加载！");
            }
        });
    }

    /**
     * Builds a new adapter and span lookup from the current lists; typ 0 gives the flat layout,
     * any other value the grouped one.
     */
    private void span_look(int typ) {
        final DemoAdapter demoAdapter = new DemoAdapter(getActivity());
        if (typ == 0) {
            // With the grid's 3 spans, position 0 fills the whole row and every other item takes a
            // third.
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int i = 1;
                    if (position == 0) {
                        LogUtil.e(position + "#################");
                        i = myGridLayoutManager.getSpanCount();
                    }
                    return i;
                }
            });
            demoAdapter.addList(fenlei_data, fenlei_data, typ, img_x);
            fenleiErRecycle.setAdapter(demoAdapter);
            demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Position 0 is the full-width top row and opens nothing; a failed lookup or
                    // launch is caught and shows a wait toast.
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
            int size = this.fenlei.size();
            List<Integer> integers = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                List<fenlei_erji_info> fenlei_erji_infos = this.fenlei.get(i);
                int size1 = fenlei_erji_infos.size();
                integers.add(size1);
            }
            // Positions of the header rows after the first group; with group sizes [4, 2, 2] and 8
            // items this is [4, 6].
            final List<Integer> buju = buju(integers);


            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int i = 1;
                    // Headers take all 3 columns: positions 0 and 1 from the first group's extra
                    // copies, plus each position in buju. The literal 3 matches the span count set
                    // in initView.
                    if (buju_num(buju, position) || position == 0 || position == 1) {
                        LogUtil.e(position + "#################");
                        i = 3;
                    }
                    return i;
                }
            });


            demoAdapter.addList(buju, fenlei_data, typ, img);
            fenleiErRecycle.setAdapter(demoAdapter);
            demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Skips the same header positions that the span lookup widens, so only real
                    // cells open the product preview.
                    if (position != 0 && !buju_num(buju, position) && position != 1) {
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
            // The back icon has a listener, but this case does nothing.
            case R.id.fanhui:
                break;
            case R.id.sousuo:
                // Any failure starting the search screen is swallowed.
                try {
                    Intent intent = new Intent(getActivity(), SouSuo.class);
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
        }
    }


    /**
     * Returns the running totals of the group sizes that are below fenlei_data.size(), in
     * ascending order: for each index k it re-sums sizes 0..i for every group and keeps k when it
     * equals one. Since sizes are positive the totals strictly rise, so each appears at most once;
     * when the lists are in step, the last total equals the item count and is left out.
     */
    private List buju(List<Integer> integers) {
        int g = fenlei_data != null ? fenlei_data.size() : 0;
        List<Integer> integers1 = new ArrayList<>();
        for (int k = 0; k < g; k++) {
            for (int i = 0; i < integers.size(); i++) {
                int total = integers.get(i);
                for (int j = 0; j < i; j++) {

                    total += integers.get(j);

                }
                if (k == total) {
                    integers1.add(total);
                }
            }
        }
        return integers1;
    }

    /**
     * Linear membership test; a null list counts as empty, so no position matches.
     */
    private boolean buju_num(List<Integer> data, int pos) {
        boolean flg = false;
        for (int i = 0; i < (data != null ? data.size() : 0); i++) {
            if (pos == data.get(i)) {
                flg = true;
            }
        }
        return flg;
    }

    private void initView(View view) {


        title = (TextView) view.findViewById(R.id.title);


        fanhui = (ImageView) view.findViewById(R.id.fanhui);

        fanhui.setOnClickListener(this);
        fenleiErRecycle = (RecyclerView) view.findViewById(R.id.fenlei_er_recycle);

        // Three spans per row; the span lookups in span_look assume this count.
        myGridLayoutManager = new MyGridLayoutManager(getActivity(), 3);
        fenleiErRecycle.setLayoutManager(myGridLayoutManager);


        sousuo = (ImageView) view.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);

        wushuju = (LinearLayout) view.findViewById(R.id.wushuju);


    }

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment; the timer thread sends what 1 here instead of touching the dialog
     * itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // isDialog is captured before hideLoading clears it, so the toast shows
                        // only if nothing closed the loading state first; it is then set back to
                        // true.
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
    public void showLoading() {
        try {

            // Created once per loading period; hideLoading nulls it so the next call makes a fresh
            // dialog.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }

            isDialog = true;
            // Cancelling the previous timer leaves at most one pending timeout when showLoading
            // runs again.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; clearing isDialog in hideLoading stops the message
                    // even if the task already started.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // One-shot: fires once, ten seconds after the latest showLoading.
            timer.schedule(timerTask, 10 * 1000);
        } catch (Exception e) {
        }

    }

    @Override
    public void hideLoading() {
        try {
            // Cleared before the dialog is dismissed so a timer firing now sends nothing.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "失败了");
        }

        try {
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
