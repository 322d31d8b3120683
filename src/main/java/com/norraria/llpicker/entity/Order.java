/*
 * Holds one delivery order parsed from server JSON, with its totals, store, customer address and
 * line items, and offers two ways to build orders from JSON. parseOrders reads an array of orders
 * for a list. As a side effect it registers active orders that carry a customer phone into shared
 * collections on MainActivity, grouped by address and by phone. The static requestClear flag
 * decides when those collections are wiped first. parseOrder reads a single order from a JSON
 * string, returns null on any parse failure and touches no shared state; both parsers fill
 * products through addProduct, which creates the list lazily.
 */
package com.norraria.llpicker.entity;

import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order extends NorrariaInfo {

	/**
	 * Shared by all orders: while true, the next qualifying order in parseOrders empties the five
	 * MainActivity collections before adding itself, then sets this to false so the rest of that
	 * batch and any later batch accumulate. Set it back to true before parsing a fresh list, or
	 * new orders are appended to the old groups.
	 */
	public static boolean requestClear = true;
    private String dateTime;
	private String hourTime;
	private String requestTime;
	/**
	 * Filled from grand_total; shipMoney and offMoney below come from shipping_amount and
	 * discount_amount, each read as a JSON string and converted with StringUtil.str2Double.
	 */
	private double money;
	private double shipMoney;
	private double offMoney;
	/**
	 * Filled from increment_id, not from id; the numeric id goes through setId and only
	 * parseOrders sets it.
	 */
	private String orderNo;
	private String status;
	private String state;
	/**
	 * Holds the comment key; both parsers replace an empty value or the text null with a fixed
	 * placeholder, so after parsing it is never empty.
	 */
	private String extroInfo;
	private int repurchase;
	private Shop shop;
	private String time_left;
	private String balance;
	/**
	 * Taken from print_count as text.
	 */
	private String printed;
	private String updateTime;
	private String base_total;
	private String coupon_discount_amount;
	/**
	 * Taken from picking_at.
	 */
	private String peak_at;
	private AddressInfo addressInfo;
	private ArrayList<Product> products;
	private String payMethod;
	/**
	 * UI selection flag; neither parser sets it, so a parsed order starts unselected.
	 */
	private boolean selected;
	/**
	 * Taken from paid_amount, and only by parseOrder, only for statuses other than processing and
	 * pending.
	 */
	private String cashier_total;
	private String is_first_order;
	private String pickup_success_at;
	private String courier_name;
	
	private int shouldSig;// 0 : 不需要发起验证请求; 1 ：需要发起请求验证签名
	


	
	
	
	
	
	
	public String getBase_total() {
		return base_total;
	}

	public void setBase_total(String base_total) {
		this.base_total = base_total;
	}

	public String getCoupon_discount_amount() {
		return coupon_discount_amount;
	}

	public void setCoupon_discount_amount(String coupon_discount_amount) {
		this.coupon_discount_amount = coupon_discount_amount;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Returns an empty string in place of any value StringUtil.isEmptyString judges empty, so
	 * callers can display it without their own check.
	 */
	public String getPickup_success_at() {
		if (StringUtil.isEmptyString(pickup_success_at))
			return "";
		return pickup_success_at;
	}

	public void setPickup_success_at(String pickup_success_at) {
		this.pickup_success_at = pickup_success_at;
	}

	public String getIs_first_order() {
		return is_first_order;
	}

	public void setIs_first_order(String is_first_order) {
		this.is_first_order = is_first_order;
	}

	public int getShouldSig() {
		return shouldSig;
	}

	public void setShouldSig(int shouldSig) {
		this.shouldSig = shouldSig;
	}

	/**
	 * Static accessor for the shared flag that parseOrders reads and resets.
	 */
	public static boolean isRequestClear() {
		return requestClear;
	}

	public static void setRequestClear(boolean requestClear) {
		Order.requestClear = requestClear;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public double getShipMoney() {
		return shipMoney;
	}

	public void setShipMoney(double shipMoney) {
		this.shipMoney = shipMoney;
	}

	public double getOffMoney() {
		return offMoney;
	}

	public void setOffMoney(double offMoney) {
		this.offMoney = offMoney;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getHourTime() {
		return hourTime;
	}

	public void setHourTime(String hourTime) {
		this.hourTime = hourTime;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getExtroInfo() {
		return extroInfo;
	}

	public void setExtroInfo(String extroInfo) {
		this.extroInfo = extroInfo;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	/**
	 * When no list exists yet, the passed list itself becomes this order's list, so later
	 * addProduct calls also change the caller's list; otherwise its elements are appended.
	 */
	public void addProducts(ArrayList<Product> products) {
		if (this.products == null) {
			this.products = products;
		} else {
			this.products.addAll(products);
		}
	}
	
	/**
	 * Creates the list on first use, so the parsers can add items one at a time to a fresh order.
	 */
	public void addProduct(Product product) {
		if (products == null)
			products = new ArrayList<Product>();
		this.products.add(product);
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public int getRepurchase() {
		return repurchase;
	}

	public void setRepurchase(int repurchase) {
		this.repurchase = repurchase;
	}

	/**
	 * Builds one Order per array element, in array order. A JSONException for an element drops
	 * that element and moves on to the next. Causes include a missing required key (id,
	 * increment_id, date, time, status, the store and customer address fields, items, or an item's
	 * name or qty) and an is_need_verify or repurchase value that is not an integer. The returned
	 * list can therefore be shorter than the array, and it is empty for an empty array.
	 */
	public static ArrayList<Order> parseOrders(JSONArray pArray) {
		ArrayList<Order> list = new ArrayList<Order>();
		for (int i = 0, j = pArray.length(); i < j; i++) {
			Order order = null;
			try {
				JSONObject jsonObject = pArray.getJSONObject(i);
				order = new Order();
				// id arrives as text and is converted with StringUtil.str2Int.
				order.setId(StringUtil.str2Int(jsonObject.getString("id")));
				order.setOrderNo(jsonObject.getString("increment_id"));
				order.setDateTime(jsonObject.getString("date"));
				order.setHourTime(jsonObject.getString("time"));
				order.setStatus(jsonObject.getString("status"));

				// Optional keys are read only when present, so a missing one leaves its field at
				// the default: null for text, 0 for numbers.
				if (jsonObject.has("print_count")) {
					order.setPrinted(jsonObject.getString("print_count"));
				}
				if (jsonObject.has("courier_name")) {
					order.setCourier_name(jsonObject.getString("courier_name"));
				}
				if (jsonObject.has("state")) {
					order.setState(jsonObject.getString("state"));
				}
				if (jsonObject.has("picking_at")) {
					order.setPeak_at(jsonObject.getString("picking_at"));
				}
				if (jsonObject.has("is_need_verify")) {
					// Must be readable as an int; otherwise getInt throws JSONException and the
					// whole order is dropped.
					order.setShouldSig(jsonObject.getInt("is_need_verify")); 
				}
				if (jsonObject.has("time_left")) {
					order.setTime_left(jsonObject.getString("time_left"));
				}
				if (jsonObject.has("is_first_order")) {
					order.setIs_first_order(jsonObject.getString("is_first_order"));
				}
				
				if (jsonObject.has("reserve_time")) {
					order.setRequestTime(jsonObject.getString("reserve_time"));
				}

				// Runs after the optional reserve_time read, so a missing key and an empty value
				// both end up with the fixed default delivery-time text.
				if (OrderDetailActivity.isEmptyString(order.getRequestTime())) {
					order.setRequestTime("一小时内送达");
				}
				
				if (jsonObject.has("payment_method")) {
					order.setPayMethod(jsonObject.getString("payment_method"));
				}

				if (jsonObject.has("comment")) { // 扩展的信息
					order.setExtroInfo(jsonObject.getString("comment"));
				}
				// Same idea for comment: a missing key, an empty string or the literal text null,
				// compared ignoring case, all become the placeholder.
				if (StringUtil.isEmptyString(order.getExtroInfo())
						|| "null".equalsIgnoreCase(order.getExtroInfo())) {
					order.setExtroInfo("无");
				}
				

				if (jsonObject.has("repurchase")) {
					order.setRepurchase(jsonObject.getInt("repurchase"));
				}
				if (jsonObject.has("grand_total")) {
					order.setMoney(StringUtil.str2Double(jsonObject
							.getString("grand_total")));
				}

				if (jsonObject.has("discount_amount")) {
					order.setOffMoney(StringUtil.str2Double(jsonObject
							.getString("discount_amount")));
				}

				if (jsonObject.has("shipping_amount")) {
					order.setShipMoney(StringUtil.str2Double(jsonObject
							.getString("shipping_amount")));
				}
				
				if (jsonObject.has("coupon_discount_amount")) {
					order.setCoupon_discount_amount(jsonObject.getString("coupon_discount_amount"));
				}
				
				if (jsonObject.has("balance")) {
					order.setBalance(jsonObject.getString("balance"));
				}
				
				if (jsonObject.has("base_total")) {
					order.setBase_total(jsonObject.getString("base_total"));
				}
				

				// Store name, address and coordinates are required here; lat and lng are read as
				// strings and converted to doubles.
				Shop shop = new Shop();
				shop.setName(jsonObject.getString("store_name"));
				AddressInfo addressShop = new AddressInfo();
				addressShop.setAddress(jsonObject.getString("store_address"));
				addressShop.setLatitude(StringUtil.str2Double(jsonObject
						.getString("store_lat")));
				addressShop.setLongitude(StringUtil.str2Double(jsonObject
						.getString("store_lng")));
				shop.setAddressInfo(addressShop);
				order.setShop(shop);
				AddressInfo addressInfo = new AddressInfo();
				addressInfo.setAddress(jsonObject.getString("customer_address"));
				addressInfo.setLatitude(StringUtil.str2Double(jsonObject
						.getString("customer_lat")));
				addressInfo.setLongitude(StringUtil.str2Double(jsonObject
						.getString("customer_lng")));
				if (jsonObject.has("customer_name")) {
					addressInfo.setPersonName(jsonObject.getString("customer_name"));
				}
				// Only orders with a customer_phone key can be registered in MainActivity's
				// collections; orders without it are still returned but never grouped.
				if (jsonObject.has("customer_phone")) {
					addressInfo.setPhoneNum(jsonObject.getString("customer_phone"));

					String status = order.getStatus();
					// Only these five statuses count as active. An order in any other status is
					// returned but left out of the shared collections, and it never triggers the
					// clearing below.
					if ("pending".equals(status) || "picking_success".equals(status) || "processing".equals(status) || "self_pickup".equals(status) || "shipping".equals(status)) {
						// The clear happens lazily on the first qualifying order, so if a batch
						// contains none, the previous contents stay as they were.
						if (requestClear) {
							MainActivity.phoneOrderMap.clear();
							MainActivity.phoneList.clear();
							MainActivity.addressList.clear();
							MainActivity.addressOrderMap.clear();
							MainActivity.orderList.clear();
							requestClear = false;
						}

						MainActivity.orderList.add(order);

						// addressList keeps each distinct address once, in first-seen order, while
						// addressOrderMap collects every order for that address. Example: o1 at
						// address A with phone P1 and o2 at A with P2 give addressList [A], A
						// mapped to [o1, o2], phoneList [P1, P2], and each phone mapped to one
						// order.
						if (MainActivity.addressOrderMap.get(addressInfo.getAddress()) == null) {
							ArrayList<Order> orders = new ArrayList<Order>();
							MainActivity.addressList.add(addressInfo.getAddress());
							MainActivity.addressOrderMap.put(
									addressInfo.getAddress(), orders);
						}
						MainActivity.addressOrderMap.get(addressInfo
								.getAddress()).add(order);

						// Phones are grouped the same way as addresses, with phoneList holding
						// each distinct phone once in first-seen order.
						if (MainActivity.phoneOrderMap.get(addressInfo
								.getPhoneNum()) == null) {
							ArrayList<Order> phoneOrders = new ArrayList<Order>();
							MainActivity.phoneList.add(addressInfo
									.getPhoneNum());
							MainActivity.phoneOrderMap.put(
									addressInfo.getPhoneNum(), phoneOrders);
						}
						MainActivity.phoneOrderMap.get(
								addressInfo.getPhoneNum()).add(order);
					}
				}
				// Attached after the grouping above, which read the local AddressInfo directly
				// rather than through the order.
				order.setAddressInfo(addressInfo);

				// items is required and must be an array; each entry needs name and an integer
				// qty, while price, barcode and row_total are optional.
				JSONArray productArray = jsonObject.getJSONArray("items");
				for (int m = 0, n = productArray.length(); m < n; m++) {
					JSONObject productObject = productArray.getJSONObject(m);
					Product product = new Product();
					product.setName(productObject.getString("name"));
					product.setProductNum(productObject.getInt("qty"));
					
					if (productObject.has("price")) {
						product.setProductPrice(StringUtil.str2Double(productObject.getString("price")));
					}
					if (productObject.has("barcode")) {
						product.setBarcode(productObject.getString("barcode"));
					}
					
					if (productObject.has("row_total")) {
						product.setTotalPrice(StringUtil.str2Double(productObject.getString("row_total")));
					}
					order.addProduct(product);
				}
				// Reached only when every required read for this element succeeded.
				list.add(order);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}

		}
		return list;
	}

	/**
	 * Parses one order from a JSON string. Unlike parseOrders, it sets no id, also reads
	 * pickup_success_at and updated_at, requires customer_name and customer_phone, and never
	 * touches MainActivity or requestClear. Any JSONException, including text that is not a JSON
	 * object, makes it return null, so callers must check the result.
	 */
	public static Order parseOrder(String pOrder) {
		Order order = null;
		try {
			JSONObject jsonObject = new JSONObject(pOrder);
			order = new Order();
			order.setOrderNo(jsonObject.getString("increment_id"));
			order.setDateTime(jsonObject.getString("date"));
			order.setHourTime(jsonObject.getString("time"));
			order.setStatus(jsonObject.getString("status"));
			
			if (jsonObject.has("print_count")) {
				order.setPrinted(jsonObject.getString("print_count"));
			}
			if (jsonObject.has("courier_name")) {
				order.setCourier_name(jsonObject.getString("courier_name"));
			}
			if (jsonObject.has("pickup_success_at")) {
				order.setPickup_success_at(jsonObject.getString("pickup_success_at"));
			}
			if (jsonObject.has("state")) {
				order.setState(jsonObject.getString("state"));
			}
			if (jsonObject.has("is_first_order")) {
				order.setIs_first_order(jsonObject.getString("is_first_order"));
			}
			if (jsonObject.has("picking_at")) {
				order.setPeak_at(jsonObject.getString("picking_at"));
			}
			if (jsonObject.has("is_need_verify")) {
				order.setShouldSig(jsonObject.getInt("is_need_verify")); 
			}
			
			if (jsonObject.has("reserve_time")) {
				order.setRequestTime(jsonObject.getString("reserve_time"));
			}
			if (OrderDetailActivity.isEmptyString(order.getRequestTime())) {
				order.setRequestTime("一小时内送达");
			}
			
			if (jsonObject.has("comment")) { // 扩展的信息
				order.setExtroInfo(jsonObject.getString("comment"));
			}
			if (StringUtil.isEmptyString(order.getExtroInfo())
					|| "null".equalsIgnoreCase(order.getExtroInfo())) {
				order.setExtroInfo("无");
			}
			
			if (jsonObject.has("payment_method")) {
				order.setPayMethod(jsonObject.getString("payment_method"));
			}
			if (jsonObject.has("updated_at")) { // 更新时间
				order.setUpdateTime(jsonObject.getString("updated_at"));
			}
			
			String status = order.getStatus();
			// For processing and pending orders paid_amount is ignored and cashier_total stays
			// null; any other status copies it when present.
			if ("processing".equals(status) || "pending".equals(status)) {
				
			} else {
				if (jsonObject.has("paid_amount")) {
					order.setCashier_total(jsonObject.getString("paid_amount"));
				}				
			}
			

			
			
			
			if (jsonObject.has("repurchase")) {
				order.setRepurchase(jsonObject.getInt("repurchase"));
			}
			if (jsonObject.has("grand_total")) {
				order.setMoney(StringUtil.str2Double(jsonObject
						.getString("grand_total")));
			}

			if (jsonObject.has("discount_amount")) {
				order.setOffMoney(StringUtil.str2Double(jsonObject
						.getString("discount_amount")));
			}

			if (jsonObject.has("shipping_amount")) {
				order.setShipMoney(StringUtil.str2Double(jsonObject
						.getString("shipping_amount")));
			}
			if (jsonObject.has("coupon_discount_amount")) {
				order.setCoupon_discount_amount(jsonObject.getString("coupon_discount_amount"));
			}
			
			if (jsonObject.has("balance")) {
				order.setBalance(jsonObject.getString("balance"));
			}						
			
			if (jsonObject.has("base_total")) {
				order.setBase_total(jsonObject.getString("base_total"));
			}
			
			

			Shop shop = new Shop();
			shop.setName(jsonObject.getString("store_name"));
			AddressInfo addressShop = new AddressInfo();
			addressShop.setAddress(jsonObject.getString("store_address"));
			addressShop.setLatitude(StringUtil.str2Double(jsonObject
					.getString("store_lat")));
			addressShop.setLongitude(StringUtil.str2Double(jsonObject
					.getString("store_lng")));
			shop.setAddressInfo(addressShop);
			order.setShop(shop);
			

			AddressInfo addressInfo = new AddressInfo();
			addressInfo.setAddress(jsonObject.getString("customer_address"));
			addressInfo.setLatitude(StringUtil.str2Double(jsonObject
					.getString("customer_lat")));
			addressInfo.setLongitude(StringUtil.str2Double(jsonObject
					.getString("customer_lng")));
			// Here both customer_name and customer_phone are required, so a missing one makes the
			// whole parse return null.
			addressInfo.setPersonName(jsonObject.getString("customer_name"));
			addressInfo.setPhoneNum(jsonObject.getString("customer_phone"));
			order.setAddressInfo(addressInfo);

			JSONArray productArray = jsonObject.getJSONArray("items");
			for (int m = 0, n = productArray.length(); m < n; m++) {
				JSONObject productObject = productArray.getJSONObject(m);
				Product product = new Product();
				product.setName(productObject.getString("name"));
				product.setProductNum(productObject.getInt("qty"));
				
				if (productObject.has("price")) {
					product.setProductPrice(StringUtil.str2Double(productObject.getString("price")));
				}
				
				if (productObject.has("barcode")) {
					product.setBarcode(productObject.getString("barcode"));
				}
				
				if (productObject.has("row_total")) {
					product.setTotalPrice(StringUtil.str2Double(productObject.getString("row_total")));
				}
				
				order.addProduct(product);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discards the partly filled order, so callers get either a complete order or null.
			order = null;
		}
		return order;
	}

	public String getTime_left() {
		return time_left;
	}

	public void setTime_left(String time_left) {
		this.time_left = time_left;
	}

	public String getCashier_total() {
		return cashier_total;
	}

	public void setCashier_total(String cashier_total) {
		this.cashier_total = cashier_total;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getPrinted() {
		return printed;
	}

	public void setPrinted(String printed) {
		this.printed = printed;
	}

	public String getPeak_at() {
		return peak_at;
	}

	public void setPeak_at(String peak_at) {
		this.peak_at = peak_at;
	}

	public String getCourier_name() {
		return courier_name;
	}

	public void setCourier_name(String courier_name) {
		this.courier_name = courier_name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
