package com.seltanor.threekingdoms;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Watches the game's C++ side: records each JniCallC tag with the thread that it ran on.
 */
@Implements(JniManager.class)
public class ShadowJniManager {
	static final List<String> calls = new CopyOnWriteArrayList<String>();

	@Implementation
	protected static void JniCallC(String tag) {
		calls.add(tag + " on " + Thread.currentThread().getName());
	}

	/**
	 * Starts threekingdoms as Android does, through the launcher intent of the manifest.
	 */
	static ActivityController<threekingdoms> launch() {
		calls.clear();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(threekingdoms.class, intent).setup();
	}

	/**
	 * Waits until the GL thread has run every event queued before.
	 */
	static void awaitGlThread() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
