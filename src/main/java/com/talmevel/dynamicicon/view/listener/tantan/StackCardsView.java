/*
 * Keeps at most three adapter views as children in reverse order: the child with the highest
 * index, drawn last and so on top, shows adapter position 0, and child index childCount - 1 - p
 * shows position p. Adapter notifications reach the view through a private DataObserver, which
 * rebuilds, appends or removes children and then tells the SwipeTouchHelper whether the cover
 * itself changed. The helper holds all gesture and spring state. It reads the adapter's rules for
 * position 0, moves the cover, and drives updateLayers so the lower cards grow into place as the
 * cover leaves. Changes reported off the main thread are reposted to the main thread as a full
 * rebuild.
 */
package com.talmevel.dynamicicon.view.listener.tantan;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of swipeable cards (探探式卡片). Adapter position 0 is the cover card on top; up to
 * three cards are shown, each lower card a little smaller and peeking out below the one above.
 * The cover can be dragged; let go far or fast enough in a direction its adapter allows, it flies
 * out and the OnCardSwipedListeners get onCardDismiss(direction). The listener is expected to
 * remove that item from the adapter (position 0); the next card then becomes the cover. Let go
 * too early, it springs back (rebound springs).
 */
public class StackCardsView extends ViewGroup {

    /**
     * Bit flags, so directions combine with OR into a mask; the adapter's direction methods return
     * such masks and the helper tests them with &.
     */
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    public static final int SWIPE_UP = 1 << 2;
    public static final int SWIPE_DOWN = 1 << 3;
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;

    /**
     * Most cards kept as children at once; adapter positions from 3 on get no view until cards
     * above them are removed.
     */
    private static final int VISIBLE_COUNT = 3;
    /**
     * A card one level down is drawn at scale 0.94 and two levels down at 0.88.
     */
    private static final float SCALE_STEP = 0.06f;
    /**
     * Each level down is also shifted this many dp lower, so the edge of every lower card shows
     * below the one above.
     */
    private static final int LAYER_OFFSET_DP = 8;

    /**
     * Layer offset in pixels, e.g. 24 px at density 3.
     */
    private final int mLayerOffset;
    // Last progress given to updateLayers, kept over a new layout pass during a drag.
    private float mProgress;
    private Adapter mAdapter;
    private final List<OnCardSwipedListener> mListeners = new ArrayList<>();
    private final ISwipeTouchHelper mTouchHelper;

    /**
     * Receives every adapter change and keeps the children and the touch helper in step with the
     * data.
     */
    private final DataObserver mObserver = new DataObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // An insert at or before a shown position shifts the cards already displayed, so they
            // are all recreated; an insert after them only tops the stack up, e.g. with two cards
            // shown an insert at 2 adds a third.
            if (positionStart < getChildCount()) {
                // Cards already shown moved to other positions.
                rebuildChildren();
            } else {
                fillChildren();
                // The cover and any drag on it are kept, unless there was no cover before.
                mTouchHelper.onChildAppend();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int childCount = getChildCount();
            // notifyItemRemoved passes a count of 1, so position p removes child index childCount
            // - 1 - p; a removed position that has no view changes no child.
            int end = Math.min(positionStart + itemCount, childCount);
            // Position p is shown by the child at index childCount - 1 - p.
            for (int position = end - 1; position >= positionStart; position--) {
                removeViewAt(childCount - 1 - position);
            }
            // fillChildren resets the layers to progress 0, so the current progress is saved
            // first.
            float progress = mProgress;
            fillChildren();
            // Removing position 0 removes the cover, so the helper takes the next card as the
            // cover and resets its state.
            if (positionStart == 0) {
                mTouchHelper.onChildChanged();
            } else {
                // The cover stays; keep its drag or fly-out going.
                mTouchHelper.onChildAppend();
                // Puts the lower cards back where the ongoing drag had them instead of letting
                // them jump to rest.
                updateLayers(progress);
            }
        }
    };

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayerOffset = (int) (LAYER_OFFSET_DP * context.getResources().getDisplayMetrics().density);
        mTouchHelper = new SwipeTouchHelper();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // Unregisters from the old adapter so its later notifications no longer touch this
            // view.
            mAdapter.mObservers.remove(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.mObservers.add(mObserver);
        }
        // With a null adapter this leaves the view without children.
        rebuildChildren();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Throws the cover card out in direction (SWIPE_LEFT, SWIPE_RIGHT, SWIPE_UP or SWIPE_DOWN) as
     * if it had been swiped. Does nothing while the cover is moving or there is no card.
     */
    public void removeCover(int direction) {
        mTouchHelper.removeCover(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mTouchHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchHelper.onTouchEvent(event);
    }

    /**
     * Every card is made anew with a null convertView, and any drag or fly-out in progress is
     * dropped.
     */
    private void rebuildChildren() {
        removeAllViews();
        fillChildren();
        mTouchHelper.onChildChanged();
    }

    /**
     * Adds views for the adapter positions not shown yet, up to VISIBLE_COUNT, below the others.
     */
    private void fillChildren() {
        int count = mAdapter == null ? 0 : Math.min(mAdapter.getCount(), VISIBLE_COUNT);
        // Starts at the current child count, so shown cards are kept; each new view goes to index
        // 0, under the rest. With one child and three items, position 1 and then position 2 are
        // added, giving children [p2, p1, p0].
        for (int position = getChildCount(); position < count; position++) {
            View view = mAdapter.getView(position, null, this);
            addView(view, 0);
        }
        // New cards start at rest, as if no card were being dragged.
        updateLayers(0);
    }

    View getCover() {
        int childCount = getChildCount();
        // The last child is drawn on top, so it is the cover.
        return childCount == 0 ? null : getChildAt(childCount - 1);
    }

    /**
     * Scales and moves the cards below the cover. progress (0 to 1) is how far the cover is on its
     * way out: at 1 every lower card has taken the place of the one above it.
     */
    void updateLayers(float progress) {
        mProgress = progress;
        int childCount = getChildCount();
        for (int position = 1; position < childCount; position++) {
            View child = getChildAt(childCount - 1 - position);
            // level is how many places below the top a card still sits, e.g. position 2 at
            // progress 0.5 gives level 1.5, scale 0.91 and 1.5 offsets down; at progress 1
            // position 1 reaches level 0, full size.
            float level = Math.max(0, position - progress);
            float scale = 1 - level * SCALE_STEP;
            child.setPivotX(child.getWidth() / 2f);
            // Scaling about the bottom center keeps each card's bottom edge fixed, so together
            // with the downward translation the lower cards show below the cover.
            child.setPivotY(child.getHeight());
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(level * mLayerOffset);
            // Cards under the cover are never dragged, so any sideways offset or tilt left on them
            // is cleared.
            child.setTranslationX(0);
            child.setRotation(0);
        }
    }

    private void dispatchCardDismiss(int direction) {
        // Iterates a copy so a listener may add or remove listeners during the call.
        for (OnCardSwipedListener listener : new ArrayList<>(mListeners)) {
            listener.onCardDismiss(direction);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Space kept below the cards for the lower levels to show, e.g. 8 dp times 2 is 16 dp.
        int reserve = mLayerOffset * (VISIBLE_COUNT - 1);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom() + reserve;
        int childWidthSpec = childSpec(widthMeasureSpec, horizontalPadding);
        int childHeightSpec = childSpec(heightMeasureSpec, verticalPadding);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The view asks for the largest card plus padding and reserve, limited by the parent's
        // spec through resolveSize.
        setMeasuredDimension(resolveSize(maxWidth + horizontalPadding, widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    /**
     * Cards fill the space left by the padding (and, vertically, by the room the lower cards peek
     * into) when this view has a fixed size, and wrap their content otherwise.
     */
    private static int childSpec(int spec, int used) {
        int mode = MeasureSpec.getMode(spec);
        int size = Math.max(0, MeasureSpec.getSize(spec) - used);
        // With no limit from the parent, cards are measured at their own wanted size.
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // All cards share one position, centered horizontally at the top padding; only
            // updateLayers spreads them apart.
            int left = getPaddingLeft() + (contentWidth - child.getMeasuredWidth()) / 2;
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Pivots follow the new sizes.
        updateLayers(mProgress);
    }

    public interface OnCardSwipedListener {
        /**
         * The cover card has flown out in direction (SWIPE_LEFT, SWIPE_RIGHT, SWIPE_UP or
         * SWIPE_DOWN).
         */
        void onCardDismiss(int direction);
    }

    /**
     * Link from Adapter to this view; setAdapter registers and unregisters it.
     */
    private abstract static class DataObserver {
        abstract void onChanged();

        abstract void onItemRangeInserted(int positionStart, int itemCount);

        abstract void onItemRangeRemoved(int positionStart, int itemCount);
    }

    /**
     * Supplies the cards. Changes must be reported with the notify methods; a change reported
     * from another thread is shown on the main thread by rebuilding all cards.
     */
    public abstract static class Adapter {
        /**
         * Observers registered by setAdapter; the notify methods walk this list.
         */
        private final List<DataObserver> mObservers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Directions in which the card may be dragged.
         */
        public int getSwipeDirection(int position) {
            return SWIPE_ALL;
        }

        /**
         * Directions in which the card may be thrown out.
         */
        public int getDismissDirection(int position) {
            return SWIPE_ALL;
        }

        /**
         * Whether a fast fling throws the card out before it has been dragged far enough.
         */
        public boolean isFastDismissAllowed(int position) {
            return true;
        }

        /**
         * Largest tilt in degrees, reached when the card is dragged a full card width aside.
         */
        public int getMaxRotation(int position) {
            // The default of 0 keeps the card level while it is dragged.
            return 0;
        }

        public final void notifyDataSetChanged() {
            // A copy is iterated so an observer can be unregistered during the loop.
            for (final DataObserver observer : new ArrayList<>(mObservers)) {
                if (!postIfNotMain(observer)) {
                    observer.onChanged();
                }
            }
        }

        public final void notifyItemInserted(int positionStart, int itemCount) {
            for (final DataObserver observer : new ArrayList<>(mObservers)) {
                if (!postIfNotMain(observer)) {
                    observer.onItemRangeInserted(positionStart, itemCount);
                }
            }
        }

        public final void notifyItemRemoved(int position) {
            for (final DataObserver observer : new ArrayList<>(mObservers)) {
                if (!postIfNotMain(observer)) {
                    observer.onItemRangeRemoved(position, 1);
                }
            }
        }

        private static boolean postIfNotMain(final DataObserver observer) {
            // On the main thread the caller runs the specific observer method directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return false;
            }
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Off the main thread, whatever notify method was used, the observer rebuilds
                    // every card on the main thread.
                    observer.onChanged();
                }
            });
            return true;
        }
    }

    /**
     * Drags the cover with the finger and animates it back or out with rebound springs.
     */
    private class SwipeTouchHelper implements ISwipeTouchHelper {

        /**
         * Each spring made from this system is destroyed by endSpring once it stops or is
         * replaced.
         */
        private final SpringSystem mSpringSystem = SpringSystem.create();
        private final int mTouchSlop;
        /**
         * Fling speed, about 1000 dp per second (3000 px/s at density 3), above which a release
         * counts as fast.
         */
        private final float mFastDismissVelocity;

        private View mCover;
        private Spring mSpring;
        /**
         * Set when a fly-out starts and cleared only by onChildChanged, so the cover stays busy
         * until the adapter removes it.
         */
        private boolean mDismissed;
        private boolean mDragging;
        /**
         * True only when the down landed on an idle, draggable cover; every other gesture is left
         * to the children or the parent.
         */
        private boolean mTouchOnCover;
        private float mDownX, mDownY;
        private float mStartTranslationX, mStartTranslationY;
        private VelocityTracker mVelocityTracker;

        SwipeTouchHelper() {
            ViewConfiguration configuration = ViewConfiguration.get(getContext());
            mTouchSlop = configuration.getScaledTouchSlop();
            mFastDismissVelocity = 1000 * getContext().getResources().getDisplayMetrics().density;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onDown(event);
                    // The down is never intercepted so cards can still get clicks; the gesture is
                    // taken only once a move passes the slop.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(event);
                    return startDragIfMoved(event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchOnCover = false;
                    recycleVelocityTracker();
                    return false;
            }
            // Other actions, such as an extra pointer, are intercepted only during a drag.
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onDown(event);
                    // Only a touch on an idle cover is followed.
                    return mTouchOnCover;
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(event);
                    // Under the slop the stream is kept only for a touch that started on the
                    // cover.
                    if (!mDragging && !startDragIfMoved(event)) {
                        return mTouchOnCover;
                    }
                    if (mDragging) {
                        dragTo(event);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    trackVelocity(event);
                    if (mDragging) {
                        // release chooses between flying out and springing back.
                        release();
                    }
                    mDragging = false;
                    mTouchOnCover = false;
                    recycleVelocityTracker();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        // A cancelled drag always springs back; it never dismisses.
                        animateBack();
                    }
                    mDragging = false;
                    mTouchOnCover = false;
                    recycleVelocityTracker();
                    return true;
            }
            return mDragging;
        }

        private void onDown(MotionEvent event) {
            mDragging = false;
            mDownX = event.getX();
            mDownY = event.getY();
            // A drag can only start with a cover in place, at rest, with some swipe direction
            // allowed and the finger inside it.
            mTouchOnCover = mCover != null && isCoverIdle() && swipeDirection() != 0 && isOnCover(mDownX, mDownY);
            if (mTouchOnCover) {
                mStartTranslationX = mCover.getTranslationX();
                mStartTranslationY = mCover.getTranslationY();
                recycleVelocityTracker();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
            }
        }

        private boolean isOnCover(float x, float y) {
            // Hit test on the translated bounds; rotation is not taken into account.
            return x >= mCover.getLeft() + mCover.getTranslationX() && x < mCover.getRight() + mCover.getTranslationX()
                    && y >= mCover.getTop() + mCover.getTranslationY() && y < mCover.getBottom() + mCover.getTranslationY();
        }

        private boolean startDragIfMoved(MotionEvent event) {
            if (mDragging) {
                return true;
            }
            if (!mTouchOnCover) {
                return false;
            }
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            // Each axis is compared to the slop on its own.
            if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Start from where the finger is now, without a jump of the slop.
                mDownX = event.getX();
                mDownY = event.getY();
            }
            return mDragging;
        }

        private void dragTo(MotionEvent event) {
            int swipeDir = swipeDirection();
            // The card follows the finger from where it stood at the down.
            float tx = mStartTranslationX + event.getX() - mDownX;
            float ty = mStartTranslationY + event.getY() - mDownY;
            // Each direction that the mask does not allow stops the card at 0 on that side, e.g.
            // with only SWIPE_LEFT | SWIPE_RIGHT the card moves along X only.
            if ((swipeDir & SWIPE_LEFT) == 0) {
                tx = Math.max(0, tx);
            }
            if ((swipeDir & SWIPE_RIGHT) == 0) {
                tx = Math.min(0, tx);
            }
            if ((swipeDir & SWIPE_UP) == 0) {
                ty = Math.max(0, ty);
            }
            if ((swipeDir & SWIPE_DOWN) == 0) {
                ty = Math.min(0, ty);
            }
            moveCover(tx, ty);
        }

        private void moveCover(float tx, float ty) {
            mCover.setTranslationX(tx);
            mCover.setTranslationY(ty);
            // At least 1 so an unmeasured cover causes no division by zero.
            int width = Math.max(1, mCover.getWidth());
            float maxRotation = mAdapter.getMaxRotation(0);
            // Tilt grows with the X offset, e.g. maxRotation 15 and width 900: tx 300 tilts 5
            // degrees, tx 900 or more stays at 15.
            float rotation = maxRotation * tx / width;
            mCover.setRotation(Math.max(-maxRotation, Math.min(maxRotation, rotation)));
            // Progress is the larger axis share of the dismiss distance, e.g. tx 150 on a 900-wide
            // card (distance 300) gives 0.5.
            float progress = Math.max(Math.abs(tx) / dismissDistanceX(), Math.abs(ty) / dismissDistanceY());
            updateLayers(Math.min(1, progress));
        }

        private float dismissDistanceX() {
            // A card counts as far enough once moved a third of its width.
            return Math.max(1, mCover.getWidth() / 3f);
        }

        private float dismissDistanceY() {
            return Math.max(1, mCover.getHeight() / 3f);
        }

        private void release() {
            float tx = mCover.getTranslationX();
            float ty = mCover.getTranslationY();
            float vx = 0;
            float vy = 0;
            if (mVelocityTracker != null) {
                // Velocities are in pixels per second, matching mFastDismissVelocity.
                mVelocityTracker.computeCurrentVelocity(1000);
                vx = mVelocityTracker.getXVelocity();
                vy = mVelocityTracker.getYVelocity();
            }
            int direction;
            boolean far;
            boolean fast;
            // The longer axis picks the direction; a tie goes to X. A card at 0, 0 gets
            // SWIPE_LEFT, but is neither far nor fast and springs back.
            if (Math.abs(tx) >= Math.abs(ty)) {
                direction = tx > 0 ? SWIPE_RIGHT : SWIPE_LEFT;
                far = Math.abs(tx) >= dismissDistanceX();
                // A fling only counts when it points the way the card has already moved.
                fast = Math.abs(vx) >= mFastDismissVelocity && Math.signum(vx) == Math.signum(tx);
            } else {
                direction = ty > 0 ? SWIPE_DOWN : SWIPE_UP;
                far = Math.abs(ty) >= dismissDistanceY();
                fast = Math.abs(vy) >= mFastDismissVelocity && Math.signum(vy) == Math.signum(ty);
            }
            // A far or fast release in a direction the adapter does not allow still springs back.
            boolean allowed = (mAdapter.getDismissDirection(0) & direction) != 0;
            if (allowed && (far || (fast && mAdapter.isFastDismissAllowed(0)))) {
                animateOut(direction);
            } else {
                animateBack();
            }
        }

        private void animateBack() {
            final float startX = mCover.getTranslationX();
            final float startY = mCover.getTranslationY();
            final View cover = mCover;
            // Overshoot is not clamped, so the card may pass its place and bounce before settling.
            startSpring(SpringConfig.fromOrigamiTensionAndFriction(40, 5), false, new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    // Once another card has become the cover this spring no longer moves anything.
                    if (cover != mCover) {
                        return;
                    }
                    float fraction = (float) spring.getCurrentValue();
                    // The fraction runs from 0 to 1, taking the card from where it was let go back
                    // to 0, 0.
                    moveCover(startX + (0 - startX) * fraction, startY + (0 - startY) * fraction);
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    endSpring(spring);
                }
            });
        }

        private void animateOut(final int direction) {
            final float startX = mCover.getTranslationX();
            final float startY = mCover.getTranslationY();
            // Far enough that the card, tilted or not, is out of this view.
            float outX = getWidth() + mCover.getWidth();
            float outY = getHeight() + mCover.getHeight();
            float endX;
            float endY;
            // The default branch covers SWIPE_DOWN and any other value given to removeCover.
            switch (direction) {
                case SWIPE_LEFT:
                    endX = -outX;
                    endY = startY;
                    break;
                case SWIPE_RIGHT:
                    endX = outX;
                    endY = startY;
                    break;
                case SWIPE_UP:
                    endX = startX;
                    endY = -outY;
                    break;
                default:
                    endX = startX;
                    endY = outY;
                    break;
            }
            final float targetX = endX;
            final float targetY = endY;
            final View cover = mCover;
            // Makes isCoverIdle false, so no new drag or removeCover can start on this card.
            mDismissed = true;
            // Clamping stops the card from swinging back into view when the spring ends.
            startSpring(SpringConfig.fromOrigamiTensionAndFriction(40, 8), true, new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    if (cover != mCover) {
                        return;
                    }
                    float fraction = (float) spring.getCurrentValue();
                    moveCover(startX + (targetX - startX) * fraction, startY + (targetY - startY) * fraction);
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    endSpring(spring);
                    // Told after the spring pass; the listener removes the card from the adapter.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // If the cover changed during the wait, such as after a rebuild, no
                            // dismiss is reported.
                            if (cover == mCover) {
                                dispatchCardDismiss(direction);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Runs a spring from 0 to 1; the listener maps that fraction to the card's place.
         */
        private void startSpring(SpringConfig config, boolean clamp, SimpleSpringListener listener) {
            // Only one spring runs at a time; a running one is ended without finishing.
            cancelSpring();
            mSpring = mSpringSystem.createSpring();
            mSpring.setSpringConfig(config);
            mSpring.setOvershootClampingEnabled(clamp);
            mSpring.setCurrentValue(0);
            mSpring.addListener(listener);
            // Setting the end value after the listener is added is what starts the motion from 0
            // to 1.
            mSpring.setEndValue(1);
        }

        private void endSpring(Spring spring) {
            // Listeners are removed first so a destroyed spring gives no further updates.
            spring.removeAllListeners();
            spring.destroy();
            // mSpring is cleared only when it still holds this spring, not a newer one.
            if (mSpring == spring) {
                mSpring = null;
            }
        }

        private void cancelSpring() {
            if (mSpring != null) {
                endSpring(mSpring);
            }
        }

        private int swipeDirection() {
            // 0 blocks any drag when there is no adapter or no item.
            return mAdapter == null || mAdapter.getCount() == 0 ? 0 : mAdapter.getSwipeDirection(0);
        }

        private void trackVelocity(MotionEvent event) {
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(event);
            }
        }

        private void recycleVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        @Override
        public void onChildChanged() {
            // Called whenever the cover may be a different view; every gesture and spring state is
            // dropped.
            cancelSpring();
            mDismissed = false;
            mDragging = false;
            mTouchOnCover = false;
            mCover = getCover();
            if (mCover != null) {
                // The new cover was laid out as a lower card, so its scale and offsets are reset
                // to full size and place.
                mCover.setTranslationX(0);
                mCover.setTranslationY(0);
                mCover.setRotation(0);
                mCover.setScaleX(1);
                mCover.setScaleY(1);
            }
            updateLayers(0);
        }

        @Override
        public void onChildAppend() {
            // New cards go below; the cover and its state stay. A first card becomes the cover.
            if (mCover == null) {
                onChildChanged();
            }
        }

        @Override
        public void removeCover(int swipeIndex) {
            // Ignored while a drag or spring is running, or while a fly-out waits for the adapter
            // to remove the card.
            if (mCover == null || !isCoverIdle()) {
                return;
            }
            animateOut(swipeIndex);
        }

        @Override
        public boolean isCoverIdle() {
            // Idle means no finger drag, no pending fly-out and no running spring.
            return !mDragging && !mDismissed && mSpring == null;
        }
    }
}
