/*
 * Shows the holder's JSON goods array as a stack of swipeable cards, and hides the `visi`
 * container when that array is null or empty. The first bindHolder call builds the card adapter, a
 * handler on the binding thread's looper and a worker HandlerThread, then asks the worker to run
 * loadData. loadData turns every array entry into an ImageCardItem and posts the list back, where
 * hander appends it to the adapter. Swiping a card away removes it; once fewer than three remain,
 * another load of the same array is queued, so the cards repeat. onDestroyView tears this down and
 * relies on bindHolder having run first.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.view.act.fenlei.tantan.BaseCardItem;
import com.talmevel.dynamicicon.view.act.fenlei.tantan.CardAdapter;
import com.talmevel.dynamicicon.view.act.fenlei.tantan.ImageCardItem;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.view.listener.tantan.StackCardsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class holder2 extends TypeAbstarctViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;

    /**
     * 切换ViewPager的回调
     */
    public interface Callback {
        /**
         * @param cb 指当前被点击的CheckBox的状态
         */
        void onViewPagerCbChanged(boolean cb);
    }

    /**
     * Sent to the worker handler to run loadData off the binding thread. The dismiss listener
     * checks hasMessages for this code so that repeated swipes don't queue duplicate loads.
     */
    private static final int MSG_START_LOAD_DATA = 1;
    /**
     * Sent only to the main handler, with the built List<BaseCardItem> as obj, so appendItems runs
     * on the binding thread.
     */
    private static final int MSG_DATA_LOAD_DONE = 2;

    private StackCardsView mCardsView;
    private CardAdapter mAdapter;
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;
    private Handler mMainHandler;
    private final String cid;
    private final ImageView left, right;
    /**
     * Source items for every load; each load reads the whole array again from index 0.
     */
    private final JSONArray data;

    private LinearLayout visi;
    private StackCardsView.OnCardSwipedListener mSwipeListener;

    public holder2(View itemView, String cid, JSONArray data) {
        super(itemView);
        this.data = data;
        this.context = itemView.getContext();
        this.cid = cid;
        mCardsView = itemView.findViewById(R.id.cards);
        visi = itemView.findViewById(R.id.visi);
        left = itemView.findViewById(R.id.left);
        right = itemView.findViewById(R.id.right);
        try {
            if ((data != null ? data.length() : 0) <= 0) {
                visi.setVisibility(View.GONE);
            } else {
                visi.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Both handlers share this callback, so the thread that runs a case depends only on the
     * handler the message was sent to. loadData runs on the data_loader thread and the adapter
     * update runs on the main handler's thread. It always returns true, marking the message as
     * handled.
     */
    private boolean hander(Message message) {
        switch (message.what) {
            case MSG_START_LOAD_DATA:
                loadData();
                Log.e("666", "MSG_START_LOAD_DATA");
                break;
            case MSG_DATA_LOAD_DONE:
                List<BaseCardItem> data = (List<BaseCardItem>) message.obj;
                mAdapter.appendItems(data);
                Log.e("666", "MSG_DATA_LOAD_DONE");
                break;
        }
        return true;
    }

    @Override
    public void bindHolder(Object o) {
        // Setup runs only once per holder. Later binds keep the existing adapter, worker thread
        // and cards, and the argument o is ignored.
        if (mAdapter == null) {
            mCardsView.addOnCardSwipedListener(mSwipeListener = new StackCardsView.OnCardSwipedListener() {
                @Override
                public void onCardDismiss(int dir) {
                    // The top card is dropped before the count check, so the check sees what is
                    // left of the stack: dismissing one of 3 cards leaves 2, which triggers a
                    // reload.
                    mAdapter.remove(0);
                    if (mAdapter.getCount() < 3) {
                        if (!mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
                            mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
                        }
                    }
                }
            });
            mAdapter = new CardAdapter();
            mCardsView.setAdapter(mAdapter);
            // Created without a looper, so it attaches to the looper of the thread calling
            // bindHolder; loaded items are delivered there.
            mMainHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    return hander(message);
                }
            });
            mWorkThread = new HandlerThread("data_loader");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    return hander(message);
                }
            });
            // Starts the first load asynchronously; cards appear only when MSG_DATA_LOAD_DONE
            // arrives on the main handler.
            mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();

            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCardsView.removeCover(1);

                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCardsView.removeCover(2);
                }
            });
        }
    }

    @Override
    public void bindHolder1(List data, List list2) {
    }

    /**
     * Must run after bindHolder, since it dereferences the thread and handlers created there.
     * Clearing MSG_DATA_LOAD_DONE keeps an already built list from being appended after teardown.
     */
    public void onDestroyView() {
        mCardsView.removeOnCardSwipedListener(mSwipeListener);
        mWorkThread.quit();
        mWorkHandler.removeMessages(MSG_START_LOAD_DATA);
        mMainHandler.removeMessages(MSG_DATA_LOAD_DONE);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        // Forwards the checked state only when a callback is set; otherwise the change is ignored.
        if (mCallback != null) {
            mCallback.onViewPagerCbChanged(flag);
        }
    }

    /**
     * Runs on the worker thread. Any exception aborts the whole loop and no result is posted, so
     * that load adds no cards at all; for example, getJSONObject throws when an entry has no
     * _daili object.
     */
    private void loadData() {
        List<BaseCardItem> resul = new ArrayList<BaseCardItem>();

        try {

            for (int i = 0; i < (data != null ? data.length() : 0); i++) {
                String imageUrl = data.getJSONObject(i).optString("goods_img");
                String title = data.getJSONObject(i).optString("goods_name");
                String id = data.getJSONObject(i).optString("goods_id");
                String befor_price = "¥" + data.getJSONObject(i).getJSONObject("_daili").optString("price");
                String anname = data.getJSONObject(i).getJSONObject("_daili").optString("anname");


                // When preference shenfen12 equals "1", the price is hidden and the label shows
                // the agent count, so dailinum 12 gives 有12人代理. Otherwise a zero price such as
                // "0.00" becomes "¥0.00" and is blanked.
                if (AppPreferences.getString(context, "shenfen12", "0").equals("1")) {
                    anname = data.getJSONObject(i).getJSONObject("_daili").optString("dailinum");
                    befor_price = "";
                    anname = "有" + anname + "人代理";
                } else {
                    if (befor_price.equals("¥0") || befor_price.equals("¥0.00") || befor_price.equals("¥0.0")) {
                        befor_price = "";
                    }
                }

                ImageCardItem temp = new ImageCardItem(imageUrl, title, befor_price, anname, id);
                temp.dismissDir = 15;
                temp.fastDismissAllowed = true;
                resul.add(temp);
            }

            // Posted only after every entry converts without error; the main handler then appends
            // the list.
            mMainHandler.obtainMessage(MSG_DATA_LOAD_DONE, resul).sendToTarget();
        } catch (Exception e) {
        }

    }

    /**
     * 切换ViewPager的回调
     */
    private Callback mCallback;

}
