/*
 * Shows a message dialog with only its OK button: show() builds and shows an AlertDialog, swaps
 * the window's content for R.layout.layout_alert_dialog, hides dialog_no and makes dialog_ok
 * dismiss it. getInstance lazily creates one shared instance that holds no state.
 */
package com.lanvavio.kingccc.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvavio.kingccc.R;

/**
 * 只有确定按钮的提示框，与 ClspDialog 共用布局
 */
public class ClspAlert {

	private static ClspAlert instance;

	/**
	 * Not synchronized, so call it from the UI thread.
	 */
	public static ClspAlert getInstance() {
		if (instance == null) {
			instance = new ClspAlert();
		}
		return instance;
	}

	public void show(Context mContext, String message) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// The dialog is shown before its window content is replaced; this is the usual order for
		// an AlertDialog, which installs its own content when first shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_alert_dialog);
		((TextView) window.findViewById(R.id.dialog_message)).setText(message);
		window.findViewById(R.id.dialog_no).setVisibility(View.GONE);
		window.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
