package com.galravio.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

public class ImmersedStatusbarUtils {
	/** Makes the status bar translucent and pads topView by its height, so the title bar stays below it. */
	public static void initAfterSetContentView(Activity activity, View topView) {
		// Needs KitKat or later; CarWikiDetailActivity checks this before calling.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		Resources res = activity.getResources();
		int height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
		// Adds to the existing top padding, so a second call on one view pads it twice.
		topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height,
				topView.getPaddingRight(), topView.getPaddingBottom());
	}
}
