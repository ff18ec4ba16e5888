/*
 * Custom RelativeLayout that inflates a layout holding one number label and keeps an integer count
 * behind it. The label is hidden while the count is zero. Callers step the count with add,
 * add(int), delete and deleteAll, and each change rewrites the label. Once the count reaches 100
 * the label shows "99+", while the stored count keeps growing.
 */
package com.talmevel.dynamicicon.view.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

/**
 * 显示当前产品数量
 */

public class BottomBarView extends RelativeLayout {
    private Context context;
    private TextView bar_num;
    /**
     * Real count; the label only mirrors it, so getText returns "99+" rather than any number above
     * 99.
     */
    private int count = 0;
    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.bottom_bar_view, this, true);
        bar_num = (TextView) v.findViewById(R.id.bar_num);
        bar_num.setVisibility(GONE);
    }
    public void add() {
        bar_num.setVisibility(VISIBLE);

        count++;
        if (count < 100) {
            bar_num.setText(count + "");
        } else {
            // Example: count 99 plus one is 100, shown as "99+"; delete then drops it to 99, shown
            // as "99".
            bar_num.setText("99+");
        }
    }
    /**
     * Rejects a negative amount before anything changes; an amount of zero still makes the label
     * visible.
     */
    public void add(int num) throws Exception {
        if (num < 0) {
            throw new Exception(BottomBarView.class.getSimpleName() + " add(int n).The param must be a positive num");
        }
        bar_num.setVisibility(VISIBLE);

        count += num;
        if (count < 100) {
            bar_num.setText(count + "");
        } else {
            bar_num.setText("99+");
        }
    }

    public void delete() {
        // Deleting at zero leaves the count at zero, so it never goes negative.
        if (count == 0) {
            bar_num.setVisibility(GONE);
        } else {
            count--;
            if (count == 0) {
                bar_num.setVisibility(GONE);
            } else if (count > 0 && count < 100) {
                bar_num.setVisibility(VISIBLE);
                bar_num.setText(count + "");
            } else {
                bar_num.setVisibility(VISIBLE);
                bar_num.setText("99+");
            }
        }
    }

    public void deleteAll() {
        count = 0;
        // Writes "0" before hiding, so getText returns "0" after a reset.
        bar_num.setText(count + "");
        bar_num.setVisibility(GONE);
    }

    public String getText() {
        return bar_num.getText().toString();

    }
}
