package com.telnevio.scrn.lock.pstr;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the tracking SDK's start call (the SDK is not rebuilt): it only logs.
 */
public class AppTracker {
    public static void init(Context context, String appKey, String appName) {
        Log.i("AppTracker", "init " + appKey);
    }
}
