/*
 * Shows a confirm dialog with a message, an OK button bound to the caller's listener and a cancel
 * button that closes it, through one lazily created shared instance. dlg refers only to the newest
 * dialog, so dismiss closes that one; calling dismiss before any show throws NullPointerException.
 */
package com.lanvavio.kingccc.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavio.kingccc.R;

public class ClspDialog {

    private static ClspDialog instance;
    AlertDialog dlg;

    private ClspDialog() {

    }

    public static ClspDialog getInstance() {
        if (instance == null) {
            instance = new ClspDialog();
        }
        return instance;
    }

    public void show(Context mContext, String message, View.OnClickListener submit) {

        // A new dialog is built on every call, and an earlier one that is still showing is not
        // closed here.
        dlg = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout on first show and would overwrite a view set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_alert_dialog);
        TextView text_message = (TextView) window.findViewById(R.id.dialog_message);
        text_message.setText(message);
        Button btn_ok = (Button) window.findViewById(R.id.dialog_ok);
        // The OK path does not close the dialog; the caller's listener must call dismiss if it
        // should close.
        btn_ok.setOnClickListener(submit);
        Button btn_cancel = (Button) window.findViewById(R.id.dialog_no);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    public void dismiss() {
        dlg.dismiss();
    }
}
