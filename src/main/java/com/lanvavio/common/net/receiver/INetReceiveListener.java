package com.lanvavio.common.net.receiver;

import com.lanvavio.common.net.ANetMsg;

/**
 * 接收消息的结果，status 为下列之一
 */
public interface INetReceiveListener {

	int SUCCESS = 0;
	/** 服务器拒绝了请求 */
	int SERVER_ERROR = 1;
	/** 应答无法解析 */
	int PARSE_ERROR = 2;
	/** 无法连接 */
	int CONN_ERROR = 3;
	int SENT_TIMEOUT = 4;
	/** 其它网络异常 */
	int NET_ERROR = 5;

	/**
	 * 在发送线程中调用，结果见 msg.getStatus()
	 */
	void onReceive(ANetMsg msg);
}
