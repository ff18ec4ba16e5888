package com.talmevel.dynamicicon.view.frag;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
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
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;
import com.talmevel.dynamicicon.view.act.ShangPin_YuLan;
import com.talmevel.dynamicicon.view.act.SouSuo;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.listener.EndlessRecyclerOnScrollListener;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Home screen fragment. It shows one of two list layouts, chosen by buju, in a single
 * RecyclerView. Both layouts map a clicked adapter position back to an index in the backing data
 * lists.
 */
public class home extends Fragment implements View.OnClickListener, LoadingView {

    protected RecyclerView homeRecycler;
    Handler handler = new Handler();
    private FloatingActionButton fab;
    protected SwipeRefreshLayout swipe;
    protected ImageView fenlei;
    protected TextView name;
    protected ImageView search;
    protected FrameLayout yincang;
    private MyGridLayoutManager manager;
    private DemoAdapter demoAdapter;
    private com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter demoAdapter1;
    private List<home_banner_info.DataBean> banner_data;
    private List<home_xinpin_gride_info.DataBean> hot;
    private List<home_hot_info.DataBean> hot_data;
    private List<home_pinpai_info.DataBean> pinpai_data;
    private List<home_xinpin_info.DataBean> xinpin_data;
    private List<home_xinpin_gride_info.DataBean> xinpin_gride_data;
    private List<shouye_like_info.DataBean> like_data;
    private List<menu_info.DataBean> meun_data;
    private ArrayList<String> imgurl;
    private ArrayList<String> imgur2;
    private int tese_size;
    private int pinzhi_size;
    private int pinpai_size;
    private int haigou_size;
    List<shouye_netdata_info.DataBean.HotgoodsBean> data;
    private List<shouye_netdata_info.DataBean.HotgoodsBean> hot2_data;
    private List<shouye_netdata_info.DataBean.TsgBean> tese2_data;
    private List<shouye_netdata_info.DataBean.DxpzBean> pinzhi2_data;
    private List<shouye_netdata_info.DataBean.PinpaiBean> pinpai2_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou2_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou;
    private List<shouye_netdata_info.DataBean.ActivityBean> activityBeans;
    private int xinpin_grid_size;
    private boolean buju;
    private int tese_size2;
    private BaseHttpUtil sao_baseHttpUtil;
    private int page = 1;

    /**
     * Builds the adapter for the current layout and wires the click mapping. The section sizes
     * here must match the row counts the adapter lays out, or clicks land on the wrong item. Any
     * exception, such as a null like_data, skips setAdapter and leaves the previous adapter in
     * place.
     */
    private void init2() {
        if (buju == true) {
            try {
                // Pads each section to whole grid rows. A special section never counts fewer than
                // 4 cells, and an odd count above 4 gains one. For example, 0 becomes 4 and 7
                // becomes 8.
                if (tese_size <= 4) {
                    tese_size2 = 4;
                    tese_size = 4;
                } else if (tese_size > 4) {
                    tese_size2 = 4;
                    tese_size = tese_size + ((tese_size - 4) % 2);

                }


                // Pads to an even count so two-column rows stay full. For example, 5 becomes 6,
                // while 0 stays 0 and the section takes no cells.
                if (pinzhi_size % 2 != 0 && pinzhi_size != 0) {
                    pinzhi_size = pinzhi_size + 1;
                }

                if (pinpai_size % 2 != 0 && pinpai_size != 0) {
                    pinpai_size = pinpai_size + 1;
                }
                // Rounds up to a multiple of 3 for three-column rows. For example, 7 gives n = 3,
                // so 9; 0 and 9 stay unchanged.
                if (haigou_size % 3 != 0 && haigou_size != 0) {
                    int n = (haigou_size / 3) + 1;
                    haigou_size = 3 * n;

                }
                demoAdapter1 = new com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter(getContext());
                // Fewer than 10 liked items means the feed is exhausted. isfood then stops
                // onLoadMore from switching the footer to loading.
                if (like_data.size() < 10) {
                    isfood = true;
                    demoAdapter1.setLoadState(3);
                } else {
                    demoAdapter1.setLoadState(2);
                }

                demoAdapter1.addList(imgurl, imgur2, hot2_data, tese2_data, pinzhi2_data, pinpai2_data, haigou2_data, like_data, meun_data, haigou, activityBeans);

                homeRecycler.setAdapter(demoAdapter1);

                demoAdapter1.setOnItemClickListener(new com.talmevel.dynamicicon.view.adapter.home2.Home_adapter.DemoAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String data, int position) {
                        // Sections follow one another, each after a single header row
                        if (position >= 1) {
                            // Position 0 is the top row. With tese_size 4 and pinzhi_size 2,
                            // special items are 1 to 4, the header is 5, and pinzhi items are 6
                            // and 7, which map to indexes 0 and 1.
                            if (position >= 1 && position <= tese_size) {
                                int postion = position - 1;
                                try {
                                    // Padding cells past the list end make get() throw. The catch
                                    // turns that into a toast instead of a crash.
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
                                // Subtracts the top row, the special section and its following
                                // header. For example, with tese_size 4, position 6 gives 0.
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
                                // Three fixed rows now precede this section: the top row and two
                                // section headers.
                                int p = position - tese_size - 3 - pinzhi_size;

                                try {
                                    Intent intent = new Intent(getContext(), ShangPin_YuLan.class);
                                    // Brand items are keyed by the user id, sent under "adminid",
                                    // not by a category id.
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
                                // Four fixed rows precede this section. With sizes 4, 2 and 2,
                                // position 13 gives 0.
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
                                // Liked items follow every padded section plus five fixed rows, so
                                // padding here shifts every liked index.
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
            try {
                // A null list counts as an empty grid instead of aborting the layout.
                xinpin_grid_size = xinpin_gride_data.size();
            } catch (Exception e) {
                xinpin_grid_size = 0;
            }
            try {


                // Rounds an odd grid count up to fill the last two-column row. For example, 3
                // becomes 4.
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

                homeRecycler.setAdapter(demoAdapter);
                demoAdapter.addList(hot, banner_data, xinpin_data, xinpin_gride_data, hot_data, pinpai_data, like_data, meun_data);

                demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String data, int position) {
                        // Position 0 is the top row and has no click target.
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
                                    String goods_id = like_data.get(position - xinpin_gride_data.size() - 2).getGoods_id();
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
        // 12 spans divide evenly into rows of 2, 3, 4 or 6 cells, which matches the padding
        // applied in init2.
        manager = new MyGridLayoutManager(getContext(), 12);
        homeRecycler.setLayoutManager(manager);
        init("0");

        //刷新
        swipe.setColorSchemeResources(R.color.color_red);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the exhausted flag so load-more works again after new data
                // arrives.
                isfood = false;
                page = 0;
                init("1");
                // The spinner stops after a fixed 1600 ms, whether or not the request has
                // finished.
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
                // Needs the adapter for the current buju to exist already, since init2 is what
                // creates it.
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

        // The scroll-direction callbacks and the position check below both drive the button.
        // Scrolling down hides it.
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
                        // This check applies only when the layout manager is a LinearLayoutManager
                        // or a subclass of it.
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            // The button shows only once the user is more than five items down the
                            // list.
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

                manager.scrollToPositionWithOffset(0, 0);
                fab.hide();
            }
        });
    }


    @Override
    public void onDestroyView() {
        try {
            // Detaching the adapter lets it drop its item views along with the destroyed view. The
            // try covers homeRecycler already being null.
            homeRecycler.setAdapter(null);
            homeRecycler = null;
        } catch (Exception e) {

        }
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fenlei) {
            koubei_cookie();
        } else if (view.getId() == R.id.search) {
            Intent intent = new Intent(getContext(), SouSuo.class);
            startActivity(intent);
        }

    }

    private void koubei_cookie() {
        // The literal "null" is the stored default and means no cookie is saved. The domain falls
        // back to "www".
        String domain = AppPreferences.getString(getContext(), "domain12", "www");
        String cookie12 = AppPreferences.getString(getContext(), "cookie12", "null");
        if (cookie12.equals("null")) {
            // Assumes the host activity is Tomain; any other host fails the cast.
            Tomain activity = (Tomain) getActivity();
            activity.gologin();
        } else {
            showLoading();
            LogUtil.e(domain);
            sao_baseHttpUtil = new BaseHttpUtil();
            sao_baseHttpUtil.doGet1("https://" + domain + ".store.example/api/login/koubei", cookie12, null, new HttpStringCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The loading indicator is hidden on both the success and the failure path.
                    hideLoading();

                    String j = object.toString();

                    try {
                        JSONObject jsObj = new JSONObject(j);

                        String status = jsObj.optString("status");
                        // Only status "1" continues. Any other status, or a body that fails to
                        // parse, is dropped without feedback.
                        if (status.equals("1")) {

                            String data = jsObj.optString("data");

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

    private boolean isfood=false;
    /**
     * Starts a refresh from code, showing the spinner as if the user had pulled.
     */
    public void zhudong_shuxin(){
        // Posting to the layout's queue runs this after pending view work, so the spinner can show
        // even when the method is called early.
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
}
