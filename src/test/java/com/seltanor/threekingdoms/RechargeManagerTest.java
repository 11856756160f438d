/*
 * Drives RechargeManager.Recharge on the launched activity and checks each payment result: an
 * unpaid order is expected only to be printed, while a paid one queues rechargeVerification for
 * the GL thread.
 */
package com.seltanor.threekingdoms;

import static com.seltanor.threekingdoms.ShadowJniManager.awaitGlThread;
import static com.seltanor.threekingdoms.ShadowJniManager.calls;
import static com.seltanor.threekingdoms.ShadowJniManager.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.bravitor.sdk.jar.plugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeManagerTest {

	@Test
	public void unpaidRechargeIsOnlyLogged() throws Exception {
		launch();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.out is swapped for a buffer so the printed order line can be searched, and the
		// finally block puts it back even when Recharge throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			RechargeManager.Recharge("order-7");
			// Idling the main looper delivers the result message that the payment plugin sends to
			// its handler.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(stdout);
		}
		awaitGlThread();
		assertTrue(out.toString("UTF-8").contains("单号：order-7；支付结果：[0]unpaid"));
		assertTrue(calls.isEmpty());
	}

	@Test
	public void paidRechargeStartsVerificationOnGlThread() throws Exception {
		launch();
		plugin.setPaid(true);
		try {
			RechargeManager.Recharge("order-8");
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// The paid status is static, so the finally block resets it to keep later tests
			// unpaid.
			plugin.setPaid(false);
		}
		awaitGlThread();
		assertEquals(Arrays.asList("rechargeVerification on GLThread"), calls);
	}
}
