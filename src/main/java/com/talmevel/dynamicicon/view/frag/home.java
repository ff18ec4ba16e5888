package com.talmevel.dynamicicon.view.frag;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.home_banner_info;
import com.talmevel.dynamicicon.model.home_hot_info;
import com.talmevel.dynamicicon.model.home_pinpai_info;
import com.talmevel.dynamicicon.model.home_xinpin_gride_info;
import com.talmevel.dynamicicon.model.home_xinpin_info;
import com.talmevel.dynamicicon.model.menu_info;
import com.talmevel.dynamicicon.model.shouye_like_info;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MarqueeView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.umeng.socialize.ShareAction;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-screen fragment built from fragment_home; it serves as its own click listener and
 * LoadingView.
 */
public class home extends Fragment implements View.OnClickListener, LoadingView {
    /**
     * Key under which newInstance stores the content string; any reader of the arguments must use
     * this same key.
     */
    private static final String EXTRA_CONTENT = "content";
    public Banner banner;
    public static final int REQUEST_CAMERA_PERM = 101;
    private View rootView;
    protected TextView name;
    protected ImageView fenlei, search;
    protected FrameLayout yincang;
    protected RecyclerView homeRecycler;
    List<shouye_netdata_info.DataBean.HotgoodsBean> data;
    List<shouye_netdata_info.DataBean.HotgoodsBean> data_top;
    protected SwipeRefreshLayout swipe;
    /**
     * A Handler built without a looper binds to the looper of the thread that constructs this
     * fragment, so the fragment must be created on a thread that has one, normally the main
     * thread.
     */
    Handler handler = new Handler();
    private Handler handler1;
    private DemoAdapter demoAdapter;
    private com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter demoAdapter1;
    private BaseHttpUtil baseHttpUtil;
    private BaseHttpUtil sao_baseHttpUtil;
    private BassImageUtil bassImageUtil;
    private MyGridLayoutManager manager;
    private BroadcastReceiver broadcastReceiver;
    private FloatingActionButton fab;
    private Dialog mLoadingDialog;
    private ShareAction shareAction;
    private RecyclerView home_recy;
    private MarqueeView hot_gundong;
    private RelativeLayout hout_rl_title;

    private List<shouye_netdata_info.DataBean.ActivityBean> activityBeans;
    private List<home_banner_info.DataBean> banner_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou2_data;
    private List<home_xinpin_gride_info.DataBean> hot;
    private List<shouye_netdata_info.DataBean.HotgoodsBean> hot2_data;
    private List<home_hot_info.DataBean> hot_data;
    private List<shouye_like_info.DataBean> like_data;
    private List<menu_info.DataBean> meun_data;
    private List<shouye_netdata_info.DataBean.PinpaiBean> pinpai2_data;
    private List<home_pinpai_info.DataBean> pinpai_data;
    private List<shouye_netdata_info.DataBean.DxpzBean> pinzhi2_data;
    private List<shouye_netdata_info.DataBean.TsgBean> tese2_data;
    private List<home_xinpin_info.DataBean> xinpin_data;
    private List<home_xinpin_gride_info.DataBean> xinpin_gride_data;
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

    private int haigou_size;
    private int hot_size;
    private int pinpai_size;
    private int pinzhi_size;
    private int tese_size;
    private int tese_size2;
    private int xinpin_grid_size;
    private int page = 1;

    private boolean buju;
    private boolean flg = true;
    private boolean flg2 = true;
    private boolean isDialog = true;
    private boolean isfood = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Pass false for attachToRoot: the fragment manager adds the returned view to the
        // container itself, and a view that already has a parent would make that add throw
        // IllegalStateException.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Factory to use instead of calling the constructor with data. A null content is stored as is,
     * and a reader then gets null back.
     */
    public static home newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);

        home fragment = new home();
        // The content travels in the arguments rather than a field because the system restores
        // arguments when it recreates the fragment through its no-argument constructor; a value
        // set in a field here would be lost.
        fragment.setArguments(arguments);

        return fragment;
    }
}
