/*
 * Stand-in for the device's OAID SDK (MSA "miit mdid"), which no registry serves. It answers as
 * a device that supports OAID, with an id made once per run. Without JLibrary.InitEntry it
 * answers nothing and returns an error code.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_NO_ENTRY = 1;
    private static final String OAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (!JLibrary.sEntered) {
            return INIT_ERROR_NO_ENTRY;
        }
        listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return OAID;
            }
        });
        return INIT_OK;
    }
}
