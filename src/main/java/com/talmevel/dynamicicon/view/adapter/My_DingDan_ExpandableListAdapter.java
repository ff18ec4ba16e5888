/*
 * Backs an expandable order list. Each group is one shop's dingDan_info, and its children are that
 * shop's goods plus one extra summary child at the end. The summary child shows courier, freight,
 * minimum-price, item count and subtotal. getChildType marks that last child as type 0 and every
 * goods row as type 1. getChildView uses that type both to pick the layout and to reuse a
 * convertView with the matching holder.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.dingDan_info;
import com.talmevel.dynamicicon.util.DecimalUtil;
import com.talmevel.dynamicicon.widget.SimpleDia;

import java.util.ArrayList;

public class My_DingDan_ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Starts as an empty list so the counts work before setList. Passing null to setList makes
     * getGroupCount return 0.
     */
    private ArrayList<dingDan_info> mListGoods=new ArrayList<dingDan_info>();
    private Context mContext;
    public My_DingDan_ExpandableListAdapter(Context context){
        mContext=context;
    }
    /**
     * Replaces the list without notifying, so the caller must refresh the view.
     */
    public void setList(ArrayList<dingDan_info> listGoods){
        mListGoods=listGoods;
    }
    @Override
    public int getGroupCount() {
        return mListGoods!=null?mListGoods.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One extra child per group for the summary. For example, 3 goods give 4 children:
        // positions 0–2 are goods and position 3 is the summary.
        return mListGoods.get(groupPosition)!=null? mListGoods.get(groupPosition).getGoods().size()+1:0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Only the child whose position equals the goods count, which is the extra last one, is
        // type 0.
        int t1=mListGoods.get(groupPosition)!=null? mListGoods.get(groupPosition).getGoods().size():0;
        return t1==childPosition?0:1;
    }

    @Override
    public int getChildTypeCount() {
        // Two types let the list recycle each layout only into its own kind of row, so the tag
        // casts in getChildView match.
        return 2;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListGoods.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Returns the group's whole goods list whatever childPosition is.
        return mListGoods.get(groupPosition).getGoods();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView==null){
            groupViewHolder=new GroupViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_elv_group_dingdan,parent,false);
            groupViewHolder.dianPu_Name= (TextView) convertView.findViewById(R.id.tvShopNameGroup);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder=(GroupViewHolder)convertView.getTag();
        }
         String dianName=mListGoods.get(groupPosition).getDianPu_Name();
        groupViewHolder.dianPu_Name.setText(dianName);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {



        if (getChildType(groupPosition, childPosition)==0){
            final YunfeiViewHolder yunfeiViewHolder;
            if (convertView==null){
                yunfeiViewHolder=new YunfeiViewHolder();
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_elv_child_dingdan_yunfei,parent,false);
                yunfeiViewHolder.kuaidi= (TextView) convertView.findViewById(R.id.kuaidi);
                yunfeiViewHolder.yunfei=(TextView)convertView.findViewById(R.id.yunfei);
                yunfeiViewHolder.yunfeixianPrice=(TextView)convertView.findViewById(R.id.yunfeixian_price);
                yunfeiViewHolder.liuyan=(EditText)convertView.findViewById(R.id.liuyan);
                yunfeiViewHolder.goodsNum= (TextView) convertView.findViewById(R.id.goods_num);
                yunfeiViewHolder.xiaojiPrice=(TextView)convertView.findViewById(R.id.xiaoji_price);
                convertView.setTag(yunfeiViewHolder);
            }else{
                yunfeiViewHolder=(YunfeiViewHolder)convertView.getTag();
            }

            dingDan_info dingDanG=mListGoods.get(groupPosition);
            yunfeiViewHolder.kuaidi.setText(dingDanG.getKuaiDi_Typ()+"¥"+dingDanG.getKuaiDi_Price());
            yunfeiViewHolder.yunfei.setText(dingDanG.getYunFeiDaoFu_Typ());
            yunfeiViewHolder.yunfeixianPrice.setText("¥"+dingDanG.getYunFeiXian_Price());
            ArrayList<dingDan_info.Goods> goods=dingDanG.getGoods();
            //小计
            int goodsNum=0;
            String goodsPrice="0";
            // Subtotal adds price × quantity over all goods as decimal strings. For example,
            // 12.5×2 and 8×1 give 25 + 8, so the subtotal is 33 and the count is 3. A quantity
            // that is not an integer throws NumberFormatException.
            for (int i=0;i<(goods!=null?goods.size():0);i++){
                double price=goods.get(i).getShangPin_Price();
                int num=Integer.parseInt(goods.get(i).getShangPin_Num());
                String price1= DecimalUtil.mul(price+"",num+"");
                goodsNum=num+goodsNum;
                goodsPrice=DecimalUtil.add(goodsPrice+"",price1+"");
            }
                yunfeiViewHolder.goodsNum.setText(goodsNum+"");
                yunfeiViewHolder.xiaojiPrice.setText(goodsPrice+"");
        }else{
            ChildViewHolder childViewHolder;
            if (convertView==null){
                childViewHolder=new ChildViewHolder();
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_elv_child_dingdan,parent,false);
                childViewHolder.GoodsImg= (ImageView) convertView.findViewById(R.id.Goods_img);
                childViewHolder.GoodsName=(TextView)convertView.findViewById(R.id.Goods_name);
                childViewHolder.GoodsChima=(TextView)convertView.findViewById(R.id.Goods_chima);
                childViewHolder.GoodsPrice=(TextView)convertView.findViewById(R.id.Goods_Price);
                childViewHolder.GoodsNum=(TextView)convertView.findViewById(R.id.Goods_num);
                convertView.setTag(childViewHolder);
            }else{
                childViewHolder=(ChildViewHolder)convertView.getTag();
            }

            // Goods rows use childPosition directly as the goods index, because the summary child
            // comes after them.
            dingDan_info.Goods goodsBean= mListGoods.get(groupPosition).getGoods().get(childPosition);
                childViewHolder.GoodsName.setText(goodsBean.getShangPin_Name());
                childViewHolder.GoodsChima.setText(goodsBean.getShangPin_ShuXing());
                childViewHolder.GoodsPrice.setText("¥"+goodsBean.getShangPin_Price());
                childViewHolder.GoodsNum.setText("X"+goodsBean.getShangPin_Num());

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    //删除提示对话框
    private void showDelDialog(final int groupPosition, final int childPosition){

        new SimpleDia( mContext,1).setTitleText("温馨提醒")
                .setContentText(Html.fromHtml("确认删除该商品吗?"))
                .setConfirmText("确定").setCancelText("取消").
                showCancelButton(true).setClickListener(new SimpleDia.OnClickButtonListener() {
            @Override
            public void onClick(SimpleDia simpleDia, int which) {
                simpleDia.dismiss();
            }
        })

                .show();
    }




    class GroupViewHolder{
        TextView dianPu_Name;
    }
    class ChildViewHolder{
        ImageView GoodsImg;
        TextView GoodsName;
        TextView GoodsChima;
        TextView GoodsPrice;
        TextView GoodsNum;
    }
    class YunfeiViewHolder{
        TextView kuaidi;
        TextView yunfei;
        TextView yunfeixianPrice;
        EditText liuyan;
        TextView goodsNum;
        TextView xiaojiPrice;
    }

    /**
     * The click handler has only a default branch, so clicks routed here do nothing.
     */
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                default:
                    break;
            }
        }
    };


}
