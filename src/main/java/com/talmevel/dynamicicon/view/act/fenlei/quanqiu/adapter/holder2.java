/*
 * Shows a swipeable stack of product cards inside a list row. bindHolder sets everything up once:
 * a CardAdapter on the StackCardsView, plus two Handlers that both route through hander(), one on
 * the main thread and one on a background HandlerThread. A start-load message on the worker runs
 * loadData. loadData turns the JSON array into ImageCardItems and posts them to the main handler
 * to be appended. Swiping the top card removes it, and once fewer than three cards remain another
 * load is requested. onDestroyView relies on the listener, thread and handlers that bindHolder
 * creates, so it must come after it; showLoading and hideLoading pair a loading dialog with a
 * ten-second timer that hides it and shows a timeout toast.
 */
package com.talmevel.dynamicicon.view.act.fenlei.quanqiu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.fenlei.tantan.BaseCardItem;
import com.talmevel.dynamicicon.view.act.fenlei.tantan.CardAdapter;
import com.talmevel.dynamicicon.view.act.fenlei.tantan.ImageCardItem;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.view.listener.LoadingView;
import com.talmevel.dynamicicon.view.listener.tantan.StackCardsView;
import com.talmevel.dynamicicon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：探探显示
 */

public class holder2 extends TypeAbstarctViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoadingView {
    /**
     * Product array given at construction. Every load, including the refills triggered by swipes,
     * parses this same array, so each refill appends the same cards again.
     */
    private JSONArray data;
    private static final int MSG_START_LOAD_DATA = 1;
    private static final int MSG_DATA_LOAD_DONE = 2;
    private final String cid;
    private final ImageView left;
    private final ImageView right;
    private final ImageView img;
    protected TextView title1;
    protected TextView title2;
    protected TextView title3;
    private Context context;
    private CardAdapter mAdapter;
    private Handler mMainHandler, mWorkHandler;
    private HandlerThread mWorkThread;
    private StackCardsView mCardsView;
    private Callback mCallback;
    protected LinearLayout visi;
    /**
     * Set by onDestroyView so that a load result arriving afterwards is dropped instead of being
     * appended to the adapter.
     */
    private boolean mDestroyed;
    private StackCardsView.OnCardSwipedListener mSwipeListener;

    public holder2(View itemView, JSONArray data, String cid) {
        super(itemView);
        this.data = data;
        this.cid = cid;
        this.context = itemView.getContext();
        mCardsView = (StackCardsView) itemView.findViewById(R.id.cards);
        left = (ImageView) itemView.findViewById(R.id.left);
        right = (ImageView) itemView.findViewById(R.id.right);
        img = (ImageView) itemView.findViewById(R.id.img);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        title3 = (TextView) itemView.findViewById(R.id.title3);
        visi = (LinearLayout) itemView.findViewById(R.id.visi);
    }

    /**
     * All three titles go back to black first, then the passed view gets the highlight color, so
     * exactly that one view ends up highlighted.
     */
    private void title_clore(TextView view) {
        title1.setTextColor(Color.parseColor("#000000"));
        title2.setTextColor(Color.parseColor("#000000"));
        title3.setTextColor(Color.parseColor("#000000"));
        view.setTextColor(Color.parseColor("#ed5241"));
    }

    @Override
    public void bindHolder(Object item) {

        // The adapter doubles as a setup flag: rebinding the same holder skips this block, so the
        // worker thread and the listeners are created once per holder.
        if (mAdapter == null) {
            //initialize the cards
            mCardsView.addOnCardSwipedListener(mSwipeListener = new StackCardsView.OnCardSwipedListener() {
                @Override
                public void onCardDismiss(int direction) {
                    // The dismissed card is taken to be adapter position 0, the top of the stack.
                    mAdapter.remove(0);
                    if (mAdapter.getCount() < 3) {
                        // The hasMessages check stops fast consecutive swipes from queuing several
                        // loads while one is still pending.
                        if (!mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
                            mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
                        }
                    }
                }
            });
            mAdapter = new CardAdapter();
            mCardsView.setAdapter(mAdapter);

            //keep your ui operations on the main thread
            mMainHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Both handlers share hander(), so which thread runs a case depends only on
                    // which handler the message was sent to.
                    return hander(msg);
                }
            });

            //handle loading data on a seprate thread
            mWorkThread = new HandlerThread("data_loader");
            // The thread must be started before getLooper() is called on the next line, which
            // waits until the looper exists.
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return hander(msg);
                }
            });
            // First load, run on the worker thread; later loads come only from the swipe listener.
            mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();

            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the top card without a swipe by passing 1 to removeCover; the
                    // right button passes 2.
                    mCardsView.removeCover(1);
                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCardsView.removeCover(2);
                }
            });
        }


    }

    private boolean hander(Message msg) {
        switch (msg.what) {
            case MSG_START_LOAD_DATA:
                // Runs on the worker thread, because only mWorkHandler is sent this message.
                loadData(data);
                Log.e("666", "MSG_START_LOAD_DATA");
                break;
            case MSG_DATA_LOAD_DONE:
                // Results posted before onDestroyView but handled after it are dropped here.
                if (mDestroyed) break;
                // The unchecked cast relies on loadData always putting a List<BaseCardItem> in
                // obj.
                List<BaseCardItem> data = (List<BaseCardItem>) msg.obj;
                mAdapter.appendItems(data);
                Log.e("666", "MSG_DATA_LOAD_DONE");
                break;
        }
        return true;
    }

    @Override
    public void bindHolder1(List o, List o1) {

    }

    /**
     * The listener is removed first so no later swipe can queue a load, then the flag is set and
     * the worker is stopped; hander checks the flag for any done message still delivered.
     */
    public void onDestroyView() {

        mCardsView.removeOnCardSwipedListener(mSwipeListener);

        mDestroyed = true;
        // quit() discards the worker's pending messages and ends its looper, so no further loads
        // run after this.
        mWorkThread.quit();

        mWorkHandler.removeMessages(MSG_START_LOAD_DATA);
        mMainHandler.removeMessages(MSG_DATA_LOAD_DONE);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback is optional; if none is set, the checked change is ignored.
        if (null != mCallback) {
            mCallback.onViewPagerCbChanged(isChecked);
        }
    }

    public interface Callback {
        void onViewPagerCbChanged(boolean isChecked);

    }

    /**
     * Requests ten random items for this category with the given key and shows the loading dialog
     * until success or failure. On success, the response's data array goes straight to loadData; a
     * parse error is swallowed.
     */
    private void data(String key) {
        showLoading();
        final HashMap<String, String> paramsv = new HashMap<>();
        paramsv.put("cid", cid);
        paramsv.put("tag", "1");
        paramsv.put("num", "10");
        paramsv.put("key", key);
        paramsv.put("word", "1");
        new BaseHttpUtil().doPost1("/api/category/random", paramsv, new HttpPostCallBack() {

            @Override
            public void onSuccess(Object result) {
                //成功的处理
                hideLoading();
                String json5String = result.toString();
                LogUtil.e(json5String);
                try {
                    JSONObject json5 = new JSONObject(json5String);
                    JSONArray jsoa = json5.getJSONArray("data");
                    loadData(jsoa);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                //失败的处理
                hideLoading();
            }
        });
    }

    /**
     * 加载卡片数据
     */
    private void loadData(JSONArray arr) {
        List<BaseCardItem> resul = new ArrayList<>();
        // A null array counts as empty: no cards are built, but an empty list is still posted to
        // the main handler.
        int len = arr != null ? arr.length() : 0;
        if (len <= 0) {
            new Runnable() {
                @Override
                public void run() {
                    //you can show a empty view here
                }
            }.run();
        } else {
            new Runnable() {
                @Override
                public void run() {
                    //bind data
                }
            }.run();
        }
        try {
            for (int j = 0; j < len; j++) {
                String goods_img = arr.getJSONObject(j).optString("goods_img");
                String goods_name = arr.getJSONObject(j).optString("goods_name");
                String goods_id = arr.getJSONObject(j).optString("goods_id");
                // getJSONObject throws if an item lacks _daili. Because the try wraps the whole
                // loop, that throw skips the post below and the whole batch is lost.
                String price = "¥" + arr.getJSONObject(j).getJSONObject("_daili").optString("price");
                String anname = arr.getJSONObject(j).getJSONObject("_daili").optString("anname");
                // When the shenfen12 preference is "1", the price is hidden and the subtitle
                // becomes the agent count, e.g. dailinum 5 gives "有5人代理".
                if (AppPreferences.getString(context, "shenfen12", "0").equals("1")) {
                    String dailinum = arr.getJSONObject(j).getJSONObject("_daili").optString("dailinum");
                    price = "";
                    anname = "有" + dailinum + "人代理";
                } else {
                    // Otherwise a zero price in any of these three spellings is blanked, e.g.
                    // "0.00" becomes "¥0.00" and then an empty string.
                    if (price.equals("¥0") || price.equals("¥0.00") || price.equals("¥0.0")) {
                        price = "";
                    }
                }
                ImageCardItem imageCardItem = new ImageCardItem(goods_img, goods_name, price, anname, goods_id);
                //左、右、上、下都可滑出
                imageCardItem.dismissDir = 15;
                //是否允许快速消失(快速滑动即使没有超到阀值也能消失)
                imageCardItem.fastDismissAllowed = true;
                resul.add(imageCardItem);
            }

            // Called on the worker thread; the items reach the main thread as the message object.
            mMainHandler.obtainMessage(MSG_DATA_LOAD_DONE, resul).sendToTarget();

        } catch (Exception e) {
        }

    }

    private Dialog mLoadingDialog;
    //这是当进度条出现的时候设置的超时时间
    private TimerTask task;
    private Timer timer;
    private boolean isDialog = true;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the holder. Message 1
     * is the timeout sent by the timer in showLoading.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        hideLoading();
                        isDialog = true;
                        ToastUtils.show(context, "请求超时，请重新加载！");
                    } catch (Exception e) {

                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void showLoading() {
        try {
            // Repeated calls reuse an open dialog, but each call schedules a fresh ten-second
            // timer.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createLoadingDialog(context, "请稍候！  ");
                mLoadingDialog.show();
            }
            isDialog = true;
            timer = new Timer();
            task = new TimerTask() {
                public void run() {
                    // hideLoading clears isDialog, so a timer that fires after the dialog was
                    // hidden posts nothing.
                    if (isDialog) {
                        Message message = new Message();
                        message.what = 1;// 编号
                        handler.sendMessage(message);
                    }
                }
            };
            timer.schedule(task, 10000);// 10秒后执行
        } catch (Exception e) {

        }

    }

    @Override
    public void hideLoading() {
        try {
            // The flag is cleared first so that a timer task already running does not post the
            // timeout.
            isDialog = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            ToastUtils.show(context, "失败了");
        }
        try {
            // Timer and task are both cancelled and nulled so the next showLoading starts from a
            // clean state.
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
