/*
 * Shows one product's detail screen. It loads the product named by the "gid" intent extra from a
 * POST endpoint, hosts three tab fragments in one container, and drives a bottom bar whose buttons
 * depend on the stored role and on the server-sent "anname" label. showLoading arms a 10-second
 * timer and hideLoading disarms it; if the timer fires or the request fails, the handler swaps in
 * a retry layout whose button runs showLoading and data again. Sharing goes through the Umeng
 * share board in one of two ways: as a web link built from stored preferences, or, via
 * showPopDialog, as a poster image. The nested Task downloads that poster into the shared bitmap
 * field, which shareNow and the save button read after a fixed 2-second delay.
 */
package com.talmevel.dynamicicon.view.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.frag.PingJia;
import com.talmevel.dynamicicon.view.frag.ShangPin;
import com.talmevel.dynamicicon.view.frag.Xiangqing;
import com.talmevel.dynamicicon.view.listener.CarPopview;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.widget.LoadingDialog;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import static com.umeng.socialize.bean.SHARE_MEDIA.QQ;
import static com.umeng.socialize.bean.SHARE_MEDIA.QZONE;
import static com.umeng.socialize.bean.SHARE_MEDIA.SINA;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE;

/**
 * Implements LoadingView through showLoading and hideLoading, which the request flow calls in
 * pairs. As View.OnClickListener it handles every back, tab, bottom-bar and menu-anchor click by
 * view id in onClick.
 */
public class ShangPin_XiangQing extends BassActivity implements View.OnClickListener,LoadingView {

    protected TextView xiangqingFanHui;
    protected Button ShangPin;
    protected Button XiangQing;
    protected Button PingJia;
    protected LinearLayout tab;
    protected LinearLayout GouWuCheOnc;
    protected LinearLayout keFuOnc;
    protected LinearLayout FenXiangOnc;
    protected LinearLayout JiaRuGouWuCheOnc;
    protected LinearLayout LiJiGouMaiOnc;
    protected FrameLayout xiangqing_frgment;
    private FragmentManager mFragmentManager;
    private ShangPin mshangpin;
    private PingJia mpingjia;
    private Xiangqing mxiangqing;
    /**
     * Product id taken from the intent. It is sent as "gid" in each data() request and is also
     * stored under the preference "gid1" in onCreate.
     */
    private String gid;
    /**
     * Parsed response, null until the first successful data() call. That is why the cart and buy
     * clicks check it and show a wait toast instead of opening the popup. Fragments receive this
     * reference through setData only when they are created.
     */
    private ShangPin_XiangQing_info data;
    /**
     * Timeout timer, created by each showLoading and cancelled and nulled by hideLoading.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created in FenXiang and reused by share(), so share() depends on FenXiang having run first.
     */
    private ShareAction shareAction;
    protected LinearLayout dianOnc;
    protected TextView liji;
    private PopupWindow popupWindow;
    private ImageView shouye;
    private ImageView sousuo;
    private ImageView car;
    private ImageView me;
    /**
     * Label taken from data.getData().getDaili(). The values "点我开店" and "点击进货" make the buy button
     * open YunCangZhuCe and change which bottom-bar items respond.
     */
    private String anname;
    protected TextView gouwu;
    protected TextView carFenxiang;
    protected TextView kefu;
    protected TextView fenxiang;
    protected TextView jiaeuText;
    protected LinearLayout yincangBoot;
    protected Button button;
    protected LinearLayout linear;
    private Dialog mLoadingDialog;
    /**
     * Role, read once in onCreate with default "0". The value "1" hides buying and turns the cart
     * slot into a share button.
     */
    private String shenfen;
    private Dialog dialog4;
    private View inflate4;
    private LinearLayout dialog_gdpop_haibao;
    private LinearLayout dialog_gdpop_wx;
    private LinearLayout dialog_gdpop_wxpuq;
    private LinearLayout dialog_gdpop_qq;
    private LinearLayout dialog_gdpop_qzone;
    /**
     * Poster bitmap, written by Task on a background thread and read on the main thread by
     * shareNow and the poster save button. It stays null if the download fails.
     */
    Bitmap bitmap;
    /**
     * Product web link built in share(); the optional "-cod-" part carries the stored phone.
     */
    private String click_url;
    /**
     * Poster image URL built in shareInfo. Task loads it into bitmap, and Glide separately loads
     * it into the dialog's image view.
     */
    private String click_url_two;
    private String shopname;
    private ImageView dialog_gdpop_big;
    private ImageView dialog_gdpop_big_cancel;
    private String goods_img;
    private String goods_name;
    CarPopview mMyPop;
    private RelativeLayout gd_rl_bigimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shang_pin__xiang_qing);
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the tab fragments. They are fetched
        // again by the same tags used when they were added, then hidden. Without this the fields
        // would stay null, and setDefa would add another ShangPin fragment on top of the restored
        // one.
        if (savedInstanceState != null) {
            mshangpin = (ShangPin) mFragmentManager.findFragmentByTag("mshangpin");
            mpingjia = (PingJia) mFragmentManager.findFragmentByTag("mpingjia");
            mxiangqing = (Xiangqing) mFragmentManager.findFragmentByTag("mxiangqing");
            FragmentTransaction restoreTran = mFragmentManager.beginTransaction();
            hideFragments(restoreTran);
            restoreTran.commit();
        }

        // gid must be read before data() because the request map needs it.
        gid = getIntent().getStringExtra("gid");
        AppPreferences.putString(getApplicationContext(),"gid1",gid);
        shenfen = AppPreferences.getString(getApplicationContext(),"shenfen12","0");
        // showLoading comes before data() so the timeout timer is already armed when the request
        // starts. initView must also run before data(), because the callback touches the views it
        // binds.
        showLoading();
        initView();
        data();
    }


    /**
     * Posts gid, shop id and shop type to the goods endpoint and configures the whole screen from
     * the reply. Both callback paths call hideLoading first, which cancels the pending timeout.
     */
    public void data(){
        // Both values come from preferences. shop_type uses the same key as shenfen but defaults
        // to "1" here, while onCreate defaults it to "0".
        String shop_id=AppPreferences.getString(getApplicationContext(),"userid12","1");
        String shop_type=AppPreferences.getString(getApplicationContext(),"shenfen12","1");
        HashMap<String,String>map=new HashMap<>();
        map.put("gid",gid);
        map.put("shop_id",shop_id);
        map.put("shop_type",shop_type);

        new BaseHttpUtil().doPost("/api/xgoods/index", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Hiding the loader cancels the timeout before parsing. xianshi re-enables the
                // bottom bar and the tabs that an earlier timeout may have disabled.
                hideLoading();
                xianshi();
                String s = result.toString();
                Gson gson=new Gson();
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String status = jsObj.optString("status");
                    String msg = jsObj.optString("msg");
                    // Status "0" shows the server's msg and closes the screen; any other status is
                    // parsed as a product.
                    if (status.equals("0")) {
                        ToastUtils.show(getApplicationContext(),""+msg);
                        finish();
                    } else {
                        // The retry layout goes away and the first tab is built only after
                        // parsing, because setDefa hands this object to the ShangPin fragment.
                        data=gson.fromJson(s,ShangPin_XiangQing_info.class);
                        linear.setVisibility(View.GONE);
                        xiangqing_frgment.setVisibility(View.VISIBLE);
                        setDefa();
                        // A null data or daili object makes this line throw. That lands in the
                        // catch below and closes the screen.
                        anname = data.getData().getDaili().getAnname();
                        // With role "1", the buy label is hidden, the buy, add-to-cart and share
                        // items stop taking clicks, and only the carFenxiang label remains, on the
                        // cart slot.
                        if (shenfen.equals("1")){
                            liji.setVisibility(View.GONE);
                            LiJiGouMaiOnc.setClickable(false);
                            JiaRuGouWuCheOnc.setClickable(false);
                            FenXiangOnc.setClickable(false);
                            carFenxiang.setVisibility(View.VISIBLE);
                            gouwu.setVisibility(View.GONE);
                            fenxiang.setVisibility(View.GONE);
                            jiaeuText.setVisibility(View.GONE);
                        }else {
                            // "点我开店" gives the same bar as role "1", except that the buy item
                            // stays clickable and shows the label, so a tap opens YunCangZhuCe.
                            if (anname.equals("点我开店")){
                                JiaRuGouWuCheOnc.setClickable(false);
                                FenXiangOnc.setClickable(false);
                                carFenxiang.setVisibility(View.VISIBLE);
                                gouwu.setVisibility(View.GONE);
                                fenxiang.setVisibility(View.GONE);
                                jiaeuText.setVisibility(View.GONE);
                                liji.setText("  "+anname+"  ");
                            }else {
                                // "点击进货" disables only add-to-cart and paints its label white. Any
                                // other label is shown on the buy button, which then opens
                                // CarPopview.
                                if (anname.equals("点击进货")){
                                    JiaRuGouWuCheOnc.setClickable(false);
                                    jiaeuText.setBackgroundColor(Color.parseColor("#ffffff"));
                                }
                                liji.setText("  "+anname+"  ");
                            }

                        }


                    }

                }catch (Exception e){
                    // Any parse failure or null failure closes the screen with a toast instead of
                    // leaving a half-built page.
                    hideLoading();
                    finish();
                    ToastUtils.show(BaseApp.getContext(),"数据解析失败！");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure hides the loader, which cancels the timer, then sends the same message
                // the timer would. Both paths therefore end in the retry layout.
                hideLoading();
                handler.sendEmptyMessage(1);

            }
        });
    }
    @Override
    public void onClick(View view) {
        // Each branch matches a view id bound in initView, and only one branch runs per click.
        if (view.getId()==R.id.xiangqing_FanHui){
            finish();
        }else if (view.getId()==R.id.keFu_Onc){
            // Customer service opens a QQ chat with the stored "qq" number through the mqqwpa URI
            // scheme. The QQ package is checked first, and a toast is shown if it is missing.
            boolean isQQAppInstalled = checkApkExist(ShangPin_XiangQing.this, "com.tencent.mobileqq");
            if(isQQAppInstalled){
                String qq = AppPreferences.getString(getApplicationContext(), "qq", "123456789");
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
            }else{
                Toast.makeText(ShangPin_XiangQing.this,"本机未安装QQ应用", Toast.LENGTH_SHORT).show();
            }

        }else if (view.getId()==R.id.FenXiang_Onc){
            FenXiang();
        }else if (view.getId()==R.id.JiaRuGouWuChe_Onc){
           // data stays null until the request succeeds, so this toast covers taps made while
           // loading.
           if (data==null){
               ToastUtils.show(BaseApp.getContext(),"稍等哦！");
           }else {
               // A new CarPopview is built on each tap from the current data and anchored at the
               // bottom centre.
               mMyPop = new CarPopview(ShangPin_XiangQing.this,data);
               mMyPop.showAtLocation((View) findViewById(R.id.xiangqing_shouCang_oncliik), Gravity.BOTTOM |
                       Gravity.CENTER_HORIZONTAL, 0, 0);
           }
        } else if (view.getId()==R.id.LiJiGouMai_Onc){
            // Both special labels lead to YunCangZhuCe; every other label opens the same popup as
            // add-to-cart.
            if ("点击进货".equals(anname)) {
                Intent intent = new Intent(getApplicationContext(), YunCangZhuCe.class);
                startActivity(intent);
            }else if ("点我开店".equals(anname)){
                Intent intent = new Intent(getApplicationContext(), YunCangZhuCe.class);
                startActivity(intent);
            }else {
                if (data == null) {
                    ToastUtils.show(BaseApp.getContext(), "稍等哦！");
                } else {
                    mMyPop = new CarPopview(ShangPin_XiangQing.this, data);
                    mMyPop.showAtLocation((View) findViewById(R.id.xiangqing_shouCang_oncliik), Gravity.BOTTOM |
                            Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        } else if (view.getId()==R.id.GouWuChe_Onc){
            // When the role is "1" or the label is "点我开店", data() put the share label on this
            // item, so a tap opens the share board. Otherwise it opens Tomain with "id" set to
            // "cart".
            if (shenfen.equals("1")){
                FenXiang();
            }else {
                if ("点我开店".equals(anname)){
                    FenXiang();
                }else {
                    try {
                        Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                        intent.putExtra("id", "cart");
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }

        }else if (view.getId()==R.id.ShangPin){
            // Each tab branch follows one pattern: mark its button selected, hide all three
            // fragments, create its fragment on first use under its tag, then show it. As a result
            // only the chosen fragment is visible.
            if (!ShangPin.isSelected()){
                ShangPin.setSelected(true);
                XiangQing.setSelected(false);
                PingJia.setSelected(false);
            }
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (mshangpin==null){
                mshangpin = new ShangPin();
                // The fragment receives data only here, at creation time.
                mshangpin.setData(data);
                fragmentTran.add(R.id.xiangqing_frgment,mshangpin, "mshangpin");
            }
            fragmentTran.show(mshangpin);
            fragmentTran.commit();

        }else if (view.getId()==R.id.XiangQing){
            if (!XiangQing.isSelected()){
                ShangPin.setSelected(false);
                XiangQing.setSelected(true);
                PingJia.setSelected(false);
            }
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            if (mxiangqing==null){
                mxiangqing = new Xiangqing();
                mxiangqing.setData(data);
                fragmentTran.add(R.id.xiangqing_frgment,mxiangqing, "mxiangqing");
            }
            fragmentTran.show(mxiangqing);
            fragmentTran.commit();

        }else if (view.getId()==R.id.PingJia){
            if (!PingJia.isSelected()){
                ShangPin.setSelected(false);
                XiangQing.setSelected(false);
                PingJia.setSelected(true);
            }
            FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
            hideFragments(fragmentTran);
            // PingJia gets no setData call; it is added and shown as is.
            if (mpingjia==null){
                mpingjia = new PingJia();
                fragmentTran.add(R.id.xiangqing_frgment,mpingjia, "mpingjia");
            }
            fragmentTran.show(mpingjia);
            fragmentTran.commit();

        }else if (view.getId()==R.id.dian_onc){
            // The menu popup is made as wide as its anchor view.
            int i = dianOnc.getWidth();
            showPopUp(dianOnc, i);
        }

    }

    /**
     * Returns true when the package manager knows the package, and false when getApplicationInfo
     * throws NameNotFoundException. A null or empty name returns false without asking.
     * GET_UNINSTALLED_PACKAGES also matches packages whose data was kept after uninstall.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a new popup on each call and shows it below v. The field keeps only the latest popup
     * so the menu listener can dismiss it.
     */
    private void showPopUp(View v,int i){
        View popupWindowContentView = getPopupWindowContentView();
        popupWindow = new PopupWindow(popupWindowContentView,i, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets Back or a tap outside dismiss the popup. The
        // background drawable is set because older Android versions ignore outside touches when a
        // popup has no background.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen( location);
        popupWindow.showAsDropDown(v);
    }
    /**
     * Inflates the four-icon menu and binds one shared listener to all four icons.
     */
    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_content_layout3;
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View contentView = mLayoutInflater.inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener=new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Each icon starts either SouSuo or Tomain, the latter optionally with "id" set to
                // "cart" or "users", and finishes this screen. The popup is dismissed in every
                // case.
                if (v.getId() == R.id.home) {
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    startActivity(intent);
                    finish();
                }else if (v.getId()==R.id.sousuo){
                    Intent intent = new Intent(BaseApp.getContext(), SouSuo.class);
                    startActivity(intent);
                    finish();
                }else if (v.getId()==R.id.car){
                    Intent intent = new Intent(BaseApp.getContext(), Tomain.class);
                    intent.putExtra("id", "cart");
                    startActivity(intent);
                    finish();
                }else if (v.getId()==R.id.me){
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

    /**
     * Opens a share board with QQ, Qzone, WeChat and WeChat Moments plus one custom poster button,
     * with indicator, title and cancel button hidden. Platform taps go to share(); anything that
     * throws on the way, including a null share_media, leads to the poster dialog.
     */
    private void FenXiang() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(QQ,QZONE,WEIXIN,WEIXIN_CIRCLE)
                .addButton("umeng_sharebutton_custom","umeng_sharebutton_custom", "icon_haibao", "icon_haibao")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // A switch on a null share_media throws NullPointerException, and any
                        // exception raised in share() also lands in the catch. The catch is the
                        // route to showPopDialog, which opens only once data has loaded.
                        try {
                            switch (share_media) {
                                case QQ:
                                    share(QQ);
                                    break;
                                case QZONE:
                                    share(QZONE);
                                    break;
                                case WEIXIN:
                                    share(WEIXIN);
                                    break;
                                case WEIXIN_CIRCLE:
                                    share(WEIXIN_CIRCLE);
                                    break;
                                case SINA:
                                    share(SINA);
                                    break;
                            }

                        }catch (Exception e){
                            if (data == null) {
                                ToastUtils.show(BaseApp.getContext(), "稍等哦！");
                            } else {
                                showPopDialog();
                            }
                        }

                    }
                })
        .open(config);
    }

    /**
     * Builds a UMWeb card for the product and sends it to platForm through the shareAction created
     * in FenXiang. Each share callback stage shows a toast.
     */
    public void share(SHARE_MEDIA platForm){
        String domain = AppPreferences.getString(getApplicationContext(), "domain12", "www");
        String phone = AppPreferences.getString(getApplicationContext(), "phone", null);

        // The phone counts as absent when it is missing, empty or the literal text "null". For
        // example, goods id 42 with phone 555 ends the path in "gid-42-cod-555.html", and without
        // a phone in "gid-42.html".
        if(phone==null || phone.equals("")||phone.equals("null")){
            click_url = "http://"+domain+".storefront.example/goods/gid-"+data.getData().getGoods_id()+".html";
        }else{
            //有推广码
            click_url="http://"+domain+".storefront.example/goods/gid-"+data.getData().getGoods_id()+"-cod-"+phone+".html";
        }
        // These values are read from data, so share() needs a loaded product.
        goods_img = data.getData().getGoods_img();
        goods_name = data.getData().getGoods_name();
        shopname = data.getData().getShop().getShopname();
        //创建分享内容对象
        UMWeb web =  new UMWeb(""+click_url);
        UMImage thumb =  new UMImage(this,""+goods_img);
        web.setTitle(goods_name);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(goods_name);//描述
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(),"开始分享",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(),"分享成功了哦！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                String message = throwable.getMessage();
                Toast.makeText(getApplicationContext(),"分失败了，再来一次吧！"+message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getApplicationContext(),"调皮，怎么能取消分享呢！",Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web)
                .share();
    }

    /**
     * Builds the poster URL using the same phone rule as share(), ending in ".png", and starts
     * Task to download it into bitmap. It returns at once, before the download finishes.
     */
    private void shareInfo(){
        String domain = AppPreferences.getString(getApplicationContext(), "domain12", "www");
        String phone = AppPreferences.getString(getApplicationContext(), "phone", null);
        if(phone==null || phone.equals("")||phone.equals("null")){
            click_url_two = "http://"+domain+".storefront.example/public/share/gid-"+data.getData().getGoods_id()+".png";
        }else{
            //有推广码
            click_url_two="http://"+domain+".storefront.example/public/share/gid-"+data.getData().getGoods_id()+"-cod-"+phone+".png";
        }
        new Task().execute(click_url_two);
    }

    /**
     * The 2000 ms delay gives Task time to fill bitmap. The share is skipped if bitmap is still
     * empty when the runnable fires.
     */
    private void shareNow(final SHARE_MEDIA platForm){
        try{
            // The Handler binds to the calling thread's looper. Dialog clicks call this on the
            // main thread, so the runnable also runs there.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    // A download that failed, or one still in progress, leaves bitmap null.
                    if (bitmap == null) {
                        ToastUtils.show(BaseApp.getContext(), "稍等哦！");
                        return;
                    }
                    // The same bitmap serves as both the image and its thumbnail.
                    UMImage image = new UMImage(ShangPin_XiangQing.this,bitmap);//获取网络图片的bitmap
                    UMImage thumb =  new UMImage(ShangPin_XiangQing.this, bitmap);
                    image.setThumb(thumb);
                    image.compressStyle = UMImage.CompressStyle.QUALITY;


                    // A separate ShareAction is built here, so this path does not depend on
                    // FenXiang.
                    new ShareAction(ShangPin_XiangQing.this).setPlatform(platForm)//传入平台
                            .withMedia(image)
                            .share();

                }
            }, 2000);

        }catch (Exception e){

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets the Umeng SDK finish platform logins and deliver the share
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
           if (share_media==null){
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom_bc")){
                    LogUtil.e("click_url=="+click_url_two);
                    showLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            int i = (int) ((Math.random() * 9 + 1) * 100000);
                            SavaImage(bitmap, Environment.getExternalStorageDirectory().getPath()+"/Test/"+i);
                            Toast.makeText(getBaseContext(), "图片已保存至本地", Toast.LENGTH_SHORT).show();


                        }
                    },2000);

                }
            }else {
                UMWeb web = new UMWeb(""+click_url_two);
                UMImage thumb =  new UMImage(ShangPin_XiangQing.this, click_url_two);
                web.setTitle(goods_name);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(goods_name);//描述

                new ShareAction(ShangPin_XiangQing.this).setPlatform(share_media).withMedia(thumb)
                        .share();
            }
        }

    };

    /**
     * Downloads and decodes the image at imageurl on the calling thread, so it must run off the
     * main thread, as Task does. Any failure, including a bad URL or an undecodable stream, is
     * printed and returns null.
     */
    public Bitmap GetImageInputStream(String imageurl){
        URL url;
        HttpURLConnection connection=null;
        Bitmap bitmap=null;
        try {
            url = new URL(imageurl);
            connection=(HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream=connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    /**
     * Fills the activity's bitmap field in doInBackground and passes no result back. Readers find
     * the image only by checking the field, as the 2-second delays do.
     */
    class Task extends AsyncTask<String, Integer, Void> {

        protected Void doInBackground(String...params) {

            bitmap = GetImageInputStream(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Message message = new Message();
            message.what=291;
            handler.sendMessage(message);
        }

    }
    /**
     * Writes bmp as a quality-100 JPEG named with the current time in milliseconds, as
     * "<savePath>/<millis>.jpg".
     */
    public void SavaImage(Bitmap bmp, String savePath) {
        File appDir = new File(savePath);
        // mkdir creates only the last path level, so the parent of savePath must already exist.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File outFile = new File(savePath+"/"+System.currentTimeMillis()+".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Nulling fos marks success. The finally block therefore closes and deletes the file
            // only when writing failed after the stream opened.
            fos = null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                outFile.delete();
            }
        }
    }
    /**
     * Binds views and registers this activity as the click listener for back, the tabs, the
     * bottom-bar items and the menu anchor. The data() callback uses every view bound here.
     */
    private void initView() {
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
        jiaeuText = (TextView) findViewById(R.id.jiaeu_text);
        yincangBoot = (LinearLayout) findViewById(R.id.yincang_boot);
        button = (Button) findViewById(R.id.button);
        linear = (LinearLayout) findViewById(R.id.linear);
        gd_rl_bigimage = (RelativeLayout) findViewById(R.id.gd_rl_bigimage);
        dialog_gdpop_big = (ImageView) findViewById(R.id.dialog_gdpop_big);
        dialog_gdpop_big_cancel = (ImageView) findViewById(R.id.dialog_gdpop_big_cancel);
        // This cancel button hides the in-layout gd_rl_bigimage. showPopDialog later rebinds
        // dialog_gdpop_big and its cancel button to the dialog's own views.
        dialog_gdpop_big_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gd_rl_bigimage.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Selects the first tab and shows the ShangPin fragment, creating it with data on first use. A
     * fragment restored in onCreate is shown as is.
     */
    private void setDefa() {
        ShangPin.setSelected(true);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (mshangpin==null){
            mshangpin= new ShangPin();
            mshangpin.setData(data);
            fragmentTransaction.add(R.id.xiangqing_frgment,mshangpin,"mshangpin");
        }
        fragmentTransaction.show(mshangpin);
        fragmentTransaction.commit();

    }

    /**
     * The null checks allow calling this before any fragment exists; only existing fragments get a
     * hide in the transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mshangpin!=null) transaction.hide(mshangpin);
        if (mpingjia!=null) transaction.hide(mpingjia);
        if (mxiangqing!=null) transaction.hide(mxiangqing);

    }

    @Override
    protected void onDestroy() {
        // Cancels the timeout timer and dismisses the loading dialog before the window goes away,
        // so no new timeout fires afterwards.
        hideLoading();
        try{
            // Releasing the share SDK and clearing the image caches share one try, so a failure in
            // the release skips the cache clearing.
            UMShareAPI.get(this).release();
            clearImageAllCache(this);
        }catch (Exception e){

        }

        super.onDestroy();
    }

    public void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread. On the main looper the work
            // moves to a new thread; on any other thread it runs in place.
            if (Looper.myLooper() == Looper.getMainLooper()) { //不能在主线程执行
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
   public void clearImageMemoryCache(Context context) {
       try {
           // Glide's clearMemory must run on the main thread, so a call from any other thread does
           // nothing.
           if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
               Glide.get(context).clearMemory();
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
   public void clearImageAllCache(Context context) {
       clearImageDiskCache(context);
       clearImageMemoryCache(context);
       // image_manager_disk_cache is Glide's default disk cache folder name. Passing true removes
       // the folder under the external cache directory along with its contents.
       String ImageExternalCatchDir = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
       deleteFolderFile(ImageExternalCatchDir, true);

   }
   /**
    * Works depth first. Files are deleted, and a directory is deleted only if it is empty after
    * its children are processed. With deleteThisPath false, the top folder is emptied but kept. An
    * error is printed and stops the walk at that level.
    */
   private void deleteFolderFile(String filePath, boolean deleteThisPath) {
       if (!TextUtils.isEmpty(filePath)) {
           try {
               File file = new File(filePath);
               if (file.isDirectory()) {// 处理目录
                   File files[] = file.listFiles();
                   for (File file1 : files) {
                       deleteFolderFile(file1.getAbsolutePath(), true);
                   }
               }
               if (deleteThisPath) {
                   if (!file.isDirectory()) {// 如果是文件，删除
                       file.delete();
                   } else {// 目录
                       if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                           file.delete();
                       }
                   }
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
   }

    /**
     * The timeout branch uses this to hide the bottom bar and disable the three tab buttons, so no
     * tab can build a fragment without data.
     */
    public void yincang(){
        yincangBoot.setVisibility(View.GONE);
        ShangPin.setClickable(false);
        XiangQing.setClickable(false);
        PingJia.setClickable(false);
    }
    /**
     * Reverses yincang; the success callback calls it on every reply.
     */
    public void xianshi(){
        yincangBoot.setVisibility(View.VISIBLE);
        ShangPin.setClickable(true);
        XiangQing.setClickable(true);
        PingJia.setClickable(true);
    }
 /*----------------------加载弹框------------------------------------------------*/
   Handler handler =new Handler(){
       @Override
       public void handleMessage(Message msg) {

           switch (msg.what){
               case 1:
                   try{
                       hideLoading();
                       // isDialog is set back to true so that a retry's showLoading can time out
                       // again; hideLoading is the only place that clears it.
                       isDialog = true;
                       yincang();
                       xiangqing_frgment.setVisibility(View.GONE);
                       linear.setVisibility(View.VISIBLE);
                       ToastUtils.show(BaseApp.getContext(),"请求超时，请重新加载！");
                       // The retry button shows the loader and arms a new timer, then sends the
                       // request again.
                       button.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               showLoading();
                               data();
                           }
                       });
                   }catch (Exception e){

                   }
                   break;
           }
           super.handleMessage(msg);
       }
   };
    /**
     * Flag read by the timer task: true lets a timeout post message 1. It is true initially and
     * after a timeout, and false after hideLoading.
     */
    private boolean isDialog=true;
   @Override
   public void showLoading() {
       try{
           // The dialog is created only when none is showing, but every call starts a new Timer.
           // After 10000 ms the task posts message 1 if isDialog is still true. For example, a
           // request made in onCreate with no reply within 10 seconds ends in the retry layout.
           if(mLoadingDialog==null){
               mLoadingDialog = LoadingDialog.createLoadingDialog(this, "请稍候！  ");
               mLoadingDialog.show();
           }
           timer = new Timer();
           timerTask = new TimerTask() {
               @Override
               public void run() {
                   if (isDialog) {
                       Message message = new Message();
                       message.what = 1;
                       handler.sendMessage(message);
                   }
               }
           };
           timer.schedule(timerTask,10000);
       }catch (Exception e){

       }


   }

    @Override
    public void hideLoading() {
        try{
            // Clearing isDialog first stops a timer task that is already running from posting the
            // timeout. The dialog and timer are then dropped so the next showLoading builds new
            // ones.
            isDialog=false;
            if(mLoadingDialog!=null){
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e){

        }
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }catch (Exception e){

        }
    }
    private void showPopDialog() {
        // shareInfo starts the poster download before the dialog is built, which gives bitmap the
        // most time to arrive before a save or share tap. Each of those taps waits a further 2
        // seconds.
        shareInfo();
        dialog4 = new Dialog(this, R.style.dialogdialog);
        inflate4 = LayoutInflater.from(this).inflate(R.layout.dialog_pop_big_img, null);
        //将布局设置给Dialog
        dialog4.setContentView(inflate4);
        dialog4.setCancelable(true);
        Window dialogWindow = dialog4.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
//获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The full-screen size is set here but takes effect only through setAttributes, just
        // before show.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度填充满屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // These fields are rebound to the dialog's views, replacing the ones initView found in the
        // activity layout.
        dialog_gdpop_big = (ImageView) dialog4.findViewById(R.id.dialog_gdpop_big);
        dialog_gdpop_big_cancel = (ImageView) dialog4.findViewById(R.id.dialog_gdpop_big_cancel);
        dialog_gdpop_big_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog4.dismiss();
            }
        });
        dialog_gdpop_haibao = (LinearLayout) dialog4.findViewById(R.id.dialog_gdpop_haibao);
        dialog_gdpop_wx = (LinearLayout) dialog4.findViewById(R.id.dialog_gdpop_wx);
        dialog_gdpop_wxpuq = (LinearLayout) dialog4.findViewById(R.id.dialog_gdpop_wxpuq);
        dialog_gdpop_qq = (LinearLayout) dialog4.findViewById(R.id.dialog_gdpop_qq_gd);
        dialog_gdpop_qzone = (LinearLayout) dialog4.findViewById(R.id.dialog_gdpop_qzone_gd);
        // The save button waits 2 seconds for bitmap, then writes it to the public Pictures
        // directory and closes the dialog. If bitmap is still null, it only shows a toast and
        // leaves the dialog open.
        dialog_gdpop_haibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        int i = (int) ((Math.random() * 9 + 1) * 100000);
                        if (bitmap == null) {
                            ToastUtils.show(BaseApp.getContext(), "稍等哦！");
                            return;
                        }
                        SavaImage(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                        Toast.makeText(getBaseContext(), "图片已保存至本地", Toast.LENGTH_SHORT).show();
                        dialog4.dismiss();

                    }
                },2000);


            }
        });
        // Each platform button hands off to shareNow and closes the dialog at once; the share
        // itself happens 2 seconds later.
        dialog_gdpop_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(WEIXIN);
                dialog4.dismiss();
            }
        });
        dialog_gdpop_wxpuq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(WEIXIN_CIRCLE);
                dialog4.dismiss();
            }
        });
        dialog_gdpop_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(QQ);
                dialog4.dismiss();
            }
        });
        dialog_gdpop_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNow(QZONE);
                dialog4.dismiss();
            }
        });
        LogUtil.e("click_url_two:" + click_url_two);
        // Glide loads the same poster URL separately for display, with disk caching of both source
        // and transformed data.
        Glide.with(this)
                .asBitmap()
                .load(click_url_two)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(dialog_gdpop_big) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        //resource就是我们得到的图片
                        int imgWidth = resource.getWidth();//获取到图片的宽
                        int imgHeight = resource.getHeight();//获取到图片的高
                        int imgViewWidth=dialog_gdpop_big.getWidth();
                        // The 0.1 factors cancel, so scaler is view width over image width and the
                        // new height keeps the image's aspect ratio. For example, a
                        // 1080-pixel-wide view and a 750×1334 image give scaler 1.44 and a height
                        // of 1920.
                        float scaler = (float) (imgViewWidth * 0.1) / (float) (imgWidth * 0.1);//根据比例计算对应的高度
                        int vh= (int)(scaler * imgHeight);//改变ImageView的高度
                        ViewGroup.LayoutParams params = dialog_gdpop_big.getLayoutParams();
                        params.height = vh;
                        dialog_gdpop_big.setLayoutParams(params);

                    }
                });
        // Applies the full-screen size before the dialog is shown.
        dialogWindow.setAttributes(lp);
        dialog4.show();
    }
}
