/*
 * Shows a login form as a support Fragment and sends the typed phone and password to a login
 * endpoint. onClick on the login button calls login(), which opens a loading dialog and an
 * 8-second timer, then posts the credentials through BaseHttpUtil. The reply, a failure or the
 * timer's message to the handler each ends in hideLoading, which clears the dialog and timer and
 * re-enables the button through the shared flg flag. A successful reply saves the account fields
 * to AppPreferences and sends the host Tomain activity to its home screen.
 */
package com.talmevel.dynamicicon.view.frag.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.login_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.util.UUID;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.YunCangZhuCe;
import com.talmevel.dynamicicon.view.act.ZhuCe;
import com.talmevel.dynamicicon.view.act.aboutlogin.PhoneLoginActivity;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class login extends Fragment implements View.OnClickListener,LoadingView {

    /**
     * Inflated layout; initView looks up every widget from it.
     */
    private View rootView;
    protected EditText phone;
    protected EditText mima;
    protected LinearLayout denglu;
    protected LinearLayout zhaohuimami;
    private FragmentTransaction fragmentTransaction;
    protected ImageView fanhui;
    protected ImageView shopFanhui;
    protected LinearLayout zhuce;
    private TextView login_txt_forget;
    protected ImageView hahahah;
    protected LinearLayout yuncang;
    protected RecyclerView juese;
    protected LinearLayout jueseGv;
    protected ImageView jiaoseImg;
    /**
     * Guard against repeated login clicks: onClick sets it false, and hideLoading, onFailure, the
     * false-status branch and the timeout handler set it back to true.
     */
    boolean flg = true;
    /**
     * Kept as a field so the timeout handler can call closeHttp on the request still in flight.
     */
    private    BaseHttpUtil log_HttpUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView= inflater.inflate(R.layout.fragment_login,container,false);
        initView(rootView);
        FragmentManager fragmentManager=getFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();



        return rootView;
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.denglu){
            //进行登录操作
            //重复点击
            if(flg){
                flg = false;
                // The keyboard is hidden using the clicked button's window token before the
                // request starts.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen=imm.isActive();
                if(isOpen){
                    imm.hideSoftInputFromWindow(view.getWindowToken(),0);//强制隐藏键盘
                }
                String userid = AppPreferences.getString(getContext(), "userid12", "0");
                // Both paths stay blocked until a reply or timeout.
                if(userid.equals("0")) {
                    login(phone.getText().toString(), mima.getText().toString(), userid);
                }else{
                    login(phone.getText().toString(),mima.getText().toString(),userid);
                }
            }
        }
        else if (view.getId() == R.id.zhaohuimami){//忘记密码
            Intent  intent = new Intent(getContext(),PhoneLoginActivity.class);
            startActivity(intent);
        }
        else if (view.getId() == R.id.fanhui){
            // The cast assumes the host activity is Tomain; any other host would throw
            // ClassCastException here and in the success branch of login.
            Tomain activity = (Tomain) getActivity();
            activity.goshouye();
        }
        else if (view.getId() == R.id.zhuce){//注册
            Intent  intent = new Intent(getContext(),ZhuCe.class);
            startActivity(intent);
        }else if  (view.getId() == R.id.yuncang){
            Intent  intent = new Intent(getContext(),YunCangZhuCe.class);
            startActivity(intent);
        }else if(view.getId() == R.id.login_txt_forget){
            Intent  intent = new Intent(getContext(), home_basewebview.class);
            // The web view activity reads the page to open from the "url" extra.
            intent.putExtra("url","http://www.shop.example/safe2");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 登录
     * @param zhang_hu
     * @param mi_ma
     */
    public void login(String zhang_hu,String mi_ma,String shopid){

        //dialog
        showLoading();
        // When no registration id is stored, the default "0" is what gets checked and sent.
        String register_id = AppPreferences.getString(getContext(), "registrationId", "0");
        HashMap<String, String> map = new HashMap<>();
        map.put("phone",zhang_hu);
        map.put("password",mi_ma);
        if (!StringUtils.isEmpty(register_id)) {
            map.put("register_id",register_id);
        }

        // A new BaseHttpUtil is made for every attempt, replacing the one the timeout handler
        // would close.
        log_HttpUtil = new BaseHttpUtil();
        log_HttpUtil.doPost_login("https://www.shop.example/api/public/Blogin", map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status = jsObj.optString("status");
                    // A status other than "true" or "false" takes neither branch, so the dialog
                    // stays up until the 8-second timer fires and reports a timeout.
                    if (status.equals("true")) {
                        Gson gson = new Gson();
                        // The whole reply is parsed again with Gson into login_info to read its
                        // data object.
                        login_info.DataBean data = gson.fromJson(s, login_info.class).getData();
                        String type =data.getType()+"";
                        AppPreferences.putString(BaseApp.getContext(), "zh_type12", type);
                        String shopname = data.getShopname();
                        AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);
                        String shenfen = data.getShenfen();
                        // The typed phone is saved only when shenfen is "1".
                        if(shenfen.equals("1") ){
                            AppPreferences.putString(BaseApp.getContext(), "phone", phone.getText().toString());
                        }
                        String domain =  data.getDomain();
                        AppPreferences.putString(BaseApp.getContext(), "domain12", domain);
                        String apptoken =  data.getApptoken();
                        AppPreferences.putString(BaseApp.getContext(), "apptoken12", apptoken);
                        String cookie1 = data.getCookie();
                        // The stored cookie keeps the "ECS_ID=" prefix, so readers get a ready
                        // header value rather than the bare id.
                        String cookie = "ECS_ID=" + cookie1;

                        // The MD5 value is only logged, never stored or sent.
                        String md5OfToken = UUID.getMD5OfUUID();
                        LogUtil.e("UUUUUUUUUUUUUUUUUUU" +md5OfToken);

                        AppPreferences.putString(BaseApp.getContext(), "cookie12", cookie);
                        AppPreferences.putString(BaseApp.getContext(), "qidong1", "0");
                        AppPreferences.putString(BaseApp.getContext(), "logintext12", "退出");
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai1", "true");
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
                        // The dialog is closed before navigating so it is not left open on the new
                        // screen.
                        hideLoading();

                        Tomain activity = (Tomain) getActivity();
                        activity.goshouye();

                    } else if (status.equals("false")) {
                        hideLoading();
                        flg = true;
                        ToastUtils.show(getContext(),"登录失败,账号或密码输入有误！");
                    }
                } catch (Exception e) {
                    hideLoading();
                    ToastUtils.show(getContext(),"登录失败,账号或密码输入有误！");
                    flg = true;
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                flg = true;
                ToastUtils.show(getContext(),"登录失败,账号或密码输入有误！");
            }
        });

    }

    private void initView(View rootView) {
        phone = (EditText) rootView.findViewById(R.id.phone);
        mima = (EditText) rootView.findViewById(R.id.mima);
        denglu = (LinearLayout) rootView.findViewById(R.id.denglu);
        denglu.setOnClickListener(this);
        zhaohuimami = (LinearLayout) rootView.findViewById(R.id.zhaohuimami);
        zhaohuimami.setOnClickListener(this);
        fanhui = (ImageView) rootView.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        zhuce = (LinearLayout) rootView.findViewById(R.id.zhuce);
        zhuce.setOnClickListener(this);
        login_txt_forget = (TextView) rootView.findViewById(R.id.login_txt_forget);
        login_txt_forget.setOnClickListener(this);

        int windowHeight = DisplayUtil.getWindowHeight(getActivity());
        // The login button height is a fifteenth of the window height, e.g. 1920 px gives 128 px;
        // width fills the parent.
        int hei = windowHeight / 15;
        ViewGroup.LayoutParams lp2 = denglu.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = hei;
        denglu.setLayoutParams(lp2);

        hahahah = (ImageView) rootView.findViewById(R.id.hahahah);

        yuncang = (LinearLayout) rootView.findViewById(R.id.yuncang);
        yuncang.setOnClickListener(this);

        juese = (RecyclerView) rootView.findViewById(R.id.juese);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        juese.setLayoutManager(linearLayoutManager);

        jueseGv = (LinearLayout) rootView.findViewById(R.id.juese_gv);
        jiaoseImg = (ImageView) rootView.findViewById(R.id.jiaose_img);

        // Only the password field has a watcher, so editing the phone field alone never changes
        // the button background.
        mima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button looks active only when both the phone and the password are typed.
                if (!StringUtils.isEmpty(phone.getText().toString())) {
                    if (StringUtils.isEmpty(charSequence.toString())) {
                        denglu.setBackground(getResources().getDrawable(R.drawable.shape_bg_login_normal));
                    } else {
                        denglu.setBackground(getResources().getDrawable(R.drawable.shape_bg_login_check));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
    }

    @Override
    public void showLoading() {
        // Errors from creating or showing the dialog are swallowed so the timer is still set up.
        try {
            // An existing dialog is reused rather than stacked.
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), "");
                    mLoadingDialog.show();
                }  catch (Exception e) { }
            }
            isDialog = true;
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // isDialog stops a task that has already started from reporting a timeout
                    // after hideLoading has run.
                    if(isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // One-shot: the timeout fires once, 8000 ms after the request starts.
            timer.schedule(task, 8000);
        }catch (Exception e){};
    }

    @Override
    public void hideLoading() {
        try {
            // Every step checks its object for null first, so calling this from both a reply and
            // the timeout does no extra work.
            isDialog = false;
            flg = true;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e) {}
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private Timer timer;
    private TimerTask task;
    private Dialog mLoadingDialog;
    /**
     * Starts true and is reset to true after a timeout, so only hideLoading's false blocks the
     * timer message.
     */
    private boolean isDialog = true;
    /**
     * A Handler built without a Looper uses the looper of the thread that constructs the fragment,
     * which is where handleMessage runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // hideLoading clears isDialog, then the next line restores it to true for the
                    // next attempt.
                    hideLoading();
                    isDialog = true;
                    flg = true;
                    // Stops the pending request, so its callback is not expected to reach
                    // onSuccess or onFailure after the timeout toast.
                    log_HttpUtil.closeHttp();
                    ToastUtils.show(BaseApp.getContext(), "网络超时，请重试！");
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
