// Stand-in for the MM billing SDK (mm.purchasesdk), which can't be had here: it bills nothing.
// It answers every order unpaid; only a test's own setBillingAnswer makes it answer otherwise.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int PAID = 0;
	public static final int NOT_PAID = 1;
	public static final int CANCELLED = 2;

	private static final Purchase instance = new Purchase();
	private int answer = NOT_PAID;

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish();
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBillingFinish(answer);
	}

	public void setBillingAnswer(int answer) {
		this.answer = answer;
	}
}
