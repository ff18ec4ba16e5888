/*
 * Runs a phone-and-password sign-in screen for a shop app. Typing exactly eleven digits in the
 * phone field looks up matching shops and stores the chosen shop id under "userid12" and its type
 * under "mao_kou". The login button reads both to choose between login(), which then chains into
 * shopname(), and koubei_login(). Successful paths write tokens, cookie and shop settings to
 * AppPreferences and open Tomain. The flg field blocks a second request while one is pending, and
 * showLoading()/hideLoading() pair a dialog with an eight-second timer whose message makes handler
 * abort log_HttpUtil's request.
 */
package com.talmevel.dynamicicon.kblm.view.frag;

import android.app.Activity;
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
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.kblm.view.act.ZhuCe;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;
import com.talmevel.dynamicicon.model.login_info;
import com.talmevel.dynamicicon.model.name_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.util.UUID;
import com.talmevel.dynamicicon.view.act.YunCangZhuCe;
import com.talmevel.dynamicicon.view.adapter.JiaoSe_Adapter;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own button clicks and implements showLoading/hideLoading from LoadingView, so the
 * request callbacks below can drive the progress dialog.
 */
public class login extends Fragment implements View.OnClickListener, LoadingView {
    protected EditText phone;
    protected EditText mima;
    protected LinearLayout denglu;
    /**
     * Holds the client of the current login() request. shopname() sends its follow-up through it
     * and the timeout handler calls closeHttp() on it, so login() must set it before either runs.
     */
    private BaseHttpUtil log_HttpUtil;
    /**
     * Guard for the login button: cleared when an attempt starts, and set back to true by the
     * reply handlers, by the timeout and inside hideLoading().
     */
    boolean flg = true;
    protected ImageView fanhui;
    protected LinearLayout zhuce;
    protected LinearLayout zhaohuimami;
    protected LinearLayout jueseGv;
    protected ImageView jiaoseImg;
    protected ImageView kbNo;
    protected TextView kbNo1;
    protected LinearLayout yuncang;
    protected ImageView shopFanhui;
    protected RecyclerView juese;
    private FragmentTransaction fragmentTransaction;
    private View rootView;
    protected ImageView hahahah;
    private Dialog mLoadingDialog;
    /**
     * Timer for the current loading timeout; hideLoading() cancels it and sets it to null.
     */
    private Timer timer;
    /**
     * Read by the timer task when it fires; hideLoading() clears it so a task firing after the
     * dialog is gone posts nothing.
     */
    private boolean isDialog = true;
    private TimerTask task;
    /**
     * Receives the timeout message from the timer thread. The no-argument constructor binds it to
     * the looper of the thread that creates the fragment, so the UI calls below run there and not
     * on the timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 处理超时
                    // Hiding the dialog also cancels the timer; the flags are then reset so the
                    // button accepts a new attempt.
                    hideLoading();
                    isDialog = true;
                    flg = true;
                    // Closes the client that login() created; login() is the only request path
                    // that starts the timer.
                    log_HttpUtil.closeHttp();
                    ToastUtils.show(BaseApp.getContext(), "网络超时，请重试！");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and wires every view through initView() before returning it, so the
        // listeners exist before the user can type.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        initView(rootView);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        return rootView;

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; only the login button is guarded by flg, and the
        // other branches open screens directly.
        if (v.getId() == R.id.denglu) {
            if (flg) {
                // Cleared before any request so repeated taps are ignored until a callback or the
                // early-exit branch below restores it.
                flg = false;

                InputMethodManager imm = (InputMethodManager) (getActivity())
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 判断是否打开
                boolean isOpen = imm.isActive();

                if (isOpen) {

                    // 隐藏虚拟键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // The shop id comes from the phone-number lookup in initView(). "0" is the
                // read-back default when nothing is stored, and the guard is released at once so
                // the user can tap again after the lookup finishes.
                String userid12 = AppPreferences.getString(getContext(), "userid12", "0");
                if (userid12.equals("0")) {
                    ToastUtils.show(getContext(), "请稍候！");
                    flg = true;
                } else {
                    // With no stored type the default "1" sends the request through login(); any
                    // other stored value goes through koubei_login().
                    String mk = AppPreferences.getString(getContext(), "mao_kou", "1");
                    if (mk.equals("1")) {
                        login(phone.getText().toString(), mima.getText().toString(), userid12);
                    } else {
                        koubei_login(phone.getText().toString(), mima.getText().toString());
                    }

                }

            }

        } else if (v.getId() == R.id.zhaohuimami) {

            // Opens the web view screen, passing a fixed address as the "url" extra.
            Intent intent = new Intent(getContext(),
                    home_basewebview.class);
            intent.putExtra("url", "http://www.alpha-mall.example/safe");
            startActivity(intent);
        } else if (v.getId() == R.id.fanhui) {
            // The cast assumes the fragment is hosted by Tomain; any other host throws
            // ClassCastException here.
            Tomain activity = (Tomain) getActivity();

            activity.goshouye();
        } else if (v.getId() == R.id.zhuce) {
            Intent intent = new Intent(getContext(),
                    ZhuCe.class);
            startActivity(intent);
        } else if (v.getId() == R.id.yuncang) {
            Intent intent = new Intent(getContext(),
                    YunCangZhuCe.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK opens Tomain on the "users" page and closes the host activity; other
        // result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(BaseApp.getContext(),
                    Tomain.class);
            intent.putExtra("id", "users");
            // NEW_TASK is required because the start goes through the application context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.getContext().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Login for accounts whose stored type is not "1". It posts phone and password, and on a
     * "true" status stores the returned user id, token and cookie, then opens Tomain on the
     * "users" page. It shows no loading dialog and starts no timer, so the timeout in handler does
     * not cover it.
     */
    public void koubei_login(String zhang_hu, String mi_ma) {
        HashMap<String, String> map = new HashMap<String, String>();
        //封装请求参数
        map.put("phone", zhang_hu);
        // A new client for each call, separate from log_HttpUtil, so the timeout handler's
        // closeHttp() never reaches this request.
        com.talmevel.dynamicicon.http.BaseHttpUtil hu = new com.talmevel.dynamicicon.http.BaseHttpUtil();
        map.put("password", mi_ma);
        hu.doPost_login("http://www.alpha-mall.example/api/public/login", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e(s);

                try {
                    JSONObject jsObj = new JSONObject(s);
                    // optString gives an empty string for a missing key. Status is compared as
                    // text, so any value other than "true" or "false" shows no message but still
                    // releases the guard.
                    String status = "" + jsObj.optString("status");
                    String msg = "" + jsObj.optString("msg");
                    // Released before branching, so both status outcomes leave the button usable.
                    flg = true;
                    if (status.equals("true")) {
                        String dat = "" + jsObj.optString("data");
                        // The data field is read as text and parsed again, which works whether the
                        // server sends an object or a string holding one; an unparsable value
                        // lands in the catch.
                        JSONObject data = new JSONObject(dat);
                        String s1 = "" + data.optString("shenfen");
                        String apptoken = "" + data.optString("apptoken");
                        String userid = "" + data.optString("userid");
                        // The stored cookie carries the ECS_ID= prefix: a returned value abc is
                        // stored as "ECS_ID=abc".
                        String cookie = "ECS_ID=" + data.optString("cookie");
                        ToastUtils.show(getContext(), msg + "");
                        // Overwrites "userid12", the key the phone lookup fills with a shop id,
                        // with the returned user id.
                        com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "userid12", userid);
                        com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "apptoken12", apptoken);
                        com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "cookie12", cookie);
                        com.talmevel.dynamicicon.AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
                        Intent intent = new Intent(BaseApp.getContext(),
                                Tomain.class);
                        intent.putExtra("id", "users");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Unlike shopname(), this path does not finish the host activity.
                        BaseApp.getContext().startActivity(intent);
                    } else if (status.equals("false")) {
                        ToastUtils.show(getContext(), msg + "");
                    }

                } catch (Exception e) {
                    // Any JSON error, including a data field that is not an object, is reported as
                    // wrong credentials.
                    ToastUtils.show(getContext(), "登录失败,账号或密码输入有误！");
                    flg = true;
                }
            }

            // Only the guard is reset; a network failure shows no message here.
            @Override
            public void onFailure(int code, String msg) {
                //无网络或者服务器没数据,返回失败
                flg = true;
            }
        });
    }

    /**
     * Main login. It shows the dialog, which starts the eight-second timeout, and posts phone,
     * password and the looked-up shop id. On success it stores account fields and calls
     * shopname(), which finishes the flow. Each failure branch hides the dialog, and hiding it
     * also resets flg.
     */
    public void login(String zhang_hu, String mi_ma, String shopid) {
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        //封装请求参数
        map.put("phone", zhang_hu);
        map.put("password", mi_ma);
        map.put("shopid",shopid);
        // Kept in the field so the timeout handler can close it and shopname() can reuse it.
        log_HttpUtil = new BaseHttpUtil();
        log_HttpUtil.doPost_login("http://www.beta-mall.example/api/public/Blogin", map, new com.talmevel.dynamicicon.http.HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {

                String s = result.toString();
                LogUtil.e(s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    // Only a "true" status is mapped with Gson. A "false" status reports wrong
                    // credentials; any other value leaves the dialog up until the timer fires.
                    if (status.equals("true")) {
                        Gson gson = new Gson();
                        login_info login_info = gson.fromJson(s, login_info.class);

                        // The empty-string prefix turns whatever getType() returns into text, so 2
                        // is stored as "2".
                        String zh_type = "" + login_info.getData().getType();
                        AppPreferences.putString(BaseApp.getContext(), "zh_type12", zh_type);

                        String shopname = login_info.getData().getShopname();
                        AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);
                        // The typed phone number is saved only when shenfen is "1"; a null shenfen
                        // throws and falls into the catch below.
                        if (login_info.getData().getShenfen().equals("1")){
                            AppPreferences.putString(BaseApp.getContext(),"phone",phone.getText().toString());}

                        String domain = login_info.getData().getDomain();
                        AppPreferences.putString(BaseApp.getContext(), "domain12", domain);

                        String apptoken = login_info.getData().getApptoken();
                        AppPreferences.putString(BaseApp.getContext(), "apptoken12", apptoken);
                        String cookie = "ECS_ID=" + login_info.getData().getCookie();
                        // The MD5 of a UUID is only logged here, not stored.
                        String uuid = UUID.getMD5OfUUID();
                        LogUtil.e("UUUUUUUUUUUUUUUUUUU" + uuid);
                        AppPreferences.putString(BaseApp.getContext(), "cookie12", cookie);
                        // Also sets start-up, label and loading flags; both "fenleijiazai1" and
                        // "fenleijiazai12" are set to "true".
                        AppPreferences.putString(BaseApp.getContext(), "qidong1", "0");
                        AppPreferences.putString(BaseApp.getContext(), "logintext12", "退出");
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai1", "true");
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
                        // The dialog stays up and flg stays false until shopname() gets its reply.
                        shopname();
                    } else if (status.equals("false")) {
                        hideLoading();
                        flg = true;
                        ToastUtils.show(getContext(), "登录失败,账号或密码输入有误！");
                    }
                } catch (Exception e) {
                    hideLoading();
                    ToastUtils.show(getContext(), "登录失败,账号或密码输入有误！");
                    flg = true;

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                flg = true;
                ToastUtils.show(getContext(), "登录失败,账号或密码输入有误！");
            }
        });
    }

    //获取shopname
    public void shopname() {
        // Second step of login(). It posts the stored shop id to the shop configuration endpoint
        // through log_HttpUtil, and saves type, domain, name, logo, theme flag and contact value.
        // It then opens Tomain on the "home1" page and finishes the host activity.
        try {
            // Reads the shop id stored by the phone lookup; login() does not write this key.
            String userid2 = AppPreferences.getString(BaseApp.getContext(), "userid12");
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            map.put("shopid", userid2);
            log_HttpUtil.doPost("http://www.beta-mall.example/api/index/shopconfig", map, new com.talmevel.dynamicicon.http.HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // Hidden first, so neither the success outcome nor a parse error leaves
                        // the spinner showing.
                        hideLoading();
                        String s1 = result.toString();

                        Gson gson = new Gson();
                        name_info name_info = gson.fromJson(s1, name_info.class);

                        String theme_name = name_info.getData().getTheme_name();
                        String shenfen = name_info.getData().getShoptype();
                        AppPreferences.putString(BaseApp.getContext(), "banner_shenfen", shenfen);
                        // A shop type of "0" is stored as "4" in "shenfen12", while
                        // "banner_shenfen" keeps the raw value. Type "0" gives banner_shenfen "0"
                        // and shenfen12 "4"; type "2" gives "2" for both.
                        if (shenfen.equals("0")) {
                            shenfen = "4";
                        }
                        AppPreferences.putString(BaseApp.getContext(), "shenfen12", shenfen);
                        String seconddomain = name_info.getData().getSeconddomain();
                        AppPreferences.putString(BaseApp.getContext(), "domain12D", seconddomain);
                        LogUtil.e(shenfen);
                        //name
                        String shopname = name_info.getData().getShopname();
                        AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);
                        String shop_loge = "" + name_info.getData().getShop_logo();
                        AppPreferences.putString(BaseApp.getContext(), "shop_loge12", shop_loge);
                        // Stores whether the theme name equals "jd2013"; a null theme_name throws
                        // and falls into the catch.
                        boolean jd2013 = theme_name.equals("jd2013");
                        AppPreferences.putBoolean(BaseApp.getContext(),"bujua",jd2013);

                            String qq = (String) name_info.getData().getQq();
                            // A null, empty or literal "null" contact value is replaced by a fixed
                            // placeholder, so the "qq" key is written in both branches.
                            if (qq == null || qq.equals("") || qq.equals("null")) {
                                qq = "123456789";
                                AppPreferences.putString(BaseApp.getContext(), "qq", qq);
                            } else {
                                AppPreferences.putString(BaseApp.getContext(), "qq", qq);
                            }

                        ToastUtils.show(BaseApp.getContext(), "登陆成功！");
                        Intent intent = new Intent(BaseApp.getContext(),
                                com.talmevel.dynamicicon.view.act.Tomain.class);
                        intent.putExtra("id", "home1");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getContext().startActivity(intent);
                        // Finishing the host after starting Tomain keeps the login screen out of
                        // the back stack.
                        getActivity().finish();
                        flg = true;
                    } catch (Exception e) {
                        // A Gson mapping error or a missing data field ends here with the generic
                        // credentials message.
                        hideLoading();
                        flg = true;

                        ToastUtils.show(getContext(), "登录失败,账号或密码输入有误！");


                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    flg = true;

                    ToastUtils.show(getContext(), "登录失败,账号或密码输入有误！");


                }
            });
        } catch (Exception e) {
            // Catches errors thrown while the request is being sent. Errors inside the callbacks
            // are handled by their own handlers.
            hideLoading();

            ToastUtils.show(getContext(), "登录失败,账号或密码输入有误！");

            flg = true;

        }
    }

    /**
     * Binds the views, sets click listeners, sizes the login button and installs the phone-number
     * watcher that drives the shop lookup.
     */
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
//        获取手机分辨率
        int windowHeight = DisplayUtil.getWindowHeight(getActivity());
        // The login button is one fifteenth of the window height: 1920 px gives 128 px, and
        // integer division drops any remainder.
        int hei = windowHeight / 15;
        android.view.ViewGroup.LayoutParams lp2 = denglu.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = hei;
        denglu.setLayoutParams(lp2);
        hahahah = (ImageView) rootView.findViewById(R.id.hahahah);
        yuncang = (LinearLayout) rootView.findViewById(R.id.yuncang);
        yuncang.setOnClickListener(this);
        juese = (RecyclerView) rootView.findViewById(R.id.juese);
        // Vertical list for the shop choices shown when the lookup returns more than one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        juese.setLayoutManager(linearLayoutManager);
//        运营商角色  grid_view     jiaose_img
        jueseGv = (LinearLayout) rootView.findViewById(R.id.juese_gv);
        jiaoseImg = (ImageView) rootView.findViewById(R.id.jiaose_img);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                //输入11位数字时查询对应店铺
                if (Pattern.matches("^[0-9]{11}", charSequence)) {
                    BaseHttpUtil kbhu = new BaseHttpUtil();
                    HashMap<String, String> map = new HashMap<String, String>();
                    //封装请求参数
                    map.put("mobile", charSequence.toString());
                    // Each keystroke that leaves exactly eleven digits sends a new lookup with a
                    // new client.
                    kbhu.doPost("/api/index/getshop", map, new com.talmevel.dynamicicon.http.HttpPostCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            String s = result.toString();
                            LogUtil.e("" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getJSONArray throws when data is missing or not an array, so
                                // those replies land in the catch and reset the stored shop id.
                                final JSONArray data = jsonObject.getJSONArray("data");
                                //data有多个就显示类别
                                if (data != null && data.length() > 0) {

                                    // A single shop is selected automatically: its type and id are
                                    // stored and its logo replaces the list.
                                    if (data.length() == 1) {

                                        String type = data.getJSONObject(0).optString("type");
                                        AppPreferences.putString(getContext(), "mao_kou", type);
                                        String shopid = data.getJSONObject(0).optString("shopid");
                                        AppPreferences.putString(BaseApp.getContext(), "userid12", shopid);
                                        BassImageUtil bassImageUtil = new BassImageUtil();
                                        String url = data.getJSONObject(0).optString("logo");
                                        bassImageUtil.ImageInitNet(getContext(), url, jiaoseImg);
                                        jueseGv.setVisibility(View.GONE);
                                        jiaoseImg.setVisibility(View.VISIBLE);
                                    } else {
                                        // With several shops the list is filled, and nothing is
                                        // stored until the user taps an entry.
                                        JiaoSe_Adapter jiaoSe_adapter = new JiaoSe_Adapter(data);
                                        juese.setAdapter(jiaoSe_adapter);
                                        jueseGv.setVisibility(View.VISIBLE);
                                        jiaoSe_adapter.setOnItemClickListener(new MyItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int postion) {
                                                String shopid = null;
                                                try {
                                                    // postion indexes the same array the adapter was
                                                    // built from. An out-of-range index or a bad entry
                                                    // is swallowed by the empty catch, leaving the
                                                    // earlier selection stored.
                                                    shopid = data.getJSONObject(postion).optString("shopid");
                                                    String type = data.getJSONObject(postion).optString("type");
                                                    AppPreferences.putString(getContext(), "mao_kou", type);
                                                    LogUtil.e(shopid);
                                                    AppPreferences.putString(BaseApp.getContext(), "userid12", shopid);
                                                    BassImageUtil bassImageUtil = new BassImageUtil();
                                                    String url = data.getJSONObject(postion).optString("logo");
                                                    bassImageUtil.ImageInitNet(getContext(), url, jiaoseImg);
                                                    jueseGv.setVisibility(View.GONE);
                                                    jiaoseImg.setVisibility(View.VISIBLE);

                                                } catch (Exception e) {

                                                }

                                            }
                                        });
                                    }

                                } else {
                                    // An empty result writes null under "userid12" and hides the
                                    // logo.
                                    AppPreferences.putString(BaseApp.getContext(), "userid12", null);
                                    ToastUtils.show(BaseApp.getContext(), "请核对手机号");
                                    jiaoseImg.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                AppPreferences.putString(BaseApp.getContext(), "userid12", null);
                                ToastUtils.show(BaseApp.getContext(), "请核对手机号");
                                jiaoseImg.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                            AppPreferences.putString(BaseApp.getContext(), "userid12", null);
                            ToastUtils.show(BaseApp.getContext(), "请核对手机号");
                            jiaoseImg.setVisibility(View.GONE);
                            //无网络或者服务器没数据,返回失败
                        }
                    });
                } else {
                    // Any text other than exactly eleven digits writes null under "userid12" and
                    // hides both the list and the logo.
                    AppPreferences.putString(BaseApp.getContext(), "userid12", null);
                    jueseGv.setVisibility(View.GONE);
                    jiaoseImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        kbNo = (ImageView) rootView.findViewById(R.id.kb_no);
        kbNo1 = (TextView) rootView.findViewById(R.id.kb_no1);
        // Both views start hidden, and nothing in this class shows them again.
        kbNo.setVisibility(View.GONE);
        kbNo1.setVisibility(View.GONE);
    }

    /**
     * Creates the dialog only when none exists, then starts an eight-second timer. If
     * hideLoading() has not run by then, the task posts message 1 and handler carries out the
     * timeout. A dialog creation error is swallowed and the timer still starts.
     */
    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                try{
                mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), "请稍候！  ");
                mLoadingDialog.show();
                }catch (Exception e){

                }
            }
            // Set again on each call so the new task is allowed to post.
            isDialog = true;
            timer = new Timer();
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
            // Runs once after 8000 ms on the timer's own thread, so it only posts a message and
            // does not touch views.
            timer.schedule(task, 8000);
        }catch (Exception e){

        }
    }

    /**
     * Each step checks for null, so it can be called when nothing is showing. It also resets flg,
     * so every caller that hides the dialog re-enables the login button.
     */
    @Override
    public void hideLoading() {
        try{
        // Cleared first so a task that fires from now on posts nothing.
        isDialog = false;
        flg = true;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        }catch (Exception e){

        }
        // Cancelling both the timer and its task stops a pending timeout; the fields are nulled so
        // a later call skips these steps.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

    }
}
