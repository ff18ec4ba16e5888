/*
 * Holder for a title row: it finds the title TextView once and, on bind, shows the item as text.
 */
package com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.List;

public class Home_item1_holder extends TypeAbstarctViewHolder {
    private Context context;
    private TextView name;

    public Home_item1_holder(View rootView) {
        super(rootView);
        this.context = rootView.getContext();
        this.name = (TextView) rootView
                .findViewById(R.id.title);
    }

    @Override
    public void bindHolder(Object item) {
        // The caller must pass a String; any other type throws ClassCastException.
        String name = (String) item;
        this.name.setText(name);
    }

    @Override
    public void bindHolder1(List list) {
    }
}
