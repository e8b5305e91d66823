/*
 * Stand-in for the ad-attribution app-log SDK, which no registry serves: the game events.
 * Each event goes, with its values, to AppLog's logger; nothing is sent anywhere.
 */
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.log("purchase type=" + contentType + " name=" + contentName + " id=" + contentId
                + " number=" + contentNumber + " channel=" + paymentChannel + " currency=" + currency
                + " success=" + isSuccess + " amount=" + currencyAmount);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.log("register method=" + method + " success=" + isSuccess);
    }
}
