/*
 * Reads and writes cached JSON rows through a single process-wide instance. Each write and lookup
 * opens the database, works on it, and closes it again through close().
 */
package com.norraria.library.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 类：LocalJsonStringDBAction 功能：LocalJsonString 数据库表操作类
 */
public class LocalJsonStringDBAction {

	private Context context;
	/**
	 * Static and shared by every caller; also used as the lock around database access.
	 */
	private static LocalJsonStringDBHelper dbh;
	private SQLiteDatabase db;
	private static LocalJsonStringDBAction dba;

	private static String insertLocalJsonString = "INSERT INTO LocalJsonString(Params,JsonData,LastUpdateTime)values(?,?,?)";
	private static String selectLocalJsonString = "SELECT * FROM LocalJsonString WHERE Params=?";

	private LocalJsonStringDBAction(Context context) {
		this.context = context;
		dbh = new LocalJsonStringDBHelper(this.context);
	}

	/**
	 * The first caller's context creates the instance, and later context arguments are ignored.
	 */
	public static synchronized LocalJsonStringDBAction getLocalJsonStringDBAction(Context context) {
		if (dba == null) {
			dba = new LocalJsonStringDBAction(context);
		}
		return dba;
	}

	/**
	 * Acts as an upsert: inserts when no row has these params, otherwise updates JsonData and
	 * LastUpdateTime on every matching row.
	 */
	public synchronized void insertLocalJsonString(LocalJsonString localJsonString) {
		synchronized (dbh) {
			db = dbh.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectLocalJsonString, new String[] { localJsonString.getParams() });
			if (cursor == null || cursor.getCount() <= 0) {
				db.execSQL(insertLocalJsonString, new Object[] { localJsonString.getParams(), localJsonString.getJsonData(), localJsonString.getLastUpdateTime() });
			} else {
				ContentValues values = new ContentValues();
				values.put(LocalJsonStringDBHelper.JsonData, localJsonString.getJsonData());
				values.put(LocalJsonStringDBHelper.LastUpdateTime, localJsonString.getLastUpdateTime());
				db.update(LocalJsonStringDBHelper.TableName, values, LocalJsonStringDBHelper.Params + "=?", new String[] { localJsonString.getParams() });
			}
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
	}

	/**
	 * Returns an open cursor; the caller must close it and then call close(), as
	 * getLocalJsonString does.
	 */
	public synchronized Cursor selectLocalJsonString(String params) {
		Cursor cursor = null;
		synchronized (dbh) {
			db = dbh.getReadableDatabase();
			cursor = db.rawQuery(selectLocalJsonString, new String[] { params });
		}
		return cursor;
	}

	public synchronized LocalJsonString getLocalJsonString(String params) {
		Cursor cursor = selectLocalJsonString(params);
		LocalJsonString localJsonString = null;
		if (cursor != null && cursor.getCount() >= 1) {
			cursor.moveToFirst();
			// Indexes 2 and 3 follow the SELECT * column order _id, Params, JsonData,
			// LastUpdateTime; only the first matching row is read.
			localJsonString = new LocalJsonString(params, cursor.getString(2), cursor.getLong(3));
		}
		if (cursor != null) {
			cursor.close();
		}
		close();
		return localJsonString;
	}

	public synchronized void close() {
		synchronized (dbh) {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
}
