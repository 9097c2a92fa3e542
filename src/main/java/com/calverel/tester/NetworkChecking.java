package com.calverel.tester;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is connected to a network before a category screen opens.
 */
public class NetworkChecking {

    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as no connection, and so does one that exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
