/*
 * Telecom payment channel. init starts the EgamePay SDK on the context the base class holds, and
 * doPay finds the billing point for the requested amount and passes its pay code to EgamePay. The
 * SDK answers through one shared listener field, which turns success, failure and cancel into
 * calls on mPayListener. init must run before doPay, and mContext must be an Activity, or the
 * casts throw ClassCastException.
 */
package com.zaltevel.mp.channel;

import android.app.Activity;
import android.content.Context;

import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

public class HTMP_CHA extends HTMPBaseChannel {

	/**
	 * paySuccess reports success; payFailed (with the error code as text) and payCancel report
	 * failure.
	 */
	private EgamePayListener mEgamePayListener = new EgamePayListener() {
		@Override
		public void paySuccess(String payCode) {
			HTMPLog.i("支付成功");
			if (mPayListener!=null) {
				mPayListener.onHTPayCompleted();
			}
		}

		@Override
		public void payFailed(String payCode, int errorCode) {
			HTMPLog.i("支付失败");
			if (mPayListener!=null) {
				// The numeric SDK code becomes the string code, and is repeated in the message.
				mPayListener.onHTPayFailed(new HTMPError(""+errorCode, "电信支付失败，errorCode="+errorCode));
			}
		}

		@Override
		public void payCancel(String payCode) {
			HTMPLog.i("支付取消");
			if (mPayListener!=null) {
				// A cancel reaches the caller as a failure, with the custom error code rather than
				// an SDK code.
				mPayListener.onHTPayFailed(HTMPError.getCustomError("支付取消"));
			}
		}
	};

	@Override
	public void init(Context context, HTMPSDKInfo channelInfo) {
		super.init(context, channelInfo);
		//初始化电信计费SDK
		EgamePay.init((Activity) mContext);
	}

	@Override
	public void doPay(HTMPPayInfo payInfo, final HTMPPayListener listener) {
		super.doPay(payInfo, listener);
		// Reads mPayInfo after super.doPay has run rather than the argument; null means no billing
		// point has this amount, as for an unknown sku with amount 0.
		HTMPBilling billing = getBilling(mPayInfo.amount);
		if (billing != null) {
			EgamePay.pay((Activity) mContext, billing.payCode, mEgamePayListener);
		} else {
			// On this path no listener method is called, so the caller gets neither success nor
			// failure.
			HTMPLog.e("没有"+payInfo.amount+"金额的计费点");
		}
	}
}
