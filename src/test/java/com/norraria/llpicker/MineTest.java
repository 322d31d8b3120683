/*
 * Checks the me tab. It shows version 1.0, and an update tap sends a second getAppVersion with
 * version 1.0 and reports no newer one. Logout clears the user from memory and the database,
 * starts the login screen and finishes the main screen.
 */
package com.norraria.llpicker;

import android.view.View;

import com.norraria.llpicker.activity.LoginActivity;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.db.UserDBAction;
import com.norraria.llpicker.factory.UserFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineTest extends PickerTestBase {

	@Test
	public void meShowsTheVersionChecksForUpdatesAndLogsOut() {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		tapTab(main, 3);
		// A view's root view is the whole window, so the tab's views can be read by id from it.
		View me = main.findViewById(R.id.mine_update).getRootView();
		assertEquals("1.0", text(me, R.id.setting_version));

		main.findViewById(R.id.mine_update).performClick();
		awaitToast("当前已是最新版本");
		// The first getAppVersion is the automatic check on start; the tap sends the second one.
		assertEquals("1.0", awaitRequests("contacts.getAppVersion", 2).get(1).get("version").getAsString());

		main.findViewById(R.id.logout).performClick();
		assertEquals(0, UserFactory.currentUser.getId());
		assertNull(UserDBAction.getUserDBAction(app).getCurrentUser());
		assertEquals(LoginActivity.class.getName(), started(main));
		assertTrue(main.isFinishing());
	}
}
