/*
 * Checks the main screen on start: four tabs, with history at index 2. The push id stored as
 * JPUSHID is sent as the device token, the app version is checked, and the default list shows five
 * orders. Tab 1 loads three shipping orders and tab 3 shows version 1.0. Two back presses exit,
 * and an error still pending at exit is saved to ErrorStore.
 */
package com.norraria.llpicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.norraria.library.error.ErrorStore;
import com.norraria.library.error.NorrariaError;
import com.norraria.library.error.NorrariaErrorUtil;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.util.ValueStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends PickerTestBase {

	@Test
	public void tabsSwitchTheListsAndBackTwiceExits() {
		// Stored before start so the screen sends it as its device token.
		ValueStorage.put("JPUSHID", "reg-7");
		loggedIn();
		MainActivity main = start(MainActivity.class);

		GridView tabs = (GridView) main.findViewById(R.id.gridview_tab4main);
		assertEquals(4, tabs.getAdapter().getCount());
		assertEquals("历史订单", text(tabs.getAdapter().getView(2, null, tabs), R.id.item_tab4main_title));
		assertEquals("reg-7", awaitRequests("courier.postDeviceToken", 1).get(0).get("token").getAsString());
		awaitRequests("contacts.getAppVersion", 1);
		// The static pl field is set once the screen has started.
		assertNotNull(MainActivity.pl);
		awaitOrderCount(shownOrderList(main), 5);

		tapTab(main, 1);
		ListView shipping = shownOrderList(main);
		awaitOrderCount(shipping, 3);
		// The second orderList request belongs to tab 1 and asks for state shipping.
		assertEquals("shipping", server.requests("picker.orderList").get(1).get("state").getAsString());
		tapTab(main, 3);
		ViewGroup shown = (ViewGroup) main.findViewById(R.id.activity_main_container);
		// After tab 3 is tapped, the container's child 1 is hidden and child 2 holds the version
		// text.
		assertEquals(View.GONE, shown.getChildAt(1).getVisibility());
		assertEquals("1.0", text(shown.getChildAt(2), R.id.setting_version));

		// Queued with a 30 s delay, this error is still pending at exit, so it must appear in the
		// saved log.
		NorrariaErrorUtil.uploadAnalysis(new NorrariaError("9999", "picker.orderList", new HashMap<String, Object>()), 30);
		// The first back press only warns; the second finishes the activity.
		main.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(ErrorStore.getInstance().getString("ERROR_STORAGE").contains("picker.orderList"));
	}
}
