/*
 * Stand-in for the UnionPay plugin's log helper, which this project doesn't hold.
 */
package com.unionpay.mpay.utils;

import android.util.Log;

/**
 * Log lines.
 */
public final class g {

	public static void c(String tag, String msg) {
		Log.d(tag, msg);
	}
}
