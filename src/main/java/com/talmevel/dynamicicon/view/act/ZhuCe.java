/*
 * Runs a registration screen that collects a phone number, password, SMS code and a referrer phone
 * number, then registers and logs the user in automatically. The field listeners in shujuchuli
 * save a valid/invalid flag for each field to AppPreferences under "zhuce_phone", "mima",
 * "yanzheng" and "tuijian", and onCreate resets all four flags to false. The submit click reads
 * those flags and posts the registration. On success it shows a dialog whose click starts a chain:
 * shenfen, then login, then shopname, where each POST's success starts the next and saves results
 * to preferences before Tomain is launched. A countdown timer limits SMS requests, and
 * showLoading's 8-second timer sends a message to the handler that aborts a slow request.
 */
package com.talmevel.dynamicicon.view.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.login_info;
import com.talmevel.dynamicicon.model.name_info;
import com.talmevel.dynamicicon.model.shopid_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.widget.SimpleDia_me;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 商家入驻

 */

public class ZhuCe extends BassActivity implements View.OnClickListener, LoadingView {
    /**
     * Guards the auto-login chain started from the dialog so that repeated clicks start it only
     * once. Each failure path sets it back to true, and so does success.
     */
    boolean flg = true;
    /**
     * True when a new SMS code may be requested. It is cleared when a request starts and restored
     * when the request fails or the countdown ends.
     */
    boolean flg1 = true;
    boolean flg2 = true;
    protected EditText actPhone;
    protected EditText actMima;
    protected EditText actYanzhengma;
    protected TextView actHuoquyanxhengma;
    protected EditText actTuijian;
    protected LinearLayout actZhuce;

    /**
     * Kept as a field, not a local, so that the loading-timeout handler can call closeHttp on the
     * registration request.
     */
    private BaseHttpUtil zhuce_HttpUtil;
    protected ImageView actFanhui;
    protected ImageView xieyitongyi;
    protected TextView zhanghupanduan;
    protected ImageView zhanghuqueding;
    protected TextView mimapanduan;
    protected TextView yanzhengmapanduan;
    protected TextView tuijianmapanduan;
    protected ImageView mimaqueding;
    protected ImageView tuijianmaqueding;
    protected TextView xieyi;

    /**
     * Null whenever no loading dialog is showing; showLoading creates a dialog only while this is
     * null, and hideLoading sets it back to null.
     */
    private Dialog mLoadingDialog;
    /**
     * Together with task, a one-shot 8-second timeout that showLoading starts and hideLoading
     * cancels.
     */
    private Timer timer1;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zhu_ce2);
        AppPreferences.putBoolean(getApplicationContext(), "zhuce_phone", false);
        AppPreferences.putBoolean(getApplicationContext(), "mima", false);
        AppPreferences.putBoolean(getApplicationContext(), "yanzheng", false);
        AppPreferences.putBoolean(getApplicationContext(), "tuijian", false);
        initView();
        shujuchuli();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 数据处理
     */
    private void shujuchuli() {
        actPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() { //监听失去焦点
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {   //获得焦点b=true，失去焦点b=false
                    String s = actPhone.getText().toString();
                    // Pattern.matches must match the whole string, so this accepts exactly 11
                    // digits: "13800138000" passes, while a 10-digit entry or one containing a
                    // space fails.
                    if (!Pattern.matches("^[0-9]{11}", s)) {
                        AppPreferences.putBoolean(getApplicationContext(), "zhuce_phone", false);
                        zhanghuqueding.setVisibility(View.GONE);
                        zhanghupanduan.setText("请输入正确的手机号");

                    }
                }
            }
        });
        actPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone number discards a code received earlier by clearing the
                // stored code and the code flag. A code sent to a previous number therefore cannot
                // be reused.
                AppPreferences.putBoolean(getApplicationContext(), "yanzheng", false);
                AppPreferences.putString(getApplicationContext(), "yanzhengma", "");
                if (Pattern.matches("^[0-9]{11}", s)) {
                    zhanghupanduan.setText("");
                    zhanghuqueding.setVisibility(View.VISIBLE);
                    AppPreferences.putBoolean(getApplicationContext(), "zhuce_phone", true);
                } else {
                    AppPreferences.putBoolean(getApplicationContext(), "zhuce_phone", false);
                    zhanghupanduan.setText("");
                    zhanghuqueding.setVisibility(View.GONE);


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        actMima.setOnFocusChangeListener(new View.OnFocusChangeListener() { //监听失去焦点
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {   //获得焦点b=true，失去焦点b=false
                    String s = actMima.getText().toString();
                    // Passwords must be 6 to 20 ASCII letters or digits: "abc12" (5 characters)
                    // fails, "abc123" passes, and any punctuation fails.
                    if (!Pattern.matches("^[0-9a-zA-Z]{6,20}", s)) {
                        mimapanduan.setText("请输入6-20位密码");
                        mimaqueding.setVisibility(View.GONE);
                        AppPreferences.putBoolean(getApplicationContext(), "mima", false);

                    }
                }
            }
        });
        actMima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Pattern.matches("^[0-9a-zA-Z]{6,20}", s)) {
                    mimapanduan.setText("");
                    mimaqueding.setVisibility(View.VISIBLE);
                    AppPreferences.putBoolean(getApplicationContext(), "mima", true);

                } else {
                    mimapanduan.setText("");
                    mimaqueding.setVisibility(View.GONE);
                    AppPreferences.putBoolean(getApplicationContext(), "mima", false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        actYanzhengma.setOnFocusChangeListener(new View.OnFocusChangeListener() { //监听失去焦点
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {   //获得焦点b=true，失去焦点b=false
                    String s = actYanzhengma.getText().toString();
                    // The SMS code must be exactly six digits.
                    if (!Pattern.matches("^[0-9]{6}", s)) {
                        yanzhengmapanduan.setText("验证码错误");
                        AppPreferences.putBoolean(getApplicationContext(), "yanzheng", false);

                    }
                }
            }
        });
        actYanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed code is compared only once it has six digits. The default "1" covers
                // the case where the key was never written, and it is treated like the empty
                // string set before each request: both mean no code has been received yet.
                if (Pattern.matches("^[0-9]{6}", s)) {
                    String yanzhengma = AppPreferences.getString(getApplicationContext(), "yanzhengma", "1");
                    if (yanzhengma.equals("1") || yanzhengma.equals("")) {
                        yanzhengmapanduan.setText("验证码错误");
                        AppPreferences.putBoolean(getApplicationContext(), "yanzheng", false);
                    } else {
                        // The check runs locally against the code saved from the /api/index/msg
                        // response. For example, a stored "482913" and typed "482913" set the flag
                        // true, while typed "482910" sets it false.
                        if (yanzhengma.equals(s.toString())) {
                            yanzhengmapanduan.setText("");
                            AppPreferences.putBoolean(getApplicationContext(), "yanzheng", true);
                        } else {
                            AppPreferences.putBoolean(getApplicationContext(), "yanzheng", false);
                            yanzhengmapanduan.setText("验证码错误");
                        }

                    }

                } else {
                    // With fewer than six digits only the message is cleared; the "yanzheng" flag
                    // keeps whatever value it already had.
                    yanzhengmapanduan.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        actTuijian.setOnFocusChangeListener(new View.OnFocusChangeListener() { //监听失去焦点
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {   //获得焦点b=true，失去焦点b=false
                    String s = actTuijian.getText().toString();
                    if (!Pattern.matches("^[0-9]{11}", s)) {
                        AppPreferences.putBoolean(getApplicationContext(), "tuijian", false);
                        tuijianmaqueding.setVisibility(View.GONE);
                        tuijianmapanduan.setText("推荐码错误");
                    }
                }
            }
        });
        actTuijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves exactly 11 digits sends its own /api/index/checkshop
                // request with that number as "mobile".
                if (Pattern.matches("^[0-9]{11}", s)) {
                    HashMap pramms = new HashMap<>();
                    final String tuijianText = s.toString();
                    pramms.put("mobile", tuijianText);
                    BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
                    baseHttpUtil.doPost("/api/index/checkshop", pramms, new HttpPostCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // A reply can arrive after the user has edited the field again.
                            // Replies whose number no longer matches the current text are dropped,
                            // so a late reply cannot mark a different referrer as valid or
                            // overwrite shopid and parentid.
                            if (!tuijianText.equals(actTuijian.getText().toString())) {
                                return;
                            }

                            try {

                                JSONObject jsObj = new JSONObject(result.toString());
                                String status = jsObj.optString("status");
                                String message = jsObj.optString("message");
                                // Status "1" accepts the referrer, and the nested "data" object
                                // supplies the shopid and parentid that the registration request
                                // sends later.
                                if (status.equals("1")) {
                                    tuijianmapanduan.setText("");
                                    tuijianmaqueding.setVisibility(View.VISIBLE);
                                    String data = jsObj.optString("data");
                                    JSONObject data2 = new JSONObject(data);
                                    String shopid = data2.optString("shopid");
                                    String parentid = data2.optString("parentid");
                                    LogUtil.e(shopid);
                                    LogUtil.e(parentid);
                                    AppPreferences.putBoolean(getApplicationContext(), "tuijian", true);
                                    AppPreferences.putString(getApplicationContext(), "shopid", shopid);
                                    AppPreferences.putString(getApplicationContext(), "parentid", parentid);
                                } else {
                                    AppPreferences.putBoolean(getApplicationContext(), "tuijian", false);
                                    tuijianmapanduan.setText(message);
                                    tuijianmaqueding.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // Any parsing error, such as "data" not being a JSON object,
                                // leaves the referrer marked invalid.
                                AppPreferences.putBoolean(getApplicationContext(), "tuijian", false);

                            }

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            AppPreferences.putBoolean(getApplicationContext(), "tuijian", false);

                        }
                    });
                } else {
                    AppPreferences.putBoolean(getApplicationContext(), "tuijian", false);
                    tuijianmaqueding.setVisibility(View.GONE);
                    tuijianmapanduan.setText("");
                    // Non-matching text resets shopid and parentid to "000", the same defaults the
                    // submit handler uses when reading them.
                    AppPreferences.putString(getApplicationContext(), "shopid", "000");
                    AppPreferences.putString(getApplicationContext(), "parentid", "000");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id: back button, code request, submit, and the agreement link.
        if (v.getId() == R.id.act_fanhui) {
            finish();
        } else if (v.getId() == R.id.act_huoquyanxhengma) {
            boolean phone = AppPreferences.getBoolean(getApplicationContext(), "zhuce_phone", false);
            LogUtil.e(phone + "");
            // A code is requested only when the phone flag is set. flg1 blocks a second request
            // while one is in flight or the countdown is still running.
            if (phone) {        //判断手机号是否输入正确
                if (flg1) {
                    flg1 = false;
                    actHuoquyanxhengma.setText("正在获取验证码...");
                    // Clearing the stored code first means the code field's watcher treats any
                    // entry as wrong until this request succeeds and saves a new code.
                    AppPreferences.putString(getApplicationContext(), "yanzhengma", "");
                    AppPreferences.putBoolean(getApplicationContext(), "yanzheng", false);
                    String s = actPhone.getText().toString();
                    HashMap pramms = new HashMap<>();

                    pramms.put("phone", s);
                    BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
                    baseHttpUtil.doPost("/api/index/msg", pramms, new HttpPostCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            String s1 = result.toString();

                            try {
                                JSONObject jsObj = new JSONObject(result.toString());
                                String status = jsObj.optString("status");
                                String message = jsObj.optString("message");
                                if (status.equals("1")) {
                                    //开启计时器
                                    timer = new Timer();
                                    // The first tick comes after one second and then one every
                                    // second, so RequestTimerTask counts recLen down from 60 to 0
                                    // in about a minute.
                                    timer.schedule(new RequestTimerTask(), 1000, 1000); //开始计时

                                    String data = jsObj.optString("data");
                                    JSONObject data2 = new JSONObject(data);
                                    String code = data2.optString("code");
                                    // This saved value is what the SMS-code watcher compares the
                                    // typed digits against.
                                    AppPreferences.putString(getApplicationContext(), "yanzhengma", code);
                                } else {

                                    ToastUtils.show(getApplicationContext(), "获取验证码失败，请在1分钟后重试！");
                                    flg1 = true;
                                    recLen = 60;
                                    actHuoquyanxhengma.setText("获取验证码");
                                    actHuoquyanxhengma.setClickable(true);
                                    timer.cancel();

                                }
                            } catch (Exception e) {
                                ToastUtils.show(getApplicationContext(), "获取验证码失败，请在1分钟后重试！");
                                flg1 = true;


                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtils.show(getApplicationContext(), "获取验证码失败，请在1分钟后重试！");
                            flg1 = true;
                        }
                    });

                }
            } else {
                ToastUtils.show(getApplicationContext(), "请输入正确的手机号！");
            }
        } else if (v.getId() == R.id.act_zhuce) {
            // All four fields are made non-focusable during submit. The click listeners set up in
            // initView make a field focusable again when it is tapped.
            actPhone.setFocusable(false);
            actMima.setFocusable(false);
            actYanzhengma.setFocusable(false);
            actTuijian.setFocusable(false);
            boolean phone = AppPreferences.getBoolean(getApplicationContext(), "zhuce_phone", false);
            boolean mima = AppPreferences.getBoolean(getApplicationContext(), "mima", false);
            boolean yanzheng = AppPreferences.getBoolean(getApplicationContext(), "yanzheng", false);
            boolean tuijian = AppPreferences.getBoolean(getApplicationContext(), "tuijian", false);

            // Registration is sent only when all four flags are true; otherwise the click does
            // nothing more and shows no message.
            if (phone && mima && yanzheng && tuijian) {
                // Besides showing the dialog, this starts the 8-second timeout whose handler
                // closes zhuce_HttpUtil.
                showLoading();
                String shopid = AppPreferences.getString(getApplicationContext(), "shopid", "000");
                String parentid = AppPreferences.getString(getApplicationContext(), "parentid", "000");


                String zahnghao = actPhone.getText().toString();
                String mimam = actMima.getText().toString();

                HashMap pramms = new HashMap<>();
                pramms.put("mobile", zahnghao);
                pramms.put("password", mimam);
                pramms.put("shopid", shopid);
                pramms.put("parentid", parentid);
                zhuce_HttpUtil = new BaseHttpUtil();

                zhuce_HttpUtil.doPost("/api/index/regsxfz", pramms, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.e(result.toString());

                        try {
                            JSONObject jsObj = new JSONObject(result.toString());
                            String status = jsObj.optString("status");
                            String message = jsObj.optString("message");

                            // Status "1" hides the loading dialog and opens the auto-login dialog;
                            // any other status shows the server's message text.
                            if (status.equals("1")) {
                                hideLoading();
                                tanchuang();
                            } else {
                                hideLoading();
                                ToastUtils.show(getApplicationContext(), message);
                            }

                        } catch (Exception e) {
                            hideLoading();
                            ToastUtils.show(getApplicationContext(), "请重试！");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoading();
                        ToastUtils.show(getApplicationContext(), "请重试！");

                    }
                });
            }
        } else if (v.getId() == R.id.xieyi) {
            Intent intent = new Intent(getApplicationContext(), XieYi.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the dialog after a successful registration. Its click handler ignores the button flag
     * and starts shenfen with the typed phone and password; flg stops a second click from starting
     * a parallel chain.
     */
    private void tanchuang() {
        SimpleDia_me simpleDia_me = new SimpleDia_me(this);
        simpleDia_me.setClickListener(new SimpleDia_me.OnClickButtonListener() {
            @Override
            public void onClick(SimpleDia_me dialog, int flag) {
                if (flg) {
                    flg = false;
                    String s = actPhone.getText().toString();
                    String s1 = actMima.getText().toString();

                    shenfen(s, s1, dialog);
                }
            }
        }).show();
    }

    /**
     * Looks up the views and registers the listeners. The submit bar is sized to one fifteenth of
     * the window height, so a 1920-pixel window gives a 128-pixel bar.
     */
    private void initView() {
        actFanhui = (ImageView) findViewById(R.id.act_fanhui);
        actFanhui.setOnClickListener(this);
        actPhone = (EditText) findViewById(R.id.act_phone);
        actMima = (EditText) findViewById(R.id.act_mima);
        actYanzhengma = (EditText) findViewById(R.id.act_yanzhengma);

        actHuoquyanxhengma = (TextView) findViewById(R.id.act_huoquyanxhengma);
        actHuoquyanxhengma.setOnClickListener(this);
        actTuijian = (EditText) findViewById(R.id.act_tuijian);
        actZhuce = (LinearLayout) findViewById(R.id.act_zhuce);
        actZhuce.setOnClickListener(this);

        int windowHeight = DisplayUtil.getWindowHeight(this);
        int hei = windowHeight / 15;
        ViewGroup.LayoutParams lp = actZhuce.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT; //宽度
        lp.height = hei;//高度
        actZhuce.setLayoutParams(lp);
        xieyitongyi = (ImageView) findViewById(R.id.xieyitongyi);

        zhanghupanduan = (TextView) findViewById(R.id.zhanghupanduan);
        zhanghuqueding = (ImageView) findViewById(R.id.zhanghuqueding);
        mimapanduan = (TextView) findViewById(R.id.mimapanduan);
        yanzhengmapanduan = (TextView) findViewById(R.id.yanzhengmapanduan);
        tuijianmapanduan = (TextView) findViewById(R.id.tuijianmapanduan);
        mimaqueding = (ImageView) findViewById(R.id.mimaqueding);
        tuijianmaqueding = (ImageView) findViewById(R.id.tuijianmaqueding);


        // These tap listeners undo the setFocusable(false) applied during submit, so the user can
        // edit a field again after a failed attempt.
        actPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actPhone.setFocusable(true);
                actPhone.setFocusableInTouchMode(true);
                actPhone.requestFocus();
                actPhone.findFocus();
            }
        });
        actMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actMima.setFocusable(true);
                actMima.setFocusableInTouchMode(true);
                actMima.requestFocus();
                actMima.findFocus();
            }
        });
        actYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actYanzhengma.setFocusable(true);
                actYanzhengma.setFocusableInTouchMode(true);
                actYanzhengma.requestFocus();
                actYanzhengma.findFocus();
            }
        });
        actTuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actTuijian.setFocusable(true);
                actTuijian.setFocusableInTouchMode(true);
                actTuijian.requestFocus();
                actTuijian.findFocus();
            }
        });

        xieyi = (TextView) findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 获取InputMethodManager，隐藏软键盘
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null)
                    manager.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return ret ? true : onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // on-screen rectangle. A null or non-EditText focus returns false, so the keyboard is left
        // alone.
        if (v != null && (v instanceof EditText)) {


            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on an edge counts as outside. For a field at
            // left 40 and width 600, x = 640 hides the keyboard, while x = 639 keeps it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                    mLoadingDialog.show();
                } catch (Exception e) {

                }
            }
            isDialog = true;
            timer1 = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            timer1.schedule(task, 8000);
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoading() {
        try {
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {

        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    /**
     * Seconds left on the SMS countdown; it is reset to 60 when the countdown ends or the request
     * fails.
     */
    private int recLen = 60;
    /**
     * True while a loading timeout may still act; the scheduled task checks it before sending its
     * message.
     */
    private boolean isDialog = true;

    /**
     * Runs on the timer's thread and moves the work to the UI thread because it changes views.
     * Each tick lowers recLen and shows it, for example "59s". When it reaches 0 it restores the
     * label, clickability and flg1 and cancels the timer.
     */
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    actHuoquyanxhengma.setText(recLen + "s");
                    actHuoquyanxhengma.setClickable(false);


                    if (recLen <= 0) {
                        flg1 = true;
                        recLen = 60;           //倒计时1分钟

                        actHuoquyanxhengma.setText("获取验证码");
                        actHuoquyanxhengma.setClickable(true);


                        timer.cancel();


                    }
                }
            });
        }
    }

    private Timer timer;
    /**
     * Created while the activity is being constructed, so it handles messages on the main thread
     * and can change the dialog. Message 1 is the loading timeout: it hides loading, sets isDialog
     * back to true, closes the registration request and shows a network error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideLoading();
                    isDialog = true;
                    try {
                        // Wrapped because zhuce_HttpUtil is still null if the timeout comes from a
                        // request started before any registration was sent.
                        zhuce_HttpUtil.closeHttp();
                    } catch (Exception e) {

                    }
                    ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * First step of auto-login: posts the phone number, takes the shopid of the last entry in the
     * returned list, saves it as "userid12" for shopname, and calls login. An empty list makes
     * get(-1) throw, which ends in the same failure path as a network error: reset flg, hide
     * loading, show a toast and finish.
     */
    public void shenfen(String zhang_hu, String mi_ma, Dialog dialog) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", zhang_hu);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_login("/api/index/getshop", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String s = result.toString();
                    LogUtil.e(s);
                    Gson gson = new Gson();
                    shopid_info shopid_info = gson.fromJson(s, shopid_info.class);
                    List<shopid_info.DataBean> data = shopid_info.getData();
                    String shopid = data.get(data.size() - 1).getShopid();
                    AppPreferences.putString(BaseApp.getContext(), "userid12", shopid);


                    login(zhang_hu, mi_ma, shopid, dialog);
                } catch (Exception e) {
                    flg = true;
                    hideLoading();
                    ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                    finish();

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                flg = true;
                hideLoading();
                ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                finish();
            }
        });
    }

    /**
     * Second step: posts phone, password and shopid. Status "true" saves the account data, with
     * the cookie stored as "ECS_ID=" plus its value, along with several fixed flags, and then
     * calls shopname. Status "false" or any parsing error takes the failure path.
     */
    public void login(String zhang_hu, String mi_ma, String shopid, Dialog dialog) {

        HashMap<String, String> pramms = new HashMap<>();
        pramms.put("phone", zhang_hu);
        pramms.put("password", mi_ma);
        pramms.put("shopid", shopid);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_login("https://www.shop.example/api/public/Blogin", pramms, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();

                try {
                    JSONObject js = new JSONObject(s);
                    String status = js.optString("status");
                    if (status.equals("true")) {
                        Gson gson = new Gson();
                        login_info.DataBean data = gson.fromJson(s, login_info.class).getData();
                        String type = data.getType() + "";
                        AppPreferences.putString(BaseApp.getContext(), "zh_type12", type);

                        String shopname = data.getShopname();
                        AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);
                        String domain = data.getDomain();
                        AppPreferences.putString(BaseApp.getContext(), "domain12", domain);
                        String apptoken = data.getApptoken();
                        AppPreferences.putString(BaseApp.getContext(), "apptoken12", apptoken);
                        String cookie = "ECS_ID=" + data.getCookie();
                        AppPreferences.putString(BaseApp.getContext(), "cookie12", cookie);


                        AppPreferences.putString(BaseApp.getContext(), "qidong1", "0");
                        AppPreferences.putString(BaseApp.getContext(), "logintext12", "退出");
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai1", "true");
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
                        shopname(dialog);
                    } else if (status.equals("false")) {
                        flg = true;
                        hideLoading();
                        ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                        finish();

                    }
                } catch (Exception e) {
                    flg = true;
                    hideLoading();
                    ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                    finish();

                }

            }

            @Override
            public void onFailure(int code, String msg) {
                flg = true;
                hideLoading();
                ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                finish();
            }
        });
    }

    /**
     * Last step: posts the shopid saved by shenfen to get the shop's configuration, saves it to
     * preferences, then starts Tomain and closes this screen. Any failure, including a thrown
     * exception, resets flg, hides loading, shows a toast and finishes.
     */
    public void shopname(Dialog dialog) {
        try {
            String userid2 = AppPreferences.getString(BaseApp.getContext(), "userid12");

            HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("shopid", userid2);
            BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
            baseHttpUtil.doPost("http://www.shop.example/api/index/shopconfig", objectObjectHashMap, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        hideLoading();
                        String s1 = result.toString();
                        Gson gson = new Gson();

                        name_info name_info1 = gson.fromJson(s1, name_info.class);
                        String theme_name = name_info1.getData().getTheme_name();
                        String shenfen = name_info1.getData().getShoptype();
                        AppPreferences.putString(BaseApp.getContext(), "banner_shenfen", shenfen);

                        // Only "shenfen12" receives the mapped value. A shop type of "0" is saved
                        // as "0" under "banner_shenfen" and as "4" under "shenfen12".
                        if (shenfen.equals("0")) {
                            shenfen = "4";
                        }
                        AppPreferences.putString(BaseApp.getContext(), "shenfen12", shenfen);
                        String seconddomain = name_info1.getData().getSeconddomain();
                        // Overwrites the "domain12" value saved by login with this response's
                        // second-level domain; "shopname12" is overwritten the same way just
                        // below.
                        AppPreferences.putString(BaseApp.getContext(), "domain12", seconddomain);
                        LogUtil.e(shenfen);
                        String shopname = name_info1.getData().getShopname();
                        AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);
                        String shop_loge = name_info1.getData().getShop_logo() + "";
                        AppPreferences.putString(BaseApp.getContext(), "shop_loge12", shop_loge);


                        boolean jd2013 = theme_name.equals("jd2013");
                        // "bujua" is true only when the theme name equals "jd2013" exactly, and
                        // false for any other name.
                        AppPreferences.putBoolean(BaseApp.getContext(), "bujua", jd2013);
                        String qq = (String) name_info1.getData().getQq();
                        // A missing, empty or literal "null" value is replaced by a fixed fallback
                        // string, so "qq" always holds a non-empty value after this step.
                        if (qq == null || "".equals(qq) || "null".equals(qq)) {
                            AppPreferences.putString(BaseApp.getContext(), "qq", "123456789");

                        } else {
                            AppPreferences.putString(BaseApp.getContext(), "qq", qq);

                        }

                        ToastUtils.show(BaseApp.getContext(), "登陆成功！");
                        Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                        intent.putExtra("id", "users");
                        // The intent is started from the application context, not from an
                        // activity, and Android needs FLAG_ACTIVITY_NEW_TASK in that case.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getContext().startActivity(intent);
                        flg = true;
                        // If dismissing the dialog throws, the catch still calls finish, so the
                        // registration screen closes either way.
                        try {
                            dialog.dismiss();
                            finish();
                        } catch (Exception e) {
                            finish();
                        }
                    } catch (Exception e) {
                        flg = true;
                        hideLoading();
                        ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                        finish();
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    flg = true;
                    hideLoading();
                    ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                    finish();
                }
            });
        } catch (Exception e) {
            flg = true;
            hideLoading();
            ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
            finish();
        }
    }
}
