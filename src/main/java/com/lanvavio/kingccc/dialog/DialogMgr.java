/*
 * Shows a non-cancelable AlertDialog with a title and message, adding each button only when its
 * text is non-null.
 */
package com.lanvavio.kingccc.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框
 */
public class DialogMgr {

	/**
	 * 按钮文字为 null 时不显示该按钮
	 */
	public static void showDialog(Context context, String title, String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(false);
		if (okText != null) {
			builder.setPositiveButton(okText, okListener);
		}
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		builder.show();
	}
}
