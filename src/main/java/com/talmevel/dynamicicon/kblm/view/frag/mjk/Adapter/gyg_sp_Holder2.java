/*
 * Holds the views of a detail row with three sections: purchase notes (gmxz, sygz1 to sygz5), a
 * review block (user, rating, time, text, picture) and a related list. The constructor only looks
 * the views up by id. Both bind methods leave them as the layout inflated them. Nothing writes
 * data into this row, so whatever the layout defines is what shows.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.adapter.home2.Home_adapter.TypeAbstarctViewHolder;
import com.talmevel.dynamicicon.kblm.view.listener.ListViewForScrollView;

import java.util.List;

/**
 * Row holder whose views come from the shared item layout. It implements the two bind methods of
 * the base holder with empty bodies.
 */
public class gyg_sp_Holder2 extends TypeAbstarctViewHolder {
    //购买须知控件
    protected ImageView gmxz;
    protected ImageView lineGmxz;
    protected TextView shiyongguiz;
    protected TextView sygz1;
    protected TextView sygz2;
    protected TextView sygz3;
    protected TextView sygz4;
    protected TextView sygz5;
    //用后评价控件
    protected ImageView yhpj;
    protected ImageView lineYhpj;
    protected ImageView userTx;
    protected TextView userName;
    protected ImageView xingji;
    protected TextView pinglunShijina;
    protected TextView pinglunNeirong;
    protected ImageView pinglunTupian;
    protected ImageView tupianLine;
    protected TextView allPingjia;
    //相关推荐控件
    protected ImageView xgtj;
    protected ImageView lineXgtj;
    /**
     * Custom list type used for the related entries. It is found here but is given no adapter.
     */
    protected ListViewForScrollView xgtjListView;
    /**
     * Taken from the item view in the constructor, so it is the context the row was inflated with.
     */
    private final Context context;

    public gyg_sp_Holder2(View itemView) {
        super(itemView);
        context=itemView.getContext();
        gmxz = (ImageView) itemView.findViewById(R.id.gmxz);
        lineGmxz = (ImageView) itemView.findViewById(R.id.line_gmxz);
        shiyongguiz = (TextView) itemView.findViewById(R.id.shiyongguiz);
        sygz1 = (TextView) itemView.findViewById(R.id.sygz_1);
        sygz2 = (TextView) itemView.findViewById(R.id.sygz_2);
        sygz3 = (TextView) itemView.findViewById(R.id.sygz_3);
        sygz4 = (TextView) itemView.findViewById(R.id.sygz_4);
        sygz5 = (TextView) itemView.findViewById(R.id.sygz_5);
        yhpj = (ImageView) itemView.findViewById(R.id.yhpj);
        lineYhpj = (ImageView) itemView.findViewById(R.id.line_yhpj);
        userTx = (ImageView) itemView.findViewById(R.id.user_tx);
        userName = (TextView) itemView.findViewById(R.id.user_name);
        xingji = (ImageView) itemView.findViewById(R.id.xingji);
        pinglunShijina = (TextView) itemView.findViewById(R.id.pinglun_shijina);
        pinglunNeirong = (TextView) itemView.findViewById(R.id.pinglun_neirong);
        pinglunTupian = (ImageView) itemView.findViewById(R.id.pinglun_tupian);
        tupianLine = (ImageView) itemView.findViewById(R.id.tupian_line);
        allPingjia = (TextView) itemView.findViewById(R.id.all_pingjia);
        xgtj = (ImageView) itemView.findViewById(R.id.xgtj);
        lineXgtj = (ImageView) itemView.findViewById(R.id.line_xgtj);
        xgtjListView = (ListViewForScrollView) itemView.findViewById(R.id.xgtj_list_view);
    }

    /**
     * Called by the owning adapter like every holder type. It ignores the object, so rebinding
     * leaves earlier contents unchanged.
     */
    @Override
    public void bindHolder(Object object) {
    }

    /**
     * No carousel lives in this row, so the picture lists are ignored.
     */
    @Override
    public void bindHolder1(List loopPictureList, List loopPictureToge) {
    }

}
