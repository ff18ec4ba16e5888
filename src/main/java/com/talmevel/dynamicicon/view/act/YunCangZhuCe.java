/*
 * Runs a registration screen with four inputs: phone, password, SMS code and referral code. Text
 * and focus listeners check each input with a regex, the server is also asked about the phone and
 * referral code, and each outcome is stored as a boolean flag in AppPreferences ("phone1",
 * "mima1", "yanzheng1", "tuijian1"). The register click reads all four flags before it posts the
 * account. After a successful registration the user goes either to Xiaoshouleixing or to a dialog
 * that starts a chain of auto-login calls: shenfen, then login, then shopname, then optionally
 * fenlei, ending in Tomain. showLoading and hideLoading wrap each network wait, and a 15-second
 * watchdog sends message 1 to the handler if hideLoading has not been called by then.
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
 * Implements LoadingView, so the spinner and watchdog pair showLoading/hideLoading can be driven
 * from the HTTP callbacks below; most success and failure paths end with hideLoading so the
 * watchdog does not fire afterwards.
 */
public class YunCangZhuCe extends BassActivity implements View.OnClickListener, LoadingView {


    protected ImageView actFanhui;
    protected EditText actPhone;
    protected EditText actMima;
    protected EditText actYanzhengma;
    protected TextView actHuoquyanxhengma;
    protected LinearLayout actZhuce;
    /**
     * Only set by the register click; it is kept in a field so the watchdog's message 1 can close
     * that request.
     */
    private BaseHttpUtil yuncang_HttpUtil;
    /**
     * SMS resend countdown; created when the server accepts an SMS request, stopped by
     * RequestTimerTask at zero and in onDestroy.
     */
    private Timer timer;
    /**
     * One-shot watchdog started by showLoading and cancelled by hideLoading.
     */
    private Timer timer1;
    /**
     * Seconds left on the SMS countdown; starts at 60, drops by one per tick and returns to 60
     * when the countdown ends or the request fails.
     */
    private int recLen = 60;
    private TimerTask task;
    protected EditText actTuijian;
    protected ImageView xieyitongyi;
    protected ImageView zhanghuqueding;
    protected TextView zhanghupanduan;
    protected ImageView mimaqueding;
    protected TextView mimapanduan;
    protected TextView yanzhengmapanduan;
    protected ImageView tuijianmaqueding;
    protected TextView tuijianmapanduan;
    protected TextView xieyi;
    /**
     * Lets the success dialog's button start shenfen only once; nothing sets it back to true, so
     * this screen gets at most one auto-login attempt.
     */
    boolean flg = true;
    /**
     * True while a new SMS code may be requested; false from the click until the request fails or
     * the countdown reaches zero.
     */
    boolean flg1 = true;
    /*加载*/
    private Dialog mLoadingDialog;
    /**
     * The watchdog task posts its message only while this is true; hideLoading clears it before
     * cancelling the timers.
     */
    private boolean isDialog = true;
    /**
     * Created on the activity's main thread, so handleMessage runs on the UI thread even though
     * the watchdog posts from a Timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 要做的事情
            switch (msg.what) {
                // Reached when the 15 s watchdog expires while loading is still shown.
                case 1://手机登录异常
                    hideLoading();
                    isDialog = true;
                    try {
                        // Before any registration click the field is null, so the call throws and
                        // the empty catch absorbs it.
                        yuncang_HttpUtil.closeHttp();
                    } catch (Exception e) {

                    }
                    // shenfen sets "zhu_login" to "1". During auto-login a timeout therefore
                    // closes the screen, while a timeout during registration only shows a message
                    // and keeps the form.
                    String zhu_login = AppPreferences.getString(getApplicationContext(), "zhu_login", "0");
                    if (zhu_login.equals("1")) {
                        ToastUtils.show(getApplicationContext(), "自动登录失败，请手动登录！");
                        finish();
                    } else {
                        ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * 创建视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zhu_ce);
        // Clears the four validation flags and the auto-login marker. Values left in preferences
        // by an earlier visit could otherwise let registration pass, or make a timeout close the
        // screen.
        AppPreferences.putBoolean(getApplicationContext(), "phone1", false);
        AppPreferences.putBoolean(getApplicationContext(), "mima1", false);
        AppPreferences.putBoolean(getApplicationContext(), "yanzheng1", false);
        AppPreferences.putBoolean(getApplicationContext(), "tuijian1", false);
        AppPreferences.putString(getApplicationContext(), "zhu_login", "0");
        // initView must run first because the listeners attached in shujichuli use the views it
        // looks up.
        initView();
        shujichuli();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so RequestTimerTask does not keep touching views after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Attaches a focus-loss check and a text watcher to each of the four inputs; the watchers set
     * the flags that onClick later reads.
     */
    private void shujichuli() {
        //账号
        actPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss can only mark the phone invalid; only the server check in the text
                // watcher can set "phone1" to true.
                if (hasFocus == false) {//失去焦点
                    String s = actPhone.getText().toString();
                    // Pattern.matches must match the whole string, so the input has to be exactly
                    // 11 digits: a 10-digit number fails, and so does a 12-digit one.
                    String regExp = "^[0-9]{11}";
                    if (!Pattern.matches(regExp, s)) {
                        AppPreferences.putBoolean(getApplicationContext(), "phone1", false);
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
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Any edit to the phone discards a previously received SMS code, because that code
                // belongs to the earlier number.
                AppPreferences.putBoolean(getApplicationContext(), "yanzheng1", false);
                AppPreferences.putString(getApplicationContext(), "yanzhengma1", "");
                String regExp = "^[0-9]{11}";
                // 编写正则表达式
                boolean phone = Pattern.matches(regExp, s);
                if (phone) {//格式正确
                    final String phoneText = s.toString();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phoneText);
                    new BaseHttpUtil().doPost("/api/index/checkPhone", map,
                            new HttpPostCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    // Drops stale replies. If the check was sent for one number
                                    // and the user has since changed the text, the reply no longer
                                    // applies and the flag is left alone.
                                    if (!phoneText.equals(actPhone.getText().toString())) {
                                        return;
                                    }
                                    try {
                                        JSONObject jsObj = new JSONObject(result.toString());
                                        String message = jsObj.optString("message");
                                        String status = jsObj.optString("status");
                                        // A status of "1" means the server accepts the number;
                                        // otherwise the server's message is shown under the field.
                                        if (status.equals("1")) {
                                            zhanghupanduan.setText("");
                                            zhanghuqueding.setVisibility(View.VISIBLE);
                                            AppPreferences.putBoolean(getApplicationContext(), "phone1", true);
                                        } else {
                                            AppPreferences.putBoolean(getApplicationContext(), "phone1", false);
                                            zhanghuqueding.setVisibility(View.GONE);
                                            zhanghupanduan.setText(message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    AppPreferences.putBoolean(getApplicationContext(), "phone1", false);
                                }
                            });
                } else {
                    // Input that is not yet 11 digits clears the hint without an error, so the
                    // user is not warned while still typing.
                    AppPreferences.putBoolean(getApplicationContext(), "phone1", false);
                    zhanghupanduan.setText("");
                    zhanghuqueding.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        actMima.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {//失去焦点
                    String s = actMima.getText().toString();
                    // 6 to 20 ASCII letters or digits; "abc12" (5 chars) fails and "abc123"
                    // passes, and any other character such as '_' makes it fail.
                    String regExp = "^[0-9a-zA-Z]{6,20}";
                    // 编写正则表达式
                    if (!Pattern.matches(regExp, s)) {
                        mimapanduan.setText("请输入6-20位密码");
                        mimaqueding.setVisibility(View.GONE);
                        AppPreferences.putBoolean(getApplicationContext(), "mima1", false);
                    }
                }
            }
        });
        actMima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // The password is judged locally only; no server call is made for it.
                String regExp = "^[0-9a-zA-Z]{6,20}";
                // 编写正则表达式
                boolean phone = Pattern.matches(regExp, s);
                if (phone) {//格式正确
                    mimapanduan.setText("");
                    mimaqueding.setVisibility(View.VISIBLE);
                    AppPreferences.putBoolean(getApplicationContext(), "mima1", true);
                } else {
                    mimapanduan.setText("");
                    mimaqueding.setVisibility(View.GONE);
                    AppPreferences.putBoolean(getApplicationContext(), "mima1", false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        actYanzhengma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {//失去焦点
                    String s = actYanzhengma.getText().toString();
                    // The SMS code must be exactly six digits.
                    String regExp = "^[0-9]{6}";
                    // 编写正则表达式
                    if (!Pattern.matches(regExp, s)) {
                        yanzhengmapanduan.setText("验证码错误");
                        AppPreferences.putBoolean(getApplicationContext(), "yanzheng1", false);
                    }
                }
            }
        });
        actYanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String regExp = "^[0-9]{6}";
                // 编写正则表达式
                boolean phone = Pattern.matches(regExp, s);
                if (phone) {//格式正确
                    // The default "1" means no code has been stored yet, and "" means the code was
                    // cleared by a phone edit or a new request; both count as no code received.
                    String yanzhengma = AppPreferences.getString(getApplicationContext(), "yanzhengma1", "1");
                    if (yanzhengma.equals("1") || yanzhengma.equals("")) {
                        yanzhengmapanduan.setText("验证码错误");
                        AppPreferences.putBoolean(getApplicationContext(), "yanzheng1", false);
                    } else {

                        // The typed code is compared with the code the SMS endpoint returned and
                        // stored under "yanzhengma1"; the server does not see the typed code.
                        if (yanzhengma.equals(s.toString())) {
                            yanzhengmapanduan.setText("");
                            AppPreferences.putBoolean(getApplicationContext(), "yanzheng1", true);
                        } else {
                            AppPreferences.putBoolean(getApplicationContext(), "yanzheng1", false);
                            yanzhengmapanduan.setText("验证码错误");
                        }
                    }

                } else {
                    yanzhengmapanduan.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        actTuijian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {//失去焦点
                    String s = actTuijian.getText().toString();
                    // A referral code is 7 to 11 digits, e.g. "1234567" passes and "123456" fails.
                    String regExp = "^[0-9]{7,11}";
                    // 编写正则表达式
                    if (!Pattern.matches(regExp, s)) {
                        AppPreferences.putBoolean(getApplicationContext(), "tuijian1", false);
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
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String regExp = "^[0-9]{7,11}";
                // 编写正则表达式
                boolean phone = Pattern.matches(regExp, s);
                if (phone) {//格式正确
                    HashMap<String, String> map = new HashMap<>();
                    final String tuijianText = s.toString();
                    map.put("code", tuijianText);
                    new BaseHttpUtil().doPost("/api/index/checkcode", map,
                            new HttpPostCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    LogUtil.e(result.toString());
                                    // Same stale-reply guard as for the phone: the reply is
                                    // ignored if the field changed while the request was in
                                    // flight.
                                    if (!tuijianText.equals(actTuijian.getText().toString())) {
                                        return;
                                    }
                                    try {
                                        JSONObject jsObj = new JSONObject(result.toString());
                                        String status = jsObj.optString("status");
                                        String message = jsObj.optString("message");
                                        // When the outer status is "1", "data" holds a nested JSON
                                        // object whose own "status" decides "fenleixuanze".
                                        if (status.equals("1")) {
                                            String data = jsObj.optString("data");
                                            JSONObject jsObj1 = new JSONObject(data);
                                            String leixng = jsObj1.optString("status");
                                            tuijianmapanduan.setText("");
                                            tuijianmaqueding.setVisibility(View.VISIBLE);
                                            // Inner status "1" stores "fenleixuanze" as "0", which
                                            // later makes shopname call fenlei; any other value
                                            // stores "1", which sends the user to Xiaoshouleixing
                                            // after registration.
                                            if(leixng.equals("1")){
                                                AppPreferences.putString(getApplicationContext(),"fenleixuanze","0");
                                            }else {
                                                AppPreferences.putString(getApplicationContext(),"fenleixuanze","1");
                                            }
                                            // The accepted code is saved for the registration
                                            // request, which reads it back from "tuijianma1".
                                            AppPreferences.putString(getApplicationContext(), "tuijianma1", tuijianText);
                                            AppPreferences.putBoolean(getApplicationContext(), "tuijian1", true);
                                        } else {
                                            AppPreferences.putBoolean(getApplicationContext(), "tuijian1", false);
                                            tuijianmapanduan.setText(message);
                                            tuijianmaqueding.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        // A reply that cannot be parsed counts as a rejected code.
                                        AppPreferences.putBoolean(getApplicationContext(), "tuijian1", false);
                                    }

                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    AppPreferences.putBoolean(getApplicationContext(), "tuijian1", false);
                                }
                            });
                } else {
                    AppPreferences.putBoolean(getApplicationContext(), "tuijian1", false);
                    tuijianmapanduan.setText("");
                    tuijianmaqueding.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // An SMS code is requested only if the server has accepted the phone ("phone1") and no
        // request or countdown is running (flg1).
        if (v.getId() == R.id.act_huoquyanxhengma) {//短信验证码
            boolean phone = AppPreferences.getBoolean(getApplicationContext(), "phone1", false);
            LogUtil.e(phone + "");
            if (phone) {//手机号正确
                if (flg1) {
                    flg1 = false;
                    actHuoquyanxhengma.setText("正在获取验证码...");
                    // The old code is cleared before the new request, so a code typed from an
                    // earlier SMS cannot match while the new one is pending.
                    AppPreferences.putString(getApplicationContext(), "yanzhengma1", "");
                    AppPreferences.putBoolean(getApplicationContext(), "yanzheng1", false);
                    String s = actPhone.getText().toString();
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("phone", s);
                    new BaseHttpUtil().doPost("/api/index/msg", map1,
                            new HttpPostCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    try {
                                        JSONObject jsObj = new JSONObject(result.toString());
                                        String status = jsObj.optString("status");
                                        String message = jsObj.optString("message");
                                        if (status.equals("1")) {
                                            // The countdown starts only after the server accepts;
                                            // the first tick comes after one second and each later
                                            // tick one second apart.
                                            timer = new Timer();
                                            timer.schedule(new RequestTimerTask(), 1000, 1000);
                                            String data = jsObj.optString("data");
                                            JSONObject jsonObject2 = new JSONObject(data);
                                            String code = jsonObject2.optString("code");
                                            // The code from the reply's "data" object is stored
                                            // for the local comparison in the SMS field's watcher.
                                            AppPreferences.putString(getApplicationContext(), "yanzhengma1", code);
                                        } else {
                                            ToastUtils.show(getApplicationContext(), "获取验证码失败，请在1分钟后重试！");
                                            // Resets the button state so the user can request
                                            // again.
                                            flg1 = true;
                                            recLen = 60;
                                            actHuoquyanxhengma.setText("获取验证码");
                                            actHuoquyanxhengma.setClickable(true);
                                            timer.cancel();
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.show(getApplicationContext(), "获取验证码失败，请在1分钟后重试！");
                                        // A parse error or a network failure only restores flg1;
                                        // the button text stays "正在获取验证码...", but tapping it sends
                                        // a new request.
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

        } else if (v.getId() == R.id.act_fanhui) {//返回
            finish();
        } else if (v.getId() == R.id.act_zhuce) {//注册按钮
            // Making all fields unfocusable takes focus off the field being edited before the
            // flags are read; the per-field click listeners in initView make a field focusable
            // again when it is tapped.
            actPhone.setFocusable(false);
            actMima.setFocusable(false);
            actYanzhengma.setFocusable(false);
            actTuijian.setFocusable(false);

            boolean phone = AppPreferences.getBoolean(getApplicationContext(), "phone1", false);
            boolean mima = AppPreferences.getBoolean(getApplicationContext(), "mima1", false);
            boolean yanzheng = AppPreferences.getBoolean(getApplicationContext(), "yanzheng1", false);
            boolean tuijian = AppPreferences.getBoolean(getApplicationContext(), "tuijian1", false);
            // If any flag is false, nothing happens and no message is shown; the hints under the
            // fields are the only feedback.
            if (phone && mima && yanzheng && tuijian) {
                showLoading();
                // "tuijian1" becomes true only in the same callback that writes "tuijianma1", so
                // the default here is used only if that key was removed in the meantime.
                String s1 = AppPreferences.getString(getApplicationContext(), "tuijianma1", "1000001");
                String zahnghao = actPhone.getText().toString();
                String mimam = actMima.getText().toString();
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("mobile", zahnghao);
                map2.put("password", mimam);
                map2.put("code", s1);
                map2.put("leibie", "0");
                // Stored in the field rather than a local so the watchdog handler can close this
                // particular request.
                yuncang_HttpUtil = new BaseHttpUtil();
                yuncang_HttpUtil.doPost("/api/index/regs", map2,
                        new HttpPostCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                LogUtil.e(result.toString());
                                try {
                                    JSONObject jsObj = new JSONObject(result.toString());
                                    String status = jsObj.optString("status");
                                    String message = jsObj.optString("message");
                                    // Only status "1" counts as success; any other status shows
                                    // the server's message and keeps the form.
                                    if (status.equals("1")) {
                                        hideLoading();
                                        //注册完成弹出注册成功
                                        if (AppPreferences.getString(getApplicationContext(), "fenleixuanze", "0").equals("1")) {
                                            // 推荐码要自选销售类型：Xiaoshouleixing 用手机号和密码登录，再提交所选类目
                                            Intent intent = new Intent(getApplicationContext(), Xiaoshouleixing.class);
                                            // The phone and password go to the next screen as
                                            // extras, and this screen finishes.
                                            intent.putExtra("shopid", actPhone.getText().toString());
                                            intent.putExtra("mima", actMima.getText().toString());
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Otherwise the success dialog offers an automatic
                                            // login with the phone and password that were just
                                            // registered.
                                            tanchuang();
                                        }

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

        } else if (v.getId() == R.id.xieyi) {//协议
            Intent intent = new Intent(getApplicationContext(), XieYi.class);
            startActivity(intent);
        }

    }

    /**
     * Builds the success dialog; its button starts shenfen with the current field values and then
     * dismisses the dialog.
     */
    private void tanchuang() {
        SimpleDia_me simpleDia_me = new SimpleDia_me(YunCangZhuCe.this).setClickListener(new SimpleDia_me.OnClickButtonListener() {
            @Override
            public void onClick(SimpleDia_me dialog, int which) {
                if (flg) {
                    flg = false;
                    String s = actPhone.getText().toString();
                    String s1 = actMima.getText().toString();
                    shenfen(s, s1);
                    dialog.dismiss();
                }

            }
        });
        simpleDia_me.show();
    }

    /**
     * First step of auto-login: finds the shop id that belongs to the new account, then hands it
     * to login.
     */
    private void shenfen(final String zhang_hu, final String mi_ma) {
        // Marks the auto-login phase so a watchdog timeout closes the screen instead of leaving
        // the form open.
        AppPreferences.putString(getApplicationContext(), "zhu_login", "1");
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", zhang_hu);
        new BaseHttpUtil().doPost_login("/api/index/getshop", map,
                new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            String objs = object.toString();
                            LogUtil.e(objs);
                            Gson gson = new Gson();
                            shopid_info user12 = gson.fromJson(objs, shopid_info.class);
                            List<shopid_info.DataBean> data = user12.getData();
                            // Uses the last entry of the returned list; with three entries it
                            // reads index 2. An empty list makes get(-1) throw, and the catch
                            // below reports a failed auto-login and closes the screen.
                            int size = data.size() - 1;
                            String shopid = data.get(size).getShopid();
                            // shopname reads the shop id back from "userid12" rather than
                            // receiving it as a parameter.
                            AppPreferences.putString(BaseApp.getContext(), "userid12", shopid);
                            login(zhang_hu, mi_ma, shopid);
                        } catch (Exception e) {
                            hideLoading();
                            ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                        hideLoading();
                        ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                        finish();
                    }
                });
    }


    /**
     * Second step: posts phone, password and shop id to an absolute login URL, stores the session
     * details from the reply, and then calls shopname.
     */
    public void login(final String zhang_hu, final String mi_ma, String shopid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", zhang_hu);
        map.put("password", mi_ma);
        map.put("shopid", shopid);

        new BaseHttpUtil().doPost_login("https://www.shop.example/api/public/Blogin", map,
                new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                        final String mon = object.toString();
                        try {
                            JSONObject jsObj = new JSONObject(mon);
                            String status = jsObj.optString("status");
                            // The status is compared with the strings "true" and "false". Any
                            // other value takes neither branch, so loading stays visible until the
                            // watchdog fires and, with "zhu_login" set to "1", closes the screen.
                            if (status.equals("true")) {// 登入成功

                                Gson gson = new Gson();
                                login_info user1 = gson.fromJson(mon, login_info.class);
                                login_info.DataBean data = user1.getData();

                                String type = data.getType() + "";//账号等级
                                AppPreferences.putString(BaseApp.getContext(), "zh_type12", type);
                                String getshopname = data.getShopname();//商店名字
                                AppPreferences.putString(BaseApp.getContext(), "shopname12", getshopname);
                                String getDomain = data.getDomain();//域名
                                AppPreferences.putString(BaseApp.getContext(), "domain12", getDomain);
                                String getApptoken = data.getApptoken();//token
                                AppPreferences.putString(BaseApp.getContext(), "apptoken12", getApptoken);
                                String getCookie = data.getCookie();//账号cookie
                                // The stored cookie already carries its "ECS_ID=" name, e.g. a
                                // value abc becomes "ECS_ID=abc".
                                getCookie = "ECS_ID=" + getCookie;
                                AppPreferences.putString(BaseApp.getContext(), "cookie12", getCookie);
                                AppPreferences.putString(BaseApp.getContext(), "qidong1", "0");
                                AppPreferences.putString(BaseApp.getContext(), "logintext12", "退出");
                                AppPreferences.putString(BaseApp.getContext(), "fenleijiazai1", "true");
                                AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
                                // Loading stays visible here; shopname hides it once its reply
                                // arrives.
                                shopname();
                            } else if (status.equals("false")) {//登入失败
                                hideLoading();
                                ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                                finish();
                            }
                        } catch (Exception e) {
                            hideLoading();
                            ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                            finish();
                        }


                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoading();
                        ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                        finish();
                    }
                });

    }

    /**
     * Last step: fetches the shop configuration for the id in "userid12", stores it in
     * preferences, optionally submits categories, and opens the main screen.
     */
    public void shopname() {
        try {
            final String userid2 = AppPreferences.getString(BaseApp.getContext(), "userid12");

            HashMap<String, Object> map = new HashMap<>();
            map.put("shopid", userid2);
            new BaseHttpUtil().doPost("http://www.shop.example/api/index/shopconfig", map,
                    new HttpPostCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            try {
                                // Hides loading first, which also cancels the watchdog, so a slow
                                // parse below cannot trigger a timeout.
                                hideLoading();
                                String mon = object.toString();
                                Gson gson = new Gson();
                                name_info user5 = gson.fromJson(mon, name_info.class);
                                String getTheme_Name = user5.getData().getTheme_name();//店铺风格
                                String getShop_shenfen = user5.getData().getShoptype();//店铺身份
                                AppPreferences.putString(BaseApp.getContext(), "banner_shenfen", getShop_shenfen);
                                // The raw shop type is kept under "banner_shenfen", while
                                // "shenfen12" stores "4" in place of "0"; e.g. "0" becomes "4" and
                                // "2" stays "2".
                                if (getShop_shenfen.equals("0")) {
                                    getShop_shenfen = "4";
                                }
                                AppPreferences.putString(BaseApp.getContext(), "shenfen12", getShop_shenfen);
                                String getSeconddomain = user5.getData().getSeconddomain();
                                // Replaces the "domain12" value that login stored with the
                                // second-level domain from this reply.
                                AppPreferences.putString(BaseApp.getContext(), "domain12", getSeconddomain);
                                LogUtil.e(getShop_shenfen);
                                String getShopname = user5.getData().getShopname();//店铺名字
                                AppPreferences.putString(BaseApp.getContext(), "shopname12", getShopname);
                                String getShop_Loge = user5.getData().getShop_logo() + "";//店铺头像
                                AppPreferences.putString(BaseApp.getContext(), "shop_loge12", getShop_Loge);
                                // "bujua" is true only when the theme name is exactly "jd2013"; a
                                // null theme name throws here and is handled as a failed
                                // auto-login.
                                boolean contains = getTheme_Name.equals("jd2013");
                                AppPreferences.putBoolean(BaseApp.getContext(), "bujua", contains);
                                // If getQq returns something other than a String, the cast throws
                                // and the catch reports a failed auto-login.
                                String qq = (String) user5.getData().getQq();
                                // A missing, empty or literal "null" value is replaced with a
                                // fixed fallback before it is stored.
                                if (qq == null || qq.equals("") || qq.equals("null")) {
                                    AppPreferences.putString(BaseApp.getContext(), "qq", "123456789");
                                } else {
                                    AppPreferences.putString(BaseApp.getContext(), "qq", qq);
                                }

                                String fenleixzhi = AppPreferences.getString(getApplicationContext(), "fenleixuanze", "0");
                                // fenlei is started without waiting for its reply; the screen
                                // finishes right after, so its toasts may appear over the next
                                // screen.
                                if (fenleixzhi.equals("0")) {
                                    fenlei(userid2);
                                }
                                ToastUtils.show(BaseApp.getContext(), "登陆成功！");
                                Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                                intent.putExtra("id", "users");
                                // NEW_TASK is needed because the intent is started from the
                                // application context, not from this activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApp.getContext().startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                hideLoading();
                                ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            hideLoading();
                            ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
                            finish();
                        }
                    });
        } catch (Exception e) {
            hideLoading();
            ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
            finish();
        }
    }

    /**
     * Submits a fixed list of category ids for the shop; the reply is only logged or shown as a
     * toast and does not affect navigation.
     */
    private void fenlei(String shopid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shopid", shopid);
        map.put("cat_str","18644,18792,18646,18791,18648,18647,18649,18651");
        new BaseHttpUtil().doPost("/api/index/addcat", map,
                new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String re = result.toString();
                        LogUtil.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+re);
                        try {
                            JSONObject jsObj = new JSONObject(result.toString());
                            String status = jsObj.optString("status");
                            String message = jsObj.optString("message");
                            if (status.equals("1")) {
                                LogUtil.e("789789789");
                            } else {
                                ToastUtils.show(getApplicationContext(), message);
                            }
                        } catch (Exception e) {
                            ToastUtils.show(BaseApp.getContext(), "类目提交失败！");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(BaseApp.getContext(), "类目提交失败！");
                    }
                });
    }


    private void initView() {
        actHuoquyanxhengma = (TextView) findViewById(R.id.act_huoquyanxhengma);
        actHuoquyanxhengma.setOnClickListener(this);
        actFanhui = (ImageView) findViewById(R.id.act_fanhui);
        actFanhui.setOnClickListener(this);
        actPhone = (EditText) findViewById(R.id.act_phone);
        actMima = (EditText) findViewById(R.id.act_mima);
        actYanzhengma = (EditText) findViewById(R.id.act_yanzhengma);
        actTuijian = (EditText) findViewById(R.id.act_tuijian);
        actZhuce = (LinearLayout) findViewById(R.id.act_zhuce);
        actZhuce.setOnClickListener(this);
        // Sizes the register button to one fifteenth of the window height; a 1920 px window gives
        // a 128 px button.
        int windowHeight = DisplayUtil.getWindowHeight(this);
        int hei = windowHeight / 15;
        ViewGroup.LayoutParams lp = actZhuce.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = hei;
        actZhuce.setLayoutParams(lp);
        xieyitongyi = (ImageView) findViewById(R.id.xieyitongyi);
        zhanghuqueding = (ImageView) findViewById(R.id.zhanghuqueding);
        zhanghupanduan = (TextView) findViewById(R.id.zhanghupanduan);
        mimaqueding = (ImageView) findViewById(R.id.mimaqueding);
        mimapanduan = (TextView) findViewById(R.id.mimapanduan);
        yanzhengmapanduan = (TextView) findViewById(R.id.yanzhengmapanduan);
        tuijianmaqueding = (ImageView) findViewById(R.id.tuijianmaqueding);
        tuijianmapanduan = (TextView) findViewById(R.id.tuijianmapanduan);

        //点击可读可写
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

    /**
     * 定时器任务
     */
    class RequestTimerTask extends TimerTask {

        /**
         * Runs on the Timer's background thread, so all counter and view changes go through
         * runOnUiThread.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first tick shows "59s"; after 60 one-second ticks recLen reaches 0, and
                    // the button text, clickability, flg1 and the counter are reset.
                    recLen--;
                    actHuoquyanxhengma.setText(recLen + "s");
                    actHuoquyanxhengma.setClickable(false);
                    if (recLen <= 0) {
                        flg1 = true;
                        recLen = 60;
                        actHuoquyanxhengma.setText("获取验证码");
                        actHuoquyanxhengma.setClickable(true);
                        // Cancelling the countdown timer stops any further ticks once the reset is
                        // done.
                        timer.cancel();
                    }
                }
            });


        }

    }

    /**
     * 处理点击键盘外区域,收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event can hide the keyboard; it then goes through the normal activity
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // The keyboard is hidden when the focused view is an EditText and the touch falls
            // outside its bounds.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    assert v != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean hide;
        // Any focused view that is not an EditText, including no focus at all, leaves the keyboard
        // alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For a
            // field with left 40 and width 600, x = 700 hides the keyboard and x = 300 does not
            // (if y is inside).
            hide = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        } else {
            // 如果焦点不是EditText则忽略
            hide = false;
        }
        return hide;
    }

    @Override
    public void showLoading() {
        try {
            // Creates and shows a dialog only when none is showing, but the code after this block
            // arms a new 15 s watchdog on every call.
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(YunCangZhuCe.this, "请稍候！  ");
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
            // One-shot delay of 15000 ms: if hideLoading has not run by then, the task posts
            // message 1 to the handler.
            timer1.schedule(task, 15000); //延时15s

        } catch (Exception e) {

        }

    }

    @Override
    public void hideLoading() {

        try {
            // isDialog is cleared first, so a watchdog task that has already started sees false
            // and does not post its message.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Setting the dialog to null lets the next showLoading create a new one.
                mLoadingDialog = null;
            }
        } catch (Exception e) {

        }

        try {
            // Cancels the watchdog timer and task and drops the references, so a later showLoading
            // starts clean.
            if (timer1 != null) {
                timer1.cancel();
                timer1 = null;

            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {

        }


    }

}
