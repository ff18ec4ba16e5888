/*
 * Shows a home screen as a 12-column RecyclerView grid built from two server replies: a sectioned
 * layout payload (carousel, menu, new, like, goods and word lists) and a paged list of liked
 * goods. init renders whatever JSON is cached in AppPreferences, or a built-in default, then posts
 * both requests, caches each reply that parses, and rebuilds the adapter through init2 after a
 * fixed delay. init2 installs a span lookup that pads the section counts in place. Those same
 * padded counts drive click routing and the range inserted when a "home_like" broadcast loads
 * another page. Pull-to-refresh, a scroll-to-top button, a category drawer, search and a scan
 * launch gated on the camera permission hang off the same views.
 */
package com.talmevel.dynamicicon.kblm.view.frag;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.http.HttpStringCallBack;
import com.talmevel.dynamicicon.kblm.model.mjk_home;
import com.talmevel.dynamicicon.kblm.model.mjk_like;
import com.talmevel.dynamicicon.kblm.util.CheckPermissionUtils;
import com.talmevel.dynamicicon.kblm.view.act.SaoYiSao;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.kblm.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.kblm.view.act.SouSuo;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter.DemoAdapter;
import com.talmevel.dynamicicon.kblm.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A support Fragment that handles its own icon clicks through View.OnClickListener and shows a
 * dialog through LoadingView while the cookie request in koubei_cookie runs. It expects a Tomain
 * host activity, because onClick and koubei_cookie cast getActivity() to that type. Its state is
 * shared across the parse, layout, click and paging code, and every path assumes the same section
 * order.
 */
public class home extends Fragment implements View.OnClickListener, LoadingView {
    /**
     * Single grid that holds every home section. Each init2 call replaces its adapter wholesale.
     * The only in-place update is the liked-goods page append done by the broadcast receiver.
     */
    protected RecyclerView homeRecycler;
    private FloatingActionButton fab;
    /**
     * Twelve-span manager created in initView. Every span value in getSpanSize divides 12: 12 is a
     * full row, 6 a half, 4 a third and 3 a quarter. init2 replaces its SpanSizeLookup on each
     * rebuild.
     */
    private GridLayoutManager manager;
    /**
     * Built in the field initialiser with the no-argument constructor, so it posts to the Looper
     * of the thread that constructs the fragment. It is used only to end the refresh spinner after
     * a delay.
     */
    Handler handler = new Handler();
    private View rootView;
    protected SwipeRefreshLayout swipe;
    protected ImageView fenlei;
    protected ImageView search;
    protected android.widget.FrameLayout yincang;
    /**
     * Section lists from the layout payload, assigned as a group either from the cache in init or
     * in the delayed runnable. init2, the click handler and the paging receiver all read them, and
     * a null list is passed to the adapter as it is.
     */
    private List<mjk_home.DataBean.AdsBean.HeaderCarouselBean> mjk_banner;
    private List<mjk_home.DataBean.MenuBean> mjk_menu;
    private List<mjk_home.DataBean.NewBean> mjk_hot;
    private List<mjk_home.DataBean.LikeBean> mjk_ts;
    /**
     * Starts as the parsed size of mjk_ts. getSpanSize then overwrites it with a padded slot count
     * that fills whole rows. The click offsets and the paging insert position both use the padded
     * value, not the list size.
     */
    private int mjk_ts_size;
    private List<mjk_home.DataBean.GoodsBean> mjk_xpz;
    /**
     * Parsed size of mjk_xpz. getSpanSize rounds it up to an even number so that the half-width
     * cells pair into full rows.
     */
    private int mjk_xpz_size;
    private List<mjk_home.DataBean.WordBean> mjk_gjhg;
    /**
     * Parsed size of mjk_gjhg. getSpanSize rounds it up to a multiple of three so that the
     * third-width cells fill full rows.
     */
    private int mjk_gjhg_size;
    /**
     * Recreated by every init2 call. The paging receiver updates it through addList and a
     * range-insert notification, so a broadcast that arrives before any init2 has run throws
     * inside the receiver's try and is rolled back.
     */
    private DemoAdapter demoAdapter1;
    /**
     * Liked goods laid out after the last section, two per row. A page-1 reply replaces this
     * reference with a new list, and each later page is appended to whatever list it currently
     * points to.
     */
    private List<mjk_like.DataBeanX.GoodsBean.DataBean> like_data;
    /**
     * Created in init, which onCreateView reaches before onResume, so the receiver registered in
     * onResume always finds an instance to reuse for later pages.
     */
    private BaseHttpUtil baseHttpUtil;
    /**
     * A new receiver is built in each onResume and unregistered in the matching onPause, so at
     * most one instance is registered at a time.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Last liked-goods page requested. A page-1 reply resets it to 1, each broadcast increments it
     * before sending, and a failed request decrements it again so that a retry asks for the same
     * page.
     */
    private int page = 1;
    /**
     * Number of quarter-width slots at the top of the mjk_ts section. Both branches of the padding
     * code in getSpanSize set it to 4.
     */
    private int tese_size2;
    /**
     * Non-null only between showLoading creating the dialog and hideLoading dismissing it.
     */
    private Dialog mLoadingDialog;
    /**
     * True while a loading dialog is expected. Each timeout posted by showLoading reads it to
     * decide whether to close the dialog and report a network problem.
     */
    private boolean isDialog = true;
    /**
     * Request code for the camera permission request in cameraTask, separate from the code 100
     * that initPermission uses.
     */
    private final int REQUEST_CAMERA_PERM = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.kb_fragment_home, container, false);
        initView(rootView);
        // The view is returned whether or not any requested permission is granted. The grid does
        // not depend on the outcome.
        initPermission();
        return rootView;
    }

    /**
     * Loads home content in two phases. With typ "0" it first parses the cached layout and
     * liked-goods JSON and renders them, so the grid has content before any reply arrives. Any
     * other value skips that phase. Both network requests are sent on every call. typ must not be
     * null, since equals is called on it.
     */
    public void init(String typ) {
        if (typ.equals("0")) {
            // This outer try keeps a preferences or init2 failure from escaping to onCreateView.
            // The inner tries let one bad cache entry fail without stopping the other from
            // loading.
            try{
                // Reads the last layout reply stored by the indexlist callback. Before anything
                // has been stored, the literal default is parsed instead. It has the same shape,
                // with ads.header_carousel, menu, new, like, goods and word sections under data.
                String mjk_data = AppPreferences.getString(getContext(), "mjk_data", "{\"data\":{\"ads\":{\"header_carousel\":[{\"ad_id\":\"1\",\"position_id\":\"1\",\"media_type\":\"0\",\"ad_name\":\"做自己的口碑\",\"ad_link\":\"http:\\/\\/www.mall.example\\/mouth\",\"ad_code\":\"http:\\/\\/images.mall.example\\/data\\/afficheimg\\/150354465082922521.png\",\"start_time\":\"0\",\"end_time\":\"0\",\"link_man\":\"\",\"link_email\":\"\",\"link_phone\":\"\",\"click_count\":\"0\",\"enabled\":\"1\",\"mouth_id\":\"0\",\"position_code\":\"header_carousel\"},{\"ad_id\":\"2\",\"position_id\":\"1\",\"media_type\":\"0\",\"ad_name\":\"线下推广\",\"ad_link\":\"http:\\/\\/www.mall.example\",\"ad_code\":\"http:\\/\\/images.mall.example\\/data\\/afficheimg\\/148757244418716088.png\",\"start_time\":\"0\",\"end_time\":\"0\",\"link_man\":\"\",\"link_email\":\"\",\"link_phone\":\"\",\"click_count\":\"0\",\"enabled\":\"1\",\"mouth_id\":\"0\",\"position_code\":\"header_carousel\"},{\"ad_id\":\"3\",\"position_id\":\"1\",\"media_type\":\"0\",\"ad_name\":\"联合起来干大事\",\"ad_link\":\"http:\\/\\/www.mall.example\",\"ad_code\":\"http:\\/\\/images.mall.example\\/data\\/afficheimg\\/148757246393316440.png\",\"start_time\":\"0\",\"end_time\":\"0\",\"link_man\":\"\",\"link_email\":\"\",\"link_phone\":\"\",\"click_count\":\"0\",\"enabled\":\"1\",\"mouth_id\":\"0\",\"position_code\":\"header_carousel\"},{\"ad_id\":\"4\",\"position_id\":\"1\",\"media_type\":\"0\",\"ad_name\":\"吃喝玩乐\",\"ad_link\":\"http:\\/\\/www.mall.example\",\"ad_code\":\"http:\\/\\/images.mall.example\\/data\\/afficheimg\\/148757247523379298.png\",\"start_time\":\"0\",\"end_time\":\"0\",\"link_man\":\"\",\"link_email\":\"\",\"link_phone\":\"\",\"click_count\":\"0\",\"enabled\":\"1\",\"mouth_id\":\"0\",\"position_code\":\"header_carousel\"},{\"ad_id\":\"5\",\"position_id\":\"1\",\"media_type\":\"0\",\"ad_name\":\"你来消费我来买单\",\"ad_link\":\"http:\\/\\/www.mall.example\",\"ad_code\":\"http:\\/\\/images.mall.example\\/data\\/afficheimg\\/148757248943811.png\",\"start_time\":\"0\",\"end_time\":\"0\",\"link_man\":\"\",\"link_email\":\"\",\"link_phone\":\"\",\"click_count\":\"0\",\"enabled\":\"1\",\"mouth_id\":\"0\",\"position_code\":\"header_carousel\"}]},\"menu\":[{\"name\":\"生活服务\",\"url\":\"\\/api\\/index\\/lookaround.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/11.png\"},{\"name\":\"机票\",\"url\":\"http:\\/\\/m.ctrip.com\\/html5\\/Flight\\/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&sourceid=xx&popup=close&autoawaken=close\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/2.png\"},{\"name\":\"酒店预定\",\"url\":\"http:\\/\\/m.ctrip.com\\/webapp\\/Hotel\\/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&sourceid=xx&popup=close&autoawaken=close\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/3.png\"},{\"name\":\"淘宝客\",\"url\":\"mse=功能暂不开放\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/4.png\"},{\"name\":\"积分商城\",\"url\":\"\\/api\\/integral\\/category.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/5.png\"},{\"name\":\"拼多多\",\"url\":\"http:\\/\\/www.store.example\\/goods\\/grouplist\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/6.png\"},{\"name\":\"附近商家\",\"url\":\"\\/api\\/nearby\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/7.png\"},{\"name\":\"珠宝首饰\",\"url\":\"\\/api\\/integral\\/category\\/cat-70010.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/8.png\"},{\"name\":\"我的订单\",\"url\":\"\\/api\\/users\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/9.png\"},{\"name\":\"分享好友\",\"url\":\"share=分享\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/10.png\"}],\"new\":[{\"url\":\"\\/api\\/integral\\/category\\/is_new-1.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/mobile_index_y001.jpg\"},{\"url\":\"\\/api\\/integral\\/category\\/is_hot-1.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/mobile_index_y002.jpg\"},{\"url\":\"\\/api\\/integral\\/category\\/is_best-1.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/mobile_index_y003.jpg\"},{\"url\":\"\\/api\\/integral\\/category\\/is_promote-1.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/mobile_index_y004.jpg\"}],\"like\":[{\"name\":\"换新-品牌精选\",\"url\":\"\\/api\\/integral\\/category\\/is_new-1.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640360453838402-400x0.jpg\"},{\"name\":\"物色-每日惊喜\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"辣妈-辣妈宝贝\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"全球时尚-精致时尚\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"爱运动-牛头酋长\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"美家-轻松换新家\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"}],\"goods\":[{\"name\":\"达人精选-单秋气质达人\",\"url\":\"\\/api\\/integral\\/category\\/is_new-1.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640360453838402-400x0.jpg\"},{\"name\":\"全球购-坐享全球好商品\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"美食达人-爆款直降\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"户外运动-专业精选\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"家纺家饰-夏日清仓\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"精品箱包-给您的时尚\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"爱宝宝-提升智力\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"每日新品-新品点我\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"}],\"word\":[{\"name\":\"异域魅力-进口奶粉\",\"url\":\"\\/api\\/integral\\/category\\/is_new-1.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640360453838402-400x0.jpg\"},{\"name\":\"全球精选-全麦啤酒\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"},{\"name\":\"环球精品-海外值得购物\",\"url\":\"\\/api\\/integral\\/category\\/cat-18880.html\",\"img\":\"http:\\/\\/www.assets.example\\/statics\\/Mobile\\/default\\/images\\/1473640420341889855-400x0.jpg\"}]},\"status\":true,\"msg\":\"成功\"}");
                // Reads the last page-1 liked-goods reply stored by the index callback. The
                // literal fallback has the same shape, and the grid uses only the goods array at
                // data.goods.data.
                String like_cach = AppPreferences.getString(getContext(), "like_cach", "{\n" +
                        "  \"data\": {\n" +
                        "    \"title\": \"口碑联盟\",\n" +
                        "    \"discription\": \"口碑联盟\",\n" +
                        "    \"use\": -1,\n" +
                        "    \"goods\": {\n" +
                        "      \"count\": \"115644\",\n" +
                        "      \"page\": 1,\n" +
                        "      \"size\": 10,\n" +
                        "      \"maxpage\": 11565,\n" +
                        "      \"data\": [\n" +
                        "        {\n" +
                        "          \"id\": \"160738\",\n" +
                        "          \"goods_id\": \"230986\",\n" +
                        "          \"goods_name\": \"solove素乐usb风扇迷你静音小电风扇办公室学生宿舍床上可充电\",\n" +
                        "          \"cat_id\": \"18678\",\n" +
                        "          \"self_cat_id\": \"141462\",\n" +
                        "          \"brand_id\": \"0\",\n" +
                        "          \"integral\": \"8.00\",\n" +
                        "          \"integral_money\": \"40.00\",\n" +
                        "          \"rebate\": \"8.00\",\n" +
                        "          \"rebate_money\": \"40.00\",\n" +
                        "          \"listorder\": \"0\",\n" +
                        "          \"is_on\": \"1\",\n" +
                        "          \"is_hot\": \"0\",\n" +
                        "          \"is_new\": \"0\",\n" +
                        "          \"is_best\": \"0\",\n" +
                        "          \"is_promote\": \"0\",\n" +
                        "          \"created_time\": \"1507688949\",\n" +
                        "          \"price_change\": \"0\",\n" +
                        "          \"update_time\": \"1507688949\",\n" +
                        "          \"click\": \"0\",\n" +
                        "          \"shop_price\": \"37.80\",\n" +
                        "          \"adminaddprice\": \"1.89\",\n" +
                        "          \"market_price\": \"0.00\",\n" +
                        "          \"activity_price\": \"48.00\",\n" +
                        "          \"fee\": \"8.31\",\n" +
                        "          \"is_points\": \"0\",\n" +
                        "          \"use_rebate\": \"600.00\",\n" +
                        "          \"is_world\": \"0\",\n" +
                        "          \"info\": {\n" +
                        "            \"goods_id\": \"230986\",\n" +
                        "            \"cat_id\": \"18678\",\n" +
                        "            \"self_cat_id\": \"141462\",\n" +
                        "            \"goods_sn\": \"2SB-230986\",\n" +
                        "            \"goods_name\": \"solove素乐usb风扇迷你静音小电风扇办公室学生宿舍床上可充电\",\n" +
                        "            \"goods_name_style\": \"+\",\n" +
                        "            \"click_count\": \"6\",\n" +
                        "            \"brand_id\": \"0\",\n" +
                        "            \"provider_name\": \"\",\n" +
                        "            \"goods_number\": \"2920\",\n" +
                        "            \"goods_weight\": \"0.200\",\n" +
                        "            \"market_price\": \"108.00\",\n" +
                        "            \"shop_price\": \"36.00\",\n" +
                        "            \"force_price\": \"0.00\",\n" +
                        "            \"promote_price\": \"0.00\",\n" +
                        "            \"promote_start_date\": \"0\",\n" +
                        "            \"promote_end_date\": \"0\",\n" +
                        "            \"warn_number\": \"1\",\n" +
                        "            \"keywords\": \"\",\n" +
                        "            \"goods_brief\": \"\",\n" +
                        "            \"goods_desc\": \"<p><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/279\\/064\\/4315460972_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/642\\/964\\/4315469246_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/636\\/763\\/4317367636_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/565\\/852\\/4320258565_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/387\\/463\\/4317364783_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/110\\/072\\/4320270011_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/582\\/162\\/4320261285_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/570\\/762\\/4320267075_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/853\\/964\\/4315469358_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/247\\/763\\/4317367742_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/576\\/852\\/4320258675_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/498\\/463\\/4317364894_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/940\\/673\\/4317376049_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/095\\/073\\/4317370590_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/901\\/462\\/4320264109_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/664\\/162\\/4320261466_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/862\\/762\\/4320267268_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/455\\/964\\/4315469554_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/549\\/763\\/4317367945_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/478\\/852\\/4320258874_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/490\\/274\\/4315472094_169341118.jpg\\\" \\/><br\\/><\\/p><p><img src=\\\"\\/data\\/goods_desc\\/230986\\/1504519154141631.png\\\" \\/><\\/p>\",\n" +
                        "            \"goods_thumb\": \"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/066\\/115\\/4431511660_169341118.jpg_600x600.jpg\",\n" +
                        "            \"goods_img\": \"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/066\\/115\\/4431511660_169341118.jpg_600x600.jpg\",\n" +
                        "            \"original_img\": \"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/066\\/115\\/4431511660_169341118.jpg_600x600.jpg\",\n" +
                        "            \"is_real\": \"1\",\n" +
                        "            \"extension_code\": \"\",\n" +
                        "            \"is_on_sale\": \"1\",\n" +
                        "            \"is_alone_sale\": \"1\",\n" +
                        "            \"is_shipping\": \"0\",\n" +
                        "            \"integral\": \"0\",\n" +
                        "            \"commentnum\": \"0\",\n" +
                        "            \"add_time\": \"1504517820\",\n" +
                        "            \"sort_order\": \"100\",\n" +
                        "            \"is_delete\": \"0\",\n" +
                        "            \"is_best\": \"0\",\n" +
                        "            \"is_new\": \"0\",\n" +
                        "            \"is_hot\": \"0\",\n" +
                        "            \"is_promote\": \"0\",\n" +
                        "            \"bonus_type_id\": \"0\",\n" +
                        "            \"last_update\": \"0\",\n" +
                        "            \"goods_type\": \"0\",\n" +
                        "            \"seller_note\": \"48,20\",\n" +
                        "            \"give_integral\": \"-1\",\n" +
                        "            \"rank_integral\": \"-1\",\n" +
                        "            \"suppliers_id\": \"0\",\n" +
                        "            \"is_check\": null,\n" +
                        "            \"num_iid\": \"553275859918\",\n" +
                        "            \"nick\": null,\n" +
                        "            \"click_url\": \"https:\\/\\/detail.1688.com\\/offer\\/553275859918.html\",\n" +
                        "            \"shop_title\": \"solove素乐usb风扇迷你静音小电风扇办公室学生宿舍床上可充电\",\n" +
                        "            \"shop_click_url\": null,\n" +
                        "            \"item_location\": null,\n" +
                        "            \"volume\": null,\n" +
                        "            \"commission_rate\": null,\n" +
                        "            \"commission\": null,\n" +
                        "            \"commission_num\": \"100\",\n" +
                        "            \"commission_volume\": null,\n" +
                        "            \"post_fee\": null,\n" +
                        "            \"express_fee\": null,\n" +
                        "            \"ems_fee\": null,\n" +
                        "            \"seller_credit_score\": null,\n" +
                        "            \"is_taobao\": \"1\",\n" +
                        "            \"procotent\": null,\n" +
                        "            \"lang_flag\": \"0\",\n" +
                        "            \"unit\": \"件\",\n" +
                        "            \"priceRanges\": null,\n" +
                        "            \"salenum\": null,\n" +
                        "            \"sales_volume\": \"0\",\n" +
                        "            \"comments_number\": \"0\",\n" +
                        "            \"goods_ggbz\": null,\n" +
                        "            \"goods_shfw\": null,\n" +
                        "            \"check_status\": \"0\",\n" +
                        "            \"check_cause\": \"\",\n" +
                        "            \"intopanel_checkstatus\": \"1\",\n" +
                        "            \"intopanel_checkcause\": \"\",\n" +
                        "            \"is_display\": \"0\",\n" +
                        "            \"is_pass\": \"0\",\n" +
                        "            \"reason\": \"\",\n" +
                        "            \"custome_reviews_number\": \"0\",\n" +
                        "            \"custome_click_count\": \"0\",\n" +
                        "            \"bb_chicun\": null,\n" +
                        "            \"sales_count\": null,\n" +
                        "            \"aite_id\": \"\",\n" +
                        "            \"adminid\": \"4988\",\n" +
                        "            \"adminaddprice\": \"1.80\",\n" +
                        "            \"dlsaddprice\": \"0.00\",\n" +
                        "            \"is_double\": \"0\",\n" +
                        "            \"is_word\": null,\n" +
                        "            \"dapei_str\": \"\",\n" +
                        "            \"activity_id\": \"25\",\n" +
                        "            \"activity_price\": \"48.00\",\n" +
                        "            \"activity_bili\": \"20.00\",\n" +
                        "            \"goods_attr\": null,\n" +
                        "            \"is_points\": \"0\",\n" +
                        "            \"exchange\": {\n" +
                        "              \"id\": \"160738\",\n" +
                        "              \"goods_id\": \"230986\",\n" +
                        "              \"goods_name\": \"solove素乐usb风扇迷你静音小电风扇办公室学生宿舍床上可充电\",\n" +
                        "              \"cat_id\": \"18678\",\n" +
                        "              \"self_cat_id\": \"141462\",\n" +
                        "              \"brand_id\": \"0\",\n" +
                        "              \"integral\": \"8.00\",\n" +
                        "              \"integral_money\": \"40.00\",\n" +
                        "              \"rebate\": \"8.00\",\n" +
                        "              \"rebate_money\": \"40.00\",\n" +
                        "              \"listorder\": \"0\",\n" +
                        "              \"is_on\": \"1\",\n" +
                        "              \"is_hot\": \"0\",\n" +
                        "              \"is_new\": \"0\",\n" +
                        "              \"is_best\": \"0\",\n" +
                        "              \"is_promote\": \"0\",\n" +
                        "              \"created_time\": \"1507688949\",\n" +
                        "              \"price_change\": \"0\",\n" +
                        "              \"update_time\": \"1507688949\",\n" +
                        "              \"click\": \"0\",\n" +
                        "              \"shop_price\": \"37.80\",\n" +
                        "              \"adminaddprice\": \"1.89\",\n" +
                        "              \"market_price\": \"0.00\",\n" +
                        "              \"activity_price\": \"48.00\",\n" +
                        "              \"fee\": \"8.31\",\n" +
                        "              \"is_points\": \"0\",\n" +
                        "              \"use_rebate\": \"600.00\",\n" +
                        "              \"is_world\": \"0\"\n" +
                        "            },\n" +
                        "            \"url\": \"\\/integral\\/info\\/id-230986.html\"\n" +
                        "          }\n" +
                        "        },\n" +
                        "        {\n" +
                        "          \"id\": \"160737\",\n" +
                        "          \"goods_id\": \"230985\",\n" +
                        "          \"goods_name\": \"FINO收纳功能斜挎包背包单肩包商务通勤便携胸包挎包男包枪包\",\n" +
                        "          \"cat_id\": \"18678\",\n" +
                        "          \"self_cat_id\": \"141462\",\n" +
                        "          \"brand_id\": \"0\",\n" +
                        "          \"integral\": \"46.00\",\n" +
                        "          \"integral_money\": \"153.00\",\n" +
                        "          \"rebate\": \"46.00\",\n" +
                        "          \"rebate_money\": \"153.00\",\n" +
                        "          \"listorder\": \"0\",\n" +
                        "          \"is_on\": \"1\",\n" +
                        "          \"is_hot\": \"0\",\n" +
                        "          \"is_new\": \"0\",\n" +
                        "          \"is_best\": \"0\",\n" +
                        "          \"is_promote\": \"0\",\n" +
                        "          \"created_time\": \"1507688949\",\n" +
                        "          \"price_change\": \"0\",\n" +
                        "          \"update_time\": \"1507688949\",\n" +
                        "          \"click\": \"0\",\n" +
                        "          \"shop_price\": \"144.90\",\n" +
                        "          \"adminaddprice\": \"7.25\",\n" +
                        "          \"market_price\": \"0.00\",\n" +
                        "          \"activity_price\": \"199.00\",\n" +
                        "          \"fee\": \"46.85\",\n" +
                        "          \"is_points\": \"0\",\n" +
                        "          \"use_rebate\": \"2295.00\",\n" +
                        "          \"is_world\": \"0\",\n" +
                        "          \"info\": {\n" +
                        "            \"goods_id\": \"230985\",\n" +
                        "            \"cat_id\": \"18678\",\n" +
                        "            \"self_cat_id\": \"141462\",\n" +
                        "            \"goods_sn\": \"2SB-230985\",\n" +
                        "            \"goods_name\": \"FINO收纳功能斜挎包背包单肩包商务通勤便携胸包挎包男包枪包\",\n" +
                        "            \"goods_name_style\": \"+\",\n" +
                        "            \"click_count\": \"2\",\n" +
                        "            \"brand_id\": \"0\",\n" +
                        "            \"provider_name\": \"\",\n" +
                        "            \"goods_number\": \"59994\",\n" +
                        "            \"goods_weight\": \"0.400\",\n" +
                        "            \"market_price\": \"414.00\",\n" +
                        "            \"shop_price\": \"138.00\",\n" +
                        "            \"force_price\": \"0.00\",\n" +
                        "            \"promote_price\": \"0.00\",\n" +
                        "            \"promote_start_date\": \"0\",\n" +
                        "            \"promote_end_date\": \"0\",\n" +
                        "            \"warn_number\": \"1\",\n" +
                        "            \"keywords\": \"\",\n" +
                        "            \"goods_brief\": \"\",\n" +
                        "            \"goods_desc\": \"<p><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/206\\/293\\/3831392602_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/604\\/893\\/3831398406_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/463\\/104\\/3831401364_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/725\\/779\\/3832977527_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/218\\/683\\/3831386812_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/909\\/869\\/3832968909_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/577\\/479\\/3832974775_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/469\\/695\\/3830596964_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/522\\/089\\/3832980225_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/167\\/983\\/3831389761_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/393\\/404\\/3831404393_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/810\\/389\\/3832983018_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/385\\/593\\/3831395583_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/466\\/293\\/3831392664_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/474\\/893\\/3831398474_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/944\\/104\\/3831401449_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/795\\/779\\/3832977597_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/698\\/683\\/3831386896_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/199\\/869\\/3832968991_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/758\\/479\\/3832974857_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/268\\/983\\/3831389862_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/278\\/179\\/3832971872_169341118.jpg\\\" \\/><br\\/><img src=\\\"\\/data\\/goods_desc\\/230985\\/1504519235431319.png\\\" \\/><br\\/>&nbsp;<\\/p>\",\n" +
                        "            \"goods_thumb\": \"images\\/201709\\/goods_img\\/150451922231265468.png\",\n" +
                        "            \"goods_img\": \"http:\\/\\/image.store.example\\/images\\/201709\\/goods_img\\/150451922231265468-100x100.png\",\n" +
                        "            \"original_img\": \"images\\/201709\\/goods_img\\/150451922231265468.png\",\n" +
                        "            \"is_real\": \"1\",\n" +
                        "            \"extension_code\": \"\",\n" +
                        "            \"is_on_sale\": \"1\",\n" +
                        "            \"is_alone_sale\": \"1\",\n" +
                        "            \"is_shipping\": \"0\",\n" +
                        "            \"integral\": \"0\",\n" +
                        "            \"commentnum\": \"0\",\n" +
                        "            \"add_time\": \"1504517797\",\n" +
                        "            \"sort_order\": \"100\",\n" +
                        "            \"is_delete\": \"0\",\n" +
                        "            \"is_best\": \"0\",\n" +
                        "            \"is_new\": \"0\",\n" +
                        "            \"is_hot\": \"0\",\n" +
                        "            \"is_promote\": \"0\",\n" +
                        "            \"bonus_type_id\": \"0\",\n" +
                        "            \"last_update\": \"0\",\n" +
                        "            \"goods_type\": \"0\",\n" +
                        "            \"seller_note\": \"199,108\",\n" +
                        "            \"give_integral\": \"-1\",\n" +
                        "            \"rank_integral\": \"-1\",\n" +
                        "            \"suppliers_id\": \"0\",\n" +
                        "            \"is_check\": null,\n" +
                        "            \"num_iid\": \"544887197596\",\n" +
                        "            \"nick\": null,\n" +
                        "            \"click_url\": \"https:\\/\\/detail.1688.com\\/offer\\/544887197596.html\",\n" +
                        "            \"shop_title\": \"FINO收纳功能斜挎包背包单肩包商务通勤便携胸包挎包男包枪包\",\n" +
                        "            \"shop_click_url\": null,\n" +
                        "            \"item_location\": null,\n" +
                        "            \"volume\": null,\n" +
                        "            \"commission_rate\": null,\n" +
                        "            \"commission\": null,\n" +
                        "            \"commission_num\": \"100\",\n" +
                        "            \"commission_volume\": null,\n" +
                        "            \"post_fee\": null,\n" +
                        "            \"express_fee\": null,\n" +
                        "            \"ems_fee\": null,\n" +
                        "            \"seller_credit_score\": null,\n" +
                        "            \"is_taobao\": \"1\",\n" +
                        "            \"procotent\": null,\n" +
                        "            \"lang_flag\": \"0\",\n" +
                        "            \"unit\": \"件\",\n" +
                        "            \"priceRanges\": null,\n" +
                        "            \"salenum\": null,\n" +
                        "            \"sales_volume\": \"0\",\n" +
                        "            \"comments_number\": \"0\",\n" +
                        "            \"goods_ggbz\": null,\n" +
                        "            \"goods_shfw\": null,\n" +
                        "            \"check_status\": \"0\",\n" +
                        "            \"check_cause\": \"\",\n" +
                        "            \"intopanel_checkstatus\": \"1\",\n" +
                        "            \"intopanel_checkcause\": \"\",\n" +
                        "            \"is_display\": \"0\",\n" +
                        "            \"is_pass\": \"0\",\n" +
                        "            \"reason\": \"\",\n" +
                        "            \"custome_reviews_number\": \"0\",\n" +
                        "            \"custome_click_count\": \"0\",\n" +
                        "            \"bb_chicun\": null,\n" +
                        "            \"sales_count\": null,\n" +
                        "            \"aite_id\": \"\",\n" +
                        "            \"adminid\": \"4988\",\n" +
                        "            \"adminaddprice\": \"6.90\",\n" +
                        "            \"dlsaddprice\": \"0.00\",\n" +
                        "            \"is_double\": \"0\",\n" +
                        "            \"is_word\": null,\n" +
                        "            \"dapei_str\": \"\",\n" +
                        "            \"activity_id\": \"25\",\n" +
                        "            \"activity_price\": \"199.00\",\n" +
                        "            \"activity_bili\": \"108.00\",\n" +
                        "            \"goods_attr\": null,\n" +
                        "            \"is_points\": \"0\",\n" +
                        "            \"exchange\": {\n" +
                        "              \"id\": \"160737\",\n" +
                        "              \"goods_id\": \"230985\",\n" +
                        "              \"goods_name\": \"FINO收纳功能斜挎包背包单肩包商务通勤便携胸包挎包男包枪包\",\n" +
                        "              \"cat_id\": \"18678\",\n" +
                        "              \"self_cat_id\": \"141462\",\n" +
                        "              \"brand_id\": \"0\",\n" +
                        "              \"integral\": \"46.00\",\n" +
                        "              \"integral_money\": \"153.00\",\n" +
                        "              \"rebate\": \"46.00\",\n" +
                        "              \"rebate_money\": \"153.00\",\n" +
                        "              \"listorder\": \"0\",\n" +
                        "              \"is_on\": \"1\",\n" +
                        "              \"is_hot\": \"0\",\n" +
                        "              \"is_new\": \"0\",\n" +
                        "              \"is_best\": \"0\",\n" +
                        "              \"is_promote\": \"0\",\n" +
                        "              \"created_time\": \"1507688949\",\n" +
                        "              \"price_change\": \"0\",\n" +
                        "              \"update_time\": \"1507688949\",\n" +
                        "              \"click\": \"0\",\n" +
                        "              \"shop_price\": \"144.90\",\n" +
                        "              \"adminaddprice\": \"7.25\",\n" +
                        "              \"market_price\": \"0.00\",\n" +
                        "              \"activity_price\": \"199.00\",\n" +
                        "              \"fee\": \"46.85\",\n" +
                        "              \"is_points\": \"0\",\n" +
                        "              \"use_rebate\": \"2295.00\",\n" +
                        "              \"is_world\": \"0\"\n" +
                        "            },\n" +
                        "            \"url\": \"\\/integral\\/info\\/id-230985.html\"\n" +
                        "          }\n" +
                        "        },\n" +
                        "        {\n" +
                        "          \"id\": \"160736\",\n" +
                        "          \"goods_id\": \"230984\",\n" +
                        "          \"goods_name\": \"LITTLE DESIGN| 二代随和便携随身茶盒 出差旅行迷你茶叶罐 大号\",\n" +
                        "          \"cat_id\": \"18678\",\n" +
                        "          \"self_cat_id\": \"141462\",\n" +
                        "          \"brand_id\": \"0\",\n" +
                        "          \"integral\": \"42.00\",\n" +
                        "          \"integral_money\": \"187.00\",\n" +
                        "          \"rebate\": \"42.00\",\n" +
                        "          \"rebate_money\": \"187.00\",\n" +
                        "          \"listorder\": \"0\",\n" +
                        "          \"is_on\": \"1\",\n" +
                        "          \"is_hot\": \"0\",\n" +
                        "          \"is_new\": \"0\",\n" +
                        "          \"is_best\": \"0\",\n" +
                        "          \"is_promote\": \"0\",\n" +
                        "          \"created_time\": \"1507688948\",\n" +
                        "          \"price_change\": \"0\",\n" +
                        "          \"update_time\": \"1507688948\",\n" +
                        "          \"click\": \"0\",\n" +
                        "          \"shop_price\": \"177.45\",\n" +
                        "          \"adminaddprice\": \"8.87\",\n" +
                        "          \"market_price\": \"0.00\",\n" +
                        "          \"activity_price\": \"229.00\",\n" +
                        "          \"fee\": \"42.68\",\n" +
                        "          \"is_points\": \"0\",\n" +
                        "          \"use_rebate\": \"2805.00\",\n" +
                        "          \"is_world\": \"0\",\n" +
                        "          \"info\": {\n" +
                        "            \"goods_id\": \"230984\",\n" +
                        "            \"cat_id\": \"18678\",\n" +
                        "            \"self_cat_id\": \"141462\",\n" +
                        "            \"goods_sn\": \"2SB-230984\",\n" +
                        "            \"goods_name\": \"LITTLE DESIGN| 二代随和便携随身茶盒 出差旅行迷你茶叶罐 大号\",\n" +
                        "            \"goods_name_style\": \"+\",\n" +
                        "            \"click_count\": \"3\",\n" +
                        "            \"brand_id\": \"0\",\n" +
                        "            \"provider_name\": \"\",\n" +
                        "            \"goods_number\": \"9993\",\n" +
                        "            \"goods_weight\": \"0.300\",\n" +
                        "            \"market_price\": \"507.00\",\n" +
                        "            \"shop_price\": \"169.00\",\n" +
                        "            \"force_price\": \"0.00\",\n" +
                        "            \"promote_price\": \"0.00\",\n" +
                        "            \"promote_start_date\": \"0\",\n" +
                        "            \"promote_end_date\": \"0\",\n" +
                        "            \"warn_number\": \"1\",\n" +
                        "            \"keywords\": \"\",\n" +
                        "            \"goods_brief\": \"\",\n" +
                        "            \"goods_desc\": \"<p><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/454\\/686\\/4345686454_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/315\\/879\\/4340978513_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/831\\/846\\/4342648138_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/215\\/936\\/4342639512_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/456\\/579\\/4340975654_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/109\\/336\\/4342633901_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/564\\/489\\/4340984465_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/312\\/546\\/4342645213_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/264\\/246\\/4342642462_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/493\\/986\\/4345689394_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/385\\/686\\/4345686583_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/736\\/879\\/4340978637_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/362\\/846\\/4342648263_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/336\\/936\\/4342639633_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/867\\/579\\/4340975768_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/700\\/156\\/4342651007_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/295\\/489\\/4340984592_169341118.jpg\\\" \\/><br\\/><img src=\\\"\\/data\\/goods_desc\\/230984\\/1504519317126773.png\\\" \\/><\\/p>\",\n" +
                        "            \"goods_thumb\": \"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/667\\/336\\/4342633766_169341118.jpg_600x600.jpg\",\n" +
                        "            \"goods_img\": \"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/667\\/336\\/4342633766_169341118.jpg_600x600.jpg\",\n" +
                        "            \"original_img\": \"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/667\\/336\\/4342633766_169341118.jpg_600x600.jpg\",\n" +
                        "            \"is_real\": \"1\",\n" +
                        "            \"extension_code\": \"\",\n" +
                        "            \"is_on_sale\": \"1\",\n" +
                        "            \"is_alone_sale\": \"1\",\n" +
                        "            \"is_shipping\": \"0\",\n" +
                        "            \"integral\": \"0\",\n" +
                        "            \"commentnum\": \"0\",\n" +
                        "            \"add_time\": \"1504517796\",\n" +
                        "            \"sort_order\": \"100\",\n" +
                        "            \"is_delete\": \"0\",\n" +
                        "            \"is_best\": \"0\",\n" +
                        "            \"is_new\": \"0\",\n" +
                        "            \"is_hot\": \"0\",\n" +
                        "            \"is_promote\": \"0\",\n" +
                        "            \"bonus_type_id\": \"0\",\n" +
                        "            \"last_update\": \"0\",\n" +
                        "            \"goods_type\": \"0\",\n" +
                        "            \"seller_note\": \"229,102\",\n" +
                        "            \"give_integral\": \"-1\",\n" +
                        "            \"rank_integral\": \"-1\",\n" +
                        "            \"suppliers_id\": \"0\",\n" +
                        "            \"is_check\": null,\n" +
                        "            \"num_iid\": \"553598696115\",\n" +
                        "            \"nick\": null,\n" +
                        "            \"click_url\": \"https:\\/\\/detail.1688.com\\/offer\\/553598696115.html\",\n" +
                        "            \"shop_title\": \"LITTLE DESIGN| 二代随和便携随身茶盒 出差旅行迷你茶叶罐 大号\",\n" +
                        "            \"shop_click_url\": null,\n" +
                        "            \"item_location\": null,\n" +
                        "            \"volume\": null,\n" +
                        "            \"commission_rate\": null,\n" +
                        "            \"commission\": null,\n" +
                        "            \"commission_num\": \"100\",\n" +
                        "            \"commission_volume\": null,\n" +
                        "            \"post_fee\": null,\n" +
                        "            \"express_fee\": null,\n" +
                        "            \"ems_fee\": null,\n" +
                        "            \"seller_credit_score\": null,\n" +
                        "            \"is_taobao\": \"1\",\n" +
                        "            \"procotent\": null,\n" +
                        "            \"lang_flag\": \"0\",\n" +
                        "            \"unit\": \"个\",\n" +
                        "            \"priceRanges\": null,\n" +
                        "            \"salenum\": null,\n" +
                        "            \"sales_volume\": \"0\",\n" +
                        "            \"comments_number\": \"0\",\n" +
                        "            \"goods_ggbz\": null,\n" +
                        "            \"goods_shfw\": null,\n" +
                        "            \"check_status\": \"0\",\n" +
                        "            \"check_cause\": \"\",\n" +
                        "            \"intopanel_checkstatus\": \"1\",\n" +
                        "            \"intopanel_checkcause\": \"\",\n" +
                        "            \"is_display\": \"0\",\n" +
                        "            \"is_pass\": \"0\",\n" +
                        "            \"reason\": \"\",\n" +
                        "            \"custome_reviews_number\": \"0\",\n" +
                        "            \"custome_click_count\": \"0\",\n" +
                        "            \"bb_chicun\": null,\n" +
                        "            \"sales_count\": null,\n" +
                        "            \"aite_id\": \"\",\n" +
                        "            \"adminid\": \"4988\",\n" +
                        "            \"adminaddprice\": \"8.45\",\n" +
                        "            \"dlsaddprice\": \"0.00\",\n" +
                        "            \"is_double\": \"0\",\n" +
                        "            \"is_word\": null,\n" +
                        "            \"dapei_str\": \"\",\n" +
                        "            \"activity_id\": \"25\",\n" +
                        "            \"activity_price\": \"229.00\",\n" +
                        "            \"activity_bili\": \"102.00\",\n" +
                        "            \"goods_attr\": null,\n" +
                        "            \"is_points\": \"0\",\n" +
                        "            \"exchange\": {\n" +
                        "              \"id\": \"160736\",\n" +
                        "              \"goods_id\": \"230984\",\n" +
                        "              \"goods_name\": \"LITTLE DESIGN| 二代随和便携随身茶盒 出差旅行迷你茶叶罐 大号\",\n" +
                        "              \"cat_id\": \"18678\",\n" +
                        "              \"self_cat_id\": \"141462\",\n" +
                        "              \"brand_id\": \"0\",\n" +
                        "              \"integral\": \"42.00\",\n" +
                        "              \"integral_money\": \"187.00\",\n" +
                        "              \"rebate\": \"42.00\",\n" +
                        "              \"rebate_money\": \"187.00\",\n" +
                        "              \"listorder\": \"0\",\n" +
                        "              \"is_on\": \"1\",\n" +
                        "              \"is_hot\": \"0\",\n" +
                        "              \"is_new\": \"0\",\n" +
                        "              \"is_best\": \"0\",\n" +
                        "              \"is_promote\": \"0\",\n" +
                        "              \"created_time\": \"1507688948\",\n" +
                        "              \"price_change\": \"0\",\n" +
                        "              \"update_time\": \"1507688948\",\n" +
                        "              \"click\": \"0\",\n" +
                        "              \"shop_price\": \"177.45\",\n" +
                        "              \"adminaddprice\": \"8.87\",\n" +
                        "              \"market_price\": \"0.00\",\n" +
                        "              \"activity_price\": \"229.00\",\n" +
                        "              \"fee\": \"42.68\",\n" +
                        "              \"is_points\": \"0\",\n" +
                        "              \"use_rebate\": \"2805.00\",\n" +
                        "              \"is_world\": \"0\"\n" +
                        "            },\n" +
                        "            \"url\": \"\\/integral\\/info\\/id-230984.html\"\n" +
                        "          }\n" +
                        "        },\n" +
                        "        {\n" +
                        "          \"id\": \"160735\",\n" +
                        "          \"goods_id\": \"230983\",\n" +
                        "          \"goods_name\": \"boogie board液晶手写板儿童涂鸦临摹手绘板彩色透明电子手写板\",\n" +
                        "          \"cat_id\": \"18678\",\n" +
                        "          \"self_cat_id\": \"141462\",\n" +
                        "          \"brand_id\": \"0\",\n" +
                        "          \"integral\": \"54.00\",\n" +
                        "          \"integral_money\": \"254.00\",\n" +
                        "          \"rebate\": \"54.00\",\n" +
                        "          \"rebate_money\": \"254.00\",\n" +
                        "          \"listorder\": \"0\",\n" +
                        "          \"is_on\": \"1\",\n" +
                        "          \"is_hot\": \"0\",\n" +
                        "          \"is_new\": \"0\",\n" +
                        "          \"is_best\": \"0\",\n" +
                        "          \"is_promote\": \"0\",\n" +
                        "          \"created_time\": \"1507688948\",\n" +
                        "          \"price_change\": \"0\",\n" +
                        "          \"update_time\": \"1507688948\",\n" +
                        "          \"click\": \"0\",\n" +
                        "          \"shop_price\": \"241.50\",\n" +
                        "          \"adminaddprice\": \"12.08\",\n" +
                        "          \"market_price\": \"0.00\",\n" +
                        "          \"activity_price\": \"308.00\",\n" +
                        "          \"fee\": \"54.42\",\n" +
                        "          \"is_points\": \"0\",\n" +
                        "          \"use_rebate\": \"3810.00\",\n" +
                        "          \"is_world\": \"0\",\n" +
                        "          \"info\": {\n" +
                        "            \"goods_id\": \"230983\",\n" +
                        "            \"cat_id\": \"18678\",\n" +
                        "            \"self_cat_id\": \"141462\",\n" +
                        "            \"goods_sn\": \"2SB-230983\",\n" +
                        "            \"goods_name\": \"boogie board液晶手写板儿童涂鸦临摹手绘板彩色透明电子手写板\",\n" +
                        "            \"goods_name_style\": \"+\",\n" +
                        "            \"click_count\": \"0\",\n" +
                        "            \"brand_id\": \"0\",\n" +
                        "            \"provider_name\": \"\",\n" +
                        "            \"goods_number\": \"100\",\n" +
                        "            \"goods_weight\": \"0.300\",\n" +
                        "            \"market_price\": \"690.00\",\n" +
                        "            \"shop_price\": \"230.00\",\n" +
                        "            \"force_price\": \"0.00\",\n" +
                        "            \"promote_price\": \"0.00\",\n" +
                        "            \"promote_start_date\": \"0\",\n" +
                        "            \"promote_end_date\": \"0\",\n" +
                        "            \"warn_number\": \"1\",\n" +
                        "            \"keywords\": \"\",\n" +
                        "            \"goods_brief\": \"\",\n" +
                        "            \"goods_desc\": \"<p><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/409\\/294\\/4395492904_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/962\\/793\\/4390397269_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/491\\/481\\/4392184194_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/881\\/594\\/4395495188_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/291\\/004\\/4390400192_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/055\\/961\\/4392169550_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/749\\/883\\/4390388947_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/528\\/661\\/4392166825_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/462\\/181\\/4392181264_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/154\\/571\\/4392175451_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/173\\/871\\/4392178371_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/364\\/493\\/4390394463_169341118.jpg\\\" \\/><br\\/><\\/p><p><img src=\\\"\\/data\\/goods_desc\\/230983\\/1504519487937047.png\\\" \\/><\\/p>\",\n" +
                        "            \"goods_thumb\": \"images\\/201709\\/goods_img\\/15045193963315716.png\",\n" +
                        "            \"goods_img\": \"http:\\/\\/image.store.example\\/images\\/201709\\/goods_img\\/15045193963315716-100x100.png\",\n" +
                        "            \"original_img\": \"images\\/201709\\/goods_img\\/15045193963315716.png\",\n" +
                        "            \"is_real\": \"1\",\n" +
                        "            \"extension_code\": \"\",\n" +
                        "            \"is_on_sale\": \"1\",\n" +
                        "            \"is_alone_sale\": \"1\",\n" +
                        "            \"is_shipping\": \"0\",\n" +
                        "            \"integral\": \"0\",\n" +
                        "            \"commentnum\": \"0\",\n" +
                        "            \"add_time\": \"1504517795\",\n" +
                        "            \"sort_order\": \"100\",\n" +
                        "            \"is_delete\": \"0\",\n" +
                        "            \"is_best\": \"0\",\n" +
                        "            \"is_new\": \"0\",\n" +
                        "            \"is_hot\": \"0\",\n" +
                        "            \"is_promote\": \"0\",\n" +
                        "            \"bonus_type_id\": \"0\",\n" +
                        "            \"last_update\": \"0\",\n" +
                        "            \"goods_type\": \"0\",\n" +
                        "            \"seller_note\": \"308,132\",\n" +
                        "            \"give_integral\": \"-1\",\n" +
                        "            \"rank_integral\": \"-1\",\n" +
                        "            \"suppliers_id\": \"0\",\n" +
                        "            \"is_check\": null,\n" +
                        "            \"num_iid\": \"554778762213\",\n" +
                        "            \"nick\": null,\n" +
                        "            \"click_url\": \"https:\\/\\/detail.1688.com\\/offer\\/554778762213.html\",\n" +
                        "            \"shop_title\": \"boogie board液晶手写板儿童涂鸦临摹手绘板彩色透明电子手写板\",\n" +
                        "            \"shop_click_url\": null,\n" +
                        "            \"item_location\": null,\n" +
                        "            \"volume\": null,\n" +
                        "            \"commission_rate\": null,\n" +
                        "            \"commission\": null,\n" +
                        "            \"commission_num\": \"100\",\n" +
                        "            \"commission_volume\": null,\n" +
                        "            \"post_fee\": null,\n" +
                        "            \"express_fee\": null,\n" +
                        "            \"ems_fee\": null,\n" +
                        "            \"seller_credit_score\": null,\n" +
                        "            \"is_taobao\": \"1\",\n" +
                        "            \"procotent\": null,\n" +
                        "            \"lang_flag\": \"0\",\n" +
                        "            \"unit\": \"个\",\n" +
                        "            \"priceRanges\": null,\n" +
                        "            \"salenum\": null,\n" +
                        "            \"sales_volume\": \"0\",\n" +
                        "            \"comments_number\": \"0\",\n" +
                        "            \"goods_ggbz\": null,\n" +
                        "            \"goods_shfw\": null,\n" +
                        "            \"check_status\": \"0\",\n" +
                        "            \"check_cause\": \"\",\n" +
                        "            \"intopanel_checkstatus\": \"1\",\n" +
                        "            \"intopanel_checkcause\": \"\",\n" +
                        "            \"is_display\": \"0\",\n" +
                        "            \"is_pass\": \"0\",\n" +
                        "            \"reason\": \"\",\n" +
                        "            \"custome_reviews_number\": \"0\",\n" +
                        "            \"custome_click_count\": \"0\",\n" +
                        "            \"bb_chicun\": null,\n" +
                        "            \"sales_count\": null,\n" +
                        "            \"aite_id\": \"\",\n" +
                        "            \"adminid\": \"4988\",\n" +
                        "            \"adminaddprice\": \"11.50\",\n" +
                        "            \"dlsaddprice\": \"0.00\",\n" +
                        "            \"is_double\": \"0\",\n" +
                        "            \"is_word\": null,\n" +
                        "            \"dapei_str\": \"\",\n" +
                        "            \"activity_id\": \"25\",\n" +
                        "            \"activity_price\": \"308.00\",\n" +
                        "            \"activity_bili\": \"132.00\",\n" +
                        "            \"goods_attr\": null,\n" +
                        "            \"is_points\": \"0\",\n" +
                        "            \"exchange\": {\n" +
                        "              \"id\": \"160735\",\n" +
                        "              \"goods_id\": \"230983\",\n" +
                        "              \"goods_name\": \"boogie board液晶手写板儿童涂鸦临摹手绘板彩色透明电子手写板\",\n" +
                        "              \"cat_id\": \"18678\",\n" +
                        "              \"self_cat_id\": \"141462\",\n" +
                        "              \"brand_id\": \"0\",\n" +
                        "              \"integral\": \"54.00\",\n" +
                        "              \"integral_money\": \"254.00\",\n" +
                        "              \"rebate\": \"54.00\",\n" +
                        "              \"rebate_money\": \"254.00\",\n" +
                        "              \"listorder\": \"0\",\n" +
                        "              \"is_on\": \"1\",\n" +
                        "              \"is_hot\": \"0\",\n" +
                        "              \"is_new\": \"0\",\n" +
                        "              \"is_best\": \"0\",\n" +
                        "              \"is_promote\": \"0\",\n" +
                        "              \"created_time\": \"1507688948\",\n" +
                        "              \"price_change\": \"0\",\n" +
                        "              \"update_time\": \"1507688948\",\n" +
                        "              \"click\": \"0\",\n" +
                        "              \"shop_price\": \"241.50\",\n" +
                        "              \"adminaddprice\": \"12.08\",\n" +
                        "              \"market_price\": \"0.00\",\n" +
                        "              \"activity_price\": \"308.00\",\n" +
                        "              \"fee\": \"54.42\",\n" +
                        "              \"is_points\": \"0\",\n" +
                        "              \"use_rebate\": \"3810.00\",\n" +
                        "              \"is_world\": \"0\"\n" +
                        "            },\n" +
                        "            \"url\": \"\\/integral\\/info\\/id-230983.html\"\n" +
                        "          }\n" +
                        "        },\n" +
                        "        {\n" +
                        "          \"id\": \"160734\",\n" +
                        "          \"goods_id\": \"230973\",\n" +
                        "          \"goods_name\": \"美国O2COOL保冷喷雾运动水壶 户外跑步锻炼防摔防漏水杯男女骑行\",\n" +
                        "          \"cat_id\": \"18678\",\n" +
                        "          \"self_cat_id\": \"141462\",\n" +
                        "          \"brand_id\": \"0\",\n" +
                        "          \"integral\": \"16.00\",\n" +
                        "          \"integral_money\": \"102.00\",\n" +
                        "          \"rebate\": \"16.00\",\n" +
                        "          \"rebate_money\": \"102.00\",\n" +
                        "          \"listorder\": \"0\",\n" +
                        "          \"is_on\": \"1\",\n" +
                        "          \"is_hot\": \"0\",\n" +
                        "          \"is_new\": \"0\",\n" +
                        "          \"is_best\": \"0\",\n" +
                        "          \"is_promote\": \"0\",\n" +
                        "          \"created_time\": \"1507688947\",\n" +
                        "          \"price_change\": \"0\",\n" +
                        "          \"update_time\": \"1507688947\",\n" +
                        "          \"click\": \"0\",\n" +
                        "          \"shop_price\": \"96.60\",\n" +
                        "          \"adminaddprice\": \"4.83\",\n" +
                        "          \"market_price\": \"0.00\",\n" +
                        "          \"activity_price\": \"118.00\",\n" +
                        "          \"fee\": \"16.57\",\n" +
                        "          \"is_points\": \"0\",\n" +
                        "          \"use_rebate\": \"1530.00\",\n" +
                        "          \"is_world\": \"0\",\n" +
                        "          \"info\": {\n" +
                        "            \"goods_id\": \"230973\",\n" +
                        "            \"cat_id\": \"18678\",\n" +
                        "            \"self_cat_id\": \"141462\",\n" +
                        "            \"goods_sn\": \"2SB-230973\",\n" +
                        "            \"goods_name\": \"美国O2COOL保冷喷雾运动水壶 户外跑步锻炼防摔防漏水杯男女骑行\",\n" +
                        "            \"goods_name_style\": \"+\",\n" +
                        "            \"click_count\": \"11\",\n" +
                        "            \"brand_id\": \"0\",\n" +
                        "            \"provider_name\": \"\",\n" +
                        "            \"goods_number\": \"2988\",\n" +
                        "            \"goods_weight\": \"0.300\",\n" +
                        "            \"market_price\": \"354.00\",\n" +
                        "            \"shop_price\": \"92.00\",\n" +
                        "            \"force_price\": \"0.00\",\n" +
                        "            \"promote_price\": \"0.00\",\n" +
                        "            \"promote_start_date\": \"0\",\n" +
                        "            \"promote_end_date\": \"0\",\n" +
                        "            \"warn_number\": \"1\",\n" +
                        "            \"keywords\": \"\",\n" +
                        "            \"goods_brief\": \"\",\n" +
                        "            \"goods_desc\": \"<p><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/615\\/798\\/4339897516_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/027\\/631\\/4343136720_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/450\\/541\\/4343145054_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/910\\/841\\/4343148019_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/210\\/309\\/4339903012_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/192\\/931\\/4343139291_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/565\\/233\\/4338332565_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/859\\/923\\/4338329958_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/742\\/009\\/4339900247_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/829\\/331\\/4343133928_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/377\\/798\\/4339897773_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/159\\/631\\/4343136951_169341118.jpg\\\" \\/><br\\/><\\/p><p><img src=\\\"\\/data\\/goods_desc\\/230973\\/1504519510174757.png\\\" \\/><\\/p>\",\n" +
                        "            \"goods_thumb\": \"images\\/201709\\/goods_img\\/150451947923158354.png\",\n" +
                        "            \"goods_img\": \"http:\\/\\/image.store.example\\/images\\/201709\\/goods_img\\/150451947923158354-100x100.png\",\n" +
                        "            \"original_img\": \"images\\/201709\\/goods_img\\/150451947923158354.png\",\n" +
                        "            \"is_real\": \"1\",\n" +
                        "            \"extension_code\": \"\",\n" +
                        "            \"is_on_sale\": \"1\",\n" +
                        "            \"is_alone_sale\": \"1\",\n" +
                        "            \"is_shipping\": \"0\",\n" +
                        "            \"integral\": \"0\",\n" +
                        "            \"commentnum\": \"0\",\n" +
                        "            \"add_time\": \"1504517704\",\n" +
                        "            \"sort_order\": \"100\",\n" +
                        "            \"is_delete\": \"0\",\n" +
                        "            \"is_best\": \"0\",\n" +
                        "            \"is_new\": \"0\",\n" +
                        "            \"is_hot\": \"0\",\n" +
                        "            \"is_promote\": \"0\",\n" +
                        "            \"bonus_type_id\": \"0\",\n" +
                        "            \"last_update\": \"0\",\n" +
                        "            \"goods_type\": \"0\",\n" +
                        "            \"seller_note\": \"118,42\",\n" +
                        "            \"give_integral\": \"-1\",\n" +
                        "            \"rank_integral\": \"-1\",\n" +
                        "            \"suppliers_id\": \"0\",\n" +
                        "            \"is_check\": null,\n" +
                        "            \"num_iid\": \"553544492107\",\n" +
                        "            \"nick\": null,\n" +
                        "            \"click_url\": \"https:\\/\\/detail.1688.com\\/offer\\/553544492107.html\",\n" +
                        "            \"shop_title\": \"美国O2COOL保冷喷雾运动水壶 户外跑步锻炼防摔防漏水杯男女骑行\",\n" +
                        "            \"shop_click_url\": null,\n" +
                        "            \"item_location\": null,\n" +
                        "            \"volume\": null,\n" +
                        "            \"commission_rate\": null,\n" +
                        "            \"commission\": null,\n" +
                        "            \"commission_num\": \"100\",\n" +
                        "            \"commission_volume\": null,\n" +
                        "            \"post_fee\": null,\n" +
                        "            \"express_fee\": null,\n" +
                        "            \"ems_fee\": null,\n" +
                        "            \"seller_credit_score\": null,\n" +
                        "            \"is_taobao\": \"1\",\n" +
                        "            \"procotent\": null,\n" +
                        "            \"lang_flag\": \"0\",\n" +
                        "            \"unit\": \"个\",\n" +
                        "            \"priceRanges\": null,\n" +
                        "            \"salenum\": null,\n" +
                        "            \"sales_volume\": \"0\",\n" +
                        "            \"comments_number\": \"0\",\n" +
                        "            \"goods_ggbz\": null,\n" +
                        "            \"goods_shfw\": null,\n" +
                        "            \"check_status\": \"0\",\n" +
                        "            \"check_cause\": \"\",\n" +
                        "            \"intopanel_checkstatus\": \"1\",\n" +
                        "            \"intopanel_checkcause\": \"\",\n" +
                        "            \"is_display\": \"0\",\n" +
                        "            \"is_pass\": \"0\",\n" +
                        "            \"reason\": \"\",\n" +
                        "            \"custome_reviews_number\": \"0\",\n" +
                        "            \"custome_click_count\": \"0\",\n" +
                        "            \"bb_chicun\": null,\n" +
                        "            \"sales_count\": null,\n" +
                        "            \"aite_id\": \"\",\n" +
                        "            \"adminid\": \"4988\",\n" +
                        "            \"adminaddprice\": \"4.60\",\n" +
                        "            \"dlsaddprice\": \"0.00\",\n" +
                        "            \"is_double\": \"0\",\n" +
                        "            \"is_word\": null,\n" +
                        "            \"dapei_str\": \"\",\n" +
                        "            \"activity_id\": \"25\",\n" +
                        "            \"activity_price\": \"118.00\",\n" +
                        "            \"activity_bili\": \"42.00\",\n" +
                        "            \"goods_attr\": null,\n" +
                        "            \"is_points\": \"0\",\n" +
                        "            \"exchange\": {\n" +
                        "              \"id\": \"160734\",\n" +
                        "              \"goods_id\": \"230973\",\n" +
                        "              \"goods_name\": \"美国O2COOL保冷喷雾运动水壶 户外跑步锻炼防摔防漏水杯男女骑行\",\n" +
                        "              \"cat_id\": \"18678\",\n" +
                        "              \"self_cat_id\": \"141462\",\n" +
                        "              \"brand_id\": \"0\",\n" +
                        "              \"integral\": \"16.00\",\n" +
                        "              \"integral_money\": \"102.00\",\n" +
                        "              \"rebate\": \"16.00\",\n" +
                        "              \"rebate_money\": \"102.00\",\n" +
                        "              \"listorder\": \"0\",\n" +
                        "              \"is_on\": \"1\",\n" +
                        "              \"is_hot\": \"0\",\n" +
                        "              \"is_new\": \"0\",\n" +
                        "              \"is_best\": \"0\",\n" +
                        "              \"is_promote\": \"0\",\n" +
                        "              \"created_time\": \"1507688947\",\n" +
                        "              \"price_change\": \"0\",\n" +
                        "              \"update_time\": \"1507688947\",\n" +
                        "              \"click\": \"0\",\n" +
                        "              \"shop_price\": \"96.60\",\n" +
                        "              \"adminaddprice\": \"4.83\",\n" +
                        "              \"market_price\": \"0.00\",\n" +
                        "              \"activity_price\": \"118.00\",\n" +
                        "              \"fee\": \"16.57\",\n" +
                        "              \"is_points\": \"0\",\n" +
                        "              \"use_rebate\": \"1530.00\",\n" +
                        "              \"is_world\": \"0\"\n" +
                        "            },\n" +
                        "            \"url\": \"\\/integral\\/info\\/id-230973.html\"\n" +
                        "          }\n" +
                        "        },\n" +
                        "        {\n" +
                        "          \"id\": \"160733\",\n" +
                        "          \"goods_id\": \"230971\",\n" +
                        "          \"goods_name\": \"OKSENSE 4K无畸变手机专业拍摄苹果镜头广角微距自拍外置摄像\",\n" +
                        "          \"cat_id\": \"18678\",\n" +
                        "          \"self_cat_id\": \"141462\",\n" +
                        "          \"brand_id\": \"0\",\n" +
                        "          \"integral\": \"63.00\",\n" +
                        "          \"integral_money\": \"116.00\",\n" +
                        "          \"rebate\": \"63.00\",\n" +
                        "          \"rebate_money\": \"116.00\",\n" +
                        "          \"listorder\": \"0\",\n" +
                        "          \"is_on\": \"1\",\n" +
                        "          \"is_hot\": \"0\",\n" +
                        "          \"is_new\": \"0\",\n" +
                        "          \"is_best\": \"0\",\n" +
                        "          \"is_promote\": \"0\",\n" +
                        "          \"created_time\": \"1507688947\",\n" +
                        "          \"price_change\": \"0\",\n" +
                        "          \"update_time\": \"1507688947\",\n" +
                        "          \"click\": \"0\",\n" +
                        "          \"shop_price\": \"110.25\",\n" +
                        "          \"adminaddprice\": \"5.51\",\n" +
                        "          \"market_price\": \"0.00\",\n" +
                        "          \"activity_price\": \"179.00\",\n" +
                        "          \"fee\": \"63.24\",\n" +
                        "          \"is_points\": \"0\",\n" +
                        "          \"use_rebate\": \"1740.00\",\n" +
                        "          \"is_world\": \"0\",\n" +
                        "          \"info\": {\n" +
                        "            \"goods_id\": \"230971\",\n" +
                        "            \"cat_id\": \"18678\",\n" +
                        "            \"self_cat_id\": \"141462\",\n" +
                        "            \"goods_sn\": \"2SB-230971\",\n" +
                        "            \"goods_name\": \"OKSENSE 4K无畸变手机专业拍摄苹果镜头广角微距自拍外置摄像\",\n" +
                        "            \"goods_name_style\": \"+\",\n" +
                        "            \"click_count\": \"0\",\n" +
                        "            \"brand_id\": \"0\",\n" +
                        "            \"provider_name\": \"\",\n" +
                        "            \"goods_number\": \"999\",\n" +
                        "            \"goods_weight\": \"0.200\",\n" +
                        "            \"market_price\": \"315.00\",\n" +
                        "            \"shop_price\": \"105.00\",\n" +
                        "            \"force_price\": \"0.00\",\n" +
                        "            \"promote_price\": \"0.00\",\n" +
                        "            \"promote_start_date\": \"0\",\n" +
                        "            \"promote_end_date\": \"0\",\n" +
                        "            \"warn_number\": \"1\",\n" +
                        "            \"keywords\": \"\",\n" +
                        "            \"goods_brief\": \"\",\n" +
                        "            \"goods_desc\": \"<p><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/120\\/192\\/4347291021_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/354\\/265\\/4342562453_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/876\\/282\\/4347282678_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/061\\/382\\/4344283160_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/548\\/472\\/4344274845_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/060\\/865\\/4342568060_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/864\\/082\\/4344280468_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/125\\/772\\/4344277521_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/975\\/582\\/4347285579_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/411\\/192\\/4347291114_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/260\\/682\\/4344286062_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/735\\/265\\/4342562537_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/177\\/282\\/4347282771_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/042\\/382\\/4344283240_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/819\\/472\\/4344274918_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/731\\/865\\/4342568137_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/045\\/082\\/4344280540_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/006\\/772\\/4344277600_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/376\\/582\\/4347285673_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/012\\/192\\/4347291210_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/051\\/682\\/4344286150_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/446\\/265\\/4342562644_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/758\\/282\\/4347282857_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/533\\/382\\/4344283335_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/510\\/492\\/4347294015_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/532\\/865\\/4342568235_169341118.jpg\\\" \\/><br\\/><img src=\\\"https:\\/\\/cbu01.alicdn.com\\/img\\/ibank\\/2017\\/136\\/082\\/4344280631_169341118.jpg\\\" \\/><br\\/><\\/p><p><img src=\\\"\\/data\\/goods_desc\\/230971\\/1504519626204286.png\\\" \\/><\\/p>\",\n" +
                        "            \"goods_thumb\": \"images\\/201709\\/goods_img\\/150451961392131344.png\",\n" +
                        "            \"goods_img\": \"http:\\/\\/image.store.example\\/images\\/201709\\/goods_img\\/150451961392131344-100x100.png\",\n" +
                        "            \"original_img\": \"images\\/201709\\/goods_img\\/150451961392131344.png\",\n" +
                        "            \"is_real\": \"1\",\n" +
                        "            \"extension_code\": \"\",\n" +
                        "            \"is_on_sale\": \"1\",\n" +
                        "            \"is_alone_sale\": \"1\",\n" +
                        "            \"is_shipping\": \"0\",\n" +
                        "            \"integral\": \"0\",\n" +
                        "            \"commentnum\": \"0\",\n" +
                        "            \"add_time\": \"1504517703\",\n" +
                        "            \"sort_order\": \"100\",\n" +
                        "            \"is_delete\": \"0\",\n" +
                        "            \"is_best\": \"0\",\n" +
                        "            \"is_new\": \"0\",\n" +
                        "            \"is_hot\": \"0\",\n" +
                        "            \"is_promote\": \"0\",\n" +
                        "            \"bonus_type_id\": \"0\",\n" +
                        "            \"last_update\": \"0\",\n" +
                        "            \"goods_type\": \"0\",\n" +
                        "            \"seller_note\": \"179,136\",\n" +
                        "            \"give_integral\": \"-1\",\n" +
                        "            \"rank_integral\": \"-1\",\n" +
                        "            \"suppliers_id\": \"0\",\n" +
                        "            \"is_check\": null,\n" +
                        "            \"num_iid\": \"553623424572\",\n" +
                        "            \"nick\": null,\n" +
                        "            \"click_url\": \"https:\\/\\/detail.1688.com\\/offer\\/553623424572.html\",\n" +
                        "            \"shop_title\": \"OKSENSE 4K无畸变手机专业拍摄苹果镜头广角微距自拍外置摄像\",\n" +
                        "            \"shop_click_url\": null,\n" +
                        "            \"item_location\": null,\n" +
                        "            \"volume\": null,\n" +
                        "            \"commission_rate\": null,\n" +
                        "            \"commission\": null,\n" +
                        "            \"commission_num\": \"100\",\n" +
                        "            \"commission_volume\": null,\n" +
                        "            \"post_fee\": null,\n" +
                        "            \"express_fee\": null,\n" +
                        "            \"ems_fee\": null,\n" +
                        "            \"seller_credit_score\": null,\n" +
                        "            \"is_taobao\": \"1\",\n" +
                        "            \"procotent\": null,\n" +
                        "            \"lang_flag\": \"0\",\n" +
                        "            \"unit\": \"件\",\n" +
                        "            \"priceRanges\": null,\n" +
                        "            \"salenum\": null,\n" +
                        "            \"sales_volume\": \"0\",\n" +
                        "            \"comments_number\": \"0\",\n" +
                        "            \"goods_ggbz\": null,\n" +
                        "            \"goods_shfw\": null,\n" +
                        "            \"check_status\": \"0\",\n" +
                        "            \"check_cause\": \"\",\n" +
                        "            \"intopanel_checkstatus\": \"1\",\n" +
                        "            \"intopanel_checkcause\": \"\",\n" +
                        "            \"is_display\": \"0\",\n" +
                        "            \"is_pass\": \"0\",\n" +
                        "            \"reason\": \"\",\n" +
                        "            \"custome_reviews_number\": \"0\",\n" +
                        "            \"custome_click_count\": \"0\",\n" +
                        "            \"bb_chicun\": null,\n" +
                        "            \"sales_count\": null,\n" +
                        "            \"aite_id\": \"\",\n" +
                        "            \"adminid\": \"4988\",\n" +
                        "            \"adminaddprice\": \"5.25\",\n" +
                        "            \"dlsaddprice\": \"0.00\",\n" +
                        "            \"is_double\": \"0\",\n" +
                        "            \"is_word\": null,\n" +
                        "            \"dapei_str\": \"\",\n" +
                        "            \"activity_id\": \"25\",\n" +
                        "            \"activity_price\": \"179.00\",\n" +
                        "            \"activity_bili\": \"136.00\",\n" +
                        "            \"goods_attr\": null,\n" +
                        "            \"is_points\": \"0\",\n" +
                        "            \"exchange\": {\n" +
                        "              \"id\": \"160733\",\n" +
                        "              \"goods_id\": \"230971\",\n" +
                        "              \"goods_name\": \"OKSENSE 4K无畸变手机专业拍摄苹果镜头广角微距自拍外置摄像\",\n" +
                        "              \"cat_id\": \"18678\",\n" +
                        "              \"self_cat_id\": \"141462\",\n" +
                        "              \"brand_id\": \"0\",\n" +
                        "              \"integral\": \"63.00\",\n" +
                        "              \"integral_money\": \"116.00\",\n" +
                        "              \"rebate\": \"63.00\",\n" +
                        "              \"rebate_money\": \"116.00\",\n" +
                        "              \"listorder\": \"0\",\n" +
                        "              \"is_on\": \"1\",\n" +
                        "              \"is_hot\": \"0\",\n" +
                        "              \"is_new\": \"0\",\n" +
                        "              \"is_best\": \"0\",\n" +
                        "              \"is_promote\": \"0\",\n" +
                        "              \"created_time\": \"1507688947\",\n" +
                        "              \"price_change\": \"0\",\n" +
                        "              \"update_time\": \"1507688947\",\n" +
                        "              \"click\": \"0\",\n" +
                        "              \"shop_price\": \"110.25\",\n" +
                        "              \"adminaddprice\": \"5.51\",\n" +
                        "              \"market_price\": \"0.00\",\n" +
                        "              \"activity_price\": \"179.00\",\n" +
                        "              \"fee\": \"63.24\",\n" +
                        "              \"is_points\": \"0\",\n" +
                        "              \"use_rebate\": \"1740.00\",\n" +
                        "              \"is_world\": \"0\"\n" +
                        "            },\n" +
                        "            \"url\": \"\\/integral\\/info\\/id-230971.html\"\n" +
                        "          }\n" +
                        "        }\n" +
                        "       ]\n" +
                        "    }\n" +
                        "  },\n" +
                        "  \"status\": true,\n" +
                        "  \"msg\": \"成功\"\n" +
                        "}");
                // One Gson instance maps the cached JSON keys onto the mjk_like and mjk_home model
                // classes for both parses below.
                Gson gson = new Gson();
                try {
                    // A malformed string, or a missing data or goods level, throws into the empty
                    // catch. like_data then keeps its previous value, which is null on the first
                    // view creation, and init2 still runs.
                    mjk_like mjk_like1 = gson.fromJson(like_cach, mjk_like.class);
                    like_data = mjk_like1.getData().getGoods().getData();
                } catch (Exception e) {

                }
                try {
                    // If a section is missing, a getter or size() call throws partway through.
                    // Fields assigned before the failure keep their new values, and those after it
                    // keep their old ones.
                    mjk_home mjk_home1 = gson.fromJson(mjk_data, mjk_home.class);
                    // The carousel list sits one level deeper than the other sections, under
                    // data.ads.
                    mjk_banner = mjk_home1.getData().getAds().getHeader_carousel();
                    mjk_menu = mjk_home1.getData().getMenu();
                    mjk_hot = mjk_home1.getData().getNewX();
                    mjk_ts = mjk_home1.getData().getLike();
                    // Taking the raw sizes here resets any padding left from an earlier
                    // getSpanSize pass. The lookup installed by init2 then pads them again on its
                    // first call.
                    mjk_ts_size = mjk_ts.size();
                    mjk_xpz = mjk_home1.getData().getGoods();
                    mjk_xpz_size = mjk_xpz.size();
                    mjk_gjhg = mjk_home1.getData().getWord();
                    mjk_gjhg_size = mjk_gjhg.size();
                } catch (Exception e) {

                }
                // Renders at once from the cached values. The delayed runnable in the indexlist
                // callback rebuilds the grid again once fresh data is in.
                init2();
            }catch (Exception e){

            }
        }
        // A fresh BaseHttpUtil is made on every call and stored in the field, so the paging
        // receiver uses the one from the most recent init.
        baseHttpUtil = new BaseHttpUtil();
        // No "p" parameter is sent here, unlike the receiver's requests, and the callback treats
        // the reply as page 1 by resetting page.
        HashMap<String, String> like = new HashMap<>();
        baseHttpUtil.doPost_login("http://www.mall.example/api/integral/index", like, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The reply is turned into a String with toString, logged in full with a "home"
                // prefix, and then parsed.
                String s = result.toString();
                LogUtil.e("home"+s);
                Gson gson = new Gson();
                try {
                    // A parse failure leaves like_data, page and the cached copy unchanged, so the
                    // grid keeps the goods it already shows.
                    mjk_like shouye_like_info = gson.fromJson(s, mjk_like.class);
                    // Replaces like_data but does not touch the adapter. The new list reaches the
                    // grid only when init2 next runs, for example in the indexlist rebuild, or
                    // when the receiver next calls addList.
                    like_data = shouye_like_info.getData().getGoods().getData();
                    // Marks page 1 as loaded, so the next "home_like" broadcast sends p=2.
                    page = 1;
                    // Stored only after a successful parse. A later init("0") therefore reads back
                    // a reply that this same model has already parsed once.
                    AppPreferences.putString(getContext(), "like_cach", s);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // Second request, with no parameters, for the sectioned layout. Its callback is
        // independent of the liked-goods request, and the code does not rely on which reply comes
        // first.
        HashMap<String, String> ad_map = new HashMap<>();
        baseHttpUtil.doPost_login("http://www.mall.example/api/integral/indexlist", ad_map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                String ad = result.toString();
                try {
                    Gson gson = new Gson();
                    // Every section is parsed into final locals first. A reply missing any section
                    // throws before the fields, the cache or the grid are touched, so a bad reply
                    // changes nothing visible.
                    mjk_home mjk_home2 = gson.fromJson(ad, mjk_home.class);
                    final List<mjk_home.DataBean.AdsBean.HeaderCarouselBean> banner = mjk_home2.getData().getAds().getHeader_carousel();
                    final List<mjk_home.DataBean.MenuBean> menu = mjk_home2.getData().getMenu();
                    final List<mjk_home.DataBean.NewBean> hot = mjk_home2.getData().getNewX();
                    final List<mjk_home.DataBean.LikeBean> ts = mjk_home2.getData().getLike();
                    // The sizes here are unpadded. getSpanSize pads them after the delayed
                    // runnable copies them into the fields.
                    final int ts_size = ts.size();
                    final List<mjk_home.DataBean.GoodsBean> xpz = mjk_home2.getData().getGoods();
                    final int xpz_size = xpz.size();
                    final List<mjk_home.DataBean.WordBean> gjhg = mjk_home2.getData().getWord();
                    final int gjhg_size = gjhg.size();
                    // Cached only after every section parsed, so the next init("0") can render
                    // this reply even without a network connection.
                    AppPreferences.putString(getContext(), "mjk_data", ad);
                    // Applies the new layout after 2200 ms through a Handler created here on the
                    // Looper of the thread running onSuccess. If the page-1 liked-goods reply has
                    // arrived by then, the rebuild picks up that list too, because init2 reads
                    // like_data when it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fields change together with the adapter, so the current grid
                            // keeps its own sizes and lists until the rebuild.
                            mjk_banner = banner;
                            mjk_menu = menu;
                            mjk_hot = hot;
                            mjk_ts = ts;
                            mjk_ts_size = ts_size;
                            mjk_xpz = xpz;
                            mjk_xpz_size = xpz_size;
                            mjk_gjhg = gjhg;
                            mjk_gjhg_size = gjhg_size;
                            // Rebuilds the span lookup and the adapter from the fields just
                            // swapped in, together with whatever like_data holds at this moment.
                            init2();
                        }
                    }, 2200);
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }


    /**
     * Installs a span lookup for the current section sizes, builds a new DemoAdapter with all
     * seven lists, attaches it, and wires click routing. One try wraps every step, so an exception
     * ends the call silently and keeps whatever steps already completed.
     */
    private void init2() {
        try {
            // The lookup is replaced before the new adapter is attached, so the first layout of
            // that adapter already uses it. It reads the size fields on every call rather than
            // copying them, so it sees any later reassignment.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Pad the section sizes so each section fills whole rows of the 12-span grid
                    if (mjk_ts_size <= 4) {
                        // A short mjk_ts section is padded to four slots, all quarter-width, so
                        // its first row is always full. For example, 2 items become 4 slots, and 2
                        // of those slots have no list entry behind them.
                        tese_size2 = 4;
                        mjk_ts_size = 4;
                    } else if (mjk_ts_size > 4) {
                        // Above four items, the first four stay quarter-width and the rest are
                        // half-width, with an odd remainder getting one extra slot. With 7 items,
                        // (7 - 4) % 2 + 7 = 8 slots: four quarters, then four halves. Calling it
                        // again on 8 adds 0, so repeated layout passes leave the value unchanged.
                        tese_size2 = 4;
                        mjk_ts_size = (mjk_ts_size - 4) % 2 + mjk_ts_size;
                    }
                    // An odd goods count gains one slot so the half-width cells pair up, for
                    // example 5 becomes 6. Zero and even counts are left alone, so the step is
                    // stable across repeated calls.
                    if (mjk_xpz_size % 2 != 0 && mjk_xpz_size != 0) {
                        mjk_xpz_size = mjk_xpz_size + 1;
                    }

                    // Rounds the word count up to the next multiple of three: 4 gives (4 / 3 + 1)
                    // * 3 = 6. A count of 3 or 0 stays as it is.
                    if (mjk_gjhg_size % 3 != 0 && mjk_gjhg_size != 0) {
                        mjk_gjhg_size = (mjk_gjhg_size / 3 + 1) * 3;
                    }
                    // Sections follow in this order: header, mjk_ts, a full row, mjk_xpz, a full
                    // row, mjk_gjhg, a full row, then liked goods. With padded sizes 6, 8 and 3,
                    // position 0 gets 12 spans, 1 to 4 get 3, 5 to 6 get 6, 7 gets 12, 8 to 15 get
                    // 6, 16 gets 12, 17 to 19 get 4, 20 gets 12, and 21 onward get 6.
                    int pos;
                    if (position < 1) {
                        pos = 12;
                    } else if (position >= 1 && position <= tese_size2) {
                        // Quarter-width cells for positions 1 through tese_size2, four to a row.
                        pos = 3;
                    } else if (position > tese_size2 && position <= mjk_ts_size) {
                        // Half-width cells for the rest of mjk_ts, up to the padded mjk_ts_size.
                        pos = 6;
                    } else if (position > mjk_ts_size && position <= mjk_ts_size + 1) {
                        // One full-width row directly after the mjk_ts section.
                        pos = 12;
                    } else if (position > mjk_ts_size + 1 && position <= mjk_ts_size + 1 + mjk_xpz_size) {
                        // mjk_xpz cells, two per row, starting two positions after the last mjk_ts
                        // slot.
                        pos = 6;
                    } else if (position > mjk_ts_size + 1 + mjk_xpz_size && position <= mjk_ts_size + 2 + mjk_xpz_size) {
                        // The full-width row separating mjk_xpz from mjk_gjhg.
                        pos = 12;
                    } else if (position > mjk_ts_size + 2 + mjk_xpz_size && position <= mjk_ts_size + 2 + mjk_xpz_size + mjk_gjhg_size) {
                        // mjk_gjhg cells, three per row, filling whole rows because of the
                        // rounding above.
                        pos = 4;
                    } else if (position > mjk_ts_size + 2 + mjk_xpz_size + mjk_gjhg_size && position <= mjk_ts_size + 3 + mjk_xpz_size + mjk_gjhg_size) {
                        // The last full-width row before the liked goods.
                        pos = 12;
                    } else {
                        // Everything beyond that is a liked-goods cell, two per row. This range
                        // has no upper bound, so pages appended by the receiver need no lookup
                        // change.
                        pos = 6;
                    }
                    // Every position returns a divisor of 12, so each section starts on a new row
                    // as long as the padded counts are used.
                    return pos;
                }
            });

            // A new adapter starts with no knowledge of earlier appends. It receives the current
            // like_data list, which includes any pages the receiver appended.
            demoAdapter1 = new DemoAdapter(getContext());

            // The lists are passed in the same section order that getSpanSize and the click
            // handler assume. Reordering them here would misroute both spans and clicks.
            demoAdapter1.addList(mjk_banner, mjk_menu, mjk_hot, mjk_ts, mjk_xpz, mjk_gjhg, like_data);
            // Attaching starts a layout pass, which calls getSpanSize and pads the size fields
            // before the user can tap any cell. The click handler below depends on those padded
            // values.
            homeRecycler.setAdapter(demoAdapter1);
            demoAdapter1.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Position 0, the full-width header, does nothing here.
                    if (position >= 1) {
                        // These click ranges mirror the span ranges and use the same padded
                        // fields. A change to the section order or to the separator rows must be
                        // made in both places.
                        if (position >= 1 && position <= mjk_ts_size) {
                            // mjk_ts begins at position 1, so position 3 maps to index 2. A
                            // padding slot beyond the list end throws IndexOutOfBoundsException,
                            // and the catch turns it into a toast.
                            int count = position - 1;
                            try {
                                String cate_id = mjk_ts.get(count).getUrl();
                                // yulan_jiexi rewrites the link into name-value form, and the
                                // split on "-" yields the name in split[0] and the value in
                                // split[1]. If no known name is found the link passes through
                                // unchanged, and one without any "-" makes split[1] throw into the
                                // catch.
                                String[] split = yulan_jiexi(cate_id).split("-");
                                Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
                                // For a link ending in "/is_hot-1.html" the name is "is_hot",
                                // which goes under KEY.
                                intent.putExtra("KEY", split[0]);
                                String jiebang_jiexi = split[1];
                                // Cuts at the first ".html" occurrence, so "1.html" becomes "1".
                                // Only split[1] is used, so a value that contains its own "-"
                                // keeps only the part before that dash.
                                if (jiebang_jiexi.endsWith(".html")) {
                                    jiebang_jiexi = jiebang_jiexi.substring(0, jiebang_jiexi.indexOf(".html"));
                                }

                                intent.putExtra("VALUE", "" + jiebang_jiexi);
                                startActivity(intent);
                            } catch (Exception e) {
                                // Covers a null list, a padding slot with no item, a null link,
                                // and a link that splits into fewer than two parts.
                                ToastUtils.show(getContext(), "请稍等！");
                            }
                        } else if (position > mjk_ts_size && position <= mjk_ts_size + 1) {

                        } else if (position > mjk_ts_size + 1 && position <= mjk_ts_size + 1 + mjk_xpz_size) {
                            // mjk_xpz begins two positions past the padded mjk_ts end: one for the
                            // header at position 0, one for the separator row. With mjk_ts_size 6,
                            // position 8 gives 8 - 6 - 2 = 0.
                            int count = position - mjk_ts_size - 2;
                            try {
                                String cate_id1 = mjk_xpz.get(count).getUrl();
                                String[] split1 = yulan_jiexi(cate_id1).split("-");
                                Intent intent1 = new Intent(getContext(), ShangPin_YuLan.class);
                                intent1.putExtra("KEY", split1[0]);
                                String jiebang_jiexi1 = split1[1];
                                if (jiebang_jiexi1.endsWith(".html")) {
                                    jiebang_jiexi1 = jiebang_jiexi1.substring(0, jiebang_jiexi1.indexOf(".html"));
                                }
                                intent1.putExtra("VALUE", "" + jiebang_jiexi1);
                                startActivity(intent1);
                                // Runs after startActivity returns. Inside this anonymous
                                // listener, this is the listener object, so OkGo cancels only
                                // requests tagged with that object.
                                OkGo.getInstance().cancelTag(this);
                            } catch (Exception e) {
                                ToastUtils.show(getContext(), "请稍等！");
                            }
                        } else if (position > mjk_ts_size + 1 + mjk_xpz_size && position <= mjk_ts_size + 2 + mjk_xpz_size) {

                        } else if (position > mjk_ts_size + 2 + mjk_xpz_size && position <= mjk_ts_size + 2 + mjk_xpz_size + mjk_gjhg_size) {
                            // Three fixed positions precede mjk_gjhg: the header and two
                            // separators. With padded sizes 6 and 8, position 17 gives 17 - 6 - 3
                            // - 8 = 0.
                            int count = position - mjk_ts_size - 3 - mjk_xpz_size;
                            try {
                                String cate_id2 = mjk_gjhg.get(count).getUrl();
                                String[] split2 = yulan_jiexi(cate_id2).split("-");
                                Intent intent2 = new Intent(getContext(), ShangPin_YuLan.class);
                                intent2.putExtra("KEY", split2[0]);
                                String jiebang_jiexi2 = split2[1];
                                if (jiebang_jiexi2.endsWith(".html")) {
                                    jiebang_jiexi2 = jiebang_jiexi2.substring(0, jiebang_jiexi2.indexOf(".html"));
                                }
                                intent2.putExtra("VALUE", "" + jiebang_jiexi2);
                                startActivity(intent2);
                                OkGo.getInstance().cancelTag(this);
                            } catch (Exception e) {
                                ToastUtils.show(getContext(), "请稍等！");
                            }
                        } else if (position > mjk_ts_size + 2 + mjk_xpz_size + mjk_gjhg_size && position <= mjk_ts_size + 3 + mjk_xpz_size + mjk_gjhg_size) {

                        } else {
                            // Liked goods start after the header, three separators and the three
                            // padded sections. With 6, 8 and 3, position 21 gives 21 - 6 - 4 - 8 -
                            // 3 = 0, the same start getSpanSize uses.
                            int count = position - mjk_ts_size - 4 - mjk_xpz_size - mjk_gjhg_size;
                            try {
                                // This branch opens the detail screen by goods_id rather than
                                // parsing a link, so yulan_jiexi is not involved.
                                String goods_id = like_data.get(count).getGoods_id();
                                Intent intent3 = new Intent(getContext(), ShangPin_XiangQing.class);
                                intent3.putExtra("gid", goods_id);
                                startActivity(intent3);
                                OkGo.getInstance().cancelTag(this);
                            } catch (Exception e) {
                                ToastUtils.show(getContext(), "请稍等！");
                            }
                        }
                    }

                }
            });

        }catch (Exception e){

        }

    }

    /**
     * Reduces a link to "name-value" form for one of six names, checked in fixed order: keyword,
     * cat, is_new, is_hot, is_best and is_promote. Both "name-" and "name=" spellings are accepted
     * and rewritten with a dash, keeping everything after the first match. For example,
     * "/p/cat-12.html" becomes "cat-12.html" and "s?keyword=tea" becomes "keyword-tea". A link
     * with none of them is returned unchanged, and a null link throws to the caller.
     */
    private String yulan_jiexi(String data) {
        // The first name found wins, so a link that holds both a keyword part and a cat part is
        // treated as a keyword link.
        if (data.contains("keyword-") || data.contains("keyword=")) {
            // When both spellings are present, the dash spelling is used.
            if (data.contains("keyword-")) {
                // 8 is the length of both "keyword-" and "keyword=". Each branch skips exactly its
                // name plus one separator character.
                data = "keyword-" + data.substring(data.indexOf("keyword-") + 8);
            } else {
                data = "keyword-" + data.substring(data.indexOf("keyword=") + 8);
            }
        } else if (data.contains("cat-") || data.contains("cat=")) {
            // 4 is the length of "cat-" and "cat=".
            if (data.contains("cat-")) {
                data = "cat-" + data.substring(data.indexOf("cat-") + 4);
            } else {
                data = "cat-" + data.substring(data.indexOf("cat=") + 4);
            }
        } else if (data.contains("is_new-") || data.contains("is_new=")) {
            // 7 is the length of "is_new-". The is_hot branch also uses 7, is_best uses 8 and
            // is_promote uses 11, each matching its own prefix.
            if (data.contains("is_new-")) {
                data = "is_new-" + data.substring(data.indexOf("is_new-") + 7);
            } else {
                data = "is_new-" + data.substring(data.indexOf("is_new=") + 7);
            }
        } else if (data.contains("is_hot-") || data.contains("is_hot=")) {
            if (data.contains("is_hot-")) {
                data = "is_hot-" + data.substring(data.indexOf("is_hot-") + 7);
            } else {
                data = "is_hot-" + data.substring(data.indexOf("is_hot=") + 7);
            }
        } else if (data.contains("is_best-") || data.contains("is_best=")) {
            if (data.contains("is_best-")) {
                data = "is_best-" + data.substring(data.indexOf("is_best-") + 8);
            } else {
                data = "is_best-" + data.substring(data.indexOf("is_best=") + 8);
            }
        } else if (data.contains("is_promote-") || data.contains("is_promote=")) {
            if (data.contains("is_promote-")) {
                data = "is_promote-" + data.substring(data.indexOf("is_promote-") + 11);
            } else {
                data = "is_promote-" + data.substring(data.indexOf("is_promote=") + 11);
            }
        }
        // Anything after the value, such as a query string or ".html", is kept. The callers strip
        // only a trailing ".html".
        return data;
    }

    /**
     * Binds views and listeners and starts the first load. The grid manager must be set before
     * init("0"), because init2 installs its span lookup on manager and attaches the adapter to
     * homeRecycler.
     */
    private void initView(View rootView) {
        homeRecycler = (RecyclerView) rootView.findViewById(R.id.home_recycler);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        fenlei = (ImageView) rootView.findViewById(R.id.fenlei);
        // Both the category icon and the search icon route to this fragment's onClick.
        fenlei.setOnClickListener(this);
        search = (ImageView) rootView.findViewById(R.id.search);
        search.setOnClickListener(this);
        yincang = (FrameLayout) rootView.findViewById(R.id.yincang);
        // Twelve spans allow whole rows of one, two, three or four cells, which are the widths
        // getSpanSize hands out.
        manager = new GridLayoutManager(getContext(), 12);
        homeRecycler.setLayoutManager(manager);
        // Renders the cached content and sends the first two requests.
        init("0");
        swipe.setColorSchemeResources(R.color.color_red);
        // A pull runs init("1"), which skips the cache, and the spinner stops after a fixed 1600
        // ms whether or not the replies have arrived. The grid itself changes only when the
        // delayed rebuild in the indexlist callback runs.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init("1");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 1600);
            }
        });
        // The scroll-to-top button starts out hidden.
        fab.hide(false);
        // Scrolling down hides the button and scrolling up shows it. The extra listener then
        // applies a position rule on every scroll event.
        fab.attachToRecyclerView(homeRecycler, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                fab.hide();
            }

            @Override
            public void onScrollUp() {
                fab.show();
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = homeRecycler.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this check passes for the
                // manager set above.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // The button shows once more than five items have scrolled off the top, for
                    // example at first visible position 6, and hides again near the start.
                    if (linearManager.findFirstVisibleItemPosition() > 5) {
                        fab.show();
                    } else {
                        fab.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the first item at offset 0 without smooth scrolling, then hides the
                // button because the top is now visible.
                manager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fenlei) {
            Tomain activity = (Tomain) getActivity();
            // "fenleijiazai12" defaults to "true", so the activity's fenlei_data runs unless
            // another value has been stored. The drawer opens either way.
            if (AppPreferences.getString(getContext(), "fenleijiazai12", "true").equals("true")) {
                activity.fenlei_data();
            }
            // Opens the host's drawer from the start edge, which is the left in left-to-right
            // layouts.
            activity.drawerLayout.openDrawer(GravityCompat.START);
        }else if (view.getId() == R.id.search) {
            // Search opens SouSuo with no extras.
            Intent intent=new Intent(getContext(), SouSuo.class);
            startActivity(intent);

        }
    }


    /**
     * Sends the cookie-based request that precedes a scan. With no stored cookie it asks the host
     * activity to log in. Otherwise it shows the loading dialog, sends a GET with the cookie and,
     * when the JSON status is "1", hands the returned data string to cameraTask.
     */
    private void koubei_cookie() {
        // domain12 defaults to "www" and becomes the first label of the request host.
        String domain = AppPreferences.getString(getContext(), "domain12", "www");
        // The absent value is the four-letter string "null", not Java null, so only that exact
        // string sends the user to login.
        String cookie12 = AppPreferences.getString(getContext(), "cookie12", "null");
        if (cookie12.equals("null")) {
            Tomain activity = (Tomain) getActivity();
            activity.gologin();
        } else {
            // Arms the 5200 ms timeout in showLoading. Both callbacks call hideLoading, which
            // clears the flag so the timeout does nothing.
            showLoading();
            LogUtil.e(domain);
            BaseHttpUtil baseHttpUtil1 = new BaseHttpUtil();
            baseHttpUtil1.doGet1("http://" + domain + ".store.example/api/login/koubei", cookie12, null, new HttpStringCallBack() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    String s = result.toString();
                    try {
                        JSONObject jsObj = new JSONObject(s);
                        // optString returns "" for a missing key, so a reply without status does
                        // nothing further. A numeric status of 1 also matches, since optString
                        // converts it to text.
                        if (jsObj.optString("status").equals("1")) {
                            String data = jsObj.optString("data");
                            // Passes the type "yhzzjs", the returned data as the cookie extra and
                            // an empty url. If the camera permission is missing, this call only
                            // requests it.
                            cameraTask("yhzzjs", data, "");
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed request only closes the dialog. No message is shown here.
                    hideLoading();
                }
            });
        }

    }

    /**
     * Runs a refresh from code with the same spinner behaviour as a pull gesture, including the
     * fixed 1600 ms spinner.
     */
    public void zhudong_shuxin() {

        // Posting through the swipe view runs the block on the UI thread after pending layout.
        // This lets setRefreshing(true) show the spinner even when the call comes before the view
        // has been measured.
        swipe.post(new Runnable() {
            @Override
            public void run() {

                swipe.setRefreshing(true);
                init("1");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 1600);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("home_like");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // page advances before the request, so the "p" value sent names the next page:
                // after page 1, the first broadcast sends p=2.
                page = page + 1;
                HashMap<String, String> like = new HashMap<>();
                like.put("p", "" + page);
                LogUtil.e("" + page);
                // Uses the BaseHttpUtil stored by the most recent init call.
                baseHttpUtil.doPost_login("http://www.mall.example/api/integral/index", like, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String s = result.toString();
                        Gson gson = new Gson();
                        try {
                            mjk_like shouye_like_info = gson.fromJson(s, mjk_like.class);
                            List<mjk_like.DataBeanX.GoodsBean.DataBean> data = shouye_like_info.getData().getGoods().getData();
                            // Appends to the list object held in like_data. If like_data is still
                            // null, this throws and the catch below rolls page back and shows a
                            // toast.
                            like_data.addAll(data);
                            // Hands all lists to the existing adapter again instead of rebuilding
                            // it, so the positions already laid out stay valid.
                            demoAdapter1.addList(mjk_banner, mjk_menu, mjk_hot, mjk_ts, mjk_xpz, mjk_gjhg, like_data);

                            // The inserted range starts after the header, the three padded
                            // sections, their three separator rows and the goods already shown.
                            // With padded 6, 8 and 3 and like_data grown from 6 to 12, the start
                            // is 6 + 4 + 8 + 3 + 12 - 6 = 27 and the count is 6, directly after
                            // the old goods at 21 to 26.
                            demoAdapter1.notifyItemRangeInserted(mjk_ts_size + 4 + mjk_xpz_size + mjk_gjhg_size + like_data.size() - data.size(), data.size());
                        } catch (Exception e) {
                            // Rolling page back makes the next broadcast ask for the same page
                            // again.
                            page = page - 1;
                            ToastUtils.show(getContext(), "请重试！");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A network failure also rolls page back, with no message shown.
                        page = page - 1;
                    }
                });

            }
        };
        // Registered with only a filter, so onReceive runs on the main thread and sees the same
        // fields as the UI code.
        getContext().registerReceiver(broadcastReceiver, intentFilter2);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the instance created in the last onResume. Since onPause always follows
        // onResume, each register has a matching unregister, and broadcasts sent while the
        // fragment is paused are not received.
        getContext().unregisterReceiver(broadcastReceiver);
    }

    private void initPermission() {
        // Asks, with request code 100, for every permission CheckPermissionUtils returns. An empty
        // array means no prompt is shown.
        String permissions[] = CheckPermissionUtils.checkPermission(getActivity());
        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 100);
        }
    }

    /**
     * Opens SaoYiSao with the given typ, cookie and url extras when the camera permission is held.
     * Without it, the call only raises the system request with code 101 and returns. The scan
     * screen opens only on a later call made once the permission is granted.
     */
    public void cameraTask(String typ, String cookie, String url) {
        try {
            String[] perms = {Manifest.permission.CAMERA};
            // Any result other than PERMISSION_GRANTED, whether denied or never asked, leads to
            // the request branch.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), perms, REQUEST_CAMERA_PERM);

            } else {
                Intent intent = new Intent(getContext(), SaoYiSao.class);
                intent.putExtra("typ", typ);
                intent.putExtra("cookie", cookie);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from the permission check or the launch ends in a toast instead of
            // propagating.
            ToastUtils.show(getContext(), "请重试！");
        }
    }

    @Override
    public void showLoading() {
        // Setting the flag first means any timeout already pending also treats the dialog as
        // active.
        isDialog = true;
        try {
            // A second call while the dialog is up reuses it but still posts another timeout.
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), "扫码启动中...  ");
                    mLoadingDialog.show();
                } catch (Exception e) {

                }

            }
            // Every pending timeout reads the same isDialog flag. A hideLoading after any show
            // therefore disarms all of them until the next show sets the flag again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is the only link between this timeout and hideLoading. The dialog
                    // field itself is not checked here.
                    if (isDialog) {
                        hideLoading();
                        ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    }
                }
            }, 5200);
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoading() {
        try {
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Setting the field to null is what lets showLoading's null check build a fresh
                // dialog next time.
                mLoadingDialog = null;
            }
        } catch (Exception e) {

        }


    }
}
