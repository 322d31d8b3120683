/*
 * Hosts the main tabbed screen and the Bluetooth printer connection. onCreate posts a token, lifts
 * thread policy checks, sets the layout, builds the printer with two handlers and registers a
 * receiver for order-status and print broadcasts. initData then builds the tab grid and shows the
 * pending-order fragment. setSelectTab4Main keeps a single current tab, creating each fragment on
 * first use and hiding the previous one, while broadcasts and activity results go to whichever
 * fragments exist. urlTo turns app links from new intents into screens, and a user-info page can
 * be laid over everything, which blocks the back-press exit while present.
 */
package com.norraria.llpicker.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.norraria.library.error.NorrariaErrorUtil;
import com.norraria.library.http.analysis.UploadAnalysisUtil;
import com.norraria.library.util.StringUtil;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.FragmentUtil;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.NorrariaFragment;
import com.norraria.llpicker.NorrariaTab;
import com.norraria.llpicker.R;
import com.norraria.llpicker.adapter.GridAdapter4MainTab;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.fragment.CancelOrderFragment;
import com.norraria.llpicker.fragment.ColectUserInfoFragment;
import com.norraria.llpicker.fragment.CompleteOrderFragment;
import com.norraria.llpicker.fragment.MineFragment;
import com.norraria.llpicker.fragment.PendingOrderFragment;
import com.norraria.llpicker.util.AppUpdateUtil;
import com.tendcloud.tenddata.TCAgent;
import com.zkc.helper.printer.Device;
import com.zkc.helper.printer.PrintService;
import com.zkc.helper.printer.PrinterClass;
import com.zkc.helper.printer.PrinterClassFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends NorrariaActivity {

	/**
	 * 待配送Hash
	 */
	public static HashMap<String, ArrayList<Order>> phoneOrderMap = new HashMap<String, ArrayList<Order>>();
	public static HashMap<String, ArrayList<Order>> addressOrderMap = new HashMap<String, ArrayList<Order>>();
	public static ArrayList<String> phoneList = new ArrayList<String>();
	public static ArrayList<String> addressList = new ArrayList<String>();
	public static ArrayList<Order> orderList = new ArrayList<Order>();

	/**
	 * Static, so the last back-press time survives a recreated activity. Because it starts at 0,
	 * the first press only shows the hint.
	 */
	private static long lastBackTime = 0;

	private BroadcastReceiver mReceiver;

	NorrariaTab mTab4Main;
	private ArrayList<NorrariaTab> mTab4Mains;

	/**
	 * 底栏Tab
	 */
	private GridView mGridView;
	private GridAdapter4MainTab mGridAdapter4MainTab;

	private CompleteOrderFragment completeOrderFragment;
	private PendingOrderFragment mIndexFragment;
	private CancelOrderFragment cancelOrderFragment;
	private ColectUserInfoFragment userInfoFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWithApiKey();

		// permitAll turns off StrictMode detection on the thread running onCreate, the main
		// thread, so disk and network calls made there are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.activity_main);
		// Creates the static pl used by the handlers and shut down in onDestroy.
		initBtPrinter();
		registerBroadcastReceiver();
		
		NorrariaErrorUtil.getLocalLog();
	}

	private void initWithApiKey() {
		UserFactory.postToken();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A "push" extra equal to "push" jumps to tab 0 before the link is handled. A missing
			// LLURL is ignored by urlTo's null check.
			String push = intent.getStringExtra("push");
			if (push != null && push.equals("push")) {
				setSelectTab4Main(0);
				// 统计点击推送消息
				TCAgent.onEvent(this, "点开推送消息");
			}
			String scheme = intent.getStringExtra("LLURL");
			urlTo(this, scheme);
		}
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

		// pl is static, so the printer is shut down here with the activity that created it rather
		// than left open.
		pl.disconnect();
		pl.close(getApplicationContext());

		super.onDestroy();
	}

	public void Back() {
		// While the user-info collection page is shown, back presses are swallowed;
		// removeCollectUserInfo clears the field so exiting works again.
		if (userInfoFragment != null) {
			return;
		}

		long nowTime = System.currentTimeMillis();
		// Two presses within 3000 ms exit. A press at 10000 ms stores that time and shows the
		// hint, and a second at 12500 ms (2500 apart) saves logs and finishes. A press at 14000 ms
		// instead (4000 apart) only restarts the window.
		if (nowTime - lastBackTime < 3 * 1000) {
			// 退出之前保存日志
			UploadAnalysisUtil.saveLog();
			NorrariaErrorUtil.saveLog();
			finish();
		} else {
			lastBackTime = nowTime;
			ToastUtil.showToast(this, "再按一次退出");
		}
	}

	// //////////////////////
	// 事件监听
	// //////////////////////
	@Override
	public void onBackPressed() {
		Back();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only while tab 0 is current and the child returned RESULT_OK. The tab's fragment is
		// refreshed first, then a non-zero "uid" with a non-null "ono" opens the collection page
		// over it; a missing "uid" reads as 0.
		if (mTab4Main.getId() == 0 && resultCode == Activity.RESULT_OK) {
			mTab4Main.getFragment().refreshData();
			if(data != null){
				int id = data.getIntExtra("uid", 0);
				String ono = data.getStringExtra("ono");
				if(id != 0 && ono != null){
					// 显示用户信息收集页
					addCollectUserInfo(id,ono);
				}
			}
		}
	}

	@Override
	public void initData() {
		// Grid columns equal the tab count, so all tabs sit in one row.
		mTab4Mains = NorrariaTab.initTabs4Main();
		mGridView.setNumColumns(mTab4Mains.size());
        // The pending-order fragment is attached here and recorded as the first tab's fragment, so
        // later switches back to tab 0 show it instead of creating a new one.
        mIndexFragment = new PendingOrderFragment();
		FragmentUtil.addFragment(this, R.id.activity_main_container,
				mIndexFragment);
		mTab4Main = mTab4Mains.get(0);
		mTab4Main.setFragment(mIndexFragment);

		mGridAdapter4MainTab = new GridAdapter4MainTab(getApplicationContext(),
				mTab4Mains);
		mGridView.setAdapter(mGridAdapter4MainTab);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setSelectTab4Main(position);
				postTab(position);
			}
		});

		// 检查新版本
		AppUpdateUtil updateUtil = AppUpdateUtil.getInstance(this);
		// needToast is cleared before checking, so this start-up check runs with the utility's
		// toast flag off.
		updateUtil.needToast = false;
		updateUtil.checkNewAppVersion();
	}

	private void postTab(int position) {
		// Positions 0 to 2 send analytics events; any other position sends none.
		switch (position) {
		case 0:
			TCAgent.onEvent(this, "主框架tab点击", "待配送订单");
			break;
		case 1:
			TCAgent.onEvent(this, "主框架tab点击", "已完成订单");
			break;
		case 2:
			TCAgent.onEvent(this, "主框架tab点击", "我");
			break;
		}
	}

	@Override
	public void initView() {
		mGridView = (GridView) findViewById(R.id.gridview_tab4main);
	}

	public void setSelectTab4Main(int position) {
		NorrariaTab tab4Main = mTab4Mains.get(position);
		// Tapping the current tab only refreshes its fragment instead of switching.
		if (tab4Main.isSelected()) {
			tab4Main.getFragment().refreshData();
		} else {
			tab4Main.setSelected(true);
			NorrariaFragment fragment = tab4Main.getFragment();
			// Fragments are created on first selection: 0 PendingOrderFragment, 1
			// CancelOrderFragment, 2 CompleteOrderFragment, 3 MineFragment. The cancel and
			// complete ones are also kept in fields so the broadcast receiver can reach them.
			if (fragment == null) {
				switch (position) {
				case 0:
					fragment = new PendingOrderFragment();
					break;
				case 1:
					cancelOrderFragment = new CancelOrderFragment();
					fragment = cancelOrderFragment;
					break;
				case 2:
					completeOrderFragment = new CompleteOrderFragment();
					fragment = completeOrderFragment;
					break;
				case 3:
					fragment = new MineFragment();
					break;
				}
				tab4Main.setFragment(fragment);
				FragmentUtil.addFragment(this, R.id.activity_main_container,
						fragment);
			} else {
				FragmentUtil.showFragment(this, fragment);
				tab4Main.getFragment().refreshData();
			}
			// The new fragment is shown before the old one is hidden. mTab4Main still names the
			// old tab here, so it must be reassigned only after this block.
			if (mTab4Main != null && mTab4Main.isSelected()) {
				mTab4Main.setSelected(false);
				fragment = mTab4Main.getFragment();
				if (fragment != null) {
					FragmentUtil.hideFragment(this, fragment);
				}
			}
			mTab4Main = tab4Main;
			mGridAdapter4MainTab.notifyDataSetChanged();
		}
	}

	protected static final String TAG = "MainActivity";

	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	public static PrinterClass pl = null;
	public static boolean checkState = true;

	/**
	 * mhandler receives connection state and read data from the printer; handler receives Device
	 * objects and collects them for PrinterSettingActivity.
	 */
	Handler mhandler = null;
	Handler handler = null;

	/**
	 * 初始化蓝牙打印机
	 */
	private void initBtPrinter() {
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case MESSAGE_STATE_CHANGE:  
						switch (msg.arg1) {
						// arg1 values are handled as the printer library reports them. 5 is passed
						// back to pl. 6 writes a two-byte command and shows
						// R.string.str_succonnect. 4 shows R.string.str_lose and sets state 5.
						case 5:
							pl.setState(5);
							break;
						case 6:

							pl.write(new byte[] { 0x1B, 0x2B });
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.str_succonnect),
									Toast.LENGTH_SHORT).show();
							break;
						case 4:
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.str_lose),
									Toast.LENGTH_SHORT).show();
							pl.setState(5);
							break;
						}
						break;
					case MESSAGE_WRITE:
						break;
					case MESSAGE_READ:
						// Only the first byte is inspected; any other value leaves
						// PrintService.isFUll unchanged.
						byte[] readBuf = (byte[]) msg.obj;
						Log.i(TAG, "readBuf:" + readBuf[0]);

						// 0x13 表示打印机缓冲区满，0x11 表示已空闲
						if (readBuf[0] == 0x13) {
							PrintService.isFUll = true;
						} else if (readBuf[0] == 0x11) {
							PrintService.isFUll = false;
						}

						break;
					case MESSAGE_DEVICE_NAME:
						break;
					case MESSAGE_TOAST:
						break;
					}
					super.handleMessage(msg);
				}
			}
		};

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Device device = (Device) msg.obj;
					if (device != null) {
						// The shared device list is created on first use and filled without
						// duplicates, matched by deviceAddress through checkData.
						if (PrinterSettingActivity.sdeviceList == null) {
							PrinterSettingActivity.sdeviceList = new ArrayList<Device>();
						}
						if (!checkData(PrinterSettingActivity.sdeviceList, device)) {
							PrinterSettingActivity.sdeviceList.add(device);
						}
					}

				default:
					break;
				}
			}
		};

		// Both handlers have to exist before this call because they are passed into the printer
		// object.
		pl = PrinterClassFactory.create(0, this, mhandler, handler);

	}

	/**
	 * 检查一个设备是否已存在deviceList
	 */
	private boolean checkData(List<Device> deviceList, Device d) {
		// Linear scan that returns false for an empty list; a match is by equal address string,
		// not by Device identity.
		for (Device device : deviceList) {
			if (device.deviceAddress.equals(d.deviceAddress)) {
				return true;
			}
		}
		return false;
	}


	public void addCollectUserInfo(int courier_id, String increment_id) {
		userInfoFragment = ColectUserInfoFragment.newFragment(courier_id,
				increment_id);
		// Added to the whole-screen container R.id.activity_main rather than the tab container, so
		// it sits above the tabs. The stored reference is what Back checks.
		FragmentUtil.addFragment(this, R.id.activity_main, userInfoFragment);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof ColectUserInfoFragment) {
			userInfoFragment = (ColectUserInfoFragment) fragment; // 界面重建时恢复的用户信息收集页
		}
	}

	public void removeCollectUserInfo() {
		// Does nothing when no page is shown; clearing the field lets Back exit again.
		if (userInfoFragment != null) {
			FragmentUtil.removeFragment(this, userInfoFragment);
			userInfoFragment = null;
		}
	}

	
	
	/**
	 * 初始化 BroadcastReceiver
	 */
	private void registerBroadcastReceiver() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A "PRINTED" broadcast tells the completed and pending lists to update. Every
				// other action the filter admits, only "ORDER_DETAIL_STATUS", hands the intent to
				// the pending and cancelled lists. Each field is null-checked because its fragment
				// may not exist yet.
				if (StringUtil.equals("PRINTED", intent.getAction())) {
					if(completeOrderFragment!= null){
						completeOrderFragment.OrdersNotify();
					}
					if(mIndexFragment != null){
						mIndexFragment.OrdersNotify();
					}
					
				} else {
					if (mIndexFragment != null) {
						mIndexFragment.OrderStatusChanged(intent);
					}
					
					if(cancelOrderFragment != null){
						cancelOrderFragment.OrderStatusChanged(intent);
					}
				}

			}
		};
		IntentFilter filter = new IntentFilter("ORDER_DETAIL_STATUS");
		filter.addAction("PRINTED");
		registerReceiver(mReceiver, filter);
	}
	
	public void urlTo(Activity context, String url) {
		if (context == null || url == null || url.startsWith("http")
				|| url.startsWith("www."))
			return;

		Uri uri = Uri.parse(url);
		if (uri == null)
			return;

		HashMap<String, String> parameters = new HashMap<String, String>();
		String query = uri.getQuery();
		if (query == null)
			query = "";
		String[] paras = query.split("&");
		for (String string : paras) {
			if (string.indexOf("=") != -1) {
				String[] item = string.split("=");
				if (item.length == 2) {
					parameters.put(item[0], item[1].replace("?", ""));
					if (item[0].equals("lsid"))
						parameters.put("sid", item[1].replace("?", ""));
				}
			}
		}

		Intent intentTo = null;
		// 订单详情页
		if (uri != null && (url.contains("order/info"))) {
			intentTo = new Intent(context, OrderDetailActivity.class);
			intentTo.putExtra("OID",
					StringUtil.str2Int(parameters.get("oid")));
			TCAgent.onEvent(context, "进入订单详情", "SchemeUrl");
		}

		if (intentTo != null)
			context.startActivity(intentTo);
	}
	
	

}
