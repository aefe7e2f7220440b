// Stand-in for the cocos2d-x engine's Activity, which can't be had here: there is no GL
// view or GL thread, so runOnGLThread runs the Runnable at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	/**
	 * Real cocos2d-x queues this to its GL view instead.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
