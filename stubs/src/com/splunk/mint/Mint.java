// Stand-in for the Splunk MINT crash-reporting SDK, which no reachable registry serves: it keeps
// no account and sends nothing, it writes what it is given to the Android log under the tag "Mint".
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {
    private static final String TAG = "Mint";

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void setFlushOnlyOverWiFi(boolean wifiOnly) {
        Log.d(TAG, "flush only over Wi-Fi: " + wifiOnly);
    }
}
