/*
 * Holder for one category name: bindHolder casts its item to String and shows it in the single
 * text view.
 */
package com.talmevel.dynamicicon.view.act.fenlei.zong;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.List;

public class Home_item2_holder extends TypeAbstarctViewHolder {

    private final Context context;
    private final TextView fenlei_all_text;

    public Home_item2_holder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        fenlei_all_text = (TextView) itemView.findViewById(R.id.fenlei_all_text);
    }

    @Override
    public void bindHolder1(List item) {
    }

    @Override
    public void bindHolder(Object item) {
        // The item must be a String; DemoAdapter passes each entry's category name.
        final String text = (String) item;
        fenlei_all_text.setText(text);
    }
}
