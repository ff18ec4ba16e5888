/*
 * Base for fragments that load their data lazily, show a loading dialog with a timeout, and fetch
 * one page of category goods. onViewCreated and setUserVisibleHint each set a flag, and loadData
 * runs only once both are set, after which both are cleared. showLoading opens the dialog and
 * starts a ten-second timer; if hideLoading has not run by then, the timer posts a message that
 * hides the dialog, shows a timeout toast and calls chongxin. jiazai posts to the category
 * endpoint, parses the returned array into fenlei_sp items and reports either jjgd_data or
 * jjgd_flass to the subclass.
 */
package com.talmevel.dynamicicon.view.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements LoadingView{
    /**
     * Set when the view exists; cleared again after each load and by huifu.
     */
    private boolean isViewCreated;
    // 界面是否可见
    private boolean isUIVisible;
    private Dialog mLoadingDialog;
    private Timer timer;
    private TimerTask task;
    /**
     * True while a dialog is expected to be open; the timer task checks it so that a timeout after
     * hideLoading does nothing.
     */
    private boolean isDialog = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Whichever of this call and setUserVisibleHint(true) comes second triggers the load,
        // because lazyLoad needs both flags.
        lazyLoad();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }
    /**
     * Example: visibility turns true before the view exists, so nothing loads; onViewCreated then
     * finds both flags set, calls loadData and clears them, so a later visibility change alone
     * does not load again.
     */
    private void lazyLoad(){
        if(isViewCreated && isUIVisible){
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /**
     * 加载数据 便于子类继承调用
     */
    protected abstract void loadData();
            /**
             * Created with no looper argument, so it handles messages on the looper of the thread
             * that constructs the fragment; the timer's message is moved here from the Timer
             * thread.
             */
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            try {
                                hideLoading();
                                isDialog=true;
                                ToastUtils.show(BaseApp.getContext(), "请求超时，请重新加载！");
                                // isDialog is set back to true before this call, so a showLoading
                                // started from chongxin behaves as on a first call.
                                chongxin();
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };

            /**
             * Called by the handler after a timeout, once the dialog is hidden and the toast
             * shown.
             */
            protected abstract void chongxin();


    /**
     * cid and page go into the request as cid and p, with a fixed 12 items per page and 3 images
     * per item.
     */
    public void jiazai(String cid,String page){
        final ArrayList<fenlei_sp> feilei_hd_ths = new ArrayList<fenlei_sp>();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("p", page);
        params.put("num", "12");
        params.put("img_num", "3");
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost("/api/category/top", params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                String result = data.toString();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int j = 0; j < (jsonArray != null ? jsonArray.length() : 0); j++) {
                        JSONObject jsonObject_item = jsonArray.getJSONObject(j);
                        String goods_id = jsonObject_item.optString("goods_id");
                        String goods_name = jsonObject_item.optString("goods_name");
                        String market_price = jsonObject_item.optString("market_price");
                        // getJSONObject throws when daili is missing, and the outer catch then
                        // drops the whole page and calls jjgd_flass instead of skipping that item.
                        JSONObject jsonObject_daili = jsonObject_item.getJSONObject("daili");
                        String price = jsonObject_daili.optString("price");
                        String dailinum = jsonObject_daili.optString("dailinum");
                        String anname  = jsonObject_daili.optString("anname");
                        ArrayList<String> strings=new ArrayList<String>();
                        // Image errors are swallowed here. The item is still added with whatever
                        // images were collected; an absent img_list falls back to goods_img.
                        try {
                            JSONArray img_list = jsonObject_item.optJSONArray("img_list");
                            // Example: an img_list of five entries keeps all five; an img_list of
                            // two entries, or none at all, gives three copies of goods_img.
                            if ((img_list != null ? img_list.length() : 0) >= 3) {
                                for (int i = 0; i < (img_list != null ? img_list.length() : 0); i++) {
                                    String img = img_list.optString(i);
                                    strings.add(img);
                                }
                            }else{
                                for (int i = 0; i < 3; i++) {
                                    String goods_img = jsonObject_item.optString("goods_img");
                                    strings.add(goods_img);
                                }

                            }
                        }catch(Exception e){
                        }
                        fenlei_sp fenlei_sp1 = new fenlei_sp(goods_name, goods_id, price, market_price, strings, dailinum, anname);
                        feilei_hd_ths.add(fenlei_sp1);
                    }
                } catch (Exception e) {
                    jjgd_flass();
                    return;
                }
                // An empty array still reaches here and passes an empty list to jjgd_data.
                jjgd_data(feilei_hd_ths);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Network or server failures end in the same jjgd_flass call as a parse error.
                jjgd_flass();
            }
        });
    }
    protected abstract void jjgd_flass();

    protected abstract void jjgd_data(ArrayList<fenlei_sp> feilei_hd_ths);

    /**
     * Clears both flags, so loadData runs again only after both onViewCreated and a visible hint
     * have set them anew.
     */
    public void huifu(){
        isViewCreated = false;
        //当前Fragment是否对用户可见
        isUIVisible = false;
    }
    @Override
    public void showLoading() {
        try {
            // A second call while the dialog is open keeps the same dialog and only restarts the
            // timeout.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(),"请稍候！  ");
                mLoadingDialog.show();
            }
            // An earlier timer is cancelled here. Only the latest timer and task are kept for
            // hideLoading to cancel.
            if (timer != null) {
                timer.cancel();
            }
            isDialog = true;
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // hideLoading clears isDialog and showLoading sets it back. A timer
                    // firing after hideLoading posts nothing.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // The timeout is 10 * 1000 = 10,000 ms, and each showLoading restarts the countdown
            // from zero.
            timer.schedule(task, 10*1000);
        } catch (Exception e) {
        }
    }


    @Override
    public void hideLoading() {
        try {
            // Cleared first so that a timer task already running sees false and posts no timeout
            // message, even before the timer is cancelled below.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            ToastUtils.show(getContext(), "失败了");
        }
        try {
            if ( timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
        }
    }
}
