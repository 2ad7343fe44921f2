/*
 * Static helpers that send a protocol message to the server of a given type, and that shut down
 * sending. sendServer asks ConnInfo for the connection details of the type. toSend packs the
 * protocol, connection and listener into a NetMsg and passes it to the sender proxy.
 */
package com.lanvavio.kingccc.server;

import com.lanvavio.common.android.service.NetMsg;
import com.lanvavio.common.net.conn.ConnInfo;
import com.lanvavio.common.net.receiver.INetReceiveListener;
import com.lanvavio.common.net.sender.NetMsgSenderProxy;
import com.lanvavio.common.protocol.AProtocol;

public class ConnServer {

	/**
	 * 按服务器类型发送协议
	 * @param pProto
	 * @param pListener
	 * @param type
	 */
	public static final void sendServer(AProtocol pProto, INetReceiveListener pListener, int type) {

			ConnInfo connInfo = ConnInfo.newConnectionInfoSockePost(type);
			// If no connection info comes back for the type, nothing is sent and this method never
			// calls the listener, so the caller sees no error.
			if (connInfo != null) {
				System.out.println("send url ==>" + connInfo.getServerInfo().getUrl());
				toSend(pProto, connInfo, pListener);
		}

	}

	/**
	 * 发送数据
	 * @param pProto
	 * @param connInfo
	 * @param pListener
	 */
	private static void toSend (AProtocol pProto, ConnInfo connInfo,  INetReceiveListener pListener) {
        NetMsg msg = new NetMsg(pProto, connInfo, false, pListener);	
		NetMsgSenderProxy.getInstance().send(msg);
	}


	/**
	 * 关闭所有服务连接
	 */
	public static final void shutdownServer() {

		// Shuts down the same proxy instance, obtained through getInstance, that toSend hands
		// every message to.
		NetMsgSenderProxy.getInstance().shutdown();

	}
	
}
