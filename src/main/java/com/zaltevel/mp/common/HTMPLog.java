/*
 * Static logging gate shared by the whole SDK; every level logs under HTMP_SDK_TAG.
 */
package com.zaltevel.mp.common;

import android.util.Log;

/**
 * SDK的Log输出：i、e 在 mLogEnable 开启时输出，d 还需要 HTMPConsts.HTMP_SDK_DEBUG 开启
 */
public class HTMPLog {

	/**
	 * Public static, so turning it off silences all three levels at once for every caller.
	 */
	public static boolean mLogEnable = true;

	public static void d(String msg) {
		if (mLogEnable && HTMPConsts.HTMP_SDK_DEBUG) {
			Log.d(HTMPConsts.HTMP_SDK_TAG, msg);
		}
	}

	public static void i(String msg) {
		if (mLogEnable) {
			Log.i(HTMPConsts.HTMP_SDK_TAG, msg);
		}
	}

	public static void e(String msg) {
		if (mLogEnable) {
			Log.e(HTMPConsts.HTMP_SDK_TAG, msg);
		}
	}
}
