/*
 * Robolectric tests that drive the payment layer end to end: a SIM state is faked, HTMPActivity is
 * started, HTMPCenter.mobilePayment is called, and the result is read from the captured log and
 * from the latest toast or dialog. Each test first sets the next answer of the carrier SDK it
 * targets, then checks which SDK calls were logged and whether the game's ChargeDelegate line
 * comes last. The main looper must be idled after every step, since toasts and dialogs are posted
 * there.
 */
package com.privirix.son;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.unicom.dcLoader.Utils;
import com.zaltevel.mp.api.HTMobilePayment;

import cn.egame.terminal.smspay.EgamePay;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The jobs of the payment SDK, run as the game runs them: HTMPActivity starts, then mobilePayment. */
@RunWith(RobolectricTestRunner.class)
public class HTMPCenterTest
{
    /**
     * The log line UnityPlayer.UnitySendMessage produces when the game is told a Coin1200 purchase
     * succeeded; tests check that it is the last line.
     */
    private static final String PAID = "ChargeDelegate.OnChargeResult {\"result\":\"SUCCESS\",\"sku\":\"Coin1200\"}";

    @Before
    public void newPayment() throws Exception
    {
        // Clears the static mInstance of HTMobilePayment before each test, so a channel set up by
        // an earlier test is not carried into this one.
        java.lang.reflect.Field instance = HTMobilePayment.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts HTMPActivity with a SIM of this operator, or with no SIM for null. */
    private static void start(String operator)
    {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // A null operator gives SIM_STATE_ABSENT, which getCarrierType turns into None before it
        // reads the operator.
        shadowOf(tm).setSimState(operator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(operator);
        // setup runs the activity through create, start and resume, where the SDK is started for
        // the detected carrier.
        Robolectric.buildActivity(HTMPActivity.class).setup();
        // Runs tasks posted to the main looper during start, such as the toast for an unknown
        // carrier.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void buy(String sku)
    {
        Map<String, String> pars = new HashMap<String, String>();
        pars.put("sku", sku);
        // The orderID reaches the MM SDK as tradeId, as the log checks with tradeId=A1.
        pars.put("orderID", "A1");
        HTMPCenter.mobilePayment(pars);
        // Lets posted UI work and callbacks finish before the caller reads the log.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String log()
    {
        StringBuilder log = new StringBuilder();
        // Joins every captured message, whatever its tag, one per line, so tests can match a run
        // of lines with contains and endsWith.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
        {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void startWithChinaMobileInitsMM()
    {
        start("46000");
        // Both lines must be adjacent: setAppInfo must run before init, or init would report that
        // the app info is missing.
        assertTrue(log().contains("setAppInfo appId=YOUR_APP_ID appKey=YOUR_APP_KEY\ninit ok"));
    }

    @Test
    public void chinaMobilePurchaseReachesTheGameOnlyWhenPaid()
    {
        start("46000");
        // Only the next order answers 102; the stub then returns to unpaid, which the second
        // purchase relies on.
        Purchase.setNextCode(102);
        buy("Coin1200");
        // Coin1200 selects this pay code, with count 1, and the order number passed as tradeId.
        assertTrue(log().contains("order payCode=30000846627203 count=1 tradeId=A1"));
        assertTrue(log().endsWith(PAID + "\n"));

        // Clears the log so the second purchase's lines can be checked alone.
        ShadowLog.reset();
        buy("Coin1200");
        // An unpaid order must never reach the game.
        assertFalse(log().contains("OnChargeResult"));
        assertTrue(log().contains("支付失败，error=用户未付费"));
    }

    @Test
    public void chinaUnicomPurchase()
    {
        start("46001");
        // Flag 9 is success for the Unicom stub; without it the payment answers flag 2.
        Utils.setNextFlag(9);
        buy("Coin1200");
        // mode=1 is the mode the Unicom channel starts the SDK with.
        assertTrue(log().contains("initSDK mode=1\n"));
        assertTrue(log().contains("pay payCode=003\n"));
        assertTrue(log().endsWith(PAID + "\n"));
    }

    @Test
    public void chinaTelecomPurchase()
    {
        start("46003");
        // Without this, EgamePay reports NOT_PAID and the game is not told.
        EgamePay.setNextPaid();
        buy("Coin1200");
        // The Telecom SDK logs a bare init, so the match includes the newline to avoid matching
        // other init lines.
        assertTrue(log().contains("init\n"));
        assertTrue(log().contains("pay payCode=5046445\n"));
        assertTrue(log().endsWith(PAID + "\n"));
    }

    @Test
    public void unknownCarrierAsksTheUserThenPays()
    {
        start("99999");
        // An unknown operator (99999) gives Unknow, which is reported by toast at start.
        assertEquals("获取运营商信息失败", ShadowToast.getTextOfLatestToast());
        buy("Coin1200");
        // With no known carrier, buying asks the user to choose one instead of paying.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择您的运营商", shadowOf(choice).getTitle());
        Utils.setNextFlag(9);
        // Item 1 selects Unicom, as the initSDK mode=1 and pay code 003 lines below show; the flag
        // must be set before the click.
        shadowOf(choice).clickOnItem(1);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("初始化中···", shadowOf(progress).getMessage());
        // The progress dialog must still be showing at 1999 ms and be gone at 2000 ms, so the
        // delay before paying is exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(progress.isShowing());
        assertTrue(log().contains("initSDK mode=1\n"));
        assertTrue(log().contains("pay payCode=003\n"));
        assertTrue(log().endsWith(PAID + "\n"));
    }

    @Test
    public void noSimNamesTheSupportedCarriers()
    {
        // With no SIM the carrier is None, and buying gives a toast naming the supported carriers
        // instead of a choice dialog.
        start(null);
        buy("Coin1200");
        assertEquals("支付失败\n①.请检查是否正确插入SIM卡\n②.本游戏目前仅支持中国移动、中国联通、中国电信支付",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownOrMissingSkuOrdersNothing()
    {
        start("46000");
        // Gem has no amount, so 0 is looked up and no billing point is found.
        buy("Gem");
        // An empty map is only logged; nothing follows it in the log.
        HTMPCenter.mobilePayment(new HashMap<String, String>());
        shadowOf(Looper.getMainLooper()).idle();
        // Each request logs its parameter map first; the unknown sku then logs the missing amount
        // 0, and the empty map logs nothing more.
        assertTrue(log().endsWith("{orderID=A1, sku=Gem}\n没有0金额的计费点\n{}\n"));
    }

    @Test
    public void logAndDebugSwitches()
    {
        start("46000");
        buy("Coin1200");
        // This line is only logged at debug level, which is off by default.
        assertFalse(log().contains("移动MM支付记账完成"));
        // With logging off, even the error for a missing billing point is dropped.
        HTMobilePayment.setLogEnable(false);
        buy("Gem");
        assertFalse(log().contains("没有0金额的计费点"));
        HTMobilePayment.setLogEnable(true);
        // Debug output needs both switches, so logging is turned back on first.
        HTMobilePayment.setDebugEnable(true);
        buy("Coin1200");
        assertTrue(log().contains("移动MM支付记账完成"));
        assertEquals("1.0", HTMobilePayment.getSDKVersion());
    }

    @Test
    public void mmAlsoPaysOnCode104()
    {
        start("46000");
        // 104 is the other MM code that counts as paid.
        Purchase.setNextCode(104);
        buy("Coin1200");
        assertTrue(log().endsWith(PAID + "\n"));
    }

    @Test
    public void unicomCancelFailsAndAnUnknownFlagOnlyLogs()
    {
        start("46001");
        Utils.setNextFlag(3);
        buy("Coin1200");
        // Flag 3 is a cancel: the channel logs it and reports it as a failure with the reason
        // 用户取消, and the game gets nothing.
        assertTrue(log().endsWith("支付取消\n支付失败，error=用户取消\n"));
        Utils.setNextFlag(5);
        buy("Coin1200");
        // Flag 5 is neither success, cancel nor failure, so after the SDK's pay line nothing more
        // is logged.
        assertTrue(log().endsWith("pay payCode=003\n"));
    }
}
