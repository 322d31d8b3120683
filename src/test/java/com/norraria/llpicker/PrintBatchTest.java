/*
 * Prints the listed new orders in one batch from the main screen. With nothing selected it only
 * toasts, and with all selected but no printer it opens printer settings. Once a printer is
 * connected it sends every ticket, reports five print counts and marks the rows printed. Finally
 * it prints a QR code and checks that the printer receives the expected control sequence.
 */
package com.norraria.llpicker;

import android.widget.ListView;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.PrinterSettingActivity;
import com.norraria.llpicker.util.PrinterUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrintBatchTest extends PickerTestBase {

	@Test
	public void selectedOrdersPrintInABatchAndAQrCodePrintsAsAnImage() throws Exception {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		final ListView list = shownOrderList(main);
		awaitOrderCount(list, 5);
		main.findViewById(R.id.fragment_order_print_all).performClick();
		assertEquals("请先选择再打印", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.fragment_order_select_all).performClick();
		assertEquals("全不选", text(main.getWindow().getDecorView(), R.id.fragment_order_select_all));
		main.findViewById(R.id.fragment_order_print_all).performClick();
		assertEquals(PrinterSettingActivity.class.getName(), started(main));

		PrintTicketTest.connectPrinter();
		main.findViewById(R.id.fragment_order_print_all).performClick();
		String tickets = PrintTicketTest.printerReceives("20240601105");
		// Tickets go out in list order, so 101 comes before 105, and waiting for 105 means the
		// last ticket has arrived.
		assertTrue(tickets.indexOf("20240601101") < tickets.indexOf("20240601105"));
		assertEquals(5, awaitRequests("picker.savePrintCount", 5).size());
		await("the list shows them printed", new Callable<Boolean>() {
			public Boolean call() {
				return "已打印".equals(text(row(list, 4), R.id.send_order_print));
			}
		});

		// The QR code is sent as an image, so the check waits for the control sequence that this
		// print writes, not for the number as text.
		PrinterUtil.printQrCode(main, "20240601101");
		assertTrue(PrintTicketTest.printerReceives("\u001dv0").length() > 0);
	}
}
