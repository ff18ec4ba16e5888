/*
 * Loads the child categories of one parent category id and shows them either as a list or as a
 * grid of tappable entries, with an empty-state layout when the result is empty. onCreate reads
 * the id, name and image from the arguments and starts the request, and onCreateView inflates the
 * layout, looks up the views and starts the request again. The callback parses a JSON array into
 * ClassifyTitleBean items, picks list or grid by each item's child count and binds both adapters
 * to the same list. showLoading and hideLoading share the isDialog flag and a Timer, so a timeout
 * toast appears if loading is not hidden within ten seconds.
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

public class ClassifyItemFourFragment extends Fragment implements LoadingView {
    private static final String EXTRA_CONTENT = "content";
    private View rootView;
    private ImageView classy_img_top;
    private ListView classy_lv_all;
    private GridView classy_gv_all;
    private LinearLayout wushuju;
    protected RecyclerView fenleiErRecycle;
    private ClassifyTwoGvMainAdapter gvMainAdapter;
    private Timer timer;
    protected ImageView fanhui, sousuo;
    protected TextView title;
    private TimerTask timerTask;
    private Dialog mLoadingDialog;
    /**
     * Volatile because the TimerTask reads this flag on the Timer's own thread, while showLoading,
     * hideLoading and the handler write it.
     */
    private volatile boolean isDialog = true;
    /**
     * These defaults apply only when the fragment is created without arguments; onCreate
     * overwrites them from the Bundle.
     */
    private String cat_id = "18791";
    private String name = "男鞋";
    private String img = "http://image.shop.example/data/afficheimg/151212215842788944.png";
    private String img_x= "http://image.shop.example/data/afficheimg/151212215842788944.png";
    private MyGridLayoutManager myGridLayoutManager;
    private ClassifyTwoAdapter twoAdapter;
    /**
     * Shared by both adapters and by the grid click listener, which indexes it by the clicked
     * position, so all three must see the same instance.
     */
    private List<ClassifyTitleBean> list;
    private List<List<fenlei_erji_info>> fenlei;
    private List<fenlei_erji_info> fenlei_data;
    private TextView classy_gv_all_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classify_item_one, container, false);
        initView(rootView);
        data();
        return rootView;
    }
    /**
     * The keys "cid", "naem" and "img" must match the ones onCreate reads back, or those fields
     * become null.
     */
    public static ClassifyItemFourFragment newInstance(String cid,String naem,String x_img) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("naem", naem);
        bundle.putString("img", x_img);
        ClassifyItemFourFragment classifyItemFragment = new ClassifyItemFourFragment();
        classifyItemFragment.setArguments(bundle);
        return classifyItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so a Bundle without "cid" leaves
            // cat_id null and sends a null "pid".
            cat_id = bundle.getString("cid");
            img = bundle.getString("img");
            name=bundle.getString("naem");
            data();
        }
    }


    /**
     * Posts pid=cat_id to the child-category endpoint and rebuilds the views from the reply. The
     * callback dereferences the view fields, so initView must have run before it fires.
     */
    private void data() {
        HashMap<String, String> map = new HashMap<>();
        fenlei = new ArrayList<>();
        fenlei_data = new ArrayList<>();
        map.put("pid", cat_id);
        new BaseHttpUtil().doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The reply is expected to be JSON array text; anything else throws inside the
                // outer try and ends in the reload toast.
                String d = data.toString();
                try {
                    JSONArray jsonArray = new JSONArray(d);
                    list = new ArrayList<>();
                    new ClassifyTitleBean();
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ClassifyTitleBean csf = gson.fromJson(jsonArray.getString(i), ClassifyTitleBean.class);
                        // This runs once per item, so the last item decides what is shown. For
                        // example, with three items where only the third has no children, the grid
                        // and the name label end up visible and the list is hidden.
                        if (csf.getChild().size() == 0) {
                            classy_lv_all.setVisibility(View.GONE);
                            classy_gv_all.setVisibility(View.VISIBLE);
                            classy_gv_all_name.setVisibility(View.VISIBLE);
                            classy_gv_all_name.setText(name);
                        } else {
                            classy_lv_all.setVisibility(View.VISIBLE);
                            classy_gv_all.setVisibility(View.GONE);
                            classy_gv_all_name.setVisibility(View.GONE);
                        }
                        list.add(csf);
                    }


                    // Each adapter is bound in its own try, so a failure in one does not skip the
                    // other or the empty-state check below.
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
                                    // Positions line up with list because the grid adapter was
                                    // built from that same list.
                                    String cate_id = list.get(position).getCat_id();
                                    intent.putExtra("KEY", "cid");
                                    intent.putExtra("VALUE", cate_id);
                                    startActivity(intent);
                                    // Here this is the anonymous click listener, so only requests
                                    // tagged with that listener object are cancelled.
                                    OkGo.getInstance().cancelTag(this);
                                } catch (Exception e) {
                                }
                            }
                        });

                    } catch (Exception e) {
                    }
                    // This is reached only after a successful parse, so a failed request or bad
                    // JSON leaves the empty-state view as it was.
                    if (list.size() == 0) {
                        wushuju.setVisibility(View.VISIBLE);
                    } else {
                        wushuju.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ToastUtils.show(BaseApp.getContext(), "接口异常，请重新加载！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(BaseApp.getContext(), "接口异常，请重新加载！");
            }
        });

    }

    private void initView(View rootView) {
        classy_img_top = (ImageView) rootView.findViewById(R.id.classy_img_top);
        classy_lv_all = (ListView) rootView.findViewById(R.id.classy_lv_all);
        classy_gv_all = (GridView) rootView.findViewById(R.id.classy_gv_all);
        wushuju = (LinearLayout) rootView.findViewById(R.id.wushuju);
        classy_gv_all_name = (TextView) rootView.findViewById(R.id.classy_gv_all_name);
    }

    // Shows a timeout toast when the loading timer fires
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // The flag is read before it is reset to true, so the toast depends on its
                        // value when the message arrives, not when the timer fired.
                        boolean showTimeout = isDialog;
                        isDialog = true;
                        if (showTimeout) {
                            ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                        }
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "请稍候！  ");
                mLoadingDialog.show();
            }
            isDialog = true;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // hideLoading sets isDialog to false. showLoading sets it back to
                    // true, so the next showLoading can time out again.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // The delay is 10000 ms, and the task only posts message 1 if hideLoading has not
            // cleared isDialog by then.
            timer.schedule(timerTask, 10000);
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        try {
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Nulling the reference lets the next showLoading create and show a new dialog
                // instead of skipping creation.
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
