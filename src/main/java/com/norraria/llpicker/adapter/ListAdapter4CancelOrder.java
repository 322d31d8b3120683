/*
 * Shows each Order as a row of item_complete_order, refreshing the order from the local database
 * before filling its fields, and gives each tappable view in the row a click listener bound to
 * that row's position. Tapping the complete button opens a confirmation dialog. Confirming it
 * sends a shipping-success request through OrderFactory. This adapter is that factory's callback,
 * so on success it removes the confirmed order and notifies the DataChanged listener.
 * OrderStatusChanged applies a status returned in an Intent to the last clicked order. The
 * listener and the callbacks share the currentOrder, confirmedOrder and dialog fields.
 */
package com.norraria.llpicker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.StringUtil;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaBaseAdapter;
import com.norraria.llpicker.R;
import com.norraria.llpicker.ViewHolder;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.constant.ColorConstant;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.db.OrderDBAction;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.OrderFactory;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.IntentUtil;
import com.norraria.llpicker.util.JavaViewUtil;
import com.norraria.llpicker.util.MathUtil;
import com.norraria.llpicker.util.PrinterUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class ListAdapter4CancelOrder extends NorrariaBaseAdapter<Order> implements
		UIRequestDataCallBack {
	/**
	 * Created with this adapter as its callback, so request results come back through
	 * onHttpSuccess and onHttpFailed.
	 */
	private OrderFactory mOrderFactory;
	/**
	 * Holds only the most recent dialog, because each showDialog call replaces it, and disDialog
	 * can dismiss only this one.
	 */
	private Dialog dialog;
	private int dialogPosition;
	/**
	 * Overwritten by every click the listener handles, including the dialog buttons.
	 * OrderStatusChanged matches returned data against it.
	 */
	private Order currentOrder;
	/**
	 * Set only when the dialog is confirmed, and read when RequestPickupSuccess arrives to decide
	 * which order to remove.
	 */
	private Order confirmedOrder; // 已确认配送成功、等待应答的订单
	private int orderState;
	/**
	 * The list given to the constructor. Removals are made on this reference, followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<Order> mOrders;
	/**
	 * Optional. Every call site checks it for null first.
	 */
	private DataChanged dataChanged;

	public void setDataChanged(DataChanged dataChanged) {
		this.dataChanged = dataChanged;
	}

	/**
	 * The list must not be null, because each click listener indexes into it.
	 */
	public ListAdapter4CancelOrder(Context context,
			ArrayList<Order> completeOrders) {
		super(context, completeOrders);
		this.mOrders = completeOrders;
		mOrderFactory = new OrderFactory(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_complete_order;
	}

	@Override
	public void bindView(ViewHolder viewHolder, int position, Order order) {

		// 选中按钮
		ImageView selectView = (ImageView) viewHolder
				.findViewById(R.id.item_order_select);
		if (order.isSelected()) {
			selectView.setImageResource(R.drawable.state_checked);
		} else {
			selectView.setImageResource(R.drawable.state_check_not);
		}

		// 根据本地数据，设置订单信息
		OrderDBAction.getOrderDBAction(context).getOrderInfo(order);

		// 订单号
		TextView text4OrderNo = (TextView) viewHolder
				.findViewById(R.id.item_order_no);

		// 创建时间
		TextView text4OrderTime = (TextView) viewHolder
				.findViewById(R.id.item_order_create_time);

		// 订单收货地址
		TextView text4OrderAddress = (TextView) viewHolder
				.findViewById(R.id.item_order_address);

		// 支付方式
		TextView text4PayMethod = (TextView) viewHolder
				.findViewById(R.id.item_order_pay_method);
		OrderDetailActivity.setOrderPayMethod(text4PayMethod, order);

		// 订单费用
		TextView text4Money = (TextView) viewHolder
				.findViewById(R.id.item_order_money);
		text4Money.setText(MathUtil.dot2(order.getMoney()) + "元");

		// 订单备注
		TextView text4Extroinfo = (TextView) viewHolder
				.findViewById(R.id.item_order_extroinfo);

		// An empty remark shows "无" rather than a blank field.
		if (!OrderDetailActivity.isEmptyString(order.getExtroInfo())) {
			text4Extroinfo.setText(order.getExtroInfo());
		} else {
			text4Extroinfo.setText("无");
		}

		text4OrderNo.setText(order.getOrderNo());
		text4OrderTime.setText(order.getHourTime());
		// getAddressInfo must not return null here or in the phone and name lines below, or
		// binding throws.
		text4OrderAddress.setText(order.getAddressInfo().getAddress());

		// 产品
		LinearLayout productsLayout = (LinearLayout) viewHolder
				.findViewById(R.id.item_order_products);
		JavaViewUtil.addProductsView((Activity) context, productsLayout,
				order.getProducts(), false, null);

		// 电话
		TextView text4Phone = (TextView) viewHolder
				.findViewById(R.id.item_order_phone_num);
		// 姓名
		TextView text4Name = (TextView) viewHolder
				.findViewById(R.id.item_order_person_name);

		text4Phone.setText(order.getAddressInfo().getPhoneNum());
		text4Name.setText(order.getAddressInfo().getPersonName());

		TextView stateText = (TextView) viewHolder
				.findViewById(R.id.item_order_state);
		stateText.setVisibility(View.VISIBLE);
		String status = order.getStatus();

		// 订单打印状态
		View view4Buttons = viewHolder.findViewById(R.id.complete_order_buttons);

		String state = order.getState();
		// Only the state "processing_shipping" gets the fixed text and the Complete colour. Any
		// other state, including null, shows the status string in the Failed colour.
		if (StringUtil.equals("processing_shipping", state)) {
			stateText.setText("订单已取消");
			stateText.setTextColor(ColorConstant.Complete);
		} else {
			stateText.setText(status);
			stateText.setTextColor(ColorConstant.Failed);
		}

		// 按日期，分类
		TextView text4Day = (TextView) viewHolder
				.findViewById(R.id.item_order_complete_time);

		text4Day.setVisibility(View.GONE);

		// 配送员信息
		View senderView = viewHolder.findViewById(R.id.item_order_sender_view);
		TextView senderNameText = (TextView) viewHolder
				.findViewById(R.id.item_order_sender_name);
		TextView senderTimeText = (TextView) viewHolder
				.findViewById(R.id.item_order_sender_time);
		String senderName = order.getCourier_name();
		// The courier block is hidden whenever the name is empty, so a stale pickup time from a
		// recycled row never shows.
		if (StringUtil.isEmptyString(senderName)) {
			senderView.setVisibility(View.GONE);
		} else {
			senderView.setVisibility(View.VISIBLE);
			senderNameText.setText(senderName);
			senderTimeText.setText(order.getPickup_success_at());
		}

		ImageView image4FirstSend = (ImageView) viewHolder
				.findViewById(R.id.item_order_first_lelaisend);
		String isFirstOrder = order.getIs_first_order();
		// The badge appears only for the exact string "1"; "0", null or anything else hides it.
		if (StringUtil.equals("1", isFirstOrder)) {
			image4FirstSend.setVisibility(View.VISIBLE);
		} else {
			image4FirstSend.setVisibility(View.GONE);
		}

		// One listener serves the whole row. It looks up mOrders.get(position) when created, so a
		// click acts on whatever order sat at that index at bind time.
		CompleteOrderClickListener orderClickListener = new CompleteOrderClickListener(
				position);
		viewHolder.findViewById(R.id.item_order_view).setOnClickListener(
				orderClickListener);

		// 可能的操作
		Button button4Print = (Button) viewHolder
				.findViewById(R.id.complete_order_print);
		Button button4Completed = (Button) viewHolder
				.findViewById(R.id.complete_order_complete);
		button4Print.setOnClickListener(orderClickListener);
		// A printed count above zero gives the confirmed style and the text "已打印"; otherwise the
		// cancel style and "打印" are used.
		if (StringUtil.str2Int(order.getPrinted()) > 0) {
			button4Print.setBackgroundResource(R.drawable.button_confirm);
			button4Print.setText("已打印");
			button4Print.setTextColor(Color.WHITE);
		} else {
			button4Print.setBackgroundResource(R.drawable.button_cancel);
			button4Print.setText("打印");
			button4Print.setTextColor(context.getResources().getColor(
					R.color.app_text_color));
		}

		// These final visibility calls override the earlier branches. Every row ends with the
		// print button, select box and state text hidden, and the button area and complete button
		// shown.
		button4Print.setVisibility(View.GONE);
		selectView.setVisibility(View.GONE);
		// 批量选择功能
		selectView.setVisibility(View.GONE);
		stateText.setVisibility(View.GONE);
		view4Buttons.setVisibility(View.VISIBLE);
		button4Completed.setVisibility(View.VISIBLE);
		selectView.setOnClickListener(orderClickListener);
		button4Completed.setOnClickListener(orderClickListener);
	}

	/**
	 * 确定完成
	 */
	public void showDialog(int position) {
		// Each call builds a new Dialog. Both of its buttons get a fresh listener for the same
		// position, and onClick tells them apart by view id.
		dialogPosition = position;
		dialog = new Dialog(context, R.style.DialogStyle);
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_content_view, null);

		dialog.setContentView(v);
		TextView title = (TextView) v.findViewById(R.id.dialog_title);
		title.setText("确定【配送成功】吗");
		v.findViewById(R.id.dialog_confirm).setOnClickListener(new CompleteOrderClickListener(position));
		v.findViewById(R.id.dialog_cancel).setOnClickListener(new CompleteOrderClickListener(position));
		dialog.show();
	}

	/** 隐藏dialog */
	public void disDialog() {
		// Guards against a dialog that was never created or was already dismissed, such as when a
		// request fails after the user cancelled.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// 查看订单详情
	private class CompleteOrderClickListener implements View.OnClickListener {

		/**
		 * Captured once in the constructor. onClick returns early if the list held null at that
		 * index.
		 */
		private Order mOrder;
		private int position;

		public CompleteOrderClickListener(int position) {
			this.position = position;
			this.mOrder = mOrders.get(position);

		}

		@Override
		public void onClick(View v) {
			if (mOrder == null) {
				return;
			}
			// Recorded before the switch so the dialog buttons also update it.
			currentOrder = mOrder;
			switch (v.getId()) {
			case R.id.item_order_view:
				TCAgent.onEvent(context, "历史订单操作行为", "点击订单");
				TCAgent.onEvent(context, "to订单详情", "from历史订单");
				IntentUtil.toOrderDetail((Activity) context, mOrder);
				break;
			case R.id.complete_order_print:
				TCAgent.onEvent(context, "历史订单操作行为", "打印订单");
				PrinterUtil.printOrder((Activity) context, mOrder);
				break;
			case R.id.item_order_select:
				// 选中
				mOrder.setSelected(!mOrder.isSelected());
				notifyDataSetChanged();
				break;
			case R.id.complete_order_complete:
				orderState = 3;
				showDialog(position);
				break;
			case R.id.dialog_confirm:
				disDialog();
				// Kept in a separate field so the success callback removes this order even if a
				// later click has changed currentOrder.
				confirmedOrder = mOrder;
				TCAgent.onEvent(context, "配送中", "配送成功");
				// Needs UserFactory.currentUser to be set, otherwise this line throws.
				mOrderFactory.shippingSuccess(UserFactory.currentUser.getId(),
						mOrder.getId());
				break;
			case R.id.dialog_cancel:
				disDialog();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Database results are not used by this adapter.
	 */
	@Override
	public void onDBSuccess(int action, Object object) {

	}

	@Override
	public void onHttpFailed(int action, Object object) {
		// A failure closes any open dialog and shows the returned object's text, if there is one.
		disDialog();
		if (object != null) {
			ToastUtil.showToast(context, object.toString());
		}
	}

	@Override
	public void onHttpSuccess(int action, Object object) {
		// A returned message is shown for every action, but only RequestPickupSuccess changes the
		// list.
		if (object != null) {
			ToastUtil.showToast(context, object.toString());
		}
		switch (action) {
		case HttpRequestIdConstant.RequestPickupSuccess:
			// ArrayList.remove(Object) finds the order with equals and removes the first match.
			// Listeners are then told so counts shown elsewhere can refresh.
			mOrders.remove(confirmedOrder);
			notifyDataSetChanged();
			if (dataChanged != null) {
				dataChanged.onDataChanged();
			}
			break;
		}
	}

	/**
	 * Expects ORDER_ID and ORDER_STATUS extras. The id is compared as text with currentOrder's id
	 * plus "", so an id of 42 must arrive as "42". A missing extra or an unchanged status does
	 * nothing.
	 */
	public void OrderStatusChanged(Intent data) {
		if (currentOrder == null || data == null) {
			return;
		}
		String id = data.getStringExtra("ORDER_ID");
		String status = data.getStringExtra("ORDER_STATUS");
		if (StringUtil.isEmptyString(id) || StringUtil.isEmptyString(status)) {
			return;
		}
		if (StringUtil.equals(id, currentOrder.getId() + "")) {
			if (!StringUtil.equals(status, currentOrder.getStatus())) {
				currentOrder.setStatus(status);
				// A new status of "processing_shipping" keeps the row and only redraws it. Any
				// other new status removes the order and notifies the DataChanged listener.
				if ("processing_shipping".equals(status)) {
					notifyDataSetChanged();
				} else {
					mOrders.remove(currentOrder);
					notifyDataSetChanged();
					if (dataChanged != null) {
						dataChanged.onDataChanged();
					}
				}
			}
		}
	}

}
