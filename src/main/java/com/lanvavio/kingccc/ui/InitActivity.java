/*
 * Start screen. It sends an authentication request and animates a progress bar while waiting, then
 * moves on to the main screen after the auth reply and an update check. The runnable adds 1 to the
 * bar every 30 ms. When the bar reaches 100 it runs checkUpdate if isAuth and isUpdateNewCoder are
 * both true, and otherwise wraps back to 0. onServerStatus can end the wait early: an error before
 * auth shows a retry dialog, while an error after auth, or any status once auth is done and enough
 * time has passed, stops the loop and checks for updates. checkUpdate either shows a dialog or
 * calls intentActivity, which opens the main screen and finishes this one.
 */
package com.lanvavio.kingccc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.widget.ProgressBar;

import com.lanvavio.common.android.service.NetMsg;
import com.lanvavio.common.net.serverinfo.ServerInfoMgr;
import com.lanvavio.common.protocol.AProtocol;
import com.lanvavio.common.protocol.ProtocolCoderMgr;
import com.lanvavio.common.util.lang.StringUtils;
import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.common.hq.SysConfigs;
import com.lanvavio.kingccc.common.util.DisplayUtil;
import com.lanvavio.kingccc.dialog.DialogMgr;
import com.lanvavio.kingccc.entity.AuthEntity;
import com.lanvavio.kingccc.protocol.AuthProtocol;
import com.lanvavio.kingccc.protocol.AuthProtocolCoder;
import com.lanvavio.kingccc.service.UpdateService;

/**
 * 开始界面
 */
public class InitActivity extends BaseActionBarActivity {

	private ProgressBar mProgressBar;

	private boolean isStartAnimation = false;
	/**
	 * Current bar value, taken from the bar's own progress in onCreate and advanced by one on each
	 * tick.
	 */
	private int progress;
	/**
	 * Set only by onServerSuccess on an auth reply. It decides whether an error leads to the retry
	 * dialog or on to the update check.
	 */
	private boolean isAuth = false;							// 是否已鉴权
	private boolean isUpdateNewCoder = true;				// 是否是新的版本号  
	/**
	 * Start time recorded in onCreate, used by the minimum-wait check in onServerStatus.
	 */
	private long lastTime;
	/**
	 * Tick interval in ms. One full pass of 100 ticks takes about 100 × 30 = 3000 ms.
	 */
	private static final long DELAYED_TIME = 30;	
	
	public static final String AUTH_ENTITY = "auth_entity";
	
	/**
	 * Value of the entity's isForced field that makes declining the update close the start screen
	 * instead of continuing.
	 */
	private static final int IS_FORCED = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);

		mProgressBar = (ProgressBar) findViewById(R.id.init_pbr);
	
		// The request goes out before the loop starts. Its reply arrives later through
		// onServerSuccess or onServerStatus.
		requestAuth();
		
		// The first tick runs after onCreate returns on the main thread, so progress and lastTime
		// below are already set when it fires.
		mProgressBar.postDelayed(runnable, DELAYED_TIME);
		
		progress = mProgressBar.getProgress();
		lastTime = System.currentTimeMillis();
		
		getDisplaySize();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}

	
	/**
	 * 请求鉴权
	 */
	private void requestAuth() {
		String versionName = SysConfigs.getClientDisplayVersion();

		AuthProtocol ptl = new AuthProtocol(1);
		AuthEntity authEntity = new AuthEntity();
		ptl.setAuthEntity(authEntity);
		authEntity.setVersion(versionName);

		// Registers the AuthProtocol coder before sending. This runs on every call, including each
		// retry from the error dialog.
		ProtocolCoderMgr.getInstance().putCoder(AuthProtocol.class,
				new AuthProtocolCoder());
		sendServer(ptl, 1);
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 重新设置进度
			progress = progress + 1;
			// At 100 the loop either hands over to checkUpdate, returning without reposting and so
			// ending the loop, or wraps to 0 and keeps cycling.
			if (progress >= 100) {
				if (isAuth && isUpdateNewCoder) {
					checkUpdate();
					return;
				} else {
					progress = 0;
				}
			}

			mProgressBar.setProgress(progress);
			// 每30毫秒重绘
			mProgressBar.postDelayed(runnable, DELAYED_TIME);
		}
	};

	@Override
	protected void onServerStatus(boolean isError, String msg) {
		// Callbacks can still arrive while the screen is closing. Returning here keeps dialogs off
		// a finishing activity.
		if (isFinishing()) {
			return;
		}
		if (isError && !isAuth) {
			
			// The loop is stopped so the bar cannot reach 100 and call checkUpdate while the
			// dialog is up.
			mProgressBar.removeCallbacks(runnable);
			DialogMgr.showDialog(this, getString(R.string.hint), msg, getString(R.string.retry), getString(R.string.close),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
														
							// Retry sends a new request and restarts the bar from 0. isAuth stays
							// false, so another error shows this dialog again.
							requestAuth();
							
							progress = 0;
							mProgressBar.setProgress(progress);
							// 每30毫秒重绘
							mProgressBar.postDelayed(runnable, DELAYED_TIME);
							
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							InitActivity.this.finish();
						}
					});
		} else if (isError) {
			// 先检测有没有更新，没有更新，直接跳转到主现面
			mProgressBar.removeCallbacks(runnable);
			// An error after auth still moves on. The update check uses whatever
			// AuthConstant.getEntity returns.
			checkUpdate();
			return;
		}
		
		// Once authenticated and at least 3000 ms after onCreate, stop the progress loop and go on
		// to the update check without waiting for the bar to reach 100.
		if(System.currentTimeMillis() >= lastTime + 3000L && isAuth){
			mProgressBar.removeCallbacks(runnable);
			checkUpdate();
			return;
		}
		
	}

	@Override
	protected void onServerSuccess(NetMsg msg, AProtocol ptl) {
		// Only the auth reply counts here. The stored server list is cleared and then filled again
		// before isAuth is set.
		if (ptl instanceof AuthProtocol) {
			// 清空服务器列表
			ServerInfoMgr.getInstance().clearAllServers(
					getApplicationContext());
			// 设置服务器列表
			ServerInfoMgr.getInstance().insertServerInfo();
			// From here either the next tick at 100 or the next status callback moves on to
			// checkUpdate.
			isAuth = true;
		}
	}

	/**
	 * 检测是否需要更新程序
	 */
	private void checkUpdate() {
		final AuthEntity entity = AuthConstant.getEntity();
		// An empty new version code is treated as a failed start: both buttons of the error dialog
		// close this screen.
		if(!StringUtils.isEmpty(entity.getNewVersionCode())){
			
			// Versions are compared number by number (see SysConfigs.isNewerVersion), so "1.1" is
			// newer than "1.0.9" and shows the update dialog.
			if(SysConfigs.isNewerVersion(entity.getNewVersionCode())){
				StringBuffer sb = new StringBuffer();
				sb.append(getString(R.string.version_update_hint));
				sb.append(entity.getNewVersionCode());
				sb.append(getString(R.string.version_update_hint2));
				DialogMgr.showDialog(this, sb.toString(),
						entity.getUpdateExplain(), getString(R.string.update), getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int which) {

								// Update starts the download service and still continues to the
								// main screen.
								Intent updateIntent = new Intent(InitActivity.this, UpdateService.class);
								InitActivity.this.startService(updateIntent);
								
								intentActivity();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int which) {
								// Cancel closes the start screen only when isForced parses to 1.
								// An empty value or any other number continues to the main screen,
								// and a non-numeric value makes parseInt throw
								// NumberFormatException.
								if(!StringUtils.isEmpty(entity.getIsForced())){
									int isForced = Integer.parseInt(entity.getIsForced());
									if(IS_FORCED == isForced){
										
										InitActivity.this.finish();
										return;
									}
								}
								intentActivity();
							}
						});
			}else{
				intentActivity();
			}
		}else{
			DialogMgr.showDialog(this, getString(R.string.error_app),
					entity.getUpdateExplain(), getString(R.string.retry), getString(R.string.close),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							
							InitActivity.this.finish();
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							
							InitActivity.this.finish();
						}
					});
		}
	}

	/**
	 * 从初始界面跳转
	 */
	private void intentActivity() {
		// Stops the loop first so no pending tick fires after the screen has moved on.
		mProgressBar.removeCallbacks(runnable);
		Intent intent = new Intent();
		intent.setClass(this, NewMainActivity.class);
		this.startActivity(intent);
		
		// The guide is started after the main screen, so it opens on top of it. This screen
		// finishes in either case.
		if (FirstOpenActivity.needDisplay()) {
			this.startActivity(new Intent(this, FirstOpenActivity.class));
		}
		this.finish();
	}

	/**
	 * 获取屏幕尺寸
	 */
	public void getDisplaySize() {
		// Stores the default display's width and height in pixels in DisplayUtil for use by other
		// screens.
		Display currDisplay = getWindowManager().getDefaultDisplay();
		DisplayUtil.setDisplayWidth(currDisplay.getWidth());
		DisplayUtil.setDisplayHeight(currDisplay.getHeight());
	}

	
	@Override
	protected int getLayoutId() {
		// The layout is set by setContentView in onCreate; this method returns 0.
		return 0;
	}

	
	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}
}
