/*
 * Stand-in for Unity's UnityPlayer, which the Unity engine supplies in a real build.
 * There is no game to receive messages here: each message is written to the log under the
 * tag "Unity", so that a run shows what the game was sent.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
