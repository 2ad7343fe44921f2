/*
 * Lists messages in a ListView fed from the public list field through MessageAdapter. onCreate
 * stores the live activity in a static field so other code can reach it through getInstance, and
 * onDestroy clears that field. Rows are inflated from item_message and keep a ViewHolder in their
 * tag for reuse. setIsNew colors a row's unread marker, and gotoInfo opens one message in
 * MessageInfoActivity.
 */
package com.lanvavio.kingccc.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActionBarActivity {
	
	private ListView messageList;
	/**
	 * The adapter reads this list on each call through getCount and getItem, so every position it
	 * is asked for must be below the list's size.
	 */
	public List<Object> list = new ArrayList<Object>();
	/**
	 * Set in findViews before the adapter is attached. getView inflates rows with it, so it has to
	 * exist before the list asks for any row.
	 */
	public LayoutInflater inflater;
	
	/**
	 * Set in onCreate to the newest instance and cleared when that instance is destroyed.
	 * getInstance returns null before any onCreate has run.
	 */
	private static MessageListActivity instance;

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
		instance = this;
		findViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the field only if it still points to this activity, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}

	public static MessageListActivity getInstance(){
		return instance;
	}
	
	/*
	改变未读消息标志背景状态
	*/
	public void setIsNew(boolean isRed, View isNew) {
		// True paints the marker red (238, 81, 64); false paints it white.
		if (isRed) {
			isNew.setBackgroundColor(Color.rgb(238, 81, 64));
		} else {
			isNew.setBackgroundColor(Color.WHITE);
		}
	}

	private void findViews(){
		messageList = (ListView) findViewById(R.id.message_list);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		messageList.setAdapter(new MessageAdapter());
	}
	
	/**
	 * Holds a row's TextViews so that recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		TextView tMessage;
		TextView tTime;
		TextView tTitle;
		TextView tIsNew;
	}
	
	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever items shift in the list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means there is no row to recycle, so a new row is inflated and
			// its holder stored in the tag; otherwise the holder is read back from the tag.
			// Inflating with a null parent drops the item layout's root layout params.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_message, null);
				holder = new ViewHolder();
				//设置资讯信息
				holder.tMessage = (TextView) convertView.findViewById(R.id.message_content);
				holder.tTime = (TextView) convertView.findViewById(R.id.message_time);
				holder.tTitle = (TextView) convertView.findViewById(R.id.message_title);
				holder.tIsNew = (TextView) convertView.findViewById(R.id.message_is_new);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}
	}
	
	/**
	 * The three strings become extras under MessageInfoActivity.IntentKey, which that screen reads
	 * in init.
	 */
	private void gotoInfo(String title, String time, String message){
		Intent intent = new Intent(this, MessageInfoActivity.class);
		intent.putExtra(MessageInfoActivity.IntentKey.TITLE, title);
		intent.putExtra(MessageInfoActivity.IntentKey.TIME, time);
		intent.putExtra(MessageInfoActivity.IntentKey.MESSAGE, message);
		this.startActivity(intent);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_list;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}

}
