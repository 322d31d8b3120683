/*
 * Shows the orders being delivered in a list, lets the courier confirm or reject delivery of each
 * one, and keeps the list in step with the server's answers. bindView fills each row from its
 * Order and attaches a SendingOrderClickListener for that position. A row button sets orderState
 * and opens a confirmation dialog; its confirm button sends the request through OrderFactory,
 * which reports back to this adapter through the UIRequestDataCallBack methods. The currentOrder
 * and confirmedOrder fields link a click to the response that arrives later, and they also let an
 * outside status broadcast update or drop the row.
 */
package com.norraria.llpicker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class ListAdapter4SendingOrder extends NorrariaBaseAdapter<Order> implements UIRequestDataCallBack {
	/**
	 * Set at the start of every onClick, so it always holds the order of the row or dialog clicked
	 * last; the pickup response, removeCurrentOrder and OrderStatusChanged all act on it.
	 */
	private Order currentOrder;
	/**
	 * Only written when a confirm or reject request is sent, so a later click on another row does
	 * not change which order a delivery response removes.
	 */
	private Order confirmedOrder; // 已确认接单/拒单、等待应答的订单
	private ArrayList<Order> mOrders;
	private OrderFactory mOrderFactory;
	private Dialog dialog;
	private Dialog dialog4Cashier;
	private int dialogPosition;
	private int dialogPosition4Cashier;
	private EditText edit4Cashier;
	/**
	 * The start-pick button also sets 3, for which showDialog leaves the title unchanged and
	 * dialog_confirm sends no request.
	 */
	private int orderState;      // 1,接单; 2,拒单 

	private boolean shouldshowDialog;
	
	public void setDataChanged(DataChanged dataChanged) {
		this.dataChanged = dataChanged;
	}

	/**
	 * Optional listener; every use is null-checked, and it is told after an order is removed by a
	 * response or a status broadcast.
	 */
	private DataChanged dataChanged;
	
	
	/**
	 * Removals below act on the list passed in here, and OrderFactory gets this adapter as its
	 * callback, so request results come back to onHttpSuccess and onHttpFailed.
	 */
	public ListAdapter4SendingOrder(Context context, ArrayList<Order> data) {
		super(context, data);
		mOrders = data;
		 mOrderFactory = new OrderFactory(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_sending_order;
	}

	@Override
	public void bindView(ViewHolder viewHolder, int position, Order order) {
		ImageView imageView = (ImageView) viewHolder.findViewById(R.id.item_order_select);
		if(order.isSelected()){
			imageView.setImageResource(R.drawable.state_checked);
		}else{
			imageView.setImageResource(R.drawable.state_check_not);
		}

		// Runs on every bind, before any field of the order is read below.
		OrderDBAction.getOrderDBAction(context).getOrderInfo(order);
		
		viewHolder.findViewById(R.id.item_order_request_time_view).setVisibility(View.VISIBLE);
		viewHolder.findViewById(R.id.item_order_phone_view).setVisibility(View.VISIBLE);
		TextView text4OrderNo = (TextView) viewHolder.findViewById(R.id.item_order_no);
		TextView text4OrderTime = (TextView) viewHolder.findViewById(R.id.item_order_create_time);
		TextView text4OrderAddress = (TextView) viewHolder.findViewById(R.id.item_order_address);
		TextView text4RequestTime = (TextView) viewHolder.findViewById(R.id.item_order_request_time);
		TextView text4Phone = (TextView) viewHolder.findViewById(R.id.item_order_phone_num);
		TextView text4Name = (TextView) viewHolder.findViewById(R.id.item_order_person_name);
		ImageView tip4SecondBuy = (ImageView)viewHolder.findViewById(R.id.tip_second_buy);
		
		// 预计送达时间
		String newOrderRequestTime = order.getRequestTime();

		// An empty request time falls back to a fixed text estimate.
		if (OrderDetailActivity.isEmptyString(newOrderRequestTime)) {
			newOrderRequestTime = "预计50分钟左右送达";
		}
		text4RequestTime.setText(newOrderRequestTime);
		
		// 支付方式
		TextView text4PayMethod = (TextView) viewHolder.findViewById(R.id.item_order_pay_method);
		OrderDetailActivity.setOrderPayMethod(text4PayMethod, order);
		
		// 总价
		TextView text4Money = (TextView) viewHolder.findViewById(R.id.item_order_money);
		text4Money.setText(MathUtil.dot2(order.getMoney()));
		
		// 额外要求
		TextView text4Extroinfo = (TextView) viewHolder.findViewById(R.id.item_order_extroinfo);
		if(!OrderDetailActivity.isEmptyString(order.getExtroInfo())){
			text4Extroinfo.setText(order.getExtroInfo());
		}else{
			text4Extroinfo.setText("无");
		}

		View buttonViewNew = viewHolder.findViewById(R.id.new_order_buttons);
		View buttonViewSender = viewHolder.findViewById(R.id.send_order_buttons);
		
		String status = order.getStatus();
		// Both branches hide the checkbox and the new-order buttons and show the sender buttons,
		// so the status does not change this row's layout.
		if ("processing".equals(status)) {
			imageView.setVisibility(View.GONE);
			buttonViewNew.setVisibility(View.GONE);
			buttonViewSender.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
			buttonViewNew.setVisibility(View.GONE);
			buttonViewSender.setVisibility(View.VISIBLE);
		}
		
		int isSecond = order.getRepurchase();
		// Zero hides the repurchase tip; any other value, negative included, shows it.
		if(isSecond==0)
			tip4SecondBuy.setVisibility(View.GONE);
		else
			tip4SecondBuy.setVisibility(View.VISIBLE);
		
		// 离下单时间
		TextView timeLeftText = (TextView) viewHolder.findViewById(R.id.item_order_timeleft);
		timeLeftText.setText(order.getTime_left());
		
		// The address info is dereferenced here and on the next lines without a null check, so
		// every order shown needs one.
		text4Phone.setText(order.getAddressInfo().getPhoneNum());
		text4Name.setText(order.getAddressInfo().getPersonName());
		text4OrderNo.setText(order.getOrderNo());
		text4OrderTime.setText(order.getHourTime());
		text4OrderAddress.setText(order.getAddressInfo().getAddress());

		LinearLayout layout = (LinearLayout) viewHolder.findViewById(R.id.item_order_products);
		// The cast means the adapter must be built with an Activity as its context, or binding
		// throws ClassCastException.
		JavaViewUtil.addProductsView((Activity) context, layout, order.getProducts(), false, null);
		// 首单时显示首单标签
		ImageView image4FirstSend = (ImageView) viewHolder.findViewById(R.id.item_order_first_lelaisend);
		// Only the exact string "1" shows the first-order tag.
		if(StringUtil.equals("1", order.getIs_first_order()) )
			image4FirstSend.setVisibility(View.VISIBLE);
		else
			image4FirstSend.setVisibility(View.GONE);
		

		// One listener per bind, holding the position and the order found at that index at bind
		// time.
		SendingOrderClickListener clickListener = new SendingOrderClickListener(position);
		viewHolder.findViewById(R.id.item_order_view).setOnClickListener(clickListener);
		viewHolder.findViewById(R.id.send_order_complete).setOnClickListener(clickListener);
		viewHolder.findViewById(R.id.send_order_failed).setOnClickListener(clickListener);
		viewHolder.findViewById(R.id.new_order_start_pick).setOnClickListener(clickListener);
		Button button4Print = (Button) viewHolder.findViewById(R.id.send_order_print);
		button4Print.setOnClickListener(clickListener);
		// A printed count above zero gives the confirmed style and the 已打印 label; zero or text
		// that str2Int turns into 0 or less gives the plain style.
		if(StringUtil.str2Int(order.getPrinted()) > 0) {
			button4Print.setBackgroundResource(R.drawable.button_confirm);
			button4Print.setText("已打印");
			button4Print.setTextColor(Color.WHITE);
		}	
		else {
			button4Print.setBackgroundResource(R.drawable.button_cancel);
			button4Print.setText("打印");
			button4Print.setTextColor(context.getResources().getColor(R.color.app_text_color));
		}
		// Hidden after styling in every case, so the print action cannot be reached from a row.
		button4Print.setVisibility(View.GONE);
		imageView.setOnClickListener(clickListener);
		
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onDBSuccess(int what, Object result) {
	}

	@Override
	public void onHttpFailed(int what, Object result) {
		// Closes the confirmation dialog if it is still showing and shows the error text, if any;
		// the list is left unchanged.
		disDialog();
		if (result != null) {
			ToastUtil.showToast(context, result.toString());
		}
	}

	@Override
	public void onHttpSuccess(int what, Object result) {
		// Any non-null result is shown as a toast before the request id is checked.
		if (result != null) {
			ToastUtil.showToast(context, result.toString());
		}
		
		switch (what) {
		case HttpRequestIdConstant.RequestDeliverySuccess:
			// If the order is no longer in the list, remove does nothing, but the list is still
			// refreshed and the listener still told.
			mOrders.remove(confirmedOrder);
			notifyDataSetChanged();
			if (dataChanged != null) {
				dataChanged.onDataChanged();
			}
			break;
		case HttpRequestIdConstant.RequestDeliveryFailure:
			mOrders.remove(confirmedOrder);
			notifyDataSetChanged();
			if (dataChanged != null) {
				dataChanged.onDataChanged();
			}
			break;
		case HttpRequestIdConstant.RequestPickupSuccess:
			// Uses currentOrder, so it updates whichever order was clicked last, not one stored
			// when the request was sent.
			currentOrder.setStatus("processing");
			notifyDataSetChanged();
			break;
		}
	}

	

	/**
	 * Instances are made for row views in bindView and for dialog buttons in showDialog and
	 * showDialog4Cashier; each one is tied to one position.
	 */
	private class SendingOrderClickListener implements View.OnClickListener {
		private Order mOrder;
		private int position;

		public SendingOrderClickListener(int position) {
			super();
			this.position = position;
			// Read once here, so the listener keeps that order even if the list shifts later; a
			// position outside the list throws IndexOutOfBoundsException.
			this.mOrder = mOrders.get(position);
		}

		@Override
		public void onClick(View view) {
			// Assigned before the null check, so a null order also clears currentOrder.
			currentOrder = mOrder;
			if (currentOrder == null || mOrder == null) {
				return;
			}
			
			switch (view.getId()) {
			case R.id.item_order_view:
				// 新订单 查看
				TCAgent.onEvent(context, "to订单详情", "from新订单");
				TCAgent.onEvent(context, "新订单操作行为", "点击订单");
				IntentUtil.toOrderDetail((Activity) context, mOrder);
				break;
			case R.id.send_order_complete:
				// 送单中接单
				orderState = 1;
				showDialog(position);
				break;
			case R.id.send_order_failed:
				// 送单中拒单
				orderState = 2;
				showDialog(position);
				break;
			
			case R.id.new_order_start_pick:
				// 新订单 开始拣货
				orderState = 3;
				showDialog(position);
				break;
			// This listener was built when the dialog opened, so mOrder is the order that was at
			// that position at that moment.
			case R.id.dialog_confirm:
				disDialog();
				if (orderState == 1) {
					// 新订单 接单
					TCAgent.onEvent(context, "新订单操作行为", "接单");
					confirmedOrder = mOrder;
					// Needs UserFactory.currentUser to be set, or this throws
					// NullPointerException.
					mOrderFactory.confirm(UserFactory.currentUser.getId(), mOrder.getId());
				}else if(orderState == 2) {
					// 送单中 拒单
					TCAgent.onEvent(context, "新订单操作行为", "拒单");
					confirmedOrder = mOrder;
					mOrderFactory.cancel(UserFactory.currentUser.getId(), mOrder.getId(), null);
				}
				break;
			case R.id.dialog_cancel:
				disDialog();
				break;
			case R.id.dialog_cashier_confirm:
				// Stores the typed text as it is, with no parsing, in the order and through
				// OrderDBAction, then moves straight on to the accept confirmation with orderState
				// 1.
				mOrder.setCashier_total(edit4Cashier.getText().toString());
				OrderDBAction.getOrderDBAction(context).insertOrderInfo(mOrder);
				disDialog4Cashier();
				orderState = 1;
				showDialog(position);
				break;
			case R.id.dialog_cashier_cancel:
				disDialog4Cashier();
				break;
			case R.id.send_order_print:
				// 打印订单
				TCAgent.onEvent(context, "新订单操作行为", "打印订单");
				PrinterUtil.printOrder((Activity) context, mOrder);
				break;
			case R.id.item_order_select:
				// Toggling and then refreshing makes bindView redraw the check icon, although that
				// icon is hidden in every row.
				mOrder.setSelected(!mOrder.isSelected());
				notifyDataSetChanged();
				break;
			}
		}
	}

	
	/**
	 * Builds a new Dialog on each call and overwrites the field, so disDialog can only close the
	 * latest one.
	 */
	public void showDialog(int position) {
		dialogPosition = position;
		dialog = new Dialog(context, R.style.DialogStyle);
		View diaView = LayoutInflater.from(context).inflate(R.layout.dialog_content_view, null);
		dialog.setContentView(diaView);
		TextView title = (TextView) diaView.findViewById(R.id.dialog_title);
		// Only states 1 and 2 set a title; for any other state the layout's default title stays.
		if(orderState == 1) {
			title.setText("确定【接单】吗？");
		}
		if(orderState == 2) {
			title.setText("确定【拒单】吗？");
		}

		
		diaView.findViewById(R.id.dialog_confirm).setOnClickListener(new SendingOrderClickListener(position));
		diaView.findViewById(R.id.dialog_cancel).setOnClickListener(new SendingOrderClickListener(position));
		dialog.show();
	}

	public void disDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Fills the field with the order's saved cashier total and selects all of it on focus, so
	 * typing replaces the old value.
	 */
	public void showDialog4Cashier(int position, boolean shouldshowdialog) {
		shouldshowDialog = shouldshowdialog;
		dialogPosition4Cashier = position;
		dialog4Cashier = new Dialog(context, R.style.DialogStyle);
		View diaView = LayoutInflater.from(context).inflate(R.layout.dialog_cashier_view, null);
		dialog4Cashier.setContentView(diaView);
		
		edit4Cashier = (EditText) diaView.findViewById(R.id.dialog_cashier_num);
		Order order = mOrders.get(position);
		edit4Cashier.setText(order.getCashier_total());
		edit4Cashier.setSelectAllOnFocus(true);
		
		diaView.findViewById(R.id.dialog_cashier_confirm).setOnClickListener(new SendingOrderClickListener(position));
		diaView.findViewById(R.id.dialog_cashier_cancel).setOnClickListener(new SendingOrderClickListener(position));

		// Clearing these flags lets the dialog window take input focus, and the visible soft-input
		// mode asks for the keyboard when the dialog shows.
		dialog4Cashier.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog4Cashier.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		dialog4Cashier.show();
	}

	public void disDialog4Cashier() {
		if (dialog4Cashier != null && dialog4Cashier.isShowing()) {
			// Asks for the keyboard to be hidden before dismissing, so it does not stay open over
			// the list.
			dialog4Cashier.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog4Cashier.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);			
			dialog4Cashier.dismiss();
		}
	}
	
	/**
	 * Unlike the response handlers, this does not tell the DataChanged listener.
	 */
	public void removeCurrentOrder(){
		mOrders.remove(currentOrder);
		notifyDataSetChanged();
	}
	
	/**
	 * Acts only when both extras are non-empty and ORDER_ID matches currentOrder; the id is
	 * compared as text, so an id of 1024 must arrive as "1024".
	 */
	public void OrderStatusChanged(Intent intent) {
		if (currentOrder != null && intent != null) {
			String orderid = intent.getStringExtra("ORDER_ID");
			String status = intent.getStringExtra("ORDER_STATUS");
			
			if (! StringUtil.isEmptyString(orderid) && 
				! StringUtil.isEmptyString(status)
				) {
				
				if(StringUtil.equals(orderid, "" + currentOrder.getId())) {
					
					// The same status does nothing; processing or pending only redraws the row,
					// and any other status removes the order and tells the listener.
					if(! StringUtil.equals(status, currentOrder.getStatus()))
					{
						currentOrder.setStatus(status);
						
						if("processing".equals(status) || "pending".equals(status))
						{
							notifyDataSetChanged();
						}
						else
						{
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
	}

}
