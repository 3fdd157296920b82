/*
 * Connects the game to the HTMobilePayment SDK. HTMPActivity calls init from onCreate, which hands
 * a list of three channels to the SDK singleton. The game later calls mobilePayment with a request
 * map, and it pays through that same singleton. A completed payment is reported back through
 * ChargeDelegate.OnChargeResult, while a failed one is only logged.
 */
package com.privirix.son;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.zaltevel.mp.api.HTMobilePayment;
import com.zaltevel.mp.common.HTMPConsts;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTMPCenter
{
    /**
     * Builds one HTMPSDKInfo for each of CHL, CHU and CHA. Every list holds amounts 6, 2, 5 and 12
     * in that order and differs only in the third argument, and only CHL sets appId and appKey.
     */
    @SuppressLint("UseSparseArrays")
    public static void init(final Context context)
    {
        List<HTMPSDKInfo> sdkInfoList = new ArrayList<HTMPSDKInfo>();
        HTMPSDKInfo CHL = new HTMPSDKInfo();
        CHL.channelType = HTMPConsts.HTMPChannelType.CHL;
        CHL.appId = "YOUR_APP_ID";
        CHL.appKey = "YOUR_APP_KEY";
        List<HTMPBilling> chlBillingList = new ArrayList<HTMPBilling>();
        // The first argument matches the amount mobilePayment picks for the corresponding sku,
        // e.g. 2 for Coin400 and this entry's 400 coins.
        chlBillingList.add(new HTMPBilling(6, "场景开启", "30000846627201", "开启剩余全部场景并赠送600金币"));
        chlBillingList.add(new HTMPBilling(2, "一袋金币", "30000846627202", "获得400金币"));
        chlBillingList.add(new HTMPBilling(5, "一箱金币", "30000846627203", "获得1200金币"));
        chlBillingList.add(new HTMPBilling(12, "一大堆金币", "30000846627204", "获得3600金币"));
        CHL.billingList = chlBillingList;
        sdkInfoList.add(CHL);

        HTMPSDKInfo CHU = new HTMPSDKInfo();
        CHU.channelType = HTMPConsts.HTMPChannelType.CHU;
        List<HTMPBilling> chuBillingList = new ArrayList<HTMPBilling>();
        chuBillingList.add(new HTMPBilling(6, "场景开启", "001", "开启剩余全部场景并赠送600金币"));
        chuBillingList.add(new HTMPBilling(2, "一袋金币", "002", "获得400金币"));
        chuBillingList.add(new HTMPBilling(5, "一箱金币", "003", "获得1200金币"));
        chuBillingList.add(new HTMPBilling(12, "一大堆金币", "004", "获得3600金币"));
        CHU.billingList = chuBillingList;
        sdkInfoList.add(CHU);

        HTMPSDKInfo CHA = new HTMPSDKInfo();
        CHA.channelType = HTMPConsts.HTMPChannelType.CHA;
        List<HTMPBilling> chaBillingList = new ArrayList<HTMPBilling>();
        chaBillingList.add(new HTMPBilling(6, "场景开启", "5046443", "开启剩余全部场景并赠送600金币"));
        chaBillingList.add(new HTMPBilling(2, "一袋金币", "5046444", "获得400金币"));
        chaBillingList.add(new HTMPBilling(5, "一箱金币", "5046445", "获得1200金币"));
        chaBillingList.add(new HTMPBilling(12, "一大堆金币", "5046446", "获得3600金币"));
        CHA.billingList = chaBillingList;
        sdkInfoList.add(CHA);

        HTMobilePayment.setLogEnable(true);
        HTMobilePayment.setDebugEnable(false);
        HTMobilePayment.getInstance().init(context, sdkInfoList);
    }

    /**
     * Reads sku and orderID from the caller's map. A null sku skips payment entirely, so no result
     * is reported.
     */
    public static void mobilePayment(Map<String, String> pars)
    {
        Log.i("ht", pars.toString());
        final String sku = pars.get("sku");
        final String orderId = pars.get("orderID");
        if (sku != null)
        {
            // Maps each sku to an amount: Coin400 to 2, Coin1200 to 5, Coin3600 to 12 and
            // ActivateLevel to 6. Any other sku keeps 0 and still reaches doPay.
            int amount = 0;
            if (sku.equals("Coin400"))
            {
                amount = 2;
            }
            else if (sku.equals("Coin1200"))
            {
                amount = 5;
            }
            else if (sku.equals("Coin3600"))
            {
                amount = 12;
            }
            else if (sku.equals("ActivateLevel"))
            {
                amount = 6;
            }
            HTMPPayInfo payInfo = new HTMPPayInfo();
            payInfo.amount = amount;
            // Copied as given, so it is null when the map lacks orderID.
            payInfo.orderNo = orderId;

            HTMobilePayment.getInstance().doPay(payInfo, new HTMPPayListener()
            {
                @Override
                public void onHTPayCompleted()
                {
                    Log.i("ht", "支付成功");
                    Map<String, String> customMap = new HashMap<String, String>();
                    customMap.put("result", "SUCCESS");
                    customMap.put("sku", sku);
                    // Only the success path notifies ChargeDelegate, passing SUCCESS and the
                    // original sku so the caller knows which item was bought.
                    ChargeDelegate.OnChargeResult(customMap);
                }

                @Override
                public void onHTPayFailed(HTMPError error)
                {
                    // The error is logged but not forwarded, so the caller gets no result.
                    Log.e("ht", "支付失败，error=" + error.message);
                }
            });
        }
    }
}
