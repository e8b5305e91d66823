/*
 * On each broadcast it is sent, the receiver reads the current code from IntenetUtil and forwards
 * it to the game under the name onNetworkChanged.
 */
package com.garrivo.mobysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrivo.mobygamesdk.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the game the new network type on each connectivity change.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private final MainActivity _mainactivity;

    public NetworkReceiver(MainActivity activity) {
        _mainactivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The lookup uses the stored activity, not the broadcast's context. If the put fails,
            // an empty object is still sent.
            jsonObject.put("network_type", IntenetUtil.getNetworkState(_mainactivity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.sendMsgToUnity("onNetworkChanged", jsonObject);
    }
}
