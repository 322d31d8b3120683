/*
 * The start: plays the phone. Runs llpicker under Robolectric, its host here: starts the picker
 * API stub server on a free loopback port, lets Robolectric create NorrariaPickerApplication from
 * the manifest, points the app at the server through TestUrlActivity, starts the launcher
 * activity the manifest names and prints what the screen shows (a PNG of it goes to target/).
 * With -Dphone=... -Dpassword=... it types them into the login screen and taps login.
 *
 * Run: mvn -B test -Dtest=PhoneStart [-Dphone=13800138000 -Dpassword=123456]
 */
package pickerstub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;


import com.norraria.llpicker.R;
import com.norraria.llpicker.activity.TestUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

	@Test
	public void start() throws Exception {
		PickerStubServer server = PickerStubServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();

			TestUrlActivity urlActivity = Robolectric.buildActivity(TestUrlActivity.class).setup().get();
			((EditText) urlActivity.findViewById(R.id.test_url)).setText(server.url());
			urlActivity.findViewById(R.id.ok).performClick();

			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			show(activity);

			String phone = System.getProperty("phone");
			if (phone != null) {
				((EditText) activity.findViewById(R.id.login_phone_num)).setText(phone);
				((EditText) activity.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
				activity.findViewById(R.id.login).performClick();
				Intent next = waitForStartedActivity(activity);
				if (next != null) {
					Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
					settle(3000);
					show(main);
				}
			}
		} finally {
			server.stop();
		}
	}

	private static Intent waitForStartedActivity(Activity activity) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		System.out.println("[screen] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		return null;
	}

	/** lets the app's requests come back and be handled */
	private static void settle(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("==== " + activity.getClass().getSimpleName());
		print(root, "");
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/" + activity.getClass().getSimpleName() + ".png";
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("==== saved " + file);
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : (text.getHint() == null ? "" : "(" + text.getHint() + ")");
			if (shown.length() > 0) {
				System.out.println(indent + shown.replace("\n", " "));
			}
		}
		if (view instanceof AdapterView) {
			System.out.println(indent + "[list: " + ((AdapterView<?>) view).getCount() + " rows]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
