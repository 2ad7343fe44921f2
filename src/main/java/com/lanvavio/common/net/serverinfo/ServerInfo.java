/*
 * Immutable record of one server; its fields are package-private so ServerInfoMgr reads them
 * directly for storage and for lookup by type.
 */
package com.lanvavio.common.net.serverinfo;

/**
 * 一个服务器的信息
 */
public class ServerInfo {

	final int serverId;
	final int serverType;
	final String serverName;
	final String url;

	public ServerInfo(int serverId, int serverType, String serverName, String url) {
		this.serverId = serverId;
		this.serverType = serverType;
		this.serverName = serverName;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
