/*
 * Base channel that keeps the context and SDK config from init, and the latest request and
 * listener from doPay. Subclasses call super first, then use getBilling to map the requested
 * amount to a configured billing entry.
 */
package com.zaltevel.mp.channel;

import android.content.Context;

import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

public class HTMPBaseChannel {
	
	protected Context mContext = null;
	protected HTMPSDKInfo mSDKInfo = null;
	protected HTMPPayInfo mPayInfo = null;
	protected HTMPPayListener mPayListener = null;
	
	public void init(Context context, HTMPSDKInfo sdkInfo) {
		mContext = context;
		mSDKInfo = sdkInfo;
	}

	public void doPay(HTMPPayInfo payInfo, HTMPPayListener listener) {
		mPayInfo = payInfo;
		mPayListener = listener;
	}
	
	/**
	 * A linear scan that returns the first entry whose amount equals the argument exactly, or null
	 * when there is no config, the list is empty, or nothing matches.
	 */
	protected HTMPBilling getBilling(int amount) {
		if (mSDKInfo!=null && mSDKInfo.billingList!=null && mSDKInfo.billingList.size()>0) {
			for ( HTMPBilling billing : mSDKInfo.billingList ) {
				if (billing.amount==amount) {
					return billing;
				}
			}
		}
		return null;
	}
}
