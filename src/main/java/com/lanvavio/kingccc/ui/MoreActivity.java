/*
 * Activity version of the "more" screen. About and feedback open web pages whose addresses come
 * from the AuthConstant entity, and update compares the entity's new version with the current one.
 * Service opens the dialer with the entity's service phone, and introduce opens the first-open
 * guide. Page addresses are found by matching a type code in the entity's parallel webType and
 * webUrl arrays.
 */
package com.lanvavio.kingccc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvavio.common.util.lang.StringUtils;
import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.common.hq.SysConfigs;
import com.lanvavio.kingccc.common.hq.SysInfo;
import com.lanvavio.kingccc.dialog.DialogMgr;
import com.lanvavio.kingccc.entity.AuthEntity;
import com.lanvavio.kingccc.service.UpdateService;

public class MoreActivity extends BaseActionBarActivity {

	/**
	 * Type code in the entity's webType array that marks the about page. FEEDBACK_TYPE marks the
	 * feedback page the same way.
	 */
	private static final int ABOUT_TYPE = 2;
	private static final int FEEDBACK_TYPE = 3;
	/**
	 * Starting number. The service button replaces it with the entity's phone before dialing.
	 */
	private String phoneNumber = "4001234567";

	/**
	 * Same rule as the start screen: versions are compared number by number. A missing or not
	 * newer version shows the no-update hint.
	 */
	private void checkUpdate() {
		final AuthEntity entity = AuthConstant.getEntity();
		if (!StringUtils.isEmpty(entity.getNewVersionCode())) {

			if (SysConfigs.isNewerVersion(entity.getNewVersionCode())) {
				StringBuffer sb = new StringBuffer();
				sb.append(getString(R.string.version_update_hint));
				sb.append(entity.getNewVersionCode());
				sb.append(getString(R.string.version_update_hint2));
				DialogMgr.showDialog(this, sb.toString(),
						entity.getUpdateExplain(), getString(R.string.update),
						getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int which) {
								// Update starts the download service. Cancel does nothing and
								// leaves this screen open.
								Intent updateIntent = new Intent(MoreActivity.this, UpdateService.class);
								MoreActivity.this.startService(updateIntent);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int which) {
							}
						});
			} else {
				notUpdate();
			}
		} else {
			notUpdate();
		}
	}

	private void notUpdate() {
		DialogMgr.showDialog(MoreActivity.this, getString(R.string.hint), "暂无更新！",
				getString(R.string.confirm), null, null, null);
	}

	public void refresh() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_m);
		getToolbar().setNavigationOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { // 监听处理
						onBackPressed();
					}
				});
		
		findViewById(R.id.more_about).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String urlAddress = "";
						Intent intent = new Intent();
						AuthEntity entity = AuthConstant.getEntity();
						// Checks every entry and keeps the last URL whose type is 2, so if there
						// are duplicates the later one wins. With no match the string stays empty
						// and an error message is shown. Each webType entry must parse as an int,
						// and getWebType and getWebUrl must each hold at least getWebCount
						// entries.
						for (int i = 0; i < entity.getWebCount(); i++) {
							if (ABOUT_TYPE == Integer.parseInt(entity
									.getWebType()[i])) {
								urlAddress = entity.getWebUrl()[i];
							}
						}
						if (StringUtils.isEmpty(urlAddress)) {
							SysInfo.showMessage(MoreActivity.this, getString(R.string.web_address_err));
						} else {
							intent.putExtra(AuthConstant.URL_ADDRESS, urlAddress);
							intent.setClass(MoreActivity.this, OpenWebViewActivity.class);
							MoreActivity.this.startActivity(intent);
						}
					}
				});
		findViewById(R.id.more_update).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkUpdate();
					}
				});
		findViewById(R.id.more_feedback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String urlAddress = "";
						Intent intent = new Intent();
						AuthEntity entity = AuthConstant.getEntity();
						// Same lookup as for the about page, but matching type 3.
						for (int i = 0; i < entity.getWebCount(); i++) {
							if (FEEDBACK_TYPE == Integer.parseInt(entity
									.getWebType()[i])) {
								urlAddress = entity.getWebUrl()[i];
							}
						}
						if (StringUtils.isEmpty(urlAddress)) {
							SysInfo.showMessage(MoreActivity.this, getString(R.string.web_address_err));
						} else {
							intent.putExtra(AuthConstant.URL_ADDRESS, urlAddress);
							intent.setClass(MoreActivity.this, OpenWebViewActivity.class);
							MoreActivity.this.startActivity(intent);
						}
					}
				});

		findViewById(R.id.more_service).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The phone is read on every click, so a changed entity is picked up.
						// ACTION_DIAL only fills in the dialer and does not place the call.
						phoneNumber = AuthConstant.getEntity().getServicePhone();
						Intent callIntent = new Intent(
								Intent.ACTION_DIAL, Uri.parse("tel:"
										+ phoneNumber));
						callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(callIntent);
					}
				});

		findViewById(R.id.more_introduce).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the guide directly, without the needDisplay check used by the
						// start screen.
						startActivity(new Intent(MoreActivity.this,
								FirstOpenActivity.class));
					}
				});

		// Version label built from two string resources joined without a separator.
		String str = getString(R.string.version_info);
		str += getString(R.string.about_txt_version);
		((TextView) findViewById(R.id.more_version_no)).setText(str);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_more;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}
}
