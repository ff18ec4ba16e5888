/*
 * Flattens seven category lists and a map of header images into one RecyclerView list of sections.
 * Each section is a header image row, then one text row per category name, then blank filler rows
 * that round the section up to a multiple of four. addList stores the data and computes the padded
 * sizes, and getItemViewType, onBindViewHolder and getItemCount all derive their position ranges
 * from those sizes. Until addList runs every size is zero and the list is empty.
 */
package com.talmevel.dynamicicon.view.act.fenlei.zong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.fenlei_title_info;
import com.talmevel.dynamicicon.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The seven lists, in display order; each element supplies the category name shown in a text
     * row.
     */
    private List<fenlei_title_info> chaoliu,meishi,jiaju,baihuo,huwai,yule,quanqiu;
    /**
     * Row counts per section after padding to a multiple of four, not the raw list sizes.
     */
    private int chaoliu_size,meishi_size,jiaju_size,baihuo_size,huwai_size,yule_size,quanqiu_size;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * How many blank filler rows pad each section, from 0 to 3.
     */
    private int chaoliu_yu,meishi_yu,jiaju_yu,baihuo_yu,huwai_yu,yule_yu,quanqiu_yu;
    /**
     * Header image per section, keyed 0 to 6 in section order; an empty string hides the image.
     */
    private HashMap<Integer,String> img;
    private int img_size;

    public DemoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * Must be called before the adapter is displayed; it only stores and measures, so call
     * notifyDataSetChanged afterwards if the adapter is already attached.
     */
    public void addList(List chaoliu, List meishi, List jiaju, List baihuo, List huwai,List yule,List quanqiu,HashMap img) {
        this.chaoliu = chaoliu;
        this.meishi = meishi;
        this.jiaju = jiaju;
        this.baihuo = baihuo;
        this.huwai = huwai;
        this.yule = yule;
        this.quanqiu = quanqiu;
        this.img = img;
        // A null list or map makes size() throw, which is caught and counted as zero rows.
        try {
            chaoliu_size = chaoliu.size();
        }catch(Exception e){
            chaoliu_size=0;
        }
        try {
            meishi_size = meishi.size();
        }catch(Exception e){
            meishi_size=0;
        }
        try {
            jiaju_size = jiaju.size();
        }catch(Exception e){
            jiaju_size=0;
        }
        try {
            baihuo_size = baihuo.size();
        }catch(Exception e){
            baihuo_size=0;
        }
        try {
            huwai_size = huwai.size();
        }catch(Exception e){
            huwai_size=0;
        }
        try {
            yule_size = yule.size();
        }catch(Exception e){
            yule_size=0;
        }
        try {
            quanqiu_size = quanqiu.size();
        }catch(Exception e){
            quanqiu_size=0;
        }
        try {
            img_size = img.size();
        }catch(Exception e){
            img_size=0;
        }
        // Padding is reset first so values from an earlier call don't carry over when a section is
        // now already a multiple of four.
        chaoliu_yu=meishi_yu=jiaju_yu=baihuo_yu=huwai_yu=yule_yu=quanqiu_yu=0;
        // Example: 6 names give 6 % 4 = 2, so 2 filler rows are added and the section spans 8
        // rows. A list of 8 stays at 8 with no filler.
        if(chaoliu_size%4!=0){
            chaoliu_yu = 4-(chaoliu_size%4);
            chaoliu_size = chaoliu_size+chaoliu_yu;
        }
        if(meishi_size%4!=0){
            meishi_yu = 4-(meishi_size%4);
            meishi_size = meishi_size+meishi_yu;
        }
        if(jiaju_size%4!=0){
            jiaju_yu = 4-(jiaju_size%4);
            jiaju_size = jiaju_size+jiaju_yu;
        }
        if(baihuo_size%4!=0){
            baihuo_yu = 4-(baihuo_size%4);
            baihuo_size = baihuo_size+baihuo_yu;
        }
        if(huwai_size%4!=0){
            huwai_yu = 4-(huwai_size%4);
            huwai_size = huwai_size+huwai_yu;
        }
        if(yule_size%4!=0){
            yule_yu = 4-(yule_size%4);
            yule_size = yule_size+yule_yu;
        }
        if(quanqiu_size%4!=0){
            quanqiu_yu = 4-(quanqiu_size%4);
            quanqiu_size = quanqiu_size+quanqiu_yu;
        }
    }
    private void remove(List data) {
            data.remove(0);
    }
    /**
     * Types are assigned by walking the sections in order; each section takes 1 header row plus
     * its padded size. With chaoliu padded from 6 to 8: position 0 is type 1, positions 1 to 6 are
     * type 2, positions 7 and 8 are filler, position 9 is type 3, and the meishi rows start at 10.
     */
    @Override
    public int getItemViewType(int position) {

            if (position ==0) {
                return 1;
            }
            else if(position >=1&&position <=chaoliu_size-chaoliu_yu){
                // Text rows run only up to the real count; the padding positions after them fail
                // every range and fall through to 17.
                return 2;
            }
            else if(position ==chaoliu_size+1){
                return 3;
            }
            else if(position >=chaoliu_size+2&&position <chaoliu_size+2+meishi_size-meishi_yu){
                return 4;
            }
            else if(position ==chaoliu_size+2+meishi_size){
                return 5;
            }
            else if(position >=chaoliu_size+meishi_size+3&&position <chaoliu_size+meishi_size+jiaju_size+3-jiaju_yu){
                return 6;
            }
            else if(position ==chaoliu_size+meishi_size+jiaju_size+3){
                return 7;
            }
            else if(position >=chaoliu_size+meishi_size+jiaju_size+4&&position <chaoliu_size+meishi_size+jiaju_size+4+baihuo_size-baihuo_yu){
                return 8;
            }
            else if(position ==chaoliu_size+meishi_size+jiaju_size+baihuo_size+4){
                return 9;
            }
            else if(position >=chaoliu_size+meishi_size+jiaju_size+baihuo_size+5&&position <chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+5-huwai_yu){
                return 10;
            }
            else if(position ==chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+5){
                return 11;
            }
            else if(position >=chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+6&&position <chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+yule_size+6-yule_yu){
                return 12;
            }
            else if(position ==chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+yule_size+6){
                return 13;
            }
            else if(position >=chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+yule_size+7&&position <chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+quanqiu_size+yule_size+7-quanqiu_yu){
                return 14;
            }
            // Filler rows and any position past the last section end up here.
            return 17;

    }
    /**
     * Odd types 1 to 13 are section headers and share the image layout; even types 2 to 14 share
     * the text layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType){
            case 1:
                return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_all_img, parent , false));
            case 3:
                return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_all_img, parent , false));
            case 5:
                return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_all_img, parent , false));
            case 7:
                return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_all_img, parent , false));
            case 9:
                return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_all_img, parent , false));
            case 11:
                return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_all_img, parent , false));
            case 13:
                return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_all_img, parent , false));
            case 2:
                return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_all_text, parent , false));
            case 4:
                return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_all_text, parent , false));
            case 6:
                return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_all_text, parent , false));
            case 8:
                return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_all_text, parent , false));
            case 10:
                return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_all_text, parent , false));
            case 12:
                return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_all_text, parent , false));
            case 14:
                return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_all_text, parent , false));
        }
        // Type 17 and any other value get the empty holder, which binds nothing.
        return new Home_data_Title(mLayoutInflater.inflate(R.layout.fenlei_null_item, parent , false));
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header k reads img.get(k), so the map needs keys 0 to 6 for the seven headers.
        if(position ==0){
            ((Home_item1_holder)holder).bindHolder(img.get(0));
        }
        else if(position >=1&&position <=chaoliu_size-chaoliu_yu){
            // Each text row's list index is its position minus the section's first text position;
            // any exception while binding is swallowed and leaves the row as it was.
            try {
                ((Home_item2_holder) holder).bindHolder(chaoliu.get(position - 1).getCat_name());
            }catch (Exception e){

            }
        }
        else if(position ==chaoliu_size+1){
            ((Home_item1_holder)holder).bindHolder(img.get(1));
        }
        else if(position >=chaoliu_size+2&&position <chaoliu_size+2+meishi_size-meishi_yu){
            try {
                ((Home_item2_holder) holder).bindHolder(meishi.get(position - (chaoliu_size + 2)).getCat_name());
            }catch (Exception e){

            }
        }
        else if(position ==chaoliu_size+2+meishi_size){
            ((Home_item1_holder)holder).bindHolder(img.get(2));
        }
        else if(position >=chaoliu_size+meishi_size+3&&position <chaoliu_size+meishi_size+jiaju_size+3-jiaju_yu){
            try {
                ((Home_item2_holder) holder).bindHolder(jiaju.get(position - (chaoliu_size + meishi_size + 3)).getCat_name());
            }catch (Exception e){

            }
        }
        else if(position ==chaoliu_size+meishi_size+jiaju_size+3){
            ((Home_item1_holder)holder).bindHolder(img.get(3));
        }
        else if(position >= chaoliu_size+meishi_size+jiaju_size+4&&position <chaoliu_size+meishi_size+jiaju_size+4+baihuo_size-baihuo_yu){
            try{
            ((Home_item2_holder)holder).bindHolder(baihuo.get(position-(chaoliu_size+meishi_size+jiaju_size+4)).getCat_name());
            }catch (Exception e){

            }
        }
        else if(position ==chaoliu_size+meishi_size+jiaju_size+baihuo_size+4){
            ((Home_item1_holder)holder).bindHolder(img.get(4));
        }
        else if(position >=chaoliu_size+meishi_size+jiaju_size+baihuo_size+5&&position <chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+5-huwai_yu){
            try {
                LogUtil.e((position-(chaoliu_size+meishi_size+jiaju_size+baihuo_size+4))+"");
                ((Home_item2_holder) holder).bindHolder(huwai.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + 5)).getCat_name());
            }catch (Exception e){
            }
        }
        else if(position ==chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+5){
            ((Home_item1_holder)holder).bindHolder(img.get(5));
        }
        else if(position >=chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+6&&position <chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+yule_size+6-yule_yu){
            try {
                ((Home_item2_holder) holder).bindHolder(yule.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size + 6)).getCat_name());
            }catch (Exception e){
            }
            }
        else if(position ==chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+yule_size+6){
            ((Home_item1_holder)holder).bindHolder(img.get(6));
        }
        else if(position >=chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size+yule_size+7
                &&position <chaoliu_size+meishi_size+jiaju_size+baihuo_size+huwai_size
                +quanqiu_size+yule_size+7-quanqiu_yu){
            try {
                ((Home_item2_holder) holder).bindHolder(quanqiu.get(position - (chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size +yule_size+ 7)).getCat_name());
            }catch (Exception e){
            }
        }

        // Set on every bound row, headers and filler included, replacing the listener from a
        // previous bind of the same holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private int layoutPosition;

            @Override
            public void onClick(View view) {
                //按字符串
                layoutPosition = holder.getLayoutPosition();
                // The layout position is read at click time rather than captured at bind time, so
                // it reflects later moves. setOnItemClickListener must have been called, since the
                // listener is used without a null check.
                mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);
            }
        });

    }
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

        this.mOnItemClickListener = listener;
    }

    /**
     * Padded rows plus one header per map entry; this matches the layout only when img holds
     * exactly one entry per section, seven in all.
     */
    @Override
    public int getItemCount() {
        return chaoliu_size + meishi_size + jiaju_size + baihuo_size + huwai_size +yule_size+quanqiu_size+img_size;
    }

    //interfaces
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked view, its tag cast to String, and the layout position.
         */
        void onItemClick(View view, String tag, int position);
    }

}
