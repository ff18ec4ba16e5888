/*
 * Shows one goods item: it posts the gid (and an optional type) from the Intent, parses the reply
 * into ShangPin_XiangQing_info and hands that object to three tab fragments that share one
 * container. Each bottom-bar action (customer service, share, add to cart, buy now) reads the
 * shared data field and only proceeds once a load has succeeded. Cart and buy first require a
 * stored app token; without one they open login with request code 109, and its result triggers
 * data() again. Loading is watched by a 10-second timer: while isDialog stays true, the timer
 * posts message 1, and the handler swaps the fragment container for a retry page. onDestroy
 * releases the share SDK and clears Glide caches.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.kblm.view.frag.PingJia;
import com.talmevel.dynamicicon.kblm.view.frag.ShangPin;
import com.talmevel.dynamicicon.kblm.view.frag.Xiangqing;
import com.talmevel.dynamicicon.kblm.view.listener.LoadingView;
import com.talmevel.dynamicicon.kblm.view.listener.MyPopview;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the click listener for every view bound in initView, dispatching on view id, and as the
 * LoadingView whose showLoading and hideLoading drive the loading dialog and the timeout.
 */
public class ShangPin_XiangQing extends FragmentActivity implements View.OnClickListener, LoadingView{
    //返回
    protected TextView xiangqingFanHui;

    //碎片
    protected Button ShangPin, XiangQing, PingJia;
    private FragmentManager mFragmentManager;
    /**
     * The three fragments are added with the tags mshangpin, mpingjia and mxiangqing, and onCreate
     * looks them up by the same tags after recreation, so the tags must stay identical in both
     * places.
     */
    private ShangPin mshangpin;
    private PingJia mpingjia;
    private Xiangqing mxiangqing;

    //购物车客服分享
    protected LinearLayout GouWuCheOnc, keFuOnc, FenXiangOnc;
    //加入购物车立即购买
    protected LinearLayout JiaRuGouWuCheOnc, LiJiGouMaiOnc;
    //碎片容器
    protected FrameLayout xiangqing_frgment;
    //菜单栏
    protected LinearLayout tab;

    //菜单
    protected LinearLayout dianOnc;
    private PopupWindow popupWindow;
    private ImageView shouye, sousuo, car, me;

    //底部栏文字
    protected TextView liji, fenxiang, jiaeuText, carFenxiang, kefu, gouwu;
    //底部栏,网络异常页
    protected LinearLayout yincangBoot,linear;
    //数据,gid,type
    private ShangPin_XiangQing_info data;
    /**
     * typ is the type extra prefixed with "", so a missing extra becomes the text "null", which
     * data() and share() must treat as no type.
     */
    private String gid,goods_img,goods_name,click_url,typ,anname,shenfen,shopname;
    //网络异常
    protected Button button;

    //分享功能
    private ShareAction shareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        super.setContentView(R.layout.activity_shang_pin__xiang_qing);
        //碎片
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragments, so they are
        // fetched by tag and hidden rather than created again; setDefa later removes the restored
        // product fragment and adds a fresh one once data arrives.
        if (savedInstanceState != null) {
            mshangpin = (ShangPin) mFragmentManager.findFragmentByTag("mshangpin");
            mpingjia = (PingJia) mFragmentManager.findFragmentByTag("mpingjia");
            mxiangqing = (Xiangqing) mFragmentManager.findFragmentByTag("mxiangqing");
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            //隐藏
            hideFragments(transaction);
            transaction.commit();
        }
        gid = getIntent().getStringExtra("gid");
        typ=""+getIntent().getStringExtra("type");
        LogUtil.e(typ);
        AppPreferences.putString(getApplicationContext(),"gid1",gid);
        shenfen = AppPreferences.getString(getApplicationContext(), "shenfen12","0");
        // initView must come before data(), because the request callbacks and the timeout handler
        // use linear, xiangqing_frgment, button and the tab buttons.
        initView();
        data();
    }

    //请求商品数据
    public void data(){
        // showLoading starts the 10-second timer; the success callback below calls hideLoading
        // first so that a later timer run finds isDialog false.
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();;
        // Both the text "null" and the empty string leave type out of the request; with a type
        // extra of 2, for example, the map becomes {type=2, gid=...}.
        if (!typ.equals("null")&&!typ.equals("")){
            map.put("type", typ);
        }
        map.put("gid", gid);
        new BaseHttpUtil().doPost_login("http://www.mall.example/api/integral/goods", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The bottom bar and tabs are re-enabled even when the status below is 0 and the
                // screen closes, undoing what an earlier timeout did through yincang.
                xianshi();

                String s=result.toString();
                Gson gson=new Gson();
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status=jsObj.optString("status");
                    String msg=jsObj.optString("msg");
                    // A status of "0" shows the server's msg and closes the activity without
                    // setting data.
                    if (status.equals("0")){
                        ToastUtils.show(getApplicationContext(),""+msg);
                        finish();
                    }else {
                        // Only here is data set; each click handler that needs it checks for null
                        // first and shows a wait message instead.
                        data=gson.fromJson(s, ShangPin_XiangQing_info.class);
                        // Hides the retry page in case a timeout showed it earlier, and brings the
                        // fragment container back.
                        linear.setVisibility(View.GONE);
                        xiangqing_frgment.setVisibility(View.VISIBLE);
                        setDefa();
                    }
                }catch (Exception e){
                    // Any parse or view error lands here, including one thrown by setDefa, and
                    // closes the screen.
                    hideLoading();
                    finish();
                    ToastUtils.show(BaseApp.getContext(),"数据解析失败！");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The retry page is shown at once. Because hideLoading clears isDialog, the
                // 10-second timer will not switch to the retry page again after this.
                hideLoading();
                handler.sendEmptyMessage(1);
            }
        });
    }



    //事件监听
    @Override
    public void onClick(View view) {
        //返回
        if (view.getId() == R.id.xiangqing_FanHui) {
            finish();
            //客服
        } else if (view.getId() == R.id.keFu_Onc) {
            if (data == null) {
                ToastUtils.show(BaseApp.getContext(), "稍等哦！");
            } else {
                String qq1;
                qq1=data.getData().getGoods().getShop().getQq();
                // Falls back to a fixed number when the shop has no QQ value or the server sent
                // the text "null"; a value saved under qq in AppPreferences still takes precedence
                // below.
                if (qq1.equals("")||qq1.equals("null")){
                    qq1="123456789";
                }
                // Starting the chat URI without QQ installed would find no app to handle it, so
                // installation is checked first.
                if (checkApkExist(this,"com.tencent.mobileqq")){
                    String qq= AppPreferences.getString(getApplicationContext(),"qq",qq1);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+qq+"&version=1")));
                }else {
                    Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
            //分享
        } else if (view.getId() == R.id.FenXiang_Onc) {
            if (data == null) {
                ToastUtils.show(BaseApp.getContext(), "稍等哦！");
            } else {
                FenXiang();
            }
            //加入购物车
        } else if (view.getId() == R.id.JiaRuGouWuChe_Onc) {
            // A missing apptoken12 means the user is not logged in; login is opened for result 109
            // so onActivityResult can reload the item when it returns.
            String domain = AppPreferences.getString(getApplicationContext(), "apptoken12");
            if (domain == null) {
                try {
                    Intent intent = new Intent(getApplicationContext(), Act_login.class);
                    startActivityForResult(intent, 109);
                } catch (Exception e) {

                }
            } else {
                if (data == null) {
                    ToastUtils.show(BaseApp.getContext(), "稍等哦！");
                } else {
                    // MyPopview gets the parsed goods and typ and is shown at the bottom centre of
                    // the screen, anchored on the xiangqing_shouCang_oncliik view.
                    mMyPop = new MyPopview(this, data,typ);
                    mMyPop.showAtLocation((View) findViewById(R.id.xiangqing_shouCang_oncliik), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
            //立即购买
        } else if (view.getId() == R.id.LiJiGouMai_Onc) {
            String domain = AppPreferences.getString(getApplicationContext(), "apptoken12");
            if (domain == null) {
                try {
                    Intent intent = new Intent(getApplicationContext(), Act_login.class);
                    startActivityForResult(intent, 109);
                } catch (Exception e) {

                }
            } else {
                if (data == null) {
                    ToastUtils.show(BaseApp.getContext(), "稍等哦！");
                } else {
                    // Buy now opens the same popup as add to cart; the two branches run the same
                    // steps.
                    mMyPop = new MyPopview(this, data,typ);
                    mMyPop.showAtLocation((View) findViewById(R.id.xiangqing_shouCang_oncliik), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            //购物车
        } else if (view.getId() == R.id.GouWuChe_Onc) {
            try {
                // Exceptions from starting the cart web view are swallowed, so a failure leaves
                // the user on this screen with no message.
                Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                intent.putExtra("url", "http://www.mall.example/exchangeCart");
                startActivity(intent);
            }catch (Exception e){}
            //顶部碎片操作
            //商品
        } else if (view.getId() == R.id.ShangPin) {
            // Selected state marks the current tab; it is only changed when this tab was not
            // already selected.
            if (!ShangPin.isSelected()) {
                ShangPin.setSelected(true);
                XiangQing.setSelected(false);
                PingJia.setSelected(false);
            }
            // Hiding every fragment and then showing one keeps a single tab visible in the shared
            // container; the product fragment is created once with the current data and typ and
            // reused afterwards.
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (mshangpin == null) {
                mshangpin = new ShangPin();
                mshangpin.setData(data,typ);
                fragmentTran.add(R.id.xiangqing_frgment, mshangpin, "mshangpin");
            }
            fragmentTran.show(mshangpin);
            fragmentTran.commit();
            //详情
        } else if (view.getId() == R.id.XiangQing) {
            if (!XiangQing.isSelected()) {
                ShangPin.setSelected(false);
                XiangQing.setSelected(true);
                PingJia.setSelected(false);
            }
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            // The detail fragment gets data only when first created, so later reloads through
            // data() do not pass it new goods.
            if (mxiangqing == null) {
                mxiangqing = new Xiangqing();
                mxiangqing.setData(data);
                fragmentTran.add(R.id.xiangqing_frgment, mxiangqing, "mxiangqing");
            }
            fragmentTran.show(mxiangqing);
            fragmentTran.commit();
            //评价
        } else if (view.getId() == R.id.PingJia) {
            if (!PingJia.isSelected()) {
                ShangPin.setSelected(false);
                XiangQing.setSelected(false);
                PingJia.setSelected(true);
            }
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            // The review fragment receives no goods data from here.
            if (mpingjia == null) {
                mpingjia = new PingJia();
                fragmentTran.add(R.id.xiangqing_frgment, mpingjia, "mpingjia");
            }
            fragmentTran.show(mpingjia);
            fragmentTran.commit();
            //弹出菜单
        } else if (view.getId() == R.id.dian_onc) {
            // The popup menu is as wide as the dots button that opens it.
            int width = dianOnc.getWidth();
            showPopUp(dianOnc, width);
        }
    }

    /**
     *
     * 判断手机是否安装某个应用
     *
     * @param context
     * @param packageName
     *            包名：com.tencent.mobileqq
     * @return true：有此应用；
     *         false：无此应用；
     */
    public boolean checkApkExist(Context context, String packageName) {

        // An empty or null package name counts as not installed.
        if (packageName == null || "".equals(packageName))

            return false;

        try {

            // getApplicationInfo throws NameNotFoundException for an unknown package, which the
            // catch turns into false.
            context.getPackageManager().getApplicationInfo(packageName,

                    PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {

            return false;

        }

    }

//点击弹出菜单
    MyPopview mMyPop;

    /**
     * Builds a new popup on each tap, so the popupWindow field holds the latest one, which the
     * menu listener dismisses.
     */
    private void showPopUp(View v, int b) {
        View popupWindowContentView = getPopupWindowContentView();
        popupWindow = new PopupWindow(popupWindowContentView, b, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable plus outside touchable with a background drawable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The popup drops down directly below v.
        popupWindow.showAsDropDown(v);
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_content_layout3;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        // One listener serves all four icons: each starts its target screen and finishes this
        // activity, then the popup is dismissed.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.home) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "home");
                    startActivity(intent);
                    finish();
                } else if (v.getId() == R.id.sousuo) {
                    Intent intent = new Intent(BaseApp.getContext(), SouSuo.class);
                    startActivity(intent);
                    finish();

                } else if (v.getId() == R.id.car) {
                    Intent intent = new Intent(BaseApp.getContext(), home_basewebview.class);
                    intent.putExtra("url", "http://www.mall.example/exchangeCart");
                    startActivity(intent);
                    finish();
                } else if (v.getId() == R.id.me) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "users");
                    startActivity(intent);
                    finish();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };

        shouye = (ImageView) contentView.findViewById(R.id.home);
        shouye.setOnClickListener(menuItemOnClickListener);
        sousuo = (ImageView) contentView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(menuItemOnClickListener);
        car = (ImageView) contentView.findViewById(R.id.car);
        car.setOnClickListener(menuItemOnClickListener);
        me = (ImageView) contentView.findViewById(R.id.me);
        me.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    /*
        分享功能
    */
    private void FenXiang() {
        // The share board is centred, with circular item backgrounds and no page indicator.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        // shareAction is kept in a field because share() reuses it for the chosen platform, so
        // share() only works after FenXiang has run.
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The tapped platform is passed to share(), which sets the platform,
                        // content and callback on the same ShareAction.
                        switch (share_media) {
                            case QQ:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case QZONE:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case WEIXIN:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case WEIXIN_CIRCLE:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case SINA:
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                }).open(config);
    }

    /**
     * Reached from the share board, which FenXiang only opens after data has loaded; data is not
     * checked for null here.
     */
    public void share(SHARE_MEDIA platForm) {
        // The "" prefix turns a null name or image into the text "null", which is why the image
        // check below compares with "null".
        String goods_name="" + data.getData().getGoods().getGoods_name();
        String goods_img="" + data.getData().getGoods().getGoods_img();
        String goods_id;
        // A typ of 2 links to the type-2 item page; any other value, including "null", uses the
        // plain item page, with the goods id appended in both cases.
        if (typ.equals("2")){
            goods_id = "http://www.mall.example/integral/info/type-2-id-" + data.getData().getGoods().getGoods_id();
        }else {
            goods_id = "http://www.mall.example/integral/info/id-" + data.getData().getGoods().getGoods_id();
        }
        LogUtil.e(goods_id);
        UMWeb web = new UMWeb("" + goods_id);
        // Without a usable image URL the app launcher icon becomes the thumbnail.
        if (goods_img.equals("")||goods_img.equals("null")){
            UMImage thumb = new UMImage(this, R.mipmap.ic_launcher);
            web.setThumb(thumb);
        }else {
            UMImage thumb = new UMImage(this, ""+goods_img);
            web.setThumb(thumb);
        }
        web.setTitle("" + goods_name);
        web.setDescription("" + goods_name);
        // Title and description are both the goods name; the callback only reports start, success,
        // error and cancel through toasts.
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "开始分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                String message=throwable.getMessage();
                Toast.makeText(getApplicationContext(), "分失败了，再来一次吧！"+message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives its results through onActivityResult, so each result is forwarded
        // to it before the login check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 109 is the login request from the cart and buy buttons; the item is loaded again
        // whatever the result code, so a cancelled login also reloads.
        if (requestCode == 109 ) {
            data();
            LogUtil.e("#" + requestCode);
            LogUtil.e("@" + resultCode);
        }
    }

/*
        初始化控件
     */
    private void initView() {
        // Each tappable view gets this activity as its listener, so onClick must handle every id
        // bound here.
        xiangqingFanHui = (TextView) findViewById(R.id.xiangqing_FanHui);
        xiangqingFanHui.setOnClickListener(this);
        ShangPin = (Button) findViewById(R.id.ShangPin);
        ShangPin.setOnClickListener(this);
        XiangQing = (Button) findViewById(R.id.XiangQing);
        XiangQing.setOnClickListener(this);
        PingJia = (Button) findViewById(R.id.PingJia);
        PingJia.setOnClickListener(this);
        tab = (LinearLayout) findViewById(R.id.tab);
        GouWuCheOnc = (LinearLayout) findViewById(R.id.GouWuChe_Onc);
        GouWuCheOnc.setOnClickListener(this);
        keFuOnc = (LinearLayout) findViewById(R.id.keFu_Onc);
        keFuOnc.setOnClickListener(this);
        FenXiangOnc = (LinearLayout) findViewById(R.id.FenXiang_Onc);
        FenXiangOnc.setOnClickListener(this);
        JiaRuGouWuCheOnc = (LinearLayout) findViewById(R.id.JiaRuGouWuChe_Onc);
        JiaRuGouWuCheOnc.setOnClickListener(this);
        LiJiGouMaiOnc = (LinearLayout) findViewById(R.id.LiJiGouMai_Onc);
        LiJiGouMaiOnc.setOnClickListener(this);
        xiangqing_frgment = (FrameLayout) findViewById(R.id.xiangqing_frgment);
        dianOnc = (LinearLayout) findViewById(R.id.dian_onc);
        dianOnc.setOnClickListener(this);

        liji = (TextView) findViewById(R.id.liji);
        gouwu = (TextView) findViewById(R.id.gouwu);
        carFenxiang = (TextView) findViewById(R.id.car_fenxiang);
        kefu = (TextView) findViewById(R.id.kefu);
        fenxiang = (TextView) findViewById(R.id.fenxiang);

        jiaeuText=(TextView)findViewById(R.id.jiaeu_text);

        yincangBoot=(LinearLayout)findViewById(R.id.yincang_boot);

        // button and linear make up the retry page; the handler attaches the retry action to
        // button when a timeout occurs.
        button=(Button)findViewById(R.id.button);
        linear=(LinearLayout)findViewById(R.id.linear);
    }


    //设置默认显示碎片
    private void setDefa() {
        // Called after each successful load: the product tab is marked selected and its fragment
        // replaced by a new one built from the fresh data.
        ShangPin.setSelected(true);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        // Removing the old product fragment keeps at most one under the mshangpin tag; the other
        // two fragments stay as they were, only hidden.
        if (mshangpin != null) {
            fragmentTransaction.remove(mshangpin);
        }
        mshangpin = new ShangPin();
        mshangpin.setData(data,typ);
        fragmentTransaction.add(R.id.xiangqing_frgment, mshangpin, "mshangpin");
        fragmentTransaction.show(mshangpin);
        fragmentTransaction.commit();
    }

    /**
     * Null checks let this run before any fragment exists, as on the first load.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mshangpin != null) {
            transaction.hide(mshangpin);
        }
        if (mpingjia != null) {
            transaction.hide(mpingjia);
        }
        if (mxiangqing != null) {
            transaction.hide(mxiangqing);
        }
    }


    @Override
    protected void onDestroy() {
        // Exceptions are swallowed so super.onDestroy still runs, which Android requires of every
        // activity.
        try{
            UMShareAPI.get(this).release();
            clearImageAllCache(this);
        }catch (Exception e){}
        super.onDestroy();
    }
    public void clearImageDiskCache(Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so on the main thread the
            // work moves to a new thread; on any other thread it runs directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Off the main thread nothing is cleared and no error is raised.
     */
    public void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears Glide's disk and memory caches, then also deletes the image_manager_disk_cache folder
     * under the external cache directory together with everything inside it.
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        String ImageExternalCatchDir = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
        deleteFolderFile(ImageExternalCatchDir, true);
    }


    /**
     * 删除方法 递归删除文件夹下的文件
     *
     * @param filePath 文件或文件夹路径
     * @param deleteThisPath 是否同时删除该路径本身
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File[] files = file.listFiles();
                    // Children are always deleted, whatever deleteThisPath says; a folder holding
                    // a.jpg and sub/b.jpg loses b.jpg, then sub, then a.jpg, and finally itself
                    // when deleteThisPath is true.
                    for (File file1 : files) {
                        deleteFolderFile(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A folder is only removed once empty, because File.delete cannot remove a
                        // folder that still has entries; if a child could not be deleted, the
                        // folder stays.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are printed, not thrown, so cache cleanup cannot stop onDestroy.
                e.printStackTrace();
            }

        }
    }

    /**
     * Used by the timeout handler to hide the bottom bar and stop tab switching while the retry
     * page is up; xianshi undoes both after a successful reply.
     */
    public void yincang(){
        yincangBoot.setVisibility(View.GONE);
        ShangPin.setClickable(false);
        XiangQing.setClickable(false);
        PingJia.setClickable(false);
    }
    public void xianshi(){
        yincangBoot.setVisibility(View.VISIBLE);
        ShangPin.setClickable(true);
        XiangQing.setClickable(true);
        PingJia.setClickable(true);
    }

    private Dialog mLoadingDialog;
    /**
     * True while a load is pending; the timer task reads it from its own thread, and hideLoading
     * clears it so a pending timeout has no effect.
     */
    private boolean isDialog = true;
    @Override
    public void showLoading() {
        try {
            // The dialog is created only when none is showing, so repeated calls share one dialog,
            // but each call still schedules its own timer.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
                mLoadingDialog.show();
            }
            isDialog = true;
            // The Timer runs its task on a background thread, so the task only posts message 1 and
            // leaves the view work to handler.
            Timer tExit = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            tExit.schedule(task, 10000); // 10秒后仍在加载则提示网络异常
        } catch (Exception e) {

        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Message 1 means loading timed out or failed: the bar is hidden, the
                        // container is replaced by the retry page, and button is set to restart
                        // loading.
                        hideLoading();
                        yincang();
                        xiangqing_frgment.setVisibility(View.GONE);
                        linear.setVisibility(View.VISIBLE);
                        ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry calls showLoading, and data() calls it again; both calls
                                // share the single dialog.
                                showLoading();
                                data();
                            }
                        });
                    } catch (Exception e) {

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void hideLoading() {
        try {
            // Clearing the flag first means a timer that fires later sees false and posts nothing;
            // nulling the dialog lets the next showLoading create a new one.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

}
