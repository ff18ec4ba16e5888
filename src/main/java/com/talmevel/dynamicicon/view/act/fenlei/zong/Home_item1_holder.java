/*
 * Holder for section header images: the image fills the width with a height of 5/14 of the window
 * width, is hidden for an empty URL, and is otherwise loaded from the network.
 */
package com.talmevel.dynamicicon.view.act.fenlei.zong;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.util.DisplayUtil;

import java.util.List;

public class Home_item1_holder extends TypeAbstarctViewHolder {
    private ImageView fenlei_all_img;
    private final Context context;

    public Home_item1_holder(View rootView) {
        super(rootView);
        context = rootView.getContext();
        fenlei_all_img = (ImageView) rootView.findViewById(R.id.fenlei_all_img);
        // Integer arithmetic: a 1080-pixel window gives 5400 / 14 = 385 pixels tall. The context
        // must be an Activity.
        int windowWidth = DisplayUtil.getWindowWidth((Activity) context)*5/14;
        ViewGroup.LayoutParams lp2 = fenlei_all_img.getLayoutParams();
        lp2.width=android.app.ActionBar.LayoutParams.MATCH_PARENT;
        lp2.height=windowWidth;
        fenlei_all_img.setLayoutParams(lp2);
    }

    public void bindHolder1(List item) {
    }
    @Override
    public void bindHolder(Object item) {
        final String img = (String) item;
        // An empty string collapses the image with GONE, so the header takes no space; visibility
        // is restored in the other branch because holders are reused.
        if(img.equals("")){
            fenlei_all_img.setVisibility(View.GONE);
        }else {
            fenlei_all_img.setVisibility(View.VISIBLE);
            BassImageUtil bassImageUtil = new BassImageUtil();
            bassImageUtil.ImageInitNet2(context,img+"",fenlei_all_img);
        }
    }
}
