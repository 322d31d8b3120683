/*
 * Prints one order's ticket from its detail screen over Robolectric's Bluetooth. connectPrinter
 * and printerReceives are shared with the batch test. The first connects MainActivity's static
 * printer link to the paired device and waits for state 3, which these tests take as connected;
 * the second reads the bytes written to that link's socket. Without a connected printer, the print
 * button only opens printer settings and reports nothing to the server.
 */
package com.norraria.llpicker;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.activity.PrinterSettingActivity;
import com.norraria.llpicker.db.OrderDBAction;
import com.norraria.llpicker.entity.Order;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrintTicketTest extends PickerTestBase {

	static void connectPrinter() {
		MainActivity.pl.connect(PrinterSetupTest.pairedPrinter(true).getAddress());
		await("printer connected", new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.pl.getState() == 3;
			}
		});
	}

	/** what the printer has received once it holds the given text, read as the GBK the tickets use */
	static String printerReceives(final String text) throws Exception {
		// The socket is read from the link's private field socket by reflection, so renaming that
		// field breaks this helper.
		Field socket = MainActivity.pl.getClass().getDeclaredField("socket");
		socket.setAccessible(true);
		// Robolectric's Bluetooth socket exposes what the app writes as an input stream that can
		// be read here.
		final InputStream sink = shadowOf((BluetoothSocket) socket.get(MainActivity.pl)).getOutputStreamSink();
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		await("printer receives " + text, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Bytes already read stay in received between polls, so text split over several
				// writes is still found.
				while (sink.available() > 0) {
					received.write(sink.read());
				}
				// The whole buffer is decoded as GBK on each poll, and callers get everything sent
				// so far, not only the awaited text.
				return received.toString("GBK").contains(text);
			}
		});
		return received.toString("GBK");
	}

	@Test
	public void aTicketPrintsOnceThePrinterIsConnectedAndTheOrderIsMarkedPrinted() throws Exception {
		loggedIn();
		start(MainActivity.class);
		OrderDetailActivity detail = OrderDetailTest.openDetail(111);
		assertTrue(detail.findViewById(R.id.activity_detail_order_print).isShown());
		detail.findViewById(R.id.activity_detail_order_print).performClick();
		assertEquals(PrinterSettingActivity.class.getName(), started(detail));
		assertTrue(server.requests("picker.savePrintCount").isEmpty());

		connectPrinter();
		detail.findViewById(R.id.activity_detail_order_print).performClick();
		String ticket = printerReceives("客服电话");
		assertTrue(ticket.contains("订单号：20240531111"));
		assertTrue(ticket.contains("支付方式：微信支付"));
		assertEquals(111, awaitRequests("picker.savePrintCount", 1).get(0).get("order_id").getAsInt());
		// The server counts prints, and after this print order 111 reports 2.
		assertEquals(2, server.order(111).get("print_count").getAsInt());

		Order stored = new Order();
		stored.setOrderNo("20240531111");
		// The printed flag set by the print must survive this second save, as the read below
		// shows.
		OrderDBAction.getOrderDBAction(app).insertOrderInfo(stored); // saved again with nothing to change
		OrderDBAction.getOrderDBAction(app).getOrderInfo(stored);
		assertEquals("1", stored.getPrinted());
		// The latest broadcast sent announces the print.
		Intent printed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("PRINTED", printed.getAction());
	}
}
