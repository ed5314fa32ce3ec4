// Stand-in for Crashlytics/Fabric (not served by any registry): a no-op stand-in that lets the project's code run; it only logs to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit: keys and exceptions are written to the log only.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void setLong(String key, long value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }
}
