/*
 * Creates and opens the local SQLite database that caches server entries in one serverinfo table,
 * indexed on serverType. The public SQL constants are meant to be run against this helper's
 * database. onCreate runs only when the database is first created, and onUpgrade makes no schema
 * changes.
 */
package com.lanvavio.common.net.serverinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ServerInfoSQLiteHelper extends SQLiteOpenHelper {


  private static final String DATABASE_NAME="HeJuBaoServerInfo";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
   */
  private static final int DATABASE_VERSION=1;
  private static final String INDEX_CREATE="CREATE INDEX idx_serverinfo_servertype ON serverinfo(serverType)";
  private static final String TABLE_CREATE =
          "CREATE TABLE serverinfo(serverid INTEGER UNIQUE,serverTypeFlag INTEGER,serverType INTEGER,serverFlag VARCHAR(200),serverName VARCHAR,serverUrl VARCHAR(200),keepAlive  INTEGER)";
  /**
   * REPLACE relies on the UNIQUE serverid. A row with an existing id is deleted and inserted
   * again, so serverTypeFlag, serverFlag and keepAlive become NULL for it.
   */
  public static final String SQL_INSERT="INSERT OR REPLACE INTO serverinfo(serverid,serverType,serverName,serverUrl) VALUES (?,?,?,?)";

  public static final String SQL_DELETE_ALL="DELETE FROM serverinfo";
  /**
   * Filters on serverType, the column the index covers.
   */
  public static final String SQL_SELECT="SELECT serverType,serverName,serverUrl FROM serverinfo WHERE serverType=?";
  public static final String SQL_SELECT_ALL="SELECT serverTypeFlag,serverType,serverFlag,serverName,serverUrl,keepAlive FROM serverinfo";

  public ServerInfoSQLiteHelper(Context ctx) {
    super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {

    db.execSQL(TABLE_CREATE);
    // The index needs the table, so it is created after it.
    db.execSQL(INDEX_CREATE);

  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


  }
}
