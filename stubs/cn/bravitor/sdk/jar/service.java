/*
 * Stand-in for the Bravitor payment SDK's service, a billing service that isn't rebuilt here: it
 * keeps the order and hands it to the stand-in plugin.
 */
package cn.bravitor.sdk.jar;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;

/**
 * The state that the SDK's handler reads and writes.
 */
public class service {
	static String req_from;
	static plugin plugin;
	static Context context;
	static LinkedHashMap<String, String> orderInfo;
	/** The merchant's handler, which gets the payment result. */
	static Handler handler;

	/**
	 * One payment. It has no anonymous classes: their class files would clash with
	 * service$BravitorModel$6.
	 */
	public static class BravitorModel {

		public BravitorModel(Context context, Handler handler, LinkedHashMap<String, String> orderInfo) {
			service.context = context;
			service.handler = handler;
			service.orderInfo = orderInfo;
		}

		/**
		 * Opens the payment plugin through the SDK's handler.
		 */
		public void pay() {
			new service$BravitorModel$6(this).sendEmptyMessage(-998);
		}
	}
}
