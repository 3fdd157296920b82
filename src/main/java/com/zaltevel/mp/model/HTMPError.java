/*
 * Failure value passed to onHTPayFailed; code is a string, so numeric SDK codes and the custom
 * code share one field.
 */
package com.zaltevel.mp.model;

import com.zaltevel.mp.common.HTMPConsts;

/**
 * 支付错误：错误码和错误信息
 */
public class HTMPError {
	public String code = null;
	public String message = null;

	public HTMPError(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * 定制错误，错误码为 {@link HTMPConsts#ERROR_CUSTOM}
	 */
	public static HTMPError getCustomError(String message) {
		// ERROR_CUSTOM is turned into text by string concatenation.
		return new HTMPError(""+HTMPConsts.ERROR_CUSTOM, message);
	}
}
