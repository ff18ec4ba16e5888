/*
 * A RecyclerView holder for an empty placeholder that stretches its LinearLayout to the window
 * height minus a fixed margin and binds no data.
 */
package com.talmevel.dynamicicon.view.act.fenlei;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.Adapter.TypeAbstarctViewHolder;

import java.util.List;

public class Fenlei_zanwu_holder extends TypeAbstarctViewHolder {
    private final LinearLayout height;
    private final Context context;

    public Fenlei_zanwu_holder(View rootView ) {
        super(rootView);
        height = (LinearLayout) rootView.findViewById(R.id.height);
        context = rootView.getContext();

        // The cast needs the root view's context to be an Activity; with a 1920 px window and
        // dip2px returning 450 for 150, the block is 1470 px tall.
        int windowheight = DisplayUtil.getWindowHeight((Activity) context) - DisplayUtil.dip2px(context, 150);
        ViewGroup.LayoutParams lp2 = height.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = windowheight;
        height.setLayoutParams(lp2);
    }


    @Override
    public void bindHolder(Object item) {

    }

    @Override
    public void bindHolder1(List Item) {

    }
}
