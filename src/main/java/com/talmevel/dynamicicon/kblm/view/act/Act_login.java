/*
 * Login screen that checks the typed phone number, posts it with the text of mima through
 * BaseHttpUtil, and on a positive reply stores the returned session values in AppPreferences and
 * finishes with RESULT_OK. Taps on the registered views all go to onClick, which routes by view
 * id, and only the denglu tap reaches the network. The flg field is shared between onClick and the
 * asynchronous callback in login, so a second tap is ignored while a request is pending. It is
 * cleared before posting and set back when a reply or a failure arrives. initView must run after
 * setContentView, since each field is looked up in that layout.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Act_login extends FragmentActivity implements View.OnClickListener {
    protected EditText phone;
    protected EditText mima;
    protected LinearLayout denglu;
    protected LinearLayout zhaohuimami;
    protected ImageView fanhui;
    protected LinearLayout zhuce;
    /**
     * Tap guard for denglu: false while a request is pending, true again after invalid input, a
     * parsed reply, a parse error or onFailure.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_login);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.denglu) {
            if (flg == true) {
                flg = false;
                // Hides the soft keyboard from this window before validating, but only when the
                // input method reports itself active.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                String input = phone.getText().toString();
                // Pattern.matches must match the whole string, so exactly 11 digits pass:
                // 12345678901 passes, while 10 or 12 digits fail, show a toast and reset flg so
                // the user can retry.
                if (!Pattern.matches("^[0-9]{11}", input)) {
                    ToastUtils.show(getApplicationContext(), "请输入正确的手机号");
                    flg = true;
                } else
                    login(phone.getText().toString(), mima.getText().toString());

            }
        } else if (v.getId() == R.id.zhaohuimami) {

        } else if (v.getId() == R.id.fanhui) {
            finish();
        } else if (v.getId() == R.id.zhuce) {
            // Opens ZhuCe and closes this screen, so going back from ZhuCe does not return here.
            Intent intent = new Intent(getApplicationContext(), ZhuCe.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Sends the two values under the keys phone and password. The outcome arrives later in the
     * callback, not as a return value.
     */
    public void login(String zhang_hu, String mi_ma) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", zhang_hu);
        map.put("password", mi_ma);
        new BaseHttpUtil().doPost_login("https://www.shop.example/api/public/login", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                try {
                    JSONObject jsObj = new JSONObject(s);

                    //读取Data数据
                    String status = "" + jsObj.optString("status");
                    String msg = "" + jsObj.optString("msg");
                    // flg is reset as soon as the reply parses, before status is checked, so a
                    // status other than true or false only re-enables the button and shows no
                    // toast.
                    flg = true;
                    if (status.equals("true")) {
                        String dat = "" + jsObj.optString("data");
                        // data holds a nested JSON object sent as a string, so it is parsed a
                        // second time. A missing data field yields an empty string, which throws
                        // here and ends in the catch.
                        JSONObject data = new JSONObject(dat);
                        String s1 = "" + data.optString("shenfen");
                        String apptoken = "" + data.optString("apptoken");
                        String userid = "" + data.optString("userid");
                        // The cookie is saved with an ECS_ID= prefix, so a returned value abc is
                        // stored as ECS_ID=abc.
                        String cookie = "ECS_ID" + "=" + data.optString("cookie");
                        ToastUtils.show(getApplicationContext(), msg + "");
                        AppPreferences.putString(BaseApp.getContext(), "userid12", userid);
                        AppPreferences.putString(BaseApp.getContext(), "apptoken12", apptoken);
                        AppPreferences.putString(BaseApp.getContext(), "cookie12", cookie);
                        // Besides the three session values, fenleijiazai12 is set to the string
                        // true on each successful login.
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
                        Intent intent = new Intent();
                        // An activity that started this one for a result receives RESULT_OK. The
                        // intent carries no extras.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (status.equals("false")) {
                        ToastUtils.show(getApplicationContext(), msg + "");
                    }
                } catch (Exception e) {
                    // Any exception while parsing the reply or its data shows the generic failure
                    // toast and re-enables the button.
                    ToastUtils.show(getApplicationContext(), "登录失败,账号或密码输入有误！");
                    flg = true;
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // A network failure only re-enables the button and shows no message.
                flg = true;
            }
        });
    }

private void initView() {
        phone = (EditText) findViewById(R.id.phone);
        mima = (EditText) findViewById(R.id.mima);
        denglu = (LinearLayout) findViewById(R.id.denglu);
        denglu.setOnClickListener(this);
        zhaohuimami = (LinearLayout) findViewById(R.id.zhaohuimami);
        zhaohuimami.setOnClickListener(this);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        zhuce = (LinearLayout) findViewById(R.id.zhuce);
        zhuce.setOnClickListener(this);
    int windowHeight = DisplayUtil.getWindowHeight(this);
    // The denglu row takes one fifteenth of the window height at full width, so a window height of
    // 1920 gives 128.
    int hei = windowHeight / 15;
    ViewGroup.LayoutParams lp2 = denglu.getLayoutParams();
    lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp2.height = hei;
    denglu.setLayoutParams(lp2);
        hahahah = (ImageView) findViewById(R.id.hahahah);
}

    protected ImageView hahahah;
}
