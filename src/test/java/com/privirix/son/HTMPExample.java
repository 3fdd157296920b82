/*
 * Runs one purchase as the game would and prints what happened, for trying a SIM operator and sku
 * by hand instead of asserting. System properties pick the SIM (sim), the item (sku) and the order
 * (orderID); logs stream to standard output while it runs. After the payment, the latest toast is
 * printed, and then the latest dialog: the title and items of a choice dialog, or any other dialog
 * as text.
 */
package com.privirix.son;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Does the game's part: starts HTMPActivity with the SIM operator of -Dsim (empty: no SIM), asks
 * for -Dsku with -DorderID, and prints the log, the latest toast and the latest dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HTMPExample
{
    @Test
    public void run()
    {
        // Echoes every log line to standard output as it is written, so the SDK calls and the game
        // message can be seen live.
        ShadowLog.stream = System.out;
        String sim = System.getProperty("sim", "");
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // An empty sim property, the default, means no SIM, so the toast naming the supported
        // carriers is shown.
        shadowOf(tm).setSimState(sim.isEmpty() ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(sim);
        Robolectric.buildActivity(HTMPActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> pars = new HashMap<String, String>();
        // An unset sku or orderID puts null into the map, which is passed on as it is.
        pars.put("sku", System.getProperty("sku"));
        pars.put("orderID", System.getProperty("orderID"));
        HTMPCenter.mobilePayment(pars);
        // Lets posted work, such as the toast or the carrier choice dialog, run before printing.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A choice dialog shows the carrier list offered when the operator is unknown; any other
        // dialog, such as a progress dialog, is printed as text.
        if (dialog instanceof AlertDialog)
        {
            ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
            System.out.println("latest dialog: " + shadow.getTitle() + " " + Arrays.toString(shadow.getItems()));
        }
        else
        {
            System.out.println("latest dialog: " + dialog);
        }
    }
}
