/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: it renders nothing, and a thread of
 * its own stands for the GL thread that runs queued events.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The game view. The last one created is the instance.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView instance;
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	/**
	 * Runs the event on the GL thread, in the order queued, never on the caller's thread.
	 */
	@Override
	public void queueEvent(Runnable event) {
		glThread.execute(event);
	}
}
