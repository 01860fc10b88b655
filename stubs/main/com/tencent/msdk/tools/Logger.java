package com.tencent.msdk.tools;

import android.util.Log;

/**
 * Stand-in for the sign-in SDK's logger: logs through android.util.Log.
 */
public class Logger {
	private static final String TAG = "MSDK";

	public static void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
