// Stand-in for the MM billing SDK's listener type, which can't be had here: how the
// Purchase stand-in answers init and order.
package mm.purchasesdk;

public interface OnPurchaseListener {
	void onInitFinish();

	void onBillingFinish(int code);
}
