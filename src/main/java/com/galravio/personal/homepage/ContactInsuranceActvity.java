/*
 * Lists contacts read from the JSON array string IllegalQueryInfo.insurers and lets the user call
 * one. init parses the array once into jsonArray, which the adapter reads for its row count and
 * contents. Each row shows the entry's "A" and "B" values joined by a colon and a tab. Tapping a
 * row opens showDialog with the "B" value, whose call button dials it only when CommonUtil reports
 * the SIM state as "SIM_OK".
 */
package com.galravio.personal.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.cloud_ps.R;
import com.galravio.main.BaseActivity;
import com.galravio.util.CommonUtil;
import com.galravio.util.IllegalQueryInfo;
import com.galravio.util.ToastUtil;
import com.galravio.widget.ImmersedStatusbarUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系保险
 */
@ContentView(R.layout.activity_ci)
public class ContactInsuranceActvity extends BaseActivity {

	@ViewInject(R.id.activity_ci_linear)
	LinearLayout linear;
	@ViewInject(R.id.activity_ci_listview)
	ListView listview;
	/**
	 * Stays null if parsing fails, but the adapter is attached only after a successful parse, so
	 * getCount never reads it as null.
	 */
	private JSONArray jsonArray = null;
	private ViewHolder viewHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The immersive status bar is applied only from KitKat on; older versions keep the
			// default bar.
			ImmersedStatusbarUtils.initAfterSetContentView(this, linear);
		}
		super.init(true, "联系保险", "", null);
		init();
	}

	public void init() {
		try {
			// A malformed string throws here, before setAdapter, so the list stays empty instead
			// of half built.
			jsonArray=new JSONArray(IllegalQueryInfo.insurers);
			listview.setAdapter(new ContactInsuranceAdapter());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class ContactInsuranceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jsonArray.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows map one to one to array indices; the entry is captured as final so the click
			// listener below can read it.
			final JSONObject jsonObject = jsonArray.optJSONObject(position);
			viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(ContactInsuranceActvity.this)
						.inflate(R.layout.layout_personal_ci_item, null);
				// Only a freshly inflated row stores a new holder as its tag; a recycled row
				// brings back its own holder with the text view already found.
				convertView.setTag(viewHolder);
				viewHolder.contactinsurance = convertView
						.findViewById(R.id.contactinsurance);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.contactinsurance.setText(jsonObject.optString("A")
					+ ":\t" + jsonObject.optString("B"));
			// The listener is set on every call, not only at inflation, so a recycled row dials
			// the number of the entry it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(jsonObject.optString("B"));
				}
			});
			return convertView;
		}

	}

	class ViewHolder {
		TextView contactinsurance;
	}
	
	private Dialog showDialog(final String phone){
		View settingView=LayoutInflater.from(this).inflate(R.layout.dialog_ci_phone, null);
		final Dialog dialog=new Dialog(this, R.style.dialog);
		dialog.setContentView(settingView);
		Window dialogWindow = dialog.getWindow();
		TextView mPhone=dialogWindow.findViewById(R.id.dialog_ci_phone);
		mPhone.setText(phone);
		TextView cancel=dialogWindow.findViewById(R.id.dialog_ci_cancel);
		TextView call=dialogWindow.findViewById(R.id.dialog_ci_call);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer; any SIM
				// state other than "SIM_OK" gives a toast instead.
				if (new CommonUtil().getSimState(ContactInsuranceActvity.this).equals("SIM_OK")) {
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + phone));
					 startActivity(phoneIntent);
				}else {
					ToastUtil.showShort("手机未检测到SIM卡");
				}
				// Dismissed in both branches, so the dialog closes whether or not a call was
				// started.
				dialog.dismiss();
			}
		});

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int screenWidth = outMetrics.widthPixels;
		// The new size is written back through setAttributes before show, so the dialog opens at
		// its final size.
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// On a 1080-pixel-wide screen the dialog is 648 pixels wide; the cast
		// truncates any fraction.
		p.width = (int) (screenWidth*0.6); // 宽度设置为屏幕的60%
		dialogWindow.setAttributes(p);
		dialog.show();
		return dialog;
		
	}

}
