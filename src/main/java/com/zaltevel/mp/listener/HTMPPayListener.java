package com.zaltevel.mp.listener;

import com.zaltevel.mp.model.HTMPError;

/**
 * 支付过程监听
 */
public interface HTMPPayListener {

	/**
	 * 支付成功
	 */
	public void onHTPayCompleted();

	/**
	 * 支付失败或取消
	 * @param error 失败原因
	 */
	public void onHTPayFailed(HTMPError error);
}
