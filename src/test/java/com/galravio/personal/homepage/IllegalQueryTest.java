/*
 * Runs the violation query end to end: startServer launches stubs/TrackingServer.java as a java
 * process on port 8090, query fills the form and waits for the reply, and stopServer runs after
 * each test and midway to cut the network.
 */
package com.galravio.personal.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galravio.cloud_ps.R;

import java.io.IOException;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The query through the real screen and the tracking server's stand-in, stubs/TrackingServer.java. */
public class IllegalQueryTest extends AppTestCase {
	private Process server;

	private void startServer() throws Exception {
		// The relative path needs the project root as working directory, where the server also
		// reads stubs/vehicles.txt.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TrackingServer.java").inheritIO().start();
		// Up to 200 connection tries 100 ms apart, about 20 s; if none succeeds it returns anyway
		// and the test fails later.
		for (int i = 0; i < 200; i++) {
			try (Socket socket = new Socket("localhost", 8090)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	private void query(IllegalQueryActivity activity, String city, String plate, String engine) throws Exception {
		((EditText) activity.findViewById(R.id.activity_illegalquery_city)).setText(city);
		((EditText) activity.findViewById(R.id.activity_illegalquery_car_head)).setText(plate);
		((EditText) activity.findViewById(R.id.activity_illegalquery_enginenumber)).setText(engine);
		clickAfterPause(activity.findViewById(R.id.illegal_query_btn));
		// Waits while the newest dialog, the expected loading one, shows, idling the main looper
		// so the reply's callback runs; at most 200 rounds of 50 ms.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int visibility(IllegalQueryActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void queryListsViolationsAndShowsThemAgain() throws Exception {
		startServer();
		IllegalQueryActivity activity = Robolectric.buildActivity(IllegalQueryActivity.class).setup().get();
		// 北京's rules are both 0, so the engine stays empty; the server's endsWith accepts an empty
		// number.
		query(activity, "北京", "京A12345", "");
		ListView list = (ListView) activity.findViewById(R.id.activity_illegal_query_ll);
		assertEquals(View.VISIBLE, list.getVisibility());
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		assertEquals("2026-05-17 21:40", text(row, R.id.item_illegal_query_time_tv));
		assertEquals("6分", text(row, R.id.item_illegal_query_value_tv));
		assertEquals("超过规定时速50%以下", text(row, R.id.item_illegal_query_detail_tv));
		assertEquals("北京", text(row, R.id.item_illegal_query_city_tv));
		assertEquals("京藏高速回龙观段", text(row, R.id.item_illegal_query_address_tv));

		// A fresh screen must show the saved plate and both results without querying again.
		IllegalQueryActivity again = Robolectric.buildActivity(IllegalQueryActivity.class).setup().get();
		assertEquals("京A12345", text(again, R.id.activity_illegalquery_car_head));
		list = (ListView) again.findViewById(R.id.activity_illegal_query_ll);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void wrongNumberNoRecordAndNoServer() throws Exception {
		startServer();
		IllegalQueryActivity activity = Robolectric.buildActivity(IllegalQueryActivity.class).setup().get();
		query(activity, "上海", "京A12345", "000000");
		// This toast is the server's Detail when the stored engine number doesn't end with the one
		// sent.
		assertEquals("发动机号不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(activity, R.id.activity_illegal_query_ll));
		assertEquals(View.GONE, visibility(activity, R.id.activity_illegal_query_no_result_ll));

		// With a matching number and no fine for SH, 上海's city_id, the server returns [] and the
		// no-result view shows.
		query(activity, "上海", "京A12345", "A13579");
		assertEquals(View.VISIBLE, visibility(activity, R.id.activity_illegal_query_no_result_ll));
		assertEquals("A13579", text(activity, R.id.activity_illegalquery_enginenumber));

		stopServer();
		// With the server stopped, TrackingRequest's onError text is toasted and the no-result
		// view is hidden again.
		query(activity, "上海", "京A12345", "A13579");
		assertEquals("网络请求失败,请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(activity, R.id.activity_illegal_query_no_result_ll));
	}
}
