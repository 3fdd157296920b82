/*
 * Plain value holder; a channel picks a point by amount and sends its payCode to the carrier SDK.
 */
package com.zaltevel.mp.model;

/**
 * 一个计费点：金额、名称、计费代码和描述
 */
public class HTMPBilling {
	public int amount = 0;
	public String name = null;
	public String payCode = null;
	public String desc = null;

	public HTMPBilling(int amount, String name, String payCode, String desc) {
		this.amount = amount;
		this.name = name;
		this.payCode = payCode;
		this.desc = desc;
	}
}
