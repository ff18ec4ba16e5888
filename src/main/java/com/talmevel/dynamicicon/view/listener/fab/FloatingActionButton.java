package com.talmevel.dynamicicon.view.listener.fab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

/**
 * Floating "back to top" button. It slides out below the bottom edge when hidden and slides back
 * when shown. Attached to a RecyclerView it reports the scroll direction to a
 * ScrollDirectionListener and passes every scroll event on to an extra OnScrollListener.
 */
public class FloatingActionButton extends ImageView {

    private static final int ANIMATION_DURATION = 200;

    private boolean visible = true;
    private final int scrollThreshold;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A scroll step must pass this many pixels to count as a direction change.
        scrollThreshold = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        toggle(true, true, false);
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean animate) {
        toggle(false, animate, false);
    }

    private void toggle(final boolean visible, final boolean animate, boolean force) {
        if (this.visible != visible || force) {
            this.visible = visible;
            int height = getHeight();
            if (height == 0 && !force) {
                // Not laid out yet: move once the size is known.
                ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = getViewTreeObserver();
                            if (currentVto.isAlive()) {
                                currentVto.removeOnPreDrawListener(this);
                            }
                            toggle(visible, animate, true);
                            return true;
                        }
                    });
                    return;
                }
            }
            int translationY = visible ? 0 : height + getMarginBottom();
            if (animate) {
                animate().setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(ANIMATION_DURATION)
                        .translationY(translationY);
            } else {
                animate().cancel();
                setTranslationY(translationY);
            }
        }
    }

    private int getMarginBottom() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return 0;
    }

    /**
     * Reports each scroll down (content moving up, dy > 0) and scroll up (dy < 0) of the list to
     * listener, and hands every scroll event to onScrollListener as well.
     */
    public void attachToRecyclerView(RecyclerView recyclerView, final ScrollDirectionListener listener,
                                     final RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onScrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (Math.abs(dy) > scrollThreshold) {
                    if (dy > 0) {
                        listener.onScrollDown();
                    } else {
                        listener.onScrollUp();
                    }
                }
                onScrollListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
