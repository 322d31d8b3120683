/*
 * Lets the user pick a Bluetooth printer through the shared MainActivity.pl helper and connect to
 * it. onCreate copies the helper's device list into sdeviceList, starts a scan and starts
 * btHandler, which polls the helper's state every scanTime milliseconds and reposts itself until
 * onDestroy. Each poll switches the views, refreshes the list from sdeviceList or reacts to a
 * connection result. Tapping a list row calls connectBt; when the handler then sees state 3 it
 * stores the address and name in ValueStorage, returns result 33 and finishes.
 */
package com.norraria.llpicker.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.R;
import com.norraria.llpicker.adapter.ListAdapter4Bt;
import com.norraria.llpicker.util.ValueStorage;
import com.zkc.helper.printer.Device;

import java.util.ArrayList;
import java.util.List;

public class PrinterSettingActivity extends NorrariaActivity implements
		UIRequestDataCallBack {

	private LinearLayout layoutscan;
	private ListView mListView;
	
	public static final String DeviceAddress = "DeviceAddress";

	public static final String DeviceName = "DeviceName";

	/**
	 * Snapshot of the helper's device list, taken in onCreate and in scanBt; InitListView copies
	 * it into deviceList.
	 */
	public static List<Device> sdeviceList = new ArrayList<Device>();

	/**
	 * The list the adapter is bound to, so it is refilled in place by InitListView rather than
	 * replaced once the adapter exists.
	 */
	public static List<Device> deviceList = new ArrayList<Device>();

	ProgressDialog progressDialog;
	Context _context;
	private TextView btTip;

	private View btNotOpenView;
	private View btOpenView;
	private Button bt_scan;

	ListAdapter4Bt listAdapter4Bt;
	private boolean alive;
	private final int btViewUpdateId = 6;
	/**
	 * Poll interval in milliseconds for btHandler.
	 */
	private int scanTime = 1000;
	public Handler mhandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later step calls MainActivity.pl, so without the helper the screen closes at once.
		if (MainActivity.pl == null) {
			ToastUtil.showToast(getApplicationContext(), "蓝牙初始化失败，请重新启动APP");
			finish();
			return;
		} else {
			sdeviceList = MainActivity.pl.getDeviceList();
		}
		alive = true;
		setContentView(R.layout.activity_printer_setting);
		setNorrariaTitle("配置打印机");
		// Starts the polling loop; the first message runs right away and each run queues the next.
		btHandler.sendEmptyMessage(btViewUpdateId);
		// scanBt uses btTip and layoutscan, so initView and initData must have run by this point.
		scanBt();
	}

	@Override
	public void initData() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		_context = this;
		layoutscan = (LinearLayout) this.findViewById(R.id.layoutscan);
		layoutscan.setVisibility(View.GONE);
		// Replacing the list here is only harmless because the adapter isn't created until
		// InitListView runs on the next line.
		deviceList = new ArrayList<Device>();
		bt_scan = (Button) this.findViewById(R.id.scan_bt);
		bt_scan.setOnClickListener(this);
		InitListView();

	}

	@Override
	public void initView() {
		mListView = (ListView) findViewById(R.id.printer_list);
		btNotOpenView = findViewById(R.id.bt_not_open_view);
		btOpenView = findViewById(R.id.bt_open_view);
		findViewById(R.id.open_bt).setOnClickListener(this);
		btTip = (TextView) findViewById(R.id.bt_tip);
	}

	/**
	 * 根据控件id处理点击
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.scan_bt:
			scanBt();
			break;
		case R.id.open_bt:
			if (MainActivity.pl != null && !MainActivity.pl.IsOpen()) {
				MainActivity.pl.open(_context);
			}
			break;

		default:
			break;
		}
	}

	private void scanBt() {
		btTip.setText("正在扫描");
		layoutscan.setVisibility(View.VISIBLE);
		// No new scan is started while the helper reports state 7, the same state in which the
		// handler keeps the scan layout visible.
		if (MainActivity.pl.getState() != 7) {
			sdeviceList = MainActivity.pl.getDeviceList();
			MainActivity.pl.scan();
		}
	}

	private void InitListView() {
		// Clears and refills the same list, because the adapter holds a reference to it; for
		// example, with 3 devices in sdeviceList, deviceList ends with those 3 and
		// notifyDataSetChanged redraws them.
		if (deviceList == null) {
			deviceList = new ArrayList<Device>();
		} else {
			deviceList.clear();
		}
		if (sdeviceList != null) {
			int len = sdeviceList.size();
			for (int i = 0; i < len; i++) {
				deviceList.add(sdeviceList.get(i));
			}
			// The adapter and click listener are made only once; mListView must already be set by
			// initView.
			if (listAdapter4Bt == null) {
				listAdapter4Bt = new ListAdapter4Bt(this, deviceList);
				mListView.setAdapter(listAdapter4Bt);
				mListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								connectBt(deviceList.get(position));
							}
						});
			} else {
				listAdapter4Bt.notifyDataSetChanged();
			}

		}
	}

	public void connectBt(Device device) {
		// Does nothing while the helper reports state 2, the state in which the handler only shows
		// the scan layout.
		if ((device != null) && (MainActivity.pl.getState() != 2)) {
			// Marks that this screen started the attempt, so a later state 5 shows the failure
			// toast only once.
			startConnect = true;
			btTip.setText("正在连接");
			layoutscan.setVisibility(View.VISIBLE);
			// Falls back to a generic name when the device has none.
			deviceName = "打印机";
			if (device.deviceName != null) {
				deviceName = device.deviceName.toString();
			}
			if (device.deviceAddress == null) {
				ToastUtil.showToast(getApplicationContext(), "打印机错误");
			} else {
				showConnetDialog();
				// Kept in a field so the handler can save it once state 3 is reached.
				deviceAddress = device.deviceAddress.toString();
				MainActivity.pl.connect(deviceAddress);
			}
		}
	}

	private String deviceAddress = null;
	private String deviceName = null;
	private boolean startConnect = false;

	Handler btHandler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case btViewUpdateId:
				// Reposts before any check, so the early returns below don't stop polling; only
				// removeCallbacksAndMessages in onDestroy does.
				sendEmptyMessageDelayed(btViewUpdateId, scanTime);
				if (!alive||MainActivity.pl ==null) {
					return;
				}
				if (!MainActivity.pl.IsOpen()) {
					btNotOpenView.setVisibility(View.VISIBLE);
					btOpenView.setVisibility(View.GONE);
					return;
				} else {
					btNotOpenView.setVisibility(View.GONE);
					btOpenView.setVisibility(View.VISIBLE);
				}
				if (MainActivity.pl.getState() == 3) {
					// State 3 ends the screen; the address is saved only if this screen started a
					// connect, since deviceAddress is set solely in connectBt.
					MainActivity.checkState = true;
					if (deviceAddress != null) {
						ValueStorage.put(DeviceAddress, deviceAddress);
						ValueStorage.put(DeviceName, deviceName);
					}
					disConnetDialog();
					setResult(33);
					finish();
					return;
				}
				if (MainActivity.pl.getState() == 2) {
					layoutscan.setVisibility(View.VISIBLE);
					return;
				}
				if (MainActivity.pl.getState() == 8) {
					layoutscan.setVisibility(View.GONE);
					InitListView();
					return;
				}
				if (MainActivity.pl.getState() == 7) {
					layoutscan.setVisibility(View.VISIBLE);
					InitListView();
					return;
				}
				if (MainActivity.pl.getState() == 5) {

					// startConnect is cleared after the first toast, so later polls that still see
					// state 5 stay silent.
					if (startConnect) {
						ToastUtil.showToast(getApplicationContext(), "连接失败");
						startConnect = false;
					}
					disConnetDialog();
					layoutscan.setVisibility(View.GONE);
					return;
				}
				// Any other state hides the scan layout.
				layoutscan.setVisibility(View.GONE);
			default:
				break;
			}

		};
	};

	@Override
	public void onDBSuccess(int funflag, Object retobj) {

	}

	@Override
	public void onHttpSuccess(int funflag, Object retobj) {

	}

	@Override
	public void onHttpFailed(int funflag, Object retobj) {

	}

	
	/**
	 * 显示连接对话框
	 */
	public void showConnetDialog() {
		// alive guards against showing a dialog after onDestroy.
		if (alive) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			}
			progressDialog.setTitle("连接蓝牙");
			progressDialog.setMessage("正在连接　" + deviceName);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

	}

	/**
	 * 关闭连接对话框
	 */
	public void disConnetDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			// Cleared so the next showConnetDialog builds a fresh dialog.
			progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// alive is set false and queued messages are removed so no poll touches views after the
		// screen is gone.
		alive = false;
		btHandler.removeCallbacksAndMessages(null);
		disConnetDialog();
		mhandler = null;
		super.onDestroy();

	}
}
