package com.talmevel.dynamicicon.util.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that holds the countdown of the home hot block (home_cdv_time).
 */
public class CountdownView extends TextView {

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
