/*
 * Settings of one channel; channelType starts as None and billingList stays null until filled.
 */
package com.zaltevel.mp.model;

import com.zaltevel.mp.common.HTMPConsts;

import java.util.List;

/**
 * 一个运营商渠道的计费配置参数
 */
public class HTMPSDKInfo {
	public HTMPConsts.HTMPChannelType channelType = HTMPConsts.HTMPChannelType.None;
	public String appId = null;
	public String appKey = null;
	public List<HTMPBilling> billingList = null;
}
