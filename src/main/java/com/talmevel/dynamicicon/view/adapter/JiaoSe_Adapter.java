/*
 * Lists shops from a JSONArray, showing each entry's "shopname" text and loading its "logo" image.
 * A row click is passed to the item click listener with the row position.
 */
package com.talmevel.dynamicicon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import org.json.JSONArray;

public class JiaoSe_Adapter extends RecyclerView.Adapter<JiaoSe_Adapter.ViewHolder> {

    private Context context;

    private final BassImageUtil bassImageUtil;
    public JSONArray datas = null;
    public MyItemClickListener mItemClickListener;


    public JiaoSe_Adapter(JSONArray datas){
        this.datas = datas;
        bassImageUtil=new BassImageUtil();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Saved for the image loader used in onBindViewHolder.
        context = viewGroup.getContext();
            return new ViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.jiaose, null, false), mItemClickListener);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String name;
        String img;
        try {
             // optString returns an empty string for a missing key. If an entry is not an object,
             // the exception is caught and the row keeps whatever it showed before.
             name=datas.getJSONObject(position).optString("shopname");
            img=datas.getJSONObject(position).optString("logo");
        viewHolder.name.setText(name);
        bassImageUtil.ImageInitNet(context,img,viewHolder.img);
        }catch (Exception e){

        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return  datas != null?datas.length():0;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MyItemClickListener mListener;
        //店铺名
        public TextView name;
        //头像
        public ImageView img;

        /**
         * The listener is fixed at creation, so setOnItemClickListener must be called before rows
         * are created for clicks to be reported.
         */
        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mListener = listener;
            name=(TextView) view.findViewById(R.id.name);
            img=(ImageView) view.findViewById(R.id.img);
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
