/*
 * Shows a bottom popup over an Activity in which the user picks one value per SKU group, optional
 * piliang and life entries and a quantity, then either posts the choice to /api/cart/addpost or
 * opens http_web_LiJiGouMai with it. SKU picks are not kept in fields. They live in AppPreferences
 * under the keys "attr1"+i, one per entry of attr_desc2, and every request path joins them into a
 * comma list. The constructor, each piliang or life tap and the "kucun" broadcast call kucun. It
 * posts the current choice to /api/goods/getattrprice and writes the price, the KuCun text and the
 * product image from the reply. The KuCun text then limits the quantity buttons and both actions,
 * and showLoading, the Handler and hideLoading put an 8 second limit on the add-to-cart request.
 */
package com.talmevel.dynamicicon.view.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.model.cat_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.YunCangZhuCe;
import com.talmevel.dynamicicon.view.act.http_web_LiJiGouMai;
import com.talmevel.dynamicicon.view.adapter.ShangPinChiMa_PoPU_Adapter;
import com.talmevel.dynamicicon.view.adapter.myadapter.GoodsTypeAdapter;
import com.talmevel.dynamicicon.view.adapter.myadapter.GoodsTypeThreeAdapter;
import com.talmevel.dynamicicon.view.adapter.myadapter.GoodsTypeTwoAdapter;
import com.talmevel.dynamicicon.widget.LoadingDialog;
import com.talmevel.dynamicicon.widget.SimpleDia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Bottom popup for choosing SKU attributes, batch (piliang) and life options and a quantity, then
 * adding to cart or buying now. Two broadcast receivers are registered in the constructor and
 * unregistered when the popup closes. Each close path clears the stored selections.
 */
public class CarPopview extends PopupWindow implements View.OnClickListener, LoadingView {

    protected View rootView;
    protected LinearLayout popLayout;
    /**
     * Read by the TimerTask: while true, the 8 second timeout posts its message; hideLoading sets
     * it to false.
     */
    private boolean isDialog = true;
    /**
     * Purchase quantity: starts at 1, ranges from 0 up to the KuCun value and is sent as number.
     */
    int num = 1;
    boolean flg = true;
    protected RecyclerView canshuRecy;
    protected LinearLayout recyGaodi;
    protected ImageView numJian;
    protected ImageView numJia;
    protected TextView KuCun;
    protected LinearLayout JiaRuGouWuCheOnc;
    protected LinearLayout LiJiGouMaiOnc;
    protected TextView money;
    protected TextView lijigoumai;
    protected TextView jiarudouwuxhe;
    protected ImageView shangpinImg;
    protected TextView shangpinName;
    protected TextView goumaiNum;
    private LinearLayout attrr_ll;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private LayoutInflater mInflater;
    private LayoutInflater mInflater_time;
    private Activity context;
    private ShangPin_XiangQing_info data;
    private View mMenuView;
    private Dialog mLoadingDialog;

    private final String price;
    private final String anname;
    private final String kucun;
    private GoodsTypeAdapter mAdapter;
    private GoodsTypeThreeAdapter threeAdapter;
    private List<ShangPin_XiangQing_info.DataBean.PiliangBean> new_piliang;
    private ShangPin_XiangQing_info.DataBean.PiliangBean new_piliang_item;
    private GoodsTypeTwoAdapter mAdapter2;


    /**
     * The one pending timeout; hideLoading cancels both timer and task and clears them.
     */
    private Timer timer;
    private TimerTask task;
    private BaseHttpUtil car_HttpUtil;

    /**
     * Index into list of the thumbnail last chosen by the "yanse" broadcast; kucun shows it again
     * after an in-stock reply.
     */
    private int post = 0;

    /**
     * Selected life and piliang ids, empty until a list item is tapped; kucun, add-to-cart and buy
     * send them as life and piliang.
     */
    private String attr_time_info = "";
    private String attr_size_info = "";
    /**
     * Option count of the first SKU group and its thumbnails, filled by the constructor; size
     * stays 0 and list stays null if that group cannot be read.
     */
    int size;
    List<String> list;
    private final BroadcastReceiver receiver;
    private final BroadcastReceiver receiver1;
    /**
     * SKU groups of the product; its size is how many "attr1"+i preferences are read and cleared.
     */
    private final List<ShangPin_XiangQing_info.DataBean.SkuBean> attr_desc2;

    /**
     * Order matters here: data is set before initView reads it, the receivers are registered
     * before any broadcast can reach them, and attr_desc2 is set before the closing kucun call.
     */
    public CarPopview(final Activity context, ShangPin_XiangQing_info data) {
        super(context);
        this.context = context;
        this.data = data;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.pop_view, null);
        initView(mMenuView);

        setContentView(mMenuView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.mypopwindow_anim_style);

        ColorDrawable dw = new ColorDrawable(0xB0000000);

        setBackgroundDrawable(dw);


        mMenuView.setOnTouchListener(new View.OnTouchListener() {


            public boolean onTouch(View v, MotionEvent event) {
                // getTop of pop_layout is its offset inside mMenuView, so a release above it lands
                // outside the panel: with top 400, y 250 closes the popup and y 600 does nothing.
                // Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        // Clears every stored selection so the next popup starts with nothing
                        // chosen.
                        int size = attr_desc2.size();
                        for (int i = 0; i < size; i++) {
                            AppPreferences.putString(context, "attr1" + i,null);
                        }

                    }
                }
                return true;
            }
        });
                String attr_name = data.getData().getGoods_name();
                shangpinName.setText(attr_name);


       // If getActivity_price returns null, appending "" gives the text "null" rather than
       // throwing, which is why the check below tests "null" as well as "0".
       price = data.getData().getDaili().getActivity_price() + "";
       anname = data.getData().getDaili().getAnname();
            // When the stored "shenfen12" value is "1" (the default is "888"), the price is
            // blanked and both action buttons are made unclickable and hidden; any other value
            // shows the price and puts anname on the buy button.
            if (AppPreferences.getString(context, "shenfen12", "888").equals("1")) {
                money.setText("");
                jiarudouwuxhe.setBackgroundColor(Color.parseColor("#ffffff"));
                JiaRuGouWuCheOnc.setClickable(false);
                LiJiGouMaiOnc.setClickable(false);
                JiaRuGouWuCheOnc.setVisibility(View.GONE);
                LiJiGouMaiOnc.setVisibility(View.GONE);
            } else {
                if (price.equals("0") || price.equals("null")) {
                    money.setText("");
                } else {
                    money.setText("¥" + price);
                }


                // For these two anname values only the cart button is disabled; the buy button
                // stays active, and its click handler opens YunCangZhuCe for them.
                if (anname.equals("点击进货") || anname.equals("点我开店")) {
                    JiaRuGouWuCheOnc.setClickable(false);
                    jiarudouwuxhe.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                lijigoumai.setText(anname);
            }
            String attr_img = data.getData().getGoods_img();
            // Holds goods_number from the model; the stock the user sees lives in the KuCun text,
            // which the kucun method rewrites.
            kucun = data.getData().getGoods_number();

            // Collects the thumbnail of each option of the first SKU group into list, indexed like
            // the positions the "yanse" broadcast sends. If the SKU list is empty or unreadable,
            // the exception is swallowed, list stays null and size stays 0.
            try {
                List<ShangPin_XiangQing_info.DataBean.SkuBean.OptionsBean> attr_list = data.getData().getSku().get(0).getOptions();
                size = attr_list.size();
                list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    String attr_value = attr_list.get(i).getThumb();
                    list.add(attr_value);
                }
            }catch (Exception e){}
            /**
             广播接收器 通过监听颜色的切换来判断图片的切换
             */

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("yanse");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int pos = intent.getIntExtra("pos", 0);
                    // A position at or past size falls back to 0: with size 3, pos 5 gives 0, and
                    // with size 0 every position becomes 0.
                    if (pos >= size) {
                        pos = 0;
                    }
                    post = pos;
                    // A thumbnail without "http" leaves the current image. A null list or a
                    // missing entry throws, and the catch loads goods_img instead.
                    try {
                        if (list.get(pos).contains("http")) {
                            BassImageUtil imageUtil = new BassImageUtil();
                            imageUtil.ImageInitCirBead(context, list.get(pos), shangpinImg, 0);
                        }
                    } catch (Exception e) {
                        BassImageUtil imageUtil = new BassImageUtil();
                               imageUtil.ImageInitCirBead(context, data.getData().getGoods_img(), shangpinImg, 0);
                    }
                }
            };
            context.registerReceiver(receiver, intentFilter);
             /*
            广播接收器 收到广播后重新查询库存
             */
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("kucun");
            // Reruns kucun with the "attr1"+i preferences as they are when the broadcast arrives.
            receiver1 = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    kucun(context, data);
                }
            };
                context.registerReceiver(receiver1, intentFilter1);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                context.unregisterReceiver(receiver);
                context.unregisterReceiver(receiver1);
            }
        });

        // kucun and every close path read attr_desc2.size(), so this assignment has to come before
        // the kucun call at the end of the constructor.
        attr_desc2 = data.getData().getSku();
        final ShangPinChiMa_PoPU_Adapter shangPinChiMa_poPU_adapter = new ShangPinChiMa_PoPU_Adapter(attr_desc2);
                canshuRecy.setAdapter(shangPinChiMa_poPU_adapter);
                 shangPinChiMa_poPU_adapter.notifyDataSetChanged();

        // 调整高度
        try {

            // The height of the parameter list is known only after layout, so the cap is applied
            // in a global layout callback.
            ViewTreeObserver vto2 = recyGaodi.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so the cap runs once; setting new layout
                    // params causes another layout pass, which would call back again.
                    recyGaodi.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = recyGaodi.getHeight();
                    int windowHeight = DisplayUtil.getWindowHeight(context);

                    LogUtil.e(windowHeight / 3 + "");
                    // Caps the list at a third of the window: a 1920 pixel window gives 640, so a
                    // 900 pixel list shrinks to 640 while a 500 pixel list keeps 500.
                    if (height > windowHeight / 3)
                        height = windowHeight / 3;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.FILL_PARENT, height);

                    recyGaodi.setLayoutParams(lp); //重新设置高度
                }
            });


        } catch (Exception e) {

        }

        // First stock check. If a stored SKU value joins as "null", it shows the selection toast
        // instead of posting.
        kucun(context, data);
    }

    /**
     * Joins the stored SKU values and sends them with goods id, activity, piliang and life, then
     * shows the reply's price and kucun. The parameters shadow the context and data fields.
     * Nothing is posted while isnull finds a gap or num is 0.
     */
    private void kucun(Context context, ShangPin_XiangQing_info data) {
        String cat_attr = "";
        int size = attr_desc2.size();
        String activity;
        // With three SKU groups holding 12, 15 and 20, this builds "12,15,20,"; the trailing comma
        // is cut below.
        for (int i = 0; i < size; i++) {
            cat_attr += AppPreferences.getString(context, "attr1" + i) + ",";
        }
        boolean isnull = isnull(cat_attr);
        if (isnull || num == 0) {
            ToastUtils.show(context, "请选择完商品属性哦！");
            return;
        }
        // With no SKU groups cat_attr is empty, substring(0, -1) throws, and "0" is sent as attr.
        try {
            cat_attr = cat_attr.substring(0, cat_attr.length() - 1);
        } catch (Exception e) {
            cat_attr = "0";
        }
        String goods_id = data.getData().getGoods_id();

        activity = data.getData().getActivity();
        /**
         请求所选属性的价格和库存
         */
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("gid", goods_id);
        map1.put("attr", cat_attr);
        map1.put("activity", activity);
        map1.put("piliang", attr_size_info);
        map1.put("life", attr_time_info);
        BaseHttpUtil cunku_HttpUtil = new BaseHttpUtil();
        cunku_HttpUtil.doPost("/api/goods/getattrprice", map1, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {

                String s = result.toString();
                LogUtil.e("cunku = = = : " + s);


                try {
                    JSONObject jsObj = new JSONObject(result.toString());
                    boolean sta = false;
                    String status = jsObj.optString("status");
                    // A status of "0" means the choice has no stock or price. Any other value,
                    // including the empty string optString returns for a missing key, counts as
                    // success, and the data object is read.
                    if (status.equals("0")) {
                        status = "false";
                    } else {
                        status = "true";
                    }
                    if (status.equals("false")) {
                        sta = false;
                    } else if (status.equals("true")) {
                        sta = true;
                    } else {
                        return;
                    }
                    // On failure KuCun becomes "0" and the out-of-stock image replaces the product
                    // image. That "0" then stops both actions and clamps the + button to 0.
                    if (!sta) {
                        KuCun.setText("0");
                        try {
                            if (KuCun.getText().toString().equals("0")) {
                                BassImageUtil imageUtil = new BassImageUtil();
                                imageUtil.ImageInitDrawable(new WeakReference<>(context).get(), R.mipmap.kucun_no, shangpinImg);
                            } else {
                                if (list.get(post).contains("http")) {
                                    BassImageUtil imageUtil = new BassImageUtil();
                                    imageUtil.ImageInitCirBead(new WeakReference<>(context).get(), list.get(post), shangpinImg, 0);
                                }
                            }
                        } catch (Exception e) {

                        }
                        return;
                    }

                    // data arrives as a string holding JSON, so it is parsed a second time; a
                    // missing or malformed data field lands in the catch and is shown as no stock.
                    String d = jsObj.optString("data");
                    JSONObject data2 = new JSONObject(d);
                    String kucun = data2.optString("kucun");
                    String price = data2.optString("price");
                    money.setText("¥" + price);
                    KuCun.setText(kucun);

                } catch (Exception e) {
                    KuCun.setText("0");
                    BassImageUtil imageUtil = new BassImageUtil();
                    imageUtil.ImageInitDrawable(new WeakReference<>(context).get(), R.mipmap.kucun_no, shangpinImg);
                    return;
                }

                // After a good reply a kucun of "0" still shows the out-of-stock image. Otherwise
                // the thumbnail at post is restored if it is a URL; a null list is absorbed by the
                // empty catch.
                try {
                    if (KuCun.getText().toString().equals("0")) {
                        BassImageUtil imageUtil = new BassImageUtil();
                        imageUtil.ImageInitDrawable(new WeakReference<>(context).get(), R.mipmap.kucun_no, shangpinImg);
                    } else {
                        if (list.get(post).contains("http")) {
                            BassImageUtil imageUtil = new BassImageUtil();
                            imageUtil.ImageInitCirBead(new WeakReference<>(context).get(), list.get(post), shangpinImg, 0);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                KuCun.setText("0");
                BassImageUtil imageUtil = new BassImageUtil();
                imageUtil.ImageInitDrawable(new WeakReference<>(context).get(), R.mipmap.kucun_no, shangpinImg);
            }
        });

    }


    /**
     * Handles the minus and plus buttons, add-to-cart and buy now, told apart by view id.
     */
    @Override
    public void onClick(View view) {
        /**
         购买数量的增加和减少
         */
        if (view.getId() == R.id.num_jian) {//减少。

            // num never drops below 0; at 0 the cart, buy and stock paths refuse with the
            // selection toast.
            if (num == 0) {
                ToastUtils.show(context, "亲，不能在减了哦！");
            } else {
                num--;
                goumaiNum.setText("" + num);
            }
        } else if (view.getId() == R.id.num_jia) {//增加
            // The KuCun text must parse as an integer here. Raising is clamped to the shown stock:
            // with KuCun 3 and num 3, num becomes 4 and is reset to 3; KuCun 0 forces num to 0.
            int i = Integer.parseInt(KuCun.getText().toString());
            num++;
            if (num > i) {
                num = i;
                goumaiNum.setText("" + i);
            } else
                goumaiNum.setText("" + num);
        } else if (view.getId() == R.id.JiaRuGouWuChe_Onc) {//加入购物车
            // Stock and anname are checked before flg, so these refusals leave add-to-cart
            // unblocked.
            if (KuCun.getText().toString().equals("0")) {
                ToastUtils.show(context, "商品库存不足请重新选择。");
                return;
            }
            if (anname.equals("已下架")) {
                ToastUtils.show(context, "商品已下架请重新选择。");
                return;
            }
            // flg blocks a second add-to-cart while one request is running. Paths that end without
            // sending, a refusal, the timeout, the failure callback and both dialog buttons set it
            // back to true.
            if (!flg) {
                return;
            }
            flg = false;
            String cat_attr = "";
            String activity;
            int size = attr_desc2.size();
            for (int i = 0; i < size; i++) {
                cat_attr += AppPreferences.getString(context, "attr1" + i) + ",";
            }
            boolean isnull = isnull(cat_attr);
            if (isnull || num == 0) {
                flg = true;
                ToastUtils.show(context, "请选择完商品属性哦！");
                return;
            }
            // Besides the dialog, this arms the 8 second timer that closes car_HttpUtil if no
            // callback arrives first.
            showLoading();
            try {
                cat_attr = cat_attr.substring(0, cat_attr.length() - 1);
            } catch (Exception e) {
                cat_attr = "0";
            }

            LogUtil.e(System.currentTimeMillis() + "@1");
            String goods_id = data.getData().getGoods_id();

            activity = data.getData().getActivity();

            LogUtil.e("gid   " + goods_id + "   attr   " + cat_attr + "   number  " + num + " activity  " + activity);
            // When is_double is "1", the displayed count must be even: 3 gives 3 % 2 = 1 and is
            // refused. The count is read from goumaiNum, which the buttons keep equal to num.
            if (data.getData().getIs_double().equals("1")) {
                if (Integer.parseInt(goumaiNum.getText().toString()) % 2 != 0) {
                    flg = true;
                    hideLoading();
                    ToastUtils.show(context, "该商品仅支持偶数购买！");
                    return;
                }
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("gid", goods_id);
            map.put("attr", cat_attr);
            map.put("number", num + "");
            map.put("activity", activity);
            map.put("piliang", attr_size_info);
            map.put("life", attr_time_info);
            car_HttpUtil = new BaseHttpUtil();
            // car_HttpUtil is kept in a field so the timeout handler can close this request.
            car_HttpUtil.doPost("/api/cart/addpost", map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    LogUtil.e(System.currentTimeMillis() + "@2");
                    String s = result.toString();
                    Gson gson = new Gson();
                    cat_info cat_info1 = gson.fromJson(s, cat_info.class);
                    boolean status = cat_info1.isStatus();
                    // status comes from parsing the whole reply into cat_info with Gson.
                    if (status) {
                        new SimpleDia(CarPopview.this.context, 1)
                                .setTitleText("温馨提示")
                                .setContentText(Html.fromHtml("添加购物车成功"))
                                .setConfirmText("继续购物")
                                .setCancelText("去结算").showCancelButton(true)
                                .setClickListener(new SimpleDia.OnClickButtonListener() {
                                    @Override
                                    public void onClick(SimpleDia dialog, int flag) {
                                        // Flag 0 empties the stored selections, closes the popup
                                        // and opens Tomain with id "cart". Flag 1 only empties
                                        // them and closes. Both set flg so add-to-cart works
                                        // again.
                                        switch (flag) {
                                            case 0:
                                                flg = true;
                                                dismiss();
                                                int size = attr_desc2.size();
                                                for (int i = 0; i < size; i++) {
                                                    AppPreferences.putString(context, "attr1" + i,null);
                                                }

                                                Intent intent = new Intent(context, Tomain.class);
                                                intent.putExtra("id", "cart");
                                                context.startActivity(intent);

                                                break;
                                            case 1:
                                                flg = true;
                                                int size2 = attr_desc2.size();
                                                for (int i = 0; i < size2; i++) {
                                                    AppPreferences.putString(context, "attr1" + i,null);
                                                }
                                                dismiss();
                                                break;
                                        }
                                    }
                                }).show();
                    } else {
                        flg = true;
                        ToastUtils.show(context, "添加失败请确保已经登录！");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    flg = true;
                }
            });

        } else if (view.getId() == R.id.LiJiGouMai_Onc) {
            // Buy now uses neither flg nor the loading dialog. It checks anname, KuCun and the
            // selections, then leaves the popup for another Activity.
            if (anname.equals("点我开店")) {
                Intent intent = new Intent(context, YunCangZhuCe.class);
                context.startActivity(intent);
                return;
            } else if (anname.equals("点击进货")) {
                Intent intent = new Intent(context, YunCangZhuCe.class);
                context.startActivity(intent);
                return;
            } else if (anname.equals("已下架")) {
                ToastUtils.show(context, "商品已下架请重新选择。");
                return;
            } else if (KuCun.getText().toString().equals("0")) {
                ToastUtils.show(context, "商品库存不足请重新选择。");
                return;
            }


            String cat_attr = "";
            String activity;
            int size = attr_desc2.size();
            for (int i = 0; i < size; i++) {
                cat_attr += AppPreferences.getString(context, "attr1" + i) + ",";
            }
            boolean isnull = isnull(cat_attr);
            if (isnull || num == 0) {
                ToastUtils.show(context, "请选择完商品属性哦！");
                return;
            }
            try {
                cat_attr = cat_attr.substring(0, cat_attr.length() - 1);
            } catch (Exception e) {
                cat_attr = "0";
            }
            String goods_id = data.getData().getGoods_id();
            activity = data.getData().getActivity();

            LogUtil.e("&piliang" + attr_size_info + "&life" + attr_time_info);

            // 判断是否登录
            String domain12 = AppPreferences.getString(context, "domain12", "www");
            // The default "www" or an empty value sends the user to Tomain with id "login", closes
            // the popup and nulls every "attr1"+i.
            if (domain12.equals("www") || StringUtils.isEmpty(domain12)) {
                // 未登录时跳转到登录
                Intent intent = new Intent(context, Tomain.class);
                intent.putExtra("id", "login");
                context.startActivity(intent);
                dismiss();
                String attr_str = "";
                for (int i = 0; i < size; i++) {
                    attr_str += AppPreferences.putString(context, "attr1" + i,null) + ",";
                }
            } else {
                // The even-count rule is checked only after the login test, so a logged-out user
                // is redirected before it applies.
                if (data.getData().getIs_double().equals("1")) {
                    if (Integer.parseInt(goumaiNum.getText().toString()) % 2 != 0) {
                        ToastUtils.show(context, "该商品仅支持偶数购买！");
                        return;
                    }
                }
                // 跳转到立即购买页面
                Intent intent = new Intent(context, http_web_LiJiGouMai.class);
                // The choice travels as one extra shaped like a query string, e.g.
                // "&gid=7&attr=12,15&number=2&activity=0&piliang=&life=" when no piliang or life
                // entry was picked.
                intent.putExtra("data", "&gid=" + goods_id + "&attr=" + cat_attr + "&number=" + num + "&activity=" + activity + "&piliang=" + attr_size_info + "&life=" + attr_time_info);
                context.startActivity(intent);
                dismiss();
                String attr_str = "";
                for (int i = 0; i < size; i++) {
                    attr_str += AppPreferences.putString(context, "attr1" + i,null) + ",";
                }
            }
        }
    }

    /**
     * Binds the views and sets the click listener. It reads the data field, so the constructor
     * sets data before calling it. The piliang and life lists show only when piliang is non-empty,
     * and an unreadable piliang list hides them through the catch.
     */
    private void initView(View rootView) {
        shangpinImg = (ImageView) rootView.findViewById(R.id.shangpin_img);
        shangpinName = (TextView) rootView.findViewById(R.id.shangpin_name);
        canshuRecy = (RecyclerView) rootView.findViewById(R.id.canshu_recy);
        MyGridLayoutManager gridLayoutManger = new MyGridLayoutManager(context, 1);
        canshuRecy.setLayoutManager(gridLayoutManger);
        numJian = (ImageView) rootView.findViewById(R.id.num_jian);
        numJian.setOnClickListener(this);
        numJia = (ImageView) rootView.findViewById(R.id.num_jia);
        numJia.setOnClickListener(this);
        KuCun = (TextView) rootView.findViewById(R.id.KuCun);
        JiaRuGouWuCheOnc = (LinearLayout) rootView.findViewById(R.id.JiaRuGouWuChe_Onc);
        JiaRuGouWuCheOnc.setOnClickListener(this);
        LiJiGouMaiOnc = (LinearLayout) rootView.findViewById(R.id.LiJiGouMai_Onc);
        LiJiGouMaiOnc.setOnClickListener(this);
        goumaiNum = (TextView) rootView.findViewById(R.id.goumai_num);
        popLayout = (LinearLayout) rootView.findViewById(R.id.pop_layout);
        money = (TextView) rootView.findViewById(R.id.money);
        lijigoumai = (TextView) rootView.findViewById(R.id.lijigoumai);
        jiarudouwuxhe = (TextView) rootView.findViewById(R.id.jiaru);

        recyGaodi = (LinearLayout) rootView.findViewById(R.id.recy_gaodi);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        mRecyclerView2 = (RecyclerView) rootView.findViewById(R.id.mRecyclerView2);
        attrr_ll = (LinearLayout) rootView.findViewById(R.id.attrr_ll);

        try {
            LogUtil.e(data.getData().getPiliang().size() + " =============");
            if (data.getData().getPiliang().size() == 0)
                attrr_ll.setVisibility(View.GONE);
            else {
                attrr_ll.setVisibility(View.VISIBLE);
                setData();
                setData_time();
            }
        } catch (Exception e) {
            attrr_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the piliang entries in a horizontal list. A tap stores that entry's id in
     * attr_size_info, which is sent as piliang, and reruns the stock query.
     */
    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GoodsTypeAdapter(context, data.getData().getPiliang());

        mAdapter.setOnItemClickLitener(new GoodsTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, TextView textView, int position) {
                attr_size_info = data.getData().getPiliang().get(position).getId();

                kucun(context,data);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Puts a GoodsTypeThreeAdapter over new_piliang on the same list setData uses. A tap stores
     * that entry's id in attr_size_info and reruns kucun; an out-of-range position or a null list
     * is swallowed.
     */
    private void setData_two() {
        // 数据刷新
        threeAdapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        threeAdapter = new GoodsTypeThreeAdapter(context, new_piliang, "0");
        threeAdapter.setOnItemClickLitener(new GoodsTypeThreeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, TextView textView, int position) {
                try {
                    attr_size_info = new_piliang.get(position).getId();
                    kucun(context,data);
                } catch (Exception e) {

                }

            }
        });
        mRecyclerView.setAdapter(threeAdapter);
    }

    /**
     * Shows the life entries in the second horizontal list. A tap stores the entry's id in
     * attr_time_info, which is sent as life, and reruns kucun. initView calls this only when
     * piliang is non-empty.
     */
    private void setData_time() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(linearLayoutManager);
        mAdapter2 = new GoodsTypeTwoAdapter(context, data.getData().getLife());
        mAdapter2.setOnItemClickLitener(new GoodsTypeTwoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, TextView textView, int position) {
                attr_time_info = data.getData().getLife().get(position).getId();
               kucun(context,data);
            }
        });
        mRecyclerView2.setAdapter(mAdapter2);
    }

    /**
     * Returns true when the text contains "null" anywhere, e.g. "12,null,". kucun and both actions
     * use it to detect a stored SKU value that joined as "null".
     */
    public boolean isnull(String str) {
        boolean flg;
        if (str.indexOf("null") != -1) {
            flg = true;
        } else {
            flg = false;
        }
        return flg;
    }

    /**
     * Creates the dialog only when none exists, then arms a one-shot 8000 ms TimerTask. Exceptions
     * are swallowed, so a failed dialog still leaves the timer running.
     */
    @Override
    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                try {
                    mLoadingDialog = LoadingDialog.createLoadingDialog(context, "请稍候！  ");
                    mLoadingDialog.show();
                } catch (Exception e) {
                }
            }
            isDialog = true;
            // Each call creates a new Timer; only hideLoading cancels the previous one.
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // The timeout message is sent only while isDialog is true. showLoading sets it
                    // and hideLoading clears it.
                    if (isDialog) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            };
            timer.schedule(task, 8000);
        } catch (Exception e) {
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread, so it posts here, to a Handler bound to the
     * thread that built the popup, before touching views. On message 1 it closes the dialog,
     * aborts the cart request and sets flg so add-to-cart works again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideLoading();
                    isDialog = true;
                    car_HttpUtil.closeHttp();
                    flg = true;
                    ToastUtils.show(BaseApp.getContext(), "网络超时，请重试！");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Clears isDialog first so a task that fires meanwhile sends nothing, then dismisses the
     * dialog and cancels the timer and task. Each part already null is skipped, so a second call
     * changes nothing.
     */
    @Override
    public void hideLoading() {
        try {
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
        try {
            if (timer != null) {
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
}
