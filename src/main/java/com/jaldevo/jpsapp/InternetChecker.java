/*
 * Wraps the system ConnectivityManager to answer one question: is there an active network, and is
 * it connected?
 */
package com.jaldevo.jpsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class InternetChecker {

    private final ConnectivityManager connectivityManager;

    /**
     * The application context is used so the checker does not hold on to an activity.
     */
    private InternetChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static InternetChecker getInstance(Context context) {
        // A new checker is created on every call, and it holds no other state.
        return new InternetChecker(context);
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network at all counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
