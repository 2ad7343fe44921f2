/*
 * Stores the Application in the framework at process start, before any activity's onCreate runs.
 */
package com.lanvavio.kingccc;

import android.app.Application;

import com.lanvavio.kingccc.init.BaseFormworkInit;

/**
 * 应用入口：启动时初始化框架
 */
public class KingcccApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new BaseFormworkInit().initAtApplicationStart(this);
	}
}
