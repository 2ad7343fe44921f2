/*
 * Shows a single message's title, time and body, read from Intent extras named by IntentKey. A
 * sender such as MessageListActivity.gotoInfo fills those extras. onCreate binds the views in
 * findViews before init copies the extras into them, so that order must be kept.
 */
package com.lanvavio.kingccc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;

public class MessageInfoActivity extends BaseActionBarActivity {
	
	private TextView title;
	private TextView time;
	private TextView message;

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
		findViews();
		init();
	}
	
	private void findViews(){
		title = (TextView) findViewById(R.id.message_title);
		time = (TextView) findViewById(R.id.message_time);
		message = (TextView) findViewById(R.id.message_content);
	}
	
	private void init(){
		Intent intent = getIntent();
		// A missing extra gives null, and TextView.setText(null) shows that field as empty.
		String intentTitle = intent.getStringExtra(IntentKey.TITLE);
		String intentTime = intent.getStringExtra(IntentKey.TIME);
		String intentMessage = intent.getStringExtra(IntentKey.MESSAGE);
		title.setText(intentTitle);
		time.setText(intentTime);
		message.setText(intentMessage);
	}
	
	/**
	 * Extra names shared by the sender and this screen. Both sides must use these constants for
	 * the values to arrive.
	 */
	public static class IntentKey {
		public static final String TITLE = "title";
		public static final String TIME = "time";
		public static final String MESSAGE = "message";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_info;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}
}
