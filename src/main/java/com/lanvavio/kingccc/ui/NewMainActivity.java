/*
 * Main screen: puts a MoreFragment into R.id.main_content and returns true from
 * isLoaderExitPrompt.
 */
package com.lanvavio.kingccc.ui;

import android.os.Bundle;

import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;

/**
 * 主界面
 */
public class NewMainActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after recreation the fragment manager restores the fragment, and
		// adding again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_content, MoreFragment.newInstance()).commit();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return true;
	}
}
