/*
 * Holder for a cell row showing a name and a network-loaded image, sized once at creation and
 * refilled on every bind.
 */
package com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.fenlei_erji_info;
import com.talmevel.dynamicicon.util.DisplayUtil;

import java.util.List;

public class Home_item2_holder extends TypeAbstarctViewHolder {
    private Context context;
    private TextView name;
    private ImageView img;

    public Home_item2_holder(View rootView) {
        super(rootView);
        this.context = rootView.getContext();
        this.name = (TextView) rootView
                .findViewById(R.id.title);
        this.img = (ImageView) rootView.findViewById(R.id.img);
        // Makes the image a square one sixth of the window width, e.g. 1080 px gives 180 px; the
        // view's context must be an Activity for the cast.
        int windowWidth = DisplayUtil.getWindowWidth((Activity) context) / 6;
        ViewGroup.LayoutParams lp2 = img.getLayoutParams();
        lp2.width = windowWidth;
        lp2.height = windowWidth;
        img.setLayoutParams(lp2);
    }

    @Override
    public void bindHolder(Object item) {
        fenlei_erji_info data = (fenlei_erji_info) item;
        name.setText(data.getCat_name());
        String cat_img = data.getCat_img();
        // Starts a new image load on each bind, so a recycled holder shows the new row's picture.
        new BassImageUtil().ImageInitNet(context, cat_img, img);
    }

    @Override
    public void bindHolder1(List list) {

    }
}
