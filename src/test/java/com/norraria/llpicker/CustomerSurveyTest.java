/*
 * Covers the customer survey that opens on the main screen after an order detail returns a result.
 * The confirm button refuses to send until sex, age and finance are chosen, then sends the choices
 * with the order number and closes the survey. The second test checks that the survey keeps its
 * picker id and order number across recreation of the activity.
 */
package com.norraria.llpicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraria.llpicker.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CustomerSurveyTest extends PickerTestBase {

	/**
	 * Clicks the view with this id in the activity's current window.
	 */
	private static void tap(Activity main, int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void theSurveyAsksForSexAgeAndFinanceAndSendsTheAnswers() {
		loggedIn();
		final MainActivity main = start(MainActivity.class);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 5);
		row(list, 0).findViewById(R.id.item_order_view).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		// A RESULT_OK from the detail screen with uid and ono extras is what opens the survey for
		// that order.
		shadowOf(main).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("uid", 1).putExtra("ono", "20240601101"));
		idle();

		// The toasts show the fields are checked in the order sex, age, finance; each tap fills
		// one and the next tap of confirm names the next missing one.
		tap(main, R.id.user_confirm);
		assertEquals("请选择用户性别", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.user_sex_2);
		tap(main, R.id.user_confirm);
		assertEquals("请选择用户年龄", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.user_age_2);
		tap(main, R.id.user_confirm);
		assertEquals("请选择经济情况", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.user_financial_3);
		// The other options toggle: 1, 2 and 4 are tapped, then 2 again, which leaves 1 and 4.
		// They are sent joined by "|".
		tap(main, R.id.user_other_1);
		tap(main, R.id.user_other_2);
		tap(main, R.id.user_other_4);
		tap(main, R.id.user_other_2);
		((EditText) main.findViewById(R.id.user_remark)).setText("常买牛奶");
		// The expected values come from the option labels on screen, so the test holds whatever
		// the labels say.
		View survey = main.getWindow().getDecorView();
		String[] chosen = {text(survey, R.id.user_sex_2_text), text(survey, R.id.user_age_2_text), text(survey, R.id.user_financial_3_text),
				text(survey, R.id.user_other_1_text) + "|" + text(survey, R.id.user_other_4_text)};
		tap(main, R.id.user_confirm);

		JsonObject sent = awaitRequests("picker.customerInfoCollection", 1).get(0);
		assertEquals("20240601101", sent.get("increment_id").getAsString());
		assertEquals(chosen[0], sent.get("gender").getAsString());
		assertEquals(chosen[1], sent.get("age").getAsString());
		assertEquals(chosen[2], sent.get("economic_conditions").getAsString());
		assertEquals(chosen[3], sent.get("other").getAsString());
		assertEquals("常买牛奶", sent.get("remark").getAsString());
		// The survey counts as closed once its confirm button is no longer in the window.
		await("the survey closes", new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.user_confirm) == null;
			}
		});
		assertNull(main.findViewById(R.id.user_remark));
	}

	@Test
	public void theSurveyKeepsItsOrderWhenTheScreenIsRecreated() {
		loggedIn();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Opens the survey directly with 1 as the picker id and the order number, both checked in
		// the request below.
		controller.get().addCollectUserInfo(1, "20240601101");
		idle();
		// recreate() builds a new activity instance, as on a configuration change. That instance
		// must show the survey again for the same order.
		final MainActivity main = controller.recreate().get();
		idle();
		tap(main, R.id.user_sex_1);
		tap(main, R.id.user_age_1);
		tap(main, R.id.user_financial_1);
		tap(main, R.id.user_confirm);
		JsonObject sent = awaitRequests("picker.customerInfoCollection", 1).get(0);
		assertEquals(1, sent.get("picker_id").getAsInt());
		assertEquals("20240601101", sent.get("increment_id").getAsString());
		await("the survey closes", new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.user_confirm) == null;
			}
		});
	}
}
