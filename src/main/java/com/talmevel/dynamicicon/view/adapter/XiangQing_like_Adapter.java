/*
 * Fills recommendation cards with a product name, a network image, a label and a price, and shows
 * or hides a stock marker. Two stored preferences decide whether the label and price appear. Each
 * bind sends its own HTTP post with the goods id, and the callback changes the visibility of the
 * marker image captured during that bind. Taps go to the MyItemClickListener that was set when the
 * holder was created.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.XiangQing_Like_info;
import com.talmevel.dynamicicon.model.bean.KuCunBean;
import com.talmevel.dynamicicon.util.StringUtils;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 商品详情猜你喜欢
 */
public class XiangQing_like_Adapter extends RecyclerView.Adapter<XiangQing_like_Adapter.ViewHolder> {

    public List<XiangQing_Like_info.DataBean> datas = null;
    private Context context;
    /**
     * The list is held by reference, so later changes to it show up only after the caller notifies
     * the adapter.
     */
    public XiangQing_like_Adapter( List<XiangQing_Like_info.DataBean> datas) {
        this.datas = datas;
    }

    @Override
    public XiangQing_like_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.xiangqing_like_item, null, false);
        return new XiangQing_like_Adapter.ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(XiangQing_like_Adapter.ViewHolder viewHolder, int i) {
        // All three start empty, so a missing "domain12" preference or a failed price lookup
        // leaves the price blank rather than null.
        String anname="";

        String money = "";
        String s = "";

        try {
            // The price is read only when "domain12" is non-empty. Any exception thrown here
            // leaves money and s empty.
            String domain12 = AppPreferences.getString(context, "domain12", "");
            if (!StringUtils.isEmpty(domain12)){
                money = datas.get(i).get_daili().getPrice();
                s = "¥" + money;
            }
        } catch (Exception e) {

        }

         anname = datas.get(i).get_daili().getAnname();
        //身份！！！注意==================================================
        String shenfen12 = AppPreferences.getString(context, "shenfen12", "0");
        // When "shenfen12" is "1", both the label and the price are cleared. Otherwise the label
        // gets two spaces of padding on each side. The price shows s unless money is the text "0"
        // or "null": a price of "25" shows "¥25", and "0" shows nothing.
        if (shenfen12.equals("1")) {
            viewHolder.home_like_kaidian.setText("");    //开店赚
            viewHolder.home_like_money.setText("");
        } else {
            viewHolder.home_like_kaidian.setText("  " + anname + "  ");    //开店赚

            if (money.equals("0") || money.equals("null")) {
                viewHolder.home_like_money.setText("");
            } else {
                viewHolder.home_like_money.setText(s);
            }
        }

        try {
            // Any exception thrown while starting the stock request is ignored, so the marker
            // keeps its previous visibility.
            getKuCun( datas.get(i).getGoods_id(),viewHolder.gd_detail_like_img_ck);
        } catch (Exception e) {

        }

        viewHolder.home_like_shangpin_name.setText(datas.get(i).getGoods_name());

        //网络请求图片
        BassImageUtil bassImageUtil = new BassImageUtil();
        // Loads the image with the application context rather than the context of the parent view.
        bassImageUtil.ImageInitNet(BaseApp.getContext(), datas.get(i).getGoods_img(), viewHolder.home_like_img);

    }

    /**
     * Posts the goods id as "gid" and parses the response text as a KuCunBean. A status of "1"
     * hides the marker, and any other status shows it. A failed request, a parse error or a null
     * status leaves visibility unchanged.
     */
    private void getKuCun(String gid, final ImageView img){
        HashMap<Object, Object> map = new HashMap<>();
        map.put("gid", gid);
        new BaseHttpUtil().doPost("http://www.shop.example/public/getKu", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object t) {

                try {
                    BassImageUtil bassImageUtil = new BassImageUtil();
                    Gson gson =new Gson();
                    KuCunBean kuCunBean = new KuCunBean();
                    kuCunBean = gson.fromJson(t.toString(),KuCunBean.class);
                    if (kuCunBean.getStatus().equals("1")){
                        img.setVisibility(View.GONE);
                    }else {
                        img.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String reason) {

            }
        });


    }


    public MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView home_like_shangpin_name, home_like_money, home_like_kaidian;
        public ImageView home_like_img;
        /**
         * Private, but the outer adapter can still read it because it is a nested class.
         */
        private ImageView gd_detail_like_img_ck;


        private MyItemClickListener mListener;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mListener = listener;
            home_like_shangpin_name = (TextView) view.findViewById(R.id.home_like_shangpin_name);
            home_like_kaidian = (TextView) view.findViewById(R.id.home_like_kaidian);
            home_like_money = (TextView) view.findViewById(R.id.home_like_money);
            home_like_img = (ImageView) view.findViewById(R.id.home_like_img);
            gd_detail_like_img_ck = (ImageView) view.findViewById(R.id.gd_detail_like_img_ck);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
