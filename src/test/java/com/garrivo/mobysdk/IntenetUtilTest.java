/*
 * Checks that IntenetUtil.getNetworkState turns the active network reported by the
 * ConnectivityManager into one of its NETWORK_ constants. The test sets Robolectric's shadow
 * active network, asks for the state, and repeats this for each case, so the result must follow
 * whatever network is active at the moment of the call. A connected Wi-Fi network gives
 * NETWORK_WIFI. A mobile network is sorted by its subtype, from 2G up to 5G, or unknown. A
 * disconnected network or no network at all gives NETWORK_NONE.
 */
package com.garrivo.mobysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class IntenetUtilTest {
    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row holds the network type, the mobile subtype and the expected constant, e.g.
        // TYPE_MOBILE with NETWORK_TYPE_LTE must give NETWORK_4G; Wi-Fi rows pass subtype 0
        // because no subtype applies.
        int[][] cases = {
                {ConnectivityManager.TYPE_WIFI, 0, IntenetUtil.NETWORK_WIFI},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, IntenetUtil.NETWORK_2G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, IntenetUtil.NETWORK_3G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, IntenetUtil.NETWORK_4G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, IntenetUtil.NETWORK_5G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, IntenetUtil.NETWORK_UNKNOWN},
        };
        for (int[] c : cases) {
            // The arguments are detailed state, type, subtype, availability and state; every case
            // is connected and available, so only the type and subtype vary.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, c[0], c[1], true, NetworkInfo.State.CONNECTED));
            assertEquals(c[2], IntenetUtil.getNetworkState(context));
        }
        // The type is still Wi-Fi, but the network is disconnected, so the state has to be checked
        // as well as the type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(IntenetUtil.NETWORK_NONE, IntenetUtil.getNetworkState(context));
        // A null active network, as on a device with no network, must also give NETWORK_NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(IntenetUtil.NETWORK_NONE, IntenetUtil.getNetworkState(context));
    }
}
