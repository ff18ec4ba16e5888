package com.talmevel.dynamicicon.view.frag;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.home_banner_info;
import com.talmevel.dynamicicon.model.home_hot_info;
import com.talmevel.dynamicicon.model.home_pinpai_info;
import com.talmevel.dynamicicon.model.home_xinpin_gride_info;
import com.talmevel.dynamicicon.model.home_xinpin_info;
import com.talmevel.dynamicicon.model.menu_info;
import com.talmevel.dynamicicon.model.shouye_like_info;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.SaoYiSao;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.act.home_tuijian;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen fragment: banner clicks, menu entries, the scan entry with its loading dialog, and
 * paged "guess you like" loading driven by a broadcast.
 */
public class home extends Fragment implements View.OnClickListener, LoadingView {
    private List<shouye_netdata_info.DataBean.ActivityBean> activityBeans;
    private BaseHttpUtil baseHttpUtil;
    private BroadcastReceiver broadcastReceiver;
    private DemoAdapter demoAdapter;
    private List<home_xinpin_gride_info.DataBean> hot;
    private boolean buju;
    private com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter demoAdapter1;
    private BaseHttpUtil sao_baseHttpUtil;
    protected TextView name;
    private Handler handler1;
    public Banner banner;
    private int pinpai_size;
    private int pinzhi_size;
    private int haigou_size;
    private int tese_size;
    private List<shouye_netdata_info.DataBean.TsgBean> tese2_data;
    private List<shouye_netdata_info.DataBean.DxpzBean> pinzhi2_data;
    private List<shouye_netdata_info.DataBean.PinpaiBean> pinpai2_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou2_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou;
    List<shouye_netdata_info.DataBean.HotgoodsBean> data;
    private List<shouye_netdata_info.DataBean.HotgoodsBean> hot2_data;
    private ArrayList<String> imgurl;
    private ArrayList<String> imgur2;
    private List<shouye_like_info.DataBean> like_data;
    private List<menu_info.DataBean> meun_data;
    /**
     * Last page number of liked goods that was requested; see the broadcast handler.
     */
    private int page=1;
    private List<home_hot_info.DataBean> hot_data;
    private List<home_pinpai_info.DataBean> pinpai_data;
    private List<home_banner_info.DataBean> banner_data;
    private List<home_xinpin_info.DataBean> xinpin_data;
    private List<home_xinpin_gride_info.DataBean> xinpin_gride_data;
    private Dialog mLoadingDialog;
    private boolean isDialog = true;
    private boolean isfood = false;

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("home_like");
        // A new receiver is built on every resume. onPause unregisters exactly this instance, so
        // the two calls must stay paired in these lifecycle methods.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Set once a page comes back short or empty; after that every "home_like"
                // broadcast returns here without a request.
                if(isfood){
                    return;
                }
                // The page is advanced before the request so the request asks for the next page.
                // With page at 1, the first broadcast asks for page 2. The failure and parse-error
                // paths step it back so the same page is asked for again.
                page=page+1;
                HashMap<String, String> like = new HashMap<>();
                like.put("action", "ajaxlikegoods");
                like.put("p", page+"");
                baseHttpUtil.doPost("/api/index", like, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String like = result.toString();
                        Gson like3 = new Gson();
                        try {
                            shouye_like_info bindgoodbean = like3.fromJson(like, shouye_like_info.class);
                            final List<shouye_like_info.DataBean> your_like_list = bindgoodbean.getData();
                            // load state 3: no more pages, 2: more pages may follow
                            if (your_like_list.size() == 0) {
                                isfood=true;
                                if(buju){
                                    demoAdapter1.setLoadState(3);
                                }else{
                                    demoAdapter.setLoadState(3);
                                }
                            } else {
                                like_data.addAll(your_like_list);

                                isfood=false;
                                // A full page is 10 items. Fewer than 10 means this was the last
                                // page. Exactly 10 keeps loading open, so the next request may
                                // come back empty and hit the branch above.
                                if(your_like_list.size()<10){
                                    isfood=true;
                                    if(buju){
                                        demoAdapter1.setLoadState(3);
                                    }else{
                                        demoAdapter.setLoadState(3);
                                    }
                                }else{
                                    if(buju){
                                        demoAdapter1.setLoadState(2);
                                    }else{
                                        demoAdapter.setLoadState(2);
                                    }
                                }
                                // buju picks which adapter is live. Each adapter's addList takes a
                                // different set of sections, so both calls must follow any change
                                // to the section lists.
                                if(buju){
                                    demoAdapter1.addList(imgurl,imgur2,hot2_data, tese2_data, pinzhi2_data, pinpai2_data, haigou2_data, like_data,meun_data, haigou, activityBeans);
                                    // Restarts from the first appended "like" row. With tese 2,
                                    // pinpai 3, pinzhi 1 and haigou 4 the fixed part is 5+10=15,
                                    // so with 20 likes, 10 of them new, the start is
                                    // 15+20-10+2=27.
                                    demoAdapter1.notifyItemRangeChanged(5+tese_size+pinpai_size+pinzhi_size+
                                            haigou_size+like_data.size()-your_like_list.size()+2
                                            , 5+tese_size+pinpai_size+pinzhi_size+haigou_size+like_data.size());
                                }else{
                                    demoAdapter.addList(hot,banner_data,xinpin_data,xinpin_gride_data,hot_data,pinpai_data,like_data,meun_data);
                                    // Same idea for the other layout: with 4 grid items, 20 likes
                                    // and 10 new ones the start is 4+2+20-10=16 and the second
                                    // argument is 4+2+20=26.
                                    demoAdapter.notifyItemRangeChanged(xinpin_gride_data.size()+2+like_data.size()-your_like_list.size()
                                        ,xinpin_gride_data.size()+2+like_data.size());
                                }
                            }

                        } catch (Exception e) {
                            // Parse errors count as a failed load, so the page number is rolled
                            // back like in onFailure.
                            page=page-1;
                            ToastUtils.show(getContext(), "数据解析失败，请重试！");

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        page=page-1;
                    }
                });

            }
        };
        getContext().registerReceiver(broadcastReceiver, intentFilter2);
    }

    public void name() {
        name.setText(R.string.app_name);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Without this, the receiver registered in onResume would stay registered after the
        // fragment pauses.
        getContext().unregisterReceiver(this.broadcastReceiver);
    }

    /**
     * The scan screen opens only when camera permission is already granted. Otherwise this call
     * only asks for the permission with request code 101 and returns without starting the scan.
     */
    public void cameraTask(String typ, String cookie, String url){
        try{
            String[] perms = {Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {// 权限还没有授予，需要在这里写申请权限的代码
                ActivityCompat.requestPermissions(getActivity(), perms, 101);
            } else {// 权限已经被授予，在这里直接写要执行的相应方法即可
                Intent intent = new Intent(getContext(), SaoYiSao.class);
                intent.putExtra("typ",typ);
                intent.putExtra("cookie",cookie);
                intent.putExtra("url",url);
                startActivity(intent);
                LogUtil.e(cookie);
            }

        }catch(Exception e){
            ToastUtils.show(getContext(),"请重试！");
        }
    }
    @Override
    public void showLoading() {
        isDialog=true;
        try{
            // Only one dialog is created, so calling this again while it is showing does not stack
            // dialogs.
            if (mLoadingDialog == null) {
                try{
                    mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), "扫码启动中...  ");
                    mLoadingDialog.show();
                }catch(Exception e){

                }
            }
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, such as the main thread.
            handler1 = new Handler();
            handler1.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // hideLoading clears isDialog. If it ran within the 10 seconds, this timeout
                    // does nothing; otherwise the scan request is closed and a network error is
                    // shown.
                    if(isDialog){
                        hideLoading();
                        sao_baseHttpUtil.closeHttp();
                        ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    }

                }
            },10000);
        }catch(Exception e){

        }

    }
    @Override
    public void hideLoading() {
        try{
            // Cleared first so a pending timeout sees the load as finished even if dismiss throws.
            isDialog=false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch(Exception e){

        }

    }
    private void meun2(List<menu_info.DataBean> meun_data,int position){
        try{
            String domain12 = AppPreferences.getString(getActivity(), "domain12", "www");
            String msg1=meun_data.get(position).getUrl();
            if(msg1.startsWith("msg")){
                try{
                    String url_msg=msg1.substring(msg1.indexOf("msg=")+4);
                }catch(Exception e){
                    ToastUtils.show(getActivity(),"请重试！");
                }
            }else if(msg1.startsWith("share")){
                FenXiang();
            }else if(msg1.startsWith("http")||msg1.startsWith("/api")){
                if(msg1.startsWith("/api")){
                    msg1=msg1.substring(msg1.indexOf("/api")+4);
                    msg1="http://"+domain12+".shop.example"+msg1;
                }
                LogUtil.e(msg1);
                Intent intent = new Intent(getActivity(),home_basewebview.class);
                // Partner links do not open the web view; they start the kblm Tomain screen and
                // finish the current activity.
                if(msg1.contains("partner")){
                    intent.putExtra("zhuce_type","4");
                    Intent intent2 = new Intent(getActivity(), com.talmevel.dynamicicon.kblm.view.act.Tomain.class);
                    getActivity().startActivity(intent2);
                    getActivity().finish();
                }else{
                    intent.putExtra("url", msg1);
                    getActivity().startActivity(intent);
                }
            } else if(msg1.startsWith("tel")){
                try{
                    Intent intents = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:4000000000");
                    intents.setData(data);
                    getActivity().startActivity(intents);
                }catch (Exception e){
                    ToastUtils.show(getActivity(),"请稍候！");
                }

            }
        }catch(Exception e){

        }
    }
    private void meun1(String meun){
        try{
            Intent intent = null;
            String domain12 = AppPreferences.getString(getActivity(), "domain12", "www");
            String msg="";
            // Entries are matched by their exact label text. An unknown label is shown back as a
            // toast and nothing opens.
            if(meun.equals("消息中心")){
                msg="http://"+domain12+".shop.example/message";

            }else if(meun.equals("我要分享")){
                msg="http://"+domain12+".shop.example/users/shopCode.html";

            }else if(meun.equals("口碑联盟")){
                msg="http://www.partner.example/";

            }else if(meun.equals("联系我们")){
                try{
                    Intent intents = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:4000000000");
                    intents.setData(data);
                    getActivity().startActivity(intents);

                }catch (Exception e){
                    ToastUtils.show(getActivity(),"请稍候！");
                }
                return;
            }else if(meun.equals("个人中心")){
                try{
                    if(domain12==null)
                    {
                        Intent intent2 = new Intent(getActivity(), Tomain.class);
                        intent2.putExtra("id", "login");
                        getActivity().startActivity(intent2);
                    }else{
                        Intent intent2 = new Intent(getActivity(), Tomain.class);
                        intent2.putExtra("id", "users");
                        getActivity().startActivity(intent2);
                    }
                }catch (Exception e){
                    ToastUtils.show(getActivity(),"请稍候！");
                }

                return;
            }else{
                ToastUtils.show(getActivity(),meun);
                return;
            }

            intent = new Intent(getActivity(),home_basewebview.class);
            // The partner page is the only web view that gets zhuce_type "4".
            if(msg.equals("http://www.partner.example/")){
                intent.putExtra("zhuce_type","4");

            }
            intent.putExtra("url",msg);
            getActivity().startActivity(intent);
        }catch(Exception e){
            ToastUtils.show(getActivity(),"请稍候！");
        }


    }

    private void initBannerTop(final List data) {
        try{
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    String msg1=(String)data.get(position);
                    // Checks run in this order, so a URL holding both "gid-" and "cid-" opens the
                    // goods detail.
                    if(msg1.endsWith("shop.example/goods/grouplist.html")){

                        Intent intent = new Intent(getActivity(),home_tuijian.class);
                        intent.putExtra("typ", "pintuan");
                        getActivity().startActivity(intent);
                    }else if(msg1.contains("gid-")){
                        try{
                            // Takes the text between "gid-" and the last ".html":
                            // ".../gid-123.html" gives "123". Without ".html" the substring throws
                            // and the click does nothing.
                            String gid=msg1.substring(msg1.indexOf("gid-")+4,msg1.lastIndexOf(".html"));
                            Intent intent = new Intent(getActivity(), ShangPin_XiangQing.class);
                            intent.putExtra("gid", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else if(msg1.contains("cid-")){
                        try{
                            // Everything after the marker is passed on, including any trailing
                            // path or query: ".../cid-7" gives "7". The same holds for the
                            // keywords and adminid branches below.
                            String gid=msg1.substring(msg1.indexOf("cid-")+4);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else if(msg1.contains("keywords=")){
                        try{
                            String gid=msg1.substring(msg1.indexOf("keywords=")+9);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "keywords");
                            intent.putExtra("VALUE", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else if(msg1.contains("adminid-")){
                        try{
                            String gid=msg1.substring(msg1.indexOf("adminid-")+8);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else{
                        String domain12 = AppPreferences.getString(getActivity(), "domain12", "www");
                        try{
                            if(!msg1.startsWith("http")){
                                msg1="http://"+domain12+".shop.example/"+msg1;
                            }
                            LogUtil.e(msg1);
                            Intent intent = new Intent(getActivity(),home_basewebview.class);
                            intent.putExtra("url", msg1);
                            getActivity().startActivity(intent);

                        }catch(Exception e){

                        }

                    }
                }
            });
        }catch(Exception e){

        }


    }

}
