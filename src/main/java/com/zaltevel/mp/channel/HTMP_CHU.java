/*
 * Payment channel built on the Utils SDK. init initializes the SDK with the context, and doPay
 * pays the pay code that matches the request amount. Results arrive in one shared listener, which
 * maps the SDK flag onto the listener stored by doPay.
 */
package com.zaltevel.mp.channel;

import android.content.Context;

import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;
import com.unicom.dcLoader.Utils;

public class HTMP_CHU extends HTMPBaseChannel {

	
	private Utils.UnipayPayResultListener mPayResultListener = new Utils.UnipayPayResultListener() {
		@Override
		public void PayResult(String paycode, int flag, String desc) {
			HTMPLog.d("paycode="+paycode+"	flag="+flag+"	desc="+desc);
			// Flag 9 reports completion; flags 2 and 3 both report failure, with the SDK
			// description wrapped by getCustomError; any other flag is only logged.
			switch (flag) {
			case 9:	//success
				HTMPLog.i("支付成功");
				if (mPayListener!=null) {
					mPayListener.onHTPayCompleted();
				}
				break;
			case 2:
				HTMPLog.i("支付失败");
				if (mPayListener!=null) {
					mPayListener.onHTPayFailed(HTMPError.getCustomError(desc));
				}
				break;
			case 3:
				HTMPLog.i("支付取消");
				if (mPayListener!=null) {
					mPayListener.onHTPayFailed(HTMPError.getCustomError(desc));
				}
				break;
			}
		}
	};

	@Override
	public void init(Context context, HTMPSDKInfo channelInfo) {
		super.init(context, channelInfo);
		//初始化联通计费SDK
		Utils.getInstances().initSDK(mContext, 1);
	}

	@Override
	public void doPay(HTMPPayInfo payInfo, final HTMPPayListener listener) {
		super.doPay(payInfo, listener);
		HTMPBilling billing = getBilling(mPayInfo.amount);
		if (billing != null) {
			Utils.getInstances().pay(mContext,billing.payCode,mPayResultListener);
		} else {
			// With no matching entry no payment starts and the listener gets no callback.
			HTMPLog.e("没有"+payInfo.amount+"金额的计费点");
		} 
	}
}
