/*
 * Builds a product option picker. Each row is one option group, such as a label with a nested list
 * of its values. The chosen value's key is stored in preferences under "attr1" plus the row index,
 * and the constructor presets every row to its first key. Picking a value in row 0 broadcasts
 * "yanse" with the value's position. Once every row has had a pick, each further pick also
 * broadcasts "kucun".
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.BaseApp;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.view.listener.MyLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShangPinChiMa_PoPU_Adapter extends RecyclerView.Adapter<ShangPinChiMa_PoPU_Adapter.ViewHolder> {

    public List<ShangPin_XiangQing_info.DataBean.SkuBean> datas = null;
    /**
     * Holds the indexes of rows the user has picked in. A set is used so repeated picks in one row
     * count only once.
     */
    final HashSet hs=new HashSet();
    /**
     * The number of option groups, refreshed on each bind and compared against the number of
     * picked rows.
     */
    int size1;


    public ShangPinChiMa_PoPU_Adapter(List<ShangPin_XiangQing_info.DataBean.SkuBean> datas){
        this.datas = datas;
        int size=datas!=null?datas.size():0;
        for (int i=0;i<size;i++)
        {
            // Presets each group to its first option's key. A group with no options throws here.
            AppPreferences.putString(BaseApp.getContext(),"attr1"+i,""+datas.get(i).getOptions().get(0).getKey());
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chima_popu1, null, false);

            return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position1) {
        String attr_name=datas.get(position1).getLabel();
        viewHolder.leixing.setText(""+attr_name);
        final List<ShangPin_XiangQing_info.DataBean.SkuBean.OptionsBean> options=datas.get(position1).getOptions();
        int size=options.size();
        size1=datas.size();
        List<String> list=new ArrayList<>();
        for (int i=0;i<size;i++)
        {
           String value=options.get(i).getValue();
            list.add(value);
        }

        // A fresh inner adapter is built on every bind, with the value strings listed in option
        // order so that position2 indexes options.
        ShangPinChiMa_PoPU2_Adapter shangPinChiMa_poPU2_adapter=new ShangPinChiMa_PoPU2_Adapter(BaseApp.getContext(),list);
        viewHolder.leixing_recy.setAdapter(shangPinChiMa_poPU2_adapter);

        shangPinChiMa_poPU2_adapter.setOnItemClickListener(new ShangPinChiMa_PoPU2_Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position2) {
                if (position1==0) {
                    //颜色改变
                    Intent intent=new Intent();
                    intent.setAction("yanse");
                    intent.putExtra("pos",position2);
                    BaseApp.getContext().sendOrderedBroadcast(intent,null);
                }

                String key=options.get(position2).getKey();
                AppPreferences.putString(BaseApp.getContext(),"attr1"+position1,""+key);

                    hs.add(position1);
                    int size=hs.size();
                // For example, with colour and size: picking a colour gives 1 of 2 picked rows, so
                // nothing is sent. Picking a size then makes it 2, so "kucun" fires, and it fires
                // again on every later pick.
                if (size1==size) {
                    //所有属性都已选择
                    Intent intent=new Intent();
                    intent.setAction("kucun");
                    BaseApp.getContext().sendOrderedBroadcast(intent,null);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
            return  datas!=null?datas.size():0;

    }



    public static class ViewHolder extends RecyclerView.ViewHolder {


        //类型
        public TextView leixing;
        //选项
        public RecyclerView leixing_recy;


        public ViewHolder(View view) {
            super(view);
            leixing= (TextView) view.findViewById(R.id.leixing);
            leixing_recy= (RecyclerView) view.findViewById(R.id.leixing_recy);

            // Auto-measure lets the nested list size to its content inside the outer row.
            final MyLayoutManager layoutManager = new MyLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            leixing_recy.setLayoutManager(layoutManager);



        }

    }

}
