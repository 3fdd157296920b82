/*
 * Helpers for choosing a carrier channel from the SIM and for running UI work on the main thread.
 */
package com.zaltevel.mp.common;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.zaltevel.mp.common.HTMPConsts.HTMPChannelType;

public class HTMPUtils {

	/**
	 * 根据SIM卡判断运营商：SIM卡未就绪为 None，无法识别的运营商为 Unknow
	 */
	public static HTMPChannelType getCarrierType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Tested first so that an absent SIM gives None and not Unknow, even when an operator
		// string is set.
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return HTMPChannelType.None;
		}
		// getSimOperator gives the MCC+MNC string, matched exactly: 46007 gives CHL, while 99999,
		// or any other string, falls through to Unknow.
		String operator = tm.getSimOperator();
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			return HTMPChannelType.CHL;
		} else if ("46001".equals(operator) || "46006".equals(operator)) {
			return HTMPChannelType.CHU;
		} else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			return HTMPChannelType.CHA;
		}
		return HTMPChannelType.Unknow;
	}

	/**
	 * Callable from any thread, since the toast is built inside a posted task; it shows only after
	 * the main looper runs that task.
	 */
	public static void doShowToast(final Context context, final String msg) {
		doRunnableOnMainLooper(context, new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void doRunnableOnMainLooper(Context context, Runnable runnable) {
		// A fresh Handler on each call; post only queues the runnable and returns at once.
		new Handler(context.getMainLooper()).post(runnable);
	}
}
