/*
 * Stand-in for the China Mobile MM billing SDK: only the members HTMP_CHL calls. It bills nothing
 * and logs each call under the tag "MMPurchase". An order needs setAppInfo and init first and a pay
 * code, and answers unpaid unless a test's own call to setNextCode gives the code of the next order.
 */
package mm.purchasesdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	private static final String TAG = "MMPurchase";
	private static final int INIT_OK = 100;
	private static final int NO_APP_INFO = 401;
	private static final int NOT_INITED = 402;
	private static final int NO_PAYCODE = 403;
	private static final int NOT_PAID = 404;

	private static Purchase sInstance = null;
	private static int sNextCode = NOT_PAID;

	private String mAppId = null;
	private String mAppKey = null;
	private boolean mInited = false;

	public static Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	/** For tests only: the code the next order finishes with (102 or 104 pay), then unpaid again. */
	public static void setNextCode(int code) {
		sNextCode = code;
	}

	public static String getReason(int code) {
		switch (code) {
		case NO_APP_INFO:
			return "未设置appId或appKey";
		case NOT_INITED:
			return "计费SDK未初始化";
		case NO_PAYCODE:
			return "计费代码为空";
		case NOT_PAID:
			return "用户未付费";
		default:
			return "错误码" + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i(TAG, "setAppInfo appId=" + appId + " appKey=" + appKey);
		mAppId = appId;
		mAppKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		mInited = !TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey);
		Log.i(TAG, "init " + (mInited ? "ok" : getReason(NO_APP_INFO)));
		listener.onInitFinish(mInited ? INIT_OK : NO_APP_INFO);
	}

	public void order(Context context, String payCode, int count, String tradeId, boolean flag,
			OnPurchaseListener listener) {
		Log.i(TAG, "order payCode=" + payCode + " count=" + count + " tradeId=" + tradeId);
		int code = !mInited ? NOT_INITED : TextUtils.isEmpty(payCode) ? NO_PAYCODE : sNextCode;
		sNextCode = NOT_PAID;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("TradeID", tradeId);
		listener.onBillingFinish(code, result);
	}
}
