/*
 * Clicks each of the emergency screen's three rows and follows the intent it starts into a real
 * CarWikiDetailActivity, checking the title and a word of the article.
 */
package com.galravio.personal.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galravio.cloud_ps.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EmergencyActivityTest extends AppTestCase {
	@Test
	public void eachRowOpensItsArticle() throws Exception {
		EmergencyActivity activity = Robolectric.buildActivity(EmergencyActivity.class).setup().get();
		assertEquals("应急自助", text(activity, R.id.title_text));
		int[] rows = {R.id.activity_emergency_linear_electric, R.id.activity_emergency_linear_when,
				R.id.activity_emergency_linear_inspect};
		// Each triple is the type extra, the detail title, and a word the article must contain;
		// rows[i] pairs with expected[i].
		String[][] expected = {{"dadian", "搭电", "电缆"}, {"huantai", "换胎", "备胎"}, {"jianchajiyou", "检查机油位", "机油尺"}};
		for (int i = 0; i < rows.length; i++) {
			clickAfterPause(activity.findViewById(rows[i]));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(CarWikiDetailActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(expected[i][0], intent.getStringExtra("type"));
			// Building the detail from the captured intent is what hands it the title and type
			// extras.
			CarWikiDetailActivity detail = Robolectric.buildActivity(CarWikiDetailActivity.class, intent).setup().get();
			assertEquals(expected[i][1], text(detail, R.id.title_text));
			assertTrue(text(detail, R.id.activity_car_wiki_detail_content).contains(expected[i][2]));
		}
	}
}
