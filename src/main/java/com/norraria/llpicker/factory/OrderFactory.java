/*
 * Issues picker order requests (lists, detail, search, state changes and customer info) and
 * converts the replies for the UI. Every request method fills a HashMap that carries picker_id and
 * posts it through NorrariaHttpUtil with a request id and ExtraInfo.RequestUid. The reply comes
 * back to onHttpSuccess through the inherited mNorrariaHttpCallBack. onHttpSuccess picks the
 * parsing from the request id alone: list ids become a NorrariaPageInfo, the detail id becomes an
 * Order, and action ids become a fixed message string. Several methods share a request id, so
 * their replies look the same to the UI.
 */
package com.norraria.llpicker.factory;

import com.norraria.library.factory.NorrariaFactory;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.ExtraInfo;
import com.norraria.library.http.NorrariaHttpResponse;
import com.norraria.library.http.NorrariaHttpUtil;
import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.constant.HttpStringConstant;
import com.norraria.llpicker.entity.NorrariaPageInfo;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFactory extends NorrariaFactory {
	/**
	 * Static, so the product list and the detail order are shared by every OrderFactory instance
	 * and last as long as the class; no method here reads or writes them.
	 */
	public static final ArrayList<Product> orderProducts = new ArrayList<Product>();
	public static Order detailOrder;

	public OrderFactory(UIRequestDataCallBack requestDataCallBack) {
		super(requestDataCallBack);
	}

	// 解析数据统一处理
	@Override
	public void onHttpSuccess(int requestId, NorrariaHttpResponse norrariaHttpResponse) {
		Object data = null;
		// An id that matches no case leaves data null, and the UI callback is still called with
		// it.
		switch (requestId) {
		case HttpRequestIdConstant.RequestGetOrders:
		// Search replies go through parseOrderList as well, so a search body must have the same
		// pagination and items shape as a paged order list.
		case HttpRequestIdConstant.Search:
		case HttpRequestIdConstant.cancelOrderList:
			NorrariaPageInfo pageInfo = parseOrderList(norrariaHttpResponse.getData());
			// Only a reply for page 1 or lower takes the response time. For page 2 and up, the
			// time stays as the parser left it.
			if (pageInfo.getCurrentPage() <= 1) {
				pageInfo.setTime(norrariaHttpResponse.getTime());
			}
			data = pageInfo;
			break;
		case HttpRequestIdConstant.RequestGetOrderDetail:
			data = Order.parseOrder(norrariaHttpResponse.getData());
			break;
		// pickerGrabASingle1 also posts under this id, so a successful grab shows the same accept
		// message as confirm.
		case HttpRequestIdConstant.RequestDeliverySuccess:
			data = "接单成功";
			break;
		// pickingFailure1 also posts under this id, so a picking failure yields the same refusal
		// message as cancel.
		case HttpRequestIdConstant.RequestDeliveryFailure:
			data = "已拒绝该订单";
			break;
		case HttpRequestIdConstant.RequestPickupSuccess:
			data = "该订单已配送成功";
			break;
		// Literal id that pickingSuccess1 posts with. The two values must stay equal, or the
		// success message is lost and data stays null.
		case 6062:
			data = "拣货成功";
			break;

		}

		mUIRequestDataCallBack.onHttpSuccess(requestId, data);
	}

	/**
	 * 拣货员获取订单 参数: 1 picker_id (Integer)拣货员ID 2 state 订单状态值
	 * 3 page 页码 4 time 时间 5 keyword (String) 关键字
	 */
	public void getOrders(int uid, Object state, int pageIndex, long lastTime,
			String search) {
		// State, page and lastTime are sent as given, so the caller keeps track of which page and
		// time to ask for next.
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		System.out.println("picker_id" + uid);
		httpParams.put(HttpStringConstant.State, state);
		httpParams.put(HttpStringConstant.Page, pageIndex);
		httpParams.put(HttpStringConstant.Time, lastTime);
		httpParams.put("keyword", StringUtil.isEmail(search) ? "" : search);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestGetOrders,
				"picker.orderList", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

	/**
	 * 取消订单列表 参数：1 picker_id (Integer)拣货员ID 2 page 页码 3 time 时间
	 */
	public void cancelOrderList(int uid, int pageIndex, long lastTime) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		System.out.println("picker_id" + uid);
		httpParams.put(HttpStringConstant.Page, pageIndex);
		httpParams.put(HttpStringConstant.Time, lastTime);
		NorrariaHttpUtil.post(HttpRequestIdConstant.cancelOrderList,
				"picker.cancelOrderList", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

	/**
	 * Starts from NorrariaPageInfo(0, 0) so that a JSON error still returns a non-null object. If
	 * the error comes after pagination was read, the parsed page info is returned without its data
	 * set.
	 */
	private NorrariaPageInfo parseOrderList(String json) {
		NorrariaPageInfo pageInfo = new NorrariaPageInfo(0, 0);
		try {
			JSONObject jsonObject = new JSONObject(json);
			pageInfo = NorrariaPageInfo.parseNorrariaPageInfo(jsonObject
					.getJSONObject("pagination"));
			// Order.requestClear is set before the items are parsed, so it already tells whether
			// this reply is a first page. Page 0 or 1 gives true; page 2 or later gives false.
			if (pageInfo.getCurrentPage() <= 1) {
				Order.requestClear = true;
			} else {
				Order.requestClear = false;
			}
			pageInfo.setData(Order.parseOrders(jsonObject.getJSONArray("items")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pageInfo;
	}

	@SuppressWarnings("unused")
	private ArrayList<Order> parseOrderSearch(String json) {
		ArrayList<Order> orders = null;
		try {
			final JSONArray jsonArray = new JSONArray(json);
			orders = Order.parseOrders(jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orders;
	}

	/**
	 * 订单详情 参数：1 picker_id (Integer)拣货员ID 2 order_id (Integer)订单记录id
	 */
	public void getOrderDetail(int uid, int orderid) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestGetOrderDetail,
				"picker.orderDetail", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

	/**
	 * 拣货成功 参数：1 picker_id (Integer)拣货员ID 2 paid_amount 实付金额 3 order_id 订单ID
	 */
	public void pickingSuccess1(int uid, int orderid, Object paid_amount) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		// paid_amount is an Object, so the caller chooses its type, and it is put into the map
		// unchanged.
		httpParams.put("paid_amount", paid_amount);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		// The reply to this id is turned into the picking success message by the literal case in
		// onHttpSuccess.
		NorrariaHttpUtil.post(6062,
				"picker.pickingSuccess", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

	/**
	 * 确认接单 参数：1 picker_id (Integer)拣货员ID 2 order_id 订单ID
	 */
	public void confirm(int uid, int orderid) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestDeliverySuccess, "picker.confirm",
				httpParams, ExtraInfo.RequestUid,
				mNorrariaHttpCallBack);
	}

	/**
	 * 拒绝拣货 参数：1 picker_id (Integer)拣货员ID 2 order_id 订单ID 3
	 * remarks (String)备注信息
	 */
	public void cancel(int uid, int orderid, String remarks) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		// The remarks text is sent unchanged alongside the order id.
		httpParams.put("remarks", remarks);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestDeliveryFailure, "picker.cancel",
				httpParams, ExtraInfo.RequestUid,
				mNorrariaHttpCallBack);
	}

	/**
	 * 配送成功 参数：1 picker_id (Integer)拣货员ID 2 order_id 订单ID
	 */
	public void shippingSuccess(int uid, int orderid) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestPickupSuccess,
				"picker.shippingSuccess", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);

	}

	/**
	 * 拣货失败 参数：1 picker_id (Integer)拣货员ID 2 order_id 订单ID 3
	 * remarks (String)备注信息
	 */
	public void pickingFailure1(int uid, Object orderid, String remarks) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		httpParams.put("remarks", remarks);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestDeliveryFailure,
				"picker.pickingFailure", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

	/**
	 * 拣货员抢单 参数：1 picker_id (Integer)拣货员ID 2 order_id 订单ID
	 */
	public void pickerGrabASingle1(int uid, int orderid) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestDeliverySuccess,
				"picker.pickerGrabASingle", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

	/**
	 * 保存打印份数 参数：1 picker_id (Integer)拣货员ID 2 order_id 订单ID
	 */
	public void savePrintCount(int uid, int orderid) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put(HttpStringConstant.OrderId, orderid);
		NorrariaHttpUtil.post(HttpRequestIdConstant.savePrintCount, "picker.savePrintCount",
				httpParams, ExtraInfo.RequestUid,
				mNorrariaHttpCallBack);

	}

	/**
	 * 搜索 参数：1 picker_id 拣货员ID 2 keyword 关键词 3 state 状态值
	 */
	public void search(Object uid, Object keyword, Object state) {
		// All three arguments are Objects put into the map unchanged. The reply is then parsed by
		// parseOrderList as a paged order list.
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", uid);
		httpParams.put("keyword", keyword);
		httpParams.put("state", state);
		NorrariaHttpUtil.post(HttpRequestIdConstant.Search,
				"picker.search", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

	/**
	 * 客户信息收集 参数：picker_id 拣货员ID, increment_id 订单号, gender 性别, age 年龄,
	 * economic_conditions 消费情况, other 其他, remark 备注
	 */

	public void customerInfoCollection(int picker_id, String increment_id,
			String gender, String age, String economic_conditions, String other, String remark) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("picker_id", picker_id);
		// Identifies the order by its order number string, not by the numeric order_id that the
		// other methods send.
		httpParams.put("increment_id", increment_id);

		httpParams.put("gender", gender);
		httpParams.put("age", age);
		httpParams.put("economic_conditions", economic_conditions);
		httpParams.put("other", other);
		httpParams.put("remark", remark);
		NorrariaHttpUtil.post(HttpRequestIdConstant.InfoCollection,
				"picker.customerInfoCollection", httpParams,
				ExtraInfo.RequestUid, mNorrariaHttpCallBack);
	}

}
