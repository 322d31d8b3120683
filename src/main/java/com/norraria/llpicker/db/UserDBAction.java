/*
 * Reads and writes the user table that UserDBHelper creates, through one process-wide instance.
 * Every public method takes the database from the shared helper inside a block locked on it, runs
 * its SQL, then calls close(), so the database is opened again on each call. insertUserInfo looks
 * up the Id column and either updates that row or inserts a new one. getCurrentUser returns the
 * newest row flagged currentUser=1, and getAllUserInfos returns rows newest first with only the
 * phone number filled in.
 */
package com.norraria.llpicker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norraria.library.util.DebugUtil;
import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.entity.UserInfo;

import java.util.ArrayList;

/**
 * use数据库操作类
 * <p/>
 * 
 */
public class UserDBAction {

	/**
	 * Singleton; the helper is static too, so every caller shares one helper and one lock.
	 */
	private static UserDBAction dba;
	private static UserDBHelper dbh;
	/**
	 * Shared connection reassigned by each method and closed by close(); methods depend on this
	 * order.
	 */
	private SQLiteDatabase db;
	private Context context;

	/** 插入一条用户记录 */
	private static String insertUserInfo = "INSERT INTO " + UserDBHelper.UserTableName + "(" + UserDBHelper.Id + "," + UserDBHelper.PhoneNum + "," + UserDBHelper.Md5Password + "," + UserDBHelper.UserName + "," + UserDBHelper.Description + "," + UserDBHelper.ImgUrl + "," + UserDBHelper.CurrentUser + "," + UserDBHelper.LastLoginTime + ")values(?,?,?,?,?,?,?,?)";

	/**
	 * Matches the app's Id column, not the autoincrement _id primary key.
	 */
	private static String selectUserInfoById = "SELECT * FROM " + UserDBHelper.UserTableName + " WHERE " + UserDBHelper.Id + " =?";

	private static String selectUserInfoOrderLastTime = "SELECT * FROM " + UserDBHelper.UserTableName + " ORDER BY " + UserDBHelper.LastLoginTime + " desc";

	/**
	 * Ties on lastLoginTime leave order undefined, so the first row is the newest current user.
	 */
	private static String selectLastLoginUserInfo = "SELECT * FROM " + UserDBHelper.UserTableName + " WHERE " + UserDBHelper.CurrentUser + "=1 ORDER BY " + UserDBHelper.LastLoginTime + " desc";

	/**
	 * 私有化构造函数
	 * 
	 * @param context
	 */
	private UserDBAction(Context context) {
		this.context = context;
		dbh = new UserDBHelper(this.context);
	}

	/**
	 * 得到一个userdbaction的单例
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized UserDBAction getUserDBAction(Context context) {
		// Only the first Context passed is kept; later contexts are ignored.
		if (dba == null) {
			dba = new UserDBAction(context);
		}
		return dba;
	}

	/**
	 * 插入一个用户 可根据id判断是否存在，是否修改,如果用许多数据只是修改部分的话，下面代码应该进行更改
	 * 
	 * @param user
	 */
	public synchronized void insertUserInfo(UserInfo user) {

		if (user == null) {
			return;
		}

		synchronized (dbh) {
			db = dbh.getWritableDatabase();

			// The existence check means repeated calls with the same Id update one row instead of
			// adding duplicates.
			Cursor cursor = db.rawQuery(selectUserInfoById, new String[] { String.valueOf(user.getId()) });
			if (cursor != null && cursor.getCount() > 0) {// 如果存在则更新
				ContentValues values = new ContentValues();

				// Text fields are written only when non-empty, so a partial UserInfo cannot blank
				// out stored values.
				if (!StringUtil.isEmptyString(user.getPhoneNum())) {
					values.put(UserDBHelper.PhoneNum, user.getPhoneNum());
				}

				if (!StringUtil.isEmptyString(user.getUserName())) {
					values.put(UserDBHelper.UserName, user.getUserName());
				}

				if (!StringUtil.isEmptyString(user.getDescription())) {
					values.put(UserDBHelper.Description, user.getDescription());
				}

				if (!StringUtil.isEmptyString(user.getImageUrl())) {
					values.put(UserDBHelper.ImgUrl, user.getImageUrl());
				}

				if (!StringUtil.isEmptyString(user.getMd5Password())) {
					values.put(UserDBHelper.Md5Password, user.getMd5Password());
				}

				// These two are always written, so a user with default values clears the current
				// flag and login time.
				values.put(UserDBHelper.CurrentUser, user.getCurrentUser());
				values.put(UserDBHelper.LastLoginTime, user.getLastLoginTime());

				db.update(UserDBHelper.UserTableName, values, UserDBHelper.Id + "=?", new String[] { String.valueOf(user.getId()) });
			} else {
				// A new row takes every field as given, including null or empty strings.
				db.execSQL(insertUserInfo, new Object[] { user.getId(), user.getPhoneNum(), user.getMd5Password(), user.getUserName(), user.getDescription(), user.getImageUrl(), user.getCurrentUser(), user.getLastLoginTime() });
			}

			if (cursor != null)
				cursor.close();

			close();
		}
	}

	/**
	 * 获得当前用户
	 * 
	 * @return
	 */
	public UserInfo getCurrentUser() {
		UserInfo user = null;
		Cursor cursor;
		synchronized (dbh) {
			db = dbh.getReadableDatabase();
			cursor = db.rawQuery(selectLastLoginUserInfo, null);

			DebugUtil.log("select", selectLastLoginUserInfo);
		}

		if (cursor != null) {

			if (cursor.getCount() >= 1) {
				DebugUtil.log("select", "1");
				cursor.moveToFirst();
				user = new UserInfo();
				// Index 0 is _id, so 1 to 8 follow the CREATE TABLE order: Id, phoneNum,
				// md5Password, userName, description, imgUrl, currentUser, lastLoginTime.
				user.setId(cursor.getInt(1));
				user.setPhoneNum(cursor.getString(2));
				user.setMd5Password(cursor.getString(3));
				user.setUserName(cursor.getString(4));
				user.setDescription(cursor.getString(5));
				user.setImageUrl(cursor.getString(6));
				user.setCurrentUser(cursor.getInt(7));
				user.setLastLoginTime(cursor.getLong(8));
			}
		}

		// Returns null when no row has currentUser=1.
		if (cursor != null)// 关闭游标
			cursor.close();

		close();// 关闭数据库

		return user;
	}

	/**
	 * 获得所有最新登录的用户
	 * 
	 * @return
	 */
	public synchronized ArrayList<UserInfo> getAllUserInfos() {
		ArrayList<UserInfo> infos = new ArrayList<UserInfo>();

		Cursor cursor;
		synchronized (dbh) {
			db = dbh.getReadableDatabase();
			cursor = db.rawQuery(selectUserInfoOrderLastTime, null);
		}

		if (cursor != null) {

			// An empty table yields an empty list, never null.
			if (cursor.getCount() >= 1) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					UserInfo user = new UserInfo();

					// Only column 2, the phone number, is read; every other field keeps its
					// UserInfo default.
					user.setPhoneNum(cursor.getString(2));

					infos.add(user);

					cursor.moveToNext();
				}
			}
		}

		if (cursor != null)// 关闭游标
			cursor.close();

		close();// 关闭数据库

		return infos;
	}

	/**
	 * Safe to call repeatedly: it closes only if the last opened connection is still open.
	 */
	public synchronized void close() {
		synchronized (dbh) {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
}
