/*
 * Bridge from the billing layer to the game: one static call with no state of its own.
 */
package com.privirix.son;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.Map;

/**
 * Hands a purchase result to the game's ChargeDelegate object as JSON.
 */
public class ChargeDelegate
{
    public static void OnChargeResult(Map<String, String> result)
    {
        // Each map entry becomes a JSON string field; a paid Coin1200 arrives as
        // {"result":"SUCCESS","sku":"Coin1200"}, as the tests expect.
        UnityPlayer.UnitySendMessage("ChargeDelegate", "OnChargeResult", new JSONObject(result).toString());
    }
}
