/*
 * Shows a product-option popup that lets the user pick attribute values and a quantity, then posts
 * the choice to a cart endpoint. Add-to-cart shows a result dialog, while buy-now opens the cart
 * web page. The constructor fills in the name, image, stock and a price chosen by typ and by
 * whether the apptoken12 preference is set. It also builds hs from the goods attributes whose
 * label appears in the attributes list and hands that list to the recycler adapter. Chosen values
 * are read back from preferences keyed attr1 plus a row index, so those keys are shared state that
 * gets cleared when the popup closes. While the popup is open, a broadcast with action kucun swaps
 * the shown stock for the matching variant, and flg blocks a second post until the first one
 * answers.
 */
package com.talmevel.dynamicicon.kblm.view.listener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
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

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;
import com.talmevel.dynamicicon.kblm.view.adapter.ShangPinChiMa_PoPU_Adapter;
import com.talmevel.dynamicicon.widget.SimpleDia;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A PopupWindow that is also the click listener for its own minus, plus, add-to-cart and buy-now
 * views; onClick tells them apart by view id.
 */
public class MyPopview extends PopupWindow implements View.OnClickListener {
    private Activity context;
    protected View rootView;
    /**
     * A value of 2 selects the rebate-only price view and is sent as type 2; any other value is
     * sent as 1.
     */
    private String typ;
    protected ImageView shangpinImg;
    protected TextView shangpinName;
    protected RecyclerView canshuRecy;
    protected ImageView numJian;
    protected ImageView numJia;
    protected TextView KuCun;
    protected LinearLayout JiaRuGouWuCheOnc;
    protected LinearLayout LiJiGouMaiOnc;
    protected TextView goumaiNum;
    protected LinearLayout popLayout;
    protected LinearLayout recyGaodi;
    /**
     * Quantity to buy, starting at 1. Minus stops at 0 and plus stops at the total stock in
     * kucun_all, and a value of 0 makes both buy actions refuse.
     */
    int num = 1;
    protected TextView money;
    protected TextView dou;
    protected TextView lijigoumai;
    protected TextView jiarudouwuxhe;
    private View mMenuView;
    private String price;
    /**
     * Total stock as text, from the goods' kucun total. It is shown when no variant key matches
     * and is parsed as the upper bound for num.
     */
    String kucun_all;
    /**
     * The receiver is final and assigned in the constructor, so the dismiss listener unregisters
     * the same instance that was registered.
     */
    private final BroadcastReceiver receiver;protected TextView dou2;

    private ShangPin_XiangQing_info data;
    /**
     * Guards against a double submit: it is cleared before a post and set back on the response
     * paths, so taps made during a request are ignored.
     */
    boolean flg = true;
    /**
     * Attribute rows shown in the recycler; its size fixes how many attr1 preference keys are read
     * and cleared.
     */
    ArrayList<ShangPin_XiangQing_info.DataBean.GoodsBean.AttrsBean> hs = new ArrayList<>();

    /**
     * Builds and fills the whole popup. The goods' name, image and kucun total are read outside
     * any try, so data must carry them. The receiver is registered here, so each instance has to
     * be dismissed to unregister it.
     */
    public MyPopview(Activity context, ShangPin_XiangQing_info data, String typ) {
        super(context);
        this.context = context;
        this.typ = typ;
        this.data = data;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.kb_pop_view, null);
        initView(mMenuView);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touches above the top of pop_layout land on the dimmed area outside the panel.
                // For example, with a pop_layout top of 600, a release at y 400 closes the popup
                // and a release at y 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        // Stored choices are cleared so the next popup starts empty.
                        for (int i = 0; i < hs.size(); i++) {
                            AppPreferences.putString(context, "attr1" + i, null);
                        }
                    }
                }
                // Returning true on ACTION_DOWN is what lets the root view go on to receive the
                // matching ACTION_UP.
                return true;
            }
        });





        String attr_name = data.getData().getGoods().getGoods_name();
        shangpinName.setText(attr_name);

        // A typ of 2 shows only the rebate cost in dou2; any other typ shows a cash price, plus
        // the dou amount when a token is stored.
        if (typ.equals("2")) {
            dou2.setVisibility(View.VISIBLE);
            dou.setVisibility(View. GONE);
            money.setVisibility(View.GONE);
            try {
                price = data.getData().getGoods().getExchange().getUse_rebate()+"";
                // The value is concatenated with an empty string, so a null use_rebate becomes the
                // text null and is hidden just like a zero.
                if (!price.equals("0") && !price.equals("0.00") && !price.equals("0.0") && !price.equals("null")) {
                    dou2.setText(price);
                } else {
                    dou2.setText("");
                    dou2.setVisibility(View.GONE);
                }
            } catch (Exception e) {//空指针
            }
        } else {
            // With no apptoken12 stored, the activity price is shown and dou is hidden; with one
            // stored, the rebate money and the rebate amount are both shown.
            if (AppPreferences.getString(context, "apptoken12") == null) {
                try {
                    price = data.getData().getGoods().getExchange().getActivity_price()+"";
                    if (!price.equals("0") && !price.equals("0.00") && !price.equals("0.0") && !price.equals("null")) {
                        money.setText(price);
                        money.setVisibility(View.VISIBLE);
                    } else {
                        money.setText("");
                        money.setVisibility(View.GONE);
                    }

                    dou.setVisibility(View.GONE);
                } catch (Exception e) {//空指针
                }
            } else {
                try {
                    price = data.getData().getGoods().getExchange().getRebate_money();
                    // There is no concatenation with an empty string here, so a null rebate money
                    // throws at equals and the catch leaves the views as they were inflated.
                    if (!price.equals("0") && !price.equals("0.00") && !price.equals("0.0")) {
                        money.setText(price);
                        money.setVisibility(View.VISIBLE);
                    } else {
                        money.setText("");
                        money.setVisibility(View.GONE);
                    }

                    String douu = data.getData().getGoods().getExchange().getRebate();
                    if (!douu.equals("0") && !douu.equals("0.00") && !douu.equals("0.0")) {

                        // Trailing zero decimals are cut off: 12.00 becomes 12 and 12.0 becomes
                        // 12, while 12.50 stays unchanged.
                        if (douu.endsWith(".00")||douu.endsWith(".0")){
                            if (douu.endsWith(".00")){//提取所需要的字符串，并重新赋值
                                douu=douu.substring(0,douu.length()-3);
                            }else {
                                douu=douu.substring(0,douu.length()-2);
                            }

                        }

                        dou.setText(douu);
                        dou.setVisibility(View.VISIBLE);
                    } else {
                        dou.setText("");
                        dou.setVisibility(View.GONE);
                    }
                } catch (Exception e) {//空指针
                }
            }
        }


        String goods_img = data.getData().getGoods().getGoods_img();
        kucun_all = data.getData().getGoods().getKucun().getTotal();
        KuCun.setText(kucun_all + "");
        BassImageUtil bassImageUtil = new BassImageUtil();
        bassImageUtil.ImageInitCirBead(context, goods_img, shangpinImg, 0);
        //动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kucun");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra is concatenated with an empty string, so a missing extra is compared
                // as the text null.
                String kucun = intent.getStringExtra("kucun") + "";
                LogUtil.e(kucun);
                List<ShangPin_XiangQing_info.DataBean.GoodsBean.KucunBean.ListBean> list = data.getData().getGoods().getKucun().getList();
                int size = list.size();
                // Each entry that does not match resets the text to the total, and the first match
                // ends the loop. The result is the matching variant's value, or the total if none
                // matches; an empty list leaves the text unchanged.
                for (int i = 0; i < size; i++) {
                    String key = list.get(i).getKey();
                    if (key.equals(kucun)) {
                        KuCun.setText(list.get(i).getValue());
                        break;
                    } else {
                        KuCun.setText(kucun_all + "");
                    }
                }
            }
        };
        // Unregistered when the popup closes, whichever way it closes.
        context.registerReceiver(receiver, intentFilter);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                context.unregisterReceiver(receiver);
            }
        });
        try {
            // Keeps only goods attributes whose label appears in the attributes list and that have
            // at least one value. A row is added once per matching entry, so a label listed twice
            // is added twice. A null list or label throws to the outer catch, which keeps the rows
            // already added.
            List<String> attributes = data.getData().getAttributes();
            List<ShangPin_XiangQing_info.DataBean.GoodsBean.AttrsBean> attrs = data.getData().getGoods().getAttrs();
            int attributes_size = attributes.size();
            int attrs_size = attrs.size();
            for (int i = 0; i < attrs_size; i++) {
                for (int j = 0; j < attributes_size; j++) {
                    String label = attrs.get(i).getLabel();
                    String s = attributes.get(j);
                    if (label.equals(s)) {
                        try {
                            if (attrs.get(i).getValue().size() > 0) {
                                hs.add(attrs.get(i));
                            }
                        } catch (Exception e) {//空指针
                        }
                    }
                }
            }
        }catch (Exception e){//空指针
        }

        ShangPinChiMa_PoPU_Adapter shangPinChiMa_poPU_adapter = new ShangPinChiMa_PoPU_Adapter(hs);
        canshuRecy.setAdapter(shangPinChiMa_poPU_adapter);
        shangPinChiMa_poPU_adapter.notifyDataSetChanged();

        try {
            ViewTreeObserver vto2 = recyGaodi.getViewTreeObserver();
            // The height is only known after layout, so a one-shot global layout listener reads it
            // and removes itself on the first pass.
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    recyGaodi.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = recyGaodi.getHeight();
                    int windowHeight = DisplayUtil.getWindowHeight(context);
                    LogUtil.e(windowHeight / 3 + "");
                    // Caps the option area at a third of the window height. For example, a window
                    // height of 1920 gives a cap of 640, so a 900-high list shrinks to 640 while a
                    // 500-high list keeps its height.
                    if (height > windowHeight / 3) {//如果高度过大缩小
                        height = windowHeight / 3;
                    }
                    // The new params use full width and the measured or capped height.
                    LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    recyGaodi.setLayoutParams(linearParams2);
                }
            });
        } catch (Exception e) {//空指针
        }
    }

    /**
     * 初始化控件
     *
     * @param rootView
     */
    private void initView(View rootView) {
        this.shangpinImg = (ImageView) rootView.findViewById(R.id.shangpin_img);
        this.shangpinName = (TextView) rootView.findViewById(R.id.shangpin_name);
        this.canshuRecy = (RecyclerView) rootView.findViewById(R.id.canshu_recy);
        // A one-column grid stacks the attribute rows vertically.
        GridLayoutManager layoutManager1 = new GridLayoutManager(context, 1);
        canshuRecy.setLayoutManager(layoutManager1);//设置recy的布局管理
        this.numJian = (ImageView) rootView.findViewById(R.id.num_jian);
        this.numJian.setOnClickListener(this);
        this.numJia = (ImageView) rootView.findViewById(R.id.num_jia);
        this.numJia.setOnClickListener(this);
        this.KuCun = (TextView) rootView.findViewById(R.id.KuCun);
        this.JiaRuGouWuCheOnc = (LinearLayout) rootView.findViewById(R.id.JiaRuGouWuChe_Onc);
        this.JiaRuGouWuCheOnc.setOnClickListener(this);
        this.LiJiGouMaiOnc = (LinearLayout) rootView.findViewById(R.id.LiJiGouMai_Onc);
        this.LiJiGouMaiOnc.setOnClickListener(this);
        this.goumaiNum = (TextView) rootView.findViewById(R.id.goumai_num);
        this.popLayout = (LinearLayout) rootView.findViewById(R.id.pop_layout);
        this.money = (TextView) rootView.findViewById(R.id.money);
        this.dou = (TextView) rootView.findViewById(R.id.dou);
        this.lijigoumai = (TextView) rootView.findViewById(R.id.lijigoumai);
        this.jiarudouwuxhe = (TextView) rootView.findViewById(R.id.jiaru);
        this.recyGaodi = (LinearLayout) rootView.findViewById(R.id.recy_gaodi);
        this.dou2 = (TextView) rootView.findViewById(R.id.dou2);


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.num_jian) {
            // The minus button stops at 0, not 1, and a quantity of 0 is then refused by both buy
            // actions.
            if (num == 0) {
                ToastUtils.show(context, "亲，不能在减了哦！");
            } else {
                num--;
                goumaiNum.setText(num + "");
            }
        } else if (view.getId() == R.id.num_jia) {
            // The upper bound is the total stock, not the variant stock shown in KuCun. For
            // example, with a total of 5 and num at 5, a tap raises num to 6, finds it over 5,
            // steps back to 5 and shows 5.
            int i = Integer.parseInt(kucun_all);
            num++;
            if (num > i) {
                num--;
                goumaiNum.setText(i + "");
            } else {
                goumaiNum.setText(num + "");
            }


        } else if (view.getId() == R.id.JiaRuGouWuChe_Onc) {

            // The stock check reads the text on screen, so it uses whatever variant value the
            // kucun broadcast set last.
            String s1 = KuCun.getText().toString();
            if (s1.equals("0")) {
                ToastUtils.show(context, "商品库存不足请重新选择。");
            } else {
                // When flg is false a post is still pending and the tap does nothing.
                if (flg) {
                    flg = false;
                    String cat_attr = "";
                    int size = hs.size();
                    // Builds value:value: from the stored choices, and a null stored value is
                    // joined as the text null, which isnull then detects. For example, two rows
                    // with red and L give red:L: before the trailing colon is cut.
                    for (int i = 0; i < size; i++) {
                        cat_attr = cat_attr + AppPreferences.getString(context, "attr1" + i, null) + ":";
                    }
                    boolean isnull = isnull(cat_attr);
                    if (isnull || num == 0) {
                        ToastUtils.show(context, "请选择完商品属性哦！");
                        flg = true;
                    } else {
                        try {
                            // Drops the trailing colon. With no rows the string is empty, so
                            // substring throws and attrs falls back to 0.
                            cat_attr = cat_attr.substring(0, cat_attr.length() - 1);

                        } catch (Exception e) {
                            cat_attr = "0";
                        }
                        LogUtil.e(cat_attr);
                        String goods_id = data.getData().getGoods().getGoods_id();
                        HashMap<String, String> map = new HashMap<>();
                        // The field itself is overwritten, so later posts reuse the normalised
                        // value.
                        if (!typ.equals("2")) {
                            typ = "1";
                        }
                        map.put("type", typ);
                        map.put("goods_id", goods_id);
                        map.put("attrs", cat_attr);
                        map.put("num", num + "");
                        new BaseHttpUtil().doPost_login("http://www.shop.example/api/integral/postcart", map, new HttpPostCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                String s = result.toString();
                                LogUtil.e(s);
                                String msgg = "添加失败请确保已经登录！";
                                try {
                                    // The reply's message field holds a second JSON text, which is
                                    // parsed for status and msg only when it contains status; a
                                    // status of 1 means success. Any other shape shows the message
                                    // text, or the default text if the outer parse fails before
                                    // message is read.
                                    JSONObject jsonObject = new JSONObject(s);
                                    msgg = jsonObject.optString("message");
                                    if (msgg.contains("status")) {
                                        JSONObject jsObj = new JSONObject(msgg);
                                        String status = jsObj.optString("status");
                                        msgg = jsObj.optString("msg");
                                        if (status.equals("1")) {
                                            // On success flg stays false until the user presses a
                                            // dialog button, so the form cannot be posted again
                                            // while the dialog is showing.
                                            SimpleDia simpleDia = new SimpleDia(context, 1);
                                            simpleDia.setTitleText("温馨提示")
                                                    .setContentText(Html.fromHtml("添加购物车成功"))
                                                    .setConfirmText("继续购物")
                                                    .setCancelText("去结算")
                                                    .showCancelButton(true)
                                                    .setClickListener(new SimpleDia.OnClickButtonListener() {
                                                        @Override
                                                        public void onClick(SimpleDia dialog, int flag) {
                                                            // Case 0 clears the choices and opens the cart web
                                                            // page. Case 1 clears the choices and closes the popup.
                                                            switch (flag) {
                                                                case 0:
                                                                    flg = true;
                                                                    //去购物车
                                                                    dismiss();
                                                                    // dismiss runs before the clearing here, while case
                                                                    // 1 clears first; both paths end with every attr1
                                                                    // key set to null.
                                                                    for (int i = 0; i < hs.size(); i++) {
                                                                        AppPreferences.putString(context, "attr1" + i, null);
                                                                    }
                                                                    try {
                                                                        Intent intent = new Intent(context, home_basewebview.class);
                                                                        intent.putExtra("url", "http://www.shop.example/exchangeCart");
                                                                        context.startActivity(intent);
                                                                    }catch (Exception e){

                                                                    }
                                                                    break;
                                                                case 1:
                                                                    flg = true;
                                                                    //关闭弹窗并注销广播
                                                                    for (int i = 0; i < hs.size(); i++) {
                                                                        AppPreferences.putString(context, "attr1" + i, null);
                                                                    }
                                                                    dismiss();
                                                                    break;

                                                            }
                                                        }
                                                    })
                                                    .show();

                                        } else {
                                            flg = true;
                                            ToastUtils.show(context, msgg);
                                        }
                                    } else {
                                        flg = true;
                                        ToastUtils.show(context, msgg);
                                    }
                                } catch (Exception e) {
                                    flg = true;
                                    ToastUtils.show(context, msgg);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // A failed request only re-enables posting; nothing is shown to
                                // the user.
                                flg = true;
                            }
                        });

                    }

                }
            }
        } else if (view.getId() == R.id.LiJiGouMai_Onc) {
            // Buy-now posts to the same cart endpoint with the same fields as add-to-cart, but on
            // success it opens the cart web page instead of showing a dialog.
            String s1 = KuCun.getText().toString();
            if (s1.equals("0")) {
                ToastUtils.show(context, "商品库存不足请重新选择。");
            } else {
                if (flg) {
                    flg = false;
                    String cat_attr = "";
                    int size = hs.size();
                    for (int i = 0; i < size; i++) {
                        cat_attr = cat_attr + AppPreferences.getString(context, "attr1" + i, null) + ":";
                    }
                    boolean isnull = isnull(cat_attr);
                    if (isnull || num == 0) {
                        ToastUtils.show(context, "请选择完商品属性哦！");
                        flg = true;
                    } else {
                        try {
                            cat_attr = cat_attr.substring(0, cat_attr.length() - 1);

                        } catch (Exception e) {
                            cat_attr = "0";
                        }
                        LogUtil.e(cat_attr);
                        String goods_id = data.getData().getGoods().getGoods_id();
                        HashMap<String, String> map = new HashMap<>();
                        if (!typ.equals("2")) {
                            typ = "1";
                        }
                        map.put("type", typ);
                        map.put("goods_id", goods_id);
                        map.put("attrs", cat_attr);
                        map.put("num", num + "");
                        new BaseHttpUtil().doPost_login("http://www.shop.example/api/integral/postcart", map, new HttpPostCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                // flg is reset as soon as any reply arrives, so another buy-now
                                // tap can start right away.
                                flg = true;
                                String s = result.toString();
                                LogUtil.e(s);
                                String msgg = "添加失败请确保已经登录！";
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    msgg = jsonObject.optString("message");
                                    if (msgg.contains("status")) {
                                        JSONObject jsObj = new JSONObject(msgg);
                                        String status = jsObj.optString("status");
                                        msgg = jsObj.optString("msg");
                                        if (!status.equals("1")) {
                                            flg = true;
                                            ToastUtils.show(context, msgg);
                                            return;
                                        }
                                    } else {
                                        flg = true;
                                        ToastUtils.show(context, msgg);
                                        return;
                                    }
                                } catch (Exception e) {
                                    flg = true;
                                    ToastUtils.show(context, msgg);
                                    return;
                                }

                                // Reached only when status is 1. The cart page opens and then the
                                // popup closes, which unregisters the receiver.
                                try {
                                    Intent intent = new Intent(context, home_basewebview.class);
                                    intent.putExtra("url", "http://www.shop.example/exchangeCart");
                                    context.startActivity(intent);
                                    dismiss();
                                }catch (Exception e){

                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                flg = true;
                            }
                        });
                    }
                    // Runs right after the post is started or refused, before any reply. So the
                    // stored choices are cleared on every buy-now tap that passes the stock and
                    // flg checks, including taps that only show the choose-attributes toast.
                    for (int i = 0; i < hs.size(); i++) {
                        cat_attr = cat_attr + AppPreferences.putString(context, "attr1" + i, null) + ",";

                    }
                }
            }
        }
    }
    /**
     * Returns true when the text contains null anywhere, which here marks a row with no stored
     * choice. A chosen value that itself contains null would also count as missing.
     */
    public boolean isnull(String a) {    //是否含有“null”
        boolean isson = false;
        if (a.indexOf("null") == -1) {
            isson = false;
        } else {
            isson = true;
        }
        return isson;
    }

}
