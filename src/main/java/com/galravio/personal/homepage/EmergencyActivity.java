/*
 * Shows three roadside help topics and opens the matching article. A tap on any of the three
 * layouts listed in @Event reaches touchEmergency, which puts a "type" key and a Chinese "title"
 * on an Intent for CarWikiDetailActivity, starts it and plays the forward transition.
 */
package com.galravio.personal.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galravio.cloud_ps.R;
import com.galravio.main.BaseActivity;
import com.galravio.widget.ImmersedStatusbarUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_emergency)
public class EmergencyActivity extends BaseActivity {
    @ViewInject(R.id.activity_emergency_linear)
	LinearLayout linear;
	@ViewInject(R.id.activity_emergency_linear_electric)
	LinearLayout electric;
	@ViewInject(R.id.activity_emergency_linear_when)
	LinearLayout tyre;
	@ViewInject(R.id.activity_emergency_linear_inspect)
	LinearLayout inspect;

    @Event({R.id.activity_emergency_linear_electric,R.id.activity_emergency_linear_when,R.id.activity_emergency_linear_inspect})
    private void touchEmergency(View v){
    	final Intent intent=new Intent(this, CarWikiDetailActivity.class);
    	// Only the three ids in the @Event list reach this method, so each call sets both extras
    	// before the activity starts.
    	switch (v.getId()) {
		case R.id.activity_emergency_linear_electric:
			intent.putExtra("type", "dadian");
			intent.putExtra("title","搭电");
			break;
		case R.id.activity_emergency_linear_when:
			intent.putExtra("type","huantai");
			intent.putExtra("title", "换胎");
			break;
		case R.id.activity_emergency_linear_inspect:
			intent.putExtra("type","jianchajiyou");
			intent.putExtra("title", "检查机油位");
			break;
		}
    	startActivity(intent);
    	showForwardAnim();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The immersive status bar is applied only from KitKat on; the base init then sets the
		// page title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ImmersedStatusbarUtils.initAfterSetContentView(this, linear);
		}
		super.init(true, "应急自助",
				"", null);
		
	}
	

}
