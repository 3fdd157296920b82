/*
 * Stand-in for the China Telecom billing SDK: only the members HTMP_CHA calls. It bills nothing and
 * logs each call under the tag "EgamePay". A payment needs init first and a pay code, and fails as
 * unpaid unless a test's own call to setNextPaid lets the next one succeed.
 */
package cn.egame.terminal.smspay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class EgamePay {
	private static final String TAG = "EgamePay";
	private static final int NOT_INITED = -1;
	private static final int NO_PAYCODE = -2;
	private static final int NOT_PAID = -3;

	private static boolean sInited = false;
	private static boolean sNextPaid = false;

	/** For tests only: the next payment succeeds, the ones after it fail as unpaid again. */
	public static void setNextPaid() {
		sNextPaid = true;
	}

	public static void init(Activity activity) {
		Log.i(TAG, "init");
		sInited = true;
	}

	public static void pay(Activity activity, String payCode, EgamePayListener listener) {
		Log.i(TAG, "pay payCode=" + payCode);
		boolean paid = sNextPaid;
		sNextPaid = false;
		if (!sInited) {
			listener.payFailed(payCode, NOT_INITED);
		} else if (TextUtils.isEmpty(payCode)) {
			listener.payFailed(payCode, NO_PAYCODE);
		} else if (paid) {
			listener.paySuccess(payCode);
		} else {
			listener.payFailed(payCode, NOT_PAID);
		}
	}
}
