/*
 * Walks the printer settings screen from Bluetooth off to a saved printer. pairedPrinter sets up
 * Robolectric's default adapter with one bonded device. tick advances the main looper's clock by a
 * second so the screen's poll runs, and each step is followed by a tick before views are checked.
 * Connecting finishes the screen and stores the device's address and name, and destroying it must
 * leave no poll message queued.
 */
package com.norraria.llpicker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.PrinterSettingActivity;
import com.norraria.llpicker.util.ValueStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrinterSetupTest extends PickerTestBase {

	/** a paired Bluetooth printer, as Robolectric's Bluetooth gives it */
	static BluetoothDevice pairedPrinter(boolean bluetoothOn) {
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("MPT-II");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(bluetoothOn);
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		return printer;
	}

	/** lets the settings screen's one-second poll run */
	static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void turningBluetoothOnScanningAndConnectingSavesThePrinterAndTheScreenCloses() throws Exception {
		// Bluetooth starts off, so the first poll shows the not-open view.
		pairedPrinter(false);
		start(MainActivity.class);
		ActivityController<PrinterSettingActivity> controller = Robolectric.buildActivity(PrinterSettingActivity.class).setup();
		PrinterSettingActivity setting = controller.get();
		tick();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.bt_not_open_view).getVisibility());
		assertEquals(View.GONE, setting.findViewById(R.id.bt_open_view).getVisibility());

		setting.findViewById(R.id.open_bt).performClick();
		tick();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.bt_open_view).getVisibility());
		ListView devices = (ListView) setting.findViewById(R.id.printer_list);
		// The one bonded device is the only row in the list.
		assertEquals(1, devices.getAdapter().getCount());
		assertEquals("MPT-II", text(row(devices, 0), R.id.item_bt_name));

		shadowOf(devices).performItemClick(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Connecting runs off the main thread, so the loop sleeps and ticks up to 100 times, about
		// two seconds of real sleep, until the screen finishes.
		for (int i = 0; i < 100 && !setting.isFinishing(); i++) {
			Thread.sleep(20);
			tick();
		}
		assertTrue(setting.isFinishing());
		assertEquals(3, MainActivity.pl.getState());
		assertEquals(33, shadowOf(setting).getResultCode());
		assertEquals("00:11:22:33:44:55", ValueStorage.getString(PrinterSettingActivity.DeviceAddress));
		assertEquals("MPT-II", ValueStorage.getString(PrinterSettingActivity.DeviceName));

		// the closed screen stops polling the printer
		controller.destroy();
		Field poll = PrinterSettingActivity.class.getDeclaredField("btHandler");
		poll.setAccessible(true);
		// The private handler is read by reflection, and no message of kind 6 may remain queued
		// once the screen is destroyed.
		assertFalse(((Handler) poll.get(setting)).hasMessages(6));
	}
}
