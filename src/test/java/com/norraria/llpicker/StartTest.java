/*
 * Checks app start-up and the hidden address setting. onCreate should restore the picker and empty
 * the saved LOCAL_LOG while keeping its events for the next analytics upload, and the launcher
 * should be LoginActivity. The setting screen should show the current API address and store an
 * edited one.
 */
package com.norraria.llpicker;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norraria.library.http.HttpStringConstant;
import com.norraria.library.http.analysis.UploadAnalysisUtil;
import com.norraria.llpicker.activity.LoginActivity;
import com.norraria.llpicker.activity.TestUrlActivity;
import com.norraria.llpicker.entity.UserInfo;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.ValueStorage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends PickerTestBase {

	@Test
	public void theStartRestoresTheLastPickerAndTheSavedUsageLog() {
		loggedIn();
		// A blank current user, so the id 1 expected after onCreate must come from what the start
		// restores.
		UserFactory.currentUser = new UserInfo();
		ValueStorage.put("LOCAL_LOG", "[{\"user_id\":\"1\",\"event_id\":\"tab\",\"event_label\":\"点击订单\",\"event_params\":{}}]");

		app.onCreate();

		assertEquals(1, UserFactory.currentUser.getId());
		assertEquals("", ValueStorage.getString("LOCAL_LOG"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

		// The upload posts to apiUrl, so pointing it at the stub lets the sent events be read from
		// the stub's request log.
		HttpStringConstant.apiUrl = server.url();
		UploadAnalysisUtil.uploadAnalysis();
		JsonObject event = awaitRequests("contacts.eventReport", 1).get(0).getAsJsonArray("events").get(0).getAsJsonObject();
		assertEquals("点击订单", event.get("event_label").getAsString());
	}

	@Test
	public void theHiddenEntryShowsAndSetsTheApiUrl() {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.activity_login_setting_url).performClick();
		TestUrlActivity setting = (TestUrlActivity) next(login);
		EditText url = (EditText) setting.findViewById(R.id.test_url);
		assertEquals(server.url(), url.getText().toString());

		// A path other than url() proves that the edited text, not the old value, reached apiUrl.
		url.setText(server.rootUrl() + "api/rest/picker2");
		setting.findViewById(R.id.ok).performClick();
		assertEquals(server.rootUrl() + "api/rest/picker2", HttpStringConstant.apiUrl);
		assertTrue(setting.isFinishing());
	}
}
