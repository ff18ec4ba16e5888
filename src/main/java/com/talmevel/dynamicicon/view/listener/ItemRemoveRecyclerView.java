package com.talmevel.dynamicicon.view.listener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;

/**
 * List whose rows slide left to show a delete button (侧滑删除). Each row holds an item_layout
 * that is wider than the row, with item_delete at its right end past the row's edge; dragging a
 * row left scrolls item_layout to show item_delete. Letting go past half its width opens the row,
 * otherwise it closes. A tap on the open delete button calls onDeleteClick(position); any other
 * tap calls onItemClick with the String tag of the tapped view (the nearest tagged view around
 * the tap, "" when there is none) and the row position. While a row is open, a touch elsewhere
 * only closes it.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private static final int ANIMATION_DURATION = 200;

    private OnItemClickListener mListener;
    private final int mTouchSlop;

    // Row under the current gesture.
    private View mTouchRow;
    private View mTouchLayout;
    private View mTouchDelete;
    private int mTouchPosition = NO_POSITION;
    private int mStartScrollX;

    // Row that is open (or opening).
    private View mOpenLayout;

    private float mDownX, mDownY;
    private boolean mHorizontalDrag;
    private boolean mVerticalScroll;
    private boolean mIgnoreGesture;
    private ValueAnimator mAnimator;
    private View mAnimatingLayout;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // RecyclerView still sees the down (it stops a running fling there), but every gesture
        // is then handled by onTouchEvent: taps are dispatched here, not by the rows.
        super.onInterceptTouchEvent(e);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHorizontalDrag = false;
                mVerticalScroll = false;
                mIgnoreGesture = false;
                mDownX = x;
                mDownY = y;
                mTouchRow = findChildViewUnder(x, y);
                mTouchLayout = null;
                mTouchDelete = null;
                mTouchPosition = NO_POSITION;
                if (mTouchRow != null) {
                    mTouchLayout = mTouchRow.findViewById(R.id.item_layout);
                    if (mTouchLayout != null) {
                        mTouchDelete = mTouchLayout.findViewById(R.id.item_delete);
                    }
                    mTouchPosition = getChildAdapterPosition(mTouchRow);
                }
                if (mOpenLayout != null && mOpenLayout != mTouchLayout) {
                    // A touch outside the open row only closes that row.
                    smoothScrollLayout(mOpenLayout, 0);
                    mOpenLayout = null;
                    mIgnoreGesture = true;
                    return true;
                }
                if (mAnimator != null && mAnimator.isRunning()) {
                    // The row under the finger stops where it is; another row finishes moving.
                    if (mAnimatingLayout == mTouchLayout) {
                        mAnimator.cancel();
                        if (mTouchLayout.getScrollX() > 0) {
                            mOpenLayout = mTouchLayout;
                        }
                    } else {
                        mAnimator.end();
                    }
                }
                mStartScrollX = mTouchLayout != null ? mTouchLayout.getScrollX() : 0;
                super.onTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mIgnoreGesture) {
                    return true;
                }
                float dx = x - mDownX;
                float dy = y - mDownY;
                if (!mHorizontalDrag && !mVerticalScroll) {
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && getDeleteWidth() > 0) {
                        mHorizontalDrag = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        cancelSuper(e);
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mVerticalScroll = true;
                    }
                }
                if (mHorizontalDrag) {
                    int scrollX = (int) (mStartScrollX - dx);
                    scrollX = Math.max(0, Math.min(getDeleteWidth(), scrollX));
                    mTouchLayout.scrollTo(scrollX, 0);
                    return true;
                }
                super.onTouchEvent(e);
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mIgnoreGesture) {
                    return true;
                }
                if (mHorizontalDrag) {
                    int deleteWidth = getDeleteWidth();
                    if (mTouchLayout.getScrollX() >= deleteWidth / 2) {
                        smoothScrollLayout(mTouchLayout, deleteWidth);
                        mOpenLayout = mTouchLayout;
                    } else {
                        smoothScrollLayout(mTouchLayout, 0);
                        mOpenLayout = null;
                    }
                    return true;
                }
                if (!mVerticalScroll) {
                    cancelSuper(e);
                    onTap(x, y);
                    return true;
                }
                super.onTouchEvent(e);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mHorizontalDrag && mTouchLayout != null) {
                    smoothScrollLayout(mTouchLayout, 0);
                    mOpenLayout = null;
                    return true;
                }
                super.onTouchEvent(e);
                return true;
        }
        if (!mHorizontalDrag && !mIgnoreGesture) {
            super.onTouchEvent(e);
        }
        return true;
    }

    private void onTap(float x, float y) {
        if (mTouchRow == null || mTouchPosition == NO_POSITION) {
            return;
        }
        View hit = findViewAt(mTouchRow, x - mTouchRow.getLeft(), y - mTouchRow.getTop());
        boolean onDelete = false;
        String tag = null;
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == mTouchDelete) {
                onDelete = true;
            }
            if (tag == null && v.getTag() instanceof String) {
                tag = (String) v.getTag();
            }
            if (v == mTouchRow) {
                break;
            }
        }
        if (onDelete && mOpenLayout == mTouchLayout) {
            // The row is closed at once: after the removal this view shows another item.
            if (mAnimator != null) {
                mAnimator.end();
            }
            mTouchLayout.scrollTo(0, 0);
            mOpenLayout = null;
            if (mListener != null) {
                mListener.onDeleteClick(mTouchPosition);
            }
        } else if (mOpenLayout == mTouchLayout && mOpenLayout != null) {
            // A tap on the open row outside its delete button closes it.
            smoothScrollLayout(mOpenLayout, 0);
            mOpenLayout = null;
        } else if (mListener != null) {
            mListener.onItemClick(tag != null ? tag : "", mTouchPosition);
        }
    }

    /**
     * The deepest visible view of view under (x, y), given in view's own coordinates; scrolled
     * groups (an open row) are taken into account.
     */
    private static View findViewAt(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float sx = x + group.getScrollX();
            float sy = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                if (sx >= child.getLeft() && sx < child.getRight() && sy >= child.getTop() && sy < child.getBottom()) {
                    return findViewAt(child, sx - child.getLeft(), sy - child.getTop());
                }
            }
        }
        return view;
    }

    private int getDeleteWidth() {
        return mTouchLayout != null && mTouchDelete != null ? mTouchDelete.getWidth() : 0;
    }

    /**
     * Ends the gesture for RecyclerView's own scrolling, so a drag or tap does not also scroll.
     */
    private void cancelSuper(MotionEvent e) {
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void smoothScrollLayout(final View layout, int toX) {
        if (mAnimator != null) {
            // A row still moving is put at its end place first.
            mAnimator.end();
        }
        mAnimatingLayout = layout;
        mAnimator = ValueAnimator.ofInt(layout.getScrollX(), toX);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layout.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }
}
