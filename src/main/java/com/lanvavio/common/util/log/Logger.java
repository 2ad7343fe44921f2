/*
 * One shared logger whose methods forward the tag and message to android.util.Log at debug, info,
 * warning or error level.
 */
package com.lanvavio.common.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	private static final Logger logger = new Logger();

	public static Logger getLogger() {
		return logger;
	}

	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
