/*
 * Shows a product's details in a Fragment and runs a scroll-to-the-bottom coin reward. Before the
 * view is created, setData must supply the product model. onCreateView then builds two full-width
 * grid lists from its attributes and description images. time() then reads a stored end time and
 * flag, and if the flag matches, searchGold() asks the server whether the reward applies. On a
 * positive answer the reward panel is shown and a scroll listener calls getGold() each time the
 * main list comes to rest at its last item; a positive reward answer opens a short dialog.
 */
package com.talmevel.dynamicicon.view.frag;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.model.bean.GoodsDetailsInfoBean;
import com.talmevel.dynamicicon.model.bean.GoodsGoldsBean;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.adapter.XiangQing_adapter.DemoAdapter;
import com.talmevel.dynamicicon.view.adapter.XiangQing_adapter.ItemFour;
import com.talmevel.dynamicicon.view.adapter.XiangQing_adapter.ItemOne;
import com.talmevel.dynamicicon.view.adapter.XiangQing_adapter.ItemThree;
import com.talmevel.dynamicicon.view.adapter.XiangQing_adapter.ItemTwo;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情fragment
 */
public class Xiangqing extends Fragment {

    protected View rootView;

    private DemoAdapter demoAdapter;
    private ShangPin_XiangQing_info data;
    private List<ShangPin_XiangQing_info.DataBean.AttrsBean> attr_desc2;
    //    图片描述
    private List<String> goods_desc;
    protected RecyclerView shangpinXiangqingRecy;
    protected RecyclerView shangpin_xiangqing_recy_no;
    protected Button text;
    private LinearLayout pingjia_sl_main;
    private LinearLayout pingjia_ll_gold;
    private LinearLayout pingjia_ll_recy;
    private TextView order_txt_num;
    private TextView order_txt_num_info;
    private TextView center_text_location;

    private String gid;

    private SimpleDateFormat format;
    private String flag_state = "";
    private String flag_time = "";
    /**
     * Returned by the main list's layout manager from canScrollVertically; nothing shown here
     * changes it from true.
     */
    private boolean isScroll = true;
    private Dialog dialog4;
    private TextView dialog_txt_hy;
    private View inflate4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //初始化数据
        rootView = inflater.inflate(R.layout.fragment_xiang_qing, container, false);
        // initView calls data(), which reads the model, so setData must have been called before
        // the view is created.
        initView(rootView);
        // time() runs after initView so the reward views it may show and hide are already bound.
        time();
        return rootView;
    }

    /**
     * Reads the stored time_end and time_flag strings, which both default to "0". Each flag marker
     * sets flag_state to "1" or "2", converts time_end to epoch milliseconds and starts the
     * preview request. When neither marker matches, nothing is requested. Any exception, such as a
     * ParseException on the default "0", is swallowed. In that case flag_state may already be set
     * while flag_time stays empty and searchGold is not called.
     */
    private void time() {
        try {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time1 = System.currentTimeMillis();
            String time_end = AppPreferences.getString(getContext(), "time_end", "0");
            String time_flag = AppPreferences.getString(getContext(), "time_flag", "0");
            if (time_flag.contains(".store.example/?flag=1")) {
                flag_state = "1";
                flag_time = dateToStamp(time_end);
                searchGold();
            } else if (time_flag.contains(".store.example/?flag=2")) {
                flag_state = "2";
                flag_time = dateToStamp(time_end);
                searchGold();
            }
        } catch (Exception e) {
        }

    }

    //将时间戳转为字符串
    public String stampToDate(long s) {
        // A new formatter is created per call because SimpleDateFormat keeps parsing state and is
        // not meant to be shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    /**
     * 将字符串转为时间戳
     */

    public String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    public void setData(ShangPin_XiangQing_info data) {

        this.data = data;
    }

    /**
     * Converts the model into the adapter's four item lists and refreshes it. A null model, null
     * data or either list being null shows the retry toast and leaves the adapter unchanged.
     */
    public void data() {

        try {
            goods_desc = this.data.getData().getGoods_desc();
            attr_desc2 = this.data.getData().getAttrs();
            if (goods_desc == null || attr_desc2 == null) {
                ToastUtils.show(getContext(), "拉取数据异常,请返回重试！");
                return;
            }
        } catch (Exception e) {
            ToastUtils.show(getContext(), "拉取数据异常,请返回重试！");
            return;
        }

        List<ItemOne> itemOnes = new ArrayList<>();
        for (int j = 0; j < attr_desc2.size(); j++) {
            ItemOne itemOne1 = new ItemOne();
            String str2 = "";
            // Each attribute becomes one row: the label followed by a space (or just a space when
            // empty) in name1, and the options joined with two spaces in name2.
            if (attr_desc2.get(j).getLabel().isEmpty()) {
                itemOne1.name1 = " ";
            } else {
                itemOne1.name1 = attr_desc2.get(j).getLabel() + " ";
            }
            List<String> attr_list2 = attr_desc2.get(j).getOptions();
            for (int i = 0; i < attr_list2.size(); i++) {
                String str1 = attr_list2.get(i);
                // An empty option replaces everything gathered so far with two spaces. For
                // example, options ["S", "", "L"] produce "S  ", then "  ", then "  L  ".
                if (str1.isEmpty()) {
                    str2 = "  ";
                } else {

                    str2 += str1 + "  ";
                }
            }
            itemOne1.name2 = str2;
            itemOnes.add(itemOne1);
        }

        List<ItemTwo> itemTwos = new ArrayList<>();
        for (int j = 0; j < goods_desc.size(); j++) {
            ItemTwo itemTwo2 = new ItemTwo();
            // An empty image URL only triggers a toast; the item is still added with its img left
            // unset, so image positions keep their order.
            if (goods_desc.get(j).isEmpty()) {
                ToastUtils.show(getContext(), "图片信息异常,请返回重试！");
            } else {
                itemTwo2.img = goods_desc.get(j);
            }
            itemTwos.add(itemTwo2);

        }

        List<ItemThree> itemThrees = new ArrayList<>();

        // The third and fourth sections always hold exactly one empty item each.
        for (int j = 0; j < 1; j++) {

            ItemThree itemThree3 = new ItemThree();
            itemThrees.add(itemThree3);
        }

        List<ItemFour> itemFoure = new ArrayList<>();

        for (int j = 0; j < 1; j++) {

            ItemFour itemFour4 = new ItemFour();
            itemFoure.add(itemFour4);
        }


        // Sections are passed to the adapter in the order four, one, three, two.
        demoAdapter.addList(itemFoure, itemOnes, itemThrees, itemTwos);
        demoAdapter.notifyDataSetChanged();
    }

    private void initView(View rootView) {

        shangpinXiangqingRecy =

                (RecyclerView) rootView.findViewById(R.id.
                        shangpin_xiangqing_recy);
        pingjia_ll_gold = (LinearLayout) rootView.findViewById(R.id.pingjia_ll_gold);
        pingjia_sl_main = (LinearLayout) rootView.findViewById(R.id.pingjia_sl_main);
        pingjia_ll_recy = (LinearLayout) rootView.findViewById(R.id.pingjia_ll_recy);
        order_txt_num = (TextView) rootView.findViewById(R.id.order_txt_num);
        order_txt_num_info = (TextView) rootView.findViewById(R.id.order_txt_num_info);
        shangpin_xiangqing_recy_no = (RecyclerView) rootView.findViewById(R.id.shangpin_xiangqing_recy_no);
        center_text_location = (TextView) rootView.findViewById(R.id.center_text_location);

        // The secondary list is fixed in place: its manager refuses vertical scrolling, leaving
        // movement to the enclosing layout.
        final MyGridLayoutManager manager2 = new MyGridLayoutManager(getContext(), 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        shangpin_xiangqing_recy_no
                .setLayoutManager(manager2);
        // Each list gets its own adapter, filled by data() before it is attached. The demoAdapter
        // field ends up referring to the second one.
        demoAdapter = new DemoAdapter(getContext());
        data();
        shangpin_xiangqing_recy_no.setAdapter(demoAdapter);

        manager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // Every position takes all 8 spans, so the grid lays out one item per row like a
                // vertical list.
                return manager2.getSpanCount();

            }
        });


        // Vertical scrolling of the main list follows isScroll at the time it is asked.
        final MyGridLayoutManager manager = new MyGridLayoutManager(getContext(), 8) {
            @Override
            public boolean canScrollVertically() {
                return isScroll;
            }
        };


        shangpinXiangqingRecy
                .setLayoutManager(manager);
        demoAdapter = new DemoAdapter(getContext());
        data();
        shangpinXiangqingRecy.setAdapter(demoAdapter);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                return manager.getSpanCount();

            }
        });

        // Tapping the reward panel hides both it and its container for the rest of this view's
        // life, unless a later preview answer shows them again.
        pingjia_ll_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pingjia_ll_gold.setVisibility(View.GONE);
                pingjia_ll_recy.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        try {
            // Detaching the adapter lets the list release its views and holders when the fragment
            // view is torn down; the catch covers a field that is already null.
            shangpinXiangqingRecy.setAdapter(null);
            shangpinXiangqingRecy = null;
        } catch (Exception e) {

        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // Cancels pending OkGo requests tagged with this fragment so their callbacks do not touch
        // views after the fragment is paused.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }

    //领取金币
    private void getGold() {
        // An empty flag_time means time() never converted an end time, so no claim is sent. The
        // parameters match the preview request, reading gid from preferences with "12" as the
        // default.
        if (!StringUtils.isEmpty(flag_time)) {
            gid = AppPreferences.getString(getContext(), "gid1", "12");
            HashMap<String, String> map = new HashMap<>();
            map.put("flag", flag_state);
            map.put("gid", gid);
            map.put("exp", flag_time);
            new BaseHttpUtil().doPost("/api/goods/product", map, new HttpPostCallBack() {

                @Override
                public void onSuccess(Object data) {


                    String s = data.toString();

                    LogUtil.e("prever==111" + s);

                    try {
                        Gson gson1 = new Gson();
                        GoodsGoldsBean goldsBean = new GoodsGoldsBean();
                        goldsBean = gson1.fromJson(s, GoodsGoldsBean.class);
                        // Only a response whose state is "1" opens the dialog with the server
                        // message. Any other state, or a parse error, is ignored silently.
                        if (goldsBean.getState().equals("1")) {
                            showPopDialog(goldsBean.getMsg());
                        }


                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {


                }
            });
        }

    }

    /**
     * Posts flag, gid and exp to the preview endpoint. It is reached only from time() after a flag
     * marker matched and the end time parsed.
     */
    private void searchGold() {

        gid = AppPreferences.getString(getContext(), "gid1", "12");
        HashMap<String, String> map = new HashMap<>();
        map.put("flag", flag_state);
        map.put("gid", gid);
        map.put("exp", flag_time);


        LogUtil.e("flag=" + flag_state + "====gid=====" + gid + "===exp=" + flag_time);
        new BaseHttpUtil().doPost("/api/goods/preview", map, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object data) {

                String s = data.toString();
                LogUtil.e("prever==" + s);
                try {
                    Gson gson1 = new Gson();
                    GoodsDetailsInfoBean goodsDetailsInfoBean = new GoodsDetailsInfoBean();
                    goodsDetailsInfoBean = gson1.fromJson(s, GoodsDetailsInfoBean.class);
                    try {
                        // State "1" shows the reward panel with a count/total progress label. Flag
                        // 1 adds a newcomer task caption and flag 2 a coin caption. Any other
                        // state hides both panels.
                        if (goodsDetailsInfoBean.getState().equals("1")) {


                            if (flag_state.equals("1")) {
                                order_txt_num.setText("查看全文（" + goodsDetailsInfoBean.getCount() + "/" + goodsDetailsInfoBean.getTotal() + ") ");
                                order_txt_num_info.setText("新手任务");
                            } else {
                                order_txt_num.setText("查看全文（" + goodsDetailsInfoBean.getCount() + "/" + goodsDetailsInfoBean.getTotal() + ") ");
                                order_txt_num_info.setText("+10金币");
                            }
                            pingjia_ll_gold.setVisibility(View.VISIBLE);
                            pingjia_ll_recy.setVisibility(View.VISIBLE);
                            // The listener checks the bottom only when the scroll state changes,
                            // so a list whose content already fits on screen fires no claim until
                            // the user scrolls. Each settle at the bottom calls getGold again.
                            shangpinXiangqingRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);

                                    // 滑动到底部时领取金币
                                    try {
                                        if (isVisBottom(shangpinXiangqingRecy)) {
                                            getGold();
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                            });
                        } else {
                            pingjia_ll_gold.setVisibility(View.GONE);
                            pingjia_ll_recy.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                        // getMessage() can be null, so this log line may throw inside the catch.
                        // That exception then reaches the outer catch, which hides the panels.
                        LogUtil.e("xiangqing_eee" + e.getMessage().toString());
                    }
                } catch (Exception e) {
                    // A failed JSON parse hides the reward panels so stale progress is not shown.
                    pingjia_ll_gold.setVisibility(View.GONE);
                    pingjia_ll_recy.setVisibility(View.GONE);
                    LogUtil.e("xiangqing_eee" + e.getMessage().toString());
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {


            }
        });
    }

    /**
     * 判断recyclerview是否滑动到底部
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        // The cast requires the list's layout manager to be a LinearLayoutManager or a subclass;
        // otherwise this throws ClassCastException, which the caller's catch absorbs.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        // True only when the list is idle, has at least one child, and its last visible position
        // is the adapter's last. For example, 10 items with position 9 visible and no motion gives
        // true; position 8 gives false.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows gold_num in a focusable popup centred over v and dismisses it after 1500 ms.
     */
    public void click1(View v, String gold_num) {
        View view = View.inflate(getActivity(), R.layout.pop_detail_gold, null);


        // Measuring with 0, 0 (UNSPECIFIED) lets the layout report its natural size, which then
        // sizes the popup exactly.
        view.measure(0, 0);
        //宽度
        int mPopupWindowWidth = view.getMeasuredWidth();
        //高度
        int mPopupWindowHeight = view.getMeasuredHeight();
        final PopupWindow mPopupWindow = new PopupWindow(view, mPopupWindowWidth, mPopupWindowHeight);
        //获取焦点
        mPopupWindow.setFocusable(true);

        //设置PopupWindow背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xaa000000));
        mPopupWindow.setOutsideTouchable(true);
        //更新显示
        TextView gold = (TextView) view.findViewById(R.id.pop_txt_gold);
        gold.setText(gold_num);

        //添加加载动画
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Translucent);

        // With CENTER gravity the x and y values are offsets from the window centre, not absolute
        // coordinates.
        mPopupWindow.showAtLocation(v, Gravity.CENTER, v.getWidth(), mPopupWindowHeight);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPopupWindow.dismiss();
            }
        }, 1500);

    }

    private void showPopDialog(String msg) {
        // Each call builds a new dialog and overwrites dialog4, so the click handler and timer
        // close whichever dialog the field holds at that moment.
        dialog4 = new Dialog(getActivity(), R.style.dialogdialog);
        inflate4 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_xq_bg, null);

        dialog4.setContentView(inflate4);
        //点击空白部分不可以隐藏Dialog
        dialog4.setCancelable(false);
        Window dialogWindow = dialog4.getWindow();
        //设置显示位置
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog_txt_hy = (TextView) dialog4.findViewById(R.id.dialog_txt_hy);
        dialog_txt_hy.setText(msg);
        dialog_txt_hy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();


            }
        });


        // The width and height changes made to lp take effect only once they are written back
        // here, before show().
        dialogWindow.setAttributes(lp);
        dialog4.show();

        // The timer dismisses the dialog even if the user already tapped the text; dismiss on a
        // dialog that is no longer showing does nothing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog4.dismiss();
            }
        }, 1500);


    }
}
