/*
 * Stand-in for the Bravitor payment SDK's plugin, the payment screen of a billing service that
 * isn't rebuilt here: it takes no payment and reports every order unpaid, unless a test has set
 * it paid.
 */
package cn.bravitor.sdk.jar;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * The payment screen for one order.
 */
public class plugin {
	private static int status = 0;
	private final LinkedHashMap<String, String> orderInfo;

	plugin(Context context, LinkedHashMap<String, String> orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * Only a test calls this: the status that the next payments report, 1 when paid.
	 */
	public static void setPaid(boolean paid) {
		status = paid ? 1 : 0;
	}

	/**
	 * Reports to the merchant's handler: msg.what the status, msg.obj the order id and result.
	 */
	void show() {
		LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("order_id", orderInfo.get("token_id"));
		result.put("result", status == 1 ? "paid" : "unpaid");
		service.handler.obtainMessage(status, result).sendToTarget();
	}
}
