/*
 * Shows a non-cancelable contact dialog that fills four text rows from a contact bean and turns
 * taps into dial, chat-app or toast actions. The constructor prepares an entry animation, an exit
 * animation whose end really closes the dialog, and a 120 ms window fade; onCreate inflates the
 * layout, sizes the card and fills the text; onStart plays the entry animation. Every close goes
 * through dismissWithAnimation, so the base Dialog closes only once the exit animation ends.
 */
package com.talmevel.dynamicicon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.me_xiaofei_info;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

public class SimpleDia_kefu extends Dialog implements View.OnClickListener {

    protected View rootView;
    protected LinearLayout shengji;
    protected LinearLayout upapp2;
    protected TextView kefu, kefuQq, tousu, weixin;
    private String wexin;
    private String qq;
    private String mob;
    private String tous;
    private OnClickButtonListener mOnClickButtonListener;

    private Context context;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private View mDialogView;
    private boolean mCloseFromCancel;
    /**
     * Read once in set_data; the four string fields above hold its values as text and gate the row
     * actions in onClick.
     */
    private me_xiaofei_info.DataBean.KefuBean kefu_data;

    public SimpleDia_kefu(Context context, me_xiaofei_info.DataBean.KefuBean kefu) {
        super(context, R.style.alert_dialog);
        // Back presses and outside touches never close the dialog, so the only exits are the rows,
        // which all go through the exit animation.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.kefu_data = kefu;
        mModalInAnim = (AnimationSet) SimpleAnim
                .loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) SimpleAnim.loadAnimation(
                getContext(), R.anim.modal_out);
        // Only this animation's end closes the dialog: it hides the content view, then posts the
        // real close so it runs after this callback has returned.
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set in dismissWithAnimation; Dialog.cancel also notifies any cancel
                        // listener, while dismiss does not.
                        if (mCloseFromCancel) {
                            SimpleDia_kefu.super.cancel();
                        } else {
                            SimpleDia_kefu.super.dismiss();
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
                // Fades the whole window rather than the view it runs on: at interpolatedTime 0.25
                // the alpha becomes 0.75, reaching 0 after 120 ms.
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kefu);
        mDialogView = getWindow().getDecorView().findViewById(
                android.R.id.content);

        shengji = (LinearLayout) findViewById(R.id.shengji);
        shengji.setOnClickListener(this);

        upapp2 = (LinearLayout) findViewById(R.id.upapp2);

        kefu = (TextView) findViewById(R.id.kefu);
        kefu.setOnClickListener(this);
        tousu = (TextView) findViewById(R.id.tousu);
        tousu.setOnClickListener(this);
        kefuQq = (TextView) findViewById(R.id.kefu_qq);
        kefuQq.setOnClickListener(this);
        weixin = (TextView) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);

        // Requires an Activity context for this cast. The card is square, two thirds of the window
        // width: for a width of 1000, 1000 / 6 = 166 by integer division, times 4 gives 664 for
        // both sides.
        int wid = DisplayUtil.getWindowWidth((Activity) context);
        int fl = wid / 6 * 4;
        int fh = fl / 1;
        ViewGroup.LayoutParams lp2 = upapp2.getLayoutParams();
        lp2.width = fl;
        lp2.height = fh;
        upapp2.setLayoutParams(lp2);

        set_data();
    }

    private void set_data() {
        try {
            // Prefixing with an empty string turns a null value into the text "null", which
            // onClick treats like an empty value and so skips the action; each field has its own
            // try so one failure leaves the others filled.
            mob = "" + kefu_data.getMobile();
            kefu.setText("客服电话：" + mob);
        } catch (Exception e) {
        }
        try {
            qq = "" + kefu_data.getQq();
            kefuQq.setText("客服QQ：" + qq);
        } catch (Exception e) {
        }
        try {
            tous = "" + kefu_data.getTel();
            tousu.setText("投诉电话：" + tous);
        } catch (Exception e) {
        }
        try {
            wexin = "" + kefu_data.getWeixin();
            weixin.setText("客服微信：" + wexin);
        } catch (Exception e) {
        }
    }

    /**
     * Returns this for chaining; without a listener every tap only closes the dialog.
     */
    public SimpleDia_kefu setClickListener(
            OnClickButtonListener clickListener) {
        mOnClickButtonListener = clickListener;
        return this;
    }

    @Override
    protected void onStart() {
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

    /**
     * The flag is set before the animations start because the exit listener reads it only when
     * mModalOutAnim ends; the window fade runs alongside on upapp2.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        upapp2.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View view) {
        // With a listener, each row runs its action when its value is present, reports a code (5
        // here, kefu 1, tousu 2, kefu_qq 3, weixin 4) and then cancels; without one, a tap only
        // dismisses, with no action or callback.
        if (view.getId() == R.id.shengji) {
            if (mOnClickButtonListener != null) {
                mOnClickButtonListener.onClick(this,
                        5);
                cancel();
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.kefu) {
            if (mOnClickButtonListener != null) {
                if (!mob.equals("") && !mob.equals("null")) {
                    call(mob);
                }
                mOnClickButtonListener.onClick(this,
                        1);
                cancel();
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.tousu) {
            if (mOnClickButtonListener != null) {
                if (!tous.equals("") && !tous.equals("null")) {
                    call(tous);
                }
                mOnClickButtonListener.onClick(this,
                        2);
                cancel();
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.kefu_qq) {
            if (mOnClickButtonListener != null) {
                if (!qq.equals("") && !qq.equals("null")) {
                    qq(qq);
                }
                mOnClickButtonListener.onClick(this,
                        3);
                cancel();
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.weixin) {
            if (mOnClickButtonListener != null) {
                if (!wexin.equals("") && !wexin.equals("null")) {
                    // This row only shows a toast for a present value; no app is launched.
                    ToastUtils.show(context, "请自行添加好友！");
                }
                mOnClickButtonListener.onClick(this,
                        4);
                cancel();
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; a launch
     * failure is caught and shown as a toast.
     */
    private void call(String mob) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mob);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, "请稍候！");
        }
    }

    private void qq(String mob) {
        // Opens a chat through a custom-scheme URI carrying the value as uin, only when the named
        // messaging package is installed; otherwise a toast is shown.
        if (checkApkExist(context, "com.tencent.mobileqq")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("mqqwpa://im/chat?chat_type=wpa&uin=" + mob
                            + "&version=1"));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty name returns false without a lookup; getApplicationInfo throws
     * NameNotFoundException for an unknown package, which maps to false, and the flag also matches
     * packages removed with their data kept.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Receives the dialog and the tapped row's code before the exit animation starts.
     */
    public interface OnClickButtonListener {
        void onClick(SimpleDia_kefu dialog, int type);
    }
}
