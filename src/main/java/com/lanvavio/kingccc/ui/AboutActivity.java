/*
 * Shows the about screen from the activity_about layout, with a back arrow on the toolbar whose
 * click runs onBackPressed, the same as pressing the system back key.
 */
package com.lanvavio.kingccc.ui;

import android.os.Bundle;
import android.view.View;

import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;

public class AboutActivity extends BaseActionBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_m);
	   	getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) { // 监听处理
	           onBackPressed();
	         }
	   });
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}
}
