/*
 * Tests the violation-query form without a server: city suggestions, how the rules in
 * IllegalQueryInfo.content show, hide or hint the engine and frame rows, refusal of unknown or
 * partial cities, and the order of missing-field toasts.
 */
package com.galravio.personal.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.galravio.cloud_ps.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IllegalQueryFormTest extends AppTestCase {
	private IllegalQueryActivity activity;
	private AutoCompleteTextView city;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(IllegalQueryActivity.class).setup().get();
		city = (AutoCompleteTextView) activity.findViewById(R.id.activity_illegalquery_city);
	}

	private String hint(int id) {
		return ((EditText) activity.findViewById(id)).getHint().toString();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void cityRulesSetHintsOrHideRows() throws Exception {
		city.setText("南");
		// Filtering runs off the main thread and posts back, so the loop sleeps and drains the
		// main looper until one suggestion is left, at most 100 rounds, about 2 s.
		for (int i = 0; i < 100 && city.getAdapter().getCount() != 1; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Of the cities in IllegalQueryInfo.content only 南京 contains 南.
		assertEquals("南京", city.getAdapter().getItem(0));

		city.setText("重庆");
		// 重庆's rules are -1, so both hints ask for whole numbers; 西安's 6 and 7 pick the engineno6
		// and classno7 hints.
		assertEquals(activity.getString(R.string.engineno), hint(R.id.activity_illegalquery_enginenumber));
		assertEquals(activity.getString(R.string.classno), hint(R.id.activity_illegalquery_framenumber));
		city.setText("西安");
		assertEquals(activity.getString(R.string.engineno6), hint(R.id.activity_illegalquery_enginenumber));
		assertEquals(activity.getString(R.string.classno7), hint(R.id.activity_illegalquery_framenumber));
		city.setText("武汉");
		// A rule of 0 hides its row: 武汉 has engineno 0 and classno 3.
		assertEquals(View.GONE, visibility(R.id.activity_illegalquery_engine_linear));
		assertEquals(activity.getString(R.string.classno3), hint(R.id.activity_illegalquery_framenumber));

		// One delete must clear the whole city and bring hidden rows back.
		city.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("", city.getText().toString());
		assertEquals(View.VISIBLE, visibility(R.id.activity_illegalquery_engine_linear));
		city.setText("北京");
		assertEquals(View.GONE, visibility(R.id.activity_illegalquery_engine_linear));
		assertEquals(View.GONE, visibility(R.id.activity_illegalquery_frame_linear));
		city.setText("重庆");
		assertEquals(View.VISIBLE, visibility(R.id.activity_illegalquery_engine_linear));
		assertEquals(View.VISIBLE, visibility(R.id.activity_illegalquery_frame_linear));
	}

	@Test
	public void unknownOrAmbiguousCityIsRefused() throws Exception {
		city.setText("拉萨");
		// A city missing from the list gets this suffix in red, and the query is refused.
		assertEquals("拉萨(当前城市不能违章查询)", city.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.red), city.getCurrentTextColor());
		clickAfterPause(activity.findViewById(R.id.illegal_query_btn));
		assertEquals("当前城市暂不支持违章查询", ShadowToast.getTextOfLatestToast());
		city.setText("北京");
		// 京 is only part of 北京; replacing a match with it must still be refused.
		city.setText("京");
		clickAfterPause(activity.findViewById(R.id.illegal_query_btn));
		assertEquals("当前城市暂不支持违章查询", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queryToastsFirstMissingField() throws Exception {
		View query = activity.findViewById(R.id.illegal_query_btn);
		// Only the first empty field is toasted, in the order city, plate, engine, frame; 重庆 keeps
		// both number rows visible.
		clickAfterPause(query);
		assertEquals("请输入城市", ShadowToast.getTextOfLatestToast());
		city.setText("重庆");
		clickAfterPause(query);
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.activity_illegalquery_car_head)).setText("渝A12345");
		clickAfterPause(query);
		assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.activity_illegalquery_enginenumber)).setText("123456");
		clickAfterPause(query);
		assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
	}
}
