/*
 * Shows one product card on the category page. The constructor sizes the card from the window
 * width. bindHolder fills the name, the price or agent text and the first image from a fenlei_sp
 * item, then starts a stock lookup for that item's gid. The lookup's callback toggles the
 * qq4_img_kc marker, and kuCunGid lets it drop responses that arrive after the holder has been
 * bound to another item.
 */
package com.talmevel.dynamicicon.view.act.fenlei.putong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.bean.KuCunBean;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.adapter.Home_adapter.TypeAbstarctViewHolder;

import java.util.HashMap;
import java.util.List;

public class holder5 extends TypeAbstarctViewHolder {
    private Context context;
    private LinearLayout qq_gao;
    private TextView qq4_name1;
    private TextView kaidian;
    private TextView qq4_price1;
    private ImageView qq4_img;
    private ImageView qq4_img_kc;
    /**
     * gid of the latest stock request. A response is applied only while this field still refers to
     * the same String the request was made with.
     */
    private String kuCunGid;

    public holder5(View itemView) {
        super(itemView);
        context = itemView.getContext();
        qq_gao = (LinearLayout) itemView.findViewById(R.id.qq_gao);
        int windowWidth = DisplayUtil.getWindowWidth((Activity)context);
        // Card height is half the window width less DisplayUtil.dip2px(context, 20); for a 1080 px
        // window that is 540 minus that value.
        int i = windowWidth / 2;
        int i1 = i - DisplayUtil.dip2px(context, 20);

        ViewGroup.LayoutParams lp2 = qq_gao.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = i1;
        qq_gao.setLayoutParams(lp2);
        qq4_name1 = (TextView) itemView.findViewById(R.id.qq4_name1);
        kaidian = (TextView) itemView.findViewById(R.id.kaidian);
        qq4_price1 = (TextView) itemView.findViewById(R.id.qq4_price1);
        qq4_img = (ImageView) itemView.findViewById(R.id.qq4_img);
        qq4_img_kc = (ImageView) itemView.findViewById(R.id.qq4_img_kc);

    }

    @Override
    public void bindHolder(Object data) {
        fenlei_sp bansan_sp = (fenlei_sp) data;

        String name = bansan_sp.getName();

        qq4_name1.setText(name);

        String price = bansan_sp.getPrice();

        // Preference shenfen12 defaults to "0". Only the exact value "1" switches to the agent
        // view, which blanks the price and shows the daili_num count in kaidian.
        String shenfen12 = AppPreferences.getString(context, "shenfen12", "0");
        String anname = bansan_sp.getAnname();
        if (shenfen12.equals("1")){
            String s = "" + bansan_sp.getDaili_num();
            qq4_price1.setText("");
            kaidian.setText("有"+s+"人代理");

        }else {
            // A price of "0" shows no price, and any other string is shown after a ¥ sign; kaidian
            // shows anname in both cases.
            if (price.equals("0")){
                qq4_price1.setText("");
            }else{
                qq4_price1.setText("¥"+price);
            }
            kaidian.setText(anname);
        }

        List img_list = bansan_sp.getImg_list();

        // Only the first entry of img_list is shown.
        String s = (String) img_list.get(0);

        new BassImageUtil().ImageInitNet(context,s,qq4_img);

        try {
            String gid = bansan_sp.getGid();
            getKuCun(gid);
        }catch (Exception e){
        }
    }

    @Override
    public void bindHolder1(List renqi, List xinpin) {

    }



    private void getKuCun(String gid) {
        final String reqGid = gid;
        kuCunGid = gid;
        HashMap<Object, Object> map = new HashMap<>();
        map.put("gid", gid);
        new BaseHttpUtil().doPost("http://www.shop-api.example/public/getKu", map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Compares references, not contents. When the holder is rebound, getKuCun stores a
                // new gid object, so this older response returns without touching the marker.
                if (reqGid != kuCunGid) {
                    return;
                }
                try {
                    Gson gson = new Gson();

                    new KuCunBean();
                    KuCunBean kuCunBean = gson.fromJson(result.toString(), KuCunBean.class);
                    String status = kuCunBean.getStatus();
                    // Status "1" hides the qq4_img_kc marker; any other status shows it.
                    if (status.equals("1")){
                        qq4_img_kc.setVisibility(View.GONE);
                    }else {
                        qq4_img_kc.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


}
