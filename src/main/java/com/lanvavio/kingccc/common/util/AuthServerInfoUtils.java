/*
 * Replaces the in-memory server list with a single authentication server (id 1, type 1) built from
 * string resources; getServerInfo falls back to it when the table has no type-1 row.
 */
package com.lanvavio.kingccc.common.util;

import com.lanvavio.common.android.base.Res;
import com.lanvavio.common.net.serverinfo.ServerInfo;
import com.lanvavio.common.net.serverinfo.ServerInfoMgr;
import com.lanvavio.kingccc.R;

/**
 * 从配置资源读出服务器列表
 */
public class AuthServerInfoUtils {

	/** 认证服务器类型 */
	private static final int AUTH_SERVER_TYPE = 1;

	public static void getServerInfoFromConfig() {
		ServerInfoMgr.getInstance().setServerInfos(new ServerInfo(1, AUTH_SERVER_TYPE,
				Res.getString(R.string.config_auth_server_name), Res.getString(R.string.config_auth_server_url)));
	}
}
