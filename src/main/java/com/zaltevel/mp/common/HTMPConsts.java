/*
 * Shared SDK constants: a log tag and version string, negative result codes for completed,
 * cancelled, failed and custom-error payments, a mutable debug flag, and the channel type enum.
 */
package com.zaltevel.mp.common;

public class HTMPConsts {
	public static final String HTMP_SDK_TAG = "HTMobilePayment";
	public static final String HTMP_SDK_VERSION = "1.0";

	/**
	 * 支付完成
	 */
	public static final int PAY_COMPLETED = -1;

	/**
	 * 支付取消
	 */
	public static final int PAY_CANCEL = -2;

	/**
	 * 支付失败
	 */
	public static final int PAY_FAILED = -3;

	/**
	 * 定制错误
	 */
	public static final int ERROR_CUSTOM = -4;

	/**
	 * 调试开关
	 */
	public static boolean HTMP_SDK_DEBUG = false;

	/**
	 * 渠道类型
	 */
	public enum HTMPChannelType {
		None, CHL, CHU, CHA, Unknow
	}
}
