/*
 * Rotates text lines through a ViewFlipper. startWithList rebuilds one single-line TextView child
 * per message and starts the flipper's timer only when there are two or more lines. Each flip
 * slides the old line up out of the view while the next one rises from below. Each TextView's
 * click handler keeps its list index and reads the listener field at click time, so
 * setOnItemClickListener works whether it is called before or after startWithList.
 */
package com.talmevel.dynamicicon.view.listener;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line notice board (滚动公告): shows the given lines one at a time, each sliding up out of
 * view every few seconds. A tap reports the line's position and its TextView to the listener.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips. Each slide takes ANIM_DURATION (500), so a line rests for about
     * 2.5 seconds of every 3.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line starts one parent height below (Y fraction 1) and ends in place; X
        // does not change.
        Animation in = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(ANIM_DURATION);
        // The outgoing line moves from its place to one parent height above (Y fraction -1), so
        // the two animations together read as one upward scroll.
        Animation out = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the shown lines and starts from the first. A single line stays still.
     */
    public void startWithList(List<? extends CharSequence> messages) {
        // Stopping and clearing first makes a second call replace the old lines instead of
        // appending to them; an empty list leaves the view empty and idle.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            addView(createTextView(messages.get(i), i));
        }
        // With zero or one child no timer is started, so a single line never animates against
        // itself.
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(CharSequence text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on each tap, so a listener set later still gets clicks, and
                // while it is null taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
