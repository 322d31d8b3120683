/*
 * Creates and versions the SQLite database LocalData, whose single LocalJsonString table stores
 * cached JSON by parameter string.
 */
package com.norraria.library.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类：LocalJsonStringDBHelper 功能：LocalJsonString 数据库表管理类
 */
public class LocalJsonStringDBHelper extends SQLiteOpenHelper {

	private static final String DbName = "LocalData";
	/**
	 * Raising this makes onUpgrade drop and rebuild the table.
	 */
	private static final int VERSION = 1;
	public static final String TableName = "LocalJsonString";
	public static final String Params = "Params";
	public static final String JsonData = "JsonData";
	public static final String LastUpdateTime = "LastUpdateTime";

	public LocalJsonStringDBHelper(Context context) {
		super(context, DbName, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here fixes the indexes read back in
		// LocalJsonStringDBAction.getLocalJsonString.
		db.execSQL(
				"CREATE TABLE " + TableName + "( _id integer primary key autoincrement, " + Params + " varchar(20), " + JsonData + " varchar(20), " + LastUpdateTime + " integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades keep no data: cached responses are discarded and rebuilt on demand.
		String sql = "DROP TABLE IF EXISTS " + TableName;
		db.execSQL(sql);
		onCreate(db);
	}
}
