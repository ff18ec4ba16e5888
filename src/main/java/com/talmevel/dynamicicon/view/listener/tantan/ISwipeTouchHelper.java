/*
 * Declares touch interception and handling, child-change notifications, cover removal by swipe
 * index and an idle check for a swipe helper.
 */
package com.talmevel.dynamicicon.view.listener.tantan;

import android.view.MotionEvent;

public interface ISwipeTouchHelper {
    boolean onTouchEvent(MotionEvent event);

    boolean onInterceptTouchEvent(MotionEvent event);

    void onChildChanged();

    void onChildAppend();

    void removeCover(int swipeIndex);

    boolean isCoverIdle();
}
