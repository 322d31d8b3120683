/*
 * Creates the local SQLite user database: one table with an autoincrement _id and columns for the
 * app's user Id, phone, MD5 password, name, description, avatar address, a current-user flag, the
 * last login time and four spare fields. The column names are public so UserDBAction can build its
 * SQL from them. Its cursor reads use positions, so they depend on the column order here.
 */
package com.norraria.llpicker.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which wipes all saved users.
	 */
	private static final int VERSION = 1;
	/** 数据库名称 */
	public static final String UserDBName = "NorrariaUser";

	/** table名称 */
	public static final String UserTableName = "userinfo";

	/** userId */
	public static final String Id = "Id";

	/** 手机号 */
	public static final String PhoneNum = "phoneNum";

	/** MD5密码 */
	public static final String Md5Password = "md5Password";

	/** 用户名称 */
	public static final String UserName = "userName";

	/** 用户描述 */
	public static final String Description = "description";

	/** 用户头像地址 */
	public static final String ImgUrl = "imgUrl";

	/** 是否当前用户，1表示当前正在登录的用户 */
	public static final String CurrentUser = "currentUser";

	/** 上次登陆时间 */
	public static final String LastLoginTime = "lastLoginTime";

	/** 备用字段 */
	public static final String Ext_1 = "Ext_1";
	public static final String Ext_2 = "Ext_2";
	public static final String Ext_3 = "Ext_3";
	public static final String Ext_4 = "Ext_4";

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public UserDBHelper(Context context) {
		super(context, UserDBName, null, VERSION);
	}

	/**
	 * Keep column order stable: UserDBAction reads by index, e.g. phoneNum at 2 and lastLoginTime
	 * at 8.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id integer primary key autoincrement 这里id是系统自带的
		db.execSQL("CREATE TABLE " + UserTableName + "( _id integer primary key autoincrement, " + Id + " integer, " + PhoneNum + " varchar(20), " + Md5Password + " varchar(20), " + UserName + " varchar(20), " + Description + " varchar(20), " + ImgUrl + " varchar(20), " + CurrentUser + " integer, " + LastLoginTime + " integer, " + Ext_1 + " varchar(20), " + Ext_2 + " varchar(20), " + Ext_3 + " varchar(20), " + Ext_4 + " varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped and rebuilt empty, so no user rows survive an upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + UserTableName);

		onCreate(db);
	}

}
