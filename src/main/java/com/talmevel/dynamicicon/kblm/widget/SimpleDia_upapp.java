/*
 * Shows a modal dialog with a close button and an upgrade button, sized from the window width,
 * that animates in when started and animates out before it really closes. The constructor loads
 * the in and out animations and builds a fade that drives the window's alpha. onCreate binds the
 * views and sets their sizes, and onStart plays the in animation. Every close goes through
 * dismissWithAnimation, whose out animation's end callback calls the real Dialog cancel or
 * dismiss, as chosen by mCloseFromCancel. Button clicks report 0 or 1 to an optional
 * OnClickButtonListener before closing.
 */
package com.talmevel.dynamicicon.kblm.widget;

import android.app.Activity;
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
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.widget.SimpleAnim;

public class SimpleDia_upapp extends Dialog implements View.OnClickListener{
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private OnClickButtonListener mOnClickButtonListener;
    private View mDialogView;
    /**
     * Set just before the out animation starts and read in its end callback. It picks
     * Dialog.cancel, which also notifies a cancel listener, over plain dismiss.
     */
    private boolean mCloseFromCancel;
    /**
     * When true the close button is shown; when false it is hidden and the upgrade button is the
     * only in-dialog way to close.
     */
    private boolean mAlertType;
    protected View rootView;
    protected LinearLayout upapp1;
     protected ImageView upappX;
      protected LinearLayout upapp2;
    protected TextView shengji;
    /**
     * Must be an Activity, because onCreate casts it to read the window width and would throw
     * otherwise.
     */
    private Context context;

    public SimpleDia_upapp(Context context, boolean alertType) {
        super(context, R.style.alert_dialog);
        // With both set to false, the back key and outside touches do not close the dialog, so it
        // closes only through the buttons or the public close methods.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        mAlertType = alertType;
        mModalInAnim = (AnimationSet) SimpleAnim.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) SimpleAnim.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the content, then posts the real close so it runs after this animation
                // callback has returned, not inside it.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            SimpleDia_upapp.super.cancel();
                        } else {
                            SimpleDia_upapp.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fades the whole dialog window by setting its alpha to 1 minus interpolatedTime, so it
        // goes from 1 to 0 over the 120 ms set below.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upapp);
        // The content frame is the view the in and out animations move; it is only assigned here,
        // so onCreate must run before onStart or any close.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        upapp1 = findViewById(R.id.upapp1);
        upappX = findViewById(R.id.upapp_x);
        upappX.setOnClickListener(this);
        shengji = findViewById(R.id.shengji);
        shengji.setOnClickListener(this);
        upapp2 = findViewById(R.id.upapp2);
        int windowWidth = DisplayUtil.getWindowWidth((Activity) context);
        // Integer division runs left to right, so the width is four sixths of the window, rounded
        // down at the divide by 6.
        int viewWidth = windowWidth / 6 * 4;
        // With a window 1080 px wide: 1080 / 6 * 4 = 720 wide, then 720 / 2 * 3 / 7 = 154 tall for
        // upapp1 after truncation, and 154 * 6 = 924 tall for upapp2.
        int viewHeigh = ((viewWidth / 2) * 3 / 7) * 6;
        int viewHeigh2 = (viewWidth / 2) * 3 / 7;
        ViewGroup.LayoutParams lp = upapp1.getLayoutParams();
        lp.width = viewWidth;
        lp.height = viewHeigh2;
        upapp1.setLayoutParams(lp);
        ViewGroup.LayoutParams lp2 = upapp2.getLayoutParams();
        lp2.width = viewWidth;
        lp2.height = viewHeigh;
        upapp2.setLayoutParams(lp2);
        if (!mAlertType) {
            upappX.setVisibility(View.GONE);
        } else {
            upappX.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SimpleDia_upapp setClickListener(OnClickButtonListener listener) {
        mOnClickButtonListener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        mDialogView.setVisibility(View.VISIBLE);
        // Resets window alpha to 1 because the fade in mOverlayOutAnim leaves it near 0, and a
        // dialog shown again would otherwise stay invisible.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.alpha = 1;
        getWindow().setAttributes(wlp);
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * The real Dialog.cancel() will be invoked async-ly after the animation finishes.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }
    /**
     * Starts three animations at once: the window fade on upapp1 and the same out animation on
     * upapp2 and the content view. The dialog is closed only from that out animation's end
     * callback.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        upapp1.startAnimation(mOverlayOutAnim);
        upapp2.startAnimation(mModalOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View v) {
        // With a listener, both buttons report and then take the cancel path. Without one they
        // take the dismiss path, so a cancel listener fires only when a click listener is set.
        if(v.getId() == R.id.upapp_x) {
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(SimpleDia_upapp.this, 0); // 0 代表是取消按钮
                cancel();
            } else {
                dismissWithAnimation();
            }
        }else if (v.getId()==R.id.shengji){
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(SimpleDia_upapp.this, 1); // 1 代表是确认按钮
                cancel();
            } else {
                dismissWithAnimation();
            }
        }
    }

    public interface OnClickButtonListener {
        /**
         * Called when a dialog button has been clicked.
         *
         * @param simpleDia_upapp The dialog that was clicked.
         * @param which 0 for the close button, 1 for the upgrade button.
         */
        void onClick(SimpleDia_upapp simpleDia_upapp, int which);
    }


}
