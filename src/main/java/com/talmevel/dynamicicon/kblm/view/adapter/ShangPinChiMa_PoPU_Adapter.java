/*
 * Shows one row per attribute, each with its label and a nested list of option names to choose
 * from. The constructor stores each attribute's first option id under "attr1" plus the row index
 * as a default, and a click on an option overwrites that key and records the id in map, keyed by
 * the row position. Once map holds as many entries as there are attributes, the ids are joined in
 * row order with ":" and sent as the "kucun" extra of an ordered "kucun" broadcast.
 */
package com.talmevel.dynamicicon.kblm.view.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.kblm.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.view.listener.MyLayoutManager;
import com.talmevel.dynamicicon.view.adapter.ShangPinChiMa_PoPU2_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShangPinChiMa_PoPU_Adapter extends RecyclerView.Adapter<ShangPinChiMa_PoPU_Adapter.ViewHolder> {
    //首页商品详情尺码adapter
    ArrayList<ShangPin_XiangQing_info.DataBean.GoodsBean.AttrsBean> datas = new ArrayList<>();
    /**
     * Set to the attribute count during binding, and only for rows that have options. Clicks
     * compare it with map's size.
     */
    int size1;
    /**
     * A null list is allowed: the loop bound is then 0 and getItemCount reports 0.
     */
    public ShangPinChiMa_PoPU_Adapter(ArrayList<ShangPin_XiangQing_info.DataBean.GoodsBean.AttrsBean> list) {
        this.datas = list;
        for (int i = 0;i<(datas !=null? datas.size():0); i++) {
            // Attributes with a null or empty option list are skipped, so their preference key
            // keeps any earlier value.
            if (datas.get(i).getValue() == null || datas.get(i).getValue().isEmpty()) continue;
            String value = datas.get(i).getValue().get(0).getId();
            // With two attributes whose first ids are "5" and "9", this stores attr10="5" and
            // attr11="9".
            AppPreferences.putString(BaseApp.getContext(), "attr1" + i, "" + value);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chima_popu1, null, false);
        return new ViewHolder(v);
    }
    /**
     * Holds one entry per row, whose key is the row position as a decimal string and whose value
     * is the chosen option id. Choosing again in the same row replaces that entry.
     */
    HashMap<String,String>map = new HashMap<>();
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        String attr_name = datas.get(position).getLabel();
        viewHolder.leixing.setText(""+attr_name);
        // Final so the click callback below can map the tapped index back to an option id.
        final List<ShangPin_XiangQing_info.DataBean.GoodsBean.AttrsBean.ValueBean> options = datas.get(position).getValue();
        if (options!=null) {
            int size = options.size();
            size1 = datas.size();
            List<String> list = new ArrayList<>();
            for (int i = 0;i<size;i++){
                String value = options.get(i).getName();
                list.add(value);
            }
            // A new inner adapter and listener are made on every bind, replacing those set on a
            // recycled holder.
            ShangPinChiMa_PoPU2_Adapter fenlei3_adapter = new ShangPinChiMa_PoPU2_Adapter(BaseApp.getContext(), list);
            viewHolder.leixing_recy.setAdapter(fenlei3_adapter);
            fenlei3_adapter.setOnItemClickListener(new ShangPinChiMa_PoPU2_Adapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int i) {
                    String value = options.get(i).getId();
                    AppPreferences.putString(BaseApp.getContext(),"attr1"+position,""+value);
                    map.put(""+position,options.get(i).getId());
                    int size2 = map.size();
                    // This fires only after every row has a choice, and every later click then
                    // sends the broadcast again. With rows 0 and 1 holding "5" and "12", the loop
                    // builds "5:12:".
                    if (size1 == size2) {
                        int size3 = map.size();
                        String kucun = "";
                        for (int i1 = 0; i1 < size3; i1++) {
                            kucun = kucun + map.get(i1 + "") + ":";
                        }
                        // Drops the trailing colon, so "5:12:" becomes "5:12". The map is never
                        // empty here because an entry was just put.
                        String substring = kucun.substring(0, kucun.length() - 1);
                        Intent intent = new Intent();
                        intent.putExtra("kucun", ""+substring);
                        intent.setAction("kucun");
                        // Sent through the application context, so it does not depend on the row's
                        // view.
                        BaseApp.getContext().sendOrderedBroadcast(intent,null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas!=null? datas.size():0;
    }

    /**
     * The inner list gets a MyLayoutManager with auto-measure turned on, so its height can follow
     * its option count.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView leixing_recy;
        public TextView leixing;

        public ViewHolder(View v) {
            super(v);
            leixing = (TextView) v.findViewById(R.id.leixing);
            leixing_recy = (RecyclerView) v.findViewById(R.id.leixing_recy);
            MyLayoutManager myLayoutManager = new MyLayoutManager();
            myLayoutManager.setAutoMeasureEnabled(true);
            leixing_recy.setLayoutManager(myLayoutManager);
        }
    }



}
