/*
 * Shows a seller-side account screen: a profile header, four fixed shortcut tiles and a
 * four-column grid of further links, all filled from one JSON payload parsed into me_fenxiao_info.
 * onCreate binds the views, renders whatever is in preferences under "me_fenxiao" (or a built-in
 * default) and then posts to the users index endpoint, which overwrites the stored JSON and
 * re-renders the screen. Most taps end in tiaozhuan, which opens AcMe with a page path placed
 * after a host built from a stored subdomain prefix. The rest go to Tomain activities, AcXiaoFei
 * or SouSuo, or open a drop-down popup menu built from its own layout.
 */
package com.talmevel.dynamicicon.view.act.Me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.model.me_fenxiao_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.AppManager;
import com.talmevel.dynamicicon.view.act.BassActivity;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.adapter.Me_Adapter.FenXiao_Adapter;
import com.talmevel.dynamicicon.view.listener.GridDivider;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * Listens for its own taps through the single onClick, dispatching on view id; the popup menu
 * items use a separate inner listener.
 */
public class AcFenXiao extends BassActivity implements View.OnClickListener{

    protected LinearLayout fTianjiabaobei;
    protected LinearLayout fBaobeitiaojia;
    protected LinearLayout fBaobeiguanli;
    protected LinearLayout fShouye;
    protected LinearLayout fWodexiaoxi;
    protected LinearLayout tuichu;
    protected TextView fHetonghao;
    protected LinearLayout fXinshoubikan;
    protected ImageView fTouxiang;
    protected RecyclerView fenxiao_recy;
    protected TextView fJinrishoucangNum;
    protected LinearLayout fJinrishoucang;
    protected TextView fJinrifangkeNum;
    protected LinearLayout fJinrifangke;
    protected TextView fYueNum;
    protected LinearLayout fYue;
    /**
     * Shared parsed response; cache() and data() assign it before calling me_data, which reads
     * history and collection from this field rather than from its profile argument, so that order
     * must be kept.
     */
    private me_fenxiao_info me_fenxiao_info;
    protected LinearLayout fenxiao_woshimaijia;
    protected TextView fGuanliName;
    protected ImageView fGuanliImg;
    protected TextView fTianjiaName;
    protected ImageView fTianjiaImg;
    protected TextView fTiaojiaName;
    protected ImageView fTiaojiaImg;
    protected TextView fHuiyuanName;
    protected ImageView fHuiyuanImg;
    /**
     * Paths for the four fixed tiles, set by me_guanli; they stay null until a payload has been
     * parsed, and tiaozhuan then joins the text "null" onto the host.
     */
    private String guanli_url;
    private String tianjia_url;
    private String tiaojia_url;
    private String huiyuan_url;
    /**
     * Kept as a field so the popup item listener can dismiss the same window that showPopUsousuo
     * opened.
     */
    private PopupWindow popupWindow;
    protected LinearLayout lineLaySearch;
    private ImageView shouye;private ImageView sousuo;private ImageView car;private ImageView me;protected FrameLayout meBack;
    protected LinearLayout fHuiyuandingdan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.ac_fenxiao);
        AppManager.getAppManager().addActivity(this);
        // Views must be bound before cache() and data(), because both write straight into them.
        initView();
        cache();
        data();
    }

    private void cache() {
        // The fallback JSON is only used when nothing is stored yet, so the nav tiles and grid
        // render on a first launch before the network answer arrives.
        String me_fenxiao = AppPreferences.getString(getApplicationContext(), "me_fenxiao","{\"data\":{\"list\":{\"nav\":[[{\"name\":\"宝贝管理\",\"url\":\"\\/agent\\/dailigoods.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_guanli.png\"},{\"name\":\"添加宝贝\",\"url\":\"\\/agent\\/newgoods.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_new.png\"},{\"name\":\"宝贝调价\",\"url\":\"\\/shop\\/adprice.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_tiaojia.png\"},{\"name\":\"会员订单\",\"url\":\"\\/orderAdmin\\/cyzOrder.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_huiyuan.png\"}],[{\"name\":\"店铺APP\",\"url\":\"\\/shop\\/shopsetting.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_dianpu.png\"},{\"name\":\"会员列表\",\"url\":\"\\/customer\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_list.png\"},{\"name\":\"店铺装修\",\"url\":\"\\/shop\\/temp.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_muban.png\"},{\"name\":\"推广设置\",\"url\":\"\\/shop\\/tuiguang.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_tuiguang.png\"},{\"name\":\"清除缓存\",\"url\":\"\\/shop\\/clear.html\",\"img\":\"http:\\/\\/www.shop.example\\/statics\\/Mobile\\/default\\/images\\/icon_clear.png\"}]]},\"profile\":{\"user_id\":\"11740\",\"is_custom\":\"2\",\"ownerentre_uid\":\"11740\",\"other_id\":\"0\",\"user_name\":\"10000000000\",\"password\":\"PASSWORD_HASH_PLACEHOLDER\",\"salt\":\"SALT_PLACEHOLDER\",\"nick_name\":null,\"true_name\":null,\"idcard_num\":null,\"mobile_phone\":null,\"alipay_name\":null,\"email\":\"user@mail.example\",\"idcard_photofront\":null,\"idcard_photobackend\":null,\"head_photo\":\"data\\/user_head\\/149624316037916247.jpeg\",\"live_photo\":null,\"question\":\"\",\"answer\":\"\",\"sex\":\"0\",\"birthday\":\"2017-07-17\",\"user_money\":\"0.00\",\"wait_getmoney\":\"0.00\",\"frozen_money\":\"0.00\",\"bonus_money\":\"0.00\",\"rebate_money\":\"0.00\",\"wait_rebatemoney\":\"0.00\",\"rebate_time\":null,\"points_time\":null,\"points\":\"0\",\"pay_points\":\"0\",\"rank_points\":\"0\",\"reg_time\":\"1495779973\",\"last_login\":\"1510250031\",\"last_time\":null,\"last_ip\":\"203.0.113.44\",\"visit_count\":\"9155\",\"user_rank\":\"0\",\"flag\":\"0\",\"alias\":\"\",\"msn\":\"\",\"weixin_num\":null,\"qq\":\"\",\"office_phone\":\"\",\"home_phone\":\"\",\"is_validated\":\"1\",\"beget_money\":\"0\",\"passwd_question\":null,\"passwd_answer\":null,\"is_finish\":\"1\",\"danwei_name\":\"\",\"parent_id\":\"0\",\"address_id\":null,\"major\":\"\",\"pay_pass\":\"PAY_PASS_PLACEHOLDER\",\"self_recommend_num\":\"0\",\"recommend_num\":\"\",\"money_owed\":\"0.00\",\"wait_register_pay\":null,\"register_pay\":\"0.00\",\"user_deposit\":\"0.00\",\"start_time\":null,\"expire_time\":null,\"goods_desc\":null,\"service\":null,\"speed\":null,\"desc_float\":null,\"service_float\":null,\"speed_float\":null,\"zonghe\":null,\"zonghe_float\":null,\"revenue\":\"0.000\",\"isbn_number\":\"D2017052617\",\"sleep\":\"4\",\"yindao_str\":\"{\\\"login_num\\\":5}\",\"recommend_name\":\"\",\"un_uid\":\"0\",\"sign\":\"\",\"open_id\":null},\"kefu\":{\"qq\":\"10000000\",\"weixin\":\"\",\"mobile\":\"10000000000\",\"tel\":\"4000-000-000\"},\"check\":1,\"history\":\"0\",\"collection\":\"0\"},\"status\":true,\"msg\":\"成功\"}");
        // A stored empty string skips parsing entirely and leaves the screen blank until data()
        // succeeds.
        if (me_fenxiao!=null&&!me_fenxiao.equals("")) {
            Gson gson = new Gson();
            try {
                me_fenxiao_info = gson.fromJson(me_fenxiao, me_fenxiao_info.class);

                // Index 0 of nav holds the four fixed tiles and index 1 holds the grid items; a
                // payload with fewer groups throws here and the catch below skips the rest of the
                // rendering.
                List<me_fenxiao_info.DataBean.ListBean.NavBean> navBeen = me_fenxiao_info.getData().getList().getNav().get(0);
                me_guanli(navBeen);

                List<me_fenxiao_info.DataBean.ListBean.NavBean> navBeen2 = me_fenxiao_info.getData().getList().getNav().get(1);
                me_guanli2(navBeen2);

                me_fenxiao_info.DataBean.ProfileBean profile = me_fenxiao_info.getData().getProfile();
                // The lookup is repeated with an empty default so the profile header is filled
                // only from a response really stored by data(), never from the built-in fallback;
                // the fallback drives just the nav tiles and grid.
                if (!AppPreferences.getString(getApplicationContext(), "me_fenxiao", "").equals("")) {
                    me_data(profile);
                }
            }catch (Exception e){

            }
        }
    }

    private void data() {

        // The request sends no parameters.
        HashMap<String,String> map=new HashMap<>();
        new BaseHttpUtil().doPost("/api/users/index", map,new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {

                String s = result.toString();
                LogUtil.e(s);
                Gson gson = new Gson();
                try {
                    // Gson yields null for empty input, in which case nothing is stored and the
                    // following getData call throws into the catch.
                    me_fenxiao_info = gson.fromJson(s, me_fenxiao_info.class);
                    if (me_fenxiao_info != null) {
                        // The raw response text is saved so the next onCreate can render it at
                        // once through cache().
                        AppPreferences.putString(getApplicationContext(),"me_fenxiao",s);
                    }

                    // Same rendering path as cache(), now applied to the fresh response so it
                    // replaces what the cached copy drew.
                    List<me_fenxiao_info.DataBean.ListBean.NavBean> navBeen = me_fenxiao_info.getData().getList().getNav().get(0);
                    me_guanli(navBeen);

                    List<me_fenxiao_info.DataBean.ListBean.NavBean> navBeen2 = me_fenxiao_info.getData().getList().getNav().get(1);
                    me_guanli2(navBeen2);

                    me_fenxiao_info.DataBean.ProfileBean profile = me_fenxiao_info.getData().getProfile();
                    me_data(profile);
                }catch (Exception e){

                }

            }

            // A failed request changes nothing, so the screen keeps showing the cached or default
            // content.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void me_data(me_fenxiao_info.DataBean.ProfileBean profile) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try{
        // Concatenating with "" turns a null photo path into the text "null", which the next check
        // catches; a stored path is shown as a circular image, otherwise the launcher icon is
        // used.
        String head_photo ="" + profile.getHead_photo();
            if(!head_photo.equals("null")){
                bassImageUtil.ImageInitCircular(getApplicationContext(),"http://image.shop.example/"+head_photo,fTouxiang);
            }else {
                bassImageUtil.ImageInitDrawable(this,R.mipmap.ic_launcher,fTouxiang);
            }
        }catch (Exception e){

        }

        try{
        // Each field sits in its own try block so one missing value does not stop the fields after
        // it from being filled.
        String isbn_number = "合同号："+profile.getIsbn_number();
            fHetonghao.setText(isbn_number);
        }catch (Exception e){

        }


        try {
            String user_money = "￥"+profile.getUser_money();
            fYueNum.setText(user_money);
        }catch (Exception e){

        }


        try{
        // Read from the shared field, not from profile; "" + value turns a null count into the
        // text "null".
        String History = ""+ me_fenxiao_info.getData().getHistory();
            fJinrifangkeNum.setText(History);
        }catch (Exception e){

        }


        try{
        String Collection= ""+ me_fenxiao_info.getData().getCollection();
            fJinrishoucangNum.setText(Collection);
        }catch (Exception e){

        }


    }

    private void me_guanli2(List<me_fenxiao_info.DataBean.ListBean.NavBean> navBeen2) {
        // A new adapter is set on every call, so the grid shows only the latest list passed in.
        FenXiao_Adapter meSheZhi_adapter = new FenXiao_Adapter(navBeen2);
        fenxiao_recy.setAdapter(meSheZhi_adapter);

        meSheZhi_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try{
                    // One item label is handled specially: it opens the imported Tomain class
                    // instead of a web page and closes this screen; every other item opens its own
                    // path through tiaozhuan.
                    if(navBeen2.get(postion).getName().equals("口碑联盟")){
                        Intent intent = new Intent(getApplicationContext(),Tomain.class);
                        startActivity(intent);
                        // This is a different Tomain class from the one just started; the activity
                        // held in its static field is finished, then this one. If that field is
                        // null the call throws after startActivity has run, the catch swallows it,
                        // and this screen stays open.
                        com.talmevel.dynamicicon.view.act.Tomain applicationContext = com.talmevel.dynamicicon.view.act.Tomain.applicationContext;
                        applicationContext.finish();
                        finish();

                    }else {
                        // A null position or URL throws inside the try and the tap is ignored.
                        String url = navBeen2.get(postion).getUrl();
                        tiaozhuan(url);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    private void me_guanli(List<me_fenxiao_info.DataBean.ListBean.NavBean> navBeen) {
        BassImageUtil bassImageUtil = new BassImageUtil();

        // Each of the four slots has its own try block; a list with only three entries throws on
        // get(3), which leaves the fourth tile and huiyuan_url as they were while the first three
        // are still filled.
        try {
            String name = ""+navBeen.get(0).getName();
            fGuanliName.setText(name);
            String img = ""+navBeen.get(0).getImg();
            bassImageUtil.ImageInitNet(this,img,fGuanliImg);
            guanli_url = ""+navBeen.get(0).getUrl();
        }catch (Exception e){
        }

        try{
        String name = ""+navBeen.get(1).getName();
            fTianjiaName.setText(name);
        String img = ""+navBeen.get(1).getImg();
            bassImageUtil.ImageInitNet(this,img,fTianjiaImg);
            tianjia_url = ""+navBeen.get(1).getUrl();
        }catch (Exception e){

        }



        try {
            String name = ""+navBeen.get(2).getName();
            fTiaojiaName.setText(name);
            String img = ""+navBeen.get(2).getImg();
            bassImageUtil.ImageInitNet(this,img,fTiaojiaImg);
            tiaojia_url = "" + navBeen.get(2).getUrl();
        }catch (Exception e){

        }


        try {
            String name = ""+navBeen.get(3).getName();
            fHuiyuanName.setText(name);
            String img = ""+navBeen.get(3).getImg();
            bassImageUtil.ImageInitNet(this,img,fHuiyuanImg);
            huiyuan_url = ""+navBeen.get(3).getUrl();
        }catch (Exception e){

        }



    }

    private void initView() {
        meBack = (FrameLayout) findViewById(R.id.me_back);
        meBack.setOnClickListener(this);
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
        fenxiao_recy = (RecyclerView) findViewById(R.id.fenxiao_recy);
        fenxiao_woshimaijia = (LinearLayout) findViewById(R.id.fenxiao_woshimaijia);
        fenxiao_woshimaijia.setOnClickListener(this);
        // A grid of four columns; the grid items from nav index 1 fill row by row.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getApplicationContext(), 4);
        fenxiao_recy.setLayoutManager(myGridLayoutManager);
        //填充分割线
        fenxiao_recy.addItemDecoration(new GridDivider(this,4,2, Color.parseColor("#F5F5F5")));

        fTouxiang = (ImageView) findViewById(R.id.f_touxiang);
        fTouxiang.setOnClickListener(this);
        fXinshoubikan = (LinearLayout) findViewById(R.id.f_xinshoubikan);
        fXinshoubikan.setOnClickListener(this);


        fTianjiabaobei = (LinearLayout) findViewById(R.id.f_tianjiabaobei);
        fTianjiabaobei.setOnClickListener(this);

        fBaobeitiaojia = (LinearLayout) findViewById(R.id.f_baobeitiaojia);
        fBaobeitiaojia.setOnClickListener(this);
        fBaobeiguanli = (LinearLayout) findViewById(R.id.f_baobeiguanli);
        fBaobeiguanli.setOnClickListener(this);
        fShouye = (LinearLayout) findViewById(R.id.f_shouye);
        fShouye.setOnClickListener(this);
        fWodexiaoxi = (LinearLayout) findViewById(R.id.f_wodexiaoxi);
        fWodexiaoxi.setOnClickListener(this);

        tuichu = (LinearLayout) findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);

        fYueNum = (TextView) findViewById(R.id.f_yue_num);
        fYue = (LinearLayout) findViewById(R.id.f_yue);
        fYue.setOnClickListener(this);

        fJinrifangkeNum = (TextView) findViewById(R.id.f_jinrifangke_num);
        fJinrifangke = (LinearLayout) findViewById(R.id.f_jinrifangke);
        fJinrifangke.setOnClickListener(this);
        fJinrishoucangNum = (TextView) findViewById(R.id.f_jinrishoucang_num);
        fJinrishoucang = (LinearLayout) findViewById(R.id.f_jinrishoucang);
        fJinrishoucang.setOnClickListener(this);

        fHetonghao = (TextView) findViewById(R.id.f_hetonghao);
        fHetonghao.setOnClickListener(this);

        fGuanliImg = (ImageView) findViewById(R.id.f_guanli_img);
        fGuanliName = (TextView) findViewById(R.id.f_guanli_name);


        fTianjiaImg = (ImageView) findViewById(R.id.f_tianjia_img);
        fTianjiaName = (TextView) findViewById(R.id.f_tianjia_name);

        fTiaojiaImg = (ImageView) findViewById(R.id.f_tiaojia_img);
        fTiaojiaName = (TextView) findViewById(R.id.f_tiaojia_name);


        fHuiyuanImg = (ImageView) findViewById(R.id.f_huiyuan_img);
        fHuiyuanName = (TextView) findViewById(R.id.f_huiyuan_name);


        fHuiyuandingdan = (LinearLayout) findViewById(R.id.f_huiyuandingdan);
        fHuiyuandingdan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.me_back){
            go_home();

        }else if (view.getId()==R.id.f_touxiang){
            tiaozhuan("/users/userProfile.html");
        }else if (view.getId()==R.id.f_xinshoubikan){
            tiaozhuan("/help");
        }else if (view.getId()==R.id.f_huiyuandingdan){
            // These four tiles use the paths stored by me_guanli, so before any payload is parsed
            // they open the host followed by "null".
            tiaozhuan(huiyuan_url);
        }else if (view.getId()==R.id.f_tianjiabaobei){
            tiaozhuan(tianjia_url);
        }else if (view.getId()==R.id.f_baobeitiaojia){
            tiaozhuan(tiaojia_url);
        }else if (view.getId()==R.id.f_baobeiguanli){
            tiaozhuan(guanli_url);
        }else if (view.getId()==R.id.f_shouye){
            go_home();
        }else if (view.getId()==R.id.fenxiao_woshimaijia){
            // Opens AcXiaoFei with the "medata" extra set to "fenxiao" and closes this screen; a
            // failure to start shows a wait message instead.
            try{
                Intent intent = new Intent(getApplicationContext(),AcXiaoFei.class);
                intent.putExtra("medata","fenxiao");
                startActivity(intent);
                finish();
            }catch (Exception e){
                ToastUtils.show(getApplicationContext(),"请稍候！");
            }
        }else if (view.getId()==R.id.f_wodexiaoxi){
            tiaozhuan("/message");
        }else if (view.getId()==R.id.tuichu){
            // Only stores the "loginout" flag as "1" and opens the home screen; this activity is
            // not finished here.
            AppPreferences.putString(getApplicationContext(),"loginout","1");
            go_home();
        }else if (view.getId()==R.id.f_yue){
            tiaozhuan("/users/shoppinglist.html");
        }else if (view.getId()==R.id.f_jinrifangke){
            ToastUtils.show(getApplicationContext(),"今日访客");
        }else if (view.getId()==R.id.f_jinrishoucang){
            ToastUtils.show(getApplicationContext(),"今日收藏");
        }else if(view.getId() == R.id.lineLaySearch){
            // The popup is made 30 pixels wider than the search bar it drops down from.
            int width = lineLaySearch.getWidth();
            showPopUsousuo(lineLaySearch,width+30);
        }
        else if (view.getId()==R.id.f_hetonghao){
            tiaozhuan("/sign");
        }

    }

    private void go_home() {
        try{
            // Uses the Tomain in the view.act package, not the imported one, with the "id" extra
            // set to "home1"; this screen is left open.
            Intent intent = new Intent(getApplicationContext(),com.talmevel.dynamicicon.view.act.Tomain.class);
            intent.putExtra("id","home1");
            startActivity(intent);
        }catch (Exception e){
            ToastUtils.show(getApplicationContext(),"请稍后！");
        }
    }

    private void tiaozhuan(String url) {
        try {
            // Builds the target address from three parts: the scheme, a host whose first label
            // comes from the "domain12" preference ("www" when unset) followed by a fixed domain,
            // and the given path.
            Intent intent = new Intent(getApplicationContext(),AcMe.class);
            String www = AppPreferences.getString(getApplicationContext(), "domain12","www");
            intent.putExtra("url","http://"+www+".shop.example"+url);
            startActivity(intent);
            // This screen closes after every successful navigation, so returning from AcMe does
            // not come back here.
            finish();
        }catch (Exception e){
            ToastUtils.show(getApplicationContext(),"请稍候！");
        }
    }

    //搜索popuwindow
    private void showPopUsousuo(View v, int b) {
        View popupWindowContentView = getPopupWindowContentsousuoView();
        // Focusable lets the popup take key and touch input, so the back key closes it first.
        popupWindow = new PopupWindow(popupWindowContentView, b, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The empty BitmapDrawable background, together with outside-touchable, lets a touch
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Anchored below the search bar's bottom-left corner.
        popupWindow.showAsDropDown(v);
    }



    private View getPopupWindowContentsousuoView() {
        int layoutId = R.layout.popup_content_layout3;
        // Inflated with a null parent, so the popup's own width and height set in showPopUsousuo
        // decide its size.
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home and search items also finish this screen; the cart and profile items
                // leave it open under the new activity.
                if (v.getId() == R.id.home) {
                    go_home();
                    finish();
                } else if (v.getId()==R.id.sousuo){
                    Intent intent = new Intent(getApplicationContext(), SouSuo.class);
                    startActivity(intent);
                    finish();
                }else if (v.getId()==R.id.car){
                    Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                    intent.putExtra("id","cart");
                    startActivity(intent);
                }else if (v.getId()==R.id.me){
                    Intent intent = new Intent(getApplicationContext(), com.talmevel.dynamicicon.view.act.Tomain.class);
                    intent.putExtra("id","users");
                    startActivity(intent);
                }
                // Runs for every item after its navigation; the null check covers a click before
                // any popup was assigned.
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

}
