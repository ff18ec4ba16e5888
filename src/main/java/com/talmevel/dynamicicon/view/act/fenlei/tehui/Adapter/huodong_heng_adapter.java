/*
 * Shows entries from nav as cards one third of the window wide, each with a name, a count followed
 * by a fixed suffix, a yuan-prefixed price and an image. Rows are offset by one into nav, so the
 * list's first element is never displayed. onCreateViewHolder records the context that binding
 * later uses for image loading. It also hands each new holder the click listener that is current
 * at that moment, and the holder forwards taps together with its row position.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tehui.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.feilei_hd_th;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class huodong_heng_adapter extends RecyclerView.Adapter<huodong_heng_adapter.ViewHolder> {

    private List<feilei_hd_th> nav;
    private Context context;

    public huodong_heng_adapter(List nav) {
        this.nav = nav;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is kept in a field because onBindViewHolder needs it for image loading;
        // RecyclerView creates a holder before binding it, so the field is set by then.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.huodong_heng, null, false);
        // The listener is copied into the holder here, so setOnItemClickListener must run before
        // holders are created; holders built earlier keep whatever listener was current.
        return new ViewHolder(view, mItemClickListener);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Row p shows element p + 1: with four elements, rows 0 to 2 show elements 1 to 3.
        final feilei_hd_th fenlei = nav.get(position + 1);
        final String name = fenlei.getName();
        holder.heng_name.setText(name);
        String tun_num = " " + fenlei.getTun_num() + "人团";
        holder.tuan_num.setText(tun_num);
        String price = fenlei.getPrice();
        holder.heng_pric.setText("¥" + price);
        String img = fenlei.getImg();
        BassImageUtil bassImageUtil = new BassImageUtil();
        bassImageUtil.ImageInitCirBead(context, img, holder.heng_img,5);
    }

    public MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One less than the list size, matching the +1 offset used when binding; a null list gives
        // no rows.
        return nav != null ? nav.size()-1:0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        public TextView heng_name,tuan_num,heng_pric;
        public ImageView heng_img;
        public LinearLayout heng;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mListener = listener;
            heng_name= (TextView) itemView.findViewById(R.id.heng_name);
            heng_pric= (TextView) itemView.findViewById(R.id.heng_pric);
            tuan_num= (TextView) itemView.findViewById(R.id.tuan_num);
            heng_img= (ImageView) itemView.findViewById(R.id.heng_img);
            heng = (LinearLayout) itemView.findViewById(R.id.heng);
            // The image becomes a square one third of the window wide, e.g. 360 by 360 on a
            // 1080-pixel window. The context must be an Activity for this cast.
            int windowWidth = DisplayUtil.getWindowWidth((Activity) itemView.getContext()) /3;
            ViewGroup.LayoutParams lp2 = heng_img.getLayoutParams();
            lp2.width=windowWidth;
            lp2.height=windowWidth;
            heng_img.setLayoutParams(lp2);
            int windowWidth2 = DisplayUtil.getWindowWidth((Activity) itemView.getContext()) /3;
            // The card itself takes the same third of the width, with its height following its
            // content.
            ViewGroup.LayoutParams lp = heng.getLayoutParams();
            lp.width=windowWidth2;
            lp.height= LinearLayout.LayoutParams.WRAP_CONTENT;
            heng.setLayoutParams(lp);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the row index, which is one less than the index into nav.
                mListener.onItemClick(v,getPosition());
            }
        }
    }
}
