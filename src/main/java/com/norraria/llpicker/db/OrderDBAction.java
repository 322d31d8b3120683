/*
 * Keeps local records of orders keyed by order number, storing the cashier total and print count,
 * through one shared OrderDBAction instance. Each public method takes the helper's writable
 * database, runs its query, insert, update or delete, then calls close, so no connection stays
 * open between calls. Methods are synchronized on the instance and on the shared helper, and all
 * reuse the db field, so calls run one at a time.
 */
package com.norraria.llpicker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.entity.Order;

import java.util.ArrayList;

/**
 * 订单操作类
 * <p/>
 * 
 */
public class OrderDBAction {

	/**
	 * Created once by getOrderDBAction; a context passed in on any later call is ignored.
	 */
	private static OrderDBAction dba;
	/**
	 * Static helper, also the lock held around every database step.
	 */
	private static OrderDBHelper dbh;
	private SQLiteDatabase db;
	private Context context;

	/** 插入一条订单记录 */
	private static String insertOrder = "INSERT INTO LLOrder(increment_id,cashier_total,is_printed)values(?,?,?)";

	private static String selectById = "SELECT * FROM LLOrder WHERE increment_id =?";

	/**
	 * 私有化构造函数
	 * 
	 * @param context
	 */
	private OrderDBAction(Context context) {
		this.context = context;
		dbh = new OrderDBHelper(this.context);
	}

	/**
	 * 得到一个OrderDBAction的单例
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized OrderDBAction getOrderDBAction(Context context) {
		if (dba == null) {
			dba = new OrderDBAction(context);
		}
		return dba;
	}

	/**
	 * 插入一个订单实体 可根据id判断是否存在，是否修改,如果用许多数据只是修改部分的话，下面代码应该进行更改
	 * 
	 * @param order
	 */
	public synchronized void insertOrderInfo(Order order) {

		if (order == null) {
			return;
		}

		synchronized (dbh) {
			db = dbh.getWritableDatabase();

			// The order number is the lookup key: a matching row means update, no row means
			// insert.
			Cursor cursor = db.rawQuery(selectById, new String[] { String.valueOf(order.getOrderNo()) });
			if (cursor != null && cursor.getCount() > 0) {// 如果存在则更新
				ContentValues values = new ContentValues();

				// Empty fields are skipped so an update never blanks a stored value; if both are
				// empty no update runs.
				if (!StringUtil.isEmptyString(order.getCashier_total())) {
					values.put(OrderDBHelper.cashier_total, order.getCashier_total());
				}

				if (!StringUtil.isEmptyString(order.getPrinted())) {
					values.put(OrderDBHelper.is_printed, order.getPrinted());
				}

				if (values.size() > 0) {
					db.update(OrderDBHelper.OrderTableName, values, OrderDBHelper.increment_id + "=?", new String[] { order.getOrderNo() });
				}
			} else {
				db.execSQL(insertOrder, new Object[] { order.getOrderNo(), order.getCashier_total(), order.getPrinted() });
			}

			if (cursor != null)
				cursor.close();

			close();
		}
	}

	/**
	 * 根据OrderId查询打印状态
	 * 
	 * @param order
	 */
	public synchronized void getOrderInfo(Order order) {

		if (order == null) {
			return;
		}

		synchronized (dbh) {
			db = dbh.getWritableDatabase();

			Cursor cursor = db.rawQuery(selectById, new String[] { String.valueOf(order.getOrderNo()) });
			if (cursor != null && cursor.getCount() > 0) {// 如果存在
				// Reads by column position from SELECT *, taking index 2 as the total and index 3
				// as the print count.
				cursor.moveToFirst();
				order.setCashier_total(cursor.getString(2));// 设置总价

				// A print count above zero already on the order is kept; only a count of zero or
				// less, as StringUtil.str2Int reads it, is replaced from the row.
				int count = StringUtil.str2Int(order.getPrinted());
				if (count <= 0) {
					order.setPrinted(cursor.getString(3));// 打印次数
				}

			}

			if (cursor != null)
				cursor.close();

			close();
		}
	}

	/**
	 * 删除一个订单
	 * 
	 * @param order
	 */
	public synchronized void removeOrderInfo(Order order) {
		if (order == null) {
			return;
		}
		synchronized (dbh) {
			db = dbh.getWritableDatabase();
			// Shares the delete with removeOrderInfos, which runs it for the whole list on one
			// open database before closing.
			removeOrderInfo(db, order);
			close();
		}
	}

	/**
	 * 删除多个订单
	 * 
	 * @param orders
	 */
	public synchronized void removeOrderInfos(ArrayList<Order> orders) {
		if (orders == null) {
			return;
		}

		int size = orders.size();

		if (size == 0) {
			return;
		}

		synchronized (dbh) {
			db = dbh.getWritableDatabase();
			for (int i = 0; i < size; i++) {
				Order order = orders.get(i);
				removeOrderInfo(db, order);
			}

			close();
		}
	}

	/**
	 * 删除一个订单
	 * 
	 * @param db
	 * @param order
	 */
	private synchronized void removeOrderInfo(SQLiteDatabase db, Order order) {
		if (order == null) {
			return;
		}
		db.delete(OrderDBHelper.OrderTableName, OrderDBHelper.increment_id + "=?", new String[] { String.valueOf(order.getOrderNo()) });
	}

	/**
	 * 关闭数据库连接
	 */
	public synchronized void close() {
		synchronized (dbh) {
			// Skips closing when no method has opened the database yet or it is already closed.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
}
