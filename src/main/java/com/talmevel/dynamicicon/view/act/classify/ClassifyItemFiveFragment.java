/*
 * Shows the sub-categories of one category, chosen by the cid argument, as either a list or a
 * grid. newInstance stores cid, naem and img in the arguments. onCreate copies them over the
 * built-in defaults and requests the children from /api/category/child; onCreateView binds the
 * views and sends the same request again. A successful response is parsed into ClassifyTitleBean
 * items, which feed both the list and grid adapters and decide which of the two is visible and
 * whether the empty-state layout shows. The LoadingView methods pair a loading dialog with a
 * ten-second timer, and if the timer expires, handler reports it as a timeout toast.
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
import com.lzy.okgo.OkGo;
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

public class ClassifyItemFiveFragment extends Fragment implements LoadingView {
    private ImageView classy_img_top;
    private static final String EXTRA_CONTENT = "content";
    private View rootView;
    private ListView classy_lv_all;
    private List<List<fenlei_erji_info>> fenlei;
    private List<fenlei_erji_info> fenlei_data;
    private ClassifyTwoAdapter twoAdapter;
    private GridView classy_gv_all;
    private ClassifyTwoGvMainAdapter gvMainAdapter;
    private List<ClassifyTitleBean> list;
    private LinearLayout wushuju;
    protected ImageView fanhui;
    protected TextView title;
    protected ImageView sousuo;
    protected RecyclerView fenleiErRecycle;
    private TextView classy_gv_all_name;


    /**
     * True while a loading timeout may still be reported; it is volatile because the Timer thread
     * reads it while the main thread writes it.
     */
    private volatile boolean isDialog=true;
    private Timer timer;
    private TimerTask timerTask;
    private Dialog mLoadingDialog;
    private MyGridLayoutManager myGridLayoutManager;
    /**
     * cat_id, name and img are used when no arguments are set; onCreate replaces them when
     * arguments exist.
     */
    private String cat_id="18791";
    private String name="男鞋";
    private String img="http://image.shop.example/data/afficheimg/151212215842788944.png";
    private String img_x="http://image.shop.example/data/afficheimg/151212215842788944.png";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classify_item_one,container,false);
        initView(rootView);
        data();

        return rootView;
    }

    /**
     * The argument keys are "cid", "naem" and "img"; onCreate reads the same keys, so the two
     * places must stay in sync.
     */
    public static ClassifyItemFiveFragment newInstance(String content, String naem, String x_img) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", content);
        bundle.putString("naem", naem);
        bundle.putString("img", x_img);
        ClassifyItemFiveFragment contentFragment = new ClassifyItemFiveFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }
    /**
     * Bound to the looper of the thread that creates the fragment, so the timer's message becomes
     * a toast on that thread rather than on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://接口超时提示
                    try {
                        // Reads the flag and then resets it: a timeout that arrives while isDialog
                        // is still true shows the toast once and leaves the flag true for the next
                        // showLoading.
                        boolean showTimeout = isDialog;
                        isDialog=true;
                        if (showTimeout) {
                            ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                        }
                    }catch (Exception e){

                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString returns null for a missing key, so a bundle without cid sends a
            // null pid.
            cat_id=args.getString("cid");
            img=args.getString("img");
            name=args.getString("naem");
            // onCreate runs before onCreateView, so the views are not bound yet when this request
            // is sent; the callback's view updates depend on initView having run first.
            data();
        }
    }

    private void data() {
        HashMap<String, String> map = new HashMap<>();
        fenlei=new ArrayList<>();
        fenlei_data=new ArrayList<>();
        // pid selects the parent category whose children the server returns.
        map.put("pid", cat_id);
        BaseHttpUtil httpUtil = new BaseHttpUtil();
        httpUtil.doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();

                try {

                    JSONArray jsonArray = new JSONArray(s);
                    // list is rebuilt for each response and shared by the list adapter, the grid
                    // adapter and the grid click listener, which all read the same instance.
                    list = new ArrayList<>();
                    ClassifyTitleBean bean = new ClassifyTitleBean();
                    Gson gson = new Gson();
                    for (int a = 0; a < jsonArray.length(); a++) {

                        ClassifyTitleBean item = gson.fromJson(jsonArray.getString(a), ClassifyTitleBean.class);
                        // Each item overwrites the visibility, so the last item decides: child
                        // sizes [3, 0] end with the grid and its name header shown, while [0, 3]
                        // end with the list shown.
                        if (item.getChild().size()==0){
                            classy_lv_all.setVisibility(View.GONE);
                            classy_gv_all.setVisibility(View.VISIBLE);
                            classy_gv_all_name.setVisibility(View.VISIBLE);
                            classy_gv_all_name.setText(name);
                        }else {
                            classy_lv_all.setVisibility(View.VISIBLE);
                            classy_gv_all.setVisibility(View.GONE);
                            classy_gv_all_name.setVisibility(View.GONE);
                        }
                        // Items are added whatever their child count, so both adapters receive
                        // every item.
                        list.add(item);
                    }

                    try {
                        twoAdapter = new ClassifyTwoAdapter(getActivity(), list);
                        classy_lv_all.setAdapter(twoAdapter);
                        twoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    try {
                        gvMainAdapter = new ClassifyTwoGvMainAdapter(getActivity(), list);
                        classy_gv_all.setAdapter(gvMainAdapter);
                        classy_gv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                                    // The position indexes list directly, because the grid adapter
                                    // was built from that same list.
                                    String cate_id = list.get(position).getCat_id();
                                    // ShangPin_YuLan receives the filter as a key/value pair: KEY
                                    // is "cid" and VALUE is the tapped child's category ID.
                                    intent.putExtra("KEY", "cid");
                                    intent.putExtra("VALUE", cate_id);
                                    startActivity(intent);
                                    // Cancels the OkGo requests tagged with this listener object.
                                    OkGo.getInstance().cancelTag(this);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                    // The empty-state layout shows only when the response array had no items.
                    if (list.size() == 0) {
                        wushuju.setVisibility(View.VISIBLE);
                    } else {
                        wushuju.setVisibility(View.GONE);
                    }
                }catch (Exception E){
                    ToastUtils.show(BaseApp.getContext(), "接口异常，请重新加载！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                    // Every failure code gets the same toast as a parse error.
                    ToastUtils.show(BaseApp.getContext(), "接口异常，请重新加载！");
            }
        });

    }

    /**
     * These views must be bound before any success callback touches them.
     */
    private void initView(View rootView) {
        classy_img_top = (ImageView) rootView.findViewById(R.id.classy_img_top);
        classy_lv_all = (ListView)rootView.findViewById(R.id.classy_lv_all);
        classy_gv_all = (GridView)rootView.findViewById(R.id.classy_gv_all);
        wushuju = (LinearLayout)rootView.findViewById(R.id.wushuju);
        classy_gv_all_name = (TextView)rootView.findViewById(R.id.classy_gv_all_name);
    }

    @Override
    public void showLoading() {
        try {
            // The dialog is created and shown only when none is open, so repeated calls keep a
            // single dialog.
            if (mLoadingDialog == null) {
                mLoadingDialog =  LoadingDialog.
                        createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }

            // Cancelling the previous timer keeps at most one timeout pending; without it, two
            // calls would schedule two toasts.
            if (timer != null) {
                timer.cancel();
            }
            isDialog=true;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The flag is checked when the task fires, so a hideLoading that ran just
                    // before suppresses the message even if its cancel came too late.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };

            // One-shot: the task fires once, 10000 ms after this call.
            timer.schedule(timerTask, 10000);//十秒
        }catch (Exception e){

        }

    }

    @Override
    public void hideLoading() {
        try {
            // Cleared first, so a task that is already running sees false and sends nothing.
            isDialog=false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Set to null so the next showLoading builds a new dialog.
                mLoadingDialog = null;
            }
        }catch (Exception e){
            ToastUtils.show(getActivity(),"失败了");
        }
        try {
            // Cancels the pending timeout; both references are set to null so that showLoading
            // starts from a clean state.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }catch (Exception e){

        }

    }

}
