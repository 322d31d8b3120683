/*
 * Checks a successful login. The request carries the password as a hash, the main screen starts
 * and the login screen finishes. The user is kept both in UserFactory.currentUser and in the
 * database, and the phone is filled in on the next login screen.
 */
package com.norraria.llpicker;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norraria.llpicker.activity.LoginActivity;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.db.UserDBAction;
import com.norraria.llpicker.factory.UserFactory;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends PickerTestBase {

	/**
	 * Starts a new login screen, fills both fields and taps login; LoginRefusalTest uses it too.
	 */
	static LoginActivity typeIn(String phone, String password) {
		LoginActivity activity = start(LoginActivity.class);
		((EditText) activity.findViewById(R.id.login_phone_num)).setText(phone);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login).performClick();
		return activity;
	}

	@Test
	public void pickerLogsInAndReachesTheMainScreen() {
		LoginActivity activity = typeIn("13800138000", "123456");
		awaitToast("登录成功");

		JsonObject sent = server.requests("picker.login").get(0);
		// The password goes up as 32 lowercase hex characters, never as typed.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.get("password").getAsString());
		assertEquals(MainActivity.class.getName(), started(activity));
		assertTrue(activity.isFinishing());
		assertEquals(1, UserFactory.currentUser.getId());
		// The user is also written to the database, not only held in memory.
		assertEquals(1, UserDBAction.getUserDBAction(app).getCurrentUser().getId());
		// the next start offers the same phone
		assertEquals("13800138000", ((EditText) start(LoginActivity.class).findViewById(R.id.login_phone_num)).getText().toString());
	}
}
