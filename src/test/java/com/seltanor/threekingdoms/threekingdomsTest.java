/*
 * Launches the activity through its manifest launcher intent and checks what it sets up. The
 * checks cover the shared instance, the GL view as content, the analytics calls across resume and
 * pause, and the back key notice on the GL thread. They also cover the answers of the network and
 * MAC address helpers.
 */
package com.seltanor.threekingdoms;

import static com.seltanor.threekingdoms.ShadowJniManager.awaitGlThread;
import static com.seltanor.threekingdoms.ShadowJniManager.calls;
import static com.seltanor.threekingdoms.ShadowJniManager.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class threekingdomsTest {

	@Test
	public void startShowsGameViewAndReportsToAnalytics() {
		ActivityController<threekingdoms> controller = launch();
		threekingdoms app = controller.get();
		assertSame(app, threekingdoms.instance);
		ViewGroup content = app.findViewById(android.R.id.content);
		// getInstance returns the last view created, so this ties the view that awaitGlThread
		// queues on to this activity's content.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		// Pausing adds the onPause entry; the first three entries are logged while setup creates
		// and resumes the activity.
		controller.pause();
		List<String> told = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
			told.add(item.msg);
		}
		assertEquals(Arrays.asList("init com.seltanor.threekingdoms", "setReportUncaughtExceptions true",
				"onResume threekingdoms", "onPause threekingdoms"), told);
	}

	@Test
	public void onlyFirstBackKeyDownNoticesExitOnGlThread() throws Exception {
		threekingdoms app = launch().get();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		app.dispatchKeyEvent(down);
		// This is the same down event repeated with repeat count 1, and it must not notice exit a
		// second time.
		app.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime(), 1));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Lets the GL thread run anything the key events queued before the call list is read.
		awaitGlThread();
		assertEquals(Arrays.asList("noticeExitGame on GLThread"), calls);
		assertTrue("the key still goes on to the activity", app.isFinishing());
	}

	@Test
	public void networkIsOpenOnlyWhenActiveAndAvailable() {
		threekingdoms app = launch().get();
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// With the last two arguments, available and connected, both true, the helper gives 1.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals(1, NetStateManager.isOpenNetwork());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
		assertEquals(0, NetStateManager.isOpenNetwork());
		// With no active network at all, the helper still answers 0 rather than failing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, NetStateManager.isOpenNetwork());
	}

	@Test
	public void macAddressIsTheDevicesAddress() {
		threekingdoms app = launch().get();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		// getMacAddress is expected to read the address from the WifiManager connection info set
		// here.
		shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
		assertEquals("0a:1b:2c:3d:4e:5f", RechargeManager.getMacAddress());
	}
}
