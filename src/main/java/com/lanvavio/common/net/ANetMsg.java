/*
 * Base for one request: it carries the target connection and the listener, while subclasses build
 * the request text and parse the reply. The sender calls initSendData before queueing, then
 * getSendData and setServerReceiveData on its own thread, then setStatus just before notifying the
 * listener.
 */
package com.lanvavio.common.net;

import com.lanvavio.common.net.conn.ConnInfo;
import com.lanvavio.common.net.receiver.INetReceiveListener;

/**
 * 发往服务器的消息
 */
public abstract class ANetMsg {

	private final ConnInfo connInfo;
	private final INetReceiveListener receiveListener;
	/**
	 * volatile because it is written on the sender thread and read afterwards on another thread,
	 * such as the UI thread.
	 */
	private volatile int status;

	/**
	 * @param isResendOnError 失败时是否重发；调用方 (ConnServer) 都不重发，故未实现
	 */
	public ANetMsg(ConnInfo connInfo, boolean isResendOnError, INetReceiveListener receiveListener) {
		this.connInfo = connInfo;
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
