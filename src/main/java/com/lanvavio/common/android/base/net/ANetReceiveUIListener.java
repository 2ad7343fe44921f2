/*
 * Moves network results from the sender thread to an Activity's UI thread and sends each result to
 * one callback chosen by its status. onReceive posts the work to the UI thread, and onReceive_sub
 * then calls the success or error hook and always follows it with onShowStatus.
 */
package com.lanvavio.common.android.base.net;

import android.app.Activity;

import com.lanvavio.common.android.service.NetMsg;
import com.lanvavio.common.net.ANetMsg;
import com.lanvavio.common.net.receiver.INetReceiveListener;
import com.lanvavio.common.protocol.AProtocol;

/**
 * 在界面的 UI 线程中回调结果；界面正在关闭时不再回调
 */
public abstract class ANetReceiveUIListener implements INetReceiveListener {

	private final Activity activity;

	public ANetReceiveUIListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final ANetMsg msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked on the UI thread when the task runs, so a result that arrives after the
				// Activity began finishing is dropped with no callback.
				if (!activity.isFinishing()) {
					onReceive_sub(msg);
				}
			}
		});
	}

	/**
	 * 成功时 onSuccess，失败时对应的 onXxxError，之后 onShowStatus
	 */
	protected void onReceive_sub(ANetMsg pMsg) {
		// Every message handed to this listener must be a NetMsg, or this cast fails.
		NetMsg msg = (NetMsg) pMsg;
		switch (msg.getStatus()) {
			case SUCCESS:
				onSuccess(msg, msg.getProtocol());
				break;
			case SERVER_ERROR:
				onServerError(msg);
				break;
			case PARSE_ERROR:
				onParseError(msg);
				break;
			case CONN_ERROR:
				onConnError(msg);
				break;
			case SENT_TIMEOUT:
				onSentTimeout(msg);
				break;
			// NET_ERROR and any status not listed above go to onNetError.
			default:
				onNetError(msg);
				break;
		}
		onShowStatus(msg.getStatus(), msg);
	}

	protected void onSuccess(NetMsg pMsg, AProtocol pProtocol) {
	}

	protected void onShowStatus(int pStatus, NetMsg pMsg) {
	}

	protected abstract void onNetError(NetMsg pMsg);

	protected abstract void onParseError(NetMsg pMsg);

	protected abstract void onServerError(NetMsg pMsg);

	protected abstract void onConnError(NetMsg pMsg);

	protected abstract void onSentTimeout(NetMsg pMsg);
}
