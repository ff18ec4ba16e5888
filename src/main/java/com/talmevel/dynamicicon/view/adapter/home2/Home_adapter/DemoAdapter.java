/*
 * Lays out a home screen as one RecyclerView list of typed slots: a top hot block, a tese block,
 * then pinzhi, pinpai, haigou and like sections, each led by a title slot, and a loading footer.
 * addList stores the section lists and pads their counts so each section fills whole grid rows.
 * getItemViewType, onBindViewHolder, getItemCount and the span lookup all derive slot ranges from
 * those same padded counts, so they must change together. getItemViewType also rewrites the tese
 * counters that onBindViewHolder reads. Padding slots fall outside every typed range, get type 66
 * and an empty layout, and bind nothing.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.menu_info;
import com.talmevel.dynamicicon.model.shouye_like_info;
import com.talmevel.dynamicicon.model.shouye_netdata_info;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.Home_item5_holder;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;

import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids 1 to 11 mark the slots from the top hot block down to the like rows; each must
     * differ from TYPE_FOOTER and from the padding type 66 returned by getItemViewType.
     */
    protected static final int TYPE_ONE_HOT = 1;// 轮播+热销
    protected static final int TYPE_TWO_TS = 2;// 特色
    protected static final int TYPE_THREE_TS2 = 3;// 特色
    protected static final int TYPE_FIVE_XPZ_TITLE = 4;
    protected static final int TYPE_SIX_XPZ = 5;
    protected static final int TYPE_SEVEN_PPQJ_TITLE = 6; // 品牌标题
    protected static final int TYPE_EIGHT_PPQJ = 7;
    protected static final int TYPE_NINE_GJHG_TITLE = 8;
    protected static final int TYPE_TEN_GJHG = 9;
    protected static final int TYPE_ELEVE_LIKE_TITLE = 10;
    protected static final int TYPE_TWE_LIKE = 11;

    /**
     * Footer states accepted by setLoadState; loadState starts at 2, so the footer begins as
     * LOADING_COMPLETE.
     */
    public final int LOADING = 1;//正在加载
    public final int LOADING_COMPLETE = 2;//加载完成
    public final int LOADING_END = 3;//加载结束

    /**
     * Always set to 4 by addList; the span lookup uses it as the last position of the
     * quarter-width tese tiles.
     */
    private int tese_size2;
    /**
     * Padded slot counts per section, set in addList; every position range in this class is built
     * from them.
     */
    private int tese_size = 0;
    private int pinzhi_size = 0;
    private int pinpai_size = 0;
    private int haigou_size = 0;
    private int like_size = 0;
    /**
     * haigou_ty is the real haigou count derived in getItemViewType; haigou_ty2 keeps the raw
     * count from addList so the padding can be recomputed there.
     */
    private int haigou_ty, haigou_ty2;
    private int pinpai_ty;
    private int pinzhi_ty;
    /**
     * tese_ty4 holds the raw tese count from addList; tese_ty, tese_ty2 and tese_ty3 are derived
     * from it on each getItemViewType call.
     */
    private int tese_ty;
    private int tese_ty2;
    private int tese_ty3;
    private int tese_ty4;
    /**
     * Set when a section's count was padded, so getItemViewType subtracts the extra slot to get
     * the real item count.
     */
    private boolean tese = false;
    private boolean pinzhi = false;
    private boolean pinpai = false;
    private boolean guojihaigou = false;
    private int loadState = 2;
    private Context context;

    /**
     * 0xf is 15, which keeps it apart from the section types 1 to 11 and the padding type 66.
     */
    private final int TYPE_FOOTER = 0xf;

    private LayoutInflater mLayoutInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Raw lists handed straight to the hot holder's bind calls.
     */
    private List banner, hot_data, banner_data;
    private List<menu_info.DataBean> meun_data;
    private List<shouye_netdata_info.DataBean.PinpaiBean> pinpai_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou_data;
    private List<shouye_like_info.DataBean> like_data;
    private List<shouye_netdata_info.DataBean.TsgBean> tese_data;
    private List<shouye_netdata_info.DataBean.DxpzBean> pinzhi_data;
    private List<shouye_netdata_info.DataBean.HaigouBean> haigou;
    private List<shouye_netdata_info.DataBean.ActivityBean> activityBeans;

    public DemoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the lists by reference and derives the padded counts. The tese, pinzhi, pinpai,
     * haigou and like lists are read with size(), so they must be non-null here. It does not
     * notify the RecyclerView itself.
     */
    public void addList(List banner_list, List banner_data_list, List hot_data_list, List tese_data_list, List pinzhi_data_list,
                        List pinpai_data_list, List haigou_data_list, List like_data_list, List meun_data_list
            , List<shouye_netdata_info.DataBean.HaigouBean> haigou_list, List<shouye_netdata_info.DataBean.ActivityBean> activity_list) {
        meun_data = meun_data_list;
        banner = banner_list;
        banner_data = banner_data_list;
        hot_data = hot_data_list;

        tese_data = tese_data_list;
        pinzhi_data = pinzhi_data_list;
        pinpai_data = pinpai_data_list;
        haigou_data = haigou_data_list;

        like_data = like_data_list;
        like_size = like_data.size();

        tese_size = tese_data.size();
        tese_ty2 = tese_size;
        tese_ty4 = tese_size;
        pinzhi_size = pinzhi_data.size();
        pinpai_size = pinpai_data.size();
        haigou_size = haigou_data.size();
        haigou_ty2 = haigou_size;

        // Tese counts up to 4 fill 4 slots. Above 4, the extra tiles are made even so they sit two
        // half-width tiles per row: 5 becomes 6, 6 stays 6, and 7 becomes 8.
        if (tese_size <= 4) {
            tese = true;
            tese_size2 = 4;
            tese_size = 4;
        } else if (tese_size > 4) {
            tese = true;
            tese_size2 = 4;
            tese_size = tese_size + (tese_size - 4) % 2;
        }

        // The flags are cleared first, so a second addList with even counts does not keep the old
        // padding.
        pinzhi = pinpai = guojihaigou = false;
        // An odd pinzhi or pinpai count gets one padding slot so tiles sit two per row, e.g. 3
        // becomes 4; zero stays zero.
        if (pinzhi_size % 2 != 0 && pinzhi_size != 0) {
            pinzhi = true;
            pinzhi_size = pinzhi_size + 1;
        }
        if (pinpai_size % 2 != 0 && pinpai_size != 0) {
            pinpai = true;
            pinpai_size = pinpai_size + 1;
        }
        // Haigou tiles sit three per row, so 7 becomes 9 with two padding slots, while 6 and 0
        // stay as they are.
        if (haigou_size % 3 != 0 && haigou_size != 0) {
            guojihaigou = true;
            // round up to the next multiple of 3
            haigou_size = (haigou_size / 3 + 1) * 3;
        }

        haigou = haigou_list;
        activityBeans = activity_list;

        Log.e("0000", "addList2");

    }

    @Override
    public int getItemViewType(int position) {
        Log.e("0000", "getItemViewType1");

        // Recomputed on every call from the raw tese count kept in tese_ty4.
        // Up to 4 gives that many quarter-width rows, padded to 4 slots. 5 gives four
        // quarter-width rows, one half-width row and one padding slot, 6 in all. 6 gives four
        // quarter-width rows and two half-width rows. This also rewrites tese_size, which
        // getItemCount and every range below read.
        if (tese_ty4 <= 4) {
            tese_ty = tese_ty2 = tese_ty4;
            tese_ty3 = 4;
            tese_size = 4;
        } else if (tese_ty4 > 4) {
            tese_ty = tese_ty4;
            tese_ty2 = tese_ty3 = 4;
            tese_size = tese_ty4 + (tese_ty4 - 4) % 2;
        } else if (tese_ty4 == 6) {
            tese_ty = tese_size = 6;
            tese_ty2 = tese_ty3 = 4;
        }
        // pinzhi_ty and pinpai_ty are the real item counts, the padded size minus the one padding
        // slot, so the padding slot gets no item type.
        if (pinzhi) {
            pinzhi_ty = pinzhi_size - 1;
        } else {
            pinzhi_ty = pinzhi_size;
        }
        if (pinpai) {
            pinpai_ty = pinpai_size - 1;
        } else {
            pinpai_ty = pinpai_size;
        }
        // Subtracts the padding added in addList. With a raw count of 7, haigou_size is 9 and the
        // padding is (7/3+1)*3-7 = 2, so haigou_ty is 7.
        if (guojihaigou) {
            haigou_ty = haigou_size - ((haigou_ty2 / 3 + 1) * 3 - haigou_ty2);
        } else {
            haigou_ty = haigou_size;
        }

        // Checks run top to bottom, and the footer test comes before any section test. With tese
        // 5, pinzhi 3, pinpai 2, haigou 7 and like 10 (count 37): 0 is hot, 1-4 TWO_TS, 5
        // THREE_TS2, 6 padding, 7 pinzhi title, 8-10 items, 11 padding, 12 pinpai title, 13-14
        // items, 15 haigou title, 16-22 items, 23-24 padding, 25 like title, 26-35 like and 36
        // footer. Padding slots match no range and get 66.
        return position < 1 ? TYPE_ONE_HOT :
                position + 1 == getItemCount() ? TYPE_FOOTER :
                        position >= 1 && position <= tese_ty2 ? TYPE_TWO_TS :
                                (position > tese_ty2 && position <= tese_ty) ? TYPE_THREE_TS2 :
                                        (position > (tese_size) && position <= (tese_size + 1)) ? TYPE_FIVE_XPZ_TITLE :
                                                (position > (tese_size + 1) && position <= (tese_size + 1 + pinzhi_ty)) ? TYPE_SIX_XPZ :
                                                        (position > (tese_size + 1 + pinzhi_size) && position <= (tese_size + 2 + pinzhi_size)) ? TYPE_SEVEN_PPQJ_TITLE :
                                                                (position > (tese_size + 2 + pinzhi_size) && position <= (tese_size + 2 + pinzhi_size + pinpai_ty)) ? TYPE_EIGHT_PPQJ :
                                                                        (position > (tese_size + 2 + pinzhi_size + pinpai_size) && position <= (tese_size + 3 + pinzhi_size + pinpai_size)) ? TYPE_NINE_GJHG_TITLE :
                                                                                (position > (tese_size + 3 + pinzhi_size + pinpai_size) && position <= (tese_size + 3 + pinzhi_size + pinpai_size + haigou_ty)) ? TYPE_TEN_GJHG :
                                                                                        (position > (tese_size + 3 + pinzhi_size + pinpai_size + haigou_size) && position <= (tese_size + 4 + pinzhi_size + pinpai_size + haigou_size)) ? TYPE_ELEVE_LIKE_TITLE :
                                                                                                (position > (tese_size + 4 + pinzhi_size + pinpai_size + haigou_size) && position <= (tese_size + 4 + pinzhi_size + pinpai_size + haigou_size + like_size)) ? TYPE_TWE_LIKE :
                                                                                                        66;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TypeAbstarctViewHolder holder = null;

        switch (viewType) {
            // meun_data, haigou and activityBeans reach the hot holder only through its
            // constructor, so they are the lists current when RecyclerView builds that holder.
            case TYPE_ONE_HOT:
                holder = new Home_Hot_Holder(mLayoutInflater.inflate(R.layout.home_two, parent, false), meun_data, haigou, activityBeans);
                break;
            case TYPE_TWO_TS:
                holder = new Home_Tese_Holder1(mLayoutInflater.inflate(R.layout.home_ts_grid_item1, parent, false));
                break;
            case TYPE_THREE_TS2:
                holder = new Home_Tese_Holder2(mLayoutInflater.inflate(R.layout.home_ts_grid_item2, parent, false));
                break;
            // Pinpai rows and title, pinzhi rows and padding slots all inflate the same null_item
            // layout.
            case TYPE_EIGHT_PPQJ:
                holder = new Home_Title(mLayoutInflater.inflate(R.layout.null_item, parent, false));
                break;
            case TYPE_SEVEN_PPQJ_TITLE:
                holder = new Home_Title(mLayoutInflater.inflate(R.layout.null_item, parent, false));
                break;
            // The pinzhi title slot is the one that shows pinzhi content: Home_Dxpz_Holder fills
            // its views from pinzhi_data in its constructor.
            case TYPE_FIVE_XPZ_TITLE:
                holder = new Home_Dxpz_Holder(mLayoutInflater.inflate(R.layout.home_dxpz_model, parent, false), pinzhi_data);
                break;
            case TYPE_SIX_XPZ:
                holder = new Home_Title(mLayoutInflater.inflate(R.layout.null_item, parent, false));
                break;
            case TYPE_TEN_GJHG:
                holder = new Home_HaiGou_Holder(mLayoutInflater.inflate(R.layout.home_haigou_grid_item, parent, false));
                break;
            case TYPE_NINE_GJHG_TITLE:
                holder = new Home_Title(mLayoutInflater.inflate(R.layout.home_guojihaigou_title, parent, false));
                break;
            case TYPE_ELEVE_LIKE_TITLE:
                holder = new Home_Title(mLayoutInflater.inflate(R.layout.home_like_title, parent, false));
                break;
            case TYPE_TWE_LIKE:
                holder = new Home_Like_Holder(mLayoutInflater.inflate(R.layout.home_item4, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new Home_item5_holder(mLayoutInflater.inflate(R.layout.layout_refresh_footer, parent, false));
                break;
            // 66 is the padding type from getItemViewType.
            case 66:
                holder = new Home_Title(mLayoutInflater.inflate(R.layout.null_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding the slot eight from the end, e.g. position 29 of 37, sends an ordered broadcast
        // with action home_like. It fires again each time that slot is rebound.
        if (position == getItemCount() - 8) {
            Intent intent2 = new Intent();
            intent2.setAction("home_like");
            context.sendOrderedBroadcast(intent2, null);
        }

        if (holder instanceof Home_item5_holder) {
            Home_item5_holder footViewHolder = (Home_item5_holder) holder;
            // LOADING_COMPLETE uses INVISIBLE so the footer keeps its height, while LOADING_END
            // removes the progress views and shows llEnd. Any other value leaves the views as they
            // were.
            switch (loadState) {
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Each branch finds the item index by subtracting the slots above its section. Any
            // exception from the lookup or the cast is swallowed, so a padding slot, whose index
            // is past its list's end, stays as inflated.
            if (position < 1) {
                try {
                    ((Home_Hot_Holder) holder).bindHolder1(banner, hot_data);
                    ((Home_Hot_Holder) holder).bindHolder(banner_data);
                } catch (Exception e) {

                }

            } else if (position >= 1 && position <= tese_ty3) {
                try {
                    shouye_netdata_info.DataBean.TsgBean tsgBean = tese_data.get((position - 1));
                    ((Home_Tese_Holder1) holder).bindHolder(tsgBean);
                } catch (Exception e) {

                }
            } else if ((position > tese_ty3) && (position <= tese_size)) {
                try {
                    shouye_netdata_info.DataBean.TsgBean tsgBean = tese_data.get((position - 1));
                    ((Home_Tese_Holder2) holder).bindHolder(tsgBean);
                } catch (Exception e) {

                }
            } else if ((position > (tese_size + 1) && position <= (tese_size + 1 + pinzhi_ty))) {
                try {
                    shouye_netdata_info.DataBean.DxpzBean dxpzBean = pinzhi_data.get(position - tese_size - 2);
                    ((Home_PinZhi_Holder) holder).bindHolder(dxpzBean);
                } catch (Exception e) {

                }
            } else if ((position > (tese_size + 2 + pinzhi_size) && position <= (tese_size + 2 + pinzhi_size + pinpai_ty))) {
                try {
                    shouye_netdata_info.DataBean.PinpaiBean pinpaiBean = pinpai_data.get(position - tese_size - 3 - pinzhi_size);
                    ((Home_Pinpai_Holder) holder).bindHolder(pinpaiBean);
                } catch (Exception e) {

                }
            } else if ((position > (tese_size + 3 + pinzhi_size + pinpai_size) && position <= (tese_size + 3 + pinzhi_size + pinpai_size + haigou_ty))) {
                try {
                    shouye_netdata_info.DataBean.HaigouBean haigouBean = haigou_data.get(position - tese_size - 4 - pinzhi_size - pinpai_size);
                    ((Home_HaiGou_Holder) holder).bindHolder(haigouBean);
                } catch (Exception e) {

                }
            } else if ((position > (tese_size + 4 + pinzhi_size + pinpai_size + haigou_size) && position <= (tese_size + 4 + pinzhi_size + pinpai_size + haigou_size + like_size))) {
                try {
                    shouye_like_info.DataBean likeBean = like_data.get(position - tese_size - 5 - pinzhi_size - pinpai_size - haigou_size);
                    ((Home_Like_Holder) holder).bindHolder(likeBean);
                } catch (Exception e) {

                }
            }
            // The listener is replaced on every bind and reads the layout position only when
            // tapped, so the position stays right after moves; the footer gets none.
            // setOnItemClickListener must be called before a tap, and the item view's tag must be
            // a String or null for the cast.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                private int layoutPosition;

                @Override
                public void onClick(View view) {
                    layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);

                }

            });
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The hot slot, four title slots and the footer are the six fixed slots (5 + 1) added to
        // the padded counts; with the earlier example, 6+5+2+4+9+10+1 = 37.
        return tese_size + 5 + pinpai_size + pinzhi_size + haigou_size + like_size + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Log.e("0000", "onAttachedToRecyclerView1");
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only for a MyGridLayoutManager; any other manager keeps its
        // default spans.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof MyGridLayoutManager) {
            MyGridLayoutManager gridManager = ((MyGridLayoutManager) manager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer, hot block and four titles take 12 spans. The first tese_size2
                    // tese tiles take 3, later tese tiles and pinzhi, pinpai and like tiles take
                    // 6, and haigou tiles take 4, so rows of 4, 2 and 3 tiles each add up to 12.
                    // Padding slots take the span of their section, and the like title test comes
                    // before the haigou range.
                    return getItemViewType(position) == TYPE_FOOTER ? 12 :
                            position < 1 ? 12 :
                                    (position >= 1 && position <= tese_size2) ? 3 :
                                            (position > tese_size2 && position <= tese_size) ? 6 :
                                                    (position > (tese_size) && position <= (tese_size + 1)) ? 12 :
                                                            (position > (tese_size + 1) && position <= (tese_size + 1 + pinzhi_size)) ? 6 :
                                                                    (position > (tese_size + 1 + pinzhi_size) && position <= (tese_size + 2 + pinzhi_size)) ? 12 :
                                                                            (position > (tese_size + 2 + pinzhi_size) && position <= (tese_size + 2 + pinzhi_size + pinpai_size)) ? 6 :
                                                                                    (position > (tese_size + 2 + pinzhi_size + pinpai_size) && position <= (tese_size + 3 + pinzhi_size + pinpai_size)) ? 12 :
                                                                                    (position > (tese_size + 3 + pinzhi_size + pinpai_size + haigou_size) && position <= (tese_size + 4 + pinzhi_size + pinpai_size + haigou_size)) ? 12 :
                                                            (position > (tese_size + 3 + pinzhi_size + pinpai_size) && position <= (tese_size + 3 + pinzhi_size + pinpai_size + haigou_size)) ? 4 : 6;
                }
            });
        }
        Log.e("0000", "onAttachedToRecyclerView2");
    }

    /**
     * LOADING_COMPLETE skips the refresh; other states ask for a rebind starting at the footer's
     * position, so the switch in onBindViewHolder runs again.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if (this.loadState != LOADING_COMPLETE)
            notifyItemRangeChanged(getItemCount() - 1, getItemCount());
    }

    /**
     * Receives the tapped item view, its tag as a String, and its layout position at tap time.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int layoutPosition);
    }
}
