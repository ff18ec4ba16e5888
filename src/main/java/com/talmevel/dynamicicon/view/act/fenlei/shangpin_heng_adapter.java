/*
 * Lists products as cards in a RecyclerView, each showing a name, an image and either a price or a
 * status line. onCreateViewHolder records the parent's context, and onBindViewHolder uses it for
 * preferences and image loading, so binding relies on creation coming first. Card and image widths
 * are a third of the window width, and taps go to the listener set through setOnItemClickListener.
 */
package com.talmevel.dynamicicon.view.act.fenlei;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.List;

public class shangpin_heng_adapter extends RecyclerView.Adapter<shangpin_heng_adapter.ViewHolder> {
    public MyItemClickListener mItemClickListener;
    private List<fenlei_sp> nav;
    private Context context;

    /**
     * The raw List is stored as given and read as fenlei_sp items; a null list yields zero items.
     */
    public shangpin_heng_adapter(List nav) {
        this.nav = nav;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.chaoliu_recy2, null, false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        fenlei_sp fenlei_sp = nav.get(i);
        String str_name = fenlei_sp.getName();
        viewHolder.heng_name.setText(str_name);
        // The "shenfen12" preference reads "0" when missing. Value "1" shows the agent count, e.g.
        // 12 gives "有12人代理". Otherwise a price of "0" shows anname, and any other price shows like
        // "¥99". Each branch sets kaidian's visibility, so a recycled card does not keep the old
        // state.
        String shenfen = AppPreferences.getString(context, "shenfen12", "0");
        String anname = fenlei_sp.getAnname();
        String price = fenlei_sp.getPrice();
        if (shenfen.equals("1")) {
            viewHolder.kaidian.setVisibility(View.VISIBLE);
            String s1 = "" + fenlei_sp.getDaili_num();
            viewHolder.heng_pric.setText("");
            viewHolder.kaidian.setText("有" + s1 + "人代理");
        } else if (price.equals("0")) {
            viewHolder.heng_pric.setText("");
            viewHolder.kaidian.setText(anname);
            viewHolder.kaidian.setVisibility(View.VISIBLE);
        } else {
            viewHolder.heng_pric.setText("¥" + price);
            viewHolder.kaidian.setVisibility(View.GONE);
        }
        // Only the first URL in img_list is used; it goes to ImageInitCirBead with 5 as the last
        // argument.
        String o = fenlei_sp.getImg_list().get(0);
        BassImageUtil bassImageUtil1 = new BassImageUtil();
        bassImageUtil1.ImageInitCirBead(context, o, viewHolder.heng_img, 5);
    }


    /**
     * The listener is copied into each ViewHolder when it is created, so it must be set before
     * holders are made; earlier holders keep a null listener and ignore taps.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return nav != null ? nav.size() : 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView heng_name;
        public TextView kaidian;
        public TextView heng_pric;
        public ImageView heng_img;
        public LinearLayout heng;

        private MyItemClickListener mListener;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mListener = listener;
            heng_name = view.findViewById(R.id.heng_name);
            kaidian = view.findViewById(R.id.kaidian);
            heng_pric = view.findViewById(R.id.heng_pric);
            heng_img = view.findViewById(R.id.heng_img);
            heng = view.findViewById(R.id.heng);

            // The image and the card both take a third of the window width; on a 1080 px window
            // the image is 360 by 360 and the card is 360 wide, with height wrapping its content.
            int wind = DisplayUtil.getWindowWidth((Activity) view.getContext());
            wind = wind / 3;
            //修改Width和Height
            ViewGroup.LayoutParams lp2 = heng_img.getLayoutParams();
            lp2.width = wind;
            lp2.height = wind;
            heng_img.setLayoutParams(lp2);

            int wind1 = DisplayUtil.getWindowWidth((Activity) view.getContext());
            wind1 = wind1 / 3;
            //修改Width和Height
            ViewGroup.LayoutParams lp1 = heng.getLayoutParams();
            lp1.width = wind1;
            lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            heng.setLayoutParams(lp1);


            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // Taps report the holder's position to the listener; with no listener the click does
            // nothing.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
