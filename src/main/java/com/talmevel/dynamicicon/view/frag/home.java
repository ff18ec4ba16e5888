/*
 * A shop home screen fragment that shows its feed in one 12-span RecyclerView and picks one of two
 * adapters. If an "index" reply has parsed, buju is set and the home2 adapter is used; otherwise
 * the other DemoAdapter is used. init posts four actions, replays cached replies first when asked,
 * and calls init2 once every reply of a round has parsed; init2 then builds the adapter and a
 * click router based on positions. Pull to refresh and zhudong_shuxin run init again. A
 * "home_like" receiver, registered in onResume and removed in onPause, appends later "like" pages
 * through the same baseHttpUtil. The scan button checks a stored cookie, calls a login endpoint
 * under a loading dialog with a timeout, and opens the scan screen through cameraTask.
 */
package com.talmevel.dynamicicon.view.frag;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.http.HttpStringCallBack;
import com.talmevel.dynamicicon.model.home_banner_info;
import com.talmevel.dynamicicon.model.home_hot_info;
import com.talmevel.dynamicicon.model.home_pinpai_info;
import com.talmevel.dynamicicon.model.home_xinpin_gride_info;
import com.talmevel.dynamicicon.model.home_xinpin_info;
import com.talmevel.dynamicicon.model.menu_info;
import com.talmevel.dynamicicon.model.shouye_like_info;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.SaoYiSao;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.act.home_tuijian;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.listener.EndlessRecyclerOnScrollListener;
import com.talmevel.dynamicicon.view.listener.GlideImageLoader;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MarqueeView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class home extends Fragment implements View.OnClickListener, LoadingView {
    /**
     * Argument key under which newInstance stores the content string in the fragment's Bundle.
     */
    private static final String EXTRA_CONTENT = "content";
    public Banner banner;//最顶部大广告
    /**
     * Request code that cameraTask passes to ActivityCompat.requestPermissions. Because the
     * request is made through getActivity(), the host activity receives the permission result, not
     * this fragment.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    private View rootView;
    protected TextView name;
    protected ImageView fenlei, search;
    protected FrameLayout yincang;
    protected RecyclerView homeRecycler;
    /**
     * data_top is set by initOther to its topgoods list. The four hot click listeners read it at
     * click time, so they see whatever list was passed last.
     */
    List<shouye_netdata_info.DataBean.HotgoodsBean> data;
    List<shouye_netdata_info.DataBean.HotgoodsBean> data_top;
    protected SwipeRefreshLayout swipe;
    /**
     * Created when the fragment is constructed. Both refresh paths use it to stop the refresh
     * spinner after a fixed delay.
     */
    Handler handler = new Handler();
    /**
     * Timeout handler for the loading dialog. showLoading clears it and replaces it on every call,
     * so only the most recent timeout can fire.
     */
    private Handler handler1;
    /**
     * Adapter for the layout used while buju is false. init2 replaces it with a new instance on
     * each run in that branch.
     */
    private DemoAdapter demoAdapter;
    /**
     * Adapter for the home2 layout, used once buju is true. The refresh, load-more and broadcast
     * paths all choose between this field and demoAdapter by buju.
     */
    private com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter demoAdapter1;
    /**
     * Replaced at the start of every init. The "home_like" receiver posts its page requests
     * through whichever instance is current.
     */
    private BaseHttpUtil baseHttpUtil;
    /**
     * Used only for the login request in koubei_cookie. The showLoading timeout closes it if that
     * request is still pending after ten seconds.
     */
    private BaseHttpUtil sao_baseHttpUtil;
    private BassImageUtil bassImageUtil;
    /**
     * The 12-span grid manager from initView. The floating button's click uses it to jump back to
     * position 0.
     */
    private MyGridLayoutManager manager;
    /**
     * Created anew in each onResume and unregistered in the matching onPause, so at most one
     * receiver from this fragment is active.
     */
    private BroadcastReceiver broadcastReceiver;
    private FloatingActionButton fab;
    /**
     * Non-null only while a loading dialog is showing. hideLoading dismisses it and sets it back
     * to null, so the next showLoading creates a new one.
     */
    private Dialog mLoadingDialog;
    /**
     * Set by FenXiang. share() uses it to send, so share() depends on FenXiang having run first.
     */
    private ShareAction shareAction;//友盟分享对象
    private RecyclerView home_recy;
    private MarqueeView hot_gundong;
    private RelativeLayout hout_rl_title;

    /**
     * The following lists come from the "index" reply. init2 passes them to the home2 adapter, and
     * the click router indexes into them by adjusted position.
     */
    private List<shouye_netdata_info.DataBean.ActivityBean> activityBeans;
    private List<home_banner_info.DataBean> banner_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou2_data;
    /**
     * hot, banner_data, xinpin_data, xinpin_gride_data, hot_data and pinpai_data are the arguments
     * handed to the DemoAdapter layout, which is used when buju is false.
     */
    private List<home_xinpin_gride_info.DataBean> hot;
    private List<shouye_netdata_info.DataBean.HotgoodsBean> hot2_data;
    private List<home_hot_info.DataBean> hot_data;
    /**
     * Rows of the "like" section. init replaces the whole list, and the receiver appends later
     * pages to this same object, so the adapter and the click router see the appended rows.
     */
    private List<shouye_like_info.DataBean> like_data;
    private List<menu_info.DataBean> meun_data;
    private List<shouye_netdata_info.DataBean.PinpaiBean> pinpai2_data;
    private List<home_pinpai_info.DataBean> pinpai_data;
    private List<shouye_netdata_info.DataBean.DxpzBean> pinzhi2_data;
    private List<shouye_netdata_info.DataBean.TsgBean> tese2_data;
    private List<home_xinpin_info.DataBean> xinpin_data;
    private List<home_xinpin_gride_info.DataBean> xinpin_gride_data;
    /**
     * imgurl holds banner image codes and imgur2 holds the matching link for each one. Both are
     * filled by one loop, so index j of one list pairs with index j of the other.
     */
    private ArrayList<String> imgur2;
    private ArrayList<String> imgurl;

    private ImageView hot_image1;
    private ImageView hot_image2;
    private ImageView hot_image3;
    private ImageView hot_image4;
    private ImageView hot_image5;
    private LinearLayout hot_onck1;
    private LinearLayout hot_onck2;
    private LinearLayout hot_onck3;
    private LinearLayout hot_onck4;
    private TextView hot_title1;
    private TextView hot_title12;
    private TextView hot_title21;
    private TextView hot_title22;
    private TextView hot_title23;
    private TextView hot_title31;
    private TextView hot_title32;
    private TextView hot_title41;
    private TextView hot_title42;

    /**
     * Section lengths. init sets them to the raw counts of the "index" reply. init2 then pads them
     * in place, and the padded values are used as section lengths when a click position is mapped
     * back to a list index.
     */
    private int haigou_size;
    private int hot_size;
    private int pinpai_size;
    private int pinzhi_size;
    private int tese_size;
    private int tese_size2;
    private int xinpin_grid_size;
    /**
     * Last like page requested. A parsed like reply in init resets it to 1. Each broadcast asks
     * for page+1 and undoes the step if that request fails.
     */
    private int page = 1;

    /**
     * Becomes true the first time an "index" reply parses. No shown code sets it back to false, so
     * from then on the home2 adapter is always chosen.
     */
    private boolean buju;
    private boolean flg = true;
    private boolean flg2 = true;
    /**
     * True between showLoading and hideLoading. The ten-second timeout acts only if it is still
     * true when the timeout fires.
     */
    private boolean isDialog = true;
    /**
     * True once the like list has no more pages (a page with fewer than 10 rows, or an empty
     * page). While it is true, onLoadMore and the receiver do nothing. Both refresh paths clear
     * it.
     */
    private boolean isfood = false;


    /**
     * Inflates the layout and calls initView. initView calls init("0"), so cached replies can
     * build the list before this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Factory that stores content in the arguments Bundle. Because of this, the fragment keeps the
     * value when the system recreates it with the no-argument constructor.
     */
    public static home newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);

        home fragment = new home();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Loads the home feed with four posts to /api/index, sent at once: action "menu" (menu_info),
     * "banner" (home_banner_info), "ajaxlikegoods" with p=1 (shouye_like_info) and "index"
     * (shouye_netdata_info, which fills the home2 layout and so sets buju). Each reply that parses
     * is stored under "home_" + action, and init2 rebuilds the list once all four have parsed.
     * typ "0" first reads the stored replies the same way, so the last feed shows before any
     * network reply; any other value only fetches.
     */
    public void init(String typ) {
        // The broadcast handler loads the next like pages through this same instance.
        baseHttpUtil = new BaseHttpUtil();
        // The order only has to match callBacks[i] and the "home_" + action cache keys. Replies
        // may arrive in any order, because the counter does not depend on order.
        final String[] actions = {"menu", "banner", "ajaxlikegoods", "index"};
        // Replies still to parse in the current round; init2 runs when it reaches 0. A failed or
        // unreadable reply sets it to -1, which skips init2 for the round and shows one toast.
        final int[] left = {actions.length};
        // One callback per action. The same callback handles both the cached-reply replay and the
        // network reply, so both sources go through one parse and store path.
        HttpPostCallBack[] callBacks = new HttpPostCallBack[actions.length];
        for (int i = 0; i < actions.length; i++) {
            final String action = actions[i];
            // Each callback captures its own action and the shared left counter. The counter is a
            // one-element array because anonymous classes can only capture effectively final
            // locals.
            callBacks[i] = new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    String s = result.toString();
                    Gson gson = new Gson();
                    try {
                        // Each branch parses one reply shape into its fields. An exception from
                        // any branch, such as a reply that does not match its class or data that
                        // is null, goes to the catch below.
                        if (action.equals("menu")) {
                            meun_data = gson.fromJson(s, menu_info.class).getData();
                        } else if (action.equals("banner")) {
                            // Banner images and their click targets, entry for entry.
                            List<home_banner_info.DataBean> banner_list = gson.fromJson(s, home_banner_info.class).getData();
                            imgurl = new ArrayList<>();
                            imgur2 = new ArrayList<>();
                            for (int j = 0; j < banner_list.size(); j++) {
                                imgurl.add(banner_list.get(j).getAd_code());
                                imgur2.add(banner_list.get(j).getAd_link());
                            }
                        } else if (action.equals("ajaxlikegoods")) {
                            like_data = gson.fromJson(s, shouye_like_info.class).getData();
                            // The broadcast handler asks for page + 1 next.
                            page = 1;
                        } else {
                            // The raw section counts are recorded here. init2 pads them later, so
                            // a new "index" reply always restarts from unpadded sizes.
                            shouye_netdata_info.DataBean netdata = gson.fromJson(s, shouye_netdata_info.class).getData();
                            hot2_data = netdata.getHotgoods();
                            hot_size = hot2_data.size();
                            tese2_data = netdata.getTsg();
                            tese_size = tese2_data.size();
                            pinzhi2_data = netdata.getDxpz();
                            pinzhi_size = pinzhi2_data.size();
                            pinpai2_data = netdata.getPinpai();
                            pinpai_size = pinpai2_data.size();
                            haigou2_data = netdata.getHaigou();
                            haigou_size = haigou2_data.size();
                            // haigou and haigou2_data refer to one list object. The adapter
                            // receives it twice in addList.
                            haigou = haigou2_data;
                            activityBeans = netdata.getActivity();
                            // Setting buju here means the next init2 takes the home2 branch, even
                            // when the other three replies of the round came from the cache.
                            buju = true;
                        }
                        // The cache is written only after a successful parse, so a reply that
                        // cannot be parsed never replaces an earlier good one.
                        AppPreferences.putString(getContext(), "home_" + action, s);
                    } catch (Exception e) {
                        // Only the first failure of a round shows a toast. After that, left is
                        // negative and further failures stay silent.
                        if (left[0] > 0) {
                            ToastUtils.show(getContext(), "数据解析失败，请重试！");
                        }
                        left[0] = -1;
                        return;
                    }
                    // Worked example: four parsed replies move left from 4 to 3, 2, 1 and 0, and
                    // init2 runs once. After a failure left is -1, so later successes take it to
                    // -2 and lower; it never reaches 0 and init2 is skipped for that round.
                    left[0] = left[0] - 1;
                    if (left[0] == 0) {
                        init2();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A network failure ends the round in the same way as a parse failure: one
                    // toast, then left is -1 so init2 does not run.
                    if (left[0] > 0) {
                        ToastUtils.show(getContext(), "网络异常，请重新加载！");
                    }
                    left[0] = -1;
                }
            };
        }
        // With typ "0", stored replies are fed to the callbacks synchronously. If all four actions
        // have a stored reply, left reaches 0 and init2 builds the list from the cache before any
        // request is sent.
        if (typ.equals("0")) {
            for (int i = 0; i < actions.length; i++) {
                String cache = AppPreferences.getString(getContext(), "home_" + actions[i], "");
                // An action with nothing stored returns the default passed to getString and is
                // skipped. In that case the cache replay cannot reach 0, and the list waits for
                // the network round.
                if (!cache.equals("")) {
                    callBacks[i].onSuccess(cache);
                }
            }
        }
        // Resets the counter so the network round starts from four. This holds whether the cache
        // replay finished, fell short, or failed.
        left[0] = actions.length;
        for (int i = 0; i < actions.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", actions[i]);
            // Only the like action is paged. The first round always asks for page 1, and the
            // receiver asks for the pages after it.
            if (actions[i].equals("ajaxlikegoods")) {
                map.put("p", "1");
            }
            baseHttpUtil.doPost("/api/index", map, callBacks[i]);
        }
    }

    /**
     * Builds a new adapter for the layout chosen by buju, hands it every list, installs it, and
     * attaches a click router that maps positions back to list items. Any exception during this
     * work is caught and ignored; if it happens before setAdapter, the adapter already on the
     * recycler stays in place.
     */
    private void init2() {
        if (buju == true) {
            try {
                // Counts of 0 to 4 become 4. Above 4 the count is rounded up to an even number,
                // for example 7 becomes 7 + (3 % 2) = 8 and 6 stays 6. Padded values stay the same
                // if this runs again.
                if (tese_size <= 4) {
                    tese_size2 = 4;
                    tese_size = 4;
                } else if (tese_size > 4) {
                    tese_size2 = 4;
                    tese_size = tese_size + ((tese_size - 4) % 2);

                }


                // Rounds an odd count up to even, for example 3 becomes 4. Zero stays zero.
                if (pinzhi_size % 2 != 0 && pinzhi_size != 0) {
                    pinzhi_size = pinzhi_size + 1;
                }

                if (pinpai_size % 2 != 0 && pinpai_size != 0) {
                    pinpai_size = pinpai_size + 1;
                }
                // Rounds up to a multiple of three, for example 4 gives n = 2 and a count of 6; 6
                // stays 6 and 0 stays 0.
                if (haigou_size % 3 != 0 && haigou_size != 0) {
                    int n = (haigou_size / 3) + 1;
                    haigou_size = 3 * n;

                }
                // A new adapter on every run, so the load state is set again below from the
                // current like list.
                demoAdapter1 = new com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter(getContext());
                // Fewer than 10 likes means the first page is also the last one. Load state 3 is
                // shown and paging stops through isfood. With 10 or more, state 2 is shown and
                // isfood is left as it was; the refresh paths clear it before they call init.
                if (like_data.size() < 10) {
                    isfood = true;
                    demoAdapter1.setLoadState(3);
                } else {
                    demoAdapter1.setLoadState(2);
                }

                demoAdapter1.addList(imgurl, imgur2, hot2_data, tese2_data, pinzhi2_data, pinpai2_data, haigou2_data, like_data, meun_data, haigou, activityBeans);

                homeRecycler.setAdapter(demoAdapter1);

                // Position 0 and the single row after each section are not routed. With padded
                // sizes tese 4, pinzhi 2, pinpai 2 and haigou 3: tese is 1–4, pinzhi 6–7, pinpai
                // 9–10, haigou 12–14 and likes start at 16, which gives like index 16-4-5-2-2-3 =
                // 0.
                demoAdapter1.setOnItemClickListener(new com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String data, int position) {
                        // Sections follow one another, each after a single header row
                        if (position >= 1) {
                            // Padding rows past the end of tese2_data make get throw. The catch
                            // then shows the wait toast instead of opening a screen.
                            if (position >= 1 && position <= tese_size) {
                                int postion = position - 1;
                                try {
                                    String cate_id = tese2_data.get(postion).getCate_id();
                                    Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
                                    intent.putExtra("KEY", "cid");
                                    intent.putExtra("VALUE", cate_id);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.show(getContext(), "请稍等！");
                                }
                            } else if (position > tese_size && position <= tese_size + 1) {

                            } else if (position > tese_size + 1 && position <= tese_size + 1 + pinzhi_size) {
                                // The first pinzhi row sits at tese_size + 2, so subtracting that
                                // offset gives index 0.
                                int p = position - tese_size - 2;
                                try {
                                    Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
                                    String cate_id = pinzhi2_data.get(p).getCate_id();
                                    intent.putExtra("KEY", "cid");
                                    intent.putExtra("VALUE", cate_id);
                                    startActivity(intent);
                                    OkGo.getInstance().cancelTag(this);
                                } catch (Exception e) {
                                    ToastUtils.show(getContext(), "请稍等！");
                                }
                            } else if (position > tese_size + 1 + pinzhi_size && position <= tese_size + 2 + pinzhi_size) {

                            } else if (position > tese_size + 2 + pinzhi_size && position <= tese_size + 2 + pinzhi_size + pinpai_size) {
                                // The brand section opens the listing by the item's user_id under
                                // KEY "adminid", not by cate_id.
                                int p = position - tese_size - 3 - pinzhi_size;

                                try {
                                    Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
                                    String adminid = pinpai2_data.get(p).getUser_id();
                                    intent.putExtra("KEY", "adminid");
                                    intent.putExtra("VALUE", adminid);
                                    startActivity(intent);
                                    OkGo.getInstance().cancelTag(this);
                                } catch (Exception e) {
                                    ToastUtils.show(getContext(), "请稍等！");
                                }
                            } else if (position > tese_size + 2 + pinzhi_size + pinpai_size && position <= tese_size + 3 + pinzhi_size + pinpai_size) {

                            } else if (position > tese_size + 3 + pinzhi_size + pinpai_size && position <= tese_size + 3 + pinzhi_size + pinpai_size + haigou_size) {
                                // The first haigou row is at tese + pinzhi + pinpai + 4, which
                                // gives index 0. Rows added to reach a multiple of three fall into
                                // the catch.
                                int p = position - tese_size - 4 - pinzhi_size - pinpai_size;

                                try {
                                    Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
                                    String cate_id = haigou2_data.get(p).getCate_id();
                                    intent.putExtra("KEY", "cid");
                                    intent.putExtra("VALUE", cate_id);
                                    startActivity(intent);
                                    OkGo.getInstance().cancelTag(this);
                                } catch (Exception e) {
                                    ToastUtils.show(getContext(), "请稍等！");
                                }
                            } else if (position > tese_size + 3 + pinzhi_size + pinpai_size + haigou_size && position <= tese_size + 4 + pinzhi_size + pinpai_size + haigou_size) {

                            } else {
                                // Everything after the last single row is a like row. Pages
                                // appended later by the receiver are included, because like_data
                                // is the same list object.
                                int p = position - tese_size - 5 - pinzhi_size - pinpai_size - haigou_size;

                                try {
                                    String goods_id = like_data.get(p).getGoods_id();
                                    Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                                    intent.putExtra("gid", goods_id);
                                    startActivity(intent);
                                    OkGo.getInstance().cancelTag(this);
                                } catch (Exception e) {

                                    ToastUtils.show(getContext(), "请稍等！");
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else {
            // Without grid data, the grid section counts as empty.
            try {
                xinpin_grid_size = xinpin_gride_data.size();
            } catch (Exception e) {
                xinpin_grid_size = 0;
            }
            try {


                // An odd grid count is rounded up to even, for example 3 becomes 4, matching the
                // padding used by the receiver's insert offset.
                if (xinpin_grid_size % 2 == 1) {
                    xinpin_grid_size = xinpin_grid_size + 1;
                }

                demoAdapter = new DemoAdapter(getContext());
                if (like_data.size() < 10) {
                    isfood = true;
                    demoAdapter.setLoadState(3);
                } else {
                    demoAdapter.setLoadState(2);
                }

                // In this branch the adapter is attached before addList fills it, the opposite
                // order to the home2 branch.
                homeRecycler.setAdapter(demoAdapter);
                demoAdapter.addList(hot, banner_data, xinpin_data, xinpin_gride_data, hot_data, pinpai_data, like_data, meun_data);

                // Grid rows are 1 to G. With G = 4, position 5 gives like index 5-4-2 = -1, so get
                // throws and the wait toast shows. Position 6 opens like item 0.
                demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String data, int position) {
                        if (position != 0) {
                            if (position >= 1 && position <= xinpin_grid_size) {
                                try {
                                    int i = position - 1;
                                    String goods_id = xinpin_gride_data.get(i).getGoods_id();
                                    Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                                    intent.putExtra("gid", goods_id);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.show(getContext(), "请稍候！");
                                }
                            } else if (position >= xinpin_grid_size + 1) {
                                try {
                                    String goods_id = like_data.get(position - xinpin_grid_size - 2).getGoods_id();
                                    LogUtil.e(goods_id);
                                    Intent intent = new Intent(getContext(), ShangPin_XiangQing.class);
                                    intent.putExtra("gid", goods_id);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.show(getContext(), "请稍候！");
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Binds the views, sets up the grid, starts the first load from the cache, then attaches
     * refresh, load-more and scroll-to-top behaviour.
     */
    private void initView(View view) {
        homeRecycler = (RecyclerView) view.findViewById(R.id.home_recycler);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        fenlei = (ImageView) view.findViewById(R.id.fenlei);
        fenlei.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        search = (ImageView) view.findViewById(R.id.search);
        search.setOnClickListener(this);
        yincang = (FrameLayout) view.findViewById(R.id.yincang);
        // A 12-span grid lets the adapter give different sections different widths within one
        // list.
        manager = new MyGridLayoutManager(getContext(), 12);
        homeRecycler.setLayoutManager(manager);
        // Runs before the listeners below are attached. A full cache can therefore install an
        // adapter during this call.
        init("0");

        //刷新
        swipe.setColorSchemeResources(R.color.color_red);
        // The spinner stops after a fixed 1600 ms whether or not the replies have arrived. page is
        // set to 0, and a parsed like reply sets it to 1 again.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isfood = false;
                page = 0;
                init("1");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        swipe.setRefreshing(false);
                    }
                }, 1600);
            }
        });

        //加载
        homeRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (isfood == false) {
                    if (buju == true) {
                        demoAdapter1.setLoadState(1);
                    } else {
                        demoAdapter.setLoadState(1);
                    }
                }
            }
        });


        fab.hide(false);

        // The direction listener shows the button when the user scrolls up and hides it when they
        // scroll down. The second listener shows it past the first five items, but only when the
        // layout manager is a LinearLayoutManager.
        fab.attachToRecyclerView(homeRecycler,
                new ScrollDirectionListener() {
                    @Override
                    public void onScrollDown() {
                        fab.hide();
                    }

                    @Override
                    public void onScrollUp() {
                        fab.show();
                    }
                },
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        RecyclerView.LayoutManager layoutManager = homeRecycler.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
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
            public void onClick(View v) {

                // Jumps straight to the top, without smooth scrolling, and hides the button.
                manager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
    }


    /**
     * Detaches the adapter and clears the field. A later init2 call that reaches this null field
     * ends in its catch and installs nothing.
     */
    @Override
    public void onDestroyView() {
        try {
            homeRecycler.setAdapter(null);
            homeRecycler = null;
        } catch (Exception e) {

        }
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        // The button bound as fenlei starts the login-and-scan flow; search opens the search
        // screen.
        if (view.getId() == R.id.fenlei) {
            koubei_cookie();
        } else if (view.getId() == R.id.search) {
            Intent intent = new Intent(getContext(), SouSuo.class);
            startActivity(intent);
        }

    }

    /**
     * If the stored cookie still equals its default, the host activity, which must be a Tomain, is
     * asked to log in. Otherwise a loading dialog is shown, a GET carrying the cookie is sent to
     * the shop's login endpoint, and on status "1" the reply's data is passed to cameraTask as the
     * cookie.
     */
    private void koubei_cookie() {
        String domain = AppPreferences.getString(getContext(), "domain12", "www");
        String cookie12 = AppPreferences.getString(getContext(), "cookie12", "null");
        if (cookie12.equals("null")) {
            Tomain activity = (Tomain) getActivity();
            activity.gologin();
        } else {
            showLoading();
            LogUtil.e(domain);
            sao_baseHttpUtil = new BaseHttpUtil();
            // sao_baseHttpUtil is assigned just after showLoading, well before the ten-second
            // timeout can close it.
            sao_baseHttpUtil.doGet1("https://" + domain + ".store.example/api/login/koubei", cookie12, null, new HttpStringCallBack() {
                @Override
                public void onSuccess(Object object) {
                    hideLoading();

                    String j = object.toString();

                    try {
                        JSONObject jsObj = new JSONObject(j);

                        String status = jsObj.optString("status");
                        // Any other status, or a reply that is not JSON, does nothing further. The
                        // dialog has already been hidden above.
                        if (status.equals("1")) {

                            String data = jsObj.optString("data");

                            // The scan screen gets typ "yhzzjs", the returned data as its cookie
                            // and an empty url.
                            cameraTask("yhzzjs", data, "");
                        }
                    } catch (Exception e) {

                    }

                }


                @Override
                public void onFailure(int code, String error) {
                    hideLoading();

                }
            });


        }

    }

    /**
     * Refresh started from code. Posting to swipe defers the work until the view's message queue
     * runs it; the spinner is shown, then the same steps as a pull refresh follow.
     */
    public void zhudong_shuxin(){
        swipe.post(new Runnable() {
            @Override
            public void run() {

                swipe.setRefreshing(true);
                isfood = false;
                page = 0;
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

    /**
     * Each resume registers a new receiver for "home_like". When it receives a broadcast, it
     * requests the next like page and appends the rows to the list already on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("home_like");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Once the last page has been seen, further broadcasts are ignored until a refresh
                // clears isfood.
                if(isfood){
                    return;
                }
                // The page number is advanced before the request. Failure and parse errors undo
                // the step, so the next broadcast asks for the same page. For example, page 1
                // leads to a request for 2; if it fails, page goes back to 1.
                page=page+1;
                HashMap<String, String> like = new HashMap<>();
                like.put("action", "ajaxlikegoods");
                like.put("p", page+"");
                baseHttpUtil.doPost("/api/index", like, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        String like = result.toString();
                        Gson like3 = new Gson();
                        try {
                            shouye_like_info bindgoodbean = like3.fromJson(like, shouye_like_info.class);
                            final List<shouye_like_info.DataBean> your_like_list = bindgoodbean.getData();
                            // load state 3: no more pages, 2: more pages may follow
                            if (your_like_list.size() == 0) {
                                isfood=true;
                                if(buju){
                                    demoAdapter1.setLoadState(3);
                                }else{
                                    demoAdapter.setLoadState(3);
                                }
                            } else {
                                // Appending to the shared list means the next addList call, and
                                // the click router, both see the new rows.
                                like_data.addAll(your_like_list);

                                isfood=false;
                                // A page shorter than 10 rows is treated as the last one.
                                if(your_like_list.size()<10){
                                    isfood=true;
                                    if(buju){
                                        demoAdapter1.setLoadState(3);
                                    }else{
                                        demoAdapter.setLoadState(3);
                                    }
                                }else{
                                    if(buju){
                                        demoAdapter1.setLoadState(2);
                                    }else{
                                        demoAdapter.setLoadState(2);
                                    }
                                }
                                if(buju){
                                    // The full lists are handed over again, then only the appended
                                    // range is announced, instead of a full reload.
                                    demoAdapter1.addList(imgurl,imgur2,hot2_data, tese2_data, pinzhi2_data, pinpai2_data, haigou2_data, like_data,meun_data, haigou, activityBeans);
                                    // Restarts from the first appended "like" row. With tese 2,
                                    // pinpai 3, pinzhi 1 and haigou 4 the fixed part is 5+10=15,
                                    // so with 20 likes, 10 of them new, the start is
                                    // 15+20-10=25 and the count is 10.
                                    demoAdapter1.notifyItemRangeInserted(5+tese_size+pinpai_size+pinzhi_size+
                                            haigou_size+like_data.size()-your_like_list.size()
                                            , your_like_list.size());
                                }else{
                                    // The other layout gets the same refresh of lists, with its
                                    // offset based on the padded grid count.
                                    demoAdapter.addList(hot,banner_data,xinpin_data,xinpin_gride_data,hot_data,pinpai_data,like_data,meun_data);
                                    // Same idea for the other layout: with 4 grid items, 20 likes
                                    // and 10 new ones the start is 4+2+20-10=16 and the count
                                    // is 10.
                                    demoAdapter.notifyItemRangeInserted(xinpin_grid_size+2+like_data.size()-your_like_list.size()
                                        ,your_like_list.size());
                                }
                            }

                        } catch (Exception e) {
                            // A parse failure undoes the page step and shows a toast.
                            page=page-1;
                            ToastUtils.show(getContext(), "数据解析失败，请重试！");

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Network failure only undoes the page step, with no toast.
                        page=page-1;
                    }
                });

            }
        };
        // Registered on the same context that onPause uses to unregister, which keeps each
        // registration paired with one removal.
        getContext().registerReceiver(broadcastReceiver, intentFilter2);
    }

    /**
     * Resets the title text to the app name.
     */
    public void name() {
        name.setText(R.string.app_name);
    }
    /**
     * Removes the receiver from the last onResume. Without this, broadcasts would reach a paused
     * fragment and each resume would add another receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(this.broadcastReceiver);
    }

    /**
     * The scan screen opens only when camera permission is already granted. Otherwise this call
     * only asks for the permission with request code REQUEST_CAMERA_PERM and returns without starting the scan.
     */
    public void cameraTask(String typ, String cookie, String url){
        try{
            // Only the camera permission is requested, and only if it is not yet granted.
            String[] perms = {Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {// 权限还没有授予，需要在这里写申请权限的代码
                ActivityCompat.requestPermissions(getActivity(), perms, REQUEST_CAMERA_PERM);
            } else {// 权限已经被授予，在这里直接写要执行的相应方法即可
                // The three values are passed on unchanged. koubei_cookie supplies an empty url.
                Intent intent = new Intent(getContext(), SaoYiSao.class);
                intent.putExtra("typ",typ);
                intent.putExtra("cookie",cookie);
                intent.putExtra("url",url);
                startActivity(intent);
                LogUtil.e(cookie);
            }

        }catch(Exception e){
            ToastUtils.show(getContext(),"请重试！");
        }
    }
    /**
     * Shows the dialog if none is showing, then restarts a ten-second timeout. For example, with
     * showLoading at 0 s and a reply at 3 s, hideLoading clears isDialog and the timeout does
     * nothing when it fires. With no reply, the dialog closes, the request is closed and a toast
     * appears.
     */
    @Override
    public void showLoading() {
        isDialog=true;
        try{
            if (mLoadingDialog == null) {
                try{
                    mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), "扫码启动中...  ");
                    mLoadingDialog.show();
                }catch(Exception e){

                }
            }
            // Dropping the previous timeout keeps an earlier call from closing the dialog of a
            // later one.
            if (handler1 != null) {
                handler1.removeCallbacksAndMessages(null);
            }
            handler1 = new Handler();
            handler1.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(isDialog){
                        hideLoading();
                        sao_baseHttpUtil.closeHttp();
                        // The application context means the toast does not depend on the fragment
                        // still being attached when the timeout fires.
                        ToastUtils.show(BaseApp.getContext(), "网络异常，请重新加载！");
                    }

                }
            },10000);
        }catch(Exception e){

        }

    }
    /**
     * Clears isDialog first, so a pending timeout becomes a no-op even if dismiss throws.
     */
    @Override
    public void hideLoading() {
        try{
            isDialog=false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch(Exception e){

        }

    }
    /**
     * Routes a menu entry by the prefix of its url. "share" opens the share board. "http" and
     * "/api" open the web view, with "tel" dialing. An "/api/foo" value is rebuilt as the shop
     * host under the stored domain12 followed by "/foo".
     */
    private void meun2(List<menu_info.DataBean> meun_data,int position){
        try{
            String domain12 = AppPreferences.getString(getActivity(), "domain12", "www");
            String msg1=meun_data.get(position).getUrl();
            if(msg1.startsWith("msg")){
                try{
                    String url_msg=msg1.substring(msg1.indexOf("msg=")+4);
                }catch(Exception e){
                    ToastUtils.show(getActivity(),"请重试！");
                }
            }else if(msg1.startsWith("share")){
                FenXiang();
            }else if(msg1.startsWith("http")||msg1.startsWith("/api")){
                if(msg1.startsWith("/api")){
                    msg1=msg1.substring(msg1.indexOf("/api")+4);
                    msg1="http://"+domain12+".shop.example"+msg1;
                }
                LogUtil.e(msg1);
                Intent intent = new Intent(getActivity(),home_basewebview.class);
                // Any URL containing "partner" starts the other module's Tomain and finishes the
                // current activity instead of opening the web view.
                if(msg1.contains("partner")){
                    intent.putExtra("zhuce_type","4");
                    Intent intent2 = new Intent(getActivity(), com.talmevel.dynamicicon.kblm.view.act.Tomain.class);
                    getActivity().startActivity(intent2);
                    getActivity().finish();
                }else{
                    intent.putExtra("url", msg1);
                    getActivity().startActivity(intent);
                }
            } else if(msg1.startsWith("tel")){
                // Dials a fixed number, whatever follows "tel" in the menu url.
                try{
                    Intent intents = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:4000000000");
                    intents.setData(data);
                    getActivity().startActivity(intents);
                }catch (Exception e){
                    ToastUtils.show(getActivity(),"请稍候！");
                }

            }
        }catch(Exception e){

        }
    }
    /**
     * Maps a fixed menu label to an action. Three labels build a web page address; the contact
     * label dials, the personal-centre label opens Tomain, and any other label is shown as a
     * toast. Those last branches return early, so only web-page labels reach the intent below.
     */
    private void meun1(String meun){
        try{
            Intent intent = null;
            String domain12 = AppPreferences.getString(getActivity(), "domain12", "www");
            String msg="";
            if(meun.equals("消息中心")){
                msg="http://"+domain12+".shop.example/message";

            }else if(meun.equals("我要分享")){
                msg="http://"+domain12+".shop.example/users/shopCode.html";

            }else if(meun.equals("口碑联盟")){
                msg="http://www.partner.example/";

            }else if(meun.equals("联系我们")){
                try{
                    Intent intents = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:4000000000");
                    intents.setData(data);
                    getActivity().startActivity(intents);

                }catch (Exception e){
                    ToastUtils.show(getActivity(),"请稍候！");
                }
                return;
            }else if(meun.equals("个人中心")){
                try{
                    // Chooses the Tomain target extra: "login" when no domain is stored, "users"
                    // otherwise.
                    if(domain12==null)
                    {
                        Intent intent2 = new Intent(getActivity(), Tomain.class);
                        intent2.putExtra("id", "login");
                        getActivity().startActivity(intent2);
                    }else{
                        Intent intent2 = new Intent(getActivity(), Tomain.class);
                        intent2.putExtra("id", "users");
                        getActivity().startActivity(intent2);
                    }
                }catch (Exception e){
                    ToastUtils.show(getActivity(),"请稍候！");
                }

                return;
            }else{
                ToastUtils.show(getActivity(),meun);
                return;
            }

            intent = new Intent(getActivity(),home_basewebview.class);
            // The partner page gets zhuce_type "4" as an extra flag for the web view.
            if(msg.equals("http://www.partner.example/")){
                intent.putExtra("zhuce_type","4");

            }
            intent.putExtra("url",msg);
            getActivity().startActivity(intent);
        }catch(Exception e){
            ToastUtils.show(getActivity(),"请稍候！");
        }


    }

    /**
     * Routes a banner click by the link at the same index in data. The checks run in order: the
     * group-list page, then "gid-", "cid-", "keywords=" and "adminid-". A link matching several
     * patterns takes the first match.
     */
    private void initBannerTop(final List data) {
        try{
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    String msg1=(String)data.get(position);
                    if(msg1.endsWith("shop.example/goods/grouplist.html")){

                        Intent intent = new Intent(getActivity(),home_tuijian.class);
                        intent.putExtra("typ", "pintuan");
                        getActivity().startActivity(intent);
                    }else if(msg1.contains("gid-")){
                        try{
                            // The goods id is the text between "gid-" and the last ".html", for
                            // example "goods/gid-123.html" gives "123". A link without ".html"
                            // throws and the click does nothing.
                            String gid=msg1.substring(msg1.indexOf("gid-")+4,msg1.lastIndexOf(".html"));
                            Intent intent = new Intent(getActivity(), ShangPin_XiangQing.class);
                            intent.putExtra("gid", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else if(msg1.contains("cid-")){
                        try{
                            // For cid, keywords and adminid, everything after the marker becomes
                            // VALUE, including any trailing text.
                            String gid=msg1.substring(msg1.indexOf("cid-")+4);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else if(msg1.contains("keywords=")){
                        try{
                            String gid=msg1.substring(msg1.indexOf("keywords=")+9);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "keywords");
                            intent.putExtra("VALUE", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else if(msg1.contains("adminid-")){
                        try{
                            String gid=msg1.substring(msg1.indexOf("adminid-")+8);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", gid);
                            getActivity().startActivity(intent);
                        }catch(Exception e){

                        }

                    }else{
                        String domain12 = AppPreferences.getString(getActivity(), "domain12", "www");
                        try{
                            // A relative link is prefixed with the stored shop subdomain before it
                            // is opened in the web view.
                            if(!msg1.startsWith("http")){
                                msg1="http://"+domain12+".shop.example/"+msg1;
                            }
                            LogUtil.e(msg1);
                            Intent intent = new Intent(getActivity(),home_basewebview.class);
                            intent.putExtra("url", msg1);
                            getActivity().startActivity(intent);

                        }catch(Exception e){

                        }

                    }
                }
            });
        }catch(Exception e){

        }


    }


    //此方法主要控制一些轮播图的初始化
    private void initOther(List images, List topgoods) {
        // Starts the two-line marquee and the image banner, then fills up to four hot slots from
        // topgoods by index 0 to 3. Each fill has its own try, so a list of two items fills slots
        // 1 and 2 and leaves 3 and 4 as they are.
        bassImageUtil = new BassImageUtil();
        //加载店铺公告
        List<CharSequence> sa = new ArrayList<>();
        sa.add("每日精选千款好货！");
        sa.add("奢品抄底促！");
        hot_gundong.startWithList(sa);

        // Kept for the hot click listeners below, which index into this list when clicked rather
        // than copying items now.
        data_top = topgoods;
        //初始化轮播器等
        //设置图片集合
        try {
            // A banner failure is caught alone, so the hot slots are still filled.
            banner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        } catch (Exception e) {
        }

        try {
            String img = data_top.get(0).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image1,0);
        } catch (Exception e) {
        }
        try {
            String img = data_top.get(1).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image2,0);
        } catch (Exception e) {
        }
        try {
            String img = data_top.get(2).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image3,0);
        } catch (Exception e) {
        }
        try {
            String img  = data_top.get(3).getImg();
            bassImageUtil.ImageInitCirBead(getActivity(), img, hot_image4,0);
        } catch (Exception e) {
        }


        try {
            String title = data_top.get(0).getTitle();
            hot_title1.setText(title);
        } catch (Exception e) {
        }
        try {
            String des =  data_top.get(0).getDes();
            hot_title12.setText(des);
        } catch (Exception e) {
        }

        try {
            String title = data_top.get(1).getTitle();
            hot_title21.setText(title);
        } catch (Exception e) {
        }
        try {
            String des1 = data_top.get(1).getDes1();
            hot_title22.setText( des1);
        } catch (Exception e) {
        }
        // The second slot's des1 is set once unconditionally and set again only when it is not
        // empty.
        try {
            String des1 = data_top.get(1).getDes1();
            if (!des1.isEmpty()) {
                hot_title22.setText(des1);
            }
        } catch (Exception e) {
        }
        try {
            String des = data_top.get(1).getDes();
            hot_title23.setText(des);
        } catch (Exception e) {
        }
        try {
            String title = data_top.get(2).getTitle();
            hot_title31.setText(title);
        } catch (Exception e) {
        }
        try {
            String des = data_top.get(2).getDes();
            hot_title32.setText( des);
        } catch (Exception e) {
        }
        try {
            String title = data_top.get(3).getTitle();
            hot_title41.setText(title);
        } catch (Exception e) {
        }
        try {
            String des = data_top.get(3).getDes();
            hot_title42.setText(des);
        } catch (Exception e) {
        }
        //加载中秋返还图片
        try {
            // "666" is the default when nothing is stored. An empty or "null" value is also
            // treated as missing and the built-in image is used; the catch falls back the same
            // way.
            String zhongqiu = AppPreferences.getString(getActivity(), "ad_code", "666");
            if (zhongqiu.equals("666") || zhongqiu.equals("") || zhongqiu.equals("null")) {
                new BassImageUtil().ImageInitNet2(getActivity(), "http://www.shop.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
            } else {
                new BassImageUtil().ImageInitNet2(getActivity(), zhongqiu, hot_image5);
            }
        }catch (Exception e){
            new BassImageUtil().ImageInitNet2(getActivity(), "http://www.shop.example/statics/Mobile/jd2013/images/zhongqiu_fh.jpg", hot_image5);
        }

        // 按广告链接类型跳转：商品详情、分类、关键词、店铺，否则打开网页
        hot_image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The stored ad link is matched with the same markers and order as the banner.
                    // The "666" default matches none of them, so it reaches the web branch and is
                    // prefixed like any relative link.
                    String str = AppPreferences.getString(getActivity(), "ad_link", "666");
                    if(str.contains("gid-")){
                        try {
                        String gid = str.substring(str.indexOf("gid-")+4,str.lastIndexOf(".html"));
                            Intent intent = new Intent(getActivity(), ShangPin_XiangQing.class);
                            intent.putExtra("gid",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else if(str.contains("cid-")){
                        try {
                            String gid = str.substring(str.indexOf("cid-")+4);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY","cid");
                            intent.putExtra("VALUE",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else if(str.contains("keywords=")){
                        try {
                            String gid = str.substring(str.indexOf("keywords=")+9);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY","keywords");
                            intent.putExtra("VALUE",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else if(str.contains("adminid-")){
                        try {
                            String gid = str.substring(str.indexOf("adminid-")+8);
                            Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                            intent.putExtra("KEY","adminid");
                            intent.putExtra("VALUE",gid);
                            getActivity().startActivity(intent);
                        }catch (Exception e){

                        }
                    }else {
                        String shop = AppPreferences.getString(getActivity(), "domain12", "www");
                        try {
                            if (!str.startsWith("http")) {
                                str = "http://" + shop + ".shop.example/" + str;
                            }
                            LogUtil.e(str);
                            Intent intent12 = new Intent(getActivity(), home_basewebview.class);
                            intent12.putExtra("url", str);
                            getActivity().startActivity(intent12);
                        }catch (Exception e){

                        }
                    }
                }catch (Exception e){
                    ToastUtils.show(getActivity(),"请稍候！");
                }
            }
        });

        // Each hot slot packs six fields of its item in a fixed order: id, name, image, shop name,
        // activity price and daili count. If any getter throws, for example because getDaili
        // returns null, info is sent as null. The item's tag is sent as VALUE under KEY "tag".
        hot_onck1.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(0).getGoods_id();
                        String goods_name = "" + data_top.get(0).getGoods_name();
                        String img = "" + data_top.get(0).getImg();
                        String shopname12 = "" + data_top.get(0).getShopname();
                        String zhuanfri = "" + data_top.get(0).getDaili().getActivity_price();
                        String likes = "" + data_top.get(0).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        info = null;
                    }
                    // The tag is read outside the inner try, so a missing item at this index
                    // reaches the outer catch and shows the wait toast.
                    String tag = "" + data_top.get(0).getTag();
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putExtra("VALUE", tag);
                    intent.putStringArrayListExtra("info", info);

                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
        // Same as the first slot, for item 1.
        hot_onck2.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(1).getGoods_id();
                        String goods_name = "" + data_top.get(1).getGoods_name();
                        String img = "" + data_top.get(1).getImg();
                        String shopname12 = "" + data_top.get(1).getShopname();
                        String zhuanfri = "" + data_top.get(1).getDaili().getActivity_price();
                        String likes = "" + data_top.get(1).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        info = null;
                    }
                    String tag = "" + data_top.get(1).getTag();
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", tag);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
        // Same as the first slot, for item 2.
        hot_onck3.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(2).getGoods_id();
                        String goods_name = "" + data_top.get(2).getGoods_name();
                        String img = "" + data_top.get(2).getImg();
                        String shopname12 = "" + data_top.get(2).getShopname();
                        String zhuanfri = "" + data_top.get(2).getDaili().getActivity_price();
                        String likes = "" + data_top.get(2).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        info = null;
                    }
                    String tag = "" + data_top.get(2).getTag();
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", tag);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
        // Same as the first slot, for item 3. Here the tag is read inside the putExtra call.
        hot_onck4.setOnClickListener(new View.OnClickListener() {
            ArrayList<String> info;

            @Override
            public void onClick(View view) {
                try {
                    try {
                        info = new ArrayList<String>();
                        String goods_id = "" + data_top.get(3).getGoods_id();
                        String goods_name = "" + data_top.get(3).getGoods_name();
                        String img = "" + data_top.get(3).getImg();
                        String shopname12 = "" + data_top.get(3).getShopname();
                        String zhuanfri = "" + data_top.get(3).getDaili().getActivity_price();
                        String likes = "" + data_top.get(3).getDaili().getDailinum();
                        info.add(0, goods_id);
                        info.add(1, goods_name);
                        info.add(2, img);
                        info.add(3, shopname12);
                        info.add(4, zhuanfri);
                        info.add(5, likes);
                    } catch (Exception e) {
                        info = null;
                    }
                    Intent intent = new Intent(getActivity(), ShangPin_YuLan.class);
                    intent.putExtra("KEY", "tag");
                    intent.putStringArrayListExtra("info", info);
                    intent.putExtra("VALUE", "" + data_top.get(3).getTag());
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "请稍等！");
                }
            }
        });
    }


    //分享功能
    private void FenXiang() {
        // Opens a centred share board with circular icons and four platforms. Choosing one calls
        // share with that platform, which uses the shareAction created here.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        shareAction = new ShareAction(getActivity());
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // Each board choice is passed to share unchanged.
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
                            default:
                                break;

                        }
                    }
                })
                .open(config);

    }

    //分享具体执行实现
    public void share(SHARE_MEDIA platForm) {
        String imgur = AppPreferences.getString(getActivity(), "shop_loge12", "666");//店铺logo
        String domin12 = AppPreferences.getString(getActivity(), "domain12", "无");
        String urodomain = "";
        if (domin12.equals("无")) {
            urodomain = "http://www.shop.example";
        } else {
            urodomain = "http://" + domin12 + ".shop.example";
        }
        String shopname12 = AppPreferences.getString(getActivity(), "shopname12", getActivity().getString(R.string.app_name));//店铺名称
        UMWeb web = new UMWeb(urodomain);
        UMImage image = null;
        if (imgur.contains("http://")) {
            image = new UMImage(getActivity(), imgur);//加载logo
        } else {
            image = new UMImage(getActivity(), R.mipmap.ic_launcher);
        }
        web.setTitle(shopname12);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shopname12);//描述
        // Uses the shareAction from FenXiang. The callback only shows toasts for start, success,
        // error with its message, and cancel.
        shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(), "开始分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                String erro = throwable.getMessage();
                Toast.makeText(getActivity(), "分失败了，再来一次吧！" + erro, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(web).share();
    }


}
