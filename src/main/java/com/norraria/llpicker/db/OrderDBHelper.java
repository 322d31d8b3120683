/*
 * Creates the local SQLite order database: one table with an autoincrement _id, an order number, a
 * total, a print count and four spare columns, all stored as varchar(20) text. SQLiteOpenHelper
 * calls onCreate the first time the database is opened and onUpgrade when VERSION is raised.
 */
package com.norraria.llpicker.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderDBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes onUpgrade run on existing installs, which discards every stored order
	 * row.
	 */
	private static final int VERSION = 1;
	/** 数据库名称 */
	public static final String OrderDBName = "NorrariaOrder";

	/** table名称 */
	public static final String OrderTableName = "LLOrder";

	/** 订单编号 */
	public static final String increment_id = "increment_id";

	/** 总价格 */
	public static final String cashier_total = "cashier_total";

	/** 打印次数 */
	public static final String is_printed = "is_printed";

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
	public OrderDBHelper(Context context) {
		super(context, OrderDBName, null, VERSION);
	}

	/**
	 * The total and print count are text columns, so callers store and compare them as strings.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id integer primary key autoincrement 这里id是系统自带的
		db.execSQL("CREATE TABLE " + OrderTableName + "( _id integer primary key autoincrement, " + increment_id + " varchar(20), " + cashier_total + " varchar(20), " + is_printed + " varchar(20), " + Ext_1 + " varchar(20), " + Ext_2 + " varchar(20), " + Ext_3 + " varchar(20), " + Ext_4 + " varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade keeps no data: the table is dropped and rebuilt empty by onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + OrderTableName);

		onCreate(db);
	}

}
