/*
 * Shows a short toast through the xUtils application context, needing no Activity.
 */
package com.galravio.util;

import android.widget.Toast;

import org.xutils.x;

public class ToastUtil {
	public static void showShort(String text) {
		Toast.makeText(x.app(), text, Toast.LENGTH_SHORT).show();
	}
}
