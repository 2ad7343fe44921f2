/*
 * Wraps the server chosen for one connection; the factory looks that server up by type through
 * ServerInfoMgr.
 */
package com.lanvavio.common.net.conn;

import com.lanvavio.common.net.serverinfo.ServerInfo;
import com.lanvavio.common.net.serverinfo.ServerInfoMgr;

/**
 * 一次连接的信息：以 HTTP POST 发往的服务器
 */
public class ConnInfo {

	private final ServerInfo serverInfo;

	/**
	 * Private, so the factory is the only way in and serverInfo is never null.
	 */
	private ConnInfo(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	/**
	 * @return 该类型服务器的连接，没有该类型的服务器时返回 null
	 */
	public static ConnInfo newConnectionInfoSockePost(int type) {
		ServerInfo info = ServerInfoMgr.getInstance().getServerInfo(type);
		return info == null ? null : new ConnInfo(info);
	}

	public ServerInfo getServerInfo() {
		return serverInfo;
	}
}
