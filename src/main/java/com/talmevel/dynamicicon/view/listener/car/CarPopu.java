/*
 * Abstract bottom pop-up that lets the user pick product options and a quantity, then hands the
 * choice to a subclass through datahuidiao. The constructor inflates the layout and binds widgets
 * in initView. It then fills name, price, stock and button state from the product data, sets the
 * option list adapter, and registers two broadcast receivers that onDismiss unregisters. Chosen
 * options are read from preferences keyed "attr1" plus the sku index; touching above the panel
 * dismisses the pop-up and clears those keys. onClick steps the quantity within the stock figure
 * and, on the add-to-cart button, validates the options before calling datahuidiao.
 */
package com.talmevel.dynamicicon.view.listener.car;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.adapter.ShangPinChiMa_PoPU_Adapter;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class CarPopu extends PopupWindow implements View.OnClickListener {
    private Context context;
    private ShangPin_XiangQing_info data;
    private View mMenuView;
    /**
     * Quantity shown in goumaiNum; starts at the value passed in, the minus button stops at zero
     * and the plus button is capped at kucun.
     */
    int num;//默认数量
    protected ImageView shangpinImg;
    protected TextView goumaiNum;
    protected TextView shangpinName, KuCun;
    protected RecyclerView canshuRecy;
    protected LinearLayout LiJiGouMaiOnc, JiaRuGouWuCheOnc, recyGaodi;
    protected ImageView numJian;
    protected ImageView numJia;
    protected LinearLayout popLayout;
    protected TextView money, lijigoumai, jiarudouwuxhe;
    private final String price;
    private final String anname;
    private final String kucun;
    /**
     * Count of option thumbnails from the first sku; stays 0 if reading them fails, so the colour
     * receiver's position then always falls back to 0.
     */
    int size;
    List<String> list;
    private TimerTask task;
    private Timer timer;
    private final BroadcastReceiver receiver;
    private final BroadcastReceiver receiver1;
    /**
     * Sku list; its size sets how many "attr1" plus index preference keys are read or cleared.
     */
    private final List<ShangPin_XiangQing_info.DataBean.SkuBean> attr_desc2;

    protected View rootView;

    /**
     * Registers two receivers on context; closing the popup unregisters both.
     */
    public CarPopu(Context context, ShangPin_XiangQing_info data, int num) {

        super(context);
        this.context = context;
        this.data = data;
        this.num = num;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow hosts it through setContentView.
        mMenuView = inflater.inflate(R.layout.pop_view2, null);

        // Must run before the setup below, since every widget field stays null until it does; it
        // also needs the context field assigned just above.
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

                // Top of pop_layout within the content view; touches above it fall in the
                // translucent area outside the panel.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        // After dismissing, the stored option keys are cleared, so a later pop-up
                        // starts with no options chosen.
                        dismiss();

                        int size = attr_desc2.size();
                        for (int i = 0; i < size; i++) {
                            AppPreferences.putString(context, "attr1" + i, null);
                        }
                    }
                }
                // Returning true consumes every touch on the content view, not only those that
                // dismiss.
                return true;
            }
        });


        goumaiNum.setText(num + "");
        String attr_name = data.getData().getGoods_name();//商品名

        shangpinName.setText(attr_name);


        price = data.getData().getDaili().getActivity_price() + "";
        anname = data.getData().getDaili().getAnname();
        // A stored "shenfen12" value of "1" hides both action buttons and the price; a missing key
        // reads as "888" and takes the normal branch.
        if (AppPreferences.getString(context, "shenfen12", "888").equals("1")) {
            money.setText("");
            jiarudouwuxhe.setBackgroundColor(Color.parseColor("#ffffff"));
            JiaRuGouWuCheOnc.setClickable(false);
            LiJiGouMaiOnc.setClickable(false);
            JiaRuGouWuCheOnc.setVisibility(View.GONE);
            LiJiGouMaiOnc.setVisibility(View.GONE);
        } else {
            // Both "0" and "null" leave the price label empty, so "¥" only appears with a real
            // price.
            if (price.equals("0") || price.equals("null")) {
                money.setText("");
            } else {
                money.setText("¥" + price);
            }
            // These two labels keep their button text but make the add-to-cart area unclickable
            // with a white background.
            if (anname.equals("点击进货") || anname.equals("点我开店")) {
                JiaRuGouWuCheOnc.setClickable(false);
                jiarudouwuxhe.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            lijigoumai.setText(anname);
        }

        data.getData().getGoods_img();

        // Kept as text; the plus button parses it as the quantity cap.
        kucun = data.getData().getGoods_number();
        KuCun.setText(kucun + "");


        // Collects the thumbnails of the first sku's options; an empty or missing sku list throws
        // here, leaving list null and size 0.
        try {
            List<ShangPin_XiangQing_info.DataBean.SkuBean.OptionsBean> attr_list = data.getData().getSku().get(0).getOptions();
            size = attr_list.size();
            list = new ArrayList<>();
            for (int i = 0; i < size; i++) {


                String attr_value = attr_list.get(i).getThumb();
                list.add(attr_value);
            }
        } catch (Exception e) {

        }


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("yanse");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                int pos = intent.getIntExtra("pos", 0);
                // An out-of-range position falls back to the first option.
                if (pos >= size) {
                    pos = 0;
                }


                try {

                    list.get(pos).contains("http");
                } catch (Exception e) {

                }
            }
        };

        // Registered on the given context; the dismiss listener below unregisters both receivers,
        // so each pop-up instance has to be dismissed to release them.
        context.registerReceiver(receiver, intentFilter);


        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("kucun");
        receiver1 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {


                // Re-runs the option check each time a "kucun" broadcast arrives.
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

        // Assigned after the receivers and touch listener are set up, which only read it when an
        // event arrives later; the kucun call at the end of the constructor needs it set.
        attr_desc2 = data.getData().getSku();
        //属性
        final ShangPinChiMa_PoPU_Adapter shangPinChiMa_poPU_adapter = new ShangPinChiMa_PoPU_Adapter(attr_desc2);
        canshuRecy.setAdapter(shangPinChiMa_poPU_adapter);

        shangPinChiMa_poPU_adapter.notifyDataSetChanged();
        try {

            ViewTreeObserver vto2 = recyGaodi.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback, so the height cap is applied only once.
                    recyGaodi.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = recyGaodi.getHeight();

                    // Requires context to be an Activity. Example: a 1920 px window caps the list
                    // at 640 px, so a 900 px list shrinks to 640 while a 500 px one keeps its
                    // height.
                    int height2 = DisplayUtil.getWindowHeight((Activity) context);
                    LogUtil.e(height2 / 3 + "");
                    if (height > height2 / 3) {
                        height = height2 / 3;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    recyGaodi.setLayoutParams(lp);


                }
            });
        } catch (Exception e) {

        }

        // Runs the option check once on opening, so the toast appears at once if any option is
        // unset or num is 0.
        kucun(context, data);


    }


    /**
     * Joins each "attr1" plus index preference with trailing commas; for example, "red" and "L"
     * give "red,L,", which is trimmed to "red,L". A null preference joins as the text null, which
     * isnull detects. The visible effect of this method is the toast.
     */
    private void kucun(Context context, ShangPin_XiangQing_info data) {
        boolean isnull;
        int i;
        {
            String cat_attr = "";
            int size = attr_desc2.size();
            for (i = 0; i < size; i++) {
                String key = AppPreferences.getString(context, "attr1" + i);
                cat_attr += key + ",";
            }

            isnull = isnull(cat_attr);
            if (isnull || num == 0) {

                ToastUtils.show(context, "请选择完商品属性哦！");

            } else {
                try {
                    // With no skus the string is empty, so substring(0, -1) throws and the catch
                    // leaves the string as it is.
                    cat_attr = cat_attr.substring(0, cat_attr.length() - 1);
                } catch (Exception e) {
                }
            }
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.num_jian) {
            // A toast reports the lower limit instead of going below zero.
            if (num == 0) {
                ToastUtils.show(context, "亲，不能在减了哦！");
            } else {
                --num;
                goumaiNum.setText("" + num);
            }

        } else if (v.getId() == R.id.num_jia) {
            // kucun must parse as an integer. Example: with stock 5 and num 5, plus gives 6, which
            // is rolled back to 5 and shown as "5".
            int i = Integer.parseInt(kucun);
            ++num;
            if (num > i) {
                --num;
                goumaiNum.setText("" + i);
            } else {
                goumaiNum.setText("" + num);
            }
        } else if (v.getId() == R.id.JiaRuGouWuChe_Onc) {
            // Checks the stock label text, then the button label, before validating options.
            if (KuCun.getText().toString().equals("0")) {
                ToastUtils.show(context, "商品库存不足请重新选择。");
            } else if (anname.equals("已下架")) {
                ToastUtils.show(context, "商品已下架请重新选择。");
            } else {
                // flg turns false on the first valid press and is restored only when validation
                // fails, so each pop-up submits at most once.
                if (flg) {
                    flg = false;
                    String cat_attr = "";
                    int size = attr_desc2.size();
                    for (int i = 0; i < size; i++) {
                        String key = AppPreferences.getString(context, "attr1" + i);
                        cat_attr += key + ",";
                    }

                    boolean isnull = isnull(cat_attr);
                    if (isnull || num == 0) {

                        // 未提交，允许再次点击
                        flg = true;
                        ToastUtils.show(context, "请选择完商品属性哦！");

                    } else {
                        try {
                            cat_attr = cat_attr.substring(0, cat_attr.length() - 1);
                        } catch (Exception e) {
                            // An empty option string (no skus) is sent as "0".
                            cat_attr = "0";

                        }
                        LogUtil.e(System.currentTimeMillis() + "@1");
                        // No activity price (the text "null") is sent as 0: the label shows
                        // none for either.
                        datahuidiao(cat_attr, num, Float.parseFloat(price.equals("null") ? "0" : price));

                        dismiss();
                    }
                }
            }
        } else if (v.getId() == R.id.LiJiGouMai_Onc) {
        }


    }

    /**
     * Substring test: true when text contains "null" anywhere, including an option value that
     * merely contains those letters.
     */
    public boolean isnull(String text) {
        if (-1 == text.indexOf("null")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Subclasses receive the comma-joined options, the chosen quantity and the unit price parsed
     * as a float.
     */
    protected abstract void datahuidiao(String attr_desc, int num, float price);//商品属性  商品数量   商品价格


    /**
     * Starts true so the first valid add-to-cart press goes through.
     */
    boolean flg = true;

    private void initView(View view) {
        shangpinImg = (ImageView) view.findViewById(R.id.shangpin_img);
        shangpinName = (TextView) view.findViewById(R.id.shangpin_name);

        canshuRecy = (RecyclerView) view.findViewById(R.id.canshu_recy);

        MyGridLayoutManager layoutManager1 = new MyGridLayoutManager(context, 1);
        canshuRecy.setLayoutManager(layoutManager1);

        numJian = (ImageView) view.findViewById(R.id.num_jian);
        // All four buttons route to this class's onClick, which tells them apart by view id.
        numJian.setOnClickListener(this);
        numJia = (ImageView) view.findViewById(R.id.num_jia);
        numJia.setOnClickListener(this);
        KuCun = (TextView) view.findViewById(R.id.KuCun);
        JiaRuGouWuCheOnc = (LinearLayout) view.findViewById(R.id.JiaRuGouWuChe_Onc);
        JiaRuGouWuCheOnc.setOnClickListener(this);
        LiJiGouMaiOnc = (LinearLayout) view.findViewById(R.id.LiJiGouMai_Onc);
        LiJiGouMaiOnc.setOnClickListener(this);

        goumaiNum = (TextView) view.findViewById(R.id.goumai_num);
        popLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
        money = (TextView) view.findViewById(R.id.money);
        lijigoumai = (TextView) view.findViewById(R.id.lijigoumai);
        jiarudouwuxhe = (TextView) view.findViewById(R.id.jiaru);
        recyGaodi = (LinearLayout) view.findViewById(R.id.recy_gaodi);

    }

}
