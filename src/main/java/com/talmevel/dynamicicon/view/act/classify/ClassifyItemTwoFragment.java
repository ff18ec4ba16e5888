/*
 * Requests the child categories of one category id and shows a no-data layout, a list, or a
 * clickable grid that opens ShangPin_YuLan. newInstance stores the id, name and image in the
 * arguments, which onCreate reads into fields. data() is sent from onCreate when arguments exist
 * and again from onCreateView after initView has found the views. For a non-empty JSON array, Gson
 * builds ClassifyTitleBean items, and only the adapter for the chosen view is created.
 * showLoading, hideLoading and the Handler share isDialog and a one-shot Timer that shows a
 * timeout toast if loading is not hidden within ten seconds.
 */
package com.talmevel.dynamicicon.view.act.classify;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_erji_info;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.classify.adapter.ClassifyTwoAdapter;
import com.talmevel.dynamicicon.view.act.classify.adapter.ClassifyTwoGvMainAdapter;
import com.talmevel.dynamicicon.view.act.classify.bean.ClassifyTitleBean;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * 分类全部
 */
public class ClassifyItemTwoFragment extends Fragment implements LoadingView{
    private static final String EXTRA_CONTENT = "content"; // 标签

    protected ImageView fanhui;//返回
    protected ImageView sousuo;//搜索
    protected TextView title;
    protected RecyclerView fenleiErRecycle;

    private View rootView;

    private MyGridLayoutManager myGridLayoutManager;

    private List<List<fenlei_erji_info>> fenlei; // 总数据源
    private List<fenlei_erji_info> fenlei_data; // 分类二级数据源

    /**
     * These are the values used without arguments. onCreate replaces cat_id, img and name, and a
     * key missing from the bundle yields null.
     */
    private String cat_id = "18791";
    private String name = "男鞋";
    private String img = "http://images.example/data/afficheimg/151212215842788944.png";
    private String img_x = "http://images.example/data/afficheimg/151212215842788944.png";

    private TextView classy_gv_all_name;//分类名字
    private GridView classy_gv_all;//分类类型
    private LinearLayout wushuju;//无数据
    private ImageView classy_img_top;//头部图片
    private ListView classy_lv_all;//分类类型

    /**
     * A new list is built only for non-empty responses. An empty array leaves the previous list in
     * place, and the grid click listener reads it at click time.
     */
    private List<ClassifyTitleBean> list;//一级分类数据源
    private ClassifyTwoAdapter twoAdapter;//一级分类适配器
    private ClassifyTwoGvMainAdapter gvMainAdapter;

    // 加载loading框
    private Dialog mLoadingDialog;
    /**
     * When hideLoading clears this, a pending timeout task posts nothing. showLoading and the
     * timeout handler set it back to true.
     */
    private volatile boolean isDialog = true; // loading 取消标识
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached. The returned view is added to the container by the
        // fragment manager.
        rootView = inflater.inflate(R.layout.fragment_classify_item_one, container, false);
        initView(rootView);
        // The views from initView must exist before this call, because the success callback writes
        // to them. This is a second request if onCreate already sent one.
        data();
        return rootView;
    }

    /**
     * The bundle keys written here ("cid", "naem", "img") are exactly the ones onCreate reads
     * back. x_img goes under "img".
     */
    public static ClassifyItemTwoFragment newInstance(String cid,String naem,String x_img) {
        Bundle bundle = new Bundle();
        bundle.putString("cid",cid);
        bundle.putString("naem",naem);
        bundle.putString("img",x_img);
        ClassifyItemTwoFragment classifyItemFragment = new ClassifyItemTwoFragment();
        classifyItemFragment.setArguments(bundle);
        return classifyItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cat_id = bundle.getString("cid");
            img = bundle.getString("img");
            name = bundle.getString("naem");
            // The first request goes out here, before onCreateView has looked up the views.
            data();
        }
    }

    /**
     * 请求一级分类列表
     */
    private void data(){
        HashMap<String, String> map = new HashMap<>();
        fenlei = new ArrayList<List<fenlei_erji_info>>();
        fenlei_data = new ArrayList<fenlei_erji_info>();
        // The parent id is sent as "pid". It is the default cat_id when the fragment has no
        // arguments.
        map.put("pid",cat_id);
        new BaseHttpUtil().doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String str = result.toString();
                try {
                    // Only a top-level JSON array parses here. Any other body throws into the
                    // outer catch, which shows the error toast.
                    JSONArray json = new JSONArray(str);
                    // An empty array hides the list, the grid and the name, and shows only
                    // wushuju. Adapters from an earlier response stay attached to the hidden
                    // views.
                    if (json.length() == 0){
                        wushuju.setVisibility(View.VISIBLE);

                        classy_lv_all.setVisibility(View.GONE);
                        classy_gv_all.setVisibility(View.GONE);
                        classy_gv_all_name.setVisibility(View.GONE);
                    }else {
                        list = new ArrayList<ClassifyTitleBean>();
                        ClassifyTitleBean bt = new ClassifyTitleBean();
                        Gson gson = new Gson();
                        for (int i = 0;i < json.length();i ++){
                            // Each element is turned back into text by getString and parsed on its
                            // own. After the loop, bt holds the last element, so a null child list
                            // on it throws into the outer catch.
                            bt = gson.fromJson(json.getString(i),ClassifyTitleBean.class);
                            list.add(bt);
                        }
                        // 以最后一项是否有子分类决定显示方式
                        if (bt.getChild().size() == 0){
                            // For example, items with 2 and then 0 children select the grid, while
                            // 0 and then 2 select the list. Only the grid adapter is built in this
                            // branch.
                            classy_lv_all.setVisibility(View.GONE);
                            classy_gv_all.setVisibility(View.VISIBLE);

                            classy_gv_all_name.setText(name);
                            try {
                                gvMainAdapter = new ClassifyTwoGvMainAdapter(getActivity(),list);
                                classy_gv_all.setAdapter(gvMainAdapter);

                                classy_gv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
                                        try {
                                        Intent it = new Intent(getActivity(), ShangPin_YuLan.class);
                                        // Position i maps directly to the list index because the
                                        // grid adapter wraps list. The clicked item's cat_id is
                                        // sent as VALUE, with KEY set to "cid".
                                        String cate_id = list.get(i).getCat_id();
                                        it.putExtra("KEY","cid");
                                        it.putExtra("VALUE",cate_id);
                                        startActivity(it);
                                        } catch (Exception e){

                                        }
                                    }
                                });
                            } catch (Exception e){

                            }
                        }else {
                            // Only the list adapter is built here. The grid keeps any adapter from
                            // an earlier response but stays hidden.
                            classy_lv_all.setVisibility(View.VISIBLE);
                            classy_gv_all.setVisibility(View.GONE);
                            classy_gv_all_name.setVisibility(View.GONE);
                            try {
                                twoAdapter = new ClassifyTwoAdapter(getActivity(),list);//适配器
                                classy_lv_all.setAdapter(twoAdapter);
                                twoAdapter.notifyDataSetChanged();
                            }catch (Exception e){

                            }
                        }
                    }
                } catch (Exception e) {
                    // Reached for parse errors and also for any exception thrown while updating
                    // the views.
                    ToastUtils.show(BaseApp.getContext(),"接口异常，请重新加载！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(BaseApp.getContext(),"接口异常，请重新加载！");
            }
        });
    }

    /**
     * 控件查找
     */
    private void initView(View rootView) {
        classy_img_top = (ImageView) rootView.findViewById(R.id.classy_img_top);

        classy_lv_all = (ListView) rootView.findViewById(R.id.classy_lv_all);
        classy_gv_all = (GridView) rootView.findViewById(R.id.classy_gv_all);
        
        wushuju = (LinearLayout) rootView.findViewById(R.id.wushuju);

        classy_gv_all_name = (TextView) rootView.findViewById(R.id.classy_gv_all_name);
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the fragment. The
     * timeout toast is shown there instead of on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // The flag is read, then set back to true. A toast appears only if
                        // hideLoading did not clear the flag before this message was handled.
                        boolean showTimeout = isDialog;
                        isDialog = true;
                        if (showTimeout) {
                            ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                        }
                    } catch (Exception e) {

                    }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 加载数据dialog
     */
    @Override
    public void showLoading() {
        try {
            // A single dialog is reused across repeated calls. Only the timer is restarted each
            // time.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }

            // The previous Timer is cancelled so its pending task never fires. Only the ten-second
            // window from the latest call can trigger the toast.
            if (timer != null) {
                timer.cancel();
            }
            isDialog = true;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message ms = new Message();
                        ms.what = 1;
                        handler.sendMessage(ms);
                    }
                }
            };
            // The task runs once, 10000 ms from now, on the Timer thread. It hands the toast off
            // to the Handler instead of showing it itself.
            timer.schedule(timerTask, 10000);

        } catch (Exception e) {

        }
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        try {
            // The flag is cleared first, so a task already running on the Timer thread skips
            // posting, and a message it already posted shows no toast.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            // This catch only covers the dismiss step. The timer cleanup below still runs.
            ToastUtils.show(getActivity(), "失败了");
        }
        try {
            // The timer and the task are cancelled and nulled so the next showLoading builds new
            // ones. Because every step checks for null, a repeated hideLoading does nothing.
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
