package com.telnevio.scrn.lock.pstr;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's launch ad (the ad service is not rebuilt): it shows nothing and logs.
 */
public class AppStarter {
    public static void start(Context context) {
        Log.i("AppStarter", "start");
    }
}
