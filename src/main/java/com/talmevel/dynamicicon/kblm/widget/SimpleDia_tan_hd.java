/*
 * Modal dialog with a close icon and an OK button, opened and closed with animations. onCreate
 * sets the layout and sizes the panel, and onStart plays the in-animation on the content view.
 * Every close runs through dismissWithAnimation, which fades the window and plays the
 * out-animation. When that animation ends, the view is hidden and the real Dialog cancel or
 * dismiss runs on a later frame, chosen by mCloseFromCancel, which carries the choice from the
 * start of the close to its end.
 */
package com.talmevel.dynamicicon.kblm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.widget.SimpleAnim;

/**
 * Activity notice (活动弹窗) shown when the points mall opens. Either button reports to the
 * listener (0 close, 1 "知道了") and closes the dialog with an animation.
 */
public class SimpleDia_tan_hd extends Dialog implements View.OnClickListener {

    protected LinearLayout tanHdPanel;
    protected ImageView tanHdX;
    protected TextView tanHdOk;
    private OnClickButtonListener mOnClickButtonListener;
    private Context context;
    /**
     * Loaded once in the constructor and reused on every show and close.
     */
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private View mDialogView;
    /**
     * Set by dismissWithAnimation and read when the out-animation ends. True ends with
     * Dialog.cancel, which also fires any cancel listener; false ends with a plain dismiss.
     */
    private boolean mCloseFromCancel;

    public SimpleDia_tan_hd(Context context) {
        super(context, R.style.alert_dialog);
        // Back press and outside taps do not close the dialog; only its buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        mModalInAnim = (AnimationSet) SimpleAnim
                .loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) SimpleAnim.loadAnimation(
                getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // The real close runs after this callback; super skips the animated overrides.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            SimpleDia_tan_hd.super.cancel();
                        } else {
                            SimpleDia_tan_hd.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        // Setup dialog's content overlay anim
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // Runs each frame with interpolatedTime rising from 0 to 1, so the window alpha
                // falls from 1 to 0; at 0.25 it is 0.75.
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        // The fade lasts 120 ms, but the close waits only for mModalOutAnim to end, not for this
        // fade.
        mOverlayOutAnim.setDuration(120);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tan_hd);
        // The content view is kept for the in and out animations. onStart uses it, so it depends
        // on onCreate having run, which Dialog does before the first onStart.
        mDialogView = getWindow().getDecorView().findViewById(
                android.R.id.content);

        tanHdPanel = (LinearLayout) findViewById(R.id.tan_hd_panel);
        tanHdX = (ImageView) findViewById(R.id.tan_hd_x);
        tanHdX.setOnClickListener(this);
        tanHdOk = (TextView) findViewById(R.id.tan_hd_ok);
        tanHdOk.setOnClickListener(this);

        // Two thirds of the screen width; 1080 px gives 720.
        int wid = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = tanHdPanel.getLayoutParams();
        // Divides before multiplying, so 1081 px also gives 720.
        lp.width = wid / 3 * 2;
        tanHdPanel.setLayoutParams(lp);
    }

    public SimpleDia_tan_hd setClickListener(
            OnClickButtonListener clickListener) {
        mOnClickButtonListener = clickListener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    @Override
    protected void onStart() {
        // Plays each time the dialog is shown, since onStart runs on every show.
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * The real Dialog.cancel() will be invoked async-ly after the animation
     * finishes.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    /**
     * Closes with the same animation but ends in a dismiss, so no cancel listener fires. Calling
     * dismiss() directly skips the animation, since dismiss is not overridden.
     */
    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // Both animations start together: the panel animation only drives the window fade, while
        // the content view's animation decides when the dialog closes.
        tanHdPanel.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    /**
     * Type codes sent to the listener: 0 close, 1 "知道了". Without a listener a tap only
     * closes the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tan_hd_x) {
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(this,
                        0);
                // With a listener set, the close ends as a cancel; without one, it ends as a
                // dismiss.
                cancel();
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.tan_hd_ok) {
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(this,
                        1);
                cancel();
            } else {
                dismissWithAnimation();
            }
        }
    }

    public interface OnClickButtonListener {
        void onClick(SimpleDia_tan_hd dialog, int flag);
    }
}
