/*
 * Lets a user who arrived with a phone number set a password for it, or skip straight to the main
 * screen. The number comes from the launching intent's phone extra; it is shown in phone_txt_phone
 * and read back from that view on submit. On submit the two password fields must match after
 * trimming. The number, the password and an MD5 of the number plus a fixed suffix are then posted
 * to /api/public/AjaxsetPass. A true status opens Tomain with id home1, the same screen the skip
 * link opens.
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

import com.google.gson.Gson;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.MD5;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.aboutlogin.bean.ReqBean;
import com.talmevel.dynamicicon.view.listener.LoadingView;

import java.util.HashMap;

import org.json.JSONObject;

public class PhoneBindPwActivity extends BassActivity implements View.OnClickListener, LoadingView {
    ImageView phone_txt_back;
    TextView phone_txt_phone;
    EditText phone_edit_pw;
    EditText phone_edit_pw_again;
    LinearLayout phone_ll_login_edit;
    TextView phone_txt_pass;

    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_phone_edit_pw);
        initView();
    }

    private void initView() {
        phone_txt_back = (ImageView) findViewById(R.id.phone_txt_back);
        phone_txt_phone = (TextView) findViewById(R.id.phone_txt_phone);
        phone_edit_pw = (EditText) findViewById(R.id.phone_edit_pw);
        phone_edit_pw_again = (EditText) findViewById(R.id.phone_edit_pw_again);
        phone_ll_login_edit = (LinearLayout) findViewById(R.id.phone_ll_login_edit);
        phone_txt_pass = (TextView) findViewById(R.id.phone_txt_pass);
        phone_txt_pass.setOnClickListener(this);
        // A missing phone extra leaves this view empty, and that empty text is what gets
        // submitted, because the submit path reads the number back from this view.
        phone_txt_phone.setText(getIntent().getStringExtra("phone"));
        phone_txt_back.setOnClickListener(this);
        phone_ll_login_edit.setOnClickListener(this);
        // Only recolours the submit button, showing the active drawable while the second password
        // field has text; it never enables or disables the button.
        phone_edit_pw_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (phone_edit_pw .getText().toString() != null) {
                    if (StringUtils.isEmpty(charSequence.toString())) {
                        phone_ll_login_edit.setBackground(getResources().getDrawable(R.drawable.shape_bg_login_normal));
                    } else {
                        phone_ll_login_edit.setBackground(getResources().getDrawable(R.drawable.shape_bg_login_check));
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
            case R.id.phone_txt_pass:
                // Skip path: opens the main screen with id home1 without setting a password.
                Intent intent=new Intent(PhoneBindPwActivity.this,Tomain.class);
                intent.putExtra("id", "home1");
                startActivity(intent);
                break;
            case R.id.phone_ll_login_edit:
            try{
                // Both fields are trimmed before comparing and before sending, so leading and
                // trailing spaces never reach the server. Two empty fields count as a match and
                // are submitted.
                if (phone_edit_pw.getText().toString().trim().equals(phone_edit_pw_again.getText().toString().trim()))
                login_phone(phone_txt_phone.getText().toString().trim(), phone_edit_pw.getText().toString().trim());
                else
                    ToastUtils.show(PhoneBindPwActivity.this, "两次输入密码不一致");
            }catch (Exception e){
            }


                break;
        }
    }
    public void login_phone(String phone,String pw) {
        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("password", pw);
            map.put("code", MD5.md5(phone+ "YOUR_LOGIN_SALT"));
            // The reply is read twice: through Gson into ReqBean for the boolean status, and as a
            // JSONObject for msg, which becomes the toast when status is false.
            new BaseHttpUtil().doPost("/api/public/AjaxsetPass", map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object o) {
                    String s=o.toString();
                    LogUtil.e(s);
                    try {
                        JSONObject jsObj=new JSONObject(s);
                        Gson gson=new Gson();
                        ReqBean ss=new ReqBean();
                        ss=gson.fromJson(s, ReqBean.class);
                        // If status is false and msg is absent, getString throws and the catch
                        // shows the fixed failure toast instead. A reply that is not JSON takes
                        // the same path.
                        if (ss.isStatus()){
                        Intent intent=new Intent(PhoneBindPwActivity.this,Tomain.class);
                        intent.putExtra("id", "home1");
                        startActivity(intent);
                        }else
                            ToastUtils.show(PhoneBindPwActivity.this, jsObj.getString("msg"));

                    } catch (Exception e) {
                        ToastUtils.show(PhoneBindPwActivity.this, "设置密码失败");
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtils.show(PhoneBindPwActivity.this, "设置密码失败");
                }

            });

        } catch (Exception e) {

        }
    }

}
