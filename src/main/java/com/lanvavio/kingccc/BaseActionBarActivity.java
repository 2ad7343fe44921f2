/*
 * Base activity that ties startup, layout, exit and server calls together. onCreate triggers the
 * one-time first-activity hook and, for a non-zero layout id, places that layout under a toolbar.
 * Back can ask before leaving, and on confirm tears the framework down. sendServer routes replies
 * to two overridable hooks.
 */
package com.lanvavio.kingccc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.lanvavio.common.android.base.init.AFormworkInit;
import com.lanvavio.common.android.service.NetMsg;
import com.lanvavio.common.net.receiver.INetReceiveListener;
import com.lanvavio.common.protocol.AProtocol;
import com.lanvavio.kingccc.destroy.BaseFormworkDestroy;
import com.lanvavio.kingccc.dialog.DialogMgr;
import com.lanvavio.kingccc.server.ConnServer;
import com.lanvavio.kingccc.server.ConnServerListener;

/**
 * 界面基类：Toolbar 下显示 getLayoutId() 的布局 (0 时由子类自己设置)，可在返回时提示退出，并向服务器发送协议
 */
public abstract class BaseActionBarActivity extends FragmentActivity {

	private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, but only the first call in the process reaches
		// initAtFirstActivityStart.
		AFormworkInit.onActivityStart();
		if (getLayoutId() != 0) {
			setContentView(R.layout.activity_base);
			// With layout id 0 this block is skipped, and getToolbar then returns null.
			mToolbar = (Toolbar) findViewById(R.id.toolbar);
			mToolbar.setTitle(getTitle());
			getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
		}
	}

	protected abstract int getLayoutId();

	/**
	 * @return true 时按返回键提示是否退出应用
	 */
	protected abstract boolean isLoaderExitPrompt();

	public Toolbar getToolbar() {
		return mToolbar;
	}

	@Override
	public void onBackPressed() {
		if (!isLoaderExitPrompt()) {
			super.onBackPressed();
			return;
		}
		DialogMgr.showDialog(this, getString(R.string.hint), getString(R.string.exit_prompt),
				getString(R.string.confirm), getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// On confirm, ConnServer.shutdownServer and the framework destroy both run
						// before this activity finishes.
						ConnServer.shutdownServer();
						new BaseFormworkDestroy().destroy();
						finish();
					}
				}, null);
	}

	/**
	 * 向 type 类型的服务器发送协议；成功时回调 onServerSuccess，每次应答或失败后回调 onServerStatus
	 */
	protected void sendServer(AProtocol ptl, int type) {
		ConnServer.sendServer(ptl, new ConnServerListener(this) {
			@Override
			protected void onSuccess(NetMsg pMsg, AProtocol pProtocol) {
				onServerSuccess(pMsg, pProtocol);
			}

			@Override
			protected void onShowStatus(int pStatus, NetMsg pMsg) {
				// SUCCESS and SERVER_ERROR mean the server answered, so its own message is shown;
				// other statuses index net_status, so CONN_ERROR (3) picks element 3. isError is
				// true for every status except SUCCESS.
				boolean serverReplied = pStatus == INetReceiveListener.SUCCESS
						|| pStatus == INetReceiveListener.SERVER_ERROR;
				onServerStatus(pStatus != INetReceiveListener.SUCCESS, serverReplied ? pMsg.getServerMsg()
						: getResources().getStringArray(R.array.net_status)[pStatus]);
			}
		}, type);
	}

	protected void onServerSuccess(NetMsg msg, AProtocol ptl) {
	}

	/**
	 * @param msg 服务器的信息，或失败的说明
	 */
	protected void onServerStatus(boolean isError, String msg) {
	}
}
