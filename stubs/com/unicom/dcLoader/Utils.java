/*
 * Stand-in for the China Unicom billing SDK: only the members HTMP_CHU calls. It bills nothing and
 * logs each call under the tag "UnicomPay". A payment needs initSDK first and a pay code, and
 * answers flag 2 (failure) unless a test's own call to setNextFlag gives the flag of the next one
 * (9 success, 3 cancel).
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class Utils {
	private static final String TAG = "UnicomPay";

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	private static Utils sInstance = null;
	private static int sNextFlag = 2;

	private boolean mInited = false;

	public static Utils getInstances() {
		if (sInstance == null) {
			sInstance = new Utils();
		}
		return sInstance;
	}

	/** For tests only: the flag the next payment answers with, then failure again. */
	public static void setNextFlag(int flag) {
		sNextFlag = flag;
	}

	public void initSDK(Context context, int mode) {
		Log.i(TAG, "initSDK mode=" + mode);
		mInited = true;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		Log.i(TAG, "pay payCode=" + payCode);
		int flag = sNextFlag;
		sNextFlag = 2;
		if (!mInited || TextUtils.isEmpty(payCode)) {
			listener.PayResult(payCode, 2, mInited ? "计费代码为空" : "计费SDK未初始化");
		} else {
			listener.PayResult(payCode, flag, flag == 9 ? "支付成功" : flag == 3 ? "用户取消" : "用户未付费");
		}
	}
}
