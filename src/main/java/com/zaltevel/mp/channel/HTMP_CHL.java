/*
 * Payment channel built on the Purchase SDK. init registers the app id and key and initializes the
 * SDK with one shared listener. doPay orders the pay code that matches the request amount, with
 * quantity 1 and the caller's order number. The listener only logs most callbacks; onBillingFinish
 * alone turns the SDK result code into completion or failure for the listener stored by doPay.
 */
package com.zaltevel.mp.channel;

import android.content.Context;

import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class HTMP_CHL extends HTMPBaseChannel {

	private Purchase mPurchase  = null;
	
	/**
	 * A single listener shared by init and every order, so results always go to the most recent
	 * mPayListener.
	 */
	private OnPurchaseListener mPurchaseListener = new OnPurchaseListener() {
			
			@Override
			public void onUnsubscribeFinish(int code) {
				HTMPLog.d("移动MM支付取消订阅成功");
			}
			
			@Override
			public void onQueryFinish(int code, HashMap result) {
				HTMPLog.d("移动MM支付查询完成，"+result.toString());
			}
			
			@Override
			public void onInitFinish(int code) {
				HTMPLog.d("移动MM支付初始化完成");
			}
			
			@Override
			public void onBillingFinish(int code, HashMap result) {
				HTMPLog.d("移动MM支付记账完成，"+result);
				// Codes 102 and 104 both count as success; any other code becomes an HTMPError
				// carrying the code as text and the SDK's reason string.
				if (code == 102
						|| code == 104) {
					HTMPLog.d("订购结果：订购成功。");
					if (mPayListener!=null) {
						mPayListener.onHTPayCompleted();
					}
				} else {
					String reason = Purchase.getReason(code);
					HTMPLog.e("订购失败，reason="+reason);
					if (mPayListener!=null) {
						mPayListener.onHTPayFailed(new HTMPError(""+code, reason));
					}					
				}
			}
			
			@Override
			public void onBeforeDownload() {
				HTMPLog.d("移动MM支付 onBeforeDownload");
			}
			
			@Override
			public void onBeforeApply() {
				HTMPLog.d("移动MM支付 onBeforeApply");
			}
			
			@Override
			public void onAfterDownload() {
				HTMPLog.d("移动MM支付 onAfterDownload");
			}
			
			@Override
			public void onAfterApply() {
				HTMPLog.d("移动MM支付 onAfterApply");
			}
		};

	@Override
	public void init(Context context, HTMPSDKInfo channelInfo) {
		super.init(context, channelInfo);
		
		mPurchase = Purchase.getInstance();
		// The two steps are guarded separately, so a failing setAppInfo is logged and SDK init is
		// still attempted.
		try {
			mPurchase.setAppInfo(mSDKInfo.appId, mSDKInfo.appKey);
		} catch (Exception e) {
			e.printStackTrace();
			HTMPLog.e("移动MM setAppInfo 异常，error="+e.getMessage());
		}
		try { 
			mPurchase.init(mContext, mPurchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
			HTMPLog.e("移动MM init 异常，error="+e.getMessage());
		}
	}

	@Override
	public void doPay(final HTMPPayInfo payInfo, final HTMPPayListener listener) {
		super.doPay(payInfo, listener);
		// mPayInfo was just set by super.doPay, so it is payInfo; e.g. amount 600 needs a billing
		// entry whose amount is 600.
		HTMPBilling billing = getBilling(mPayInfo.amount);
		if (billing != null) {
			mPurchase.order(mContext, billing.payCode, 1, payInfo.orderNo, true, mPurchaseListener);
		} else {
			// With no matching entry nothing is ordered and the listener is never called.
			HTMPLog.e("没有"+payInfo.amount+"金额的计费点");
		}
	}
}
