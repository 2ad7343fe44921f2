/*
 * Shows the feature introduction screen, and decides whether it should appear. needDisplay reads a
 * "1" flag from the SysConfigs.DB_CONFIG_NAME preferences and then writes it, so while
 * SysConfigs.isDisplayHelpOnFirst() holds it returns true at most once for as long as the stored
 * flag stays. The close button finishes the screen.
 */
package com.lanvavio.kingccc.ui;

import android.os.Bundle;
import android.view.View;

import com.lanvavio.common.android.base.data.SharedPreferenceUtils;
import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.hq.SysConfigs;

/**
 * 功能介绍界面
 */
public class FirstOpenActivity extends BaseActionBarActivity {

	private static final String KEY_FIRST_OPENED = "key_first_opened";

	/**
	 * 应用第一次打开时为 true (需 SysConfigs.isDisplayHelpOnFirst())，之后为 false
	 */
	public static boolean needDisplay() {
		if (!SysConfigs.isDisplayHelpOnFirst()
				|| "1".equals(SharedPreferenceUtils.getPreference(SysConfigs.DB_CONFIG_NAME, KEY_FIRST_OPENED, ""))) {
			return false;
		}
		// The flag is written before returning true, so the check itself uses up the first
		// showing; a caller that ignores the result won't get true again.
		SharedPreferenceUtils.setPreference(SysConfigs.DB_CONFIG_NAME, KEY_FIRST_OPENED, "1");
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.first_open_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_first_open;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}
}
