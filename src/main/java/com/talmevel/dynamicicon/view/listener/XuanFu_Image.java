/*
 * Makes a draggable image button that moves by view translation, not by changing its layout
 * position. ACTION_DOWN records the raw finger position and the current translation. ACTION_MOVE
 * becomes a drag once the finger has moved farther than the touch slop, and the button then
 * follows the finger, kept inside the parent's bounds. ACTION_UP either slides the X translation
 * to the nearer parent edge after a drag or performs a click. The touch fields are shared between
 * these steps and are reset on each ACTION_DOWN.
 */
package com.talmevel.dynamicicon.view.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating button (悬浮按钮) of the web screens: it can be dragged anywhere inside its parent and
 * settles against the nearer side edge when let go. A touch that does not move past the touch
 * slop is a click.
 */
public class XuanFu_Image extends ImageView {

    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the view itself moves under the finger; view-local
     * coordinates would shift with every translation.
     */
    private float downRawX, downRawY;
    private float startTranslationX, startTranslationY;
    private boolean dragging;

    public XuanFu_Image(Context context) {
        this(context, null);
    }

    public XuanFu_Image(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XuanFu_Image(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                // Stops a running edge slide so it does not keep moving the button while the
                // finger holds it.
                animate().cancel();
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // The straight-line distance from the down point is tested, e.g. with a slop of 16
                // a move of (10, 13) gives about 16.4 and starts the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    if (getParent() != null) {
                        // Keeps a scrolling parent from taking over the gesture once the button is
                        // being dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // The full offset from the down point is applied, so on the first dragged
                    // frame the button catches up with the finger.
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    stickToEdge();
                } else {
                    // Only a touch that never passed the slop counts as a click.
                    performClick();
                }
                return true;
            // A cancelled touch still settles a dragged button but never clicks.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (dragging) {
                    stickToEdge();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the button by translation, kept inside the parent's bounds.
     */
    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            // Translation limits that put the button's edges on the parent's edges, e.g. left 100,
            // right 200 in a parent 1080 wide allows X translation from -100 to 880.
            float minX = -getLeft();
            float maxX = parent.getWidth() - getRight();
            float minY = -getTop();
            float maxY = parent.getHeight() - getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }

    private void stickToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Uses the on-screen center, including the current translation, to choose a side.
        float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
        // With the parent 1080 wide, a center at 400 goes to translation -getLeft (left edge) and
        // a center at 600 goes to parent width minus getRight (right edge).
        float target = centerX < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
        // Only X is animated, so the button keeps the height at which it was dropped.
        animate().translationX(target).setDuration(200).start();
    }
}
