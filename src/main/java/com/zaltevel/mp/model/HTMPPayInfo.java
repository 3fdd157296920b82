/*
 * Request for one payment; amount selects the billing point.
 */
package com.zaltevel.mp.model;

/**
 * 一次支付的参数：金额和订单号
 */
public class HTMPPayInfo {
	public int amount = 0;
	public String orderNo = null;
}
