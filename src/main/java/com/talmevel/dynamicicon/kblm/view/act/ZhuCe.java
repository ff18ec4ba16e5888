/*
 * Runs the sign-up screen for a new account, where the user gives a phone number, a password and
 * an SMS verification code. Text watchers and focus-loss listeners check each field and record
 * whether it is valid as booleans in AppPreferences. The register tap reads those booleans back.
 * Requesting a code stores the code the server returns and starts a 60-second countdown on the
 * button. A successful registration opens a dialog whose tap logs in with the same credentials and
 * saves the session values. The loading dialog has a 10-second timeout delivered through the
 * Handler.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.model.name_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.kblm.view.listener.LoadingView;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.XieYi;
import com.talmevel.dynamicicon.widget.SimpleDia_me;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONObject;

// 注册新账号类
public class ZhuCe extends FragmentActivity implements View.OnClickListener , LoadingView {
    protected ImageView actFanhui;
    protected EditText actPhone;
    protected EditText actMima;
    protected EditText actYanzhengma;
    protected TextView actHuoquyanxhengma;
    protected ImageView xieyitongyi;
    protected LinearLayout actZhuce;
    /**
     * flg drops repeat taps on the success dialog while a login is in flight, and login's
     * callbacks set it back to true; flg1 stays false from a code request until that request fails
     * or the countdown ends.
     */
    boolean flg=true;
    boolean flg1=true;

    private Timer timer;
    /**
     * Seconds left on the code button, lowered once per tick by RequestTimerTask and reset to 60
     * wherever the button is restored.
     */
    private int recLen=60;

    /**
     * Null whenever no loading dialog is showing; showLoading only creates one when this is null,
     * and hideLoading sets it back to null.
     */
    private Dialog mLoadingDialog;
    /**
     * True while loading is shown; the 10-second timer scheduled in showLoading checks it to
     * decide whether to report a timeout.
     */
    private boolean isDialog=true;
    protected TextView xieyi;
    protected TextView zhanghupanduan;
    protected ImageView zhanghuqueding;
    protected TextView mimapanduan;
    protected TextView yanzhengmapanduan;
    protected ImageView mimaqueding;
    protected TextView tuijianmapanduan;
    protected ImageView tuijianmaqueding;

    /**
     * Created on the main thread, so it handles messages there; what 1 comes from showLoading's
     * timer when loading has lasted 10 seconds without hideLoading being called.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideLoading();
                    isDialog=true;
                    ToastUtils.show(BaseApp.getContext(),"网络异常，请重新加载！");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.kb_activity_zhu_ce2);
        // The flags live in preferences and persist between launches, so all four are cleared
        // first; otherwise values left from an earlier visit could let registration pass without
        // new input.
        AppPreferences.putBoolean(getApplicationContext(),"zhuce_phone",false);
        AppPreferences.putBoolean(getApplicationContext(),"mima",false);
        AppPreferences.putBoolean(getApplicationContext(),"yanzheng",false);
        AppPreferences.putBoolean(getApplicationContext(),"tuijian",false);


        // 控件绑定
        initView();
        shujuchuli();
    }

    @Override
    protected void onDestroy() {
        if (timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Attaches the validation listeners. The text watchers keep the flags and the check icons
     * current on every keystroke and clear the error text, while the focus-loss listeners set the
     * error text, so a message shows only after the user leaves an invalid field.
     */
    private void shujuchuli() {
        // 手机号的监听事件
        actPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    // 判断手机号码是否规范
                    String s = actPhone.getText().toString();
                    // Pattern.matches must match the whole input, so only exactly 11 digits pass;
                    // "1381234567" (10 digits) fails and "13812345678" passes.
                    if (!Pattern.matches("^[0-9]{11}",s)){
                        AppPreferences.putBoolean(getApplicationContext(),"zhuce_phone",false);
                        zhanghuqueding.setVisibility(View.GONE);
                        zhanghupanduan.setText("请输入正确的手机号");
                    }
                }
            }
        });

        // 手机输入框的监听事件
        actPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 手机号码判断
                AppPreferences.putBoolean(getApplicationContext(),"yanzheng",false);
                AppPreferences.putString(getApplicationContext(),"yanzhengma","");
                if (Pattern.matches("^[0-9]{11}",charSequence)){
                    zhanghupanduan.setText("");
                    zhanghuqueding.setVisibility(View.VISIBLE);
                    AppPreferences.putBoolean(getApplicationContext(),"zhuce_phone",true);
                }else {
                    AppPreferences.putBoolean(getApplicationContext(),"zhuce_phone",false);
                    zhanghupanduan.setText("");
                    zhanghuqueding.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 密码框的监听事件
        actMima.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    // 密码判断是否6-20位,字母和数字
                    String s = actMima.getText().toString();
                    // Requires 6 to 20 ASCII letters or digits over the whole text: "abc12" fails
                    // on length, "abc123" passes, and any space or symbol fails.
                    if (!Pattern.matches("^[0-9a-zA-Z]{6,20}",s)){
                        mimapanduan.setText("请输入6-20位密码");
                        mimaqueding.setVisibility(View.GONE);
                        AppPreferences.putBoolean(getApplicationContext(),"mima",false);

                    }
                }
            }
        });
        // 密码框的监听事件
        actMima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 密码判断是否6-20位,字母和数字
                if (Pattern.matches("^[0-9a-zA-Z]{6,20}",charSequence)){
                    mimapanduan.setText("");
                    mimaqueding.setVisibility(View.VISIBLE);
                    AppPreferences.putBoolean(getApplicationContext(),"mima",true);
                }else {
                    mimapanduan.setText("");
                    mimaqueding.setVisibility(View.GONE);
                    AppPreferences.putBoolean(getApplicationContext(),"mima",false);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        actYanzhengma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    String s = actYanzhengma.getText().toString();
                    // Leaving the field with anything but exactly six digits only marks it wrong;
                    // this listener never sets the flag to true.
                    if (!Pattern.matches("^[0-9]{6}",s)){
                        yanzhengmapanduan.setText("验证码错误");
                        AppPreferences.putBoolean(getApplicationContext(),"yanzheng",false);
                    }
                }
            }
        });

        actYanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 验证码判断
                if (Pattern.matches("^[0-9]{6}",charSequence)){
                    // "1" is the default when no code has been stored, and "" is written by phone
                    // edits and new requests, so both mean no code has arrived yet.
                    String yanzhengma = AppPreferences.getString(getApplicationContext(),"yanzhengma","1");
                    if (yanzhengma.equals("1")||yanzhengma.equals("")){
                        yanzhengmapanduan.setText("验证码错误");
                        AppPreferences.putBoolean(getApplicationContext(),"yanzheng",false);
                    }else {
                        // The six typed digits must equal, as a string, the code saved from the
                        // send-SMS response.
                        if (yanzhengma.equals(charSequence.toString())){
                            yanzhengmapanduan.setText("");
                            AppPreferences.putBoolean(getApplicationContext(),"yanzheng",true);
                        }else {
                            AppPreferences.putBoolean(getApplicationContext(),"yanzheng",false);
                            yanzhengmapanduan.setText("验证码错误");

                        }
                    }

                }else {
                    // With fewer or more than six digits the message is only cleared, so the error
                    // appears once a full six-digit entry is typed.
                    yanzhengmapanduan.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // 点击事件处理
    @Override
    public void onClick(View view) {
        // One handler serves every view registered with this activity, and the branch is chosen by
        // view id.
        if (view.getId() == R.id.act_fanhui){
            finish();
        }else if (view.getId() == R.id.act_huoquyanxhengma) {
            // 获取验证码
            boolean phone = AppPreferences.getBoolean(getApplicationContext(), "zhuce_phone", false);
            LogUtil.e(phone+"");
            if (phone){
                // 手机号格式是否正确
                if (flg1){
                    flg1=false;
                    actHuoquyanxhengma.setText("正在获取验证码...");
                    // The old code is cleared before the request so a code already typed cannot
                    // verify against the previous value.
                    AppPreferences.putString(getApplicationContext(),"yanzhengma","");
                    AppPreferences.putBoolean(getApplicationContext(),"yanzheng",false);
                    String s = actPhone.getText().toString();
                    HashMap<String, String> phone1 = new HashMap<>();
                    phone1.put("phone",s);
                    new BaseHttpUtil().doPost_login("http://www.shop-api.example/api/public/sendsms", phone1, new HttpPostCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            String json = result.toString();
                            try {
                                JSONObject jsObj = new JSONObject(json);
                                String statue = jsObj.optString("status");
                                String message = jsObj.optString("message");
                                // A status of "1" means the SMS was sent. The countdown then
                                // starts, with its first tick one second later, and data.code is
                                // saved for the verification-code watcher to compare.
                                if (statue.equals("1")){
                                    // 开始计时器
                                    timer=new Timer();
                                    timer.schedule(new RequestTimerTask(),1000,1000);
                                    String data = jsObj.optString("data");
                                    JSONObject object = new JSONObject(data);
                                    String code = object.optString("code");
                                    AppPreferences.putString(getApplicationContext(),"yanzhengma",code);
                                }else {
                                    // Each failure path here, in the catch and in onFailure puts
                                    // the button back to its first label and makes it clickable,
                                    // resets flg1 and recLen, and stops any running countdown so
                                    // another request can be made.
                                    ToastUtils.show(getApplicationContext(),"获取验证码失败，请在1分钟后重试！");
                                    flg1=true;
                                    recLen=60;
                                    actHuoquyanxhengma.setText("获取验证码");
                                    actHuoquyanxhengma.setClickable(true);
                                    if (timer!=null){
                                        timer.cancel();
                                    }
                                }
                            }catch (Exception e){
                                ToastUtils.show(getApplicationContext(),"获取验证码失败，请在1分钟后重试！");
                                flg1=true;
                                recLen=60;
                                actHuoquyanxhengma.setText("获取验证码");
                                actHuoquyanxhengma.setClickable(true);
                                if (timer!=null){
                                    timer.cancel();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtils.show(getApplicationContext(),"获取验证码失败，请在1分钟后重试！");
                            flg1=true;
                            recLen=60;
                            actHuoquyanxhengma.setText("获取验证码");
                            actHuoquyanxhengma.setClickable(true);
                            if (timer!=null){
                                timer.cancel();
                            }
                        }
                    });

                }
            }else {
                ToastUtils.show(getApplicationContext(),"请输入正确的手机号！");
            }
        }else if (view.getId() == R.id.act_zhuce){
            // Making the fields unfocusable takes focus away from the one being edited, which
            // fires its focus-loss listener and shows its error text. The click listeners set up
            // in initView make each field focusable again.
            actPhone.setFocusable(false);
            actMima.setFocusable(false);
            actYanzhengma.setFocusable(false);

            boolean phone = AppPreferences.getBoolean(getApplicationContext(), "zhuce_phone", false);
            boolean mima = AppPreferences.getBoolean(getApplicationContext(), "mima", false);
            boolean yanzheng = AppPreferences.getBoolean(getApplicationContext(), "yanzheng", false);
            // All three flags must be true; if any one is false, the tap does nothing beyond the
            // focus change above.
            if (phone&&mima&&yanzheng){
                showLoading();
                final String zahnghao = actPhone.getText().toString();
                final String mimam = actMima.getText().toString();

                // 创建HashMap，用于提交数据
                HashMap<String, String> zhuce = new HashMap<>();
                zhuce.put("phone",zahnghao);
                zhuce.put("password",mimam);
                new BaseHttpUtil().doPost_login("http://www.shop-api.example/api/public/regsxfz", zhuce, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        //请求成功
                        LogUtil.e(result.toString());
                        String json = result.toString();
                        try {
                            JSONObject jsObj = new JSONObject(json);
                            String status = jsObj.optString("status");
                            String message = jsObj.optString("message");
                            // The registration reply uses status "1" for success and puts its
                            // error text under "message", which is shown as a toast otherwise.
                            if (status.equals("1")){
                                hideLoading();
                                tanchuang();
                            }else {
                                hideLoading();
                                ToastUtils.show(getApplicationContext(),message);
                            }
                        }catch (Exception e){
                            hideLoading();
                            ToastUtils.show(getApplicationContext(),"请重试！");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //请求失败
                        hideLoading();
                        ToastUtils.show(getApplicationContext(),"请重试！");
                    }
                });
            }
        }else if (view.getId() == R.id.xieyi){
            Intent intent = new Intent(getApplicationContext(), XieYi.class);
            startActivity(intent);
        }
    }
    // 注册成功后弹窗，点击后用注册的账号登录
    private void tanchuang() {
        // The weak reference is dereferenced at once, so the dialog receives this activity as its
        // context.
        SimpleDia_me simpleDia = new SimpleDia_me(new WeakReference<Context>(this).get());
        simpleDia.setClickListener(new SimpleDia_me.OnClickButtonListener() {
            @Override
            public void onClick(SimpleDia_me dialog, int flag) {
                // Only the first tap starts a login, using the phone and password still in the
                // fields; flg is reset when a login reply or failure arrives.
                if(flg){
                    flg=false;
                    String s = actPhone.getText().toString();
                    String s1 = actMima.getText().toString();
                    login(s, s1,dialog);
                }
            }
        }).show();
    }
    // 初始化控件
    private void initView() {
        actFanhui = (ImageView) findViewById(R.id.act_fanhui);
        actFanhui.setOnClickListener(this);
        actPhone = (EditText) findViewById(R.id.act_phone);
        actMima = (EditText) findViewById(R.id.act_mima);
        actYanzhengma = (EditText) findViewById(R.id.act_yanzhengma);
        actHuoquyanxhengma = (TextView) findViewById(R.id.act_huoquyanxhengma);
        actHuoquyanxhengma.setOnClickListener(this);
        actZhuce = (LinearLayout) findViewById(R.id.act_zhuce);
        actZhuce.setOnClickListener(this);
        // The register button is one fifteenth of the window height, e.g. a 1920 px window gives
        // 128 px.
        int windowHeight = DisplayUtil.getWindowHeight(this);
        int hei=windowHeight/15;
        ViewGroup.LayoutParams lp= actZhuce.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=hei;
        actZhuce.setLayoutParams(lp);

        xieyitongyi = (ImageView) findViewById(R.id.xieyitongyi);
        zhanghupanduan = (TextView) findViewById(R.id.zhanghupanduan);
        zhanghuqueding = (ImageView) findViewById(R.id.zhanghuqueding);
        mimapanduan = (TextView) findViewById(R.id.mimapanduan);
        yanzhengmapanduan = (TextView) findViewById(R.id.yanzhengmapanduan);
        tuijianmapanduan = (TextView) findViewById(R.id.tuijianmapanduan);
        mimaqueding = (ImageView) findViewById(R.id.mimaqueding);
        tuijianmaqueding = (ImageView) findViewById(R.id.tuijianmaqueding);
        // These restore the focusability that the register tap removed, so tapping a field lets
        // the user type in it again.
        actPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actPhone.setFocusable(true);
                actPhone.setFocusableInTouchMode(true);
                actPhone.requestFocus();
                actPhone.findFocus();
            }
        });
        actMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actMima.setFocusable(true);
                actMima.setFocusableInTouchMode(true);
                actMima.requestFocus();
                actMima.findFocus();
            }
        });
        actYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actYanzhengma.setFocusable(true);
                actYanzhengma.setFocusableInTouchMode(true);
                actYanzhengma.requestFocus();
                actYanzhengma.findFocus();
            }
        });
        xieyi = (TextView) findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);
    }
    // 点击非输入框时，软键盘隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused EditText,
        // and then normal dispatch runs. Other actions go to the window first and fall back to
        // onTouchEvent, the same order as the default dispatch.
        boolean dispatchTouchEvent = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    assert v != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                dispatchTouchEvent = true;
            }else {
                dispatchTouchEvent = onTouchEvent(ev);
            }

        } return dispatchTouchEvent;
    }

    /**
     * 判断是否需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText is tested; a null focus or another view type returns false and
        // leaves the keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            int left, top;
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的是输入框区域,保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
    // 计时器任务
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starting from 60, the first tick shows "59s" and the sixtieth reaches 0. The
                    // button then goes back to its first label, becomes clickable, and flg1 and
                    // recLen are reset.
                    recLen--;
                    actHuoquyanxhengma.setText(recLen+"s");    //时间
                    actHuoquyanxhengma.setClickable(false);
                    if (recLen<=0){
                        flg1=true;
                        recLen=60;
                        actHuoquyanxhengma.setText("获取验证码");
                        actHuoquyanxhengma.setClickable(true);
                        // Cancelling the shared timer stops further ticks; a new Timer is made for
                        // each successful code request.
                        timer.cancel();
                    }
                }
            });
        }
    }
    @Override
    public void showLoading() {
        try {
            isDialog = true;
            if (mLoadingDialog == null) {
                try {
                    // A failure while creating or showing the dialog is swallowed, leaving the
                    // flow to continue without a visible dialog.
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                    mLoadingDialog.show();
                }catch (Exception e){

                }
            }


            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }, 10000);
        }catch (Exception e){

        }
    }

    @Override
    public void hideLoading() {
        try {
            // Clearing isDialog disarms the pending 10-second check, which then sends nothing.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e){

        }
    }

    /**
     * Posts the phone and password to the login endpoint. This reply uses the strings
     * "true"/"false" for status and the key "msg", unlike the registration reply. On success it
     * stores userid12, apptoken12 and cookie12, dismisses the given dialog, routes onward and
     * finishes.
     */
    public void login(String zhang_hu, String mi_ma, final Dialog dialog){
        // 创建HashMap，用于提交数据
        HashMap<String, String> map =new HashMap<>();
        map.put("phone",zhang_hu);
        map.put("password",mi_ma);

        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_login("http://www.shop-api.example/api/public/login", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                //请求成功

                String s = result.toString();
                try {
                    JSONObject jsObj = new JSONObject(s);
                    // optString gives "" for a missing key, so a reply without status matches
                    // neither branch and shows nothing.
                    String status = jsObj.optString("status")+"";
                    String msg = jsObj.optString("msg")+"";
                    // flg is reset as soon as a parseable reply arrives, so the success dialog
                    // accepts another tap after a failed login.
                    flg=true;
                    if (status.equals("true")){
                        String dat = jsObj.optString("data")+"";
                        JSONObject data = new JSONObject(dat);
                        String shenfen = data.optString("shenfen")+"";
                        String apptoken = data.optString("apptoken")+"";
                        String userid = data.optString("userid")+"";
                        String cookie = data.optString("cookie")+"";
                        // The cookie is stored with a fixed prefix, e.g. "abc" is saved as
                        // "ECS_ID=abc".
                        cookie="ECS_ID="+cookie;
                        ToastUtils.show(BaseApp.getContext(),msg+"");
                        AppPreferences.putString(BaseApp.getContext(),"userid12",userid);
                        AppPreferences.putString(BaseApp.getContext(),"apptoken12",apptoken);
                        AppPreferences.putString(BaseApp.getContext(),"cookie12",cookie);
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                        // A missing extra becomes the string "null" through concatenation and so
                        // takes the else branch. With "111" the result goes back to the caller;
                        // otherwise Tomain opens with id "users".
                        String kou = getIntent().getStringExtra("kou")+"";
                        if (kou.equals("111")){
                            setResult(RESULT_OK);
                        }else {
                            Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                            intent.putExtra("id", "users");

                            // The activity is started from the application context, which is not
                            // an Activity, so FLAG_ACTIVITY_NEW_TASK is required.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getContext().startActivity(intent);
                        }
                        finish();
                    }else if (status.equals("false")){
                        ToastUtils.show(BaseApp.getContext(),msg+"");
                    }
                }catch (Exception e){
                    ToastUtils.show(BaseApp.getContext(),"登录失败,账号或密码输入有误！");
                    flg=true;
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                //请求失败
                flg=true;
                ToastUtils.show(BaseApp.getContext(),"请重试！");

            }
        });
    }
    /**
     * Posts the userid12 saved by login as shopid and parses the reply with Gson into name_info.
     * It stores shenfen12, domain12D, shopname12, bujua (true only for theme "jd2013") and qq,
     * then opens Tomain and finishes.
     */
    public void shopname(final Dialog dialog){
        try {
            String userid2 = AppPreferences.getString(BaseApp.getContext(), "userid12");
            HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("shopid",userid2);
            new BaseHttpUtil().doPost("http://www.shop-config.example/api/index/shopconfig", objectObjectHashMap, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        String s1 = result.toString();
                        Gson gson = new Gson();
                        name_info name_info1 = gson.fromJson(s1, name_info.class);
                        String theme_name = name_info1.getData().getTheme_name();
                        String shenfen = name_info1.getData().getShoptype();

                        // A shop type of "0" is stored as "4"; every other value is stored
                        // unchanged.
                        if (shenfen.equals("0")){
                            shenfen="4";
                        }

                        AppPreferences.putString(BaseApp.getContext(),"shenfen12",shenfen);
                        String seconddomain = name_info1.getData().getSeconddomain();
                        AppPreferences.putString(BaseApp.getContext(),"domain12D",seconddomain);
                        LogUtil.e(shenfen);

                        String shopname = name_info1.getData().getShopname();
                        AppPreferences.putString(BaseApp.getContext(),"shopname12",shopname);
                        boolean jd2013 = theme_name.equals("jd2013");
                        AppPreferences.putBoolean(BaseApp.getContext(),"bujua",jd2013);
                        String qq = (String) name_info1.getData().getQq();
                        // A null, empty or literal "null" value is replaced by the fixed fallback
                        // before storing.
                        if (qq == null || qq.equals("") || qq.equals("null")) {
                            AppPreferences.putString(BaseApp.getContext(), "qq", "100000000");
                        } else {

                            AppPreferences.putString(BaseApp.getContext(), "qq", qq);
                        }
                        ToastUtils.show(BaseApp.getContext(),"登陆成功！");
                        Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                        intent.putExtra("id", "users");

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getContext().startActivity(intent);
                        flg=true;
                        // If dismissing the dialog throws, for instance with a null dialog, the
                        // activity is still finished.
                        try {
                            dialog.dismiss();
                            finish();
                        }catch (Exception e){
                            finish();
                        }
                    }catch (Exception e){
                        hideLoading();
                        ToastUtils.show(BaseApp.getContext(),"请重试");
                        flg=true;
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    flg=true;
                    hideLoading();
                    ToastUtils.show(BaseApp.getContext(),"请重试");
                }
            });
        }catch (Exception e){
            hideLoading();
            ToastUtils.show(BaseApp.getContext(),"请重试");
            flg=true;
        }
    }
}
