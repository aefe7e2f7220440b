/*
 * Maps each billing answer from the purchase SDK to a cppbridge.Result code and posts it as the
 * what of an empty message to the IAPHandler, which hands it on from the main thread; init
 * completion is only logged.
 */
package com.zentadex.cppbridge;

import android.content.Context;
import android.util.Log;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

// Turns the purchase SDK's answers into a cppbridge.Result for the IAPHandler.
public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.iapHandler = iapHandler;
	}

	public void onInitFinish() {
		Log.w(TAG, "init finish");
	}

	public void onBillingFinish(int code) {
		// Any code other than PAID or CANCELLED, NOT_PAID included, ends as this failure code.
		int result = cppbridge.Result.kPayFaild;
		if (code == Purchase.PAID) {
			result = cppbridge.Result.kPaySus;
		} else if (code == Purchase.CANCELLED) {
			result = cppbridge.Result.kPayCancel;
		}
		iapHandler.sendEmptyMessage(result);
	}
}
