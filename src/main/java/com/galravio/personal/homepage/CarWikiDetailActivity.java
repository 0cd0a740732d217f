/*
 * Builds on BaseActivity: super.onCreate injects linear and content, which the status-bar padding
 * and the article lookup then use, so that call must come first.
 */
package com.galravio.personal.homepage;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.cloud_ps.R;
import com.galravio.main.BaseActivity;
import com.galravio.widget.ImmersedStatusbarUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 汽车百科详情: the title from the "title" extra, the article from the string named by the "type" extra.
 */
@ContentView(R.layout.activity_car_wiki_detail)
public class CarWikiDetailActivity extends BaseActivity {
	@ViewInject(R.id.activity_car_wiki_detail_linear)
	LinearLayout linear;
	@ViewInject(R.id.activity_car_wiki_detail_content)
	TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS only exists from KitKat on; older systems keep the normal bar
		// and get no padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ImmersedStatusbarUtils.initAfterSetContentView(this, linear);
		}
		super.init(true, getIntent().getStringExtra("title"), "", null);
		// Turns the extra into a string id, "dadian" into R.string.dadian; an unknown name yields
		// 0.
		content.setText(getResources().getIdentifier(getIntent().getStringExtra("type"), "string", getPackageName()));
	}
}
