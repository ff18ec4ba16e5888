package com.talmevel.dynamicicon.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the dialogs' in/out animations (res/anim, a set each).
 */
public class SimpleAnim {

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
