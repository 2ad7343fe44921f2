/*
 * Holds process-wide static state for startup: the Application and the init object are stored at
 * application start, and onActivityStart then runs the first-activity hook one time.
 */
package com.lanvavio.common.android.base.init;

import android.app.Application;

/**
 * Android Fomework 的初始化基础程式
 */
public abstract class AFormworkInit {

	private static AFormworkInit instance;

	private static Application application;

	private static boolean firstActivityStarted = false;

	/**
	 * 应用启动时调用：保存应用的 Context，供 Res、SharedPreferenceUtils 和服务器数据库使用
	 */
	public void initAtApplicationStart(Application pApplication) {
		instance = this;
		application = pApplication;
	}

	public abstract boolean isDebugMode();

	/**
	 * 第一个界面启动时调用，只调用一次
	 */
	public abstract void initAtFirstActivityStart();

	/**
	 * 界面启动时由界面调用，第一次时转给 initAtFirstActivityStart
	 */
	public static void onActivityStart() {
		// If no init object has been stored yet, nothing happens and the flag stays false, so a
		// later call can still run the hook.
		if (instance != null && !firstActivityStarted) {
			firstActivityStarted = true;
			instance.initAtFirstActivityStart();
		}
	}

	public static Application getApplication() {
		return application;
	}
}
