package com.brimedex.AppUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the callers whether a request may be sent. Every caller checks it first and shows the
 * "Internet is not available" toast instead of sending when it reports false.
 */
public class ConnectivityDetector {

    /**
     * True while the active network is connected. No active network, or no connectivity service,
     * gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
