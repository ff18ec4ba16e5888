/*
 * Shows a non-cancelable update prompt with an upgrade button and an optional close icon, sized
 * from the window width. The constructor prepares the entry animation, an exit animation whose end
 * really closes the dialog, and a 120 ms window fade; onCreate inflates and sizes two panels and
 * shows the close icon only when alertType is true. Each tap reports a code to the registered
 * listener and then leaves through dismissWithAnimation, so the base Dialog closes only after the
 * exit animation ends.
 */
package com.talmevel.dynamicicon.widget;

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

public class SimpleDia_upapp extends Dialog implements View.OnClickListener {

    protected View rootView;
    protected LinearLayout upapp1;
    private OnClickButtonListener mOnClickButtonListener;
    protected TextView shengji;
    protected LinearLayout upapp2;
    protected ImageView upappX;
    private Context context;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private View mDialogView;
    private boolean mCloseFromCancel;
    /**
     * True shows the close icon; false hides it, leaving the upgrade button as the only way out.
     */
    private boolean mAlertType;

    public SimpleDia_upapp(Context context, boolean alertType) {
        super(context, R.style.alert_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.mAlertType = alertType;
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
                // Posted so the real cancel or dismiss runs after this animation callback returns,
                // with mCloseFromCancel choosing between them.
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
        // Setup dialog's content overlay anim
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // Fades the whole window: at interpolatedTime 0.5 the alpha is 0.5, reaching 0
                // after 120 ms.
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upapp_sy);
        mDialogView = getWindow().getDecorView().findViewById(
                android.R.id.content);

        upapp1 = (LinearLayout) findViewById(R.id.upapp1);

        upappX = (ImageView) findViewById(R.id.upapp_x);
        upappX.setOnClickListener(this);

        shengji = (TextView) findViewById(R.id.shengji);
        shengji.setOnClickListener(this);

        upapp2 = (LinearLayout) findViewById(R.id.upapp2);

        // Requires an Activity context for this cast. For a width of 1080, fl = 360 * 2 = 720, so
        // upapp2 is 720 by 480 and upapp1 720 by 360, each step dividing before multiplying.
        int wid = DisplayUtil.getWindowWidth((Activity) context);
        int fl = wid / 3 * 2;
        int fh = fl / 3 * 2;
        int f1h = fl / 2;

        ViewGroup.LayoutParams lp1 = upapp1.getLayoutParams();
        lp1.width = fl;
        lp1.height = f1h;
        upapp1.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = upapp2.getLayoutParams();
        lp2.width = fl;
        lp2.height = fh;
        upapp2.setLayoutParams(lp2);

        if (!mAlertType) {
            upappX.setVisibility(View.GONE);
        } else {
            upappX.setVisibility(View.VISIBLE);
        }

    }

    public SimpleDia_upapp setClickListener(
            OnClickButtonListener clickListener) {
        mOnClickButtonListener = clickListener;
        return this;
    }

    @Override
    protected void onStart() {
        // The exit path leaves the content view GONE and the window alpha near 0, so both are
        // restored here before the entry animation or a reshown dialog would stay invisible.
        mDialogView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.alpha = 1;
        getWindow().setAttributes(wlp);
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

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        upapp1.startAnimation(mOverlayOutAnim);
        // upapp2 gets a freshly loaded copy of the exit animation with no listener, so only
        // mModalOutAnim's end closes the dialog.
        upapp2.startAnimation(SimpleAnim.loadAnimation(getContext(), R.anim.modal_out));
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View view) {
        // With a listener, the close icon reports 0 and the upgrade button 1, then the dialog
        // cancels; without one, either tap only dismisses, with no callback.
        if (view.getId() == R.id.upapp_x) {
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(this,
                        0);
                cancel();
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.shengji) {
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
     * Called with the dialog and the tap code before the exit animation starts.
     */
    public interface OnClickButtonListener {
        void onClick(SimpleDia_upapp dialog, int type);
    }
}
