/*
 * STAND-IN for the China Mobile billing SDK (the SDK cannot be had here).
 * Only the members that CITY_JOY_FULL_CM and ChinaMobileIAPListener call. It answers unpaid: init
 * reports that it finished, and every order fails with ORDER_NOT_PAID. Only a test's own call of
 * setPaid(true) makes orders succeed (code 102 with the order's OrderId, Paycode and TradeID).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_NOT_PAID = 401;

	private static final Purchase instance = new Purchase();
	private static boolean paid = false;

	private String appId;
	private String lastPaycode;
	private int orderCount = 0;

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: whether the next orders are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getLastPaycode() {
		return lastPaycode;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		orderCount++;
		lastPaycode = paycode;
		System.out.println("[BILLING STAND-IN] order " + paycode + " for " + appId + (paid ? " : paid" : " : unpaid"));
		if (!paid) {
			listener.onBillingFinish(ORDER_NOT_PAID, null);
			return;
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("OrderId", appId + "-" + orderCount);
		data.put("Paycode", paycode);
		data.put("TradeID", Long.toHexString(System.currentTimeMillis()) + orderCount);
		listener.onBillingFinish(ORDER_OK, data);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init finished";
		case ORDER_OK:
			return "order paid";
		case ORDER_NOT_PAID:
			return "order not paid";
		default:
			return "unknown code " + code;
		}
	}
}
