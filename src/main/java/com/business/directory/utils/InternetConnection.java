/*
 * Reports whether the device currently has a connected network, and counts a missing connectivity
 * service as offline.
 */
package com.business.directory.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

    /**
     * True when the device has a connected network.
     */
    public static boolean available(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or a null active network both lead to false rather than an exception.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
