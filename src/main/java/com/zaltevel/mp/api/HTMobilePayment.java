/*
 * Singleton facade that picks a carrier-specific payment channel and forwards pay requests to it.
 * init builds a display string of the supported carriers from the given SDK infos, detects the
 * carrier only while mChannelType is None, and creates the matching channel, whose own init runs
 * on the main looper. doPay saves the request. When detection left the type as Unknow, doPay shows
 * a carrier chooser that sets the type, re-runs init and retries the saved request after 2000 ms.
 * With no type or no channel it shows a toast, and otherwise it forwards to the channel on the
 * main looper. init must run before doPay, since doPay needs mContext and the channel.
 */
package com.zaltevel.mp.api;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zaltevel.mp.channel.HTMPBaseChannel;
import com.zaltevel.mp.channel.HTMP_CHA;
import com.zaltevel.mp.channel.HTMP_CHL;
import com.zaltevel.mp.channel.HTMP_CHU;
import com.zaltevel.mp.common.HTMPConsts;
import com.zaltevel.mp.common.HTMPConsts.HTMPChannelType;
import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.common.HTMPUtils;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK计费系统的API接口类
 */
public class HTMobilePayment {

    /**
     * Shared instance, created by the first getInstance call without any locking.
     */
    private static HTMobilePayment mInstance = null;

    private Context mContext = null;

    private List<HTMPSDKInfo> mSDKInfos = null;

    /**
     * Starts as None so that init detects the carrier; after a failed detection it holds None or
     * Unknow, and the chooser in doPay overwrites it with the user's pick.
     */
    private HTMPConsts.HTMPChannelType mChannelType = HTMPConsts.HTMPChannelType.None;

    /**
     * Stays null until init finds an SDK info whose channelType equals mChannelType; doPay treats
     * null as an unsupported carrier.
     */
    private HTMPBaseChannel mChannel = null;

    /**
     * Carrier names joined by a separator, e.g. infos of types CHL and CHA give two names with one
     * separator between them; only the failure toast in doPay uses it.
     */
    private String mSupportCarrier = null;//支持SDK计费的运营商字符串

    //记录上次支付时的内容，用于运营商重检
    private HTMPPayInfo mPayInfo = null;
    /**
     * Kept together with mPayInfo so that the delayed retry after the carrier chooser can resend
     * the same request.
     */
    private HTMPPayListener mPayListener = null;
    
    public static HTMobilePayment getInstance() {
        if (mInstance == null)
        {
            mInstance = new HTMobilePayment();
        }
        return mInstance;
    }

    /**
     * 初始化SDK计费系统
     * @param context SDK计费系统初始化所需要的 Context 变量
     * @param sdkInfos 运营商渠道计费配置参数链表
     */
    public void init(final Context context, List<HTMPSDKInfo> sdkInfos) {
		mContext = context;
		mSDKInfos = sdkInfos;

		// For a null or empty list, init only logs; mChannel and mSupportCarrier keep their
		// earlier values.
		if (mSDKInfos != null && mSDKInfos.size() > 0) {
			/*
			 * 拼接支持计费的运营商列表：在渠道参数链表中包含的运营商
			 */
			List<String> carriers = new ArrayList<String>();
			// Infos of any other type add no name, and two infos of the same type add that name
			// twice.
			for ( HTMPSDKInfo info : mSDKInfos ) {
				if (info.channelType == HTMPChannelType.CHL) {
					carriers.add("中国移动");
				} else if (info.channelType==HTMPChannelType.CHU) {
					carriers.add("中国联通");
				} else if (info.channelType==HTMPChannelType.CHA) {
					carriers.add("中国电信");
				}
			}
			int i = 0;
			mSupportCarrier = "";
			for ( String carrier : carriers ) {
				mSupportCarrier += carrier;
				// The separator goes only between names: with three names, i runs 0, 1, 2, and
				// only 0 and 1 append it.
				if (i<carriers.size()-1) {
					mSupportCarrier += "、";
				}
				i++;
			}
			
			// A type already chosen in the doPay dialog is kept, so the re-run init skips
			// detection and uses the user's choice.
			if (mChannelType == HTMPChannelType.None) {
				mChannelType = HTMPUtils.getCarrierType(mContext);
				// Returning here leaves mChannel null, so doPay later shows the chooser for Unknow
				// or the failure toast for None.
				if (mChannelType == HTMPChannelType.None
						|| mChannelType == HTMPChannelType.Unknow) {
					
					HTMPUtils.doShowToast(mContext, "获取运营商信息失败");
					HTMPLog.e("获取运营商失败");
					return;
				}
			}
			
			// The first info whose type matches wins; break stops any later info of the same type
			// from replacing the channel.
			for ( HTMPSDKInfo info : mSDKInfos ) {
				if (mChannelType == info.channelType) {
					if (mChannelType == HTMPChannelType.CHL) {
						mChannel = new HTMP_CHL();
					} else if (mChannelType == HTMPChannelType.CHU) {
						mChannel = new HTMP_CHU();
					} else if (mChannelType == HTMPChannelType.CHA) {
						mChannel = new HTMP_CHA();
					}
					
					if (mChannel != null) {
						// The matching SDK info is handed to the channel's own init through a
						// Runnable posted via the main looper helper.
						HTMPUtils.doRunnableOnMainLooper(mContext, new Runnable(){
							@Override
							public void run() {
								mChannel.init(mContext, info);
							}
						});										
					}
					break;
				}
			}
		} else {
			HTMPLog.e("请填写支付运营商参数信息");
		}
	}

    /**
     * 发起一次计费<br>
     * 功能：SDK计费系统将根据当前用户使用的运营商，向该运营商发起一次计费请求<br>
     * <b>注意：参数的支付金额必须是{@link HTMobilePayment#init(Context, List)}方法中的商品计费代码中所包含的金额</b><br>
     * @param payInfo 支付参数配置信息
     * @param payListener 支付过程监听
     */
	public void doPay(final HTMPPayInfo payInfo, final HTMPPayListener payListener) {
		// Saved before branching so that the chooser path can replay this request later.
		mPayInfo = payInfo;
		mPayListener = payListener;
		
		// Unknow means detection could not classify the carrier, so the user is asked to pick one.
		if (mChannelType == HTMPChannelType.Unknow) {

			HTMPUtils.doRunnableOnMainLooper(mContext, new Runnable() {

				@Override
				public void run() {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
					alertDialog.setTitle("请选择您的运营商");
					alertDialog.setIcon(android.R.drawable.ic_dialog_info);
					alertDialog.setItems(new String[] { "中国移动", "中国联通", "中国电信" } ,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												// which indexes the items array, so 0, 1 and 2 map
												// to CHL, CHU and CHA in the same order as the names
												// shown.
												switch (which) {
												case 0:
													mChannelType = HTMPChannelType.CHL;
													break;
												case 1:
													mChannelType = HTMPChannelType.CHU;
													break;
												case 2:
													mChannelType = HTMPChannelType.CHA;
													break;
												default:
													break;
												}
												// Because mChannelType is now a concrete type, this
												// init skips detection and builds the chosen
												// channel.
												init(mContext, mSDKInfos);
												final ProgressDialog progressDialog = new ProgressDialog(mContext);
												progressDialog.setMessage("初始化中···");
												progressDialog.setCanceledOnTouchOutside(false);
												progressDialog.setCancelable(false);
												progressDialog.show();
												// After 2000 ms the dialog is closed and doPay is
												// retried; the type is no longer Unknow, so the
												// retry takes the toast branch or the channel
												// branch, not the chooser again.
												new Handler().postDelayed(new Runnable(){
													@Override
													public void run() {
														progressDialog.cancel();
														progressDialog.hide();
														doPay(mPayInfo,mPayListener);
													}
												}, 2000);
											}
										});
					alertDialog.setNegativeButton("取消", null);
					alertDialog.show();
				}
			});
		} else if (mChannelType==HTMPChannelType.None || mChannel==null) {
			HTMPUtils.doShowToast(mContext, "支付失败\n①.请检查是否正确插入SIM卡\n②.本游戏目前仅支持"+mSupportCarrier+"支付");
		} else {
			if (mChannel != null) {
				// The saved request and listener go to the channel on the main looper; results
				// reach the listener from the channel.
				HTMPUtils.doRunnableOnMainLooper(mContext, new Runnable(){
					@Override
					public void run() {
						mChannel.doPay(payInfo, payListener);
					}
				});
			} else {
				HTMPLog.e("支付对象未初始化");
			}
		}
	}

    /**
     * 获取SDK计费系统当前版本号
     * @return SDK计费系统当前版本号
     */
    public static String getSDKVersion() {
        return HTMPConsts.HTMP_SDK_VERSION;
    }

    /**
     * 开启和关闭SDK的DEBUG调试信息输出
     * @param enabled true：输出SDK运行过程中的提示信息，false：SDK运行时不在控制台输出调试信息
     */
    public static void setDebugEnable(boolean enabled) {
        HTMPConsts.HTMP_SDK_DEBUG = enabled;
    }
    
    /**
     * 开启和关闭SDK的Log提示信息输出
     * @param enabled true：输出SDK运行过程中的提示信息，false：SDK运行时不在控制台输出提示信息
     */
    public static void setLogEnable(boolean enabled) {
    	HTMPLog.mLogEnable = enabled;
    }
}
