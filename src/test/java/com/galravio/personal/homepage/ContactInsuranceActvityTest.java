/*
 * Checks the insurer contact screen: a row's text, the dialog a row click opens, and what its call
 * and cancel buttons do with and without a SIM. openDialog fills the list, clicks a row and
 * returns the newest dialog.
 */
package com.galravio.personal.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.cloud_ps.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactInsuranceActvityTest extends AppTestCase {
	private Dialog openDialog(ContactInsuranceActvity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.activity_ci_listview);
		// Robolectric does no layout pass, so the rows exist as children only after populateItems;
		// getChildAt would give null otherwise.
		shadowOf(list).populateItems();
		list.getChildAt(row).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void rowOpensDialogThatCallsItsNumber() {
		ContactInsuranceActvity activity = Robolectric.buildActivity(ContactInsuranceActvity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.activity_ci_listview);
		shadowOf(list).populateItems();
		// The expected text is the A and B of the second entry in IllegalQueryInfo.insurers,
		// joined by a colon and a tab.
		assertEquals("中国平安:\t95511", ((TextView) list.getChildAt(1)).getText().toString());

		Dialog dialog = openDialog(activity, 1);
		assertEquals("95511", ((TextView) dialog.findViewById(R.id.dialog_ci_phone)).getText().toString());
		dialog.findViewById(R.id.dialog_ci_call).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95511", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutSimCallToastsAndCancelCloses() {
		ContactInsuranceActvity activity = Robolectric.buildActivity(ContactInsuranceActvity.class).setup().get();
		// With the SIM absent, the call button must toast and start no ACTION_CALL, yet still
		// close the dialog.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Dialog dialog = openDialog(activity, 0);
		dialog.findViewById(R.id.dialog_ci_call).performClick();
		assertEquals("手机未检测到SIM卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(dialog.isShowing());

		// A new dialog is opened since the first is closed; cancel must close it and start
		// nothing.
		dialog = openDialog(activity, 0);
		dialog.findViewById(R.id.dialog_ci_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
