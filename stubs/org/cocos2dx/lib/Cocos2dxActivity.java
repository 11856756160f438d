/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which this project doesn't hold: it only
 * shows the game view. The game itself runs in the engine's C++ side.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * An Activity whose content view is the game view.
 */
public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
