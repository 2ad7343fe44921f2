package com.lanvavio.common.net;

import com.lanvavio.common.net.conn.ConnInfo;
import com.lanvavio.common.net.receiver.INetReceiveListener;

/**
 * 发往服务器的消息
 */
public abstract class ANetMsg {

	private final ConnInfo connInfo;
	protected final boolean isResendOnError;
	private final INetReceiveListener receiveListener;
	private volatile int status;

	public ANetMsg(ConnInfo connInfo, boolean isResendOnError, INetReceiveListener receiveListener) {
		this.connInfo = connInfo;
		this.isResendOnError = isResendOnError;
		this.receiveListener = receiveListener;
	}

	public abstract void initSendData();

	public abstract String getSendData();

	/**
	 * 收到应答；无法解析时抛出 RuntimeException
	 */
	public abstract void setServerReceiveData(String serverReceiveData);

	public abstract String getServerMsg();

	public ConnInfo getConnInfo() {
		return connInfo;
	}

	public INetReceiveListener getReceiveListener() {
		return receiveListener;
	}

	/**
	 * @return INetReceiveListener 中的状态
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
