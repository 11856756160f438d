/*
 * Stand-in for the TalkingData analytics SDK, which no registry serves: it sends nothing
 * anywhere and only logs what it is told.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Analytics agent.
 */
public class TCAgent {
	private static final String TAG = "TCAgent";
	private static boolean reportUncaughtExceptions;
	private static Thread.UncaughtExceptionHandler crashHandler;

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	/**
	 * With reporting on, an uncaught exception is logged and then handed on to the handler that
	 * was there before.
	 */
	public static void setReportUncaughtExceptions(boolean report) {
		Log.i(TAG, "setReportUncaughtExceptions " + report);
		reportUncaughtExceptions = report;
		if (report && crashHandler == null) {
			final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
			crashHandler = new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread thread, Throwable e) {
					if (reportUncaughtExceptions) {
						Log.e(TAG, "uncaught exception in " + thread.getName(), e);
					}
					if (before != null) {
						before.uncaughtException(thread, e);
					}
				}
			};
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName());
	}
}
