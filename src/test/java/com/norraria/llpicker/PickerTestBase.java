package com.norraria.llpicker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonObject;
import com.norraria.library.http.HttpStringConstant;
import com.norraria.llpicker.db.UserDBAction;
import com.norraria.llpicker.entity.UserInfo;
import com.norraria.llpicker.factory.UserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import pickerstub.PickerStubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test gets the app as Robolectric starts it, pointed at a fresh stub server. */
@RunWith(RobolectricTestRunner.class)
public abstract class PickerTestBase {

	protected PickerStubServer server;
	protected Application app;

	@Before
	public void startServer() {
		// Port 0 lets the system pick a free port, so tests never clash on a fixed one.
		server = PickerStubServer.start(0);
		// apiUrl is static, so each test points it at its own server before the app sends
		// anything.
		HttpStringConstant.apiUrl = server.url();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** the data file's picker, as LoginActivity leaves it */
	protected static void loggedIn() {
		// The user is set both in memory and in the user table, because screens may read either.
		UserInfo user = new UserInfo();
		user.setId(1);
		user.setPhoneNum("13800138000");
		user.setCurrentUser(1);
		UserFactory.currentUser = user;
		UserDBAction.getUserDBAction(RuntimeEnvironment.getApplication()).insertUserInfo(user);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs the main looper until the condition holds: the app's requests answer on other threads */
	protected static void await(String what, Callable<Boolean> condition) {
		// Ten-second limit, polled every 10 ms.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				// Idling before each check lets answers posted back to the main thread be handled
				// first.
				idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// An exception from the condition fails the test at once, under the name of what was
			// awaited.
			throw new AssertionError(what, e);
		}
		fail("timed out waiting for " + what);
	}

	protected List<JsonObject> awaitRequests(final String cmd, final int count) {
		await(count + " " + cmd, new Callable<Boolean>() {
			public Boolean call() {
				// At least count, so further requests of the same command do not break the wait.
				return server.requests(cmd).size() >= count;
			}
		});
		return server.requests(cmd);
	}

	protected static void awaitToast(final String text) {
		await("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast counts; one that is shown and then replaced between polls
				// is missed.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** the class of the activity the given one started last */
	protected static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Null when nothing was started, so an equality check against it fails with a readable
		// mismatch.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** the activity the given one started, created as Android would */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no activity started by " + from.getClass().getSimpleName());
		}
		try {
			// The new activity is started with the same intent, so its extras reach it.
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** taps a tab of the main screen */
	protected static void tapTab(Activity main, int position) {
		shadowOf((GridView) main.findViewById(R.id.gridview_tab4main)).performItemClick(position);
		idle();
	}

	/** the order list of the tab the main screen shows */
	protected static ListView shownOrderList(Activity main) {
		idle();
		ViewGroup container = (ViewGroup) main.findViewById(R.id.activity_main_container);
		// Searches from the last child down; the first visible tab found wins.
		for (int i = container.getChildCount() - 1; i >= 0; i--) {
			View tab = container.getChildAt(i);
			if (tab.getVisibility() == View.VISIBLE) {
				return ((PullToRefreshListView) tab.findViewById(R.id.fragment_pull_listview)).getRefreshableView();
			}
		}
		throw new AssertionError("no tab shown");
	}

	/** the number of orders a list shows, headers and footers left out */
	protected static int orderCount(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// -1 before an adapter is set never matches a wanted count, so awaiting keeps polling. For
		// example, with one header and one footer, an adapter count of 7 means 5 orders.
		return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static void awaitOrderCount(final ListView list, final int count) {
		await(count + " orders listed", new Callable<Boolean>() {
			public Boolean call() {
				return orderCount(list) == count;
			}
		});
	}

	/** the next page fails once, while nothing listens at the API address, then is asked for again and listed */
	protected void nextPageFailsThenLoads(ListView list, int shown, int total) throws IOException {
		// Binds a free port and closes it again, so nothing listens there and the request fails
		// with a refused connection.
		ServerSocket closed = new ServerSocket(0);
		HttpStringConstant.apiUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		closed.close();
		// Scrolling to the end: shown rows visible out of shown + 2, so a next page is due.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, shown, shown + 2);
		awaitToast("网络异常,请检查一下网络设置");
		// The address is restored before the second scroll, which then loads the page.
		HttpStringConstant.apiUrl = server.url();
		shadowOf(list).getOnScrollListener().onScroll(list, 1, shown, shown + 2);
		awaitOrderCount(list, total);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** taps the confirm button of the dialog just shown */
	protected static void confirmDialog() {
		// Only the most recently shown dialog is used.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
	}

	/** the row view of the list's item at position, headers left out, as the list would show it */
	protected static View row(ListView list, int position) {
		// A new row is built with no recycled view, so it shows the adapter's current data rather
		// than what is on screen.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}
}
