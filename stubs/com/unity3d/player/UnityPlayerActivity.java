/*
 * Stand-in for Unity's UnityPlayerActivity: a plain Activity with no player, so that the project's
 * activity starts without the Unity engine.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Has no body here, while Unity's class creates and hosts the player view.
 */
public class UnityPlayerActivity extends Activity {
}
