/*
 * Reads string and boolean resources through the Application stored by AFormworkInit, so
 * initAtApplicationStart must have run before any call.
 */
package com.lanvavio.common.android.base;

import com.lanvavio.common.android.base.init.AFormworkInit;

/**
 * 读取应用的资源
 */
public class Res {

	public static String getString(int resId) {
		return AFormworkInit.getApplication().getString(resId);
	}

	public static boolean getBoolean(int resId) {
		return AFormworkInit.getApplication().getResources().getBoolean(resId);
	}
}
