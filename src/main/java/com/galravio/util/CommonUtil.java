/*
 * Reads and writes one private SharedPreferences file, cloud_ps, through the xUtils application so
 * no Context is passed, and names the device's SIM state.
 */
package com.galravio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.xutils.x;

public class CommonUtil {
	/** One word for each TelephonyManager.SIM_STATE_* value, in their order. */
	private static final String[] SIM_STATES = {"SIM_UNKNOWN", "SIM_ABSENT", "SIM_PIN_REQUIRED",
			"SIM_PUK_REQUIRED", "SIM_NETWORK_LOCKED", "SIM_OK", "SIM_NOT_READY",
			"SIM_PERM_DISABLED", "SIM_CARD_IO_ERROR", "SIM_CARD_RESTRICTED"};

	private static SharedPreferences preferences() {
		return x.app().getSharedPreferences("cloud_ps", Context.MODE_PRIVATE);
	}

	/** The saved value of key; a String never saved reads as "". */
	public static Object getPreference(String key, Class type) {
		Object value = preferences().getAll().get(key);
		// type only matters when the key is missing: a String gives "", any other type gives null.
		return value == null && type == String.class ? "" : value;
	}

	public static void setPreferences(String key, Object value) {
		SharedPreferences.Editor editor = preferences().edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			// Other types, Long and null included, are saved as String.valueOf text, so 12L reads
			// back as "12".
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	public String getSimState(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getSimState();
		// Out-of-range states fall back to "SIM_UNKNOWN"; SIM_STATE_ABSENT, 1, gives "SIM_ABSENT".
		return state >= 0 && state < SIM_STATES.length ? SIM_STATES[state] : SIM_STATES[0];
	}
}
