/*
 * Logs a user in by SMS code on the activity_login_phone layout. The get-code button posts the
 * typed number to /api/index/msg, keeps the returned code in memory along with the number it was
 * sent for, and starts a one-second Timer that counts the button down from 60. The login button
 * checks the typed code and number against those two fields on the device. Only on a match does it
 * post the number and an MD5 of it plus a fixed suffix to /api/public/phonelogin, opening Tomain
 * when the reply's status is the string true. The countdown state (timer, recLen) is shared by
 * getCode, RequestTimerTask and onDestroy.
 */
package com.talmevel.dynamicicon.view.act.aboutlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.MD5;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.listener.LoadingView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PassWordEditActivity extends BassActivity implements View.OnClickListener, LoadingView {
    private Timer timer;
    ImageView phoneTxtBack;
    TextView phoneTxtGetcode;
    EditText phoneEditPhone;
    EditText phoneEditCode;
    LinearLayout phoneLlLogin;
    /**
     * Seconds left on the resend countdown. RequestTimerTask lowers it by one per tick and puts it
     * back to 60 once it reaches zero, and both branches of getCode also reset it to 60.
     */
    private int recLen = 60;
    boolean flg1=true;
    /**
     * Code returned by the last successful getCode. It is null until then, and the login check
     * treats null as a mismatch.
     */
    private String code;
    /**
     * Compared with the phone field at login, so changing the number after requesting a code makes
     * the check fail until a new code is fetched.
     */
    private String codePhone;    // the number the code was sent to

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login_phone);
        initView();
    }

    private void initView() {
        phoneTxtBack = (ImageView) findViewById(R.id.phone_txt_back);
        phoneTxtGetcode = (TextView) findViewById(R.id.phone_txt_getcode);
        phoneEditPhone = (EditText) findViewById(R.id.phone_edit_phone);
        phoneEditCode = (EditText) findViewById(R.id.phone_edit_code);
        phoneLlLogin = (LinearLayout) findViewById(R.id.phone_ll_login);
        phoneTxtBack.setOnClickListener(this);
        phoneTxtGetcode.setOnClickListener(this);
        phoneLlLogin.setOnClickListener(this);
        // Only the login button's background reacts to typing. When the phone field is empty
        // neither drawable is set, so the background keeps whatever it had. onClick never looks at
        // the background, so the button stays clickable either way.
        phoneEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!StringUtils.isEmpty(phoneEditPhone.getText().toString())) {
                    if (StringUtils.isEmpty(charSequence.toString())) {
                        phoneLlLogin.setBackground(getResources().getDrawable(R.drawable.shape_bg_login_normal));
                    } else {
                        phoneLlLogin.setBackground(getResources().getDrawable(R.drawable.shape_bg_login_check));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so RequestTimerTask posts no view updates after the activity is
        // gone. timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_txt_back:
                finish();
                break;
            case R.id.phone_txt_getcode:
                if (StringUtils.isEmpty(phoneEditPhone.getText().toString())) {
                    ToastUtils.show(PassWordEditActivity.this, "请输入账号");
                } else {
                    getCode(phoneEditPhone.getText().toString());

                }
                break;
            case R.id.phone_ll_login:
                try {
                    // All three conditions must hold: a code has arrived, the typed code matches
                    // it exactly with no trimming, and the phone field still holds the number the
                    // code was sent to. Example: a code is sent to number A and the user then
                    // edits the field to B; the check fails and the error toast shows instead of
                    // logging B in.
                    if (code != null && code.equals(phoneEditCode.getText().toString()) && phoneEditPhone.getText().toString().equals(codePhone)) {
                       login_phone(phoneEditPhone.getText().toString());
                    } else {
                        ToastUtils.show(PassWordEditActivity.this, "验证码错误");
                    }

                } catch (Exception e) {

                }

                break;
        }
    }

    public void login_phone(String phone) {
        try {

            HashMap<String, String> map = new HashMap<>();
            // Only the number and its salted MD5 are posted; the code the user typed is not sent
            // to the server.
            map.put("phone", phone);
            // The server checks an MD5 of the phone number with a shared salt
            map.put("code", MD5.md5(phone+ "YOUR_LOGIN_SALT"));
            new BaseHttpUtil().doPost("/api/public/phonelogin", map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object o) {
                    String s=o.toString();
                    LogUtil.e(s);
                    try {
                        // A reply without status, or with any value other than true, takes the
                        // failure toast. A reply that is not JSON throws and lands in the catch
                        // with the same toast.
                        if (!"true".equals(new JSONObject(s).optString("status"))) {
                            ToastUtils.show(PassWordEditActivity.this, "登录失败,账号或密码输入有误！");
                            return;
                        }
                        Intent in = new Intent(PassWordEditActivity.this, Tomain.class);
                        in.putExtra("", "");
                        startActivity(in);

                    } catch (Exception e) {
                        ToastUtils.show(PassWordEditActivity.this, "登录失败,账号或密码输入有误！");
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtils.show(PassWordEditActivity.this, "登录失败，请检查网络后重试！");
                }

            });

        } catch (Exception e) {

        }
    }

    public void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The request is asynchronous, and code, codePhone and the countdown are set only inside
        // this callback.
        new BaseHttpUtil().doPost("/api/index/msg", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                String s = o.toString();
                LogUtil.e(s);
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status = jsObj.getString("status");
                    // getString throws when status is missing, which the catch turns into the
                    // generic retry toast.
                    if (status.equals("1")) {
                        // Any countdown still running is cancelled before the field is replaced,
                        // so two timers never lower recLen together. recLen goes back to 60 so a
                        // resend restarts the count.
                        if (timer != null) {
                            timer.cancel();
                        }
                        recLen = 60;
                        timer = new Timer();
                        timer.schedule(new RequestTimerTask(), 1000, 1000);
                        // optString returns the data member as text whether the server sends an
                        // object or a JSON string, and that text is parsed again to reach code. A
                        // missing code gives an empty string, not null.
                        String data = jsObj.optString("data");
                        JSONObject jsObj2 = new JSONObject(data);
                        code = jsObj2.optString("code");
                        codePhone = phone;
                        // The code is also persisted under the key yanzhengma in AppPreferences.
                        AppPreferences.putString(getApplicationContext(), "yanzhengma",
                                    code);
                    } else {
                        ToastUtils.show(getApplicationContext(), "获取验证码失败，请在1分钟后重试！");
                        flg1 = true;
                        recLen = 60;
                        phoneTxtGetcode.setText("获取验证码");
                        phoneTxtGetcode.setClickable(true);
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show(PassWordEditActivity.this, "获取验证码失败，请重试！");
                }


            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(PassWordEditActivity.this, "获取验证码失败，请检查网络后重试！");
            }

        });
    }

    // Counts the resend button down once per second
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer runs its tasks on a background thread, so the view updates are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starting from 60, the first tick shows 59s. The sixtieth tick reaches 0,
                    // restores the label and clickability, and cancels the timer held in the
                    // field, which getCode keeps pointing at the running one.
                    recLen--;
                    phoneTxtGetcode.setText(recLen + "s");
                    phoneTxtGetcode.setClickable(false);
                    if (recLen <= 0) {
                        flg1 = true;
                        recLen = 60;
                        phoneTxtGetcode.setText("获取验证码");
                        phoneTxtGetcode.setClickable(true);
                        timer.cancel();
                    }
                }
            });
        }
    }
}
