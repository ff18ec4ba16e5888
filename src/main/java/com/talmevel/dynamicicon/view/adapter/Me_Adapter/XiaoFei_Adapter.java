/*
 * Fills rows of the xiaofei layout, each a name and an image, from a NavBean list passed in as a
 * plain Object. onCreateViewHolder saves the context and gives the new holder the current click
 * listener. onBindViewHolder then sets the name at position i and passes the image value with the
 * view to BassImageUtil. Taps on a row travel through the holder to MyItemClickListener along with
 * the position.
 */
package com.talmevel.dynamicicon.view.adapter.Me_Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.me_xiaofei_info;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class XiaoFei_Adapter extends RecyclerView.Adapter<XiaoFei_Adapter.ViewHolder> {

    private List<me_xiaofei_info.DataBean.ListBean.NavBean> nav;
    private Context context;
    public MyItemClickListener mItemClickListener;
    public XiaoFei_Adapter(Object typ){
        // Only the List type is checked at this cast; elements of a different class fail with a
        // ClassCastException once onBindViewHolder reads them.
        nav= (List<me_xiaofei_info.DataBean.ListBean.NavBean>) typ;
    }
    @Override
    public XiaoFei_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        // onBindViewHolder relies on this value being set, which holds because binding only
        // happens on holders created here.
        context = viewGroup.getContext();
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.xiaofei,null,false);
        return new XiaoFei_Adapter.ViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // No try block here, so an exception while binding propagates to RecyclerView; a null name
        // goes to setText as it is.
        String str = nav.get(i).getName();
        String image = nav.get(i).getImg();
        viewHolder.name.setText(str);
        BassImageUtil bassImageUtil = new BassImageUtil();
        bassImageUtil.ImageInitNet(context,image,viewHolder.img);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        public TextView name;
        public ImageView img;
        public ViewHolder(View v, MyItemClickListener mListener) {
            super(v);
            this.mListener = mListener;
            name = (TextView) v.findViewById(R.id.xiaofei_name);
            img = (ImageView) v.findViewById(R.id.xiaofei_img);
            // The whole row view is the tap target.
            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The listener gets the holder's position at tap time, so it follows the current
                // layout.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Yields the list size, 0 when empty, e.g. 2 items give 2 rows.
        return nav.size() > 0 ? nav.size() : 0;
    }
}
