/*
 * Shows a prompt dialog whose texts and listener are set through chained setters, which may run
 * before or after the views exist. Each setter stores its value in a field and writes it to its
 * view only once onCreate has found the views, and onCreate then replays every stored value.
 * onStart plays the modal_in animation on the window content. Every close in the code shown goes
 * the same way: the window fades out while modal_out plays, and when modal_out ends a posted task
 * calls the plain Dialog cancel or dismiss, chosen by a flag set when the close began.
 */
package com.talmevel.dynamicicon.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

/**
 * Prompt dialog with a title, a text and a confirm button, optionally a cancel button. A tap
 * reports 1 (confirm) or 0 (cancel) to the listener and closes the dialog with an animation.
 */
public class SimpleDia extends Dialog implements View.OnClickListener {

    protected LinearLayout simpleDiaPanel;
    protected TextView simpleDiaTitle;
    protected TextView simpleDiaContent;
    protected TextView simpleDiaCancel;
    protected TextView simpleDiaConfirm;
    private OnClickButtonListener mOnClickButtonListener;
    private Context context;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private View mDialogView;
    /**
     * Set by each animated close: true makes the end of modal_out call Dialog.cancel(), so cancel
     * listeners run, and false calls Dialog.dismiss().
     */
    private boolean mCloseFromCancel;
    /**
     * These five fields keep what the setters were given, so onCreate can apply values set before
     * show(); mShowCancel starts false, so the cancel button stays hidden unless it is asked for.
     */
    private String mTitleText;
    private CharSequence mContentText;
    private String mConfirmText;
    private String mCancelText;
    private boolean mShowCancel;

    /**
     * alertType is the kind of prompt; every caller shows the plain prompt, 1.
     */
    public SimpleDia(Context context, int alertType) {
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
                // Keeps the content hidden from the end of modal_out until the posted close has
                // run.
                mDialogView.setVisibility(View.GONE);
                // The real close runs after this callback; super skips the animated overrides.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            SimpleDia.super.cancel();
                        } else {
                            SimpleDia.super.dismiss();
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
                // Fades the whole window, not just the view the animation runs on. Alpha is 1
                // minus progress, so a quarter of the way through the 120 ms it is 0.75, and at
                // the end it is 0.
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        mDialogView = getWindow().getDecorView().findViewById(
                android.R.id.content);

        simpleDiaPanel = (LinearLayout) findViewById(R.id.simple_dia_panel);
        simpleDiaTitle = (TextView) findViewById(R.id.simple_dia_title);
        simpleDiaContent = (TextView) findViewById(R.id.simple_dia_content);
        simpleDiaCancel = (TextView) findViewById(R.id.simple_dia_cancel);
        simpleDiaCancel.setOnClickListener(this);
        simpleDiaConfirm = (TextView) findViewById(R.id.simple_dia_confirm);
        simpleDiaConfirm.setOnClickListener(this);

        // Two thirds of the screen width; 1080 px gives 720.
        int wid = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = simpleDiaPanel.getLayoutParams();
        // Integer division comes first: a 1000 px screen gives 333 * 2 = 666, not 667.
        lp.width = wid / 3 * 2;
        simpleDiaPanel.setLayoutParams(lp);

        // Texts given before show() are applied now.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
        showCancelButton(mShowCancel);
    }

    public SimpleDia setTitleText(String text) {
        mTitleText = text;
        // A null text is stored but not applied, so the view keeps the text from the layout; the
        // other text setters behave the same way.
        if (simpleDiaTitle != null && mTitleText != null) {
            simpleDiaTitle.setText(mTitleText);
        }
        return this;
    }

    public SimpleDia setContentText(CharSequence text) {
        mContentText = text;
        if (simpleDiaContent != null && mContentText != null) {
            simpleDiaContent.setText(mContentText);
        }
        return this;
    }

    public SimpleDia setConfirmText(String text) {
        mConfirmText = text;
        if (simpleDiaConfirm != null && mConfirmText != null) {
            simpleDiaConfirm.setText(mConfirmText);
        }
        return this;
    }

    public SimpleDia setCancelText(String text) {
        mCancelText = text;
        if (simpleDiaCancel != null && mCancelText != null) {
            simpleDiaCancel.setText(mCancelText);
        }
        return this;
    }

    public SimpleDia showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        // GONE rather than INVISIBLE, so the hidden cancel button takes no room in the layout.
        if (simpleDiaCancel != null) {
            simpleDiaCancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SimpleDia setClickListener(
            OnClickButtonListener clickListener) {
        mOnClickButtonListener = clickListener;
        return this;
    }

    @Override
    protected void onStart() {
        // Runs each time the dialog starts, so every show plays modal_in again.
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * The real Dialog.cancel() will be invoked async-ly after the animation
     * finishes.
     */
    @Override
    public void cancel() {
        // Because the dialog is not cancelable, back presses and outside taps do not reach this
        // method; only the buttons and outside callers do.
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    /**
     * Needs onCreate to have run, since it animates simpleDiaPanel and mDialogView. Both
     * animations start together, and the close waits only on modal_out.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        simpleDiaPanel.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    /**
     * Type codes sent to the listener: 0 cancel button, 1 confirm button. Without a listener a
     * tap only closes the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.simple_dia_cancel) {
            if (mOnClickButtonListener != null) {
                // The listener runs while the dialog is still showing, and the close starts after
                // it returns. With a listener the dialog ends through Dialog.cancel(); without one
                // it ends through Dialog.dismiss().
                mOnClickButtonListener.onClick(this,
                        0);
                cancel();
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.simple_dia_confirm) {
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(this,
                        1);
                cancel();
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * Receives the dialog and the button code before the close animation begins.
     */
    public interface OnClickButtonListener {
        void onClick(SimpleDia dialog, int flag);
    }
}
