/*
 * Subclasses call super.onCreate first so injection fills their fields, then init for the title
 * bar; the two progress methods share one dialog.
 */
package com.galravio.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravio.cloud_ps.R;

import org.xutils.x;

/**
 * Base of every screen: injects the @ContentView layout and its views and events, and fills the
 * shared title bar.
 */
public class BaseActivity extends Activity {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the subclass's @ContentView and fills its @ViewInject fields, which are null until
		// this runs.
		x.view().inject(this);
	}

	/**
	 * The layout must hold title_back, title_text and title_right; back finishes the screen, and a
	 * null rightListener leaves the right view with no listener set here.
	 */
	public void init(boolean showBack, String title, String rightText, View.OnClickListener rightListener) {
		TextView back = findViewById(R.id.title_back);
		back.setVisibility(showBack ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_text)).setText(title);
		TextView right = findViewById(R.id.title_right);
		right.setText(rightText);
		if (rightListener != null) {
			right.setOnClickListener(rightListener);
		}
	}

	public void showForwardAnim() {
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void showProgressBar() {
		// Made once and reused, so dismissing works on the dialog that was shown.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void disMissProgressBar() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
