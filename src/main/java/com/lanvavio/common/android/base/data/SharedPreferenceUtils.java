/*
 * Reads and writes single string values in the private SharedPreferences file given by name, using
 * the Application stored by AFormworkInit.
 */
package com.lanvavio.common.android.base.data;

import android.content.Context;

import com.lanvavio.common.android.base.init.AFormworkInit;

/**
 * 按名字读写应用的 SharedPreferences
 */
public class SharedPreferenceUtils {

	public static String getPreference(String name, String key, String defValue) {
		return AFormworkInit.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	public static void setPreference(String name, String key, String value) {
		// commit writes synchronously on the calling thread, and its success result is not
		// checked.
		AFormworkInit.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}
}
