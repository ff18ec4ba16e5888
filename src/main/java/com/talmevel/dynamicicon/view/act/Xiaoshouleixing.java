/*
 * Shows a grid of 28 selectable tiles and posts the ids behind the selected tiles for a shop,
 * while it logs the shop in automatically in the background. On creation, shopid() looks up the
 * shop id by mobile number and then chains into login(), and login() starts shopname(). Each step
 * saves its results to AppPreferences, and unparsable responses or failed requests after the first
 * lookup call GO_LOGIN. Each tile click adds or removes one data entry in the shared Hashmap, and
 * the wancheng button joins the map's values with commas and hands them to fenlei. A submit made
 * before login finishes is parked through login_flg and login_flg2 and sent later by hideLoading.
 * If login does not finish within 10 seconds, the timer handler drops the parked submit.
 */
package com.talmevel.dynamicicon.view.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as its own LoadingView, so the login callbacks end the wait through hideLoading, and a
 * parked submit starts the wait through showLoading.
 */
public class Xiaoshouleixing extends BassActivity implements View.OnClickListener, LoadingView {

    /**
     * Holds one comma-separated id string per tile. Index i belongs to tile i+1, so tile 1 sends
     * data[0] and tile 28 sends data[27]. An entry may already hold several ids, and the last one
     * holds many.
     */
    String[] data;
    /**
     * Holds the current selection. A key is the tile number as a string, "1" to "28", and its
     * value is that tile's data entry. A tile is selected exactly when its key is present, and the
     * submit handler sends all values.
     */
    private HashMap<Object, Object> Hashmap;
    /**
     * Each row has a gaoN LinearLayout that initView resizes. Each tile has a clickable oncN frame
     * and a queding image that stays visible while that tile is selected.
     */
    protected LinearLayout gao1;
    protected FrameLayout onc1;
    protected ImageView queding1;
    protected FrameLayout onc2;
    protected ImageView queding2;
    protected FrameLayout onc3;
    protected ImageView queding3;
    protected FrameLayout onc4;
    protected ImageView queding4;
    protected LinearLayout gao2;
    protected FrameLayout onc5;
    protected ImageView queding5;
    protected FrameLayout onc6;
    protected ImageView queding6;
    protected FrameLayout onc7;
    protected ImageView queding7;
    protected FrameLayout onc8;
    protected ImageView queding8;
    protected LinearLayout gao3;
    protected FrameLayout onc9;
    protected ImageView queding9;
    protected FrameLayout onc10;
    protected ImageView queding10;
    protected FrameLayout onc11;
    protected ImageView queding11;
    protected FrameLayout onc12;
    protected ImageView queding12;
    protected LinearLayout gao4;
    protected FrameLayout onc13;
    protected ImageView queding13;
    protected FrameLayout onc14;
    protected ImageView queding14;
    protected FrameLayout onc15;
    protected ImageView queding15;
    /**
     * Select-all / clear-all toggle. Its text switches between the two labels set in onClick.
     */
    protected TextView quanxuan;
    protected LinearLayout gao5;
    protected FrameLayout onc16;
    protected ImageView queding16;
    protected FrameLayout onc17;
    protected ImageView queding17;
    protected FrameLayout onc18;
    protected ImageView queding18;
    protected FrameLayout onc19;
    protected ImageView queding19;
    protected LinearLayout gao6;
    protected FrameLayout onc20;
    protected ImageView queding20;
    protected FrameLayout onc21;
    protected ImageView queding21;
    protected FrameLayout onc22;
    protected ImageView queding22;
    protected FrameLayout onc23;
    protected ImageView queding23;
    protected FrameLayout onc24;
    protected ImageView queding24;
    protected LinearLayout gao7;
    protected FrameLayout onc25;
    protected ImageView queding25;
    protected FrameLayout onc26;
    protected ImageView queding26;
    protected FrameLayout onc27;
    protected ImageView queding27;
    protected FrameLayout onc28;
    protected ImageView queding28;
    /**
     * The submit button. Its click is handled in the last branch of onClick.
     */
    protected LinearLayout wancheng;
    /**
     * Lets the timeout task post its message only while it is true. hideLoading sets it to false,
     * and only the timeout handler sets it back to true.
     */
    private boolean isDialog = true;
    /**
     * The timer and task are created by showLoading for one 10-second timeout. hideLoading cancels
     * both and sets them to null.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * The wait dialog stays non-null only while shown, so showLoading never stacks a second
     * dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * Holds the intent extra named "shopid". shopid() sends it as the mobile field, and login()
     * sends it as the phone field.
     */
    private String phone;
    private String mima;
    /**
     * flgN is true while tile N is not selected. Clicks flip the flag and Hashmap together, so the
     * two must always agree.
     */
    boolean flg1 = true;
    boolean flg2 = true;
    boolean flg3 = true;
    boolean flg4 = true;

    boolean flg5 = true;
    boolean flg6 = true;
    boolean flg7 = true;
    boolean flg8 = true;

    boolean flg9 = true;
    boolean flg10 = true;
    boolean flg11 = true;
    boolean flg12 = true;

    boolean flg13 = true;
    boolean flg14 = true;
    boolean flg15 = true;
    boolean flg16 = true;
    boolean flg17= true;
    boolean flg18 = true;
    boolean flg19 = true;
    boolean flg20 = true;

    boolean flg21 = true;
    boolean flg22 = true;
    boolean flg23 = true;
    boolean flg24 = true;
    boolean flg25 = true;
    boolean flg26 = true;
    boolean flg27 = true;
    boolean flg28 = true;
    /**
     * Guards the submit button against double submits. It is set to false when a submit starts,
     * and it returns to true on an empty selection, on every fenlei outcome, when the timeout or
     * GO_LOGIN drops a parked submit, and in the catch blocks. It also returns to true when the
     * getshop request fails.
     */
    boolean flg30 = true;


    /**
     * Stays true until the first hideLoading call. While it is true, a submit is parked instead of
     * being sent.
     */
    boolean login_flg = true;
    /**
     * False means a submit is parked and waiting for login. hideLoading sends it, while the
     * timeout handler and GO_LOGIN set this back to true without sending.
     */
    boolean login_flg2 = true;
    /**
     * Receives the comma-joined selection. The join appends to this field, so it has to start
     * empty.
     */
    String leixing = "";
    int y=3;
    /**
     * Created in shopid() during onCreate. It is reused by fenlei and closed by the timeout
     * handler, so fenlei relies on shopid() having run first.
     */
    private BaseHttpUtil xiaoshou_HttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_xiaoshouleixing);
        // The "shopid" extra is used as the mobile number, and "mima" is used as the password for
        // login().
        phone = getIntent().getStringExtra("shopid");
        mima = getIntent().getStringExtra("mima");
        LogUtil.e(phone);
        Hashmap = new HashMap<Object, Object>();
        // The order of entries must match the tile numbers used in onClick. Moving an entry
        // changes which ids a tile sends.
        data = new String[]{"18644,18792",
                "18646,18791",
                "18648,18647",
                "18649,18651",
                "18652,18657,18880",
                "18659",
                "57597",
                "18654,53258",
                "62416",
                "18660",
                "18661",
                "18662",
                "18664",
                "18671",
                "18673",
                "18678",
                "18670",
                "18676,18675",
                "18679",
                "18677",
                "18669",
                "18668",
                "64961,64962",
                "18687",
                "18692",
                "98543",
                "94331",
                "55123,54192,55329,55330,55331,55344,55345,55346,55361,63228,56827,57655,57670,57671,57905,64690,59506,63981,64012,64083,64209,64198,54190,54193,65429"};


        // initView must run before any click can arrive, because onClick dereferences the queding
        // views it binds. shopid() must run here because it creates xiaoshou_HttpUtil.
        initView();
        shopid();
    }

    /**
     * Looks up the shop id by mobile number, stores it, then logs in. A request failure only sets
     * flg30 back to true; an unusable response leads to GO_LOGIN.
     */
    private void shopid() {
        //根据手机号获取shopid，再登录
        HashMap<String, String> map = new HashMap<String, String>();
        // The lookup sends only the mobile number. The shop id comes back in the response.
        map.put("mobile", phone);
        // This instance is kept in the field so that fenlei can post with it later and the timeout
        // handler can close it.
        xiaoshou_HttpUtil = new BaseHttpUtil();
        // Uses the login-style post with a relative path. The response is parsed into shopid_info
        // in onSuccess.
        xiaoshou_HttpUtil.doPost_login("/api/index/getshop", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The response is read through toString and then parsed by Gson. A null data list
                // or an empty list throws, and control reaches the catch below.
                String s = result.toString();
                LogUtil.e(s + "shopid获取");
                Gson gson = new Gson();
                try {
                    shopid_info data1 = gson.fromJson(s, shopid_info.class);
                    List<shopid_info.DataBean> siteList = data1.getData();
                    // Only the first entry of the returned list is used. An empty or missing list
                    // throws, and the catch hands over to the manual login screen.
                    String shopid = siteList.get(0).getShopid() + "";
                    // Stored under "userid12" before login starts. fenlei and shopname() both read
                    // the shop id back from this key, not from a field.
                    AppPreferences.putString(getApplicationContext(), "userid12", shopid);
                    // Chains directly into login, so login only starts after a usable shop id
                    // exists.
                    login(phone, mima, shopid);

                } catch (Exception e) {
                    // Re-enables submitting and clears any parked submit before handing over.
                    // Because login_flg2 is already true at that point, GO_LOGIN's own reset is
                    // skipped.
                    flg30 = true;
                    login_flg2 = true;
                    GO_LOGIN(0);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only re-enables submitting. login_flg stays true, so a later submit is parked
                // and released only by the 10-second timeout.
                flg30 = true;
            }
        });
    }

    /**
     * Binds the 28 tiles and their check marks, the select-all toggle, and the submit button to
     * this activity's onClick. It also sizes the seven rows.
     */
    private void initView() {
        gao1 = (LinearLayout) findViewById(R.id.gao1);
        gao2 = (LinearLayout) findViewById(R.id.gao2);
        gao3 = (LinearLayout) findViewById(R.id.gao3);
        gao4 = (LinearLayout) findViewById(R.id.gao4);
        gao5 = (LinearLayout) findViewById(R.id.gao5);
        gao6 = (LinearLayout) findViewById(R.id.gao6);
        gao7 = (LinearLayout) findViewById(R.id.gao7);

        // Read once on the calling thread and captured, so the sizing runnable only needs the
        // final value.
        final int windowWidth = DisplayUtil.getWindowWidth(this);

        // The background thread does nothing but post to the UI thread. All layout changes
        // therefore happen on the main thread, and any exception from the post is swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int width = windowWidth;
                            // Each row is a quarter of the window width minus 15 pixels. For
                            // example, a 1080-pixel-wide window gives 1080 / 4 = 270, and 270 - 15
                            // = 255 pixels high, with the width set to the full 1080.
                            int height = (int) (width * 1.0 / 4) - 15;
                            ViewGroup.LayoutParams params = gao1.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            gao1.setLayoutParams(params);
                            params = gao2.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            gao2.setLayoutParams(params);
                            params = gao3.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            gao3.setLayoutParams(params);
                            params = gao4.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            gao4.setLayoutParams(params);
                            params = gao5.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            gao5.setLayoutParams(params);
                            params = gao6.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            gao6.setLayoutParams(params);
                            params = gao7.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            gao7.setLayoutParams(params);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();


        // For every N from 1 to 28, the oncN frame receives clicks and the quedingN image is shown
        // or hidden to mark the selection.
        queding1 = (ImageView) findViewById(R.id.queding1);
        onc1 = (FrameLayout) findViewById(R.id.onc1);
        onc1.setOnClickListener(this);
        queding2 = (ImageView) findViewById(R.id.queding2);
        onc2 = (FrameLayout) findViewById(R.id.onc2);
        onc2.setOnClickListener(this);
        queding3 = (ImageView) findViewById(R.id.queding3);
        onc3 = (FrameLayout) findViewById(R.id.onc3);
        onc3.setOnClickListener(this);
        queding4 = (ImageView) findViewById(R.id.queding4);
        onc4 = (FrameLayout) findViewById(R.id.onc4);
        onc4.setOnClickListener(this);
        queding5 = (ImageView) findViewById(R.id.queding5);
        onc5 = (FrameLayout) findViewById(R.id.onc5);
        onc5.setOnClickListener(this);
        queding6 = (ImageView) findViewById(R.id.queding6);
        onc6 = (FrameLayout) findViewById(R.id.onc6);
        onc6.setOnClickListener(this);
        queding7 = (ImageView) findViewById(R.id.queding7);
        onc7 = (FrameLayout) findViewById(R.id.onc7);
        onc7.setOnClickListener(this);
        queding8 = (ImageView) findViewById(R.id.queding8);
        onc8 = (FrameLayout) findViewById(R.id.onc8);
        onc8.setOnClickListener(this);
        queding9 = (ImageView) findViewById(R.id.queding9);
        onc9 = (FrameLayout) findViewById(R.id.onc9);
        onc9.setOnClickListener(this);
        queding10 = (ImageView) findViewById(R.id.queding10);
        onc10 = (FrameLayout) findViewById(R.id.onc10);
        onc10.setOnClickListener(this);
        queding11 = (ImageView) findViewById(R.id.queding11);
        onc11 = (FrameLayout) findViewById(R.id.onc11);
        onc11.setOnClickListener(this);
        queding12 = (ImageView) findViewById(R.id.queding12);
        onc12 = (FrameLayout) findViewById(R.id.onc12);
        onc12.setOnClickListener(this);
        queding13 = (ImageView) findViewById(R.id.queding13);
        onc13 = (FrameLayout) findViewById(R.id.onc13);
        onc13.setOnClickListener(this);
        queding14 = (ImageView) findViewById(R.id.queding14);
        onc14 = (FrameLayout) findViewById(R.id.onc14);
        onc14.setOnClickListener(this);
        queding15 = (ImageView) findViewById(R.id.queding15);
        onc15 = (FrameLayout) findViewById(R.id.onc15);
        onc15.setOnClickListener(this);
        // The select-all toggle shares onClick with the tiles.
        quanxuan = (TextView) findViewById(R.id.quanxuan);
        quanxuan.setOnClickListener(this);
        queding16 = (ImageView) findViewById(R.id.queding16);
        onc16 = (FrameLayout) findViewById(R.id.onc16);
        onc16.setOnClickListener(this);
        queding17 = (ImageView) findViewById(R.id.queding17);
        onc17 = (FrameLayout) findViewById(R.id.onc17);
        onc17.setOnClickListener(this);
        queding18 = (ImageView) findViewById(R.id.queding18);
        onc18 = (FrameLayout) findViewById(R.id.onc18);
        onc18.setOnClickListener(this);
        queding19 = (ImageView) findViewById(R.id.queding19);
        onc19 = (FrameLayout) findViewById(R.id.onc19);
        onc19.setOnClickListener(this);
        queding20 = (ImageView) findViewById(R.id.queding20);
        onc20 = (FrameLayout) findViewById(R.id.onc20);
        onc20.setOnClickListener(this);
        queding21 = (ImageView) findViewById(R.id.queding21);
        onc21 = (FrameLayout) findViewById(R.id.onc21);
        onc21.setOnClickListener(this);
        queding22 = (ImageView) findViewById(R.id.queding22);
        onc22 = (FrameLayout) findViewById(R.id.onc22);
        onc22.setOnClickListener(this);
        queding23 = (ImageView) findViewById(R.id.queding23);
        onc23 = (FrameLayout) findViewById(R.id.onc23);
        onc23.setOnClickListener(this);
        queding24 = (ImageView) findViewById(R.id.queding24);
        onc24 = (FrameLayout) findViewById(R.id.onc24);
        onc24.setOnClickListener(this);
        queding25 = (ImageView) findViewById(R.id.queding25);
        onc25 = (FrameLayout) findViewById(R.id.onc25);
        onc25.setOnClickListener(this);
        queding26 = (ImageView) findViewById(R.id.queding26);
        onc26 = (FrameLayout) findViewById(R.id.onc26);
        onc26.setOnClickListener(this);
        queding27 = (ImageView) findViewById(R.id.queding27);
        onc27 = (FrameLayout) findViewById(R.id.onc27);
        onc27.setOnClickListener(this);
        queding28 = (ImageView) findViewById(R.id.queding28);
        onc28 = (FrameLayout) findViewById(R.id.onc28);
        onc28.setOnClickListener(this);
        // The submit button shares onClick with the tiles.
        wancheng = (LinearLayout) findViewById(R.id.wancheng);
        wancheng.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every tile branch follows the same pattern. If the flag is true, it stores the tile's
        // data entry under its number, clears the flag and shows the mark. Otherwise it removes
        // the key, sets the flag and hides the mark.
        if (view.getId() == R.id.onc1) {
            if (flg1) {
                String s = data[0];
                // For example, clicking tile 1 once stores key "1" with the value "18644,18792",
                // and a second click removes the key again.
                Hashmap.put("1", s);
                flg1 = false;
                queding1.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("1");
                flg1 = true;
                queding1.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc2) {
            if (flg2) {
                String s = data[1];
                Hashmap.put("2", s);
                flg2 = false;
                queding2.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("2");
                flg2 = true;
                queding2.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc3) {
            if (flg3) {
                String s = data[2];
                Hashmap.put("3", s);
                flg3 = false;
                queding3.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("3");
                flg3 = true;
                queding3.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc4) {
            if (flg4) {
                String s = data[3];
                Hashmap.put("4", s);
                flg4 = false;
                queding4.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("4");
                flg4 = true;
                queding4.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc5) {
            if (flg5) {
                String s = data[4];
                Hashmap.put("5", s);
                flg5 = false;
                queding5.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("5");
                flg5 = true;
                queding5.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc6) {
            if (flg6) {
                String s = data[5];
                Hashmap.put("6", s);
                flg6 = false;
                queding6.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("6");
                flg6 = true;
                queding6.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc7) {
            if (flg7) {
                String s = data[6];
                Hashmap.put("7", s);
                flg7 = false;
                queding7.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("7");
                flg7 = true;
                queding7.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc8) {
            if (flg8) {
                String s = data[7];
                Hashmap.put("8", s);
                flg8 = false;
                queding8.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("8");
                flg8 = true;
                queding8.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc9) {
            if (flg9) {
                String s = data[8];
                Hashmap.put("9", s);
                flg9 = false;
                queding9.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("9");
                flg9 = true;
                queding9.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc10) {
            if (flg10) {
                String s = data[9];
                Hashmap.put("10", s);
                flg10 = false;
                queding10.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("10");
                flg10 = true;
                queding10.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc11) {
            if (flg11) {
                String s = data[10];
                Hashmap.put("11", s);
                flg11 = false;
                queding11.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("11");
                flg11 = true;
                queding11.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc12) {
            if (flg12) {
                String s = data[11];
                Hashmap.put("12", s);
                flg12 = false;
                queding12.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("12");
                flg12 = true;
                queding12.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc13) {
            if (flg13) {
                String s = data[12];
                Hashmap.put("13", s);
                flg13 = false;
                queding13.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("13");
                flg13 = true;
                queding13.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc14) {
            if (flg14) {
                String s = data[13];
                Hashmap.put("14", s);
                flg14 = false;
                queding14.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("14");
                flg14 = true;
                queding14.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc15) {
            if (flg15) {
                String s = data[14];
                Hashmap.put("15", s);
                flg15 = false;
                queding15.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("15");
                flg15 = true;
                queding15.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc16) {

            if (flg16) {
                String s = data[15];
                Hashmap.put("16", s);
                flg16 = false;
                queding16.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("16");
                flg16 = true;
                queding16.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc17) {
            if (flg17) {
                String s = data[16];
                Hashmap.put("17", s);
                flg17 = false;
                queding17.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("17");
                flg17 = true;
                queding17.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc18) {
            if (flg18) {
                String s = data[17];
                Hashmap.put("18", s);
                flg18 = false;
                queding18.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("18");
                flg18 = true;
                queding18.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc19) {
            if (flg19) {
                String s = data[18];
                Hashmap.put("19", s);
                flg19 = false;
                queding19.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("19");
                flg19 = true;
                queding19.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc20) {
            if (flg20) {
                String s = data[19];
                Hashmap.put("20", s);
                flg20 = false;
                queding20.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("20");
                flg20 = true;
                queding20.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc21) {
            if (flg21) {
                String s = data[20];
                Hashmap.put("21", s);
                flg21 = false;
                queding21.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("21");
                flg21 = true;
                queding21.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc22) {
            if (flg22) {
                String s = data[21];
                Hashmap.put("22", s);
                flg22 = false;
                queding22.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("22");
                flg22 = true;
                queding22.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc23) {
            if (flg23) {
                String s = data[22];
                Hashmap.put("23", s);
                flg23 = false;
                queding23.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("23");
                flg23 = true;
                queding23.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc24) {
            if (flg24) {
                String s = data[23];
                Hashmap.put("24", s);
                flg24 = false;
                queding24.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("24");
                flg24 = true;
                queding24.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc25) {
            if (flg25) {
                String s = data[24];
                Hashmap.put("25", s);
                flg25 = false;
                queding25.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("25");
                flg25 = true;
                queding25.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc26) {
            if (flg26) {
                String s = data[25];
                Hashmap.put("26", s);
                flg26 = false;
                queding26.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("26");
                flg26 = true;
                queding26.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc27) {
            if (flg27) {
                String s = data[26];
                Hashmap.put("27", s);
                flg27 = false;
                queding27.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("27");
                flg27 = true;
                queding27.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.onc28) {
            if (flg28) {
                String s = data[27];
                Hashmap.put("28", s);
                flg28 = false;
                queding28.setVisibility(View.VISIBLE);
            } else {
                Hashmap.remove("28");
                flg28 = true;
                queding28.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.quanxuan) {
            // The choice between select-all and clear-all is made from flg16 alone. If tile 16 is
            // unselected, every tile becomes selected; otherwise every tile becomes unselected,
            // whatever state the others are in.
            if (flg16) {
                // Cleared first and then refilled for every index, so keys "1" to "28" end up
                // present exactly once each. This is the same key scheme the tile branches use.
                Hashmap.clear();
                for (int i = 0; i < data.length; i++) {
                    String s = data[i];
                    Hashmap.put("" + (i + 1), s);
                }
                // The label switches to "取消" so the next press reads as clearing the selection.
                quanxuan.setText("取消");
                flg1 = false;
                flg2 = false;
                flg3 = false;
                flg4 = false;
                flg5 = false;
                flg6 = false;
                flg7 = false;
                flg8 = false;
                flg9 = false;
                flg10 = false;
                flg11 = false;
                flg12 = false;
                flg13 = false;
                flg14 = false;
                flg15 = false;
                flg16 = false;
                flg17 = false;
                flg18 = false;
                flg19 = false;
                flg20 = false;
                flg21 = false;
                flg22 = false;
                flg23 = false;
                flg24 = false;
                flg25 = false;
                flg26 = false;
                flg27 = false;
                flg28 = false;

                queding1.setVisibility(View.VISIBLE);
                queding2.setVisibility(View.VISIBLE);
                queding3.setVisibility(View.VISIBLE);
                queding4.setVisibility(View.VISIBLE);
                queding5.setVisibility(View.VISIBLE);
                queding5.setVisibility(View.VISIBLE);
                queding6.setVisibility(View.VISIBLE);
                queding7.setVisibility(View.VISIBLE);
                queding8.setVisibility(View.VISIBLE);
                queding9.setVisibility(View.VISIBLE);
                queding10.setVisibility(View.VISIBLE);
                queding11.setVisibility(View.VISIBLE);
                queding12.setVisibility(View.VISIBLE);
                queding13.setVisibility(View.VISIBLE);
                queding14.setVisibility(View.VISIBLE);
                queding15.setVisibility(View.VISIBLE);
                queding16.setVisibility(View.VISIBLE);
                queding17.setVisibility(View.VISIBLE);
                queding18.setVisibility(View.VISIBLE);
                queding19.setVisibility(View.VISIBLE);
                queding20.setVisibility(View.VISIBLE);
                queding21.setVisibility(View.VISIBLE);
                queding22.setVisibility(View.VISIBLE);
                queding23.setVisibility(View.VISIBLE);
                queding24.setVisibility(View.VISIBLE);
                queding25.setVisibility(View.VISIBLE);
                queding26.setVisibility(View.VISIBLE);
                queding27.setVisibility(View.VISIBLE);
                queding28.setVisibility(View.VISIBLE);
            } else {
                // Clearing the map empties the selection, and the flag and mark resets below keep
                // the tiles consistent with it.
                Hashmap.clear();
                // The label switches back to "全选".
                quanxuan.setText("全选");
                flg1 = true;
                flg2 = true;
                flg3 = true;
                flg4 = true;
                flg5 = true;
                flg6 = true;
                flg7 = true;
                flg8 = true;
                flg9 = true;
                flg10 = true;
                flg11 = true;
                flg12 = true;
                flg13 = true;
                flg14 = true;
                flg15 = true;
                flg16 = true;
                flg17 = true;
                flg18 = true;
                flg19 = true;
                flg20 = true;
                flg21 = true;
                flg22 = true;
                flg23 = true;
                flg24 = true;
                flg25 = true;
                flg26 = true;
                flg27 = true;
                flg28 = true;
                queding1.setVisibility(View.GONE);
                queding2.setVisibility(View.GONE);
                queding3.setVisibility(View.GONE);
                queding4.setVisibility(View.GONE);
                queding5.setVisibility(View.GONE);
                queding5.setVisibility(View.GONE);
                queding6.setVisibility(View.GONE);
                queding7.setVisibility(View.GONE);
                queding8.setVisibility(View.GONE);
                queding9.setVisibility(View.GONE);
                queding10.setVisibility(View.GONE);
                queding11.setVisibility(View.GONE);
                queding12.setVisibility(View.GONE);
                queding13.setVisibility(View.GONE);
                queding14.setVisibility(View.GONE);
                queding15.setVisibility(View.GONE);
                queding16.setVisibility(View.GONE);
                queding17.setVisibility(View.GONE);
                queding18.setVisibility(View.GONE);
                queding19.setVisibility(View.GONE);
                queding20.setVisibility(View.GONE);
                queding21.setVisibility(View.GONE);
                queding22.setVisibility(View.GONE);
                queding23.setVisibility(View.GONE);
                queding24.setVisibility(View.GONE);
                queding25.setVisibility(View.GONE);
                queding26.setVisibility(View.GONE);
                queding27.setVisibility(View.GONE);
                queding28.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.wancheng) {
            // A press while flg30 is false, meaning a submit is running or parked, does nothing.
            if (flg30) {
                flg30 = false;
                // With nothing selected, the gate reopens at once and a toast asks the user to
                // pick a type. No request is made in this case.
                if (("" + Hashmap.size()).equals("0")) {
                    flg30 = true;
                    ToastUtils.show(getApplicationContext(), "请选择销售类型！");
                } else {
                    // login_flg is false only after hideLoading has run, so at that point the
                    // request can be sent directly.
                    if (login_flg == false) {
                        try {
                            //取出所有值，以逗号拼接
                            Collection<Object> values = Hashmap.values();
                            // Reset before joining, because the loop appends to whatever the field
                            // already holds.
                            leixing = "";
                            // Appends each value and a comma. For example, if tiles 1 and 6 are
                            // selected, the result is "18644,18792,18659," in HashMap iteration
                            // order, which is not tile order. The trailing comma is then cut off.
                            for (Iterator<Object> iterator = values.iterator(); iterator.hasNext(); ) {
                                String   pic   = iterator.next().toString();
                                LogUtil.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+pic);
                                leixing=leixing+pic+",";
                            }

                            //去掉最后一个逗号
                            leixing=leixing.substring(0,leixing.length()-1);
                            // The shop id is read from preferences, where shopid() stored it
                            // before login.
                            fenlei(AppPreferences.getString(getApplicationContext(), "userid12"),leixing);
                        } catch (Exception e) {
                            // A failure while joining or posting only reopens the submit gate.
                            flg30= true;
                        }

                    } else {
                        //尚未登录完成，等待登录后在hideLoading中提交
                        showLoading();
                        // Marks a submit as pending. hideLoading sees login_flg2 == false and
                        // sends the request itself once login finishes.
                        login_flg2 = false;
                    }
                }
            }
        }
    }

    /**
     * Posts the selected ids for the given shop. Every outcome sets flg30 back to true; a reply
     * clears leixing, and the submit handler clears it before joining.
     */
    private void fenlei(String userid,String LEIXING) {
        // The dialog is shown only once the addcat response reports success.
        HashMap<String, String> map = new HashMap<String, String>();
        LogUtil.e(leixing);
        // Sends the shop id together with the joined selection as cat_str.
        map.put("shopid", userid);
        map.put("cat_str",LEIXING );
        // Reuses the lookup's BaseHttpUtil with a relative path, so the timeout handler's
        // closeHttp call acts on this same instance.
        xiaoshou_HttpUtil.doPost("/api/index/addcat", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // leixing must be empty before each join, because the join appends to it. The
                // submit handler also resets it right before joining.
                leixing="";
                String s = result.toString();
                LogUtil.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@" + s);
                try {
                    JSONObject jsObj = new JSONObject(result.toString());
                    String status_s = jsObj.optString("status");
                    String message = jsObj.optString("message");
                    // Success is the status string "1". Any other value shows the server's message
                    // in a toast.
                    if (status_s.equals("1")) {
                        LogUtil.e("789789789");
                        flg30 = true;
                        // The gate is reopened before the dialog is shown.
                        tanchuang();
                    } else {
                        ToastUtils.show(getApplicationContext(), message);
                        flg30 = true;
                    }
                } catch (Exception e) {
                    // An unparsable reply only reopens the submit gate, and no dialog or toast is
                    // shown.
                    flg30 = true;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request only reopens the submit gate.
                flg30 = true;
            }
        });
    }

    /**
     * Shows the result dialog. Any of its buttons leads on to Tomain with the id "users" and
     * closes this activity.
     */
    private void tanchuang() {
        SimpleDia_me sim = new SimpleDia_me(this);
        // The flag argument is ignored, so every button of the dialog takes the same path.
        sim.setClickListener(new SimpleDia_me.OnClickButtonListener() {
            @Override
            public void onClick(SimpleDia_me dialog, int flag) {
                ToastUtils.show(BaseApp.getContext(), "登陆成功！");
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // added.
                Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                intent.putExtra("id", "users");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(intent);
                dialog.dismiss();
                // The dialog is dismissed before finish, so it does not outlive this activity's
                // window.
                finish();
            }
        }).show();
    }

    @Override
    public void showLoading() {
        try {
            // Only one dialog is shown at a time, and hideLoading sets the field back to null when
            // it dismisses it.
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                    mLoadingDialog.show();
                } catch (Exception e) {
                }
            }
            //设置超时，做出不同操作
            //定义工作任务
            timer = new Timer();
            // Runs on the Timer's own thread, so it only sends a message. The handler then does
            // the UI work on the main thread.
            task = new TimerTask() {
                @Override
                public void run() {
                    // If hideLoading has already run, isDialog is false and this late task sends
                    // nothing.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // Fires once after 10000 milliseconds and is not repeated.
            timer.schedule(task, 10000);
        } catch (Exception e) {
        }

    }


    @Override
    public void hideLoading() {
        // A pending submit is flushed here, once, on the login success path. The timeout and
        // GO_LOGIN paths drop it first. The map is read as it is now, so tiles toggled while
        // waiting are included.
        if (login_flg2 == false) {
            // Cleared before sending, so a second hideLoading call cannot send the same parked
            // submit again.
            login_flg2 = true;
            try {
                //取出所有值，以逗号拼接
                Collection<Object> values = Hashmap.values();
                // Joins the selection the same way the submit handler does, but without resetting
                // leixing first.
                for (Iterator<Object> iterator = values.iterator(); iterator.hasNext(); ) {
                    String   pic   = iterator.next().toString();
                    LogUtil.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+pic);
                    leixing=leixing+pic+",";
                }

                //去掉最后一个逗号
                leixing=leixing.substring(0,leixing.length()-1);

                fenlei(AppPreferences.getString(getApplicationContext(), "userid12"),leixing);
            } catch (Exception e) {
                flg30= true;
            }

        }
        try {
            // From now on the submit handler sends directly instead of parking. This is also true
            // after a timeout or GO_LOGIN.
            login_flg = false;
            // Stops a timer task that is already queued from posting the timeout message.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
        try {
            if (timer != null) {
                // Cancelling both the Timer and its task ends the timer thread and the pending
                // run.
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

    /**
     * Created as the activity is constructed, so it belongs to the main looper. This is where the
     * timer thread's message lands so the UI can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The parked submit is dropped before hideLoading runs, so hideLoading does
                    // not send it.
                    if (login_flg2 == false) {
                        login_flg2 = true;
                        flg30 = true;
                    }
                    // Closes the dialog and marks login as finished, so later submits are sent
                    // directly.
                    hideLoading();
                    // Set back to true after hideLoading cleared it, so a later showLoading can
                    // post its timeout again.
                    isDialog = true;
                    try {
                        // Closes the lookup/submit BaseHttpUtil. Any error from that call is
                        // ignored.
                        xiaoshou_HttpUtil.closeHttp();
                    } catch (Exception e) {
                    }
                    ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Drops a pending submit, as the timeout does, then calls hideLoading to close the dialog and
     * timer before switching to the login screen.
     */
    private void GO_LOGIN(int tyo) {
        // Clearing login_flg2 before hideLoading keeps hideLoading from sending the parked submit.
        if (login_flg2 == false) {
            login_flg2 = true;
            flg30 = true;
        }
        // Login counts as finished after this, so a later submit here goes straight to fenlei.
        hideLoading();
        ToastUtils.show(BaseApp.getContext(), "自动登录失败，请手动登录！");
        try {
            // This activity is not finished, so it stays behind the screen that Tomain opens.
            Intent intent = new Intent(this.getApplicationContext(), Tomain.class);
            intent.putExtra("id", "login");
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * 登陆接口：/Blogin
     * 请求参数：phone、password、shopid
     * 成功后保存店铺名称、版本、域名、apptoken与cookie
     */

    public void login(String zhang_hu, String mi_ma, final String shopid) {
        // Sends the phone number, the password and the shop id found by shopid().
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", zhang_hu);
        map.put("password", mi_ma);
        map.put("shopid", shopid);
        BaseHttpUtil httpUtil = new BaseHttpUtil();
        // Uses a new BaseHttpUtil, separate from xiaoshou_HttpUtil, with its own full endpoint.
        httpUtil.doPost_login("https://www.shop.example/api/public/Blogin", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String s = result.toString();
                LogUtil.e("登录接口");
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status_s = jsObj.optString("status");
                    // Status is compared as the string "true". "false" calls GO_LOGIN, and any
                    // other value does nothing, so a parked submit then waits for the timeout.
                    if (status_s.equals("true")) {

                        Gson gson = new Gson();
                        login_info data1 = gson.fromJson(s, login_info.class);

                        // A missing data object throws on the first getter, and the catch calls
                        // GO_LOGIN.
                        login_info.DataBean siteList = data1.getData();

                        String shopname = siteList.getShopname();
                        AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname);

                        String type1 = siteList.getType() + "";
                        AppPreferences.putString(BaseApp.getContext(), "zh_type12", type1);

                        String domain_s = siteList.getDomain();
                        AppPreferences.putString(BaseApp.getContext(), "domain12", domain_s);

                        String token = siteList.getApptoken();
                        AppPreferences.putString(BaseApp.getContext(), "apptoken12", token);

                        // Saved as "ECS_ID=" followed by the returned cookie value.
                        String cookie = "ECS_ID=" + siteList.getCookie();
                        AppPreferences.putString(BaseApp.getContext(), "cookie12", cookie);

                        // These fixed preference values are written only on a successful login.
                        AppPreferences.putString(BaseApp.getContext(), "qidong1", "0");
                        AppPreferences.putString(BaseApp.getContext(), "logintext12", "退出");

                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai1", "true");
                        AppPreferences.putString(BaseApp.getContext(), "fenleijiazai12", "true");
                        // shopname only starts its request here. hideLoading runs at once without
                        // waiting for the shop config, so a parked submit is sent straight away.
                        shopname();
                        hideLoading();
                    } else if (status_s.equals("false")) {
                        GO_LOGIN(0);
                    }
                } catch (Exception e) {
                    // Unparsable JSON or a missing field hands over to GO_LOGIN.
                    GO_LOGIN(111);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request hands over to GO_LOGIN.
                GO_LOGIN(222);
            }
        });
    }

    /**
     * 获取店铺配置：/shopconfig
     * 请求参数：shopid 店铺ID
     */

    public void shopname() {
        // Loads the shop config for the stored shop id and saves its fields to AppPreferences. Any
        // failure calls GO_LOGIN, even though login's own values are already saved.
        try {
            // Reads the shop id that shopid() saved before login started.
            String userid2 = AppPreferences.getString(BaseApp.getContext(), "userid12");
            HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("shopid", userid2);
            new BaseHttpUtil().doPost("https://www.shop.example/api/index/shopconfig", objectObjectHashMap,
                    new HttpPostCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            try {
                                String s = result.toString();
                                LogUtil.e(s + "shopname获取");
                                Gson gson = new Gson();
                                name_info data1 = gson.fromJson(s, name_info.class);
                                // A null data object or a null theme_name throws in this block,
                                // and the catch calls GO_LOGIN.
                                String theme_name = data1.getData().getTheme_name();


                                String shenfen = data1.getData().getShoptype();
                                // The raw shoptype is kept under "banner_shenfen" before it is
                                // remapped below.
                                AppPreferences.putString(BaseApp.getContext(), "banner_shenfen", shenfen);
                                // Only "0" is remapped, to "4", and every other shoptype is stored
                                // unchanged under "shenfen12". A null shoptype throws at equals
                                // and reaches GO_LOGIN.
                                if(shenfen.equals("0")){
                                    shenfen = "4";
                                }
                                AppPreferences.putString(BaseApp.getContext(), "shenfen12", shenfen);


                                String domain12D = data1.getData().getSeconddomain();
                                AppPreferences.putString(BaseApp.getContext(), "domain12D", domain12D);
                                LogUtil.e(shenfen);


                                String shop_loge = "" + data1.getData().getShop_logo();
                                AppPreferences.putString(BaseApp.getContext(), "shop_loge12", shop_loge);

                                String  shopname1= data1.getData().getShopname();

                                // Overwrites the shop name that login saved with the one from the
                                // shop config.
                                AppPreferences.putString(BaseApp.getContext(), "shopname12", shopname1);

                                // Saves true under "bujua" only when theme_name is exactly
                                // "jd2013".
                                boolean b = theme_name.equals("jd2013");
                                AppPreferences.putBoolean(BaseApp.getContext(), "bujua", b);
                                String qq = (String) data1.getData().getQq();
                                // A null, empty or literal "null" qq value is treated as absent,
                                // and the fixed fallback string is saved in its place.
                                if (qq != null && !qq.equals("") && !qq.equals("null")) {
                                    AppPreferences.putString(BaseApp.getContext(), "qq", qq);
                                } else {
                                    AppPreferences.putString(BaseApp.getContext(), "qq", "100000000");
                                }
                            } catch (Exception e) {
                                // Any parse or lookup failure above calls GO_LOGIN, which starts
                                // Tomain with "login" after a successful login.
                                GO_LOGIN(333);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failed config request also calls GO_LOGIN.
                            GO_LOGIN(444);
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while building or starting the request also calls GO_LOGIN.
            GO_LOGIN(555);
        }
    }
}
