/*
 * Holds the screen size set from outside (0 until set) and converts dp to pixels.
 */
package com.lanvavio.kingccc.common.util;

import android.content.Context;

/**
 * 屏幕尺寸 (InitActivity 中保存) 与单位换算
 */
public class DisplayUtil {

	private static int displayWidth;
	private static int displayHeight;

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before the int cast rounds positive results: 3dp at density 1.5 is 4.5, which
		// gives 5.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth() {
		return displayWidth;
	}

	public static void setDisplayWidth(int width) {
		displayWidth = width;
	}

	public static int getDisplayHeight() {
		return displayHeight;
	}

	public static void setDisplayHeight(int height) {
		displayHeight = height;
	}
}
