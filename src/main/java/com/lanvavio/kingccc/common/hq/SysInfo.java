/*
 * Shows a message as a short Toast in the given context.
 */
package com.lanvavio.kingccc.common.hq;

import android.content.Context;
import android.widget.Toast;

public class SysInfo {

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
