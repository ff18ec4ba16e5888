/*
 * Shows the child entries of one parent id in a four-column grid and opens ShangPin_YuLan for a
 * tapped item. onCreate reads the intent extras, builds the views and calls data(), which posts
 * the id as pid to /api/category/child while a loading dialog with a 10 second timeout is shown.
 * The JSON reply is flattened into fenlei_data, whose index matches the adapter position, and in
 * grouped mode also into per-group lists in fenlei, whose sizes buju turns into header positions.
 * span_look then installs a new DemoAdapter together with a span lookup that stretches header rows
 * across all four columns and a click listener that ignores those rows.
 */
package com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.talmevel.dynamicicon.view.act.BassActivity;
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

public class fenlei_erji extends BassActivity implements View.OnClickListener, LoadingView {
    protected ImageView fanhui;
    protected TextView title;
    protected RecyclerView fenleiErRecycle;
    /**
     * Built in initView with 4 spans, so a span size of 4 fills a whole row and 1 takes a quarter
     * of it.
     */
    private MyGridLayoutManager myGridLayoutManager;
    protected ImageView sousuo;
    protected LinearLayout wushuju;
    /**
     * Filled from the intent extras in onCreate; img is handed unchanged to every DemoAdapter that
     * span_look builds.
     */
    private String cat_id, name,img;
    /**
     * One list per parent entry in grouped mode; each inner list has exactly as many items as that
     * entry appended to fenlei_data, so the sizes double as group lengths for buju.
     */
    private List<List<fenlei_erji_info>> fenlei;
    /**
     * Flat list read by position in the click listeners, so its index must stay aligned with the
     * adapter position, header copies included.
     */
    private List<fenlei_erji_info> fenlei_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fenlei_erji);
        // Concatenating with "" turns a missing extra into the text "null" instead of a null
        // reference, so cat_id, name and img are never null.
        cat_id=""+getIntent().getStringExtra("cat_id");
        name=""+getIntent().getStringExtra("name");
        img=""+getIntent().getStringExtra("img");
        initView();
        // Runs after initView because the callback writes to wushuju, myGridLayoutManager and
        // fenleiErRecycle.
        data();
    }

    private void data() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // Both lists are recreated on each call, so a second call rebuilds the grid from scratch
        // instead of appending to old results.
        fenlei = new ArrayList<>();
        fenlei_data = new ArrayList<>();
        map.put("pid", cat_id);
        new BaseHttpUtil().doPost("/api/category/child", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                boolean flg=false;
                // The reply must be a top-level JSON array; an object or malformed text throws,
                // and the catch below shows a toast and closes the screen.
                String s = result.toString();
                try {
                    JSONArray jsonArray = new JSONArray(s);

                    // An empty array shows the wushuju placeholder and the loop below runs zero
                    // times, leaving no adapter set.
                    if ((jsonArray != null ? jsonArray.length() : 0) == 0) {
                        wushuju.setVisibility(View.VISIBLE);
                    } else {
                        wushuju.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < (jsonArray != null && jsonArray.length() != 0 ? jsonArray.length() : 0); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getJSONArray throws when an entry has no "child" key, which also ends in
                        // the catch and closes the screen.
                        JSONArray child = jsonObject.getJSONArray("child");
                        // This local shadows the activity's name field; it holds the parent
                        // entry's cat_name and becomes the last constructor argument of every item
                        // built from this entry.
                        String name = jsonObject.optString("cat_name");

                        List<fenlei_erji_info> data = new ArrayList<>();
                        // Flat mode starts only when the first entry has no children; flg then
                        // stays true, so every later entry also takes this branch and its child
                        // array is not read.
                        if ( (i==0&&(child != null && child.length() != 0 ? child.length() : 0)==0)||flg) {
                            flg=true;
                            String  cat_id = "" + jsonObject.optString("cat_id");
                            String cat_img = "" + jsonObject.optString("cat_img");
                            if(i==0) {
                                // The first entry is added twice, so position 0 holds a copy used
                                // as the full-width header row and real items start at position 1;
                                // for entries A, B, C the list becomes A, A, B, C.
                                fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img,name));
                            }
                            fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img,name));
                            // Called once per entry, so the adapter and span lookup are replaced
                            // each iteration and the last call shows the full list.
                            span_look(0);

                            LogUtil.e( "111111111");
                        } else {
                            LogUtil.e( "2222222");
                            // An entry without children in grouped mode adds two items to data and
                            // two to fenlei_data, keeping the group size equal to its slice of the
                            // flat list.
                            if ((child != null && child.length() != 0 ? child.length() : 0) == 0) {

                                String  cat_id = "" + jsonObject.optString("cat_id");
                                String cat_img = "" + jsonObject.optString("cat_img");
                                data.add(new fenlei_erji_info(name, cat_id, cat_img,name));
                                data.add(new fenlei_erji_info(name, cat_id, cat_img,name));
                                fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img,name));
                                if(i==0) {
                                    data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                                    fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img, name));
                                }
                                fenlei_data.add(new fenlei_erji_info(name, cat_id, cat_img,name));
                            } else {
                                // For the first entry the first child goes into fenlei_data three
                                // times, for later entries twice, then each further child once;
                                // data receives the same counts, so a group of n children spans
                                // n+2 positions when first and n+1 otherwise.
                                for (int j = 0; j < (child != null && child.length() != 0 ? child.length() : 0); j++) {
                                    JSONObject jsonObject1 = child.getJSONObject(j);
                                    String cat_name = "" + jsonObject1.optString("cat_name");
                                    String cat_id = "" + jsonObject1.optString("cat_id");
                                    String cat_img = "" + jsonObject1.optString("cat_img");
                                    data.add(new fenlei_erji_info(cat_name, cat_id, cat_img,name));
                                    if (j == 0) {
                                        if (i==0) {
                                            data.add(new fenlei_erji_info(cat_name, cat_id, cat_img,name));
                                            fenlei_data.add(new fenlei_erji_info(cat_name, cat_id, cat_img,name));
                                        }
                                        data.add(new fenlei_erji_info(cat_name, cat_id, cat_img,name));
                                        fenlei_data.add(new fenlei_erji_info(cat_name, cat_id, cat_img,name));
                                    }
                                    fenlei_data.add(new fenlei_erji_info(cat_name, cat_id, cat_img,name));
                                }
                            }
                            // Each group list is appended in the same order its items went into
                            // fenlei_data, which buju relies on to compute offsets.
                            fenlei.add(data);
                            span_look(1);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show(BaseApp.getContext(),"接口异常，请重新加载！");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtils.show(BaseApp.getContext(),"接口异常，请重新加载！");
                finish();
            }
        });

    }

    /**
     * typ 0 lays out the flat list with one header at position 0; any other value uses the group
     * offsets from buju, with positions 0 and 1 as the first group's headers.
     */
    private void span_look(int typ) {
        DemoAdapter demoAdapter = new DemoAdapter(this);
        if (typ == 0) {
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        LogUtil.e( position + "#################");
                        return 4;
                    }
                    return 1;
                }
            });
            // The same flat list is passed twice in flat mode, while grouped mode passes the
            // header positions as the first argument instead.
            demoAdapter.addList(fenlei_data,fenlei_data, typ,img);
            fenleiErRecycle.setAdapter(demoAdapter);
            demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Position 0 is the header copy, so taps on it do nothing.
                    if(position==0){

                    }else {
                        try {
                            Intent intent=new Intent(getApplicationContext(), ShangPin_YuLan.class);
                            // The item at the tapped position supplies the id sent under "VALUE"
                            // with "cid" as "KEY"; an out-of-range position lands in the catch and
                            // shows a toast.
                            String cate_id=fenlei_data.get(position).getCat_id();
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", cate_id);
                            startActivity(intent);
                            OkGo.getInstance().cancelTag(this);
                        } catch (Exception e) {
                            ToastUtils.show(getApplicationContext(),"请稍等！");
                        }
                    }
                }
            });
        } else {
            // Collects each group's length, e.g. children x, y, z first and p, q second give sizes
            // 5 and 3.
            int size = fenlei.size();
            List<Integer> integers = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                List<fenlei_erji_info> fenlei_erji_infos = fenlei.get(i);
                int size1 = fenlei_erji_infos.size();
                integers.add(size1);
            }
            List<Integer> buju = buju(integers);

            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 1;
                    // With sizes 5 and 3 the flat list is x, x, x, y, z, p, p, q; positions 0, 1
                    // and 5 are full-width header rows and the rest take one column each.
                    if (buju_num(buju, position)||position==0||position==1) {
                        spanSize = 4;
                        LogUtil.e( position + "#################");
                    }
                    return spanSize;
                }
            });
            demoAdapter.addList(buju,fenlei_data, typ,img);
            fenleiErRecycle.setAdapter(demoAdapter);
            demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Header rows are the same positions widened above, so taps on them do
                    // nothing.
                    if(position==0||buju_num(buju, position)||position==1){

                    }

                    else {
                        try {
                            Intent intent=new Intent(getApplicationContext(), ShangPin_YuLan.class);
                            String cate_id=fenlei_data.get(position).getCat_id();
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", cate_id);
                            startActivity(intent);
                            OkGo.getInstance().cancelTag(this);
                        } catch (Exception e) {
                            ToastUtils.show(getApplicationContext(),"请稍等！");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen, and the search icon opens SouSuo; a failure while
        // starting it is ignored.
        if (view.getId() == R.id.fanhui) {
            finish();
        }else if(view.getId()==R.id.sousuo){
            try {
                Intent intent=new Intent(getApplicationContext(), SouSuo.class);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the running totals of group sizes that are smaller than fenlei_data's size, in
     * ascending order; sizes 5, 3 and 4 over 12 items give totals 5, 8 and 12, and only 5 and 8
     * are kept. Each total is where the next group's header copy sits.
     */
    private List buju(List<Integer> integers) {
        List<Integer> integers1 = new ArrayList<>();
        // k walks every flat position, and a total is added when it equals k, so a total equal to
        // or past the list size is dropped and an empty fenlei_data yields an empty list.
        for (int k = 0; k < (fenlei_data != null && fenlei_data.size() != 0 ? fenlei_data.size() : 0); k++) {
            for (int i = 0; i < integers.size(); i++) {
                int sum = integers.get(i);
                for (int j = 0; j < i; j++) {
                    sum += integers.get(j);
                }
                if (k == sum) {
                    integers1.add(sum);
                }
            }
        }
        return integers1;
    }

    /**
     * Returns true when pos appears in data; a null or empty list gives false.
     */
    private boolean buju_num(List<Integer> data, int pos) {
        boolean flg = false;
        for (int i = 0; i < (data != null && data.size() != 0 ? data.size() : 0); i++) {
            if (pos == data.get(i)) {
                flg = true;
            }
        }
        return flg;
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        title = (TextView) findViewById(R.id.title);
        fanhui.setOnClickListener(this);
        fenleiErRecycle = (RecyclerView) findViewById(R.id.fenlei_er_recycle);
        myGridLayoutManager = new MyGridLayoutManager(getApplicationContext(), 4);
        fenleiErRecycle.setLayoutManager(myGridLayoutManager);
        title.setText(""+name);
        sousuo = (ImageView) findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        wushuju = (LinearLayout) findViewById(R.id.wushuju);
    }
    private Dialog mLoadingDialog;
    /**
     * Read by the timer thread; hideLoading clears it so a timeout that fires afterwards posts
     * nothing.
     */
    private boolean isDialog=true;
    private Timer timer;
    private TimerTask timerTask;
    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                // A dialog is created only when none is open, but a new timer is started on every
                // call.
                mLoadingDialog = LoadingDialog.createLoadingDialog(fenlei_erji.this,"请稍候！  ");
                mLoadingDialog.show();
            }
            // Report a timeout if loading is still shown after 10 seconds
            isDialog = true;
            // Timer runs its task on a background thread, so the timeout is passed to the Handler
            // to run hideLoading and finish on the UI thread.
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            timer.schedule(timerTask, 10000);
        }catch (Exception e){

        }
    }

    @Override
    public void hideLoading() {
        try {
            // Cleared before the dialog and timer are torn down, so a pending task that checks it
            // sends no timeout message.
            isDialog=false;
            if (mLoadingDialog !=null){
                mLoadingDialog.dismiss();
                mLoadingDialog =null;
            }
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(),"失败了");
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
        }catch (Exception e){

        }
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Message 1 is the loading timeout from showLoading: it closes the dialog, shows a
                // toast and closes the screen.
                case 1:
                    try {
                        hideLoading();
                        isDialog = true;
                        ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                        finish();
                    } catch (Exception e) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
