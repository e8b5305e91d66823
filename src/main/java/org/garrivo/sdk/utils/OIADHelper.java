package org.garrivo.sdk.utils;

import android.app.Activity;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Asks the device's OAID SDK for the anonymous device id and keeps its answer.
 */
public class OIADHelper {
    private static final String TAG = "OIADHelper";
    private static String s_oaid = "";

    public static void init(Activity activity) {
        int code = MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
                if (oaid != null) {
                    s_oaid = oaid;
                }
                Log.i(TAG, "OnSupport " + isSupport + " oaid:" + s_oaid);
            }
        });
        Log.i(TAG, "InitSdk " + code);
    }

    /**
     * "" until the SDK has answered, and where the device has no OAID.
     */
    public static String getOaid() {
        return s_oaid;
    }
}
