/*
 * Checks the history tab: tab index 2 asks for orders with state history. Each row shows its
 * state; canceled rows hide their completion buttons and a printed order says so.
 */
package com.norraria.llpicker;

import android.view.View;
import android.widget.ListView;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HistoryOrdersTest extends PickerTestBase {

	@Test
	public void historyShowsEachOrdersState() {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		tapTab(main, 2);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 3);
		// Index 1 is the tab's request; the first orderList request is the default list loaded on
		// start.
		assertEquals("history", server.requests("picker.orderList").get(1).get("state").getAsString());

		View complete = row(list, 0), pendingComment = row(list, 1), canceled = row(list, 2);
		assertEquals("已完成", text(complete, R.id.item_order_state));
		assertEquals("待评论", text(pendingComment, R.id.item_order_state));
		assertEquals("已取消", text(canceled, R.id.item_order_state));
		assertEquals(View.GONE, canceled.findViewById(R.id.complete_order_buttons).getVisibility());
		assertEquals("已打印", text(complete, R.id.complete_order_print));

		// Even a canceled order opens the order detail screen.
		canceled.findViewById(R.id.item_order_view).performClick();
		assertEquals(OrderDetailActivity.class.getName(), started(main));
	}
}
