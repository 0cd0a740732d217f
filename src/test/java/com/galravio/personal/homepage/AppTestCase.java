package com.galravio.personal.homepage;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** Robolectric makes a new Application for each test; xUtils keeps the first, so point it at this one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@Before
	public void pointXUtilsAtThisApplication() throws Exception {
		// Runs before each test builds its activity, so x.app() and ToastUtil see that test's
		// Application.
		Field app = x.Ext.class.getDeclaredField("app");
		app.setAccessible(true);
		app.set(null, RuntimeEnvironment.getApplication());
	}

	/** xUtils drops an @Event click that comes within 300 ms of the previous one. */
	static void clickAfterPause(android.view.View view) throws InterruptedException {
		// 310 ms keeps each click above the 300 ms window, even when clicks come back to back.
		Thread.sleep(310);
		view.performClick();
	}

	static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(android.view.View parent, int id) {
		return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
	}
}
