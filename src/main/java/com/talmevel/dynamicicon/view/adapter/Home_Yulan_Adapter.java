/*
 * Shows a grid or list of products with one extra footer row at the end, and the footer's look
 * follows the load state. setDatas picks the row layout and the list, and it must run before any
 * row is created. While rows are being bound, the adapter reads stored preferences to decide
 * between a price and an agent count. A row bound near the end sends an ordered broadcast asking
 * for more data. Each bound row also starts a network stock check that later shows or hides that
 * row's stock icon.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.bean.KuCunBean;
import com.talmevel.dynamicicon.model.shouye_yulan_info;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.view.listener.MyGridLayoutManager;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.HashMap;
import java.util.List;

public class Home_Yulan_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * A null list gives zero items and no footer. Any other list gives one row per entry plus the
     * footer.
     */
    public List<shouye_yulan_info.DataBean.ListBean> datas = null;
    public MyItemClickListener mItemClickListener;
    /**
     * Layout resource used for data rows. It stays 0 until setDatas runs, so inflating data rows
     * before then has no layout to use.
     */
    private int shangpin_item;
    //正在加载
    public final int LOADING = 1;
    //加载完成
    public final int LOADING_COMPLETE = 2;
    //加载到底
    public final int LOADING_END = 3;
    //上拉加载更多状态
    private int loadState = 2;
    //item和尾部
    private final int TYPE_ITEM = 1, TYPE_FOOTER = 2;



    public Home_Yulan_Adapter() {
    }

    /**
     * tey == 2 selects shangpin_item, and any other value selects shangpin_item2. Nothing is
     * notified here, so the caller must refresh the adapter after the call.
     */
    public void setDatas(List<shouye_yulan_info.DataBean.ListBean>datas,int tey){
        if (tey==2) {
            shangpin_item=R.layout.shangpin_item;
        }else{
            shangpin_item=R.layout.shangpin_item2;
        }
        this.datas=datas;
    }

    //判断类型，最后一个脚部
    @Override
    public int getItemViewType(int position) {
        // The footer always takes the last position. For example, 10 products give a count of 11,
        // so position 10 is the footer and 0–9 are products.
        int dataItemCount = getItemCount();
        if (position + 1 == dataItemCount) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Kept in a field because onBindViewHolder reads preferences through it. A holder is
        // always created before it is bound, so the field is set by the time any bind runs.
        context = viewGroup.getContext();
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(shangpin_item, null, false);
            holder = new RecyclerViewHolder(view, mItemClickListener);
        }else if(viewType==TYPE_FOOTER){
            View view= LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, null, false);
            holder=new footViewHolder(view);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // The size includes the footer, so the broadcast fires when the row 8 places before the
        // footer is bound. For example, 20 products give a size of 21, so it fires at position 13.
        // With fewer than 7 products the trigger position is negative and it never fires. It can
        // fire again whenever that same row is rebound.
        int size=this.getItemCount();
        //接近底部时通知加载更多
        if (position==size-8) {
            Intent intent=new Intent();
            intent.setAction("yulan_shangla");
            holder.itemView.getContext().sendOrderedBroadcast(intent,null);
        }
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

//数据
            String dailidengji,PRICE="";
            String price=""; //显示价格
            // A price is only built when the "domain12" preference is non-empty. Any exception is
            // swallowed, which leaves both PRICE and price as "".
            try {
                dailidengji= AppPreferences.getString(context,"domain12","");

                if (!StringUtils.isEmpty(dailidengji)){
                    PRICE=datas.get(position).getDaili().getPrice();
                    price="¥"+PRICE;

                }
            }catch (Exception e){
            }

            String name=datas.get(position).getGoods_name();
            //数据赋值
            viewHolder.shangpin_name.setText(name);
            // This read sits outside the try, so an entry with no agent data fails here rather
            // than being skipped.
            String anname=datas.get(position).getDaili().getAnname();
            //当前账号身份
            String sp= AppPreferences.getString(context,"shenfen12","0");
            // Identity "1" shows how many agents there are instead of a price. Any other identity
            // shows the price, blanked when it is "0" or the literal text "null". When no price
            // was built, the text is "" anyway.
            if (sp.equals("1")){
                String dlnum=datas.get(position).getDaili().getDailinum()+"";
                viewHolder.shangoin_jiage.setText("");
                viewHolder.kaidian.setText("有"+dlnum+"人代理");
            }else{
                if (!PRICE.equals("0")&&!PRICE.equals("null")){
                    viewHolder.shangoin_jiage.setText(price);
                }else {
                    viewHolder.shangoin_jiage.setText("");
                }
                viewHolder.kaidian.setText(anname) ;
            }
            // The shop name is hidden when it is empty or the literal "null". The text is still
            // set in the "null" case, but the view stays invisible.
            if (StringUtils.isEmpty(datas.get(position).getShopname())){
                viewHolder.shangpin_dianming.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.shangpin_dianming.setVisibility(View.VISIBLE);
                if (datas.get(position).getShopname().equals("null")){
                    viewHolder.shangpin_dianming.setVisibility(View.INVISIBLE);
                }
                viewHolder.shangpin_dianming.setText(""+ datas.get(position).getShopname());
            }

            BassImageUtil bassImageUtil=new BassImageUtil();
            bassImageUtil.ImageInitNet(BaseApp.getContext(), datas.get(position).getGoods_img(), viewHolder.shangpin_img);
            String gid= datas.get(position).getGoods_id();
            ImageView kucun= viewHolder.shangpin_yulan_img_kc;
            // The stock icon is updated asynchronously, once the request for this goods id
            // answers.
            getKuCun(gid,kucun);
        }else if (holder instanceof footViewHolder){
            footViewHolder footViewHolder= (footViewHolder) holder;
            // Each state sets all three footer views, so a recycled footer never keeps the
            // visibility from a previous state.
            switch (loadState){
                case  LOADING://加载中
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case  LOADING_COMPLETE://加载完成
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case  LOADING_END://加载到底
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the footer slot that getItemViewType places at the last position.
        return datas == null ? 0 : datas.size() + 1;
    }

    private class footViewHolder extends RecyclerView.ViewHolder{
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        public footViewHolder(View itemView) {

            super(itemView);
            pbLoading= (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading= (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd= (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private MyItemClickListener mListener;
        //商品名字
        public TextView shangpin_name;
        //代理价格
        public TextView shangoin_jiage;
        //商铺
        public TextView shangpin_dianming;
        //开店价格
        public TextView kaidian;
        //照片
        public ImageView shangpin_img;
        //库存
        public ImageView shangpin_yulan_img_kc;

        /**
         * The listener is captured when the holder is created. Calling setOnItemClickListener
         * later only affects holders inflated after that.
         */
        public RecyclerViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mListener = listener;

            shangpin_name= (TextView) view.findViewById(R.id.shangpin_yulan_name);
            shangoin_jiage= (TextView) view.findViewById(R.id.shangpin_yulan_money);
            shangpin_dianming=(TextView)view.findViewById(R.id.shangpin_yulan_dianpu_name);
            kaidian=(TextView)view.findViewById(R.id.kaidian);
            shangpin_img= (ImageView) view.findViewById(R.id.shangpin_yulan_img);
            shangpin_yulan_img_kc= (ImageView) view.findViewById(R.id.shangpin_yulan_img_kc);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Data rows come before the footer, so the reported position is also the index
                // into datas.
                mListener.onItemClick(v, getPosition());
            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // 设置GridLayoutManager滚动到底行的时候显示一个整行的item作为FooterView
        if (manager instanceof MyGridLayoutManager) {
            final MyGridLayoutManager gridManager = ((MyGridLayoutManager) manager);
            // 判断是否为1列
            if (gridManager.getSpanCount() != 1) {
                // On a multi-column grid the footer spans the whole row and each product takes one
                // cell. A single-column grid needs no lookup.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // 如果Item是FooterView则占满一行，否则占一行一列，也就是一个Item
                        return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }
    }
    /**
     * Only the footer row is redrawn, and not at all for LOADING_COMPLETE. In that case the new
     * state shows up the next time the footer is bound.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if (this.loadState != LOADING_COMPLETE) {
            this.notifyItemRangeChanged(getItemCount() - 1, 1);
        }
    }



    //商品库存
    private void getKuCun(final String gid, final ImageView img){

        HashMap<Object,Object> params=new HashMap<Object, Object>();
        params.put("gid",gid);
        img.setTag(gid);

        BaseHttpUtil baseHttpUtil=new BaseHttpUtil();

        String url="http://www.shop.example/public/getKu";
        baseHttpUtil.doPost(url, params, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // This is a reference comparison. It matches only while the tag still holds
                    // the same String object passed into this call.
                    if (img.getTag() != gid) {
                        return;
                    }
                    BassImageUtil bassImageUtil = new BassImageUtil();

                    Gson gson=new Gson();
                    KuCunBean kuCunBean=new KuCunBean();
                    kuCunBean=gson.fromJson(data.toString(),KuCunBean.class);
                    // Status "1" hides the stock icon, and any other status shows it. A parse
                    // error or a failed request leaves the icon as it was.
                    if (kuCunBean.getStatus().equals("1")){
                    img.setVisibility(View.GONE);

                    }else{
                     img.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){}
                }

            @Override
            public void onFailure(int code, String error_msg) {

            }
        });
    }

}
