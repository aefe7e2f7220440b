package com.zentadex.cppbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

// Carries the purchase SDK's answers onto the activity's main thread, to the bridge.
public class IAPHandler extends Handler {
	public IAPHandler(Activity activity) {
		// The main looper makes payOver run on the UI thread, whatever thread the SDK answers on.
		super(activity.getMainLooper());
	}

	public void handleMessage(Message msg) {
		cppbridge.bridge.payOver(cppbridge.bridge.curpay_check, msg.what);
	}
}
