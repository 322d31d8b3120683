/*
 * Checks login refusals. A ten-digit phone or an empty password is stopped by a toast before any
 * request. A wrong password disables the button until the server's message arrives, leaves no user
 * and opens nothing. The forgot link only toasts.
 */
package com.norraria.llpicker;

import com.norraria.llpicker.activity.LoginActivity;
import com.norraria.llpicker.factory.UserFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.norraria.llpicker.LoginTest.typeIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginRefusalTest extends PickerTestBase {

	@Test
	public void badInputIsCaughtBeforeAnyRequestAndARefusalShowsTheServersMessage() {
		// 1380013800 has ten digits, one short of the valid number used below.
		typeIn("1380013800", "123456");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		typeIn("13800138000", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("picker.login").isEmpty());

		LoginActivity activity = typeIn("13800138000", "654321");
		// The button is disabled while the request is in flight and enabled again once the refusal
		// arrives.
		assertFalse(activity.findViewById(R.id.login).isEnabled());
		awaitToast("手机号或密码错误");
		assertTrue(activity.findViewById(R.id.login).isEnabled());
		// Id 0 is what currentUser holds with nobody logged in, as after logout.
		assertEquals(0, UserFactory.currentUser.getId());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.activity_login_forget).performClick();
		assertEquals("请联系管理员", ShadowToast.getTextOfLatestToast());
	}
}
