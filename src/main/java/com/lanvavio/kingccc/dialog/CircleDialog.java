package com.lanvavio.kingccc.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lanvavio.kingccc.R;

/**
 * A single instance is shared. Each showDialog closes a dialog that is still showing and
 * replaces dlg, so dismiss closes the one dialog left.
 */
public class CircleDialog {

    private static CircleDialog instance;

    AlertDialog dlg;

    private CircleDialog () {

    }

    /**
     * Not synchronized, so call it from the UI thread.
     */
    public static CircleDialog getInstance () {
        if (instance == null) {
            instance = new CircleDialog();
        }
        return instance;
    }


    public void showDialog (Context mContext,String message){

        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The content is set after show(), because AlertDialog installs its own layout when shown.
        window.setContentView(R.layout.layout_dialog_circle);
        TextView  text_message  = (TextView) window.findViewById(R.id.dialog_message);
        text_message.setText(message);
        // The back key cannot close it, so the caller must call dismiss.
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * dlg is null until the first showDialog.
     */
    public void dismiss () {
        dlg.dismiss();
    }
}
