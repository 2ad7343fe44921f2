/*
 * Keeps two sources of server entries: an in-memory list set from configuration and a SQLite table
 * reached through ServerInfoSQLiteHelper. Lookups prefer the table and fall back to the list,
 * insertServerInfo copies the list into the table, and clearAllServers empties it.
 */
package com.lanvavio.common.net.serverinfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.common.android.base.init.AFormworkInit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 服务器列表：配置中读出的列表保存在内存中，insertServerInfo 把它写入数据库
 */
public class ServerInfoMgr {

	private static final ServerInfoMgr instance = new ServerInfoMgr();

	/**
	 * volatile so a list replaced on one thread is seen by lookups on other threads;
	 * setServerInfos stores a fixed-size view of the given array.
	 */
	private volatile List<ServerInfo> servers = new ArrayList<ServerInfo>();

	public static ServerInfoMgr getInstance() {
		return instance;
	}

	public void setServerInfos(ServerInfo... infos) {
		servers = Arrays.asList(infos);
	}

	public void clearAllServers(Context ctx) {
		SQLiteDatabase db = new ServerInfoSQLiteHelper(ctx).getWritableDatabase();
		db.execSQL(ServerInfoSQLiteHelper.SQL_DELETE_ALL);
		db.close();
	}

	public void insertServerInfo() {
		SQLiteDatabase db = new ServerInfoSQLiteHelper(AFormworkInit.getApplication()).getWritableDatabase();
		// Rows are appended without clearing the table first, so calling this twice stores each
		// server twice; lookups then take the first matching row.
		for (ServerInfo info : servers) {
			db.execSQL(ServerInfoSQLiteHelper.SQL_INSERT,
					new Object[]{info.serverId, info.serverType, info.serverName, info.url});
		}
		db.close();
	}

	/**
	 * 先查数据库，没有时用内存中的列表 (如新安装时)；都没有时返回 null
	 */
	public ServerInfo getServerInfo(int serverType) {
		SQLiteDatabase db = new ServerInfoSQLiteHelper(AFormworkInit.getApplication()).getReadableDatabase();
		Cursor cursor = db.rawQuery(ServerInfoSQLiteHelper.SQL_SELECT, new String[]{String.valueOf(serverType)});
		try {
			if (cursor.moveToFirst()) {
				// Rows from the table carry id 0, and the first three query columns are read as
				// type, name and URL. The finally block closes the cursor and the database before
				// this return completes.
				return new ServerInfo(0, cursor.getInt(0), cursor.getString(1), cursor.getString(2));
			}
		} finally {
			cursor.close();
			db.close();
		}
		for (ServerInfo info : servers) {
			if (info.serverType == serverType) {
				return info;
			}
		}
		return null;
	}
}
