package com.garrivo.mobysdk;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every answer to the game goes through here: JSON text {"name": ..., "data": {...}} sent to one
 * receiving GameObject.
 */
public class Utils {
    public static final String UNITY_GAME_OBJECT = "MobySDK";
    public static final String UNITY_DEFAULT_METHOD = "onSDKMessage";

    public static void sendMsgToUnity(String name, JSONObject data) {
        sendMsgToUnity(name, data, UNITY_DEFAULT_METHOD);
    }

    public static void sendMsgToUnity(String name, JSONObject data, String unityMethod) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("name", name);
            msg.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, unityMethod, msg.toString());
    }
}
