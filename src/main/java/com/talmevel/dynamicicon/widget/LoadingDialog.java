/*
 * Builds a titleless dialog from the dialog_loading layout with the given message and returns it
 * unshown, so the caller calls show() and later dismiss(); back press can close it but a tap
 * outside cannot.
 */
package com.talmevel.dynamicicon.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

/**
 * A small "please wait" dialog: a spinner above a message.
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView text = (TextView) view.findViewById(R.id.dialog_loading_text);
        text.setText(msg);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
