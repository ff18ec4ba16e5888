/*
 * Binds a shouye_like_info.DataBean product into a list row: image, name, an agent-count or label
 * line, a price, and a stock marker that a POST reply toggles. The role flag shenfen is read once
 * in the constructor, so a later change shows only in holders created afterwards. bindHolder
 * starts the stock request first, then fills each view in its own try block. An outer catch resets
 * every view if the cast fails. kuCunSeq ties each async reply to the latest bind, so a recycled
 * row ignores replies for goods it no longer shows.
 */
package com.talmevel.dynamicicon.view.adapter.home2.Home_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.bean.KuCunBean;
import com.talmevel.dynamicicon.model.shouye_like_info;
import com.talmevel.dynamicicon.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class Home_Like_Holder extends com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder{

    protected ImageView homeLikeImg;
    protected TextView homeLikeShangpinName;
    protected TextView homeLikeKaidian1;
    protected TextView homeLikeMoney;
    protected ImageView home_like_img_ck;
    private final Context context;
    /**
     * Role flag from AppPreferences key "shenfen12", default "0". The value "1" switches the row
     * to the agent-count text and blanks the price.
     */
    private final String shenfen;
    /**
     * Counts getKuCun calls on this holder. Only the reply whose captured seq still equals this
     * value may touch home_like_img_ck.
     */
    private int kuCunSeq;

    public Home_Like_Holder (View view) {
        super(view);
        homeLikeImg = view.findViewById(R.id.home_like_img);
        home_like_img_ck = view.findViewById(R.id.home_like_img_ck);
        homeLikeShangpinName = view.findViewById(R.id.home_like_shangpin_name);
        homeLikeMoney= view.findViewById(R.id.home_like_money);
        homeLikeKaidian1 = view.findViewById(R.id.home_like_kaidian1);
        context = view.getContext();
        shenfen = AppPreferences.getString(context, "shenfen12", "0");
    }

    @Override
    public void bindHolder(Object o) {
        BassImageUtil bassImageUtil = new BassImageUtil();
        try {
            final shouye_like_info.DataBean data = (shouye_like_info.DataBean) o;
            try {
                // Runs before the other fields so the stock marker is hidden at once for the new
                // item. An exception here is swallowed, so the rest of the binding continues.
                getKuCun(data.getGoods_id());
            }catch (Exception e){

            }

            try {
                String goods_img = data.getGoods_img();
                bassImageUtil.ImageInitNet(context,goods_img,homeLikeImg);
            } catch (Exception e) {
                bassImageUtil.ImageInitDrawable(context,R.mipmap.ic_launcher,homeLikeImg);
            }
            try {
                String goods_name = data.getGoods_name();
                homeLikeShangpinName.setText(goods_name);
            } catch (Exception e) {
                homeLikeShangpinName.setText("");
            }
            try {
                // anname is read before the role check, so a null get_daili() throws into the
                // catch and shows "立即购买" for both roles.
                String anname = data.get_daili().getAnname();
                if (shenfen.equals("1")) {
                    String s = data.get_daili().getDailinum();
                    String dailinum = "有" + s + "人代理";
                    // Also stores the built text under "dailinum1", so the stored value always
                    // comes from the last row bound with shenfen "1".
                    AppPreferences.putString(context,"dailinum1",dailinum);
                    homeLikeKaidian1.setText(dailinum);
                } else {
                    homeLikeKaidian1.setText(anname);
                }
            } catch (Exception e) {
                homeLikeKaidian1.setText("立即购买");
            }

            try {
                String domain1 = AppPreferences.getString(context, "domain12", "");
                // Blanks homeLikeMoney and returns when no domain is set.
                if(StringUtils.isEmpty(domain1)){
                    homeLikeMoney.setText("");
                    return;
                }
                String price = data.get_daili().getPrice();
                // The checks run in order: no domain, then role "1", then a price of "0" or the
                // literal "null". Any of them blanks the price, and only a price passing all three
                // is shown. For example, "12.5" becomes "¥12.5". A null price throws at equals,
                // and the catch blanks the field.
                if(shenfen.equals("1")){
                    homeLikeMoney.setText("");
                    return;
                }
                if(price.equals("0")||price.equals("null")){
                    homeLikeMoney.setText("");
                    return;
                }
                homeLikeMoney.setText("¥"+price);
            } catch (Exception e) {
                homeLikeMoney.setText("");
            }

        } catch (Exception e) {
            // Reached mainly when the cast fails, since the inner blocks catch their own errors.
            // It gives the same fallbacks as the per-field catches.
            bassImageUtil.ImageInitDrawable(context,R.mipmap.ic_launcher,homeLikeImg);
            homeLikeShangpinName.setText("");
            homeLikeKaidian1.setText("立即购买");
            homeLikeMoney.setText("");
        }
    }

    private void getKuCun(String gid) {
        HashMap<Object, Object> hMap = new HashMap<>();
        hMap.put("gid",gid);
        // Hidden before the request, so the marker stays hidden if the request fails or its reply
        // is stale.
        home_like_img_ck.setVisibility(View.GONE);
        // Pre-increment gives each request a fresh number. Binding goods A then B gives seq 1 and
        // 2, so when A's reply arrives with seq 1 while kuCunSeq is 2, it returns at once.
        final int seq = ++kuCunSeq;
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost("http://www.store-a.example/public/getKu",hMap, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (seq != kuCunSeq) {
                    return;
                }
                try {
                    BassImageUtil bassImageUtil = new BassImageUtil();
                    Gson gson = new Gson();
                    KuCunBean kuCunBean = new KuCunBean();
                    String json = o.toString();
                    kuCunBean = gson.fromJson(json, KuCunBean.class);
                    String status = kuCunBean.getStatus();
                    // Status "1" keeps the marker hidden and any other status shows it. A reply
                    // that fails to parse or lacks a status throws, and the marker stays hidden.
                    if(status.equals("1")){
                        home_like_img_ck.setVisibility(View.GONE);
                    }else {
                        home_like_img_ck.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    @Override
    public void bindHolder1(List datas, List datas1) {

    }
}
