/*
 * Shows a dialog with a single login button that opens with the modal_in animation and has no
 * close animation. On a tap the listener gets code 1 and decides when to close; without a
 * listener, the tap dismisses the dialog at once. onCreate finds the views and sizes the panel.
 * The listener field is read only when the button is tapped, so setClickListener works before or
 * after show().
 */
package com.talmevel.dynamicicon.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

/**
 * "Registered" dialog with one login button. A tap reports 1 to the listener; the dialog stays
 * open, so the caller closes it (dismiss()) when its login is done.
 */
public class SimpleDia_me extends Dialog implements View.OnClickListener {

    protected LinearLayout meDiaPanel;
    protected TextView meDiaLogin;
    private OnClickButtonListener mOnClickButtonListener;
    private Context context;
    private AnimationSet mModalInAnim;
    private View mDialogView;

    public SimpleDia_me(Context context) {
        super(context, R.style.alert_dialog);
        // Back press and outside taps do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        mModalInAnim = (AnimationSet) SimpleAnim
                .loadAnimation(getContext(), R.anim.modal_in);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_me);
        mDialogView = getWindow().getDecorView().findViewById(
                android.R.id.content);

        meDiaPanel = (LinearLayout) findViewById(R.id.me_dia_panel);
        meDiaLogin = (TextView) findViewById(R.id.me_dia_login);
        meDiaLogin.setOnClickListener(this);

        // Two thirds of the screen width; 1080 px gives 720.
        int wid = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = meDiaPanel.getLayoutParams();
        // Integer division comes first, as in the prompt dialog: 1000 px gives 666.
        lp.width = wid / 3 * 2;
        meDiaPanel.setLayoutParams(lp);
    }

    public SimpleDia_me setClickListener(
            OnClickButtonListener clickListener) {
        mOnClickButtonListener = clickListener;
        return this;
    }

    @Override
    protected void onStart() {
        // Plays modal_in each time the dialog starts; this class has no matching out animation.
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.me_dia_login) {
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(this,
                        1);
            } else {
                // A plain dismiss(), so the dialog disappears without animation.
                dismiss();
            }
        }
    }

    /**
     * flag is always 1 here, since the login button is the only one wired.
     */
    public interface OnClickButtonListener {
        void onClick(SimpleDia_me dialog, int flag);
    }
}
