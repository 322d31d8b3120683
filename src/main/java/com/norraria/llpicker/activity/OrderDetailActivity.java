package com.norraria.llpicker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.DisplayUtil;
import com.norraria.library.util.StringUtil;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.R;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.db.OrderDBAction;
import com.norraria.llpicker.entity.DeliverySuccess;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.OrderFactory;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.JavaViewUtil;
import com.norraria.llpicker.util.MathUtil;
import com.norraria.llpicker.util.PrinterUtil;
import com.tendcloud.tenddata.TCAgent;

public class OrderDetailActivity extends NorrariaActivity implements UIRequestDataCallBack {

	public static final String ORDER_DETAIL_STATUS = "ORDER_DETAIL_STATUS";
	public static final String ORDER_ID = "ORDER_ID";
	public static final String ORDER_STATUS = "ORDER_STATUS";

	private Dialog dialog4Cashier, dialog;
	private EditText edit4Cashier;

	private BroadcastReceiver mReceiver;
	private boolean shouldshowDialog;

	private Order mOrder;
	private int orderId;

	private Button button4Pickup, button4Complete, button4Failed,
			button4Print;

	private int orderState;
	public static final String OID = "OID";

	private View view4UserConcact, view4UserPhone, view4UserLoc;
	TextView text4OrderNo, text4OrderTime, text4OrderShop,
			text4OrderShopAddress, text4OrderPerson, text4OrderAddress,
			text4OrderPhone;

	View view4RequestTime, view4Cashier;

	TextView text4PayMethod;
	private TextView text4PayedAmount, text4ProductAmount, text4CouponAmount,
			text4ActionAmount, text4ShipAmount, text4BalanceUsed,
			text4RequestTime, text4OrderCashier;
	private View view4ShipAmount, view4CouponAmount, view4ActionAmount,
			view4BalanceUsed;

	TextView edit4OrderCashier;

	OrderFactory mOrderFactory;

	DeliverySuccess deliverySuccess;

	private TextView text4CompleteTime, text4Failed, text4CompleteHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order shown comes from the static OrderFactory.detailOrder. An OID extra overrides
		// it and clears mOrder, so nothing is drawn until the detail request answers. -1 means the
		// extra is absent.
		mOrder = OrderFactory.detailOrder;
		if (mOrder != null) {
			orderId = mOrder.getId();
		}
		Intent intent = getIntent();
		if (intent != null) {
			int oid = intent.getIntExtra(OID, -1);
			if (oid != -1) {
				orderId = oid;
				mOrder = null;
			}
		}
		setContentView(R.layout.activity_order_detail);
		setNorrariaTitle("订单详情");
		registerBroadcastReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The system back key finishes without the ORDER_DETAIL_STATUS broadcast. Only back()
		// sends it.
		Back();
	}

	public void Back() {
		finish();
	}

	@Override
	public void initView() {
		initOrderDetailView();
		setOrderView();
	}

	private void setSenderView() {
		View senderView = findViewById(R.id.order_detail_sender_view);
		TextView senderNameText = (TextView) findViewById(R.id.order_detail_sender_name);
		TextView senderTimeText = (TextView) findViewById(R.id.order_detail_sender_time);
		String senderName = mOrder.getCourier_name();

		if (StringUtil.isEmptyString(senderName)) {
			senderView.setVisibility(View.GONE);
		} else {
			senderView.setVisibility(View.VISIBLE);
			senderNameText.setText(senderName);
			senderTimeText.setText(mOrder.getPickup_success_at());
		}
		ImageView image4FirstSend = (ImageView) findViewById(R.id.order_detail_first_lelaisend);
		if (StringUtil.equals("1", mOrder.getIs_first_order())) {
			image4FirstSend.setVisibility(View.VISIBLE);
		} else {
			image4FirstSend.setVisibility(View.GONE);
		}
	}

	private void initOrderDetailView() {
		initAmountView();
		button4Print = (Button) findViewById(R.id.activity_detail_order_print);
		button4Print.setOnClickListener(this);

		text4OrderCashier = (TextView) findViewById(R.id.order_detail_cashier_text);
		edit4OrderCashier = (TextView) findViewById(R.id.order_detail_cashier_edit);
		edit4OrderCashier.setOnClickListener(this);
		view4Cashier = findViewById(R.id.order_detail_cashier_view);

		view4RequestTime = findViewById(R.id.order_detail_request_time_view);
		text4RequestTime = (TextView) findViewById(R.id.order_detail_request_time);

		text4OrderNo = (TextView) findViewById(R.id.order_detail_no);
		text4OrderTime = (TextView) findViewById(R.id.order_detail_create_time);
		text4OrderShop = (TextView) findViewById(R.id.order_detail_shop);
		text4OrderShopAddress = (TextView) findViewById(R.id.order_detail_shop_address);
		text4OrderAddress = (TextView) findViewById(R.id.order_detail_address);
		text4OrderPerson = (TextView) findViewById(R.id.order_detail_person);
		text4OrderPhone = (TextView) findViewById(R.id.order_detail_phone);
		view4UserPhone = findViewById(R.id.user_phone);
		view4UserLoc = findViewById(R.id.user_location);
		view4UserConcact = findViewById(R.id.user_concact);
		text4CompleteTime = (TextView) findViewById(R.id.activity_order_detail_complete_time);
		text4Failed = (TextView) findViewById(R.id.activity_order_detail_failed);
		text4CompleteHint = (TextView) findViewById(R.id.activity_order_detail_complete_hint);

		button4Complete = (Button) findViewById(R.id.activity_detail_order_complete);

		button4Failed = (Button) findViewById(R.id.activity_detail_order_failed);
		button4Pickup = (Button) findViewById(R.id.activity_detail_order_pickup);

		text4PayMethod = (TextView) findViewById(R.id.order_detail_pay_method);
	}

	private void initAmountView() {
		text4PayedAmount = (TextView) findViewById(R.id.order_detail_sum_payed);
		text4ProductAmount = (TextView) findViewById(R.id.order_detail_sum_products);
		text4CouponAmount = (TextView) findViewById(R.id.order_detail_sum_coupon);
		text4ActionAmount = (TextView) findViewById(R.id.order_detail_sum_action);
		text4ShipAmount = (TextView) findViewById(R.id.order_detail_sum_shipping);
		text4BalanceUsed = (TextView) findViewById(R.id.order_detail_sum_wallet);

		view4CouponAmount = findViewById(R.id.order_detail_sum_coupon_view);
		view4ActionAmount = findViewById(R.id.order_detail_sum_action_view);
		view4ShipAmount = findViewById(R.id.order_detail_sum_shipping_view);
		view4BalanceUsed = findViewById(R.id.order_detail_sum_wallet_view);

		setAmountValue();
	}

	private void setAmountValue() {
		if (mOrder != null) {

			double couponAmount = StringUtil.str2Double(mOrder
					.getCoupon_discount_amount());

			if (mOrder.getShipMoney() > 0) {
				view4ShipAmount.setVisibility(View.VISIBLE);
				text4ShipAmount.setText("+¥"
						+ MathUtil.dot2(mOrder.getShipMoney()));
			} else {
				view4ShipAmount.setVisibility(View.GONE);
			}

			if (StringUtil.str2Double(mOrder.getBalance()) > 0) {
				view4BalanceUsed.setVisibility(View.VISIBLE);
				text4BalanceUsed.setText("-¥"
						+ MathUtil.dot2(StringUtil.str2Double(mOrder
								.getBalance())));
			} else {
				view4BalanceUsed.setVisibility(View.GONE);
			}
			if (couponAmount > 0) {
				view4CouponAmount.setVisibility(View.VISIBLE);
				text4CouponAmount.setText("-¥" + MathUtil.dot2(couponAmount));
			} else {
				view4CouponAmount.setVisibility(View.GONE);
			}

			// The action discount is what remains of offMoney after the coupon, e.g. offMoney 15
			// with coupon 5 lists the coupon as 5 and the action as 10. The row is hidden when
			// nothing remains.
			if (mOrder.getOffMoney() - couponAmount > 0) {
				view4ActionAmount.setVisibility(View.VISIBLE);
				text4ActionAmount.setText("-¥"
						+ MathUtil.dot2(mOrder.getOffMoney() - couponAmount));
			} else {
				view4ActionAmount.setVisibility(View.GONE);
			}
			text4PayedAmount.setText("¥" + MathUtil.dot2(mOrder.getMoney()));

			text4ProductAmount.setText("¥"
					+ MathUtil.dot2(StringUtil.str2Double(mOrder
							.getBase_total())));
		}
	}

	private void setOrderView() {

		if (mOrder != null) {
			setAmountValue();
			TextView text4Extroinfo = (TextView) findViewById(R.id.order_detail_extroinfo);
			if (!isEmptyString(mOrder.getExtroInfo())) {
				text4Extroinfo.setText(mOrder.getExtroInfo());
			}

			String requestTime = mOrder.getRequestTime();
			if (isEmptyString(requestTime)) {
				// Shown when the order carries no requested delivery time.
				requestTime = "预计50分钟左右送达";
			}
			text4RequestTime.setText(requestTime);

			text4OrderNo.setText(mOrder.getOrderNo());

			text4OrderTime.setText(mOrder.getDateTime() + " "
					+ mOrder.getHourTime());

			text4OrderShop.setText(mOrder.getShop().getName());
			if (mOrder.getShop().getAddressInfo() != null) {
				text4OrderShopAddress.setText(mOrder.getShop().getAddressInfo()
						.getAddress());
			}
			text4OrderAddress.setText(mOrder.getAddressInfo().getAddress());

			text4OrderPerson.setText(mOrder.getAddressInfo().getPersonName());
			text4OrderPhone.setText(mOrder.getAddressInfo().getPhoneNum());
			setOrderPayMethod(text4PayMethod, mOrder);

			LinearLayout productsLayout = (LinearLayout) findViewById(R.id.order_detail_products);
			JavaViewUtil.addDetailProductsView(this, productsLayout,
					mOrder.getProducts(), null);

			// Reset the cashier and contact views to hidden before branching. The PRINTED receiver
			// calls this method again, so every redraw starts from the same state.
			edit4OrderCashier.setVisibility(View.GONE);
			text4OrderCashier.setVisibility(View.GONE);
			view4UserConcact.setVisibility(View.GONE);
			view4Cashier.setVisibility(View.GONE);

			String status = mOrder.getStatus();

			// Read before getOrderInfo runs on mOrder. The completed branch writes this value
			// back, so a completed order shows the cashier total it arrived with, not whatever
			// getOrderInfo left on it.
			String cashier = mOrder.getCashier_total();

			OrderDBAction.getOrderDBAction(this).getOrderInfo(mOrder);

			setSenderView();
			// The button bar is always shown first. The terminal-status branches then call
			// hideButtons, which also drops the scroll margin back to 0.
			showButtons();

			// Status decides the actions. "processing" offers pickup or failed, and
			// "processing_shipping" offers complete. "canceled" and "pending_comment" offer none.
			// Any other status is treated as completed and only offers printing.
			if ("processing_shipping".equals(status)) {

				button4Pickup.setVisibility(View.GONE);
				button4Complete.setVisibility(View.VISIBLE);
				button4Failed.setVisibility(View.GONE);
				button4Print.setVisibility(View.GONE);
				view4UserConcact.setVisibility(View.VISIBLE);
				button4Complete.setOnClickListener(this);
				view4UserPhone.setOnClickListener(this);
				view4UserLoc.setOnClickListener(this);

				view4RequestTime.setVisibility(View.VISIBLE);
				setCashierView();
			} else if ("processing".equals(status)) {

				view4Cashier.setVisibility(View.GONE);
				edit4OrderCashier.setVisibility(View.GONE);
				button4Pickup.setVisibility(View.VISIBLE);
				button4Complete.setVisibility(View.GONE);
				button4Failed.setVisibility(View.VISIBLE);
				view4UserConcact.setVisibility(View.VISIBLE);
				button4Pickup.setOnClickListener(this);
				button4Failed.setOnClickListener(this);
				view4UserPhone.setOnClickListener(this);
				view4UserLoc.setOnClickListener(this);
				view4RequestTime.setVisibility(View.VISIBLE);

				button4Print.setVisibility(View.GONE);
				setCashierView();
			} else {
				button4Print.setVisibility(View.GONE);
				if (StringUtil.equals("canceled", status)) {
					hideButtons();
					text4Failed.setVisibility(View.VISIBLE);
					text4Failed.setText("订单已取消");
					setCashierView();
				} else if ("pending_comment".equals(status)) {
					hideButtons();
					setCashierView();
					text4CompleteTime.setVisibility(View.VISIBLE);
					text4CompleteTime.setText("待评论");
				} else {
					view4Cashier.setVisibility(View.GONE);
					text4OrderCashier.setVisibility(View.GONE);
					text4CompleteHint.setVisibility(View.GONE);
					text4CompleteTime.setVisibility(View.VISIBLE);
					text4CompleteTime.setText("已完成");
					button4Pickup.setVisibility(View.GONE);
					button4Complete.setVisibility(View.GONE);
					button4Failed.setVisibility(View.GONE);
					button4Print.setVisibility(View.VISIBLE);
					hideButtons();
					mOrder.setCashier_total(cashier);
					setCashierView();
				}
			}
		}
	}

	private void hideButtons() {
		button4Pickup.setVisibility(View.GONE);
		button4Complete.setVisibility(View.GONE);
		button4Failed.setVisibility(View.GONE);
		View scrollView = findViewById(R.id.activity_order_detail_scroll);
		View buttonsView = findViewById(R.id.activity_order_detail_buttons);
		buttonsView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView
				.getLayoutParams();
		scrollLayoutParams.bottomMargin = 0;
		scrollView.setLayoutParams(scrollLayoutParams);
	}

	private void showButtons() {
		View scrollView = findViewById(R.id.activity_order_detail_scroll);
		View buttonsView = findViewById(R.id.activity_order_detail_buttons);
		buttonsView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView
				.getLayoutParams();
		// Keeps the last scrolled content clear of the 60dp button bar. hideButtons resets the
		// margin to 0.
		scrollLayoutParams.bottomMargin = DisplayUtil.dip2px(this, 60);
		scrollView.setLayoutParams(scrollLayoutParams);
	}

	/**
	 * The same mapping as getPayMethod, but empty is tested with the local isEmptyString, so
	 * "null" also falls back. Codes other than 1, 2, "alipay", 3 and 5 get the same label as an
	 * empty code.
	 */
	public static void setOrderPayMethod(TextView text4PayMethod, Order mOrder) {
		String payMethod = mOrder.getPayMethod();
		if (isEmptyString(payMethod)) {
			text4PayMethod.setText("支付宝支付");
		} else if (payMethod.equals("1")) {
			text4PayMethod.setText("微信支付");
		} else if (payMethod.equals("2") || payMethod.equals("alipay")) {
			text4PayMethod.setText("支付宝支付");
		} else if (payMethod.equals("3")) {
			text4PayMethod.setText("货到付款");
		} else if (payMethod.equals("5")) {
			text4PayMethod.setText("钱包支付");
		} else {
			text4PayMethod.setText("支付宝支付");
		}
	}

	/**
	 * The literal "null" and whitespace-only strings count as empty, as well as null.
	 */
	public static boolean isEmptyString(String str) {
		if (str == null || str.trim().equals("") || str.equals("null")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.activity_detail_order_complete:
			// 弹出确认对话窗
			orderState = 3;
			showDialog(mOrder);
			break;
		case R.id.activity_detail_order_pickup:
			orderState = 1;
			showDialog(mOrder);
			break;
		case R.id.activity_detail_order_failed:
			orderState = 2;
			showDialog(mOrder);
			break;
		case R.id.activity_detail_order_print:
			TCAgent.onEvent(this, "订单详情操作行为", "打印订单");
			PrinterUtil.printOrder(this, mOrder);
			break;
		case R.id.dialog_cashier_cancel:
			disDialog4Cashier();
			break;
		case R.id.dialog_cashier_confirm:
			String cashierStr = edit4Cashier.getText().toString();
			if (StringUtil.isEmptyString(cashierStr)) {
				ToastUtil.showToast(this, "请输入收银金额");
				break;
			}
			// Rejects a leading "." or "00", a value of zero, and anything above 99999.99. "0.5"
			// and "05" still pass this check.
			if (cashierStr.startsWith(".") || cashierStr.startsWith("00")
					|| StringUtil.str2Double(cashierStr) == 0.0
					|| StringUtil.str2Double(cashierStr) > 99999.99) {
				ToastUtil.showToast(this, "非法输入，请重新输入");
				break;
			}
			// At most two digits after the point: "12.34" leaves ".34" (length 3) and passes,
			// "12.345" leaves ".345" (length 4) and is rejected.
			if (cashierStr.contains(".")) {
				String dot = cashierStr.substring(cashierStr.indexOf("."));
				if (dot.length() > 3) {
					ToastUtil.showToast(this, "非法输入，请重新输入");
					break;
				}
			}
			// The total is shown and persisted before the dialog closes, so a later redraw reads
			// the stored value.
			mOrder.setCashier_total(cashierStr);
			setCashierView();
			OrderDBAction.getOrderDBAction(this).insertOrderInfo(mOrder);
			disDialog4Cashier();

			// Only a dialog opened with showDialog4Cashier(true) chains straight into the pickup
			// confirmation after saving.
			if (shouldshowDialog) {
				orderState = 1;
				showDialog(mOrder);
			}
			break;
		case R.id.dialog_cancel:
			disDialog();
			break;
		case R.id.dialog_confirm:
			disDialog();
			if (orderState == 1) {
				TCAgent.onEvent(this, "订单详情操作行为", "接单");
				// Requests use orderId rather than mOrder's id. The two are the same after a
				// detail fetch, because onHttpSuccess copies orderId into the order.
				mOrderFactory.confirm(UserFactory.currentUser.getId(), orderId);
			} else if (orderState == 2) {
				TCAgent.onEvent(this, "订单详情操作行为", "拒单");
				mOrderFactory.cancel(UserFactory.currentUser.getId(), orderId, null);
			} else if (orderState == 3) {
				TCAgent.onEvent(this, "订单详情操作行为", "配送成功");
				mOrderFactory.shippingSuccess(UserFactory.currentUser.getId(),
						orderId);
			}
			break;
		case R.id.order_detail_cashier_edit:
			showDialog4Cashier(false);
			break;
		case R.id.user_location:
			TCAgent.onEvent(this, "订单详情操作行为", "定位用户");
			AddressMapActivity.addressInfo = mOrder.getAddressInfo();
			intent = new Intent(this, AddressMapActivity.class);
			startActivity(intent);
			break;
		case R.id.user_phone:
			TCAgent.onEvent(this, "订单详情操作行为", "联系用户");
			intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + mOrder.getAddressInfo().getPhoneNum()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void showDialog(Order order) {
		dialog = new Dialog(this, R.style.DialogStyle);
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.dialog_content_view, null);
		dialog.setContentView(rootView);
		TextView textView = (TextView) rootView.findViewById(R.id.dialog_title);
		if (orderState == 1) {
			textView.setText("确定【接单】吗");
		}
		if (orderState == 2) {
			textView.setText("确定【拒单】吗？");
		}
		if (orderState == 3) {
			textView.setText("确定【配送成功】吗");
		}
		rootView.findViewById(R.id.dialog_confirm).setOnClickListener(this);
		rootView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
		dialog.show();
	}

	public void disDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void initData() {
		mOrderFactory = new OrderFactory(this);
		mOrderFactory.getOrderDetail(UserFactory.currentUser.getId(), orderId);
	}

	@Override
	public void onDBSuccess(int requestId, Object object) {

	}

	@Override
	public void onHttpFailed(int requestId, Object object) {
		disDialog();
		if (object != null) {
			ToastUtil.showToast(this, object.toString());
		}
	}

	@Override
	public void onHttpSuccess(int requestId, Object object) {
		disDialog();
		switch (requestId) {
		// A successful detail fetch redraws and returns early, with no toast and no leaving the
		// screen. A failed cast falls through to the toast and back().
		case HttpRequestIdConstant.RequestGetOrderDetail:
			if (object != null && object instanceof Order) {
				mOrder = (Order) object;

				if (mOrder != null) {
					mOrder.setId(orderId);
					setOrderView();
					return;
				}
			}
			break;
		// Action results only update the status locally. back() then broadcasts that status so the
		// caller can refresh its list.
		case HttpRequestIdConstant.RequestDeliverySuccess:
			mOrder.setStatus("processing_shipping");
			break;
		case HttpRequestIdConstant.RequestDeliveryFailure:
			mOrder.setStatus("canceled");
			break;
		case HttpRequestIdConstant.RequestPickupSuccess:
			mOrder.setStatus("pending_comment");
			break;
		default:
			break;
		}
		if (object != null) {
			ToastUtil.showToast(this, object.toString());
		}
		back();
	}

	private void setCashierView() {

		// A printed count above 0 switches the button to the confirmed style and text.
		if (StringUtil.str2Int(mOrder.getPrinted()) > 0) {
			button4Print
					.setBackgroundResource(R.drawable.button_confirm_border);
			button4Print.setText("已打印");
			button4Print.setTextColor(0xFFffffff);
		} else {
			button4Print.setBackgroundResource(R.drawable.button_print_all);
			button4Print.setText("打印");
			button4Print.setTextColor(getResources().getColor(
					R.color.app_text_color));
		}

		// With no cashier total the edit field shows a prompt and the plain text stays empty.
		if (StringUtil.isEmptyString(mOrder.getCashier_total())) {
			text4OrderCashier.setText("");
			edit4OrderCashier.setText("请输入");
		} else {
			text4OrderCashier.setText(mOrder.getCashier_total() + "元");
			edit4OrderCashier.setText(mOrder.getCashier_total() + "元");
		}
	}

	/**
	 * Returns the label instead of setting it, for callers without a TextView. Keep the mapping in
	 * step with setOrderPayMethod.
	 */
	public static String getPayMethod(Order mOrder) {
		String payMethod = mOrder.getPayMethod();
		if (StringUtil.isEmptyString(payMethod)) {
			return "支付宝支付";
		} else if (payMethod.equals("1")) {
			return "微信支付";
		} else if (payMethod.equals("2") || payMethod.equals("alipay")) {
			return "支付宝支付";
		} else if (payMethod.equals("3")) {
			return "货到付款";
		} else if (payMethod.equals("5")) {
			return "钱包支付";
		} else {
			return "支付宝支付";
		}
	}

	public void showDialog4Cashier(boolean showDialog) {
		shouldshowDialog = showDialog;
		dialog4Cashier = new Dialog(this, R.style.DialogStyle);
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.dialog_cashier_view, null);
		dialog4Cashier.setContentView(rootView);
		edit4Cashier = (EditText) rootView
				.findViewById(R.id.dialog_cashier_num);
		edit4Cashier.setText(mOrder.getCashier_total());
		// Selecting all lets typing replace a previously entered total instead of appending to it.
		edit4Cashier.setSelectAllOnFocus(true);

		rootView.findViewById(R.id.dialog_cashier_confirm).setOnClickListener(
				this);
		rootView.findViewById(R.id.dialog_cashier_cancel).setOnClickListener(
				this);
		// A Dialog window does not take the soft keyboard by default. Clearing these flags lets
		// the EditText get input, and STATE_VISIBLE opens the keyboard when the dialog shows.
		dialog4Cashier.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog4Cashier.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog4Cashier.show();
	}

	public void disDialog4Cashier() {
		// The keyboard is hidden before dismissing, so it does not stay up over the activity.
		hideSoftInput();
		if (dialog4Cashier != null && dialog4Cashier.isShowing()) {
			dialog4Cashier.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen that returns "ok"="1" is passed up unchanged to this activity's caller,
		// and this screen closes.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String ok = data.getStringExtra("ok");
			if ("1".equals(ok)) {
				Intent data1 = new Intent();
				data1.putExtra("ok", "1");
				setResult(Activity.RESULT_OK, data1);
				finish();
			}
		}
	}

	private void registerBroadcastReceiver() {
		// Redraws when a print completes so the print button switches to its printed style. While
		// mOrder is null the redraw does nothing. The receiver is unregistered in onDestroy.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				setOrderView();
			}
		};

		IntentFilter filter = new IntentFilter("PRINTED");
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void back() {
		if (mOrder != null) {
			Intent intent = new Intent();
			intent.putExtra(ORDER_ID, orderId + "");
			intent.putExtra(ORDER_STATUS, mOrder.getStatus());
			intent.setAction(ORDER_DETAIL_STATUS);
			sendBroadcast(intent);
		}
		super.back();
	}
}
